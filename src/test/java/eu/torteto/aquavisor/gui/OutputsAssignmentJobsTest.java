/*
 * Drives the outputs-assignment tab screen under Robolectric. Each test opens the screen on one
 * tab page, works the add or edit sheet and the row long-press menus through real views and
 * dialogs, and then checks the list rows and what DBBridge stored. The helpers are used in a fixed
 * order: open picks the ViewPager2 page, list finds that page's fragment list, add fills and
 * confirms a new sheet, and name reads a row's label. Every dialog step reads
 * ShadowDialog.getLatestDialog, so each test relies on the sheet or menu it just opened being the
 * newest dialog.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.idle;
import static eu.torteto.aquavisor.gui.GuiSteps.row;
import static eu.torteto.aquavisor.gui.GuiSteps.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;
import eu.torteto.aquavisor.gui.activity.OutputsAssignmentTabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OutputsAssignmentJobsTest {
    /**
     * Output-name field ids in order, so add puts the i-th given name into the i-th field; passing
     * more than five names would index past this array and throw.
     */
    private static final int[] OUTPUTS = {R.id.addEditOutputsAssignmentOut1Name, R.id.addEditOutputsAssignmentOut2Name,
            R.id.addEditOutputsAssignmentOut3Name, R.id.addEditOutputsAssignmentOut4Name, R.id.addEditOutputsAssignmentOut5Name};

    /**
     * Builds the activity through its full setup lifecycle and switches the pager without smooth
     * scrolling, so the requested page is current at once; idle is called before returning, so
     * callers look up that page's fragment only afterwards.
     */
    private static OutputsAssignmentTabsActivity open(int page) throws Exception {
        GuiSteps.eventsStart();
        OutputsAssignmentTabsActivity activity = Robolectric.buildActivity(OutputsAssignmentTabsActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.outputsAssignmentViewPager)).setCurrentItem(page, false);
        idle();
        return activity;
    }

    private static RecyclerView list(OutputsAssignmentTabsActivity activity, int page) {
        // A ViewPager2 fragment adapter tags its page fragments with "f" plus the item id, which
        // matches the page index here. requireView throws if that fragment has no view, so open
        // must have moved to the page first.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + page).requireView().findViewById(R.id.outputsAssignmentList);
    }

    /**
     * Opens a new sheet, fills the name, type and up to five output names, and presses confirm. It
     * returns the sheet so a test can keep editing it when the confirm left it open.
     */
    private static Dialog add(OutputsAssignmentTabsActivity activity, ControlUnitTypeEnum type, String name, String... outputs) {
        activity.findViewById(R.id.outputsAssignmentAddAssignment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.addEditOutputsAssignmentName)).setText(name);
        EditText typeField = sheet.findViewById(R.id.addEditOutputsAssignmentControlUnitType);
        // The type field holds the enum in its tag and the enum's label as its text; both are set
        // here as a type picker would set them.
        typeField.setTag(type);
        typeField.setText(type.getResId());
        for (int i = 0; i < outputs.length; i++)
            ((EditText) sheet.findViewById(OUTPUTS[i])).setText(outputs[i]);
        // Confirm is pressed only after every field is set, so the sheet checks the complete
        // input.
        sheet.findViewById(R.id.addEditOutputsAssignmentConfirm).performClick();
        idle();
        return sheet;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.outputsAssignmentRowName)).getText().toString();
    }

    @Test
    public void bbcOutputsNamedAddedAndEdited() throws Exception {
        OutputsAssignmentTabsActivity activity = open(0);
        RecyclerView list = list(activity, 0);
        // The BBC page already lists the basic outputs row at position 0, so a newly added
        // assignment is expected at position 1.
        assertEquals(activity.getString(R.string.basic_outputs_name), name(list, 0));
        add(activity, ControlUnitTypeEnum.BBC, "Garden", "Lawn", "Beds", "Hedge", "Pond", "Pump");
        assertEquals("Garden", name(list, 1));
        row(list, 1).performLongClick();
        // Option 0 of the row menu opens the edit sheet filled with the stored names; the Out5
        // check confirms the fields were loaded from the saved row.
        choose(0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Pump", ((EditText) sheet.findViewById(R.id.addEditOutputsAssignmentOut5Name)).getText().toString());
        ((EditText) sheet.findViewById(R.id.addEditOutputsAssignmentOut1Name)).setText("Grass");
        sheet.findViewById(R.id.addEditOutputsAssignmentConfirm).performClick();
        idle();
        List<OutputsAssignment> bbc = DBBridge.getAllOutputsAssignmentByControlUnitType(ControlUnitTypeEnum.BBC);
        // The two BBC rows are the basic one and Garden. Index 1 is the edited row, with Out1
        // replaced and Out5 kept.
        assertEquals(2, bbc.size());
        assertEquals("Grass", bbc.get(1).getOut1Name());
        assertEquals("Pump", bbc.get(1).getOut5Name());
    }

    @Test
    public void sqspNeedsThreeOutputsAndDefaultMovesButIsNotDeleted() throws Exception {
        OutputsAssignmentTabsActivity activity = open(2);
        RecyclerView list = list(activity, 2);
        // Only two outputs are given. The count of 1 shows that the confirm stored nothing new for
        // SQSP, and the sheet stays open with a visible third field.
        Dialog sheet = add(activity, ControlUnitTypeEnum.SQSP, "Field", "Main", "Drain");
        assertEquals(1, DBBridge.getAllOutputsAssignmentByControlUnitType(ControlUnitTypeEnum.SQSP).size());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.addEditOutputsAssignmentOut3Name).getVisibility());
        ((EditText) sheet.findViewById(R.id.addEditOutputsAssignmentOut3Name)).setText("Spray");
        sheet.findViewById(R.id.addEditOutputsAssignmentConfirm).performClick();
        idle();
        row(list, 0).performLongClick();
        idle();
        // The long-press menu of the default row offers only one entry, which the menu adapter's
        // count shows.
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();
        row(list, 1).performLongClick();
        choose(2);
        // Option 2 on the second row makes Field the SQSP type default.
        assertEquals("Field", DBBridge.getDefaultOutputsAssignmentByType(ControlUnitTypeEnum.SQSP).getName());
        row(list, 0).performLongClick();
        choose(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<OutputsAssignment> sqsp = DBBridge.getAllOutputsAssignmentByControlUnitType(ControlUnitTypeEnum.SQSP);
        // Two rows existed before the delete. The one that remains is Field, still the default and
        // holding its third output, so the delete through row 0 removed the former default and not
        // the new one.
        assertEquals(1, sqsp.size());
        assertTrue(sqsp.get(0).isTypeDefault());
        assertEquals("Spray", sqsp.get(0).getOut3Name());
    }

    @Test
    public void sheetKeepsItsInputWhenTheUserLeavesAndComesBack() throws Exception {
        GuiSteps.eventsStart();
        ActivityController<OutputsAssignmentTabsActivity> screen = Robolectric.buildActivity(OutputsAssignmentTabsActivity.class).setup();
        screen.get().findViewById(R.id.outputsAssignmentAddAssignment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.addEditOutputsAssignmentName)).setText("Garden");
        // Pauses, stops, saves state and then restarts the same instance, as when the user leaves
        // the app and comes back. No activity is recreated, so the test checks the same sheet
        // object afterwards.
        screen.pause().stop().saveInstanceState(new Bundle()).restart().start().resume();
        idle();
        assertTrue(sheet.isShowing());
        assertEquals("Garden", ((EditText) sheet.findViewById(R.id.addEditOutputsAssignmentName)).getText().toString());
    }
}
