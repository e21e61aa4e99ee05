/*
 * Fills the detail layout of one SQSP event from an Event and its ControlUnit. setContent caches
 * the two op-hours views, then writes the description, time, output captions, holiday count,
 * readings, learning period and unit name. It ends by calling setDefaultOpHours. setDefaultOpHours
 * and setAdvancedOpHours both rewrite the cached label and total, so the screen can switch between
 * a plain hour count and a converted time. Markers such as -1, 0 or an empty string mean no value,
 * and the layout's own text is left in place for them. The op-hours total is the exception: it is
 * overwritten with the blank string resource.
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
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;

/**
 * Fills the detail view of one SQSP event; the two op-hours views are cached by setContent, so
 * both op-hours setters must run only after it.
 */
public class EventDetailSqspSetContent extends AbstractSetContent {
    /**
     * Both hold the views of the last customView passed to setContent, so after a second
     * setContent call the op-hours setters write into the newer layout.
     */
    private TextView tvOpHours, tvTotalOpHours;

    /**
     * context and fragmentManager are superclass fields; context is needed later for the string
     * resources and the time conversion.
     */
    public EventDetailSqspSetContent(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Same check as setDefaultOpHours, but the total goes through DateTimeLogic.convertHoursToTime
     * and the label becomes operating_time; -1 still means unknown and shows the blank resource.
     */
    public void setAdvancedOpHours(@NonNull Event event) {
        tvOpHours.setText(context.getString(R.string.operating_time));

        if (event.getOperatingHoursTotal() != -1) {
            tvTotalOpHours.setText(DateTimeLogic.convertHoursToTime(event.getOperatingHoursTotal(), context));
        } else {
            tvTotalOpHours.setText(context.getString(R.string.blank));
        }
    }

    /**
     * Alarms show their code as the translation table keys it (six hex digits). Readings are only
     * part of status and alarm reports, so other events keep the layout's blanks.
     */
    public void setContent(@NonNull Event event, ControlUnit controlUnit, @NonNull View customView) {
        tvOpHours = customView.findViewById(R.id.eventDetailSqspOpHours);
        tvTotalOpHours = customView.findViewById(R.id.eventDetailSqspControlUnitHours);

        String description = event.getDescription();
        // The code is appended only when both checks pass; it is padded on the left with zeros to
        // six characters after a " - " separator.
        if (event.getEventType() == EventTypeEnum.ALARM && event.getErrorCode() != -1) {
            description += " - " + SmallLogic.padLeftZeros(event.getErrorCode(), 6, true);
        }
        // An empty description keeps the layout's placeholder instead of clearing it.
        if (!description.isEmpty()) {
            ((TextView) customView.findViewById(R.id.eventDetailSqspDescription)).setText(description);
        }
        // A time of 0 millis is treated as missing.
        if (event.getDateTime() != 0) {
            ((TextView) customView.findViewById(R.id.eventDetailSqspTime)).setText(DateTimeLogic.getDateFromMillis(event.getDateTime()));
        }

        // controlUnit must not be null: it is read here and again for the unit name at the end.
        // The captions are set only when an outputs assignment row exists for its id.
        OutputsAssignment outputsAssignment = DBBridge.getOutputsAssignmentById(controlUnit.getOutputsAssignmentId());
        if (outputsAssignment != null) {
            ((TextView) customView.findViewById(R.id.eventDetailSqspOut1Caption)).setText(outputsAssignment.getOut1Name());
            ((TextView) customView.findViewById(R.id.eventDetailSqspOut2Caption)).setText(outputsAssignment.getOut2Name());
            ((TextView) customView.findViewById(R.id.eventDetailSqspOut3Caption)).setText(outputsAssignment.getOut3Name());
        }

        // Runs after the two op-hours views have been found above, so the default hour count is
        // what the user sees first.
        setDefaultOpHours(event);

        // -1 means no holiday value; other values are printed as a plain integer in the app
        // locale.
        if (event.getHol() != -1) {
            ((TextView) customView.findViewById(R.id.eventDetailSqspHoliday)).setText(String.format(DateTimeLogic.getLocale(), "%d", event.getHol()));
        }

        // The output states show the on or off string resources. Pressure is skipped when it is
        // -1, but current, active errors and SMS sent are always written, whatever their value.
        if (event.getEventType() == EventTypeEnum.ALARM || event.getEventType() == EventTypeEnum.STATUS) {
            ((TextView) customView.findViewById(R.id.eventDetailSqspOut1)).setText(event.isOut1() ? R.string.on : R.string.off);
            ((TextView) customView.findViewById(R.id.eventDetailSqspOut2)).setText(event.isOut2() ? R.string.on : R.string.off);
            ((TextView) customView.findViewById(R.id.eventDetailSqspOut3)).setText(event.isOut3() ? R.string.on : R.string.off);
            if (event.getPressure() != -1) {
                ((TextView) customView.findViewById(R.id.eventDetailSqspPressure)).setText(String.format(DateTimeLogic.getLocale(), "%d", event.getPressure()));
            }
            ((TextView) customView.findViewById(R.id.eventDetailSqspCurrent)).setText(String.format(DateTimeLogic.getLocale(), "%d", event.getCurrent()));
            ((TextView) customView.findViewById(R.id.eventDetailSqspActiveErrors)).setText(String.format(DateTimeLogic.getLocale(), "%d", event.getActiveErrors()));
            ((TextView) customView.findViewById(R.id.eventDetailSqspSmsSent)).setText(String.format(DateTimeLogic.getLocale(), "%d", event.getSmsSent()));
        }

        // An empty learning period keeps the layout's placeholder.
        if (!event.getLearningPeriod().isEmpty()) {
            ((TextView) customView.findViewById(R.id.eventDetailSqspLearningPeriod)).setText(event.getLearningPeriod());
        }

        ((TextView) customView.findViewById(R.id.eventDetailSqspControlUnit)).setText(controlUnit.getUserName());
    }

    /**
     * Prints the total as a whole integer in the app locale, for example 1234 becomes "1234" under
     * the operating_hours label, while -1 shows the blank resource.
     */
    public void setDefaultOpHours(@NonNull Event event) {
        tvOpHours.setText(context.getString(R.string.operating_hours));

        if (event.getOperatingHoursTotal() != -1) {
            tvTotalOpHours.setText(String.format(DateTimeLogic.getLocale(), "%d", event.getOperatingHoursTotal()));
        } else {
            tvTotalOpHours.setText(context.getString(R.string.blank));
        }
    }
}
