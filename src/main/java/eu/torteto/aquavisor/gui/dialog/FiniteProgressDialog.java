/*
 * Shows a non-cancelable progress dialog with a message, a percentage, a size text and a linear
 * indicator. Callers push updates through setMessage and setProgress, which write into views
 * captured in onCreateDialog. A message set before those views exist is buffered and applied at
 * creation, while progress sent before then is dropped.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import eu.torteto.aquavisor.R;

public class FiniteProgressDialog extends DialogFragment {

    /**
     * Message resource id kept by setMessage while the views are not yet created.
     */
    private Integer bufferedMessage;

    public FiniteProgressDialog(){
        setCancelable(false);
    }

    private MaterialTextView mtvMessage, mtvPercent, mtvSize;
    private LinearProgressIndicator lpiProgress;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Integer titleId = null;
        Integer messageId = null;

        Bundle arguments = getArguments();
        if(arguments != null){
            titleId = arguments.getInt("titleId");
            messageId = arguments.getInt("messageId");
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        @SuppressLint("InflateParams") View content = requireActivity().getLayoutInflater().inflate(R.layout.dialog_finite_progress, null);

        builder.setView(content);
        builder.setCancelable(false);

        mtvMessage = content.findViewById(R.id.finiteProgressMessage);
        mtvPercent = content.findViewById(R.id.finiteProgressPercent);
        mtvSize = content.findViewById(R.id.finiteProgressSize);
        lpiProgress = content.findViewById(R.id.finiteProgressIndicator);

        // Starts the display at "00%" and "0 / 0" before any real progress arrives.
        setProgress(0, "0 / 0");

        if(messageId != null){
            setMessage(messageId);
        }

        if(titleId != null){
            builder.setTitle(titleId);
        }

        // Applied after the argument message, so a buffered message replaces it.
        if(bufferedMessage != null){
            mtvMessage.setText(bufferedMessage);
        }

        return builder.create();
    }

    public void setMessage(int messageId){

        if(mtvMessage != null){
            mtvMessage.setText(messageId);
        }else{
            bufferedMessage = messageId;
        }
    }

    public void setProgress(int value, String downloadedValue){

        String output = "";

        // Pads single digits: 7 becomes "07%", 45 stays "45%" and 100 becomes "100%".
        if(value < 10){
            output += "0";
        }

        output += value + "%";

        // All three views are assigned together in onCreateDialog, so checking one guards the
        // other two; before that the update is discarded, not buffered.
        if(mtvPercent != null){
            mtvPercent.setText(output);
            mtvSize.setText(downloadedValue);
            lpiProgress.setProgress(value);
        }
    }
}
