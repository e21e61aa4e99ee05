/*
 * Shows one event, passed in the arguments bundle under "event", together with its control unit,
 * which it looks up through DBBridge. It fills the inflated layout by handing both to
 * EventDetailSqspSetContent. Two click listeners call back into the static entry points: one opens
 * the control unit detail in EventDetailActivity, and the other switches the operating hours
 * between a default and an advanced layout. currentFormat records which layout is showing and is
 * saved when the fragment is recreated. refreshUnit reloads the unit and closes the activity if
 * the unit has disappeared.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.setContent.EventDetailSqspSetContent;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.gui.activity.EventDetailActivity;

public class EventDetailSqspFragment extends BaseEventDetailFragment {
    // Fields
    private Event event;
    /**
     * 0 means the default operating hours are showing and 1 means the advanced ones;
     * swapOpHoursFormat reads this value to pick the other layout and then flips it.
     */
    private int currentFormat = 0;
    private ControlUnit controlUnit;
    // Elements
    private TextView tvControlUnitName, tvControlUnitDetail;
    private EventDetailSqspSetContent setContent;
    private ImageView ivSwap;
    private RelativeLayout rlSwapOpHoursFormat;

    @Override
    public void setViews(@NonNull View v) {
        ivSwap = v.findViewById(R.id.eventDetailSqspSwapIv);
        tvControlUnitName = v.findViewById(R.id.eventDetailSqspControlUnit);
        rlSwapOpHoursFormat = v.findViewById(R.id.eventDetailSqspSwapOpHoursFormat);
        tvControlUnitDetail = v.findViewById(R.id.eventDetailSqspControlUnitDetail);
    }

    /*------------------------------------------------------------------------------------------*/
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_detail_sqsp, container, false);
        setViews(view);

        if (getArguments() != null) {
            Bundle args = getArguments();
            event = args.getParcelable("event");

            if (event != null) {
                // Populate elements
                controlUnit = DBBridge.getControlUnitById(event.getControlUnitId());
                // setContent must exist before the restore branch below, because swapOpHoursFormat
                // calls into it.
                setContent = new EventDetailSqspSetContent(requireActivity(), getChildFragmentManager());
                setContent.setContent(event, controlUnit, view);

                // Listen for click
                tvControlUnitDetail.setOnClickListener(new EventDetailSqspClickListener(this, 0));
                rlSwapOpHoursFormat.setOnClickListener(new EventDetailSqspClickListener(this, 1));

                // Set visibility
                String caller = args.getString("caller");
                // The detail link stays visible when no caller was passed or when the caller is
                // one of the two named screens; any other caller hides it.
                if (caller != null && !(caller.equals("overviewEventsFragment") || caller.equals("mapActivity"))) {
                    tvControlUnitDetail.setVisibility(View.GONE);
                }

                if (savedInstanceState != null) {
                    // The saved value is the layout that was showing, so it is inverted before the
                    // swap inverts it back. For example, a saved 1 becomes 0, the swap shows the
                    // advanced hours and leaves currentFormat at 1; a saved 0 becomes 1, and the
                    // swap restores the default hours and leaves it at 0.
                    currentFormat = Math.abs(savedInstanceState.getInt("currentFormat", 0) - 1);
                    swapOpHoursFormat();
                }
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentFormat", currentFormat);
    }

    @Override
    public void refreshUnit() {
        // Ensure that control unit is still existing in DB
        controlUnit = DBBridge.getControlUnitById(event.getControlUnitId());
        // Depends on event having been set in onCreateView. If the unit was removed from the
        // database, the activity is flagged for refresh before it is finished.
        if (controlUnit == null) {
            ((EventDetailActivity) requireActivity()).setRefresh();
            requireActivity().finish();
        } else tvControlUnitName.setText(controlUnit.getUserName());
    }

    public static void onSwapOpHoursClick(EventDetailSqspFragment obj, View v) {
        obj.handleSwapOpHoursClick(v);
    }

    public static void onControlUnitDetailClick(EventDetailSqspFragment obj, View v) {
        obj.showControlUnitDetail(v);
    }

    private void handleSwapOpHoursClick(View v) {
        swapOpHoursFormat();
    }

    private void swapOpHoursFormat() {
        // Invoke setContent to switch to other format
        switch (currentFormat) {
            case 0:
                // The swap icon is turned 180 degrees while the advanced hours are shown and back
                // to 0 for the default ones.
                ivSwap.animate().rotation(180).start();
                setContent.setAdvancedOpHours(event);
                break;
            case 1:
                ivSwap.animate().rotation(0).start();
                setContent.setDefaultOpHours(event);
                break;
            default:
                break;
        }

        // abs(x - 1) flips 0 to 1 and 1 to 0, so the next click picks the other branch.
        currentFormat = Math.abs(currentFormat - 1);
    }

    private void showControlUnitDetail(View v) {
        ((EventDetailActivity) requireActivity()).initControlUnitDetail(controlUnit.getControlUnitId());
    }
}
