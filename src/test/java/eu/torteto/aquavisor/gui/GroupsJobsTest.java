/*
 * Robolectric tests of contact groups: creating a group of one unit type from the units list;
 * viewing, messaging, editing and deleting a group; and the checks the group form makes on type
 * and name. Each test runs on a fresh seeded database, and the helpers either add groups straight
 * to the database or open the form as the groups list would. Screens are chained by taking the
 * intent a screen started, starting the next screen from it and replying that screen's result back
 * to the caller.
 */
package eu.torteto.aquavisor.gui;

import static eu.torteto.aquavisor.gui.GuiSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.database.entities.ContactInGroup;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.activity.AddEditGroupActivity;
import eu.torteto.aquavisor.gui.activity.AddGroupMembersActivity;
import eu.torteto.aquavisor.gui.activity.ControlUnitsActivity;
import eu.torteto.aquavisor.gui.activity.GroupDetailActivity;
import eu.torteto.aquavisor.gui.activity.GroupsActivity;
import eu.torteto.aquavisor.gui.activity.NewSmsActivity;

@RunWith(RobolectricTestRunner.class)
public class GroupsJobsTest {

    @Before
    public void setUp() throws InterruptedException {
        seededQuiet();
    }

    /**
     * Stores the group with the type of the first member and the member count as its size, then
     * adds one membership row per member, so at least one member is needed. The database id comes
     * back as a long and is narrowed to int.
     */
    private static ContactGroup group(String name, ControlUnit... members) {
        int id = (int) DBBridge.addContactGroup(new ContactGroup(name, members[0].getControlUnitType(), members.length));
        for (ControlUnit member : members) DBBridge.addContactInGroup(new ContactInGroup(id, member.getControlUnitId()));
        return DBBridge.getContactGroupById(id);
    }

    private static AddEditGroupActivity newGroupForm() {
        // The "caller" extra tells the form it was opened from the groups list, as the list itself
        // does.
        return start(AddEditGroupActivity.class, new Intent(app(), AddEditGroupActivity.class).putExtra("caller", "groups"));
    }

    @Test
    public void createGroupOfOneTypeWithMembers() {
        ControlUnit a = unit("+420621000001", "Ash", ControlUnitTypeEnum.SQS, "", true);
        ControlUnit b = unit("+420621000002", "Birch", ControlUnitTypeEnum.SQS, "", true);
        // The BBC unit is there so the member picker can be seen to leave it out.
        unit("+420621000003", "Cedar", ControlUnitTypeEnum.BBC, "", true);
        ControlUnitsActivity list = start(ControlUnitsActivity.class, new Intent(app(), ControlUnitsActivity.class));
        shadowOf(list).clickMenuItem(R.id.controlUnitManagerHeaderActionGroups);
        GroupsActivity groups = start(GroupsActivity.class, next(list));
        tap(groups, R.string.create);
        Intent formIntent = next(groups);
        assertEquals("groups", formIntent.getStringExtra("caller"));
        AddEditGroupActivity form = start(AddEditGroupActivity.class, formIntent);
        ((EditText) form.findViewById(R.id.addGroupName)).setText("North");
        // The type has to be picked before members, because the picker is started with it.
        pick(form.findViewById(R.id.addGroupControlUnitType), R.string.sqs);
        tap(form, R.string.pick_control_units);
        Intent membersIntent = next(form);
        assertEquals(ControlUnitTypeEnum.SQS, membersIntent.getSerializableExtra("controlUnitType"));
        AddGroupMembersActivity members = start(AddGroupMembersActivity.class, membersIntent);
        RecyclerView rv = members.findViewById(R.id.addGroupMemberControlUnitList);
        // Only the two SQS units are offered; the type filters out the BBC unit.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Tapping both rows selects them; pick then returns them to the form, which adds a row for
        // each member.
        tapRow(rv, 0);
        tapRow(rv, 1);
        tap(members, R.string.pick);
        reply(form, membersIntent, members);
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.addGroupAddMemberLayout)).getChildCount());

        // Saving writes the group and one membership row for each chosen member.
        tap(form, R.string.save);
        ContactGroup saved = DBBridge.getContactGroupByName("North");
        assertEquals(ControlUnitTypeEnum.SQS, saved.getControlUnitsType());
        assertEquals(2, saved.getSize());
        assertNotNull(DBBridge.getContactInGroupByBoth(saved.getContactGroupId(), a.getControlUnitId()));
        assertNotNull(DBBridge.getContactInGroupByBoth(saved.getContactGroupId(), b.getControlUnitId()));
        // Replying the form's result to the groups list makes the list reload, now showing the one
        // group.
        reply(groups, formIntent, form);
        assertEquals(1, ((RecyclerView) groups.findViewById(R.id.controlUnitManagerGroupList)).getAdapter().getItemCount());
    }

    @Test
    public void editMessageAndDeleteAGroup() {
        ControlUnit a = unit("+420622000001", "Ash", ControlUnitTypeEnum.SQS, "", true);
        ControlUnit b = unit("+420622000002", "Birch", ControlUnitTypeEnum.SQS, "", true);
        ContactGroup south = group("South", a, b);
        GroupsActivity groups = start(GroupsActivity.class, new Intent(app(), GroupsActivity.class));
        // Tapping the group row starts its detail screen.
        tapRow(groups.findViewById(R.id.controlUnitManagerGroupList), 0);
        GroupDetailActivity detail = start(GroupDetailActivity.class, next(groups));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.groupDetailControlUnitList)).getAdapter().getItemCount());

        shadowOf(detail).clickMenuItem(R.id.groupDetailHeaderSendMessage);
        Intent sms = next(detail);
        assertEquals(NewSmsActivity.class.getName(), sms.getComponent().getClassName());
        // Sending a message opens the SMS screen with the group's two units in "contactsArray".
        assertEquals(2, sms.getParcelableArrayListExtra("contactsArray").size());

        shadowOf(detail).clickMenuItem(R.id.groupDetailHeaderEdit);
        Intent editIntent = next(detail);
        AddEditGroupActivity edit = start(AddEditGroupActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.addGroupName)).setText("South West");
        // tap presses the first remove control in the member list, which belongs to the first
        // member, Ash, so only Birch stays.
        tap(edit.findViewById(R.id.addGroupAddMemberLayout), edit.getString(R.string.remove));
        tap(edit, R.string.save);
        ContactGroup saved = DBBridge.getContactGroupById(south.getContactGroupId());
        assertEquals("South West", saved.getName());
        assertEquals(1, saved.getSize());
        List<ContactInGroup> left = DBBridge.getAllContactInGroupByContactGroupId(south.getContactGroupId());
        assertEquals(1, left.size());
        assertEquals(b.getControlUnitId(), left.get(0).getControlUnitId());
        reply(detail, editIntent, edit);
        // The detail screen marks its own result for refresh and reloads its title and member list
        // from the edited group.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("refresh", false));
        assertEquals("South West", detail.getTitle().toString());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.groupDetailControlUnitList)).getAdapter().getItemCount());

        // The delete dialog lists choices; the first deletes only the group and keeps both units.
        shadowOf(detail).clickMenuItem(R.id.groupDetailHeaderDelete);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        idle();
        assertNull(DBBridge.getContactGroupById(south.getContactGroupId()));
        assertEquals(2, DBBridge.getAllControlUnit().size());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void deletingGroupWithMembersRemovesTheUnits() {
        ControlUnit a = unit("+420623000001", "Ash", ControlUnitTypeEnum.BBC, "", true);
        unit("+420623000002", "Oak", ControlUnitTypeEnum.BBC, "", true);
        ContactGroup east = group("East", a);
        GroupDetailActivity detail = start(GroupDetailActivity.class, new Intent(app(), GroupDetailActivity.class).putExtra("group", east));
        shadowOf(detail).clickMenuItem(R.id.groupDetailHeaderDelete);
        idle();
        // The second choice deletes the group together with its units, so Ash goes and Oak, which
        // is outside the group, stays.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        idle();
        assertNull(DBBridge.getContactGroupById(east.getContactGroupId()));
        assertNull(DBBridge.getControlUnitById(a.getControlUnitId()));
        assertEquals(1, DBBridge.getAllControlUnit().size());
        // The detail screen asks its caller to refresh the unit list, since units were removed.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("refreshControlUnitList", false));
    }

    @Test
    public void groupFormRefusesMissingTypeEmptyCommaAndDuplicateNames() {
        ControlUnit a = unit("+420624000001", "Ash", ControlUnitTypeEnum.SQS, "", true);
        group("West", a);
        AddEditGroupActivity form = newGroupForm();
        // Without a type the form refuses to pick members and starts no picker.
        tap(form, R.string.pick_control_units);
        assertEquals(form.getString(R.string.unspecified_control_units_type), takeDialog(form, "oneButtonDialog"));
        assertNull(shadowOf(form).getNextStartedActivityForResult());
        pick(form.findViewById(R.id.addGroupControlUnitType), R.string.sqs);
        // With a type but an empty name, save shows nothing here and the form stays open.
        tap(form, R.string.save);
        assertFalse(form.isFinishing());

        EditText name = form.findViewById(R.id.addGroupName);
        name.setText("West, upper");
        tap(form, R.string.save);
        // The restricted-character message is followed by the comma in quotes.
        assertEquals(form.getString(R.string.group_name_restricted_character) + " \",\"", takeDialog(form, "oneButtonDialog"));
        // The name is trimmed before the duplicate check, so " West " clashes with the existing
        // West.
        name.setText(" West ");
        tap(form, R.string.save);
        assertEquals(form.getString(R.string.duplicated_group_name), takeDialog(form, "oneButtonDialog"));
        assertEquals(1, DBBridge.getAllContactGroup().size());
        name.setText("Upper West");
        // A group can be saved with no members, giving size 0.
        tap(form, R.string.save);
        assertTrue(form.isFinishing());
        assertEquals(0, DBBridge.getContactGroupByName("Upper West").getSize());
    }
}
