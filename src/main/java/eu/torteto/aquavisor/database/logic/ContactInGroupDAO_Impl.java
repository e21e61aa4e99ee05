/*
 * Room data access for CONTACT_IN_GROUP rows, each of which links a contact group id to a control
 * unit id under its own CONTACT_IN_GROUP_ID. Every public method hands a lambda to
 * DBUtil.performBlocking on the shared RoomDatabase, and that call supplies the SQLiteConnection
 * the helper then uses. Writes run with read-only off and inside a transaction; reads run
 * read-only with no transaction. Writes go through the three entity adapters built once in the
 * constructor. Reads prepare a SELECT, bind the ids, map each row to a ContactInGroup and close
 * the statement. Single-row lookups give null when nothing matches, and list lookups give an empty
 * list.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import eu.torteto.aquavisor.database.entities.ContactInGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContactInGroupDAO_Impl implements ContactInGroupDAO {
    /**
     * Database whose connections every call borrows through DBUtil.performBlocking; it is fixed at
     * construction.
     */
    private final RoomDatabase __db;
    /**
     * Shared by insert and insertAll; only insert uses insertAndReturnId, the path that yields the
     * new row id.
     */
    private final EntityInsertAdapter<ContactInGroup> __insertAdapterOfContactInGroup;
    private final EntityDeleteOrUpdateAdapter<ContactInGroup> __deleteAdapterOfContactInGroup;
    private final EntityDeleteOrUpdateAdapter<ContactInGroup> __updateAdapterOfContactInGroup;

    /**
     * Builds the three adapters once, so every later call reuses the same instances.
     */
    public ContactInGroupDAO_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfContactInGroup = new ContactInGroupInsertAdapter();
        this.__deleteAdapterOfContactInGroup = new ContactInGroupDeleteAdapter();
        this.__updateAdapterOfContactInGroup = new ContactInGroupUpdateAdapter();
    }

    @Override
    public long insert(ContactInGroup entity) {
        // performBlocking returns the block's result as an Object, so the boxed Long from
        // insertInTransaction is cast back and unboxed here; the false, true arguments ask for a
        // writable connection and a transaction.
        return ((Long) DBUtil.performBlocking(this.__db, false, true, (_connection) -> insertInTransaction(entity, _connection))).longValue();
    }

    @Override
    public void insertAll(ContactInGroup... entities) {
        // All entities go through one block, so they are inserted within a single transaction
        // rather than one transaction per entity.
        DBUtil.performBlocking(this.__db, false, true, (_connection) -> insertAllInTransaction(entities, _connection));
    }

    @Override
    public void update(ContactInGroup entity) {
        DBUtil.performBlocking(this.__db, false, true, (_connection) -> updateInTransaction(entity, _connection));
    }

    @Override
    public void delete(ContactInGroup entity) {
        DBUtil.performBlocking(this.__db, false, true, (_connection) -> deleteInTransaction(entity, _connection));
    }

    @Override // eu.torteto.aquavisor.database.logic.ContactInGroupDAO
    public List<ContactInGroup> getAllContactInGroupByContactGroupId(int contactGroupId) {
        // The reads pass true, false, which asks for a read-only connection without a transaction;
        // the raw List cast is unchecked, but the helper only adds ContactInGroup items.
        return (List) DBUtil.performBlocking(this.__db, true, false, (_connection) -> readAllByContactGroupId(contactGroupId, _connection));
    }

    @Override // eu.torteto.aquavisor.database.logic.ContactInGroupDAO
    public List<ContactInGroup> getAllContactInGroupByControlUnitId(int controlUnitId) {
        return (List) DBUtil.performBlocking(this.__db, true, false, (_connection) -> readAllByControlUnitId(controlUnitId, _connection));
    }

    @Override // eu.torteto.aquavisor.database.logic.ContactInGroupDAO
    public ContactInGroup getContactInGroup(int contactInGroupId) {
        // Yields null, not an exception, when no row has the given id.
        return (ContactInGroup) DBUtil.performBlocking(this.__db, true, false, (_connection) -> readContactInGroup(contactInGroupId, _connection));
    }

    @Override // eu.torteto.aquavisor.database.logic.ContactInGroupDAO
    public ContactInGroup getContactInGroupByBoth(int contactGroupId, int controlUnitId) {
        return (ContactInGroup) DBUtil.performBlocking(this.__db, true, false, (_connection) -> readContactInGroupByBoth(contactGroupId, controlUnitId, _connection));
    }

    /**
     * Boxes the id because the performBlocking block must return an object; insert unboxes it
     * again.
     */
    Long insertInTransaction(ContactInGroup entity, SQLiteConnection _connection) {
        return Long.valueOf(this.__insertAdapterOfContactInGroup.insertAndReturnId(_connection, entity));
    }

    /**
     * Returns null because the void caller ignores the block's result.
     */
    Object insertAllInTransaction(ContactInGroup[] entities, SQLiteConnection _connection) {
        this.__insertAdapterOfContactInGroup.insert(_connection, entities);
        return null;
    }

    /**
     * Runs on the connection that performBlocking passed in, so the update joins that call's
     * transaction.
     */
    Object updateInTransaction(ContactInGroup entity, SQLiteConnection _connection) {
        this.__updateAdapterOfContactInGroup.handle(_connection, entity);
        return null;
    }

    Object deleteInTransaction(ContactInGroup entity, SQLiteConnection __connection) {
        this.__deleteAdapterOfContactInGroup.handle(__connection, entity);
        return null;
    }

    /**
     * Looks up the row whose CONTACT_IN_GROUP_ID equals the argument.
     */
    private static ContactInGroup readContactInGroup(int contactInGroupId, SQLiteConnection connection) {
        ContactInGroup _result;
        String _sql = "SELECT * FROM CONTACT_IN_GROUP WHERE CONTACT_IN_GROUP_ID = ?";
        SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            // Parameter indexes start at 1 and match the single ? in the SQL.
            _stmt.bindLong(1, contactInGroupId);
            // Column positions are resolved once, before any step; getColumnIndexOrThrow throws if
            // the SELECT * result lacks that name, so a renamed column fails here instead of
            // reading a wrong index.
            int _columnIndexOfContactInGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_IN_GROUP_ID");
            int _columnIndexOfContactGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_GROUP_ID");
            int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
            // step() returns false for an empty result, which leads to the null branch; only the
            // first row is read.
            if (_stmt.step()) {
                // Columns are read as 64-bit values and narrowed to int; the constructor takes the
                // two linked ids, and the row id is set afterwards through the setter.
                int _tmpContactGroupId = (int) _stmt.getLong(_columnIndexOfContactGroupId);
                int _tmpControlUnitId = (int) _stmt.getLong(_columnIndexOfControlUnitId);
                _result = new ContactInGroup(_tmpContactGroupId, _tmpControlUnitId);
                int _tmpContactInGroupId = (int) _stmt.getLong(_columnIndexOfContactInGroupId);
                _result.setContactInGroupId(_tmpContactInGroupId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing in finally releases the prepared statement even when binding, a column
            // lookup or a read throws.
            _stmt.close();
        }
    }

    /**
     * Unlike the other readers this one is package-private. If several rows share the same group
     * and unit pair, only the first one stepped is returned, and no match gives null.
     */
    static ContactInGroup readContactInGroupByBoth(int contactGroupId, int controlUnitId, SQLiteConnection connection) {
        ContactInGroup _result;
        String _sql = "SELECT * FROM CONTACT_IN_GROUP WHERE CONTACT_GROUP_ID = ? AND CONTROL_UNIT_ID = ?";
        SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            _stmt.bindLong(1, contactGroupId);
            // Binds CONTROL_UNIT_ID second, in the order its placeholder appears in the WHERE
            // clause.
            _stmt.bindLong(2, controlUnitId);
            int _columnIndexOfContactInGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_IN_GROUP_ID");
            int _columnIndexOfContactGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_GROUP_ID");
            int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
            if (_stmt.step()) {
                int _tmpContactGroupId = (int) _stmt.getLong(_columnIndexOfContactGroupId);
                int _tmpControlUnitId = (int) _stmt.getLong(_columnIndexOfControlUnitId);
                _result = new ContactInGroup(_tmpContactGroupId, _tmpControlUnitId);
                int _tmpContactInGroupId = (int) _stmt.getLong(_columnIndexOfContactInGroupId);
                _result.setContactInGroupId(_tmpContactInGroupId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private static List<ContactInGroup> readAllByContactGroupId(int contactGroupId, SQLiteConnection connection) {
        List<ContactInGroup> _result;
        String _sql = "SELECT * FROM CONTACT_IN_GROUP WHERE CONTACT_GROUP_ID = ?";
        SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            _stmt.bindLong(1, contactGroupId);
            int _columnIndexOfContactInGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_IN_GROUP_ID");
            int _columnIndexOfContactGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_GROUP_ID");
            int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
            // The list is created before stepping, so a query with no matches still returns an
            // empty list, never null.
            _result = new ArrayList<>();
            // Each step advances one row, and a fresh ContactInGroup is built per row and appended
            // in the order SQLite yields them; the query has no ORDER BY, so that order is not
            // fixed.
            while (_stmt.step()) {
                int _tmpContactGroupId = (int) _stmt.getLong(_columnIndexOfContactGroupId);
                int _tmpControlUnitId = (int) _stmt.getLong(_columnIndexOfControlUnitId);
                ContactInGroup _item = new ContactInGroup(_tmpContactGroupId, _tmpControlUnitId);
                int _tmpContactInGroupId = (int) _stmt.getLong(_columnIndexOfContactInGroupId);
                _item.setContactInGroupId(_tmpContactInGroupId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Same mapping as readAllByContactGroupId but filtered on CONTROL_UNIT_ID; for example, a unit
     * linked to groups 3 and 7 yields two items.
     */
    private static List<ContactInGroup> readAllByControlUnitId(int controlUnitId, SQLiteConnection connection) {
        List<ContactInGroup> _result;
        String _sql = "SELECT * FROM CONTACT_IN_GROUP WHERE CONTROL_UNIT_ID = ?";
        SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            _stmt.bindLong(1, controlUnitId);
            int _columnIndexOfContactInGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_IN_GROUP_ID");
            int _columnIndexOfContactGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_GROUP_ID");
            int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
            _result = new ArrayList<>();
            while (_stmt.step()) {
                int _tmpContactGroupId = (int) _stmt.getLong(_columnIndexOfContactGroupId);
                int _tmpControlUnitId = (int) _stmt.getLong(_columnIndexOfControlUnitId);
                ContactInGroup _item = new ContactInGroup(_tmpContactGroupId, _tmpControlUnitId);
                int _tmpContactInGroupId = (int) _stmt.getLong(_columnIndexOfContactInGroupId);
                _item.setContactInGroupId(_tmpContactInGroupId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Reports no type converters, since every column here is read with getLong and needs no
     * conversion.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
