/*
 * Stores and loads Job rows in the JOB table of a Room database, mapping each Job field to one
 * column and back. Writes go through three statement adapters built once in the constructor, or
 * through a single-column status update. Each write runs through DBUtil.performBlocking on a
 * writable connection inside a transaction. Reads run on a read-only connection without a
 * transaction, find column positions by name, and rebuild Job objects row by row, decoding the
 * executed and repeating codes through one shared TypeConverters instance. Each database method
 * blocks the calling thread until its work finishes, and each statement prepared here is closed in
 * a finally block.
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

import eu.torteto.aquavisor.business.enumerators.JobExecutedEnum;
import eu.torteto.aquavisor.business.enumerators.JobRepeatingEnum;
import eu.torteto.aquavisor.database.data.TypeConverters;
import eu.torteto.aquavisor.database.entities.Job;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements JobDAO against the RoomDatabase passed to the constructor. All fields are final and
 * set at construction, so no call leaves state behind that changes a later call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JobDAO_Impl implements JobDAO {
  // Database whose connections every query and write in this class borrows through
  // DBUtil.performBlocking.
  private final RoomDatabase __db;

  // Builds and binds the INSERT statement for one Job. Both insert, for a single job, and
  // insertAll, for several, use it.
  private final EntityInsertAdapter<Job> __insertAdapterOfJob;

  // Deletes the row whose key equals the job's id; no other field of the Job is read for the
  // delete.
  private final EntityDeleteOrUpdateAdapter<Job> __deleteAdapterOfJob;

  // Rewrites every column of the row whose JOB_ID equals the job's current id.
  private final EntityDeleteOrUpdateAdapter<Job> __updateAdapterOfJob;

  // One converter instance shared by the adapters and by every read method. The int codes it
  // produces are what the EXECUTED and REPEATING columns hold, so encoding and decoding must stay
  // inverse for a job to round-trip.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Only stores the database and creates the three adapters. No SQL is prepared or run until one
  // of the methods below is called.
  public JobDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfJob = new EntityInsertAdapter<Job>() {
      @Override
      @NonNull
      public final String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a job whose id is still 0 does not insert a
        // literal 0 key, and SQLite assigns one for a rowid key column. Any other id is stored as
        // given. OR ABORT stops the statement on a constraint conflict, such as a duplicate key,
        // and the call throws.
        return "INSERT OR ABORT INTO `JOB` (`JOB_ID`,`CONTROL_UNIT_ID`,`TIME`,`NAME`,`DESCRIPTION`,`EXECUTED`,`PARAMETERS`,`JOB_GROUP_ID`,`REPEATING`,`CALENDAR_EVENT_ID`,`COMMAND_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding positions 1 to 11 follow the column list in the query text one to one. Adding or
      // reordering a column therefore means changing the query and this method together.
      @Override
      public final void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Job entity) {
        statement.bindLong(1, entity.getJobId());
        statement.bindLong(2, entity.getControlUnitId());
        statement.bindLong(3, entity.getTime());
        // Nullable text fields bind SQL NULL explicitly rather than passing null to bindText; the
        // same pattern repeats for description and parameters.
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDescription());
        }
        // The executed state is stored as the converter's int code, not as the enum's name, so the
        // stored value depends on the converter's mapping.
        statement.bindLong(6, __typeConverters.jobExecutedToInt(entity.getExecuted()));
        if (entity.getParameters() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getParameters());
        }
        statement.bindLong(8, entity.getJobGroupId());
        // The repeating value is written through eventStateToInt, while every read decodes it with
        // jobRepeatingFromInt. Both must map each repeating value to the same int.
        statement.bindLong(9, __typeConverters.eventStateToInt(entity.getRepeating()));
        statement.bindLong(10, entity.getCalendarEventId());
        statement.bindLong(11, entity.getCommandId());
      }
    };
    this.__deleteAdapterOfJob = new EntityDeleteOrUpdateAdapter<Job>() {
      @Override
      @NonNull
      public final String createQuery() {
        // Matches on the key alone. A job whose id is not stored matches no row.
        return "DELETE FROM `JOB` WHERE `JOB_ID` = ?";
      }

      @Override
      public final void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Job entity) {
        statement.bindLong(1, entity.getJobId());
      }
    };
    this.__updateAdapterOfJob = new EntityDeleteOrUpdateAdapter<Job>() {
      @Override
      @NonNull
      public final String createQuery() {
        // Sets all eleven columns, including JOB_ID to its own value, and matches on that same id,
        // so update never changes a row's key. OR ABORT stops the statement on a constraint
        // conflict.
        return "UPDATE OR ABORT `JOB` SET `JOB_ID` = ?,`CONTROL_UNIT_ID` = ?,`TIME` = ?,`NAME` = ?,`DESCRIPTION` = ?,`EXECUTED` = ?,`PARAMETERS` = ?,`JOB_GROUP_ID` = ?,`REPEATING` = ?,`CALENDAR_EVENT_ID` = ?,`COMMAND_ID` = ? WHERE `JOB_ID` = ?";
      }

      @Override
      public final void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Job entity) {
        // Positions 1 to 11 mirror the insert binding but without nullif. An id of 0 is written as
        // 0 and matches only a row whose key is 0.
        statement.bindLong(1, entity.getJobId());
        statement.bindLong(2, entity.getControlUnitId());
        statement.bindLong(3, entity.getTime());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDescription());
        }
        statement.bindLong(6, __typeConverters.jobExecutedToInt(entity.getExecuted()));
        if (entity.getParameters() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getParameters());
        }
        statement.bindLong(8, entity.getJobGroupId());
        statement.bindLong(9, __typeConverters.eventStateToInt(entity.getRepeating()));
        statement.bindLong(10, entity.getCalendarEventId());
        statement.bindLong(11, entity.getCommandId());
        // Position 12 feeds the WHERE clause. If the job's id matches no row, nothing is updated
        // and no error is raised.
        statement.bindLong(12, entity.getJobId());
      }
    };
  }

  @Override
  public long insert(final Job job) {
    // Runs on a writable connection inside a transaction (isReadOnly false, inTransaction true).
    // It returns the row id SQLite used for the new row. The returned value is where callers get a
    // newly assigned key, for example 42 when the table assigns 42 to a job inserted with id 0.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfJob.insertAndReturnId(_connection, job);
    });
  }

  @Override
  public void insertAll(final Job... jobs) {
    // All jobs go into one transaction. If one insert aborts, the exception rolls back the rows
    // already inserted by the same call. An empty argument list inserts nothing.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfJob.insert(_connection, jobs);
      return null;
    });
  }

  @Override
  public void delete(final Job job) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle binds the job's id and runs the delete. The count of removed rows is discarded, so
      // deleting a job that is not stored does nothing and reports nothing.
      __deleteAdapterOfJob.handle(_connection, job);
      return null;
    });
  }

  @Override
  public void update(final Job job) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Rewrites the whole row from the in-memory Job. Fields the caller did not load or change
      // are written back exactly as the object holds them.
      __updateAdapterOfJob.handle(_connection, job);
      return null;
    });
  }

  @Override
  public void updateJobExecuted(final int jobId, final JobExecutedEnum jee) {
    // Changes only the EXECUTED column and leaves the other ten untouched, unlike update, which
    // rewrites every column. An unknown jobId changes no row.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE JOB SET EXECUTED = ? WHERE JOB_ID = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The state goes through the same converter as full-row writes, so rows changed here stay
        // readable by jobExecutedFromInt.
        _stmt.bindLong(_argIndex, __typeConverters.jobExecutedToInt(jee));
        _argIndex = 2;
        _stmt.bindLong(_argIndex, jobId);
        // One step runs the UPDATE. It yields no rows, so its return value is ignored.
        _stmt.step();
        return null;
      } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<Job> getAllByJobGroupId(final int job_Group_Id) {
    final String _sql = "SELECT * FROM JOB WHERE JOB_GROUP_ID = ?";
    // Read-only connection without a transaction (isReadOnly true, inTransaction false). Reads can
    // therefore not change the table.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, job_Group_Id);
        // Positions are looked up by name once, before the loop, because SELECT * returns columns
        // in table order. A column missing from the result throws here, before any row is read.
        final int _columnIndexOfJobId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_ID");
        final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TIME");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
        final int _columnIndexOfExecuted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EXECUTED");
        final int _columnIndexOfParameters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARAMETERS");
        final int _columnIndexOfJobGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_GROUP_ID");
        final int _columnIndexOfRepeating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "REPEATING");
        final int _columnIndexOfCalendarEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CALENDAR_EVENT_ID");
        final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
        // Stays empty when no job has this group id, so the method returns an empty list, never
        // null.
        final List<Job> _result = new ArrayList<Job>();
        while (_stmt.step()) {
          final Job _item;
          final int _tmpControlUnitId;
          // Integer columns are read as long and narrowed to int, which keeps only the low 32
          // bits. These ids are expected to fit in an int to read back unchanged.
          _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
          final long _tmp;
          // TIME is kept as a long, as is CALENDAR_EVENT_ID below, so neither is narrowed.
          _tmp = _stmt.getLong(_columnIndexOfTime);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpExecuted;
          _tmpExecuted = (int) (_stmt.getLong(_columnIndexOfExecuted));
          final JobExecutedEnum _tmpExecuted_1;
          // Turns the stored code back into the enum, inverting jobExecutedToInt used on writes.
          _tmpExecuted_1 = __typeConverters.jobExecutedFromInt(_tmpExecuted);
          final String _tmpParameters;
          if (_stmt.isNull(_columnIndexOfParameters)) {
            _tmpParameters = null;
          } else {
            _tmpParameters = _stmt.getText(_columnIndexOfParameters);
          }
          final int _tmpJobGroupId;
          _tmpJobGroupId = (int) (_stmt.getLong(_columnIndexOfJobGroupId));
          final int _tmpRepeating;
          _tmpRepeating = (int) (_stmt.getLong(_columnIndexOfRepeating));
          final JobRepeatingEnum _tmpRepeating_1;
          _tmpRepeating_1 = __typeConverters.jobRepeatingFromInt(_tmpRepeating);
          final long _tmpCalendarEventId;
          _tmpCalendarEventId = _stmt.getLong(_columnIndexOfCalendarEventId);
          final int _tmpCommandId;
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
          // The Job constructor takes description after jobGroupId, not in column order, and takes
          // no id. The arguments here must follow the constructor's parameter order, not the
          // table's.
          _item = new Job(_tmpControlUnitId,_tmp,_tmpName,_tmpExecuted_1,_tmpParameters,_tmpJobGroupId,_tmpDescription,_tmpRepeating_1,_tmpCalendarEventId,_tmpCommandId);
          final int _tmpJobId;
          _tmpJobId = (int) (_stmt.getLong(_columnIndexOfJobId));
          // The id is applied after construction because the constructor has no parameter for it.
          // Without this step every loaded job would keep whatever id the constructor leaves.
          _item.setJobId(_tmpJobId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Job> getAllJob() {
    // No WHERE clause, so every row is loaded into memory at once. With no ORDER BY, row order is
    // whatever SQLite returns.
    final String _sql = "SELECT * FROM JOB";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfJobId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_ID");
        final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TIME");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
        final int _columnIndexOfExecuted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EXECUTED");
        final int _columnIndexOfParameters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARAMETERS");
        final int _columnIndexOfJobGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_GROUP_ID");
        final int _columnIndexOfRepeating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "REPEATING");
        final int _columnIndexOfCalendarEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CALENDAR_EVENT_ID");
        final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
        final List<Job> _result = new ArrayList<Job>();
        // step returns false after the last row, ending the loop. An empty table gives an empty
        // list.
        while (_stmt.step()) {
          final Job _item;
          final int _tmpControlUnitId;
          _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfTime);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpExecuted;
          _tmpExecuted = (int) (_stmt.getLong(_columnIndexOfExecuted));
          final JobExecutedEnum _tmpExecuted_1;
          _tmpExecuted_1 = __typeConverters.jobExecutedFromInt(_tmpExecuted);
          final String _tmpParameters;
          if (_stmt.isNull(_columnIndexOfParameters)) {
            _tmpParameters = null;
          } else {
            _tmpParameters = _stmt.getText(_columnIndexOfParameters);
          }
          final int _tmpJobGroupId;
          _tmpJobGroupId = (int) (_stmt.getLong(_columnIndexOfJobGroupId));
          final int _tmpRepeating;
          _tmpRepeating = (int) (_stmt.getLong(_columnIndexOfRepeating));
          final JobRepeatingEnum _tmpRepeating_1;
          _tmpRepeating_1 = __typeConverters.jobRepeatingFromInt(_tmpRepeating);
          final long _tmpCalendarEventId;
          _tmpCalendarEventId = _stmt.getLong(_columnIndexOfCalendarEventId);
          final int _tmpCommandId;
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
          // Same field mapping as the other list queries; a change to Job's constructor must be
          // applied to each copy.
          _item = new Job(_tmpControlUnitId,_tmp,_tmpName,_tmpExecuted_1,_tmpParameters,_tmpJobGroupId,_tmpDescription,_tmpRepeating_1,_tmpCalendarEventId,_tmpCommandId);
          final int _tmpJobId;
          _tmpJobId = (int) (_stmt.getLong(_columnIndexOfJobId));
          _item.setJobId(_tmpJobId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Job> getAllJobByControlUnitId(final int control_Unit_Id) {
    // Filters on CONTROL_UNIT_ID only, so jobs of every executed state and every group for that
    // unit are returned.
    final String _sql = "SELECT * FROM JOB WHERE CONTROL_UNIT_ID = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, control_Unit_Id);
        final int _columnIndexOfJobId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_ID");
        final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TIME");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
        final int _columnIndexOfExecuted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EXECUTED");
        final int _columnIndexOfParameters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARAMETERS");
        final int _columnIndexOfJobGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_GROUP_ID");
        final int _columnIndexOfRepeating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "REPEATING");
        final int _columnIndexOfCalendarEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CALENDAR_EVENT_ID");
        final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
        final List<Job> _result = new ArrayList<Job>();
        while (_stmt.step()) {
          final Job _item;
          final int _tmpControlUnitId;
          _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfTime);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpExecuted;
          _tmpExecuted = (int) (_stmt.getLong(_columnIndexOfExecuted));
          final JobExecutedEnum _tmpExecuted_1;
          _tmpExecuted_1 = __typeConverters.jobExecutedFromInt(_tmpExecuted);
          final String _tmpParameters;
          if (_stmt.isNull(_columnIndexOfParameters)) {
            _tmpParameters = null;
          } else {
            _tmpParameters = _stmt.getText(_columnIndexOfParameters);
          }
          final int _tmpJobGroupId;
          _tmpJobGroupId = (int) (_stmt.getLong(_columnIndexOfJobGroupId));
          final int _tmpRepeating;
          _tmpRepeating = (int) (_stmt.getLong(_columnIndexOfRepeating));
          final JobRepeatingEnum _tmpRepeating_1;
          _tmpRepeating_1 = __typeConverters.jobRepeatingFromInt(_tmpRepeating);
          final long _tmpCalendarEventId;
          _tmpCalendarEventId = _stmt.getLong(_columnIndexOfCalendarEventId);
          final int _tmpCommandId;
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
          _item = new Job(_tmpControlUnitId,_tmp,_tmpName,_tmpExecuted_1,_tmpParameters,_tmpJobGroupId,_tmpDescription,_tmpRepeating_1,_tmpCalendarEventId,_tmpCommandId);
          final int _tmpJobId;
          _tmpJobId = (int) (_stmt.getLong(_columnIndexOfJobId));
          _item.setJobId(_tmpJobId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Job> getAllJobByControlUnitIdAndStatus(final int control_Unit_Id,
      final JobExecutedEnum jee) {
    // Both conditions must hold. The state is encoded with the same converter used on writes, so a
    // job stored with a given state matches when that state is passed as jee.
    final String _sql = "SELECT * FROM JOB WHERE CONTROL_UNIT_ID = ? AND EXECUTED = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, control_Unit_Id);
        _argIndex = 2;
        // Binding position 2 follows position 1, matching the order of the two placeholders in the
        // query text.
        _stmt.bindLong(_argIndex, __typeConverters.jobExecutedToInt(jee));
        final int _columnIndexOfJobId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_ID");
        final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TIME");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
        final int _columnIndexOfExecuted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EXECUTED");
        final int _columnIndexOfParameters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARAMETERS");
        final int _columnIndexOfJobGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_GROUP_ID");
        final int _columnIndexOfRepeating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "REPEATING");
        final int _columnIndexOfCalendarEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CALENDAR_EVENT_ID");
        final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
        final List<Job> _result = new ArrayList<Job>();
        while (_stmt.step()) {
          final Job _item;
          final int _tmpControlUnitId;
          _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfTime);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpExecuted;
          _tmpExecuted = (int) (_stmt.getLong(_columnIndexOfExecuted));
          final JobExecutedEnum _tmpExecuted_1;
          _tmpExecuted_1 = __typeConverters.jobExecutedFromInt(_tmpExecuted);
          final String _tmpParameters;
          if (_stmt.isNull(_columnIndexOfParameters)) {
            _tmpParameters = null;
          } else {
            _tmpParameters = _stmt.getText(_columnIndexOfParameters);
          }
          final int _tmpJobGroupId;
          _tmpJobGroupId = (int) (_stmt.getLong(_columnIndexOfJobGroupId));
          final int _tmpRepeating;
          _tmpRepeating = (int) (_stmt.getLong(_columnIndexOfRepeating));
          final JobRepeatingEnum _tmpRepeating_1;
          _tmpRepeating_1 = __typeConverters.jobRepeatingFromInt(_tmpRepeating);
          final long _tmpCalendarEventId;
          _tmpCalendarEventId = _stmt.getLong(_columnIndexOfCalendarEventId);
          final int _tmpCommandId;
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
          // Rows come back already filtered, so every item here has the requested control unit and
          // executed code.
          _item = new Job(_tmpControlUnitId,_tmp,_tmpName,_tmpExecuted_1,_tmpParameters,_tmpJobGroupId,_tmpDescription,_tmpRepeating_1,_tmpCalendarEventId,_tmpCommandId);
          final int _tmpJobId;
          _tmpJobId = (int) (_stmt.getLong(_columnIndexOfJobId));
          _item.setJobId(_tmpJobId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Job getJob(final int job_id) {
    // Selects by key; the method is built to yield at most one Job.
    final String _sql = "SELECT * FROM JOB WHERE JOB_ID = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, job_id);
        final int _columnIndexOfJobId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_ID");
        final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TIME");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
        final int _columnIndexOfExecuted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EXECUTED");
        final int _columnIndexOfParameters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARAMETERS");
        final int _columnIndexOfJobGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_GROUP_ID");
        final int _columnIndexOfRepeating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "REPEATING");
        final int _columnIndexOfCalendarEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CALENDAR_EVENT_ID");
        final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
        final Job _result;
        // Only the first row is read. When no row has this id, the method returns null, so callers
        // must check for it before use.
        if (_stmt.step()) {
          final int _tmpControlUnitId;
          _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
          final long _tmpTime;
          _tmpTime = _stmt.getLong(_columnIndexOfTime);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpExecuted;
          _tmpExecuted = (int) (_stmt.getLong(_columnIndexOfExecuted));
          final JobExecutedEnum _tmpExecuted_1;
          _tmpExecuted_1 = __typeConverters.jobExecutedFromInt(_tmpExecuted);
          final String _tmpParameters;
          if (_stmt.isNull(_columnIndexOfParameters)) {
            _tmpParameters = null;
          } else {
            _tmpParameters = _stmt.getText(_columnIndexOfParameters);
          }
          final int _tmpJobGroupId;
          _tmpJobGroupId = (int) (_stmt.getLong(_columnIndexOfJobGroupId));
          final int _tmpRepeating;
          _tmpRepeating = (int) (_stmt.getLong(_columnIndexOfRepeating));
          final JobRepeatingEnum _tmpRepeating_1;
          _tmpRepeating_1 = __typeConverters.jobRepeatingFromInt(_tmpRepeating);
          final long _tmpCalendarEventId;
          _tmpCalendarEventId = _stmt.getLong(_columnIndexOfCalendarEventId);
          final int _tmpCommandId;
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
          // The single result is built with the same constructor order as the list queries, then
          // given its id below.
          _result = new Job(_tmpControlUnitId,_tmpTime,_tmpName,_tmpExecuted_1,_tmpParameters,_tmpJobGroupId,_tmpDescription,_tmpRepeating_1,_tmpCalendarEventId,_tmpCommandId);
          final int _tmpJobId;
          _tmpJobId = (int) (_stmt.getLong(_columnIndexOfJobId));
          _result.setJobId(_tmpJobId);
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
  public List<Job> getJobsToDo(final long timeToExecute, final JobExecutedEnum jee) {
    // TIME <= ? is inclusive. With timeToExecute 1000, jobs timed 999 and 1000 are returned, but
    // 1001 is not, and only those whose EXECUTED code equals jee's code.
    final String _sql = "SELECT * FROM JOB WHERE TIME <= ? AND EXECUTED = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Bound as a long, so the comparison uses the full range of the TIME column with no
        // narrowing.
        _stmt.bindLong(_argIndex, timeToExecute);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, __typeConverters.jobExecutedToInt(jee));
        final int _columnIndexOfJobId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_ID");
        final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TIME");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "NAME");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
        final int _columnIndexOfExecuted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "EXECUTED");
        final int _columnIndexOfParameters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PARAMETERS");
        final int _columnIndexOfJobGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_GROUP_ID");
        final int _columnIndexOfRepeating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "REPEATING");
        final int _columnIndexOfCalendarEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CALENDAR_EVENT_ID");
        final int _columnIndexOfCommandId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "COMMAND_ID");
        final List<Job> _result = new ArrayList<Job>();
        while (_stmt.step()) {
          final Job _item;
          final int _tmpControlUnitId;
          _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfTime);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final int _tmpExecuted;
          _tmpExecuted = (int) (_stmt.getLong(_columnIndexOfExecuted));
          final JobExecutedEnum _tmpExecuted_1;
          _tmpExecuted_1 = __typeConverters.jobExecutedFromInt(_tmpExecuted);
          final String _tmpParameters;
          if (_stmt.isNull(_columnIndexOfParameters)) {
            _tmpParameters = null;
          } else {
            _tmpParameters = _stmt.getText(_columnIndexOfParameters);
          }
          final int _tmpJobGroupId;
          _tmpJobGroupId = (int) (_stmt.getLong(_columnIndexOfJobGroupId));
          final int _tmpRepeating;
          _tmpRepeating = (int) (_stmt.getLong(_columnIndexOfRepeating));
          final JobRepeatingEnum _tmpRepeating_1;
          _tmpRepeating_1 = __typeConverters.jobRepeatingFromInt(_tmpRepeating);
          final long _tmpCalendarEventId;
          _tmpCalendarEventId = _stmt.getLong(_columnIndexOfCalendarEventId);
          final int _tmpCommandId;
          _tmpCommandId = (int) (_stmt.getLong(_columnIndexOfCommandId));
          // The list can include jobs timed well before timeToExecute, since there is no lower
          // bound on TIME.
          _item = new Job(_tmpControlUnitId,_tmp,_tmpName,_tmpExecuted_1,_tmpParameters,_tmpJobGroupId,_tmpDescription,_tmpRepeating_1,_tmpCalendarEventId,_tmpCommandId);
          final int _tmpJobId;
          _tmpJobId = (int) (_stmt.getLong(_columnIndexOfJobId));
          _item.setJobId(_tmpJobId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getJobGroupMaxId() {
    // MAX with no GROUP BY always yields exactly one row. On an empty table that row holds NULL,
    // which getLong reads as 0 under SQLite's conversion rules. For example, groups 3 and 7 give
    // 7, and no jobs gives 0.
    final String _sql = "SELECT MAX(JOB_GROUP_ID) FROM JOB";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // The else branch covers a result with no row. With the aggregate above that branch is not
        // reached, but it would also give 0.
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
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
