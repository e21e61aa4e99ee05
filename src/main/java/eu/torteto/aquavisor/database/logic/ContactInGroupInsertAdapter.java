/*
 * Room insert adapter for ContactInGroup. createQuery gives the statement once, and bind fills its
 * three placeholders from each entity in the order the columns are listed. Inserting several
 * entities repeats bind on the same statement.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import eu.torteto.aquavisor.database.entities.ContactInGroup;

/**
 * Insert adapter used by insert and insertAll.
 */
class ContactInGroupInsertAdapter extends EntityInsertAdapter<ContactInGroup> {
    public ContactInGroupInsertAdapter() {
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which makes SQLite generate the key. A nonzero
        // id is inserted as given. OR ABORT makes a duplicate id fail instead of replacing the
        // row.
        return "INSERT OR ABORT INTO `CONTACT_IN_GROUP` (`CONTACT_IN_GROUP_ID`,`CONTACT_GROUP_ID`,`CONTROL_UNIT_ID`) VALUES (nullif(?, 0),?,?)";
    }

    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, ContactInGroup entity) {
        // Index 1 feeds the nullif, so an unsaved entity with id 0 gets a generated key.
        statement.bindLong(1, entity.getContactInGroupId());
        // Indices 2 and 3 follow the column list order, CONTACT_GROUP_ID then CONTROL_UNIT_ID;
        // swapping them would store each id in the other column.
        statement.bindLong(2, entity.getContactGroupId());
        statement.bindLong(3, entity.getControlUnitId());
    }
}
