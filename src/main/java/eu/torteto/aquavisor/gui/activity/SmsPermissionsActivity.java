/*
 * Requests the SMS permission set once and closes itself as soon as the user answers the request.
 * A saved-state flag keeps a recreated instance from issuing a second request while the system
 * dialog is still showing.
 */
package eu.torteto.aquavisor.gui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.PermissionsGetterLogic;

//permission request
public class SmsPermissionsActivity extends AppCompatActivity {
    private static final int REQUEST_SMS = 10;
    private boolean dialogDisplayed = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_permissions);

        // A request is made only on a fresh start, or when the saved state says no dialog was up.
        // It also requires checkSmsPermissions to return true; otherwise the activity just stays
        // on its layout.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("dialogDisplayed", false)) {
            if (PermissionsGetterLogic.checkSmsPermissions(this)) {
                this.dialogDisplayed = true;
                ActivityCompat.requestPermissions(this, PermissionsGetterLogic.getSmsPermissions(), REQUEST_SMS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_SMS:
                // Finishes on any answer to REQUEST_SMS, granted or not; other request codes are
                // ignored.
                this.dialogDisplayed = false;
                finish();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate of a recreated instance can tell a request is already pending.
        outState.putBoolean("dialogDisplayed", this.dialogDisplayed);
    }
}
