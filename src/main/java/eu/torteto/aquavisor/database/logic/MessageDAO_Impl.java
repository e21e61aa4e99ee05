/*
 * Stores and loads Message objects in the MESSAGE table through Room's SQLite connection API. Each
 * public method passes a lambda to DBUtil.performBlocking, which runs it on a database connection
 * and blocks the calling thread until it finishes. Writes run with isReadOnly false inside a
 * transaction. Reads run read-only without one. The lambda calls a package-level or private helper
 * that holds the SQL. Writes go through three adapters built once in the constructor, which bind
 * the nine columns in a fixed order. Reads look up column indexes by name, step through the result
 * rows and rebuild Message objects, turning the stored TYPE and PARSE_STATUS integers back into
 * enums with the shared TypeConverters instance.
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

import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;
import eu.torteto.aquavisor.database.data.TypeConverters;
import eu.torteto.aquavisor.database.entities.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The query helpers return a raw List, and the lambdas hand it back where a List<Message> is
 * expected; "unchecked" silences that conversion warning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDAO_Impl implements MessageDAO {
  // Every public method runs its work on a connection of this database through
  // DBUtil.performBlocking.
  private final RoomDatabase __db;

  // One converter instance is shared by every bind and every read. A stored TYPE or PARSE_STATUS
  // integer is only meaningful if messageTypeFromInt and parseStatusFromInt invert the matching
  // ...ToInt methods, so any change to the enum-to-int mapping changes how existing rows are read
  // back.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Binds all nine columns of a Message for INSERT; used by both insert and insertAll.
  private final EntityInsertAdapter<Message> __insertAdapterOfMessage;

  // Binds only the key of a Message, for DELETE by MESSAGE_ID.
  private final EntityDeleteOrUpdateAdapter<Message> __deleteAdapterOfMessage;

  // Binds the nine column values plus the key again, for a full-row UPDATE.
  private final EntityDeleteOrUpdateAdapter<Message> __updateAdapterOfMessage;

  // The three adapters are built once here and kept for the DAO's lifetime; each call then
  // prepares their SQL on whatever connection performBlocking supplies.
  public MessageDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMessage = new EntityInsertAdapter<Message>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement, @NonNull Message entity) {
        // Parameter 1 feeds nullif(?, 0) in the INSERT, so a message whose id is still 0 is
        // inserted with NULL in MESSAGE_ID, while any nonzero id is written as given.
        statement.bindLong(1, entity.getMessageId());
        statement.bindLong(2, entity.getControlUnitId());
        // The ring target is a nullable Integer. Checking for null first binds SQL NULL instead of
        // unboxing, because unboxing a null Integer would throw NullPointerException.
        if (entity.getRingTargetMessageId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getRingTargetMessageId());
        }
        // A null raw text is stored as SQL NULL, and the read helpers turn NULL back into a null
        // String.
        if (entity.getRawText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getRawText());
        }
        // The enum type is stored as an integer from the shared converters; the queries that
        // filter on TYPE bind the same conversion, so stored values and filter values match.
        statement.bindLong(5, __typeConverters.messageTypeToInt(entity.getType()));
        // The date is a primitive long, so it is never NULL; the queries that order by DATE
        // compare these numbers.
        statement.bindLong(6, entity.getDate());
        // The phone number follows the same null-to-NULL rule as the raw text.
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPhoneNumber());
        }
        // Parse status is stored as an integer through the converters; updateParseStatus later
        // rewrites this column alone using the same conversion.
        statement.bindLong(8, __typeConverters.parseStatusToInt(entity.getParseStatus()));
        // The command id is optional. As with the ring target, a null check avoids unboxing and
        // writes NULL.
        if (entity.getCommandId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getCommandId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The column list must stay in the same order as bind indexes 1 to 9 above. The ring
        // target property is written to RING_CONNECT_MESSAGE_ID. OR ABORT means a constraint
        // violation stops the statement and surfaces as an exception. Example: a Message with id 0
        // is inserted with MESSAGE_ID NULL through nullif(0, 0).
        return "INSERT OR ABORT INTO `MESSAGE` (`MESSAGE_ID`,`CONTROL_UNIT_ID`,`RING_CONNECT_MESSAGE_ID`,`RAW_TEXT`,`TYPE`,`DATE`,`PHONE_NUMBER`,`PARSE_STATUS`,`COMMAND_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    };
    // Only the key matters for deletion; the other fields of the passed Message are never read.
    this.__deleteAdapterOfMessage = new EntityDeleteOrUpdateAdapter<Message>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement, @NonNull Message entity) {
        statement.bindLong(1, entity.getMessageId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A key that matches no row deletes nothing and raises no error.
        return "DELETE FROM `MESSAGE` WHERE `MESSAGE_ID` = ?";
      }
    };
    // The update binds every column, so each stored field is overwritten with the object's current
    // values, including nulls.
    this.__updateAdapterOfMessage = new EntityDeleteOrUpdateAdapter<Message>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement, @NonNull Message entity) {
        // Parameter 1 sets MESSAGE_ID and parameter 10 selects the row, and both come from
        // getMessageId, so the update rewrites the id with its own value and never moves a row to
        // a new key.
        statement.bindLong(1, entity.getMessageId());
        statement.bindLong(2, entity.getControlUnitId());
        if (entity.getRingTargetMessageId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getRingTargetMessageId());
        }
        if (entity.getRawText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getRawText());
        }
        statement.bindLong(5, __typeConverters.messageTypeToInt(entity.getType()));
        statement.bindLong(6, entity.getDate());
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPhoneNumber());
        }
        statement.bindLong(8, __typeConverters.parseStatusToInt(entity.getParseStatus()));
        if (entity.getCommandId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getCommandId());
        }
        // Parameter 10 is the WHERE key; it must be bound after the nine SET values because
        // placeholders are numbered in the order they appear in the SQL.
        statement.bindLong(10, entity.getMessageId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The SET list order must match bind indexes 1 to 9, and the WHERE placeholder is number
        // 10. OR ABORT makes a constraint violation throw instead of being ignored.
        return "UPDATE OR ABORT `MESSAGE` SET `MESSAGE_ID` = ?,`CONTROL_UNIT_ID` = ?,`RING_CONNECT_MESSAGE_ID` = ?,`RAW_TEXT` = ?,`TYPE` = ?,`DATE` = ?,`PHONE_NUMBER` = ?,`PARSE_STATUS` = ?,`COMMAND_ID` = ? WHERE `MESSAGE_ID` = ?";
      }
    };
  }

  // Runs inside a write transaction on the caller's thread; the result of the lambda is ignored.
  @Override
  public void delete(final Message message) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return MessageDAO_Impl.this.runDelete(message, _connection);
    });
  }

  // Returns the row id that the insert adapter reports for the new row, so a caller that inserted
  // with id 0 can learn the value the database assigned.
  @Override
  public long insert(final Message message) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return MessageDAO_Impl.this.runInsert(message, _connection);
    });
  }

  // All messages are inserted inside one write transaction. If one insert aborts, the exception
  // leaves the transaction uncommitted, so earlier rows from the same call are not kept. An empty
  // array inserts nothing.
  @Override
  public void insertAll(final Message... messages) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return MessageDAO_Impl.this.runInsertAll(messages, _connection);
    });
  }

  // Rewrites the whole row whose MESSAGE_ID equals the message's id; if no row has that id,
  // nothing changes.
  @Override
  public void update(final Message message) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return MessageDAO_Impl.this.runUpdate(message, _connection);
    });
  }

  // Returns null, not an exception, when no row has the given id.
  @Override
  public Message getMessage(final int id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      return MessageDAO_Impl.this.queryMessage(id, _connection);
    });
  }

  // Finds the message whose RING_CONNECT_MESSAGE_ID points at the given id. If several rows point
  // there, only the first row returned is mapped, and the query has no ORDER BY, so which one is
  // not fixed.
  @Override
  public Message getMessageByRingConnectedId(final int ringConnectedId) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      return MessageDAO_Impl.this.queryMessageByRingConnectedId(ringConnectedId, _connection);
    });
  }

  // Despite the single type argument, this returns every message whose TYPE differs from it,
  // because the SQL uses !=.
  @Override
  public List<Message> getAllMessage(final MessageTypeEnum messageType) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      return MessageDAO_Impl.this.queryAllMessage(messageType, _connection);
    });
  }

  // A null ringTargetId is bound as NULL and clears the link. Clearing it puts the row back among
  // the results of getAllRingWithoutResponse if its type matches.
  @Override
  public void updateMessageRingTarget(final Integer ringTargetId, final int messageId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return MessageDAO_Impl.runUpdateMessageRingTarget(ringTargetId, messageId, _connection);
    });
  }

  // Changes only PARSE_STATUS and leaves every other column of the row as it is.
  @Override
  public void updateParseStatus(final ParseStatusEnum parseStatus, final int messageId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return MessageDAO_Impl.this.runUpdateParseStatus(parseStatus, messageId, _connection);
    });
  }

  // The public parameters come in as (controlUnitId, messageType), but the helper takes
  // (messageType, controlUnitId); keep this order in mind when editing either signature.
  @Override
  public Message getControlUnitLastRing(final int controlUnitId, final MessageTypeEnum messageType) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      return MessageDAO_Impl.this.queryControlUnitLastRing(messageType, controlUnitId, _connection);
    });
  }

  // Returns rows whose TYPE equals the argument, in no guaranteed order.
  @Override
  public List<Message> getAllRing(final MessageTypeEnum messageTypeEnum) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      return MessageDAO_Impl.this.queryAllRing(messageTypeEnum, _connection);
    });
  }

  // Same filter as getAllRing, narrowed to a single control unit.
  @Override
  public List<Message> getAllRingByControlUnit(final int controlUnitId,
      final MessageTypeEnum messageTypeEnum) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      return MessageDAO_Impl.this.queryAllRingByControlUnit(controlUnitId, messageTypeEnum, _connection);
    });
  }

  // The inverse of getAllRingByControlUnit for the same unit: every message of that unit whose
  // type differs from the argument.
  @Override
  public List<Message> getAllMessageByControlUnit(final int controlUnitId,
      final MessageTypeEnum messageTypeEnum) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      return MessageDAO_Impl.this.queryAllMessageByControlUnit(controlUnitId, messageTypeEnum, _connection);
    });
  }

  // Rows of the given type with no ring target set, newest first.
  @Override
  public List<Message> getAllRingWithoutResponse(final MessageTypeEnum messageTypeEnum) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      return MessageDAO_Impl.this.queryAllRingWithoutResponse(messageTypeEnum, _connection);
    });
  }

  // Every row in the table, unfiltered and unordered.
  @Override
  public List<Message> getAllMessageAndRing() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      return MessageDAO_Impl.this.queryAllMessageAndRing(_connection);
    });
  }

  // All types for one control unit, oldest first.
  @Override
  public List<Message> getAllMessageAndRingByControlUnit(final int controlUnitId) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      return MessageDAO_Impl.this.queryAllMessageAndRingByControlUnit(controlUnitId, _connection);
    });
  }

  // handle returns the number of rows affected, and that count is discarded here. The null return
  // only satisfies the value-returning lambda of performBlocking.
  Object runDelete(final Message message, final SQLiteConnection _connection) {
    __deleteAdapterOfMessage.handle(_connection, message);
    return null;
  }

  // The boxed Long from the adapter is unboxed when insert returns it as a primitive long.
  Long runInsert(final Message message, final SQLiteConnection _connection) {
    return __insertAdapterOfMessage.insertAndReturnId(_connection, message);
  }

  // The adapter loops over the array and runs the insert once per element on the same connection.
  Object runInsertAll(final Message[] messages, final SQLiteConnection _connection) {
    __insertAdapterOfMessage.insert(_connection, messages);
    return null;
  }

  // As with runDelete, the affected-row count from handle is discarded, so callers cannot tell
  // whether any row matched.
  Object runUpdate(final Message message, final SQLiteConnection _connection) {
    __updateAdapterOfMessage.handle(_connection, message);
    return null;
  }

  // Looks up by primary key, so at most one row is expected; only the first row is read in any
  // case.
  Message queryMessage(final int id, final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM MESSAGE WHERE MESSAGE_ID = ?";
    // The statement is prepared on the connection supplied by performBlocking and is closed in the
    // finally block, whether the mapping succeeds or throws.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Indexes are resolved by column name against SELECT *, so mapping does not depend on the
      // table's column order. A renamed or missing column throws here before any row is read.
      final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
      final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
      final int _columnIndexOfRingTargetMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RING_CONNECT_MESSAGE_ID");
      final int _columnIndexOfRawText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RAW_TEXT");
      final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE");
      final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHONE_NUMBER");
      final int _columnIndexOfParseStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARSE_STATUS");
      final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
      final Message _result;
      // step returns false when no row matches, which leads to the null result below.
      if (_stmt.step()) {
        final int _tmpControlUnitId;
        // Integer columns are read as long and cast to int. A stored value outside the int range
        // would be truncated.
        _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
        final Integer _tmpRingTargetMessageId;
        // The isNull check matters because getLong on NULL yields 0. Without it, an unlinked
        // message would come back with ring target 0 instead of null.
        if (_stmt.isNull(_columnIndexOfRingTargetMessageId)) {
          _tmpRingTargetMessageId = null;
        } else {
          _tmpRingTargetMessageId = (int) (_stmt.getLong(_columnIndexOfRingTargetMessageId));
        }
        final String _tmpRawText;
        if (_stmt.isNull(_columnIndexOfRawText)) {
          _tmpRawText = null;
        } else {
          _tmpRawText = _stmt.getText(_columnIndexOfRawText);
        }
        final MessageTypeEnum _tmpType;
        final int _tmp;
        // TYPE is read as a long, narrowed to int, then converted to the enum with the same
        // converter used when binding.
        _tmp = (int) (_stmt.getLong(_columnIndexOfType));
        _tmpType = __typeConverters.messageTypeFromInt(_tmp);
        final long _tmpDate;
        _tmpDate = _stmt.getLong(_columnIndexOfDate);
        final String _tmpPhoneNumber;
        if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
        }
        // Parse status is decoded the same way as the type, with the matching converter method.
        final ParseStatusEnum _tmpParseStatus;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfParseStatus));
        _tmpParseStatus = __typeConverters.parseStatusFromInt(_tmp_1);
        final Integer _tmpCommandId;
        if (_stmt.isNull(_columnIndexOfCommandId)) {
          _tmpCommandId = null;
        } else {
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
        }
        // The constructor takes every field except the id, so the id is set afterwards from
        // MESSAGE_ID.
        _result = new Message(_tmpControlUnitId,_tmpRingTargetMessageId,_tmpRawText,_tmpType,_tmpDate,_tmpPhoneNumber,_tmpParseStatus,_tmpCommandId);
        // Without this call the returned Message would keep whatever id its constructor leaves,
        // and a later update or delete built from it would target the wrong key.
        _result.setMessageId((int) (_stmt.getLong(_columnIndexOfMessageId)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing releases the prepared statement back to the connection even when a column lookup
      // or converter throws.
      _stmt.close();
    }
  }

  // Same mapping as queryMessage, but keyed on RING_CONNECT_MESSAGE_ID. That column is not a key,
  // so more than one row may match, and only the first is used.
  Message queryMessageByRingConnectedId(final int ringConnectedId,
      final SQLiteConnection _connection) {
    // "= ?" with an int never matches NULL, so rows without a ring target are never found by this
    // lookup.
    final String _sql = "SELECT * FROM MESSAGE WHERE RING_CONNECT_MESSAGE_ID = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The argument is bound as a plain long. Example: ringConnectedId 7 returns a row whose
      // RING_CONNECT_MESSAGE_ID is 7, if any.
      _stmt.bindLong(_argIndex, ringConnectedId);
      final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
      final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
      final int _columnIndexOfRingTargetMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RING_CONNECT_MESSAGE_ID");
      final int _columnIndexOfRawText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RAW_TEXT");
      final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE");
      final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHONE_NUMBER");
      final int _columnIndexOfParseStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARSE_STATUS");
      final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
      final Message _result;
      // Reads a single row only; any further matching rows are left unread when the statement
      // closes.
      if (_stmt.step()) {
        final int _tmpControlUnitId;
        _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
        final Integer _tmpRingTargetMessageId;
        // A match always has a non-NULL ring target here, because the WHERE clause compared it
        // equal to the argument; the null branch is kept for uniform mapping.
        if (_stmt.isNull(_columnIndexOfRingTargetMessageId)) {
          _tmpRingTargetMessageId = null;
        } else {
          _tmpRingTargetMessageId = (int) (_stmt.getLong(_columnIndexOfRingTargetMessageId));
        }
        final String _tmpRawText;
        if (_stmt.isNull(_columnIndexOfRawText)) {
          _tmpRawText = null;
        } else {
          _tmpRawText = _stmt.getText(_columnIndexOfRawText);
        }
        final MessageTypeEnum _tmpType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfType));
        _tmpType = __typeConverters.messageTypeFromInt(_tmp);
        final long _tmpDate;
        _tmpDate = _stmt.getLong(_columnIndexOfDate);
        final String _tmpPhoneNumber;
        if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
        }
        final ParseStatusEnum _tmpParseStatus;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfParseStatus));
        _tmpParseStatus = __typeConverters.parseStatusFromInt(_tmp_1);
        final Integer _tmpCommandId;
        if (_stmt.isNull(_columnIndexOfCommandId)) {
          _tmpCommandId = null;
        } else {
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
        }
        // Fields are passed in constructor order, which differs from the column order; keep the
        // two in step when the entity changes.
        _result = new Message(_tmpControlUnitId,_tmpRingTargetMessageId,_tmpRawText,_tmpType,_tmpDate,_tmpPhoneNumber,_tmpParseStatus,_tmpCommandId);
        // The key is restored from MESSAGE_ID after construction, as in queryMessage.
        _result.setMessageId((int) (_stmt.getLong(_columnIndexOfMessageId)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Returns a raw List that performBlocking hands back as List<Message>.
  List queryAllMessage(final MessageTypeEnum messageType,
      final SQLiteConnection _connection) {
    // Exclusion filter. Example: if rows have types A, B and A, and A is passed, only the B row is
    // returned. No ORDER BY is used, so row order is whatever SQLite produces.
    final String _sql = "SELECT * FROM MESSAGE WHERE TYPE != ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The enum is converted with messageTypeToInt, the same mapping used when rows were written,
      // so the != comparison is made between like values.
      _stmt.bindLong(_argIndex, __typeConverters.messageTypeToInt(messageType));
      final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
      final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
      final int _columnIndexOfRingTargetMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RING_CONNECT_MESSAGE_ID");
      final int _columnIndexOfRawText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RAW_TEXT");
      final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE");
      final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHONE_NUMBER");
      final int _columnIndexOfParseStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARSE_STATUS");
      final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
      // The list is created before the loop, so a query with no matches returns an empty list,
      // never null.
      final List<Message> _result = new ArrayList<Message>();
      // Unlike the single-row lookups, the loop steps until the result is exhausted and maps every
      // row.
      while (_stmt.step()) {
        final Message _item;
        final int _tmpControlUnitId;
        _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
        final Integer _tmpRingTargetMessageId;
        if (_stmt.isNull(_columnIndexOfRingTargetMessageId)) {
          _tmpRingTargetMessageId = null;
        } else {
          // Ring target restored as a boxed Integer, or null for a NULL column, exactly as the
          // single-row readers do.
          _tmpRingTargetMessageId = (int) (_stmt.getLong(_columnIndexOfRingTargetMessageId));
        }
        final String _tmpRawText;
        if (_stmt.isNull(_columnIndexOfRawText)) {
          _tmpRawText = null;
        } else {
          _tmpRawText = _stmt.getText(_columnIndexOfRawText);
        }
        final MessageTypeEnum _tmpType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfType));
        // An integer that the converter does not recognise is handled however messageTypeFromInt
        // handles it; nothing here checks the range.
        _tmpType = __typeConverters.messageTypeFromInt(_tmp);
        final long _tmpDate;
        _tmpDate = _stmt.getLong(_columnIndexOfDate);
        final String _tmpPhoneNumber;
        if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
        }
        final ParseStatusEnum _tmpParseStatus;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfParseStatus));
        _tmpParseStatus = __typeConverters.parseStatusFromInt(_tmp_1);
        final Integer _tmpCommandId;
        if (_stmt.isNull(_columnIndexOfCommandId)) {
          _tmpCommandId = null;
        } else {
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
        }
        // Each row produces a fresh Message; no objects are shared between items of the list.
        _item = new Message(_tmpControlUnitId,_tmpRingTargetMessageId,_tmpRawText,_tmpType,_tmpDate,_tmpPhoneNumber,_tmpParseStatus,_tmpCommandId);
        _item.setMessageId((int) (_stmt.getLong(_columnIndexOfMessageId)));
        // Items are appended in the order SQLite returns the rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally also covers a failure partway through the loop, when the rows already
      // mapped are discarded.
      _stmt.close();
    }
  }

  // Note the parameter order: type first, then control unit, the reverse of the public
  // getControlUnitLastRing.
  Message queryControlUnitLastRing(final MessageTypeEnum messageType, final int controlUnitId,
      final SQLiteConnection _connection) {
    // DESC with LIMIT 1 keeps only the newest row of that type for the unit. Example: dates 100,
    // 250 and 175 give the row dated 250. Equal newest dates leave the choice unspecified.
    final String _sql = "SELECT * FROM MESSAGE WHERE TYPE = ? AND CONTROL_UNIT_ID = ? ORDER BY DATE DESC LIMIT 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // Placeholder 1 is TYPE and placeholder 2 is CONTROL_UNIT_ID, matching their order in the
      // SQL.
      _stmt.bindLong(_argIndex, __typeConverters.messageTypeToInt(messageType));
      _argIndex = 2;
      _stmt.bindLong(_argIndex, controlUnitId);
      final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
      final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
      final int _columnIndexOfRingTargetMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RING_CONNECT_MESSAGE_ID");
      final int _columnIndexOfRawText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RAW_TEXT");
      final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE");
      final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHONE_NUMBER");
      final int _columnIndexOfParseStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARSE_STATUS");
      final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
      final Message _result;
      // With LIMIT 1 at most one row exists; no match means the unit has no message of that type,
      // and null is returned.
      if (_stmt.step()) {
        final int _tmpControlUnitId;
        _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
        final Integer _tmpRingTargetMessageId;
        if (_stmt.isNull(_columnIndexOfRingTargetMessageId)) {
          _tmpRingTargetMessageId = null;
        } else {
          _tmpRingTargetMessageId = (int) (_stmt.getLong(_columnIndexOfRingTargetMessageId));
        }
        final String _tmpRawText;
        if (_stmt.isNull(_columnIndexOfRawText)) {
          _tmpRawText = null;
        } else {
          _tmpRawText = _stmt.getText(_columnIndexOfRawText);
        }
        final MessageTypeEnum _tmpType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfType));
        _tmpType = __typeConverters.messageTypeFromInt(_tmp);
        final long _tmpDate;
        _tmpDate = _stmt.getLong(_columnIndexOfDate);
        final String _tmpPhoneNumber;
        if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
        }
        final ParseStatusEnum _tmpParseStatus;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfParseStatus));
        _tmpParseStatus = __typeConverters.parseStatusFromInt(_tmp_1);
        final Integer _tmpCommandId;
        if (_stmt.isNull(_columnIndexOfCommandId)) {
          _tmpCommandId = null;
        } else {
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
        }
        _result = new Message(_tmpControlUnitId,_tmpRingTargetMessageId,_tmpRawText,_tmpType,_tmpDate,_tmpPhoneNumber,_tmpParseStatus,_tmpCommandId);
        // The id is restored from MESSAGE_ID, so the caller can pass this message back to
        // updateMessageRingTarget or updateParseStatus by id.
        _result.setMessageId((int) (_stmt.getLong(_columnIndexOfMessageId)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Inclusion filter across all control units; the mirror of queryAllMessage.
  List queryAllRing(final MessageTypeEnum messageTypeEnum,
      final SQLiteConnection _connection) {
    // Example: for rows of types A, B and A, passing A returns both A rows, in unspecified order.
    final String _sql = "SELECT * FROM MESSAGE WHERE TYPE = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The filter value must come from the same converter used on insert; otherwise equality
      // would never hold.
      _stmt.bindLong(_argIndex, __typeConverters.messageTypeToInt(messageTypeEnum));
      final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
      final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
      final int _columnIndexOfRingTargetMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RING_CONNECT_MESSAGE_ID");
      final int _columnIndexOfRawText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RAW_TEXT");
      final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE");
      final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHONE_NUMBER");
      final int _columnIndexOfParseStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARSE_STATUS");
      final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
      // An empty list, never null, when no row has the type.
      final List<Message> _result = new ArrayList<Message>();
      while (_stmt.step()) {
        final Message _item;
        final int _tmpControlUnitId;
        _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
        final Integer _tmpRingTargetMessageId;
        if (_stmt.isNull(_columnIndexOfRingTargetMessageId)) {
          _tmpRingTargetMessageId = null;
        } else {
          _tmpRingTargetMessageId = (int) (_stmt.getLong(_columnIndexOfRingTargetMessageId));
        }
        final String _tmpRawText;
        if (_stmt.isNull(_columnIndexOfRawText)) {
          _tmpRawText = null;
        } else {
          _tmpRawText = _stmt.getText(_columnIndexOfRawText);
        }
        final MessageTypeEnum _tmpType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfType));
        _tmpType = __typeConverters.messageTypeFromInt(_tmp);
        final long _tmpDate;
        _tmpDate = _stmt.getLong(_columnIndexOfDate);
        final String _tmpPhoneNumber;
        if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
        }
        final ParseStatusEnum _tmpParseStatus;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfParseStatus));
        _tmpParseStatus = __typeConverters.parseStatusFromInt(_tmp_1);
        final Integer _tmpCommandId;
        if (_stmt.isNull(_columnIndexOfCommandId)) {
          _tmpCommandId = null;
        } else {
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
        }
        // Each matched row becomes its own Message, with the id set on the next line.
        _item = new Message(_tmpControlUnitId,_tmpRingTargetMessageId,_tmpRawText,_tmpType,_tmpDate,_tmpPhoneNumber,_tmpParseStatus,_tmpCommandId);
        _item.setMessageId((int) (_stmt.getLong(_columnIndexOfMessageId)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // The public method passes control unit first, then type, in the same order as the placeholders
  // below.
  List queryAllRingByControlUnit(final int controlUnitId,
      final MessageTypeEnum messageTypeEnum, final SQLiteConnection _connection) {
    // Both conditions must hold. Example: unit 3 with type A returns only unit 3's A rows.
    final String _sql = "SELECT * FROM MESSAGE WHERE CONTROL_UNIT_ID = ? AND TYPE = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // Placeholder 1 is CONTROL_UNIT_ID.
      _stmt.bindLong(_argIndex, controlUnitId);
      _argIndex = 2;
      // Placeholder 2 is TYPE, converted to its stored integer.
      _stmt.bindLong(_argIndex, __typeConverters.messageTypeToInt(messageTypeEnum));
      final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
      final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
      final int _columnIndexOfRingTargetMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RING_CONNECT_MESSAGE_ID");
      final int _columnIndexOfRawText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RAW_TEXT");
      final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE");
      final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHONE_NUMBER");
      final int _columnIndexOfParseStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARSE_STATUS");
      final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
      final List<Message> _result = new ArrayList<Message>();
      // Rows come back in no guaranteed order, since the SQL has no ORDER BY.
      while (_stmt.step()) {
        final Message _item;
        final int _tmpControlUnitId;
        _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
        final Integer _tmpRingTargetMessageId;
        if (_stmt.isNull(_columnIndexOfRingTargetMessageId)) {
          _tmpRingTargetMessageId = null;
        } else {
          _tmpRingTargetMessageId = (int) (_stmt.getLong(_columnIndexOfRingTargetMessageId));
        }
        final String _tmpRawText;
        if (_stmt.isNull(_columnIndexOfRawText)) {
          _tmpRawText = null;
        } else {
          _tmpRawText = _stmt.getText(_columnIndexOfRawText);
        }
        final MessageTypeEnum _tmpType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfType));
        _tmpType = __typeConverters.messageTypeFromInt(_tmp);
        final long _tmpDate;
        _tmpDate = _stmt.getLong(_columnIndexOfDate);
        final String _tmpPhoneNumber;
        if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
        }
        final ParseStatusEnum _tmpParseStatus;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfParseStatus));
        _tmpParseStatus = __typeConverters.parseStatusFromInt(_tmp_1);
        final Integer _tmpCommandId;
        if (_stmt.isNull(_columnIndexOfCommandId)) {
          _tmpCommandId = null;
        } else {
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
        }
        // Rows are mapped the same way as in every other reader, so a change to the Message
        // constructor must be repeated in each of these helpers.
        _item = new Message(_tmpControlUnitId,_tmpRingTargetMessageId,_tmpRawText,_tmpType,_tmpDate,_tmpPhoneNumber,_tmpParseStatus,_tmpCommandId);
        _item.setMessageId((int) (_stmt.getLong(_columnIndexOfMessageId)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Same shape as queryAllRingByControlUnit, with the type condition negated.
  List queryAllMessageByControlUnit(final int controlUnitId,
      final MessageTypeEnum messageTypeEnum, final SQLiteConnection _connection) {
    // Example: for unit 3 with rows of types A, B and C, passing A returns the B and C rows.
    final String _sql = "SELECT * FROM MESSAGE WHERE CONTROL_UNIT_ID = ? AND TYPE != ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, controlUnitId);
      _argIndex = 2;
      // The excluded type is converted before binding, as in queryAllMessage.
      _stmt.bindLong(_argIndex, __typeConverters.messageTypeToInt(messageTypeEnum));
      final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
      final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
      final int _columnIndexOfRingTargetMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RING_CONNECT_MESSAGE_ID");
      final int _columnIndexOfRawText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RAW_TEXT");
      final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE");
      final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHONE_NUMBER");
      final int _columnIndexOfParseStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARSE_STATUS");
      final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
      final List<Message> _result = new ArrayList<Message>();
      // Every remaining row is mapped; none is skipped after the SQL filter.
      while (_stmt.step()) {
        final Message _item;
        final int _tmpControlUnitId;
        _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
        final Integer _tmpRingTargetMessageId;
        if (_stmt.isNull(_columnIndexOfRingTargetMessageId)) {
          _tmpRingTargetMessageId = null;
        } else {
          _tmpRingTargetMessageId = (int) (_stmt.getLong(_columnIndexOfRingTargetMessageId));
        }
        final String _tmpRawText;
        if (_stmt.isNull(_columnIndexOfRawText)) {
          _tmpRawText = null;
        } else {
          _tmpRawText = _stmt.getText(_columnIndexOfRawText);
        }
        final MessageTypeEnum _tmpType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfType));
        _tmpType = __typeConverters.messageTypeFromInt(_tmp);
        final long _tmpDate;
        _tmpDate = _stmt.getLong(_columnIndexOfDate);
        final String _tmpPhoneNumber;
        if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
        }
        final ParseStatusEnum _tmpParseStatus;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfParseStatus));
        _tmpParseStatus = __typeConverters.parseStatusFromInt(_tmp_1);
        final Integer _tmpCommandId;
        if (_stmt.isNull(_columnIndexOfCommandId)) {
          _tmpCommandId = null;
        } else {
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
        }
        // The id is not part of the constructor call and is set right after.
        _item = new Message(_tmpControlUnitId,_tmpRingTargetMessageId,_tmpRawText,_tmpType,_tmpDate,_tmpPhoneNumber,_tmpParseStatus,_tmpCommandId);
        _item.setMessageId((int) (_stmt.getLong(_columnIndexOfMessageId)));
        _result.add(_item);
      }
      // An empty list when the unit has only rows of the excluded type.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Lists messages of one type that have no ring target yet.
  List queryAllRingWithoutResponse(final MessageTypeEnum messageTypeEnum,
      final SQLiteConnection _connection) {
    // IS NULL is required because "= NULL" never matches in SQL. Example: rows of type T dated 10
    // (no target), 20 (target 5) and 30 (no target) return the row dated 30, then the row dated
    // 10.
    final String _sql = "SELECT * FROM MESSAGE WHERE TYPE = ? AND RING_CONNECT_MESSAGE_ID IS NULL ORDER BY DATE DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // Only the type is bound; the NULL test on the ring target is fixed in the SQL.
      _stmt.bindLong(_argIndex, __typeConverters.messageTypeToInt(messageTypeEnum));
      final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
      final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
      final int _columnIndexOfRingTargetMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RING_CONNECT_MESSAGE_ID");
      final int _columnIndexOfRawText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RAW_TEXT");
      final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE");
      final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHONE_NUMBER");
      final int _columnIndexOfParseStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARSE_STATUS");
      final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
      final List<Message> _result = new ArrayList<Message>();
      // Rows arrive newest first because of ORDER BY DATE DESC, and the list keeps that order.
      while (_stmt.step()) {
        final Message _item;
        final int _tmpControlUnitId;
        _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
        final Integer _tmpRingTargetMessageId;
        // Every row returned has a NULL ring target, so this branch always yields null for this
        // query.
        if (_stmt.isNull(_columnIndexOfRingTargetMessageId)) {
          _tmpRingTargetMessageId = null;
        } else {
          _tmpRingTargetMessageId = (int) (_stmt.getLong(_columnIndexOfRingTargetMessageId));
        }
        final String _tmpRawText;
        if (_stmt.isNull(_columnIndexOfRawText)) {
          _tmpRawText = null;
        } else {
          _tmpRawText = _stmt.getText(_columnIndexOfRawText);
        }
        final MessageTypeEnum _tmpType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfType));
        _tmpType = __typeConverters.messageTypeFromInt(_tmp);
        final long _tmpDate;
        _tmpDate = _stmt.getLong(_columnIndexOfDate);
        final String _tmpPhoneNumber;
        if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
        }
        final ParseStatusEnum _tmpParseStatus;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfParseStatus));
        _tmpParseStatus = __typeConverters.parseStatusFromInt(_tmp_1);
        final Integer _tmpCommandId;
        if (_stmt.isNull(_columnIndexOfCommandId)) {
          _tmpCommandId = null;
        } else {
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
        }
        // Each Message is rebuilt with its nullable fields restored as null where the columns are
        // NULL.
        _item = new Message(_tmpControlUnitId,_tmpRingTargetMessageId,_tmpRawText,_tmpType,_tmpDate,_tmpPhoneNumber,_tmpParseStatus,_tmpCommandId);
        _item.setMessageId((int) (_stmt.getLong(_columnIndexOfMessageId)));
        _result.add(_item);
      }
      // Empty list when every message of that type already has a ring target.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Private, unlike the other query helpers, and called only from getAllMessageAndRing.
  private List queryAllMessageAndRing(final SQLiteConnection _connection) {
    // No WHERE and no ORDER BY: every row in the table is returned, in whatever order SQLite
    // yields.
    final String _sql = "SELECT * FROM MESSAGE";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Nothing is bound, since the SQL has no placeholders; column lookup follows directly.
      final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
      final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
      final int _columnIndexOfRingTargetMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RING_CONNECT_MESSAGE_ID");
      final int _columnIndexOfRawText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RAW_TEXT");
      final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE");
      final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHONE_NUMBER");
      final int _columnIndexOfParseStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARSE_STATUS");
      final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
      final List<Message> _result = new ArrayList<Message>();
      // The whole table is loaded into memory, one Message per row.
      while (_stmt.step()) {
        final Message _item;
        final int _tmpControlUnitId;
        _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
        final Integer _tmpRingTargetMessageId;
        if (_stmt.isNull(_columnIndexOfRingTargetMessageId)) {
          _tmpRingTargetMessageId = null;
        } else {
          _tmpRingTargetMessageId = (int) (_stmt.getLong(_columnIndexOfRingTargetMessageId));
        }
        final String _tmpRawText;
        if (_stmt.isNull(_columnIndexOfRawText)) {
          _tmpRawText = null;
        } else {
          _tmpRawText = _stmt.getText(_columnIndexOfRawText);
        }
        final MessageTypeEnum _tmpType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfType));
        _tmpType = __typeConverters.messageTypeFromInt(_tmp);
        final long _tmpDate;
        _tmpDate = _stmt.getLong(_columnIndexOfDate);
        final String _tmpPhoneNumber;
        if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
        }
        final ParseStatusEnum _tmpParseStatus;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfParseStatus));
        _tmpParseStatus = __typeConverters.parseStatusFromInt(_tmp_1);
        final Integer _tmpCommandId;
        if (_stmt.isNull(_columnIndexOfCommandId)) {
          _tmpCommandId = null;
        } else {
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
        }
        // The same constructor order as the other readers, with the id applied next.
        _item = new Message(_tmpControlUnitId,_tmpRingTargetMessageId,_tmpRawText,_tmpType,_tmpDate,_tmpPhoneNumber,_tmpParseStatus,_tmpCommandId);
        _item.setMessageId((int) (_stmt.getLong(_columnIndexOfMessageId)));
        _result.add(_item);
      }
      // An empty table yields an empty list.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Returns every message of one unit, regardless of type.
  List queryAllMessageAndRingByControlUnit(final int controlUnitId,
      final SQLiteConnection _connection) {
    // ASC puts the oldest first. Example: dates 300, 100 and 200 come back as 100, 200, 300. Rows
    // with equal dates have no fixed relative order.
    final String _sql = "SELECT * FROM MESSAGE WHERE CONTROL_UNIT_ID = ? ORDER BY DATE ASC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The only placeholder is CONTROL_UNIT_ID.
      _stmt.bindLong(_argIndex, controlUnitId);
      final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
      final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
      final int _columnIndexOfRingTargetMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RING_CONNECT_MESSAGE_ID");
      final int _columnIndexOfRawText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RAW_TEXT");
      final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TYPE");
      final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATE");
      final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHONE_NUMBER");
      final int _columnIndexOfParseStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARSE_STATUS");
      final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
      final List<Message> _result = new ArrayList<Message>();
      // The list preserves the ascending date order produced by the SQL.
      while (_stmt.step()) {
        final Message _item;
        final int _tmpControlUnitId;
        _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
        final Integer _tmpRingTargetMessageId;
        if (_stmt.isNull(_columnIndexOfRingTargetMessageId)) {
          _tmpRingTargetMessageId = null;
        } else {
          _tmpRingTargetMessageId = (int) (_stmt.getLong(_columnIndexOfRingTargetMessageId));
        }
        final String _tmpRawText;
        if (_stmt.isNull(_columnIndexOfRawText)) {
          _tmpRawText = null;
        } else {
          _tmpRawText = _stmt.getText(_columnIndexOfRawText);
        }
        final MessageTypeEnum _tmpType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfType));
        _tmpType = __typeConverters.messageTypeFromInt(_tmp);
        final long _tmpDate;
        _tmpDate = _stmt.getLong(_columnIndexOfDate);
        final String _tmpPhoneNumber;
        if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
        }
        final ParseStatusEnum _tmpParseStatus;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfParseStatus));
        _tmpParseStatus = __typeConverters.parseStatusFromInt(_tmp_1);
        final Integer _tmpCommandId;
        if (_stmt.isNull(_columnIndexOfCommandId)) {
          _tmpCommandId = null;
        } else {
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
        }
        // Fields are passed in constructor order; the id follows on the next line.
        _item = new Message(_tmpControlUnitId,_tmpRingTargetMessageId,_tmpRawText,_tmpType,_tmpDate,_tmpPhoneNumber,_tmpParseStatus,_tmpCommandId);
        _item.setMessageId((int) (_stmt.getLong(_columnIndexOfMessageId)));
        _result.add(_item);
      }
      // An empty list when the unit has no messages.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Static because it binds only plain values and needs no converter or adapter.
  private static Object runUpdateMessageRingTarget(final Integer ringTargetId, final int messageId,
      final SQLiteConnection _connection) {
    // Touches only RING_CONNECT_MESSAGE_ID, unlike update, which rewrites every column.
    final String _sql = "UPDATE MESSAGE SET RING_CONNECT_MESSAGE_ID = ? WHERE MESSAGE_ID = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null target binds SQL NULL, which removes the link rather than pointing it at 0.
      if (ringTargetId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, ringTargetId);
      }
      _argIndex = 2;
      // Placeholder 2 selects the row to change by its key.
      _stmt.bindLong(_argIndex, messageId);
      // A single step runs the UPDATE. A messageId that matches no row changes nothing, and no
      // count is reported back.
      _stmt.step();
    } finally {
      _stmt.close();
    }
    // Null is returned only to satisfy the lambda passed to performBlocking.
    return null;
  }

  // An instance method, because the status has to pass through the shared converters.
  private Object runUpdateParseStatus(final ParseStatusEnum parseStatus, final int messageId,
      final SQLiteConnection _connection) {
    // Rewrites only PARSE_STATUS for the row with that id, leaving the other columns as they are.
    final String _sql = "UPDATE MESSAGE SET PARSE_STATUS = ? WHERE MESSAGE_ID = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The enum is stored through parseStatusToInt, the same mapping the insert and update
      // adapters use for this column.
      _stmt.bindLong(_argIndex, __typeConverters.parseStatusToInt(parseStatus));
      _argIndex = 2;
      _stmt.bindLong(_argIndex, messageId);
      // As in runUpdateMessageRingTarget, a missing id changes nothing without raising an error.
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  // Always returns an empty list; the only converter this class uses is the TypeConverters
  // instance it creates itself in its field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
