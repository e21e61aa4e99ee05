/*
 * Tests the event-translations tab screen, whose pages hold BBC, SQS and SQSP translations in that
 * order. open builds the screen on a chosen page. add fills and confirms the add sheet.
 * translationAt reads the translation text from a list row. The tests add, edit and delete a BBC
 * translation while checking that matching events take it, and pick a similar translation from
 * suggestions. They list SQS and SQSP entries and check that status texts share one translation.
 * They also check that a "messageReceived" broadcast leads to a new translation, and that the add
 * sheet keeps its input across a stop and restart.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.idle;
import static eu.torteto.aquavisor.gui.GuiSteps.row;
import static eu.torteto.aquavisor.gui.GuiSteps.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.gui.activity.EventTranslationsTabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventTranslationsJobsTest {

    private static EventTranslationsTabsActivity open(int page) {
        EventTranslationsTabsActivity activity = Robolectric.buildActivity(EventTranslationsTabsActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.eventTranslationsViewPager)).setCurrentItem(page, false);
        idle();
        return activity;
    }

    private static void add(EventTranslationsTabsActivity activity, EventTypeEnum type, String original, String translation) {
        // On the SQSP page the add button is not shown, so the sheet is opened through
        // showAddDialog directly.
        if (activity.findViewById(R.id.eventTranslationsAddTranslation).isShown())
            activity.findViewById(R.id.eventTranslationsAddTranslation).performClick();
        else
            activity.showAddDialog(null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText typeField = sheet.findViewById(R.id.addEventTranslationEventType);
        // The type field's tag holds the enum and its text shows the enum's label, the way the
        // field is filled when a type is chosen.
        typeField.setTag(type);
        typeField.setText(type.getResId());
        ((EditText) sheet.findViewById(R.id.addEventTranslationOriginalText)).setText(original);
        if (translation != null)
            ((EditText) sheet.findViewById(R.id.addEventTranslationTranslationText)).setText(translation);
        sheet.findViewById(R.id.addEventTranslationConfirmAdd).performClick();
        idle();
    }

    private static String translationAt(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.eventTranslationRowTranslation)).getText().toString();
    }

    @Test
    public void bbcTranslationAddedEditedDeletedAndTakenByItsEvents() throws Exception {
        GuiSteps.eventsStart();
        ControlUnit unit = GuiSteps.unit(ControlUnitTypeEnum.BBC, "North", "600100200");
        GuiSteps.event(unit, EventTypeEnum.UNKNOWN, "FROST", null, EventStateEnum.TO_READ, 2_000_000L);
        // Two untranslated FROST events exist before the translation is added. The loop below
        // checks that both become ALARM and link to the new translation.
        GuiSteps.event(unit, EventTypeEnum.UNKNOWN, "FROST", null, EventStateEnum.TO_READ, 1_000_000L);
        EventTranslationsTabsActivity activity = open(0);
        add(activity, EventTypeEnum.ALARM, "FROST", "Frost alarm");
        RecyclerView alarms = activity.findViewById(R.id.eventTranslationsBbcAlarmList);
        assertEquals("Frost alarm", translationAt(alarms, 0));
        // A second entry containing "frost" ensures there is more than one candidate when the
        // lowercase "frost" is typed for suggestions.
        add(activity, EventTypeEnum.COMMAND_RESPONSE, "NO FROST", "Frost over");
        activity.findViewById(R.id.eventTranslationsAddTranslation).performClick();
        Dialog similar = ShadowDialog.getLatestDialog();
        ((EditText) similar.findViewById(R.id.addEventTranslationOriginalText)).setText("frost");
        similar.findViewById(R.id.addEventTranslationSimilarTranslationsLayout).performClick();
        // The first suggestion is "Frost alarm", so the match ignores case and ranks that entry
        // first.
        GuiSteps.popup(0);
        assertEquals("Frost alarm", ((EditText) similar.findViewById(R.id.addEventTranslationTranslationText)).getText().toString());
        // Cancelling closes the sheet without adding a translation.
        similar.findViewById(R.id.addEventTranslationCancelAdd).performClick();
        int id = DBBridge.getEventTranslationByTextAndUnitType("FROST", ControlUnitTypeEnum.BBC).getEventTranslationId();
        for (Event event : DBBridge.getAllEvent()) {
            assertEquals(EventTypeEnum.ALARM, event.getEventType());
            assertEquals(id, (int) event.getEventTranslationId());
        }
        row(alarms, 0).performClick();
        // Item 1 of the row's menu is edit. Item 0, used below, is delete.
        choose(1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.editEventTranslationTranslationText)).setText("Frost!");
        sheet.findViewById(R.id.editEventTranslationConfirmEdit).performClick();
        assertEquals("Frost!", DBBridge.getEventTranslationById(id).getTranslation());
        assertEquals("Frost!", translationAt(alarms, 0));
        row(alarms, 0).performClick();
        choose(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(DBBridge.getEventTranslationById(id));
        // After the delete is confirmed, the translation is gone from both the database and the
        // alarm list.
        assertEquals(0, alarms.getAdapter().getItemCount());
    }

    @Test
    public void sqsAndSqspTabsListAndAddTranslations() throws Exception {
        GuiSteps.eventsStart();
        EventTranslationsTabsActivity activity = open(1);
        add(activity, EventTypeEnum.COMMAND_RESPONSE, "PIN OK", "Pin accepted");
        RecyclerView sqs = activity.findViewById(R.id.eventTranslationsSqsCommandResponseList);
        assertEquals(1, sqs.getAdapter().getItemCount());
        assertEquals("Pin accepted", translationAt(sqs, 0));
        ((ViewPager2) activity.findViewById(R.id.eventTranslationsViewPager)).setCurrentItem(2, false);
        idle();
        assertFalse(activity.findViewById(R.id.eventTranslationsAddTranslation).isShown());
        RecyclerView sqsp = activity.findViewById(R.id.eventTranslationsSqspAlarmList);
        // With no SQSP translation added yet, the alarm list already holds 25 entries, the first
        // being sqsp_alarm_1_text. A translation added there appears at position 25, the end.
        assertEquals(25, sqsp.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.sqsp_alarm_1_text), translationAt(sqsp, 0));
        add(activity, EventTypeEnum.ALARM, "0A0B0C", "Valve stuck");
        assertEquals(26, sqsp.getAdapter().getItemCount());
        assertEquals("Valve stuck", translationAt(sqsp, 25));
    }

    @Test
    public void statusTextsShareOneTranslationAndNewTranslationsReachTheTab() throws Exception {
        GuiSteps.eventsStart();
        ControlUnit unit = GuiSteps.unit(ControlUnitTypeEnum.BBC, "North", "600100200");
        GuiSteps.event(unit, EventTypeEnum.UNKNOWN, "ST2", null, EventStateEnum.TO_READ, 1_000_000L);
        EventTranslationsTabsActivity activity = open(0);
        add(activity, EventTypeEnum.STATUS, "ST1", "Status report");
        add(activity, EventTypeEnum.STATUS, "ST2", null);
        // Adding ST1 again must not add a row, so the status list keeps two entries: ST1 and ST2.
        add(activity, EventTypeEnum.STATUS, "ST1", null);
        RecyclerView status = activity.findViewById(R.id.eventTranslationsBbcStatusList);
        assertEquals(2, status.getAdapter().getItemCount());
        // The ST2 event, added without a translation of its own, becomes STATUS and shows the
        // "Status report" text given for ST1.
        Event event = DBBridge.getAllEvent().get(0);
        assertEquals(EventTypeEnum.STATUS, event.getEventType());
        assertEquals("Status report", DBBridge.getEventTranslationById(event.getEventTranslationId()).getTranslation());
        // The broadcast names a BBC unit, a new text and the COMMAND_RESPONSE type. Confirming the
        // dialog it opens puts "Done" into the BBC command response list.
        activity.sendBroadcast(new Intent("messageReceived").putExtra("controlUnit", unit)
                .putExtra("newTranslation", "DONE").putExtra("eventType", EventTypeEnum.COMMAND_RESPONSE));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.descriptionTranslationDialogTranslation)).setText("Done");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Done", translationAt(activity.findViewById(R.id.eventTranslationsBbcCommandResponseList), 0));
    }

    @Test
    public void addSheetKeepsItsInputWhenTheUserLeavesAndComesBack() throws Exception {
        GuiSteps.eventsStart();
        ActivityController<EventTranslationsTabsActivity> screen = Robolectric.buildActivity(EventTranslationsTabsActivity.class).setup();
        screen.get().findViewById(R.id.eventTranslationsAddTranslation).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.addEventTranslationOriginalText)).setText("FROST");
        // Walks the screen through leaving and coming back, with saved state. The same sheet must
        // still be showing afterwards, with its typed text intact.
        screen.pause().stop().saveInstanceState(new Bundle()).restart().start().resume();
        idle();
        assertTrue(sheet.isShowing());
        assertEquals("FROST", ((EditText) sheet.findViewById(R.id.addEventTranslationOriginalText)).getText().toString());
    }
}
