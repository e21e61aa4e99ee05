/*
 * Implements JobGroupDAO against a RoomDatabase for a table whose only column is JOB_GROUP_ID.
 * Writes go through three adapters built once in the constructor, each pairing an SQL statement
 * with a bind step. Reads prepare their own statement and map rows by hand. Every method runs
 * through DBUtil.performBlocking on the caller's thread.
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

import eu.torteto.aquavisor.database.entities.JobGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JobGroupDAO_Impl implements JobGroupDAO {
  // Database handle shared by all methods; each call obtains its connection through it.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<JobGroup> __insertAdapterOfJobGroup;

  private final EntityDeleteOrUpdateAdapter<JobGroup> __deleteAdapterOfJobGroup;

  private final EntityDeleteOrUpdateAdapter<JobGroup> __updateAdapterOfJobGroup;

  public JobGroupDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: an id of 0 is turned into NULL by nullif, so the database picks the key,
    // while any other id is inserted as given. INSERT OR ABORT raises an error on a duplicate key.
    this.__insertAdapterOfJobGroup = new EntityInsertAdapter<JobGroup>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final JobGroup entity) {
        statement.bindLong(1, entity.getJobGroupId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `JOB_GROUP` (`JOB_GROUP_ID`) VALUES (nullif(?, 0))";
      }
    };
    this.__deleteAdapterOfJobGroup = new EntityDeleteOrUpdateAdapter<JobGroup>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final JobGroup entity) {
        statement.bindLong(1, entity.getJobGroupId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `JOB_GROUP` WHERE `JOB_GROUP_ID` = ?";
      }
    };
    this.__updateAdapterOfJobGroup = new EntityDeleteOrUpdateAdapter<JobGroup>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final JobGroup entity) {
        // The key is both the value set and the WHERE match, so a matching row keeps its values
        // and a missing row is left untouched without error.
        statement.bindLong(1, entity.getJobGroupId());
        statement.bindLong(2, entity.getJobGroupId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `JOB_GROUP` SET `JOB_GROUP_ID` = ? WHERE `JOB_GROUP_ID` = ?";
      }
    };
  }

  @Override
  public void delete(final JobGroup jobGroup) {
    // The flags request a writable connection inside a transaction; the lambda returns null
    // because performBlocking needs a result.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfJobGroup.handle(_connection, jobGroup);
      return null;
    });
  }

  @Override
  public long insert(final JobGroup jobGroup) {
    // Returns the row id of the inserted row, which is the chosen key when an id of 0 was passed.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> __insertAdapterOfJobGroup.insertAndReturnId(_connection, jobGroup));
  }

  @Override
  public void insertAll(final JobGroup... jobGroups) {
    // All groups go into one transaction, so an abort on any of them, such as a duplicate key,
    // rolls back the ones before it.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfJobGroup.insert(_connection, jobGroups);
      return null;
    });
  }

  @Override
  public void update(final JobGroup jobGroup) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfJobGroup.handle(_connection, jobGroup);
      return null;
    });
  }

  @Override
  public List<JobGroup> getAllJobGroup() {
    final String _sql = "SELECT * FROM JOB_GROUP";
    // Read-only and outside a transaction, unlike the write methods.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The column index is looked up once before the loop and throws if the result has no
        // JOB_GROUP_ID column.
        final int _columnIndexOfJobGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_GROUP_ID");
        final List<JobGroup> _result = new ArrayList<JobGroup>();
        while (_stmt.step()) {
          final JobGroup _item;
          _item = new JobGroup();
          final int _tmpJobGroupId;
          // Stored as a 64-bit integer and narrowed to int, so a key beyond the int range would
          // wrap.
          _tmpJobGroupId = (int) (_stmt.getLong(_columnIndexOfJobGroupId));
          _item.setJobGroupId(_tmpJobGroupId);
          _result.add(_item);
        }
        // An empty table yields an empty list, not null.
        return _result;
      } finally {
        // Closing in finally releases the statement even when mapping throws.
        _stmt.close();
      }
    });
  }

  @Override
  public JobGroup getJobGroup(final int jobGroupId) {
    final String _sql = "SELECT * FROM JOB_GROUP WHERE JOB_GROUP_ID = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, jobGroupId);
        final int _columnIndexOfJobGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "JOB_GROUP_ID");
        final JobGroup _result;
        // Only the first row is read, and null is returned when no group has this id.
        if (_stmt.step()) {
          _result = new JobGroup();
          final int _tmpJobGroupId;
          _tmpJobGroupId = (int) (_stmt.getLong(_columnIndexOfJobGroupId));
          _result.setJobGroupId(_tmpJobGroupId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because the only column is a plain integer.
    return Collections.emptyList();
  }
}
