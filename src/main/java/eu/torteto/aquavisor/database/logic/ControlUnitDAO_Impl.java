/*
 * Maps ControlUnit objects to and from rows of the CONTROL_UNIT table, and answers a few queries
 * that join EVENT and CONTACT_IN_GROUP. Each public method hands a lambda to
 * DBUtil.performBlocking, which supplies a SQLiteConnection and blocks until the lambda returns.
 * Writes ask for a writable connection inside a transaction; reads ask for a read-only connection
 * without one. Each lambda prepares a statement, binds its arguments by position, steps through
 * the result and closes the statement in a finally block. All methods share one TypeConverters
 * instance that turns the four enum types into integers and back. Full-row reads fill the entity
 * through its constructor, then set CONTROL_UNIT_ID and PHOTO_OLD through setters.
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
import eu.torteto.aquavisor.business.enumerators.MismatchIdTypeEnum;
import eu.torteto.aquavisor.business.enumerators.PlacementEnum;
import eu.torteto.aquavisor.database.data.TypeConverters;
import eu.torteto.aquavisor.database.entities.ControlUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The helper methods return raw List values, and each public method casts the Object that
 * performBlocking returns to a generic type. Both are unchecked, and this annotation silences
 * those warnings for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class ControlUnitDAO_Impl implements ControlUnitDAO {
    // The database handed to every DBUtil.performBlocking call. It is set once in the constructor
    // and never replaced, so every method of one instance works against the same database.
    private final RoomDatabase __db;

    // Holds the INSERT text and the bind logic that writes all 25 columns of a ControlUnit. It is
    // built once in the constructor, and both insert and insertAll reuse it.
    private final EntityInsertAdapter<ControlUnit> __insertAdapterOfControlUnit;

    // Deletes by primary key only. Its bind reads just the entity's id, so the other fields of the
    // object passed to delete have no effect on which row goes.
    private final EntityDeleteOrUpdateAdapter<ControlUnit> __deleteAdapterOfControlUnit;

    // Rewrites every column of the row whose CONTROL_UNIT_ID equals the entity's id. The SQL
    // therefore has 26 placeholders: 25 for the SET list and one for the WHERE clause.
    private final EntityDeleteOrUpdateAdapter<ControlUnit> __updateAdapterOfControlUnit;

    // The one converter used for enum columns by the insert and update binds, the enum filters and
    // every full-row read. As a field initializer it runs before the constructor body, so it is
    // already set when the adapters created there call it.
    private final TypeConverters __typeConverters = new TypeConverters();

    // Only builds the three adapters; no SQL runs here. The database must be open and ready before
    // any DAO method is called, because each method passes this reference straight to
    // performBlocking.
    public ControlUnitDAO_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // Positions 1 to 25 follow the column list of the INSERT text below in order. If a column
        // is added, removed or moved, the SQL and this bind must change together, or every value
        // after that point lands in the wrong column.
        this.__insertAdapterOfControlUnit = new EntityInsertAdapter<ControlUnit>() {
            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                    final ControlUnit entity) {
                // The id goes to the placeholder wrapped in nullif(?, 0). An id of 7 is stored as
                // row 7, and if row 7 already exists the ABORT conflict rule makes the insert fail
                // with a constraint error. Only an id of exactly 0 lets SQLite choose the id.
                statement.bindLong(1, entity.getControlUnitId());
                // Each nullable String is tested first: null binds SQL NULL, any other value binds
                // as text. The same test repeats for every nullable text column below, so a null
                // field and a NULL cell always map to each other.
                if (entity.getMobile() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getMobile());
                }
                if (entity.getPlantId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getPlantId());
                }
                if (entity.getSerialNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getSerialNumber());
                }
                if (entity.getPin() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getPin());
                }
                // CONTROL_UNIT_TYPE is stored as the integer the converter returns. What happens
                // for a null enum depends on TypeConverters, not on this class.
                statement.bindLong(6, __typeConverters.controlUnitTypeToInt(entity.getControlUnitType()));
                // The coordinates are primitive doubles, so they always bind as REAL and these two
                // columns are never written as NULL from here.
                statement.bindDouble(7, entity.getLatitudeDD());
                statement.bindDouble(8, entity.getLongitudeDD());
                if (entity.getLatitudeDMS() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getLatitudeDMS());
                }
                if (entity.getLongitudeDMS() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getLongitudeDMS());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getDescription());
                }
                // The boolean is stored as 1 or 0. The read paths treat any non-zero value as
                // true, so a stored 1 comes back as true and a stored 0 as false.
                final int _tmp = entity.isActive() ? 1 : 0;
                statement.bindLong(12, _tmp);
                // The inhabitant counts are primitive ints, widened to long for binding. They can
                // never be NULL from this path.
                statement.bindLong(13, entity.getDesignedNumberOfInhabitants());
                statement.bindLong(14, entity.getCurrentNumberOfInhabitants());
                if (entity.getAddress() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, entity.getAddress());
                }
                // PHOTO_OLD is a String and binds as text, while the two photo fields that follow
                // are byte arrays and bind as blobs. These are different kinds of value even
                // though the names are alike.
                if (entity.getPhotoOld() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindText(16, entity.getPhotoOld());
                }
                if (entity.getPhoto() == null) {
                    statement.bindNull(17);
                } else {
                    // The whole byte array is bound as one BLOB. A null array stores NULL, which
                    // the readers turn back into a null array.
                    statement.bindBlob(17, entity.getPhoto());
                }
                if (entity.getPhotoThumbnail() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindBlob(18, entity.getPhotoThumbnail());
                }
                if (entity.getContactPerson() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindText(19, entity.getContactPerson());
                }
                if (entity.getContactPersonMobile() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindText(20, entity.getContactPersonMobile());
                }
                // PLACEMENT, MISMATCH_ID_TYPE and ACCESS_RIGHTS are all enum fields stored as
                // integers through the shared converter, at positions 21, 23 and 24.
                statement.bindLong(21, __typeConverters.placementToInt(entity.getPlacement()));
                if (entity.getMismatchId() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindText(22, entity.getMismatchId());
                }
                statement.bindLong(23, __typeConverters.mismatchIdToInt(entity.getMismatchIdType()));
                statement.bindLong(24, __typeConverters.accessRightsToInt(entity.getAccessRights()));
                // Position 25 is the last placeholder and matches the last column,
                // OUTPUTS_ASSIGNMENT_ID. As a primitive int it is never NULL.
                statement.bindLong(25, entity.getOutputsAssignmentId());
            }

            // an id of 0 is stored as NULL so that SQLite assigns a new row id
            @Override
            @NonNull
            public String createQuery() {
                // With OR ABORT, a constraint violation such as a duplicate id or a NOT NULL
                // breach stops this statement and throws. Because insert and insertAll run inside
                // a transaction, the exception leaves that transaction, and none of its changes
                // are kept.
                return "INSERT OR ABORT INTO `CONTROL_UNIT` (`CONTROL_UNIT_ID`,`MOBILE`,`PLANT_ID`,`SERIALNUMBER`,`PIN`,`CONTROL_UNIT_TYPE`,`LATITUDE_DD`,`LONGITUDE_DD`,`LATITUDE_DMS`,`LONGITUDE_DMS`,`DESCRIPTION`,`ACTIVE`,`DESIGNED_NUMBER_OF_INHABITANTS`,`CURRENT_NUMBER_OF_INHABITANTS`,`ADDRESS`,`PHOTO_OLD`,`PHOTO`,`PHOTO_THUMBNAIL`,`CONTACT_PERSON`,`CONTACT_PERSON_MOBILE`,`PLACEMENT`,`MISMATCH_ID`,`MISMATCH_ID_TYPE`,`ACCESS_RIGHTS`,`OUTPUTS_ASSIGNMENT_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deleteAdapterOfControlUnit = new EntityDeleteOrUpdateAdapter<ControlUnit>() {
            @Override
            @NonNull
            public String createQuery() {
                // The match is on CONTROL_UNIT_ID alone. An id that no row has deletes nothing and
                // raises no error.
                return "DELETE FROM `CONTROL_UNIT` WHERE `CONTROL_UNIT_ID` = ?";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                    final ControlUnit entity) {
                // The only placeholder is the id, so to delete a unit the caller needs nothing
                // more than an object carrying the right id.
                statement.bindLong(1, entity.getControlUnitId());
            }
        };
        this.__updateAdapterOfControlUnit = new EntityDeleteOrUpdateAdapter<ControlUnit>() {
            @Override
            @NonNull
            public String createQuery() {
                // The id is written in the SET list as well as tested in the WHERE clause. The
                // same value is bound at both places, so the key stays as it was. OR ABORT makes a
                // constraint violation, such as a NOT NULL breach, throw instead of writing part
                // of the row.
                return "UPDATE OR ABORT `CONTROL_UNIT` SET `CONTROL_UNIT_ID` = ?,`MOBILE` = ?,`PLANT_ID` = ?,`SERIALNUMBER` = ?,`PIN` = ?,`CONTROL_UNIT_TYPE` = ?,`LATITUDE_DD` = ?,`LONGITUDE_DD` = ?,`LATITUDE_DMS` = ?,`LONGITUDE_DMS` = ?,`DESCRIPTION` = ?,`ACTIVE` = ?,`DESIGNED_NUMBER_OF_INHABITANTS` = ?,`CURRENT_NUMBER_OF_INHABITANTS` = ?,`ADDRESS` = ?,`PHOTO_OLD` = ?,`PHOTO` = ?,`PHOTO_THUMBNAIL` = ?,`CONTACT_PERSON` = ?,`CONTACT_PERSON_MOBILE` = ?,`PLACEMENT` = ?,`MISMATCH_ID` = ?,`MISMATCH_ID_TYPE` = ?,`ACCESS_RIGHTS` = ?,`OUTPUTS_ASSIGNMENT_ID` = ? WHERE `CONTROL_UNIT_ID` = ?";
            }

            @Override
            public void bind(@NonNull final SQLiteStatement statement,
                    final ControlUnit entity) {
                // Unlike the insert, the id here is bound as it is, without nullif. An entity with
                // id 0 therefore updates only a row whose id is actually 0, if one exists.
                statement.bindLong(1, entity.getControlUnitId());
                if (entity.getMobile() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getMobile());
                }
                if (entity.getPlantId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getPlantId());
                }
                if (entity.getSerialNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getSerialNumber());
                }
                if (entity.getPin() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getPin());
                }
                statement.bindLong(6, __typeConverters.controlUnitTypeToInt(entity.getControlUnitType()));
                statement.bindDouble(7, entity.getLatitudeDD());
                statement.bindDouble(8, entity.getLongitudeDD());
                if (entity.getLatitudeDMS() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getLatitudeDMS());
                }
                if (entity.getLongitudeDMS() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getLongitudeDMS());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getDescription());
                }
                final int _tmp = entity.isActive() ? 1 : 0;
                statement.bindLong(12, _tmp);
                statement.bindLong(13, entity.getDesignedNumberOfInhabitants());
                statement.bindLong(14, entity.getCurrentNumberOfInhabitants());
                if (entity.getAddress() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, entity.getAddress());
                }
                if (entity.getPhotoOld() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindText(16, entity.getPhotoOld());
                }
                if (entity.getPhoto() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindBlob(17, entity.getPhoto());
                }
                if (entity.getPhotoThumbnail() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindBlob(18, entity.getPhotoThumbnail());
                }
                if (entity.getContactPerson() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindText(19, entity.getContactPerson());
                }
                if (entity.getContactPersonMobile() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindText(20, entity.getContactPersonMobile());
                }
                statement.bindLong(21, __typeConverters.placementToInt(entity.getPlacement()));
                if (entity.getMismatchId() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindText(22, entity.getMismatchId());
                }
                statement.bindLong(23, __typeConverters.mismatchIdToInt(entity.getMismatchIdType()));
                statement.bindLong(24, __typeConverters.accessRightsToInt(entity.getAccessRights()));
                statement.bindLong(25, entity.getOutputsAssignmentId());
                // The 26th placeholder is the WHERE id. For id 12 the statement becomes SET
                // CONTROL_UNIT_ID = 12, … WHERE CONTROL_UNIT_ID = 12. If no row 12 exists, nothing
                // changes and no error is raised.
                statement.bindLong(26, entity.getControlUnitId());
            }
        };
    }

    @Override
    public long insert(final ControlUnit controlUnit) {
        // Runs the insert on a writable connection inside a transaction and blocks the calling
        // thread until it ends. The returned Object is cast to Long, then unboxed to the long
        // return type.
        return (Long) DBUtil.performBlocking(__db, false, true, _connection -> doInsert(controlUnit, _connection));
    }

    Long doInsert(ControlUnit controlUnit, SQLiteConnection _connection_) {
        // insertAndReturnId runs the INSERT and returns the new row id. For an entity with id 0
        // this is the id SQLite chose. This method does not write it back into the entity, so the
        // caller must use the return value.
        return __insertAdapterOfControlUnit.insertAndReturnId(_connection_, controlUnit);
    }

    @Override
    public void insertAll(final ControlUnit... controlUnits) {
        // Every entity of the varargs array is inserted within one transaction. If any insert
        // throws, the exception ends the transaction and none of the batch is kept. An empty array
        // inserts nothing and succeeds.
        DBUtil.performBlocking(__db, false, true, _connection -> doInsertAll(controlUnits, _connection));
    }

    Object doInsertAll(ControlUnit[] controlUnits, SQLiteConnection _connection_) {
        // The array is inserted element by element with the same adapter. The new row ids are not
        // collected, so entities with id 0 get ids the caller cannot see here.
        __insertAdapterOfControlUnit.

                insert(_connection_, controlUnits);
        // performBlocking needs the block to return a value, so the void operations return null.
        return null;
    }

    @Override
    public void delete(final ControlUnit controlUnit) {
        // Runs the delete inside a writable transaction and blocks until it ends.
        DBUtil.performBlocking(__db, false, true, _connection -> doDelete(controlUnit, _connection));
    }

    Object doDelete(ControlUnit controlUnit, SQLiteConnection _connection_) {
        // handle binds the id and runs the DELETE. It reports the number of affected rows, but
        // that count is dropped here, so a delete of a missing id looks the same as a real one.
        __deleteAdapterOfControlUnit.

                handle(_connection_, controlUnit);
        return null;
    }

    @Override
    public void update(final ControlUnit controlUnit) {
        // Runs the full-row update inside a writable transaction and blocks until it ends.
        DBUtil.performBlocking(__db, false, true, _connection -> doUpdate(controlUnit, _connection));
    }

    Object doUpdate(ControlUnit controlUnit, SQLiteConnection _connection_) {
        // The count of changed rows from handle is dropped as well. The caller cannot tell whether
        // a row with this id existed.
        __updateAdapterOfControlUnit.

                handle(_connection_, controlUnit);
        return null;
    }

    @Override
    public void updateControlUnitPin(final int controlUnitId, final short pin) {
        // Changes only the PIN column of one row. The lambda is written inline and captures both
        // arguments, so it needs no separate helper. An id with no row changes nothing and raises
        // no error.
        DBUtil.performBlocking(__db, false, true, _connection -> {
            final String _sql = "UPDATE CONTROL_UNIT SET PIN = ? WHERE CONTROL_UNIT_ID = ?";
            // Each call prepares a fresh statement. The finally block closes it even when a bind
            // or the step throws, so a failed update still releases the statement.
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // The short is bound as an integer, while the read paths fetch PIN with getText.
                // SQLite turns an integer into its decimal digits when read as text, so a pin of
                // 123 comes back as "123", and a leading zero in the digits cannot come back.
                _stmt.bindLong(_argIndex, pin);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, controlUnitId);
                // One step runs the UPDATE to completion. Its boolean result only tells whether a
                // row was produced, and an UPDATE produces none, so the result is ignored.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    @Override
    public void updatePhoto(final int controlUnitId, final byte[] photo,
            final byte[] photoThumbnail) {
        // Note the argument order: the public method takes the id first, but the helper takes
        // photo, thumbnail, then id. Edits to either signature must keep this call matching.
        DBUtil.performBlocking(__db, false, true, _connection -> doUpdatePhoto(photo, photoThumbnail, controlUnitId, _connection));
    }

    // Static because it uses no converter and no instance state. PHOTO and PHOTO_THUMBNAIL change
    // in one statement, so they always change together, and PHOTO_OLD is left as it was.
    private static Object doUpdatePhoto(byte[] photo, byte[] photoThumbnail, int controlUnitId, SQLiteConnection _connection_) {
        final String _sql = "UPDATE CONTROL_UNIT SET PHOTO = ?, PHOTO_THUMBNAIL = ? WHERE CONTROL_UNIT_ID = ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null array binds NULL and clears that column, so passing null for both clears both
            // images of the unit.
            if (photo == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindBlob(_argIndex, photo);
            }
            _argIndex = 2;
            if (photoThumbnail == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindBlob(_argIndex, photoThumbnail);
            }
            _argIndex = 3;
            // The id goes last, at position 3, matching the WHERE clause after the two SET
            // placeholders.
            _stmt.bindLong(_argIndex, controlUnitId);
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return null;
    }

    @Override
    public void updateControlUnitPlantId(final int controlUnitId, final String plantId) {
        // Replaces PLANT_ID of one unit inside a writable transaction. The lambda forwards the
        // arguments in the helper's order: plant id first, then unit id.
        DBUtil.performBlocking(__db, false, true, _connection -> doUpdatePlantId(plantId, controlUnitId, _connection));
    }

    private static Object doUpdatePlantId(String plantId, int controlUnitId, SQLiteConnection _connection_) {
        final String _sql = "UPDATE CONTROL_UNIT SET PLANT_ID = ? WHERE CONTROL_UNIT_ID = ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null plant id is stored as NULL rather than as text, which clears the column for
            // that unit.
            if (plantId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, plantId);
            }
            _argIndex = 2;
            _stmt.bindLong(_argIndex, controlUnitId);
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return null;
    }

    @Override
    public void updateControlUnitMismatchId(final int controlUnitId, final String mismatchId,
            final MismatchIdTypeEnum mismatchIdType) {
        // Writes MISMATCH_ID and MISMATCH_ID_TYPE in one statement, so the two are never left out
        // of step. The lambda is inline because it needs the instance converter.
        DBUtil.performBlocking(__db, false, true, _connection -> {
            final String _sql = "UPDATE CONTROL_UNIT SET MISMATCH_ID = ?, MISMATCH_ID_TYPE = ? WHERE CONTROL_UNIT_ID = ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null mismatch id clears that column. The type is still written, so the row can
                // hold a NULL id next to a non-NULL type.
                if (mismatchId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, mismatchId);
                }
                _argIndex = 2;
                // The enum is stored as the integer that the shared converter returns. This is the
                // same mapping the readers reverse with mismatchIdFromInt.
                _stmt.bindLong(_argIndex, __typeConverters.mismatchIdToInt(mismatchIdType));
                _argIndex = 3;
                _stmt.bindLong(_argIndex, controlUnitId);
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    @Override
    public void updateControlUnitOutputsAssignment(final int controlUnitId,
            final int outputsAssignmentId) {
        // Points one unit at another outputs assignment id, inside a writable transaction. The
        // lambda passes the ids in the same order the helper takes them.
        DBUtil.performBlocking(__db, false, true, _connection -> doUpdateOutputsAssignment(controlUnitId, outputsAssignmentId, _connection));
    }

    // Static and package-private, since it needs only the connection. Both values are plain ints,
    // so neither can be NULL.
    static Object doUpdateOutputsAssignment(int controlUnitId, int outputsAssignmentId, SQLiteConnection _connection_) {
        final String _sql = "UPDATE CONTROL_UNIT SET OUTPUTS_ASSIGNMENT_ID = ? WHERE CONTROL_UNIT_ID = ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, outputsAssignmentId);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, controlUnitId);
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return null;
    }

    @Override
    public List<ControlUnit> getAllControlUnit() {
        // Reads on a read-only connection without a transaction, and blocks until the list is
        // built. The raw List from the helper is cast to List<ControlUnit> without a check.
        return (List<ControlUnit>) DBUtil.performBlocking(__db, true, false, _connection -> doGetAllControlUnit(_connection));
    }

    List doGetAllControlUnit(SQLiteConnection _connection_) {
        // Uses the shared full-row reader with no ORDER BY, so the rows come in whatever order
        // SQLite returns them. Callers needing a fixed order use the ordered variant below.
        return doGetAllControlUnit("SELECT * FROM CONTROL_UNIT", _connection_);
    }

    @Override
    public List<ControlUnit> getAllControlUnitOrderByIdAsc() {
        // Same read path as getAllControlUnit; only the SQL text passed to the shared reader
        // differs.
        return (List<ControlUnit>) DBUtil.performBlocking(__db, true, false, _connection -> doGetAllControlUnitOrderByIdAsc(_connection));
    }

    List doGetAllControlUnitOrderByIdAsc(SQLiteConnection _connection_) {
        // Sorting by CONTROL_UNIT_ID ascending gives a stable order. For example, ids 5, 2 and 9
        // come back as 2, 5 and 9.
        return doGetAllControlUnit("SELECT * FROM CONTROL_UNIT ORDER BY CONTROL_UNIT_ID ASC", _connection_);
    }

    // Reads every column of the rows that the given SELECT * text returns.
    private List doGetAllControlUnit(final String _sql, SQLiteConnection _connection_) {
        // The text supplied by the caller must select every CONTROL_UNIT column by name. If a
        // column is missing from the result, the lookups that follow throw before any row is read.
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            // Each index is found by name once, before the loop, and reused for every row. If a
            // column is renamed in the schema, the query fails here instead of reading a wrong
            // column.
            final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
            final int _columnIndexOfMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MOBILE");
            final int _columnIndexOfPlantId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLANT_ID");
            final int _columnIndexOfSerialNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SERIALNUMBER");
            final int _columnIndexOfPin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PIN");
            final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
            final int _columnIndexOfLatitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DD");
            final int _columnIndexOfLongitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DD");
            final int _columnIndexOfLatitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DMS");
            final int _columnIndexOfLongitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DMS");
            final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
            final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE");
            final int _columnIndexOfDesignedNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESIGNED_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfCurrentNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ADDRESS");
            final int _columnIndexOfPhotoOld = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_OLD");
            final int _columnIndexOfPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO");
            final int _columnIndexOfPhotoThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_THUMBNAIL");
            final int _columnIndexOfContactPerson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON");
            final int _columnIndexOfContactPersonMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON_MOBILE");
            final int _columnIndexOfPlacement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLACEMENT");
            final int _columnIndexOfMismatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID");
            final int _columnIndexOfMismatchIdType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID_TYPE");
            final int _columnIndexOfAccessRights = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACCESS_RIGHTS");
            final int _columnIndexOfOutputsAssignmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUTPUTS_ASSIGNMENT_ID");
            // The list is created before the first step, so a table with no rows yields an empty
            // list, never null.
            final List<ControlUnit> _result = new ArrayList<ControlUnit>();
            // Each step moves to the next result row and returns false after the last one. The
            // loop reads one row per pass and ends exactly when the rows run out.
            while (_stmt.step()) {
                final ControlUnit _item;
                final String _tmpMobile;
                // A NULL cell is turned into a Java null instead of being read as text. Every
                // nullable String and byte[] column below is handled the same way.
                if (_stmt.isNull(_columnIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile);
                }
                final String _tmpPlantId;
                if (_stmt.isNull(_columnIndexOfPlantId)) {
                    _tmpPlantId = null;
                } else {
                    _tmpPlantId = _stmt.getText(_columnIndexOfPlantId);
                }
                final String _tmpSerialNumber;
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber);
                }
                final String _tmpPin;
                if (_stmt.isNull(_columnIndexOfPin)) {
                    _tmpPin = null;
                } else {
                    _tmpPin = _stmt.getText(_columnIndexOfPin);
                }
                final ControlUnitTypeEnum _tmpControlUnitType;
                final int _tmp;
                // The stored integer is read as a long, narrowed to int, then turned back into the
                // enum by the converter. This is the reverse of controlUnitTypeToInt used on
                // write.
                _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
                _tmpControlUnitType  = __typeConverters.controlUnitTypeFromInt(_tmp);
                final double _tmpLatitudeDD;
                // The coordinates are read as doubles. SQLite turns a NULL cell into 0.0 for this
                // kind of read, so a missing value shows up as coordinate 0.
                _tmpLatitudeDD = _stmt.getDouble(_columnIndexOfLatitudeDD);
                final double _tmpLongitudeDD;
                _tmpLongitudeDD = _stmt.getDouble(_columnIndexOfLongitudeDD);
                final String _tmpLatitudeDMS;
                if (_stmt.isNull(_columnIndexOfLatitudeDMS)) {
                    _tmpLatitudeDMS = null;
                } else {
                    _tmpLatitudeDMS = _stmt.getText(_columnIndexOfLatitudeDMS);
                }
                final String _tmpLongitudeDMS;
                if (_stmt.isNull(_columnIndexOfLongitudeDMS)) {
                    _tmpLongitudeDMS = null;
                } else {
                    _tmpLongitudeDMS = _stmt.getText(_columnIndexOfLongitudeDMS);
                }
                final String _tmpDescription;
                if (_stmt.isNull(_columnIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                }
                final boolean _tmpActive;
                final int _tmp_1;
                // Any non-zero value counts as active. For example, a stored 1 or 2 gives true and
                // a stored 0 gives false; a NULL reads as 0 and so gives false.
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfActive));
                _tmpActive = _tmp_1 != 0;
                final int _tmpDesignedNumberOfInhabitants;
                // The counts are read as long and cast to int. A stored value outside the int
                // range would wrap around, not fail.
                _tmpDesignedNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfDesignedNumberOfInhabitants));
                final int _tmpCurrentNumberOfInhabitants;
                _tmpCurrentNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfCurrentNumberOfInhabitants));
                final String _tmpAddress;
                if (_stmt.isNull(_columnIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress);
                }
                // The photo blobs are read only when non-NULL, so an entity with no image gets a
                // null array rather than an empty one.
                final byte[] _tmpPhoto;
                if (_stmt.isNull(_columnIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _stmt.getBlob(_columnIndexOfPhoto);
                }
                final byte[] _tmpPhotoThumbnail;
                if (_stmt.isNull(_columnIndexOfPhotoThumbnail)) {
                    _tmpPhotoThumbnail = null;
                } else {
                    _tmpPhotoThumbnail = _stmt.getBlob(_columnIndexOfPhotoThumbnail);
                }
                final String _tmpContactPerson;
                if (_stmt.isNull(_columnIndexOfContactPerson)) {
                    _tmpContactPerson = null;
                } else {
                    _tmpContactPerson = _stmt.getText(_columnIndexOfContactPerson);
                }
                final String _tmpContactPersonMobile;
                if (_stmt.isNull(_columnIndexOfContactPersonMobile)) {
                    _tmpContactPersonMobile = null;
                } else {
                    _tmpContactPersonMobile = _stmt.getText(_columnIndexOfContactPersonMobile);
                }
                final PlacementEnum _tmpPlacement;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPlacement));
                _tmpPlacement  = __typeConverters.placementFromInt(_tmp_2);
                final String _tmpMismatchId;
                if (_stmt.isNull(_columnIndexOfMismatchId)) {
                    _tmpMismatchId = null;
                } else {
                    _tmpMismatchId = _stmt.getText(_columnIndexOfMismatchId);
                }
                final MismatchIdTypeEnum _tmpMismatchIdType;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfMismatchIdType));
                _tmpMismatchIdType  = __typeConverters.mismatchIdFromInt(_tmp_3);
                final AccessRightsEnum _tmpAccessRights;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfAccessRights));
                // The access-rights value goes through AccessRightsFromInt, whose name is spelled
                // with a capital A, unlike the other converter methods.
                _tmpAccessRights  = __typeConverters.AccessRightsFromInt(_tmp_4);
                final int _tmpOutputsAssignmentId;
                _tmpOutputsAssignmentId = (int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId));
                // The constructor takes 23 values in its own parameter order, which differs from
                // the column order. It has no parameter for the id or PHOTO_OLD, so those two are
                // set through setters just after it.
                _item = new ControlUnit(_tmpMobile,_tmpPlantId,_tmpSerialNumber,_tmpPin,_tmpControlUnitType,_tmpLatitudeDD,_tmpLongitudeDD,_tmpLatitudeDMS,_tmpLongitudeDMS,_tmpDescription,_tmpActive,_tmpDesignedNumberOfInhabitants,_tmpCurrentNumberOfInhabitants,_tmpAddress,_tmpPhoto,_tmpPhotoThumbnail,_tmpContactPerson,_tmpContactPersonMobile,_tmpPlacement,_tmpMismatchId,_tmpMismatchIdType,_tmpAccessRights,_tmpOutputsAssignmentId);
                final int _tmpControlUnitId;
                // Without this setter call the entity would keep the default id from its
                // constructor. Later updates and deletes match rows by this id, so it must be set
                // here.
                _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
                _item.setControlUnitId(_tmpControlUnitId);
                final String _tmpPhotoOld;
                if (_stmt.isNull(_columnIndexOfPhotoOld)) {
                    _tmpPhotoOld = null;
                } else {
                    _tmpPhotoOld = _stmt.getText(_columnIndexOfPhotoOld);
                }
                // PHOTO_OLD is the other column not covered by the constructor, so it is applied
                // here, after the object exists.
                _item.setPhotoOld(_tmpPhotoOld);
                _result.add(_item);
            }
            // The finally block closes the statement whether the loop ends normally or a read
            // throws partway through.
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public List<ControlUnit> getAllControlUnitWithCoords(final String latitudeDms) {
        // Returns every unit whose LATITUDE_DMS differs from the given text, using the same
        // read-only, non-transactional path as the other list queries.
        return (List<ControlUnit>) DBUtil.performBlocking(__db, true, false, _connection -> doGetAllControlUnitWithCoords(latitudeDms, _connection));
    }

    List doGetAllControlUnitWithCoords(String latitudeDms, SQLiteConnection _connection_) {
        // In SQL, a comparison with NULL is never true. Rows whose LATITUDE_DMS is NULL are
        // therefore never returned, and a null argument matches no row at all and gives an empty
        // list.
        final String _sql = "SELECT * FROM CONTROL_UNIT WHERE LATITUDE_DMS != ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null argument is bound as SQL NULL, not as text. Together with the != test above,
            // this makes the query return nothing.
            if (latitudeDms == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, latitudeDms);
            }
            // The column lookups and row mapping from here on are the same as in the shared
            // reader. This method repeats them instead of calling it because it must bind a
            // parameter first.
            final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
            final int _columnIndexOfMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MOBILE");
            final int _columnIndexOfPlantId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLANT_ID");
            final int _columnIndexOfSerialNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SERIALNUMBER");
            final int _columnIndexOfPin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PIN");
            final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
            final int _columnIndexOfLatitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DD");
            final int _columnIndexOfLongitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DD");
            final int _columnIndexOfLatitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DMS");
            final int _columnIndexOfLongitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DMS");
            final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
            final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE");
            final int _columnIndexOfDesignedNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESIGNED_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfCurrentNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ADDRESS");
            final int _columnIndexOfPhotoOld = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_OLD");
            final int _columnIndexOfPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO");
            final int _columnIndexOfPhotoThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_THUMBNAIL");
            final int _columnIndexOfContactPerson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON");
            final int _columnIndexOfContactPersonMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON_MOBILE");
            final int _columnIndexOfPlacement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLACEMENT");
            final int _columnIndexOfMismatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID");
            final int _columnIndexOfMismatchIdType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID_TYPE");
            final int _columnIndexOfAccessRights = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACCESS_RIGHTS");
            final int _columnIndexOfOutputsAssignmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUTPUTS_ASSIGNMENT_ID");
            // As in the other list queries, no matching rows give an empty list.
            final List<ControlUnit> _result = new ArrayList<ControlUnit>();
            while (_stmt.step()) {
                final ControlUnit _item;
                final String _tmpMobile;
                if (_stmt.isNull(_columnIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile);
                }
                final String _tmpPlantId;
                if (_stmt.isNull(_columnIndexOfPlantId)) {
                    _tmpPlantId = null;
                } else {
                    _tmpPlantId = _stmt.getText(_columnIndexOfPlantId);
                }
                final String _tmpSerialNumber;
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber);
                }
                final String _tmpPin;
                if (_stmt.isNull(_columnIndexOfPin)) {
                    _tmpPin = null;
                } else {
                    _tmpPin = _stmt.getText(_columnIndexOfPin);
                }
                final ControlUnitTypeEnum _tmpControlUnitType;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
                _tmpControlUnitType  = __typeConverters.controlUnitTypeFromInt(_tmp);
                final double _tmpLatitudeDD;
                _tmpLatitudeDD = _stmt.getDouble(_columnIndexOfLatitudeDD);
                final double _tmpLongitudeDD;
                _tmpLongitudeDD = _stmt.getDouble(_columnIndexOfLongitudeDD);
                final String _tmpLatitudeDMS;
                if (_stmt.isNull(_columnIndexOfLatitudeDMS)) {
                    _tmpLatitudeDMS = null;
                } else {
                    _tmpLatitudeDMS = _stmt.getText(_columnIndexOfLatitudeDMS);
                }
                final String _tmpLongitudeDMS;
                if (_stmt.isNull(_columnIndexOfLongitudeDMS)) {
                    _tmpLongitudeDMS = null;
                } else {
                    _tmpLongitudeDMS = _stmt.getText(_columnIndexOfLongitudeDMS);
                }
                final String _tmpDescription;
                if (_stmt.isNull(_columnIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                }
                final boolean _tmpActive;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfActive));
                _tmpActive = _tmp_1 != 0;
                final int _tmpDesignedNumberOfInhabitants;
                _tmpDesignedNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfDesignedNumberOfInhabitants));
                final int _tmpCurrentNumberOfInhabitants;
                _tmpCurrentNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfCurrentNumberOfInhabitants));
                final String _tmpAddress;
                if (_stmt.isNull(_columnIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress);
                }
                final byte[] _tmpPhoto;
                if (_stmt.isNull(_columnIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _stmt.getBlob(_columnIndexOfPhoto);
                }
                final byte[] _tmpPhotoThumbnail;
                if (_stmt.isNull(_columnIndexOfPhotoThumbnail)) {
                    _tmpPhotoThumbnail = null;
                } else {
                    _tmpPhotoThumbnail = _stmt.getBlob(_columnIndexOfPhotoThumbnail);
                }
                final String _tmpContactPerson;
                if (_stmt.isNull(_columnIndexOfContactPerson)) {
                    _tmpContactPerson = null;
                } else {
                    _tmpContactPerson = _stmt.getText(_columnIndexOfContactPerson);
                }
                final String _tmpContactPersonMobile;
                if (_stmt.isNull(_columnIndexOfContactPersonMobile)) {
                    _tmpContactPersonMobile = null;
                } else {
                    _tmpContactPersonMobile = _stmt.getText(_columnIndexOfContactPersonMobile);
                }
                final PlacementEnum _tmpPlacement;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPlacement));
                _tmpPlacement  = __typeConverters.placementFromInt(_tmp_2);
                final String _tmpMismatchId;
                if (_stmt.isNull(_columnIndexOfMismatchId)) {
                    _tmpMismatchId = null;
                } else {
                    _tmpMismatchId = _stmt.getText(_columnIndexOfMismatchId);
                }
                final MismatchIdTypeEnum _tmpMismatchIdType;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfMismatchIdType));
                _tmpMismatchIdType  = __typeConverters.mismatchIdFromInt(_tmp_3);
                final AccessRightsEnum _tmpAccessRights;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfAccessRights));
                _tmpAccessRights  = __typeConverters.AccessRightsFromInt(_tmp_4);
                final int _tmpOutputsAssignmentId;
                _tmpOutputsAssignmentId = (int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId));
                // Builds the entity the same way as the shared reader: constructor first, then the
                // id and PHOTO_OLD through setters.
                _item = new ControlUnit(_tmpMobile,_tmpPlantId,_tmpSerialNumber,_tmpPin,_tmpControlUnitType,_tmpLatitudeDD,_tmpLongitudeDD,_tmpLatitudeDMS,_tmpLongitudeDMS,_tmpDescription,_tmpActive,_tmpDesignedNumberOfInhabitants,_tmpCurrentNumberOfInhabitants,_tmpAddress,_tmpPhoto,_tmpPhotoThumbnail,_tmpContactPerson,_tmpContactPersonMobile,_tmpPlacement,_tmpMismatchId,_tmpMismatchIdType,_tmpAccessRights,_tmpOutputsAssignmentId);
                final int _tmpControlUnitId;
                _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
                _item.setControlUnitId(_tmpControlUnitId);
                final String _tmpPhotoOld;
                if (_stmt.isNull(_columnIndexOfPhotoOld)) {
                    _tmpPhotoOld = null;
                } else {
                    _tmpPhotoOld = _stmt.getText(_columnIndexOfPhotoOld);
                }
                // Every column of the row is now in the entity, so an object from this query can
                // be passed to update without losing fields.
                _item.setPhotoOld(_tmpPhotoOld);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public List<ControlUnit> getAllControlUnitWithMismatchId(
            final MismatchIdTypeEnum mismatchIdType) {
        // Returns the units whose MISMATCH_ID_TYPE is not the given type. The test is inequality,
        // not equality.
        return (List<ControlUnit>) DBUtil.performBlocking(__db, true, false, _connection -> doGetAllControlUnitWithMismatchId(mismatchIdType, _connection));
    }

    List doGetAllControlUnitWithMismatchId(MismatchIdTypeEnum mismatchIdType, SQLiteConnection _connection_) {
        // Rows whose MISMATCH_ID_TYPE is NULL never match, because a comparison with NULL is not
        // true in SQL.
        final String _sql = "SELECT * FROM CONTROL_UNIT WHERE MISMATCH_ID_TYPE != ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            int _argIndex = 1;
            // The enum is turned into its stored integer before binding, so the comparison is
            // between integers. For example, if the converter gives 2 for the argument, rows
            // holding 0, 1 or 3 are returned and rows holding 2 are not.
            _stmt.bindLong(_argIndex, __typeConverters.mismatchIdToInt(mismatchIdType));
            final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
            final int _columnIndexOfMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MOBILE");
            final int _columnIndexOfPlantId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLANT_ID");
            final int _columnIndexOfSerialNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SERIALNUMBER");
            final int _columnIndexOfPin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PIN");
            final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
            final int _columnIndexOfLatitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DD");
            final int _columnIndexOfLongitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DD");
            final int _columnIndexOfLatitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DMS");
            final int _columnIndexOfLongitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DMS");
            final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
            final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE");
            final int _columnIndexOfDesignedNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESIGNED_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfCurrentNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ADDRESS");
            final int _columnIndexOfPhotoOld = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_OLD");
            final int _columnIndexOfPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO");
            final int _columnIndexOfPhotoThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_THUMBNAIL");
            final int _columnIndexOfContactPerson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON");
            final int _columnIndexOfContactPersonMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON_MOBILE");
            final int _columnIndexOfPlacement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLACEMENT");
            final int _columnIndexOfMismatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID");
            final int _columnIndexOfMismatchIdType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID_TYPE");
            final int _columnIndexOfAccessRights = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACCESS_RIGHTS");
            final int _columnIndexOfOutputsAssignmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUTPUTS_ASSIGNMENT_ID");
            // No matching unit gives an empty list.
            final List<ControlUnit> _result = new ArrayList<ControlUnit>();
            while (_stmt.step()) {
                final ControlUnit _item;
                final String _tmpMobile;
                if (_stmt.isNull(_columnIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile);
                }
                final String _tmpPlantId;
                if (_stmt.isNull(_columnIndexOfPlantId)) {
                    _tmpPlantId = null;
                } else {
                    _tmpPlantId = _stmt.getText(_columnIndexOfPlantId);
                }
                final String _tmpSerialNumber;
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber);
                }
                final String _tmpPin;
                if (_stmt.isNull(_columnIndexOfPin)) {
                    _tmpPin = null;
                } else {
                    _tmpPin = _stmt.getText(_columnIndexOfPin);
                }
                final ControlUnitTypeEnum _tmpControlUnitType;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
                _tmpControlUnitType  = __typeConverters.controlUnitTypeFromInt(_tmp);
                final double _tmpLatitudeDD;
                _tmpLatitudeDD = _stmt.getDouble(_columnIndexOfLatitudeDD);
                final double _tmpLongitudeDD;
                _tmpLongitudeDD = _stmt.getDouble(_columnIndexOfLongitudeDD);
                final String _tmpLatitudeDMS;
                if (_stmt.isNull(_columnIndexOfLatitudeDMS)) {
                    _tmpLatitudeDMS = null;
                } else {
                    _tmpLatitudeDMS = _stmt.getText(_columnIndexOfLatitudeDMS);
                }
                final String _tmpLongitudeDMS;
                if (_stmt.isNull(_columnIndexOfLongitudeDMS)) {
                    _tmpLongitudeDMS = null;
                } else {
                    _tmpLongitudeDMS = _stmt.getText(_columnIndexOfLongitudeDMS);
                }
                final String _tmpDescription;
                if (_stmt.isNull(_columnIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                }
                final boolean _tmpActive;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfActive));
                _tmpActive = _tmp_1 != 0;
                final int _tmpDesignedNumberOfInhabitants;
                _tmpDesignedNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfDesignedNumberOfInhabitants));
                final int _tmpCurrentNumberOfInhabitants;
                _tmpCurrentNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfCurrentNumberOfInhabitants));
                final String _tmpAddress;
                if (_stmt.isNull(_columnIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress);
                }
                final byte[] _tmpPhoto;
                if (_stmt.isNull(_columnIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _stmt.getBlob(_columnIndexOfPhoto);
                }
                final byte[] _tmpPhotoThumbnail;
                if (_stmt.isNull(_columnIndexOfPhotoThumbnail)) {
                    _tmpPhotoThumbnail = null;
                } else {
                    _tmpPhotoThumbnail = _stmt.getBlob(_columnIndexOfPhotoThumbnail);
                }
                final String _tmpContactPerson;
                if (_stmt.isNull(_columnIndexOfContactPerson)) {
                    _tmpContactPerson = null;
                } else {
                    _tmpContactPerson = _stmt.getText(_columnIndexOfContactPerson);
                }
                final String _tmpContactPersonMobile;
                if (_stmt.isNull(_columnIndexOfContactPersonMobile)) {
                    _tmpContactPersonMobile = null;
                } else {
                    _tmpContactPersonMobile = _stmt.getText(_columnIndexOfContactPersonMobile);
                }
                final PlacementEnum _tmpPlacement;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPlacement));
                _tmpPlacement  = __typeConverters.placementFromInt(_tmp_2);
                final String _tmpMismatchId;
                if (_stmt.isNull(_columnIndexOfMismatchId)) {
                    _tmpMismatchId = null;
                } else {
                    _tmpMismatchId = _stmt.getText(_columnIndexOfMismatchId);
                }
                final MismatchIdTypeEnum _tmpMismatchIdType;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfMismatchIdType));
                _tmpMismatchIdType  = __typeConverters.mismatchIdFromInt(_tmp_3);
                final AccessRightsEnum _tmpAccessRights;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfAccessRights));
                _tmpAccessRights  = __typeConverters.AccessRightsFromInt(_tmp_4);
                final int _tmpOutputsAssignmentId;
                _tmpOutputsAssignmentId = (int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId));
                // Same constructor call and setter order as in the other full-row reads. The
                // entity's id is filled only after the object exists.
                _item = new ControlUnit(_tmpMobile,_tmpPlantId,_tmpSerialNumber,_tmpPin,_tmpControlUnitType,_tmpLatitudeDD,_tmpLongitudeDD,_tmpLatitudeDMS,_tmpLongitudeDMS,_tmpDescription,_tmpActive,_tmpDesignedNumberOfInhabitants,_tmpCurrentNumberOfInhabitants,_tmpAddress,_tmpPhoto,_tmpPhotoThumbnail,_tmpContactPerson,_tmpContactPersonMobile,_tmpPlacement,_tmpMismatchId,_tmpMismatchIdType,_tmpAccessRights,_tmpOutputsAssignmentId);
                final int _tmpControlUnitId;
                _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
                _item.setControlUnitId(_tmpControlUnitId);
                final String _tmpPhotoOld;
                if (_stmt.isNull(_columnIndexOfPhotoOld)) {
                    _tmpPhotoOld = null;
                } else {
                    _tmpPhotoOld = _stmt.getText(_columnIndexOfPhotoOld);
                }
                _item.setPhotoOld(_tmpPhotoOld);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public List<ControlUnit> getAllControlUnitWithOutputsAssignmentId(
            final int outputsAssignmentId) {
        // Returns the units pointing at one outputs assignment id. An id that no unit uses gives
        // an empty list.
        return (List<ControlUnit>) DBUtil.performBlocking(__db, true, false, _connection -> doGetAllControlUnitWithOutputsAssignmentId(outputsAssignmentId, _connection));
    }

    List doGetAllControlUnitWithOutputsAssignmentId(int outputsAssignmentId, SQLiteConnection _connection_) {
        // This is an equality test on an integer column. No converter is involved, so the bound
        // int is compared as it is.
        final String _sql = "SELECT * FROM CONTROL_UNIT WHERE OUTPUTS_ASSIGNMENT_ID = ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            int _argIndex = 1;
            // The single placeholder takes the assignment id. The column lookups that follow are
            // the same as in the shared reader.
            _stmt.bindLong(_argIndex, outputsAssignmentId);
            final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
            final int _columnIndexOfMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MOBILE");
            final int _columnIndexOfPlantId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLANT_ID");
            final int _columnIndexOfSerialNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SERIALNUMBER");
            final int _columnIndexOfPin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PIN");
            final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
            final int _columnIndexOfLatitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DD");
            final int _columnIndexOfLongitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DD");
            final int _columnIndexOfLatitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DMS");
            final int _columnIndexOfLongitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DMS");
            final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
            final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE");
            final int _columnIndexOfDesignedNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESIGNED_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfCurrentNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ADDRESS");
            final int _columnIndexOfPhotoOld = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_OLD");
            final int _columnIndexOfPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO");
            final int _columnIndexOfPhotoThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_THUMBNAIL");
            final int _columnIndexOfContactPerson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON");
            final int _columnIndexOfContactPersonMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON_MOBILE");
            final int _columnIndexOfPlacement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLACEMENT");
            final int _columnIndexOfMismatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID");
            final int _columnIndexOfMismatchIdType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID_TYPE");
            final int _columnIndexOfAccessRights = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACCESS_RIGHTS");
            final int _columnIndexOfOutputsAssignmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUTPUTS_ASSIGNMENT_ID");
            final List<ControlUnit> _result = new ArrayList<ControlUnit>();
            while (_stmt.step()) {
                final ControlUnit _item;
                final String _tmpMobile;
                if (_stmt.isNull(_columnIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile);
                }
                final String _tmpPlantId;
                if (_stmt.isNull(_columnIndexOfPlantId)) {
                    _tmpPlantId = null;
                } else {
                    _tmpPlantId = _stmt.getText(_columnIndexOfPlantId);
                }
                final String _tmpSerialNumber;
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber);
                }
                final String _tmpPin;
                if (_stmt.isNull(_columnIndexOfPin)) {
                    _tmpPin = null;
                } else {
                    _tmpPin = _stmt.getText(_columnIndexOfPin);
                }
                final ControlUnitTypeEnum _tmpControlUnitType;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
                _tmpControlUnitType  = __typeConverters.controlUnitTypeFromInt(_tmp);
                final double _tmpLatitudeDD;
                _tmpLatitudeDD = _stmt.getDouble(_columnIndexOfLatitudeDD);
                final double _tmpLongitudeDD;
                _tmpLongitudeDD = _stmt.getDouble(_columnIndexOfLongitudeDD);
                final String _tmpLatitudeDMS;
                if (_stmt.isNull(_columnIndexOfLatitudeDMS)) {
                    _tmpLatitudeDMS = null;
                } else {
                    _tmpLatitudeDMS = _stmt.getText(_columnIndexOfLatitudeDMS);
                }
                final String _tmpLongitudeDMS;
                if (_stmt.isNull(_columnIndexOfLongitudeDMS)) {
                    _tmpLongitudeDMS = null;
                } else {
                    _tmpLongitudeDMS = _stmt.getText(_columnIndexOfLongitudeDMS);
                }
                final String _tmpDescription;
                if (_stmt.isNull(_columnIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                }
                final boolean _tmpActive;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfActive));
                _tmpActive = _tmp_1 != 0;
                final int _tmpDesignedNumberOfInhabitants;
                _tmpDesignedNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfDesignedNumberOfInhabitants));
                final int _tmpCurrentNumberOfInhabitants;
                _tmpCurrentNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfCurrentNumberOfInhabitants));
                final String _tmpAddress;
                if (_stmt.isNull(_columnIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress);
                }
                final byte[] _tmpPhoto;
                if (_stmt.isNull(_columnIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _stmt.getBlob(_columnIndexOfPhoto);
                }
                final byte[] _tmpPhotoThumbnail;
                if (_stmt.isNull(_columnIndexOfPhotoThumbnail)) {
                    _tmpPhotoThumbnail = null;
                } else {
                    _tmpPhotoThumbnail = _stmt.getBlob(_columnIndexOfPhotoThumbnail);
                }
                final String _tmpContactPerson;
                if (_stmt.isNull(_columnIndexOfContactPerson)) {
                    _tmpContactPerson = null;
                } else {
                    _tmpContactPerson = _stmt.getText(_columnIndexOfContactPerson);
                }
                final String _tmpContactPersonMobile;
                if (_stmt.isNull(_columnIndexOfContactPersonMobile)) {
                    _tmpContactPersonMobile = null;
                } else {
                    _tmpContactPersonMobile = _stmt.getText(_columnIndexOfContactPersonMobile);
                }
                final PlacementEnum _tmpPlacement;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPlacement));
                _tmpPlacement  = __typeConverters.placementFromInt(_tmp_2);
                final String _tmpMismatchId;
                if (_stmt.isNull(_columnIndexOfMismatchId)) {
                    _tmpMismatchId = null;
                } else {
                    _tmpMismatchId = _stmt.getText(_columnIndexOfMismatchId);
                }
                final MismatchIdTypeEnum _tmpMismatchIdType;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfMismatchIdType));
                _tmpMismatchIdType  = __typeConverters.mismatchIdFromInt(_tmp_3);
                final AccessRightsEnum _tmpAccessRights;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfAccessRights));
                _tmpAccessRights  = __typeConverters.AccessRightsFromInt(_tmp_4);
                final int _tmpOutputsAssignmentId;
                _tmpOutputsAssignmentId = (int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId));
                // Each matching row becomes its own ControlUnit, filled in full, including the
                // blobs and PHOTO_OLD.
                _item = new ControlUnit(_tmpMobile,_tmpPlantId,_tmpSerialNumber,_tmpPin,_tmpControlUnitType,_tmpLatitudeDD,_tmpLongitudeDD,_tmpLatitudeDMS,_tmpLongitudeDMS,_tmpDescription,_tmpActive,_tmpDesignedNumberOfInhabitants,_tmpCurrentNumberOfInhabitants,_tmpAddress,_tmpPhoto,_tmpPhotoThumbnail,_tmpContactPerson,_tmpContactPersonMobile,_tmpPlacement,_tmpMismatchId,_tmpMismatchIdType,_tmpAccessRights,_tmpOutputsAssignmentId);
                final int _tmpControlUnitId;
                _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
                _item.setControlUnitId(_tmpControlUnitId);
                final String _tmpPhotoOld;
                if (_stmt.isNull(_columnIndexOfPhotoOld)) {
                    _tmpPhotoOld = null;
                } else {
                    _tmpPhotoOld = _stmt.getText(_columnIndexOfPhotoOld);
                }
                _item.setPhotoOld(_tmpPhotoOld);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public ControlUnit getControlUnit(final int controlUnitId) {
        // Returns one unit, or null when no row has this id. Callers must check for null before
        // using the result.
        return (ControlUnit) DBUtil.performBlocking(__db, true, false, _connection -> doGetControlUnit(controlUnitId, _connection));
    }

    ControlUnit doGetControlUnit(int controlUnitId, SQLiteConnection _connection_) {
        final String _sql = "SELECT * FROM CONTROL_UNIT WHERE CONTROL_UNIT_ID = ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            int _argIndex = 1;
            // The id is the only parameter. The full set of column lookups follows because the
            // query selects every column.
            _stmt.bindLong(_argIndex, controlUnitId);
            final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
            final int _columnIndexOfMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MOBILE");
            final int _columnIndexOfPlantId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLANT_ID");
            final int _columnIndexOfSerialNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SERIALNUMBER");
            final int _columnIndexOfPin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PIN");
            final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
            final int _columnIndexOfLatitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DD");
            final int _columnIndexOfLongitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DD");
            final int _columnIndexOfLatitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DMS");
            final int _columnIndexOfLongitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DMS");
            final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
            final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE");
            final int _columnIndexOfDesignedNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESIGNED_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfCurrentNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ADDRESS");
            final int _columnIndexOfPhotoOld = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_OLD");
            final int _columnIndexOfPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO");
            final int _columnIndexOfPhotoThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_THUMBNAIL");
            final int _columnIndexOfContactPerson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON");
            final int _columnIndexOfContactPersonMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON_MOBILE");
            final int _columnIndexOfPlacement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLACEMENT");
            final int _columnIndexOfMismatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID");
            final int _columnIndexOfMismatchIdType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID_TYPE");
            final int _columnIndexOfAccessRights = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACCESS_RIGHTS");
            final int _columnIndexOfOutputsAssignmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUTPUTS_ASSIGNMENT_ID");
            final ControlUnit _result;
            // Only the first result row is read. Any further rows with the same id would be
            // ignored, and the statement is closed without stepping past the first.
            if (_stmt.step()) {
                final String _tmpMobile;
                if (_stmt.isNull(_columnIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile);
                }
                final String _tmpPlantId;
                if (_stmt.isNull(_columnIndexOfPlantId)) {
                    _tmpPlantId = null;
                } else {
                    _tmpPlantId = _stmt.getText(_columnIndexOfPlantId);
                }
                final String _tmpSerialNumber;
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber);
                }
                final String _tmpPin;
                if (_stmt.isNull(_columnIndexOfPin)) {
                    _tmpPin = null;
                } else {
                    _tmpPin = _stmt.getText(_columnIndexOfPin);
                }
                final ControlUnitTypeEnum _tmpControlUnitType;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
                _tmpControlUnitType  = __typeConverters.controlUnitTypeFromInt(_tmp);
                final double _tmpLatitudeDD;
                _tmpLatitudeDD = _stmt.getDouble(_columnIndexOfLatitudeDD);
                final double _tmpLongitudeDD;
                _tmpLongitudeDD = _stmt.getDouble(_columnIndexOfLongitudeDD);
                final String _tmpLatitudeDMS;
                if (_stmt.isNull(_columnIndexOfLatitudeDMS)) {
                    _tmpLatitudeDMS = null;
                } else {
                    _tmpLatitudeDMS = _stmt.getText(_columnIndexOfLatitudeDMS);
                }
                final String _tmpLongitudeDMS;
                if (_stmt.isNull(_columnIndexOfLongitudeDMS)) {
                    _tmpLongitudeDMS = null;
                } else {
                    _tmpLongitudeDMS = _stmt.getText(_columnIndexOfLongitudeDMS);
                }
                final String _tmpDescription;
                if (_stmt.isNull(_columnIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                }
                final boolean _tmpActive;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfActive));
                _tmpActive = _tmp_1 != 0;
                final int _tmpDesignedNumberOfInhabitants;
                _tmpDesignedNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfDesignedNumberOfInhabitants));
                final int _tmpCurrentNumberOfInhabitants;
                _tmpCurrentNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfCurrentNumberOfInhabitants));
                final String _tmpAddress;
                if (_stmt.isNull(_columnIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress);
                }
                final byte[] _tmpPhoto;
                if (_stmt.isNull(_columnIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _stmt.getBlob(_columnIndexOfPhoto);
                }
                final byte[] _tmpPhotoThumbnail;
                if (_stmt.isNull(_columnIndexOfPhotoThumbnail)) {
                    _tmpPhotoThumbnail = null;
                } else {
                    _tmpPhotoThumbnail = _stmt.getBlob(_columnIndexOfPhotoThumbnail);
                }
                final String _tmpContactPerson;
                if (_stmt.isNull(_columnIndexOfContactPerson)) {
                    _tmpContactPerson = null;
                } else {
                    _tmpContactPerson = _stmt.getText(_columnIndexOfContactPerson);
                }
                final String _tmpContactPersonMobile;
                if (_stmt.isNull(_columnIndexOfContactPersonMobile)) {
                    _tmpContactPersonMobile = null;
                } else {
                    _tmpContactPersonMobile = _stmt.getText(_columnIndexOfContactPersonMobile);
                }
                final PlacementEnum _tmpPlacement;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPlacement));
                _tmpPlacement  = __typeConverters.placementFromInt(_tmp_2);
                final String _tmpMismatchId;
                if (_stmt.isNull(_columnIndexOfMismatchId)) {
                    _tmpMismatchId = null;
                } else {
                    _tmpMismatchId = _stmt.getText(_columnIndexOfMismatchId);
                }
                final MismatchIdTypeEnum _tmpMismatchIdType;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfMismatchIdType));
                _tmpMismatchIdType  = __typeConverters.mismatchIdFromInt(_tmp_3);
                final AccessRightsEnum _tmpAccessRights;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfAccessRights));
                _tmpAccessRights  = __typeConverters.AccessRightsFromInt(_tmp_4);
                final int _tmpOutputsAssignmentId;
                _tmpOutputsAssignmentId = (int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId));
                _result = new ControlUnit(_tmpMobile,_tmpPlantId,_tmpSerialNumber,_tmpPin,_tmpControlUnitType,_tmpLatitudeDD,_tmpLongitudeDD,_tmpLatitudeDMS,_tmpLongitudeDMS,_tmpDescription,_tmpActive,_tmpDesignedNumberOfInhabitants,_tmpCurrentNumberOfInhabitants,_tmpAddress,_tmpPhoto,_tmpPhotoThumbnail,_tmpContactPerson,_tmpContactPersonMobile,_tmpPlacement,_tmpMismatchId,_tmpMismatchIdType,_tmpAccessRights,_tmpOutputsAssignmentId);
                final int _tmpControlUnitId;
                _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
                _result.setControlUnitId(_tmpControlUnitId);
                final String _tmpPhotoOld;
                if (_stmt.isNull(_columnIndexOfPhotoOld)) {
                    _tmpPhotoOld = null;
                } else {
                    _tmpPhotoOld = _stmt.getText(_columnIndexOfPhotoOld);
                }
                _result.setPhotoOld(_tmpPhotoOld);
            } else {
                // When step returns false there was no matching row, so null is returned instead
                // of an object.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public ControlUnit getControlUnitByMobile(final String mobile) {
        // Looks a unit up by its MOBILE text. If several units share a number, the first row
        // SQLite returns is used, and without ORDER BY which one comes first is not fixed.
        return (ControlUnit) DBUtil.performBlocking(__db, true, false, _connection -> doGetControlUnitByMobile(mobile, _connection));
    }

    ControlUnit doGetControlUnitByMobile(String mobile, SQLiteConnection _connection_) {
        final String _sql = "SELECT * FROM CONTROL_UNIT WHERE MOBILE = ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null mobile binds NULL, and MOBILE = NULL is never true in SQL. A null argument
            // therefore always gives a null result, even for units whose MOBILE is NULL.
            if (mobile == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, mobile);
            }
            final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
            final int _columnIndexOfMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MOBILE");
            final int _columnIndexOfPlantId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLANT_ID");
            final int _columnIndexOfSerialNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SERIALNUMBER");
            final int _columnIndexOfPin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PIN");
            final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
            final int _columnIndexOfLatitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DD");
            final int _columnIndexOfLongitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DD");
            final int _columnIndexOfLatitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DMS");
            final int _columnIndexOfLongitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DMS");
            final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
            final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE");
            final int _columnIndexOfDesignedNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESIGNED_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfCurrentNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ADDRESS");
            final int _columnIndexOfPhotoOld = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_OLD");
            final int _columnIndexOfPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO");
            final int _columnIndexOfPhotoThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_THUMBNAIL");
            final int _columnIndexOfContactPerson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON");
            final int _columnIndexOfContactPersonMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON_MOBILE");
            final int _columnIndexOfPlacement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLACEMENT");
            final int _columnIndexOfMismatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID");
            final int _columnIndexOfMismatchIdType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID_TYPE");
            final int _columnIndexOfAccessRights = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACCESS_RIGHTS");
            final int _columnIndexOfOutputsAssignmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUTPUTS_ASSIGNMENT_ID");
            final ControlUnit _result;
            // At most one row is read. If no unit has this number, step returns false and null is
            // returned below.
            if (_stmt.step()) {
                final String _tmpMobile;
                if (_stmt.isNull(_columnIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile);
                }
                final String _tmpPlantId;
                if (_stmt.isNull(_columnIndexOfPlantId)) {
                    _tmpPlantId = null;
                } else {
                    _tmpPlantId = _stmt.getText(_columnIndexOfPlantId);
                }
                final String _tmpSerialNumber;
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber);
                }
                final String _tmpPin;
                if (_stmt.isNull(_columnIndexOfPin)) {
                    _tmpPin = null;
                } else {
                    _tmpPin = _stmt.getText(_columnIndexOfPin);
                }
                final ControlUnitTypeEnum _tmpControlUnitType;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
                _tmpControlUnitType  = __typeConverters.controlUnitTypeFromInt(_tmp);
                final double _tmpLatitudeDD;
                _tmpLatitudeDD = _stmt.getDouble(_columnIndexOfLatitudeDD);
                final double _tmpLongitudeDD;
                _tmpLongitudeDD = _stmt.getDouble(_columnIndexOfLongitudeDD);
                final String _tmpLatitudeDMS;
                if (_stmt.isNull(_columnIndexOfLatitudeDMS)) {
                    _tmpLatitudeDMS = null;
                } else {
                    _tmpLatitudeDMS = _stmt.getText(_columnIndexOfLatitudeDMS);
                }
                final String _tmpLongitudeDMS;
                if (_stmt.isNull(_columnIndexOfLongitudeDMS)) {
                    _tmpLongitudeDMS = null;
                } else {
                    _tmpLongitudeDMS = _stmt.getText(_columnIndexOfLongitudeDMS);
                }
                final String _tmpDescription;
                if (_stmt.isNull(_columnIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                }
                final boolean _tmpActive;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfActive));
                _tmpActive = _tmp_1 != 0;
                final int _tmpDesignedNumberOfInhabitants;
                _tmpDesignedNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfDesignedNumberOfInhabitants));
                final int _tmpCurrentNumberOfInhabitants;
                _tmpCurrentNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfCurrentNumberOfInhabitants));
                final String _tmpAddress;
                if (_stmt.isNull(_columnIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress);
                }
                final byte[] _tmpPhoto;
                if (_stmt.isNull(_columnIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _stmt.getBlob(_columnIndexOfPhoto);
                }
                final byte[] _tmpPhotoThumbnail;
                if (_stmt.isNull(_columnIndexOfPhotoThumbnail)) {
                    _tmpPhotoThumbnail = null;
                } else {
                    _tmpPhotoThumbnail = _stmt.getBlob(_columnIndexOfPhotoThumbnail);
                }
                final String _tmpContactPerson;
                if (_stmt.isNull(_columnIndexOfContactPerson)) {
                    _tmpContactPerson = null;
                } else {
                    _tmpContactPerson = _stmt.getText(_columnIndexOfContactPerson);
                }
                final String _tmpContactPersonMobile;
                if (_stmt.isNull(_columnIndexOfContactPersonMobile)) {
                    _tmpContactPersonMobile = null;
                } else {
                    _tmpContactPersonMobile = _stmt.getText(_columnIndexOfContactPersonMobile);
                }
                final PlacementEnum _tmpPlacement;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPlacement));
                _tmpPlacement  = __typeConverters.placementFromInt(_tmp_2);
                final String _tmpMismatchId;
                if (_stmt.isNull(_columnIndexOfMismatchId)) {
                    _tmpMismatchId = null;
                } else {
                    _tmpMismatchId = _stmt.getText(_columnIndexOfMismatchId);
                }
                final MismatchIdTypeEnum _tmpMismatchIdType;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfMismatchIdType));
                _tmpMismatchIdType  = __typeConverters.mismatchIdFromInt(_tmp_3);
                final AccessRightsEnum _tmpAccessRights;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfAccessRights));
                _tmpAccessRights  = __typeConverters.AccessRightsFromInt(_tmp_4);
                final int _tmpOutputsAssignmentId;
                _tmpOutputsAssignmentId = (int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId));
                _result = new ControlUnit(_tmpMobile,_tmpPlantId,_tmpSerialNumber,_tmpPin,_tmpControlUnitType,_tmpLatitudeDD,_tmpLongitudeDD,_tmpLatitudeDMS,_tmpLongitudeDMS,_tmpDescription,_tmpActive,_tmpDesignedNumberOfInhabitants,_tmpCurrentNumberOfInhabitants,_tmpAddress,_tmpPhoto,_tmpPhotoThumbnail,_tmpContactPerson,_tmpContactPersonMobile,_tmpPlacement,_tmpMismatchId,_tmpMismatchIdType,_tmpAccessRights,_tmpOutputsAssignmentId);
                final int _tmpControlUnitId;
                _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
                _result.setControlUnitId(_tmpControlUnitId);
                final String _tmpPhotoOld;
                if (_stmt.isNull(_columnIndexOfPhotoOld)) {
                    _tmpPhotoOld = null;
                } else {
                    _tmpPhotoOld = _stmt.getText(_columnIndexOfPhotoOld);
                }
                _result.setPhotoOld(_tmpPhotoOld);
            } else {
                // No row matched the mobile number, so null is returned.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public int getControlUnitCount() {
        // Unboxes the Integer to int. This is safe because the helper always returns a number,
        // falling back to 0.
        return (Integer) DBUtil.performBlocking(__db, true, false, _connection -> doGetControlUnitCount(_connection));
    }

    private static Integer doGetControlUnitCount(SQLiteConnection _connection_) {
        // COUNT of a column counts only non-NULL values of that column, so the result is the
        // number of rows that have an id.
        final String _sql = "SELECT COUNT(CONTROL_UNIT_ID) FROM CONTROL_UNIT";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            final Integer _result;
            // An aggregate with no GROUP BY always gives exactly one row, so the else branch is a
            // fallback only. The long count is narrowed to int.
            if (_stmt.step()) {
                _result = (int) (_stmt.getLong(0));
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public List<Integer> getUnitsWithMsgToProcess() {
        // Returns unit ids, not entities, read on a read-only connection.
        return (List<Integer>) DBUtil.performBlocking(__db, true, false, _connection -> doGetUnitsWithMsgToProcess(_connection));
    }

    private static List doGetUnitsWithMsgToProcess(SQLiteConnection _connection_) {
        // A unit is listed when at least one EVENT row with its id has READ = 1, and DISTINCT
        // lists each such unit once. For example, unit 3 with two such events and unit 5 with none
        // give just [3]. The order is not fixed.
        final String _sql = "SELECT DISTINCT CONTROL_UNIT.CONTROL_UNIT_ID FROM CONTROL_UNIT JOIN EVENT ON CONTROL_UNIT.CONTROL_UNIT_ID = EVENT.CONTROL_UNIT_ID WHERE EVENT.READ = 1";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            final List<Integer> _result = new ArrayList<Integer>();
            while (_stmt.step()) {
                final Integer _item;
                // A NULL id would be added as a null element, so callers that unbox the list items
                // should allow for that.
                if (_stmt.isNull(0)) {
                    _item = null;
                } else {
                    _item = (int) (_stmt.getLong(0));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public List<ControlUnit> getControlUnitsInContactGroup(final int contactGroupId) {
        // Returns the units linked to one contact group through CONTACT_IN_GROUP.
        return (List<ControlUnit>) DBUtil.performBlocking(__db, true, false, _connection -> doGetControlUnitsInContactGroup(contactGroupId, _connection));
    }

    List doGetControlUnitsInContactGroup(int contactGroupId, SQLiteConnection _connection_) {
        // SELECT * over a join returns the columns of both tables. The result has one ControlUnit
        // per matching CONTACT_IN_GROUP row, so a unit linked to the group twice appears twice.
        final String _sql = "SELECT * FROM CONTROL_UNIT INNER JOIN CONTACT_IN_GROUP ON CONTROL_UNIT.CONTROL_UNIT_ID = CONTACT_IN_GROUP.CONTROL_UNIT_ID WHERE CONTACT_IN_GROUP.CONTACT_GROUP_ID = ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, contactGroupId);
            // CONTROL_UNIT_ID appears in both joined tables. The ON clause makes the two values
            // equal in every row, so the id read is the same whichever copy the lookup finds.
            final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
            final int _columnIndexOfMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MOBILE");
            final int _columnIndexOfPlantId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLANT_ID");
            final int _columnIndexOfSerialNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SERIALNUMBER");
            final int _columnIndexOfPin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PIN");
            final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
            final int _columnIndexOfLatitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DD");
            final int _columnIndexOfLongitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DD");
            final int _columnIndexOfLatitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DMS");
            final int _columnIndexOfLongitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DMS");
            final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
            final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE");
            final int _columnIndexOfDesignedNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESIGNED_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfCurrentNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ADDRESS");
            final int _columnIndexOfPhotoOld = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_OLD");
            final int _columnIndexOfPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO");
            final int _columnIndexOfPhotoThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_THUMBNAIL");
            final int _columnIndexOfContactPerson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON");
            final int _columnIndexOfContactPersonMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON_MOBILE");
            final int _columnIndexOfPlacement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLACEMENT");
            final int _columnIndexOfMismatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID");
            final int _columnIndexOfMismatchIdType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID_TYPE");
            final int _columnIndexOfAccessRights = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACCESS_RIGHTS");
            final int _columnIndexOfOutputsAssignmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUTPUTS_ASSIGNMENT_ID");
            final List<ControlUnit> _result = new ArrayList<ControlUnit>();
            while (_stmt.step()) {
                final ControlUnit _item;
                final String _tmpMobile;
                if (_stmt.isNull(_columnIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile);
                }
                final String _tmpPlantId;
                if (_stmt.isNull(_columnIndexOfPlantId)) {
                    _tmpPlantId = null;
                } else {
                    _tmpPlantId = _stmt.getText(_columnIndexOfPlantId);
                }
                final String _tmpSerialNumber;
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber);
                }
                final String _tmpPin;
                if (_stmt.isNull(_columnIndexOfPin)) {
                    _tmpPin = null;
                } else {
                    _tmpPin = _stmt.getText(_columnIndexOfPin);
                }
                final ControlUnitTypeEnum _tmpControlUnitType;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
                _tmpControlUnitType  = __typeConverters.controlUnitTypeFromInt(_tmp);
                final double _tmpLatitudeDD;
                _tmpLatitudeDD = _stmt.getDouble(_columnIndexOfLatitudeDD);
                final double _tmpLongitudeDD;
                _tmpLongitudeDD = _stmt.getDouble(_columnIndexOfLongitudeDD);
                final String _tmpLatitudeDMS;
                if (_stmt.isNull(_columnIndexOfLatitudeDMS)) {
                    _tmpLatitudeDMS = null;
                } else {
                    _tmpLatitudeDMS = _stmt.getText(_columnIndexOfLatitudeDMS);
                }
                final String _tmpLongitudeDMS;
                if (_stmt.isNull(_columnIndexOfLongitudeDMS)) {
                    _tmpLongitudeDMS = null;
                } else {
                    _tmpLongitudeDMS = _stmt.getText(_columnIndexOfLongitudeDMS);
                }
                final String _tmpDescription;
                if (_stmt.isNull(_columnIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                }
                final boolean _tmpActive;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfActive));
                _tmpActive = _tmp_1 != 0;
                final int _tmpDesignedNumberOfInhabitants;
                _tmpDesignedNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfDesignedNumberOfInhabitants));
                final int _tmpCurrentNumberOfInhabitants;
                _tmpCurrentNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfCurrentNumberOfInhabitants));
                final String _tmpAddress;
                if (_stmt.isNull(_columnIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress);
                }
                final byte[] _tmpPhoto;
                if (_stmt.isNull(_columnIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _stmt.getBlob(_columnIndexOfPhoto);
                }
                final byte[] _tmpPhotoThumbnail;
                if (_stmt.isNull(_columnIndexOfPhotoThumbnail)) {
                    _tmpPhotoThumbnail = null;
                } else {
                    _tmpPhotoThumbnail = _stmt.getBlob(_columnIndexOfPhotoThumbnail);
                }
                final String _tmpContactPerson;
                if (_stmt.isNull(_columnIndexOfContactPerson)) {
                    _tmpContactPerson = null;
                } else {
                    _tmpContactPerson = _stmt.getText(_columnIndexOfContactPerson);
                }
                final String _tmpContactPersonMobile;
                if (_stmt.isNull(_columnIndexOfContactPersonMobile)) {
                    _tmpContactPersonMobile = null;
                } else {
                    _tmpContactPersonMobile = _stmt.getText(_columnIndexOfContactPersonMobile);
                }
                final PlacementEnum _tmpPlacement;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPlacement));
                _tmpPlacement  = __typeConverters.placementFromInt(_tmp_2);
                final String _tmpMismatchId;
                if (_stmt.isNull(_columnIndexOfMismatchId)) {
                    _tmpMismatchId = null;
                } else {
                    _tmpMismatchId = _stmt.getText(_columnIndexOfMismatchId);
                }
                final MismatchIdTypeEnum _tmpMismatchIdType;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfMismatchIdType));
                _tmpMismatchIdType  = __typeConverters.mismatchIdFromInt(_tmp_3);
                final AccessRightsEnum _tmpAccessRights;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfAccessRights));
                _tmpAccessRights  = __typeConverters.AccessRightsFromInt(_tmp_4);
                final int _tmpOutputsAssignmentId;
                _tmpOutputsAssignmentId = (int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId));
                _item = new ControlUnit(_tmpMobile,_tmpPlantId,_tmpSerialNumber,_tmpPin,_tmpControlUnitType,_tmpLatitudeDD,_tmpLongitudeDD,_tmpLatitudeDMS,_tmpLongitudeDMS,_tmpDescription,_tmpActive,_tmpDesignedNumberOfInhabitants,_tmpCurrentNumberOfInhabitants,_tmpAddress,_tmpPhoto,_tmpPhotoThumbnail,_tmpContactPerson,_tmpContactPersonMobile,_tmpPlacement,_tmpMismatchId,_tmpMismatchIdType,_tmpAccessRights,_tmpOutputsAssignmentId);
                final int _tmpControlUnitId;
                _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
                _item.setControlUnitId(_tmpControlUnitId);
                final String _tmpPhotoOld;
                if (_stmt.isNull(_columnIndexOfPhotoOld)) {
                    _tmpPhotoOld = null;
                } else {
                    _tmpPhotoOld = _stmt.getText(_columnIndexOfPhotoOld);
                }
                _item.setPhotoOld(_tmpPhotoOld);
                _result.add(_item);
            }
            // A group with no linked units gives an empty list.
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public List<ControlUnit> getControlUnitsByType(final ControlUnitTypeEnum type) {
        // Returns every unit of one type, using the converter to turn the enum into the stored
        // integer.
        return (List<ControlUnit>) DBUtil.performBlocking(__db, true, false, _connection -> doGetControlUnitsByType(type, _connection));
    }

    List doGetControlUnitsByType(ControlUnitTypeEnum type, SQLiteConnection _connection_) {
        final String _sql = "SELECT * FROM CONTROL_UNIT WHERE CONTROL_UNIT_TYPE = ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            int _argIndex = 1;
            // This is an equality test on the converted integer. For example, if the converter
            // gives 1 for the argument, only rows holding 1 match.
            _stmt.bindLong(_argIndex, __typeConverters.controlUnitTypeToInt(type));
            final int _columnIndexOfControlUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_ID");
            final int _columnIndexOfMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MOBILE");
            final int _columnIndexOfPlantId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLANT_ID");
            final int _columnIndexOfSerialNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "SERIALNUMBER");
            final int _columnIndexOfPin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PIN");
            final int _columnIndexOfControlUnitType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTROL_UNIT_TYPE");
            final int _columnIndexOfLatitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DD");
            final int _columnIndexOfLongitudeDD = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DD");
            final int _columnIndexOfLatitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LATITUDE_DMS");
            final int _columnIndexOfLongitudeDMS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LONGITUDE_DMS");
            final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESCRIPTION");
            final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACTIVE");
            final int _columnIndexOfDesignedNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DESIGNED_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfCurrentNumberOfInhabitants = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CURRENT_NUMBER_OF_INHABITANTS");
            final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ADDRESS");
            final int _columnIndexOfPhotoOld = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_OLD");
            final int _columnIndexOfPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO");
            final int _columnIndexOfPhotoThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PHOTO_THUMBNAIL");
            final int _columnIndexOfContactPerson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON");
            final int _columnIndexOfContactPersonMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CONTACT_PERSON_MOBILE");
            final int _columnIndexOfPlacement = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PLACEMENT");
            final int _columnIndexOfMismatchId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID");
            final int _columnIndexOfMismatchIdType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "MISMATCH_ID_TYPE");
            final int _columnIndexOfAccessRights = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ACCESS_RIGHTS");
            final int _columnIndexOfOutputsAssignmentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "OUTPUTS_ASSIGNMENT_ID");
            final List<ControlUnit> _result = new ArrayList<ControlUnit>();
            while (_stmt.step()) {
                final ControlUnit _item;
                final String _tmpMobile;
                if (_stmt.isNull(_columnIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile);
                }
                final String _tmpPlantId;
                if (_stmt.isNull(_columnIndexOfPlantId)) {
                    _tmpPlantId = null;
                } else {
                    _tmpPlantId = _stmt.getText(_columnIndexOfPlantId);
                }
                final String _tmpSerialNumber;
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber);
                }
                final String _tmpPin;
                if (_stmt.isNull(_columnIndexOfPin)) {
                    _tmpPin = null;
                } else {
                    _tmpPin = _stmt.getText(_columnIndexOfPin);
                }
                final ControlUnitTypeEnum _tmpControlUnitType;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
                _tmpControlUnitType  = __typeConverters.controlUnitTypeFromInt(_tmp);
                final double _tmpLatitudeDD;
                _tmpLatitudeDD = _stmt.getDouble(_columnIndexOfLatitudeDD);
                final double _tmpLongitudeDD;
                _tmpLongitudeDD = _stmt.getDouble(_columnIndexOfLongitudeDD);
                final String _tmpLatitudeDMS;
                if (_stmt.isNull(_columnIndexOfLatitudeDMS)) {
                    _tmpLatitudeDMS = null;
                } else {
                    _tmpLatitudeDMS = _stmt.getText(_columnIndexOfLatitudeDMS);
                }
                final String _tmpLongitudeDMS;
                if (_stmt.isNull(_columnIndexOfLongitudeDMS)) {
                    _tmpLongitudeDMS = null;
                } else {
                    _tmpLongitudeDMS = _stmt.getText(_columnIndexOfLongitudeDMS);
                }
                final String _tmpDescription;
                if (_stmt.isNull(_columnIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                }
                final boolean _tmpActive;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfActive));
                _tmpActive = _tmp_1 != 0;
                final int _tmpDesignedNumberOfInhabitants;
                _tmpDesignedNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfDesignedNumberOfInhabitants));
                final int _tmpCurrentNumberOfInhabitants;
                _tmpCurrentNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfCurrentNumberOfInhabitants));
                final String _tmpAddress;
                if (_stmt.isNull(_columnIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress);
                }
                final byte[] _tmpPhoto;
                if (_stmt.isNull(_columnIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _stmt.getBlob(_columnIndexOfPhoto);
                }
                final byte[] _tmpPhotoThumbnail;
                if (_stmt.isNull(_columnIndexOfPhotoThumbnail)) {
                    _tmpPhotoThumbnail = null;
                } else {
                    _tmpPhotoThumbnail = _stmt.getBlob(_columnIndexOfPhotoThumbnail);
                }
                final String _tmpContactPerson;
                if (_stmt.isNull(_columnIndexOfContactPerson)) {
                    _tmpContactPerson = null;
                } else {
                    _tmpContactPerson = _stmt.getText(_columnIndexOfContactPerson);
                }
                final String _tmpContactPersonMobile;
                if (_stmt.isNull(_columnIndexOfContactPersonMobile)) {
                    _tmpContactPersonMobile = null;
                } else {
                    _tmpContactPersonMobile = _stmt.getText(_columnIndexOfContactPersonMobile);
                }
                final PlacementEnum _tmpPlacement;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPlacement));
                _tmpPlacement  = __typeConverters.placementFromInt(_tmp_2);
                final String _tmpMismatchId;
                if (_stmt.isNull(_columnIndexOfMismatchId)) {
                    _tmpMismatchId = null;
                } else {
                    _tmpMismatchId = _stmt.getText(_columnIndexOfMismatchId);
                }
                final MismatchIdTypeEnum _tmpMismatchIdType;
                final int _tmp_3;
                _tmp_3 = (int) (_stmt.getLong(_columnIndexOfMismatchIdType));
                _tmpMismatchIdType  = __typeConverters.mismatchIdFromInt(_tmp_3);
                final AccessRightsEnum _tmpAccessRights;
                final int _tmp_4;
                _tmp_4 = (int) (_stmt.getLong(_columnIndexOfAccessRights));
                _tmpAccessRights  = __typeConverters.AccessRightsFromInt(_tmp_4);
                final int _tmpOutputsAssignmentId;
                _tmpOutputsAssignmentId = (int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId));
                _item = new ControlUnit(_tmpMobile,_tmpPlantId,_tmpSerialNumber,_tmpPin,_tmpControlUnitType,_tmpLatitudeDD,_tmpLongitudeDD,_tmpLatitudeDMS,_tmpLongitudeDMS,_tmpDescription,_tmpActive,_tmpDesignedNumberOfInhabitants,_tmpCurrentNumberOfInhabitants,_tmpAddress,_tmpPhoto,_tmpPhotoThumbnail,_tmpContactPerson,_tmpContactPersonMobile,_tmpPlacement,_tmpMismatchId,_tmpMismatchIdType,_tmpAccessRights,_tmpOutputsAssignmentId);
                final int _tmpControlUnitId;
                _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
                _item.setControlUnitId(_tmpControlUnitId);
                final String _tmpPhotoOld;
                if (_stmt.isNull(_columnIndexOfPhotoOld)) {
                    _tmpPhotoOld = null;
                } else {
                    _tmpPhotoOld = _stmt.getText(_columnIndexOfPhotoOld);
                }
                _item.setPhotoOld(_tmpPhotoOld);
                _result.add(_item);
            }
            // No unit of this type gives an empty list.
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public ControlUnitTypeEnum getControlUnitType(final int controlUnitId) {
        // Reads just the type of one unit, or null when the id has no row.
        return (ControlUnitTypeEnum) DBUtil.performBlocking(__db, true, false, _connection -> doGetControlUnitType(controlUnitId, _connection));
    }

    ControlUnitTypeEnum doGetControlUnitType(int controlUnitId, SQLiteConnection _connection_) {
        // Only one column is selected, so the value is read at index 0 with no lookup by name.
        final String _sql = "SELECT CONTROL_UNIT_TYPE FROM CONTROL_UNIT WHERE CONTROL_UNIT_ID = ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, controlUnitId);
            final ControlUnitTypeEnum _result;
            if (_stmt.step()) {
                final int _tmp;
                _tmp = (int) (_stmt.getLong(0));
                // The stored integer goes back through the same converter that the full-row reads
                // use.
                _result  = __typeConverters.controlUnitTypeFromInt(_tmp);
            } else {
                // Null here means that no row has this id. It is kept apart from any enum value
                // the converter might return.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public List<ControlUnit> getAllControlUnitLite() {
        // Returns a lighter list of every unit, built from the listed columns only, on a read-only
        // connection.
        return (List<ControlUnit>) DBUtil.performBlocking(__db, true, false, _connection -> doGetAllControlUnitLite(_connection));
    }

    // reads only the listed columns; the remaining fields stay null
    List doGetAllControlUnitLite(SQLiteConnection _connection_) {
        // The image is taken only as PHOTO_THUMBNAIL. PHOTO, PHOTO_OLD, PIN and the other columns
        // not listed are never read, which keeps the large photo blobs out of the result.
        final String _sql = "SELECT CONTROL_UNIT_ID, MOBILE, PLANT_ID, PHOTO_THUMBNAIL, LATITUDE_DD, LONGITUDE_DD, ACTIVE,DESIGNED_NUMBER_OF_INHABITANTS,CURRENT_NUMBER_OF_INHABITANTS,OUTPUTS_ASSIGNMENT_ID, MISMATCH_ID, CONTROL_UNIT_TYPE FROM CONTROL_UNIT";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            // The indexes are fixed numbers taken from the order of the SELECT list, not looked up
            // by name. If that list is reordered or extended, these numbers must change with it,
            // since nothing here checks the names.
            final int _columnIndexOfControlUnitId = 0;
            final int _columnIndexOfMobile = 1;
            final int _columnIndexOfPlantId = 2;
            final int _columnIndexOfPhotoThumbnail = 3;
            final int _columnIndexOfLatitudeDD = 4;
            final int _columnIndexOfLongitudeDD = 5;
            final int _columnIndexOfActive = 6;
            final int _columnIndexOfDesignedNumberOfInhabitants = 7;
            final int _columnIndexOfCurrentNumberOfInhabitants = 8;
            final int _columnIndexOfOutputsAssignmentId = 9;
            final int _columnIndexOfMismatchId = 10;
            final int _columnIndexOfControlUnitType = 11;
            final List<ControlUnit> _result = new ArrayList<ControlUnit>();
            while (_stmt.step()) {
                final ControlUnit _item;
                final String _tmpMobile;
                if (_stmt.isNull(_columnIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile);
                }
                final String _tmpPlantId;
                if (_stmt.isNull(_columnIndexOfPlantId)) {
                    _tmpPlantId = null;
                } else {
                    _tmpPlantId = _stmt.getText(_columnIndexOfPlantId);
                }
                final byte[] _tmpPhotoThumbnail;
                if (_stmt.isNull(_columnIndexOfPhotoThumbnail)) {
                    _tmpPhotoThumbnail = null;
                } else {
                    _tmpPhotoThumbnail = _stmt.getBlob(_columnIndexOfPhotoThumbnail);
                }
                final double _tmpLatitudeDD;
                _tmpLatitudeDD = _stmt.getDouble(_columnIndexOfLatitudeDD);
                final double _tmpLongitudeDD;
                _tmpLongitudeDD = _stmt.getDouble(_columnIndexOfLongitudeDD);
                final boolean _tmpActive;
                final int _tmp;
                // As in the full reads, any non-zero ACTIVE value gives true.
                _tmp = (int) (_stmt.getLong(_columnIndexOfActive));
                _tmpActive = _tmp != 0;
                final int _tmpDesignedNumberOfInhabitants;
                _tmpDesignedNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfDesignedNumberOfInhabitants));
                final int _tmpCurrentNumberOfInhabitants;
                _tmpCurrentNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfCurrentNumberOfInhabitants));
                final int _tmpOutputsAssignmentId;
                _tmpOutputsAssignmentId = (int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId));
                final String _tmpMismatchId;
                if (_stmt.isNull(_columnIndexOfMismatchId)) {
                    _tmpMismatchId = null;
                } else {
                    _tmpMismatchId = _stmt.getText(_columnIndexOfMismatchId);
                }
                final ControlUnitTypeEnum _tmpControlUnitType;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfControlUnitType));
                _tmpControlUnitType  = __typeConverters.controlUnitTypeFromInt(_tmp_1);
                // Columns that were not selected are passed as null. An entity from this list has
                // no PIN, serial number, address, full photo, placement, access rights or mismatch
                // type, so passing it to update would overwrite those columns with what it holds.
                _item = new ControlUnit(_tmpMobile,_tmpPlantId,null,null,_tmpControlUnitType,_tmpLatitudeDD,_tmpLongitudeDD,null,null,null,_tmpActive,_tmpDesignedNumberOfInhabitants,_tmpCurrentNumberOfInhabitants,null,null,_tmpPhotoThumbnail,null,null,null,_tmpMismatchId,null,null,_tmpOutputsAssignmentId);
                final int _tmpControlUnitId;
                _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
                // The id is set through the setter as in the full reads. PHOTO_OLD is not set,
                // since it is not selected.
                _item.setControlUnitId(_tmpControlUnitId);
                _result.add(_item);
            }
            // No rows give an empty list.
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public ControlUnit getControlUnitLite(final int controlUnitId) {
        // Returns the lighter form of one unit, or null when the id has no row.
        return (ControlUnit) DBUtil.performBlocking(__db, true, false, _connection -> doGetControlUnitLite(controlUnitId, _connection));
    }

    // Static because it uses no converter, which also means the enum columns are neither read nor
    // converted.
    private static ControlUnit doGetControlUnitLite(int controlUnitId, SQLiteConnection _connection_) {
        // This list has 10 columns. Unlike the list form above, it leaves out MISMATCH_ID and
        // CONTROL_UNIT_TYPE, so the fixed indexes stop at 9.
        final String _sql = "SELECT CONTROL_UNIT_ID, MOBILE, PLANT_ID, PHOTO_THUMBNAIL, LATITUDE_DD, LONGITUDE_DD, ACTIVE,DESIGNED_NUMBER_OF_INHABITANTS,CURRENT_NUMBER_OF_INHABITANTS,OUTPUTS_ASSIGNMENT_ID FROM CONTROL_UNIT WHERE CONTROL_UNIT_ID = ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, controlUnitId);
            // The fixed indexes again follow the SELECT order: 0 is the id and 9 is
            // OUTPUTS_ASSIGNMENT_ID.
            final int _columnIndexOfControlUnitId = 0;
            final int _columnIndexOfMobile = 1;
            final int _columnIndexOfPlantId = 2;
            final int _columnIndexOfPhotoThumbnail = 3;
            final int _columnIndexOfLatitudeDD = 4;
            final int _columnIndexOfLongitudeDD = 5;
            final int _columnIndexOfActive = 6;
            final int _columnIndexOfDesignedNumberOfInhabitants = 7;
            final int _columnIndexOfCurrentNumberOfInhabitants = 8;
            final int _columnIndexOfOutputsAssignmentId = 9;
            final ControlUnit _result;
            if (_stmt.step()) {
                final String _tmpMobile;
                if (_stmt.isNull(_columnIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _stmt.getText(_columnIndexOfMobile);
                }
                final String _tmpPlantId;
                if (_stmt.isNull(_columnIndexOfPlantId)) {
                    _tmpPlantId = null;
                } else {
                    _tmpPlantId = _stmt.getText(_columnIndexOfPlantId);
                }
                final byte[] _tmpPhotoThumbnail;
                if (_stmt.isNull(_columnIndexOfPhotoThumbnail)) {
                    _tmpPhotoThumbnail = null;
                } else {
                    _tmpPhotoThumbnail = _stmt.getBlob(_columnIndexOfPhotoThumbnail);
                }
                final double _tmpLatitudeDD;
                _tmpLatitudeDD = _stmt.getDouble(_columnIndexOfLatitudeDD);
                final double _tmpLongitudeDD;
                _tmpLongitudeDD = _stmt.getDouble(_columnIndexOfLongitudeDD);
                final boolean _tmpActive;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfActive));
                _tmpActive = _tmp != 0;
                final int _tmpDesignedNumberOfInhabitants;
                _tmpDesignedNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfDesignedNumberOfInhabitants));
                final int _tmpCurrentNumberOfInhabitants;
                _tmpCurrentNumberOfInhabitants = (int) (_stmt.getLong(_columnIndexOfCurrentNumberOfInhabitants));
                final int _tmpOutputsAssignmentId;
                _tmpOutputsAssignmentId = (int) (_stmt.getLong(_columnIndexOfOutputsAssignmentId));
                // Here the control unit type and the mismatch id are passed as null too, whereas
                // the list form fills both. Code that needs the type must use another query.
                _result = new ControlUnit(_tmpMobile,_tmpPlantId,null,null,null,_tmpLatitudeDD,_tmpLongitudeDD,null,null,null,_tmpActive,_tmpDesignedNumberOfInhabitants,_tmpCurrentNumberOfInhabitants,null,null,_tmpPhotoThumbnail,null,null,null,null,null,null,_tmpOutputsAssignmentId);
                final int _tmpControlUnitId;
                _tmpControlUnitId = (int) (_stmt.getLong(_columnIndexOfControlUnitId));
                // The id is set from column 0 so that the object still identifies its row.
                _result.setControlUnitId(_tmpControlUnitId);
            } else {
                // No row has this id, so null is returned.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    // Returns an empty list: no converter instance has to be supplied from outside, because this
    // class creates its own TypeConverters in a field.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
