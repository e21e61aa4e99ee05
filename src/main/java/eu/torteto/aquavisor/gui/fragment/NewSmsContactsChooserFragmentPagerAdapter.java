/*
 * Supplies the three pages of a ViewPager2 recipient chooser, each created with the same argument
 * bundle, along with their tab titles. It keeps references to the control units and last contacted
 * pages so the public getters can return them. After recreation the constructor rebinds these
 * references from the fragment manager when exactly three fragments are present. The position
 * field starts at -1 and holds whatever page index setPosition last gave it.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.gui.activity.ActivityHelpers;

/**
 * Pager over the three recipient pickers: control units at position 0, groups at position 1,
 * last contacted at position 2.
 */
public class NewSmsContactsChooserFragmentPagerAdapter extends FragmentStateAdapter {

    private static final int PAGE_COUNT = 3;
    private final String[] tabTitles;
    private final Bundle bundle;
    /**
     * Null until createFragment or restoreFragments sets it, so callers of getContactsFragment
     * must handle null.
     */
    private NewSmsContactsFragment contactsFragment = null;
    private NewSmsLastContactedFragment lastContactedFragment = null;
    private int position = -1;

    public NewSmsContactsChooserFragmentPagerAdapter(FragmentActivity fragmentActivity, Bundle bundle, @NonNull Context context) {
        super(fragmentActivity);
        this.tabTitles = new String[]{context.getString(R.string.control_units),
                context.getString(R.string.groups),
                context.getString(R.string.recents)};
        // The same bundle instance is handed to every page as its arguments.
        this.bundle = bundle;

        // Runs in the constructor, before any page is requested, so the getters work even if pages
        // restored from saved state are never passed through createFragment.
        restoreFragments(fragmentActivity);
    }

    private void restoreFragments(@NonNull FragmentActivity fragmentActivity) {
        // Rebinds only when exactly PAGE_COUNT fragments exist, in tab order (the groups page
        // at index 1 needs no field). Otherwise the fields stay null until createFragment runs.
        if (fragmentActivity.getSupportFragmentManager().getFragments().size() == PAGE_COUNT) {
            // The casts assume getFragmentAt returns fragments in tab order; another type at index
            // 0 or 2 would throw ClassCastException.
            this.contactsFragment = (NewSmsContactsFragment) ActivityHelpers.getFragmentAt(fragmentActivity, 0);
            this.lastContactedFragment = (NewSmsLastContactedFragment) ActivityHelpers.getFragmentAt(fragmentActivity, 2);
        }
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }

    /**
     * Position 0 and any unknown position both give the control units tab.
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;

        switch (position) {
            case 1:
                // The groups page is not stored, so it has no getter.
                fragment = new NewSmsGroupsFragment();
                fragment.setArguments(this.bundle);
                break;
            case 2:
                // Replaces any earlier reference, so the getter returns the newest page of this
                // type that was created here.
                lastContactedFragment = new NewSmsLastContactedFragment();
                lastContactedFragment.setArguments(this.bundle);
                fragment = lastContactedFragment;
                break;
            default:
                contactsFragment = new NewSmsContactsFragment();
                contactsFragment.setArguments(this.bundle);
                fragment = contactsFragment;
                break;
        }

        return fragment;
    }

    /**
     * Throws for positions outside 0 to 2.
     */
    public String getPageTitle(int position) {
        return tabTitles[position];
    }

    public NewSmsContactsFragment getContactsFragment() {
        return contactsFragment;
    }

    public NewSmsLastContactedFragment getLastContactedFragment() {
        return lastContactedFragment;
    }

    /**
     * -1 means no page recorded yet.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // No range check: any int is stored as given.
        this.position = position;
    }
}
