/*
 * Tests the ring flow. A compose screen or a unit's detail screen starts RingActivity, which
 * places ACTION_CALL intents one unit at a time and logs a RING message for each unit called; a
 * status SMS that arrives later is then paired with that ring. A call is simulated by stepping the
 * RingActivity controller through pause, stop, restart and resume, as when the phone app hands
 * control back. setUp seeds two BBC units, and the private ring helper runs one complete ring from
 * the detail screen so later steps can test SMS matching against it.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.receivers.PhoneStateReceiver;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.EventTranslation;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.activity.ControlUnitDetailActivity;
import eu.torteto.aquavisor.gui.activity.NewSmsActivity;
import eu.torteto.aquavisor.gui.activity.RingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingJobsTest {
    /**
     * Status report text starting with the unit tag and holding the word the added STATUS
     * translation keys on. The tag is replaced with PARK to send the same report as the other
     * unit.
     */
    private static final String STATUS = "<GARDEN>: Input Total H: 000101 Compr H: 000102 V1 H: 000103 V2 H: 000104 V3 H: 000105 V4 H: 000106";
    private ControlUnit garden, park;

    @Before
    public void setUp() throws InterruptedException {
        GuiSteps.prepare();
        garden = GuiSteps.unit("600100200", "GARDEN", ControlUnitTypeEnum.BBC, 0, 0);
        park = GuiSteps.unit("600100300", "PARK", ControlUnitTypeEnum.BBC, 0, 0);
    }

    @Test
    public void ringCallsTheChosenUnitsInTurnAndLogsEachRing() {
        NewSmsActivity compose = GuiSteps.start(NewSmsActivity.class, new Intent(app(), NewSmsActivity.class)
                .putParcelableArrayListExtra("contactsArray", new ArrayList<>(List.of(garden, park))));
        compose.findViewById(R.id.newSmsNewSmsText).performClick();
        // Answers the command picker's for-result request with command id 1 and an empty command
        // text, which selects the ring command.
        GuiSteps.reply(compose, GuiSteps.nextForResult(compose).intent, new Intent().putExtra("command", "").putExtra("commandId", 1).putExtra("commandName", "Ring"));
        compose.findViewById(R.id.newSmsSendOrPlanMessage).performClick();
        Intent ring = shadowOf(compose).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), ring.getComponent().getClassName());

        ActivityController<RingActivity> calls = Robolectric.buildActivity(RingActivity.class, ring).setup();
        List<String> called = new ArrayList<>();
        // Each pass takes the next call intent and then cycles the activity as if that call ended,
        // which moves on to the next unit. After two units the activity is finishing.
        for (int i = 0; i < 2; i++) {
            Intent call = shadowOf(calls.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            called.add(call.getDataString());
            calls.pause().stop().restart().resume();
        }
        assertTrue(calls.get().isFinishing());
        // containsAll is used because the test does not fix the order in which the two units are
        // called.
        assertTrue(called.containsAll(List.of("tel:600100200", "tel:600100300")));
        for (ControlUnit unit : List.of(garden, park)) {
            Message logged = DBBridge.getControlUnitLastRing(unit.getControlUnitId());
            assertEquals(MessageTypeEnum.RING, logged.getType());
            // Each logged ring keeps the command id 1 chosen on the compose screen.
            assertEquals(1, (int) logged.getCommandId());
        }
    }

    @Test
    public void contactPersonIsCalledWithoutARingAndWithoutFollowingTheCall() {
        ControlUnitDetailActivity detail = GuiSteps.start(ControlUnitDetailActivity.class,
                new Intent(app(), ControlUnitDetailActivity.class).putExtra("controlUnitId", garden.getControlUnitId()));
        detail.makeCallContactPerson(null);
        ActivityController<RingActivity> calls = Robolectric.buildActivity(RingActivity.class, GuiSteps.nextForResult(detail).intent).setup();
        // The contact-person call dials the unit's contact number rather than its mobile.
        assertEquals("tel:777000200", shadowOf(calls.get()).getNextStartedActivity().getDataString());
        ComponentName follower = new ComponentName(app(), PhoneStateReceiver.class);
        // PhoneStateReceiver is disabled while this call runs, so the phone state is not followed.
        // Destroying RingActivity enables it again, and no ring is logged for the unit.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app().getPackageManager().getComponentEnabledSetting(follower));
        calls.pause().stop().restart().resume();
        assertTrue(calls.get().isFinishing());
        calls.pause().stop().destroy();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app().getPackageManager().getComponentEnabledSetting(follower));
        assertNull(DBBridge.getControlUnitLastRing(garden.getControlUnitId()));
    }

    @Test
    public void statusSmsAfterTheRingIsMatchedAsItsAnswer() {
        DBBridge.addEventTranslation(new EventTranslation("Input", "Status", null, ControlUnitTypeEnum.BBC, EventTypeEnum.STATUS, true));
        ring(garden);
        Message ring = DBBridge.getControlUnitLastRing(garden.getControlUnitId());
        // A fresh ring has no target message until an answer arrives.
        assertNull(ring.getRingTargetMessageId());

        GuiSteps.sms("600100200", STATUS);
        Message answer = DBBridge.getMessagesByControlUnit(garden.getControlUnitId()).get(0);
        assertEquals(MessageTypeEnum.INBOX, answer.getType());
        assertEquals(answer.getMessageId(), (int) DBBridge.getMessageById(ring.getMessageId()).getRingTargetMessageId());
        // The ring and its answer point at each other through ringTargetMessageId, and the answer
        // is also stored as a STATUS event through the translation added above.
        assertEquals(ring.getMessageId(), (int) DBBridge.getMessageById(answer.getMessageId()).getRingTargetMessageId());
        assertEquals(EventTypeEnum.STATUS, DBBridge.getEventByMessageId(answer.getMessageId()).getEventType());
    }

    @Test
    public void ringIsNotLoggedWhileTheCallGoesOnNorMatchedByAnotherUnitNorStartedWithoutSim() {
        DBBridge.addEventTranslation(new EventTranslation("Input", "Status", null, ControlUnitTypeEnum.BBC, EventTypeEnum.STATUS, true));
        ControlUnitDetailActivity detail = GuiSteps.start(ControlUnitDetailActivity.class,
                new Intent(app(), ControlUnitDetailActivity.class).putExtra("controlUnitId", garden.getControlUnitId()));
        detail.makeCall(null);
        ActivityController<RingActivity> calls = Robolectric.buildActivity(RingActivity.class, GuiSteps.nextForResult(detail).intent).setup();
        assertEquals(Intent.ACTION_CALL, shadowOf(calls.get()).getNextStartedActivity().getAction());
        // An OFFHOOK phone-state broadcast arrives during the call. Returning from the call then
        // finishes RingActivity without logging a ring.
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        GuiSteps.idle();
        calls.pause().stop().restart().resume();
        assertTrue(calls.get().isFinishing());
        assertNull(DBBridge.getControlUnitLastRing(garden.getControlUnitId()));

        ring(garden);
        GuiSteps.sms("600100300", STATUS.replace("GARDEN", "PARK"));
        // The report comes from the other unit's number, so GARDEN's ring stays without a target.
        assertNull(DBBridge.getControlUnitLastRing(garden.getControlUnitId()).getRingTargetMessageId());

        shadowOf(app().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // Drains the for-result intents left over from earlier calls, so the final null check sees
        // only the attempt made with the SIM absent.
        while (shadowOf(detail).getNextStartedActivityForResult() != null)
            GuiSteps.idle();
        detail.makeCall(null);
        // With the SIM reported absent, makeCall shows the SIM-not-ready text and starts nothing.
        assertEquals(app().getString(R.string.sim_not_ready), GuiSteps.dialogText());
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
    }

    /** Rings the unit from its detail and comes back when the call has ended. */
    private static void ring(ControlUnit unit) {
        ControlUnitDetailActivity detail = GuiSteps.start(ControlUnitDetailActivity.class,
                new Intent(app(), ControlUnitDetailActivity.class).putExtra("controlUnitId", unit.getControlUnitId()));
        detail.makeCall(null);
        ActivityController<RingActivity> calls = Robolectric.buildActivity(RingActivity.class, GuiSteps.nextForResult(detail).intent).setup();
        assertEquals("tel:" + unit.getMobile(), shadowOf(calls.get()).getNextStartedActivity().getDataString());
        // Returning from the call, then stopping and destroying RingActivity, completes the ring,
        // so the caller can check the logged ring and the SMS matching afterwards.
        calls.pause().stop().restart().resume().pause().stop().destroy();
    }
}
