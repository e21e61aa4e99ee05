/*
 * Implements the app's Room database over eleven SQLite tables: control units, their messages,
 * events, jobs and job groups, commands, contact groups and memberships, event translations,
 * status query descriptions and output assignments. On a new file the open delegate creates every
 * table, index and the identity row. On every open it enables foreign keys, registers change
 * tracking and compares each table's live layout with the expected one. Each DAO is built on first
 * request and bound to this instance. The same eleven table names appear in createAllTables,
 * dropAllTables, onValidateSchema, the invalidation tracker and clearAllTables, so adding or
 * renaming a table means changing all five places together.
 */
package eu.torteto.aquavisor.database.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import eu.torteto.aquavisor.database.logic.CommandDAO
import eu.torteto.aquavisor.database.logic.CommandDAO_Impl
import eu.torteto.aquavisor.database.logic.ContactGroupDAO
import eu.torteto.aquavisor.database.logic.ContactGroupDAO_Impl
import eu.torteto.aquavisor.database.logic.ContactInGroupDAO
import eu.torteto.aquavisor.database.logic.ContactInGroupDAO_Impl
import eu.torteto.aquavisor.database.logic.ControlUnitDAO
import eu.torteto.aquavisor.database.logic.ControlUnitDAO_Impl
import eu.torteto.aquavisor.database.logic.EventDAO
import eu.torteto.aquavisor.database.logic.EventDAO_Impl
import eu.torteto.aquavisor.database.logic.EventTranslationDAO
import eu.torteto.aquavisor.database.logic.EventTranslationDAO_Impl
import eu.torteto.aquavisor.database.logic.JobDAO
import eu.torteto.aquavisor.database.logic.JobDAO_Impl
import eu.torteto.aquavisor.database.logic.JobGroupDAO
import eu.torteto.aquavisor.database.logic.JobGroupDAO_Impl
import eu.torteto.aquavisor.database.logic.MessageDAO
import eu.torteto.aquavisor.database.logic.MessageDAO_Impl
import eu.torteto.aquavisor.database.logic.OutputsAssignmentDAO
import eu.torteto.aquavisor.database.logic.OutputsAssignmentDAO_Impl
import eu.torteto.aquavisor.database.logic.StatusQueryDescriptionDAO
import eu.torteto.aquavisor.database.logic.StatusQueryDescriptionDAO_Impl

/**
 * Silences unchecked-cast and deprecation warnings for the whole class, so new code added here
 * gets no such warnings either.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class DBHelper_Impl : DBHelper() {
  /**
   * Each DAO is wrapped in Kotlin's default lazy, which is synchronized, so threads racing on the
   * first call still share one instance. The DAO receives this database, so its queries and
   * transactions run on this instance's connections. The ten declarations below follow the same
   * pattern.
   */
  private val _commandDAO: Lazy<CommandDAO> = lazy {
    CommandDAO_Impl(this)
  }

  private val _contactGroupDAO: Lazy<ContactGroupDAO> = lazy {
    ContactGroupDAO_Impl(this)
  }

  private val _contactInGroupDAO: Lazy<ContactInGroupDAO> = lazy {
    ContactInGroupDAO_Impl(this)
  }

  private val _controlUnitDAO: Lazy<ControlUnitDAO> = lazy {
    ControlUnitDAO_Impl(this)
  }

  private val _eventDAO: Lazy<EventDAO> = lazy {
    EventDAO_Impl(this)
  }

  private val _eventTranslationDAO: Lazy<EventTranslationDAO> = lazy {
    EventTranslationDAO_Impl(this)
  }

  private val _jobDAO: Lazy<JobDAO> = lazy {
    JobDAO_Impl(this)
  }

  private val _jobGroupDAO: Lazy<JobGroupDAO> = lazy {
    JobGroupDAO_Impl(this)
  }

  private val _messageDAO: Lazy<MessageDAO> = lazy {
    MessageDAO_Impl(this)
  }

  private val _statusQueryDescriptionDAO: Lazy<StatusQueryDescriptionDAO> = lazy {
    StatusQueryDescriptionDAO_Impl(this)
  }

  /**
   * Built on first use like the others; control units refer to this table's rows, so the outputs
   * assignment DAO is usually needed before control units can be inserted.
   */
  private val _outputsAssignmentDAO: Lazy<OutputsAssignmentDAO> = lazy {
    OutputsAssignmentDAO_Impl(this)
  }

  /**
   * Returns the object Room calls while opening the file. It creates the schema on a new database,
   * runs hooks around migration and opening, and validates the tables. Room picks which hooks run
   * by comparing the version stored in the file with the version given here.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegateMarker {
    // The first argument is the schema version; if the file stores a lower one, Room needs
    // migrations to reach it, and getAutoMigrations below offers none. The first string is the
    // identity hash written into room_master_table by createAllTables and must stay equal to the
    // value inserted there; the second is passed alongside it.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5,
        "ad0002113f882de9f11f3491a09dc12f", "723d4334a8c9712bdf9547d85f07de87") {
      // Runs only on an empty database. IF NOT EXISTS makes a repeated run harmless.
      // CONTACT_IN_GROUP is created before CONTROL_UNIT, which it references; SQLite accepts this
      // because foreign keys are resolved when rows are written, not when tables are created.
      public override fun createAllTables(connection: SQLiteConnection) {
        // COMMAND_ID is an INTEGER PRIMARY KEY without AUTOINCREMENT, unlike the other tables'
        // keys. SQLite may therefore reuse the id of a deleted highest row here, while the
        // AUTOINCREMENT keys elsewhere never repeat a value. CONTROL_UNIT_TYPE and RIGHTS are the
        // only nullable columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `COMMAND` (`COMMAND_ID` INTEGER NOT NULL, `KEYWORD` INTEGER NOT NULL, `FORMAT` INTEGER NOT NULL, `MEANING` INTEGER NOT NULL, `CONTROL_UNIT_TYPE` INTEGER, `RIGHTS` INTEGER, `USAGE` INTEGER NOT NULL, PRIMARY KEY(`COMMAND_ID`))")
        // SIZE is a NOT NULL integer stored on the group itself. Nothing in this schema keeps it
        // in step with the number of CONTACT_IN_GROUP rows that point at the group.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CONTACT_GROUP` (`CONTACT_GROUP_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `NAME` TEXT, `CONTROL_UNITS_TYPE` INTEGER, `SIZE` INTEGER NOT NULL)")
        // Join table between contact groups and control units. Both links cascade: deleting
        // control unit 7 or contact group 3 removes every membership row that names it, and
        // changing either id rewrites the memberships. All of this works only after onOpen
        // switches foreign keys on.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CONTACT_IN_GROUP` (`CONTACT_IN_GROUP_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CONTACT_GROUP_ID` INTEGER NOT NULL, `CONTROL_UNIT_ID` INTEGER NOT NULL, FOREIGN KEY(`CONTROL_UNIT_ID`) REFERENCES `CONTROL_UNIT`(`CONTROL_UNIT_ID`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`CONTACT_GROUP_ID`) REFERENCES `CONTACT_GROUP`(`CONTACT_GROUP_ID`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // The index on each foreign key column lets cascades and lookups by control unit or group
        // avoid scanning the whole join table. Its name must match the Index entry built in
        // onValidateSchema, or validation fails.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_CONTACT_IN_GROUP_CONTROL_UNIT_ID` ON `CONTACT_IN_GROUP` (`CONTROL_UNIT_ID`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_CONTACT_IN_GROUP_CONTACT_GROUP_ID` ON `CONTACT_IN_GROUP` (`CONTACT_GROUP_ID`)")
        // OUTPUTS_ASSIGNMENT_ID is NOT NULL with ON DELETE NO ACTION. Inserting a control unit
        // that points at assignment 3 fails unless row 3 already exists. Deleting an assignment
        // that any control unit still uses fails with a constraint error rather than cascading.
        // Latitude and longitude are REAL NOT NULL, so every unit has numeric coordinates.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CONTROL_UNIT` (`CONTROL_UNIT_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MOBILE` TEXT, `PLANT_ID` TEXT, `SERIALNUMBER` TEXT, `PIN` TEXT, `CONTROL_UNIT_TYPE` INTEGER, `LATITUDE_DD` REAL NOT NULL, `LONGITUDE_DD` REAL NOT NULL, `LATITUDE_DMS` TEXT, `LONGITUDE_DMS` TEXT, `DESCRIPTION` TEXT, `ACTIVE` INTEGER NOT NULL, `DESIGNED_NUMBER_OF_INHABITANTS` INTEGER NOT NULL, `CURRENT_NUMBER_OF_INHABITANTS` INTEGER NOT NULL, `ADDRESS` TEXT, `PHOTO_OLD` TEXT, `PHOTO` BLOB, `PHOTO_THUMBNAIL` BLOB, `CONTACT_PERSON` TEXT, `CONTACT_PERSON_MOBILE` TEXT, `PLACEMENT` INTEGER, `MISMATCH_ID` TEXT, `MISMATCH_ID_TYPE` INTEGER, `ACCESS_RIGHTS` INTEGER, `OUTPUTS_ASSIGNMENT_ID` INTEGER NOT NULL, FOREIGN KEY(`OUTPUTS_ASSIGNMENT_ID`) REFERENCES `OUTPUTS_ASSIGNMENT`(`OUTPUTS_ASSIGNMENT_ID`) ON UPDATE CASCADE ON DELETE NO ACTION )")
        // Supports the NO ACTION check above: deleting an assignment makes SQLite search
        // CONTROL_UNIT by this column.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_CONTROL_UNIT_OUTPUTS_ASSIGNMENT_ID` ON `CONTROL_UNIT` (`OUTPUTS_ASSIGNMENT_ID`)")
        // EVENT has three foreign keys with different delete rules. Deleting a message or a
        // control unit deletes the events that reference it. Deleting a translation keeps the
        // events but sets EVENT_TRANSLATION_ID to null. MESSAGE_ID and CONTROL_UNIT_ID are
        // nullable, so an event may exist without either, and a null there is never checked
        // against the parent.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EVENT` (`EVENT_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `EVENT_TYPE` INTEGER, `DESCRIPTION` TEXT, `ERROR_CODE` INTEGER NOT NULL, `EVENT_NUMBER` INTEGER NOT NULL, `INFOBLOCK_NAME` TEXT, `PROGRAM_BLOCK_NAME` TEXT, `ALARM_STATE` TEXT, `DATETIME` INTEGER NOT NULL, `PROGRAM_NUMBER` INTEGER NOT NULL, `PROGRAM_ELAPSED_TIME` INTEGER NOT NULL, `PROGRAM_REMAINING_REPEATS` INTEGER NOT NULL, `PROGRAM_PHASE` TEXT, `COUNTER_N` INTEGER NOT NULL, `COUNTER_E` INTEGER NOT NULL, `COUNTER_F` INTEGER NOT NULL, `COUNTER_R` INTEGER NOT NULL, `RELAY1` INTEGER NOT NULL, `RELAY2` INTEGER NOT NULL, `RELAY3` INTEGER NOT NULL, `RELAY4` INTEGER NOT NULL, `RELAY5` INTEGER NOT NULL, `RELAY6` INTEGER NOT NULL, `VALVE1` INTEGER NOT NULL, `VALVE2` INTEGER NOT NULL, `VALVE3` INTEGER NOT NULL, `VALVE4` INTEGER NOT NULL, `DIGITAL_IN_1` INTEGER NOT NULL, `DIGITAL_IN_2` INTEGER NOT NULL, `DIGITAL_IN_3` INTEGER NOT NULL, `PRESSURE` INTEGER NOT NULL, `ANALOG_IN_1` INTEGER NOT NULL, `ANALOG_IN_2` INTEGER NOT NULL, `ANALOG_IN_3` INTEGER NOT NULL, `OPERATING_HOURS_TOTAL` INTEGER NOT NULL, `OPERATING_HOURS_VALVE_1` INTEGER NOT NULL, `OPERATING_HOURS_VALVE_2` INTEGER NOT NULL, `OPERATING_HOURS_VALVE_3` INTEGER NOT NULL, `OPERATING_HOURS_VALVE_4` INTEGER NOT NULL, `OPERATING_HOURS_RELAY_1` INTEGER NOT NULL, `OPERATING_HOURS_RELAY_2` INTEGER NOT NULL, `OPERATING_HOURS_RELAY_3` INTEGER NOT NULL, `OPERATING_HOURS_RELAY_4` INTEGER NOT NULL, `OPERATING_HOURS_RELAY_5` INTEGER NOT NULL, `OPERATING_HOURS_RELAY_6` INTEGER NOT NULL, `BATTERY` INTEGER NOT NULL, `GSM_SIGNAL` INTEGER NOT NULL, `FW_VERSION` TEXT, `ASW_VERSION` TEXT, `MESSAGE_ID` INTEGER, `CONTROL_UNIT_ID` INTEGER, `READ` INTEGER, `EVENT_TRANSLATION_ID` INTEGER, `PARAMETERS` TEXT, `CONTROL_UNIT_TYPE` INTEGER, `OUT1` INTEGER NOT NULL, `OUT2` INTEGER NOT NULL, `LEARNING_PERIOD` TEXT, `HOL` INTEGER NOT NULL, `OUT3` INTEGER NOT NULL, `SMS_SENT` INTEGER NOT NULL, `ACTIVE_ERRORS` INTEGER NOT NULL, `CURRENT` INTEGER NOT NULL, FOREIGN KEY(`MESSAGE_ID`) REFERENCES `MESSAGE`(`MESSAGE_ID`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`CONTROL_UNIT_ID`) REFERENCES `CONTROL_UNIT`(`CONTROL_UNIT_ID`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`EVENT_TRANSLATION_ID`) REFERENCES `EVENT_TRANSLATION`(`EVENT_TRANSLATION_ID`) ON UPDATE CASCADE ON DELETE SET NULL )")
        // This and the next two indexes cover the three foreign key columns, so cascading from
        // MESSAGE, CONTROL_UNIT or EVENT_TRANSLATION does not scan all events.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_EVENT_MESSAGE_ID` ON `EVENT` (`MESSAGE_ID`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_EVENT_CONTROL_UNIT_ID` ON `EVENT` (`CONTROL_UNIT_ID`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_EVENT_EVENT_TRANSLATION_ID` ON `EVENT` (`EVENT_TRANSLATION_ID`)")
        // Has no foreign keys of its own; EVENT rows point into it. Its columns are nullable apart
        // from IS_RING_RESPONSE.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EVENT_TRANSLATION` (`EVENT_TRANSLATION_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ORIGINAL_TEXT` TEXT, `TRANSLATION` TEXT, `TRANSLATION_RESOURCE` INTEGER, `CONTROL_UNIT_TYPE` INTEGER, `EVENT_TYPE` INTEGER, `IS_RING_RESPONSE` INTEGER NOT NULL)")
        // Each job must name an existing control unit, job group and command; all three links
        // cascade on delete and update. CALENDAR_EVENT_ID is NOT NULL but has no foreign key, so
        // SQLite does not check it against any table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `JOB` (`JOB_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CONTROL_UNIT_ID` INTEGER NOT NULL, `TIME` INTEGER NOT NULL, `NAME` TEXT, `DESCRIPTION` TEXT, `EXECUTED` INTEGER, `PARAMETERS` TEXT, `JOB_GROUP_ID` INTEGER NOT NULL, `REPEATING` INTEGER, `CALENDAR_EVENT_ID` INTEGER NOT NULL, `COMMAND_ID` INTEGER NOT NULL, FOREIGN KEY(`CONTROL_UNIT_ID`) REFERENCES `CONTROL_UNIT`(`CONTROL_UNIT_ID`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`JOB_GROUP_ID`) REFERENCES `JOB_GROUP`(`JOB_GROUP_ID`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`COMMAND_ID`) REFERENCES `COMMAND`(`COMMAND_ID`) ON UPDATE CASCADE ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_JOB_CONTROL_UNIT_ID` ON `JOB` (`CONTROL_UNIT_ID`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_JOB_JOB_GROUP_ID` ON `JOB` (`JOB_GROUP_ID`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_JOB_COMMAND_ID` ON `JOB` (`COMMAND_ID`)")
        // Holds only its key. Its role comes from JOB's cascade: deleting one JOB_GROUP row
        // deletes every JOB that carries that JOB_GROUP_ID.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `JOB_GROUP` (`JOB_GROUP_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // RING_CONNECT_MESSAGE_ID points back into MESSAGE. Deleting message 10 sets that column
        // to null in any message that linked to 10 rather than deleting it. The cascades chain:
        // deleting control unit 7 removes its messages, and because EVENT cascades on MESSAGE_ID,
        // the events of those messages go too. Deleting a command likewise removes messages naming
        // it and then their events.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MESSAGE` (`MESSAGE_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CONTROL_UNIT_ID` INTEGER NOT NULL, `RING_CONNECT_MESSAGE_ID` INTEGER, `RAW_TEXT` TEXT, `TYPE` INTEGER, `DATE` INTEGER NOT NULL, `PHONE_NUMBER` TEXT, `PARSE_STATUS` INTEGER, `COMMAND_ID` INTEGER, FOREIGN KEY(`CONTROL_UNIT_ID`) REFERENCES `CONTROL_UNIT`(`CONTROL_UNIT_ID`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`RING_CONNECT_MESSAGE_ID`) REFERENCES `MESSAGE`(`MESSAGE_ID`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`COMMAND_ID`) REFERENCES `COMMAND`(`COMMAND_ID`) ON UPDATE CASCADE ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MESSAGE_CONTROL_UNIT_ID` ON `MESSAGE` (`CONTROL_UNIT_ID`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MESSAGE_RING_CONNECT_MESSAGE_ID` ON `MESSAGE` (`RING_CONNECT_MESSAGE_ID`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MESSAGE_COMMAND_ID` ON `MESSAGE` (`COMMAND_ID`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `STATUS_QUERY_DESCRIPTION` (`STATUS_QUERY_DESCRIPTION_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ORIGINAL_TEXT` TEXT, `CONTROL_UNIT_TYPE` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `OUTPUTS_ASSIGNMENT` (`OUTPUTS_ASSIGNMENT_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `NAME` TEXT, `OUT1_NAME` TEXT, `OUT2_NAME` TEXT, `OUT3_NAME` TEXT, `OUT4_NAME` TEXT, `OUT5_NAME` TEXT, `OUT6_NAME` TEXT, `OUT7_NAME` TEXT, `OUT8_NAME` TEXT, `OUT9_NAME` TEXT, `OUT10_NAME` TEXT, `CONTROL_UNIT_TYPE` INTEGER, `TYPE_DEFAULT` INTEGER NOT NULL)")
        // Room's bookkeeping table. It is not listed in dropAllTables, clearAllTables or the
        // tracker, so it outlives those operations.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 stores the identity hash. The value must equal the first string passed to the
        // delegate above; if the two differ, the stored identity stops matching the code.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad0002113f882de9f11f3491a09dc12f')")
      }

      // Drops the eleven entity tables and leaves room_master_table in place. Room calls this when
      // it rebuilds the schema destructively, and then runs createAllTables again.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `COMMAND`")
        connection.execSQL("DROP TABLE IF EXISTS `CONTACT_GROUP`")
        connection.execSQL("DROP TABLE IF EXISTS `CONTACT_IN_GROUP`")
        connection.execSQL("DROP TABLE IF EXISTS `CONTROL_UNIT`")
        connection.execSQL("DROP TABLE IF EXISTS `EVENT`")
        connection.execSQL("DROP TABLE IF EXISTS `EVENT_TRANSLATION`")
        connection.execSQL("DROP TABLE IF EXISTS `JOB`")
        connection.execSQL("DROP TABLE IF EXISTS `JOB_GROUP`")
        connection.execSQL("DROP TABLE IF EXISTS `MESSAGE`")
        connection.execSQL("DROP TABLE IF EXISTS `STATUS_QUERY_DESCRIPTION`")
        connection.execSQL("DROP TABLE IF EXISTS `OUTPUTS_ASSIGNMENT`")
      }

      // Adds nothing after createAllTables, so a new database starts with every table empty. Any
      // seed rows, such as outputs assignments that control units need, have to be inserted
      // elsewhere.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text sync triggers before migrations run. createAllTables declares no
      // full-text tables, so on this schema there is nothing for it to remove.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // No work after migrations; a migrated database goes straight to onValidateSchema like any
      // other.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each of the eleven tables, builds the expected TableInfo (columns, foreign keys,
      // indices), reads the live one with read(), and compares them. It returns at the first
      // mismatch, so later tables stay unchecked. The failure text has the form "TABLE(entity
      // class).", then " Expected:" and the expected layout, a blank line, then " Found:" and the
      // layout actually read. A true result with no message is reached only after all eleven
      // tables match.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // The map is keyed by column name; 7 is only an initial capacity. Each Column is built
        // from name, SQL type, not-null flag, primary key position, default value and origin.
        val _columnsCOMMAND: MutableMap<String, TableInfo.Column> = HashMap(7)
        // Primary key position 1 marks the single key column; every other column passes 0. Each
        // flag must mirror the CREATE TABLE text: here NOT NULL and PRIMARY KEY(COMMAND_ID) give
        // true and 1.
        _columnsCOMMAND.put("COMMAND_ID", TableInfo.Column("COMMAND_ID", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCOMMAND.put("KEYWORD", TableInfo.Column("KEYWORD", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCOMMAND.put("FORMAT", TableInfo.Column("FORMAT", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCOMMAND.put("MEANING", TableInfo.Column("MEANING", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The false flag matches the missing NOT NULL on CONTROL_UNIT_TYPE in the CREATE TABLE. A
        // NOT NULL added in one place and not the other fails validation.
        _columnsCOMMAND.put("CONTROL_UNIT_TYPE", TableInfo.Column("CONTROL_UNIT_TYPE", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCOMMAND.put("RIGHTS", TableInfo.Column("RIGHTS", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCOMMAND.put("USAGE", TableInfo.Column("USAGE", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // COMMAND declares no foreign keys or indices, so both expected sets are empty. Other
        // tables reference COMMAND, but those links are checked on JOB and MESSAGE.
        val _foreignKeysCOMMAND: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCOMMAND: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoCOMMAND: TableInfo = TableInfo("COMMAND", _columnsCOMMAND, _foreignKeysCOMMAND,
            _indicesCOMMAND)
        // read() builds the live TableInfo from SQLite's own description of the table, including
        // its columns, foreign keys and indices.
        val _existingCOMMAND: TableInfo = read(connection, "COMMAND")
        // Example: a file whose COMMAND table lacks USAGE reads back six columns against seven
        // expected, equals is false, and validation stops here with false.
        if (!_infoCOMMAND.equals(_existingCOMMAND)) {
          // trimMargin strips everything up to and including each leading bar, so the text lists
          // the table, its entity class, the expected layout and the found layout on separate
          // lines.
          return RoomOpenDelegate.ValidationResult(false, """
              |COMMAND(eu.torteto.aquavisor.database.entities.Command).
              | Expected:
              |""".trimMargin() + _infoCOMMAND + """
              |
              | Found:
              |""".trimMargin() + _existingCOMMAND)
        }
        // Same check for CONTACT_GROUP: the nullable NAME and CONTROL_UNITS_TYPE pass false, and
        // SIZE passes true to mirror NOT NULL.
        val _columnsCONTACT_GROUP: MutableMap<String, TableInfo.Column> = HashMap(4)
        _columnsCONTACT_GROUP.put("CONTACT_GROUP_ID", TableInfo.Column("CONTACT_GROUP_ID",
            "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTACT_GROUP.put("NAME", TableInfo.Column("NAME", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTACT_GROUP.put("CONTROL_UNITS_TYPE", TableInfo.Column("CONTROL_UNITS_TYPE",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTACT_GROUP.put("SIZE", TableInfo.Column("SIZE", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCONTACT_GROUP: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCONTACT_GROUP: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoCONTACT_GROUP: TableInfo = TableInfo("CONTACT_GROUP", _columnsCONTACT_GROUP,
            _foreignKeysCONTACT_GROUP, _indicesCONTACT_GROUP)
        val _existingCONTACT_GROUP: TableInfo = read(connection, "CONTACT_GROUP")
        if (!_infoCONTACT_GROUP.equals(_existingCONTACT_GROUP)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |CONTACT_GROUP(eu.torteto.aquavisor.database.entities.ContactGroup).
              | Expected:
              |""".trimMargin() + _infoCONTACT_GROUP + """
              |
              | Found:
              |""".trimMargin() + _existingCONTACT_GROUP)
        }
        val _columnsCONTACT_IN_GROUP: MutableMap<String, TableInfo.Column> = HashMap(3)
        _columnsCONTACT_IN_GROUP.put("CONTACT_IN_GROUP_ID", TableInfo.Column("CONTACT_IN_GROUP_ID",
            "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTACT_IN_GROUP.put("CONTACT_GROUP_ID", TableInfo.Column("CONTACT_GROUP_ID",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTACT_IN_GROUP.put("CONTROL_UNIT_ID", TableInfo.Column("CONTROL_UNIT_ID",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Each ForeignKey is built from the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns, in that order. Both entries here
        // read CASCADE for both actions, matching the CREATE TABLE.
        val _foreignKeysCONTACT_IN_GROUP: MutableSet<TableInfo.ForeignKey> = HashSet(2)
        _foreignKeysCONTACT_IN_GROUP.add(TableInfo.ForeignKey("CONTROL_UNIT", "CASCADE", "CASCADE",
            listOf("CONTROL_UNIT_ID"), listOf("CONTROL_UNIT_ID")))
        _foreignKeysCONTACT_IN_GROUP.add(TableInfo.ForeignKey("CONTACT_GROUP", "CASCADE",
            "CASCADE", listOf("CONTACT_GROUP_ID"), listOf("CONTACT_GROUP_ID")))
        val _indicesCONTACT_IN_GROUP: MutableSet<TableInfo.Index> = HashSet(2)
        // Each Index is built from its name, a uniqueness flag (false, matching CREATE INDEX
        // without UNIQUE), its columns and their sort orders. Default ascending order is written
        // as ASC.
        _indicesCONTACT_IN_GROUP.add(TableInfo.Index("index_CONTACT_IN_GROUP_CONTROL_UNIT_ID",
            false, listOf("CONTROL_UNIT_ID"), listOf("ASC")))
        _indicesCONTACT_IN_GROUP.add(TableInfo.Index("index_CONTACT_IN_GROUP_CONTACT_GROUP_ID",
            false, listOf("CONTACT_GROUP_ID"), listOf("ASC")))
        val _infoCONTACT_IN_GROUP: TableInfo = TableInfo("CONTACT_IN_GROUP",
            _columnsCONTACT_IN_GROUP, _foreignKeysCONTACT_IN_GROUP, _indicesCONTACT_IN_GROUP)
        val _existingCONTACT_IN_GROUP: TableInfo = read(connection, "CONTACT_IN_GROUP")
        if (!_infoCONTACT_IN_GROUP.equals(_existingCONTACT_IN_GROUP)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |CONTACT_IN_GROUP(eu.torteto.aquavisor.database.entities.ContactInGroup).
              | Expected:
              |""".trimMargin() + _infoCONTACT_IN_GROUP + """
              |
              | Found:
              |""".trimMargin() + _existingCONTACT_IN_GROUP)
        }
        // CONTROL_UNIT has the widest set of nullable text columns; only the key, the two REAL
        // coordinates, ACTIVE, the two inhabitant counts and OUTPUTS_ASSIGNMENT_ID are marked not
        // null.
        val _columnsCONTROL_UNIT: MutableMap<String, TableInfo.Column> = HashMap(25)
        _columnsCONTROL_UNIT.put("CONTROL_UNIT_ID", TableInfo.Column("CONTROL_UNIT_ID", "INTEGER",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("MOBILE", TableInfo.Column("MOBILE", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("PLANT_ID", TableInfo.Column("PLANT_ID", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("SERIALNUMBER", TableInfo.Column("SERIALNUMBER", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("PIN", TableInfo.Column("PIN", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("CONTROL_UNIT_TYPE", TableInfo.Column("CONTROL_UNIT_TYPE",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // REAL with not null true mirrors LATITUDE_DD REAL NOT NULL; changing the column to
        // nullable means changing both places.
        _columnsCONTROL_UNIT.put("LATITUDE_DD", TableInfo.Column("LATITUDE_DD", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("LONGITUDE_DD", TableInfo.Column("LONGITUDE_DD", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("LATITUDE_DMS", TableInfo.Column("LATITUDE_DMS", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("LONGITUDE_DMS", TableInfo.Column("LONGITUDE_DMS", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("DESCRIPTION", TableInfo.Column("DESCRIPTION", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("ACTIVE", TableInfo.Column("ACTIVE", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("DESIGNED_NUMBER_OF_INHABITANTS",
            TableInfo.Column("DESIGNED_NUMBER_OF_INHABITANTS", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("CURRENT_NUMBER_OF_INHABITANTS",
            TableInfo.Column("CURRENT_NUMBER_OF_INHABITANTS", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("ADDRESS", TableInfo.Column("ADDRESS", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("PHOTO_OLD", TableInfo.Column("PHOTO_OLD", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // PHOTO and PHOTO_THUMBNAIL are BLOB columns, while PHOTO_OLD stays TEXT; the type names
        // must match the CREATE TABLE text exactly.
        _columnsCONTROL_UNIT.put("PHOTO", TableInfo.Column("PHOTO", "BLOB", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("PHOTO_THUMBNAIL", TableInfo.Column("PHOTO_THUMBNAIL", "BLOB",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("CONTACT_PERSON", TableInfo.Column("CONTACT_PERSON", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("CONTACT_PERSON_MOBILE",
            TableInfo.Column("CONTACT_PERSON_MOBILE", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("PLACEMENT", TableInfo.Column("PLACEMENT", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("MISMATCH_ID", TableInfo.Column("MISMATCH_ID", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("MISMATCH_ID_TYPE", TableInfo.Column("MISMATCH_ID_TYPE", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("ACCESS_RIGHTS", TableInfo.Column("ACCESS_RIGHTS", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCONTROL_UNIT.put("OUTPUTS_ASSIGNMENT_ID",
            TableInfo.Column("OUTPUTS_ASSIGNMENT_ID", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCONTROL_UNIT: MutableSet<TableInfo.ForeignKey> = HashSet(1)
        // The arguments read NO ACTION for delete and CASCADE for update, which mirrors "ON UPDATE
        // CASCADE ON DELETE NO ACTION" in the CREATE TABLE text, where the two clauses are written
        // in the opposite order.
        _foreignKeysCONTROL_UNIT.add(TableInfo.ForeignKey("OUTPUTS_ASSIGNMENT", "NO ACTION",
            "CASCADE", listOf("OUTPUTS_ASSIGNMENT_ID"), listOf("OUTPUTS_ASSIGNMENT_ID")))
        val _indicesCONTROL_UNIT: MutableSet<TableInfo.Index> = HashSet(1)
        _indicesCONTROL_UNIT.add(TableInfo.Index("index_CONTROL_UNIT_OUTPUTS_ASSIGNMENT_ID", false,
            listOf("OUTPUTS_ASSIGNMENT_ID"), listOf("ASC")))
        val _infoCONTROL_UNIT: TableInfo = TableInfo("CONTROL_UNIT", _columnsCONTROL_UNIT,
            _foreignKeysCONTROL_UNIT, _indicesCONTROL_UNIT)
        val _existingCONTROL_UNIT: TableInfo = read(connection, "CONTROL_UNIT")
        if (!_infoCONTROL_UNIT.equals(_existingCONTROL_UNIT)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |CONTROL_UNIT(eu.torteto.aquavisor.database.entities.ControlUnit).
              | Expected:
              |""".trimMargin() + _infoCONTROL_UNIT + """
              |
              | Found:
              |""".trimMargin() + _existingCONTROL_UNIT)
        }
        // EVENT is the largest table. Every numeric reading column is not null, while text fields
        // and the link columns MESSAGE_ID, CONTROL_UNIT_ID, READ and EVENT_TRANSLATION_ID pass
        // false.
        val _columnsEVENT: MutableMap<String, TableInfo.Column> = HashMap(63)
        _columnsEVENT.put("EVENT_ID", TableInfo.Column("EVENT_ID", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("EVENT_TYPE", TableInfo.Column("EVENT_TYPE", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("DESCRIPTION", TableInfo.Column("DESCRIPTION", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("ERROR_CODE", TableInfo.Column("ERROR_CODE", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("EVENT_NUMBER", TableInfo.Column("EVENT_NUMBER", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("INFOBLOCK_NAME", TableInfo.Column("INFOBLOCK_NAME", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("PROGRAM_BLOCK_NAME", TableInfo.Column("PROGRAM_BLOCK_NAME", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("ALARM_STATE", TableInfo.Column("ALARM_STATE", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("DATETIME", TableInfo.Column("DATETIME", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("PROGRAM_NUMBER", TableInfo.Column("PROGRAM_NUMBER", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("PROGRAM_ELAPSED_TIME",
            TableInfo.Column("PROGRAM_ELAPSED_TIME", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("PROGRAM_REMAINING_REPEATS",
            TableInfo.Column("PROGRAM_REMAINING_REPEATS", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("PROGRAM_PHASE", TableInfo.Column("PROGRAM_PHASE", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("COUNTER_N", TableInfo.Column("COUNTER_N", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("COUNTER_E", TableInfo.Column("COUNTER_E", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("COUNTER_F", TableInfo.Column("COUNTER_F", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("COUNTER_R", TableInfo.Column("COUNTER_R", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("RELAY1", TableInfo.Column("RELAY1", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("RELAY2", TableInfo.Column("RELAY2", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("RELAY3", TableInfo.Column("RELAY3", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("RELAY4", TableInfo.Column("RELAY4", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("RELAY5", TableInfo.Column("RELAY5", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("RELAY6", TableInfo.Column("RELAY6", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("VALVE1", TableInfo.Column("VALVE1", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("VALVE2", TableInfo.Column("VALVE2", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("VALVE3", TableInfo.Column("VALVE3", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("VALVE4", TableInfo.Column("VALVE4", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("DIGITAL_IN_1", TableInfo.Column("DIGITAL_IN_1", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("DIGITAL_IN_2", TableInfo.Column("DIGITAL_IN_2", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("DIGITAL_IN_3", TableInfo.Column("DIGITAL_IN_3", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("PRESSURE", TableInfo.Column("PRESSURE", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("ANALOG_IN_1", TableInfo.Column("ANALOG_IN_1", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("ANALOG_IN_2", TableInfo.Column("ANALOG_IN_2", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("ANALOG_IN_3", TableInfo.Column("ANALOG_IN_3", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OPERATING_HOURS_TOTAL",
            TableInfo.Column("OPERATING_HOURS_TOTAL", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OPERATING_HOURS_VALVE_1",
            TableInfo.Column("OPERATING_HOURS_VALVE_1", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OPERATING_HOURS_VALVE_2",
            TableInfo.Column("OPERATING_HOURS_VALVE_2", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OPERATING_HOURS_VALVE_3",
            TableInfo.Column("OPERATING_HOURS_VALVE_3", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OPERATING_HOURS_VALVE_4",
            TableInfo.Column("OPERATING_HOURS_VALVE_4", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OPERATING_HOURS_RELAY_1",
            TableInfo.Column("OPERATING_HOURS_RELAY_1", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OPERATING_HOURS_RELAY_2",
            TableInfo.Column("OPERATING_HOURS_RELAY_2", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OPERATING_HOURS_RELAY_3",
            TableInfo.Column("OPERATING_HOURS_RELAY_3", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OPERATING_HOURS_RELAY_4",
            TableInfo.Column("OPERATING_HOURS_RELAY_4", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OPERATING_HOURS_RELAY_5",
            TableInfo.Column("OPERATING_HOURS_RELAY_5", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OPERATING_HOURS_RELAY_6",
            TableInfo.Column("OPERATING_HOURS_RELAY_6", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("BATTERY", TableInfo.Column("BATTERY", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("GSM_SIGNAL", TableInfo.Column("GSM_SIGNAL", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("FW_VERSION", TableInfo.Column("FW_VERSION", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("ASW_VERSION", TableInfo.Column("ASW_VERSION", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Not null false here is what allows an event with no message; the foreign key below is
        // only checked when the value is present.
        _columnsEVENT.put("MESSAGE_ID", TableInfo.Column("MESSAGE_ID", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("CONTROL_UNIT_ID", TableInfo.Column("CONTROL_UNIT_ID", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("READ", TableInfo.Column("READ", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("EVENT_TRANSLATION_ID", TableInfo.Column("EVENT_TRANSLATION_ID",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("PARAMETERS", TableInfo.Column("PARAMETERS", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("CONTROL_UNIT_TYPE", TableInfo.Column("CONTROL_UNIT_TYPE", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OUT1", TableInfo.Column("OUT1", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OUT2", TableInfo.Column("OUT2", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("LEARNING_PERIOD", TableInfo.Column("LEARNING_PERIOD", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("HOL", TableInfo.Column("HOL", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("OUT3", TableInfo.Column("OUT3", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("SMS_SENT", TableInfo.Column("SMS_SENT", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("ACTIVE_ERRORS", TableInfo.Column("ACTIVE_ERRORS", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT.put("CURRENT", TableInfo.Column("CURRENT", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEVENT: MutableSet<TableInfo.ForeignKey> = HashSet(3)
        _foreignKeysEVENT.add(TableInfo.ForeignKey("MESSAGE", "CASCADE", "CASCADE",
            listOf("MESSAGE_ID"), listOf("MESSAGE_ID")))
        _foreignKeysEVENT.add(TableInfo.ForeignKey("CONTROL_UNIT", "CASCADE", "CASCADE",
            listOf("CONTROL_UNIT_ID"), listOf("CONTROL_UNIT_ID")))
        // SET NULL on delete mirrors the CREATE TABLE: removing a translation clears this column
        // in its events and keeps the events.
        _foreignKeysEVENT.add(TableInfo.ForeignKey("EVENT_TRANSLATION", "SET NULL", "CASCADE",
            listOf("EVENT_TRANSLATION_ID"), listOf("EVENT_TRANSLATION_ID")))
        // Three non-unique indices, one per foreign key column of EVENT, with names that match the
        // CREATE INDEX statements.
        val _indicesEVENT: MutableSet<TableInfo.Index> = HashSet(3)
        _indicesEVENT.add(TableInfo.Index("index_EVENT_MESSAGE_ID", false, listOf("MESSAGE_ID"),
            listOf("ASC")))
        _indicesEVENT.add(TableInfo.Index("index_EVENT_CONTROL_UNIT_ID", false,
            listOf("CONTROL_UNIT_ID"), listOf("ASC")))
        _indicesEVENT.add(TableInfo.Index("index_EVENT_EVENT_TRANSLATION_ID", false,
            listOf("EVENT_TRANSLATION_ID"), listOf("ASC")))
        val _infoEVENT: TableInfo = TableInfo("EVENT", _columnsEVENT, _foreignKeysEVENT,
            _indicesEVENT)
        val _existingEVENT: TableInfo = read(connection, "EVENT")
        if (!_infoEVENT.equals(_existingEVENT)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |EVENT(eu.torteto.aquavisor.database.entities.Event).
              | Expected:
              |""".trimMargin() + _infoEVENT + """
              |
              | Found:
              |""".trimMargin() + _existingEVENT)
        }
        // EVENT_TRANSLATION has no foreign keys or indices of its own; IS_RING_RESPONSE is its
        // only not null column besides the key.
        val _columnsEVENT_TRANSLATION: MutableMap<String, TableInfo.Column> = HashMap(7)
        _columnsEVENT_TRANSLATION.put("EVENT_TRANSLATION_ID",
            TableInfo.Column("EVENT_TRANSLATION_ID", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT_TRANSLATION.put("ORIGINAL_TEXT", TableInfo.Column("ORIGINAL_TEXT", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT_TRANSLATION.put("TRANSLATION", TableInfo.Column("TRANSLATION", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT_TRANSLATION.put("TRANSLATION_RESOURCE",
            TableInfo.Column("TRANSLATION_RESOURCE", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT_TRANSLATION.put("CONTROL_UNIT_TYPE",
            TableInfo.Column("CONTROL_UNIT_TYPE", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT_TRANSLATION.put("EVENT_TYPE", TableInfo.Column("EVENT_TYPE", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEVENT_TRANSLATION.put("IS_RING_RESPONSE",
            TableInfo.Column("IS_RING_RESPONSE", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEVENT_TRANSLATION: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesEVENT_TRANSLATION: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoEVENT_TRANSLATION: TableInfo = TableInfo("EVENT_TRANSLATION",
            _columnsEVENT_TRANSLATION, _foreignKeysEVENT_TRANSLATION, _indicesEVENT_TRANSLATION)
        val _existingEVENT_TRANSLATION: TableInfo = read(connection, "EVENT_TRANSLATION")
        if (!_infoEVENT_TRANSLATION.equals(_existingEVENT_TRANSLATION)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |EVENT_TRANSLATION(eu.torteto.aquavisor.database.entities.EventTranslation).
              | Expected:
              |""".trimMargin() + _infoEVENT_TRANSLATION + """
              |
              | Found:
              |""".trimMargin() + _existingEVENT_TRANSLATION)
        }
        // Eleven columns; CONTROL_UNIT_ID, TIME, JOB_GROUP_ID, CALENDAR_EVENT_ID and COMMAND_ID
        // pass true to mirror NOT NULL.
        val _columnsJOB: MutableMap<String, TableInfo.Column> = HashMap(11)
        _columnsJOB.put("JOB_ID", TableInfo.Column("JOB_ID", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJOB.put("CONTROL_UNIT_ID", TableInfo.Column("CONTROL_UNIT_ID", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJOB.put("TIME", TableInfo.Column("TIME", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJOB.put("NAME", TableInfo.Column("NAME", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJOB.put("DESCRIPTION", TableInfo.Column("DESCRIPTION", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJOB.put("EXECUTED", TableInfo.Column("EXECUTED", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJOB.put("PARAMETERS", TableInfo.Column("PARAMETERS", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJOB.put("JOB_GROUP_ID", TableInfo.Column("JOB_GROUP_ID", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsJOB.put("REPEATING", TableInfo.Column("REPEATING", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // CALENDAR_EVENT_ID is required but appears in no ForeignKey below, matching the CREATE
        // TABLE, where it has no REFERENCES clause.
        _columnsJOB.put("CALENDAR_EVENT_ID", TableInfo.Column("CALENDAR_EVENT_ID", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsJOB.put("COMMAND_ID", TableInfo.Column("COMMAND_ID", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Three cascading links, to CONTROL_UNIT, JOB_GROUP and COMMAND; a missing or changed
        // action on any of them fails validation.
        val _foreignKeysJOB: MutableSet<TableInfo.ForeignKey> = HashSet(3)
        _foreignKeysJOB.add(TableInfo.ForeignKey("CONTROL_UNIT", "CASCADE", "CASCADE",
            listOf("CONTROL_UNIT_ID"), listOf("CONTROL_UNIT_ID")))
        _foreignKeysJOB.add(TableInfo.ForeignKey("JOB_GROUP", "CASCADE", "CASCADE",
            listOf("JOB_GROUP_ID"), listOf("JOB_GROUP_ID")))
        _foreignKeysJOB.add(TableInfo.ForeignKey("COMMAND", "CASCADE", "CASCADE",
            listOf("COMMAND_ID"), listOf("COMMAND_ID")))
        val _indicesJOB: MutableSet<TableInfo.Index> = HashSet(3)
        _indicesJOB.add(TableInfo.Index("index_JOB_CONTROL_UNIT_ID", false,
            listOf("CONTROL_UNIT_ID"), listOf("ASC")))
        _indicesJOB.add(TableInfo.Index("index_JOB_JOB_GROUP_ID", false, listOf("JOB_GROUP_ID"),
            listOf("ASC")))
        _indicesJOB.add(TableInfo.Index("index_JOB_COMMAND_ID", false, listOf("COMMAND_ID"),
            listOf("ASC")))
        val _infoJOB: TableInfo = TableInfo("JOB", _columnsJOB, _foreignKeysJOB, _indicesJOB)
        val _existingJOB: TableInfo = read(connection, "JOB")
        if (!_infoJOB.equals(_existingJOB)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |JOB(eu.torteto.aquavisor.database.entities.Job).
              | Expected:
              |""".trimMargin() + _infoJOB + """
              |
              | Found:
              |""".trimMargin() + _existingJOB)
        }
        // JOB_GROUP's only column is its key, so its expected layout is a single column with empty
        // key and index sets.
        val _columnsJOB_GROUP: MutableMap<String, TableInfo.Column> = HashMap(1)
        _columnsJOB_GROUP.put("JOB_GROUP_ID", TableInfo.Column("JOB_GROUP_ID", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysJOB_GROUP: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesJOB_GROUP: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoJOB_GROUP: TableInfo = TableInfo("JOB_GROUP", _columnsJOB_GROUP,
            _foreignKeysJOB_GROUP, _indicesJOB_GROUP)
        val _existingJOB_GROUP: TableInfo = read(connection, "JOB_GROUP")
        if (!_infoJOB_GROUP.equals(_existingJOB_GROUP)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |JOB_GROUP(eu.torteto.aquavisor.database.entities.JobGroup).
              | Expected:
              |""".trimMargin() + _infoJOB_GROUP + """
              |
              | Found:
              |""".trimMargin() + _existingJOB_GROUP)
        }
        // MESSAGE checks nine columns; CONTROL_UNIT_ID and DATE are the required ones besides the
        // key.
        val _columnsMESSAGE: MutableMap<String, TableInfo.Column> = HashMap(9)
        _columnsMESSAGE.put("MESSAGE_ID", TableInfo.Column("MESSAGE_ID", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMESSAGE.put("CONTROL_UNIT_ID", TableInfo.Column("CONTROL_UNIT_ID", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMESSAGE.put("RING_CONNECT_MESSAGE_ID",
            TableInfo.Column("RING_CONNECT_MESSAGE_ID", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMESSAGE.put("RAW_TEXT", TableInfo.Column("RAW_TEXT", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMESSAGE.put("TYPE", TableInfo.Column("TYPE", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMESSAGE.put("DATE", TableInfo.Column("DATE", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMESSAGE.put("PHONE_NUMBER", TableInfo.Column("PHONE_NUMBER", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMESSAGE.put("PARSE_STATUS", TableInfo.Column("PARSE_STATUS", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMESSAGE.put("COMMAND_ID", TableInfo.Column("COMMAND_ID", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMESSAGE: MutableSet<TableInfo.ForeignKey> = HashSet(3)
        _foreignKeysMESSAGE.add(TableInfo.ForeignKey("CONTROL_UNIT", "CASCADE", "CASCADE",
            listOf("CONTROL_UNIT_ID"), listOf("CONTROL_UNIT_ID")))
        // Self-reference: the referenced table is MESSAGE itself, mapping local
        // RING_CONNECT_MESSAGE_ID to MESSAGE_ID with SET NULL on delete and CASCADE on update.
        _foreignKeysMESSAGE.add(TableInfo.ForeignKey("MESSAGE", "SET NULL", "CASCADE",
            listOf("RING_CONNECT_MESSAGE_ID"), listOf("MESSAGE_ID")))
        _foreignKeysMESSAGE.add(TableInfo.ForeignKey("COMMAND", "CASCADE", "CASCADE",
            listOf("COMMAND_ID"), listOf("COMMAND_ID")))
        // One index per foreign key column of MESSAGE, including the self-referencing one, which
        // SQLite searches when a message is deleted.
        val _indicesMESSAGE: MutableSet<TableInfo.Index> = HashSet(3)
        _indicesMESSAGE.add(TableInfo.Index("index_MESSAGE_CONTROL_UNIT_ID", false,
            listOf("CONTROL_UNIT_ID"), listOf("ASC")))
        _indicesMESSAGE.add(TableInfo.Index("index_MESSAGE_RING_CONNECT_MESSAGE_ID", false,
            listOf("RING_CONNECT_MESSAGE_ID"), listOf("ASC")))
        _indicesMESSAGE.add(TableInfo.Index("index_MESSAGE_COMMAND_ID", false, listOf("COMMAND_ID"),
            listOf("ASC")))
        val _infoMESSAGE: TableInfo = TableInfo("MESSAGE", _columnsMESSAGE, _foreignKeysMESSAGE,
            _indicesMESSAGE)
        val _existingMESSAGE: TableInfo = read(connection, "MESSAGE")
        if (!_infoMESSAGE.equals(_existingMESSAGE)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |MESSAGE(eu.torteto.aquavisor.database.entities.Message).
              | Expected:
              |""".trimMargin() + _infoMESSAGE + """
              |
              | Found:
              |""".trimMargin() + _existingMESSAGE)
        }
        // STATUS_QUERY_DESCRIPTION has three columns and no links; only its key is required.
        val _columnsSTATUS_QUERY_DESCRIPTION: MutableMap<String, TableInfo.Column> = HashMap(3)
        _columnsSTATUS_QUERY_DESCRIPTION.put("STATUS_QUERY_DESCRIPTION_ID",
            TableInfo.Column("STATUS_QUERY_DESCRIPTION_ID", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSTATUS_QUERY_DESCRIPTION.put("ORIGINAL_TEXT", TableInfo.Column("ORIGINAL_TEXT",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSTATUS_QUERY_DESCRIPTION.put("CONTROL_UNIT_TYPE",
            TableInfo.Column("CONTROL_UNIT_TYPE", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSTATUS_QUERY_DESCRIPTION: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSTATUS_QUERY_DESCRIPTION: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoSTATUS_QUERY_DESCRIPTION: TableInfo = TableInfo("STATUS_QUERY_DESCRIPTION",
            _columnsSTATUS_QUERY_DESCRIPTION, _foreignKeysSTATUS_QUERY_DESCRIPTION,
            _indicesSTATUS_QUERY_DESCRIPTION)
        val _existingSTATUS_QUERY_DESCRIPTION: TableInfo = read(connection,
            "STATUS_QUERY_DESCRIPTION")
        if (!_infoSTATUS_QUERY_DESCRIPTION.equals(_existingSTATUS_QUERY_DESCRIPTION)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |STATUS_QUERY_DESCRIPTION(eu.torteto.aquavisor.database.entities.StatusQueryDescription).
              | Expected:
              |""".trimMargin() + _infoSTATUS_QUERY_DESCRIPTION + """
              |
              | Found:
              |""".trimMargin() + _existingSTATUS_QUERY_DESCRIPTION)
        }
        // OUTPUTS_ASSIGNMENT holds a name per output, OUT1_NAME to OUT10_NAME, all nullable text,
        // plus a required TYPE_DEFAULT flag.
        val _columnsOUTPUTS_ASSIGNMENT: MutableMap<String, TableInfo.Column> = HashMap(14)
        _columnsOUTPUTS_ASSIGNMENT.put("OUTPUTS_ASSIGNMENT_ID",
            TableInfo.Column("OUTPUTS_ASSIGNMENT_ID", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOUTPUTS_ASSIGNMENT.put("NAME", TableInfo.Column("NAME", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOUTPUTS_ASSIGNMENT.put("OUT1_NAME", TableInfo.Column("OUT1_NAME", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOUTPUTS_ASSIGNMENT.put("OUT2_NAME", TableInfo.Column("OUT2_NAME", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOUTPUTS_ASSIGNMENT.put("OUT3_NAME", TableInfo.Column("OUT3_NAME", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOUTPUTS_ASSIGNMENT.put("OUT4_NAME", TableInfo.Column("OUT4_NAME", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOUTPUTS_ASSIGNMENT.put("OUT5_NAME", TableInfo.Column("OUT5_NAME", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOUTPUTS_ASSIGNMENT.put("OUT6_NAME", TableInfo.Column("OUT6_NAME", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOUTPUTS_ASSIGNMENT.put("OUT7_NAME", TableInfo.Column("OUT7_NAME", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOUTPUTS_ASSIGNMENT.put("OUT8_NAME", TableInfo.Column("OUT8_NAME", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOUTPUTS_ASSIGNMENT.put("OUT9_NAME", TableInfo.Column("OUT9_NAME", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOUTPUTS_ASSIGNMENT.put("OUT10_NAME", TableInfo.Column("OUT10_NAME", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOUTPUTS_ASSIGNMENT.put("CONTROL_UNIT_TYPE",
            TableInfo.Column("CONTROL_UNIT_TYPE", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOUTPUTS_ASSIGNMENT.put("TYPE_DEFAULT",
            TableInfo.Column("TYPE_DEFAULT", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Has no foreign keys itself; the link runs from CONTROL_UNIT to this table and is checked
        // on CONTROL_UNIT above.
        val _foreignKeysOUTPUTS_ASSIGNMENT: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesOUTPUTS_ASSIGNMENT: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoOUTPUTS_ASSIGNMENT: TableInfo = TableInfo("OUTPUTS_ASSIGNMENT",
            _columnsOUTPUTS_ASSIGNMENT, _foreignKeysOUTPUTS_ASSIGNMENT,
            _indicesOUTPUTS_ASSIGNMENT)
        val _existingOUTPUTS_ASSIGNMENT: TableInfo = read(connection, "OUTPUTS_ASSIGNMENT")
        if (!_infoOUTPUTS_ASSIGNMENT.equals(_existingOUTPUTS_ASSIGNMENT)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |OUTPUTS_ASSIGNMENT(eu.torteto.aquavisor.database.entities.OutputsAssignment).
              | Expected:
              |""".trimMargin() + _infoOUTPUTS_ASSIGNMENT + """
              |
              | Found:
              |""".trimMargin() + _existingOUTPUTS_ASSIGNMENT)
        }
        // Reached only when all eleven tables matched; the null message marks success.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Builds the tracker that notes writes to the eleven tables and notifies observers of queries
   * that read them. Both maps are empty: there are no full-text shadow tables and no views to map
   * back to base tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "COMMAND", "CONTACT_GROUP",
        "CONTACT_IN_GROUP", "CONTROL_UNIT", "EVENT", "EVENT_TRANSLATION", "JOB", "JOB_GROUP",
        "MESSAGE", "STATUS_QUERY_DESCRIPTION", "OUTPUTS_ASSIGNMENT")
  }

  /**
   * Deletes the rows from the listed tables and keeps their structure and room_master_table. The
   * listed names match the eleven tables created above.
   */
  public override fun clearAllTables() {
    super.performClear(false, "COMMAND", "CONTACT_GROUP", "CONTACT_IN_GROUP", "CONTROL_UNIT",
        "EVENT", "EVENT_TRANSLATION", "JOB", "JOB_GROUP", "MESSAGE", "STATUS_QUERY_DESCRIPTION",
        "OUTPUTS_ASSIGNMENT")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation requests, so Room can
   * check that the converters supplied to the database cover every DAO. A new DAO needs its own
   * entry here.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(CommandDAO::class.java, CommandDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(ContactGroupDAO::class.java, ContactGroupDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(ContactInGroupDAO::class.java,
        ContactInGroupDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(ControlUnitDAO::class.java, ControlUnitDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(EventDAO::class.java, EventDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(EventTranslationDAO::class.java,
        EventTranslationDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(JobDAO::class.java, JobDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(JobGroupDAO::class.java, JobGroupDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessageDAO::class.java, MessageDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(StatusQueryDescriptionDAO::class.java,
        StatusQueryDescriptionDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(OutputsAssignmentDAO::class.java,
        OutputsAssignmentDAO_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty list, so Room gets no automatic migrations from this class and any version
   * step must be covered by migrations supplied elsewhere.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Returns an empty set: no auto-migration spec classes have to be provided when the database is
   * built.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _specsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _specsSet
  }

  /**
   * Each accessor reads the matching lazy field, so the first call builds the DAO and every later
   * call returns that same instance.
   */
  public override fun commandDAO(): CommandDAO = _commandDAO.value

  public override fun contactGroupDAO(): ContactGroupDAO = _contactGroupDAO.value

  public override fun contactInGroupDAO(): ContactInGroupDAO = _contactInGroupDAO.value

  public override fun controlUnitDAO(): ControlUnitDAO = _controlUnitDAO.value

  public override fun eventDAO(): EventDAO = _eventDAO.value

  public override fun eventTranslationDAO(): EventTranslationDAO = _eventTranslationDAO.value

  public override fun jobDAO(): JobDAO = _jobDAO.value

  public override fun jobGroupDAO(): JobGroupDAO = _jobGroupDAO.value

  public override fun messageDAO(): MessageDAO = _messageDAO.value

  /**
   * Same lazy pattern; the body is on a separate line only because of its length.
   */
  public override fun statusQueryDescriptionDAO(): StatusQueryDescriptionDAO =
      _statusQueryDescriptionDAO.value

  /**
   * Last accessor; its DAO serves the table that every control unit must reference, so inserts
   * through it usually precede control unit inserts.
   */
  public override fun outputsAssignmentDAO(): OutputsAssignmentDAO = _outputsAssignmentDAO.value

  /**
   * Private companion holding one private constant of 0, visible only inside this class.
   */
  private companion object {
    private const val defaultValue: Int = 0
  }
}
