package eu.torteto.aquavisor.gui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.Message;

/** Shared steps of the GUI job tests: a quiet start, units in the database, taps, pickers, results. */
final class JobsKit {
    private JobsKit() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh seeded database, no start-up dialogs, SMS permissions granted. */
    static void quietStart() throws InterruptedException {
        GuiSteps.seeded();
        GuiSteps.quietStart();
        SharedPreferencesProvider.setSmsPermsPreferences(app(), false);
        SharedPreferencesProvider.setSmsPermissionsPreferences(app(), false);
    }

    static ControlUnit unit(String mobile, String plantId, ControlUnitTypeEnum type, String contactPerson, boolean active) {
        DBBridge.addControlUnit(new ControlUnit(mobile, plantId, "", "1234", type, 0, 0, "", "", "", active, -1, -1, "",
                new byte[0], new byte[0], contactPerson, "", PlacementEnum.OUTDOOR, "", MismatchIdTypeEnum.NONE,
                AccessRightsEnum.ALL, DBBridge.getDefaultOutputsAssignmentByType(type).getOutputsAssignmentId()));
        return DBBridge.getControlUnitByMobile(mobile);
    }

    /** An inbox message from the unit and the event read from it, marked to process. */
    static int history(ControlUnit unit, String text, long date) {
        int messageId = (int) DBBridge.addMessage(new Message(unit.getControlUnitId(), null, text, MessageTypeEnum.INBOX,
                date, unit.getMobile(), ParseStatusEnum.OK, null));
        Event event = new Event();
        event.setEventType(EventTypeEnum.ALARM);
        event.setDescription(text);
        event.setDateTime(date);
        event.setMessageId(messageId);
        event.setControlUnitId(unit.getControlUnitId());
        event.setControlUnitType(unit.getControlUnitType());
        event.setRead(EventStateEnum.TO_PROCESS);
        DBBridge.addEvent(event);
        return messageId;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The screen the activity started last, for a result or not. */
    static Intent next(Activity activity) {
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        return forResult != null ? forResult.intent : shadowOf(activity).getNextStartedActivity();
    }

    /** Hands the callee's result to the caller that started it with {@code request}. */
    static void reply(Activity caller, Intent request, Activity callee) {
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** Lays the list out on a tall screen so every row has a view. */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    static void tapRow(RecyclerView rv, int position) {
        laidOut(rv).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void type(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    /** Taps the first view showing the given text (or the clickable view around it). */
    static void tap(View root, CharSequence text) {
        View view = find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int textRes) {
        tap(activity.getWindow().getDecorView(), activity.getString(textRes));
    }

    static View find(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Touches a field that opens a popup menu and picks the item with the given title. */
    static void pick(TextView field, int titleRes) {
        pick(field, field.getContext().getString(titleRes));
    }

    static void pick(TextView field, String title) {
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        ListView list = findList(shadowOf(app()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.contentEquals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /** Closes the dialog the screen shows under the given tag and returns its message, or null. */
    static String takeDialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog == null) return null;
        dialog.dismiss();
        idle();
        return dialog.requireArguments().getString("message");
    }
}
