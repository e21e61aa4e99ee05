/*
 * Shows a non-cancelable indeterminate progress dialog with a title, a main message and an
 * optional second message, each read from an optional argument key. The main message can be a
 * string resource id or literal text. setMessage writes it straight into the view once
 * onCreateDialog has captured that view, and before then buffers it so creation applies it;
 * literal text takes precedence in both paths.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;

import eu.torteto.aquavisor.R;

public class InfiniteProgressDialog extends DialogFragment{

    private Integer bufferedMessage;
    private String bufferedTextMessage;

    public InfiniteProgressDialog(){
        setCancelable(false);
    }

    private MaterialTextView mtvMessage;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Integer titleId = null;
        String titleTextual = null;
        Integer messageId = null;
        Integer messageOptionalId = null;

        Bundle arguments = getArguments();
        if(arguments != null){
            // An absent title key leaves titleId null, so no resource title is set below.
            if(arguments.containsKey("titleId")){
                titleId = arguments.getInt("titleId");
            }
            if(arguments.containsKey("titleTextual")) {
                titleTextual = arguments.getString("titleTextual");
            }
            // Read only when present, so a missing message id stays null instead of becoming 0.
            if(arguments.containsKey("messageId")) {
                messageId = arguments.getInt("messageId");
            }
            if(arguments.containsKey("messageOptionalId")) {
                messageOptionalId = arguments.getInt("messageOptionalId");
            }
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        @SuppressLint("InflateParams") View content = requireActivity().getLayoutInflater().inflate(R.layout.dialog_infinite_progress, null);

        builder.setView(content);
        builder.setCancelable(false);

        mtvMessage = content.findViewById(R.id.infiniteProgressMessage);

        if(messageId != null){
            setMessage(messageId, null);
        }

        if(messageOptionalId != null){
            // The optional message view is looked up and filled only when an id was given;
            // otherwise it is left untouched.
            MaterialTextView mtvMessageOptional = content.findViewById(R.id.infiniteProgressMessageOptional);
            mtvMessageOptional.setText(messageOptionalId);
        }

        if(titleId != null){
            builder.setTitle(titleId);
        }

        // Set after the resource title, so literal text wins when both keys are present.
        if(titleTextual != null){
            builder.setTitle(titleTextual);
        }

        if(bufferedMessage != null){
            mtvMessage.setText(bufferedMessage);
        }

        // Runs after the buffered id, so buffered text overrides it, the same preference
        // setMessage applies to a live view.
        if(bufferedTextMessage != null){
            mtvMessage.setText(bufferedTextMessage);
        }

        return builder.create();
    }

    public void setMessage(Integer messageId, String textMessage){

        if(mtvMessage != null){
            if(textMessage != null){
                mtvMessage.setText(textMessage);
            }else{
                mtvMessage.setText(messageId);
            }
        }else{
            // Both fields are overwritten on every early call, so only the last call before
            // creation takes effect.
            bufferedMessage = messageId;
            bufferedTextMessage = textMessage;
        }
    }
}
