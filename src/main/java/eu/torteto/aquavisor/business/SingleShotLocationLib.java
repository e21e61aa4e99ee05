package eu.torteto.aquavisor.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.LocationEnum;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.PermissionsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.gui.activity.AddEditControlUnitActivity;
import eu.torteto.aquavisor.gui.activity.MapsActivity;
import eu.torteto.aquavisor.gui.dialog.InfiniteProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission checks happen before any location call: checkLocationFeatureExistence runs
 * verifyLocationPermissions, and only that path starts getCurrentLocation.
 */
@SuppressLint("MissingPermission")
public class SingleShotLocationLib implements DialogInterface.OnCancelListener {
    private static final int REQUEST_LOCATION = 20;
    private final LocationManager locationManager;
    private final GpsCoordsHolder coordsHolder;
    private final String caller;
    private Context context;
    private FragmentManager fragmentManager;
    private InfiniteProgressDialog progressDialog;
    private int providersCount = 0;
    /**
     * One-based index into providers. The provider being queried is providers.get(currentProvider
     * - 1), and the search ends once it passes providersCount.
     */
    private int currentProvider = 1;
    /**
     * -1 means no location has been kept yet. Any non-null result then replaces it, and later
     * results replace it only with a strictly smaller accuracy value.
     */
    private float locationAccuracy = -1;
    private Location bestLocation = null;
    private List<String> providers = new ArrayList<>();
    private CountDownTimer globalCountDownTimer = null;

    public SingleShotLocationLib(@NonNull Context context, String caller, FragmentManager fm) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.caller = caller;
        this.coordsHolder = new GpsCoordsHolder(context);
        this.fragmentManager = fm;
    }

    /**
     * Check if gps localization is unusable
     *
     * @return true if the gps provider is disabled, false if otherwise
     */
    private boolean isGpsLocUnusable() {
        return !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Check if network provider is disabled
     *
     * @return true if is disabled, false if otherwise
     */
    private boolean isNetLocDisabled() {
        return !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Check if network localization is unusable
     *
     * @return true if the network provider is disabled, airplane mode is on or no network is available
     */
    private boolean isNetLocUnusable() {
        return isNetLocDisabled()
                || !SmallLogic.confirmAirplaneModeOff(context)
                || !SmallLogic.isNetworkAvailable(context);
    }

    /**
     * Checks if network provider is disabled while network connection is actually available
     *
     * @return true if network provider is disabled, false if otherwise
     */
    private boolean isNetProviderDisabled() {
        // These first calls discard their results. The return value comes only from the expression
        // below.
        isNetLocDisabled();
        SmallLogic.isNetworkAvailable(context);
        SmallLogic.confirmAirplaneModeOff(context);
        // True only when the network provider is off while a network exists and airplane mode is
        // off. This keeps "provider disabled" apart from "no network", which isNetLocUnusable
        // reports.
        return isNetLocDisabled() && SmallLogic.isNetworkAvailable(context)
                && SmallLogic.confirmAirplaneModeOff(context);
    }

    /***
     * Utility method to create a yes/no dialog related to localization
     *
     * @param messageId Dialog content message
     */
    private void localizationUnavailableYesNoDialog(int messageId) {
        DialogsGetterLogic.createYesNoDialog(
                fragmentManager, context.getString(R.string.information), context.getString(messageId), 0,
                1);
    }

    /**
     * Callback to send callback data to AddEditControlUnit Activity, call method to display a map if necessary
     *
     */
    private void processLocationSend() {
        // bestLocation must be non-null here. Both callers check this before calling.
        coordsHolder.setDecimalDegrees(bestLocation.getLatitude(), bestLocation.getLongitude());
        progressDialog.dismiss();
        switch (caller) {
            case "addEditControlUnit":
                // The exact class is compared, so a subclass of the expected activity gets no
                // callback.
                if (((Activity) context).getClass() == AddEditControlUnitActivity.class)
                    ((AddEditControlUnitActivity) context).setLocationInformation();
                break;
            case "activityMaps":
                if (((Activity) context).getClass() == MapsActivity.class) {
                    ((MapsActivity) context).showMap();
                }
                break;
        }
    }

    /**
     * Utility method to create a dialog related to gps localization turned off
     */
    private void showGpsTurnedOffDialog() {
        this.localizationUnavailableYesNoDialog(R.string.gps_unavailable);
    }

    /**
     * Utility method to create a dialog related to network localization service not available
     */
    private void showNetworkNotAvailableDialog() {
        DialogsGetterLogic.createOneButtonDialog(fragmentManager, context.getString(R.string.network_unavailable),
                context.getString(R.string.error));
    }

    /**
     * Utility method to create a dialog related to network localization turned off
     */
    private void showNetworkProviderTurnedOffDialog() {
        this.localizationUnavailableYesNoDialog(R.string.localization_unavailable);
    }

    /**
     * Starts a countdown for each localization provider used. If no location is found at the end of the countdown
     * interval and there are providers left, start another countdown
     */
    private void startTimer() {
        // Each provider gets about 30.1 seconds (30 * 1000 + 100 ms). onTick does nothing, so the
        // interval only has to be shorter than the total.
        this.globalCountDownTimer = new CountDownTimer(30 * 1000 + 100, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // A timeout moves on to the next provider just as a returned location does. The
                // best location so far is still sent if one was collected.
                currentProvider++;
                if (currentProvider > providersCount) {
                    if (bestLocation != null) {
                        processLocationSend();
                    } else {
                        progressDialog.dismiss();
                        DialogsGetterLogic.createOneButtonDialog(fragmentManager,
                                context.getString(R.string.no_location_found), context.getString(R.string.information));
                    }
                } else {
                    progressDialog.setMessage(null,
                            context.getString(R.string.searching_location) + ": " + currentProvider + "/"
                                    + providersCount);
                    // The new timer starts before the request, so a callback that arrives at once
                    // still finds a timer for onLocationChanged to cancel.
                    startTimer();
                    locationManager.getCurrentLocation(providers.get(currentProvider - 1), null,
                            ContextCompat.getMainExecutor(context),
                            location -> onLocationChanged(location));
                }
            }
        };
        this.globalCountDownTimer.start();
    }

    /**
     * Checks if location permissions are granted
     *
     */
    private void verifyLocationPermissions() {
        // checkLocationPermissions returning true leads to a permission request, so true means the
        // permissions are still missing.
        if (PermissionsGetterLogic.checkLocationPermissions(context)) {
            ActivityCompat.requestPermissions((Activity) context, PermissionsGetterLogic.getLocationPermissions(),
                    REQUEST_LOCATION);
        } else {
            getCurrentLocation();
        }
    }

    /**
     * Stops the searching for location progress dialog
     */
    public void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Checks if device has location services
     */
    public void checkLocationFeatureExistence() {
        LocationEnum locationType;
        PackageManager pm = context.getPackageManager();

        // The general location feature is checked first. Without it, no preference-specific check
        // runs.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            DialogsGetterLogic.createOneButtonDialog(fragmentManager,
                    context.getString(R.string.missing_feature_location), context.getString(R.string.information));
            return;
        }
        locationType = SharedPreferencesProvider.getLocationPreferences(context);
        if (locationType == LocationEnum.HIGH_ACCURACY) {
            if (!pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
                DialogsGetterLogic.createOneButtonDialog(fragmentManager,
                        context.getString(R.string.missing_feature_location_gps), context.getString(R.string.information));
                return;
            } else if (!pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK)) {
                DialogsGetterLogic.createOneButtonDialog(fragmentManager,
                        context.getString(R.string.missing_feature_location_network),
                        context.getString(R.string.information));
                return;
            }
        } else if (locationType == LocationEnum.BATTERY_SAVING) {
            if (!pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK)) {
                DialogsGetterLogic.createOneButtonDialog(fragmentManager,
                        context.getString(R.string.missing_feature_location_network),
                        context.getString(R.string.information));
                return;
            }
        } else if (locationType == LocationEnum.DEVICE_ONLY) {
            if (!pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
                DialogsGetterLogic.createOneButtonDialog(fragmentManager,
                        context.getString(R.string.missing_feature_location_gps), context.getString(R.string.information));
                return;
            }
        }
        verifyLocationPermissions();
    }

    /**
     * Gets object used to manage data collected during location search
     *
     * @return GPSCoordsHolder object manageing parseable location data
     */
    public GpsCoordsHolder getCoordsHolder() {
        return coordsHolder;
    }

    /**
     * Starts the collection of user current location data
     */
    public void getCurrentLocation() {
        // Only enabled providers are listed. The preference branches below then drop gps or
        // network from that list.
        this.providers = locationManager.getProviders(true);
        LocationEnum locationEnum = SharedPreferencesProvider.getLocationPreferences(context);
        if (LocationEnum.HIGH_ACCURACY == locationEnum) {
            if (isGpsLocUnusable()) {
                this.showGpsTurnedOffDialog();
                return;
            } else if (isNetProviderDisabled()) {
                this.showNetworkProviderTurnedOffDialog();
                return;
            } else if (isNetLocUnusable()) {
                this.showNetworkNotAvailableDialog();
                return;
            }
        } else if (LocationEnum.BATTERY_SAVING == locationEnum) {
            if (isNetProviderDisabled()) {
                this.showNetworkProviderTurnedOffDialog();
                return;
            } else if (isNetLocUnusable()) {
                this.showNetworkNotAvailableDialog();
                return;
            }
            // The list comes from getProviders, so removing a name that is absent leaves it
            // unchanged.
            this.providers.remove(LocationManager.GPS_PROVIDER);
        } else if (LocationEnum.DEVICE_ONLY == locationEnum) {
            if (isGpsLocUnusable()) {
                this.showGpsTurnedOffDialog();
                return;
            }
            this.providers.remove(LocationManager.NETWORK_PROVIDER);
        }
        // The passive provider is moved to the end, so it is queried last, after the active
        // providers.
        if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
            providers.remove(LocationManager.PASSIVE_PROVIDER);
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        // providersCount is fixed here. Later changes to providers are not reflected in it.
        this.providersCount = providers.size();
        this.currentProvider = 1;
        this.bestLocation = null;
        this.locationAccuracy = -1;
        progressDialog = DialogsGetterLogic
                .createInfiniteProgressDialog(fragmentManager, null, null, R.string.searching_location, null);
        // currentProvider, bestLocation and locationAccuracy are reset above, so each search on the
        // same instance starts from the first provider.
        progressDialog.setMessage(null,
                context.getString(R.string.searching_location) + ": " + currentProvider + "/" + providersCount);
        // The timer starts before the first request, for the same reason as in onFinish.
        this.startTimer();

        // getFirst exists only from API level 35. Older devices use get(0) with the same result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            locationManager.getCurrentLocation(providers.getFirst(), null,
                    ContextCompat.getMainExecutor(context),
                    location -> onLocationChanged(location));
        } else {
            locationManager.getCurrentLocation(providers.get(0), null,
                    ContextCompat.getMainExecutor(context),
                    location -> onLocationChanged(location));
        }
    }

    /**
     * Gets the last location accuracy
     *
     * @return The location accuracy, returns -1 if accuracy is unavailable
     */
    public float getLocationAccuracy() {
        return locationAccuracy;
    }

    /**
     * Abort location search after progress dialog cancel
     *
     * @param dialog Cancelled dialog
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling stops only the timer. A pending getCurrentLocation callback can still arrive
        // and call onLocationChanged.
        progressDialog.dismiss();
        globalCountDownTimer.cancel();
    }

    /**
     * Stops the current countdown timer and analyzes the returned location. If all providers have been used
     * and the collected location is valid, stops the search, else start a new countdown
     *
     * @param locFound Found location
     */
    public void onLocationChanged(Location locFound) {
        // Cancelling the timer stops its onFinish from also advancing currentProvider for this
        // same provider.
        globalCountDownTimer.cancel();
        // A lower accuracy value means a tighter fix. Null results are skipped, but the search
        // still advances to the next provider.
        if (locFound != null &&
                (locFound.getAccuracy() < locationAccuracy || locationAccuracy == -1)) {
            bestLocation = locFound;
            locationAccuracy = locFound.getAccuracy();
        }
        // On the last provider, a kept location is sent at once. If none was kept, the branch
        // below advances past the end and reports that no location was found.
        if (providersCount == currentProvider && bestLocation != null) {
            this.processLocationSend();
        } else {
            this.currentProvider++;
            // All providers used without a usable location
            if (currentProvider > providersCount) {
                if (bestLocation != null) {
                    this.processLocationSend();
                } else {
                    progressDialog.dismiss();
                    DialogsGetterLogic.createOneButtonDialog(fragmentManager,
                            context.getString(R.string.no_location_found), context.getString(R.string.information));
                }
                return;
            }
            progressDialog.setMessage(null,
                    context.getString(R.string.searching_location) + ": " + currentProvider + "/"
                            + providersCount);
            this.startTimer();
            locationManager.getCurrentLocation(providers.get(currentProvider - 1), null,
                    ContextCompat.getMainExecutor(context),
                    location -> onLocationChanged(location));
        }
    }

    /**
     * Set expecific context
     *
     * @param context context to set
     */
    public void setContext(Context context) {
        // Used after the host activity is recreated, so dialogs and callbacks reach the current
        // Activity. processLocationSend casts this context to Activity.
        this.context = context;
    }

    /**
     * Set a fragment manager
     *
     * @param fm FragmentManager to set
     */
    public void setFragmentManager(FragmentManager fm) {
        this.fragmentManager = fm;
    }
}
