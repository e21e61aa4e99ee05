/*
 * Tests the event-detail screen for BBC, SQS and SQSP units, and the path that attaches a
 * translation to untranslated events. open builds the screen from an Event extra and a "caller"
 * extra naming where it was opened from. text reads a TextView's content. The tests check that the
 * screen shows the right texts, opens the unit detail for a result and reloads on a refresh even
 * after recreation, and that hex codes and operating hours are formatted as expected. They also
 * check that a translation entered from the overview spreads to other events with the same text,
 * but only of the same unit type.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.idle;
import static eu.torteto.aquavisor.gui.GuiSteps.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.EventTranslation;
import eu.torteto.aquavisor.gui.activity.ControlUnitDetailActivity;
import eu.torteto.aquavisor.gui.activity.EventDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventDetailJobsTest {

    private static EventDetailActivity open(Event event, String caller) {
        // The Event is passed as an extra, so fields set on the object just before opening, such
        // as the alarm state, appear on screen.
        return Robolectric.buildActivity(EventDetailActivity.class, new Intent().putExtra("event", event).putExtra("caller", caller)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bbcDetailShowsCodeTranslationUnitAndGoesToUnit() throws Exception {
        GuiSteps.eventsStart();
        ControlUnit unit = GuiSteps.unit(ControlUnitTypeEnum.BBC, "North", "600100200");
        int translation = (int) DBBridge.addEventTranslation(new EventTranslation("FROST", "Frost alarm", null,
                ControlUnitTypeEnum.BBC, EventTypeEnum.ALARM, false));
        // The event links to the translation just stored, so its translation text becomes the
        // header title.
        Event event = GuiSteps.event(unit, EventTypeEnum.ALARM, "FROST", translation, EventStateEnum.READ_AND_PROCESSED, 1_000_000L);
        event.setAlarmState("ON");
        EventDetailActivity activity = open(event, "overviewEventsFragment");
        assertEquals("Frost alarm", text(activity, R.id.eventDetailHeaderTitle));
        // The BBC description is the raw code, " - ", then the alarm state: "FROST" with "ON"
        // shows "FROST - ON".
        assertEquals("FROST - ON", text(activity, R.id.eventDetailBbcDescription));
        assertEquals("North", text(activity, R.id.eventDetailBbcControlUnit));
        // Relay 1 is captioned with basic_output_name_5 and valve 1 with basic_output_name_1, as
        // the unit's outputs assignment yields.
        assertEquals(activity.getString(R.string.basic_output_name_5), text(activity, R.id.eventDetailBbcRelay1Caption));
        assertEquals(activity.getString(R.string.basic_output_name_1), text(activity, R.id.eventDetailBbcValve1Caption));
        activity.findViewById(R.id.eventDetailBbcControlUnitDetail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ControlUnitDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The unit detail is started for a result and receives the unit's id under
        // "controlUnitId".
        assertEquals(unit.getControlUnitId(), detail.getIntExtra("controlUnitId", -1));
    }

    @Test
    public void recreatedDetailTakesARefreshFromTheUnitDetail() throws Exception {
        GuiSteps.eventsStart();
        ControlUnit unit = GuiSteps.unit(ControlUnitTypeEnum.BBC, "North", "600100200");
        Event event = GuiSteps.event(unit, EventTypeEnum.ALARM, "FROST", null, EventStateEnum.READ_AND_PROCESSED, 1_000_000L);
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent().putExtra("event", event).putExtra("caller", "overviewEventsFragment")).setup().recreate().get();
        activity.findViewById(R.id.eventDetailBbcControlUnitDetail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The plant id is changed only after the click, so "South" can appear only if the screen
        // reloads the unit on the refresh result.
        DBBridge.updateControlUnitPlantId(unit.getControlUnitId(), "South");
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("refresh", true));
        idle();
        assertEquals("South", text(activity, R.id.eventDetailBbcControlUnit));
    }

    @Test
    public void sqsAndSqspDetailsShowTheirCodesAndSwapHours() throws Exception {
        GuiSteps.eventsStart();
        ControlUnit lake = GuiSteps.unit(ControlUnitTypeEnum.SQS, "Lake", "600100400");
        Event sqs = GuiSteps.event(lake, EventTypeEnum.ALARM, "ALM", null, EventStateEnum.READ_AND_PROCESSED, 1_000_000L);
        EventDetailActivity activity = open(sqs, "controlUnitDetail");
        assertEquals("ALM", text(activity, R.id.eventDetailSqsDescription));
        assertEquals("ALM", text(activity, R.id.eventDetailHeaderTitle));
        // When the caller is "controlUnitDetail", the SQS link back to the unit detail is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.eventDetailSqsControlUnitDetail).getVisibility());
        ControlUnit hill = GuiSteps.unit(ControlUnitTypeEnum.SQSP, "Hill", "600100300");
        Event sqsp = GuiSteps.event(hill, EventTypeEnum.ALARM, "ALARM", 2, EventStateEnum.READ_AND_PROCESSED, 1_000_000L);
        // The error code is shown as six uppercase hex digits with zero padding: 0x041A14 reads
        // "041A14", not "41A14".
        sqsp.setErrorCode(0x041A14);
        sqsp.setOperatingHoursTotal(125);
        activity = open(sqsp, "overviewEventsFragment");
        assertEquals("ALARM - 041A14", text(activity, R.id.eventDetailSqspDescription));
        assertEquals(activity.getString(R.string.sqsp_alarm_1_text), text(activity, R.id.eventDetailHeaderTitle));
        assertEquals("125", text(activity, R.id.eventDetailSqspControlUnitHours));
        // The swap button turns the 125 hours into the form DateTimeLogic.convertHoursToTime
        // gives.
        activity.findViewById(R.id.eventDetailSqspSwapOpHoursFormat).performClick();
        assertEquals(DateTimeLogic.convertHoursToTime(125, activity), text(activity, R.id.eventDetailSqspControlUnitHours));
    }

    @Test
    public void unknownTextTranslatedFromOverviewReachesEventsOfItsUnitType() throws Exception {
        GuiSteps.eventsStart();
        ControlUnit north = GuiSteps.unit(ControlUnitTypeEnum.BBC, "North", "600100200");
        // Two untranslated BBC events at 2_000_000 and 1_000_000 share the text XYZ, and an SQS
        // event has the same text. This sets up the check that translation spreads only within a
        // unit type.
        GuiSteps.event(north, EventTypeEnum.UNKNOWN, "XYZ", null, EventStateEnum.TO_READ, 2_000_000L);
        GuiSteps.event(north, EventTypeEnum.UNKNOWN, "XYZ", null, EventStateEnum.TO_READ, 1_000_000L);
        GuiSteps.event(GuiSteps.unit(ControlUnitTypeEnum.SQS, "Lake", "600100400"), EventTypeEnum.UNKNOWN, "XYZ", null, EventStateEnum.TO_READ, 500_000L);
        // Row 0 of the overview's event list is the newest BBC event, whose click opens the
        // translation dialog.
        RecyclerView list = GuiSteps.overview(1).findViewById(R.id.eventList);
        row(list, 0).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.descriptionTranslationDialogTranslation)).setText("Pump dry");
        dialog.findViewById(R.id.descriptionTranslationDialogRbAlarm).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The events come back newest first: index 0 and 1 are the BBC events, and index 2 is the
        // SQS one.
        List<Event> events = DBBridge.getAllEvent();
        EventTranslation added = DBBridge.getEventTranslationById(events.get(0).getEventTranslationId());
        assertEquals("Pump dry", added.getTranslation());
        // The second BBC event takes the new translation and the ALARM type. The SQS event stays
        // UNKNOWN because the translation is stored for BBC.
        assertEquals(EventTypeEnum.ALARM, events.get(1).getEventType());
        assertEquals(added.getEventTranslationId(), (int) events.get(1).getEventTranslationId());
        assertEquals(EventTypeEnum.UNKNOWN, events.get(2).getEventType());
        // The other row is refreshed too and shows the new translation text.
        assertEquals("Pump dry", ((TextView) row(list, 1).findViewById(R.id.eventRowEventDescription)).getText().toString());
    }
}
