/*
 * Fills an inflated event-detail view with one Event's fields, plus its ControlUnit's name and
 * output captions. setContent must run first, because it looks up and stores the two
 * operating-hours TextViews that setDefaultOpHours and setAdvancedOpHours later rewrite. It also
 * calls setDefaultOpHours itself, so the view starts with the total shown as raw hours. Afterwards
 * either op-hours method can be called to switch the caption and total between raw hours and a
 * time-formatted value. Event fields holding a sentinel (-1, 0 or empty) are skipped and keep
 * whatever text the layout defines.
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

public class EventDetailSqsSetContent extends AbstractSetContent {
    /**
     * Assigned only in setContent; both op-hours methods dereference them, so calling either
     * before setContent fails on null.
     */
    private TextView tvOpHours, tvTotalOpHours;

    public EventDetailSqsSetContent(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Uses the same -1 check as setDefaultOpHours, but renders the total through
     * DateTimeLogic.convertHoursToTime instead of as a plain integer.
     */
    public void setAdvancedOpHours(@NonNull Event event) {
        tvOpHours.setText(context.getString(R.string.operating_time));

        // -1 marks a missing total, which is shown as the blank string so an old value does not
        // remain.
        if (event.getOperatingHoursTotal() != -1) {
            tvTotalOpHours.setText(DateTimeLogic.convertHoursToTime(event.getOperatingHoursTotal(), context));
        } else {
            tvTotalOpHours.setText(context.getString(R.string.blank));
        }
    }

    public void setContent(@NonNull Event event, ControlUnit controlUnit, @NonNull View customView) {
        tvOpHours = customView.findViewById(R.id.eventDetailSqsOpHours);
        tvTotalOpHours = customView.findViewById(R.id.eventDetailSqsControlUnitHours);

        // The text is built only for a non-empty description. An alarm appends its state unless
        // that state is "---"; any other type appends its parameters when present. For example,
        // "Pump" with parameters "5" becomes "Pump - 5".
        if (!event.getDescription().isEmpty()) {
            String description = event.getDescription();
            if (event.getEventType() == EventTypeEnum.ALARM) {
                if (!event.getAlarmState().equals("---")) {
                    description += " - " + event.getAlarmState();
                }
            } else {
                if (!event.getParameters().isEmpty()) {
                    description += " - " + event.getParameters();
                }
            }

            ((TextView) customView.findViewById(R.id.eventDetailSqsDescription)).setText(description);
        }
        // 0 means no timestamp, so the time field keeps its layout default.
        if (event.getDateTime() != 0) {
            ((TextView) customView.findViewById(R.id.eventDetailSqsTime)).setText(DateTimeLogic.getDateFromMillis(event.getDateTime()));
        }

        // outputs assignment (otherwise use default values)
        OutputsAssignment outputsAssignment = DBBridge.getOutputsAssignmentById(controlUnit.getOutputsAssignmentId());
        // When no assignment is found, the captions defined in the layout remain.
        if (outputsAssignment != null) {
            ((TextView) customView.findViewById(R.id.eventDetailSqsOut1Caption)).setText(outputsAssignment.getOut1Name());
            ((TextView) customView.findViewById(R.id.eventDetailSqsOut2Caption)).setText(outputsAssignment.getOut2Name());
        }

        // Called here so the view opens in the raw-hours form, using the TextViews stored just
        // above.
        setDefaultOpHours(event);

        // -1 means no holiday value; any other value is printed as a locale-formatted integer.
        if (event.getHol() != -1) {
            ((TextView) customView.findViewById(R.id.eventDetailSqsHoliday)).setText(String.format(DateTimeLogic.getLocale(),"%d", event.getHol()));
        }

        // outputs states
        if (event.getEventType() == EventTypeEnum.ALARM || event.getEventType() == EventTypeEnum.STATUS) {
            ((TextView) customView.findViewById(R.id.eventDetailSqsOut1)).setText(event.isOut1() ? R.string.on : R.string.off);
            ((TextView) customView.findViewById(R.id.eventDetailSqsOut2)).setText(event.isOut2() ? R.string.on : R.string.off);
        }

        // An empty learning period leaves the layout text unchanged.
        if (!event.getLearningPeriod().isEmpty()) {
            ((TextView) customView.findViewById(R.id.eventDetailSqsLearningPeriod)).setText(event.getLearningPeriod());
        }

        ((TextView) customView.findViewById(R.id.eventDetailSqsControlUnit)).setText(controlUnit.getUserName());
    }

    /**
     * The counterpart of setAdvancedOpHours: the caption switches to the hours label and the total
     * is printed as a locale-formatted integer, so 1234 shows as "1234".
     */
    public void setDefaultOpHours(@NonNull Event event) {
        tvOpHours.setText(context.getString(R.string.operating_hours));

        if (event.getOperatingHoursTotal() != -1) {
            tvTotalOpHours.setText(String.format(DateTimeLogic.getLocale(),"%d", event.getOperatingHoursTotal()));
        } else {
            tvTotalOpHours.setText(context.getString(R.string.blank));
        }
    }
}
