/*
 * Shows the privacy policy layout under its title and closes when the home button is pressed. The
 * base class's view-setup and app-event callbacks have empty bodies, so plant id, SMS, translation
 * and job notifications change nothing on this screen.
 */
package eu.torteto.aquavisor.gui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;

import java.util.Set;

public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setTitle(R.string.privacy_policy);
    }

    @Override
    public void setSheetViews() {
        //EMPTY
    }

    @Override
    public void setViews() {
        //EMPTY
    }

    @Override
    public final void onNewPlantId(int controlUnitId, boolean hard, String newId) {
        //EMPTY
    }

    @Override
    public final void onSmsReceive(int controlUnitId, int eventId) {
        //EMPTY
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean isCore, EventTypeEnum eventType) {
        //EMPTY
    }

    @Override
    public final void onJobReceive(Set tracked, JobTypeEnum jobType) {
        //EMPTY
    }

    /**
     * android.R.id.home is the action bar's up button. Finishing returns to the previous screen,
     * and every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
