/*
 * Stores and loads Event rows in the EVENT table of a Room-managed SQLite database. The
 * constructor builds three reusable adapters: one inserts all 63 columns, one overwrites all 63
 * columns of the row with the same EVENT_ID, and one deletes by EVENT_ID. Narrower updates prepare
 * their own short statements. Each read prepares a SELECT *, binds its filter values, looks up
 * every column index by name once, then steps through the rows and rebuilds an Event from each,
 * turning integer codes back into enums, 1/0 back into booleans and SQL NULL back into Java null.
 * Every operation goes through DBUtil.performBlocking on the held database, writes inside a
 * transaction and reads in read-only mode, and one shared TypeConverters instance translates enums
 * in both directions so stored codes match on the way back.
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
import eu.torteto.aquavisor.business.enumerators.EventStateEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.database.data.TypeConverters;
import eu.torteto.aquavisor.database.entities.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the EventDAO interface against a RoomDatabase. All fields are final and set during
 * construction, so after the constructor returns the object holds no mutable state of its own.
 * Each call borrows a connection through DBUtil.performBlocking and gives it back when the lambda
 * ends, so no connection or statement outlives a single method call. Column names and the order of
 * bound values here must match the EVENT table schema and the Event constructor exactly; changing
 * one side without the other breaks binding or mapping at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDAO_Impl implements EventDAO {
  // Database handed in by the caller. Every public method passes it to DBUtil.performBlocking,
  // which supplies the SQLiteConnection the statements run on, so this class never opens or closes
  // connections itself.
  private final RoomDatabase __db;

  // Single converter instance shared by the insert and update adapters and by every query. Enum
  // fields are written as integers through its ...ToInt methods and read back through the matching
  // ...FromInt methods, so both directions depend on the same mapping inside TypeConverters. If
  // that mapping changes, rows stored earlier will decode to different enum values.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Insert adapter created once in the constructor. It provides both the INSERT text and the
  // binding of an Event's fields to the 63 placeholders. insert and insertAll are the only methods
  // that use it.
  private final EntityInsertAdapter<Event> __insertAdapterOfEvent;

  // Delete adapter. Its statement matches rows by EVENT_ID alone, so every other field of the
  // Event passed to delete is ignored.
  private final EntityDeleteOrUpdateAdapter<Event> __deleteAdapterOfEvent;

  // Full-row update adapter. It rewrites every column of the row whose EVENT_ID equals the
  // entity's id. It is used only by update; the narrower update methods further down build their
  // own statements instead.
  private final EntityDeleteOrUpdateAdapter<Event> __updateAdapterOfEvent;

  // Builds the three adapters without touching the database, so construction does no SQL work. The
  // adapters are anonymous subclasses that capture this instance, which lets their bind methods
  // reach __typeConverters.
  public EventDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds an Event to the INSERT statement. The adapter prepares the query, calls bind for each
    // entity and then executes the statement.
    this.__insertAdapterOfEvent = new EntityInsertAdapter<Event>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Lists 63 columns in a fixed order, and bind below must fill placeholder n with the field
        // for the nth column. The first value is wrapped in nullif(?, 0): an id of 0 becomes NULL,
        // so the database chooses the key for the new row, while any non-zero id is stored exactly
        // as given. OR ABORT means a constraint conflict, such as inserting an id that already
        // exists, stops the statement and raises an error instead of replacing the existing row.
        return "INSERT OR ABORT INTO `EVENT` (`EVENT_ID`,`EVENT_TYPE`,`DESCRIPTION`,`ERROR_CODE`,`EVENT_NUMBER`,`INFOBLOCK_NAME`,`PROGRAM_BLOCK_NAME`,`ALARM_STATE`,`DATETIME`,`PROGRAM_NUMBER`,`PROGRAM_ELAPSED_TIME`,`PROGRAM_REMAINING_REPEATS`,`PROGRAM_PHASE`,`COUNTER_N`,`COUNTER_E`,`COUNTER_F`,`COUNTER_R`,`RELAY1`,`RELAY2`,`RELAY3`,`RELAY4`,`RELAY5`,`RELAY6`,`VALVE1`,`VALVE2`,`VALVE3`,`VALVE4`,`DIGITAL_IN_1`,`DIGITAL_IN_2`,`DIGITAL_IN_3`,`PRESSURE`,`ANALOG_IN_1`,`ANALOG_IN_2`,`ANALOG_IN_3`,`OPERATING_HOURS_TOTAL`,`OPERATING_HOURS_VALVE_1`,`OPERATING_HOURS_VALVE_2`,`OPERATING_HOURS_VALVE_3`,`OPERATING_HOURS_VALVE_4`,`OPERATING_HOURS_RELAY_1`,`OPERATING_HOURS_RELAY_2`,`OPERATING_HOURS_RELAY_3`,`OPERATING_HOURS_RELAY_4`,`OPERATING_HOURS_RELAY_5`,`OPERATING_HOURS_RELAY_6`,`BATTERY`,`GSM_SIGNAL`,`FW_VERSION`,`ASW_VERSION`,`MESSAGE_ID`,`CONTROL_UNIT_ID`,`READ`,`EVENT_TRANSLATION_ID`,`PARAMETERS`,`CONTROL_UNIT_TYPE`,`OUT1`,`OUT2`,`LEARNING_PERIOD`,`HOL`,`OUT3`,`SMS_SENT`,`ACTIVE_ERRORS`,`CURRENT`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills each placeholder from the entity, with index 1 matching EVENT_ID and index 63
      // matching CURRENT. Primitive numbers are widened to long. Nullable strings and Integers are
      // null-checked first so that NULL is stored instead of a value. Booleans become 1 or 0
      // because SQLite has no separate boolean storage class.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Event entity) {
        // The raw id goes in here and nullif in the SQL decides what is stored. For example, an
        // entity with eventId 0 is inserted with a NULL key and the database picks a new id, while
        // an entity with eventId 7 is inserted as row 7, or aborts if row 7 already exists.
        statement.bindLong(1, entity.getEventId());
        // Stores the event type as the integer code returned by the shared converter. Reads later
        // pass this column through eventTypeFromInt, so the two conversions must stay inverse to
        // each other.
        statement.bindLong(2, __typeConverters.eventTypeToInt(entity.getEventType()));
        // A null description is stored as SQL NULL, not as an empty string. Readers check isNull
        // before getText, so null comes back as null.
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDescription());
        }
        // Error code and event number are plain ints. Widening them to long with bindLong keeps
        // their value and sign unchanged.
        statement.bindLong(4, entity.getErrorCode());
        statement.bindLong(5, entity.getEventNumber());
        // Info block name, program block name and alarm state follow the same rule: null is stored
        // as SQL NULL, and any other string is stored as text.
        if (entity.getInfoBlockName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getInfoBlockName());
        }
        if (entity.getProgramBlockName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getProgramBlockName());
        }
        if (entity.getAlarmState() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getAlarmState());
        }
        // The timestamp is already a long, so it is stored without narrowing. The range query
        // below compares this column with >= and sorts on it, so all rows must use the same unit
        // for the comparison to be meaningful.
        statement.bindLong(9, entity.getDateTime());
        // The program number, elapsed time and remaining repeats are ints and are widened to long.
        // On read they are narrowed back with an (int) cast, which returns the same value for
        // anything that fits in an int.
        statement.bindLong(10, entity.getProgramNumber());
        statement.bindLong(11, entity.getProgramElapsedTime());
        statement.bindLong(12, entity.getProgramRemainingRepeats());
        // A null program phase is stored as NULL. This keeps "no phase" distinguishable from an
        // empty string when the row is read back.
        if (entity.getProgramPhase() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getProgramPhase());
        }
        // The four counters are stored as their int values. Reads cast them back to int.
        statement.bindLong(14, entity.getCounterN());
        statement.bindLong(15, entity.getCounterE());
        statement.bindLong(16, entity.getCounterF());
        statement.bindLong(17, entity.getCounterR());
        // Each relay flag becomes 1 for true and 0 for false. On read, any non-zero value counts
        // as true, so a row edited by hand to hold 2 still reads as on. Relays 1 to 6 go into
        // placeholders 18 to 23.
        final int _tmp = entity.isRelay1() ? 1 : 0;
        statement.bindLong(18, _tmp);
        final int _tmp_1 = entity.isRelay2() ? 1 : 0;
        statement.bindLong(19, _tmp_1);
        final int _tmp_2 = entity.isRelay3() ? 1 : 0;
        statement.bindLong(20, _tmp_2);
        final int _tmp_3 = entity.isRelay4() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isRelay5() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        final int _tmp_5 = entity.isRelay6() ? 1 : 0;
        statement.bindLong(23, _tmp_5);
        // Valves 1 to 4 use the same 1/0 encoding in placeholders 24 to 27. Their order must
        // follow VALVE1..VALVE4 in the column list above.
        final int _tmp_6 = entity.isValve1() ? 1 : 0;
        statement.bindLong(24, _tmp_6);
        final int _tmp_7 = entity.isValve2() ? 1 : 0;
        statement.bindLong(25, _tmp_7);
        final int _tmp_8 = entity.isValve3() ? 1 : 0;
        statement.bindLong(26, _tmp_8);
        final int _tmp_9 = entity.isValve4() ? 1 : 0;
        statement.bindLong(27, _tmp_9);
        // Digital inputs 1 to 3 go into placeholders 28 to 30 as 1 or 0. They are the last
        // booleans before the numeric sensor columns.
        final int _tmp_10 = entity.isDigitalIn1() ? 1 : 0;
        statement.bindLong(28, _tmp_10);
        final int _tmp_11 = entity.isDigitalIn2() ? 1 : 0;
        statement.bindLong(29, _tmp_11);
        final int _tmp_12 = entity.isDigitalIn3() ? 1 : 0;
        statement.bindLong(30, _tmp_12);
        // Pressure and the three analog inputs are stored as widened ints. Negative readings keep
        // their sign, because widening an int to long preserves it.
        statement.bindLong(31, entity.getPressure());
        statement.bindLong(32, entity.getAnalogIn1());
        statement.bindLong(33, entity.getAnalogIn2());
        statement.bindLong(34, entity.getAnalogIn3());
        // Placeholders 35 to 45 hold the operating-hour counters: the total first, then four
        // valves and six relays in the same order as the column list. Swapping two lines here
        // would silently store each value in the other column.
        statement.bindLong(35, entity.getOperatingHoursTotal());
        statement.bindLong(36, entity.getOperatingHoursValve1());
        statement.bindLong(37, entity.getOperatingHoursValve2());
        statement.bindLong(38, entity.getOperatingHoursValve3());
        statement.bindLong(39, entity.getOperatingHoursValve4());
        statement.bindLong(40, entity.getOperatingHoursRelay1());
        statement.bindLong(41, entity.getOperatingHoursRelay2());
        statement.bindLong(42, entity.getOperatingHoursRelay3());
        statement.bindLong(43, entity.getOperatingHoursRelay4());
        statement.bindLong(44, entity.getOperatingHoursRelay5());
        statement.bindLong(45, entity.getOperatingHoursRelay6());
        // Battery and GSM signal are plain ints in placeholders 46 and 47. They get no range check
        // before storage.
        statement.bindLong(46, entity.getBattery());
        statement.bindLong(47, entity.getGsmSignal());
        // The firmware version text is optional, and null is stored as NULL.
        if (entity.getFwVersion() == null) {
          statement.bindNull(48);
        } else {
          statement.bindText(48, entity.getFwVersion());
        }
        // The second version string uses the same null-to-NULL rule in placeholder 49.
        if (entity.getAswVersion() == null) {
          statement.bindNull(49);
        } else {
          statement.bindText(49, entity.getAswVersion());
        }
        // The message id is a boxed Integer. It is checked for null before bindLong unboxes it,
        // because unboxing null would throw NullPointerException. A row stored with NULL here
        // never matches getEventByMessageId, since MESSAGE_ID = ? is not true for NULL.
        if (entity.getMessageId() == null) {
          statement.bindNull(50);
        } else {
          statement.bindLong(50, entity.getMessageId());
        }
        // The control unit id is also a nullable Integer. A NULL here keeps the row out of both
        // queries that filter on CONTROL_UNIT_ID = ?, because that comparison is never true for
        // NULL.
        if (entity.getControlUnitId() == null) {
          statement.bindNull(51);
        } else {
          statement.bindLong(51, entity.getControlUnitId());
        }
        // The read state enum is stored as an integer through the shared converter.
        // updateEventReadState later writes the same column through the same converter method, so
        // both paths produce matching codes.
        statement.bindLong(52, __typeConverters.eventStateToInt(entity.getRead()));
        // The translation id is nullable. NULL means no translation is linked, and
        // getAllEventByTranslation cannot find such a row by any id.
        if (entity.getEventTranslationId() == null) {
          statement.bindNull(53);
        } else {
          statement.bindLong(53, entity.getEventTranslationId());
        }
        // Optional parameter text in placeholder 54. Null is stored as NULL.
        if (entity.getParameters() == null) {
          statement.bindNull(54);
        } else {
          statement.bindText(54, entity.getParameters());
        }
        // The control unit type is stored as an integer code. getAllEventByDescriptionAndUnitType
        // converts its search argument with the same method, so equal enums compare equal in SQL.
        statement.bindLong(55, __typeConverters.controlUnitTypeToInt(entity.getControlUnitType()));
        // OUT1 and OUT2 are stored as 1/0 in placeholders 56 and 57. OUT3 comes later at 60
        // because the column list puts LEARNING_PERIOD and HOL between them.
        final int _tmp_13 = entity.isOut1() ? 1 : 0;
        statement.bindLong(56, _tmp_13);
        final int _tmp_14 = entity.isOut2() ? 1 : 0;
        statement.bindLong(57, _tmp_14);
        // The learning period is held as text and may be NULL.
        if (entity.getLearningPeriod() == null) {
          statement.bindNull(58);
        } else {
          statement.bindText(58, entity.getLearningPeriod());
        }
        // getHol's value is widened to long. On read, HOL is narrowed back to a short, so only
        // values that fit in 16 bits come back unchanged.
        statement.bindLong(59, entity.getHol());
        // OUT3 is encoded as 1/0 in placeholder 60, after HOL. The column list has the same order.
        final int _tmp_15 = entity.isOut3() ? 1 : 0;
        statement.bindLong(60, _tmp_15);
        // The last three values fill placeholders 61 to 63. ACTIVE_ERRORS is read back as a short,
        // while SMS_SENT and CURRENT are read back as ints.
        statement.bindLong(61, entity.getSmsSent());
        statement.bindLong(62, entity.getActiveErrors());
        statement.bindLong(63, entity.getCurrent());
      }
    };
    // Adapter for delete. Its bind only needs the key, so any field other than eventId can hold
    // anything.
    this.__deleteAdapterOfEvent = new EntityDeleteOrUpdateAdapter<Event>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Removes at most one row when EVENT_ID is the table's key. An id that matches no row
        // deletes nothing and raises no error.
        return "DELETE FROM `EVENT` WHERE `EVENT_ID` = ?";
      }

      // Binds only the key. An entity whose id is still 0, because it was never inserted or never
      // read back, usually matches no row.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Event entity) {
        statement.bindLong(1, entity.getEventId());
      }
    };
    // Adapter for update. Its SQL and bind must list the same 63 columns as the insert adapter,
    // plus a 64th placeholder for the WHERE key.
    this.__updateAdapterOfEvent = new EntityDeleteOrUpdateAdapter<Event>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Sets all 63 columns and identifies the row by EVENT_ID in the WHERE clause. Because
        // EVENT_ID is also set, the row keeps the same key only as long as bind writes the same id
        // into placeholders 1 and 64. OR ABORT turns a constraint conflict into an error instead
        // of a partial change.
        return "UPDATE OR ABORT `EVENT` SET `EVENT_ID` = ?,`EVENT_TYPE` = ?,`DESCRIPTION` = ?,`ERROR_CODE` = ?,`EVENT_NUMBER` = ?,`INFOBLOCK_NAME` = ?,`PROGRAM_BLOCK_NAME` = ?,`ALARM_STATE` = ?,`DATETIME` = ?,`PROGRAM_NUMBER` = ?,`PROGRAM_ELAPSED_TIME` = ?,`PROGRAM_REMAINING_REPEATS` = ?,`PROGRAM_PHASE` = ?,`COUNTER_N` = ?,`COUNTER_E` = ?,`COUNTER_F` = ?,`COUNTER_R` = ?,`RELAY1` = ?,`RELAY2` = ?,`RELAY3` = ?,`RELAY4` = ?,`RELAY5` = ?,`RELAY6` = ?,`VALVE1` = ?,`VALVE2` = ?,`VALVE3` = ?,`VALVE4` = ?,`DIGITAL_IN_1` = ?,`DIGITAL_IN_2` = ?,`DIGITAL_IN_3` = ?,`PRESSURE` = ?,`ANALOG_IN_1` = ?,`ANALOG_IN_2` = ?,`ANALOG_IN_3` = ?,`OPERATING_HOURS_TOTAL` = ?,`OPERATING_HOURS_VALVE_1` = ?,`OPERATING_HOURS_VALVE_2` = ?,`OPERATING_HOURS_VALVE_3` = ?,`OPERATING_HOURS_VALVE_4` = ?,`OPERATING_HOURS_RELAY_1` = ?,`OPERATING_HOURS_RELAY_2` = ?,`OPERATING_HOURS_RELAY_3` = ?,`OPERATING_HOURS_RELAY_4` = ?,`OPERATING_HOURS_RELAY_5` = ?,`OPERATING_HOURS_RELAY_6` = ?,`BATTERY` = ?,`GSM_SIGNAL` = ?,`FW_VERSION` = ?,`ASW_VERSION` = ?,`MESSAGE_ID` = ?,`CONTROL_UNIT_ID` = ?,`READ` = ?,`EVENT_TRANSLATION_ID` = ?,`PARAMETERS` = ?,`CONTROL_UNIT_TYPE` = ?,`OUT1` = ?,`OUT2` = ?,`LEARNING_PERIOD` = ?,`HOL` = ?,`OUT3` = ?,`SMS_SENT` = ?,`ACTIVE_ERRORS` = ?,`CURRENT` = ? WHERE `EVENT_ID` = ?";
      }

      // Placeholders 1 to 63 are bound exactly as in the insert adapter, so a row written by
      // insert and then by update gets the same encoding. The only difference is the extra key at
      // 64 and the absence of nullif on the id.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Event entity) {
        // There is no nullif on this path, so the id is written exactly as given. For example,
        // with eventId 0 the statement becomes SET EVENT_ID = 0 ... WHERE EVENT_ID = 0, which
        // changes nothing unless a row really has key 0.
        statement.bindLong(1, entity.getEventId());
        // Same integer code for the event type as the insert path. A row updated here reads back
        // with the same enum a fresh insert would give.
        statement.bindLong(2, __typeConverters.eventTypeToInt(entity.getEventType()));
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDescription());
        }
        statement.bindLong(4, entity.getErrorCode());
        statement.bindLong(5, entity.getEventNumber());
        if (entity.getInfoBlockName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getInfoBlockName());
        }
        if (entity.getProgramBlockName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getProgramBlockName());
        }
        if (entity.getAlarmState() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getAlarmState());
        }
        // The timestamp is rewritten on every full update, so an Event whose dateTime was never
        // loaded overwrites the stored time with whatever the object holds.
        statement.bindLong(9, entity.getDateTime());
        statement.bindLong(10, entity.getProgramNumber());
        statement.bindLong(11, entity.getProgramElapsedTime());
        statement.bindLong(12, entity.getProgramRemainingRepeats());
        if (entity.getProgramPhase() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getProgramPhase());
        }
        statement.bindLong(14, entity.getCounterN());
        statement.bindLong(15, entity.getCounterE());
        statement.bindLong(16, entity.getCounterF());
        statement.bindLong(17, entity.getCounterR());
        // The relay and valve flags are rewritten as 1/0 here as well. A false field replaces a
        // stored 1, because update writes every column rather than only the fields that changed.
        final int _tmp = entity.isRelay1() ? 1 : 0;
        statement.bindLong(18, _tmp);
        final int _tmp_1 = entity.isRelay2() ? 1 : 0;
        statement.bindLong(19, _tmp_1);
        final int _tmp_2 = entity.isRelay3() ? 1 : 0;
        statement.bindLong(20, _tmp_2);
        final int _tmp_3 = entity.isRelay4() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isRelay5() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        final int _tmp_5 = entity.isRelay6() ? 1 : 0;
        statement.bindLong(23, _tmp_5);
        final int _tmp_6 = entity.isValve1() ? 1 : 0;
        statement.bindLong(24, _tmp_6);
        final int _tmp_7 = entity.isValve2() ? 1 : 0;
        statement.bindLong(25, _tmp_7);
        final int _tmp_8 = entity.isValve3() ? 1 : 0;
        statement.bindLong(26, _tmp_8);
        final int _tmp_9 = entity.isValve4() ? 1 : 0;
        statement.bindLong(27, _tmp_9);
        final int _tmp_10 = entity.isDigitalIn1() ? 1 : 0;
        statement.bindLong(28, _tmp_10);
        final int _tmp_11 = entity.isDigitalIn2() ? 1 : 0;
        statement.bindLong(29, _tmp_11);
        final int _tmp_12 = entity.isDigitalIn3() ? 1 : 0;
        statement.bindLong(30, _tmp_12);
        statement.bindLong(31, entity.getPressure());
        statement.bindLong(32, entity.getAnalogIn1());
        statement.bindLong(33, entity.getAnalogIn2());
        statement.bindLong(34, entity.getAnalogIn3());
        // The operating-hour counters are overwritten wholesale. A stale Event in memory therefore
        // replaces newer counts in the row.
        statement.bindLong(35, entity.getOperatingHoursTotal());
        statement.bindLong(36, entity.getOperatingHoursValve1());
        statement.bindLong(37, entity.getOperatingHoursValve2());
        statement.bindLong(38, entity.getOperatingHoursValve3());
        statement.bindLong(39, entity.getOperatingHoursValve4());
        statement.bindLong(40, entity.getOperatingHoursRelay1());
        statement.bindLong(41, entity.getOperatingHoursRelay2());
        statement.bindLong(42, entity.getOperatingHoursRelay3());
        statement.bindLong(43, entity.getOperatingHoursRelay4());
        statement.bindLong(44, entity.getOperatingHoursRelay5());
        statement.bindLong(45, entity.getOperatingHoursRelay6());
        statement.bindLong(46, entity.getBattery());
        statement.bindLong(47, entity.getGsmSignal());
        if (entity.getFwVersion() == null) {
          statement.bindNull(48);
        } else {
          statement.bindText(48, entity.getFwVersion());
        }
        if (entity.getAswVersion() == null) {
          statement.bindNull(49);
        } else {
          statement.bindText(49, entity.getAswVersion());
        }
        // The null check on the Integer runs again before unboxing. Updating with a null message
        // id clears the column to NULL instead of throwing.
        if (entity.getMessageId() == null) {
          statement.bindNull(50);
        } else {
          statement.bindLong(50, entity.getMessageId());
        }
        if (entity.getControlUnitId() == null) {
          statement.bindNull(51);
        } else {
          statement.bindLong(51, entity.getControlUnitId());
        }
        // The read state is rewritten with the rest of the row. To change only this column,
        // updateEventReadState touches one field and leaves the others alone.
        statement.bindLong(52, __typeConverters.eventStateToInt(entity.getRead()));
        // If the entity's translation id is null, the full update clears any translation link
        // stored in the row.
        if (entity.getEventTranslationId() == null) {
          statement.bindNull(53);
        } else {
          statement.bindLong(53, entity.getEventTranslationId());
        }
        if (entity.getParameters() == null) {
          statement.bindNull(54);
        } else {
          statement.bindText(54, entity.getParameters());
        }
        // The control unit type code is rewritten on every full update.
        statement.bindLong(55, __typeConverters.controlUnitTypeToInt(entity.getControlUnitType()));
        final int _tmp_13 = entity.isOut1() ? 1 : 0;
        statement.bindLong(56, _tmp_13);
        final int _tmp_14 = entity.isOut2() ? 1 : 0;
        statement.bindLong(57, _tmp_14);
        if (entity.getLearningPeriod() == null) {
          statement.bindNull(58);
        } else {
          statement.bindText(58, entity.getLearningPeriod());
        }
        // HOL is written as a widened short, mirroring the insert path.
        statement.bindLong(59, entity.getHol());
        final int _tmp_15 = entity.isOut3() ? 1 : 0;
        statement.bindLong(60, _tmp_15);
        statement.bindLong(61, entity.getSmsSent());
        statement.bindLong(62, entity.getActiveErrors());
        statement.bindLong(63, entity.getCurrent());
        // Placeholder 64 feeds the WHERE clause. It reads the same getEventId as placeholder 1, so
        // for id 12 the statement is SET EVENT_ID = 12 ... WHERE EVENT_ID = 12 and the key stays
        // 12.
        statement.bindLong(64, entity.getEventId());
      }
    };
  }

  // Inserts one Event and returns the row id SQLite reports for it. With eventId 0 this is the key
  // the database just assigned, because nullif turned the 0 into NULL. The entity object itself is
  // not given that id here, so a caller that needs it must use the returned value.
  @Override
  public long insert(final Event event) {
    // The false/true flags ask performBlocking for a writable connection and a transaction around
    // the lambda. The call does not return until the insert has finished, and an abort on conflict
    // comes out as an exception.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfEvent.insertAndReturnId(_connection, event);
    });
  }

  @Override
  public void insertAll(final Event... events) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter binds and executes the prepared statement once per entity in array order. An
      // id of 0 on each entity lets the database assign a key for each.
      __insertAdapterOfEvent.insert(_connection, events);
      // The lambda must return a value for performBlocking, and null stands in because the method
      // is void.
      return null;
    });
  }

  // Overwrites the stored row that has the entity's id with all of the entity's fields. If no row
  // has that id, nothing changes and no error is raised. The number of changed rows from handle is
  // discarded.
  @Override
  public void update(final Event event) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle binds the entity to the 64 placeholders and executes the statement inside the write
      // transaction opened by performBlocking.
      __updateAdapterOfEvent.handle(_connection, event);
      return null;
    });
  }

  // Removes the row whose EVENT_ID equals the entity's id. The call runs in a write transaction
  // like the other writes. Deleting an id that is already gone is a silent no-op.
  @Override
  public void delete(final Event event) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfEvent.handle(_connection, event);
      return null;
    });
  }

  // Returns every row in EVENT as a new list. Without an ORDER BY the row order is whatever SQLite
  // produces, so callers must not rely on it. An empty table gives an empty list, never null.
  @Override
  public List<Event> getAllEvent() {
    final String _sql = "SELECT * FROM EVENT";
    // Read path: the flags request a read-only connection and no transaction. The lambda's return
    // value becomes the method's result.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The statement is prepared inside the lambda, so it belongs to the borrowed connection and
      // must be closed before the lambda returns. The finally block below does that.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are resolved by name once, before any row is read, and reused for every
        // row. A column missing from the result throws at this point, so a renamed column fails
        // loudly instead of reading the wrong data.
        final int _columnIndexOfEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_ID");
        final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TYPE");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
        final int _columnIndexOfErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ERROR_CODE");
        final int _columnIndexOfEventNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_NUMBER");
        final int _columnIndexOfInfoBlockName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "INFOBLOCK_NAME");
        final int _columnIndexOfProgramBlockName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_BLOCK_NAME");
        final int _columnIndexOfAlarmState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ALARM_STATE");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATETIME");
        final int _columnIndexOfProgramNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_NUMBER");
        final int _columnIndexOfProgramElapsedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_ELAPSED_TIME");
        final int _columnIndexOfProgramRemainingRepeats = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_REMAINING_REPEATS");
        final int _columnIndexOfProgramPhase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_PHASE");
        final int _columnIndexOfCounterN = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_N");
        final int _columnIndexOfCounterE = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_E");
        final int _columnIndexOfCounterF = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_F");
        final int _columnIndexOfCounterR = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_R");
        final int _columnIndexOfRelay1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY1");
        final int _columnIndexOfRelay2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY2");
        final int _columnIndexOfRelay3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY3");
        final int _columnIndexOfRelay4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY4");
        final int _columnIndexOfRelay5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY5");
        final int _columnIndexOfRelay6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY6");
        final int _columnIndexOfValve1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE1");
        final int _columnIndexOfValve2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE2");
        final int _columnIndexOfValve3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE3");
        final int _columnIndexOfValve4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE4");
        final int _columnIndexOfDigitalIn1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_1");
        final int _columnIndexOfDigitalIn2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_2");
        final int _columnIndexOfDigitalIn3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_3");
        final int _columnIndexOfPressure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PRESSURE");
        final int _columnIndexOfAnalogIn1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_1");
        final int _columnIndexOfAnalogIn2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_2");
        final int _columnIndexOfAnalogIn3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_3");
        final int _columnIndexOfOperatingHoursTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_TOTAL");
        final int _columnIndexOfOperatingHoursValve1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_1");
        final int _columnIndexOfOperatingHoursValve2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_2");
        final int _columnIndexOfOperatingHoursValve3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_3");
        final int _columnIndexOfOperatingHoursValve4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_4");
        final int _columnIndexOfOperatingHoursRelay1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_1");
        final int _columnIndexOfOperatingHoursRelay2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_2");
        final int _columnIndexOfOperatingHoursRelay3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_3");
        final int _columnIndexOfOperatingHoursRelay4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_4");
        final int _columnIndexOfOperatingHoursRelay5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_5");
        final int _columnIndexOfOperatingHoursRelay6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_6");
        final int _columnIndexOfBattery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BATTERY");
        final int _columnIndexOfGsmSignal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "GSM_SIGNAL");
        final int _columnIndexOfFwVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FW_VERSION");
        final int _columnIndexOfAswVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ASW_VERSION");
        final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
        final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "READ");
        final int _columnIndexOfEventTranslationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TRANSLATION_ID");
        final int _columnIndexOfParameters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARAMETERS");
        final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
        final int _columnIndexOfOut1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT1");
        final int _columnIndexOfOut2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT2");
        final int _columnIndexOfLearningPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LEARNING_PERIOD");
        final int _columnIndexOfHol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "HOL");
        final int _columnIndexOfOut3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT3");
        final int _columnIndexOfSmsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SMS_SENT");
        final int _columnIndexOfActiveErrors = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE_ERRORS");
        final int _columnIndexOfCurrent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT");
        // The list is filled only inside the loop below, so no matching rows leaves it empty.
        final List<Event> _result = new ArrayList<Event>();
        // step moves to the next row and returns false once the rows are exhausted. Each pass
        // builds one Event from the current row.
        while (_stmt.step()) {
          final Event _item;
          final EventTypeEnum _tmpEventType;
          final int _tmp;
          // The stored event type code is narrowed to int and handed to the converter. A code the
          // converter does not know gets whatever eventTypeFromInt returns for it.
          _tmp = (int) (_stmt.getLong(_columnIndexOfEventType));
          _tmpEventType = __typeConverters.eventTypeFromInt(_tmp);
          final String _tmpDescription;
          // The isNull check keeps a stored NULL as Java null instead of asking getText for a
          // value.
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpErrorCode;
          // The (int) cast keeps the low 32 bits of the stored long. A value written by this DAO
          // came from an int and returns intact, but a row holding 4294967297 would read as 1.
          _tmpErrorCode = (int) (_stmt.getLong(_columnIndexOfErrorCode));
          final int _tmpEventNumber;
          _tmpEventNumber = (int) (_stmt.getLong(_columnIndexOfEventNumber));
          final String _tmpInfoBlockName;
          if (_stmt.isNull(_columnIndexOfInfoBlockName)) {
            _tmpInfoBlockName = null;
          } else {
            _tmpInfoBlockName = _stmt.getText(_columnIndexOfInfoBlockName);
          }
          final String _tmpProgramBlockName;
          if (_stmt.isNull(_columnIndexOfProgramBlockName)) {
            _tmpProgramBlockName = null;
          } else {
            _tmpProgramBlockName = _stmt.getText(_columnIndexOfProgramBlockName);
          }
          final String _tmpAlarmState;
          if (_stmt.isNull(_columnIndexOfAlarmState)) {
            _tmpAlarmState = null;
          } else {
            _tmpAlarmState = _stmt.getText(_columnIndexOfAlarmState);
          }
          final long _tmpDateTime;
          // The timestamp is read as a full long, with no cast, so it comes back exactly as
          // written.
          _tmpDateTime = _stmt.getLong(_columnIndexOfDateTime);
          final int _tmpProgramNumber;
          _tmpProgramNumber = (int) (_stmt.getLong(_columnIndexOfProgramNumber));
          final int _tmpProgramElapsedTime;
          _tmpProgramElapsedTime = (int) (_stmt.getLong(_columnIndexOfProgramElapsedTime));
          final int _tmpProgramRemainingRepeats;
          _tmpProgramRemainingRepeats = (int) (_stmt.getLong(_columnIndexOfProgramRemainingRepeats));
          final String _tmpProgramPhase;
          if (_stmt.isNull(_columnIndexOfProgramPhase)) {
            _tmpProgramPhase = null;
          } else {
            _tmpProgramPhase = _stmt.getText(_columnIndexOfProgramPhase);
          }
          final int _tmpCounterN;
          _tmpCounterN = (int) (_stmt.getLong(_columnIndexOfCounterN));
          final int _tmpCounterE;
          _tmpCounterE = (int) (_stmt.getLong(_columnIndexOfCounterE));
          final int _tmpCounterF;
          _tmpCounterF = (int) (_stmt.getLong(_columnIndexOfCounterF));
          final int _tmpCounterR;
          _tmpCounterR = (int) (_stmt.getLong(_columnIndexOfCounterR));
          final boolean _tmpRelay1;
          final int _tmp_1;
          // Flags are read as integers and turned into booleans with != 0. Stored 0 gives false,
          // and 1 or any other non-zero value gives true.
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfRelay1));
          _tmpRelay1 = _tmp_1 != 0;
          final boolean _tmpRelay2;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfRelay2));
          _tmpRelay2 = _tmp_2 != 0;
          final boolean _tmpRelay3;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfRelay3));
          _tmpRelay3 = _tmp_3 != 0;
          final boolean _tmpRelay4;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfRelay4));
          _tmpRelay4 = _tmp_4 != 0;
          final boolean _tmpRelay5;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfRelay5));
          _tmpRelay5 = _tmp_5 != 0;
          final boolean _tmpRelay6;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfRelay6));
          _tmpRelay6 = _tmp_6 != 0;
          final boolean _tmpValve1;
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfValve1));
          _tmpValve1 = _tmp_7 != 0;
          final boolean _tmpValve2;
          final int _tmp_8;
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfValve2));
          _tmpValve2 = _tmp_8 != 0;
          final boolean _tmpValve3;
          final int _tmp_9;
          _tmp_9 = (int) (_stmt.getLong(_columnIndexOfValve3));
          _tmpValve3 = _tmp_9 != 0;
          final boolean _tmpValve4;
          final int _tmp_10;
          _tmp_10 = (int) (_stmt.getLong(_columnIndexOfValve4));
          _tmpValve4 = _tmp_10 != 0;
          final boolean _tmpDigitalIn1;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfDigitalIn1));
          _tmpDigitalIn1 = _tmp_11 != 0;
          final boolean _tmpDigitalIn2;
          final int _tmp_12;
          _tmp_12 = (int) (_stmt.getLong(_columnIndexOfDigitalIn2));
          _tmpDigitalIn2 = _tmp_12 != 0;
          final boolean _tmpDigitalIn3;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfDigitalIn3));
          _tmpDigitalIn3 = _tmp_13 != 0;
          final int _tmpPressure;
          _tmpPressure = (int) (_stmt.getLong(_columnIndexOfPressure));
          final int _tmpAnalogIn1;
          _tmpAnalogIn1 = (int) (_stmt.getLong(_columnIndexOfAnalogIn1));
          final int _tmpAnalogIn2;
          _tmpAnalogIn2 = (int) (_stmt.getLong(_columnIndexOfAnalogIn2));
          final int _tmpAnalogIn3;
          _tmpAnalogIn3 = (int) (_stmt.getLong(_columnIndexOfAnalogIn3));
          final int _tmpOperatingHoursTotal;
          _tmpOperatingHoursTotal = (int) (_stmt.getLong(_columnIndexOfOperatingHoursTotal));
          final int _tmpOperatingHoursValve1;
          _tmpOperatingHoursValve1 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve1));
          final int _tmpOperatingHoursValve2;
          _tmpOperatingHoursValve2 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve2));
          final int _tmpOperatingHoursValve3;
          _tmpOperatingHoursValve3 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve3));
          final int _tmpOperatingHoursValve4;
          _tmpOperatingHoursValve4 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve4));
          final int _tmpOperatingHoursRelay1;
          _tmpOperatingHoursRelay1 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay1));
          final int _tmpOperatingHoursRelay2;
          _tmpOperatingHoursRelay2 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay2));
          final int _tmpOperatingHoursRelay3;
          _tmpOperatingHoursRelay3 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay3));
          final int _tmpOperatingHoursRelay4;
          _tmpOperatingHoursRelay4 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay4));
          final int _tmpOperatingHoursRelay5;
          _tmpOperatingHoursRelay5 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay5));
          final int _tmpOperatingHoursRelay6;
          _tmpOperatingHoursRelay6 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay6));
          final int _tmpBattery;
          _tmpBattery = (int) (_stmt.getLong(_columnIndexOfBattery));
          final int _tmpGsmSignal;
          _tmpGsmSignal = (int) (_stmt.getLong(_columnIndexOfGsmSignal));
          final String _tmpFwVersion;
          if (_stmt.isNull(_columnIndexOfFwVersion)) {
            _tmpFwVersion = null;
          } else {
            _tmpFwVersion = _stmt.getText(_columnIndexOfFwVersion);
          }
          final String _tmpAswVersion;
          if (_stmt.isNull(_columnIndexOfAswVersion)) {
            _tmpAswVersion = null;
          } else {
            _tmpAswVersion = _stmt.getText(_columnIndexOfAswVersion);
          }
          // Nullable integer columns are tested with isNull first, because getLong on a NULL value
          // yields 0. Without the test, a missing message id would be indistinguishable from
          // message id 0.
          final Integer _tmpMessageId;
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = (int) (_stmt.getLong(_columnIndexOfMessageId));
          }
          final Integer _tmpControlUnitId;
          if (_stmt.isNull(_columnIndexOfControlUnitId)) {
            _tmpControlUnitId = null;
          } else {
            _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
          }
          final EventStateEnum _tmpRead;
          final int _tmp_14;
          _tmp_14 = (int) (_stmt.getLong(_columnIndexOfRead));
          // The read state code goes back through eventStateFromInt. This is the inverse of the
          // eventStateToInt used when writing.
          _tmpRead = __typeConverters.eventStateFromInt(_tmp_14);
          final Integer _tmpEventTranslationId;
          if (_stmt.isNull(_columnIndexOfEventTranslationId)) {
            _tmpEventTranslationId = null;
          } else {
            _tmpEventTranslationId = (int) (_stmt.getLong(_columnIndexOfEventTranslationId));
          }
          final String _tmpParameters;
          if (_stmt.isNull(_columnIndexOfParameters)) {
            _tmpParameters = null;
          } else {
            _tmpParameters = _stmt.getText(_columnIndexOfParameters);
          }
          final ControlUnitTypeEnum _tmpControlUnitType;
          final int _tmp_15;
          _tmp_15 = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
          // The control unit type code is converted back to the enum with the shared converter.
          _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp_15);
          final boolean _tmpOut1;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfOut1));
          _tmpOut1 = _tmp_16 != 0;
          final boolean _tmpOut2;
          final int _tmp_17;
          _tmp_17 = (int) (_stmt.getLong(_columnIndexOfOut2));
          _tmpOut2 = _tmp_17 != 0;
          final String _tmpLearningPeriod;
          if (_stmt.isNull(_columnIndexOfLearningPeriod)) {
            _tmpLearningPeriod = null;
          } else {
            _tmpLearningPeriod = _stmt.getText(_columnIndexOfLearningPeriod);
          }
          final short _tmpHol;
          final int _tmp_18;
          _tmp_18 = (int) (_stmt.getLong(_columnIndexOfHol));
          // HOL is read as a long, cast to int, then cast to short, which keeps only the low 16
          // bits. A stored 70000 comes back as 4464, because 70000 minus 65536 is 4464.
          _tmpHol = (short) _tmp_18;
          final boolean _tmpOut3;
          final int _tmp_19;
          _tmp_19 = (int) (_stmt.getLong(_columnIndexOfOut3));
          _tmpOut3 = _tmp_19 != 0;
          final int _tmpSmsSent;
          _tmpSmsSent = (int) (_stmt.getLong(_columnIndexOfSmsSent));
          final short _tmpActiveErrors;
          final int _tmp_20;
          _tmp_20 = (int) (_stmt.getLong(_columnIndexOfActiveErrors));
          // ACTIVE_ERRORS is narrowed to short the same way. A stored 40000 would come back as
          // -25536, while any value written from a short round-trips unchanged.
          _tmpActiveErrors = (short) _tmp_20;
          final int _tmpCurrent;
          _tmpCurrent = (int) (_stmt.getLong(_columnIndexOfCurrent));
          // The arguments follow the Event constructor's parameter order exactly, from event type
          // to current. The id is not among them, so two adjacent parameters of the same type
          // swapped here would compile but fill the wrong fields.
          _item = new Event(_tmpEventType,_tmpDescription,_tmpErrorCode,_tmpEventNumber,_tmpInfoBlockName,_tmpProgramBlockName,_tmpAlarmState,_tmpDateTime,_tmpProgramNumber,_tmpProgramElapsedTime,_tmpProgramRemainingRepeats,_tmpProgramPhase,_tmpCounterN,_tmpCounterE,_tmpCounterF,_tmpCounterR,_tmpRelay1,_tmpRelay2,_tmpRelay3,_tmpRelay4,_tmpRelay5,_tmpRelay6,_tmpValve1,_tmpValve2,_tmpValve3,_tmpValve4,_tmpDigitalIn1,_tmpDigitalIn2,_tmpDigitalIn3,_tmpPressure,_tmpAnalogIn1,_tmpAnalogIn2,_tmpAnalogIn3,_tmpOperatingHoursTotal,_tmpOperatingHoursValve1,_tmpOperatingHoursValve2,_tmpOperatingHoursValve3,_tmpOperatingHoursValve4,_tmpOperatingHoursRelay1,_tmpOperatingHoursRelay2,_tmpOperatingHoursRelay3,_tmpOperatingHoursRelay4,_tmpOperatingHoursRelay5,_tmpOperatingHoursRelay6,_tmpBattery,_tmpGsmSignal,_tmpFwVersion,_tmpAswVersion,_tmpMessageId,_tmpControlUnitId,_tmpRead,_tmpEventTranslationId,_tmpParameters,_tmpControlUnitType,_tmpOut1,_tmpOut2,_tmpLearningPeriod,_tmpHol,_tmpOut3,_tmpSmsSent,_tmpActiveErrors,_tmpCurrent);
          // The key is assigned after construction because the constructor has no id parameter.
          // Without this line, every loaded Event would carry no database id, and a later update
          // or delete with it would not find the row.
          _item.setEventId((int) (_stmt.getLong(_columnIndexOfEventId)));
          _result.add(_item);
        }
        // Returns the filled list after the last row. The finally block still runs afterwards and
        // closes the statement.
        return _result;
      } finally {
        // Closing in finally frees the statement even when a column lookup or conversion throws
        // partway through the rows.
        _stmt.close();
      }
    });
  }

  // Looks up one Event by its message id. If no row has that id, the result is null. If several
  // rows do, only the first row SQLite returns is mapped, and since the query has no ORDER BY,
  // which one that is is not fixed.
  @Override
  public Event getEventByMessageId(final int searchMessageId) {
    // There is no LIMIT in the SQL. The single-row behavior comes from stepping only once below.
    final String _sql = "SELECT * FROM EVENT WHERE MESSAGE_ID = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The search value is bound as a long. An int argument can never match a NULL MESSAGE_ID,
        // so rows without a message id are never returned here.
        _stmt.bindLong(_argIndex, searchMessageId);
        // Every column index is resolved before the step, even though at most one row is read, so
        // a schema mismatch fails here whether or not a row matches.
        final int _columnIndexOfEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_ID");
        final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TYPE");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
        final int _columnIndexOfErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ERROR_CODE");
        final int _columnIndexOfEventNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_NUMBER");
        final int _columnIndexOfInfoBlockName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "INFOBLOCK_NAME");
        final int _columnIndexOfProgramBlockName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_BLOCK_NAME");
        final int _columnIndexOfAlarmState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ALARM_STATE");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATETIME");
        final int _columnIndexOfProgramNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_NUMBER");
        final int _columnIndexOfProgramElapsedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_ELAPSED_TIME");
        final int _columnIndexOfProgramRemainingRepeats = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_REMAINING_REPEATS");
        final int _columnIndexOfProgramPhase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_PHASE");
        final int _columnIndexOfCounterN = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_N");
        final int _columnIndexOfCounterE = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_E");
        final int _columnIndexOfCounterF = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_F");
        final int _columnIndexOfCounterR = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_R");
        final int _columnIndexOfRelay1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY1");
        final int _columnIndexOfRelay2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY2");
        final int _columnIndexOfRelay3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY3");
        final int _columnIndexOfRelay4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY4");
        final int _columnIndexOfRelay5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY5");
        final int _columnIndexOfRelay6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY6");
        final int _columnIndexOfValve1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE1");
        final int _columnIndexOfValve2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE2");
        final int _columnIndexOfValve3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE3");
        final int _columnIndexOfValve4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE4");
        final int _columnIndexOfDigitalIn1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_1");
        final int _columnIndexOfDigitalIn2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_2");
        final int _columnIndexOfDigitalIn3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_3");
        final int _columnIndexOfPressure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PRESSURE");
        final int _columnIndexOfAnalogIn1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_1");
        final int _columnIndexOfAnalogIn2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_2");
        final int _columnIndexOfAnalogIn3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_3");
        final int _columnIndexOfOperatingHoursTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_TOTAL");
        final int _columnIndexOfOperatingHoursValve1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_1");
        final int _columnIndexOfOperatingHoursValve2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_2");
        final int _columnIndexOfOperatingHoursValve3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_3");
        final int _columnIndexOfOperatingHoursValve4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_4");
        final int _columnIndexOfOperatingHoursRelay1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_1");
        final int _columnIndexOfOperatingHoursRelay2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_2");
        final int _columnIndexOfOperatingHoursRelay3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_3");
        final int _columnIndexOfOperatingHoursRelay4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_4");
        final int _columnIndexOfOperatingHoursRelay5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_5");
        final int _columnIndexOfOperatingHoursRelay6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_6");
        final int _columnIndexOfBattery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BATTERY");
        final int _columnIndexOfGsmSignal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "GSM_SIGNAL");
        final int _columnIndexOfFwVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FW_VERSION");
        final int _columnIndexOfAswVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ASW_VERSION");
        final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
        final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "READ");
        final int _columnIndexOfEventTranslationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TRANSLATION_ID");
        final int _columnIndexOfParameters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARAMETERS");
        final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
        final int _columnIndexOfOut1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT1");
        final int _columnIndexOfOut2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT2");
        final int _columnIndexOfLearningPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LEARNING_PERIOD");
        final int _columnIndexOfHol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "HOL");
        final int _columnIndexOfOut3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT3");
        final int _columnIndexOfSmsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SMS_SENT");
        final int _columnIndexOfActiveErrors = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE_ERRORS");
        final int _columnIndexOfCurrent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT");
        // The result is declared final and assigned on exactly one branch below, either a mapped
        // Event or null.
        final Event _result;
        // A single step decides the outcome: true means a row exists and is mapped, and false
        // means no match. Any further matching rows are never read.
        if (_stmt.step()) {
          final EventTypeEnum _tmpEventType;
          final int _tmp;
          // The event type is decoded with the same converter call as in the list queries, so one
          // row reads back the same through every query.
          _tmp = (int) (_stmt.getLong(_columnIndexOfEventType));
          _tmpEventType = __typeConverters.eventTypeFromInt(_tmp);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpErrorCode;
          // Numeric fields take the same (int) narrowing as elsewhere. Values that fit in an int
          // are unchanged.
          _tmpErrorCode = (int) (_stmt.getLong(_columnIndexOfErrorCode));
          final int _tmpEventNumber;
          _tmpEventNumber = (int) (_stmt.getLong(_columnIndexOfEventNumber));
          final String _tmpInfoBlockName;
          if (_stmt.isNull(_columnIndexOfInfoBlockName)) {
            _tmpInfoBlockName = null;
          } else {
            _tmpInfoBlockName = _stmt.getText(_columnIndexOfInfoBlockName);
          }
          final String _tmpProgramBlockName;
          if (_stmt.isNull(_columnIndexOfProgramBlockName)) {
            _tmpProgramBlockName = null;
          } else {
            _tmpProgramBlockName = _stmt.getText(_columnIndexOfProgramBlockName);
          }
          final String _tmpAlarmState;
          if (_stmt.isNull(_columnIndexOfAlarmState)) {
            _tmpAlarmState = null;
          } else {
            _tmpAlarmState = _stmt.getText(_columnIndexOfAlarmState);
          }
          final long _tmpDateTime;
          _tmpDateTime = _stmt.getLong(_columnIndexOfDateTime);
          final int _tmpProgramNumber;
          _tmpProgramNumber = (int) (_stmt.getLong(_columnIndexOfProgramNumber));
          final int _tmpProgramElapsedTime;
          _tmpProgramElapsedTime = (int) (_stmt.getLong(_columnIndexOfProgramElapsedTime));
          final int _tmpProgramRemainingRepeats;
          _tmpProgramRemainingRepeats = (int) (_stmt.getLong(_columnIndexOfProgramRemainingRepeats));
          final String _tmpProgramPhase;
          if (_stmt.isNull(_columnIndexOfProgramPhase)) {
            _tmpProgramPhase = null;
          } else {
            _tmpProgramPhase = _stmt.getText(_columnIndexOfProgramPhase);
          }
          final int _tmpCounterN;
          _tmpCounterN = (int) (_stmt.getLong(_columnIndexOfCounterN));
          final int _tmpCounterE;
          _tmpCounterE = (int) (_stmt.getLong(_columnIndexOfCounterE));
          final int _tmpCounterF;
          _tmpCounterF = (int) (_stmt.getLong(_columnIndexOfCounterF));
          final int _tmpCounterR;
          _tmpCounterR = (int) (_stmt.getLong(_columnIndexOfCounterR));
          final boolean _tmpRelay1;
          final int _tmp_1;
          // The relay flags again use != 0, so the boolean rule is the same for single and list
          // results.
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfRelay1));
          _tmpRelay1 = _tmp_1 != 0;
          final boolean _tmpRelay2;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfRelay2));
          _tmpRelay2 = _tmp_2 != 0;
          final boolean _tmpRelay3;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfRelay3));
          _tmpRelay3 = _tmp_3 != 0;
          final boolean _tmpRelay4;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfRelay4));
          _tmpRelay4 = _tmp_4 != 0;
          final boolean _tmpRelay5;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfRelay5));
          _tmpRelay5 = _tmp_5 != 0;
          final boolean _tmpRelay6;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfRelay6));
          _tmpRelay6 = _tmp_6 != 0;
          final boolean _tmpValve1;
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfValve1));
          _tmpValve1 = _tmp_7 != 0;
          final boolean _tmpValve2;
          final int _tmp_8;
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfValve2));
          _tmpValve2 = _tmp_8 != 0;
          final boolean _tmpValve3;
          final int _tmp_9;
          _tmp_9 = (int) (_stmt.getLong(_columnIndexOfValve3));
          _tmpValve3 = _tmp_9 != 0;
          final boolean _tmpValve4;
          final int _tmp_10;
          _tmp_10 = (int) (_stmt.getLong(_columnIndexOfValve4));
          _tmpValve4 = _tmp_10 != 0;
          final boolean _tmpDigitalIn1;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfDigitalIn1));
          _tmpDigitalIn1 = _tmp_11 != 0;
          final boolean _tmpDigitalIn2;
          final int _tmp_12;
          _tmp_12 = (int) (_stmt.getLong(_columnIndexOfDigitalIn2));
          _tmpDigitalIn2 = _tmp_12 != 0;
          final boolean _tmpDigitalIn3;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfDigitalIn3));
          _tmpDigitalIn3 = _tmp_13 != 0;
          final int _tmpPressure;
          _tmpPressure = (int) (_stmt.getLong(_columnIndexOfPressure));
          final int _tmpAnalogIn1;
          _tmpAnalogIn1 = (int) (_stmt.getLong(_columnIndexOfAnalogIn1));
          final int _tmpAnalogIn2;
          _tmpAnalogIn2 = (int) (_stmt.getLong(_columnIndexOfAnalogIn2));
          final int _tmpAnalogIn3;
          _tmpAnalogIn3 = (int) (_stmt.getLong(_columnIndexOfAnalogIn3));
          final int _tmpOperatingHoursTotal;
          _tmpOperatingHoursTotal = (int) (_stmt.getLong(_columnIndexOfOperatingHoursTotal));
          final int _tmpOperatingHoursValve1;
          _tmpOperatingHoursValve1 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve1));
          final int _tmpOperatingHoursValve2;
          _tmpOperatingHoursValve2 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve2));
          final int _tmpOperatingHoursValve3;
          _tmpOperatingHoursValve3 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve3));
          final int _tmpOperatingHoursValve4;
          _tmpOperatingHoursValve4 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve4));
          final int _tmpOperatingHoursRelay1;
          _tmpOperatingHoursRelay1 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay1));
          final int _tmpOperatingHoursRelay2;
          _tmpOperatingHoursRelay2 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay2));
          final int _tmpOperatingHoursRelay3;
          _tmpOperatingHoursRelay3 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay3));
          final int _tmpOperatingHoursRelay4;
          _tmpOperatingHoursRelay4 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay4));
          final int _tmpOperatingHoursRelay5;
          _tmpOperatingHoursRelay5 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay5));
          final int _tmpOperatingHoursRelay6;
          _tmpOperatingHoursRelay6 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay6));
          final int _tmpBattery;
          _tmpBattery = (int) (_stmt.getLong(_columnIndexOfBattery));
          final int _tmpGsmSignal;
          _tmpGsmSignal = (int) (_stmt.getLong(_columnIndexOfGsmSignal));
          final String _tmpFwVersion;
          if (_stmt.isNull(_columnIndexOfFwVersion)) {
            _tmpFwVersion = null;
          } else {
            _tmpFwVersion = _stmt.getText(_columnIndexOfFwVersion);
          }
          final String _tmpAswVersion;
          if (_stmt.isNull(_columnIndexOfAswVersion)) {
            _tmpAswVersion = null;
          } else {
            _tmpAswVersion = _stmt.getText(_columnIndexOfAswVersion);
          }
          final Integer _tmpMessageId;
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            // On this path MESSAGE_ID matched the bound search value and so cannot be NULL, but
            // the isNull branch is kept, since the per-row mapping is identical across all
            // queries.
            _tmpMessageId = (int) (_stmt.getLong(_columnIndexOfMessageId));
          }
          final Integer _tmpControlUnitId;
          if (_stmt.isNull(_columnIndexOfControlUnitId)) {
            _tmpControlUnitId = null;
          } else {
            _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
          }
          final EventStateEnum _tmpRead;
          final int _tmp_14;
          _tmp_14 = (int) (_stmt.getLong(_columnIndexOfRead));
          // The read state enum is rebuilt from its stored code.
          _tmpRead = __typeConverters.eventStateFromInt(_tmp_14);
          final Integer _tmpEventTranslationId;
          if (_stmt.isNull(_columnIndexOfEventTranslationId)) {
            _tmpEventTranslationId = null;
          } else {
            _tmpEventTranslationId = (int) (_stmt.getLong(_columnIndexOfEventTranslationId));
          }
          final String _tmpParameters;
          if (_stmt.isNull(_columnIndexOfParameters)) {
            _tmpParameters = null;
          } else {
            _tmpParameters = _stmt.getText(_columnIndexOfParameters);
          }
          final ControlUnitTypeEnum _tmpControlUnitType;
          final int _tmp_15;
          _tmp_15 = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
          _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp_15);
          final boolean _tmpOut1;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfOut1));
          _tmpOut1 = _tmp_16 != 0;
          final boolean _tmpOut2;
          final int _tmp_17;
          _tmp_17 = (int) (_stmt.getLong(_columnIndexOfOut2));
          _tmpOut2 = _tmp_17 != 0;
          final String _tmpLearningPeriod;
          if (_stmt.isNull(_columnIndexOfLearningPeriod)) {
            _tmpLearningPeriod = null;
          } else {
            _tmpLearningPeriod = _stmt.getText(_columnIndexOfLearningPeriod);
          }
          final short _tmpHol;
          final int _tmp_18;
          _tmp_18 = (int) (_stmt.getLong(_columnIndexOfHol));
          // HOL is narrowed to short here as well, with the same wrap-around beyond 16 bits.
          _tmpHol = (short) _tmp_18;
          final boolean _tmpOut3;
          final int _tmp_19;
          _tmp_19 = (int) (_stmt.getLong(_columnIndexOfOut3));
          _tmpOut3 = _tmp_19 != 0;
          final int _tmpSmsSent;
          _tmpSmsSent = (int) (_stmt.getLong(_columnIndexOfSmsSent));
          final short _tmpActiveErrors;
          final int _tmp_20;
          _tmp_20 = (int) (_stmt.getLong(_columnIndexOfActiveErrors));
          _tmpActiveErrors = (short) _tmp_20;
          final int _tmpCurrent;
          _tmpCurrent = (int) (_stmt.getLong(_columnIndexOfCurrent));
          // The single result is built with the same constructor argument order as in the list
          // queries.
          _result = new Event(_tmpEventType,_tmpDescription,_tmpErrorCode,_tmpEventNumber,_tmpInfoBlockName,_tmpProgramBlockName,_tmpAlarmState,_tmpDateTime,_tmpProgramNumber,_tmpProgramElapsedTime,_tmpProgramRemainingRepeats,_tmpProgramPhase,_tmpCounterN,_tmpCounterE,_tmpCounterF,_tmpCounterR,_tmpRelay1,_tmpRelay2,_tmpRelay3,_tmpRelay4,_tmpRelay5,_tmpRelay6,_tmpValve1,_tmpValve2,_tmpValve3,_tmpValve4,_tmpDigitalIn1,_tmpDigitalIn2,_tmpDigitalIn3,_tmpPressure,_tmpAnalogIn1,_tmpAnalogIn2,_tmpAnalogIn3,_tmpOperatingHoursTotal,_tmpOperatingHoursValve1,_tmpOperatingHoursValve2,_tmpOperatingHoursValve3,_tmpOperatingHoursValve4,_tmpOperatingHoursRelay1,_tmpOperatingHoursRelay2,_tmpOperatingHoursRelay3,_tmpOperatingHoursRelay4,_tmpOperatingHoursRelay5,_tmpOperatingHoursRelay6,_tmpBattery,_tmpGsmSignal,_tmpFwVersion,_tmpAswVersion,_tmpMessageId,_tmpControlUnitId,_tmpRead,_tmpEventTranslationId,_tmpParameters,_tmpControlUnitType,_tmpOut1,_tmpOut2,_tmpLearningPeriod,_tmpHol,_tmpOut3,_tmpSmsSent,_tmpActiveErrors,_tmpCurrent);
          // The id is read from EVENT_ID and set separately, as on every read path. Without it the
          // returned Event would not be usable for update or delete.
          _result.setEventId((int) (_stmt.getLong(_columnIndexOfEventId)));
        } else {
          // No row matched the message id, and callers must handle this null.
          _result = null;
        }
        // Returns the mapped Event or null, and the statement is closed in finally either way.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns every Event whose CONTROL_UNIT_ID equals the argument, in unspecified order. Rows with
  // a NULL control unit id never match. No matches gives an empty list.
  @Override
  public List<Event> getAllEventByControlUnitId(final int searchControlUnitId) {
    // Plain equality filter with no ORDER BY. If callers need a stable order, they must sort the
    // list themselves or use the newer-than query, which sorts by time.
    final String _sql = "SELECT * FROM EVENT WHERE CONTROL_UNIT_ID = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The control unit id is bound as the only placeholder.
        _stmt.bindLong(_argIndex, searchControlUnitId);
        // Names resolve to the same positions on every call as long as the table layout is
        // unchanged. They are still looked up per call rather than cached.
        final int _columnIndexOfEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_ID");
        final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TYPE");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
        final int _columnIndexOfErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ERROR_CODE");
        final int _columnIndexOfEventNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_NUMBER");
        final int _columnIndexOfInfoBlockName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "INFOBLOCK_NAME");
        final int _columnIndexOfProgramBlockName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_BLOCK_NAME");
        final int _columnIndexOfAlarmState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ALARM_STATE");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATETIME");
        final int _columnIndexOfProgramNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_NUMBER");
        final int _columnIndexOfProgramElapsedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_ELAPSED_TIME");
        final int _columnIndexOfProgramRemainingRepeats = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_REMAINING_REPEATS");
        final int _columnIndexOfProgramPhase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_PHASE");
        final int _columnIndexOfCounterN = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_N");
        final int _columnIndexOfCounterE = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_E");
        final int _columnIndexOfCounterF = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_F");
        final int _columnIndexOfCounterR = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_R");
        final int _columnIndexOfRelay1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY1");
        final int _columnIndexOfRelay2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY2");
        final int _columnIndexOfRelay3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY3");
        final int _columnIndexOfRelay4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY4");
        final int _columnIndexOfRelay5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY5");
        final int _columnIndexOfRelay6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY6");
        final int _columnIndexOfValve1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE1");
        final int _columnIndexOfValve2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE2");
        final int _columnIndexOfValve3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE3");
        final int _columnIndexOfValve4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE4");
        final int _columnIndexOfDigitalIn1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_1");
        final int _columnIndexOfDigitalIn2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_2");
        final int _columnIndexOfDigitalIn3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_3");
        final int _columnIndexOfPressure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PRESSURE");
        final int _columnIndexOfAnalogIn1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_1");
        final int _columnIndexOfAnalogIn2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_2");
        final int _columnIndexOfAnalogIn3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_3");
        final int _columnIndexOfOperatingHoursTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_TOTAL");
        final int _columnIndexOfOperatingHoursValve1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_1");
        final int _columnIndexOfOperatingHoursValve2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_2");
        final int _columnIndexOfOperatingHoursValve3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_3");
        final int _columnIndexOfOperatingHoursValve4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_4");
        final int _columnIndexOfOperatingHoursRelay1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_1");
        final int _columnIndexOfOperatingHoursRelay2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_2");
        final int _columnIndexOfOperatingHoursRelay3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_3");
        final int _columnIndexOfOperatingHoursRelay4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_4");
        final int _columnIndexOfOperatingHoursRelay5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_5");
        final int _columnIndexOfOperatingHoursRelay6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_6");
        final int _columnIndexOfBattery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BATTERY");
        final int _columnIndexOfGsmSignal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "GSM_SIGNAL");
        final int _columnIndexOfFwVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FW_VERSION");
        final int _columnIndexOfAswVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ASW_VERSION");
        final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
        final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "READ");
        final int _columnIndexOfEventTranslationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TRANSLATION_ID");
        final int _columnIndexOfParameters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARAMETERS");
        final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
        final int _columnIndexOfOut1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT1");
        final int _columnIndexOfOut2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT2");
        final int _columnIndexOfLearningPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LEARNING_PERIOD");
        final int _columnIndexOfHol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "HOL");
        final int _columnIndexOfOut3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT3");
        final int _columnIndexOfSmsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SMS_SENT");
        final int _columnIndexOfActiveErrors = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE_ERRORS");
        final int _columnIndexOfCurrent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT");
        // This list is local to the call, so results from two calls never share a list.
        final List<Event> _result = new ArrayList<Event>();
        // Each matching row adds exactly one Event, in the order SQLite yields them.
        while (_stmt.step()) {
          final Event _item;
          final EventTypeEnum _tmpEventType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEventType));
          // The event type is converted from its stored integer code.
          _tmpEventType = __typeConverters.eventTypeFromInt(_tmp);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpErrorCode;
          _tmpErrorCode = (int) (_stmt.getLong(_columnIndexOfErrorCode));
          final int _tmpEventNumber;
          _tmpEventNumber = (int) (_stmt.getLong(_columnIndexOfEventNumber));
          final String _tmpInfoBlockName;
          if (_stmt.isNull(_columnIndexOfInfoBlockName)) {
            _tmpInfoBlockName = null;
          } else {
            _tmpInfoBlockName = _stmt.getText(_columnIndexOfInfoBlockName);
          }
          final String _tmpProgramBlockName;
          if (_stmt.isNull(_columnIndexOfProgramBlockName)) {
            _tmpProgramBlockName = null;
          } else {
            _tmpProgramBlockName = _stmt.getText(_columnIndexOfProgramBlockName);
          }
          final String _tmpAlarmState;
          if (_stmt.isNull(_columnIndexOfAlarmState)) {
            _tmpAlarmState = null;
          } else {
            _tmpAlarmState = _stmt.getText(_columnIndexOfAlarmState);
          }
          final long _tmpDateTime;
          // The time is kept as a long. Callers that filter or sort by time in Java can compare
          // this field directly.
          _tmpDateTime = _stmt.getLong(_columnIndexOfDateTime);
          final int _tmpProgramNumber;
          _tmpProgramNumber = (int) (_stmt.getLong(_columnIndexOfProgramNumber));
          final int _tmpProgramElapsedTime;
          _tmpProgramElapsedTime = (int) (_stmt.getLong(_columnIndexOfProgramElapsedTime));
          final int _tmpProgramRemainingRepeats;
          _tmpProgramRemainingRepeats = (int) (_stmt.getLong(_columnIndexOfProgramRemainingRepeats));
          final String _tmpProgramPhase;
          if (_stmt.isNull(_columnIndexOfProgramPhase)) {
            _tmpProgramPhase = null;
          } else {
            _tmpProgramPhase = _stmt.getText(_columnIndexOfProgramPhase);
          }
          final int _tmpCounterN;
          _tmpCounterN = (int) (_stmt.getLong(_columnIndexOfCounterN));
          final int _tmpCounterE;
          _tmpCounterE = (int) (_stmt.getLong(_columnIndexOfCounterE));
          final int _tmpCounterF;
          _tmpCounterF = (int) (_stmt.getLong(_columnIndexOfCounterF));
          final int _tmpCounterR;
          _tmpCounterR = (int) (_stmt.getLong(_columnIndexOfCounterR));
          final boolean _tmpRelay1;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfRelay1));
          _tmpRelay1 = _tmp_1 != 0;
          final boolean _tmpRelay2;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfRelay2));
          _tmpRelay2 = _tmp_2 != 0;
          final boolean _tmpRelay3;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfRelay3));
          _tmpRelay3 = _tmp_3 != 0;
          final boolean _tmpRelay4;
          final int _tmp_4;
          // Relay 4 and its neighbors are decoded with != 0. Only a stored 0 reads as off.
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfRelay4));
          _tmpRelay4 = _tmp_4 != 0;
          final boolean _tmpRelay5;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfRelay5));
          _tmpRelay5 = _tmp_5 != 0;
          final boolean _tmpRelay6;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfRelay6));
          _tmpRelay6 = _tmp_6 != 0;
          final boolean _tmpValve1;
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfValve1));
          _tmpValve1 = _tmp_7 != 0;
          final boolean _tmpValve2;
          final int _tmp_8;
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfValve2));
          _tmpValve2 = _tmp_8 != 0;
          final boolean _tmpValve3;
          final int _tmp_9;
          _tmp_9 = (int) (_stmt.getLong(_columnIndexOfValve3));
          _tmpValve3 = _tmp_9 != 0;
          final boolean _tmpValve4;
          final int _tmp_10;
          _tmp_10 = (int) (_stmt.getLong(_columnIndexOfValve4));
          _tmpValve4 = _tmp_10 != 0;
          final boolean _tmpDigitalIn1;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfDigitalIn1));
          _tmpDigitalIn1 = _tmp_11 != 0;
          final boolean _tmpDigitalIn2;
          final int _tmp_12;
          _tmp_12 = (int) (_stmt.getLong(_columnIndexOfDigitalIn2));
          _tmpDigitalIn2 = _tmp_12 != 0;
          final boolean _tmpDigitalIn3;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfDigitalIn3));
          _tmpDigitalIn3 = _tmp_13 != 0;
          final int _tmpPressure;
          _tmpPressure = (int) (_stmt.getLong(_columnIndexOfPressure));
          final int _tmpAnalogIn1;
          _tmpAnalogIn1 = (int) (_stmt.getLong(_columnIndexOfAnalogIn1));
          final int _tmpAnalogIn2;
          _tmpAnalogIn2 = (int) (_stmt.getLong(_columnIndexOfAnalogIn2));
          final int _tmpAnalogIn3;
          _tmpAnalogIn3 = (int) (_stmt.getLong(_columnIndexOfAnalogIn3));
          final int _tmpOperatingHoursTotal;
          // The operating-hour counts are read back with an (int) cast. Values written by this DAO
          // always fit, since they came from ints.
          _tmpOperatingHoursTotal = (int) (_stmt.getLong(_columnIndexOfOperatingHoursTotal));
          final int _tmpOperatingHoursValve1;
          _tmpOperatingHoursValve1 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve1));
          final int _tmpOperatingHoursValve2;
          _tmpOperatingHoursValve2 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve2));
          final int _tmpOperatingHoursValve3;
          _tmpOperatingHoursValve3 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve3));
          final int _tmpOperatingHoursValve4;
          _tmpOperatingHoursValve4 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve4));
          final int _tmpOperatingHoursRelay1;
          _tmpOperatingHoursRelay1 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay1));
          final int _tmpOperatingHoursRelay2;
          _tmpOperatingHoursRelay2 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay2));
          final int _tmpOperatingHoursRelay3;
          _tmpOperatingHoursRelay3 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay3));
          final int _tmpOperatingHoursRelay4;
          _tmpOperatingHoursRelay4 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay4));
          final int _tmpOperatingHoursRelay5;
          _tmpOperatingHoursRelay5 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay5));
          final int _tmpOperatingHoursRelay6;
          _tmpOperatingHoursRelay6 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay6));
          final int _tmpBattery;
          _tmpBattery = (int) (_stmt.getLong(_columnIndexOfBattery));
          final int _tmpGsmSignal;
          _tmpGsmSignal = (int) (_stmt.getLong(_columnIndexOfGsmSignal));
          final String _tmpFwVersion;
          if (_stmt.isNull(_columnIndexOfFwVersion)) {
            _tmpFwVersion = null;
          } else {
            _tmpFwVersion = _stmt.getText(_columnIndexOfFwVersion);
          }
          final String _tmpAswVersion;
          if (_stmt.isNull(_columnIndexOfAswVersion)) {
            _tmpAswVersion = null;
          } else {
            _tmpAswVersion = _stmt.getText(_columnIndexOfAswVersion);
          }
          final Integer _tmpMessageId;
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = (int) (_stmt.getLong(_columnIndexOfMessageId));
          }
          final Integer _tmpControlUnitId;
          if (_stmt.isNull(_columnIndexOfControlUnitId)) {
            _tmpControlUnitId = null;
          } else {
            // CONTROL_UNIT_ID is nullable in the mapping. In this query it equals the search id
            // for every row returned.
            _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
          }
          final EventStateEnum _tmpRead;
          final int _tmp_14;
          _tmp_14 = (int) (_stmt.getLong(_columnIndexOfRead));
          _tmpRead = __typeConverters.eventStateFromInt(_tmp_14);
          final Integer _tmpEventTranslationId;
          if (_stmt.isNull(_columnIndexOfEventTranslationId)) {
            _tmpEventTranslationId = null;
          } else {
            _tmpEventTranslationId = (int) (_stmt.getLong(_columnIndexOfEventTranslationId));
          }
          final String _tmpParameters;
          if (_stmt.isNull(_columnIndexOfParameters)) {
            _tmpParameters = null;
          } else {
            _tmpParameters = _stmt.getText(_columnIndexOfParameters);
          }
          final ControlUnitTypeEnum _tmpControlUnitType;
          final int _tmp_15;
          _tmp_15 = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
          // The unit type is decoded per row, so one control unit's events could in principle
          // carry different stored type codes.
          _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp_15);
          final boolean _tmpOut1;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfOut1));
          _tmpOut1 = _tmp_16 != 0;
          final boolean _tmpOut2;
          final int _tmp_17;
          _tmp_17 = (int) (_stmt.getLong(_columnIndexOfOut2));
          _tmpOut2 = _tmp_17 != 0;
          final String _tmpLearningPeriod;
          if (_stmt.isNull(_columnIndexOfLearningPeriod)) {
            _tmpLearningPeriod = null;
          } else {
            _tmpLearningPeriod = _stmt.getText(_columnIndexOfLearningPeriod);
          }
          final short _tmpHol;
          final int _tmp_18;
          _tmp_18 = (int) (_stmt.getLong(_columnIndexOfHol));
          _tmpHol = (short) _tmp_18;
          final boolean _tmpOut3;
          final int _tmp_19;
          _tmp_19 = (int) (_stmt.getLong(_columnIndexOfOut3));
          _tmpOut3 = _tmp_19 != 0;
          final int _tmpSmsSent;
          _tmpSmsSent = (int) (_stmt.getLong(_columnIndexOfSmsSent));
          final short _tmpActiveErrors;
          final int _tmp_20;
          _tmp_20 = (int) (_stmt.getLong(_columnIndexOfActiveErrors));
          // The ACTIVE_ERRORS narrowing to short applies here too.
          _tmpActiveErrors = (short) _tmp_20;
          final int _tmpCurrent;
          _tmpCurrent = (int) (_stmt.getLong(_columnIndexOfCurrent));
          // Each row becomes a new Event, and no instance is reused between rows.
          _item = new Event(_tmpEventType,_tmpDescription,_tmpErrorCode,_tmpEventNumber,_tmpInfoBlockName,_tmpProgramBlockName,_tmpAlarmState,_tmpDateTime,_tmpProgramNumber,_tmpProgramElapsedTime,_tmpProgramRemainingRepeats,_tmpProgramPhase,_tmpCounterN,_tmpCounterE,_tmpCounterF,_tmpCounterR,_tmpRelay1,_tmpRelay2,_tmpRelay3,_tmpRelay4,_tmpRelay5,_tmpRelay6,_tmpValve1,_tmpValve2,_tmpValve3,_tmpValve4,_tmpDigitalIn1,_tmpDigitalIn2,_tmpDigitalIn3,_tmpPressure,_tmpAnalogIn1,_tmpAnalogIn2,_tmpAnalogIn3,_tmpOperatingHoursTotal,_tmpOperatingHoursValve1,_tmpOperatingHoursValve2,_tmpOperatingHoursValve3,_tmpOperatingHoursValve4,_tmpOperatingHoursRelay1,_tmpOperatingHoursRelay2,_tmpOperatingHoursRelay3,_tmpOperatingHoursRelay4,_tmpOperatingHoursRelay5,_tmpOperatingHoursRelay6,_tmpBattery,_tmpGsmSignal,_tmpFwVersion,_tmpAswVersion,_tmpMessageId,_tmpControlUnitId,_tmpRead,_tmpEventTranslationId,_tmpParameters,_tmpControlUnitType,_tmpOut1,_tmpOut2,_tmpLearningPeriod,_tmpHol,_tmpOut3,_tmpSmsSent,_tmpActiveErrors,_tmpCurrent);
          // The key is set after construction, as on every read path.
          _item.setEventId((int) (_stmt.getLong(_columnIndexOfEventId)));
          _result.add(_item);
        }
        // The list is returned after all rows are consumed. An empty list means that control unit
        // has no events stored.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns one control unit's events at or after a given time, skipping two event types, newest
  // first. Rows with a NULL control unit id are never included. Passing the same enum for both
  // exclusions simply skips that one type.
  @Override
  public List<Event> getAllControlUnitEventNewerThan(final int searchControlUnitId,
      final long searchDateTime, final EventTypeEnum excludedEventType1,
      final EventTypeEnum excludedEventType2) {
    // DATETIME >= makes the lower bound inclusive, and ORDER BY DATETIME DESC puts the latest
    // first. For example, with bound 1000 and stored times 900, 1000 and 1500, the result holds
    // the 1500 row then the 1000 row. Rows with equal times have no defined order among
    // themselves. Because each exclusion is a separate != test, a row is kept only if its type
    // differs from both.
    final String _sql = "SELECT * FROM EVENT WHERE CONTROL_UNIT_ID = ? AND DATETIME >= ? AND EVENT_TYPE != ? AND EVENT_TYPE != ? ORDER BY DATETIME DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Placeholders are filled in the order they appear in the SQL: unit id, time, then the two
        // excluded types. Swapping two of these lines would filter on the wrong columns without
        // any error.
        _stmt.bindLong(_argIndex, searchControlUnitId);
        _argIndex = 2;
        // The time bound is bound as a long, so it is compared with DATETIME at full precision.
        _stmt.bindLong(_argIndex, searchDateTime);
        _argIndex = 3;
        // The excluded types are turned into the same integer codes used when writing EVENT_TYPE,
        // so the != tests compare like with like.
        _stmt.bindLong(_argIndex, __typeConverters.eventTypeToInt(excludedEventType1));
        _argIndex = 4;
        _stmt.bindLong(_argIndex, __typeConverters.eventTypeToInt(excludedEventType2));
        // The column lookups for this query are the same as for the others, since SELECT * returns
        // the full row.
        final int _columnIndexOfEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_ID");
        final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TYPE");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
        final int _columnIndexOfErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ERROR_CODE");
        final int _columnIndexOfEventNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_NUMBER");
        final int _columnIndexOfInfoBlockName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "INFOBLOCK_NAME");
        final int _columnIndexOfProgramBlockName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_BLOCK_NAME");
        final int _columnIndexOfAlarmState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ALARM_STATE");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATETIME");
        final int _columnIndexOfProgramNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_NUMBER");
        final int _columnIndexOfProgramElapsedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_ELAPSED_TIME");
        final int _columnIndexOfProgramRemainingRepeats = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_REMAINING_REPEATS");
        final int _columnIndexOfProgramPhase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_PHASE");
        final int _columnIndexOfCounterN = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_N");
        final int _columnIndexOfCounterE = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_E");
        final int _columnIndexOfCounterF = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_F");
        final int _columnIndexOfCounterR = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_R");
        final int _columnIndexOfRelay1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY1");
        final int _columnIndexOfRelay2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY2");
        final int _columnIndexOfRelay3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY3");
        final int _columnIndexOfRelay4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY4");
        final int _columnIndexOfRelay5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY5");
        final int _columnIndexOfRelay6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY6");
        final int _columnIndexOfValve1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE1");
        final int _columnIndexOfValve2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE2");
        final int _columnIndexOfValve3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE3");
        final int _columnIndexOfValve4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE4");
        final int _columnIndexOfDigitalIn1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_1");
        final int _columnIndexOfDigitalIn2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_2");
        final int _columnIndexOfDigitalIn3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_3");
        final int _columnIndexOfPressure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PRESSURE");
        final int _columnIndexOfAnalogIn1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_1");
        final int _columnIndexOfAnalogIn2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_2");
        final int _columnIndexOfAnalogIn3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_3");
        final int _columnIndexOfOperatingHoursTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_TOTAL");
        final int _columnIndexOfOperatingHoursValve1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_1");
        final int _columnIndexOfOperatingHoursValve2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_2");
        final int _columnIndexOfOperatingHoursValve3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_3");
        final int _columnIndexOfOperatingHoursValve4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_4");
        final int _columnIndexOfOperatingHoursRelay1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_1");
        final int _columnIndexOfOperatingHoursRelay2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_2");
        final int _columnIndexOfOperatingHoursRelay3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_3");
        final int _columnIndexOfOperatingHoursRelay4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_4");
        final int _columnIndexOfOperatingHoursRelay5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_5");
        final int _columnIndexOfOperatingHoursRelay6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_6");
        final int _columnIndexOfBattery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BATTERY");
        final int _columnIndexOfGsmSignal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "GSM_SIGNAL");
        final int _columnIndexOfFwVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FW_VERSION");
        final int _columnIndexOfAswVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ASW_VERSION");
        final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
        final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "READ");
        final int _columnIndexOfEventTranslationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TRANSLATION_ID");
        final int _columnIndexOfParameters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARAMETERS");
        final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
        final int _columnIndexOfOut1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT1");
        final int _columnIndexOfOut2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT2");
        final int _columnIndexOfLearningPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LEARNING_PERIOD");
        final int _columnIndexOfHol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "HOL");
        final int _columnIndexOfOut3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT3");
        final int _columnIndexOfSmsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SMS_SENT");
        final int _columnIndexOfActiveErrors = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE_ERRORS");
        final int _columnIndexOfCurrent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT");
        // The list is filled in the SQL's order, newest first. Callers that take the first element
        // get the latest qualifying event.
        final List<Event> _result = new ArrayList<Event>();
        // Rows arrive already filtered and sorted by SQLite, and the loop only maps them.
        while (_stmt.step()) {
          final Event _item;
          final EventTypeEnum _tmpEventType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEventType));
          // An event type read here can never be either excluded type, because the SQL has already
          // dropped those rows.
          _tmpEventType = __typeConverters.eventTypeFromInt(_tmp);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpErrorCode;
          _tmpErrorCode = (int) (_stmt.getLong(_columnIndexOfErrorCode));
          final int _tmpEventNumber;
          _tmpEventNumber = (int) (_stmt.getLong(_columnIndexOfEventNumber));
          final String _tmpInfoBlockName;
          if (_stmt.isNull(_columnIndexOfInfoBlockName)) {
            _tmpInfoBlockName = null;
          } else {
            _tmpInfoBlockName = _stmt.getText(_columnIndexOfInfoBlockName);
          }
          final String _tmpProgramBlockName;
          if (_stmt.isNull(_columnIndexOfProgramBlockName)) {
            _tmpProgramBlockName = null;
          } else {
            _tmpProgramBlockName = _stmt.getText(_columnIndexOfProgramBlockName);
          }
          final String _tmpAlarmState;
          if (_stmt.isNull(_columnIndexOfAlarmState)) {
            _tmpAlarmState = null;
          } else {
            _tmpAlarmState = _stmt.getText(_columnIndexOfAlarmState);
          }
          final long _tmpDateTime;
          // The time is read as stored. Each value is at least searchDateTime, since the WHERE
          // clause guarantees it.
          _tmpDateTime = _stmt.getLong(_columnIndexOfDateTime);
          final int _tmpProgramNumber;
          _tmpProgramNumber = (int) (_stmt.getLong(_columnIndexOfProgramNumber));
          final int _tmpProgramElapsedTime;
          _tmpProgramElapsedTime = (int) (_stmt.getLong(_columnIndexOfProgramElapsedTime));
          final int _tmpProgramRemainingRepeats;
          _tmpProgramRemainingRepeats = (int) (_stmt.getLong(_columnIndexOfProgramRemainingRepeats));
          final String _tmpProgramPhase;
          if (_stmt.isNull(_columnIndexOfProgramPhase)) {
            _tmpProgramPhase = null;
          } else {
            _tmpProgramPhase = _stmt.getText(_columnIndexOfProgramPhase);
          }
          final int _tmpCounterN;
          _tmpCounterN = (int) (_stmt.getLong(_columnIndexOfCounterN));
          final int _tmpCounterE;
          _tmpCounterE = (int) (_stmt.getLong(_columnIndexOfCounterE));
          final int _tmpCounterF;
          _tmpCounterF = (int) (_stmt.getLong(_columnIndexOfCounterF));
          final int _tmpCounterR;
          _tmpCounterR = (int) (_stmt.getLong(_columnIndexOfCounterR));
          final boolean _tmpRelay1;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfRelay1));
          // Boolean decoding with != 0, unchanged from the other queries.
          _tmpRelay1 = _tmp_1 != 0;
          final boolean _tmpRelay2;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfRelay2));
          _tmpRelay2 = _tmp_2 != 0;
          final boolean _tmpRelay3;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfRelay3));
          _tmpRelay3 = _tmp_3 != 0;
          final boolean _tmpRelay4;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfRelay4));
          _tmpRelay4 = _tmp_4 != 0;
          final boolean _tmpRelay5;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfRelay5));
          _tmpRelay5 = _tmp_5 != 0;
          final boolean _tmpRelay6;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfRelay6));
          _tmpRelay6 = _tmp_6 != 0;
          final boolean _tmpValve1;
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfValve1));
          _tmpValve1 = _tmp_7 != 0;
          final boolean _tmpValve2;
          final int _tmp_8;
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfValve2));
          _tmpValve2 = _tmp_8 != 0;
          final boolean _tmpValve3;
          final int _tmp_9;
          _tmp_9 = (int) (_stmt.getLong(_columnIndexOfValve3));
          _tmpValve3 = _tmp_9 != 0;
          final boolean _tmpValve4;
          final int _tmp_10;
          _tmp_10 = (int) (_stmt.getLong(_columnIndexOfValve4));
          _tmpValve4 = _tmp_10 != 0;
          final boolean _tmpDigitalIn1;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfDigitalIn1));
          _tmpDigitalIn1 = _tmp_11 != 0;
          final boolean _tmpDigitalIn2;
          final int _tmp_12;
          _tmp_12 = (int) (_stmt.getLong(_columnIndexOfDigitalIn2));
          _tmpDigitalIn2 = _tmp_12 != 0;
          final boolean _tmpDigitalIn3;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfDigitalIn3));
          _tmpDigitalIn3 = _tmp_13 != 0;
          final int _tmpPressure;
          _tmpPressure = (int) (_stmt.getLong(_columnIndexOfPressure));
          final int _tmpAnalogIn1;
          _tmpAnalogIn1 = (int) (_stmt.getLong(_columnIndexOfAnalogIn1));
          final int _tmpAnalogIn2;
          _tmpAnalogIn2 = (int) (_stmt.getLong(_columnIndexOfAnalogIn2));
          final int _tmpAnalogIn3;
          _tmpAnalogIn3 = (int) (_stmt.getLong(_columnIndexOfAnalogIn3));
          final int _tmpOperatingHoursTotal;
          // The operating-hour total and the per-valve and per-relay counts follow, each narrowed
          // to int.
          _tmpOperatingHoursTotal = (int) (_stmt.getLong(_columnIndexOfOperatingHoursTotal));
          final int _tmpOperatingHoursValve1;
          _tmpOperatingHoursValve1 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve1));
          final int _tmpOperatingHoursValve2;
          _tmpOperatingHoursValve2 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve2));
          final int _tmpOperatingHoursValve3;
          _tmpOperatingHoursValve3 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve3));
          final int _tmpOperatingHoursValve4;
          _tmpOperatingHoursValve4 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve4));
          final int _tmpOperatingHoursRelay1;
          _tmpOperatingHoursRelay1 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay1));
          final int _tmpOperatingHoursRelay2;
          _tmpOperatingHoursRelay2 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay2));
          final int _tmpOperatingHoursRelay3;
          _tmpOperatingHoursRelay3 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay3));
          final int _tmpOperatingHoursRelay4;
          _tmpOperatingHoursRelay4 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay4));
          final int _tmpOperatingHoursRelay5;
          _tmpOperatingHoursRelay5 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay5));
          final int _tmpOperatingHoursRelay6;
          _tmpOperatingHoursRelay6 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay6));
          final int _tmpBattery;
          _tmpBattery = (int) (_stmt.getLong(_columnIndexOfBattery));
          final int _tmpGsmSignal;
          _tmpGsmSignal = (int) (_stmt.getLong(_columnIndexOfGsmSignal));
          final String _tmpFwVersion;
          if (_stmt.isNull(_columnIndexOfFwVersion)) {
            _tmpFwVersion = null;
          } else {
            _tmpFwVersion = _stmt.getText(_columnIndexOfFwVersion);
          }
          final String _tmpAswVersion;
          if (_stmt.isNull(_columnIndexOfAswVersion)) {
            _tmpAswVersion = null;
          } else {
            _tmpAswVersion = _stmt.getText(_columnIndexOfAswVersion);
          }
          final Integer _tmpMessageId;
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = (int) (_stmt.getLong(_columnIndexOfMessageId));
          }
          final Integer _tmpControlUnitId;
          if (_stmt.isNull(_columnIndexOfControlUnitId)) {
            _tmpControlUnitId = null;
          } else {
            // The control unit id in each returned row equals searchControlUnitId, since NULL and
            // other ids were filtered out.
            _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
          }
          final EventStateEnum _tmpRead;
          final int _tmp_14;
          _tmp_14 = (int) (_stmt.getLong(_columnIndexOfRead));
          // The read state is decoded per row, so a caller can tell read from unread events within
          // the time window.
          _tmpRead = __typeConverters.eventStateFromInt(_tmp_14);
          final Integer _tmpEventTranslationId;
          if (_stmt.isNull(_columnIndexOfEventTranslationId)) {
            _tmpEventTranslationId = null;
          } else {
            _tmpEventTranslationId = (int) (_stmt.getLong(_columnIndexOfEventTranslationId));
          }
          final String _tmpParameters;
          if (_stmt.isNull(_columnIndexOfParameters)) {
            _tmpParameters = null;
          } else {
            _tmpParameters = _stmt.getText(_columnIndexOfParameters);
          }
          final ControlUnitTypeEnum _tmpControlUnitType;
          final int _tmp_15;
          _tmp_15 = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
          _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp_15);
          final boolean _tmpOut1;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfOut1));
          _tmpOut1 = _tmp_16 != 0;
          final boolean _tmpOut2;
          final int _tmp_17;
          _tmp_17 = (int) (_stmt.getLong(_columnIndexOfOut2));
          _tmpOut2 = _tmp_17 != 0;
          final String _tmpLearningPeriod;
          if (_stmt.isNull(_columnIndexOfLearningPeriod)) {
            _tmpLearningPeriod = null;
          } else {
            _tmpLearningPeriod = _stmt.getText(_columnIndexOfLearningPeriod);
          }
          final short _tmpHol;
          final int _tmp_18;
          _tmp_18 = (int) (_stmt.getLong(_columnIndexOfHol));
          // HOL is narrowed to 16 bits.
          _tmpHol = (short) _tmp_18;
          final boolean _tmpOut3;
          final int _tmp_19;
          _tmp_19 = (int) (_stmt.getLong(_columnIndexOfOut3));
          _tmpOut3 = _tmp_19 != 0;
          final int _tmpSmsSent;
          _tmpSmsSent = (int) (_stmt.getLong(_columnIndexOfSmsSent));
          final short _tmpActiveErrors;
          final int _tmp_20;
          _tmp_20 = (int) (_stmt.getLong(_columnIndexOfActiveErrors));
          _tmpActiveErrors = (short) _tmp_20;
          final int _tmpCurrent;
          _tmpCurrent = (int) (_stmt.getLong(_columnIndexOfCurrent));
          // Each Event is constructed with the same parameter order as everywhere else in this
          // class.
          _item = new Event(_tmpEventType,_tmpDescription,_tmpErrorCode,_tmpEventNumber,_tmpInfoBlockName,_tmpProgramBlockName,_tmpAlarmState,_tmpDateTime,_tmpProgramNumber,_tmpProgramElapsedTime,_tmpProgramRemainingRepeats,_tmpProgramPhase,_tmpCounterN,_tmpCounterE,_tmpCounterF,_tmpCounterR,_tmpRelay1,_tmpRelay2,_tmpRelay3,_tmpRelay4,_tmpRelay5,_tmpRelay6,_tmpValve1,_tmpValve2,_tmpValve3,_tmpValve4,_tmpDigitalIn1,_tmpDigitalIn2,_tmpDigitalIn3,_tmpPressure,_tmpAnalogIn1,_tmpAnalogIn2,_tmpAnalogIn3,_tmpOperatingHoursTotal,_tmpOperatingHoursValve1,_tmpOperatingHoursValve2,_tmpOperatingHoursValve3,_tmpOperatingHoursValve4,_tmpOperatingHoursRelay1,_tmpOperatingHoursRelay2,_tmpOperatingHoursRelay3,_tmpOperatingHoursRelay4,_tmpOperatingHoursRelay5,_tmpOperatingHoursRelay6,_tmpBattery,_tmpGsmSignal,_tmpFwVersion,_tmpAswVersion,_tmpMessageId,_tmpControlUnitId,_tmpRead,_tmpEventTranslationId,_tmpParameters,_tmpControlUnitType,_tmpOut1,_tmpOut2,_tmpLearningPeriod,_tmpHol,_tmpOut3,_tmpSmsSent,_tmpActiveErrors,_tmpCurrent);
          // The key is assigned after construction, so the caller can pass these events to update,
          // delete or the targeted updates.
          _item.setEventId((int) (_stmt.getLong(_columnIndexOfEventId)));
          _result.add(_item);
        }
        // An empty list means nothing qualified. This includes the case where searchDateTime is
        // later than every stored time.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns every Event linked to one translation id, in unspecified order. Events with a NULL
  // translation id are never part of the result. No matches gives an empty list.
  @Override
  public List<Event> getAllEventByTranslation(final int searchTranslationId) {
    // Single equality filter with no ORDER BY.
    final String _sql = "SELECT * FROM EVENT WHERE EVENT_TRANSLATION_ID = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The translation id is bound as a long into the one placeholder.
        _stmt.bindLong(_argIndex, searchTranslationId);
        // The column lookup is repeated per call, like the other queries.
        final int _columnIndexOfEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_ID");
        final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TYPE");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
        final int _columnIndexOfErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ERROR_CODE");
        final int _columnIndexOfEventNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_NUMBER");
        final int _columnIndexOfInfoBlockName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "INFOBLOCK_NAME");
        final int _columnIndexOfProgramBlockName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_BLOCK_NAME");
        final int _columnIndexOfAlarmState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ALARM_STATE");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATETIME");
        final int _columnIndexOfProgramNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_NUMBER");
        final int _columnIndexOfProgramElapsedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_ELAPSED_TIME");
        final int _columnIndexOfProgramRemainingRepeats = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_REMAINING_REPEATS");
        final int _columnIndexOfProgramPhase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_PHASE");
        final int _columnIndexOfCounterN = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_N");
        final int _columnIndexOfCounterE = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_E");
        final int _columnIndexOfCounterF = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_F");
        final int _columnIndexOfCounterR = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_R");
        final int _columnIndexOfRelay1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY1");
        final int _columnIndexOfRelay2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY2");
        final int _columnIndexOfRelay3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY3");
        final int _columnIndexOfRelay4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY4");
        final int _columnIndexOfRelay5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY5");
        final int _columnIndexOfRelay6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY6");
        final int _columnIndexOfValve1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE1");
        final int _columnIndexOfValve2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE2");
        final int _columnIndexOfValve3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE3");
        final int _columnIndexOfValve4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE4");
        final int _columnIndexOfDigitalIn1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_1");
        final int _columnIndexOfDigitalIn2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_2");
        final int _columnIndexOfDigitalIn3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_3");
        final int _columnIndexOfPressure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PRESSURE");
        final int _columnIndexOfAnalogIn1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_1");
        final int _columnIndexOfAnalogIn2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_2");
        final int _columnIndexOfAnalogIn3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_3");
        final int _columnIndexOfOperatingHoursTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_TOTAL");
        final int _columnIndexOfOperatingHoursValve1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_1");
        final int _columnIndexOfOperatingHoursValve2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_2");
        final int _columnIndexOfOperatingHoursValve3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_3");
        final int _columnIndexOfOperatingHoursValve4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_4");
        final int _columnIndexOfOperatingHoursRelay1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_1");
        final int _columnIndexOfOperatingHoursRelay2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_2");
        final int _columnIndexOfOperatingHoursRelay3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_3");
        final int _columnIndexOfOperatingHoursRelay4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_4");
        final int _columnIndexOfOperatingHoursRelay5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_5");
        final int _columnIndexOfOperatingHoursRelay6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_6");
        final int _columnIndexOfBattery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BATTERY");
        final int _columnIndexOfGsmSignal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "GSM_SIGNAL");
        final int _columnIndexOfFwVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FW_VERSION");
        final int _columnIndexOfAswVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ASW_VERSION");
        final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
        final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "READ");
        final int _columnIndexOfEventTranslationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TRANSLATION_ID");
        final int _columnIndexOfParameters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARAMETERS");
        final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
        final int _columnIndexOfOut1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT1");
        final int _columnIndexOfOut2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT2");
        final int _columnIndexOfLearningPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LEARNING_PERIOD");
        final int _columnIndexOfHol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "HOL");
        final int _columnIndexOfOut3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT3");
        final int _columnIndexOfSmsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SMS_SENT");
        final int _columnIndexOfActiveErrors = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE_ERRORS");
        final int _columnIndexOfCurrent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT");
        // A new list is created for each call.
        final List<Event> _result = new ArrayList<Event>();
        // One Event is added per row that has this translation id.
        while (_stmt.step()) {
          final Event _item;
          final EventTypeEnum _tmpEventType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEventType));
          // The event type is read from its integer code. updateEventTranslationIdAndType and
          // updateEventDelTranslation change this column together with or apart from the
          // translation link.
          _tmpEventType = __typeConverters.eventTypeFromInt(_tmp);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpErrorCode;
          _tmpErrorCode = (int) (_stmt.getLong(_columnIndexOfErrorCode));
          final int _tmpEventNumber;
          _tmpEventNumber = (int) (_stmt.getLong(_columnIndexOfEventNumber));
          final String _tmpInfoBlockName;
          if (_stmt.isNull(_columnIndexOfInfoBlockName)) {
            _tmpInfoBlockName = null;
          } else {
            _tmpInfoBlockName = _stmt.getText(_columnIndexOfInfoBlockName);
          }
          final String _tmpProgramBlockName;
          if (_stmt.isNull(_columnIndexOfProgramBlockName)) {
            _tmpProgramBlockName = null;
          } else {
            _tmpProgramBlockName = _stmt.getText(_columnIndexOfProgramBlockName);
          }
          final String _tmpAlarmState;
          if (_stmt.isNull(_columnIndexOfAlarmState)) {
            _tmpAlarmState = null;
          } else {
            _tmpAlarmState = _stmt.getText(_columnIndexOfAlarmState);
          }
          final long _tmpDateTime;
          // The timestamp is kept at full long width.
          _tmpDateTime = _stmt.getLong(_columnIndexOfDateTime);
          final int _tmpProgramNumber;
          _tmpProgramNumber = (int) (_stmt.getLong(_columnIndexOfProgramNumber));
          final int _tmpProgramElapsedTime;
          _tmpProgramElapsedTime = (int) (_stmt.getLong(_columnIndexOfProgramElapsedTime));
          final int _tmpProgramRemainingRepeats;
          _tmpProgramRemainingRepeats = (int) (_stmt.getLong(_columnIndexOfProgramRemainingRepeats));
          final String _tmpProgramPhase;
          if (_stmt.isNull(_columnIndexOfProgramPhase)) {
            _tmpProgramPhase = null;
          } else {
            _tmpProgramPhase = _stmt.getText(_columnIndexOfProgramPhase);
          }
          final int _tmpCounterN;
          _tmpCounterN = (int) (_stmt.getLong(_columnIndexOfCounterN));
          final int _tmpCounterE;
          _tmpCounterE = (int) (_stmt.getLong(_columnIndexOfCounterE));
          final int _tmpCounterF;
          _tmpCounterF = (int) (_stmt.getLong(_columnIndexOfCounterF));
          final int _tmpCounterR;
          _tmpCounterR = (int) (_stmt.getLong(_columnIndexOfCounterR));
          final boolean _tmpRelay1;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfRelay1));
          // Relay flags are decoded as != 0.
          _tmpRelay1 = _tmp_1 != 0;
          final boolean _tmpRelay2;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfRelay2));
          _tmpRelay2 = _tmp_2 != 0;
          final boolean _tmpRelay3;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfRelay3));
          _tmpRelay3 = _tmp_3 != 0;
          final boolean _tmpRelay4;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfRelay4));
          _tmpRelay4 = _tmp_4 != 0;
          final boolean _tmpRelay5;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfRelay5));
          _tmpRelay5 = _tmp_5 != 0;
          final boolean _tmpRelay6;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfRelay6));
          _tmpRelay6 = _tmp_6 != 0;
          final boolean _tmpValve1;
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfValve1));
          _tmpValve1 = _tmp_7 != 0;
          final boolean _tmpValve2;
          final int _tmp_8;
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfValve2));
          _tmpValve2 = _tmp_8 != 0;
          final boolean _tmpValve3;
          final int _tmp_9;
          _tmp_9 = (int) (_stmt.getLong(_columnIndexOfValve3));
          _tmpValve3 = _tmp_9 != 0;
          final boolean _tmpValve4;
          final int _tmp_10;
          _tmp_10 = (int) (_stmt.getLong(_columnIndexOfValve4));
          _tmpValve4 = _tmp_10 != 0;
          final boolean _tmpDigitalIn1;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfDigitalIn1));
          _tmpDigitalIn1 = _tmp_11 != 0;
          final boolean _tmpDigitalIn2;
          final int _tmp_12;
          _tmp_12 = (int) (_stmt.getLong(_columnIndexOfDigitalIn2));
          _tmpDigitalIn2 = _tmp_12 != 0;
          final boolean _tmpDigitalIn3;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfDigitalIn3));
          _tmpDigitalIn3 = _tmp_13 != 0;
          final int _tmpPressure;
          _tmpPressure = (int) (_stmt.getLong(_columnIndexOfPressure));
          final int _tmpAnalogIn1;
          _tmpAnalogIn1 = (int) (_stmt.getLong(_columnIndexOfAnalogIn1));
          final int _tmpAnalogIn2;
          _tmpAnalogIn2 = (int) (_stmt.getLong(_columnIndexOfAnalogIn2));
          final int _tmpAnalogIn3;
          _tmpAnalogIn3 = (int) (_stmt.getLong(_columnIndexOfAnalogIn3));
          final int _tmpOperatingHoursTotal;
          // The operating-hour values are narrowed to int after reading.
          _tmpOperatingHoursTotal = (int) (_stmt.getLong(_columnIndexOfOperatingHoursTotal));
          final int _tmpOperatingHoursValve1;
          _tmpOperatingHoursValve1 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve1));
          final int _tmpOperatingHoursValve2;
          _tmpOperatingHoursValve2 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve2));
          final int _tmpOperatingHoursValve3;
          _tmpOperatingHoursValve3 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve3));
          final int _tmpOperatingHoursValve4;
          _tmpOperatingHoursValve4 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve4));
          final int _tmpOperatingHoursRelay1;
          _tmpOperatingHoursRelay1 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay1));
          final int _tmpOperatingHoursRelay2;
          _tmpOperatingHoursRelay2 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay2));
          final int _tmpOperatingHoursRelay3;
          _tmpOperatingHoursRelay3 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay3));
          final int _tmpOperatingHoursRelay4;
          _tmpOperatingHoursRelay4 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay4));
          final int _tmpOperatingHoursRelay5;
          _tmpOperatingHoursRelay5 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay5));
          final int _tmpOperatingHoursRelay6;
          _tmpOperatingHoursRelay6 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay6));
          final int _tmpBattery;
          _tmpBattery = (int) (_stmt.getLong(_columnIndexOfBattery));
          final int _tmpGsmSignal;
          _tmpGsmSignal = (int) (_stmt.getLong(_columnIndexOfGsmSignal));
          final String _tmpFwVersion;
          if (_stmt.isNull(_columnIndexOfFwVersion)) {
            _tmpFwVersion = null;
          } else {
            _tmpFwVersion = _stmt.getText(_columnIndexOfFwVersion);
          }
          final String _tmpAswVersion;
          if (_stmt.isNull(_columnIndexOfAswVersion)) {
            _tmpAswVersion = null;
          } else {
            _tmpAswVersion = _stmt.getText(_columnIndexOfAswVersion);
          }
          final Integer _tmpMessageId;
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = (int) (_stmt.getLong(_columnIndexOfMessageId));
          }
          final Integer _tmpControlUnitId;
          if (_stmt.isNull(_columnIndexOfControlUnitId)) {
            _tmpControlUnitId = null;
          } else {
            _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
          }
          final EventStateEnum _tmpRead;
          final int _tmp_14;
          _tmp_14 = (int) (_stmt.getLong(_columnIndexOfRead));
          _tmpRead = __typeConverters.eventStateFromInt(_tmp_14);
          final Integer _tmpEventTranslationId;
          if (_stmt.isNull(_columnIndexOfEventTranslationId)) {
            _tmpEventTranslationId = null;
          } else {
            // EVENT_TRANSLATION_ID equals searchTranslationId in every row returned, since the
            // WHERE clause excludes NULL and other ids.
            _tmpEventTranslationId = (int) (_stmt.getLong(_columnIndexOfEventTranslationId));
          }
          final String _tmpParameters;
          if (_stmt.isNull(_columnIndexOfParameters)) {
            _tmpParameters = null;
          } else {
            _tmpParameters = _stmt.getText(_columnIndexOfParameters);
          }
          final ControlUnitTypeEnum _tmpControlUnitType;
          final int _tmp_15;
          _tmp_15 = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
          _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp_15);
          final boolean _tmpOut1;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfOut1));
          _tmpOut1 = _tmp_16 != 0;
          final boolean _tmpOut2;
          final int _tmp_17;
          _tmp_17 = (int) (_stmt.getLong(_columnIndexOfOut2));
          _tmpOut2 = _tmp_17 != 0;
          final String _tmpLearningPeriod;
          if (_stmt.isNull(_columnIndexOfLearningPeriod)) {
            _tmpLearningPeriod = null;
          } else {
            _tmpLearningPeriod = _stmt.getText(_columnIndexOfLearningPeriod);
          }
          final short _tmpHol;
          final int _tmp_18;
          _tmp_18 = (int) (_stmt.getLong(_columnIndexOfHol));
          // The (short) cast keeps only the low 16 bits of HOL.
          _tmpHol = (short) _tmp_18;
          final boolean _tmpOut3;
          final int _tmp_19;
          _tmp_19 = (int) (_stmt.getLong(_columnIndexOfOut3));
          _tmpOut3 = _tmp_19 != 0;
          final int _tmpSmsSent;
          _tmpSmsSent = (int) (_stmt.getLong(_columnIndexOfSmsSent));
          final short _tmpActiveErrors;
          final int _tmp_20;
          _tmp_20 = (int) (_stmt.getLong(_columnIndexOfActiveErrors));
          _tmpActiveErrors = (short) _tmp_20;
          final int _tmpCurrent;
          _tmpCurrent = (int) (_stmt.getLong(_columnIndexOfCurrent));
          // The usual constructor call builds the Event.
          _item = new Event(_tmpEventType,_tmpDescription,_tmpErrorCode,_tmpEventNumber,_tmpInfoBlockName,_tmpProgramBlockName,_tmpAlarmState,_tmpDateTime,_tmpProgramNumber,_tmpProgramElapsedTime,_tmpProgramRemainingRepeats,_tmpProgramPhase,_tmpCounterN,_tmpCounterE,_tmpCounterF,_tmpCounterR,_tmpRelay1,_tmpRelay2,_tmpRelay3,_tmpRelay4,_tmpRelay5,_tmpRelay6,_tmpValve1,_tmpValve2,_tmpValve3,_tmpValve4,_tmpDigitalIn1,_tmpDigitalIn2,_tmpDigitalIn3,_tmpPressure,_tmpAnalogIn1,_tmpAnalogIn2,_tmpAnalogIn3,_tmpOperatingHoursTotal,_tmpOperatingHoursValve1,_tmpOperatingHoursValve2,_tmpOperatingHoursValve3,_tmpOperatingHoursValve4,_tmpOperatingHoursRelay1,_tmpOperatingHoursRelay2,_tmpOperatingHoursRelay3,_tmpOperatingHoursRelay4,_tmpOperatingHoursRelay5,_tmpOperatingHoursRelay6,_tmpBattery,_tmpGsmSignal,_tmpFwVersion,_tmpAswVersion,_tmpMessageId,_tmpControlUnitId,_tmpRead,_tmpEventTranslationId,_tmpParameters,_tmpControlUnitType,_tmpOut1,_tmpOut2,_tmpLearningPeriod,_tmpHol,_tmpOut3,_tmpSmsSent,_tmpActiveErrors,_tmpCurrent);
          // The id is set from EVENT_ID so that the event can later be relinked through
          // updateEventTranslationId.
          _item.setEventId((int) (_stmt.getLong(_columnIndexOfEventId)));
          _result.add(_item);
        }
        // Returns the events for this translation. An empty list means no event references it.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns events whose DESCRIPTION equals the given text and whose stored unit type matches the
  // given enum. The text comparison uses SQLite's default = semantics, so case and trailing spaces
  // must match exactly. A null description binds NULL, and since DESCRIPTION = NULL is never true
  // in SQL, that call returns an empty list.
  @Override
  public List<Event> getAllEventByDescriptionAndUnitType(final String searchDescription,
      final ControlUnitTypeEnum searchControlUnitType) {
    // Both conditions must hold for a row to be returned, and no ORDER BY is applied.
    final String _sql = "SELECT * FROM EVENT WHERE DESCRIPTION = ? AND CONTROL_UNIT_TYPE = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument is bound as NULL rather than as an empty string. As the SQL compares
        // with =, rows whose DESCRIPTION is NULL are still not matched by it.
        if (searchDescription == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, searchDescription);
        }
        _argIndex = 2;
        // The unit type enum is converted to its stored integer code, so it matches
        // CONTROL_UNIT_TYPE as written by the adapters.
        _stmt.bindLong(_argIndex, __typeConverters.controlUnitTypeToInt(searchControlUnitType));
        // The column indexes are resolved once for this call before any rows are read.
        final int _columnIndexOfEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_ID");
        final int _columnIndexOfEventType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TYPE");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
        final int _columnIndexOfErrorCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ERROR_CODE");
        final int _columnIndexOfEventNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_NUMBER");
        final int _columnIndexOfInfoBlockName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "INFOBLOCK_NAME");
        final int _columnIndexOfProgramBlockName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_BLOCK_NAME");
        final int _columnIndexOfAlarmState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ALARM_STATE");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DATETIME");
        final int _columnIndexOfProgramNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_NUMBER");
        final int _columnIndexOfProgramElapsedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_ELAPSED_TIME");
        final int _columnIndexOfProgramRemainingRepeats = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_REMAINING_REPEATS");
        final int _columnIndexOfProgramPhase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PROGRAM_PHASE");
        final int _columnIndexOfCounterN = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_N");
        final int _columnIndexOfCounterE = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_E");
        final int _columnIndexOfCounterF = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_F");
        final int _columnIndexOfCounterR = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COUNTER_R");
        final int _columnIndexOfRelay1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY1");
        final int _columnIndexOfRelay2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY2");
        final int _columnIndexOfRelay3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY3");
        final int _columnIndexOfRelay4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY4");
        final int _columnIndexOfRelay5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY5");
        final int _columnIndexOfRelay6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RELAY6");
        final int _columnIndexOfValve1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE1");
        final int _columnIndexOfValve2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE2");
        final int _columnIndexOfValve3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE3");
        final int _columnIndexOfValve4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "VALVE4");
        final int _columnIndexOfDigitalIn1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_1");
        final int _columnIndexOfDigitalIn2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_2");
        final int _columnIndexOfDigitalIn3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DIGITAL_IN_3");
        final int _columnIndexOfPressure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PRESSURE");
        final int _columnIndexOfAnalogIn1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_1");
        final int _columnIndexOfAnalogIn2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_2");
        final int _columnIndexOfAnalogIn3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ANALOG_IN_3");
        final int _columnIndexOfOperatingHoursTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_TOTAL");
        final int _columnIndexOfOperatingHoursValve1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_1");
        final int _columnIndexOfOperatingHoursValve2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_2");
        final int _columnIndexOfOperatingHoursValve3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_3");
        final int _columnIndexOfOperatingHoursValve4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_VALVE_4");
        final int _columnIndexOfOperatingHoursRelay1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_1");
        final int _columnIndexOfOperatingHoursRelay2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_2");
        final int _columnIndexOfOperatingHoursRelay3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_3");
        final int _columnIndexOfOperatingHoursRelay4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_4");
        final int _columnIndexOfOperatingHoursRelay5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_5");
        final int _columnIndexOfOperatingHoursRelay6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OPERATING_HOURS_RELAY_6");
        final int _columnIndexOfBattery = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BATTERY");
        final int _columnIndexOfGsmSignal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "GSM_SIGNAL");
        final int _columnIndexOfFwVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FW_VERSION");
        final int _columnIndexOfAswVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ASW_VERSION");
        final int _columnIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MESSAGE_ID");
        final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
        final int _columnIndexOfRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "READ");
        final int _columnIndexOfEventTranslationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EVENT_TRANSLATION_ID");
        final int _columnIndexOfParameters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARAMETERS");
        final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
        final int _columnIndexOfOut1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT1");
        final int _columnIndexOfOut2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT2");
        final int _columnIndexOfLearningPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LEARNING_PERIOD");
        final int _columnIndexOfHol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "HOL");
        final int _columnIndexOfOut3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUT3");
        final int _columnIndexOfSmsSent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SMS_SENT");
        final int _columnIndexOfActiveErrors = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE_ERRORS");
        final int _columnIndexOfCurrent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT");
        // Filled per matching row, and returned empty if the description/type pair occurs nowhere.
        final List<Event> _result = new ArrayList<Event>();
        // Each row that passes both filters becomes one Event.
        while (_stmt.step()) {
          final Event _item;
          final EventTypeEnum _tmpEventType;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEventType));
          _tmpEventType = __typeConverters.eventTypeFromInt(_tmp);
          final String _tmpDescription;
          // DESCRIPTION in a returned row equals the search text, so this null branch does not
          // trigger for rows found by this query.
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpErrorCode;
          _tmpErrorCode = (int) (_stmt.getLong(_columnIndexOfErrorCode));
          final int _tmpEventNumber;
          _tmpEventNumber = (int) (_stmt.getLong(_columnIndexOfEventNumber));
          final String _tmpInfoBlockName;
          if (_stmt.isNull(_columnIndexOfInfoBlockName)) {
            _tmpInfoBlockName = null;
          } else {
            _tmpInfoBlockName = _stmt.getText(_columnIndexOfInfoBlockName);
          }
          final String _tmpProgramBlockName;
          if (_stmt.isNull(_columnIndexOfProgramBlockName)) {
            _tmpProgramBlockName = null;
          } else {
            _tmpProgramBlockName = _stmt.getText(_columnIndexOfProgramBlockName);
          }
          final String _tmpAlarmState;
          if (_stmt.isNull(_columnIndexOfAlarmState)) {
            _tmpAlarmState = null;
          } else {
            _tmpAlarmState = _stmt.getText(_columnIndexOfAlarmState);
          }
          final long _tmpDateTime;
          // The time is kept as a long.
          _tmpDateTime = _stmt.getLong(_columnIndexOfDateTime);
          final int _tmpProgramNumber;
          _tmpProgramNumber = (int) (_stmt.getLong(_columnIndexOfProgramNumber));
          final int _tmpProgramElapsedTime;
          _tmpProgramElapsedTime = (int) (_stmt.getLong(_columnIndexOfProgramElapsedTime));
          final int _tmpProgramRemainingRepeats;
          _tmpProgramRemainingRepeats = (int) (_stmt.getLong(_columnIndexOfProgramRemainingRepeats));
          final String _tmpProgramPhase;
          if (_stmt.isNull(_columnIndexOfProgramPhase)) {
            _tmpProgramPhase = null;
          } else {
            _tmpProgramPhase = _stmt.getText(_columnIndexOfProgramPhase);
          }
          final int _tmpCounterN;
          _tmpCounterN = (int) (_stmt.getLong(_columnIndexOfCounterN));
          final int _tmpCounterE;
          _tmpCounterE = (int) (_stmt.getLong(_columnIndexOfCounterE));
          final int _tmpCounterF;
          _tmpCounterF = (int) (_stmt.getLong(_columnIndexOfCounterF));
          final int _tmpCounterR;
          _tmpCounterR = (int) (_stmt.getLong(_columnIndexOfCounterR));
          final boolean _tmpRelay1;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfRelay1));
          // Relay state is decoded with != 0.
          _tmpRelay1 = _tmp_1 != 0;
          final boolean _tmpRelay2;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfRelay2));
          _tmpRelay2 = _tmp_2 != 0;
          final boolean _tmpRelay3;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfRelay3));
          _tmpRelay3 = _tmp_3 != 0;
          final boolean _tmpRelay4;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfRelay4));
          _tmpRelay4 = _tmp_4 != 0;
          final boolean _tmpRelay5;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfRelay5));
          _tmpRelay5 = _tmp_5 != 0;
          final boolean _tmpRelay6;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfRelay6));
          _tmpRelay6 = _tmp_6 != 0;
          final boolean _tmpValve1;
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfValve1));
          _tmpValve1 = _tmp_7 != 0;
          final boolean _tmpValve2;
          final int _tmp_8;
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfValve2));
          _tmpValve2 = _tmp_8 != 0;
          final boolean _tmpValve3;
          final int _tmp_9;
          _tmp_9 = (int) (_stmt.getLong(_columnIndexOfValve3));
          _tmpValve3 = _tmp_9 != 0;
          final boolean _tmpValve4;
          final int _tmp_10;
          _tmp_10 = (int) (_stmt.getLong(_columnIndexOfValve4));
          _tmpValve4 = _tmp_10 != 0;
          final boolean _tmpDigitalIn1;
          final int _tmp_11;
          _tmp_11 = (int) (_stmt.getLong(_columnIndexOfDigitalIn1));
          _tmpDigitalIn1 = _tmp_11 != 0;
          final boolean _tmpDigitalIn2;
          final int _tmp_12;
          _tmp_12 = (int) (_stmt.getLong(_columnIndexOfDigitalIn2));
          _tmpDigitalIn2 = _tmp_12 != 0;
          final boolean _tmpDigitalIn3;
          final int _tmp_13;
          _tmp_13 = (int) (_stmt.getLong(_columnIndexOfDigitalIn3));
          _tmpDigitalIn3 = _tmp_13 != 0;
          final int _tmpPressure;
          _tmpPressure = (int) (_stmt.getLong(_columnIndexOfPressure));
          final int _tmpAnalogIn1;
          _tmpAnalogIn1 = (int) (_stmt.getLong(_columnIndexOfAnalogIn1));
          final int _tmpAnalogIn2;
          _tmpAnalogIn2 = (int) (_stmt.getLong(_columnIndexOfAnalogIn2));
          final int _tmpAnalogIn3;
          _tmpAnalogIn3 = (int) (_stmt.getLong(_columnIndexOfAnalogIn3));
          final int _tmpOperatingHoursTotal;
          // The operating-hour counters are narrowed to int.
          _tmpOperatingHoursTotal = (int) (_stmt.getLong(_columnIndexOfOperatingHoursTotal));
          final int _tmpOperatingHoursValve1;
          _tmpOperatingHoursValve1 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve1));
          final int _tmpOperatingHoursValve2;
          _tmpOperatingHoursValve2 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve2));
          final int _tmpOperatingHoursValve3;
          _tmpOperatingHoursValve3 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve3));
          final int _tmpOperatingHoursValve4;
          _tmpOperatingHoursValve4 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursValve4));
          final int _tmpOperatingHoursRelay1;
          _tmpOperatingHoursRelay1 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay1));
          final int _tmpOperatingHoursRelay2;
          _tmpOperatingHoursRelay2 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay2));
          final int _tmpOperatingHoursRelay3;
          _tmpOperatingHoursRelay3 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay3));
          final int _tmpOperatingHoursRelay4;
          _tmpOperatingHoursRelay4 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay4));
          final int _tmpOperatingHoursRelay5;
          _tmpOperatingHoursRelay5 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay5));
          final int _tmpOperatingHoursRelay6;
          _tmpOperatingHoursRelay6 = (int) (_stmt.getLong(_columnIndexOfOperatingHoursRelay6));
          final int _tmpBattery;
          _tmpBattery = (int) (_stmt.getLong(_columnIndexOfBattery));
          final int _tmpGsmSignal;
          _tmpGsmSignal = (int) (_stmt.getLong(_columnIndexOfGsmSignal));
          final String _tmpFwVersion;
          if (_stmt.isNull(_columnIndexOfFwVersion)) {
            _tmpFwVersion = null;
          } else {
            _tmpFwVersion = _stmt.getText(_columnIndexOfFwVersion);
          }
          final String _tmpAswVersion;
          if (_stmt.isNull(_columnIndexOfAswVersion)) {
            _tmpAswVersion = null;
          } else {
            _tmpAswVersion = _stmt.getText(_columnIndexOfAswVersion);
          }
          final Integer _tmpMessageId;
          if (_stmt.isNull(_columnIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = (int) (_stmt.getLong(_columnIndexOfMessageId));
          }
          final Integer _tmpControlUnitId;
          if (_stmt.isNull(_columnIndexOfControlUnitId)) {
            _tmpControlUnitId = null;
          } else {
            _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
          }
          final EventStateEnum _tmpRead;
          final int _tmp_14;
          _tmp_14 = (int) (_stmt.getLong(_columnIndexOfRead));
          _tmpRead = __typeConverters.eventStateFromInt(_tmp_14);
          final Integer _tmpEventTranslationId;
          if (_stmt.isNull(_columnIndexOfEventTranslationId)) {
            _tmpEventTranslationId = null;
          } else {
            _tmpEventTranslationId = (int) (_stmt.getLong(_columnIndexOfEventTranslationId));
          }
          final String _tmpParameters;
          if (_stmt.isNull(_columnIndexOfParameters)) {
            _tmpParameters = null;
          } else {
            _tmpParameters = _stmt.getText(_columnIndexOfParameters);
          }
          final ControlUnitTypeEnum _tmpControlUnitType;
          final int _tmp_15;
          _tmp_15 = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
          // CONTROL_UNIT_TYPE decodes to the searched enum for every row returned here, assuming
          // the converter maps that code back to the same enum.
          _tmpControlUnitType = __typeConverters.controlUnitTypeFromInt(_tmp_15);
          final boolean _tmpOut1;
          final int _tmp_16;
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfOut1));
          _tmpOut1 = _tmp_16 != 0;
          final boolean _tmpOut2;
          final int _tmp_17;
          _tmp_17 = (int) (_stmt.getLong(_columnIndexOfOut2));
          _tmpOut2 = _tmp_17 != 0;
          final String _tmpLearningPeriod;
          if (_stmt.isNull(_columnIndexOfLearningPeriod)) {
            _tmpLearningPeriod = null;
          } else {
            _tmpLearningPeriod = _stmt.getText(_columnIndexOfLearningPeriod);
          }
          final short _tmpHol;
          final int _tmp_18;
          _tmp_18 = (int) (_stmt.getLong(_columnIndexOfHol));
          // HOL is narrowed to short.
          _tmpHol = (short) _tmp_18;
          final boolean _tmpOut3;
          final int _tmp_19;
          _tmp_19 = (int) (_stmt.getLong(_columnIndexOfOut3));
          _tmpOut3 = _tmp_19 != 0;
          final int _tmpSmsSent;
          _tmpSmsSent = (int) (_stmt.getLong(_columnIndexOfSmsSent));
          final short _tmpActiveErrors;
          final int _tmp_20;
          _tmp_20 = (int) (_stmt.getLong(_columnIndexOfActiveErrors));
          _tmpActiveErrors = (short) _tmp_20;
          final int _tmpCurrent;
          _tmpCurrent = (int) (_stmt.getLong(_columnIndexOfCurrent));
          // Event construction follows the same argument order as the other read paths.
          _item = new Event(_tmpEventType,_tmpDescription,_tmpErrorCode,_tmpEventNumber,_tmpInfoBlockName,_tmpProgramBlockName,_tmpAlarmState,_tmpDateTime,_tmpProgramNumber,_tmpProgramElapsedTime,_tmpProgramRemainingRepeats,_tmpProgramPhase,_tmpCounterN,_tmpCounterE,_tmpCounterF,_tmpCounterR,_tmpRelay1,_tmpRelay2,_tmpRelay3,_tmpRelay4,_tmpRelay5,_tmpRelay6,_tmpValve1,_tmpValve2,_tmpValve3,_tmpValve4,_tmpDigitalIn1,_tmpDigitalIn2,_tmpDigitalIn3,_tmpPressure,_tmpAnalogIn1,_tmpAnalogIn2,_tmpAnalogIn3,_tmpOperatingHoursTotal,_tmpOperatingHoursValve1,_tmpOperatingHoursValve2,_tmpOperatingHoursValve3,_tmpOperatingHoursValve4,_tmpOperatingHoursRelay1,_tmpOperatingHoursRelay2,_tmpOperatingHoursRelay3,_tmpOperatingHoursRelay4,_tmpOperatingHoursRelay5,_tmpOperatingHoursRelay6,_tmpBattery,_tmpGsmSignal,_tmpFwVersion,_tmpAswVersion,_tmpMessageId,_tmpControlUnitId,_tmpRead,_tmpEventTranslationId,_tmpParameters,_tmpControlUnitType,_tmpOut1,_tmpOut2,_tmpLearningPeriod,_tmpHol,_tmpOut3,_tmpSmsSent,_tmpActiveErrors,_tmpCurrent);
          // The key is set after construction, as on every read path.
          _item.setEventId((int) (_stmt.getLong(_columnIndexOfEventId)));
          _result.add(_item);
        }
        // Returns all matches, or an empty list if none match or if the description was null.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets the translation link of one event, leaving every other column as it is. The update runs
  // in a write transaction through the static helper below. If eventId matches no row, nothing
  // changes and no error is raised.
  @Override
  public void updateEventTranslationId(final int eventId, final int translationId) {
    // The connection from performBlocking is passed on to the helper. The helper does its work on
    // whatever connection it is given.
    DBUtil.performBlocking(__db, false, true, (_connection) -> runUpdateEventTranslationId(eventId, translationId, _connection));
  }

  // Static so that it needs only a connection and the two ids, with no DAO instance. It returns
  // Object (null) so that it can serve directly as the performBlocking lambda's result.
  static Object runUpdateEventTranslationId(final int eventId, final int translationId, final SQLiteConnection _connection) {
    // Changes only EVENT_TRANSLATION_ID in the row whose key matches. It cannot clear the link to
    // NULL, because the parameter is a primitive int.
    final String _sql = "UPDATE EVENT SET EVENT_TRANSLATION_ID = ? WHERE EVENT_ID = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The values are bound in SQL order: the new translation id into the SET clause first, then
      // the event id into the WHERE clause. Reversing them would write the event id as the
      // translation.
      _stmt.bindLong(_argIndex, translationId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, eventId);
      // A single step runs the UPDATE to completion. Its result and the number of changed rows are
      // not checked, so a missing row is not reported.
      _stmt.step();
      // Returns null to match the Object return type, and the finally block still closes the
      // statement.
      return null;
    } finally {
      // The statement is closed even if binding or the step throws, so it never stays attached to
      // the connection.
      _stmt.close();
    }
  }

  // Sets the translation link and the event type of one row together, in one statement inside a
  // write transaction, so no reader sees one changed without the other. The rest of the row stays
  // unchanged.
  @Override
  public void updateEventTranslationIdAndType(final int eventId, final int translationId,
      final EventTypeEnum eventType) {
    // Three placeholders in order: translation id, event type code, event id. The WHERE clause
    // limits the change to the row with that key.
    final String _sql = "UPDATE EVENT SET EVENT_TRANSLATION_ID = ?, EVENT_TYPE = ? WHERE EVENT_ID = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The new translation id is bound to placeholder 1.
        _stmt.bindLong(_argIndex, translationId);
        _argIndex = 2;
        // The event type goes through eventTypeToInt, so a later read decodes it with
        // eventTypeFromInt to the same enum.
        _stmt.bindLong(_argIndex, __typeConverters.eventTypeToInt(eventType));
        _argIndex = 3;
        // The key selecting the row is bound last, matching the WHERE placeholder.
        _stmt.bindLong(_argIndex, eventId);
        // One step executes the update. A key with no row leaves the table unchanged without an
        // error.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Changes only the event type of one row. It does not touch EVENT_TRANSLATION_ID, so any link
  // already stored there remains. The update runs in its own write transaction.
  @Override
  public void updateEventDelTranslation(final int eventId, final EventTypeEnum eventType) {
    // Two placeholders: the new type code, then the key.
    final String _sql = "UPDATE EVENT SET EVENT_TYPE = ? WHERE EVENT_ID = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The enum is encoded with the shared converter before binding, keeping the stored codes
        // consistent with the other write paths.
        _stmt.bindLong(_argIndex, __typeConverters.eventTypeToInt(eventType));
        _argIndex = 2;
        _stmt.bindLong(_argIndex, eventId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets the read state of one event without rewriting the other columns. This avoids the full-row
  // update, which would overwrite every field from an in-memory Event.
  @Override
  public void updateEventReadState(final int eventId, final EventStateEnum eventState) {
    // Changes only READ in the row whose EVENT_ID matches the given id.
    final String _sql = "UPDATE EVENT SET READ = ? WHERE EVENT_ID = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The state enum is encoded with eventStateToInt, the same method the adapters use for
        // this column, so readers decode it consistently.
        _stmt.bindLong(_argIndex, __typeConverters.eventStateToInt(eventState));
        _argIndex = 2;
        // The key goes into the WHERE placeholder. A non-matching id leaves every row untouched.
        _stmt.bindLong(_argIndex, eventId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Reports which type converters must be supplied from outside for this DAO. The list is empty
  // because the DAO constructs its own TypeConverters in its field initializer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Collections.emptyList returns an immutable empty list, so callers cannot add entries to it.
    return Collections.emptyList();
  }
}
