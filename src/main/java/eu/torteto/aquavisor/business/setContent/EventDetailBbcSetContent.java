/*
 * Fills an event detail view for a control unit: description, output captions, time, unit name and
 * six operating-hour values. setContent must run first because it binds the seven TextView fields
 * that both hour methods write. It ends with the raw numbers from setDefaultOpHours.
 * setAdvancedOpHours and setDefaultOpHours rewrite the same fields, with a formatted duration or a
 * plain number, so a caller can switch between the two displays. In both, -1 means no value and
 * shows the blank string resource.
 */
package eu.torteto.aquavisor.business.setContent;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;

public class EventDetailBbcSetContent extends AbstractSetContent {

    private TextView tvOpHours;
    private TextView tvRelay1OpHours;
    private TextView tvValve1OpHours;
    private TextView tvValve2OpHours;
    private TextView tvValve3OpHours;
    private TextView tvValve4OpHours;
    private TextView tvTotalOpHours;

    public EventDetailBbcSetContent(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public void setAdvancedOpHours(@NonNull Event event) {
        // set operating hours
        tvOpHours.setText(context.getString(R.string.operating_time));

        // Each value of -1 shows as blank; any other is formatted by
        // DateTimeLogic.convertHoursToTime. The caption changes to the operating-time label to
        // match.
        String relay1OpHours = event.getOperatingHoursRelay1() != -1 ? DateTimeLogic.convertHoursToTime(event.getOperatingHoursRelay1(), context) : context.getString(R.string.blank);
        tvRelay1OpHours.setText(relay1OpHours);

        String valve1OpHours = event.getOperatingHoursValve1() != -1 ? DateTimeLogic.convertHoursToTime(event.getOperatingHoursValve1(), context) : context.getString(R.string.blank);
        tvValve1OpHours.setText(valve1OpHours);

        String valve2OpHours = event.getOperatingHoursValve2() != -1 ? DateTimeLogic.convertHoursToTime(event.getOperatingHoursValve2(), context) : context.getString(R.string.blank);
        tvValve2OpHours.setText(valve2OpHours);

        String valve3OpHours = event.getOperatingHoursValve3() != -1 ? DateTimeLogic.convertHoursToTime(event.getOperatingHoursValve3(), context) : context.getString(R.string.blank);
        tvValve3OpHours.setText(valve3OpHours);

        String valve4OpHours = event.getOperatingHoursValve4() != -1 ? DateTimeLogic.convertHoursToTime(event.getOperatingHoursValve4(), context) : context.getString(R.string.blank);
        tvValve4OpHours.setText(valve4OpHours);

        String totalOpHours = event.getOperatingHoursTotal() != -1 ? DateTimeLogic.convertHoursToTime(event.getOperatingHoursTotal(), context) : context.getString(R.string.blank);
        tvTotalOpHours.setText(totalOpHours);
    }

    public void setContent(@NonNull Event event, ControlUnit controlUnit, @NonNull View view) {
        // Binds the fields the hour methods use; calling either method before this would
        // dereference null fields.
        tvOpHours = view.findViewById(R.id.eventDetailBbcOpHours);
        tvRelay1OpHours = view.findViewById(R.id.eventDetailBbcRelay1Hours);
        tvValve1OpHours = view.findViewById(R.id.eventDetailBbcValve1Hours);
        tvValve2OpHours = view.findViewById(R.id.eventDetailBbcValve2Hours);
        tvValve3OpHours = view.findViewById(R.id.eventDetailBbcValve3Hours);
        tvValve4OpHours = view.findViewById(R.id.eventDetailBbcValve4Hours);
        tvTotalOpHours = view.findViewById(R.id.eventDetailBbcControlUnitHours);

        // event description
        if (!event.getDescription().isEmpty()) {
            // The description is set only when non-empty. Alarm events append their alarm state
            // unless it is "---"; other events append non-empty parameters, e.g. "Start" with
            // parameters "P2" gives "Start - P2".
            String eventDesc = event.getDescription();
            if (event.getEventType() == EventTypeEnum.ALARM) {
                if (!(event.getAlarmState().equals("---"))) {
                    eventDesc = eventDesc + " - " + event.getAlarmState();
                }
            }
            else {
                if (!(event.getParameters().isEmpty())) {
                    eventDesc = eventDesc + " - " + event.getParameters();
                }
            }
            ((TextView) view.findViewById(R.id.eventDetailBbcDescription)).setText(eventDesc);
        }

        // load assignment of outputs
        OutputsAssignment oa = DBBridge.getOutputsAssignmentById(controlUnit.getOutputsAssignmentId());
        // Captions map relay 1 to output 5 and valves 1–4 to outputs 1–4. With no assignment
        // found, the captions keep their layout text.
        if (oa != null) {
            ((TextView) view.findViewById(R.id.eventDetailBbcRelay1Caption)).setText(oa.getOut5Name());
            ((TextView) view.findViewById(R.id.eventDetailBbcValve1Caption)).setText(oa.getOut1Name());
            ((TextView) view.findViewById(R.id.eventDetailBbcValve2Caption)).setText(oa.getOut2Name());
            ((TextView) view.findViewById(R.id.eventDetailBbcValve3Caption)).setText(oa.getOut3Name());
            ((TextView) view.findViewById(R.id.eventDetailBbcValve4Caption)).setText(oa.getOut4Name());
        }
        // A time of 0 is treated as missing and leaves the time label unchanged.
        if (event.getDateTime() != 0) {
            ((TextView) view.findViewById(R.id.eventDetailBbcTime)).setText(DateTimeLogic.getDateFromMillis(event.getDateTime()));
        }

        // Each setContent call resets the hours to the plain numeric view, even if the advanced
        // view was shown before.
        setDefaultOpHours(event);
        ((TextView) view.findViewById(R.id.eventDetailBbcControlUnit)).setText(controlUnit.getUserName());
    }

    public void setDefaultOpHours(@NonNull Event event) {
        // Switches the caption back to the operating-hours label that matches plain numbers.
        tvOpHours.setText(context.getString(R.string.operating_hours));

        // Values are shown as plain numbers via String.valueOf; -1 is shown as blank, as in the
        // advanced view.
        String relay1OpHours = event.getOperatingHoursRelay1() != -1 ? String.valueOf(event.getOperatingHoursRelay1()) : context.getString(R.string.blank);
        tvRelay1OpHours.setText(relay1OpHours);

        String valve1OpHours = event.getOperatingHoursValve1() != -1 ? String.valueOf(event.getOperatingHoursValve1()) : context.getString(R.string.blank);
        tvValve1OpHours.setText(valve1OpHours);

        String valve2OpHours = event.getOperatingHoursValve2() != -1 ? String.valueOf(event.getOperatingHoursValve2()) : context.getString(R.string.blank);
        tvValve2OpHours.setText(valve2OpHours);

        String valve3OpHours = event.getOperatingHoursValve3() != -1 ? String.valueOf(event.getOperatingHoursValve3()) : context.getString(R.string.blank);
        tvValve3OpHours.setText(valve3OpHours);

        String valve4OpHours = event.getOperatingHoursValve4() != -1 ? String.valueOf(event.getOperatingHoursValve4()) : context.getString(R.string.blank);
        tvValve4OpHours.setText(valve4OpHours);

        String totalOpHours = event.getOperatingHoursTotal() != -1 ? String.valueOf(event.getOperatingHoursTotal()) : context.getString(R.string.blank);
        tvTotalOpHours.setText(totalOpHours);
    }
}
