/*
 * Smoke test of the side navigation drawer, starting from the app's launch activity. For each
 * entry in turn it opens the drawer, chooses the entry, and checks that the started screen is the
 * expected one, builds, stays open and has an action bar. ITEMS and SCREENS are parallel arrays
 * paired by index. Each newly built screen supplies the drawer for the next step, so one walk
 * chains through all ten screens. The walk runs once on an empty database and once with one unit,
 * message and event of each type, so screens also take their non-empty paths.
 */
package eu.torteto.aquavisor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.activity.BaseDrawerActivity;
import eu.torteto.aquavisor.gui.activity.CommandsTabsActivity;
import eu.torteto.aquavisor.gui.activity.ControlUnitsActivity;
import eu.torteto.aquavisor.gui.activity.EventTranslationsTabsActivity;
import eu.torteto.aquavisor.gui.activity.JobsActivity;
import eu.torteto.aquavisor.gui.activity.ManualsActivity;
import eu.torteto.aquavisor.gui.activity.MapsActivity;
import eu.torteto.aquavisor.gui.activity.OutputsAssignmentTabsActivity;
import eu.torteto.aquavisor.gui.activity.OverviewTabsActivity;
import eu.torteto.aquavisor.gui.activity.SettingsActivity;
import eu.torteto.aquavisor.gui.activity.SmsManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * ITEMS[i] must start SCREENS[i]. Both arrays must keep the same order and length, because the
     * loop indexes both by ITEMS.length.
     */
    private static final int[] ITEMS = {R.id.navContacts, R.id.navOverview, R.id.navPlanner, R.id.navEventTranslations,
            R.id.navMaps, R.id.navOutputsAssignment, R.id.navCommands, R.id.navManuals, R.id.navSettings, R.id.navMessages};
    private static final Class<?>[] SCREENS = {ControlUnitsActivity.class, OverviewTabsActivity.class, JobsActivity.class,
            EventTranslationsTabsActivity.class, MapsActivity.class, OutputsAssignmentTabsActivity.class,
            CommandsTabsActivity.class, ManualsActivity.class, SettingsActivity.class, SmsManagerActivity.class};

    @Before
    public void setUp() throws InterruptedException {
        // Runs before each test, so both walks start from the same seeded, quiet state.
        GuiSteps.seeded();
        GuiSteps.quietStart();
    }

    @Test
    public void drawerOpensEveryScreenOnEmptyDatabase() {
        openEveryScreen();
    }

    @Test
    public void drawerOpensEveryScreenWithUnitOfEachType() {
        for (ControlUnitTypeEnum type : new ControlUnitTypeEnum[]{ControlUnitTypeEnum.BBC, ControlUnitTypeEnum.SQS, ControlUnitTypeEnum.SQSP}) {
            // The ordinal suffix gives each type its own mobile. The number is then used to look
            // the unit up again for its id.
            String mobile = "60010020" + type.ordinal();
            // Each unit references its type's default outputs assignment, so screens that resolve
            // the assignment find a stored row.
            DBBridge.addControlUnit(new ControlUnit(mobile, type.name(), "", "1111", type, 50.1, 12.4, "", "", "", true, 4, 4, "",
                    new byte[0], new byte[0], "", "", PlacementEnum.OUTDOOR, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL,
                    DBBridge.getDefaultOutputsAssignmentByType(type).getOutputsAssignmentId()));
            int unitId = DBBridge.getControlUnitByMobile(mobile).getControlUnitId();
            Event event = new Event();
            event.setControlUnitId(unitId);
            event.setControlUnitType(type);
            event.setDateTime(System.currentTimeMillis());
            // The event points at a stored, parsed INBOX message of the same unit, so views that
            // follow the message id find it.
            event.setMessageId((int) DBBridge.addMessage(new Message(unitId, null, "STATUS", MessageTypeEnum.INBOX,
                    System.currentTimeMillis(), mobile, ParseStatusEnum.OK, null)));
            DBBridge.addEvent(event);
        }
        openEveryScreen();
    }

    private void openEveryScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest's launcher is SmsManagerActivity, so the walk starts where the app
        // does.
        assertEquals(SmsManagerActivity.class.getName(), intent.getComponent().getClassName());
        BaseDrawerActivity screen = Robolectric.buildActivity(SmsManagerActivity.class, intent).setup().get();
        for (int i = 0; i < ITEMS.length; i++) {
            // Looked up anew on every pass because screen is replaced at the end of each
            // iteration.
            DrawerLayout drawer = screen.findViewById(R.id.sideNavigationDrawerLayout);
            drawer.openDrawer(GravityCompat.START);
            // Settling after opening ensures the drawer is open before the menu action fires.
            // Settling again afterwards lets the close and the activity start complete before the
            // intent is read.
            settle(drawer);
            ((NavigationView) screen.findViewById(R.id.navView)).getMenu().performIdentifierAction(ITEMS[i], 0);
            settle(drawer);
            intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(SCREENS[i].getName(), intent.getComponent().getClassName());
            // asSubclass throws ClassCastException if a listed screen is not a BaseDrawerActivity,
            // which the next pass needs for its drawer.
            screen = Robolectric.buildActivity(SCREENS[i].asSubclass(BaseDrawerActivity.class), intent).setup().get();
            GuiSteps.idle();
            assertFalse(screen.isFinishing());
            assertNotNull(screen.getSupportActionBar());
        }
    }

    private static void settle(DrawerLayout drawer) {
        // Advances the main looper by one second so queued drawer animation steps run.
        // computeScroll then moves the drawer to the position those steps reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        GuiSteps.idle();
    }
}
