/*
 * Creates a new contact group or edits an existing one, choosing the mode from the "caller" string
 * passed in the starting intent. Member control units are tracked as ids in currentMembers, and
 * each id has a matching row in llGroupAddMember. A picker activity is launched through
 * activityResultLauncher, and its result replaces both the ids and the rows. confirmAddGroup
 * writes the group and its member links through DBBridge. Refresh flags collect in returnIntent,
 * are returned with setResult, and are carried across recreation by onSaveInstanceState and
 * onRestoreInstanceState.
 */
package eu.torteto.aquavisor.gui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.canhub.cropper.CropImage;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.setContent.AddEditGroupSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.database.entities.ContactInGroup;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AddEditGroupActivity extends BaseActivity{

    /**
     * Request id passed to initActivityLauncher; it is the only id that method acts on.
     */
    public static final int SET_GROUP_MEMBERS = 1;

    /**
     * Id of the control unit given in the intent, or -1 when none was given; -1 disables the
     * refreshParent checks in onNewPlantId's first block, onJobReceive and onSmsReceive.
     */
    private int controlUnitId;

    /**
     * Result intent that gathers extras from several callbacks; each change is followed by
     * setResult(RESULT_OK), and it is saved in the instance state so the flags outlive recreation.
     */
    private Intent returnIntent;

    private EditText etGroupName;
    /**
     * The tag holds the selected ControlUnitTypeEnum and starts as NONE in setViews; validation
     * and saving read the tag, while the text is only what the user sees.
     */
    private EditText etControlUnitType;

    /**
     * Set only when caller is "groupDetail"; the edit branch of confirmAddGroup relies on it.
     */
    private ContactGroup contactGroup;

    /**
     * Values handled here are "groups", "addControlUnitGroups" and "groupDetail"; onCreate calls
     * equals on it, so the intent must carry a "caller" extra.
     */
    private String caller;

    /**
     * Ids of the members currently shown; rows are tagged with the same ids so a removed row can
     * be matched back to its entry.
     */
    private ArrayList<Integer> currentMembers;

    /**
     * Two identical copies of the members loaded in edit mode, because confirmAddGroup consumes
     * one with removeAll and still needs an untouched original for the second difference.
     */
    private ArrayList<Integer> originalMembersOne;
    private ArrayList<Integer> originalMembersTwo;

    private LinearLayout llGroupAddMember;
    private LinearLayout llMembersWrapper;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * activity-result registration requires.
     */
    public final CustomActivityResult<Intent, ActivityResult> activityResultLauncher = CustomActivityResult.registerActivityForResult(this);

    /**
     * Defaults: no control unit id and an empty result intent until the callbacks add extras.
     */
    public AddEditGroupActivity(){
        controlUnitId = -1;
        returnIntent = new Intent();
    }

    //region Listener
    public static void dispatchMemberRemoveInLayout(AddEditGroupActivity activity, View v){
        activity.onMemberRemoveClickedInLayout(v);
    }

    public static void dispatchMemberRemoveInEdit(AddEditGroupActivity activity, View v){
        activity.onMemberRemoveClickedInEdit(v);
    }

    public static void dispatchLauncherResult(AddEditGroupActivity activity, ActivityResult result) {
        activity.onLauncherResult(result);
    }
    //endregion

    //region Private Method

    /**
     * Adds the selected members from the "AddGroupMembersActivity" window to the current layout.
     * This window is the "AddEditGroupActivity."
     *
     * @param members list of new members
     */
    @SuppressLint("InflateParams")
    private void addMembersToLayout(ArrayList<ControlUnit> members){
        // Rebuilds from scratch, so the given list replaces the current members instead of being
        // appended to them.
        llGroupAddMember.removeAllViews();

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(li == null){
            return;
        }

        // Ids are collected in the same order as the rows are added.
        currentMembers.clear();
        for(ControlUnit member : members){
            currentMembers.add(member.getControlUnitId());

            String memberName = member.getUserName();

            // The tag is the control unit id; the remove handlers parse it back with
            // Integer.parseInt(tag.toString()).
            LinearLayout llMember = (LinearLayout) li.inflate(R.layout.template_group_member, null);
            llMember.setTag(member.getControlUnitId());
            ((EditText)llMember.findViewById(R.id.groupAddMemberName)).setText(memberName);
            // Without a thumbnail a letter icon is drawn: the name "pump" gives "P", and an empty
            // name gives "#".
            if(member.getPhotoThumbnail().length > 0) {
                Bitmap photoTemp = SmallLogic.getBitmapFromBytes(member.getPhotoThumbnail());
                Bitmap photoRounded = CropImage.INSTANCE.toOvalBitmap(photoTemp);
                ((ImageView)llMember.findViewById(R.id.groupAddMemberIcon)).setImageBitmap(photoRounded);
            } else {
                ((ImageView)llMember.findViewById(R.id.groupAddMemberIcon)).setImageDrawable(SmallLogic.getIconDrawable(this,memberName.isEmpty() ? "#" : memberName.substring(0,1).toUpperCase()));
            }
            // Rows built here get listener mode 0, while rows loaded in edit mode get mode 1.
            llMember.findViewById(R.id.groupAddMemberRemove).setOnClickListener(new AddEditGroupClickListener(this,0));

            llGroupAddMember.addView(llMember);
        }
    }

    /**
     * Creates the content of the window for editing the group.
     */
    @SuppressLint("InflateParams")
    private void initializeGroupEditContent() {
        List<ControlUnit> groupMembers;

        // Both the text and the enum tag are set, because validation and saving read the tag.
        etGroupName.setText(contactGroup.getName());
        etControlUnitType.setText(contactGroup.getControlUnitsType().getType(this));
        etControlUnitType.setTag(contactGroup.getControlUnitsType());

        currentMembers.clear();

        llGroupAddMember.removeAllViews();
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (li != null) {
            /*
                 Case 2:
                 The method searches for all members of the group in the database and returns them
                 sorted using the method "sortControlUnitList."

                 @parameter:
                 case 2: define the case
                 contactGroupId: the id of the group
                 controlUnitTypeEnum: no type filter
                 list: not used in this case
                 */
            groupMembers = ListGetterLogic.sortControlUnitList(2, contactGroup.getContactGroupId(), ControlUnitTypeEnum.NONE, null);
            // Each member id goes into currentMembers and into both original lists, so all three
            // start equal.
            for (ControlUnit members : groupMembers) {

                String memberName = members.getUserName();

                LinearLayout llMember = (LinearLayout) li.inflate(R.layout.template_group_member, null);
                llMember.setTag(members.getControlUnitId());
                ((EditText)llMember.findViewById(R.id.groupAddMemberName)).setText(memberName);
                if(members.getPhotoThumbnail().length > 0) {
                    Bitmap photoTemp = SmallLogic.getBitmapFromBytes(members.getPhotoThumbnail());
                    Bitmap photoRounded = CropImage.INSTANCE.toOvalBitmap(photoTemp);
                    ((ImageView)llMember.findViewById(R.id.groupAddMemberIcon)).setImageBitmap(photoRounded);
                }else{
                    ((ImageView)llMember.findViewById(R.id.groupAddMemberIcon)).setImageDrawable(SmallLogic.getIconDrawable(this,memberName.isEmpty() ? "#" : memberName.substring(0,1)));
                }
                llMember.findViewById(R.id.groupAddMemberRemove).setOnClickListener(new AddEditGroupClickListener(this,1));

                llGroupAddMember.addView(llMember);
                currentMembers.add(members.getControlUnitId());
                originalMembersOne.add(members.getControlUnitId());
                originalMembersTwo.add(members.getControlUnitId());
            }
        }
    }

    private void onMemberRemoveClickedInLayout(View v) {
        // Removing the row from the container does not detach v from the row, so v.getParent()
        // still returns the row and its tag can be read on the next line.
        llGroupAddMember.removeView((View) v.getParent());

        int position = searchControlUnitPosition(Integer.parseInt(((View)v.getParent()).getTag().toString()));
        if(position != -1){
            // Removes by int index rather than by Integer value, which avoids the remove(Object)
            // overload; an id that is not found (-1) is ignored.
            currentMembers.remove(position);
        }
    }

    private void onMemberRemoveClickedInEdit(View v) {
        // Only the shown list changes here; the database is updated when confirmAddGroup runs.
        llGroupAddMember.removeView((View) v.getParent());

        int position = searchControlUnitPosition(Integer.parseInt(((View)v.getParent()).getTag().toString()));
        if(position != -1){
            currentMembers.remove(position);
        }
    }

    private void initActivityLauncher(Intent intent, int id) {
        // Callback id 0 is what the dispatcher gets for this request; any other request id
        // launches nothing.
        switch (id){
            case SET_GROUP_MEMBERS:
                BaseActivityCallbackDispatcher callback = new BaseActivityCallbackDispatcher(this, 0);
                activityResultLauncher.launch(intent,callback);
                break;
        }
    }

    private void onLauncherResult(ActivityResult result){
        boolean updateDevice = false;
        int controlUnitId;
        boolean smsSend;
        String newName;
        // Cancelled results and results without data are ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if(data == null)
                return;

            // The picker returns ControlUnit objects, which replace the member rows and ids
            // wholesale.
            if(data.hasExtra("membersList")) {
                addMembersToLayout(data.getParcelableArrayListExtra("membersList"));
            }

            // The change is copied into returnIntent whether or not the unit is a member, so the
            // parent also learns about it; the layout is rebuilt only when the unit is in
            // currentMembers.
            if(data.getBooleanExtra("newPlantId",false)) {
                controlUnitId = data.getIntExtra("controlUnitId", -1);
                smsSend = data.getBooleanExtra("smsSend", false);
                newName = data.getStringExtra("newName");

                for (Integer tempId : currentMembers) {
                    if (tempId == controlUnitId) {

                        updateDevice = true;
                        break;
                    }
                }

                returnIntent.putExtra("newPlantId", true);
                returnIntent.putExtra("controlUnitId", controlUnitId);
                returnIntent.putExtra("smsSend", smsSend);
                returnIntent.putExtra("newName", newName);

                if(updateDevice){
                    onNewPlantId(controlUnitId,smsSend,newName);
                }
            }
        }
    }

    /**
     * Linear search that returns the index of the first matching id, or -1.
     */
    private int searchControlUnitPosition(int id) {
        int position = -1;
        for (int i = 0; i < currentMembers.size(); i++) {
            if (currentMembers.get(i) == id) {
                position = i;
                break;
            }
        }
        return position;
    }
    //endregion

    //region Public Method

    public void addMember(View view) {
        // The type comes from the field's tag, so an untouched field still holds NONE and is
        // refused with a dialog.
        ControlUnitTypeEnum type = (ControlUnitTypeEnum) ((EditText)findViewById(R.id.addGroupControlUnitType)).getTag();

        if(type == ControlUnitTypeEnum.NONE){
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.unspecified_control_units_type), getString(R.string.error));
            return;
        }

        // The picker receives the chosen type and the ids already selected.
        Intent intent = new Intent(this, AddGroupMembersActivity.class);
        intent.putExtra("controlUnitType", type);
        intent.putIntegerArrayListExtra("currentMembers", currentMembers);

        initActivityLauncher(intent,SET_GROUP_MEMBERS);
    }

    /**
     * Returns true when something is missing, so callers stop on true; both checks always run, so
     * both fields can be marked red at once.
     */
    public boolean checkMandatoryItems() {
        /*
         *  Mandatory settings:
         *  1. Group name
         *  2. control units type
         */
        boolean error = false;

        //is the group name filled in
        if (android.support.v4.media.TextFieldHelper.isEmpty(etGroupName)) {
            etGroupName.setHint(R.string.group_name_mandatory);
            etGroupName.setHintTextColor(ContextCompat.getColor(this,R.color.colorRed));
            error = true;
        }

        //is a control units type selected
        if (etControlUnitType.getTag() == ControlUnitTypeEnum.NONE) {
            etControlUnitType.setHintTextColor(ContextCompat.getColor(this,R.color.colorRed));
            error = true;
        }
        return error;
    }

    public void closeAddGroup(View view) {
        finish();
    }

    public void confirmAddGroup(View view) {
        //are all mandatory settings made and is the user-defined input value valid
        if (checkMandatoryItems()) {
            return;
        }

        String groupName = etGroupName.getText().toString();

        // The comma check runs on the untrimmed text, and trimming happens only after it passes.
        if(groupName.contains(",")){
            DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(),getString(R.string.group_name_restricted_character) + " \",\"", getString(R.string.error));
            return;
        }

        groupName = groupName.trim();

        ContactGroup group;

        switch (caller) {
            // A new group is refused if the name already exists; the id returned by the insert is
            // cast to int and used to link each current member.
            case "groups":
            case "addControlUnitGroups":
                group = DBBridge.getContactGroupByName(groupName);
                if (group != null) {
                    DialogsGetterLogic.createOneButtonDialog(getSupportFragmentManager(), getString(R.string.duplicated_group_name), getString(R.string.error));
                    return;
                }

                ControlUnitTypeEnum type = (ControlUnitTypeEnum) etControlUnitType.getTag();
                int groupId = (int) DBBridge.addContactGroup(new ContactGroup(groupName, type, currentMembers.size()));

                for (Integer id : currentMembers) {
                    DBBridge.addContactInGroup(new ContactInGroup(groupId, id));
                }
                break;

            case "groupDetail":
                // Example: original [1,2,3] and current [2,3,4] give memberCount 3, removed [1]
                // (left in originalMembersOne) and added [4] (left in currentMembers); the count
                // is taken before removeAll shrinks the list.
                int memberCount = currentMembers.size();
                originalMembersOne.removeAll(currentMembers);

                currentMembers.removeAll(originalMembersTwo);

                for (int tempId : originalMembersOne) {
                    // Each removed member's link row is looked up by group id and unit id, then
                    // deleted by its own id.
                    ContactInGroup member = DBBridge.getContactInGroupByBoth(contactGroup.getContactGroupId(), tempId);
                    DBBridge.delContactInGroup(member.getContactInGroupId());
                }
                for (int tempId : currentMembers) {
                    DBBridge.addContactInGroup(new ContactInGroup(contactGroup.getContactGroupId(), tempId));
                }

                DBBridge.updateContactGroup(contactGroup.getContactGroupId(), etGroupName.getText().toString(), (ControlUnitTypeEnum) etControlUnitType.getTag(), memberCount);
                break;
        }

        // Every successful confirm asks the caller to refresh, whichever branch ran.
        returnIntent.putExtra("refresh",true);
        setResult(RESULT_OK,returnIntent);

        finish();
    }

    //endregion

    @Override
    public final void onNewPlantId(int controlUnitId, boolean smsSend, String newName) {
        // The first block flags the parent only when this activity was opened for the same unit
        // from "addControlUnitGroups"; the last lines set refreshParent for any id.
        boolean refresh = false;

        if (caller.equals("addControlUnitGroups") && this.controlUnitId != -1) {
            if (this.controlUnitId == controlUnitId) {
                returnIntent.putExtra("refreshParent", true);
                setResult(RESULT_OK,returnIntent);
            }
        }

        for (Integer tempId : currentMembers) {
            if (tempId == controlUnitId) {
                refresh = true;
                break;
            }
        }

        if(refresh){
            returnIntent.putExtra("refresh", true);

            // Members are reloaded from the database so the rebuilt rows show the new name, then
            // sorted with case 4 of sortControlUnitList.
            ArrayList<ControlUnit> list = new ArrayList<>();
            for(Integer tempId : currentMembers){
                list.add(DBBridge.getControlUnitById(tempId));

            }

            addMembersToLayout((ArrayList<ControlUnit>) ListGetterLogic.sortControlUnitList(4,0, ControlUnitTypeEnum.NONE,list));
        }

        returnIntent.putExtra("refreshParent", true);
        setResult(RESULT_OK,returnIntent);
    }
    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitTypeEnum, boolean value, EventTypeEnum typeEnum) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent;

        // The views must be bound in setViews before anything reads the type tag, and the lists
        // must exist before initializeGroupEditContent fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_group);

        Toolbar toolbar = findViewById(R.id.addGroupToolbar);
        setSupportActionBar(toolbar);

        setViews();

        new AddEditGroupSetContent(this,getSupportFragmentManager()).setContent();

        currentMembers = new ArrayList<>();
        originalMembersOne = new ArrayList<>();
        originalMembersTwo = new ArrayList<>();

        intent = getIntent();
        caller = intent.getStringExtra("caller");

        controlUnitId = intent.getIntExtra("controlUnitId", -1);

        if (caller.equals("groupDetail")) {
            contactGroup = intent.getParcelableExtra("group");

            // On recreation the rows are rebuilt by onRestoreInstanceState instead, so they are
            // loaded from the database only on first creation.
            if (savedInstanceState == null) {
                initializeGroupEditContent();
            }
        }
        if (caller.equals("addControlUnitGroups")) {
            // In "addControlUnitGroups" mode the member section is hidden.
            llMembersWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void onJobReceive(Set<String> resultSet, JobTypeEnum type) {
        // Ids arrive as strings and are parsed; a string that is not a number makes parseInt
        // throw.
        if (caller.equals("addControlUnitGroups")) {
            if (this.controlUnitId != -1) {
                for (String id : resultSet) {
                    if (this.controlUnitId == Integer.parseInt(id)) {
                        returnIntent.putExtra("refreshParent", true);
                        setResult(RESULT_OK,returnIntent);
                    }
                }
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState){
        // Runs after onCreate, so it overwrites the defaults and the edit content with the saved
        // values.
        super.onRestoreInstanceState(savedInstanceState);
        etGroupName.setText(savedInstanceState.getString("etGroupName"));
        etControlUnitType.setText(savedInstanceState.getString("etControlUnitTypeText"));
        etControlUnitType.setTag(savedInstanceState.getSerializable("etControlUnitTypeTag"));

        returnIntent = savedInstanceState.getParcelable("returnIntent");
        // The result is re-sent only if extras had been collected before recreation.
        if(returnIntent != null &&  returnIntent.getExtras() != null){
            setResult(RESULT_OK,returnIntent);
        }
        currentMembers = savedInstanceState.getIntegerArrayList("currentMembers");
        originalMembersOne = savedInstanceState.getIntegerArrayList("originalMembersOne");
        originalMembersTwo= savedInstanceState.getIntegerArrayList("originalMembersTwo");

        ArrayList<ControlUnit> list = new ArrayList<>();
        // Only ids are saved, so each member is fetched again from the database to rebuild its
        // row.
        for(Integer tempId : currentMembers){
            list.add(DBBridge.getControlUnitById(tempId));

        }

        addMembersToLayout(list);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putIntegerArrayList("currentMembers",currentMembers);
        savedInstanceState.putIntegerArrayList("originalMembersOne",originalMembersOne);
        savedInstanceState.putIntegerArrayList("originalMembersTwo",originalMembersTwo);
        savedInstanceState.putParcelable("returnIntent",returnIntent);

        ActivityHelpers.putEditTextString(etGroupName, savedInstanceState, "etGroupName");
        ActivityHelpers.putEditTextString(etControlUnitType, savedInstanceState, "etControlUnitTypeText");
        // The enum tag is stored as Serializable, because it cannot be rebuilt from the displayed
        // text.
        savedInstanceState.putSerializable("etControlUnitTypeTag",(ControlUnitTypeEnum) etControlUnitType.getTag());
    }

    @Override
    public void onSmsReceive(int controlUnitId, int no) {
        // Same rule as onJobReceive: flag the parent only for this activity's own control unit.
        if (caller.equals("addControlUnitGroups")) {
            if (this.controlUnitId != -1) {
                if (this.controlUnitId == controlUnitId) {

                    returnIntent.putExtra("refreshParent", true);
                    setResult(RESULT_OK,returnIntent);
                }
            }
        }
    }

    /**
     * Clears only the ids; any rows already shown stay in the layout.
     */
    public void resetCurrentList() {
        currentMembers.clear();
    }

    @Override public void setSheetViews() { }

    @Override
    public void setViews() {
        llGroupAddMember = findViewById(R.id.addGroupAddMemberLayout);
        llMembersWrapper = findViewById(R.id.addGroupMembersWrapper);
        etGroupName = findViewById(R.id.addGroupName);
        etControlUnitType = findViewById(R.id.addGroupControlUnitType);
        // NONE marks "no type chosen", which both addMember and checkMandatoryItems test for.
        etControlUnitType.setTag(ControlUnitTypeEnum.NONE);
    }
}
