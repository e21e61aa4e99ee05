/*
 * Opens popup menus on text fields, each menu paired with a kind number handed to
 * MenuActionListener along with the field. The static on...Picked handlers turn a picked title
 * back into a value by matching it against each value's label. Date fields open dialogs through
 * DialogsGetterLogic keyed by the field's id. Other helpers link from/to date fields, clear the
 * search field and fold the contact chooser. Subclasses must set context and fragmentManager
 * before any of these is called.
 */
package eu.torteto.aquavisor.business.setContent;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ActiveEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageOrderByEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.business.enumerators.YesNoEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;

import java.util.function.ToIntFunction;

/**
 * Shared base of the screen fillers: option menus, pickers and shortcuts for their fields. A
 * picked option puts its enum in the field's tag and its label in the text, where the screens read
 * them back.
 */
public abstract class AbstractSetContent {

    /**
     * showShortcut casts this to Activity, so it must be the activity holding the views.
     */
    protected Context context;
    /**
     * Used only by the date and time pickers.
     */
    protected FragmentManager fragmentManager;

    /**
     * The popup anchors to the field. Methods sharing one menu resource always pass the same kind,
     * for example 0 for control_unit_type.
     */
    private void showMenu(EditText editText, int menuId, int kind) {
        PopupMenu popup = new PopupMenu(context, editText);
        popup.inflate(menuId);
        popup.setOnMenuItemClickListener(new MenuActionListener(editText, kind));
        popup.show();
    }

    protected void showTypeMenu(EditText editText) {
        showMenu(editText, R.menu.control_unit_type, 0);
    }

    protected void showControlUnitTypeMenu(EditText editText) {
        showMenu(editText, R.menu.control_unit_type, 0);
    }

    protected void showControlUnitTypeFilter(EditText editText) {
        showMenu(editText, R.menu.control_unit_type, 0);
    }

    protected void showControlUnitTypeChooser(EditText editText) {
        showMenu(editText, R.menu.control_unit_type, 0);
    }

    protected void showControlUnitTypePicker(EditText editText) {
        showMenu(editText, R.menu.control_unit_type, 0);
    }

    protected void showActiveMenu(EditText editText) {
        showMenu(editText, R.menu.control_unit_manager_control_unit_active, 2);
    }

    protected void showActiveFilter(EditText editText) {
        showMenu(editText, R.menu.control_unit_manager_control_unit_active, 2);
    }

    protected void showPlacementMenu(EditText editText) {
        showMenu(editText, R.menu.control_unit_manager_control_unit_placement, 3);
    }

    protected void showPlacementFilter(EditText editText) {
        showMenu(editText, R.menu.control_unit_manager_control_unit_placement, 3);
    }

    protected void showAccessRightsMenu(EditText editText) {
        showMenu(editText, R.menu.access_rights, 4);
    }

    protected void showEventTypePicker(EditText editText) {
        showMenu(editText, R.menu.event_type, 5);
    }

    /**
     * An edited translation can't become a status one: status texts are edited on their own.
     */
    protected void showEditEventTypePicker(EditText editText) {
        showMenu(editText, R.menu.event_type_less_options, 5);
    }

    protected void showFilterEventTypePicker(EditText editText) {
        showMenu(editText, R.menu.event_type_all, 5);
    }

    protected void showFilterReadPicker(EditText editText) {
        showMenu(editText, R.menu.event_read, 6);
    }

    protected void showJobExecutedPicker(EditText editText) {
        showMenu(editText, R.menu.job_executed, 7);
    }

    protected void showManualTypePicker(EditText editText) {
        showMenu(editText, R.menu.manual_type, 8);
    }

    protected void showRepeatingChooser(EditText editText) {
        showMenu(editText, R.menu.sms_manager_job_reapeating, 9);
    }

    protected void showRepeatingMenu(EditText editText) {
        showMenu(editText, R.menu.sms_manager_job_reapeating, 9);
    }

    protected void showResponseMenu(EditText editText) {
        showMenu(editText, R.menu.yes_no, 10);
    }

    protected void showSmsTypeMenu(EditText editText) {
        showMenu(editText, R.menu.sms_manager_import_export_sms_type, 11);
    }

    protected void showOutputOrderMenu(EditText editText) {
        showMenu(editText, R.menu.sms_manager_filter_sort_by, 12);
    }

    protected void showJobOrderPicker(EditText editText) {
        showMenu(editText, R.menu.job_filter_sort_by, 13);
    }

    /**
     * The picked date comes back through the hosting activity's communicator, by the field's id.
     */
    protected void showDatePicker(EditText editText) {
        // Only the id travels, so the field needs an id unique on its screen for the result to
        // reach it.
        DialogsGetterLogic.createDatePickerDialog(fragmentManager, editText.getId());
    }

    protected void showTimePicker(EditText editText) {
        DialogsGetterLogic.createTimePickerDialog(fragmentManager, editText.getId());
    }

    protected void showDateTimePicker(EditText editText) {
        // showJobDatePicker below opens this same dialog.
        DialogsGetterLogic.createDateTimePickerDateDialog(fragmentManager, editText.getId());
    }

    protected void showJobDatePicker(EditText editText) {
        DialogsGetterLogic.createDateTimePickerDateDialog(fragmentManager, editText.getId());
    }

    protected void linkDateFields(View dateFrom, View dateTo) {
        // Both views must be EditText, or the cast throws.
        linkDatePickers((EditText) dateFrom, (EditText) dateTo);
    }

    /**
     * Keeps the range in order: a date that ends up after the "to" date, or before the "from"
     * date, empties the other field.
     */
    protected void linkDatePickers(EditText dateFrom, EditText dateTo) {
        // The same check goes on both fields. other is fixed per loop pass as the field that was
        // not edited.
        for (EditText changed : new EditText[] {dateFrom, dateTo}) {
            EditText other = changed == dateFrom ? dateTo : dateFrom;
            changed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Both fields are read again on every change, whichever one changed. A "to"
                    // value of 0 means no upper bound, so nothing is cleared.
                    long to = DateTimeLogic.getDateToMillis(dateTo.getText().toString());
                    if (to != 0 && DateTimeLogic.getDateToMillis(dateFrom.getText().toString()) > to) {
                        // Example: with "to" on day 10, setting "from" to day 12 empties "to".
                        // With "from" on day 12, setting "to" to day 8 empties "from".
                        other.getText().clear();
                    }
                }
            });
        }
    }

    /**
     * A touch on the clear icon at the end of the search field empties it.
     */
    public void setSearchOnTouch(EditText etSearch) {
        etSearch.setOnTouchListener((view, event) -> {
            // The clear icon sits in the right padding. With width 400 and total right padding 60,
            // a touch at x < 340 falls through to normal editing.
            if (event.getX() < view.getWidth() - etSearch.getTotalPaddingRight()) {
                return false;
            }
            // Every touch on the icon is consumed, but only the lift clears the text.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                etSearch.getText().clear();
            }
            return true;
        });
    }

    /**
     * Folds the contact chooser and the chips into the one-line shortcut, once contacts are
     * chosen. The chips are the children of the scroll view's only child.
     */
    protected void showShortcut(int scrollViewId, int chooserId, int shortcutId, int caller) {
        Activity activity = (Activity) context;
        ViewGroup scrollView = activity.findViewById(scrollViewId);
        // The scroll view's first child must be a ViewGroup. With no chips in it, nothing is
        // folded and the chooser stays shown.
        if (((ViewGroup) scrollView.getChildAt(0)).getChildCount() == 0) {
            return;
        }
        scrollView.setVisibility(View.GONE);
        activity.findViewById(chooserId).setVisibility(View.GONE);
        activity.findViewById(shortcutId).setVisibility(View.VISIBLE);
    }

    protected void showContactsPicker(int scrollViewId, int chooserId, int shortcutId, int caller) {
        showShortcut(scrollViewId, chooserId, shortcutId, caller);
    }

    /**
     * Finds the enum whose label is the picked title. The tag is set before the text, since the
     * fields' text watchers read the tag.
     */
    private static <E> boolean setPicked(EditText editText, MenuItem item, E[] values, ToIntFunction<E> resId) {
        // Labels are fetched in the current language and compared with the title. The first match
        // wins, and false means no value had that title.
        for (E value : values) {
            if (editText.getContext().getString(resId.applyAsInt(value)).contentEquals(item.getTitle())) {
                editText.setTag(value);
                editText.setText(item.getTitle());
                return true;
            }
        }
        return false;
    }

    public static boolean onControlUnitTypePicked(EditText editText, MenuItem item) {
        return setPicked(editText, item, ControlUnitTypeEnum.values(), ControlUnitTypeEnum::getResId);
    }

    /**
     * Outputs assignment menu: each item's id is the assignment's id.
     */
    public static boolean onOutputsAssignmentPicked(EditText editText, MenuItem item) {
        // The id is stored as a boxed Integer, unlike the enum tags the other handlers store.
        editText.setTag(item.getItemId());
        editText.setText(item.getTitle());
        return true;
    }

    public static boolean onActivePicked(EditText editText, MenuItem item) {
        return setPicked(editText, item, ActiveEnum.values(), ActiveEnum::getResId);
    }

    public static boolean onPlacementPicked(EditText editText, MenuItem item) {
        return setPicked(editText, item, PlacementEnum.values(), PlacementEnum::getResId);
    }

    public static boolean onAccessRightsPicked(EditText editText, MenuItem item) {
        return setPicked(editText, item, AccessRightsEnum.values(), AccessRightsEnum::getResId);
    }

    public static boolean onEventTypePicked(EditText editText, MenuItem item) {
        return setPicked(editText, item, EventTypeEnum.values(), EventTypeEnum::getResId);
    }

    public static boolean onEventStatePicked(EditText editText, MenuItem item) {
        return setPicked(editText, item, EventStateEnum.values(), EventStateEnum::getResId);
    }

    public static boolean onJobExecutedPicked(EditText editText, MenuItem item) {
        return setPicked(editText, item, JobExecutedEnum.values(), JobExecutedEnum::getResId);
    }

    public static boolean onManualTypePicked(EditText editText, MenuItem item) {
        return setPicked(editText, item, ManualTypeEnum.values(), ManualTypeEnum::getResId);
    }

    public static boolean onJobRepeatingPicked(EditText editText, MenuItem item) {
        return setPicked(editText, item, JobRepeatingEnum.values(), JobRepeatingEnum::getResId);
    }

    public static boolean onYesNoPicked(EditText editText, MenuItem item) {
        return setPicked(editText, item, YesNoEnum.values(), YesNoEnum::getResId);
    }

    public static boolean onMessageTypePicked(EditText editText, MenuItem item) {
        // The message filter reads NONE as any type, so "all" is kept as NONE.
        if (editText.getContext().getString(MessageTypeEnum.ALL.getResId()).contentEquals(item.getTitle())) {
            editText.setTag(MessageTypeEnum.NONE);
            editText.setText(item.getTitle());
            return true;
        }
        return setPicked(editText, item, MessageTypeEnum.values(), MessageTypeEnum::getResId);
    }

    public static boolean onMessageOrderByPicked(EditText editText, MenuItem item) {
        return setPicked(editText, item, MessageOrderByEnum.values(), MessageOrderByEnum::getResId);
    }

    /**
     * Job order: the jobs screen reads the text; the tag holds the order's position, 0 being the
     * execution date it is reset to.
     */
    public static boolean onJobOrderPicked(EditText editText, MenuItem item) {
        // Any item other than the insert-date one, including an unknown one, gives 0.
        editText.setTag(item.getItemId() == R.id.jobFilterSortInsertDate ? 1 : 0);
        editText.setText(item.getTitle());
        return true;
    }

    public static boolean onTextPicked(EditText editText, MenuItem item) {
        // Only the text changes; the tag keeps whatever an earlier pick stored.
        editText.setText(item.getTitle());
        return true;
    }
}
