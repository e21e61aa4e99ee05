/*
 * Shows the manual chosen in a picker field. The field's tag holds the current ManualTypeEnum and
 * starts as UNKNOWN. Each text change reads that tag and swaps the matching manual layout into the
 * content area. The tag is saved with the instance state and, on restore, set again with its text,
 * so the listener redraws the same manual.
 */
package eu.torteto.aquavisor.gui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.business.setContent.ManualsSetContent;

/**
 * Shows manuals; the layout of the picked manual type is inflated into the content area.
 */

public class ManualsActivity extends BaseDrawerActivity implements TextWatcher {

/**VARIABLES ==================================================================================================VARIABLES**/
    private RelativeLayout rlContent;
    /**
     * Picker field whose tag, not its text, decides which manual is shown; whatever changes the
     * selection must set the tag before the text.
     */
    private EditText etManualTypes;
    //---------------------------------------------------------------------------------------------------------------------

/**LOGIC ===========================================-===========================================================LOGIC**/
    @Override
    public void setViews(){
        super.setViews();
        rlContent = findViewById(R.id.manualsContent);
        etManualTypes = findViewById(eu.torteto.aquavisor.R.id.manualsManualTypePicker);
        // UNKNOWN maps to no layout, so the content area starts with whatever content_manuals
        // holds.
        etManualTypes.setTag(ManualTypeEnum.UNKNOWN);
    }

    private void changeManualType(ManualTypeEnum typeEnum){
        // Stays null for UNKNOWN or any type not listed, and then the current content is kept.
        Integer layoutId = null;

        if (typeEnum == ManualTypeEnum.EVENT_TRANSLATIONS){
            layoutId = R.layout.dialog_manual_event_translations;
        }else if (typeEnum == ManualTypeEnum.SMS_SYNC){
            layoutId = R.layout.dialog_manual_sms_sync;
        }else if (typeEnum == ManualTypeEnum.CONTROL_UNIT_ID_SYNC){
            layoutId = R.layout.dialog_manual_cu_id_sync;
        }else if (typeEnum == ManualTypeEnum.JOBS){
            layoutId = R.layout.dialog_manual_jobs;
        }else if (typeEnum == ManualTypeEnum.OVERVIEW_STATUS){
            layoutId = R.layout.dialog_manual_overview_status;
        }else if (typeEnum == ManualTypeEnum.RINGS){
            layoutId = R.layout.dialog_manual_rings;
        }

        if (layoutId != null) {
            clearAndInflateContent(layoutId);
        }
    }

    private void clearAndInflateContent(int layoutId){
        // Every manual layout must have a ScrollView root, or this cast throws ClassCastException.
        // The view is inflated without a parent, and addView gives it its layout params.
        ScrollView scrollView = (ScrollView) getLayoutInflater().inflate(layoutId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //set views and set layout
        rlContent.removeAllViews();
        // Clearing first keeps a single manual in the content area at a time.
        rlContent.addView(scrollView, params);
    }
    //ACTIVITY LIFETIME BASE METHODS
    //---------------------------------------------------------------------------------------------------------------------

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        // The page content goes inside the shared drawer layout, so setViews can only find its
        // views after this call.
        inflatePageContent(R.layout.content_manuals);

        setViews();
        setTitle(getString(R.string.manuals));
        new ManualsSetContent(this).setContent();

        // Added after ManualsSetContent runs, so text set during setup does not fire a manual
        // change.
        etManualTypes.addTextChangedListener(this);
    }

    //editText listener
    //---------------------------------------------------------------------------------------------------------------------
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override
    public void afterTextChanged(Editable s){
        ManualTypeEnum manualTypeEnum;

        // The text itself is ignored; a null tag changes nothing.
        if ((manualTypeEnum = (ManualTypeEnum) etManualTypes.getTag()) != null){
            changeManualType(manualTypeEnum);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the listener is already attached. Setting the text below then
        // fires afterTextChanged, which inflates the restored manual.
        super.onRestoreInstanceState(savedInstanceState);
        ManualTypeEnum typeEnum;

        if ((typeEnum = (ManualTypeEnum) savedInstanceState.getSerializable("manualType")) != null){
            // The tag is set before the text, because afterTextChanged reads the tag when the text
            // changes.
            etManualTypes.setTag(typeEnum);
            etManualTypes.setText(typeEnum.getResId());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the enum itself; the restore step rebuilds the text from its getResId.
        outState.putSerializable("manualType", (ManualTypeEnum) etManualTypes.getTag());
    }
}
