/*
 * Shows one preview row per control unit with its exchanged messages. From there the user can open
 * a unit's thread, call the unit by swiping, search, import messages or start a new SMS. setupList
 * rebuilds the whole list and swipe helper from the message map. It reruns after launched
 * activities return, on received SMS or jobs, and on resume when the static refresh flag is set.
 * Child activities start through one CustomActivityResult launcher, and the private request codes
 * only choose which SmsManagerCallback kind receives the result. onCreate also schedules a first
 * JobReceiver broadcast 10 s later when none is pending.
 */
package eu.torteto.aquavisor.gui.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.receivers.JobReceiver;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.MessagePreviewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Message Manager. Here are listed all the exchanged messages with the Control Units
 */
public class SmsManagerActivity extends BaseDrawerActivity {
    /**
     * Delay in milliseconds on the elapsed-realtime clock, so 10000 fires the first JobReceiver
     * alarm ten seconds after onCreate.
     */
    private static final int FIRST_INTERVAL_TIME = 10000;

    /**
     * Local codes read only by initActivityLauncher; they are never passed to the system.
     */
    private static final int ALL_MESSAGES_RESULT = 1;
    private static final int FIND_MESSAGE_RESULT = 2;
    private static final int ADD_MESSAGE_RESULT = 3;
    private static final int RING_RESULT = 4;
    /**
     * Built in a field initializer, so it exists before onCreate runs. Every child launch in this
     * class that expects a result goes through it.
     */
    public final CustomActivityResult<Intent, ActivityResult> activityLauncher = CustomActivityResult.registerActivityForResult(this);

    private RecyclerView rvMessagesAdvanced;
    private TextView tvNoMessages;
    /**
     * Keyed by control unit id. Row positions are mapped back to ids by indexing a list of its
     * keys, so row order must follow the map's iteration order.
     */
    private Map<Integer, Message> messagesAdvanced;
    private MessagePreviewAdapter messagePreviewAdapter;
    /**
     * Stays null until the first setupList call and is replaced by a new helper on every rebuild.
     */
    private ItemTouchHelper itemTouchHelper = null;
    /**
     * Static, so the flag is shared by every instance of this activity. setRefresh sets it from
     * anywhere, and onResume or any full rebuild clears it.
     */
    private static boolean refresh = false;
    /**
     * Shared with MessageSwipeCallback, which sets its color before each swipe draw.
     */
    private final Paint paint = new Paint();

    /**
     * Codes 1 to 3 share SmsManagerCallback kind 0 and RING_RESULT uses kind 1. Any other code
     * launches nothing.
     */
    private void initActivityLauncher(Intent intent, int resultCode) {
        switch (resultCode) {
            case ALL_MESSAGES_RESULT:
            case FIND_MESSAGE_RESULT:
            case ADD_MESSAGE_RESULT:
                this.activityLauncher.launch(intent, new SmsManagerCallback(this, 0));
                break;
            case RING_RESULT:
                this.activityLauncher.launch(intent, new SmsManagerCallback(this, 1));
                break;
        }
    }

    /**
     * Builds a fresh callback and helper without attaching them; setupList attaches the helper
     * right after calling this.
     */
    private void initSwipe() {
        ItemTouchHelper.SimpleCallback simpleCallback = new MessageSwipeCallback(this);
        this.itemTouchHelper = new ItemTouchHelper(simpleCallback);
    }

    /**
     * Rebuilds the list whatever the result code or returned data.
     */
    void onLauncherResultRefresh(ActivityResult result) {
        setupList();
    }

    /**
     * Rebuilds only when the child returned RESULT_OK with a data intent whose boolean extra
     * "refresh" is true. A missing extra counts as false.
     */
    void onLauncherResultWithRefresh(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                if (intent.getBooleanExtra("refresh", false)) {
                    setupList();
                }
            }
        }
    }

    void openMessageThread(View item, int position) {
        // Finds the control unit whose id sits at this row position in the map's key order. Its
        // thread then opens through the ALL_MESSAGES_RESULT launch path.
        ControlUnit controlUnit = DBBridge.getControlUnitById(new ArrayList<>(this.messagesAdvanced.keySet()).get(position));
        Intent queueIntent = new Intent(getApplicationContext(), ControlUnitAllSmsActivity.class);
        queueIntent.putExtra("controlUnit", controlUnit);
        initActivityLauncher(queueIntent, ALL_MESSAGES_RESULT);
    }

    // entry points used by the list and launcher callbacks
    public static void onMessageItemClick(SmsManagerActivity activity, View view, int position) {
        activity.openMessageThread(view, position);
    }

    public static void dispatchLauncherResultRefresh(SmsManagerActivity activity, ActivityResult result) {
        activity.onLauncherResultRefresh(result);
    }

    public static void dispatchLauncherResultWithRefresh(SmsManagerActivity activity, ActivityResult result) {
        activity.onLauncherResultWithRefresh(result);
    }

    /**
     * Lets other code request a rebuild without an instance; it takes effect at the next onResume
     * of this activity.
     */
    public static void setRefresh() {
        refresh = true;
    }

    private void setupList() {
        // Both views set by setViews are used here, so setViews must run first. Each call reloads
        // the map and replaces the adapter, layout manager and swipe helper. The empty-state text
        // is visible only when the map is empty.
        this.messagesAdvanced = ListGetterLogic.messageListByNumberAndDate(getString(R.string.status));
        this.tvNoMessages.setVisibility(this.messagesAdvanced.isEmpty() ? View.VISIBLE : View.GONE);
        // Row clicks are routed through SmsManagerCallback kind 2.
        this.messagePreviewAdapter = new MessagePreviewAdapter(this, ListGetterLogic.advancedMessagesPreview(this.messagesAdvanced), new SmsManagerCallback(this, 2));
        this.rvMessagesAdvanced.setAdapter(this.messagePreviewAdapter);
        this.rvMessagesAdvanced.setLayoutManager(new LinearLayoutManager(this));
        android.support.v4.media.AdapterHelper.setRecyclerViewTouch(this.rvMessagesAdvanced);
        this.rvMessagesAdvanced.setHasFixedSize(true);
        initSwipe();
        // Attach must follow initSwipe, since that call has just replaced the helper field.
        this.itemTouchHelper.attachToRecyclerView(this.rvMessagesAdvanced);
    }

    // accessors used by the swipe callback
    public static ItemTouchHelper getItemTouchHelper(SmsManagerActivity activity) {
        return activity.itemTouchHelper;
    }

    public static MessagePreviewAdapter getMessagePreviewAdapter(SmsManagerActivity activity) {
        return activity.messagePreviewAdapter;
    }

    public static Map<Integer, Message> getMessagesAdvanced(SmsManagerActivity activity) {
        return activity.messagesAdvanced;
    }

    public static Paint getPaint(SmsManagerActivity activity) {
        return activity.paint;
    }

    public static RecyclerView getRvMessagesAdvanced(SmsManagerActivity activity) {
        return activity.rvMessagesAdvanced;
    }

    /**
     * Gives MessageSwipeCallback the private launch path, using the same callback kind as a row
     * click.
     */
    public static void launchAllMessages(SmsManagerActivity activity, Intent intent) {
        activity.initActivityLauncher(intent, ALL_MESSAGES_RESULT);
    }

    @Override
    public final void onNewPlantId(int controlUnitId, boolean refreshAll, String plantId) {
        // With refreshAll the whole list is rebuilt and the pending refresh cleared. Otherwise
        // only the first row whose key equals controlUnitId is updated in place. An empty plantId
        // reloads the unit from the database: its user name becomes the row's user id, and the
        // badge is the first plant id character, or '#' when that is empty. A non-empty plantId
        // such as "Well3" sets user id "Well3" and badge 'W'.
        if (refreshAll) {
            setupList();
            refresh = false;
        } else {
            for (int i = 0; i < this.messagePreviewAdapter.getItemCount(); i++) {
                // The Integer key is compared with an int, so it unboxes and compares by value.
                // Indexing relies on the adapter having no more rows than the map has keys.
                if (new ArrayList<>(this.messagesAdvanced.keySet()).get(i) == controlUnitId) {
                    if (plantId.isEmpty()) {
                        ControlUnit controlUnit = DBBridge.getControlUnitById(controlUnitId);
                        this.messagePreviewAdapter.getItem(i).setUserId(controlUnit.getUserName());
                        this.messagePreviewAdapter.getItem(i).setFabChar(controlUnit.getPlantId().isEmpty() ? '#' : controlUnit.getPlantId().charAt(0));
                    } else {
                        this.messagePreviewAdapter.getItem(i).setUserId(plantId);
                        this.messagePreviewAdapter.getItem(i).setFabChar(plantId.charAt(0));
                    }
                    // Only this row is rebound; other rows and the scroll position stay as they
                    // are.
                    this.messagePreviewAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    //touch action
    public void makeCall(ControlUnit controlUnit) {
        // With a ready SIM, the ring request carries a one-element unit list and the ring command
        // id for the unit's type. Without one, only an error dialog is shown.
        if (SmallLogic.isSimReady(this)) {
            Intent queueIntent = new Intent(this, RingActivity.class);
            queueIntent.putParcelableArrayListExtra("controlUnits", new ArrayList<>(Collections.singletonList(controlUnit)));
            queueIntent.putExtra("commandId", ConstantsGetterLogic.getRingId(controlUnit.getControlUnitType()));
            initActivityLauncher(queueIntent, RING_RESULT);
        } else {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.sim_not_ready), getString(R.string.error));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        inflatePageContent(R.layout.content_sms_manager);
        setViews();
        setTitle(getString(R.string.actions_center));
        // Order matters: the content must be inflated and setViews run before setupList, which
        // uses the views.
        setupList();

        Intent intent = new Intent(this, JobReceiver.class);
        PendingIntent pendingIntent;
        // A lookup with FLAG_NO_CREATE returns null when no matching broadcast is pending, and
        // only then is one created with an exact wake-up alarm 10 s ahead. From API S a mutability
        // flag is mandatory, and the alarm is set only when canScheduleExactAlarms allows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
            if (null == pendingIntent) {
                pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + FIRST_INTERVAL_TIME, pendingIntent);
                }
            }
        } else {
            // Below API S the PendingIntent is looked up or created, and the alarm is set only when
            // it is new.
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (null == pendingIntent) {
                pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + FIRST_INTERVAL_TIME, pendingIntent);
                }
            }
        }
    }

    @Override
    //associates the header options with the layout
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sms_manager_header_options, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onJobReceive(Set<String> serialNumbers, JobTypeEnum type) {
        // The arguments are ignored; any job event rebuilds the full list.
        setupList();
        refresh = false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Search and import launches share callback kind 0, and unmatched items fall through to
        // BaseDrawerActivity.
        if (id == R.id.smsManagerHeaderActionSearchAndFilter) {
            Intent queueIntent = new Intent(getApplicationContext(), SmsSearchActivity.class);
            initActivityLauncher(queueIntent, FIND_MESSAGE_RESULT);
            return true;
        }
        if (id == R.id.smsManagerHeaderActionAddMessage) {
            Intent queueIntent = new Intent(getApplicationContext(), SmsImportActivity.class);
            initActivityLauncher(queueIntent, ADD_MESSAGE_RESULT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //restores previous status after orientation change
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Overwrites the static flag with the saved value, defaulting to false when the key is
        // absent.
        refresh = savedInstanceState.getBoolean("refresh", false);
    }

    // refresh if necessary
    @Override
    public final void onResume() {
        super.onResume();
        if (refresh) {
            setupList();
            refresh = false;
        }
    }

    //maintains status after orientation change
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The static flag alone is lost if the process dies, so this bundle copy lets a new
        // instance still do the pending rebuild in onResume.
        outState.putBoolean("refresh", refresh);
    }

    @Override
    public void onSmsReceive(int controlUnitId, int receiveDevice) {
        // Any incoming SMS rebuilds the full list, whatever unit or device it came from.
        setupList();
        refresh = false;
    }

    @Override
    public void setViews() {
        this.rvMessagesAdvanced = findViewById(R.id.smsListAdvanced);
        this.tvNoMessages = findViewById(R.id.messageListNoMessages);
    }

    /**
     * Method sent within the message creation item on the message manager layout
     */
    public void showNewMessage(View view) {
        // Started with startActivity rather than the launcher, so no result or refresh comes back
        // here from this screen.
        Intent queueIntent = new Intent(getApplicationContext(), NewSmsTabsActivity.class);
        queueIntent.putExtra("caller", "SmsManagerActivity");
        startActivity(queueIntent);
    }

}
