/*
 * Checks the map screens end to end: MapsActivity lists units and shows a chip for each chosen
 * one, then hands the selection and the current position to MapActivity, which draws markers and
 * moves the camera on the GoogleMap it receives in onMapReady. MapStandIn records every call made
 * on that map, so the tests assert on calls("addMarker"), calls("animateCamera") and
 * calls("setMapType"), and use madeBy to see how a camera update or icon was built. A unit's
 * status comes from the messages and events written through DBBridge before the screen starts,
 * which is why the event helper and the addMessage calls always run first.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapStandIn;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.activity.MapActivity;
import eu.torteto.aquavisor.gui.activity.MapsActivity;
import eu.torteto.aquavisor.gui.support.customAdapter.MapControlUnitAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapsJobsTest {
    /**
     * Units seeded in setUp and reused by the tests to build events and to compare marker
     * positions.
     */
    private ControlUnit alpha, beta;

    @Before
    public void setUp() throws InterruptedException {
        GuiSteps.prepare();
        alpha = GuiSteps.unit("600100200", "ALPHA", ControlUnitTypeEnum.BBC, 50.0, 14.0);
        beta = GuiSteps.unit("600100300", "BETA", ControlUnitTypeEnum.SQS, 50.2, 14.4);
        GuiSteps.unit("600100400", "GAMMA", ControlUnitTypeEnum.BBC, 0, 0);
    }

    @Test
    public void mapShowsTheChosenUnitsWithTheirStatusAroundMyPosition() {
        // A RING message with parse status NONE and no event gives ALPHA an unanswered ring, which
        // the marker check later expects as red with the unresponded-ring text.
        DBBridge.addMessage(new Message(alpha.getControlUnitId(), null, "", MessageTypeEnum.RING, System.currentTimeMillis(), "user", ParseStatusEnum.NONE, 1));
        event(beta, EventTypeEnum.STATUS);
        GuiSteps.locationOn();
        MapsActivity maps = GuiSteps.start(MapsActivity.class, null);
        RecyclerView list = maps.findViewById(R.id.mapControlUnitList);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows 1 and 2 are ticked, and each tick adds one chip to the selected-contacts layout.
        GuiSteps.row(list, 1).performClick();
        GuiSteps.row(list, 2).performClick();
        assertEquals(2, ((ViewGroup) maps.findViewById(R.id.mapContactsSelected)).getChildCount());
        showOnMap(maps);
        GuiSteps.locate(50.1, 14.1);
        // MapActivity must have been started for result, with the located position formatted as
        // latitude, comma, space, longitude.
        IntentForResult show = GuiSteps.nextForResult(maps);
        assertEquals("50.1, 14.1", show.intent.getStringExtra("currentPosition"));

        MapActivity map = GuiSteps.start(MapActivity.class, show.intent);
        // A new recorder is passed straight to onMapReady, so every drawing call is captured from
        // the first one.
        MapStandIn google = new MapStandIn();
        map.onMapReady(google.map);
        List<List<Object>> markers = google.calls("addMarker");
        // The three markers are the two chosen units plus one blue marker for the current
        // position, in that order.
        assertEquals(3, markers.size());
        marker(markers.get(0), "ALPHA", 50.0, BitmapDescriptorFactory.HUE_RED, R.string.map_marker_unresponded_ring_from_day);
        marker(markers.get(1), "BETA", 50.2, BitmapDescriptorFactory.HUE_GREEN, R.string.map_marker_last_status_from_day);
        // Title null and status 0 make marker skip those checks, so the position marker's title is
        // compared separately here.
        assertEquals(app().getString(R.string.standing_here), marker(markers.get(2), null, 50.1, BitmapDescriptorFactory.HUE_BLUE, 0).getTitle());
        List<Object> camera = MapStandIn.madeBy((IObjectWrapper) google.calls("animateCamera").get(0).get(0));
        assertEquals("newLatLngBoundsWithSize", camera.get(0));
        LatLngBounds bounds = (LatLngBounds) camera.get(1);
        // A box around ALPHA and BETA alone would centre on longitude 14.2; the asserted centre of
        // 14.1 means the box is centred on the position, so it must reach at least 13.8 to keep
        // 14.4 inside.
        assertEquals(50.1, bounds.getCenter().latitude, 1e-6);
        assertEquals(14.1, bounds.getCenter().longitude, 1e-6);
        assertTrue(bounds.contains(new LatLng(50.0, 14.0)) && bounds.contains(new LatLng(50.2, 14.4)));
        assertTrue(((TextView) map.findViewById(R.id.mapContentAccuracy)).getText().toString().contains("±5 "));

        // The view argument is not used by this path; option 1 of the chooser must map to the
        // satellite type.
        map.changeMapType(null);
        GuiSteps.choose(1);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, google.calls("setMapType").get(0).get(0));
    }

    @Test
    public void filterAndChipsPickTheUnitsAndMyPositionStaysChosen() {
        // DELTA brings the seeded units to four, so clearing the filter at the end must bring the
        // list back to four rows.
        GuiSteps.unit("600100500", "DELTA", ControlUnitTypeEnum.SQS, 49.0, 15.0);
        MapsActivity maps = GuiSteps.start(MapsActivity.class, null);
        shadowOf(maps).clickMenuItem(R.id.mapsHeaderActionSearchAndFilter);
        GuiSteps.touch(GuiSteps.inDialog(R.id.filterControlUnitsControlUnitType));
        // Option 1 of the unit-type popup is picked and confirmed; the list then shows three rows
        // and the filter info bar becomes visible.
        GuiSteps.popup(1);
        GuiSteps.inDialog(R.id.filterControlUnitConfirmFilter).performClick();
        RecyclerView list = maps.findViewById(R.id.mapControlUnitList);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, maps.findViewById(R.id.filterMapControlUnitsInfoLayout).getVisibility());

        ViewGroup chips = maps.findViewById(R.id.mapContactsSelected);
        GuiSteps.row(list, 1).performClick();
        assertEquals(1, chips.getChildCount());
        // Removing a chip must also untick its row in the adapter, keeping chips and checkboxes in
        // step.
        chips.getChildAt(0).findViewById(R.id.flowLayoutAddedContactRemove).performClick();
        assertEquals(0, chips.getChildCount());
        assertFalse(((MapControlUnitAdapter) list.getAdapter()).getItem(1).isChecked());
        GuiSteps.row(list, 0).performClick();
        assertTrue(((MapControlUnitAdapter) list.getAdapter()).getItem(0).isChecked());

        maps.findViewById(R.id.filterMapControlUnitsFilterDelete).performClick();
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineAlertComesBeforeTheMapAndCanBeSwitchedOff() {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        GuiSteps.locationOn();
        // An empty NetworkCapabilities on the active network makes the device look offline to the
        // activity.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        MapsActivity maps = GuiSteps.start(MapsActivity.class, null);
        showOnMap(maps);
        assertEquals(app().getString(R.string.alert), shadowOf(GuiSteps.dialog()).getTitle().toString());
        // While the alert is open no MapActivity has been started, so the alert has to be answered
        // first.
        assertNull(shadowOf(maps).getNextStartedActivityForResult());
        ((CheckBox) GuiSteps.dialog().findViewById(R.id.offlineMapAlertDialogCheckBox)).setChecked(true);
        GuiSteps.yes();
        assertFalse(SharedPreferencesProvider.getOfflineMapAlertPreferences(app()));
        // After the alert is confirmed, a second dialog reports that the network is unavailable.
        assertEquals(app().getString(R.string.network_unavailable), GuiSteps.dialogText());
    }

    @Test
    public void markerColourAndTextFollowTheUnitStatus() {
        ControlUnit quiet = GuiSteps.unit("600100600", "EPSILON", ControlUnitTypeEnum.BBC, 49.0, 15.0);
        ControlUnit unknown = GuiSteps.unit("600100700", "ZETA", ControlUnitTypeEnum.BBC, 49.5, 15.5);
        event(alpha, EventTypeEnum.ALARM);
        event(beta, EventTypeEnum.COMMAND_RESPONSE);
        event(unknown, EventTypeEnum.UNKNOWN);
        // Opened directly with an empty currentPosition, so no position marker is added and the
        // four markers are just the four passed units in list order.
        MapActivity map = GuiSteps.start(MapActivity.class, new Intent(app(), MapActivity.class).putExtra("caller", "extendedFunctionsMap")
                .putExtra("currentPosition", "").putExtra("focusedPosition", quiet.getControlUnitId())
                .putParcelableArrayListExtra("controlUnits", new ArrayList<>(List.of(alpha, beta, quiet, unknown))));
        MapStandIn google = new MapStandIn();
        map.onMapReady(google.map);
        List<List<Object>> markers = google.calls("addMarker");
        marker(markers.get(0), "ALPHA", 50.0, BitmapDescriptorFactory.HUE_RED, R.string.map_marker_unprocessed_alarm_from_day);
        marker(markers.get(1), "BETA", 50.2, BitmapDescriptorFactory.HUE_GREEN, R.string.map_marker_last_response_from_day);
        marker(markers.get(2), "EPSILON", 49.0, BitmapDescriptorFactory.HUE_GREEN, R.string.map_marker_no_warnings);
        // ZETA's UNKNOWN event still gives a red marker, with the unknown-event text as its
        // snippet.
        marker(markers.get(3), "ZETA", 49.5, BitmapDescriptorFactory.HUE_RED, R.string.unknown_translation_event);
        LatLngBounds bounds = (LatLngBounds) MapStandIn.madeBy((IObjectWrapper) google.calls("animateCamera").get(0).get(0)).get(1);
        // The focused unit EPSILON sits at latitude 49.0, and the bounds centre there rather than
        // on the middle of all the units.
        assertEquals(49.0, bounds.getCenter().latitude, 1e-6);

        // From the unit detail screen a single unit is passed, and the camera zooms to it at level
        // 16 instead of fitting bounds.
        map = GuiSteps.start(MapActivity.class, new Intent(app(), MapActivity.class).putExtra("caller", "controlUnitDetail").putExtra("controlUnit", quiet));
        google = new MapStandIn();
        map.onMapReady(google.map);
        List<Object> zoom = MapStandIn.madeBy((IObjectWrapper) google.calls("animateCamera").get(0).get(0));
        assertEquals(List.of("newLatLngZoom", new LatLng(49.0, 15.0), 16f), zoom);
    }

    /**
     * Checks one recorded addMarker call; the snippet only has to start with the status string, so
     * any text after it is not checked.
     */
    private static MarkerOptions marker(List<Object> call, String title, double lat, float hue, int status) {
        MarkerOptions marker = (MarkerOptions) call.get(0);
        if (title != null)
            assertEquals(title, marker.getTitle());
        assertEquals(lat, marker.getPosition().latitude, 1e-9);
        // The hue is the second argument recorded for the factory call that built the icon,
        // compared exactly with zero tolerance.
        assertEquals(hue, (Float) MapStandIn.madeBy(marker.getIcon().zza()).get(1), 0);
        if (status != 0)
            assertTrue(marker.getSnippet(), marker.getSnippet().startsWith(app().getString(status)));
        return marker;
    }

    /**
     * Stores an inbox message with parse status OK for the unit and attaches a TO_READ event of
     * the given type to that message's id, giving the unit a status the map reads.
     */
    private static void event(ControlUnit unit, EventTypeEnum type) {
        Event event = new Event();
        event.setControlUnitId(unit.getControlUnitId());
        event.setControlUnitType(unit.getControlUnitType());
        event.setDateTime(System.currentTimeMillis());
        event.setEventType(type);
        event.setDescription("Input");
        event.setRead(EventStateEnum.TO_READ);
        // addMessage returns the new row id as a long, which is narrowed to int for the event's
        // message id.
        event.setMessageId((int) DBBridge.addMessage(new Message(unit.getControlUnitId(), null, "Input", MessageTypeEnum.INBOX,
                System.currentTimeMillis(), unit.getMobile(), ParseStatusEnum.OK, null)));
        DBBridge.addEvent(event);
    }

    /**
     * Fires the toolbar action the way a tap would, then idles so that any dialog or activity
     * start it posts has happened before the caller asserts.
     */
    private static void showOnMap(MapsActivity maps) {
        ((Toolbar) maps.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.mapsHeaderActionShowOnMap, 0);
        GuiSteps.idle();
    }
}
