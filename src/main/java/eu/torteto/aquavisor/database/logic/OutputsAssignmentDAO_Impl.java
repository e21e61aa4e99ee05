/*
 * Stores and loads OutputsAssignment rows in the OUTPUTS_ASSIGNMENT table through Room's
 * connection API. Each row maps to fourteen columns: an id, a name, ten output names, a control
 * unit type stored as an integer, and a default flag stored as 1 or 0. The constructor builds
 * three write adapters once, each pairing a SQL string with a bind routine, and each write method
 * runs one of them, or its own UPDATE, inside a transaction via DBUtil.performBlocking. Read
 * methods prepare a SELECT, bind arguments, find column indexes by name, step through the rows to
 * rebuild entities, and close the statement in a finally block. One TypeConverters instance serves
 * every write and read, so the enum is encoded the same way in both directions.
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
import eu.torteto.aquavisor.database.entities.OutputsAssignment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OutputsAssignmentDAO_Impl implements OutputsAssignmentDAO {
  // Database handle passed to every DBUtil.performBlocking call; it supplies the connection that
  // each adapter and query runs on.
  private final RoomDatabase __db;

  // Insert adapter built in the constructor; both insert and insertAll use it, so they share its
  // SQL and its parameter order.
  private final EntityInsertAdapter<OutputsAssignment> __insertAdapterOfOutputsAssignment;

  // Delete adapter that binds only the entity id, so the other fields of the entity passed in have
  // no effect on which row is removed.
  private final EntityDeleteOrUpdateAdapter<OutputsAssignment> __deleteAdapterOfOutputsAssignment;

  // Update adapter that rewrites every column of the row whose id matches the entity's id.
  private final EntityDeleteOrUpdateAdapter<OutputsAssignment> __updateAdapterOfOutputsAssignment;

  // Shared converter for the control unit type. Writes call controlUnitTypeToInt and reads call
  // controlUnitTypeFromInt on this same instance, so a value written by one method reads back as
  // the same enum constant.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Creates the three write adapters up front, so each write call only binds values and runs the
  // prepared SQL.
  public OutputsAssignmentDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter. The bind routine fills parameters 1 to 14 in the same order as the column
    // list in createQuery, so adding or moving a column means changing both places together.
    this.__insertAdapterOfOutputsAssignment = new EntityInsertAdapter<OutputsAssignment>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final OutputsAssignment entity) {
        // Parameter 1 is the id. The SQL wraps it in nullif, so an id of 0 reaches the table as
        // NULL, while any other id, such as 7, is inserted as given.
        statement.bindLong(1, entity.getOutputsAssignmentId());
        // Each nullable text column gets SQL NULL when its getter returns null and text otherwise,
        // so a null name is stored as NULL and reads back as null.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getOut1Name() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getOut1Name());
        }
        if (entity.getOut2Name() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getOut2Name());
        }
        if (entity.getOut3Name() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getOut3Name());
        }
        if (entity.getOut4Name() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getOut4Name());
        }
        if (entity.getOut5Name() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getOut5Name());
        }
        if (entity.getOut6Name() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getOut6Name());
        }
        if (entity.getOut7Name() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getOut7Name());
        }
        if (entity.getOut8Name() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getOut8Name());
        }
        if (entity.getOut9Name() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getOut9Name());
        }
        if (entity.getOut10Name() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getOut10Name());
        }
        // Parameter 13 holds the enum as the integer from controlUnitTypeToInt. The read methods
        // reverse this with controlUnitTypeFromInt.
        statement.bindLong(13, __typeConverters.controlUnitTypeToInt(entity.getControlUnitType()));
        // SQLite has no boolean type here, so the flag is stored as 1 for true and 0 for false,
        // and the readers treat any nonzero value as true.
        final int _tmp = entity.isTypeDefault() ? 1 : 0;
        statement.bindLong(14, _tmp);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR ABORT makes a constraint conflict stop the statement with an exception.
        // nullif(?, 0) turns an id of 0 into NULL and leaves any other id unchanged.
        return "INSERT OR ABORT INTO `OUTPUTS_ASSIGNMENT` (`OUTPUTS_ASSIGNMENT_ID`,`NAME`,`OUT1_NAME`,`OUT2_NAME`,`OUT3_NAME`,`OUT4_NAME`,`OUT5_NAME`,`OUT6_NAME`,`OUT7_NAME`,`OUT8_NAME`,`OUT9_NAME`,`OUT10_NAME`,`CONTROL_UNIT_TYPE`,`TYPE_DEFAULT`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Delete adapter keyed on the id alone; the name, outputs and flags of the entity passed in
    // are ignored.
    this.__deleteAdapterOfOutputsAssignment = new EntityDeleteOrUpdateAdapter<OutputsAssignment>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final OutputsAssignment entity) {
        // Parameter 1 is the only placeholder in the DELETE, the id in its WHERE clause.
        statement.bindLong(1, entity.getOutputsAssignmentId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // When no row has this id, the statement matches nothing and removes nothing.
        return "DELETE FROM `OUTPUTS_ASSIGNMENT` WHERE `OUTPUTS_ASSIGNMENT_ID` = ?";
      }
    };
    // Update adapter. It binds fifteen parameters: the fourteen SET values in column order, then
    // the id again for the WHERE clause.
    this.__updateAdapterOfOutputsAssignment = new EntityDeleteOrUpdateAdapter<OutputsAssignment>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final OutputsAssignment entity) {
        // Parameter 1 sets OUTPUTS_ASSIGNMENT_ID to the same id that parameter 15 matches on, so
        // the row keeps its key; for example, an entity with id 3 rewrites row 3 and leaves its id
        // at 3.
        statement.bindLong(1, entity.getOutputsAssignmentId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getOut1Name() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getOut1Name());
        }
        if (entity.getOut2Name() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getOut2Name());
        }
        if (entity.getOut3Name() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getOut3Name());
        }
        if (entity.getOut4Name() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getOut4Name());
        }
        if (entity.getOut5Name() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getOut5Name());
        }
        if (entity.getOut6Name() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getOut6Name());
        }
        if (entity.getOut7Name() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getOut7Name());
        }
        if (entity.getOut8Name() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getOut8Name());
        }
        if (entity.getOut9Name() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getOut9Name());
        }
        if (entity.getOut10Name() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getOut10Name());
        }
        // Same enum encoding as the insert adapter, so an updated row reads back the same way as a
        // newly inserted one.
        statement.bindLong(13, __typeConverters.controlUnitTypeToInt(entity.getControlUnitType()));
        // Same 1 or 0 encoding of the default flag as on insert.
        final int _tmp = entity.isTypeDefault() ? 1 : 0;
        statement.bindLong(14, _tmp);
        // Parameter 15 fills the WHERE placeholder and decides which row is rewritten; if no row
        // has this id, nothing changes.
        statement.bindLong(15, entity.getOutputsAssignmentId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict during the rewrite throw instead of being
        // ignored or replacing another row.
        return "UPDATE OR ABORT `OUTPUTS_ASSIGNMENT` SET `OUTPUTS_ASSIGNMENT_ID` = ?,`NAME` = ?,`OUT1_NAME` = ?,`OUT2_NAME` = ?,`OUT3_NAME` = ?,`OUT4_NAME` = ?,`OUT5_NAME` = ?,`OUT6_NAME` = ?,`OUT7_NAME` = ?,`OUT8_NAME` = ?,`OUT9_NAME` = ?,`OUT10_NAME` = ?,`CONTROL_UNIT_TYPE` = ?,`TYPE_DEFAULT` = ? WHERE `OUTPUTS_ASSIGNMENT_ID` = ?";
      }
    };
  }

  // Removes the row with the entity's id. Arguments false and true run the call as a write inside
  // a transaction, and the lambda returns null because no result is needed.
  @Override
  public void delete(final OutputsAssignment assignment) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfOutputsAssignment.handle(_connection, assignment);
      return null;
    });
  }

  // Inserts one entity and returns the row id from insertAndReturnId. When the entity's id is 0,
  // nullif leaves the choice of key to the database, and the returned value tells the caller which
  // id the row received.
  @Override
  public long insert(final OutputsAssignment assignment) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfOutputsAssignment.insertAndReturnId(_connection, assignment);
    });
  }

  // Inserts every element of the varargs array in a single transaction, so an abort on one element
  // throws out of the whole call.
  @Override
  public void insertAll(final OutputsAssignment... OutputsAssignmentModel) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // An empty array reaches the adapter with nothing to bind, so no rows are added.
      __insertAdapterOfOutputsAssignment.insert(_connection, OutputsAssignmentModel);
      return null;
    });
  }

  // Rewrites all columns of the row whose id equals the entity's id, inside a transaction like the
  // other writes.
  @Override
  public void update(final OutputsAssignment assignment) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfOutputsAssignment.handle(_connection, assignment);
      return null;
    });
  }

  // Returns one assignment for the given control unit type and default flag, or null when no row
  // matches.
  @Override
  public OutputsAssignment getDefaultOutputsAssignmentByType(
      final ControlUnitTypeEnum controlUnitType, final boolean typeDefault) {
    // ORDER BY NAME ASC decides which row wins when several match, because only the first row is
    // read. For example, rows named "B" and "A" return "A", and SQLite sorts NULL names before any
    // text.
    final String _sql = "SELECT * FROM OUTPUTS_ASSIGNMENT WHERE CONTROL_UNIT_TYPE = ? AND TYPE_DEFAULT = ? ORDER BY NAME ASC";
    // Arguments true and false run this as a read-only call without a transaction, unlike the
    // write methods.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The type is encoded with the same converter used on insert, so the comparison with
        // CONTROL_UNIT_TYPE matches how rows were stored.
        _stmt.bindLong(_argIndex, __typeConverters.controlUnitTypeToInt(controlUnitType));
        _argIndex = 2;
        // The flag is turned into 1 or 0 to match the stored encoding; a stored value other than 0
        // or 1 would not match either choice.
        final int _tmp = typeDefault ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Column indexes are found by name from the statement's result columns, and
        // getColumnIndexOrThrow throws if a column is absent, so a schema missing any of these
        // fourteen columns fails here before any row is read.
        final int _columnIndexOfOutputsAssignmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUTPUTS_ASSIGNMENT_ID");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfOut1Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT1_NAME");
        final int _columnIndexOfOut2Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT2_NAME");
        final int _columnIndexOfOut3Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT3_NAME");
        final int _columnIndexOfOut4Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT4_NAME");
        final int _columnIndexOfOut5Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT5_NAME");
        final int _columnIndexOfOut6Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT6_NAME");
        final int _columnIndexOfOut7Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT7_NAME");
        final int _columnIndexOfOut8Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT8_NAME");
        final int _columnIndexOfOut9Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT9_NAME");
        final int _columnIndexOfOut10Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT10_NAME");
        final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
        final int _columnIndexOfTypeDefault = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE_DEFAULT");
        final OutputsAssignment _result;
        // Only one step is taken, so at most one row becomes an entity and any further matches are
        // ignored.
        if (_stmt.step()) {
          final String _tmpName;
          // A NULL column becomes a null String rather than text; the same pattern repeats for
          // each of the ten output names.
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpOut1Name;
          if (_stmt.isNull(_columnIndexOfOut1Name)) {
            _tmpOut1Name = null;
          } else {
            _tmpOut1Name = _stmt.getText(_columnIndexOfOut1Name);
          }
          final String _tmpOut2Name;
          if (_stmt.isNull(_columnIndexOfOut2Name)) {
            _tmpOut2Name = null;
          } else {
            _tmpOut2Name = _stmt.getText(_columnIndexOfOut2Name);
          }
          final String _tmpOut3Name;
          if (_stmt.isNull(_columnIndexOfOut3Name)) {
            _tmpOut3Name = null;
          } else {
            _tmpOut3Name = _stmt.getText(_columnIndexOfOut3Name);
          }
          final String _tmpOut4Name;
          if (_stmt.isNull(_columnIndexOfOut4Name)) {
            _tmpOut4Name = null;
          } else {
            _tmpOut4Name = _stmt.getText(_columnIndexOfOut4Name);
          }
          final String _tmpOut5Name;
          if (_stmt.isNull(_columnIndexOfOut5Name)) {
            _tmpOut5Name = null;
          } else {
            _tmpOut5Name = _stmt.getText(_columnIndexOfOut5Name);
          }
          final String _tmpOut6Name;
          if (_stmt.isNull(_columnIndexOfOut6Name)) {
            _tmpOut6Name = null;
          } else {
            _tmpOut6Name = _stmt.getText(_columnIndexOfOut6Name);
          }
          final String _tmpOut7Name;
          if (_stmt.isNull(_columnIndexOfOut7Name)) {
            _tmpOut7Name = null;
          } else {
            _tmpOut7Name = _stmt.getText(_columnIndexOfOut7Name);
          }
          final String _tmpOut8Name;
          if (_stmt.isNull(_columnIndexOfOut8Name)) {
            _tmpOut8Name = null;
          } else {
            _tmpOut8Name = _stmt.getText(_columnIndexOfOut8Name);
          }
          final String _tmpOut9Name;
          if (_stmt.isNull(_columnIndexOfOut9Name)) {
            _tmpOut9Name = null;
          } else {
            _tmpOut9Name = _stmt.getText(_columnIndexOfOut9Name);
          }
          final String _tmpOut10Name;
          if (_stmt.isNull(_columnIndexOfOut10Name)) {
            _tmpOut10Name = null;
          } else {
            _tmpOut10Name = _stmt.getText(_columnIndexOfOut10Name);
          }
          final ControlUnitTypeEnum _tmpControlUnitType;
          // The stored type is read as a long and narrowed to int before conversion, mirroring the
          // int produced by controlUnitTypeToInt on write.
          final int _tmp_1 = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
          _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp_1);
          final boolean _tmpTypeDefault;
          final int _tmp_2 = (int) (_stmt.getLong(_columnIndexOfTypeDefault));
          // Any nonzero stored value counts as true; for example, 1 gives true and 0 gives false.
          _tmpTypeDefault = _tmp_2 != 0;
          // The constructor takes every column except the id, which is set on the next line.
          _result = new OutputsAssignment(_tmpName,_tmpOut1Name,_tmpOut2Name,_tmpOut3Name,_tmpOut4Name,_tmpOut5Name,_tmpOut6Name,_tmpOut7Name,_tmpOut8Name,_tmpOut9Name,_tmpOut10Name,_tmpControlUnitType,_tmpTypeDefault);
          // The id comes from its own column and is narrowed from long to int with a cast.
          _result.setOutputsAssignmentId((int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId)));
        } else {
          // No matching row gives null, so callers must handle a missing result.
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed in finally, so it is released even when binding, a column lookup
        // or a conversion throws.
        _stmt.close();
      }
    });
  }

  // Loads every row of the table as a list of entities.
  @Override
  public List<OutputsAssignment> getAllOutputsAssignment() {
    // There is no ORDER BY, so the list follows whatever order SQLite returns the rows in; callers
    // that need a fixed order must sort the list themselves.
    final String _sql = "SELECT * FROM OUTPUTS_ASSIGNMENT";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfOutputsAssignmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUTPUTS_ASSIGNMENT_ID");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfOut1Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT1_NAME");
        final int _columnIndexOfOut2Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT2_NAME");
        final int _columnIndexOfOut3Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT3_NAME");
        final int _columnIndexOfOut4Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT4_NAME");
        final int _columnIndexOfOut5Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT5_NAME");
        final int _columnIndexOfOut6Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT6_NAME");
        final int _columnIndexOfOut7Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT7_NAME");
        final int _columnIndexOfOut8Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT8_NAME");
        final int _columnIndexOfOut9Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT9_NAME");
        final int _columnIndexOfOut10Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT10_NAME");
        final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
        final int _columnIndexOfTypeDefault = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE_DEFAULT");
        // The list is created before any step, so an empty table yields an empty list, never null.
        final List<OutputsAssignment> _result = new ArrayList<OutputsAssignment>();
        // Each successful step produces one entity, built with the same column decoding as the
        // single-row readers.
        while (_stmt.step()) {
          final OutputsAssignment _item;
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpOut1Name;
          if (_stmt.isNull(_columnIndexOfOut1Name)) {
            _tmpOut1Name = null;
          } else {
            _tmpOut1Name = _stmt.getText(_columnIndexOfOut1Name);
          }
          final String _tmpOut2Name;
          if (_stmt.isNull(_columnIndexOfOut2Name)) {
            _tmpOut2Name = null;
          } else {
            _tmpOut2Name = _stmt.getText(_columnIndexOfOut2Name);
          }
          final String _tmpOut3Name;
          if (_stmt.isNull(_columnIndexOfOut3Name)) {
            _tmpOut3Name = null;
          } else {
            _tmpOut3Name = _stmt.getText(_columnIndexOfOut3Name);
          }
          final String _tmpOut4Name;
          if (_stmt.isNull(_columnIndexOfOut4Name)) {
            _tmpOut4Name = null;
          } else {
            _tmpOut4Name = _stmt.getText(_columnIndexOfOut4Name);
          }
          final String _tmpOut5Name;
          if (_stmt.isNull(_columnIndexOfOut5Name)) {
            _tmpOut5Name = null;
          } else {
            _tmpOut5Name = _stmt.getText(_columnIndexOfOut5Name);
          }
          final String _tmpOut6Name;
          if (_stmt.isNull(_columnIndexOfOut6Name)) {
            _tmpOut6Name = null;
          } else {
            _tmpOut6Name = _stmt.getText(_columnIndexOfOut6Name);
          }
          final String _tmpOut7Name;
          if (_stmt.isNull(_columnIndexOfOut7Name)) {
            _tmpOut7Name = null;
          } else {
            _tmpOut7Name = _stmt.getText(_columnIndexOfOut7Name);
          }
          final String _tmpOut8Name;
          if (_stmt.isNull(_columnIndexOfOut8Name)) {
            _tmpOut8Name = null;
          } else {
            _tmpOut8Name = _stmt.getText(_columnIndexOfOut8Name);
          }
          final String _tmpOut9Name;
          if (_stmt.isNull(_columnIndexOfOut9Name)) {
            _tmpOut9Name = null;
          } else {
            _tmpOut9Name = _stmt.getText(_columnIndexOfOut9Name);
          }
          final String _tmpOut10Name;
          if (_stmt.isNull(_columnIndexOfOut10Name)) {
            _tmpOut10Name = null;
          } else {
            _tmpOut10Name = _stmt.getText(_columnIndexOfOut10Name);
          }
          final ControlUnitTypeEnum _tmpControlUnitType;
          final int _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
          _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
          final boolean _tmpTypeDefault;
          final int _tmp_1 = (int) (_stmt.getLong(_columnIndexOfTypeDefault));
          _tmpTypeDefault = _tmp_1 != 0;
          // Same construction as in the other readers: thirteen values go to the constructor, and
          // the id is set right after.
          _item = new OutputsAssignment(_tmpName,_tmpOut1Name,_tmpOut2Name,_tmpOut3Name,_tmpOut4Name,_tmpOut5Name,_tmpOut6Name,_tmpOut7Name,_tmpOut8Name,_tmpOut9Name,_tmpOut10Name,_tmpControlUnitType,_tmpTypeDefault);
          // The id is narrowed from long to int, as in the other readers.
          _item.setOutputsAssignmentId((int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId)));
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed in finally, including when an exception interrupts the loop
        // partway through.
        _stmt.close();
      }
    });
  }

  // Returns all assignments of one control unit type, or an empty list when there are none.
  @Override
  public List<OutputsAssignment> getAllOutputsAssignmentByControlUnitType(
      final ControlUnitTypeEnum controlUnitType) {
    // Unlike getAllOutputsAssignment, rows come back sorted by id ascending, so the order is
    // stable across calls; for example, ids 5, 2 and 9 come back as 2, 5 and 9.
    final String _sql = "SELECT * FROM OUTPUTS_ASSIGNMENT WHERE CONTROL_UNIT_TYPE = ? ORDER BY OUTPUTS_ASSIGNMENT_ID ASC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The only argument is the encoded type, produced by the same converter used when rows are
        // written.
        _stmt.bindLong(_argIndex, __typeConverters.controlUnitTypeToInt(controlUnitType));
        final int _columnIndexOfOutputsAssignmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUTPUTS_ASSIGNMENT_ID");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfOut1Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT1_NAME");
        final int _columnIndexOfOut2Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT2_NAME");
        final int _columnIndexOfOut3Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT3_NAME");
        final int _columnIndexOfOut4Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT4_NAME");
        final int _columnIndexOfOut5Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT5_NAME");
        final int _columnIndexOfOut6Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT6_NAME");
        final int _columnIndexOfOut7Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT7_NAME");
        final int _columnIndexOfOut8Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT8_NAME");
        final int _columnIndexOfOut9Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT9_NAME");
        final int _columnIndexOfOut10Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT10_NAME");
        final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
        final int _columnIndexOfTypeDefault = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE_DEFAULT");
        final List<OutputsAssignment> _result = new ArrayList<OutputsAssignment>();
        // Rows are decoded one per step, exactly as in getAllOutputsAssignment, until step returns
        // false.
        while (_stmt.step()) {
          final OutputsAssignment _item;
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpOut1Name;
          if (_stmt.isNull(_columnIndexOfOut1Name)) {
            _tmpOut1Name = null;
          } else {
            _tmpOut1Name = _stmt.getText(_columnIndexOfOut1Name);
          }
          final String _tmpOut2Name;
          if (_stmt.isNull(_columnIndexOfOut2Name)) {
            _tmpOut2Name = null;
          } else {
            _tmpOut2Name = _stmt.getText(_columnIndexOfOut2Name);
          }
          final String _tmpOut3Name;
          if (_stmt.isNull(_columnIndexOfOut3Name)) {
            _tmpOut3Name = null;
          } else {
            _tmpOut3Name = _stmt.getText(_columnIndexOfOut3Name);
          }
          final String _tmpOut4Name;
          if (_stmt.isNull(_columnIndexOfOut4Name)) {
            _tmpOut4Name = null;
          } else {
            _tmpOut4Name = _stmt.getText(_columnIndexOfOut4Name);
          }
          final String _tmpOut5Name;
          if (_stmt.isNull(_columnIndexOfOut5Name)) {
            _tmpOut5Name = null;
          } else {
            _tmpOut5Name = _stmt.getText(_columnIndexOfOut5Name);
          }
          final String _tmpOut6Name;
          if (_stmt.isNull(_columnIndexOfOut6Name)) {
            _tmpOut6Name = null;
          } else {
            _tmpOut6Name = _stmt.getText(_columnIndexOfOut6Name);
          }
          final String _tmpOut7Name;
          if (_stmt.isNull(_columnIndexOfOut7Name)) {
            _tmpOut7Name = null;
          } else {
            _tmpOut7Name = _stmt.getText(_columnIndexOfOut7Name);
          }
          final String _tmpOut8Name;
          if (_stmt.isNull(_columnIndexOfOut8Name)) {
            _tmpOut8Name = null;
          } else {
            _tmpOut8Name = _stmt.getText(_columnIndexOfOut8Name);
          }
          final String _tmpOut9Name;
          if (_stmt.isNull(_columnIndexOfOut9Name)) {
            _tmpOut9Name = null;
          } else {
            _tmpOut9Name = _stmt.getText(_columnIndexOfOut9Name);
          }
          final String _tmpOut10Name;
          if (_stmt.isNull(_columnIndexOfOut10Name)) {
            _tmpOut10Name = null;
          } else {
            _tmpOut10Name = _stmt.getText(_columnIndexOfOut10Name);
          }
          final ControlUnitTypeEnum _tmpControlUnitType;
          final int _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
          _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
          final boolean _tmpTypeDefault;
          final int _tmp_1 = (int) (_stmt.getLong(_columnIndexOfTypeDefault));
          _tmpTypeDefault = _tmp_1 != 0;
          _item = new OutputsAssignment(_tmpName,_tmpOut1Name,_tmpOut2Name,_tmpOut3Name,_tmpOut4Name,_tmpOut5Name,_tmpOut6Name,_tmpOut7Name,_tmpOut8Name,_tmpOut9Name,_tmpOut10Name,_tmpControlUnitType,_tmpTypeDefault);
          _item.setOutputsAssignmentId((int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId)));
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed whether the loop ends normally or throws.
        _stmt.close();
      }
    });
  }

  // Looks up one assignment by id and returns null when no row has that id.
  @Override
  public OutputsAssignment getOutputsAssignment(final int outputsAssignmentId) {
    final String _sql = "SELECT * FROM OUTPUTS_ASSIGNMENT WHERE OUTPUTS_ASSIGNMENT_ID = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int id is bound as a long, matching the column the insert and update adapters write.
        _stmt.bindLong(_argIndex, outputsAssignmentId);
        final int _columnIndexOfOutputsAssignmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUTPUTS_ASSIGNMENT_ID");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfOut1Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT1_NAME");
        final int _columnIndexOfOut2Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT2_NAME");
        final int _columnIndexOfOut3Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT3_NAME");
        final int _columnIndexOfOut4Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT4_NAME");
        final int _columnIndexOfOut5Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT5_NAME");
        final int _columnIndexOfOut6Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT6_NAME");
        final int _columnIndexOfOut7Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT7_NAME");
        final int _columnIndexOfOut8Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT8_NAME");
        final int _columnIndexOfOut9Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT9_NAME");
        final int _columnIndexOfOut10Name = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT10_NAME");
        final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
        final int _columnIndexOfTypeDefault = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE_DEFAULT");
        final OutputsAssignment _result;
        // A single step is enough here, since the lookup is by the id column alone.
        if (_stmt.step()) {
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpOut1Name;
          if (_stmt.isNull(_columnIndexOfOut1Name)) {
            _tmpOut1Name = null;
          } else {
            _tmpOut1Name = _stmt.getText(_columnIndexOfOut1Name);
          }
          final String _tmpOut2Name;
          if (_stmt.isNull(_columnIndexOfOut2Name)) {
            _tmpOut2Name = null;
          } else {
            _tmpOut2Name = _stmt.getText(_columnIndexOfOut2Name);
          }
          final String _tmpOut3Name;
          if (_stmt.isNull(_columnIndexOfOut3Name)) {
            _tmpOut3Name = null;
          } else {
            _tmpOut3Name = _stmt.getText(_columnIndexOfOut3Name);
          }
          final String _tmpOut4Name;
          if (_stmt.isNull(_columnIndexOfOut4Name)) {
            _tmpOut4Name = null;
          } else {
            _tmpOut4Name = _stmt.getText(_columnIndexOfOut4Name);
          }
          final String _tmpOut5Name;
          if (_stmt.isNull(_columnIndexOfOut5Name)) {
            _tmpOut5Name = null;
          } else {
            _tmpOut5Name = _stmt.getText(_columnIndexOfOut5Name);
          }
          final String _tmpOut6Name;
          if (_stmt.isNull(_columnIndexOfOut6Name)) {
            _tmpOut6Name = null;
          } else {
            _tmpOut6Name = _stmt.getText(_columnIndexOfOut6Name);
          }
          final String _tmpOut7Name;
          if (_stmt.isNull(_columnIndexOfOut7Name)) {
            _tmpOut7Name = null;
          } else {
            _tmpOut7Name = _stmt.getText(_columnIndexOfOut7Name);
          }
          final String _tmpOut8Name;
          if (_stmt.isNull(_columnIndexOfOut8Name)) {
            _tmpOut8Name = null;
          } else {
            _tmpOut8Name = _stmt.getText(_columnIndexOfOut8Name);
          }
          final String _tmpOut9Name;
          if (_stmt.isNull(_columnIndexOfOut9Name)) {
            _tmpOut9Name = null;
          } else {
            _tmpOut9Name = _stmt.getText(_columnIndexOfOut9Name);
          }
          final String _tmpOut10Name;
          if (_stmt.isNull(_columnIndexOfOut10Name)) {
            _tmpOut10Name = null;
          } else {
            _tmpOut10Name = _stmt.getText(_columnIndexOfOut10Name);
          }
          final ControlUnitTypeEnum _tmpControlUnitType;
          final int _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
          _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
          final boolean _tmpTypeDefault;
          final int _tmp_1 = (int) (_stmt.getLong(_columnIndexOfTypeDefault));
          _tmpTypeDefault = _tmp_1 != 0;
          _result = new OutputsAssignment(_tmpName,_tmpOut1Name,_tmpOut2Name,_tmpOut3Name,_tmpOut4Name,_tmpOut5Name,_tmpOut6Name,_tmpOut7Name,_tmpOut8Name,_tmpOut9Name,_tmpOut10Name,_tmpControlUnitType,_tmpTypeDefault);
          // The id set here is read back from the row itself rather than taken from the parameter.
          _result.setOutputsAssignmentId((int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId)));
        } else {
          // A missing id gives null instead of an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Changes only the TYPE_DEFAULT column of one row and leaves all other columns as they are.
  // Other rows of the same control unit type are not touched, so any rule that only one row per
  // type is the default has to be kept by the caller.
  @Override
  public void updateOutputsAssignmentDefaultState(final boolean typeDefault,
      final int outputsAssignmentId) {
    // The placeholders come in the order flag first, id second, the reverse of how the update
    // adapter places the id, and the bind calls below follow that order.
    final String _sql = "UPDATE OUTPUTS_ASSIGNMENT SET TYPE_DEFAULT = ? WHERE OUTPUTS_ASSIGNMENT_ID = ?";
    // Runs as a write inside a transaction, like the adapter-based writes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The flag uses the same 1 or 0 encoding as inserts and updates, so
        // getDefaultOutputsAssignmentByType can find the row afterwards.
        final int _tmp = typeDefault ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, outputsAssignmentId);
        // One step runs the UPDATE. An id that matches no row changes nothing and raises no error.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      // The lambda returns null because the method returns nothing and the count of changed rows
      // is not read.
      return null;
    });
  }

  // Returns an empty list because this class creates its own TypeConverters instance in a field
  // instead of being given one from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
