/*
 * Supplies a ViewPager2 with two pages: a rings page at 0 and an events page at 1. Both get the
 * Bundle passed at construction as their arguments. References to the built pages are kept for the
 * getters. They are set when createFragment builds a page, or at construction when the activity's
 * fragment manager already holds exactly two fragments. Titles come from string resources in page
 * order.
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

public class OverviewFragmentPagerAdapter extends FragmentStateAdapter {

    private static final int PAGE_COUNT = 2;
    private final String[] tabTitles;
    private final Bundle bundle;
    private OverviewRingsFragment ringsFragment;
    private OverviewEventsFragment eventsFragment;
    /**
     * -1 until a caller stores a value. Within this class it is only set and returned, never used.
     */
    private int position = -1;

    public OverviewFragmentPagerAdapter(FragmentActivity fragmentActivity, Bundle bundle, @NonNull Context context) {
        super(fragmentActivity);
        this.tabTitles = new String[]{context.getString(R.string.status), context.getString(R.string.events)};
        this.bundle = bundle;

        restoreFragments(fragmentActivity);
    }

    private void restoreFragments(@NonNull FragmentActivity fragmentActivity) {
        // With exactly two fragments, index 0 is cast to the rings page and index 1 to the events
        // page. With any other count, both references stay null until createFragment runs.
        if (fragmentActivity.getSupportFragmentManager().getFragments().size() == PAGE_COUNT) {
            this.ringsFragment = (OverviewRingsFragment) ActivityHelpers.getFragmentAt(fragmentActivity, 0);
            this.eventsFragment = (OverviewEventsFragment) ActivityHelpers.getFragmentAt(fragmentActivity, 1);
        }
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }

    @Override
    public long getItemId(int position) {
        // Return positions value for certain identifier
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;

        // Every position except 1, including 0, yields a new rings page. Each call overwrites the
        // stored reference for that page.
        switch (position) {
            case 1:
                eventsFragment = new OverviewEventsFragment();
                eventsFragment.setArguments(this.bundle);
                fragment = eventsFragment;
                break;
            default:
                ringsFragment = new OverviewRingsFragment();
                ringsFragment.setArguments(this.bundle);
                fragment = ringsFragment;
                break;
        }

        return fragment;
    }

    public String getPageTitle(int position) {
        // A position outside 0 to 1 throws ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }

    public OverviewRingsFragment getRingsFragment() {
        return this.ringsFragment;
    }

    public OverviewEventsFragment getEventsFragment() {
        return eventsFragment;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
