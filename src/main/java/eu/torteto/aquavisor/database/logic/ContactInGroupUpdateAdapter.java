/*
 * Room update adapter for ContactInGroup. The row is found by its current id and all three columns
 * are rewritten from the entity. An entity whose id matches no row updates nothing.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import eu.torteto.aquavisor.database.entities.ContactInGroup;

/**
 * Update adapter. Parameters 1 and 4 both take the current id, so the primary key is written back
 * unchanged.
 */
class ContactInGroupUpdateAdapter extends EntityDeleteOrUpdateAdapter<ContactInGroup> {
    public ContactInGroupUpdateAdapter() {
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        // OR ABORT rolls back this statement if it breaks a constraint, for example a unique
        // index.
        return "UPDATE OR ABORT `CONTACT_IN_GROUP` SET `CONTACT_IN_GROUP_ID` = ?,`CONTACT_GROUP_ID` = ?,`CONTROL_UNIT_ID` = ? WHERE `CONTACT_IN_GROUP_ID` = ?";
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement statement, ContactInGroup entity) {
        // The first three indices follow the SET list in order.
        statement.bindLong(1, entity.getContactInGroupId());
        statement.bindLong(2, entity.getContactGroupId());
        statement.bindLong(3, entity.getControlUnitId());
        // The WHERE id comes from the same getter as index 1, so an update can never move a row to
        // another key.
        statement.bindLong(4, entity.getContactInGroupId());
    }
}
