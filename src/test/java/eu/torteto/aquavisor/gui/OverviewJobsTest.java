/*
 * Exercises the overview screen's rings tab (page 0) and events tab (page 1) under Robolectric,
 * with units, events and rings seeded through GuiSteps and DBBridge. Each test seeds rows with
 * fixed timestamps and opens the overview on one page. It then taps rows, menu actions and filter
 * sheets and checks adapter counts, row texts, started intents and stored states. Rows are listed
 * newest first, so the row with the larger timestamp is expected at position 0. The filter tests
 * keep the sheet and field references from the first opening and reuse them after the filter is
 * opened again, so that sheet persists between openings.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.choose;
import static eu.torteto.aquavisor.gui.GuiSteps.idle;
import static eu.torteto.aquavisor.gui.GuiSteps.overview;
import static eu.torteto.aquavisor.gui.GuiSteps.row;
import static eu.torteto.aquavisor.gui.GuiSteps.tapAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.YesNoEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.EventTranslation;
import eu.torteto.aquavisor.gui.activity.EventDetailActivity;
import eu.torteto.aquavisor.gui.activity.OverviewTabsActivity;
import eu.torteto.aquavisor.gui.activity.RingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OverviewJobsTest {

    @Test
    public void eventsTabShowsTranslationAndOpensEvent() throws Exception {
        GuiSteps.eventsStart();
        ControlUnit unit = GuiSteps.unit(ControlUnitTypeEnum.BBC, "North", "600100200");
        // The translation maps code FROST on BBC alarms to readable text. Its id links the first
        // event to it, while the second event has no translation and is expected to show its raw
        // code XYZ.
        int translation = (int) DBBridge.addEventTranslation(new EventTranslation("FROST", "Frost alarm", null,
                ControlUnitTypeEnum.BBC, EventTypeEnum.ALARM, false));
        Event known = GuiSteps.event(unit, EventTypeEnum.ALARM, "FROST", translation, EventStateEnum.TO_READ, 2_000_000L);
        GuiSteps.event(unit, EventTypeEnum.UNKNOWN, "XYZ", null, EventStateEnum.READ_AND_PROCESSED, 1_000_000L);
        OverviewTabsActivity activity = overview(1);
        RecyclerView list = activity.findViewById(R.id.eventList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Frost alarm", ((TextView) row(list, 0).findViewById(R.id.eventRowEventDescription)).getText().toString());
        assertEquals("XYZ", ((TextView) row(list, 1).findViewById(R.id.eventRowEventDescription)).getText().toString());
        row(list, 0).performClick();
        idle();
        assertEquals(EventStateEnum.READ_AND_PROCESSED, DBBridge.getAllEvent().get(0).getRead());
        // Clicking the translated row starts EventDetailActivity for result, with the clicked
        // event parcelled under "event".
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(known.getEventId(), ((Event) detail.getParcelableExtra("event")).getEventId());
        row(list, 1).performClick();
        idle();
        // A click on the untranslated row opens a dialog tagged newEventTranslationDialog. It is
        // looked up in the child fragment manager of the events page fragment, tagged "f1".
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("f1").getChildFragmentManager()
                .findFragmentByTag("newEventTranslationDialog"));
    }

    @Test
    public void ringsTabListsRingsAndRingsAgain() throws Exception {
        GuiSteps.eventsStart();
        ControlUnit unit = GuiSteps.unit(ControlUnitTypeEnum.SQSP, "Hill", "600100300");
        int answer = GuiSteps.event(unit, EventTypeEnum.STATUS, "STATUS", null, EventStateEnum.READ_AND_PROCESSED, 3_000_000L).getMessageId();
        GuiSteps.ring(unit, answer, 2_000_000L);
        GuiSteps.ring(unit, null, 1_000_000L);
        OverviewTabsActivity activity = overview(0);
        RecyclerView list = activity.findViewById(R.id.ringList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Hill", ((TextView) row(list, 1).findViewById(R.id.ringRowControlUnitName)).getText().toString());
        // The newer ring has an answer message, so its status text starts with the content string.
        // The older ring, with no answer, sits in row 1.
        assertTrue(((TextView) row(list, 0).findViewById(R.id.ringRowCallStatus)).getText().toString().startsWith(activity.getString(R.string.content)));
        row(list, 1).performLongClick();
        choose(1);
        // Option 1 on the older ring puts it among the chosen rows; the make-call action then
        // starts RingActivity for result with that unit and the extras checked below.
        tapAction(activity, R.id.overviewRingsHeaderActionMakeCall);
        Intent ring = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals(unit.getControlUnitId(), ((ControlUnit) ring.getParcelableArrayListExtra("controlUnits").get(0)).getControlUnitId());
        assertEquals(List.of(16), ring.getIntegerArrayListExtra("commandIds"));
        assertTrue(ring.getBooleanExtra("isRingsFragment", false));
    }

    @Test
    public void eventsFilterMarkReadAndDeleteChosenRows() throws Exception {
        shadowOf(GuiSteps.eventsStart()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        ControlUnit unit = GuiSteps.unit(ControlUnitTypeEnum.BBC, "North", "600100200");
        // The events are spaced far apart in time so that a date-to bound can sit between them. A
        // is the newest, and its message becomes the answer of the ring seeded next.
        int answer = GuiSteps.event(unit, EventTypeEnum.ALARM, "A", null, EventStateEnum.TO_READ, 3_000_000_000L).getMessageId();
        GuiSteps.ring(unit, answer, 4_000_000L);
        GuiSteps.event(unit, EventTypeEnum.STATUS, "B", null, EventStateEnum.TO_PROCESS, 2_000_000_000L);
        GuiSteps.event(unit, EventTypeEnum.STATUS, "C", null, EventStateEnum.READ_AND_PROCESSED, 1_000_000_000L);
        OverviewTabsActivity activity = overview(1);
        RecyclerView list = activity.findViewById(R.id.eventList);
        shadowOf(activity).clickMenuItem(R.id.overviewEventsHeaderActionFilter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText read = sheet.findViewById(R.id.filterEventsRead);
        read.setTag(EventStateEnum.TO_PROCESS);
        read.setText(R.string.to_process);
        ((EditText) sheet.findViewById(R.id.filterEventsDateTo)).setText(DateTimeLogic.getSimpleDateFromMillis(2_000_000_000L));
        sheet.findViewById(R.id.filterEventsConfirmFilter).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // Removing the filter from its info bar brings all three events back.
        activity.findViewById(R.id.filterEventsFilterDelete).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        shadowOf(activity).clickMenuItem(R.id.overviewEventsHeaderActionRead);
        row(list, 0).performClick();
        row(list, 1).performClick();
        // In read mode, rows 0 and 1 (A and B) are picked and then confirmed together.
        tapAction(activity, R.id.overviewEventsHeaderActionReadConfirm);
        row(list, 2).performLongClick();
        choose(1);
        // The states are compared in getAllEvent order. Deleting row 0 below removes the first
        // entry, so that entry belongs to A.
        assertEquals(List.of(EventStateEnum.READ_AND_PROCESSED, EventStateEnum.TO_PROCESS, EventStateEnum.TO_PROCESS), states());
        shadowOf(activity).clickMenuItem(R.id.overviewEventsHeaderActionDelete);
        row(list, 0).performClick();
        tapAction(activity, R.id.overviewEventsHeaderActionDeleteConfirm);
        assertEquals(List.of(EventStateEnum.TO_PROCESS, EventStateEnum.TO_PROCESS), states());
        assertEquals(2, list.getAdapter().getItemCount());
        // The delete also left A's ring unanswered; a removed row goes; an SMS reloads the filtered list.
        ViewPager2 pager = activity.findViewById(R.id.overviewViewPager);
        pager.setCurrentItem(0, false);
        assertFalse(((TextView) row(activity.findViewById(R.id.ringList), 0).findViewById(R.id.ringRowCallStatus)).getText().toString()
                .startsWith(activity.getString(R.string.content)));
        pager.setCurrentItem(1, false);
        row(list, 0).performLongClick();
        choose(0);
        assertEquals(1, GuiSteps.laidOut(list).getChildCount());
        // The filter is opened again with the state switched to TO_READ. B and C are both
        // TO_PROCESS, so the single row expected after the SMS can only come from the incoming
        // message.
        shadowOf(activity).clickMenuItem(R.id.overviewEventsHeaderActionFilter);
        read.setTag(EventStateEnum.TO_READ);
        read.setText(R.string.no);
        sheet.findViewById(R.id.filterEventsConfirmFilter).performClick();
        GuiSteps.sms("600100200", "<North>: GSM is ready.");
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.eventList)).getAdapter().getItemCount());
    }

    @Test
    public void ringsFilterRemoveAndRingWithNothingChosen() throws Exception {
        GuiSteps.eventsStart();
        ControlUnit unit = GuiSteps.unit(ControlUnitTypeEnum.SQSP, "Hill", "600100300");
        int answer = GuiSteps.event(unit, EventTypeEnum.STATUS, "STATUS", null, EventStateEnum.READ_AND_PROCESSED, 3_000_000L).getMessageId();
        GuiSteps.ring(unit, answer, 2_000_000L);
        int unanswered = GuiSteps.ring(unit, null, 1_000_000L);
        OverviewTabsActivity activity = overview(0);
        RecyclerView list = activity.findViewById(R.id.ringList);
        shadowOf(activity).clickMenuItem(R.id.overviewRingsHeaderActionFilter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText response = sheet.findViewById(R.id.filterRingsResponse);
        response.setTag(YesNoEnum.NO);
        response.setText(R.string.no);
        sheet.findViewById(R.id.filterRingsConfirmFilter).performClick();
        // A NO response filter keeps only the unanswered ring and shows the filter info bar.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filterRingsInfoLayout).getVisibility());
        row(list, 0).performLongClick();
        choose(1);
        // Option 1 chooses the row and the following click un-chooses it. With nothing chosen,
        // make call starts no activity, as the null check shows.
        row(list, 0).performClick();
        tapAction(activity, R.id.overviewRingsHeaderActionMakeCall);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        row(list, 0).performLongClick();
        choose(0);
        // Option 0 deletes the ring's stored message. That row was the only one the filter left,
        // so the empty-list view appears.
        assertNull(DBBridge.getMessageById(unanswered));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ringsNoRings).getVisibility());
    }

    @Test
    public void eventsFilterWithAHandTypedUnitNameFiltersByTheOtherFields() throws Exception {
        GuiSteps.eventsStart();
        ControlUnit unit = GuiSteps.unit(ControlUnitTypeEnum.BBC, "North", "600100200");
        GuiSteps.event(unit, EventTypeEnum.ALARM, "A", null, EventStateEnum.TO_READ, 2_000_000L);
        GuiSteps.event(unit, EventTypeEnum.STATUS, "B", null, EventStateEnum.TO_PROCESS, 1_000_000L);
        OverviewTabsActivity activity = overview(1);
        shadowOf(activity).clickMenuItem(R.id.overviewEventsHeaderActionFilter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.filterEventsControlUnit)).setText("North");
        EditText read = sheet.findViewById(R.id.filterEventsRead);
        read.setTag(EventStateEnum.TO_PROCESS);
        read.setText(R.string.to_process);
        sheet.findViewById(R.id.filterEventsConfirmFilter).performClick();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.eventList)).getAdapter().getItemCount());
    }

    @Test
    public void recycledRingRowOfAnUnansweredRingOpensItsOwnInfoAndNoOtherConversation() throws Exception {
        GuiSteps.eventsStart();
        ControlUnit unit = GuiSteps.unit(ControlUnitTypeEnum.SQSP, "Hill", "600100300");
        int answer = GuiSteps.event(unit, EventTypeEnum.STATUS, "STATUS", null, EventStateEnum.READ_AND_PROCESSED, 3_000_000L).getMessageId();
        GuiSteps.ring(unit, answer, 2_000_000L);
        GuiSteps.ring(unit, null, 1_000_000L);
        OverviewTabsActivity activity = overview(0);
        RecyclerView list = activity.findViewById(R.id.ringList);
        // Called so that the row at position 0 is bound and its view holder can be fetched next.
        row(list, 0);
        RecyclerView.ViewHolder answeredRow = list.findViewHolderForAdapterPosition(0);
        // The answered ring's row is bound again to the unanswered ring, as when it is recycled.
        list.getAdapter().bindViewHolder(answeredRow, 1);
        answeredRow.itemView.findViewById(R.id.ringRowSmsImage).performClick();
        idle();
        // The SMS icon of the rebound row belongs to the unanswered ring, so it must not open the
        // answered ring's conversation.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        answeredRow.itemView.performClick();
        idle();
        // A plain click on the row opens the message info dialog in the rings page fragment,
        // tagged "f0", through its child fragment manager.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager()
                .findFragmentByTag("messageInfoDialog"));
    }

    /**
     * Collects the read state of every stored event in getAllEvent order, so a test can compare
     * them with an expected list.
     */
    private static List<EventStateEnum> states() {
        List<EventStateEnum> states = new ArrayList<>();
        for (Event event : DBBridge.getAllEvent())
            states.add(event.getRead());
        return states;
    }

    @Test
    public void aChangedEventsFilterSearchesAllEventsAgain() throws Exception {
        GuiSteps.eventsStart();
        ControlUnit unit = GuiSteps.unit(ControlUnitTypeEnum.BBC, "North", "600100200");
        GuiSteps.event(unit, EventTypeEnum.ALARM, "A", null, EventStateEnum.TO_READ, 2_000_000L);
        GuiSteps.event(unit, EventTypeEnum.STATUS, "B", null, EventStateEnum.TO_PROCESS, 1_000_000L);
        OverviewTabsActivity activity = overview(1);
        shadowOf(activity).clickMenuItem(R.id.overviewEventsHeaderActionFilter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText read = sheet.findViewById(R.id.filterEventsRead);
        read.setTag(EventStateEnum.TO_PROCESS);
        read.setText(R.string.to_process);
        sheet.findViewById(R.id.filterEventsConfirmFilter).performClick();
        // The filter is changed from TO_PROCESS to TO_READ. A can only be found if the new filter
        // searches all events again, not just the one row left by the first filter.
        shadowOf(activity).clickMenuItem(R.id.overviewEventsHeaderActionFilter);
        read.setTag(EventStateEnum.TO_READ);
        read.setText(R.string.no);
        sheet.findViewById(R.id.filterEventsConfirmFilter).performClick();
        RecyclerView list = activity.findViewById(R.id.eventList);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("A", ((TextView) row(list, 0).findViewById(R.id.eventRowEventDescription)).getText().toString());
    }
}
