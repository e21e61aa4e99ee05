/*
 * Runs the nested Start class through JUnit from a plain main method. It prints each failure's
 * trace and exits with status 0 on success and 1 otherwise. Start finds the app's launcher
 * activity through the package manager, brings it up under Robolectric and lets the main looper
 * run pending work. It then prints the activity's title and the visible texts of its window and of
 * any dialog still showing, and writes a screenshot to target/start-screenshot.png.
 */
package eu.torteto.aquavisor;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

/** Starts the app as a launcher would, under Robolectric; not a test. */
public class StartApp {

    public static void main(String[] args) {
        // Set before runClasses so the setting is in place when Robolectric starts for Start.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes views render real pixels, which the screenshot needs.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {

        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // The first launcher match is taken. If there is none, get(0) throws and the run
            // fails.
            ActivityInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
            intent.setClassName(launcher.packageName, launcher.name);
            // setup drives the activity through create, start, resume and becoming visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), intent).setup();
            // Idling runs the messages posted during startup before anything is read.
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();
            // A launcher activity that finishes itself at once fails the run here.
            assertFalse(activity.isFinishing());
            System.out.println("Activity: " + launcher.name + "\nTitle: " + activity.getTitle());
            printTexts(activity.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog.isShowing()) {
                    System.out.println("Dialog:");
                    printTexts(dialog.getWindow().getDecorView());
                }
            Bitmap screen = InstrumentationRegistry.getInstrumentation().getUiAutomation().takeScreenshot();
            try (OutputStream out = new FileOutputStream("target/start-screenshot.png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start-screenshot.png");
        }

        private static void printTexts(View view) {
            // isShown is false for a hidden view and for everything under it, so a hidden subtree
            // is skipped as a whole.
            if (!view.isShown())
                return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                System.out.println("  " + ((TextView) view).getText());
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
