package eu.torteto.aquavisor.gui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.gui.activity.RingActivity;

/**
 * PopupDialog informieren den User über spezielle Funktionen oder Einstellungen, die vielleicht nicht selbsterklärend sind.
 * Der Benutzer hat die Möglichkeit, eine Checkbox zu setzen, sodass er den PopupDialog nicht mehr sieht (Einstellung wird in den SharedPreferences vermerkt).
 * Dieses Popup Fenster (Basis: DialogFragment) beinhaltet eine Überschrift, einen OK-Button und einen Content (LinearLayout).
 */
public class PopupManualDialog extends DialogFragment {

    /**
     * Set only when an activity is present in onCreateDialog; the receiver, header, content and
     * preference methods all rely on it.
     */
    private Context context;

    private LinearLayout llContent;
    private CheckBox chk;

    /**
     * Stays null when no arguments are given; every branch below then treats it like
     * OVERVIEW_STATUS.
     */
    private ManualTypeEnum manualType;

    /**
     * Non-null only while registered, so onDismiss unregisters it at most once.
     */
    private BroadcastReceiver receiver = null;
    /**
     * The same action string is used by sendBroadcast, so every open instance hears every newly
     * opened one.
     */
    private final IntentFilter manualDialogOpened = new IntentFilter("manualDialogOpened");

    // region TEILBEREICH 1: ERZEUGEN
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();

        if (args != null)   // ManualType auslesen
            manualType = (ManualTypeEnum) args.getSerializable("manualType");

        AlertDialog.Builder builder;
        // Only RINGS uses the platform Material light alert theme; all other types use the default
        // builder theme.
        if (manualType == ManualTypeEnum.RINGS)
            builder = new AlertDialog.Builder(getActivity(),
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(getActivity());

        // Without an activity the dialog is returned empty: no view, title, button, broadcast or
        // receiver.
        if (getActivity() == null)
            return builder.create();
        else {
            // Teil 1 von 3: Popup Fenster erstellen
            LayoutInflater activity = getActivity().getLayoutInflater();
            // Inflated without a parent; the builder's setView attaches it.
            View dialogLayout = activity.inflate(R.layout.dialog_manual_content, null);
            builder.setView(dialogLayout);

            // alle UI-Elemente ermitteln
            context = getActivity();
            // Must run before setContent, which adds into llContent, and before the button is
            // used, because the click reads chk.
            setViews(dialogLayout);

            // Überschrift setzen
            builder.setTitle(getHeader());

            // Teil 2 von 3: den individuellen Inhalt (LinearLayout) des PopupFensters setzen,
            //               je nach übergebenem Manual Type (überprüft in der Methode)
            setContent();

            // Teil 3 von 3: PositiveButton einstellen: Dialog automatisch beenden
            builder.setPositiveButton(
                    R.string.ok,
                    new com.canhub.cropper.DialogClickForwarder(3, this));

            // eigenes Broadcast an das System senden mit gesetztem ManualType
            sendBroadcast();

            // eigenen Broadcast Receiver ins System registrieren
            receiver = new BroadcastReceiver() {
                // This instance never receives its own broadcast, because the broadcast is sent
                // before the receiver is registered.
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A dialog closes only when the new one has the same ManualType, so at most
                    // one dialog per type stays open.
                    ManualTypeEnum type = (ManualTypeEnum) intent.getSerializableExtra("manualType");
                    if (manualType == type
                            && getDialog() != null) {
                        getDialog().dismiss();
                    }
                }
            };
            // Not exported, and the broadcast is limited to this package, so only this app can
            // close these dialogs.
            ContextCompat.registerReceiver(
                    context, receiver, manualDialogOpened, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // Two paths reach here: with an activity the dialog is fully set up; without one it was
        // already returned empty above.
        return builder.create();
    }

    /**
     * The title is the manual prefix plus the type's name; an unknown or null type gets the
     * OVERVIEW_STATUS name.
     */
    @NonNull
    private String getHeader() {
        String dialogHeader = getString(R.string.manual_prefix);
        if (manualType ==  ManualTypeEnum.EVENT_TRANSLATIONS)
            dialogHeader += manualType.getType(context);
        else if (manualType ==  ManualTypeEnum.SMS_SYNC)
            dialogHeader += manualType.getType(context);
        else if (manualType ==  ManualTypeEnum.CONTROL_UNIT_ID_SYNC)
            dialogHeader += manualType.getType(context);
        else if (manualType == ManualTypeEnum.JOBS)
            dialogHeader += manualType.getType(context);
        else if (manualType == ManualTypeEnum.RINGS)
            dialogHeader += manualType.getType(context);
        else
            dialogHeader += ManualTypeEnum.OVERVIEW_STATUS.getType(context);
        return dialogHeader;
    }

    /**
     * Static entry point so a listener built from only this instance can route the OK click here.
     */
    public static void onPositiveButtonClick(@NonNull PopupManualDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.handlePositiveButtonClick(dialogInterface, which);
    }

    private void handlePositiveButtonClick(@NonNull DialogInterface dialog, int which) {
        // eventuelle Veränderungen in den SharedPreferences speichern, damit der Dialog nicht erneut aufpoppt
        if (chk.isChecked())
            setSharedPrefs();

        // Popup Fenster schließen
        dialog.dismiss();
    }

    /**
     * Broadcast mit dem eigenen ManualType senden, damit bereits geöffnete Dialoge desselben
     * ManualTypes geschlossen werden.
     */
    private void sendBroadcast() {
        // Announces this type so that already open dialogs of the same type dismiss themselves.
        Intent intent = new Intent("manualDialogOpened");
        intent.putExtra("manualType", manualType);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Merken, dass der Benutzer den Dialog nicht länger sehen möchte, indem die SharedPreferences
     * entsprechend angepasst werden.
     */
    private void setSharedPrefs() {
        // Each type has its own "show again" flag; writing false hides only that one manual. A
        // null type falls through to OVERVIEW_STATUS.
        if (manualType == ManualTypeEnum.EVENT_TRANSLATIONS)
            SharedPreferencesProvider.setManualTranslationsPreferences(context, false);
        else if (manualType == ManualTypeEnum.SMS_SYNC)
            SharedPreferencesProvider.setManualSmsSyncPreferences(context, false);
        else if (manualType == ManualTypeEnum.CONTROL_UNIT_ID_SYNC)
            SharedPreferencesProvider.setManualControlUnitIdSyncPreferences(context, false);
        else if (manualType == ManualTypeEnum.JOBS)
            SharedPreferencesProvider.setManualJobsPreferences(context, false);
        else if (manualType == ManualTypeEnum.RINGS)
            SharedPreferencesProvider.setManualRingsPreferences(context, false);
        else  // OVERVIEW_STATUS
            SharedPreferencesProvider.setManualOverviewStatusPreferences(context, false);
    }

    /**
     * Bei Beendigung des Dialogs, Auflösen des Broadcast-Receivers.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every close path (OK, back, outside touch, or a dismissal by the broadcast), so
        // the cleanup below is centralised here.
        super.onDismiss(dialog);

        // The check prevents a second unregister, which would throw IllegalArgumentException.
        if (receiver != null) {
            // Uses the same context the receiver was registered with.
            context.unregisterReceiver(receiver);
            receiver = null;
        }

        // in der RingActivity: Berechtigungen für Anrufe prüfen
        if (manualType == ManualTypeEnum.RINGS
                && getActivity() != null
                && getActivity().getClass() == RingActivity.class)
            ((RingActivity)getActivity()).verifyCallPermissions(1);
    }

    /**
     * Positive Button in der Primärfarbe einstellen.
     */
    @Override
    public void onStart() {

        super.onStart();

        // The button exists only after the dialog has been shown, which is why the colour is set
        // here and not while building.
        if (getActivity() != null && getDialog() != null)
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(SmallLogic.fetchPrimaryColor(getActivity()));
    }
    // endregion

    // region TEILBEREICH 2: SONSTIGE METHODEN DER KLASSE

    /**
     * Je nach übergebenem Manual Type den individuellen Inhalt (LinearLayout) des PopupFensters setzen,
     * da jeder Manual Type einen eigenen Inhalt benötigt. Den zugehörigen LinearLayout inflaten.
     */
    public void setContent() {
        // A null inflater leaves the content area empty but the dialog still shows.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        View contentLayout;
        // The layout choice mirrors getHeader and setSharedPrefs; a new type must be added in all
        // three places.
        if (manualType ==  ManualTypeEnum.EVENT_TRANSLATIONS)
            contentLayout = inflater.inflate(R.layout.dialog_manual_event_translations, null);
        else if (manualType ==  ManualTypeEnum.SMS_SYNC)
            contentLayout = inflater.inflate(R.layout.dialog_manual_sms_sync, null);
        else if (manualType ==  ManualTypeEnum.CONTROL_UNIT_ID_SYNC)
            contentLayout = inflater.inflate(R.layout.dialog_manual_cu_id_sync, null);
        else if (manualType == ManualTypeEnum.JOBS)
            contentLayout = inflater.inflate(R.layout.dialog_manual_jobs, null);
        else if (manualType == ManualTypeEnum.RINGS)
            contentLayout = inflater.inflate(R.layout.dialog_manual_rings, null);
        else
            contentLayout = inflater.inflate(R.layout.dialog_manual_overview_status, null);

        llContent.addView(contentLayout);
    }

    /**
     * Entsprechende Layout Objekte der Java Datei zuordnen.
     */
    public void setViews(@NonNull View dialogLayout) {
        // Both ids must exist in dialog_manual_content, or the calls below will throw.
        llContent = dialogLayout.findViewById(R.id.dialogManualContent);
        chk = dialogLayout.findViewById(R.id.dialogManualCheckBox);

        // Checkbox-Text schwarz einfärben
        chk.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
    }
    // endregion
}
