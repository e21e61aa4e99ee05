/*
 * Supplies a ViewPager2 with three OutputsAssignmentFragment pages, one per control unit type.
 * Each page learns its type through a "controlUnitType" argument. References to the pages are kept
 * for the getters. They are filled when createFragment builds a page, or at construction from
 * fragments the activity's fragment manager already holds. Tab titles come from string resources
 * in the same page order. The position field is a plain value that callers store and read back.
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

public class OutputsAssignmentFragmentPagerAdapter extends FragmentStateAdapter {

    private static final int PAGE_COUNT = 3;
    private final String[] tabTitles;
    private OutputsAssignmentFragment sqsFragment = null;
    private OutputsAssignmentFragment sqspFragment = null;
    private OutputsAssignmentFragment bbcFragment = null;
    /**
     * -1 means no position has been stored yet. Within this class, the value is only set and
     * returned, never used.
     */
    private int position = -1;

    public OutputsAssignmentFragmentPagerAdapter(FragmentActivity fragmentActivity, @NonNull Context context) {
        super(fragmentActivity);
        // The order matches createFragment: index 0 is BBC, 1 is SQS and 2 is SQSP.
        this.tabTitles = new String[]{context.getString(R.string.bbc), context.getString(R.string.sqs), context.getString(R.string.sqsp)};

        restoreFragments(fragmentActivity);
    }

    private void restoreFragments(@NonNull FragmentActivity fragmentActivity) {
        // Only when exactly three fragments exist are those at indices 0 to 2 taken as the BBC,
        // SQS and SQSP pages. With any other count, all three references stay null until
        // createFragment runs.
        if (fragmentActivity.getSupportFragmentManager().getFragments().size() == PAGE_COUNT) {
            this.bbcFragment = (OutputsAssignmentFragment) ActivityHelpers.getFragmentAt(fragmentActivity, 0);
            this.sqsFragment = (OutputsAssignmentFragment) ActivityHelpers.getFragmentAt(fragmentActivity, 1);
            this.sqspFragment = (OutputsAssignmentFragment) ActivityHelpers.getFragmentAt(fragmentActivity, 2);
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

        // Any position other than 1 or 2, including 0, builds the BBC page. Each call replaces the
        // stored reference, so a getter returns the latest instance created for that page.
        switch (position) {
            case 1:
                this.sqsFragment = new OutputsAssignmentFragment();
                Bundle bSqs = new Bundle();
                bSqs.putSerializable("controlUnitType", ControlUnitTypeEnum.SQS);
                this.sqsFragment.setArguments(bSqs);
                fragment = this.sqsFragment;
                break;
            case 2:
                this.sqspFragment = new OutputsAssignmentFragment();
                Bundle bSqsp = new Bundle();
                bSqsp.putSerializable("controlUnitType", ControlUnitTypeEnum.SQSP);
                this.sqspFragment.setArguments(bSqsp);
                fragment = this.sqspFragment;
                break;
            default:
                this.bbcFragment = new OutputsAssignmentFragment();
                Bundle bBbc = new Bundle();
                bBbc.putSerializable("controlUnitType", ControlUnitTypeEnum.BBC);
                this.bbcFragment.setArguments(bBbc);
                fragment = this.bbcFragment;
                break;
        }

        return fragment;
    }

    public String getPageTitle(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }

    public OutputsAssignmentFragment getSqsFragment() {
        return this.sqsFragment;
    }

    public OutputsAssignmentFragment getSqspFragment() {
        return this.sqspFragment;
    }

    public OutputsAssignmentFragment getBbcFragment() {
        return this.bbcFragment;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
