package eu.torteto.aquavisor.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;

import com.android.internal.telephony.ISms;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.dialog.DateTimePickerTimeCustomDialog;

import java.time.Duration;

/** Shared steps of the SMS job tests: a started app without its first-run dialogs, units, screens. */
final class SmsJobs {

    /** A fresh database, seeded by its create callback on another thread, and no start-up dialogs. */
    static Application app() throws InterruptedException {
        AquaVisorApp.recreateDbInstance();
        for (int i = 0; i < 500 && DBBridge.getAllEventTranslation().isEmpty(); i++)
            Thread.sleep(10);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesProvider.setBackgroundRunPreferences(app, false);
        SharedPreferencesProvider.setFirstLanguageSetPreference(app, true);
        SharedPreferencesProvider.setSmsPermsPreferences(app, false);
        SharedPreferencesProvider.setManualJobsPreferences(app, false);
        SharedPreferencesProvider.setManualSmsSyncPreferences(app, false);
        SharedPreferencesProvider.setManualControlUnitIdSyncPreferences(app, false);
        // Robolectric has no SMS service, which SmsManager.divideMessage asks for the subscription.
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
        // SmsManager keeps its instance, and the last message sent through it, from test to test.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        return app;
    }

    static ControlUnit unit(String mobile, String plantId, ControlUnitTypeEnum type) {
        DBBridge.addControlUnit(new ControlUnit(mobile, plantId, "", "1234", type, 0, 0, "", "", "", true, -1, -1, "",
                new byte[0], new byte[0], "", "", PlacementEnum.NONE, "", MismatchIdTypeEnum.NONE, AccessRightsEnum.ALL,
                type.ordinal() + 1));
        return DBBridge.getControlUnitByMobile(mobile);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a second, for work the screens post with a delay. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Answers yes in the dialog shown last. */
    static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that {@code from} started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Starts the screen that {@code from} started for a result, checking its class. */
    static <T extends Activity> T nextForResult(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Hands the result that {@code child} set to the screen that started it. */
    static void deliver(Activity caller, Activity child) {
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Confirms a command builder by its tick: the command it returns, the error it shows, or null while the tick is hidden. */
    static String confirm(FragmentActivity builder) {
        idle();
        View tick = builder.findViewById(R.id.commandBuilderHeaderConfirm);
        if (tick == null)
            return null;
        tick.performClick();
        return builder.isFinishing() ? shadowOf(builder).getResultIntent().getStringExtra("command") : alert(builder);
    }

    /** Clicks the clickable view that shows {@code text}, such as an action bar button with its own layout. */
    static boolean clickText(View view, CharSequence text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.isClickable())
                view = (View) view.getParent();
            return view.performClick();
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (clickText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Opens the job sheet by the menu item {@code menuId}, picks {@code date} and {@code repeat} where given, and confirms it. */
    static void job(Activity activity, int menuId, String date, String repeat) {
        shadowOf(activity).clickMenuItem(menuId);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        if (repeat != null) {
            sheet.findViewById(R.id.allSmsJobRepeating).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            pickPopupItem(repeat);
        }
        if (date != null)
            ((DateTimePickerTimeCustomDialog.InterfaceCommunicator) activity).dateTimePickerTimeCustomDialogCommunicator(date, R.id.allSmsJobDatePick);
        clickText(sheet.getWindow().getDecorView(), activity.getString(R.string.ok));
        idle();
    }

    /** Clicks row {@code position} of the list {@code listId} of {@code activity}. */
    static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Picks {@code action}, titled {@code title}, in the contextual action bar of {@code activity}, or in its overflow. */
    static void pickAction(Activity activity, int action, int title) {
        ActionBarContextView bar = find(activity.getWindow().getDecorView(), ActionBarContextView.class);
        if (bar.findViewById(action) != null)
            bar.findViewById(action).performClick();
        else if (find(bar, ActionMenuView.class).showOverflowMenu())
            pickPopupItem(activity.getString(title));
        idle();
    }

    /** Picks the item titled {@code title} in the pop-up menu shown last. */
    static void pickPopupItem(CharSequence title) {
        idle();
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView list = find(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString()))
                list.performItemClick(null, i, i);
        idle();
    }

    static <V extends View> V find(View view, Class<V> cls) {
        if (cls.isInstance(view))
            return cls.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The message of the error or information dialog that {@code activity} shows last, null if none. */
    static String alert(FragmentActivity activity) {
        idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("oneButtonDialog");
        return dialog == null ? null : dialog.requireArguments().getString("message");
    }

    private SmsJobs() {
    }
}
