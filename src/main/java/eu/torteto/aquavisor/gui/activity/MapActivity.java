/*
 * Shows control units as red or green markers on a Google map, in one of two modes picked by the
 * "caller" intent extra: a single unit ("controlUnitDetail") or a list of units plus an optional
 * own position ("extendedFunctionsMap"). onCreate reads the extras and finds or creates a retained
 * fragment, and onMapReady then places the markers and positions the camera. Each unit marker's
 * tag is a MapControlUnitStatus whose position is the index shared by controlUnits and markerList.
 * Info-window clicks lead to dialogs, RingActivity or EventDetailActivity, and their results and
 * the SMS and job callbacks refresh markers and add extras to returnIntent, which is set as this
 * activity's result. Camera, map type, returnIntent and the pending status index go to the
 * retained fragment in onSaveInstanceState and come back in onRestoreInstanceState.
 */
package eu.torteto.aquavisor.gui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.GpsCoordsHolder;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MapControlUnitStatusEnum;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.dialog.SingleChoiceOptionsDialog;
import eu.torteto.aquavisor.gui.dialog.YesNoDialog;
import eu.torteto.aquavisor.gui.fragment.retainedFragment.MapRetainedFragment;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.MapControlUnitStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class MapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.InfoWindowAdapter,
        YesNoDialog.InterfaceCommunicator, SingleChoiceOptionsDialog.InterfaceCommunicator {
    /**
     * Request codes used only inside this class, to choose which result callback
     * initActivityLauncher attaches.
     */
    private static final int EVENT_DETAIL_RESULT=1;
    private static final int RING_RESULT=2;
    /**
     * Tag used to find the retained fragment again after the activity is recreated.
     */
    private static final String TAG_RETAINED_FRAGMENT = "RetainedFragment";
    private GoogleMap map;
    /**
     * Set from the retained fragment on restore, used once in onMapReady and then cleared so later
     * centering falls back to the defaults.
     */
    private CameraPosition restoredCameraPosition = null;
    private String[] mapTypeOptions;
    /**
     * Index into mapTypeOptions (0 normal, 1 satellite, 2 terrain, 3 hybrid), preselected in the
     * map type dialog.
     */
    private int mapDialogCheckItem=0;
    /**
     * Index into controlUnits and markerList of the unit whose status query is pending; -1 until a
     * marker click sets it.
     */
    private int toGetStatusPosition = -1;
    private LatLng customMapMarker;
    private String caller = "";
    /**
     * Holds the "focusedPosition" extra, which onMapReady compares with control unit ids; -1 means
     * focus on the own position instead.
     */
    private int focusedPosition;
    /**
     * Expected as "latitude, longitude", split on ", " in onMapReady.
     */
    private String currentPosition="";
    private List<ControlUnit> controlUnits = new ArrayList<>();
    private ControlUnit controlUnit=null;
    /**
     * Collects extras for this activity's caller; replaced by the retained fragment's copy after
     * recreation.
     */
    private Intent returnIntent = new Intent();
    /**
     * Marker i belongs to controlUnits element i; the blue own-position marker is never added
     * here.
     */
    private final List<Marker> markerList = new ArrayList<>();
    /**
     * Every point placed on the map, including the own position, used to decide between
     * single-point zoom and bounds.
     */
    private final List<LatLng> latLonMarkers = new ArrayList<>();
    private MapRetainedFragment retainedFragment;

    /**
     * Created while the activity is constructed, so it already exists when initActivityLauncher
     * launches through it.
     */
    public final CustomActivityResult<Intent, ActivityResult> resultLauncher = CustomActivityResult.registerActivityForResult(this);

    /**
     * Attaches the callback matching the request code; any other code launches nothing.
     */
    private void initActivityLauncher(Intent intent, int requestCode){
        CustomActivityResult<Intent, ActivityResult> resultLauncher=this.resultLauncher;
        switch(requestCode){
            case EVENT_DETAIL_RESULT:
                resultLauncher.launch(intent,this::handleDetailResult);
                break;
            case RING_RESULT:
                resultLauncher.launch(intent,this::updateStatusOnResult);
                break;
        }
    }

    /**
     * Ignores the result code and always refreshes the marker at toGetStatusPosition, the unit
     * makeCall rang.
     */
    void updateStatusOnResult(ActivityResult result) {
        //update marker for the control unit if the status changes
        updateControlUnitMarkerStatus(toGetStatusPosition);
    }

    /**
     * Forwards a refresh flag to this activity's caller only when the detail screen returned OK
     * with "refresh" set to true.
     */
    void handleDetailResult(ActivityResult result){
        if(result.getResultCode() == Activity.RESULT_OK){
            Intent data=result.getData();
            if(data!=null && data.getBooleanExtra("refresh",false)) {
                returnIntent.putExtra("refresh", true);
                setResult(Activity.RESULT_OK, returnIntent);
            }
        }
    }

    /**
     * Displays a dialog when a marker is stapped and prepares to fill it with informations.
     *
     * @param marker
     *         marker stapped by the user.
     */

    void handleMarkerClick(@NonNull Marker marker){
        // Only unit markers carry a tag, so clicks on the own-position info window do nothing.
        if (marker.getTag() != null) {
            processMapControlUnitStatusClick((MapControlUnitStatus) marker.getTag());
        }
    }



    /**
     * Starts a ring job for the selected Control Unit if the SIM is ready.
     */

    private void makeCall() {
        // Without a ready SIM only an error dialog is shown and no ring job or result is set.
        if (!SmallLogic.isSimReady(this)){
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(),
                    getString(R.string.sim_not_ready), getString(R.string.error));
        } else {
            Intent intent = new Intent(this, RingActivity.class);
            // RingActivity gets a one-element list holding the unit chosen before the yes/no
            // dialog.
            intent.putParcelableArrayListExtra("controlUnits", new ArrayList<>(Collections.singletonList(controlUnits.get(toGetStatusPosition))));
            intent.putExtra("commandId", ConstantsGetterLogic.getRingId(controlUnits.get(toGetStatusPosition).getControlUnitType()));
            initActivityLauncher(intent, RING_RESULT);
            // The refresh flag is set as soon as the ring is launched, not when it returns.
            returnIntent.putExtra("refresh", true);
            setResult(Activity.RESULT_OK, returnIntent);
        }
    }


    /**
     * Processes the map control unit status click.
     *
     * @param mapControlUnitStatus The map control unit status.
     */
    private void processMapControlUnitStatusClick(@NonNull MapControlUnitStatus mapControlUnitStatus) {
        MapControlUnitStatusEnum status = mapControlUnitStatus.getMapCuStatus();
        // An unanswered status query asks whether to call now; the yes/no dialog's request code 1
        // comes back through yesNoDialogCommunicator to makeCall.
        if (status == MapControlUnitStatusEnum.UNRESPONDED_STATUS_QUERY) {
            toGetStatusPosition = mapControlUnitStatus.getPosition();
            DialogsGetterLogic.createYesNoDialog(getSupportFragmentManager(),
                    getString(R.string.information), getString(R.string.get_status_now),0,1);
        } else if (status == MapControlUnitStatusEnum.UNKNOWN_TRANSLATION){
            // The event's text and unit type are passed so a translation can be created for that
            // type; onNewTranslation then refreshes matching markers.
            DialogsGetterLogic.createNewEventTranslationDialog(getSupportFragmentManager(),
                    mapControlUnitStatus.getEvent().getDescription(),mapControlUnitStatus.getEvent().getControlUnitType(),true, EventTypeEnum.UNKNOWN);

        } else if (status == MapControlUnitStatusEnum.NO_WARNINGS){
            Toast.makeText(getApplicationContext(),getString(R.string.nothing_to_show),Toast.LENGTH_SHORT).show();
        } else {
            // The event is marked read in the database and in the tag object, so the marker
            // refresh below sees the new state.
            if (mapControlUnitStatus.getEvent().getRead() == EventStateEnum.TO_READ) {
                DBBridge.updateEventReadState(mapControlUnitStatus.getEvent().getEventId(), EventStateEnum.READ_AND_PROCESSED);
                mapControlUnitStatus.getEvent().setRead(EventStateEnum.READ_AND_PROCESSED);
            }
            Intent intent = new Intent(this, EventDetailActivity.class);
            intent.putExtra("event", mapControlUnitStatus.getEvent());
            intent.putExtra("caller", "mapActivity");
            intent.putExtra("controlUnitId", controlUnits.get(mapControlUnitStatus.getPosition()).getControlUnitId());
            // Refreshed before the launch so the marker shows the status after the event was read.
            updateControlUnitMarkerStatus(mapControlUnitStatus.getPosition());
            initActivityLauncher(intent, EVENT_DETAIL_RESULT);
        }
    }

    private void setControlUnitMarker(@NonNull ControlUnit controlUnit,LatLng latLng) {
        // The snippet text and the green/red choice both come from the status computed for this
        // unit id.
        MapControlUnitStatus mapControlUnitStatus = SmallLogic.mapControlUnitStatus(controlUnit.getControlUnitId(),this);
        Marker marker = map.addMarker(new MarkerOptions()
                .position(latLng)
                .title(controlUnit.getUserName())
                .snippet(mapControlUnitStatus.getStatus())
                .icon(BitmapDescriptorFactory
                        .defaultMarker(mapControlUnitStatus.isOk() ? BitmapDescriptorFactory.HUE_GREEN : BitmapDescriptorFactory.HUE_RED)));

        // The position is the index this marker will take in markerList; it matches controlUnits
        // because onMapReady adds markers in list order.
        mapControlUnitStatus.setPosition(markerList.size());
        //store status in tag object
        if (marker != null) {
            marker.setTag(mapControlUnitStatus);
            marker.showInfoWindow();
            markerList.add(marker);
        }
    }

    /**
     * Request code 1 routes the chosen index to switchMapType through
     * singleChoiceOptionsDialogCommunicator.
     */
    private void showMapTypeSelectorDialog(){
        DialogsGetterLogic.createSingleChoiceOptionsDialog(getSupportFragmentManager(),
                getString(R.string.map_type_pick), mapTypeOptions, mapDialogCheckItem,1);
    }

    /**
     * Modes outside 0..3 change neither the map type nor mapDialogCheckItem.
     */
    private void switchMapType(int mode){
        switch (mode){
            case 0:
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mapDialogCheckItem=0;
                break;
            case 1:
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                mapDialogCheckItem=1;
                break;
            case 2:
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                mapDialogCheckItem=2;
                break;
            case 3:
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                mapDialogCheckItem=3;
                break;
        }
    }

    @NonNull
    private Configuration updateConfigurationIfSupported(@NonNull Configuration cfg) {
        // A configuration that already carries locales is returned as is; only an empty locale
        // list gets the language stored in preferences.
        if (!cfg.getLocales().isEmpty()) {
            return cfg;
        }
        cfg.setLocale(new Locale(SharedPreferencesProvider.getLanguagePreferences(this).getType()));
        return cfg;
    }

    /**
     * Recomputes the status of one unit and rewrites snippet, color and tag, so the next click
     * acts on fresh data; position must be valid in both lists.
     */
    private void updateControlUnitMarkerStatus(int position) {
        ControlUnit controlUnit = controlUnits.get(position);
        MapControlUnitStatus mapControlUnitStatus = SmallLogic.mapControlUnitStatus(controlUnit.getControlUnitId(), this);
        mapControlUnitStatus.setPosition(position);
        Marker marker = markerList.get(position);
        marker.setSnippet(mapControlUnitStatus.getStatus());
        marker.setIcon(BitmapDescriptorFactory
                .defaultMarker(mapControlUnitStatus.isOk() ? BitmapDescriptorFactory.HUE_GREEN : BitmapDescriptorFactory.HUE_RED));
        marker.setTag(mapControlUnitStatus);
        marker.showInfoWindow();
    }

    /**
     * Redraws only the title; showInfoWindow makes the open window pick up the change.
     */
    private void updateControlUnitMarkerTitle(int position) {
        ControlUnit controlUnit = controlUnits.get(position);
        Marker marker = markerList.get(position);
        marker.setTitle(controlUnit.getUserName());
        marker.showInfoWindow();
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Every override configuration passes through the locale check before reaching the base
        // class.
        super.applyOverrideConfiguration(updateConfigurationIfSupported(overrideConfiguration));
    }

    @Override
    public void setViews() {
    }

    @Override
    public void setSheetViews() {
    }

    /**
     * On click method it switches the map type between normal,satellite,hybrid and terrain.
     *
     * @param v
     *         activity View
     */

    public void changeMapType(View v){
        showMapTypeSelectorDialog();
    }

    /**
     * Here is defined mode of marker's Info Window and its custom layout.
     *
     * @param marker
     *         marker stapped by the user
     * @return the custom Info Window
     */
    @Override
    public View getInfoContents(@NonNull Marker marker) {

        // Building the view programmatically
        LinearLayout layout = new LinearLayout(getBaseContext());
        // The window content is rebuilt each time the map shows an info window.
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(getBaseContext());
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(null, Typeface.BOLD);
        title.setText(marker.getTitle());

        TextView snippet = new TextView(getBaseContext());
        snippet.setTextColor(Color.GRAY);
        snippet.setText(marker.getSnippet());

        layout.addView(title);
        // An empty snippet is left out, so the own-position marker shows only its title.
        if (!snippet.getText().toString().isEmpty()) {
            layout.addView(snippet);
        }

        return layout;
    }

    @Override
    public View getInfoWindow(@NonNull Marker marker) {
        // Returning null keeps the default window frame and uses getInfoContents for its inside.
        return null;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        setTitle(getString(R.string.title_activity_control_unit_map_location));

        // Without the map fragment the activity finishes and reads no extras.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
            // Default center, replaced by the unit's coordinates in "controlUnitDetail" mode.
            customMapMarker = new LatLng((double) 0, (double) 0);
            controlUnit = getIntent().getParcelableExtra("controlUnit");//get from caller
            focusedPosition = getIntent().getIntExtra("focusedPosition", -1);//get from caller
            caller = getIntent().getStringExtra("caller");//get from caller
            // -1 means no accuracy was passed.
            int accuracy = getIntent().getIntExtra("accuracy", -1);
            //set array of map types for the dialog displayed after clicking FAB
            mapTypeOptions = new String[]{
                    getString(R.string.map_type_normal), getString(R.string.map_type_satellite),
                    getString(R.string.map_type_terrain), getString(R.string.map_type_hybrid)};

            // Any other caller leaves controlUnits empty, so onMapReady places no markers.
            switch (caller) {
                case "controlUnitDetail":
                    customMapMarker = new LatLng(controlUnit.getLatitudeDD(), controlUnit.getLongitudeDD());
                    findViewById(R.id.mapContentAccuracy).setVisibility(View.GONE);
                    controlUnits.add(controlUnit);
                    break;
                case "extendedFunctionsMap":
                    controlUnits = getIntent().getParcelableArrayListExtra("controlUnits");
                    currentPosition = getIntent().getStringExtra("currentPosition");
                    // The label needs both an accuracy and a position; for accuracy 15 it reads
                    // "<map_accuracy>: ±15 <meters>".
                    if (accuracy != -1 && currentPosition != null && !currentPosition.isEmpty()) {
                        String s = getString(R.string.map_accuracy) + ": ±" + accuracy + " " + getString(R.string.meters);
                        ((TextView) (findViewById(R.id.mapContentAccuracy))).setText(s);
                        findViewById(R.id.mapContentAccuracy).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.mapContentAccuracy).setVisibility(View.GONE);
                    }
                    break;
            }

            FragmentManager fm = getSupportFragmentManager();
            // An existing retained fragment is reused so the values it stored before recreation
            // survive.
            retainedFragment = (MapRetainedFragment) fm.findFragmentByTag(TAG_RETAINED_FRAGMENT);

            if (retainedFragment == null) {
                retainedFragment = new MapRetainedFragment();
                fm.beginTransaction().add(retainedFragment, TAG_RETAINED_FRAGMENT).commit();
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onSmsReceive(int controlUnitId, int jobId) {
        // In single-unit mode the caller is told to refresh only when the SMS concerns that unit.
        if (caller.equals("controlUnitDetail")) {
            if (controlUnit.getControlUnitId() == controlUnitId) {
                returnIntent.putExtra("refresh", true);
                setResult(Activity.RESULT_OK, returnIntent);
            }
        }
        // Only the first matching marker is refreshed.
        for (int i = 0; i < controlUnits.size(); i++) {
            if (controlUnits.get(i).getControlUnitId() == controlUnitId) {
                updateControlUnitMarkerStatus(i);
                break;
            }
        }
    }

    @Override
    public final void onJobReceive(Set jobId, JobTypeEnum jobType) {
        // Each set entry is a control unit id held as a decimal string.
        for (Object cuId : jobId) {
            int controlUnitId = Integer.parseInt((String) cuId);
            if (controlUnit != null && controlUnit.getControlUnitId() == controlUnitId) {
                returnIntent.putExtra("refresh", true);
                setResult(Activity.RESULT_OK, returnIntent);
                // A MESSAGE job for the shown unit stops processing of the remaining ids.
                if (jobType == JobTypeEnum.MESSAGE){
                    return;
                }
            }

            // Only RING jobs refresh markers.
            if (jobType == JobTypeEnum.RING){
                for (int i = 0; i < controlUnits.size(); i++) {
                    if (controlUnits.get(i).getControlUnitId() == controlUnitId) {
                        updateControlUnitMarkerStatus(i);
                        break;
                    }
                }
            }

        }
    }

    @Override
    public final void onNewPlantId(int controlUnitId, boolean smsSend, String plantId){
        // count tracks the list index so the matching marker is updated.
        int count = 0;
        for (ControlUnit controlUnit : controlUnits) {
            if (controlUnit.getControlUnitId() == controlUnitId) {
                controlUnit.setPlantId(plantId);
                updateControlUnitMarkerTitle(count);
                break;
            }
            count++;
        }
        // The result extras are written even when no listed unit matched.
        returnIntent.putExtra("newPlantId",true);
        returnIntent.putExtra("controlUnitId",controlUnitId);
        returnIntent.putExtra("smsSend",smsSend);
        returnIntent.putExtra("newName",plantId);
        setResult(Activity.RESULT_OK, returnIntent);
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean restore, EventTypeEnum eventType) {
        int count = 0;
        // Every unit of the given type is refreshed, since a translation applies to the whole
        // type.
        for (ControlUnit controlUnit : controlUnits) {
            if (controlUnit.getControlUnitType() == controlUnitType) {
                updateControlUnitMarkerStatus(count);
            }
            count++;
        }
    }

    @Override
    public void singleChoiceOptionsDialogCommunicator(int requestCode, int choice){
        // Only request code 1, the map type dialog, is handled.
        switch (requestCode){
            case 1:
                this.switchMapType(choice);
                break;
        }
    }

    @Override
    public void yesNoDialogCommunicator(int requestCode) {
       // Request code 1 is the status-query dialog opened from a marker click.
       switch (requestCode){
           case 1:
               makeCall();
       }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onCreate has already found the fragment by tag, so it holds the values saved before
        // recreation.
        if (retainedFragment != null) {
            this.restoredCameraPosition = retainedFragment.getCameraPosition();
            this.mapDialogCheckItem = retainedFragment.getMapDialogCheckItem();
            this.returnIntent = retainedFragment.getReturnIntent();
            // The restored extras are set again as the result so the caller still receives them.
            if (this.returnIntent != null && this.returnIntent.getExtras() != null) {
                setResult(Activity.RESULT_OK, returnIntent);
            }
            this.toGetStatusPosition = retainedFragment.getToGetStatusPosition();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The fragment is removed only when the activity is finishing, so a rotation keeps it.
        if (isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(retainedFragment).commit();
            retainedFragment = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (retainedFragment != null) {
            // If onMapReady has not run yet, no camera position is saved.
            if (this.map != null) {
                retainedFragment.setCameraPosition(map.getCameraPosition());
            }
            retainedFragment.setMapDialogCheckItem(this.mapDialogCheckItem);
            retainedFragment.setReturnIntent(this.returnIntent);
            retainedFragment.setToGetStatusPosition(this.toGetStatusPosition);
        }
    }


    /**
     * Initially centers the map view.
     *
     * @param googleMap
     *         google map
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Clicks are handled on the info window, not on the marker itself.
        map = googleMap;
        map.setInfoWindowAdapter(this);
        map.setOnInfoWindowClickListener(this::handleMarkerClick);
        map.getUiSettings().setZoomControlsEnabled(true);
        switch (caller){
            case "controlUnitDetail":
                setControlUnitMarker(controlUnit,customMapMarker);
                // A restored camera wins over the default centering on the unit.
                if (restoredCameraPosition != null) {
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(restoredCameraPosition));
                    this.restoredCameraPosition = null;
                } else {
                    map.moveCamera(CameraUpdateFactory.newLatLng(customMapMarker));
                    // Centers first, then animates to zoom level 16.
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(customMapMarker, 16));
                }
                break;
            case "extendedFunctionsMap":
                LatLng focusedPointLatLon = new LatLng(0, 0);
                for (ControlUnit controlUnit : controlUnits) {
                    LatLng latLon = new LatLng(controlUnit.getLatitudeDD(), controlUnit.getLongitudeDD());
                    latLonMarkers.add(latLon);
                    setControlUnitMarker(controlUnit, latLon);
                    // The id from "focusedPosition" is compared with each unit's id, not with the
                    // list index.
                    if (focusedPosition == controlUnit.getControlUnitId()) {
                        focusedPointLatLon = latLon;
                    }
                }
                if (currentPosition != null && !currentPosition.isEmpty()) {
                    // For example "48.1, 17.1" becomes LatLng(48.1, 17.1).
                    String[] split = currentPosition.split(", ");
                    LatLng myPosition = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                    latLonMarkers.add(myPosition);
                    Objects.requireNonNull(map.addMarker(new MarkerOptions()
                            .position(myPosition)
                            .title(getString(R.string.standing_here))
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_BLUE)))).showInfoWindow();
                    // With no focused unit given, the own position becomes the focus.
                    if (focusedPosition == -1) {
                        focusedPointLatLon = myPosition;
                    }
                }
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                // For a width of 1080 pixels the padding is (int)(1080 * 0.12) = 129.
                int padding = (int) (width * 0.12); // offset from edges of the map 12% of screen
                // One point gives no bounds to fit, so the map zooms directly to level 16 on the
                // focus point.
                if (latLonMarkers.size()==1) {
                    if (restoredCameraPosition != null) {
                        map.moveCamera(CameraUpdateFactory.newCameraPosition(restoredCameraPosition));
                        this.restoredCameraPosition = null;
                    } else {
                        map.moveCamera(CameraUpdateFactory.newLatLng(focusedPointLatLon));
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(focusedPointLatLon, 16));
                    }
                } else {
                    // Bounds come from all placed points and the focus point; they are computed
                    // even when a restored camera is used instead.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new GpsCoordsHolder(this).getZoomBounds(latLonMarkers,focusedPointLatLon), width, height, padding);
                    if (restoredCameraPosition != null) {
                        map.moveCamera(CameraUpdateFactory.newCameraPosition(restoredCameraPosition));
                        this.restoredCameraPosition = null;
                    } else {
                        map.animateCamera(cameraUpdate);
                    }
                }
                break;
        }
        // A non-default map type chosen before recreation is applied again once the map exists.
        if (mapDialogCheckItem!=0){
            switchMapType(mapDialogCheckItem);
        }

    }


}
