package eu.torteto.aquavisor.gui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SendSmsLib;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.ConstantsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Dialog for resolving a mismatch between the device ID reported by a control unit and the plant
 * ID stored in the database. Once an ID has been settled, the hosting activity must implement
 * InterfaceCommunicator, which receives dismissReturnCode when the dialog closes.
 */
public class MismatchDeviceIdDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

    private Context context;
    private TextView tvDevId, tvDbId, tvDevMobile, tvForbiddenSpaces;
    private EditText etNewId;
    private RadioButton rbCreateNew, rbDbIdToDev, rbDevIdToDb;
    private InterfaceCommunicator listener;
    private String dbId;
    private BroadcastReceiver receiver = null;
    /**
     * This is the action that the receiver registered in onCreateDialog listens for. It is kept
     * separate from the "newPlantId" action that this dialog broadcasts itself.
     */
    private final IntentFilter messageReceived = new IntentFilter("messageReceived");
    private String devId = "";
    private boolean idChanged = false;
    /**
     * A value of 0 is the default. Any other value switches the information text and is passed
     * back to the listener on dismiss.
     */
    private int dismissReturnCode = 0;
    private ControlUnit controlUnit = null;
    private MismatchIdTypeEnum mismatchIdType;

    public interface InterfaceCommunicator {
        void mismatchDeviceIdDialogCommunicator(int id);
    }

    /**
     * if this Dialog is shown and the cancel button is clicked...
     * @param dialog the current dialog
     * @param id Dialog interface id
     */
    static void cancelClick(DialogInterface dialog, int id) {
        // Nothing to do when the user cancels
    }

    /**
     * If this Dialog is shown and the positive button is clicked...
     * @param dialog the current dialog
     * @param id Dialog interface id
     */
    private void positiveClick(DialogInterface dialog, int id) {
        // Every branch below needs the activity, to unregister the receiver, send broadcasts and
        // send the SMS.
        if (getActivity() == null){return;}

        //If the first one is chosen
        if (rbDevIdToDb.isChecked()) {
            //Update Database with Device Id
            DBBridge.updateControlUnitPlantId(controlUnit.getControlUnitId(), devId);
            // Clears the stored mismatch so the dialog is not raised again for this unit.
            DBBridge.updateControlUnitMismatchId(controlUnit.getControlUnitId(), "", MismatchIdTypeEnum.NONE);

            //if the message broadcast still exists, remove it
            if (receiver != null) {
                // The receiver is unregistered here and set to null, so onDismiss does not
                // unregister it a second time. A second unregister would throw
                // IllegalArgumentException.
                getActivity().unregisterReceiver(receiver);
                receiver = null;
            }

            //let all opened dialogs and associate activities know that the device id was changed
            sendBroadcast(getActivity(), controlUnit.getControlUnitId(), false, devId);

            // Marks the mismatch as resolved, so onDismiss notifies the listener instead of
            // storing the mismatch again.
            idChanged = true;
            dialog.dismiss();
            return;
        }

        // This stays empty if no option is checked. It then still gets compared with devId below.
        String newId = "";
        //if it's one of the other options, send the new DevId via SMS if it has a different value then the already present device id
        if (rbDbIdToDev.isChecked()) {
            newId = dbId;
        } else if (rbCreateNew.isChecked()) {
            newId = etNewId.getText().toString();
            // Any whitespace blocks saving and leaves the dialog open. This is a second check on
            // top of ForbiddenCharacterWatcher.
            if (newId.matches(".*\\s+.*")) {
                tvForbiddenSpaces.setVisibility(View.VISIBLE);
                return;
            }
        }

        // An SMS is only sent when the device would actually end up with a different ID. Otherwise
        // devId is simply written to the database.
        if (!newId.equals(devId)) {
            String command = SmallLogic.createNewDevIdCommand(newId, controlUnit.getControlUnitType());
            SendSmsLib sendSms = new SendSmsLib(new ArrayList<>(Collections.singletonList(controlUnit)),
                    command, getActivity(), ConstantsGetterLogic.getChangeDevIdId(controlUnit.getControlUnitType()));
            sendSms.startSendSms();

            //save the new plantID to database
            DBBridge.updateControlUnitPlantId(controlUnit.getControlUnitId(), newId);
            DBBridge.updateControlUnitMismatchId(controlUnit.getControlUnitId(), "", MismatchIdTypeEnum.NONE);

            //if the message broadcast still exists, remove it
            if (receiver != null) {
                getActivity().unregisterReceiver(receiver);
                receiver = null;
            }

            //let all opened dialogs and associate activities know that the device id was changed
            sendBroadcast(getActivity(), controlUnit.getControlUnitId(), true, newId);
            idChanged = true;
        } else {
            DBBridge.updateControlUnitPlantId(controlUnit.getControlUnitId(), devId);
            DBBridge.updateControlUnitMismatchId(controlUnit.getControlUnitId(), "", MismatchIdTypeEnum.NONE);

            //if the message broadcast still exists, remove it
            if (receiver != null) {
                getActivity().unregisterReceiver(receiver);
                receiver = null;
            }

            //let all opened dialogs and associate activities know that the device id was changed
            sendBroadcast(getActivity(), controlUnit.getControlUnitId(), false, devId);
            idChanged = true;
        }
        dialog.dismiss();
    }

    /**
     * Sends a broadcast to all opened dialogs and activities to update the changed device id
     *
     * @param context     context used to send the broadcast
     * @param plantId     id of the control unit
     * @param smsSend     if an SMS with the new device id was sent
     * @param newDevId   the new deviceId of this control unit
     */
    private void sendBroadcast(@NonNull Context context, int plantId, boolean smsSend, String newDevId) {
        // The controlUnitId extra carries the control unit id, although the parameter is named
        // plantId. smsSend tells receivers whether the device still has to confirm the change.
        Intent intent = new Intent("newPlantId");
        intent.putExtra("controlUnitId", plantId);
        intent.putExtra("smsSend", smsSend);
        intent.putExtra("newName", newDevId);
        context.sendBroadcast(intent);
    }

    /**
     * sets the menu mode based on the provided IDs.
     * If both exist, set it to "take device Id to database", if only the database id exists,
     * set it to "take database id to device", otherwise set it to "create".
     */
    private void setMenuMode() {
        // An empty string means the ID is absent. The checked option and mismatchIdType both
        // follow from which of the two IDs is present.
        if (!devId.isEmpty() && !dbId.isEmpty()) {
            rbCreateNew.setVisibility(View.GONE);
            etNewId.setVisibility(View.GONE);
            rbDevIdToDb.setChecked(true);
            // The create option is hidden in this case, so the only choices left are the two copy
            // directions.
            mismatchIdType = MismatchIdTypeEnum.DB_FULL_DEVICE_FULL;
        } else if (!dbId.isEmpty()) {
            rbDevIdToDb.setVisibility(View.GONE);
            etNewId.setVisibility(View.GONE);
            rbDbIdToDev.setChecked(true);
            mismatchIdType = MismatchIdTypeEnum.DB_FULL_DEVICE_EMPTY;
        } else {
            rbDbIdToDev.setVisibility(View.GONE);
            rbDevIdToDb.setVisibility(View.GONE);
            etNewId.setVisibility(View.GONE);
            rbCreateNew.setChecked(true);
            // Neither ID exists, so creating a new ID is the only option shown. The input field
            // still starts hidden until onCheckedChanged runs.
            mismatchIdType = MismatchIdTypeEnum.DB_EMPTY_DEVICE_EMPTY;
        }
    }

    @Override
    public void onCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked) {
        // This listener is only attached to rbCreateNew. Leaving that option clears any typed ID,
        // so a stale value cannot be sent later.
        if (isChecked) {
            etNewId.setVisibility(View.VISIBLE);
        } else {
            etNewId.getText().clear();
            etNewId.setVisibility(View.GONE);
        }
        tvForbiddenSpaces.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, controlUnit stays null and the dereference in setViews throws.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            devId = bundle.getString("devId");
            controlUnit = bundle.getParcelable("controlUnit");
            dismissReturnCode = bundle.getInt("dismissReturnCode", 0);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        if (getActivity() == null) {
            return builder.create();
        }

        final LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_mismatch_device_id, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        builder.setTitle(R.string.information);

        // This must run before any view field is used, because setViews assigns all of them.
        setViews(dialogView, controlUnit.getControlUnitType());

        // The same context is used later to unregister the receiver in onDismiss, after
        // getActivity() may already be null.
        context = getActivity();

        //When the dismiss code isn't the default code, show the alternative information text
        if (dismissReturnCode != 0) {
            TextView tvInformation = (TextView) dialogView.findViewById(R.id.dialogIdMismatchInformation);
            tvInformation.setText(getString(R.string.mismatch_id_dialog_info_type_two));
        }

        dbId = controlUnit.getPlantId();
        // Each placeholder string ends with a single character that gets replaced by the actual ID
        // when the ID is present.
        String devIdDisplayText = getString(R.string.device_id_empty);
        String dbIdDisplayText = getString(R.string.database_id_empty);

        if(!(devId.isEmpty())) {
            //replace the last character of the placeholder text with the id
            devIdDisplayText = devIdDisplayText.substring(0, devIdDisplayText.length()-1) + devId;
        }

        if(!(dbId.isEmpty())) {
            //replace the last character of the placeholder text with the id
            dbIdDisplayText = dbIdDisplayText.substring(0, dbIdDisplayText.length()-1) + dbId;
        }

        String textMobile = getString(R.string.mobile) + ": " + controlUnit.getMobile();
        tvDevMobile.setText(textMobile);

        tvDevId.setText(devIdDisplayText);
        tvDbId.setText(dbIdDisplayText);
        rbCreateNew.setOnCheckedChangeListener(this);
        etNewId.setOnTouchListener(this);
        // This runs after the listener is attached, so checking rbCreateNew here already triggers
        // onCheckedChanged and shows etNewId.
        setMenuMode();

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> cancelClick(dialog, which));
        builder.setPositiveButton(R.string.ok, (dialog, which) -> positiveClick(dialog, which));

        //Get the information if the Device ID has been changed
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getBooleanExtra("idMismatch", false)) {
                    ControlUnit controlUnitTemp = intent.getParcelableExtra("controlUnit");
                    if (controlUnitTemp != null && controlUnitTemp.getControlUnitId() == controlUnit.getControlUnitId()) {
                        if (MismatchDeviceIdDialog.this.getDialog() != null) {
                            MismatchDeviceIdDialog.this.getDialog().dismiss();
                            idChanged = true;
                        }
                    }
                }
            }
        };
        //register this new receiver to the Activity
        ContextCompat.registerReceiver(context, receiver, messageReceived, ContextCompat.RECEIVER_NOT_EXPORTED);

        // This shows the ID-sync manual as a child dialog on top of this one.
        SmallLogic.showManualDialog(getActivity(), ManualTypeEnum.CONTROL_UNIT_ID_SYNC, getChildFragmentManager());

        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);

        // if receiver is still defined remove it
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }

        // When the dialog closes unresolved, for example through cancel or back, the current
        // device ID and mismatch type are saved so the mismatch can be raised again later.
        if (!idChanged) {
            DBBridge.updateControlUnitMismatchId(controlUnit.getControlUnitId(), devId, mismatchIdType);
        } else {
            //communicate that the dialog was dismissed with the given return code
            listener = (InterfaceCommunicator) getActivity();
            if (listener != null) {
                listener.mismatchDeviceIdDialogCommunicator(dismissReturnCode);
            }
        }
    }

    /**
     * Handles taps on the right compound drawable of etNewId, which acts as a clear button. This
     * requires etNewId to have a right drawable, otherwise index 2 is null.
     */
    @Override
    public boolean onTouch(View view, @NonNull MotionEvent event) {
        EditText editText = (EditText) view;

        // index 2 of the compound drawables is the right drawable (clear icon)
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getX() >= (editText.getWidth() - editText.getCompoundDrawables()[2].getBounds().width())) {
                // clear the text when the icon is tapped
                editText.getText().clear();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This keeps accessibility click handling working, because onTouch consumes some
            // events.
            view.performClick();
            if (event.getX() >= (editText.getWidth() - editText.getCompoundDrawables()[2].getBounds().width())) {
                editText.clearFocus();
                // Clearing focus and requesting it again puts the field back into focus after the
                // icon is tapped.
                editText.requestFocus();
                return true;
            }
        }
        return false;
    }

    public void setViews(@NonNull View view, ControlUnitTypeEnum gatewayType) {
        rbCreateNew = view.findViewById(R.id.dialogIdMismatchCreateNew);
        rbDbIdToDev = view.findViewById(R.id.dialogIdMismatchSetDbIdToDev);
        rbDevIdToDb = view.findViewById(R.id.dialogIdMismatchSetDevIdToDb);
        tvDevId = view.findViewById(R.id.dialogIdMismatchDevId);
        tvDbId = view.findViewById(R.id.dialogIdMismatchDbId);
        tvDevMobile = view.findViewById(R.id.dialogIdMismatchDevMobile);
        etNewId = view.findViewById(R.id.dialogIdMismatchNewId);
        tvForbiddenSpaces = view.findViewById(R.id.dialogIdMismatchForbiddenSpaces);

        etNewId.addTextChangedListener(new ForbiddenCharacterWatcher());

        // Set length filter for ID input based on gateway type
        int maxLength;
        // The ID length limit depends on the gateway type: 10 characters for BBC, 12 for every
        // other type.
        if (gatewayType == ControlUnitTypeEnum.BBC) {
            maxLength = 10;
        } else {
            maxLength = 12;
        }
        etNewId.setFilters(
                new InputFilter[] {new InputFilter.LengthFilter(maxLength)}
        );
    }
}
