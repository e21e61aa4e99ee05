/*
 * Implements CommandDAO against SQLite through Room's connection API. Writes go through three
 * adapters built once in the constructor, and each runs inside DBUtil.performBlocking as a write
 * transaction. Each query prepares its SQL, binds its arguments, maps every row to a Command by
 * looking up columns by name, and closes the statement in a finally block. The two enum columns
 * are stored as integers and pass through one shared TypeConverters instance in both directions.
 * The SQL strings match the @Query text in CommandDAO, so a change to one must be made in the
 * other.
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

import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.data.TypeConverters;
import eu.torteto.aquavisor.database.entities.Command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CommandDAO_Impl implements CommandDAO {
  /**
   * Database whose connections run every operation; the DAO never opens a connection itself.
   */
  private final RoomDatabase __db;

  /**
   * Reused for insert and insertAll; binds all seven columns, including the id the object already
   * holds.
   */
  private final EntityInsertAdapter<Command> __insertAdapterOfCommand;

  private final EntityDeleteOrUpdateAdapter<Command> __deleteAdapterOfCommand;

  private final EntityDeleteOrUpdateAdapter<Command> __updateAdapterOfCommand;

  /**
   * Single converter instance shared by the adapters, the queries and the static runTopUsageQuery,
   * which reaches it through the passed DAO.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

  public CommandDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCommand = new EntityInsertAdapter<Command>() {
      @Override
      protected void bind(final SQLiteStatement statement, final Command entity) {
        // Positions 1 to 7 follow the column list in createQuery; reordering either one without
        // the other writes values into the wrong columns.
        statement.bindLong(1, entity.getCommandId());
        statement.bindLong(2, entity.getKeyWord());
        statement.bindLong(3, entity.getFormat());
        statement.bindLong(4, entity.getMeaning());
        // Enums are stored as integers; the same converter must decode them on read, or the stored
        // numbers will map back to the wrong constants.
        statement.bindLong(5, __typeConverters.controlUnitTypeToInt(entity.getControlUnitType()));
        statement.bindLong(6, __typeConverters.accessRightsToInt(entity.getCommandRights()));
        statement.bindLong(7, entity.getUsage());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes; the
        // error reaches the caller.
        return "INSERT OR ABORT INTO `COMMAND` (`COMMAND_ID`,`KEYWORD`,`FORMAT`,`MEANING`,`CONTROL_UNIT_TYPE`,`RIGHTS`,`USAGE`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfCommand = new EntityDeleteOrUpdateAdapter<Command>() {
      @Override
      protected void bind(final SQLiteStatement statement, final Command entity) {
        // Only the id is bound, so the other fields of the passed object have no effect on which
        // row is deleted.
        statement.bindLong(1, entity.getCommandId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `COMMAND` WHERE `COMMAND_ID` = ?";
      }
    };
    this.__updateAdapterOfCommand = new EntityDeleteOrUpdateAdapter<Command>() {
      @Override
      protected void bind(final SQLiteStatement statement, final Command entity) {
        // The id is bound both as the new value (1) and as the WHERE key (8); since both come from
        // the same getter, the row keeps its id.
        statement.bindLong(1, entity.getCommandId());
        statement.bindLong(2, entity.getKeyWord());
        statement.bindLong(3, entity.getFormat());
        statement.bindLong(4, entity.getMeaning());
        statement.bindLong(5, __typeConverters.controlUnitTypeToInt(entity.getControlUnitType()));
        statement.bindLong(6, __typeConverters.accessRightsToInt(entity.getCommandRights()));
        statement.bindLong(7, entity.getUsage());
        statement.bindLong(8, entity.getCommandId());
      }

      @Override
      protected String createQuery() {
        // An update whose id matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `COMMAND` SET `COMMAND_ID` = ?,`KEYWORD` = ?,`FORMAT` = ?,`MEANING` = ?,`CONTROL_UNIT_TYPE` = ?,`RIGHTS` = ?,`USAGE` = ? WHERE `COMMAND_ID` = ?";
      }
    };
  }

  @Override
  public void delete(final Command obj) {
    // The flags mark the work as a write (not read-only) and run it in a transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfCommand.handle(_connection, obj);
      return null;
    });
  }

  @Override
  public long insert(final Command obj) {
    // Returns the SQLite rowid of the new row, as produced by insertAndReturnId.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfCommand.insertAndReturnId(_connection, obj);
    });
  }

  @Override
  public void insertAll(final Command... args) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // All rows are inserted inside one transaction, so an aborting row makes the call fail
      // without keeping the rows before it.
      __insertAdapterOfCommand.insert(_connection, args);
      return null;
    });
  }

  @Override
  public void update(final Command obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Same write flags as delete; the row is found by id through the WHERE binding.
      __updateAdapterOfCommand.handle(_connection, obj);
      return null;
    });
  }

  @Override
  public Command getCommand(final int commandId) {
    // Reads run read-only and outside a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM COMMAND WHERE COMMAND_ID = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, commandId);
        // Column positions are found by name, so the order of columns in SELECT * does not matter;
        // a missing column throws instead of returning wrong data.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
        final int _columnIndexOfKeyWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "KEYWORD");
        final int _columnIndexOfFormat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FORMAT");
        final int _columnIndexOfMeaning = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MEANING");
        final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
        final int _columnIndexOfCommandRights = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RIGHTS");
        final int _columnIndexOfTopUsage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "USAGE");
        final Command _result;
        // Only the first row is read; with no match the method returns null, so callers must check
        // for it.
        if (_stmt.step()) {
          final int _tmpCommandId;
          // SQLite returns 64-bit values; the cast keeps the low 32 bits, so a value beyond the
          // int range comes back changed.
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpKeyWord;
          _tmpKeyWord = (int) (_stmt.getLong(_columnIndexOfKeyWord));
          final int _tmpFormat;
          _tmpFormat = (int) (_stmt.getLong(_columnIndexOfFormat));
          final int _tmpMeaning;
          _tmpMeaning = (int) (_stmt.getLong(_columnIndexOfMeaning));
          final ControlUnitTypeEnum _tmpControlUnitType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
          // Decodes the stored integer back into the enum using the same converter that encoded it
          // on write.
          _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
          final AccessRightsEnum _tmpCommandRights;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfCommandRights));
          _tmpCommandRights = __typeConverters.AccessRightsFromInt(_tmp_1);
          final int _tmpUsage;
          _tmpUsage = (int) (_stmt.getLong(_columnIndexOfTopUsage));
          _result = new Command(_tmpCommandId,_tmpKeyWord,_tmpFormat,_tmpMeaning,_tmpControlUnitType,_tmpCommandRights,_tmpUsage);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when reading a column or converting a
        // value throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<Command> getAllCommand() {
    // No ORDER BY, so the list order is whatever SQLite returns and should not be relied on.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM COMMAND";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
        final int _columnIndexOfKeyWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "KEYWORD");
        final int _columnIndexOfFormat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FORMAT");
        final int _columnIndexOfMeaning = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MEANING");
        final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
        final int _columnIndexOfCommandRights = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RIGHTS");
        final int _columnIndexOfTopUsage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "USAGE");
        // An empty table gives an empty list, never null.
        final List<Command> _result = new ArrayList<Command>();
        while (_stmt.step()) {
          final Command _item;
          final int _tmpCommandId;
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpKeyWord;
          _tmpKeyWord = (int) (_stmt.getLong(_columnIndexOfKeyWord));
          final int _tmpFormat;
          _tmpFormat = (int) (_stmt.getLong(_columnIndexOfFormat));
          final int _tmpMeaning;
          _tmpMeaning = (int) (_stmt.getLong(_columnIndexOfMeaning));
          final ControlUnitTypeEnum _tmpControlUnitType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
          _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
          final AccessRightsEnum _tmpCommandRights;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfCommandRights));
          _tmpCommandRights = __typeConverters.AccessRightsFromInt(_tmp_1);
          final int _tmpUsage;
          _tmpUsage = (int) (_stmt.getLong(_columnIndexOfTopUsage));
          _item = new Command(_tmpCommandId,_tmpKeyWord,_tmpFormat,_tmpMeaning,_tmpControlUnitType,_tmpCommandRights,_tmpUsage);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Command> getCommandByControlUnitType(final ControlUnitTypeEnum controlUnitType) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Sorted by id ascending, so the result order is stable between calls.
      final String _sql = "SELECT * FROM COMMAND WHERE CONTROL_UNIT_TYPE = ? ORDER BY COMMAND_ID ASC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The argument is converted the same way as on insert, so it compares against the stored
        // integer.
        final int _tmp = __typeConverters.controlUnitTypeToInt(controlUnitType);
        _stmt.bindLong(_argIndex, _tmp);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
        final int _columnIndexOfKeyWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "KEYWORD");
        final int _columnIndexOfFormat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FORMAT");
        final int _columnIndexOfMeaning = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MEANING");
        final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
        final int _columnIndexOfCommandRights = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RIGHTS");
        final int _columnIndexOfTopUsage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "USAGE");
        final List<Command> _result = new ArrayList<Command>();
        while (_stmt.step()) {
          final Command _item;
          final int _tmpCommandId;
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpKeyWord;
          _tmpKeyWord = (int) (_stmt.getLong(_columnIndexOfKeyWord));
          final int _tmpFormat;
          _tmpFormat = (int) (_stmt.getLong(_columnIndexOfFormat));
          final int _tmpMeaning;
          _tmpMeaning = (int) (_stmt.getLong(_columnIndexOfMeaning));
          final ControlUnitTypeEnum _tmpControlUnitType;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
          _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp_1);
          final AccessRightsEnum _tmpCommandRights;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfCommandRights));
          _tmpCommandRights = __typeConverters.AccessRightsFromInt(_tmp_2);
          final int _tmpUsage;
          _tmpUsage = (int) (_stmt.getLong(_columnIndexOfTopUsage));
          _item = new Command(_tmpCommandId,_tmpKeyWord,_tmpFormat,_tmpMeaning,_tmpControlUnitType,_tmpCommandRights,_tmpUsage);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Command> getCommandTopUsage(final ControlUnitTypeEnum controlUnitType,
      final AccessRightsEnum commandRights1, final AccessRightsEnum commandRights2) {
    // Passes this so the static helper can reach the DAO's converter while running on the
    // connection DBUtil provides.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> runTopUsageQuery(this, controlUnitType, commandRights1, commandRights2, _connection));
  }

  /**
   * Needs an open connection from the caller, and closes only its own statement, not the
   * connection.
   */
  public static List<Command> runTopUsageQuery(final CommandDAO_Impl _this,
      final ControlUnitTypeEnum controlUnitType, final AccessRightsEnum commandRights1,
      final AccessRightsEnum commandRights2, final SQLiteConnection _connection) {
    // Example: matching rows with USAGE 5, 0, 12 and 3 come back as 12, 5, 3; the 0 is dropped,
    // and at most nine rows are returned.
    final String _sql = "SELECT * FROM COMMAND WHERE CONTROL_UNIT_TYPE = ? AND USAGE != 0 AND (RIGHTS = ? OR RIGHTS = ?) ORDER BY USAGE DESC LIMIT 9";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // Binding order is type at 1, first rights at 2, second rights at 3, matching the
      // placeholders left to right.
      final int _tmp = _this.__typeConverters.controlUnitTypeToInt(controlUnitType);
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      final int _tmp_1 = _this.__typeConverters.accessRightsToInt(commandRights1);
      _stmt.bindLong(_argIndex, _tmp_1);
      _argIndex = 3;
      final int _tmp_2 = _this.__typeConverters.accessRightsToInt(commandRights2);
      _stmt.bindLong(_argIndex, _tmp_2);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
      final int _columnIndexOfKeyWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "KEYWORD");
      final int _columnIndexOfFormat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FORMAT");
      final int _columnIndexOfMeaning = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MEANING");
      final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
      final int _columnIndexOfCommandRights = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RIGHTS");
      final int _columnIndexOfTopUsage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "USAGE");
      final List<Command> _result = new ArrayList<Command>();
      // Rows arrive already sorted by USAGE descending, so the list keeps that ranking.
      while (_stmt.step()) {
        final Command _item;
        final int _tmpCommandId;
        _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfId));
        final int _tmpKeyWord;
        _tmpKeyWord = (int) (_stmt.getLong(_columnIndexOfKeyWord));
        final int _tmpFormat;
        _tmpFormat = (int) (_stmt.getLong(_columnIndexOfFormat));
        final int _tmpMeaning;
        _tmpMeaning = (int) (_stmt.getLong(_columnIndexOfMeaning));
        final ControlUnitTypeEnum _tmpControlUnitType;
        final int _tmp_3;
        _tmp_3 = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
        _tmpControlUnitType = _this.__typeConverters.controlUnitTypeFromInt(_tmp_3);
        final AccessRightsEnum _tmpCommandRights;
        final int _tmp_4;
        _tmp_4 = (int) (_stmt.getLong(_columnIndexOfCommandRights));
        _tmpCommandRights = _this.__typeConverters.AccessRightsFromInt(_tmp_4);
        final int _tmpUsage;
        _tmpUsage = (int) (_stmt.getLong(_columnIndexOfTopUsage));
        _item = new Command(_tmpCommandId,_tmpKeyWord,_tmpFormat,_tmpMeaning,_tmpControlUnitType,_tmpCommandRights,_tmpUsage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  @Override
  public void updateCommandIncrementUsage(final int commandId) {
    // Runs as a write transaction like the adapter-based writes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Example: a command with USAGE 4 becomes 5; an id with no row changes nothing and raises no
      // error.
      final String _sql = "UPDATE COMMAND SET USAGE = USAGE + 1 WHERE COMMAND_ID = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, commandId);
        // One step runs the UPDATE; it returns no rows to read.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
