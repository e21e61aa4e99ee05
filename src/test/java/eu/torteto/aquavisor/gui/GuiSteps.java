package eu.torteto.aquavisor.gui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

final class GuiSteps {
    static void quietStart() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesProvider.setBackgroundRunPreferences(app, false);
        SharedPreferencesProvider.setFirstLanguageSetPreference(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
    }

    static <T extends Activity> T open(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        idle();
        return c.get();
    }

    static void seeded() throws InterruptedException {
        AquaVisorApp.recreateDbInstance();
        for (int i = 0; i < 200 && DBBridge.getAllEventTranslation().isEmpty(); i++) Thread.sleep(50);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int textRes) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(textRes), View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            for (int up = 0; up < 3; up++, v = (View) v.getParent()) {
                if (v.isClickable()) {
                    v.performClick();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + a.getString(textRes));
    }

    static void popup(View field, int position) {
        long t = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, position, 0);
        idle();
    }

    static String shownMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
