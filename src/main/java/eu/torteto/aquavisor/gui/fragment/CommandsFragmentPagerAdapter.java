/*
 * Provides the three tabs of the commands screen: one CommandsFragment each for the BBC, SQS and
 * SQSP control unit types, with the type passed in the "controlUnitType" argument. Fields hold the
 * latest instance of each page. createFragment sets them, and the constructor's restoreFragments
 * fills them from the activity's fragment manager when the activity is recreated. The stored
 * position is only kept and returned for callers.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.gui.activity.ActivityHelpers;

public class CommandsFragmentPagerAdapter extends FragmentStateAdapter {

    /**
     * Matches the length of tabTitles and the three branches of createFragment.
     */
    private static final int PAGE_COUNT = 3;
    private final String tabTitles[];

    /**
     * Each stays null until its page is created or restored.
     */
    private CommandsFragment bbcFragment = null, sqsFragment = null, sqspFragment = null;

    /**
     * Starts at -1 and is only stored and returned; nothing in this class reads it.
     */
    private int position = -1;

    public CommandsFragmentPagerAdapter(FragmentActivity fa, @NonNull Context context) {
        super(fa);
        // Set the tab-titles
        this.tabTitles = new String[]{context.getString(R.string.bbc),
                context.getString(R.string.sqs),
                context.getString(R.string.sqsp)};
        restoreFragments(fa);
    }

    private void restoreFragments(@NonNull FragmentActivity parent) {
        // Rebinds only when the manager holds exactly three fragments; any other count leaves the
        // fields null until createFragment runs. The casts assume the fragments at indexes 0, 1
        // and 2 are the BBC, SQS and SQSP pages, in that order.
        if(parent.getSupportFragmentManager().getFragments().size() == PAGE_COUNT){ // no recreation required
            this.bbcFragment = (CommandsFragment) ActivityHelpers.getFragmentAt(parent, 0);
            this.sqsFragment = (CommandsFragment) ActivityHelpers.getFragmentAt(parent, 1);
            this.sqspFragment = (CommandsFragment) ActivityHelpers.getFragmentAt(parent, 2);
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        Bundle bundle;
        // Position 1 is SQS and 2 is SQSP; 0 and any other value fall through to BBC. Each call
        // replaces the stored instance for that page.
        switch (position) {
            case 1:
                this.sqsFragment = new CommandsFragment();
                bundle = new Bundle();
                bundle.putSerializable("controlUnitType", ControlUnitTypeEnum.SQS);
                this.sqsFragment.setArguments(bundle);
                fragment = this.sqsFragment;
                break;
            case 2:
                this.sqspFragment = new CommandsFragment();
                bundle = new Bundle();
                bundle.putSerializable("controlUnitType", ControlUnitTypeEnum.SQSP);
                this.sqspFragment.setArguments(bundle);
                fragment = this.sqspFragment;
                break;
            default:
                this.bbcFragment = new CommandsFragment();
                bundle = new Bundle();
                bundle.putSerializable("controlUnitType", ControlUnitTypeEnum.BBC);
                this.bbcFragment.setArguments(bundle);
                fragment = this.bbcFragment;
                break;
        }
        return fragment;
    }

    /**
     * Uses the base id, which is the position; the pages never move, so ids stay stable.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public CommandsFragment getBbcFragment() {
        return bbcFragment;
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for a position outside 0 to 2.
     */
    public String getPageTitle(int position) {
        return tabTitles[position];
    }

    public int getPosition() {
        return this.position;
    }

    public CommandsFragment getSqsFragment() {
        return sqsFragment;
    }

    public CommandsFragment getSqspFragment() {
        return sqspFragment;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
