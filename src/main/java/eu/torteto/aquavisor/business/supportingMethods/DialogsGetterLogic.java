package eu.torteto.aquavisor.business.supportingMethods;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.dialog.BackgroundRunDialog;
import eu.torteto.aquavisor.gui.dialog.DatePickerCustomDialog;
import eu.torteto.aquavisor.gui.dialog.DateTimePickerDateCustomDialog;
import eu.torteto.aquavisor.gui.dialog.DateTimePickerTimeCustomDialog;
import eu.torteto.aquavisor.gui.dialog.EventExportResultDialog;
import eu.torteto.aquavisor.gui.dialog.FiniteProgressDialog;
import eu.torteto.aquavisor.gui.dialog.InfiniteProgressDialog;
import eu.torteto.aquavisor.gui.dialog.MessageInfoDialog;
import eu.torteto.aquavisor.gui.dialog.MismatchDeviceIdDialog;
import eu.torteto.aquavisor.gui.dialog.NewEventTranslationDialog;
import eu.torteto.aquavisor.gui.dialog.OfflineMapAlertDialog;
import eu.torteto.aquavisor.gui.dialog.OnDismissOneButtonDialog;
import eu.torteto.aquavisor.gui.dialog.OneButtonDialog;
import eu.torteto.aquavisor.gui.dialog.OptionsDialog;
import eu.torteto.aquavisor.gui.dialog.PopupManualDialog;
import eu.torteto.aquavisor.gui.dialog.SingleChoiceOptionsDialog;
import eu.torteto.aquavisor.gui.dialog.SmsAddAlertDialog;
import eu.torteto.aquavisor.gui.dialog.SmsPermissionsDialog;
import eu.torteto.aquavisor.gui.dialog.SmsPermsInfoA15PlusDialog;
import eu.torteto.aquavisor.gui.dialog.TimePickerCustomDialog;
import eu.torteto.aquavisor.gui.dialog.YesNoDialog;

import org.jetbrains.annotations.NotNull;

/**
 * Every creator puts its arguments under fixed Bundle keys and a fixed fragment tag. The dialog
 * classes read those same keys, so renaming a key on only one side breaks the link between them.
 */
public class DialogsGetterLogic {

    /**
     * Method creates the yesNoDialog.
     * @param manager the fragment manager
     * @param message the message of the dialog
     * @param title the title of the dialog
     * @param dismissNoReturnCode the return code used on the negative answer
     * @param dismissYesReturnCode the return code used on the positive answer
     */
    public static void createYesNoDialog(FragmentManager manager, String title, String message, int dismissNoReturnCode, int dismissYesReturnCode) {
        // make dialog fragment object
        YesNoDialog fragment = new YesNoDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putString("message", message);
        // The two return codes go under "dismissReturnCode" for no and "positiveReturnCode" for
        // yes; the parameter order is title, then message.
        args.putString("title", title);
        args.putInt("dismissReturnCode", dismissNoReturnCode);
        args.putInt("positiveReturnCode", dismissYesReturnCode);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "yesNoDialog");
    }


    /**
     * Method creates single choice option dialog ("radio" dialog)
     * @param manager the fragment manager
     * @param title title of the dialog
     * @param optionsItems items which should be displayed as options
     * @param dismissReturnCode dialog return code
     * @param checkedItem integer item which should be checked by default
     */
    public static void createSingleChoiceOptionsDialog(FragmentManager manager, String title, String[] optionsItems, int checkedItem, int dismissReturnCode) {
        // make dialog fragment object
        SingleChoiceOptionsDialog fragment = new SingleChoiceOptionsDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putStringArray("options", optionsItems);
        // The checked index goes in as given and is not checked against the length of the options
        // array.
        args.putString("title", title);
        args.putInt("returnCode", dismissReturnCode);
        args.putInt("checkedItem", checkedItem);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "singleChoiceOptionsDialog");
    }

    /**
     * Method creates option dialog.
     * @param manager the fragment manager
     * @param title title of the dialog
     * @param optionsItems items which should be displayed as options
     * @param dismissReturnCode dialog return code
     */
    public static void createOptionsDialog(FragmentManager manager, String title, String[] optionsItems, int dismissReturnCode) {
        // make dialog fragment object
        OptionsDialog fragment = new OptionsDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putStringArray("options", optionsItems);
        args.putString("title", title);
        args.putInt("returnCode", dismissReturnCode);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "optionsDialog");
    }

    /**
     * Method creates the one button dialog.
     * @param manager the fragment manager
     * @param message the message of the dialog
     * @param title the title of the dialog
     */
    public static void createOneButtonDialog(FragmentManager manager, String message, String title) {
        // make dialog fragment object
        OneButtonDialog fragment = new OneButtonDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putString("message", message);
        // Here the parameter order is message, then title, which differs from the other creators.
        args.putString("title", title);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "oneButtonDialog");
    }

    /**
     * Method creates the one button dialog with a return code on dismiss.
     * @param manager the fragment manager
     * @param message the message of the dialog
     * @param title the title of the dialog
     * @param dismissReturnCode return code on the dismiss
     */
    public static void createOnDismissOneButtonDialog(FragmentManager manager, String title, String message, int dismissReturnCode) {
        // make dialog fragment object
        OnDismissOneButtonDialog fragment = new OnDismissOneButtonDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putString("message", message);
        args.putString("title", title);
        args.putInt("dismissReturnCode", dismissReturnCode);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "onDismissOneButtonDialog");
    }

    /**
     * Method creates the date picker dialog.
     * @param manager the fragment manager
     * @param calendarTextViewId id of the text view in which the date should be displayed
     */
    public static void createDatePickerDialog(FragmentManager manager, int calendarTextViewId) {
        // make dialog fragment object
        DatePickerCustomDialog fragment = new DatePickerCustomDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putInt("viewId", calendarTextViewId);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "datePickerCustomDialog");
    }

    /**
     * Method creates the date picker dialog.
     * @param manager the fragment manager
     * @param calendarTextViewId id of the text view in which the date should be displayed
     */
    public static void createDateTimePickerDateDialog(FragmentManager manager, int calendarTextViewId) {
        // make dialog fragment object
        DateTimePickerDateCustomDialog fragment = new DateTimePickerDateCustomDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putInt("viewId", calendarTextViewId);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "dateTimePickerDateCustomDialog");
    }

    /**
     * Method creates the time part of the date and time picker dialog.
     * @param manager the fragment manager
     * @param timeTextViewId id of the text view in which the date and time should be displayed
     * @param day already selected day
     * @param month already selected month
     * @param year already selected year
     */
    public static void createDateTimePickerTimeDialog(FragmentManager manager, int timeTextViewId, int day, int month, int year) {
        // make dialog fragment object
        DateTimePickerTimeCustomDialog fragment = new DateTimePickerTimeCustomDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putInt("viewId", timeTextViewId);
        args.putInt("day", day);
        args.putInt("month", month);
        args.putInt("year", year);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "dateTimePickerTimeCustomDialog");
    }

    /**
     * Method creates already mentioned time picker dialog from a fragment manager and a text view
     * ID into which the time should be displayed.
     * @param manager the fragment manager
     * @param timeTextViewId id of the text view in which the date should be displayed
     */
    public static void createTimePickerDialog(FragmentManager manager, int timeTextViewId) {
        // make dialog fragment object
        TimePickerCustomDialog fragment = new TimePickerCustomDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putInt("viewId", timeTextViewId);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "timePickerCustomDialog");
    }




    /**
     * Method creates event details dialog for a particular message.
     * @param manager current fragment manager
     * @param message the message which should be displayed
     */
    public static void createMessageInfoDialog(FragmentManager manager, Message message) {
        // make dialog fragment object
        MessageInfoDialog fragment = new MessageInfoDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putParcelable("message", message);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "messageInfoDialog");
    }

    /**
     * Method creates dialog which shows a message for new event kind.
     * @param manager the current fragment manager
     * @param text text which should be translated
     * @param type control unit type of the event
     */
    public static void createNewEventTranslationDialog(FragmentManager manager, String text, ControlUnitTypeEnum type, boolean onlyTranslation, @NonNull EventTypeEnum event) {
        // make dialog fragment object
        NewEventTranslationDialog fragment = new NewEventTranslationDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putBoolean("isOnlyTranslation", onlyTranslation);
        // Both enums are passed as Serializable values.
        args.putString("originalText", text);
        args.putSerializable("controlUnitType", type);
        args.putSerializable("eventType", event);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "newEventTranslationDialog");
    }

    /**
     * Method creates background running special dialog.
     * @param manager fragment manager of the calling activity
     * @param dismissReturnCode dialog return code
     */
    public static void createBackgroundRunDialog(FragmentManager manager, int dismissReturnCode) {
        // make dialog fragment object
        BackgroundRunDialog fragment = new BackgroundRunDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putInt("dismissReturnCode", dismissReturnCode);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "backgroundRunDialog");
    }

    /**
     * Method creates creates the dialog for act the result of event export.
     * @param manager fragment manager of the calling fragment
     * @param title title of the dialog
     * @param message message of the dialog
     * @param dismissReturnCode return code for dialog dismissing
     */
    public static void createEventExportResultDialog(FragmentManager manager, String title, String message, int dismissReturnCode) {
        // make dialog fragment object
        EventExportResultDialog fragment = new EventExportResultDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putString("message", message);
        args.putString("title", title);
        args.putInt("dismissReturnCode", dismissReturnCode);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "eventExportResultDialog");
    }

    /**
     * Method creates the infinite process dialog.
     * @param manager fragment manager of the calling activity
     * @param titleTextId id of the text resource used as a title of the dialog; if it is null, it will be not set
     * @param titleText text used as a title; if it is null, it will be not set
     * @param messageTextId id of the text resource used as a message of the dialog
     * @param cancelableId id of the optional message text resource; if it is null, it will be not set
     */

    @NotNull
    public static InfiniteProgressDialog createInfiniteProgressDialog(FragmentManager manager, Integer titleTextId, String titleText, int messageTextId, Integer cancelableId) {
        // make dialog fragment object
        InfiniteProgressDialog fragment = new InfiniteProgressDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // Optional fields are left out of the Bundle when null instead of being stored, so the
        // dialog has to tell a missing key apart from a set one.
        if (titleTextId != null)
            args.putInt("titleId", titleTextId);
        if (titleText != null)
            args.putString("titleTextual", titleText);
        args.putInt("messageId", messageTextId);
        if (cancelableId != null)
            args.putInt("messageOptionalId", cancelableId);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "infiniteProgressDialog");
        // The fragment is returned so the caller can dismiss it when the work ends.
        return fragment;
    }

    /**
     * Method creates the finite progress dialog.
     * @param manager fragment manager of the calling activity
     * @param titleTextId id of the text resource used as a title of the dialog; if it is null, it will be not set
     * @param messageTextId id of the text resource used as a message of the dialog
     */
    @NotNull
    public static FiniteProgressDialog createFiniteProgressDialog(FragmentManager manager, Integer titleTextId, int messageTextId) {
        // make dialog fragment object
        FiniteProgressDialog fragment = new FiniteProgressDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // This finite dialog uses the same "infiniteProgressDialog" tag as the infinite one, so a
        // lookup by tag cannot tell the two apart.
        if (titleTextId != null)
            args.putInt("titleId", titleTextId);
        args.putInt("messageId", messageTextId);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "infiniteProgressDialog");
        return fragment;
    }

    /**
     * Method creates the sms permissions dialog.
     * @param manager fragment manager of the calling activity
     * @param dismissReturnCode code used when the dialog is closed
     */
    public static void createSmsPermissionsDialog(FragmentManager manager, int dismissReturnCode) {
        // make dialog fragment object
        SmsPermissionsDialog fragment = new SmsPermissionsDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putInt("dismissReturnCode", dismissReturnCode);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "smsPermissionsDialog");
    }

    /**
     * Create sms permission information dialog for Android 15+
     * @param manager fragment manager of the calling activity
     */
    public static void createSmsPermsInfoDialog(FragmentManager manager) {
        // make dialog fragment object
        SmsPermsInfoA15PlusDialog fragment = new SmsPermsInfoA15PlusDialog();

        // make bundle for data
        Bundle arguments = new Bundle();
        // set arguments into dialog
        fragment.setArguments(arguments);

        // show dialog
        fragment.show(manager, "smsPermsInfoA15PlusDialog");
    }

    /**
     * Method creates the sms add alert dialog.
     * @param manager fragment manager of the calling activity
     */
    public static void createSmsAddAlertDialog(FragmentManager manager) {
        // make dialog fragment object
        SmsAddAlertDialog fragment = new SmsAddAlertDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(manager, "smsAddAlertDialog");
    }

    /**
     * Method creates the dialog for asking and setting of the sending id mismatch. It takes the device id from
     * the control unit which was retrieved from the server and compares the ids. If there is a difference, user
     * is asked whether ids which are there in the control unit are correct and in the case of positive answer,
     * then the original one is replaced by the correct one.
     * @param fragmentManager fragment manager of the calling activity
     * @param controlUnit original control unit object which was be retrieved from the server
     * @param deviceIdCorrect the correct device id which was retrieved from the server or created
     */
    public static void createMismatchDeviceIdDialog(FragmentManager fragmentManager, ControlUnit controlUnit, String deviceIdCorrect, int dismissReturnCode) {
        // make dialog fragment object
        MismatchDeviceIdDialog fragment = new MismatchDeviceIdDialog();
        // make bundle for data
        Bundle args = new Bundle();
        // put all data into bundle
        args.putParcelable("controlUnit", controlUnit);
        // The control unit goes in as a Parcelable, together with the correct device id and the
        // return code the dialog reports.
        args.putString("devId", deviceIdCorrect);
        args.putInt("dismissReturnCode", dismissReturnCode);
        // set arguments into dialog
        fragment.setArguments(args);
        // show dialog
        fragment.show(fragmentManager, "mismatchDeviceIdDialog");
    }

    /**
     * Method creates the offline map alert dialog.
     * @param fragmentManager fragment manager of the calling activity
     * @param caller id of the calling activity
     */
    public static void createOfflineMapAlertDialog(FragmentManager fragmentManager, int caller) {
        // make dialog fragment object
        OfflineMapAlertDialog fragment = new OfflineMapAlertDialog();
        // make bundle for data
        Bundle arguments = new Bundle();
        // put all data into bundle
        arguments.putInt("caller", caller);
        // set arguments into dialog
        fragment.setArguments(arguments);
        // show dialog
        fragment.show(fragmentManager, "tag");
    }

    /**
     * Method opens the popup manual dialog.
     * @param context context of the calling activity
     * @param fragmentManager current fragment manager
     * @param manualTypeEnum type of the manual to be created
     */
    public static void createPopupManualDialog(Context context, FragmentManager fragmentManager, ManualTypeEnum manualTypeEnum) {
        // make dialog fragment object
        PopupManualDialog fragment = new PopupManualDialog();
        // make bundle for data
        Bundle arguments = new Bundle();
        // put all data into bundle
        arguments.putSerializable("manualType", manualTypeEnum);
        // set arguments into dialog
        fragment.setArguments(arguments);
        // show dialog
        String tagString = "popupManualDialog" + manualTypeEnum;
        // show() throws IllegalStateException when state has already been saved; here that is
        // caught and the user sees a short toast rather than a crash. The tag includes the manual
        // type, so each manual type gets its own tag.
        try {
            fragment.show(fragmentManager, tagString);
        } catch (IllegalStateException exception) {
            Toast.makeText(context, "Unknown error when creating manual dialog.", Toast.LENGTH_SHORT).show();
        }
    }
}
