/*
 * Shows one event in detail: the Parcelable "event" argument is read, its control unit is fetched
 * through DBBridge, and EventDetailSqsSetContent fills the inflated layout.
 * EventDetailSqsClickListener is attached twice: with code 0 to the control unit detail link and
 * with code 1 to the area that swaps the operating hours format. The public static handle methods
 * let outside code reach the private click handlers. currentFormat records which format the next
 * swap shows and is kept across recreation in the saved instance state.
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
import eu.torteto.aquavisor.business.setContent.EventDetailSqsSetContent;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.gui.activity.EventDetailActivity;

public class EventDetailSqsFragment extends BaseEventDetailFragment {

    private Event event;

    private ControlUnit controlUnit;

    private ImageView ivSwap;

    private TextView tvControlUnitDetail, tvControlUnitName;

    private EventDetailSqsSetContent setContent;

    /**
     * With 0, the next swap shows the advanced hours and rotates the icon to 180 degrees; with 1,
     * it shows the default hours and rotates the icon back to 0.
     */
    private int currentFormat = 0;

    private RelativeLayout rlSwapOpHoursFormat;

    /**
     * Uses the controlUnit loaded in onCreateView.
     */
    private void onControlUnitDetailClick(View view) {
        ((EventDetailActivity) requireActivity()).initControlUnitDetail(this.controlUnit.getControlUnitId());
    }

    private void onSwapFormatClick(View view) {
        swapOpHoursFormat();
    }

    public static void handleControlUnitDetailClick(EventDetailSqsFragment fragment, View view) {
        fragment.onControlUnitDetailClick(view);
    }

    public static void handleSwapFormatClick(EventDetailSqsFragment fragment, View view) {
        fragment.onSwapFormatClick(view);
    }

    private void swapOpHoursFormat() {
        // Acts on the current value, then toggles it with Math.abs(x - 1), turning 0 into 1 and 1
        // into 0; any other value matches neither case.
        switch (this.currentFormat) {
            case 0:
                this.ivSwap.animate().rotation(180f).start();
                this.setContent.setAdvancedOpHours(this.event);
                break;
            case 1:
                this.ivSwap.animate().rotation(0f).start();
                this.setContent.setDefaultOpHours(this.event);
                break;
        }
        this.currentFormat = Math.abs(this.currentFormat - 1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event_detail_sqs, container, false);
        // Bound before the arguments are handled, because the listeners and the swap animation
        // need these views.
        setViews(rootView);
        if (getArguments() != null) {
            Bundle mArguments = getArguments();
            this.event = mArguments.getParcelable("event");
            if(this.event != null){
                this.controlUnit = DBBridge.getControlUnitById(this.event.getControlUnitId());
                this.setContent = new EventDetailSqsSetContent(requireActivity(), getChildFragmentManager());
                this.setContent.setContent(this.event, this.controlUnit, rootView);

                this.tvControlUnitDetail.setOnClickListener(new EventDetailSqsClickListener(this, 0));
                this.rlSwapOpHoursFormat.setOnClickListener(new EventDetailSqsClickListener(this, 1));

                String caller = mArguments.getString("caller");
                // Hides the detail link for any non-null caller other than
                // "overviewEventsFragment" or "mapActivity".
                if (caller != null && !caller.equals("overviewEventsFragment") && !caller.equals("mapActivity")) {
                    this.tvControlUnitDetail.setVisibility(View.GONE);
                }
                if(savedInstanceState != null){
                    // Inverted before the swap because swapOpHoursFormat flips after acting. For
                    // example, a saved 1 is set to 0, the swap shows the advanced hours, and
                    // currentFormat ends at 1 again; a saved 0 is set to 1, the swap shows the
                    // default hours, and it ends at 0.
                    this.currentFormat = Math.abs(savedInstanceState.getInt("currentFormat", 0) - 1);
                    swapOpHoursFormat();
                }
            }
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreateView reads this back to restore the format that was shown.
        outState.putInt("currentFormat", this.currentFormat);
    }

    @Override
    public void refreshUnit() {
        // Fetches the unit again by the event's control unit id, so event must already be set. If
        // it is not found, the activity is told to refresh via setRefresh and is finished;
        // otherwise only the displayed name changes.
        this.controlUnit = DBBridge.getControlUnitById(this.event.getControlUnitId());
        if (this.controlUnit == null) {
            ((EventDetailActivity) requireActivity()).setRefresh();
            requireActivity().finish();
        } else {
            this.tvControlUnitName.setText(this.controlUnit.getUserName());
        }
    }

    @Override
    public void setViews(@NonNull View rootView) {
        this.ivSwap = rootView.findViewById(R.id.eventDetailSqsSwapIv);
        this.tvControlUnitName = rootView.findViewById(R.id.eventDetailSqsControlUnit);
        this.rlSwapOpHoursFormat = rootView.findViewById(R.id.eventDetailSqsSwapOpHoursFormat);
        this.tvControlUnitDetail = rootView.findViewById(R.id.eventDetailSqsControlUnitDetail);
    }
}
