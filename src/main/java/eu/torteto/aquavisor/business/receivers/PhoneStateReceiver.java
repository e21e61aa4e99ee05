/*
 * Acts on phone state broadcasts only while a preference marks the call as placed by the app.
 * Off-hook schedules a hang-up after the stored ring length and reports true. Idle cancels any
 * pending hang-up, clears the flag and reports false. Ringing and any other state are ignored
 * without a broadcast.
 */
package eu.torteto.aquavisor.business.receivers;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import eu.torteto.aquavisor.business.SharedPreferencesProvider;

/**
 * Follows the calls RingActivity places: tells it by the "ringBroadcast" broadcast whether a ring
 * is in progress, and ends the ring after the ring length set by the user.
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * One main-thread handler shared by all instances, since each broadcast gets a new receiver
     * object. The pending hang-up posted by one must be removable by a later one.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calls not placed by the app are left alone.
        if (!SharedPreferencesProvider.getCallFromAppPreference(context))
            return;

        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        boolean ringState = TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state);
        // The application context is captured for the delayed hang-up, because it lives beyond
        // this onReceive call.
        Context appContext = context.getApplicationContext();
        if (ringState) {
            // postDelayed takes the ring length preference as milliseconds.
            handler.postDelayed(() -> endRing(appContext), SharedPreferencesProvider.getRingLengthPreference(context));
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // The call is over, so a pending end must not hit the next one.
            handler.removeCallbacksAndMessages(null);
            // The flag is cleared only when the call goes idle, so later off-hook and idle states
            // of the same call still pass the check above.
            SharedPreferencesProvider.setCallFromAppPreference(context, false);
        } else
            return;

        Intent ringIntent = new Intent("ringBroadcast");
        ringIntent.putExtra("ringState", ringState);
        context.sendBroadcast(ringIntent);
    }

    @SuppressWarnings("deprecation")
    private static void endRing(Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        // Without the ANSWER_PHONE_CALLS grant or a telecom service, nothing is ended and the call
        // is left as it is.
        if (telecomManager != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED)
            telecomManager.endCall();
    }
}
