package eu.torteto.aquavisor.business.supportingMethods;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Provides permission logic.
 */
public class PermissionsGetterLogic {

    /**
     * The constant permissions text message SMS.
     */
    private static final String[] PERMISSIONS_SMS = {
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_SMS
    };
    /**
     * Same as the SMS set plus READ_PHONE_STATE. No getter returns it, so the SMS request path
     * uses only the three SMS permissions.
     */
    private static final String[] PERMISSIONS_SMS_OREO = {
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * The constant permissions CALENDAR.
     */
    private static final String[] PERMISSIONS_CALENDAR = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };
    /**
     * The constant permissions location.
     */
    private static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * The constant permissions storage.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The constant permissions camera.
     */
    private static final String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };
    /**
     * The constant permissions call.
     */
    private static final String[] PERMISSIONS_CALL = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * The constant permissions call, including answering phone calls.
     */
    @SuppressLint("InlinedApi")
    private static final String[] PERMISSIONS_CALL_P = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ANSWER_PHONE_CALLS
    };

    /**
     * Check calendar permissions.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean checkCalendarPermissions(Context context) {
        // Returns true when at least one calendar permission is missing, so true means a request
        // is needed, not that access is granted.
        return (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Check the device has call permissions, including answering phone calls.
     *
     * @param context the application context
     * @return the boolean
     */
    public static boolean checkCallPermissions(Context context) {
        // True if any of the three is not granted. ANSWER_PHONE_CALLS is checked on every call,
        // matching the set returned by getCallPermissions.
        return ((ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED));
    }

    /**
     * Check camera permissions.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean checkCameraPermissions(Context context) {
        // True means the camera permission is still missing.
        return (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Check location permissions.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean checkLocationPermissions(Context context) {
        // True if either coarse or fine location is missing; both must be granted for false.
        return (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Check SMS permissions.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean checkSmsPermissions(Context context) {
        // True if any SMS permission is missing. READ_PHONE_STATE is not part of this check.
        return (ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, android.Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Check storage permissions.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean checkStoragePermissions(Context context) {
        // True if read or write storage access is missing.
        return (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Gets calendar permissions.
     *
     * @return the calendar permissions
     */
    public static String[] getCalendarPermissions() {
        // Returns the shared static array, not a copy, so callers must not modify it.
        return PERMISSIONS_CALENDAR;
    }

    /**
     * Gets call permissions.
     *
     * @return the call permissions
     */
    public static String[] getCallPermissions() {
        // Returns the set that includes ANSWER_PHONE_CALLS, so a request covers everything
        // checkCallPermissions tests.
        return PERMISSIONS_CALL_P;
    }

    /**
     * Gets camera permissions.
     *
     * @return the camera permissions
     */
    public static String[] getCameraPermissions() {
        // Shared array; callers must not modify it.
        return PERMISSIONS_CAMERA;
    }

    /**
     * Gets location permissions.
     *
     * @return the location permissions
     */
    public static String[] getLocationPermissions() {
        // Shared array; callers must not modify it.
        return PERMISSIONS_LOCATION;
    }

    /**
     * Gets SMS permissions.
     *
     * @return the SMS permissions
     */
    public static String[] getSmsPermissions() {
        // Returns the set without READ_PHONE_STATE, matching checkSmsPermissions.
        return PERMISSIONS_SMS;
    }

    /**
     * Gets storage permissions.
     *
     * @return the storage permissions
     */
    public static String[] getStoragePermissions() {
        // Shared array; callers must not modify it.
        return PERMISSIONS_STORAGE;
    }
}
