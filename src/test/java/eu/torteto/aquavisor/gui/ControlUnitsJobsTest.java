/*
 * Covers the control unit screens end to end in Robolectric: the list with its search, side index,
 * filter sheet and multi-delete, the add/edit form with validation, GPS, photo and groups, the ID
 * sync flow, and the unit detail with its links to other screens. Each test seeds units, history
 * and jobs through the GuiSteps helpers and DBBridge, drives widgets by id or visible text, and
 * then checks both the screen and the database. Screens are not linked automatically: next returns
 * the intent a screen started, start opens it, and reply hands its result back to the caller.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Job;
import eu.torteto.aquavisor.gui.activity.AddControlUnitGroupsActivity;
import eu.torteto.aquavisor.gui.activity.AddEditControlUnitActivity;
import eu.torteto.aquavisor.gui.activity.ControlUnitAllSmsActivity;
import eu.torteto.aquavisor.gui.activity.ControlUnitDetailActivity;
import eu.torteto.aquavisor.gui.activity.ControlUnitsActivity;
import eu.torteto.aquavisor.gui.activity.MapActivity;
import eu.torteto.aquavisor.gui.activity.RingActivity;
import eu.torteto.aquavisor.gui.support.customAdapter.ControlUnitListRowAdapter;

@RunWith(RobolectricTestRunner.class)
public class ControlUnitsJobsTest {

    @Before
    public void setUp() throws InterruptedException {
        // Every test begins from the same quiet seeded state, so unit counts below include only
        // the units the test adds.
        seededQuiet();
    }

    /**
     * Adapter item counts reflect the current search and filter, not the database, which is why
     * tests compare this against DBBridge separately.
     */
    private static RecyclerView units(ControlUnitsActivity list) {
        return list.findViewById(R.id.controlUnitList);
    }

    private static int rows(ControlUnitsActivity list) {
        return units(list).getAdapter().getItemCount();
    }

    private static ControlUnitsActivity openList() {
        return start(ControlUnitsActivity.class, new Intent(app(), ControlUnitsActivity.class));
    }

    /** Fills what an SQS unit needs; the caller adds or changes the rest. */
    private static void fillSqs(AddEditControlUnitActivity add, String mobile, String plantId) {
        // The type is picked before the plant id because a later test shows that changing the type
        // can clear the id field.
        pick(add.findViewById(R.id.addControlUnitType), R.string.sqs);
        type(add, R.id.addControlUnitPlantId, plantId);
        type(add, R.id.addControlUnitMobile, mobile);
        type(add, R.id.addControlUnitPin, "123456");
        pick(add.findViewById(R.id.addControlUnitActive), R.string.active);
        // The outputs assignment is chosen by the name of the default assignment the database
        // holds for SQS, so it follows whatever the seed stores.
        pick(add.findViewById(R.id.addControlUnitOutputsAssignment),
                DBBridge.getDefaultOutputsAssignmentByType(ControlUnitTypeEnum.SQS).getName());
    }

    @Test
    public void listFilterAndDeleteSeveral() {
        unit("+420601000001", "Alpha", ControlUnitTypeEnum.SQS, "Novak", true);
        unit("+420601000002", "Beta", ControlUnitTypeEnum.BBC, "Svoboda", false);
        unit("+420601000003", "Gamma", ControlUnitTypeEnum.SQS, "Novakova", true);
        ControlUnitsActivity list = openList();
        assertEquals(3, rows(list));

        assertTrue(shadowOf(list).clickMenuItem(R.id.controlUnitManagerHeaderActionFilter));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.filterControlUnitsContactPerson)).setText("novak");
        pick(sheet.findViewById(R.id.filterControlUnitsControlUnitType), R.string.sqs);
        tap(sheet.findViewById(R.id.filterControlUnitConfirmFilter), list.getString(R.string.filter));
        assertEquals(2, rows(list));

        // Removing the filters restores all three rows before delete mode is entered.
        tap(list, R.string.remove_filters);
        assertEquals(3, rows(list));
        // In delete mode, row taps mark rows instead of opening them; rows 0 and 2 are Alpha and
        // Gamma, since only Beta survives the delete.
        assertTrue(shadowOf(list).clickMenuItem(R.id.controlUnitManagerHeaderActionDelete));
        tapRow(units(list), 0);
        tapRow(units(list), 2);
        tap(list.findViewById(R.id.controlUnitsDeleteHeader), list.getString(R.string.delete));
        // The delete must reach both the database and the adapter.
        assertEquals(1, DBBridge.getAllControlUnit().size());
        assertEquals("Beta", DBBridge.getAllControlUnit().get(0).getPlantId());
        assertEquals(1, rows(list));
    }

    @Test
    public void addUnitWithGroupFromTheList() {
        long groupId = DBBridge.addContactGroup(new ContactGroup("Village", ControlUnitTypeEnum.SQS, 0));
        ControlUnitsActivity list = openList();
        list.findViewById(R.id.controlUnitManagerListAddControlUnit).performClick();
        // The list only fires the intent; the test opens the form from it by hand, and later feeds
        // the form's result back with reply.
        Intent addIntent = next(list);
        AddEditControlUnitActivity add = start(AddEditControlUnitActivity.class, addIntent);
        fillSqs(add, "+420602000001", "Pump7");
        tap(add, R.string.show_more);
        pick(add.findViewById(R.id.addControlUnitPlacement), R.string.inside);
        type(add, R.id.addControlUnitContactPerson, "Dvorak");

        add.findViewById(R.id.addControlUnitGroups).performClick();
        Intent groupsIntent = next(add);
        // The groups screen is told the unit type so that it can offer groups of that type, such
        // as the SQS group added above.
        assertEquals(ControlUnitTypeEnum.SQS, groupsIntent.getSerializableExtra("controlUnitType"));
        AddControlUnitGroupsActivity groups = start(AddControlUnitGroupsActivity.class, groupsIntent);
        tapRow(groups.findViewById(R.id.addControlUnitGroupsList), 0);
        // Going back, not a save button, is what finishes the groups screen with its choice.
        groups.getOnBackPressedDispatcher().onBackPressed();
        reply(add, groupsIntent, groups);
        // The chosen group's name appears in the form's groups field before anything is saved.
        assertTrue(((EditText) add.findViewById(R.id.addControlUnitGroups)).getText().toString().contains("Village"));

        tap(add, R.string.save);
        ControlUnit saved = DBBridge.getControlUnitByMobile("+420602000001");
        assertEquals("Pump7", saved.getPlantId());
        assertEquals("123456", saved.getPin());
        assertEquals(ControlUnitTypeEnum.SQS, saved.getControlUnitType());
        // The Inside choice is stored as PlacementEnum.INDOOR.
        assertEquals(PlacementEnum.INDOOR, saved.getPlacement());
        assertEquals("Dvorak", saved.getContactPerson());
        assertTrue(saved.isActive());
        // Saving also creates the unit's membership in the group and raises the group size to 1.
        assertNotNull(DBBridge.getContactInGroupByBoth((int) groupId, saved.getControlUnitId()));
        assertEquals(1, DBBridge.getContactGroupById((int) groupId).getSize());
        assertTrue(add.isFinishing());
        // Only after the form's result reaches the list does the list show the new row.
        reply(list, addIntent, add);
        assertEquals(1, rows(list));
    }

    @Test
    public void searchNarrowsByIdOrNumberAndSideIndexJumps() {
        // Mobiles end in the letter's index plus 10, so A gets "+420603000010" and Z gets
        // "+420603000035"; this is why "00035" below matches only Z-unit.
        for (char c = 'A'; c <= 'Z'; c++) unit("+4206030000" + (c - 'A' + 10), c + "-unit", ControlUnitTypeEnum.BBC, "", true);
        ControlUnitsActivity list = openList();
        EditText search = list.findViewById(R.id.controlUnitListSearch);
        // Lower-case "q-" still finds "Q-unit", so the id search ignores case; "q-x" matches
        // nothing.
        search.setText("q-");
        assertEquals(1, rows(list));
        search.setText("q-x");
        assertEquals(0, rows(list));
        // Clearing between searches returns the full list before the number search is typed.
        search.setText("");
        search.setText("00035");
        assertEquals(1, rows(list));
        search.setText("");
        assertEquals(26, rows(list));

        // The side index holds one letter per group of ids, with Z last for this data.
        LinearLayout index = list.findViewById(R.id.controlUnitListSideIndex);
        assertTrue(index.getChildCount() > 0);
        TextView last = (TextView) index.getChildAt(index.getChildCount() - 1);
        assertEquals("Z", last.getText().toString());
        last.performClick();
        idle();
        // Tapping Z scrolls the list until its last row, index 25 of 26, is visible.
        assertEquals(25, ((LinearLayoutManager) units(list).getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    public void filterSheetByActivePlacementAndMessagesToProcess() {
        unit("+420604000001", "Alpha", ControlUnitTypeEnum.SQS, "", true);
        ControlUnit beta = unit("+420604000002", "Beta", ControlUnitTypeEnum.BBC, "", false);
        ControlUnitsActivity list = openList();
        shadowOf(list).clickMenuItem(R.id.controlUnitManagerHeaderActionFilter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Filtering on inactive leaves only Beta and shows the info bar that says a filter is
        // applied.
        pick(sheet.findViewById(R.id.filterControlUnitsActive), R.string.inactive);
        tap(sheet.findViewById(R.id.filterControlUnitConfirmFilter), list.getString(R.string.filter));
        assertEquals(1, rows(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.filterControlUnitsInfoLayout).getVisibility());

        tap(list, R.string.remove_filters);
        shadowOf(list).clickMenuItem(R.id.controlUnitManagerHeaderActionFilter);
        ((CheckBox) sheet.findViewById(R.id.filterControlUnitsToProcessMessages)).setChecked(true);
        tap(sheet.findViewById(R.id.filterControlUnitConfirmFilter), list.getString(R.string.filter));
        // No unit has any messages yet, so the messages-to-process filter alone leaves no rows.
        assertEquals(0, rows(list));

        tap(list, R.string.remove_filters);
        // After one history entry is added for Beta, the same checkbox together with the Outside
        // placement leaves exactly one row.
        history(beta, "ALARM", 1000);
        shadowOf(list).clickMenuItem(R.id.controlUnitManagerHeaderActionFilter);
        ((CheckBox) sheet.findViewById(R.id.filterControlUnitsToProcessMessages)).setChecked(true);
        pick(sheet.findViewById(R.id.filterControlUnitsPlacement), R.string.outside);
        tap(sheet.findViewById(R.id.filterControlUnitConfirmFilter), list.getString(R.string.filter));
        assertEquals(1, rows(list));
    }

    @Test
    public void removingTheFilterWithAnOpenRowListsAndOpensEveryUnit() {
        ControlUnit alpha = unit("+420613000001", "Alpha", ControlUnitTypeEnum.SQS, "", true);
        unit("+420613000002", "Beta", ControlUnitTypeEnum.BBC, "", false);
        ControlUnitsActivity list = openList();
        shadowOf(list).clickMenuItem(R.id.controlUnitManagerHeaderActionFilter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        pick(sheet.findViewById(R.id.filterControlUnitsActive), R.string.inactive);
        tap(sheet.findViewById(R.id.filterControlUnitConfirmFilter), list.getString(R.string.filter));
        // The row is opened while the filter still shows only Beta.
        tapRow(units(list), 0);
        tap(list, R.string.remove_filters);
        assertEquals(2, rows(list));
        // After the filter is removed, row 0 is Alpha; the details action must open Alpha, not the
        // row that was opened under the filter.
        tapRow(units(list), 0);
        tap(list.findViewById(R.id.controlUnitList), list.getString(R.string.details));
        assertEquals(alpha.getControlUnitId(), next(list).getIntExtra("controlUnitId", -1));
    }

    @Test
    public void syncIdsWalksThroughEveryMismatchedUnit() {
        ControlUnit one = unit("+420605000001", "Old1", ControlUnitTypeEnum.SQS, "", true);
        ControlUnit two = unit("+420605000002", "Old2", ControlUnitTypeEnum.SQS, "", true);
        ControlUnitsActivity list = openList();
        shadowOf(list).clickMenuItem(R.id.controlUnitManagerHeaderActionSyncIds);
        // With no mismatched ids, the sync action only shows a toast and opens no dialog.
        assertEquals(list.getString(R.string.no_mismatched_ids), ShadowToast.getTextOfLatestToast());

        // Both units get a mismatch, so the sync flow must walk through two confirmations in turn.
        DBBridge.updateControlUnitMismatchId(one.getControlUnitId(), "New1", MismatchIdTypeEnum.DB_FULL_DEVICE_FULL);
        DBBridge.updateControlUnitMismatchId(two.getControlUnitId(), "New2", MismatchIdTypeEnum.DB_FULL_DEVICE_FULL);
        shadowOf(list).clickMenuItem(R.id.controlUnitManagerHeaderActionSyncIds);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the first dialog renames the first unit and must then open a new dialog for
        // the second unit.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("New1", DBBridge.getControlUnitById(one.getControlUnitId()).getPlantId());
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("New2", DBBridge.getControlUnitById(two.getControlUnitId()).getPlantId());
        // Once both are accepted, no unit is left with a mismatch id.
        assertTrue(DBBridge.getAllControlUnitWithMismatchId().isEmpty());
    }

    @Test
    public void gpsByDegreesMinutesSecondsOrDecimal() {
        AddEditControlUnitActivity add = start(AddEditControlUnitActivity.class, new Intent(app(), AddEditControlUnitActivity.class));
        fillSqs(add, "+420606000001", "Well");
        tap(add, R.string.show_more);
        add.findViewById(R.id.addControlUnitGps).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is switched to degrees, minutes and seconds before the six fields are filled.
        tap(sheet.findViewById(R.id.controlUnitGpsSwitchModes), add.getString(R.string.swap_coords_format));
        int[] dms = {R.id.controlUnitGpsDmsLatitudeDegrees, R.id.controlUnitGpsDmsLatitudeMinutes, R.id.controlUnitGpsDmsLatitudeSeconds,
                R.id.controlUnitGpsDmsLongitudeDegrees, R.id.controlUnitGpsDmsLongitudeMinutes, R.id.controlUnitGpsDmsLongitudeSeconds};
        String[] values = {"48", "12", "30", "16", "22", "12"};
        for (int i = 0; i < dms.length; i++) ((EditText) sheet.findViewById(dms[i])).setText(values[i]);
        TextView half = sheet.findViewById(R.id.controlUnitGpsDmsLongitudeHalf);
        // Tapping the half toggles the longitude hemisphere; the test reads the resulting label
        // instead of assuming where it started.
        half.performClick();
        String shown = half.getText().toString();
        tap(sheet.getWindow().getDecorView(), add.getString(R.string.ok));
        assertEquals("48° 12' 30\" N, 16° 22' 12\" " + shown, ((TextView) add.findViewById(R.id.addControlUnitGps)).getText().toString());

        add.findViewById(R.id.addControlUnitGps).performClick();
        EditText lat = sheet.findViewById(R.id.controlUnitGpsDdLatitude);
        // Reopening shows the decimal form: 48 + 12/60 + 30/3600 is about 48.20833.
        assertEquals("48.2083334", lat.getText().toString());
        // 91 is beyond the latitude range, so the field does not keep it.
        lat.setText("91");
        assertEquals("", lat.getText().toString());
        lat.setText("33.5");
        // Tapping the pole switches the latitude to south, which is stored as -33.5.
        sheet.findViewById(R.id.controlUnitGpsDdLatitudePole).performClick();
        tap(sheet.getWindow().getDecorView(), add.getString(R.string.ok));
        tap(add, R.string.save);
        ControlUnit saved = DBBridge.getControlUnitByMobile("+420606000001");
        assertEquals(-33.5, saved.getLatitudeDD(), 1e-9);
        // 16° 22' 12" is 16 + 22/60 + 12/3600 = 16.37, negative when the hemisphere label is not
        // east.
        assertEquals(shown.equals(add.getString(R.string.east)) ? 16.37 : -16.37, saved.getLongitudeDD(), 1e-9);
        // The stored DMS form of 33.5 is 33° 30' 0", kept without the hemisphere letter.
        assertEquals("33° 30' 0\"", saved.getLatitudeDMS());
    }

    @Test
    public void photoFromPickedImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 64×48 PNG is written so that the app can decode the picked stream into a photo
        // and a thumbnail.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse("content://com.example.gallery/images/1");
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        AddEditControlUnitActivity add = start(AddEditControlUnitActivity.class, new Intent(app(), AddEditControlUnitActivity.class));
        fillSqs(add, "+420608000001", "Tank");
        add.findViewById(R.id.addControlUnitAddPhoto).performClick();
        idle();
        // The first entry of the source chooser is the one that leads to a gallery pick.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        idle();
        Intent pickIntent = next(add);
        assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.getAction());
        assertEquals("image/*", pickIntent.getType());
        // The gallery result is delivered by hand with the registered URI, and the shadow resolver
        // serves the PNG bytes for it.
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertEquals(View.VISIBLE, add.findViewById(R.id.addControlUnitPhotoLayout).getVisibility());
        tap(add, R.string.save);
        ControlUnit saved = DBBridge.getControlUnitByMobile("+420608000001");
        assertTrue(saved.getPhoto().length > 0);
        assertTrue(saved.getPhotoThumbnail().length > 0);
    }

    @Test
    public void addRefusesMissingFieldsDuplicateNumberWrongPinAndBadIds() {
        unit("+420609000001", "Taken", ControlUnitTypeEnum.SQS, "", true);
        AddEditControlUnitActivity add = start(AddEditControlUnitActivity.class, new Intent(app(), AddEditControlUnitActivity.class));
        // Saving an empty form keeps the screen open.
        tap(add, R.string.save);
        assertFalse(add.isFinishing());

        fillSqs(add, "+420609000001", "Second");
        tap(add, R.string.save);
        // A mobile that already belongs to a unit is refused with a one-button dialog; takeDialog
        // reads its text.
        assertEquals(add.getString(R.string.duplicated_mobile), takeDialog(add, "oneButtonDialog"));
        type(add, R.id.addControlUnitMobile, "+420609000002");
        // A five-digit PIN is refused, while the four-digit one below gets past the PIN check and
        // reaches the inhabitants check.
        type(add, R.id.addControlUnitPin, "12345");
        tap(add, R.string.save);
        assertEquals(add.getString(R.string.pin_length), takeDialog(add, "oneButtonDialog"));
        type(add, R.id.addControlUnitPin, "1234");
        // Twelve current inhabitants against eight designated are refused; after all three
        // refusals the database still holds only the first unit.
        type(add, R.id.addControlUnitCurrentInhabitants, "12");
        type(add, R.id.addControlUnitDesignatedInhabitants, "8");
        tap(add, R.string.save);
        assertEquals(add.getString(R.string.inhabitants_numbers_error), takeDialog(add, "oneButtonDialog"));
        assertEquals(1, DBBridge.getAllControlUnit().size());

        // "Pump#7" is not kept in the plant id field at all.
        type(add, R.id.addControlUnitPlantId, "Pump#7");
        assertEquals("", ((EditText) add.findViewById(R.id.addControlUnitPlantId)).getText().toString());
        pick(add.findViewById(R.id.addControlUnitType), R.string.sqsp);
        // An id with a space typed under SQSP does not survive switching the type to BBC.
        type(add, R.id.addControlUnitPlantId, "Pump 7");
        pick(add.findViewById(R.id.addControlUnitType), R.string.bbc);
        assertEquals("", ((EditText) add.findViewById(R.id.addControlUnitPlantId)).getText().toString());
    }

    @Test
    public void editingTheTypeRemovesJobsAndAskedForHistory() {
        ControlUnit unit = unit("+420610000001", "Pond", ControlUnitTypeEnum.SQS, "", true);
        history(unit, "ALARM 1", 1000);
        // The job is due one day ahead (86,400,000 ms) and still to do, so the edit below is what
        // decides whether it remains.
        DBBridge.addJob(new Job(unit.getControlUnitId(), System.currentTimeMillis() + 86400000L, "later", JobExecutedEnum.TO_DO,
                "STATUS", (int) DBBridge.addJobGroup(), "", JobRepeatingEnum.NONE, -1, 7));
        Intent edit = new Intent(app(), AddEditControlUnitActivity.class).putExtra("controlUnit", unit);
        AddEditControlUnitActivity first = start(AddEditControlUnitActivity.class, edit);
        type(first, R.id.addControlUnitPlantId, "Pond2");
        tap(first, R.string.save);
        assertTrue(first.isFinishing());
        assertEquals("Pond2", DBBridge.getControlUnitById(unit.getControlUnitId()).getPlantId());
        // Changing only the plant id keeps the unit's pending job.
        assertEquals(1, DBBridge.getJobsByControlUnitId(unit.getControlUnitId()).size());

        AddEditControlUnitActivity second = start(AddEditControlUnitActivity.class, edit);
        pick(second.findViewById(R.id.addControlUnitType), R.string.bbc);
        tap(second, R.string.save);
        assertEquals(ControlUnitTypeEnum.BBC, DBBridge.getControlUnitById(unit.getControlUnitId()).getControlUnitType());
        // Switching the type removes the jobs at once, while the history stays until the dialog
        // that follows is confirmed.
        assertTrue(DBBridge.getJobsByControlUnitId(unit.getControlUnitId()).isEmpty());
        assertEquals(1, DBBridge.getAllMessageAndRingByControlUnit(unit.getControlUnitId()).size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(DBBridge.getAllMessageAndRingByControlUnit(unit.getControlUnitId()).isEmpty());
        assertTrue(DBBridge.getEventsByControlUnitId(unit.getControlUnitId()).isEmpty());
        assertTrue(second.isFinishing());
        assertTrue(shadowOf(second).getResultIntent().getBooleanExtra("refresh", false));
    }

    @Test
    public void unitDetailFromTheList() {
        ControlUnit unit = unit("+420611000001", "Field", ControlUnitTypeEnum.SQS, "Horak", true);
        // Five history entries, timed 1000 to 5000, fill both the last-actions and the last-events
        // sections of the detail.
        for (int i = 1; i <= 5; i++) history(unit, "ALARM " + i, i * 1000L);
        ControlUnitsActivity list = openList();
        tapRow(units(list), 0);
        tap(list.findViewById(R.id.controlUnitList), list.getString(R.string.details));
        Intent detailIntent = next(list);
        assertEquals(unit.getControlUnitId(), detailIntent.getIntExtra("controlUnitId", -1));
        ControlUnitDetailActivity detail = start(ControlUnitDetailActivity.class, detailIntent);
        assertEquals(5, ((ViewGroup) detail.findViewById(R.id.controlUnitDetailLastActionsLayout)).getChildCount());
        assertEquals(5, ((ViewGroup) detail.findViewById(R.id.controlUnitDetailLastEventsLayout)).getChildCount());

        tap(detail, R.string.make_call);
        Intent ring = next(detail);
        assertEquals(RingActivity.class.getName(), ring.getComponent().getClassName());
        // The call screen is opened with command id 7 and the unit as its only entry.
        assertEquals(7, ring.getIntExtra("commandId", -1));
        assertEquals(unit.getControlUnitId(), ((ControlUnit) ring.getParcelableArrayListExtra("controlUnits").get(0)).getControlUnitId());
        tap(detail, R.string.sms);
        assertEquals(ControlUnitAllSmsActivity.class.getName(), next(detail).getComponent().getClassName());
        ((ViewGroup) detail.findViewById(R.id.controlUnitDetailLastActionsLayout)).getChildAt(0).performClick();
        Intent focus = next(detail);
        assertEquals(ControlUnitAllSmsActivity.class.getName(), focus.getComponent().getClassName());
        assertEquals(DBBridge.getAllMessageAndRingByControlUnit(unit.getControlUnitId()).get(4).getMessageId(), focus.getIntExtra("focusMessageId", -1));
        shadowOf(detail).clickMenuItem(R.id.controlUnitDetailHeaderEdit);
        // Edit passes the whole unit, not just its id, to the form.
        assertEquals("Field", ((ControlUnit) next(detail).getParcelableExtra("controlUnit")).getPlantId());
        tap(detail, R.string.show_map_preferences);
        Intent map = next(detail);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The map is told who opened it through the caller extra.
        assertEquals("controlUnitDetail", map.getStringExtra("caller"));
    }

    @Test
    public void deleteFromDetailOnlyAfterYes() {
        ControlUnit unit = unit("+420612000001", "Gone", ControlUnitTypeEnum.BBC, "", true);
        ControlUnitDetailActivity detail = start(ControlUnitDetailActivity.class,
                new Intent(app(), ControlUnitDetailActivity.class).putExtra("controlUnitId", unit.getControlUnitId()));
        shadowOf(detail).clickMenuItem(R.id.controlUnitDetailHeaderDelete);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(DBBridge.getControlUnitById(unit.getControlUnitId()));
        assertFalse(detail.isFinishing());
        shadowOf(detail).clickMenuItem(R.id.controlUnitDetailHeaderDelete);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(DBBridge.getControlUnitById(unit.getControlUnitId()));
        assertTrue(detail.isFinishing());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("refresh", false));
    }

    @Test
    public void aChangedFilterSearchesAllUnitsAgain() {
        unit("+420614000001", "Alpha", ControlUnitTypeEnum.SQS, "", true);
        unit("+420614000002", "Beta", ControlUnitTypeEnum.BBC, "", true);
        ControlUnitsActivity list = openList();
        shadowOf(list).clickMenuItem(R.id.controlUnitManagerHeaderActionFilter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        pick(sheet.findViewById(R.id.filterControlUnitsControlUnitType), R.string.sqs);
        tap(sheet.findViewById(R.id.filterControlUnitConfirmFilter), list.getString(R.string.filter));
        shadowOf(list).clickMenuItem(R.id.controlUnitManagerHeaderActionFilter);
        // The BBC filter is applied after an SQS filter; searching all units again finds Beta,
        // where narrowing the SQS result further would have left no rows.
        pick(sheet.findViewById(R.id.filterControlUnitsControlUnitType), R.string.bbc);
        tap(sheet.findViewById(R.id.filterControlUnitConfirmFilter), list.getString(R.string.filter));
        assertEquals(1, rows(list));
        assertEquals("Beta", ((ControlUnitListRowAdapter) units(list).getAdapter()).getItem(0).getPlantId());
    }
}
