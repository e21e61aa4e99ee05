/*
 * Reads and writes STATUS_QUERY_DESCRIPTION rows for a RoomDatabase. Each interface method hands a
 * callback to DBUtil.performBlocking, which supplies a SQLiteConnection. Writes reach the static
 * helpers through StatusQueryDescriptionDAOAction or a dispatch function, and those helpers call
 * the private run methods on this instance. Reads map each row to a StatusQueryDescription,
 * converting the control unit type between the enum and the stored int through one shared
 * TypeConverters. Insert and update use adapters built once in the constructor, while delete uses
 * StatusQueryDescriptionDeleteAdapter.
 */
package eu.torteto.aquavisor.database.logic;

import static androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.data.TypeConverters;
import eu.torteto.aquavisor.database.entities.StatusQueryDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatusQueryDescriptionDAO_Impl implements StatusQueryDescriptionDAO {
  // Database the blocking calls run against; every interface method passes it to
  // DBUtil.performBlocking.
  private final RoomDatabase __db;

  // Built once in the constructor. Its bind order (id, text, type) must stay in step with the
  // column list in its SQL.
  private final EntityInsertAdapter<StatusQueryDescription> __insertAdapterOfStatusQueryDescription;

  private final EntityDeleteOrUpdateAdapter<StatusQueryDescription> __deleteAdapterOfStatusQueryDescription;

  // Binds four values, the fourth being the id used by the WHERE clause.
  private final EntityDeleteOrUpdateAdapter<StatusQueryDescription> __updateAdapterOfStatusQueryDescription;

  // One converter instance is shared by the adapters and every read method, so the enum codes
  // written and read come from the same mapping.
  private final TypeConverters __typeConverters = new TypeConverters();

  public StatusQueryDescriptionDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfStatusQueryDescription = new EntityInsertAdapter<StatusQueryDescription>() {
      @Override
      public final void bind(final SQLiteStatement statement, final StatusQueryDescription entity) {
        // Position 1 is the id; because of the nullif in the SQL, an id of 0 is sent as NULL.
        statement.bindLong(1, entity.getStatusQueryDescriptionId());
        // A null text is bound as SQL NULL instead of being passed to bindText.
        if (entity.getOriginalText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getOriginalText());
        }
        // The enum is stored as the int code from TypeConverters, and reads turn it back with
        // controlUnitTypeFromInt.
        statement.bindLong(3, __typeConverters.controlUnitTypeToInt(entity.getControlUnitType()));
      }

      @Override
      @NonNull
      public final String createQuery() {
        // nullif(?, 0) turns an unset id of 0 into NULL so the column's own key handling applies,
        // while a non-zero id is inserted as given. OR ABORT makes a conflict, such as an id
        // already present, fail the statement with an exception.
        return "INSERT OR ABORT INTO `STATUS_QUERY_DESCRIPTION` (`STATUS_QUERY_DESCRIPTION_ID`,`ORIGINAL_TEXT`,`CONTROL_UNIT_TYPE`) VALUES (nullif(?, 0),?,?)";
      }
    };
    // Deletion needs only the id, so it uses the separate adapter class rather than an inline one.
    this.__deleteAdapterOfStatusQueryDescription = new StatusQueryDescriptionDeleteAdapter();
    this.__updateAdapterOfStatusQueryDescription = new EntityDeleteOrUpdateAdapter<StatusQueryDescription>() {
      @Override
      public final void bind(final SQLiteStatement statement, final StatusQueryDescription entity) {
        statement.bindLong(1, entity.getStatusQueryDescriptionId());
        if (entity.getOriginalText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getOriginalText());
        }
        statement.bindLong(3, __typeConverters.controlUnitTypeToInt(entity.getControlUnitType()));
        // The id is bound again for the WHERE clause. SET writes the same id back, so the row
        // keeps its key, and an entity whose id matches no row changes nothing.
        statement.bindLong(4, entity.getStatusQueryDescriptionId());
      }

      @Override
      @NonNull
      public final String createQuery() {
        return "UPDATE OR ABORT `STATUS_QUERY_DESCRIPTION` SET `STATUS_QUERY_DESCRIPTION_ID` = ?,`ORIGINAL_TEXT` = ?,`CONTROL_UNIT_TYPE` = ? WHERE `STATUS_QUERY_DESCRIPTION_ID` = ?";
      }
    };
  }

  @Override
  public long insert(final StatusQueryDescription statusQueryDescription) {
    // Runs as a write (read-only false) inside a transaction (true). Kind 2 reaches the default
    // branch of StatusQueryDescriptionDAOAction, which calls insertReturningId and yields the
    // inserted row id as a Long.
    return (Long) DBUtil.performBlocking(__db, false, true, new StatusQueryDescriptionDAOAction(this, statusQueryDescription, 2));
  }

  @Override
  public void insertAll(final StatusQueryDescription... statusQueryDescriptions) {
    // Uses the same write and transaction flags as insert, so all the given rows are inserted
    // within one transaction.
    DBUtil.performBlocking(__db, false, true, new DaoDispatchFunction1(18, this, statusQueryDescriptions));
  }

  @Override
  public void update(final StatusQueryDescription statusQueryDescription) {
    // Kind 0 selects updateWith, which applies the update adapter. The number of changed rows is
    // not reported to the caller.
    DBUtil.performBlocking(__db, false, true, new StatusQueryDescriptionDAOAction(this, statusQueryDescription, 0));
  }

  @Override
  public void delete(final StatusQueryDescription statusQueryDescription) {
    // Kind 1 selects deleteWith, where only the entity's id decides which row goes.
    DBUtil.performBlocking(__db, false, true, new StatusQueryDescriptionDAOAction(this, statusQueryDescription, 1));
  }

  @Override
  public List<StatusQueryDescription> getAllStatusQueryDescription() {
    // Read-only and outside a transaction; the lambda calls getAllWith with the connection Room
    // supplies.
    return (List<StatusQueryDescription>) DBUtil.performBlocking(__db, true, false, _connection -> getAllWith(this, _connection));
  }

  @Override
  public StatusQueryDescription getStatusQueryDescription(final int statusQueryDescriptionId) {
    // Yields null when no row has the given id.
    return (StatusQueryDescription) DBUtil.performBlocking(__db, true, false, _connection -> getByIdWith(this, statusQueryDescriptionId, _connection));
  }

  @Override
  public List<StatusQueryDescription> getStatusQueryDescriptionByControlUnitType(
      final ControlUnitTypeEnum controlUnitType) {
    // Read-only with no transaction, like the other queries.
    return (List<StatusQueryDescription>) DBUtil.performBlocking(__db, true, false, new DaoDispatchFunction1(17, this, controlUnitType));
  }

  @Override
  public StatusQueryDescription getStatusQueryDescriptionByControlUnitTypeAndText(
      final ControlUnitTypeEnum controlUnitType, final String text) {
    return (StatusQueryDescription) DBUtil.performBlocking(__db, true, false, new androidx.room.support.StatusQueryDescriptionLookup(this, controlUnitType, text));
  }

  // Column positions are looked up by name once before stepping, so reading does not depend on the
  // table's column order, and getColumnIndexOrThrow fails if a column is missing. An empty table
  // yields an empty list, not null.
  private List runGetAll(final SQLiteConnection connection) {
    final String sql = "SELECT * FROM STATUS_QUERY_DESCRIPTION";
    final SQLiteStatement statement = connection.prepare(sql);
    try {
      final int _columnIndexOfStatusQueryDescriptionId = getColumnIndexOrThrow(statement, "STATUS_QUERY_DESCRIPTION_ID");
      final int _columnIndexOfOriginalText = getColumnIndexOrThrow(statement, "ORIGINAL_TEXT");
      final int _columnIndexOfControlUnitType = getColumnIndexOrThrow(statement, "CONTROL_UNIT_TYPE");
      final List<StatusQueryDescription> _result = new ArrayList<StatusQueryDescription>();
      while (statement.step()) {
        final String _tmpOriginalText;
        if (statement.isNull(_columnIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = statement.getText(_columnIndexOfOriginalText);
        }
        final ControlUnitTypeEnum _tmpControlUnitType;
        final int _tmp;
        // The code is stored as a long, narrowed to int, then mapped back to the enum with the
        // same converter the writers use.
        _tmp = (int) (statement.getLong(_columnIndexOfControlUnitType));
        _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
        final StatusQueryDescription _item;
        // The constructor takes only text and type, so the id is set afterwards from its own
        // column.
        _item = new StatusQueryDescription(_tmpOriginalText,_tmpControlUnitType);
        _item.setStatusQueryDescriptionId((int) (statement.getLong(_columnIndexOfStatusQueryDescriptionId)));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement even when reading or converting a row throws.
      statement.close();
    }
  }

  private StatusQueryDescription runGetById(final int statusQueryDescriptionId,
      final SQLiteConnection connection) {
    final String sql = "SELECT * FROM STATUS_QUERY_DESCRIPTION WHERE STATUS_QUERY_DESCRIPTION_ID = ?";
    final SQLiteStatement statement = connection.prepare(sql);
    try {
      int _argIndex = 1;
      // The int id is widened to long for binding.
      statement.bindLong(_argIndex, statusQueryDescriptionId);
      final int _columnIndexOfStatusQueryDescriptionId = getColumnIndexOrThrow(statement, "STATUS_QUERY_DESCRIPTION_ID");
      final int _columnIndexOfOriginalText = getColumnIndexOrThrow(statement, "ORIGINAL_TEXT");
      final int _columnIndexOfControlUnitType = getColumnIndexOrThrow(statement, "CONTROL_UNIT_TYPE");
      final StatusQueryDescription _result;
      // Only the first row is read; with no match the method returns null.
      if (statement.step()) {
        final String _tmpOriginalText;
        if (statement.isNull(_columnIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = statement.getText(_columnIndexOfOriginalText);
        }
        final ControlUnitTypeEnum _tmpControlUnitType;
        final int _tmp;
        _tmp = (int) (statement.getLong(_columnIndexOfControlUnitType));
        _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
        _result = new StatusQueryDescription(_tmpOriginalText,_tmpControlUnitType);
        _result.setStatusQueryDescriptionId((int) (statement.getLong(_columnIndexOfStatusQueryDescriptionId)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      statement.close();
    }
  }

  private List runGetByControlUnitType(final ControlUnitTypeEnum controlUnitType,
      final SQLiteConnection connection) {
    final String sql = "SELECT * FROM STATUS_QUERY_DESCRIPTION WHERE CONTROL_UNIT_TYPE = ?";
    final SQLiteStatement statement = connection.prepare(sql);
    try {
      int _argIndex = 1;
      // The enum becomes the same int code the adapters store, so this matches rows written by
      // insert and update.
      final int _tmp = __typeConverters.controlUnitTypeToInt(controlUnitType);
      statement.bindLong(_argIndex, _tmp);
      final int _columnIndexOfStatusQueryDescriptionId = getColumnIndexOrThrow(statement, "STATUS_QUERY_DESCRIPTION_ID");
      final int _columnIndexOfOriginalText = getColumnIndexOrThrow(statement, "ORIGINAL_TEXT");
      final int _columnIndexOfControlUnitType = getColumnIndexOrThrow(statement, "CONTROL_UNIT_TYPE");
      final List<StatusQueryDescription> _result = new ArrayList<StatusQueryDescription>();
      while (statement.step()) {
        final String _tmpOriginalText;
        if (statement.isNull(_columnIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = statement.getText(_columnIndexOfOriginalText);
        }
        final ControlUnitTypeEnum _tmpControlUnitType;
        final int _tmp_1;
        _tmp_1 = (int) (statement.getLong(_columnIndexOfControlUnitType));
        _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp_1);
        final StatusQueryDescription _item;
        _item = new StatusQueryDescription(_tmpOriginalText,_tmpControlUnitType);
        _item.setStatusQueryDescriptionId((int) (statement.getLong(_columnIndexOfStatusQueryDescriptionId)));
        _result.add(_item);
      }
      // No matching rows gives an empty list.
      return _result;
    } finally {
      statement.close();
    }
  }

  private StatusQueryDescription runGetByControlUnitTypeAndText(
      final ControlUnitTypeEnum controlUnitType, final String text,
      final SQLiteConnection connection) {
    final String sql = "SELECT * FROM STATUS_QUERY_DESCRIPTION WHERE CONTROL_UNIT_TYPE = ? AND ORIGINAL_TEXT = ?";
    final SQLiteStatement statement = connection.prepare(sql);
    try {
      int _argIndex = 1;
      final int _tmp = __typeConverters.controlUnitTypeToInt(controlUnitType);
      statement.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      // A null text is bound as NULL, but in SQL ORIGINAL_TEXT = NULL is never true. A null text
      // therefore finds no row, even one whose column is NULL.
      if (text == null) {
        statement.bindNull(_argIndex);
      } else {
        statement.bindText(_argIndex, text);
      }
      final int _columnIndexOfStatusQueryDescriptionId = getColumnIndexOrThrow(statement, "STATUS_QUERY_DESCRIPTION_ID");
      final int _columnIndexOfOriginalText = getColumnIndexOrThrow(statement, "ORIGINAL_TEXT");
      final int _columnIndexOfControlUnitType = getColumnIndexOrThrow(statement, "CONTROL_UNIT_TYPE");
      final StatusQueryDescription _result;
      // If several rows share the type and text, only the first one stepped is returned.
      if (statement.step()) {
        final String _tmpOriginalText;
        if (statement.isNull(_columnIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = statement.getText(_columnIndexOfOriginalText);
        }
        final ControlUnitTypeEnum _tmpControlUnitType;
        final int _tmp_1;
        _tmp_1 = (int) (statement.getLong(_columnIndexOfControlUnitType));
        _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp_1);
        _result = new StatusQueryDescription(_tmpOriginalText,_tmpControlUnitType);
        _result.setStatusQueryDescriptionId((int) (statement.getLong(_columnIndexOfStatusQueryDescriptionId)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      statement.close();
    }
  }

  private Long runInsert(final StatusQueryDescription statusQueryDescription,
      final SQLiteConnection connection) {
    // Returns the row id SQLite reports for the inserted row.
    return __insertAdapterOfStatusQueryDescription.insertAndReturnId(connection, statusQueryDescription);
  }

  private Object runInsertAll(final StatusQueryDescription[] statusQueryDescriptions,
      final SQLiteConnection connection) {
    // Inserts each array element with the same insert statement, then returns null because the
    // public insertAll is void.
    __insertAdapterOfStatusQueryDescription.insert(connection, statusQueryDescriptions);
    return null;
  }

  // Update and delete return null because their callbacks must produce an Object while the public
  // methods are void.
  private Object runUpdate(final StatusQueryDescription statusQueryDescription,
      final SQLiteConnection connection) {
    __updateAdapterOfStatusQueryDescription.handle(connection, statusQueryDescription);
    return null;
  }

  private Object runDelete(final StatusQueryDescription statusQueryDescription,
      final SQLiteConnection connection) {
    __deleteAdapterOfStatusQueryDescription.handle(connection, statusQueryDescription);
    return null;
  }

  // Static entry points used by the connection callbacks passed to DBUtil.performBlocking.
  public static Long insertReturningId(StatusQueryDescriptionDAO_Impl impl, StatusQueryDescription description,
      SQLiteConnection connection) {
    // Reached from the default branch of StatusQueryDescriptionDAOAction.
    return impl.runInsert(description, connection);
  }

  public static StatusQueryDescription getByControlUnitTypeAndTextWith(StatusQueryDescriptionDAO_Impl impl,
      ControlUnitTypeEnum controlUnitType, String text, SQLiteConnection connection) {
    return impl.runGetByControlUnitTypeAndText(controlUnitType, text, connection);
  }

  // Reached from kind 1 of StatusQueryDescriptionDAOAction.
  public static Object deleteWith(StatusQueryDescriptionDAO_Impl impl, StatusQueryDescription description,
      SQLiteConnection connection) {
    return impl.runDelete(description, connection);
  }

  // Reached from kind 0 of StatusQueryDescriptionDAOAction.
  public static Object updateWith(StatusQueryDescriptionDAO_Impl impl, StatusQueryDescription description,
      SQLiteConnection connection) {
    return impl.runUpdate(description, connection);
  }

  public static List getByControlUnitTypeWith(StatusQueryDescriptionDAO_Impl impl,
      ControlUnitTypeEnum controlUnitType, SQLiteConnection connection) {
    return impl.runGetByControlUnitType(controlUnitType, connection);
  }

  // Reached from the lambda in getAllStatusQueryDescription; getByIdWith below is reached the same
  // way from getStatusQueryDescription.
  public static List getAllWith(StatusQueryDescriptionDAO_Impl impl, SQLiteConnection connection) {
    return impl.runGetAll(connection);
  }

  public static StatusQueryDescription getByIdWith(StatusQueryDescriptionDAO_Impl impl, int statusQueryDescriptionId,
      SQLiteConnection connection) {
    return impl.runGetById(statusQueryDescriptionId, connection);
  }

  public static Object insertAllWith(StatusQueryDescriptionDAO_Impl impl, StatusQueryDescription[] descriptions,
      SQLiteConnection connection) {
    return impl.runInsertAll(descriptions, connection);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converter classes are supplied from outside, since TypeConverters is created by this
    // class in its own field.
    return Collections.<Class<?>>emptyList();
  }
}
