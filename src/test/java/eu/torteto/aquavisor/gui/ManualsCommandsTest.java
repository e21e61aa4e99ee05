/*
 * Drives the manuals screen, the command lists and the jobs help popup under Robolectric against a
 * seeded database, and checks what each one shows. Every test starts from setUp, opens an
 * activity, acts on its views and idles the main looper so that posted UI work has run before
 * asserting. The two jobs tests share the manual preference: ticking the popup's checkbox clears
 * it, and each later JobsActivity decides from it whether to show the popup again.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.database.entities.Command;
import eu.torteto.aquavisor.gui.activity.CommandsTabsActivity;
import eu.torteto.aquavisor.gui.activity.JobsActivity;
import eu.torteto.aquavisor.gui.activity.ManualsActivity;
import eu.torteto.aquavisor.gui.dialog.PopupManualDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ManualsCommandsTest {
    @Before
    public void setUp() throws InterruptedException {
        quietStart();
        seeded();
    }

    @Test
    public void eachManualOpens() {
        ManualsActivity m = open(ManualsActivity.class);
        // The content strings must stay in ManualTypeEnum order, because picker item i is checked
        // against values()[i] and its content against main[i].
        int[] main = {R.string.manual_translations_main_content, R.string.manual_sms_sync_main_content,
                R.string.manual_cu_id_sync_main_content, R.string.manual_job_main_content,
                R.string.manual_overview_status_main_content, R.string.manual_rings_main_content};
        for (int i = 0; i < main.length; i++) {
            TextView picker = m.findViewById(R.id.manualsManualTypePicker);
            // The picker is looked up again on every pass, and item i of its popup selects the
            // i-th manual.
            popup(picker, i);
            assertEquals(m.getString(ManualTypeEnum.values()[i].getResId()), picker.getText().toString());
            ViewGroup content = m.findViewById(R.id.manualsContent);
            ArrayList<View> found = new ArrayList<>();
            content.findViewsWithText(found, m.getString(main[i]), View.FIND_VIEWS_WITH_TEXT);
            // Exactly one child after each switch means the previous manual's view is replaced
            // rather than appended; a leftover view would make this at least 2 from the second
            // pass on.
            assertEquals(1, content.getChildCount());
            assertEquals(1, found.size());
        }
    }

    @Test
    public void commandsOfEachUnitType() {
        CommandsTabsActivity a = open(CommandsTabsActivity.class);
        TabLayout tabs = a.findViewById(R.id.commandsSlidingTabs);
        int[] titles = {R.string.bbc, R.string.sqs, R.string.sqsp};
        // Tab i is paired with titles[i] and with ControlUnitTypeEnum.values()[i], so the title
        // array and the enum must keep the same order.
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            // Idles so that work posted by the tab selection has run before the fragment is looked
            // up by its tag.
            idle();
            assertEquals(a.getString(titles[i]), tabs.getTabAt(i).getText().toString());
            List<Command> cmds = DBBridge.getCommandByControlUnitType(ControlUnitTypeEnum.values()[i]);
            RecyclerView rv = a.getSupportFragmentManager().findFragmentByTag("f" + i).getView().findViewById(R.id.commandList);
            assertEquals(cmds.size(), rv.getAdapter().getItemCount());
            // Row 0 must show the first command DBBridge returns, so the screen and the query list
            // commands in the same order.
            View row = rv.getChildAt(0);
            Command first = cmds.get(0);
            assertEquals(a.getString(first.getKeyWord()), ((TextView) row.findViewById(R.id.commandRowKeyWord)).getText().toString());
            assertEquals(a.getString(first.getMeaning()), ((TextView) row.findViewById(R.id.commandRowPreview)).getText().toString());
            // Only the third tab (i == 2) shows a rights label; the other unit types must leave
            // the permissions field empty.
            assertEquals(i == 2 ? a.getString(first.getCommandRights().getResId()) : "",
                    ((TextView) row.findViewById(R.id.commandRowPermissions)).getText().toString());
            row.performClick();
            idle();
            assertEquals(a.getString(first.getMeaning()), shownMessage());
        }
    }

    private static AlertDialog jobsPopup(ActivityController<JobsActivity> c) {
        c.setup();
        // Advances the main looper by 700 ms of simulated time, so delayed posts up to that age
        // run before the dialog fragment is searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        PopupManualDialog p = (PopupManualDialog) c.get().getSupportFragmentManager().findFragmentByTag("popupManualDialogJOBS");
        // A null return means no popup fragment was added, which is how the tests detect that the
        // popup was suppressed.
        return p == null ? null : (AlertDialog) p.getDialog();
    }

    @Test
    public void jobsPopupUntilDontShowAgain() {
        AlertDialog d = jobsPopup(Robolectric.buildActivity(JobsActivity.class));
        assertTrue(d.isShowing());
        assertEquals(d.getContext().getString(R.string.manual_prefix) + d.getContext().getString(R.string.manual_jobs_header),
                shadowOf(d).getTitle().toString());
        assertNotNull(d.findViewById(R.id.dialogManualContent));
        ((CheckBox) d.findViewById(R.id.dialogManualCheckBox)).setChecked(true);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(SharedPreferencesProvider.getManualJobsPreferences(d.getContext()));
        assertNull(jobsPopup(Robolectric.buildActivity(JobsActivity.class)));
    }

    @Test
    public void popupStaysUntilTickedAndShowsOnce() {
        AlertDialog first = jobsPopup(Robolectric.buildActivity(JobsActivity.class));
        // Confirming without ticking keeps the preference true, so the popup must appear again on
        // the next start.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(SharedPreferencesProvider.getManualJobsPreferences(first.getContext()));
        ActivityController<JobsActivity> c = Robolectric.buildActivity(JobsActivity.class);
        AlertDialog again = jobsPopup(c);
        assertTrue(again.isShowing());
        // Recreation restores the dialog fragment; exactly one fragment afterwards shows that the
        // restored popup is not joined by a second one from the new activity.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        List<Fragment> shown = c.get().getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        assertTrue(((PopupManualDialog) shown.get(0)).getDialog().isShowing());
    }
}
