/*
 * Room delete adapter for ContactInGroup rows. Room takes the SQL from createQuery and, for each
 * entity passed to a delete call, has bind fill the one placeholder with the entity's id. If no
 * row has that id, nothing is removed.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import eu.torteto.aquavisor.database.entities.ContactInGroup;

/**
 * Delete adapter. Only the primary key is bound, so the other fields of the entity do not affect
 * which row is removed.
 */
class ContactInGroupDeleteAdapter extends EntityDeleteOrUpdateAdapter<ContactInGroup> {
    public ContactInGroupDeleteAdapter() {
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        return "DELETE FROM `CONTACT_IN_GROUP` WHERE `CONTACT_IN_GROUP_ID` = ?";
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement statement, ContactInGroup entity) {
        // SQLite placeholders are numbered from 1.
        statement.bindLong(1, entity.getContactInGroupId());
    }
}
