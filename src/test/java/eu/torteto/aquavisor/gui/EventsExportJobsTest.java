/*
 * Robolectric tests of the events export screen. Each test seeds two units of different types with
 * four dated events, opens the export screen from the overview's menu, narrows the export by unit,
 * unit type, event type and date range, and reads the text handed to the share chooser. The fields
 * north and lake are set by openExport, so they can only be read after it has run.
 */
package eu.torteto.aquavisor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.activity.EventsExportActivity;
import eu.torteto.aquavisor.gui.activity.NewSmsTabsActivity;
import eu.torteto.aquavisor.gui.activity.OverviewTabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventsExportJobsTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86_400_000L;
    /**
     * Midnight of the first day plus half a day, so each seeded event sits at noon, twelve hours
     * from either day boundary.
     */
    private final long day1 = DateTimeLogic.getDateToMillis("01.03.2024") + DAY / 2;
    private ControlUnit north, lake;

    /**
     * The order matters: the start-up preferences and the fresh database come first, then the
     * units and events, and only then the overview, so its list and the export screen see them. A
     * is at day1, B and L one day later and C two days later; only B is a status event.
     */
    private EventsExportActivity openExport() throws Exception {
        GuiSteps.eventsStart();
        north = GuiSteps.unit(ControlUnitTypeEnum.BBC, "North", "600100200");
        lake = GuiSteps.unit(ControlUnitTypeEnum.SQS, "Lake", "600100400");
        GuiSteps.event(north, EventTypeEnum.ALARM, "A", null, EventStateEnum.TO_READ, day1);
        GuiSteps.event(north, EventTypeEnum.STATUS, "B", null, EventStateEnum.TO_READ, day1 + DAY);
        GuiSteps.event(north, EventTypeEnum.ALARM, "C", null, EventStateEnum.TO_READ, day1 + 2 * DAY);
        GuiSteps.event(lake, EventTypeEnum.ALARM, "L", null, EventStateEnum.TO_READ, day1 + DAY);
        OverviewTabsActivity overview = GuiSteps.overview(1);
        // The export screen is started for a result, so its intent is taken from the for-result
        // record and used to build the screen directly.
        shadowOf(overview).clickMenuItem(R.id.overviewEventsHeaderActionExport);
        Intent intent = shadowOf(overview).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(EventsExportActivity.class, intent).setup().get();
    }

    /**
     * Sets the enum as the field's tag and its label as its text without opening the field's
     * popup; the tests rely on the screen reading the choice from these.
     */
    private static void pick(EditText field, Enum<?> value, String label) {
        field.setTag(value);
        field.setText(label);
    }

    /**
     * The picker's answer carries the chosen units as a parcelable list under "controlUnitList",
     * delivered as an OK result for the request that the image click made.
     */
    private static void pickUnit(EventsExportActivity activity, ControlUnit unit) {
        activity.findViewById(R.id.eventExportContactsImageOne).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewSmsTabsActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("controlUnitList", new ArrayList<>(List.of(unit))));
    }

    /**
     * Clicks every button on the export toolbar whose text is the export label. The screen then
     * starts a chooser whose wrapped intent is a send action, and the shared text is that intent's
     * EXTRA_TEXT.
     */
    private static String export(EventsExportActivity activity) {
        for (View view : activity.findViewById(R.id.exportToolbar).getTouchables())
            if (view instanceof Button && ((Button) view).getText().equals(activity.getString(R.string.export)))
                view.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void unitsDateAndEventTypeGiveTheSharedLines() throws Exception {
        EventsExportActivity activity = openExport();
        pickUnit(activity, north);
        pick(activity.findViewById(R.id.eventExportEventType), EventTypeEnum.ALARM, activity.getString(R.string.alarm));
        ((EditText) activity.findViewById(R.id.eventExportDateFrom)).setText("02.03.2024");
        ((EditText) activity.findViewById(R.id.eventExportDateTo)).setText("03.03.2024");
        // Unit north, alarms only, second to third day: A is a day too early, B is a status event
        // and L belongs to lake, so C is the only event left.
        String text = export(activity);
        // Export lines end in CRLF, and the text starts with the unit's mobile.
        assertTrue(text.startsWith("Mobile - 600100200\r\n"));
        assertTrue(text.contains("Description - C\r\n"));
        assertFalse(text.contains("Description - A") || text.contains("Description - B") || text.contains("Description - L"));
    }

    @Test
    public void unitTypeReplacesChosenUnitsAndEmptyRangeSaysNoData() throws Exception {
        EventsExportActivity activity = openExport();
        pickUnit(activity, north);
        // The unit type is picked after a unit, and the export then covers lake, the SQS unit,
        // instead of north.
        pick(activity.findViewById(R.id.eventExportControlUnitType), ControlUnitTypeEnum.SQS, activity.getString(R.string.sqs));
        String text = export(activity);
        assertTrue(text.contains("Description - L\r\n"));
        assertFalse(text.contains("600100200"));
        ((EditText) activity.findViewById(R.id.eventExportDateFrom)).setText("01.03.2025");
        assertEquals(activity.getString(R.string.event_export_no_data_found), export(activity));
    }
}
