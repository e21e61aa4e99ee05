/*
 * Implements the ContactGroup data-access interface on a Room database, turning CONTACT_GROUP rows
 * into ContactGroup objects and back. Inserts, deletes and whole-entity updates go through three
 * adapters built once in the constructor, each pairing an SQL statement with a routine that binds
 * an entity's fields to its placeholders. Queries prepare a statement, bind their arguments, read
 * each row by column indexes looked up by name, and close the statement in a finally block. Every
 * DAO method runs through DBUtil.performBlocking, with reads marked read-only and writes run
 * inside a transaction. One shared TypeConverters instance maps the control-unit type enum to the
 * integer column and back.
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

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.data.TypeConverters;
import eu.torteto.aquavisor.database.entities.ContactGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactGroupDAO_Impl implements ContactGroupDAO {
  // Database every operation runs against; it is passed to DBUtil.performBlocking, which supplies
  // the connection each lambda receives.
  private final RoomDatabase __db;

  // Created once and reused by both insert and insertAll, so both write the same columns in the
  // same order.
  private final EntityInsertAdapter<ContactGroup> __insertAdapterOfContactGroup;

  private final EntityDeleteOrUpdateAdapter<ContactGroup> __deleteAdapterOfContactGroup;

  private final EntityDeleteOrUpdateAdapter<ContactGroup> __updateAdapterOfContactGroup;

  // Reads and writes share this converter, so an enum written with controlUnitTypeToInt is read
  // back with controlUnitTypeFromInt and round-trips to the same constant.
  private final TypeConverters __typeConverters = new TypeConverters();

  public ContactGroupDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfContactGroup = new EntityInsertAdapter<ContactGroup>() {
      @Override
      public final void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ContactGroup entity) {
        // Placeholder positions 1 to 4 must follow the column order in createQuery: ID, NAME,
        // CONTROL_UNITS_TYPE, SIZE.
        statement.bindLong(1, entity.getContactGroupId());
        // NAME may be null, so a null name is bound explicitly with bindNull instead of being
        // passed to bindText.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindLong(3, __typeConverters.controlUnitTypeToInt(entity.getControlUnitsType()));
        statement.bindLong(4, entity.getSize());
      }

      @Override
      @NonNull
      public final String createQuery() {
        // nullif(?, 0) means an entity whose ID is still 0 inserts NULL into CONTACT_GROUP_ID
        // rather than 0, while an ID of 7 is stored as 7. OR ABORT makes a constraint conflict
        // fail the statement instead of replacing the existing row.
        return "INSERT OR ABORT INTO `CONTACT_GROUP` (`CONTACT_GROUP_ID`,`NAME`,`CONTROL_UNITS_TYPE`,`SIZE`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    this.__deleteAdapterOfContactGroup = new EntityDeleteOrUpdateAdapter<ContactGroup>() {
      @Override
      public final void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ContactGroup entity) {
        // Only the ID is bound, so a delete matches on the key alone and ignores the entity's
        // other fields.
        statement.bindLong(1, entity.getContactGroupId());
      }

      @Override
      @NonNull
      public final String createQuery() {
        return "DELETE FROM `CONTACT_GROUP` WHERE `CONTACT_GROUP_ID` = ?";
      }
    };
    this.__updateAdapterOfContactGroup = new EntityDeleteOrUpdateAdapter<ContactGroup>() {
      @Override
      public final void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ContactGroup entity) {
        // Position 1 writes the key in SET and position 5 selects the row in WHERE; both come from
        // the same getter, so an update rewrites the row's fields without moving it to another
        // key.
        statement.bindLong(1, entity.getContactGroupId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindLong(3, __typeConverters.controlUnitTypeToInt(entity.getControlUnitsType()));
        statement.bindLong(4, entity.getSize());
        // If no row has this ID, the UPDATE matches nothing and the table is left unchanged.
        statement.bindLong(5, entity.getContactGroupId());
      }

      @Override
      @NonNull
      public final String createQuery() {
        return "UPDATE OR ABORT `CONTACT_GROUP` SET `CONTACT_GROUP_ID` = ?,`NAME` = ?,`CONTROL_UNITS_TYPE` = ?,`SIZE` = ? WHERE `CONTACT_GROUP_ID` = ?";
      }
    };
  }

  @Override
  public void delete(final ContactGroup entity) {
    // Flags are read-only false and transaction true, so the delete runs as a write inside its own
    // transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfContactGroup.handle(_connection, entity);
      return null;
    });
  }

  @Override
  public long insert(final ContactGroup entity) {
    // insertAndReturnId gives back the row ID SQLite assigned, which for a 0 ID is the key picked
    // after nullif produced NULL.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfContactGroup.insertAndReturnId(_connection, entity);
    });
  }

  @Override
  public void insertAll(final ContactGroup... contactGroup) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // All varargs entities are inserted inside one transaction by the same adapter; an empty
      // array inserts nothing.
      __insertAdapterOfContactGroup.insert(_connection, contactGroup);
      return null;
    });
  }

  @Override
  public void update(final ContactGroup entity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfContactGroup.handle(_connection, entity);
      return null;
    });
  }

  @Override
  public List<ContactGroup> getAllContactGroup() {
    final String _sql = "SELECT * FROM CONTACT_GROUP";
    // Reads pass read-only true and transaction false, the reverse of the write methods.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are found by column name once per query, so the order of columns returned by
        // SELECT * does not matter; a missing column throws before any row is read.
        final int _columnIndexOfContactGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_GROUP_ID");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfControlUnitsType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNITS_TYPE");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SIZE");
        final List<ContactGroup> _result = new ArrayList<ContactGroup>();
        // The list starts empty and grows one entry per row, so an empty table yields an empty
        // list, never null.
        while (_stmt.step()) {
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final ControlUnitTypeEnum _tmpControlUnitsType;
          final int _tmp;
          // The stored integer is narrowed to int before conversion; the (int) cast keeps only the
          // low 32 bits of the long.
          _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitsType));
          _tmpControlUnitsType = __typeConverters.controlUnitTypeFromInt(_tmp);
          final int _tmpSize;
          _tmpSize = (int) (_stmt.getLong(_columnIndexOfSize));
          // The constructor takes no ID, so the key is read separately and applied with the setter
          // after the object is built.
          final ContactGroup _item = new ContactGroup(_tmpName,_tmpControlUnitsType,_tmpSize);
          final int _tmpContactGroupId;
          _tmpContactGroupId = (int) (_stmt.getLong(_columnIndexOfContactGroupId));
          _item.setContactGroupId(_tmpContactGroupId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<ContactGroup> getAllContactGroupByType(final ControlUnitTypeEnum type) {
    final String _sql = "SELECT * FROM CONTACT_GROUP WHERE CONTROL_UNITS_TYPE = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The enum is turned into its integer with the same converter used when writing, so the
        // comparison matches stored values.
        _stmt.bindLong(_argIndex, __typeConverters.controlUnitTypeToInt(type));
        final int _columnIndexOfContactGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_GROUP_ID");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfControlUnitsType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNITS_TYPE");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SIZE");
        final List<ContactGroup> _result = new ArrayList<ContactGroup>();
        while (_stmt.step()) {
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final ControlUnitTypeEnum _tmpControlUnitsType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitsType));
          _tmpControlUnitsType = __typeConverters.controlUnitTypeFromInt(_tmp);
          final int _tmpSize;
          _tmpSize = (int) (_stmt.getLong(_columnIndexOfSize));
          final ContactGroup _item = new ContactGroup(_tmpName,_tmpControlUnitsType,_tmpSize);
          final int _tmpContactGroupId;
          _tmpContactGroupId = (int) (_stmt.getLong(_columnIndexOfContactGroupId));
          _item.setContactGroupId(_tmpContactGroupId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public ContactGroup getContactGroup(final int contactGroupId) {
    final String _sql = "SELECT * FROM CONTACT_GROUP WHERE CONTACT_GROUP_ID = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, contactGroupId);
        final int _columnIndexOfContactGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_GROUP_ID");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfControlUnitsType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNITS_TYPE");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SIZE");
        final ContactGroup _result;
        // Only the first row is read; when the ID matches nothing, the method returns null instead
        // of throwing.
        if (_stmt.step()) {
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final ControlUnitTypeEnum _tmpControlUnitsType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitsType));
          _tmpControlUnitsType = __typeConverters.controlUnitTypeFromInt(_tmp);
          final int _tmpSize;
          _tmpSize = (int) (_stmt.getLong(_columnIndexOfSize));
          _result = new ContactGroup(_tmpName,_tmpControlUnitsType,_tmpSize);
          final int _tmpContactGroupId;
          _tmpContactGroupId = (int) (_stmt.getLong(_columnIndexOfContactGroupId));
          _result.setContactGroupId(_tmpContactGroupId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public ContactGroup getContactGroupByName(final String name) {
    final String _sql = "SELECT * FROM CONTACT_GROUP WHERE NAME = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name is bound as SQL NULL, and NAME = NULL is never true in SQL, so a null
        // argument always returns null. When several rows share a name, only the first one SQLite
        // returns is used.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        final int _columnIndexOfContactGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_GROUP_ID");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfControlUnitsType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNITS_TYPE");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SIZE");
        final ContactGroup _result;
        if (_stmt.step()) {
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final ControlUnitTypeEnum _tmpControlUnitsType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitsType));
          _tmpControlUnitsType = __typeConverters.controlUnitTypeFromInt(_tmp);
          final int _tmpSize;
          _tmpSize = (int) (_stmt.getLong(_columnIndexOfSize));
          _result = new ContactGroup(_tmpName,_tmpControlUnitsType,_tmpSize);
          final int _tmpContactGroupId;
          _tmpContactGroupId = (int) (_stmt.getLong(_columnIndexOfContactGroupId));
          _result.setContactGroupId(_tmpContactGroupId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<ContactGroup> getContactGroupsByControlUnit(final int controlUnitID) {
    // Each CONTACT_IN_GROUP row that links the control unit to a group yields one result row, so a
    // group linked twice to the same control unit appears twice in the list. Only CONTACT_GROUP
    // columns are selected, so the name lookups below find a single CONTACT_GROUP_ID column.
    final String _sql = "SELECT CONTACT_GROUP.* FROM CONTACT_IN_GROUP JOIN CONTACT_GROUP ON CONTACT_IN_GROUP.CONTACT_GROUP_ID = CONTACT_GROUP.CONTACT_GROUP_ID WHERE CONTROL_UNIT_ID = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, controlUnitID);
        final int _columnIndexOfContactGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_GROUP_ID");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfControlUnitsType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNITS_TYPE");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SIZE");
        final List<ContactGroup> _result = new ArrayList<ContactGroup>();
        while (_stmt.step()) {
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final ControlUnitTypeEnum _tmpControlUnitsType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitsType));
          _tmpControlUnitsType = __typeConverters.controlUnitTypeFromInt(_tmp);
          final int _tmpSize;
          _tmpSize = (int) (_stmt.getLong(_columnIndexOfSize));
          final ContactGroup _item = new ContactGroup(_tmpName,_tmpControlUnitsType,_tmpSize);
          final int _tmpContactGroupId;
          _tmpContactGroupId = (int) (_stmt.getLong(_columnIndexOfContactGroupId));
          _item.setContactGroupId(_tmpContactGroupId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateContactGroupSize(final int count, final int contactGroup) {
    // The update runs as a write inside a transaction, with the SQL work done by the static helper
    // on the connection it is given.
    DBUtil.performBlocking(__db, false, true, (_connection) -> runUpdateContactGroupSize(count, contactGroup, _connection));
  }

  // Sets only SIZE on one row: count 5 and contactGroup 3 run UPDATE CONTACT_GROUP SET SIZE = 5
  // WHERE CONTACT_GROUP_ID = 3. A single step executes the statement; an ID that matches no row
  // changes nothing and raises no error. The null return is just the value performBlocking hands
  // back.
  static Object runUpdateContactGroupSize(final int count, final int contactGroup, final SQLiteConnection _connection) {
    final String _sql = "UPDATE CONTACT_GROUP SET SIZE = ? WHERE CONTACT_GROUP_ID = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, count);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, contactGroup);
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  // Returns an empty list because the converter this class needs is created directly in the field
  // initializer rather than supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
