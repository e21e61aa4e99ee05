package eu.torteto.aquavisor.gui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the planner, ring, map and GPS screen tests. */
final class PlannerKit {
    static Application app;

    private PlannerKit() {
    }

    /** A fresh database, start-up and manual dialogs off, SMS, call and calendar permissions, a ready SIM. */
    static void prepare() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        AquaVisorApp.recreateDbInstance();
        // The database seeds its base data on another thread.
        for (int i = 0; i < 500 && DBBridge.getAllEventTranslation().isEmpty(); i++)
            Thread.sleep(10);
        SharedPreferencesProvider.setBackgroundRunPreferences(app, false);
        SharedPreferencesProvider.setFirstLanguageSetPreference(app, true);
        SharedPreferencesProvider.setManualJobsPreferences(app, false);
        SharedPreferencesProvider.setManualRingsPreferences(app, false);
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
    }

    static ControlUnit unit(String mobile, String plantId, ControlUnitTypeEnum type, double lat, double lon) {
        DBBridge.addControlUnit(new ControlUnit(mobile, plantId, "", "1234", type, lat, lon, lat == 0 ? "" : lat + "°", lon == 0 ? "" : lon + "°", "", true, 4, 4, "",
                new byte[0], new byte[0], "Eva", "777000" + mobile.substring(6), PlacementEnum.OUTDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL, 1));
        return DBBridge.getControlUnitByMobile(mobile);
    }

    /** Location features, providers and permissions on, and a Wi-Fi network. */
    static LocationManager locationOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        for (String feature : new String[]{PackageManager.FEATURE_LOCATION, PackageManager.FEATURE_LOCATION_GPS, PackageManager.FEATURE_LOCATION_NETWORK})
            shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        LocationManager location = app.getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return location;
    }

    /** Answers each position request in turn (GPS with 5 m accuracy, others 20 m); returns the providers asked. */
    static List<String> locate(double lat, double lon) {
        LocationManager location = app.getSystemService(LocationManager.class);
        List<String> asked = new ArrayList<>();
        for (int i = 0; i < 10; i++)
            for (String provider : location.getAllProviders())
                if (!shadowOf(location).getLocationRequests(provider).isEmpty()) {
                    Location fix = new Location(provider);
                    fix.setLatitude(lat);
                    fix.setLongitude(lon);
                    fix.setAccuracy(provider.equals(LocationManager.GPS_PROVIDER) ? 5 : 20);
                    fix.setTime(System.currentTimeMillis());
                    fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    shadowOf(location).simulateLocation(fix);
                    asked.add(provider);
                    idle();
                }
        return asked;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ShadowActivity.IntentForResult next(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Hands the result the child screen set back to the screen that started it. */
    static void back(Activity parent, ShadowActivity.IntentForResult request, Activity child) {
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static void back(Activity parent, ShadowActivity.IntentForResult request, Intent data) {
        shadowOf(parent).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
    }

    static AlertDialog dialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    static <T extends View> T inDialog(int id) {
        idle();
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The item at position in the list of the popup menu shown last. */
    static void popup(int position) {
        idle();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, position, 0);
        idle();
    }

    /** The recycler view row at position, laid out first. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void touch(View field) {
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    static String dialogText() {
        AlertDialog dialog = dialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void yes() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void pick(int option) {
        dialog().getListView().performItemClick(null, option, 0);
        idle();
    }

    /** An SMS from the given number as the phone hands it over (3GPP SMS-DELIVER, GSM 7-bit text, to holders of RECEIVE_SMS). */
    static void sms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[]{0, 4, (byte) from.length(), (byte) 0x81});
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2)
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        pdu.writeBytes(new byte[]{0, 0, 0x52, 0x21, 0x41, 0x01, 0, 0, 0, (byte) text.length()});
        int bits = 0, septets = 0;
        for (char c : text.toCharArray())
            for (septets |= c << bits, bits += 7; bits >= 8; bits -= 8, septets >>= 8)
                pdu.write(septets);
        if (bits > 0)
            pdu.write(septets);
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[]{pdu.toByteArray()})
                .putExtra("format", "3gpp"), Manifest.permission.RECEIVE_SMS);
        idle();
    }
}
