/*
 * Builds the eight tabs of a command builder as CommandBuilderSqspFragment pages for a ViewPager2.
 * Each page gets its command class and the shared access rights through the argument Bundle keys
 * "commandClass" and "accessRights". The adapter keeps one field per page. That field is set when
 * createFragment builds the page, or by the constructor's restoreFragments scan, which rebinds
 * pages the fragment manager already holds after the activity is recreated. Callers record the
 * visible tab with setPosition; getCommandName, getCommandText, processFetchedMessage and
 * resetView then forward to the page field for that position.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.CommandClassEnum;

public class CommandBuilderSqspFragmentPagerAdapter extends FragmentStateAdapter {

    /**
     * Fixed at eight, matching the length of tabTitles and the cases 0 to 7 handled by
     * createFragment and the forwarding methods, so changing one means changing the others too.
     */
    private static final int PAGE_COUNT = 8;
    /**
     * Indexed by page position in the same order createFragment uses: 0 favorites, 1 alarms, 2
     * GSM, 3 outputs, 4 manual control, 5 miscellaneous, 6 access rights, 7 cash lock.
     */
    private final String tabTitles[];

    /**
     * Copied unchanged into the "accessRights" argument of every page this adapter creates.
     */
    private final AccessRightsEnum accessRights;

    /**
     * One reference per page, null until createFragment builds that page or restoreFragments finds
     * it; each new creation replaces the reference with the newest instance.
     */
    private CommandBuilderSqspFragment accessRightsFragment, alarmsFragment, cashLockFragment,
            favoritesFragment, gsmFragment, manualControlFragment, miscellaneousFragment, outputsFragment;

    /**
     * Selected page as given to setPosition; the initial -1 matches no case, so the forwarding
     * methods return an empty string or do nothing until a position is set.
     */
    private int position = -1;

    public CommandBuilderSqspFragmentPagerAdapter(FragmentActivity fa, @NonNull Context context,
                                                  AccessRightsEnum accessRights) {
        super(fa);
        // Set the tab-titles
        this.tabTitles = new String[]{context.getString(R.string.sqsp_tabs_favorites),
                context.getString(R.string.sqsp_tabs_alarms),
                context.getString(R.string.sqsp_tabs_gsm),
                context.getString(R.string.sqsp_tabs_outputs_configuration),
                context.getString(R.string.sqsp_tabs_manual_control),
                context.getString(R.string.sqsp_tabs_miscellaneous),
                context.getString(R.string.sqsp_tabs_access_rights),
                context.getString(R.string.sqsp_tabs_cash_lock),
        };
        // Save the corresponding access rights
        this.accessRights = accessRights;
        // Runs at the end of construction, so pages brought back by the fragment manager with a
        // recreated activity are reachable through the page fields even though this adapter
        // instance did not create them.
        restoreFragments(fa);
    }

    /**
     * Rebinds every restored page found in the manager, matching each one to its field by the
     * "commandClass" argument. Pages not restored leave their field null.
     */
    private void restoreFragments(@NonNull FragmentActivity parent) {
        for (Fragment restored : parent.getSupportFragmentManager().getFragments()) {
            // Fragments of other types and pages without arguments are skipped; if two restored
            // pages carry the same command class, the later one in the list wins.
            if (!(restored instanceof CommandBuilderSqspFragment) || restored.getArguments() == null) {
                continue;
            }
            // Identity comparison works because a deserialized enum constant is the same
            // singleton; a null or unknown value matches no branch and that page is ignored.
            Object commandClass = restored.getArguments().getSerializable("commandClass");
            CommandBuilderSqspFragment page = (CommandBuilderSqspFragment) restored;
            if (commandClass == CommandClassEnum.FAVORITES) {
                this.favoritesFragment = page;
            } else if (commandClass == CommandClassEnum.ALARMS) {
                this.alarmsFragment = page;
            } else if (commandClass == CommandClassEnum.GSM) {
                this.gsmFragment = page;
            } else if (commandClass == CommandClassEnum.OUTPUTS) {
                this.outputsFragment = page;
            } else if (commandClass == CommandClassEnum.MANUAL_CONTROL) {
                this.manualControlFragment = page;
            } else if (commandClass == CommandClassEnum.MISCELLANEOUS) {
                this.miscellaneousFragment = page;
            } else if (commandClass == CommandClassEnum.ACCESS_RIGHTS) {
                this.accessRightsFragment = page;
            } else if (commandClass == CommandClassEnum.CASH_LOCK) {
                this.cashLockFragment = page;
            }
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        Bundle bundle;
        // Maps position to command class: for example, position 3 builds an OUTPUTS page and
        // stores it in outputsFragment, while position 0 and any value outside 1 to 7 fall through
        // to the favorites page.
        switch (position){
            case 1:
                // The "commandClass" key must stay identical to the one restoreFragments reads, or
                // restored pages will not be rebound to their fields.
                bundle = new Bundle();
                this.alarmsFragment = new CommandBuilderSqspFragment();
                bundle.putSerializable("commandClass", CommandClassEnum.ALARMS);
                bundle.putSerializable("accessRights", this.accessRights);
                this.alarmsFragment.setArguments(bundle);
                fragment = this.alarmsFragment;
                break;
            case 2:
                bundle = new Bundle();
                this.gsmFragment = new CommandBuilderSqspFragment();
                bundle.putSerializable("commandClass", CommandClassEnum.GSM);
                bundle.putSerializable("accessRights", this.accessRights);
                this.gsmFragment.setArguments(bundle);
                fragment = this.gsmFragment;
                break;
            case 3:
                bundle = new Bundle();
                this.outputsFragment = new CommandBuilderSqspFragment();
                bundle.putSerializable("commandClass", CommandClassEnum.OUTPUTS);
                bundle.putSerializable("accessRights", this.accessRights);
                this.outputsFragment.setArguments(bundle);
                fragment = this.outputsFragment;
                break;
            case 4:
                bundle = new Bundle();
                this.manualControlFragment = new CommandBuilderSqspFragment();
                bundle.putSerializable("commandClass", CommandClassEnum.MANUAL_CONTROL);
                bundle.putSerializable("accessRights", this.accessRights);
                this.manualControlFragment.setArguments(bundle);
                fragment = this.manualControlFragment;
                break;
            case 5:
                bundle = new Bundle();
                this.miscellaneousFragment = new CommandBuilderSqspFragment();
                bundle.putSerializable("commandClass", CommandClassEnum.MISCELLANEOUS);
                bundle.putSerializable("accessRights", this.accessRights);
                this.miscellaneousFragment.setArguments(bundle);
                fragment = this.miscellaneousFragment;
                break;
            case 6:
                bundle = new Bundle();
                this.accessRightsFragment = new CommandBuilderSqspFragment();
                bundle.putSerializable("commandClass", CommandClassEnum.ACCESS_RIGHTS);
                bundle.putSerializable("accessRights", this.accessRights);
                this.accessRightsFragment.setArguments(bundle);
                fragment = this.accessRightsFragment;
                break;
            case 7:
                bundle = new Bundle();
                this.cashLockFragment = new CommandBuilderSqspFragment();
                bundle.putSerializable("commandClass", CommandClassEnum.CASH_LOCK);
                bundle.putSerializable("accessRights", this.accessRights);
                this.cashLockFragment.setArguments(bundle);
                fragment = this.cashLockFragment;
                break;
            default:
                bundle = new Bundle();
                this.favoritesFragment = new CommandBuilderSqspFragment();
                bundle.putSerializable("commandClass", CommandClassEnum.FAVORITES);
                bundle.putSerializable("accessRights", this.accessRights);
                this.favoritesFragment.setArguments(bundle);
                fragment = this.favoritesFragment;
                break;
        }
        return fragment;
    }

    /**
     * Keeps the base behaviour, which uses the position itself as the item id; the eight pages
     * never move, so ids stay stable.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public CommandBuilderSqspFragment getAccessRightsFragment() {
        return accessRightsFragment;
    }

    public CommandBuilderSqspFragment getAlarmsFragment() {
        return alarmsFragment;
    }

    public CommandBuilderSqspFragment getCashLockFragment() {
        return cashLockFragment;
    }

    /**
     * Asks the selected page for its command name; expects that page to have been created or
     * restored, and returns an empty string when no valid position is set.
     */
    public String getCommandName() {
        switch (getPosition()) {
            case 0:
                return favoritesFragment.getCommandName();
            case 1:
                return alarmsFragment.getCommandName();
            case 2:
                return gsmFragment.getCommandName();
            case 3:
                return outputsFragment.getCommandName();
            case 4:
                return manualControlFragment.getCommandName();
            case 5:
                return miscellaneousFragment.getCommandName();
            case 6:
                return accessRightsFragment.getCommandName();
            case 7:
                return cashLockFragment.getCommandName();
            default:
                return "";
        }
    }

    /**
     * Same dispatch as getCommandName, but for the command text; position -1 or anything beyond 7
     * yields an empty string.
     */
    public String getCommandText() {
        switch (getPosition()) {
            case 0:
                return favoritesFragment.getCommandText();
            case 1:
                return alarmsFragment.getCommandText();
            case 2:
                return gsmFragment.getCommandText();
            case 3:
                return outputsFragment.getCommandText();
            case 4:
                return manualControlFragment.getCommandText();
            case 5:
                return miscellaneousFragment.getCommandText();
            case 6:
                return accessRightsFragment.getCommandText();
            case 7:
                return cashLockFragment.getCommandText();
            default:
                return "";
        }
    }

    public CommandBuilderSqspFragment getFavoritesFragment() {
        return favoritesFragment;
    }

    public CommandBuilderSqspFragment getGsmFragment() {
        return gsmFragment;
    }

    /**
     * Always eight pages, whatever access rights were passed in.
     */
    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }

    public CommandBuilderSqspFragment getManualControlFragment() {
        return manualControlFragment;
    }

    public CommandBuilderSqspFragment getMiscellaneousFragment() {
        return miscellaneousFragment;
    }

    public CommandBuilderSqspFragment getOutputsFragment() {
        return outputsFragment;
    }

    /**
     * Looks the title up by position; a position outside 0 to 7 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getPageTitle(int position) {
        return tabTitles[position];
    }

    public int getPosition(){
        return this.position;
    }

    /**
     * Hands a fetched message and its index only to the selected page; the other pages never see
     * it, and with no valid position the message is dropped.
     */
    public void processFetchedMessage(int index, String input) {
        switch (getPosition()) {
            case 0:
                favoritesFragment.processFetchedMessage(index, input);
                break;
            case 1:
                alarmsFragment.processFetchedMessage(index, input);
                break;
            case 2:
                gsmFragment.processFetchedMessage(index, input);
                break;
            case 3:
                outputsFragment.processFetchedMessage(index, input);
                break;
            case 4:
                manualControlFragment.processFetchedMessage(index, input);
                break;
            case 5:
                miscellaneousFragment.processFetchedMessage(index, input);
                break;
            case 6:
                accessRightsFragment.processFetchedMessage(index, input);
                break;
            case 7:
                cashLockFragment.processFetchedMessage(index, input);
                break;
            default:
                break;
        }
    }

    /**
     * Resets only the selected page's view; the other pages keep their state.
     */
    public void resetView() {
        switch (getPosition()) {
            case 0:
                favoritesFragment.resetView();
                break;
            case 1:
                alarmsFragment.resetView();
                break;
            case 2:
                gsmFragment.resetView();
                break;
            case 3:
                outputsFragment.resetView();
                break;
            case 4:
                manualControlFragment.resetView();
                break;
            case 5:
                miscellaneousFragment.resetView();
                break;
            case 6:
                accessRightsFragment.resetView();
                break;
            case 7:
                cashLockFragment.resetView();
                break;
            default:
                break;
        }
    }

    /**
     * No range check is made: a value outside 0 to 7 makes the forwarding methods return empty
     * strings or do nothing.
     */
    public void setPosition(int position){
        this.position = position;
    }
}
