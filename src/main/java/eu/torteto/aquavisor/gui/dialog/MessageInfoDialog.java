/*
 * Builds a read-only detail dialog for a Message passed as a parcelable argument. The title, the
 * time and, when a command is linked, the command keyword come from the message and from DBBridge
 * lookups. The rest depends on the message type. Inbox messages show their parse status and the
 * type and description of any linked event. Ring messages show whether a target message id is
 * recorded, and other types show only the common fields.
 */
package eu.torteto.aquavisor.gui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.Message;

/**
 * Create dialog with details of a message.
 */
public class MessageInfoDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Message message = null;

        Bundle arguments = getArguments();
        if(arguments != null){
            // A missing bundle or key leaves message null, which yields a dialog with only the OK
            // button.
            message = arguments.getParcelable("message");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

        // Without an activity the inflater and the later text lookups have no context, so an empty
        // dialog is returned.
        if(getActivity() == null){
            return builder.create();
        }

        @SuppressLint("InflateParams") View content = getActivity().getLayoutInflater().inflate(R.layout.dialog_action_info, null);

        // Add layout with custom view
        builder.setView(content);
        builder.setPositiveButton(R.string.ok, new MultiDialogClickListener(1));

        // nothing to show when message is null
        if (message != null) {

            // RING messages are titled as a status detail and every other type as a message
            // detail.
            builder.setTitle(getString(message.getType() == MessageTypeEnum.RING ? R.string.status_detail : R.string.message_detail));

            TextView time = content.findViewById(R.id.actionInfoTime);
            time.setText(DateTimeLogic.getDateFromMillis(message.getDate()));

            // show keyword of the associated command
            if (message.getCommandId() != null) {
                TextView commandName = content.findViewById(R.id.actionInfoKeyWord);
                // The command is fetched through DBBridge while the dialog is being built.
                commandName.setText(DBBridge.getCommandById(message.getCommandId()).getKeyWord());
            }

            if (message.getType() == MessageTypeEnum.INBOX) {

                TextView tvTimeHeader = content.findViewById(R.id.actionInfoTimeHeader);
                tvTimeHeader.setText(getString(R.string.time_received));

                // The parse status is turned into display text using the activity as context.
                String status = message.getParseStatus().getType(getActivity());
                TextView parseResult = content.findViewById(R.id.actionInfoContent);
                parseResult.setText(status);

                // Inbox messages hide the keyword row and show the content and type rows instead.
                content.findViewById(R.id.actionInfoKeywordLayout).setVisibility(View.GONE);
                content.findViewById(R.id.actionInfoContentLayout).setVisibility(View.VISIBLE);
                content.findViewById(R.id.actionInfoTypeLayout).setVisibility(View.VISIBLE);

                // An inbox message without a linked event leaves the type row unchanged.
                Event event = DBBridge.getEventByMessageId(message.getMessageId());
                if (event != null) {

                    String extendText = " - " + event.getDescription();
                    // The translation replaces the description whenever a translation id exists.
                    if (event.getEventTranslationId() != null) {
                        extendText = " - " + DBBridge.getEventTranslationById(event.getEventTranslationId()).getRealTranslation(getActivity());
                    }

                    // Falls back to the description when the translation is an empty string: ""
                    // first gives " - ", then " - Pump off" for a description of "Pump off".
                    if (extendText.equals(" - ")) {
                        extendText = " - " + event.getDescription();
                    }

                    // Example: an event type text of "Alarm" and a description of "Pump off" give
                    // "Alarm - Pump off".
                    String eventTypeString = event.getEventType().getType(getActivity()) + extendText;

                    TextView txtMessageType = content.findViewById(R.id.smsInfoType);
                    txtMessageType.setText(eventTypeString);
                }

            } else if (message.getType() == MessageTypeEnum.RING) {

                TextView timeHeader = content.findViewById(R.id.actionInfoTimeHeader);
                timeHeader.setText(getString(R.string.time_queried));

                content.findViewById(R.id.actionInfoContentLayout).setVisibility(View.VISIBLE);
                TextView contentHeader = content.findViewById(R.id.actionInfoContentHeader);
                contentHeader.setText(getString(R.string.response));

                TextView ring = content.findViewById(R.id.actionInfoContent);
                // Shows yes when the message has a ring target message id and no otherwise.
                ring.setText(getString(message.getRingTargetMessageId() != null ? R.string.yes : R.string.no));
            }

        }
        return builder.create();
    }

    /**
     * Dismiss the dialog.
     *
     * @param dialogInterface dialog interface
     * @param i               additional param
     */
    public static void onDismissClick(DialogInterface dialogInterface, int i) {
        // Static, so it needs only the DialogInterface and no fragment instance; it just dismisses
        // that dialog.
        dismissDialog(dialogInterface, i);
    }

    /**
     * Dismiss the dialog.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
