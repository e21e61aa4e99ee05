/*
 * Checks how phone-state broadcasts reach a RingActivity that has just handed a call to the
 * dialer. ring starts the activity for one unit, confirms the dial intent and leaves it stopped.
 * phoneState then broadcasts call states and drains the main looper, and restart brings the
 * activity back. Off-hook alone finishes the screen without logging a ring, while off-hook then
 * idle logs exactly one ring that a later off-hook does not repeat.
 */
package eu.torteto.aquavisor.business.receivers;

import static android.os.Looper.getMainLooper;
import static eu.torteto.aquavisor.gui.GuiSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.telephony.TelephonyManager;

import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.GuiSteps;
import eu.torteto.aquavisor.gui.activity.RingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {

    /** Rings the unit as the message list does, and leaves the screen for the call. */
    private static ActivityController<RingActivity> ring(ControlUnit unit) {
        // Call and phone-state permissions and the manual-rings preference are set before setup,
        // since the dial intent is expected during setup.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS);
        SharedPreferencesProvider.setManualRingsPreferences(app(), false);
        // Only controlUnits and commandId 1 are passed, without the job extras that
        // JobReceiverTest sees.
        ActivityController<RingActivity> ring = Robolectric.buildActivity(RingActivity.class, new Intent(app(), RingActivity.class)
                .putParcelableArrayListExtra("controlUnits", new ArrayList<>(List.of(unit))).putExtra("commandId", 1)).setup();
        assertEquals("tel:600100200", shadowOf(ring.get()).getNextStartedActivity().getDataString());
        // The activity is stopped, not destroyed, so a later restart brings the same instance
        // back.
        return ring.pause().stop();
    }

    private static void phoneState(String state) {
        // The state travels in EXTRA_STATE of an ACTION_PHONE_STATE_CHANGED broadcast, and idling
        // delivers it to receivers before the next step.
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void callInProgressReachesRingActivityAsRingState() throws Exception {
        ControlUnit unit = GuiSteps.seededUnit("600100200", "GARDEN-1");
        ActivityController<RingActivity> ring = ring(unit);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        ring.restart();

        assertTrue(ring.get().isFinishing());
        // Off-hook without a following idle does not count as a finished ring, so nothing is
        // logged for the unit.
        assertTrue(DBBridge.getRingByControlUnitId(unit.getControlUnitId()).isEmpty());
    }

    @Test
    public void endedRingIsLoggedAndLaterCallsOfTheUserAreIgnored() throws Exception {
        ControlUnit unit = GuiSteps.seededUnit("600100200", "GARDEN-1");
        ActivityController<RingActivity> ring = ring(unit);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        // This second off-hook comes after idle and must not add a second ring entry.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        ring.restart();

        assertTrue(ring.get().isFinishing());
        assertEquals(1, DBBridge.getRingByControlUnitId(unit.getControlUnitId()).size());
    }
}
