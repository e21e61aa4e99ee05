/*
 * Robolectric tests of the GPS sheet of the control unit form. Each test starts the form for a
 * seeded unit, opens the sheet, fills it from simulated location fixes or from typed values, and
 * checks what the sheet shows, what the form keeps and what is saved. The location-method setting,
 * changed through the settings screen, decides which providers the sheet asks. The field sheet is
 * set by gpsSheet and read by text, so text works only after a sheet has been opened.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.activity.AddEditControlUnitActivity;
import eu.torteto.aquavisor.gui.activity.LocationOptionsActivity;
import eu.torteto.aquavisor.gui.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpsJobsTest {
    /**
     * Set in setUp; a test can replace it before it opens the sheet.
     */
    private ControlUnit unit;
    private View sheet;

    @Before
    public void setUp() throws InterruptedException {
        GuiSteps.prepare();
        // A position of 0, 0 leaves the unit without a saved position.
        unit = GuiSteps.unit("600100200", "GARDEN", ControlUnitTypeEnum.BBC, 0, 0);
    }

    @Test
    public void currentPositionBecomesTheUnitsSavedPosition() {
        GuiSteps.locationOn();
        AddEditControlUnitActivity form = gpsSheet();
        sheet.findViewById(R.id.controlUnitGpsGetCurrentLocation).performClick();
        // locate gives the GPS fix 5 m accuracy, which is where the "±5" shown below comes from.
        List<String> asked = GuiSteps.locate(50.0875, 14.4213);
        assertTrue(asked.containsAll(List.of(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)));
        assertEquals("50.0875", text(R.id.controlUnitGpsDdLatitude));
        assertEquals("14.4213", text(R.id.controlUnitGpsDdLongitude));
        assertEquals(app().getString(R.string.map_accuracy) + ": ±5 " + app().getString(R.string.meters), text(R.id.controlUnitGpsAccuracy));
        // Calls the sheet's confirm handler directly, with no view, so the position is taken into
        // the form.
        form.gpsConfirm(null);
        form.findViewById(R.id.addControlUnitConfirmAdd).performClick();
        assertTrue(form.isFinishing());

        ControlUnit saved = DBBridge.getControlUnitById(unit.getControlUnitId());
        assertEquals(50.0875, saved.getLatitudeDD(), 1e-9);
        assertEquals(14.4213, saved.getLongitudeDD(), 1e-9);
        // 50.0875° is 50° plus 0.0875 × 60 = 5.25 minutes, and 0.25 × 60 = 15 seconds, so the DMS
        // text begins 50° 5' 15.
        assertTrue(saved.getLatitudeDMS(), saved.getLatitudeDMS().startsWith("50° 5' 15"));
    }

    @Test
    public void secondSearchOnTheSameFormFindsTheNewPosition() {
        GuiSteps.locationOn();
        gpsSheet();
        sheet.findViewById(R.id.controlUnitGpsGetCurrentLocation).performClick();
        GuiSteps.locate(50.0875, 14.4213);
        // Runs up to a minute of delayed main-looper work left by the first search before the
        // second search starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        sheet.findViewById(R.id.controlUnitGpsGetCurrentLocation).performClick();
        GuiSteps.locate(49.1951, 16.6068);
        assertEquals("49.1951", text(R.id.controlUnitGpsDdLatitude));
        assertEquals("16.6068", text(R.id.controlUnitGpsDdLongitude));
    }

    @Test
    public void locationMethodSettingDecidesTheProvidersAsked() {
        GuiSteps.locationOn();
        // With the GPS-only method the sheet asks the GPS provider and not the network provider.
        locationMethod(R.id.locationMethodOnlyGpsLayout);
        gpsSheet();
        sheet.findViewById(R.id.controlUnitGpsGetCurrentLocation).performClick();
        List<String> asked = GuiSteps.locate(50, 14);
        assertTrue(asked.contains(LocationManager.GPS_PROVIDER) && !asked.contains(LocationManager.NETWORK_PROVIDER));

        // The returned label shows that the network-only option is the battery-saving method.
        assertEquals(app().getString(R.string.location_battery_saving), locationMethod(R.id.locationMethodOnlyNetworkLayout));
        gpsSheet();
        sheet.findViewById(R.id.controlUnitGpsGetCurrentLocation).performClick();
        asked = GuiSteps.locate(50, 14);
        assertTrue(asked.contains(LocationManager.NETWORK_PROVIDER) && !asked.contains(LocationManager.GPS_PROVIDER));

        locationMethod(R.id.locationMethodHighAccuracyLayout);
        // High accuracy with GPS turned off: the sheet shows the unavailable dialog, and answering
        // yes opens the system location source settings.
        shadowOf(app().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AddEditControlUnitActivity form = gpsSheet();
        sheet.findViewById(R.id.controlUnitGpsGetCurrentLocation).performClick();
        assertEquals(app().getString(R.string.gps_unavailable), GuiSteps.dialogText());
        GuiSteps.yes();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(form).getNextStartedActivity().getAction());

        // GPS only, with GPS still off: the same dialog appears and no location request is made at
        // all, so locate answers nothing.
        locationMethod(R.id.locationMethodOnlyGpsLayout);
        gpsSheet();
        sheet.findViewById(R.id.controlUnitGpsGetCurrentLocation).performClick();
        assertEquals(app().getString(R.string.gps_unavailable), GuiSteps.dialogText());
        assertTrue(GuiSteps.locate(50, 14).isEmpty());
    }

    @Test
    public void typedPositionIsCheckedAndConvertedBetweenFormats() {
        AddEditControlUnitActivity form = gpsSheet();
        EditText lat = sheet.findViewById(R.id.controlUnitGpsDdLatitude);
        // 91 is outside the latitude range, so the field is cleared.
        lat.setText("91");
        assertEquals("", lat.getText().toString());
        lat.setText("50.5");
        ((EditText) sheet.findViewById(R.id.controlUnitGpsDdLongitude)).setText("14.25");
        // Two taps on the pole return it to north. One tap on the longitude half makes it west,
        // which the DMS row shows too.
        sheet.findViewById(R.id.controlUnitGpsDdLatitudePole).performClick();
        sheet.findViewById(R.id.controlUnitGpsDdLatitudePole).performClick();
        sheet.findViewById(R.id.controlUnitGpsDdLongitudeHalf).performClick();
        assertEquals(app().getString(R.string.north), text(R.id.controlUnitGpsDdLatitudePole));
        assertEquals(app().getString(R.string.west), text(R.id.controlUnitGpsDmsLongitudeHalf));

        // Switching to DMS splits 50.5 into 50 degrees and 0.5 × 60 = 30 minutes.
        sheet.findViewById(R.id.controlUnitGpsSwitchModes).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.controlUnitGpsDmsLayout).getVisibility());
        assertEquals("50", text(R.id.controlUnitGpsDmsLatitudeDegrees));
        assertEquals("30", text(R.id.controlUnitGpsDmsLatitudeMinutes));
        EditText minutes = sheet.findViewById(R.id.controlUnitGpsDmsLatitudeMinutes);
        // Minutes run from 0 to 59, so 60 is cleared.
        minutes.setText("60");
        assertEquals("", minutes.getText().toString());
        minutes.setText("45");
        // 50° 45' is 50 + 45/60 = 50.75, and the west half turns 14.25 into -14.25. The form keeps
        // both values as "lat, lon" in the tag of its GPS field.
        form.gpsConfirm(null);
        assertEquals("50.75, -14.25", form.findViewById(R.id.addControlUnitGps).getTag());
        assertFalse(((TextView) form.findViewById(R.id.addControlUnitGps)).getText().toString().equals(app().getString(R.string.gps_unassigned)));
    }

    @Test
    public void cancelledSheetKeepsTheSavedPosition() {
        unit = GuiSteps.unit("600100201", "POND", ControlUnitTypeEnum.BBC, 50.0875, 14.4213);
        AddEditControlUnitActivity form = gpsSheet();
        // The sheet is cancelled by its cancel text, and saving after that must leave the stored
        // coordinates as they were.
        GuiSteps.tap(sheet, app().getString(R.string.cancel));
        form.findViewById(R.id.addControlUnitConfirmAdd).performClick();
        ControlUnit saved = DBBridge.getControlUnitById(unit.getControlUnitId());
        assertEquals(50.0875, saved.getLatitudeDD(), 1e-9);
        assertEquals(14.4213, saved.getLongitudeDD(), 1e-9);
    }

    /** Picks the location method in the settings; returns the method they then show. */
    private static String locationMethod(int option) {
        // Each call opens a new settings screen. The options screen is started by hand from the
        // intent that settings asked for, and its result is replied to settings, which then shows
        // the chosen method.
        SettingsActivity settings = GuiSteps.open(SettingsActivity.class);
        GuiSteps.tap(settings, R.string.location_method);
        IntentForResult pick = GuiSteps.nextForResult(settings);
        LocationOptionsActivity options = GuiSteps.start(LocationOptionsActivity.class, pick.intent);
        options.findViewById(option).performClick();
        GuiSteps.reply(settings, pick.intent, options);
        return ((TextView) settings.findViewById(R.id.settingsLocationMethod)).getText().toString();
    }

    /**
     * Starts a new form for the current unit each time, so sheet always refers to the sheet of the
     * last form. The sheet is found as the latest dialog that holds the DD layout.
     */
    private AddEditControlUnitActivity gpsSheet() {
        AddEditControlUnitActivity form = GuiSteps.start(AddEditControlUnitActivity.class,
                new Intent(app(), AddEditControlUnitActivity.class).putExtra("controlUnit", unit));
        form.findViewById(R.id.addControlUnitGps).performClick();
        sheet = GuiSteps.inDialog(R.id.controlUnitGpsDdLayout).getRootView();
        return form;
    }

    private String text(int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }
}
