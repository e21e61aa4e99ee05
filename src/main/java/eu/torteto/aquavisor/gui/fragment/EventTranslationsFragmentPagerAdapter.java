/*
 * Supplies the three pages of the event translations ViewPager2 (BBC, SQS and SQSP, in that order)
 * and keeps references to the fragments it creates, which it exposes through getters. The current
 * page is set from outside through setPosition and mapped to a ControlUnitTypeEnum by
 * getActiveControlUnitType. After the activity is recreated, restoreFragments reattaches
 * references to fragments the fragment manager already holds.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.gui.activity.ActivityHelpers;

public class EventTranslationsFragmentPagerAdapter extends FragmentStateAdapter {
    // Fields
    private static final int PAGE_COUNT = 3;
    /**
     * Stays -1 until setPosition is called; for that value getActiveControlUnitType returns NONE.
     */
    private int position = -1;
    private final String[] tabTitles;
    private EventTranslationsBbcFragment bbcFragment = null;
    private EventTranslationsSqsFragment sqsFragment = null;
    private EventTranslationsSqspFragment sqspFragment = null;
    private Fragment mCurrentFragment;

    /*------------------------------------------------------------------------------------------*/
    public EventTranslationsFragmentPagerAdapter(FragmentActivity fa, @NonNull Context ctx) {
        super(fa);

        tabTitles = new String[]{ctx.getString(R.string.bbc), ctx.getString(R.string.sqs), ctx.getString(R.string.sqsp)};

        restoreFragments(fa);
    }

    private void restoreFragments(@NonNull FragmentActivity activity) {
        // References are restored only when exactly three fragments exist, and they are taken by
        // index in tab order; the casts assume that order.
        if (activity.getSupportFragmentManager().getFragments().size() == 3) {
            bbcFragment = (EventTranslationsBbcFragment) ActivityHelpers.getFragmentAt(activity, 0);
            sqsFragment = (EventTranslationsSqsFragment) ActivityHelpers.getFragmentAt(activity, 1);
            sqspFragment = (EventTranslationsSqspFragment) ActivityHelpers.getFragmentAt(activity, 2);
        }
    }

    @Override
    public long getItemId(int position) {
        // Pass to parent
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // Always 3
        return PAGE_COUNT;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Return the fragment
        switch (position) {
            // Any position other than 1 or 2 produces a BBC fragment.
            case 0:
            default:
                // The field is overwritten on each creation, so the getter returns the most
                // recently created BBC fragment.
                bbcFragment = new EventTranslationsBbcFragment();
                return bbcFragment;
            case 1:
                sqsFragment = new EventTranslationsSqsFragment();
                return sqsFragment;
            case 2:
                sqspFragment = new EventTranslationsSqspFragment();
                return sqspFragment;
        }
    }

    /**
     * Positions outside 0 to 2 throw an ArrayIndexOutOfBoundsException.
     */
    public String getPageTitle(int position) {
        // Get a title string for position
        return tabTitles[position];
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ControlUnitTypeEnum getActiveControlUnitType() {
        // Return the controlUnitType related to active position
        switch (position) {
            case 0:
                return ControlUnitTypeEnum.BBC;
            case 1:
                return ControlUnitTypeEnum.SQS;
            case 2:
                return ControlUnitTypeEnum.SQSP;
            default:
                return ControlUnitTypeEnum.NONE;
        }
    }

    public EventTranslationsBbcFragment getBbcFragment() {
        return bbcFragment;
    }

    public EventTranslationsSqspFragment getSqspFragment() {
        return sqspFragment;
    }

    public EventTranslationsSqsFragment getSqsFragment() {
        return sqsFragment;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
