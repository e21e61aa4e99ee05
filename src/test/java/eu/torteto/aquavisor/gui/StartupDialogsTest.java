/*
 * Tests the order and persistence of the two dialogs SmsManagerActivity shows at start: first a
 * background-run notice, then the SMS permission info, each a DialogFragment found by its tag.
 * Ticking a dialog's check box and pressing OK stores false in its preference, which keeps the
 * dialog from returning. An unticked box keeps the preference true and the dialog comes back.
 * Granting the SMS permissions stops the info dialog.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.gui.activity.SmsManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupDialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws InterruptedException {
        seeded();
    }

    private static AlertDialog shown(SmsManagerActivity a, String tag) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        // Gives null when no fragment has the tag, so assertNull shows the dialog was never added,
        // not just hidden.
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    private static void ok(AlertDialog d, int checkBox, boolean tick) {
        ((CheckBox) d.findViewById(checkBox)).setChecked(tick);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the next dialog be added before the test looks it up.
        idle();
    }

    @Test
    public void firstStartNoticeThenSmsInfoUntilGranted() {
        SmsManagerActivity a = open(SmsManagerActivity.class);
        // The SMS info waits until the notice has been answered.
        assertNull(shown(a, "smsPermsInfoA15PlusDialog"));
        ok(shown(a, "backgroundRunDialog"), R.id.backgroundRunDialogCheckBox, true);
        assertFalse(SharedPreferencesProvider.getBackgroundRunPreferences(app));

        AlertDialog info = shown(a, "smsPermsInfoA15PlusDialog");
        assertTrue(info.isShowing());
        View manual = info.findViewById(R.id.smsPermsInfoDialogShowWhatToDoManual);
        info.findViewById(R.id.smsPermsInfoDialogShowWhatToDo).performClick();
        assertEquals(View.VISIBLE, manual.getVisibility());
        ((ViewGroup) manual).getChildAt(((ViewGroup) manual).getChildCount() - 1).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        ok(info, R.id.smsPermsInfoCheckBox, false);
        assertTrue(SharedPreferencesProvider.getSmsPermsPreferences(app));

        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
        // With the three SMS permissions granted and the notice already ticked, a new start shows
        // neither dialog.
        SmsManagerActivity again = open(SmsManagerActivity.class);
        assertNull(shown(again, "backgroundRunDialog"));
        assertNull(shown(again, "smsPermsInfoA15PlusDialog"));
    }

    @Test
    public void noticeReturnsUntilTicked() {
        SmsManagerActivity a = open(SmsManagerActivity.class);
        ok(shown(a, "backgroundRunDialog"), R.id.backgroundRunDialogCheckBox, false);
        assertTrue(SharedPreferencesProvider.getBackgroundRunPreferences(app));
        assertNotNull(shown(a, "smsPermsInfoA15PlusDialog"));
        assertTrue(shown(open(SmsManagerActivity.class), "backgroundRunDialog").isShowing());
    }

    @Test
    public void storeInstallSmsInfoUntilTicked() {
        // With the notice turned off beforehand and the app recorded as installed from the Play
        // Store package, the SMS info is the first dialog shown.
        SharedPreferencesProvider.setBackgroundRunPreferences(app, false);
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        SmsManagerActivity a = open(SmsManagerActivity.class);
        assertNull(shown(a, "backgroundRunDialog"));
        ok(shown(a, "smsPermsInfoA15PlusDialog"), R.id.smsPermsInfoCheckBox, true);
        assertFalse(SharedPreferencesProvider.getSmsPermsPreferences(app));
        assertNull(shown(open(SmsManagerActivity.class), "smsPermsInfoA15PlusDialog"));
    }
}
