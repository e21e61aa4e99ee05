/*
 * Shows the event translations of each control unit type on swipeable tabs and lets the user add
 * or edit them through two bottom sheets. onCreate builds the sheets, looks up their fields, and
 * caches the per-unit status translations and the full translation list from DBBridge. The confirm
 * handlers validate the sheet input, write translations and status query descriptions through
 * DBBridge, relink matching events to the new or changed translation, and reload the cached list.
 * They then ask the affected tab fragment to reload its data and refresh the changed event type
 * section. Which sheet is open, its field contents and the edited objects are written to the saved
 * state and put back after recreation, first in onCreate and then in onRestoreInstanceState.
 */
package eu.torteto.aquavisor.gui.activity;

import android.animation.LayoutTransition;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.business.setContent.EventTranslationSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.EventTranslation;
import eu.torteto.aquavisor.database.entities.StatusQueryDescription;
import eu.torteto.aquavisor.gui.dialog.OptionsDialog;
import eu.torteto.aquavisor.gui.dialog.YesNoDialog;
import eu.torteto.aquavisor.gui.fragment.EventTranslationsFragmentPagerAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Contract;

/**
 * Hosts the tab pager and both sheets, and receives the yes/no and options dialog callbacks,
 * forwarding each one to the matching tab fragment by its numeric target.
 */
public class EventTranslationsTabsActivity extends BaseDrawerActivity implements YesNoDialog.InterfaceCommunicator,
                                                                                 OptionsDialog.InterfaceCommunicator,
                                                                                 DialogInterface.OnDismissListener {

    private LinearLayout llUntranslatedDescriptions;
    private ImageView ivUntranslatedDescriptions;
    private LinearLayout llSimilarTranslations;
    private ImageView ivSimilarTranslations;
    private View bsEdit;
    private View bsAdd;
    private EditText etAddOriginalText;
    private EditText etAddTranslationText;
    private EditText etAddEventType;
    private EditText etEditOriginalText;
    private EditText etEditTranslationText;
    private EditText etEditEventType;
    private EventTranslationsTabsViewModel viewModel;
    private FloatingActionButton fabAddRecord;
    private BottomSheetDialog bsAddDialog;
    private BottomSheetDialog bsEditDialog;
    private EventTranslationsFragmentPagerAdapter adapter;
    /**
     * The translation shown in the edit sheet. It is set by both open methods and cleared after a
     * successful confirm. The edit existence check uses its id to skip the row being edited.
     */
    private EventTranslation editedTranslation = null;
    /**
     * Selects the confirm path in onEditConfirmClick: 1 edits a translation row, 2 edits a status
     * query description and its shared status translation.
     */
    private int editMode = 1;
    /**
     * Index of the selected tab. Pages 0 and 1 show the add button, and later pages hide it.
     */
    private int currentFragmentPos = 0;
    /**
     * Set only in edit mode 2. After recreation, onCreate treats a non-null value as a sign that
     * the event type field must be locked again.
     */
    private StatusQueryDescription editedStatusQueryDescription = null;
    /**
     * Cached status (ring) translation of the BBC unit, or null when none exists yet. It is shared
     * by every BBC status description, prefills the add sheet and decides whether a status add
     * creates a new row.
     */
    private EventTranslation bbcStatusTranslation = null;
    /**
     * Cached status translation used for every unit type other than BBC. It follows the same rules
     * as the BBC cache.
     */
    private EventTranslation sqsStatusTranslation = null;
    /**
     * Snapshot of all translations that feeds the similar-translation suggestions. It is reloaded
     * after every add or edit so the suggestions include the change.
     */
    private List<EventTranslation> allTranslationsList;
    /**
     * True while the add sheet is shown. It is saved in the Bundle so the sheet can be reopened
     * after recreation.
     */
    private boolean addSheetActive = false;
    private boolean editSheetActive = false;

    /**
     * Fills the edit sheet from a translation in mode 1. The event type field holds the enum in
     * its tag and the localized label as its text, and the confirm path reads the tag. onDismiss
     * unlocks any fields disabled here.
     */
    public void openEventTranslationEditBottomSheet(@NonNull EventTranslation eventTranslation) {
        editedTranslation = eventTranslation;
        etEditTranslationText.setText(editedTranslation.getRealTranslation(this));
        etEditEventType.setText(editedTranslation.getEventType().getType(this));
        etEditEventType.setTag(editedTranslation.getEventType());

        // SQSP translations may only have their translation text changed, so the type and original
        // text fields are locked.
        if (eventTranslation.getControlUnitType() == ControlUnitTypeEnum.SQSP) {
            etEditEventType.setEnabled(false);
            etEditOriginalText.setEnabled(false);
        }
        etEditOriginalText.setText(editedTranslation.getOriginalText());

        editMode = 1;
        bsEditDialog.show();
        editSheetActive = true;
    }

    /**
     * Opens the edit sheet in mode 2. The original text comes from the status query description
     * and the translation from the shared status translation. The type is fixed to STATUS and
     * locked because a status description cannot change type.
     */
    public void openStatusDescriptionEditBottomSheet(@NonNull StatusQueryDescription statusQueryDescription,
                                                     @NonNull EventTranslation eventTranslation) {
        editedTranslation = eventTranslation;
        editedStatusQueryDescription = statusQueryDescription;
        etEditOriginalText.setText(editedStatusQueryDescription.getOriginalText());
        etEditTranslationText.setText(editedTranslation.getRealTranslation(this));
        etEditEventType.setText(EventTypeEnum.STATUS.getType(this));
        etEditEventType.setTag(EventTypeEnum.STATUS);
        etEditEventType.setEnabled(false);

        editMode = 2;
        bsEditDialog.show();
        editSheetActive = true;
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum unitTypeEnum, boolean isRingDescription, EventTypeEnum eventType) {
        adapterGetData(unitTypeEnum);
        refreshSingleType(unitTypeEnum, eventType);
    }

    /**
     * Drops the cached status translation so the next status add creates a new row. Any unit type
     * other than BBC clears the SQS cache.
     */
    public void clearStatusTranslation(ControlUnitTypeEnum unitType) {
        if (unitType == ControlUnitTypeEnum.BBC)
            bbcStatusTranslation = null;
        else
            sqsStatusTranslation = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        inflatePageContent(R.layout.content_event_translations);
        setTitle(getString(R.string.event_translation));
        setViews();
        viewModel = new ViewModelProvider(this).get(EventTranslationsTabsViewModel.class);
        initViewPager();
        // Builds the add and edit sheet views and returns them through the getters. The fields are
        // then reassigned from those getters.
        EventTranslationSetContent content = new EventTranslationSetContent(this, bsAdd, bsEdit, getSupportFragmentManager());
        content.setContent();
        bsAdd = content.getAddSheet();
        bsEdit = content.getEditSheet();

        bsAddDialog = new BottomSheetDialog(this);
        bsAddDialog.setContentView(bsAdd);
        bsAddDialog.setOnDismissListener(this);

        bsEditDialog = new BottomSheetDialog(this);
        bsEditDialog.setContentView(bsEdit);
        bsEditDialog.setOnDismissListener(this);
        setSheetViews();

        // Loads the current status translation of BBC and SQS once. Afterwards, add confirm and
        // clearStatusTranslation keep these caches in step.
        bbcStatusTranslation = DBBridge.getEventTranslationByIsRingAndUnitType(true, ControlUnitTypeEnum.BBC);
        sqsStatusTranslation = DBBridge.getEventTranslationByIsRingAndUnitType(true, ControlUnitTypeEnum.SQS);
        allTranslationsList = DBBridge.getAllEventTranslation();
        SmallLogic.showManualDialog(this, ManualTypeEnum.EVENT_TRANSLATIONS, getSupportFragmentManager());

        // After recreation, reopens whichever sheet was open. The field texts are refilled later
        // by onRestoreInstanceState, which runs after onCreate.
        if (savedInstanceState != null) {
            addSheetActive = savedInstanceState.getBoolean("addSheetActive", false);
            editSheetActive = savedInstanceState.getBoolean("editSheetActive", false);
            View view = null;

            // Reopening the add sheet through showAddDialog also recomputes the untranslated
            // descriptions row from the database.
            if (addSheetActive) {
                showAddDialog(null);
                view = bsAddDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            } else if (editSheetActive) {
                // A saved status query description means mode 2 was open, so the event type field
                // is locked as openStatusDescriptionEditBottomSheet would lock it.
                editedStatusQueryDescription = savedInstanceState.getParcelable("editedStatusQueryDescription");
                if (editedStatusQueryDescription != null)
                    etEditEventType.setEnabled(false);

                bsEditDialog.show();
                view = bsEditDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            }

            // Forces the reopened sheet fully expanded so all restored fields are visible without
            // dragging.
            if (view != null) {
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(view);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    /**
     * Runs for both sheets, however they close, including cancel, confirm, back, and the dismiss
     * inside onDestroy. Both sheets are always cleared, and the edit fields are unlocked
     * so the next opening starts editable.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        addSheetClean();
        editSheetClean();

        if (addSheetActive)
            addSheetActive = false;
        if (editSheetActive)
            editSheetActive = false;
        etEditOriginalText.setEnabled(true);
        etEditEventType.setEnabled(true);
        etEditTranslationText.setEnabled(true);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        editMode = savedInstanceState.getInt("editMode", 1);
        addSheetActive = savedInstanceState.getBoolean("addSheetActive", false);
        editSheetActive = savedInstanceState.getBoolean("editSheetActive", false);
        editedTranslation = savedInstanceState.getParcelable("editedTranslation");
        editedStatusQueryDescription = savedInstanceState.getParcelable("editedStatusQueryDescription");
        // Without a saved value this falls back to 0, the first tab.
        currentFragmentPos = savedInstanceState.getInt("currentFragmentPos");

        if (addSheetActive) {
            etAddOriginalText.setText(savedInstanceState.getString("etAddOriginalText"));
            etAddTranslationText.setText(savedInstanceState.getString("etAddTranslationText"));
            etAddEventType.setTag(savedInstanceState.getSerializable("etAddEventTypeTag"));
            etAddEventType.setText(savedInstanceState.getString("etAddEventTypeText"));
        } else if (editSheetActive) {
            etEditOriginalText.setText(savedInstanceState.getString("etEditOriginalText"));
            etEditTranslationText.setText(savedInstanceState.getString("etEditTranslationText"));
            etEditEventType.setTag(savedInstanceState.getSerializable("etEditEventTypeTag"));
            etEditEventType.setText(savedInstanceState.getString("etEditEventTypeText"));
        }
    }

    /**
     * The open sheet stays shown, so leaving the app and coming back without recreation keeps
     * the input.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("editMode", editMode);
        outState.putBoolean("addSheetActive", addSheetActive);
        outState.putBoolean("editSheetActive", editSheetActive);
        outState.putInt("currentFragmentPos", currentFragmentPos);
        outState.putParcelable("editedStatusQueryDescription", editedStatusQueryDescription);
        outState.putParcelable("editedTranslation", editedTranslation);

        // Only the open sheet's fields are saved. The type tag is stored as a serializable enum;
        // the cast relies on the tag always holding an EventTypeEnum, which setSheetViews and both
        // clean methods ensure.
        if (addSheetActive) {
            ActivityHelpers.putEditTextString(etAddOriginalText, outState, "etAddOriginalText");
            ActivityHelpers.putEditTextString(etAddTranslationText, outState, "etAddTranslationText");
            ActivityHelpers.putEditTextString(etAddEventType, outState, "etAddEventTypeText");
            outState.putSerializable("etAddEventTypeTag", (EventTypeEnum) etAddEventType.getTag());
        } else if (editSheetActive) {
            ActivityHelpers.putEditTextString(etEditOriginalText, outState, "etEditOriginalText");
            ActivityHelpers.putEditTextString(etEditTranslationText, outState, "etEditTranslationText");
            ActivityHelpers.putEditTextString(etEditEventType, outState, "etEditEventTypeText");
            outState.putSerializable("etEditEventTypeTag", (EventTypeEnum) etEditEventType.getTag());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing runs onDismiss, which clears the fields and resets the flags; the state was
        // saved before.
        bsAddDialog.dismiss();
        bsEditDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void optionsDialogCommunicator(int target, int position) {
        switch (target) {
            case 1:
                if (adapter.getBbcFragment() != null)
                    adapter.getBbcFragment().optionsDialogCommunicator(position);
                break;
            case 2:
                if (adapter.getSqsFragment() != null)
                    adapter.getSqsFragment().optionsDialogCommunicator(position);
                break;
            case 3:
                if (adapter.getSqspFragment() != null)
                    adapter.getSqspFragment().optionsDialogCommunicator(position);
                break;
        }
    }

    @Override
    public void setSheetViews() {
        etAddOriginalText = bsAdd.findViewById(R.id.addEventTranslationOriginalText);
        etAddTranslationText = bsAdd.findViewById(R.id.addEventTranslationTranslationText);
        etAddEventType = bsAdd.findViewById(R.id.addEventTranslationEventType);
        etAddEventType.setTag(EventTypeEnum.NONE);
        etEditOriginalText = bsEdit.findViewById(R.id.editEventTranslationOriginalText);
        etEditTranslationText = bsEdit.findViewById(R.id.editEventTranslationTranslationText);
        etEditEventType = bsEdit.findViewById(R.id.editEventTranslationEventType);
        etEditEventType.setTag(EventTypeEnum.NONE);
        llUntranslatedDescriptions = bsAdd.findViewById(R.id.addEventTranslationUntranslatedDescriptionsLayout);
        ivUntranslatedDescriptions = bsAdd.findViewById(R.id.addEventTranslationUntranslatedDescriptionsImage);
        llSimilarTranslations = bsAdd.findViewById(R.id.addEventTranslationSimilarTranslationsLayout);
        ivSimilarTranslations = bsAdd.findViewById(R.id.addEventTranslationSimilarTranslationsImage);

        LinearLayout llAddWrapper = bsAdd.findViewById(R.id.addEventTranslationWrapper);

        // Animates the suggestion rows inside the add wrapper as they appear and disappear.
        // Turning off parent hierarchy animation keeps the bottom sheet container itself from
        // animating.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimateParentHierarchy(false);
        llAddWrapper.setLayoutTransition(layoutTransition);

        bsAdd.findViewById(R.id.addEventTranslationCancelAdd).setOnClickListener(this::onAddCancelClick);
        bsAdd.findViewById(R.id.addEventTranslationConfirmAdd).setOnClickListener(this::onAddConfirmClick);
        bsEdit.findViewById(R.id.editEventTranslationCancelEdit).setOnClickListener(this::onEditCancelClick);
        bsEdit.findViewById(R.id.editEventTranslationConfirmEdit).setOnClickListener(this::onEditConfirmClick);
        // Recomputes similar translations from the cached list on every change to the original
        // text. The row is hidden for empty text or for a STATUS type, which has its own shared
        // translation.
        etAddOriginalText.addTextChangedListener(new TextWatcher() {
                                                     @Override
                                                     public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                                                     @Override
                                                     public void onTextChanged(CharSequence s, int start, int before, int count) {}

                                                     @Override
                                                     public void afterTextChanged(Editable s) {
                                                         EventTypeEnum eventTypeEnum = (EventTypeEnum) etAddEventType.getTag();
                                                         String submittedText = s.toString();
                                                         if (submittedText.isEmpty() || eventTypeEnum == EventTypeEnum.STATUS) {
                                                             hideLlSimilarTranslations();
                                                         } else {
                                                             List<String> similarEventTranslations = ListGetterLogic.getSimilarTranslations(EventTranslationsTabsActivity.this, allTranslationsList, submittedText);

                                                             if (!similarEventTranslations.isEmpty()) {
                                                                 if (llSimilarTranslations.getVisibility() != View.VISIBLE) {
                                                                     llSimilarTranslations.setVisibility(View.VISIBLE);
                                                                 }
                                                                 // The click listener is replaced on each change so
                                                                 // the menu always shows the list for the latest
                                                                 // text.
                                                                 llSimilarTranslations.setOnClickListener(v -> onSimilarTranslationsClick(similarEventTranslations, v));
                                                             } else {
                                                                 hideLlSimilarTranslations();
                                                             }
                                                         }
                                                     }
                                                 }
        );
        // Runs whenever the type label changes. It first re-enables the translation field, then,
        // only for STATUS on a real unit tab, prefills and may lock it and hides the suggestions.
        // Switching from STATUS to another type therefore unlocks the field again.
        etAddEventType.addTextChangedListener(new TextWatcher() {
                                                  @Override
                                                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                  }

                                                  @Override
                                                  public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                  }

                                                  @Override
                                                  public void afterTextChanged(Editable s) {
                                                      etAddTranslationText.setEnabled(true);
                                                      if (adapter.getActiveControlUnitType() != ControlUnitTypeEnum.NONE) {
                                                          if (etAddEventType.getTag() == EventTypeEnum.STATUS) {
                                                              changeAddEtTranslationBehaviour();
                                                              hideLlSimilarTranslations();
                                                          }
                                                      }
                                                  }
                                              }
        );
    }

    @Override
    public void setViews() {
        fabAddRecord = findViewById(R.id.eventTranslationsAddTranslation);
    }

    /**
     * The page callback keeps the adapter, the view model and currentFragmentPos on the same
     * index. For example, selecting index 2 hides the add button, and returning to 0 or 1 shows
     * it.
     */
    private void initViewPager() {
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                adapter.setPosition(position);
                viewModel.setPosition(position);
                currentFragmentPos = position;
                if (currentFragmentPos > 1)
                    fabAddRecord.hide();
                else
                    fabAddRecord.show();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        };
        ViewPager2 viewPager = findViewById(R.id.eventTranslationsViewPager);
        adapter = new EventTranslationsFragmentPagerAdapter(this, this);
        // The position comes from the view model, which survives configuration changes, so the
        // adapter starts on the last selected page.
        adapter.setPosition(viewModel.getPosition());
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so the fragment getters can
        // reach pages that are not on screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        final TabLayout tabLayout = findViewById(R.id.eventTranslationsSlidingTabs);

        // The mediator asks onTabConfigure for each tab's title as tabs are created.
        new TabLayoutMediator(tabLayout, viewPager, this::onTabConfigure).attach();
    }

    /**
     * Only BBC and SQS fragments reload their data here; any other unit type does nothing.
     */
    private void adapterGetData(ControlUnitTypeEnum unitTypeEnum) {
        if (unitTypeEnum == ControlUnitTypeEnum.BBC) {
            if (adapter.getBbcFragment() != null)
                adapter.getBbcFragment().getData();
        } else if (unitTypeEnum == ControlUnitTypeEnum.SQS) {
            if (adapter.getSqsFragment() != null)
                adapter.getSqsFragment().getData();
        }
    }

    /**
     * Copies the chosen suggestion into the translation field. Returning true marks the click as
     * handled.
     */
    boolean onSimilarTranslationSelected(MenuItem item) {
        etAddTranslationText.setText(item.getTitle());
        return true;
    }

    /**
     * Turns the arrow back from the 90 degrees set when the menu opened.
     */
    void onSimilarMenuDismiss(PopupMenu menu) {
        ivSimilarTranslations.animate().rotation(0).start();
    }

    /**
     * Copies the chosen description into the original text field. This fires its watcher, which
     * may then show similar translations.
     */
    boolean onUntranslatedItemSelected(MenuItem item) {
        etAddOriginalText.setText(item.getTitle());
        return true;
    }

    void onUntranslatedMenuDismiss(PopupMenu menu) {
        ivUntranslatedDescriptions.animate().rotation(0).start();
    }

    void onTabConfigure(TabLayout.Tab tab, int position) {
        tab.setText(adapter.getPageTitle(position));
    }

    void onAddCancelClick(View v) {
        addCancel();
    }

    void onAddConfirmClick(View v) {
        addConfirm();
    }

    void onEditCancelClick(View v) {
        editCancel();
    }

    /**
     * Any edit mode other than 1 or 2 ignores the click.
     */
    void onEditConfirmClick(View view) {
        switch (editMode) {
            case 1:
                editConfirm();
                break;
            case 2:
                editStatusQueryDescriptionConfirm();
                break;
        }
    }

    private void onSimilarTranslationsClick(List<String> similarEventTranslations, View v) {
        createSimilarTranslationsMenu(similarEventTranslations);
    }

    /**
     * Owner of a click on the similar translations layout; opens the menu of those translations.
     */
    static final class SimilarItemsCallback {
        final EventTranslationsTabsActivity activity;

        SimilarItemsCallback(EventTranslationsTabsActivity activity) {
            this.activity = activity;
        }

        /**
         * Lets code outside the activity reach the private click handler through the callback's
         * activity reference.
         */
        static void onSimilarItemClick(SimilarItemsCallback callback, List<String> similarEventTranslations, View v) {
            callback.activity.onSimilarTranslationsClick(similarEventTranslations, v);
        }
    }

    void onUntranslatedDescriptionsClick(Set<String> untranslatedDesription, View v) {
        createUntranslatedDescriptionsMenu(untranslatedDesription);
    }

    /**
     * True when a status query description with exactly this text already exists for the unit.
     */
    private boolean checkStatusQueryExistence(@NonNull String original, @NonNull ControlUnitTypeEnum unitType) {
        StatusQueryDescription statusQueryDescription = DBBridge.getStatusQueryDescriptionByControlUnitTypeAndText(unitType, original);
        return (statusQueryDescription != null);
    }

    /**
     * Like the add check, but a match on the description being edited is not a conflict. For
     * example, saving id 5 with text that only id 5 has returns false, while text held by id 7
     * returns true. editedStatusQueryDescription must be set.
     */
    private boolean checkStatusQueryEditExistence(@NonNull String original,
                                                  @NonNull ControlUnitTypeEnum unitType) {
        StatusQueryDescription statusQueryDescription = DBBridge.getStatusQueryDescriptionByControlUnitTypeAndText(unitType, original);
        return (statusQueryDescription != null && statusQueryDescription.getStatusQueryDescriptionId() != editedStatusQueryDescription.getStatusQueryDescriptionId());
    }

    /**
     * Matches on text and unit type only, so the same original text under a different event type
     * still counts as a conflict when adding.
     */
    private boolean checkDescriptionTranslationExistence(String translation, ControlUnitTypeEnum controlUnitType) {
        EventTranslation eventTranslation;
        eventTranslation = DBBridge.getEventTranslationByTextAndUnitType(translation, controlUnitType);
        return eventTranslation != null;
    }

    /**
     * Matches on text, unit and event type together, and ignores the row being edited by comparing
     * ids. editedTranslation must be set.
     */
    private boolean checkDescriptionTranslationEditExistence(@NonNull ControlUnitTypeEnum controlUnitType, EventTypeEnum eventType, String text) {
        EventTranslation eventTranslation = DBBridge.getEventTranslationByAll(text, controlUnitType, eventType);
        return eventTranslation != null && eventTranslation.getEventTranslationId() != editedTranslation.getEventTranslationId();
    }

    @Contract(pure = true)
    private boolean checkRingDescriptionTranslationExistence(ControlUnitTypeEnum controlUnitType) {
        return controlUnitType == ControlUnitTypeEnum.BBC ? bbcStatusTranslation == null : sqsStatusTranslation == null;
    }

    /**
     * The view parameter is null when called from onCreate. Descriptions are collected into a set,
     * so events sharing a description appear once in the menu.
     */
    public void showAddDialog(View view) {
        bsAddDialog.show();
        addSheetActive = true;
        // Events not yet linked to any translation
        List<Event> untranslatedEvents = DBBridge.getAllEventByTranslation(0);
        if (!untranslatedEvents.isEmpty()) {
            Set<String> untranslatedDescriptions = new HashSet<>();
            for (Event event : untranslatedEvents
            ) {
                untranslatedDescriptions.add(event.getDescription());
            }
            if (llUntranslatedDescriptions.getVisibility() != View.VISIBLE) {
                llUntranslatedDescriptions.setVisibility(View.VISIBLE);
            }
            llUntranslatedDescriptions.setOnClickListener(v -> onUntranslatedDescriptionsClick(untranslatedDescriptions, v));
        } else {
            hideLlUntranslatedDescriptions();
        }
    }

    /**
     * Clears the fields explicitly, although dismissing also triggers onDismiss, which cleans both
     * sheets again.
     */
    private void addCancel() {
        addSheetClean();
        bsAddDialog.dismiss();
        addSheetActive = false;
    }

    /**
     * Validates the add sheet and stores either a status description or a plain translation. It
     * then links every event with the same description and unit to the resulting translation id
     * and refreshes the tab. Every failure shows an error dialog and closes the sheet, discarding
     * the input.
     */
    private void addConfirm() {
        String originalText = etAddOriginalText.getText().toString();
        String translationText = etAddTranslationText.getText().toString();
        String eventType = etAddEventType.getText().toString();
        long translationId;
        ControlUnitTypeEnum controlUnitTypeEnum;
        EventTypeEnum eventTypeEnum;
        List<Event> unknownEvents;
        HashSet<Integer> cuIds;

        // All three fields and a unit-specific tab are required. A tab whose active unit type is
        // NONE cannot take additions.
        if (originalText.isEmpty() || translationText.isEmpty() || eventType.isEmpty() || adapter.getActiveControlUnitType() == ControlUnitTypeEnum.NONE) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.unfilled_mandatory_items), getString(R.string.error));
            addCancel();
            return;
        }
        controlUnitTypeEnum = adapter.getActiveControlUnitType();
        eventTypeEnum = (EventTypeEnum) etAddEventType.getTag();
        boolean canCreateTranslation = true;
        // A status add conflicts with existing status query descriptions, not with translations.
        // The description is always inserted, but a translation row is created only when the unit
        // has no status translation yet.
        if (eventTypeEnum == EventTypeEnum.STATUS) {
            if (checkStatusQueryExistence(originalText, controlUnitTypeEnum)) {
                DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.description_translation_conflict), getString(R.string.error));
                addCancel();
                return;
            }
            canCreateTranslation = checkRingDescriptionTranslationExistence(controlUnitTypeEnum);
            DBBridge.addStatusQueryDescription(new StatusQueryDescription(originalText, controlUnitTypeEnum));
        } else {
            if (checkDescriptionTranslationExistence(originalText, controlUnitTypeEnum)) {
                DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.description_translation_conflict), getString(R.string.error));
                addCancel();
                return;
            }
        }
        // When no row is created, the events take the unit type's existing status translation.
        EventTranslation statusTranslation = DBBridge.getEventTranslationByIsRingAndUnitType(true, controlUnitTypeEnum);
        // Used when no new row is created. For example, if BBC already has status translation 12,
        // adding status description "X" links events described "X" to 12.
        translationId = statusTranslation != null ? statusTranslation.getEventTranslationId() : -1;
        if (canCreateTranslation) {
            // The ring flag is true only for STATUS, which marks the row as the unit's shared
            // status translation.
            EventTranslation eventTranslation = new EventTranslation(originalText, translationText, null, controlUnitTypeEnum, eventTypeEnum, eventTypeEnum == EventTypeEnum.STATUS);
            translationId = DBBridge.addEventTranslation(eventTranslation);
            if (eventTypeEnum == EventTypeEnum.STATUS) {
                // Updates the cache so later status adds for this unit reuse the new row instead
                // of creating another.
                if (controlUnitTypeEnum == ControlUnitTypeEnum.BBC)
                    bbcStatusTranslation = DBBridge.getEventTranslationById((int) translationId);
                else
                    sqsStatusTranslation = DBBridge.getEventTranslationById((int) translationId);
            }
        }
        // Events of unknown type also take the new event type, and their control units are
        // collected. Events with a known type only get the new translation id.
        unknownEvents = DBBridge.getAllEventByDescriptionAndUnitType(originalText, controlUnitTypeEnum);
        cuIds = new HashSet<>();
        for (Event event : unknownEvents) {
            if (event.getEventType() == EventTypeEnum.UNKNOWN) {
                DBBridge.updateEventTranslationIdAndType(event.getEventId(), (int) translationId, eventTypeEnum);
                cuIds.add(event.getControlUnitId());
            } else {
                DBBridge.updateEventTranslationId(event.getEventId(), (int) translationId);
            }
        }

        allTranslationsList = DBBridge.getAllEventTranslation();

        // The collected control units are passed on for every type except COMMAND_RESPONSE.
        if (eventTypeEnum != EventTypeEnum.COMMAND_RESPONSE)
            SmallLogic.processNewRingResponseMultipleEvents(cuIds);

        // The sheet is closed before the tab refresh, and the refresh uses the saved unit and type
        // rather than the cleared fields.
        addCancel();
        adapterGetData(controlUnitTypeEnum);
        refreshSingleType(controlUnitTypeEnum, eventTypeEnum);
    }

    /**
     * Resets the type tag before clearing its text, so the type watcher sees NONE and only
     * re-enables the translation field. Clearing the original text fires its watcher, which hides
     * the suggestions for empty input.
     */
    private void addSheetClean() {
        etAddOriginalText.getText().clear();
        etAddEventType.setTag(EventTypeEnum.NONE);
        etAddEventType.getText().clear();
        etAddTranslationText.getText().clear();
        etAddTranslationText.setEnabled(true);
        hideLlSimilarTranslations();
        hideLlUntranslatedDescriptions();
    }

    /**
     * Each unit has one shared status translation. If it is cached, its text fills the field and
     * the field is locked; otherwise the user types a new one. Units other than BBC and SQS always
     * stay editable.
     */
    private void changeAddEtTranslationBehaviour() {
        boolean editable = true;
        if (adapter.getActiveControlUnitType() == ControlUnitTypeEnum.BBC) {
            if (bbcStatusTranslation != null) {
                etAddTranslationText.setText(bbcStatusTranslation.getRealTranslation(this));
                editable = false;
            }
        } else if (adapter.getActiveControlUnitType() == ControlUnitTypeEnum.SQS) {
            if (sqsStatusTranslation != null) {
                etAddTranslationText.setText(sqsStatusTranslation.getRealTranslation(this));
                editable = false;
            }
        }

        etAddTranslationText.setEnabled(editable);
    }

    /**
     * Hides the row only when it is not already gone.
     */
    private void hideLlSimilarTranslations() {
        if (llSimilarTranslations.getVisibility() != View.GONE) {
            llSimilarTranslations.setVisibility(View.GONE);
        }
    }

    private void hideLlUntranslatedDescriptions() {
        if (llUntranslatedDescriptions.getVisibility() != View.GONE) {
            llUntranslatedDescriptions.setVisibility(View.GONE);
        }
    }

    private void createSimilarTranslationsMenu(@NonNull List<String> similarEventTranslations) {
        final PopupMenu popupMenu = new PopupMenu(this, llSimilarTranslations);
        for (String translation : similarEventTranslations) {
            popupMenu.getMenu().add(translation);
        }
        popupMenu.setOnMenuItemClickListener(this::onSimilarTranslationSelected);
        popupMenu.setOnDismissListener(this::onSimilarMenuDismiss);
        popupMenu.show();
        ivSimilarTranslations.animate().rotation(90).start();
    }

    /**
     * Item ids count up from 0 in the set's iteration order, which a HashSet does not define.
     */
    private void createUntranslatedDescriptionsMenu(@NonNull Set<String> untranslatedDescriptions) {
        final PopupMenu popupMenu = new PopupMenu(this, llUntranslatedDescriptions);
        int counter = 0;
        for (String untranslatedDescription : untranslatedDescriptions) {
            popupMenu.getMenu().add(0, counter, 0, untranslatedDescription);
            counter++;
        }
        popupMenu.setOnMenuItemClickListener(this::onUntranslatedItemSelected);
        popupMenu.setOnDismissListener(this::onUntranslatedMenuDismiss);
        popupMenu.show();
        ivUntranslatedDescriptions.animate().rotation(90).start();
    }

    /**
     * Saves changes to a translation row and keeps its unit type and ring flag. When the event
     * type changes, all events linked to the row are reset to unknown and unlinked, then events
     * whose description matches the new original text are relinked. Validation failures keep the
     * sheet open, unlike the add path.
     */
    private void editConfirm() {
        String originalText = etEditOriginalText.getText().toString();
        String translationText = etEditTranslationText.getText().toString();
        EventTypeEnum eventTypeEnum = (EventTypeEnum) etEditEventType.getTag();
        List<Event> eventList;

        if (checkMandatoryItems())
            return;

        if (checkDescriptionTranslationEditExistence(editedTranslation.getControlUnitType(), eventTypeEnum, originalText)) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.description_translation_conflict), getString(R.string.error));
            return;
        }

        // Rewrites the row with the new text and type. The unit type and ring flag are copied from
        // the edited translation.
        DBBridge.updateEventTranslation(editedTranslation.getEventTranslationId(), originalText, translationText, eventTypeEnum, editedTranslation.getControlUnitType(), editedTranslation.isRingResponse());

        if (editedTranslation.getEventType() != eventTypeEnum) {
            eventList = DBBridge.getAllEventByTranslation(editedTranslation.getEventTranslationId());

            for (Event event : eventList) {
                // Translation id 0 marks an event as untranslated, the same value showAddDialog
                // searches for.
                DBBridge.updateEventTranslationIdAndType(event.getEventId(), 0, EventTypeEnum.UNKNOWN);
            }
            eventList.clear();

            // Relinks by the new original text, so a changed description can attach events that
            // were previously unlinked.
            eventList = DBBridge.getAllEventByDescriptionAndUnitType(originalText, editedTranslation.getControlUnitType());

            for (Event event : eventList) {
                if (event.getEventType() == EventTypeEnum.UNKNOWN)
                    DBBridge.updateEventTranslationIdAndType(event.getEventId(), editedTranslation.getEventTranslationId(), eventTypeEnum);
                else
                    DBBridge.updateEventTranslationId(event.getEventId(), editedTranslation.getEventTranslationId());
            }
        }
        allTranslationsList = DBBridge.getAllEventTranslation();
        // Dismissing triggers onDismiss, which clears and unlocks the fields, but
        // editedTranslation stays set for the refreshes below.
        editCancel();
        adapterGetData(editedTranslation.getControlUnitType());
        refreshSingleType(editedTranslation.getControlUnitType(), eventTypeEnum);

        // Compares the type held by editedTranslation with the chosen one. When they differ, the
        // section of the old type is refreshed as well, so the row leaves it.
        if (editedTranslation.getEventType() != eventTypeEnum) {
            refreshSingleType(editedTranslation.getControlUnitType(), editedTranslation.getEventType());
        }

        editedTranslation = null;
        editedStatusQueryDescription = null;
    }

    /**
     * Renames a status query description. The shared status translation is rewritten only when its
     * text actually changed, keeping its original text, type, unit and ring flag. Both edited
     * references are cleared at the end.
     */
    private void editStatusQueryDescriptionConfirm() {
        String originalText = etEditOriginalText.getText().toString();
        String translationText = etEditTranslationText.getText().toString();
        boolean areTheSame;

        if (checkMandatoryItems())
            return;

        // The conflict check needs editedStatusQueryDescription, which mode 2 always sets.
        if (checkStatusQueryEditExistence(originalText, editedStatusQueryDescription.getControlUnitType())) {
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.description_translation_conflict), getString(R.string.error));
            return;
        }

        areTheSame = editedTranslation.getRealTranslation(this).equals(translationText);
        DBBridge.updateStatusQueryDescriptionOriginalText(editedStatusQueryDescription.getStatusQueryDescriptionId(), originalText, editedStatusQueryDescription.getControlUnitType());
        if (!areTheSame) {
            DBBridge.updateEventTranslation(editedTranslation.getEventTranslationId(), editedTranslation.getOriginalText(), translationText, editedTranslation.getEventType(), editedTranslation.getControlUnitType(), editedTranslation.isRingResponse());
            // Keeps the in-memory translation in step with the database row without reloading it.
            editedTranslation.setTranslation(translationText);
        }

        allTranslationsList = DBBridge.getAllEventTranslation();
        editCancel();
        adapterGetData(editedStatusQueryDescription.getControlUnitType());
        refreshSingleType(editedStatusQueryDescription.getControlUnitType(), editedTranslation.getEventType());

        editedStatusQueryDescription = null;
        editedTranslation = null;
    }

    /**
     * Returns true when either edit field is empty. Empty fields get a red hint, which is only
     * visible while the field stays empty.
     */
    private boolean checkMandatoryItems() {
        boolean fieldMissing = false;

        if (etEditOriginalText.getText().toString().isEmpty()) {
            etEditOriginalText.setHintTextColor(ContextCompat.getColor(this, R.color.colorRed));
            fieldMissing = true;
        }

        if (etEditTranslationText.getText().toString().isEmpty()) {
            etEditTranslationText.setHintTextColor(ContextCompat.getColor(this, R.color.colorRed));
            fieldMissing = true;
        }

        return fieldMissing;
    }

    /**
     * Clears the fields before dismissing; onDismiss then clears them again and unlocks them.
     */
    private void editCancel() {
        editSheetClean();
        bsEditDialog.dismiss();
        editSheetActive = false;
    }

    /**
     * Only resets content. The enabled state of the fields is restored separately by onDismiss.
     */
    private void editSheetClean() {
        etEditOriginalText.getText().clear();
        etEditTranslationText.getText().clear();
        etEditEventType.setTag(EventTypeEnum.NONE);
        etEditEventType.getText().clear();
    }

    /**
     * BBC and SQS refresh just one event type section. SQSP rebuilds its whole list, and any other
     * unit type does nothing.
     */
    private void refreshSingleType(ControlUnitTypeEnum controlUnitTypeEnum, EventTypeEnum eventTypeEnum) {
        if (controlUnitTypeEnum == ControlUnitTypeEnum.BBC) {
            if (adapter.getBbcFragment() != null)
                adapter.getBbcFragment().refreshEventType(eventTypeEnum);
        } else if (controlUnitTypeEnum == ControlUnitTypeEnum.SQS) {
            if (adapter.getSqsFragment() != null)
                adapter.getSqsFragment().refreshEventType(eventTypeEnum);
        } else if (controlUnitTypeEnum == ControlUnitTypeEnum.SQSP) {
            if (adapter.getSqspFragment() != null)
                adapter.getSqspFragment().setupList();
        }
    }

    @Override
    public void yesNoDialogCommunicator(int target) {
        switch (target) {
            case 1:
                if (adapter.getBbcFragment() != null)
                    adapter.getBbcFragment().deleteTranslation();
                break;
            case 2:
                if (adapter.getSqsFragment() != null)
                    adapter.getSqsFragment().deleteTranslation();
                break;
        }
    }
}
