/*
 * Stores and reads EVENT_TRANSLATION rows for the EventTranslationDAO interface on a Room
 * database, turning each row into an EventTranslation entity and back. Each public method wraps
 * its work in DBUtil.performBlocking, which hands a connection to a lambda. The lambda calls a
 * public static helper, which forwards to a private do-method that holds the SQL. Writes go
 * through three adapters built once in the constructor, whose bind methods fill numbered
 * placeholders. Reads prepare a SELECT, look up column positions by name and rebuild entities row
 * by row. A single TypeConverters instance turns the two enum columns into integers and back for
 * both writing and reading, so stored codes and decoded values always go through the same mapping.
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
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.database.data.TypeConverters;
import eu.torteto.aquavisor.database.entities.EventTranslation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Silences warnings across the class, including those from the raw List type that the query
 * helpers return and the public list methods pass on.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class EventTranslationDAO_Impl implements EventTranslationDAO {
  // Database whose performBlocking calls supply the connection for every public method; no
  // statement is prepared outside those calls.
  private final RoomDatabase __db;

  // Insert adapter, shared by the single insert, which needs the new row id, and the batch insert,
  // which discards the ids.
  private final EntityInsertAdapter<EventTranslation> __insertAdapterOfEventTranslation;

  // Delete adapter; its statement matches on the id alone, so only getEventTranslationId of the
  // passed entity matters.
  private final EntityDeleteOrUpdateAdapter<EventTranslation> __deleteAdapterOfEventTranslation;

  // Update adapter; it rewrites every column of the row whose id equals the entity's id.
  private final EntityDeleteOrUpdateAdapter<EventTranslation> __updateAdapterOfEventTranslation;

  // Shared by the adapters' bind methods and all seven query methods, so the integer codes written
  // for ControlUnitTypeEnum and EventTypeEnum are decoded by the same converter when read back.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Only builds the three adapters and keeps the database reference; no SQL runs here, and each
  // adapter's query text is used only when that adapter is invoked later.
  public EventTranslationDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEventTranslation = new EntityInsertAdapter<EventTranslation>() {
      @Override
      public final void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EventTranslation entity) {
        // Placeholder 1 is the id; createQuery wraps it in nullif, so an entity still holding id 0
        // does not insert a literal 0.
        statement.bindLong(1, entity.getEventTranslationId());
        // A null field is bound as SQL NULL, so the isNull checks in the query methods read it
        // back as null rather than as an empty string.
        if (entity.getOriginalText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getOriginalText());
        }
        if (entity.getTranslation() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTranslation());
        }
        // TRANSLATION_RESOURCE is an Integer that may be absent; when present it is unboxed and
        // widened to long for binding.
        if (entity.getTranslationResource() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getTranslationResource());
        }
        // Both enums are stored as integers from the shared converter; the query methods reverse
        // this with controlUnitTypeFromInt and eventTypeFromInt, so changing a code mapping
        // changes how existing rows decode.
        statement.bindLong(5, __typeConverters.controlUnitTypeToInt(entity.getControlUnitType()));
        statement.bindLong(6, __typeConverters.eventTypeToInt(entity.getEventType()));
        // The boolean is stored as 1 or 0, because the binding API takes numbers; reading treats
        // any nonzero value as true.
        final int _tmp = entity.isRingResponse() ? 1 : 0;
        statement.bindLong(7, _tmp);
      }

      @Override
      @NonNull
      public final String createQuery() {
        // Column list and placeholder order must match the bind positions 1 to 7 above. nullif(?,
        // 0) yields NULL for an id of 0 and the id itself otherwise, for example 5 stays 5. OR
        // ABORT makes a constraint violation, such as inserting id 5 when a row with id 5 exists,
        // stop the statement with an error instead of replacing the row.
        return "INSERT OR ABORT INTO `EVENT_TRANSLATION` (`EVENT_TRANSLATION_ID`,`ORIGINAL_TEXT`,`TRANSLATION`,`TRANSLATION_RESOURCE`,`CONTROL_UNIT_TYPE`,`EVENT_TYPE`,`IS_RING_RESPONSE`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfEventTranslation = new EntityDeleteOrUpdateAdapter<EventTranslation>() {
      @Override
      public final void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EventTranslation entity) {
        // Only the key is bound; an entity whose id matches no row deletes nothing and raises no
        // error.
        statement.bindLong(1, entity.getEventTranslationId());
      }

      @Override
      @NonNull
      public final String createQuery() {
        return "DELETE FROM `EVENT_TRANSLATION` WHERE `EVENT_TRANSLATION_ID` = ?";
      }
    };
    this.__updateAdapterOfEventTranslation = new EntityDeleteOrUpdateAdapter<EventTranslation>() {
      @Override
      public final void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EventTranslation entity) {
        // Positions 1 to 7 repeat the insert binding in the same order, so the SET list writes the
        // same column values an insert would.
        statement.bindLong(1, entity.getEventTranslationId());
        if (entity.getOriginalText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getOriginalText());
        }
        if (entity.getTranslation() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTranslation());
        }
        if (entity.getTranslationResource() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getTranslationResource());
        }
        statement.bindLong(5, __typeConverters.controlUnitTypeToInt(entity.getControlUnitType()));
        statement.bindLong(6, __typeConverters.eventTypeToInt(entity.getEventType()));
        final int _tmp = entity.isRingResponse() ? 1 : 0;
        statement.bindLong(7, _tmp);
        // Position 8 feeds the WHERE clause, so the row chosen is the one with the entity's
        // current id, and SET rewrites that id to the same value.
        statement.bindLong(8, entity.getEventTranslationId());
      }

      @Override
      @NonNull
      public final String createQuery() {
        // OR ABORT stops on a constraint violation; when no row has the given id, the statement
        // changes nothing and does not fail.
        return "UPDATE OR ABORT `EVENT_TRANSLATION` SET `EVENT_TRANSLATION_ID` = ?,`ORIGINAL_TEXT` = ?,`TRANSLATION` = ?,`TRANSLATION_RESOURCE` = ?,`CONTROL_UNIT_TYPE` = ?,`EVENT_TYPE` = ?,`IS_RING_RESPONSE` = ? WHERE `EVENT_TRANSLATION_ID` = ?";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the converter instance is created in a field initializer here, so no converter
    // class has to be supplied from outside.
    return Collections.emptyList();
  }

  @Override
  public long insert(final EventTranslation eventTranslation) {
    // Write call: the read-only flag is false and the transaction flag is true. The result is the
    // new row id that doInsert gets from insertAndReturnId, returned as a Long and unboxed here to
    // long.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> insertRow(this, eventTranslation, _connection));
  }

  @Override
  public void insertAll(final EventTranslation... eventTranslations) {
    // The whole array is inserted inside one performBlocking call with the transaction flag set,
    // so all rows share one transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> insertAllRows(this, eventTranslations, _connection));
  }

  @Override
  public void delete(final EventTranslation eventTranslation) {
    // Runs the id-matched delete inside a write transaction; the boolean flags are the same as for
    // insert.
    DBUtil.performBlocking(__db, false, true, (_connection) -> deleteRow(this, eventTranslation, _connection));
  }

  @Override
  public void update(final EventTranslation eventTranslation) {
    // Runs the id-matched update inside a write transaction; the value that comes back from the
    // lambda is ignored because the method is void.
    DBUtil.performBlocking(__db, false, true, (_connection) -> updateRow(this, eventTranslation, _connection));
  }

  @Override
  public EventTranslation getEventTranslationByAll(final String originalTexte,
      final ControlUnitTypeEnum controlUnitType, final EventTypeEnum eventType) {
    // Read calls pass read-only true and transaction false; each one runs a single SELECT. A match
    // needs ORIGINAL_TEXT, CONTROL_UNIT_TYPE and EVENT_TYPE to be equal all at once.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryEventTranslationByAll(this, originalTexte, controlUnitType, eventType, _connection));
  }

  @Override
  public EventTranslation getEventTranslation(final int eventTranslationId) {
    // Looks up by primary key; returns null when no row has that id.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryEventTranslation(this, eventTranslationId, _connection));
  }

  @Override
  public List<EventTranslation> getAllEventTranslation() {
    // Returns every row, or an empty list when the table is empty, never null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryAllEventTranslation(this, _connection));
  }

  @Override
  public List<EventTranslation> getAllEventTranslationByUnitType(
      final ControlUnitTypeEnum controlUnitType) {
    // Filters on the unit type only; every event type for that unit is included.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryAllEventTranslationByUnitType(this, controlUnitType, _connection));
  }

  @Override
  public List<EventTranslation> getAllEventTranslationByTypes(
      final ControlUnitTypeEnum controlUnitType, final EventTypeEnum eventType) {
    // Narrows the unit-type filter further by event type; no match gives an empty list.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryAllEventTranslationByTypes(this, controlUnitType, eventType, _connection));
  }

  @Override
  public EventTranslation getEventTranslationByTextAndUnitType(final String originalText,
      final ControlUnitTypeEnum controlUnitType) {
    // Matches text and unit type but not event type, so one row is picked even when several event
    // types share the text.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryEventTranslationByTextAndUnitType(this, originalText, controlUnitType, _connection));
  }

  @Override
  public EventTranslation getEventTranslationByIsRingAndUnitType(final int isRingResponse,
      final ControlUnitTypeEnum controlUnitType) {
    // The int flag is compared with the stored 1 or 0, so only 1 or 0 can match rows written by
    // this class.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> queryEventTranslationByIsRingAndUnitType(this, isRingResponse, controlUnitType, _connection));
  }

  // Runs the delete adapter on the given connection; called only through deleteRow.
  private Object doDelete(final EventTranslation eventTranslation,
      final SQLiteConnection _connection) {
    // Any count returned by handle is discarded; the method returns null only to satisfy the
    // Object result the lambda passes back.
    __deleteAdapterOfEventTranslation.handle(_connection, eventTranslation);
    return null;
  }

  // Reads the whole table with no ORDER BY, so list order is whatever order SQLite steps through
  // the rows, and it is not guaranteed.
  private List doQueryAllEventTranslation(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM EVENT_TRANSLATION";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Column positions are looked up by name once, before stepping through rows, so SELECT * can
      // return columns in any order; a missing column throws before any row is read.
      final int _columnIndexOfEventTranslationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TRANSLATION_ID");
      final int _columnIndexOfOriginalText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ORIGINAL_TEXT");
      final int _columnIndexOfTranslation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION");
      final int _columnIndexOfTranslationResource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION_RESOURCE");
      final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
      final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TYPE");
      final int _columnIndexOfIsRingResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IS_RING_RESPONSE");
      final List<EventTranslation> _result = new ArrayList<EventTranslation>();
      // step moves to the next row and returns false after the last one, so a table with no rows
      // leaves the list empty.
      while (_stmt.step()) {
        final EventTranslation _item;
        final String _tmpOriginalText;
        if (_stmt.isNull(_columnIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
        }
        final String _tmpTranslation;
        if (_stmt.isNull(_columnIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _stmt.getText(_columnIndexOfTranslation);
        }
        final Integer _tmpTranslationResource;
        if (_stmt.isNull(_columnIndexOfTranslationResource)) {
          _tmpTranslationResource = null;
        } else {
          // The stored long is narrowed to int, which keeps only the low 32 bits; a value of
          // 4294967297 would read back as 1.
          _tmpTranslationResource = (int) (_stmt.getLong(_columnIndexOfTranslationResource));
        }
        final ControlUnitTypeEnum _tmpControlUnitType;
        final int _tmp;
        // The stored code is narrowed to int before decoding, so the converter sees the same int
        // that controlUnitTypeToInt produced when the row was written.
        _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
        _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
        final EventTypeEnum _tmpEventType;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEventType));
        _tmpEventType = __typeConverters.eventTypeFromInt(_tmp_1);
        final boolean _tmpIsRingResponse;
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsRingResponse));
        // Any nonzero value counts as true, so a stored 2 reads as true just like 1.
        _tmpIsRingResponse = _tmp_2 != 0;
        // The constructor takes no id, so the key is set on the new object afterwards; without
        // setEventTranslationId the entity would keep whatever default id its class gives it.
        _item = new EventTranslation(_tmpOriginalText,_tmpTranslation,_tmpTranslationResource,_tmpControlUnitType,_tmpEventType,_tmpIsRingResponse);
        final int _tmpEventTranslationId;
        _tmpEventTranslationId = (int) (_stmt.getLong(_columnIndexOfEventTranslationId));
        _item.setEventTranslationId(_tmpEventTranslationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the statement whether the loop finishes or throws, so a failed read does not leave
      // it open on the connection.
      _stmt.close();
    }
  }

  // Finds a single row matching the text, unit type and event type together; returns null when
  // none matches.
  private EventTranslation doQueryEventTranslationByAll(final String originalTexte,
      final ControlUnitTypeEnum controlUnitType, final EventTypeEnum eventType,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM EVENT_TRANSLATION WHERE ORIGINAL_TEXT = ? AND CONTROL_UNIT_TYPE = ? AND EVENT_TYPE = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // A null text is bound as NULL, but ORIGINAL_TEXT = NULL is never true in SQL, so a null
      // argument always yields a null result.
      if (originalTexte == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, originalTexte);
      }
      // Both enums are encoded with the same converter used when rows are written, so the
      // comparison is between integer codes.
      _stmt.bindLong(2, __typeConverters.controlUnitTypeToInt(controlUnitType));
      _stmt.bindLong(3, __typeConverters.eventTypeToInt(eventType));
      final int _columnIndexOfEventTranslationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TRANSLATION_ID");
      final int _columnIndexOfOriginalText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ORIGINAL_TEXT");
      final int _columnIndexOfTranslation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION");
      final int _columnIndexOfTranslationResource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION_RESOURCE");
      final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
      final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TYPE");
      final int _columnIndexOfIsRingResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IS_RING_RESPONSE");
      final EventTranslation _result;
      // Only the first row is read; if several rows share all three values, the one returned is
      // whichever SQLite yields first.
      if (_stmt.step()) {
        final String _tmpOriginalText;
        if (_stmt.isNull(_columnIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
        }
        final String _tmpTranslation;
        if (_stmt.isNull(_columnIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _stmt.getText(_columnIndexOfTranslation);
        }
        final Integer _tmpTranslationResource;
        if (_stmt.isNull(_columnIndexOfTranslationResource)) {
          _tmpTranslationResource = null;
        } else {
          _tmpTranslationResource = (int) (_stmt.getLong(_columnIndexOfTranslationResource));
        }
        final ControlUnitTypeEnum _tmpControlUnitType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
        _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
        final EventTypeEnum _tmpEventType;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEventType));
        _tmpEventType = __typeConverters.eventTypeFromInt(_tmp_1);
        final boolean _tmpIsRingResponse;
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsRingResponse));
        _tmpIsRingResponse = _tmp_2 != 0;
        _result = new EventTranslation(_tmpOriginalText,_tmpTranslation,_tmpTranslationResource,_tmpControlUnitType,_tmpEventType,_tmpIsRingResponse);
        final int _tmpEventTranslationId;
        _tmpEventTranslationId = (int) (_stmt.getLong(_columnIndexOfEventTranslationId));
        _result.setEventTranslationId(_tmpEventTranslationId);
      } else {
        // No matching row gives null instead of an exception, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Primary-key lookup; at most one row can match, so reading only the first row loses nothing.
  private EventTranslation doQueryEventTranslation(final int eventTranslationId,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM EVENT_TRANSLATION WHERE EVENT_TRANSLATION_ID = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The int id is widened to long for binding; the row's id is read back with the same
      // narrowing to int as in the other queries.
      _stmt.bindLong(_argIndex, eventTranslationId);
      final int _columnIndexOfEventTranslationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TRANSLATION_ID");
      final int _columnIndexOfOriginalText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ORIGINAL_TEXT");
      final int _columnIndexOfTranslation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION");
      final int _columnIndexOfTranslationResource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION_RESOURCE");
      final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
      final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TYPE");
      final int _columnIndexOfIsRingResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IS_RING_RESPONSE");
      final EventTranslation _result;
      if (_stmt.step()) {
        final String _tmpOriginalText;
        if (_stmt.isNull(_columnIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
        }
        final String _tmpTranslation;
        if (_stmt.isNull(_columnIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _stmt.getText(_columnIndexOfTranslation);
        }
        final Integer _tmpTranslationResource;
        if (_stmt.isNull(_columnIndexOfTranslationResource)) {
          _tmpTranslationResource = null;
        } else {
          _tmpTranslationResource = (int) (_stmt.getLong(_columnIndexOfTranslationResource));
        }
        final ControlUnitTypeEnum _tmpControlUnitType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
        _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
        final EventTypeEnum _tmpEventType;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEventType));
        _tmpEventType = __typeConverters.eventTypeFromInt(_tmp_1);
        final boolean _tmpIsRingResponse;
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsRingResponse));
        _tmpIsRingResponse = _tmp_2 != 0;
        _result = new EventTranslation(_tmpOriginalText,_tmpTranslation,_tmpTranslationResource,_tmpControlUnitType,_tmpEventType,_tmpIsRingResponse);
        final int _tmpEventTranslationId;
        _tmpEventTranslationId = (int) (_stmt.getLong(_columnIndexOfEventTranslationId));
        _result.setEventTranslationId(_tmpEventTranslationId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Collects every row for one control unit type; rows come back in no fixed order.
  private List doQueryAllEventTranslationByUnitType(
      final ControlUnitTypeEnum controlUnitType, final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM EVENT_TRANSLATION WHERE CONTROL_UNIT_TYPE = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // The enum is encoded to its integer code first, because the column stores codes, not names.
      _stmt.bindLong(1, __typeConverters.controlUnitTypeToInt(controlUnitType));
      final int _columnIndexOfEventTranslationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TRANSLATION_ID");
      final int _columnIndexOfOriginalText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ORIGINAL_TEXT");
      final int _columnIndexOfTranslation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION");
      final int _columnIndexOfTranslationResource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION_RESOURCE");
      final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
      final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TYPE");
      final int _columnIndexOfIsRingResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IS_RING_RESPONSE");
      final List<EventTranslation> _result = new ArrayList<EventTranslation>();
      while (_stmt.step()) {
        final EventTranslation _item;
        final String _tmpOriginalText;
        if (_stmt.isNull(_columnIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
        }
        final String _tmpTranslation;
        if (_stmt.isNull(_columnIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _stmt.getText(_columnIndexOfTranslation);
        }
        final Integer _tmpTranslationResource;
        if (_stmt.isNull(_columnIndexOfTranslationResource)) {
          _tmpTranslationResource = null;
        } else {
          _tmpTranslationResource = (int) (_stmt.getLong(_columnIndexOfTranslationResource));
        }
        final ControlUnitTypeEnum _tmpControlUnitType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
        _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
        final EventTypeEnum _tmpEventType;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEventType));
        _tmpEventType = __typeConverters.eventTypeFromInt(_tmp_1);
        final boolean _tmpIsRingResponse;
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsRingResponse));
        _tmpIsRingResponse = _tmp_2 != 0;
        _item = new EventTranslation(_tmpOriginalText,_tmpTranslation,_tmpTranslationResource,_tmpControlUnitType,_tmpEventType,_tmpIsRingResponse);
        final int _tmpEventTranslationId;
        _tmpEventTranslationId = (int) (_stmt.getLong(_columnIndexOfEventTranslationId));
        _item.setEventTranslationId(_tmpEventTranslationId);
        _result.add(_item);
      }
      // Returns the filled list, which is empty when no row has that unit type.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Collects all rows matching both the unit type and the event type; placeholders 1 and 2 follow
  // the order of the WHERE clause.
  private List doQueryAllEventTranslationByTypes(final ControlUnitTypeEnum controlUnitType,
      final EventTypeEnum eventType, final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM EVENT_TRANSLATION WHERE CONTROL_UNIT_TYPE = ? AND EVENT_TYPE = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.bindLong(1, __typeConverters.controlUnitTypeToInt(controlUnitType));
      _stmt.bindLong(2, __typeConverters.eventTypeToInt(eventType));
      final int _columnIndexOfEventTranslationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TRANSLATION_ID");
      final int _columnIndexOfOriginalText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ORIGINAL_TEXT");
      final int _columnIndexOfTranslation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION");
      final int _columnIndexOfTranslationResource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION_RESOURCE");
      final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
      final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TYPE");
      final int _columnIndexOfIsRingResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IS_RING_RESPONSE");
      final List<EventTranslation> _result = new ArrayList<EventTranslation>();
      while (_stmt.step()) {
        final EventTranslation _item;
        final String _tmpOriginalText;
        if (_stmt.isNull(_columnIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
        }
        final String _tmpTranslation;
        if (_stmt.isNull(_columnIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _stmt.getText(_columnIndexOfTranslation);
        }
        final Integer _tmpTranslationResource;
        if (_stmt.isNull(_columnIndexOfTranslationResource)) {
          _tmpTranslationResource = null;
        } else {
          _tmpTranslationResource = (int) (_stmt.getLong(_columnIndexOfTranslationResource));
        }
        final ControlUnitTypeEnum _tmpControlUnitType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
        _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
        final EventTypeEnum _tmpEventType;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEventType));
        _tmpEventType = __typeConverters.eventTypeFromInt(_tmp_1);
        final boolean _tmpIsRingResponse;
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsRingResponse));
        _tmpIsRingResponse = _tmp_2 != 0;
        _item = new EventTranslation(_tmpOriginalText,_tmpTranslation,_tmpTranslationResource,_tmpControlUnitType,_tmpEventType,_tmpIsRingResponse);
        final int _tmpEventTranslationId;
        _tmpEventTranslationId = (int) (_stmt.getLong(_columnIndexOfEventTranslationId));
        _item.setEventTranslationId(_tmpEventTranslationId);
        _result.add(_item);
      }
      // Returns the filled list, which is empty when no row matches both codes.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Finds one row by text and unit type; event type is not part of the filter.
  private EventTranslation doQueryEventTranslationByTextAndUnitType(
      final String originalTexte, final ControlUnitTypeEnum controlUnitType,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM EVENT_TRANSLATION WHERE ORIGINAL_TEXT = ? AND CONTROL_UNIT_TYPE = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // As in the three-field lookup, a null text never equals anything in SQL, so it always
      // returns null.
      if (originalTexte == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, originalTexte);
      }
      _stmt.bindLong(2, __typeConverters.controlUnitTypeToInt(controlUnitType));
      final int _columnIndexOfEventTranslationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TRANSLATION_ID");
      final int _columnIndexOfOriginalText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ORIGINAL_TEXT");
      final int _columnIndexOfTranslation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION");
      final int _columnIndexOfTranslationResource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION_RESOURCE");
      final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
      final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TYPE");
      final int _columnIndexOfIsRingResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IS_RING_RESPONSE");
      final EventTranslation _result;
      // Several rows may share a text and unit type with different event types; only the first
      // stepped row is returned.
      if (_stmt.step()) {
        final String _tmpOriginalText;
        if (_stmt.isNull(_columnIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
        }
        final String _tmpTranslation;
        if (_stmt.isNull(_columnIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _stmt.getText(_columnIndexOfTranslation);
        }
        final Integer _tmpTranslationResource;
        if (_stmt.isNull(_columnIndexOfTranslationResource)) {
          _tmpTranslationResource = null;
        } else {
          _tmpTranslationResource = (int) (_stmt.getLong(_columnIndexOfTranslationResource));
        }
        final ControlUnitTypeEnum _tmpControlUnitType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
        _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
        final EventTypeEnum _tmpEventType;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEventType));
        _tmpEventType = __typeConverters.eventTypeFromInt(_tmp_1);
        final boolean _tmpIsRingResponse;
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsRingResponse));
        _tmpIsRingResponse = _tmp_2 != 0;
        _result = new EventTranslation(_tmpOriginalText,_tmpTranslation,_tmpTranslationResource,_tmpControlUnitType,_tmpEventType,_tmpIsRingResponse);
        final int _tmpEventTranslationId;
        _tmpEventTranslationId = (int) (_stmt.getLong(_columnIndexOfEventTranslationId));
        _result.setEventTranslationId(_tmpEventTranslationId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Finds one row by ring flag and unit type; returns null when none matches.
  private EventTranslation doQueryEventTranslationByIsRingAndUnitType(final int isRingResponse,
      final ControlUnitTypeEnum controlUnitType, final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM EVENT_TRANSLATION WHERE IS_RING_RESPONSE = ? AND CONTROL_UNIT_TYPE = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The flag is bound as given. Rows written here hold only 1 or 0, so passing 1 finds ring
      // responses and any value other than 1 or 0 finds nothing.
      _stmt.bindLong(_argIndex, isRingResponse);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, __typeConverters.controlUnitTypeToInt(controlUnitType));
      final int _columnIndexOfEventTranslationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TRANSLATION_ID");
      final int _columnIndexOfOriginalText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ORIGINAL_TEXT");
      final int _columnIndexOfTranslation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION");
      final int _columnIndexOfTranslationResource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TRANSLATION_RESOURCE");
      final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
      final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TYPE");
      final int _columnIndexOfIsRingResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IS_RING_RESPONSE");
      final EventTranslation _result;
      // If several rows for the unit type share the same flag value, only the first one stepped is
      // returned.
      if (_stmt.step()) {
        final String _tmpOriginalText;
        if (_stmt.isNull(_columnIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText);
        }
        final String _tmpTranslation;
        if (_stmt.isNull(_columnIndexOfTranslation)) {
          _tmpTranslation = null;
        } else {
          _tmpTranslation = _stmt.getText(_columnIndexOfTranslation);
        }
        final Integer _tmpTranslationResource;
        if (_stmt.isNull(_columnIndexOfTranslationResource)) {
          _tmpTranslationResource = null;
        } else {
          _tmpTranslationResource = (int) (_stmt.getLong(_columnIndexOfTranslationResource));
        }
        final ControlUnitTypeEnum _tmpControlUnitType;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
        _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp);
        final EventTypeEnum _tmpEventType;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfEventType));
        _tmpEventType = __typeConverters.eventTypeFromInt(_tmp_1);
        final boolean _tmpIsRingResponse;
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsRingResponse));
        _tmpIsRingResponse = _tmp_2 != 0;
        _result = new EventTranslation(_tmpOriginalText,_tmpTranslation,_tmpTranslationResource,_tmpControlUnitType,_tmpEventType,_tmpIsRingResponse);
        final int _tmpEventTranslationId;
        _tmpEventTranslationId = (int) (_stmt.getLong(_columnIndexOfEventTranslationId));
        _result.setEventTranslationId(_tmpEventTranslationId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // The static helpers take the instance as an explicit argument; each public method's lambda
  // calls one of them with this and the connection it was given.
  public static Long insertRow(final EventTranslationDAO_Impl _this,
      final EventTranslation eventTranslation, final SQLiteConnection _connection) {
    // Passes on the Long row id from doInsert unchanged.
    return _this.doInsert(eventTranslation, _connection);
  }

  // Returns null from doInsertAll, so insertAll has nothing to pass back.
  public static Object insertAllRows(final EventTranslationDAO_Impl _this,
      final EventTranslation[] eventTranslations, final SQLiteConnection _connection) {
    return _this.doInsertAll(eventTranslations, _connection);
  }

  public static Object deleteRow(final EventTranslationDAO_Impl _this,
      final EventTranslation eventTranslation, final SQLiteConnection __connection) {
    return _this.doDelete(eventTranslation, __connection);
  }

  public static Object updateRow(final EventTranslationDAO_Impl _this,
      final EventTranslation eventTranslation, final SQLiteConnection __connection) {
    return _this.doUpdate(eventTranslation, __connection);
  }

  // Forwards all three filter values in the same order the SQL binds them.
  public static EventTranslation queryEventTranslationByAll(final EventTranslationDAO_Impl _this,
      final String originalTexte, final ControlUnitTypeEnum controlUnitType,
      final EventTypeEnum eventType, final SQLiteConnection __connection) {
    return _this.doQueryEventTranslationByAll(originalTexte, controlUnitType, eventType, __connection);
  }

  public static EventTranslation queryEventTranslation(final EventTranslationDAO_Impl _this,
      final int eventTranslationId, final SQLiteConnection __connection) {
    return _this.doQueryEventTranslation(eventTranslationId, __connection);
  }

  public static List queryAllEventTranslation(final EventTranslationDAO_Impl _this,
      final SQLiteConnection __connection) {
    return _this.doQueryAllEventTranslation(__connection);
  }

  public static List queryAllEventTranslationByUnitType(final EventTranslationDAO_Impl _this,
      final ControlUnitTypeEnum controlUnitType, final SQLiteConnection __connection) {
    return _this.doQueryAllEventTranslationByUnitType(controlUnitType, __connection);
  }

  public static List queryAllEventTranslationByTypes(final EventTranslationDAO_Impl _this,
      final ControlUnitTypeEnum controlUnitType, final EventTypeEnum eventType,
      final SQLiteConnection __connection) {
    return _this.doQueryAllEventTranslationByTypes(controlUnitType, eventType, __connection);
  }

  public static EventTranslation queryEventTranslationByTextAndUnitType(
      final EventTranslationDAO_Impl _this, final String originalTexte,
      final ControlUnitTypeEnum controlUnitType, final SQLiteConnection __connection) {
    return _this.doQueryEventTranslationByTextAndUnitType(originalTexte, controlUnitType, __connection);
  }

  public static EventTranslation queryEventTranslationByIsRingAndUnitType(
      final EventTranslationDAO_Impl _this, final int isRingResponse,
      final ControlUnitTypeEnum controlUnitType, final SQLiteConnection __connection) {
    return _this.doQueryEventTranslationByIsRingAndUnitType(isRingResponse, controlUnitType, __connection);
  }

  // Gives access to the shared converter instance, so any caller gets the same encoding the
  // adapters and queries use.
  public static TypeConverters getTypeConverters(final EventTranslationDAO_Impl _this) {
    return _this.__typeConverters;
  }

  // Runs the update adapter for the id-matched row; called only through updateRow.
  private Object doUpdate(final EventTranslation eventTranslation,
      final SQLiteConnection _connection) {
    // Any count from handle is dropped, so a caller cannot tell whether a row was actually
    // changed.
    __updateAdapterOfEventTranslation.handle(_connection, eventTranslation);
    return null;
  }

  private Object doInsertAll(final EventTranslation[] eventTranslations,
      final SQLiteConnection _connection) {
    // Binds and runs the insert statement for each array element on the same connection; the row
    // ids are not collected.
    __insertAdapterOfEventTranslation.insert(_connection, eventTranslations);
    return null;
  }

  private Long doInsert(final EventTranslation eventTranslation,
      final SQLiteConnection _connection) {
    // insertAndReturnId runs the insert and returns the id of the new row, which is how insert
    // reports the key chosen when nullif turned an id of 0 into NULL.
    return __insertAdapterOfEventTranslation.insertAndReturnId(_connection, eventTranslation);
  }
}
