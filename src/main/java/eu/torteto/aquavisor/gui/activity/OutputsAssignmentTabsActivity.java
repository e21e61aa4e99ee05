/*
 * Lets the user view output assignments on three pages (BBC, SQS and SQSP) and add or edit them in
 * a bottom sheet form. The pager adapter owns the three fragments; this activity routes dialog
 * results and list refreshes to them by page index or control unit type. The form's fields live
 * inside a BottomSheetDialog, and every way of closing it ends in addEditCancel, which resets the
 * fields and the mode flags. The control unit type is kept twice on its field, as the enum in the
 * tag and as display text; a TextWatcher on that text shows the output fields that fit the tagged
 * type. The sheet's contents and mode survive recreation through the instance state bundle, while
 * the selected page is kept in the ViewModel.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.setContent.OutputsAssignmentSetContent;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;
import eu.torteto.aquavisor.gui.dialog.OptionsDialog;
import eu.torteto.aquavisor.gui.dialog.YesNoDialog;
import eu.torteto.aquavisor.gui.fragment.OutputsAssignmentFragmentPagerAdapter;

/**
 * Activity that displays the outputs assignments for BBC, SQS and SQSP in 3 fragments.
 */
public class OutputsAssignmentTabsActivity extends BaseDrawerActivity implements YesNoDialog.InterfaceCommunicator,
    OptionsDialog.InterfaceCommunicator, DialogInterface.OnDismissListener {

  private View                                   bsAddEdit;
  private BottomSheetDialog                      bsAddEditDialog;
  private EditText                               etName;
  private EditText                               etOutput1Name, etOutput2Name, etOutput3Name, etOutput4Name, etOutput5Name;
  private EditText                               etControlUnitType;
  /**
   * True while the sheet is shown; saved to the bundle so onCreate can reopen the sheet after
   * recreation.
   */
  private boolean                                addEditSheetActive = false;
  /**
   * Selects edit mode: the type field is disabled and confirm updates the existing row instead of
   * inserting a new one.
   */
  private boolean                                isEdit = false;
  /**
   * Source row in edit mode; its id and default flag are copied onto the row built on confirm.
   */
  private OutputsAssignment                      editedOutputsAssignment;
  private OutputsAssignmentFragmentPagerAdapter adapter;
  private OutputsAssignmentTabsViewModel        viewModel;

  /**
   * empty out AddEdit-Fields and hide BottomSheet
   */
  private void addEditCancel() {
    // The tag is reset to NONE before the type text is cleared; the TextWatcher ignores empty
    // text, so clearing it leaves field visibility as it was until the next open hides the fields
    // again.
    etName.getText().clear();
    etOutput1Name.getText().clear();
    etOutput2Name.getText().clear();
    etOutput3Name.getText().clear();
    etOutput4Name.getText().clear();
    etOutput5Name.getText().clear();
    etControlUnitType.setTag(ControlUnitTypeEnum.NONE);
    etControlUnitType.getText().clear();
    bsAddEditDialog.dismiss();
    addEditSheetActive = false;
    isEdit = false;
  }

  /**
   * checks if all mandatory fields are filled
   *
   * @return true if any check fails and paints hints red, else returns false
   */
  private boolean checkMandatoryItems() {
    // Empty outputs 1 and 2 are flagged for every type, output 3 only for BBC and SQSP, and
    // outputs 4 and 5 only for BBC, matching the fields the TextWatcher shows.
    boolean redText = false;
    // set fields red in case they are empty
    if (TextUtils.isEmpty(etName.getText().toString())) {
      etName.setHintTextColor(ContextCompat.getColor(this, R.color.colorRed));
      redText = true;
    }
    if (TextUtils.isEmpty(etControlUnitType.getText().toString())) {
      // With no type chosen it returns at once, so the output fields are not checked or painted in
      // that case.
      etControlUnitType.setHintTextColor(ContextCompat.getColor(this, R.color.colorRed));
      return true;
    }
    if ((TextUtils.isEmpty(etOutput1Name.getText().toString()))) {
      etOutput1Name.setHintTextColor(ContextCompat.getColor(this, R.color.colorRed));
      redText = true;
    }
    if ((TextUtils.isEmpty(etOutput2Name.getText().toString()))) {
      etOutput2Name.setHintTextColor(ContextCompat.getColor(this, R.color.colorRed));
      redText = true;
    }
    if (etControlUnitType.getTag() == ControlUnitTypeEnum.BBC || etControlUnitType.getTag() == ControlUnitTypeEnum.SQSP) {
      if ((TextUtils.isEmpty(etOutput3Name.getText().toString()))) {
        etOutput3Name.setHintTextColor(ContextCompat.getColor(this, R.color.colorRed));
        redText = true;
      }
    }
    if (etControlUnitType.getTag() == ControlUnitTypeEnum.BBC) {
      if(TextUtils.isEmpty(etOutput4Name.getText().toString())){
        etOutput4Name.setHintTextColor(ContextCompat.getColor(this,R.color.colorRed));
        redText = true;
      }
      if(TextUtils.isEmpty(etOutput5Name.getText().toString())){
        etOutput5Name.setHintTextColor(ContextCompat.getColor(this,R.color.colorRed));
        // Output 5 is the last check, so returning here gives the same result as setting redText.
        return true;
      }
    }
    return redText;
  }

  private void initViewPager() {
    // On each page change the index is handed to the adapter and stored in the ViewModel, which
    // keeps it across rotation.
    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        adapter.setPosition(position);
        viewModel.setPosition(position);
      }
    };
    ViewPager2 viewPager = findViewById(R.id.outputsAssignmentViewPager);
    adapter = new OutputsAssignmentFragmentPagerAdapter(this, this);
    // The adapter is given the stored position before it is attached, so a recreated activity
    // starts from the page shown before.
    adapter.setPosition(viewModel.getPosition());
    viewPager.setAdapter(adapter);
    // With three pages, a limit of 2 keeps the other two fragments alive, so the adapter's
    // fragment getters stay usable from any page.
    viewPager.setOffscreenPageLimit(2); //keep all Fragments in memory
    viewPager.registerOnPageChangeCallback(pageChangeCallback);
    TabLayout tabLayout = findViewById(R.id.outputsAssignmentSlidingTabs);
    // The mediator asks setTabTitle for each tab, which reads the title from the adapter.
    new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(tab, position)).attach();
  }

  void setTabTitle(TabLayout.Tab tab, int position) {
    tab.setText(adapter.getPageTitle(position));
  }

  private void refreshSingleType(ControlUnitTypeEnum controlUnitType) {
    // Only the list of the type just saved is rebuilt; a fragment the adapter has not created yet
    // is skipped.
    if (controlUnitType == ControlUnitTypeEnum.BBC && adapter.getBbcFragment() != null) {
      adapter.getBbcFragment().setupList();
    } else if (controlUnitType == ControlUnitTypeEnum.SQS && adapter.getSqsFragment() != null) {
      adapter.getSqsFragment().setupList();
    } else if (controlUnitType == ControlUnitTypeEnum.SQSP && adapter.getSqspFragment() != null) {
      adapter.getSqspFragment().setupList();
    }
  }

  /**
   * @return position of the currently displayed Fragment (from the ViewPager)
   */
  public int getCurrentFragmentPos() {
    return viewModel.getPosition();
  }

  /**
   * fills BottomSheet with contents, either in "edit" or "new" mode
   */
  public void initBottomSheetTexts() {
    // All output fields start hidden; they become visible only when the type field receives text
    // and the TextWatcher runs.
    etOutput1Name.setVisibility(View.GONE);
    etOutput2Name.setVisibility(View.GONE);
    etOutput3Name.setVisibility(View.GONE);
    etOutput4Name.setVisibility(View.GONE);
    etOutput5Name.setVisibility(View.GONE);
    etControlUnitType.setEnabled(!isEdit);
    if (isEdit && editedOutputsAssignment != null) {
      etName.setText(editedOutputsAssignment.getName());
      etOutput1Name.setText(editedOutputsAssignment.getOut1Name());
      etOutput2Name.setText(editedOutputsAssignment.getOut2Name());
      etOutput3Name.setText(editedOutputsAssignment.getOut3Name());
      etOutput4Name.setText(editedOutputsAssignment.getOut4Name());
      etOutput5Name.setText(editedOutputsAssignment.getOut5Name());
      // The tag is set before the text because setting the text fires the TextWatcher, which reads
      // the tag to pick the visible fields.
      etControlUnitType.setTag(editedOutputsAssignment.getControlUnitType());
      etControlUnitType.setText(editedOutputsAssignment.getControlUnitType().getResId());
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The drawer layout is set first and the page content is inflated into it, as provided by the
    // drawer base activity.
    setContentView(R.layout.drawer_layout);
    inflatePageContent(R.layout.content_outputs_assignment);
    setTitle(getString(R.string.outputs_assignment));

    setViews();
    viewModel = new ViewModelProvider(this).get(OutputsAssignmentTabsViewModel.class);
    initViewPager();

    // setContent builds the sheet, and its view is then read back with getAddEditSheet;
    // setSheetViews must run only after bsAddEdit has been assigned, since it looks up every field
    // in that view.
    OutputsAssignmentSetContent setOutputsAssignmentContent = new OutputsAssignmentSetContent(this, bsAddEdit,
                                                                                              getSupportFragmentManager());
    setOutputsAssignmentContent.setContent();
    bsAddEdit = setOutputsAssignmentContent.getAddEditSheet();
    bsAddEditDialog = new BottomSheetDialog(this);
    bsAddEditDialog.setContentView(bsAddEdit);
    bsAddEditDialog.setOnDismissListener(this);
    setSheetViews();
    // check if BottomSheet was shown before screen rotation / killing of app
    if (savedInstanceState != null) {
      addEditSheetActive = savedInstanceState.getBoolean("addEditSheetActive", false);
      View bottomSheetView = null;
      if (addEditSheetActive) {
        showAddEditDialog(null);
        // The sheet is expanded fully so the restored form does not open in the partly collapsed
        // state.
        bottomSheetView = bsAddEditDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
      }
      if (bottomSheetView != null) {
        BottomSheetBehavior.from(bottomSheetView).setState(BottomSheetBehavior.STATE_EXPANDED);
      }
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Any dismissal, whether by swipe, tapping outside or an explicit dismiss, clears the form and
    // resets addEditSheetActive and isEdit.
    addEditCancel();
  }

  @Override
  public final void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    // Restores the mode and edited row that onSaveInstanceState stored; the field texts are
    // present in the bundle only when the sheet was active.
    isEdit = savedInstanceState.getBoolean("isEdit");
    addEditSheetActive = savedInstanceState.getBoolean("addEditSheetActive", false);
    editedOutputsAssignment = savedInstanceState.getParcelable("editedOutputsAssignment");

    if (addEditSheetActive) {
      etName.setText(savedInstanceState.getString("etName"));
      etOutput1Name.setText(savedInstanceState.getString("etOutput1Name"));
      etOutput2Name.setText(savedInstanceState.getString("etOutput2Name"));
      etOutput3Name.setText(savedInstanceState.getString("etOutput3Name"));
      etOutput4Name.setText(savedInstanceState.getString("etOutput4Name"));
      etOutput5Name.setText(savedInstanceState.getString("etOutput5Name"));
      // The tag comes before the text, as in initBottomSheetTexts, so the TextWatcher shows the
      // outputs of the restored type.
      etControlUnitType.setTag(savedInstanceState.getSerializable("etControlUnitTypeTag"));
      etControlUnitType.setText(savedInstanceState.getString("etControlUnitTypeText"));
      // Edit mode locks the type, repeating what initBottomSheetTexts does, because the reopen in
      // onCreate ran before isEdit was restored.
      if (isEdit) {
        etControlUnitType.setEnabled(false);
      }
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);

    savedInstanceState.putBoolean("isEdit", isEdit);
    savedInstanceState.putBoolean("addEditSheetActive", addEditSheetActive);
    savedInstanceState.putParcelable("editedOutputsAssignment", editedOutputsAssignment);

    // Field contents are stored only while the sheet is open; otherwise the form is empty anyway.
    if (addEditSheetActive) {
      ActivityHelpers.putEditTextString(etName, savedInstanceState, "etName");
      ActivityHelpers.putEditTextString(etOutput1Name, savedInstanceState, "etOutput1Name");
      ActivityHelpers.putEditTextString(etOutput2Name, savedInstanceState, "etOutput2Name");
      ActivityHelpers.putEditTextString(etOutput3Name, savedInstanceState, "etOutput3Name");
      ActivityHelpers.putEditTextString(etOutput4Name, savedInstanceState, "etOutput4Name");
      ActivityHelpers.putEditTextString(etOutput5Name, savedInstanceState, "etOutput5Name");
      ActivityHelpers.putEditTextString(etControlUnitType, savedInstanceState, "etControlUnitTypeText");
      // The enum tag is stored as a Serializable, which Java enums always are, so
      // onRestoreInstanceState can read it back with getSerializable.
      savedInstanceState.putSerializable("etControlUnitTypeTag",
                                         (ControlUnitTypeEnum)etControlUnitType.getTag());
    }
  }

  @Override
  protected void onDestroy() {
    // Dismissing fires onDismiss, which resets the form and flags; during a configuration change
    // the bundle is already written before onDestroy, so the restore still sees the sheet as
    // active.
    bsAddEditDialog.dismiss();
    super.onDestroy();
  }

  /**
   * opens BottomSheet in "edit" modus
   */
  public void openEditBottomSheet(@NonNull OutputsAssignment editedAssignment) {
    // The row and flag must be set before the sheet is shown, because initBottomSheetTexts reads
    // them to fill the fields.
    editedOutputsAssignment = editedAssignment;
    isEdit = true;
    showAddEditDialog(null);
  }

  @Override
  public void optionsDialogCommunicator(int commitTo, int selectedIndex) {
    // commitTo: 0 = BBC, 1 = SQS, 2 = SQSP fragment
    switch (commitTo) {
      case 0:
        if (adapter.getBbcFragment() != null) {
          adapter.getBbcFragment().optionsDialogCommunicator(selectedIndex);
        }
        break;
      case 1:
        if (adapter.getSqsFragment() != null) {
          adapter.getSqsFragment().optionsDialogCommunicator(selectedIndex);
        }
        break;
      case 2:
        if (adapter.getSqspFragment() != null) {
          adapter.getSqspFragment().optionsDialogCommunicator(selectedIndex);
        }
        break;
    }
  }

  public void outputsAddEditCancel(View view) {
    addEditCancel();
  }

  public void outputsAddEditConfirm(View view) {
    // A failed check leaves the sheet open with the empty mandatory hints painted red.
    if (checkMandatoryItems()) {
      return;
    }
    OutputsAssignment outputsAssignment;
    // create a new Assignment with values from corresponding fields
    outputsAssignment = new OutputsAssignment(etName.getText().toString(),
                                              etOutput1Name.getText().toString(),
                                              etOutput2Name.getText().toString(),
                                              etOutput3Name.getText().toString(),
                                              etOutput4Name.getText().toString(),
                                              etOutput5Name.getText().toString(),
                                              "", "", "", "", "",
                                              (ControlUnitTypeEnum)etControlUnitType.getTag(), false
    );
    // An update keeps the stored id and default flag of the edited row, so only the form's fields
    // change.
    if (isEdit) {
      outputsAssignment.setOutputsAssignmentId(editedOutputsAssignment.getOutputsAssignmentId());
      outputsAssignment.setTypeDefault(editedOutputsAssignment.isTypeDefault());
      DBBridge.updateOutputsAssignment(outputsAssignment);
    } else {
      DBBridge.addOutputsAssignment(outputsAssignment);
    }
    // The type is read from the tag before addEditCancel resets it to NONE; in the other order no
    // list would be refreshed.
    refreshSingleType((ControlUnitTypeEnum)etControlUnitType.getTag());
    addEditCancel();
  }

  /**
   * Finds all BottomSheet subviews by id and sets references to them.
   * Also provides functionality for the "Choose Control Unit" field:
   * Depending on the chosen type, the corresponding number of Output-Fields are shown or hidden.
   */
  @Override
  public void setSheetViews() {
    // find all needed subviews by id
    etName = bsAddEdit.findViewById(R.id.addEditOutputsAssignmentName);
    etOutput1Name = bsAddEdit.findViewById(R.id.addEditOutputsAssignmentOut1Name);
    etOutput2Name = bsAddEdit.findViewById(R.id.addEditOutputsAssignmentOut2Name);
    etOutput3Name = bsAddEdit.findViewById(R.id.addEditOutputsAssignmentOut3Name);
    etOutput4Name = bsAddEdit.findViewById(R.id.addEditOutputsAssignmentOut4Name);
    etOutput5Name = bsAddEdit.findViewById(R.id.addEditOutputsAssignmentOut5Name);
    etControlUnitType = bsAddEdit.findViewById(R.id.addEditOutputsAssignmentControlUnitType);
    // Starts at NONE so checks and comparisons against the tag see a defined value before any type
    // is chosen.
    etControlUnitType.setTag(ControlUnitTypeEnum.NONE);

    // responds to the chosen field in the BottomSheet to display the corresponding
    // number of input fields
    TextWatcher inputWatcher = new TextWatcher() {
      public void afterTextChanged(Editable s) {
        // Empty text comes from the form being cleared; it is ignored so visibility changes only
        // when a type is actually set.
        if (!s.toString().isEmpty()) {
          // outputs 1 and 2 are used by every type
          etOutput1Name.setVisibility(View.VISIBLE);
          etOutput2Name.setVisibility(View.VISIBLE);
          etOutput3Name.setVisibility(View.GONE);
          etOutput4Name.setVisibility(View.GONE);
          etOutput5Name.setVisibility(View.GONE);
          // Example: tag BBC shows outputs 1 to 5, SQSP shows 1 to 3, and SQS or any other tag
          // shows only 1 and 2.
          if (etControlUnitType.getTag() == ControlUnitTypeEnum.BBC) {
            etOutput3Name.setVisibility(View.VISIBLE);
            etOutput4Name.setVisibility(View.VISIBLE);
            etOutput5Name.setVisibility(View.VISIBLE);
          } else if (etControlUnitType.getTag() == ControlUnitTypeEnum.SQSP) {
            etOutput3Name.setVisibility(View.VISIBLE);
          }
        }
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    etControlUnitType.addTextChangedListener(inputWatcher);
  }

  public void showAddEditDialog(View v) {
    // The fields are prepared for the current mode before the flag is set and the dialog shown; in
    // new mode the fields keep whatever text they last had, which addEditCancel cleared.
    initBottomSheetTexts();
    addEditSheetActive = true;
    bsAddEditDialog.show();
  }

  /**
   * forwards deletion action to the fragment which called the corresponding delete action
   *
   * @param commitTo number of the fragment
   */
  @Override
  public void yesNoDialogCommunicator(int commitTo) {
    // commitTo uses the same 0 = BBC, 1 = SQS, 2 = SQSP numbering as optionsDialogCommunicator;
    // the chosen fragment performs the deletion itself, and missing fragments or other values do
    // nothing.
    switch (commitTo) {
      case 0:
        if (adapter.getBbcFragment() != null) {
          adapter.getBbcFragment().deleteOutputsAssignment();
        }
        break;
      case 1:
        if (adapter.getSqsFragment() != null) {
          adapter.getSqsFragment().deleteOutputsAssignment();
        }
        break;
      case 2:
        if (adapter.getSqspFragment() != null) {
          adapter.getSqspFragment().deleteOutputsAssignment();
        }
        break;
    }
  }
}
