/*
 * Shows one event passed in the launching intent, with a toolbar header built from the event's
 * type and its translation or description, and a body fragment chosen by the type of the event's
 * control unit. A missing event or an unsupported unit type ends the activity right away.
 * Callbacks and results from the control unit detail screen all add extras to one shared
 * returnIntent and set it again as the activity result, so the caller sees every change when this
 * screen closes. returnIntent is saved and restored across recreation, and the restored fragment
 * is reused instead of adding a new one.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.gui.fragment.BaseEventDetailFragment;
import eu.torteto.aquavisor.gui.fragment.EventDetailBbcFragment;
import eu.torteto.aquavisor.gui.fragment.EventDetailSqsFragment;
import eu.torteto.aquavisor.gui.fragment.EventDetailSqspFragment;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;

import java.util.Set;

/**
 * Activity to show details to a specific event.
 *
 * @see BaseActivity
 */
public class EventDetailActivity extends BaseActivity {
    /**
     * Shared result intent: each callback adds extras to this same object, so flags from earlier
     * callbacks stay set alongside later ones.
     */
    private Intent returnIntent = new Intent();
    /**
     * Created when the activity is constructed, before onCreate runs; launches made through it are
     * routed back via the callbacks built in initActivityLauncher.
     */
    public final CustomActivityResult<Intent, ActivityResult> resultLauncher = CustomActivityResult.registerActivityForResult(EventDetailActivity.this);
    /**
     * Request code understood by initActivityLauncher; it is the only code handled there.
     */
    private static final int CONTROL_UNIT_DETAIL_RESULT = 1;
    /** Which fragment is shown? */
    private BaseEventDetailFragment currentFragment;

    /**
     * Taken from the intent extra, defaulting to -1, and not from the event itself; onNewPlantId,
     * onSmsReceive and onJobReceive compare incoming ids against it.
     */
    private int controlUnitId;
    /**
     * Intent extra that decides which result extras onNewTranslation and onJobReceive write.
     */
    private String caller;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);

        Toolbar toolbar = findViewById(R.id.eventDetailToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setViews();

        Event event = getIntent().getParcelableExtra("event");
        caller = getIntent().getStringExtra("caller");
        controlUnitId = getIntent().getIntExtra("controlUnitId", -1);

        // The return is needed because finish() does not stop the rest of onCreate from running.
        if (event == null) {
            // if no event object is given, the detail page does not make sense
            finish();
            return;
        }

        View headerImage = toolbar.findViewById(R.id.eventDetailHeaderTypeImage);
        // The header image resource is chosen from the event type alone.
        headerImage.setBackgroundResource(ConstantsGetterLogic.getEventTypeHeaderImageResource(event.getEventType()));

        // Looked up from the event's own control unit id; its type picks the fragment below.
        ControlUnit controlUnit = DBBridge.getControlUnitById(event.getControlUnitId());
        TextView headerTitle = toolbar.findViewById(R.id.eventDetailHeaderTitle);
        if (event.getEventTranslationId() != null) {
            headerTitle.setText(DBBridge.getEventTranslationById(event.getEventTranslationId()).getRealTranslation(this));
        } else {
            // if no eventTranslationId is set, the description is used
            headerTitle.setText(event.getDescription());
        }

        // The fragment receives the same event and caller through its arguments.
        Bundle args = new Bundle();
        args.putParcelable("event", event);
        args.putString("caller", caller);

        if (findViewById(R.id.eventDetailFragmentFrame) != null) {

            // After recreation the fragment manager restores the fragment on its own; adding
            // another here would stack a second fragment in the frame. currentFragment is taken
            // from the restored fragment in that case.
            if (savedInstanceState != null) {
                // Keeps currentFragment pointing at the restored instance, which
                // processLauncherResult and onNewPlantId need.
                currentFragment = (BaseEventDetailFragment) getSupportFragmentManager().findFragmentById(R.id.eventDetailFragmentFrame);
                // return if we are restoring the instance
                return;
            }

            // Each supported unit type has its own fragment class.
            if (controlUnit.getControlUnitType() == ControlUnitTypeEnum.BBC) {
                currentFragment = new EventDetailBbcFragment();
            }
            else if (controlUnit.getControlUnitType() == ControlUnitTypeEnum.SQS) {
                currentFragment = new EventDetailSqsFragment();
            }
            else if (controlUnit.getControlUnitType() == ControlUnitTypeEnum.SQSP) {
                currentFragment = new EventDetailSqspFragment();
            }
            else {
                // for any other control unit type no detail page makes sense
                finish();
                return;
            }

            // set arguments of fragment
            currentFragment.setArguments(args);
            // Reached only on a fresh start, so the frame holds exactly one fragment.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.eventDetailFragmentFrame, currentFragment)
                    .commit();

        }
    }

    /**
     * Set content for bottom sheet dialog.
     */
    @Override
    public void setSheetViews() {}

    /**
     * Initialize UI components.
     */
    @Override
    public void setViews() {}

    /**
     * Maps a request code to a result callback and launches the intent. Codes other than
     * CONTROL_UNIT_DETAIL_RESULT launch nothing.
     */
    private void initActivityLauncher(Intent data, int callerId) {
        CustomActivityResultCallback resultCallback;

        switch (callerId) {
            case CONTROL_UNIT_DETAIL_RESULT:
                resultCallback = new CustomActivityResultCallback(this, 3);
                resultLauncher.launch(data, resultCallback);
                break;
        }
    }

    /**
     * Static entry point that lets the result callback reach the private handler below.
     */
    public static void handleLauncherResult(EventDetailActivity activity, ActivityResult result) {
        activity.processLauncherResult(result);
    }

    /**
     * Acts only on RESULT_OK with data. "refresh" reloads the unit shown in the current fragment.
     * "refreshParent" or a true "newPlantId" flag marks this activity's own result, so the change
     * reaches the screen that opened it.
     */
    private void processLauncherResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                if (data.getBooleanExtra("refresh", false)) {
                    currentFragment.refreshUnit();
                }
                if (data.getBooleanExtra("refreshParent", false) || data.getBooleanExtra("newPlantId", false)) {
                    setRefresh();
                }
            }
        }
    }

    /**
     * Set refresh parameter for return intent.
     */
    public void setRefresh() {
        // Because returnIntent is shared, this keeps any extras already written by other
        // callbacks.
        returnIntent.putExtra("refresh", true);
        setResult(RESULT_OK, returnIntent);
    }

    /**
     * Open {@link ControlUnitDetailActivity}.
     *
     * @param controlUnitId id of the control unit to show
     */
    public void initControlUnitDetail(int controlUnitId) {
        // The caller extra tells the detail screen it was opened from here; its answer returns
        // through processLauncherResult.
        Intent intent = new Intent(EventDetailActivity.this, ControlUnitDetailActivity.class);
        intent.putExtra("controlUnitId", controlUnitId);
        intent.putExtra("caller", "eventDetailTabs");
        initActivityLauncher(intent, CONTROL_UNIT_DETAIL_RESULT);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the result intent so the accumulated flags survive recreation.
        outState.putParcelable("returnIntent", returnIntent);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The result is set again only when extras exist, so an empty intent does not report
        // RESULT_OK.
        returnIntent = savedInstanceState.getParcelable("returnIntent");
        if (returnIntent != null && returnIntent.getExtras() != null) {
            setResult(RESULT_OK, returnIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes the screen, which returns whatever result has been set.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onNewPlantId(int controlUnitId, boolean isSmsSend, String newPlantId) {
        // The fragment is rebuilt only when the event belongs to the changed unit. With reordering
        // disabled, the detach and attach run as two separate steps and the fragment view is
        // recreated. commitAllowingStateLoss lets this run even after state has been saved.
        if (this.controlUnitId == controlUnitId) {
            FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
            fragTransaction.setReorderingAllowed(false);
            fragTransaction.detach(currentFragment).attach(currentFragment).commitAllowingStateLoss();
        }
        // These extras are written whether or not the ids matched, so the opener always learns of
        // the change.
        returnIntent.putExtra("newPlantId", true);
        returnIntent.putExtra("controlUnitId", controlUnitId);
        returnIntent.putExtra("smsSend", isSmsSend);
        returnIntent.putExtra("newName", newPlantId);
        setResult(RESULT_OK, returnIntent);
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitType, boolean isSmsSend, EventTypeEnum eventGroup) {
        // With any other caller value, no result is set.
        if (caller.equals("overviewEventsFragment")) {
            // refresh list in BaseMenuFragment if needed
            returnIntent.putExtra("refresh", true);
            // set activity result
            setResult(RESULT_OK, returnIntent);
        } else if (caller.equals("controlUnitDetail")) {
            // refresh list in Sqs/SqspDetailFragment if needed
            returnIntent.putExtra("controlUnitType", controlUnitType);
            // For the control unit detail caller, the unit type is passed along with a request to
            // reload its event list.
            returnIntent.putExtra("refreshEvents", true);
            // set activity result
            setResult(RESULT_OK, returnIntent);
        }
    }

    @Override
    public void onSmsReceive(int controlUnitId, int smsType) {
        // set result intent, so Overview is updated when leaving this Activity
        if (this.controlUnitId == controlUnitId) {
            // SMS for other units leave the result untouched.
            returnIntent.putExtra("refresh", true);
            // set activity result
            setResult(RESULT_OK, returnIntent);
        }
    }

    @Override
    public void onJobReceive(Set<String> controlUnitIds, JobTypeEnum jobType) {
        // set result intent, so Overview is updated when leaving this Activity
        if (caller.equals("overviewEventsFragment")) {
            // The overview is refreshed for any job, whatever units it covers.
            returnIntent.putExtra("refresh", true);
            // set activity result
            setResult(RESULT_OK, returnIntent);
        } else {
            // Each id string is parsed as a decimal int, so a non-numeric entry throws
            // NumberFormatException. The loop stops at the first match because one match is enough
            // to set the flag.
            for (String tmpItem : controlUnitIds) {
                if (Integer.parseInt(tmpItem) == controlUnitId) {
                    returnIntent.putExtra("refresh", true);
                    // set activity result
                    setResult(RESULT_OK, returnIntent);
                    break;
                }
            }
        }
    }
}
