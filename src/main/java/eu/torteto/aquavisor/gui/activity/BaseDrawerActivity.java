/*
 * Gives drawer-based screens a toolbar with a hamburger toggle, a side navigation menu, and empty
 * defaults for the callbacks BaseActivity requires. Subclasses call setContentView, which sets the
 * layout, wires the drawer and checks the menu item matching the current class; inflatePageContent
 * then adds the screen's own layout into the page container. Selecting a menu item only records
 * the target class in newActivityClass and closes the drawer. The switch happens in the
 * drawer-closed listener, which starts the target without animation and finishes the current
 * screen.
 */
package eu.torteto.aquavisor.gui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;

import java.util.Objects;
import java.util.Set;

/**
 * Provides necessary elements for functioning of the top bar
 * and the side navigation drawer.
 */
@SuppressLint("Registered")
public class BaseDrawerActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Opened by openWebPage through an ACTION_VIEW intent.
     */
    private static final String HOME_PAGE = "https://www.vendor.example/";

    private DrawerLayout drawer;
    private NavigationView navView;
    /**
     * Target chosen in onNavigationItemSelected and read in onDrawerClosed; null means closing the
     * drawer navigates nowhere.
     */
    private Class<?> newActivityClass;



    /**
     * Returns the position of the current Activity's item in the side navigation drawer,
     * or null if it has none.
     */
    @Nullable
    private Integer getCheckedItemPosition() {
        // Compares exact classes, so a subclass of any listed Activity gets null and no item is
        // checked. The numbers are menu positions read by setContentView, which maps the highest
        // ones into the last item's submenu.
        Class<?> currentActivityClass = this.getClass();
        if (SmsManagerActivity.class.equals(currentActivityClass)) {
            return 0;
        } else if (ControlUnitsActivity.class.equals(currentActivityClass)) {
            return 1;
        } else if (OverviewTabsActivity.class.equals(currentActivityClass)) {
            return 2;
        } else if (JobsActivity.class.equals(currentActivityClass)) {
            return 3;
        } else if (EventTranslationsTabsActivity.class.equals(currentActivityClass)) {
            return 4;
        } else if (MapsActivity.class.equals(currentActivityClass)) {
            return 5;
        } else if (OutputsAssignmentTabsActivity.class.equals(currentActivityClass)) {
            return 6;
        } else if (CommandsTabsActivity.class.equals(currentActivityClass)) {
            return 7;
        } else if (ManualsActivity.class.equals(currentActivityClass)) {
            return 8;
        } else if (SettingsActivity.class.equals(currentActivityClass)) {
            return 9;
        } else {
            return null;
        }
    }

    public static Class<?> getNewActivityClass(BaseDrawerActivity baseDrawerActivity) {
        return baseDrawerActivity.newActivityClass;
    }

    /**
     * Sets up the side navigation drawer.
     */
    private void onCreateDrawer() {
        // These ids must exist in the layout passed to setContentView, which is why this runs only
        // after super.setContentView.
        drawer = findViewById(R.id.sideNavigationDrawerLayout);
        navView = findViewById(R.id.navView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // establish the hamburger button
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        // Aligns the toggle icon with the drawer's current open or closed state.
        drawerToggle.syncState();


        // establish what happens when drawer opens/closes
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerClosed(@NonNull View view) {
                // Navigation waits for the close so the drawer animation finishes first; choosing
                // the current screen's own item, or an unknown item, leaves the screen in place.
                if (getNewActivityClass(BaseDrawerActivity.this) != null) {
                    if (!BaseDrawerActivity.this.getClass().equals(getNewActivityClass(BaseDrawerActivity.this))) {
                        Intent intent = new Intent(BaseDrawerActivity.this.getApplicationContext(), getNewActivityClass(BaseDrawerActivity.this));
                        // CLEAR_TOP brings an instance of the target already in the task forward
                        // and removes Activities above it. NO_ANIMATION and
                        // overridePendingTransition(0, 0) make the switch instant, and finish
                        // drops the current screen so drawer screens do not pile up on the back
                        // stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        BaseDrawerActivity.this.startActivity(intent);
                        BaseDrawerActivity.this.overridePendingTransition(0, 0);
                        BaseDrawerActivity.this.finish();
                    }
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
            }

            @Override
            public void onDrawerSlide(@NonNull View view, float v) {
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });
        // The drawer takes focus before its child views do.
        drawer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        NavigationView navView = findViewById(R.id.navView);
        // Delivers item taps to onNavigationItemSelected.
        navView.setNavigationItemSelectedListener(this);
    }

    /**
     * Left empty, like the other callbacks here, so drawer screens override only the broadcast
     * callbacks they need; BaseActivity calls them from its receivers and from onResume.
     */
    @Override
    public void onNewPlantId(int controlUnitId, boolean isSmsSend, String newName) {

    }

    @Override
    public void onNewTranslation(ControlUnitTypeEnum controlUnitTypeEnum, boolean b, EventTypeEnum eventTypeEnum) {

    }

    @Override
    public void onJobReceive(Set<String> idsInJobs, JobTypeEnum jobTypeEnum) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Each branch only records the target; the drawer close starts the Activity.
        if (id == R.id.navContacts) {
            newActivityClass = ControlUnitsActivity.class;
        } else if (id == R.id.navMessages) {
            newActivityClass = SmsManagerActivity.class;
        } else if (id == R.id.navOverview) {
            newActivityClass = OverviewTabsActivity.class;
        } else if (id == R.id.navPlanner) {
            newActivityClass = JobsActivity.class;
        } else if (id == R.id.navEventTranslations) {
            newActivityClass = EventTranslationsTabsActivity.class;
        } else if (id == R.id.navSettings) {
            newActivityClass = SettingsActivity.class;
        } else if (id == R.id.navMaps) {
            newActivityClass = MapsActivity.class;
        } else if (id == R.id.navManuals) {
            newActivityClass = ManualsActivity.class;
        } else if (id == R.id.navCommands) {
            newActivityClass = CommandsTabsActivity.class;
        } else if (id == R.id.navOutputsAssignment) {
            newActivityClass = OutputsAssignmentTabsActivity.class;
        } else {
            // Clearing the target keeps onDrawerClosed from reusing an earlier choice; returning
            // false leaves the tapped item unselected.
            newActivityClass = null;
            drawer.closeDrawer(GravityCompat.START);
            return false;
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onSmsReceive(int controlUnitId, int msgId) {

    }

    /**
     * Redirects to the developer's webpage.
     *
     * @param view clicked view
     */
    public void openWebPage(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HOME_PAGE));
        startActivity(intent);
    }


    public final void inflatePageContent(int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup visitedViewGroup = findViewById(R.id.pageContentLayout);
        // Attaches the inflated views to pageContentLayout, which exists only after setContentView
        // has run.
        inflater.inflate(layoutResID, visitedViewGroup, true);
    }

    /**
     * Sets the content view, sets up the side navigation drawer
     * and checks the drawer item of the current Activity.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        // Must follow super.setContentView, since the drawer views are looked up in the new
        // layout.
        onCreateDrawer();

        Integer checkedItemPosition = getCheckedItemPosition();
        if (checkedItemPosition != null) {
            Menu navViewMenu = navView.getMenu();
            // Positions at or past the last top-level index live in the last item's submenu. For
            // example, with 9 top-level items, position 7 checks top item 7, while position 8
            // gives 8 + 1 - 9 = submenu item 0 and position 9 gives submenu item 1.
            if (checkedItemPosition + 1 >= navViewMenu.size()) {
                Objects.requireNonNull(navViewMenu.getItem(navViewMenu.size() - 1).getSubMenu()).getItem(checkedItemPosition + 1 - navViewMenu.size()).setChecked(true);
            } else {
                navViewMenu.getItem(checkedItemPosition).setChecked(true);
            }
        }
    }

    @Override
    public void setSheetViews() {

    }

    @Override
    public void setViews() {

    }
}
