/*
 * Lets the user pick how location is found: high accuracy, network only or GPS only. initButtons
 * checks the saved choice and tags each row layout with its LocationEnum. setLocation saves the
 * tapped row's value straight to shared preferences and closes the screen. The overridden finish
 * makes every exit report RESULT_OK.
 */
package eu.torteto.aquavisor.gui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.enumerators.LocationEnum;

import java.util.Set;

public class LocationOptionsActivity extends BaseActivity {

/**VARIABLES ==================================================================================================VARIABLES**/
private RadioButton rbHighAccuracy;
/**
 * Radio buttons that only show the selection; the tags sit on the row layouts below.
 */
private RadioButton rbOnlyGps;
private RadioButton rbOnlyNetwork;

/**
 * Row layouts whose tags hold the LocationEnum that setLocation reads, so the clicked view must be
 * one of these rows.
 */
private LinearLayout llHighAccuracy;
private LinearLayout llOnlyGps;
private LinearLayout llOnlyNetwork;

    //onCreate
    //---------------------------------------------------------------------------------------------------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_options);
        setViews();
        setTitle(R.string.location_method);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initButtons();
    }

/**LOGIC ======================================================================================================LOGIC**/
    @Override
    public void finish(){
        // Every exit, including the home button, reports RESULT_OK, so the caller cannot tell a
        // pick from backing out.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void setViews(){
        rbOnlyGps = findViewById(R.id.locationMethodOnlyGpsRb);
        rbOnlyNetwork = findViewById(R.id.locationMethodOnlyNetworkRb);
        rbHighAccuracy =  findViewById(R.id.locationMethodHighAccuracyRb);

        llOnlyGps = findViewById(R.id.locationMethodOnlyGpsLayout);
        llOnlyNetwork = findViewById(R.id.locationMethodOnlyNetworkLayout);
        llHighAccuracy = findViewById(R.id.locationMethodHighAccuracyLayout);
    }
    @Override
    public void setSheetViews() {}

    public void initButtons(){
        // A stored value other than these three leaves every button unchecked.
        LocationEnum activeLocalisation = SharedPreferencesProvider.getLocationPreferences(this);

        rbHighAccuracy.setChecked(activeLocalisation == LocationEnum.HIGH_ACCURACY);
        llHighAccuracy.setTag(LocationEnum.HIGH_ACCURACY);
        // BATTERY_SAVING is shown by the network-only row, and DEVICE_ONLY by the GPS-only row
        // below.
        rbOnlyNetwork.setChecked(activeLocalisation == LocationEnum.BATTERY_SAVING);
        llOnlyNetwork.setTag(LocationEnum.BATTERY_SAVING);
        rbOnlyGps.setChecked(activeLocalisation == LocationEnum.DEVICE_ONLY);
        llOnlyGps.setTag(LocationEnum.DEVICE_ONLY);
    }

    public void setLocation(@NonNull View view){
        // A view with no tag, such as a radio button itself, gives null: nothing stays checked and
        // null is passed to setLocationPreferences.
        LocationEnum pickedLocation = (LocationEnum) view.getTag();

        rbOnlyNetwork.setChecked(pickedLocation == LocationEnum.BATTERY_SAVING);
        rbOnlyGps.setChecked(pickedLocation == LocationEnum.DEVICE_ONLY);
        rbHighAccuracy.setChecked(pickedLocation == LocationEnum.HIGH_ACCURACY);

        // Saved here, unlike the language screen, so the caller only needs to reload and not to
        // store anything.
        SharedPreferencesProvider.setLocationPreferences(this, pickedLocation);

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item){
        int id = item.getItemId();

        if (id == android.R.id.home){
            // Runs the overridden finish, so it also reports RESULT_OK.
            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //COMMUNICATION CALLBACKS
    //---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onSmsReceive(int smsType, int controlUnitId) {}
    @Override
    public void onJobReceive(Set<String> plantIds, JobTypeEnum jobReceived) {}
    @Override
    public final void onNewTranslation(ControlUnitTypeEnum newType, boolean isControlUnit, EventTypeEnum localization) {}
    @Override
    public final void onNewPlantId(int newPlantId, boolean deleted, String type) {}
}
