/*
 * Persists room records in the SQLite table `room` and reads them back, using the androidx Room
 * library's helper classes around a single RoomDatabase. Writes go through saveRoom and saveRooms,
 * which bind the fifteen fields of each record into one INSERT OR REPLACE inside a transaction;
 * clear empties the table, and replaceRooms runs the RoomDao interface's own default body inside a
 * transaction. Reads select whole rows by `id`, by `permanentId`, by `name`, or all rows in
 * `index` order, and map each cursor row back into a new record through the same column names and
 * the shared __converters instance. The observe methods return LiveData that reruns its query
 * whenever the `room` table changes, while getRoomById, findRoomById and getAllRooms are Kotlin
 * suspend functions that run their query once through CoroutinesRoom. The column list in the
 * insert statement and the column names read by each query must stay in step, since a missing
 * column makes the reads throw.
 */
package live.hatch.data.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import live.hatch.data.item.Room;

/**
 * Holds only objects built once from the database passed to the constructor, so one instance can
 * serve every call on that database. Each query method acquires its own RoomSQLiteQuery per call
 * instead of sharing one across calls.
 */
public final class RoomDaoImpl implements RoomDao {
    /**
     * Database handle behind every statement, cursor, transaction and invalidation tracker used
     * here; the three statement helpers below are created against it, so they all act on the same
     * database.
     */
    private final RoomDatabase __db;

    /**
     * Reused by saveRoom and saveRooms; its statement text and bind() order define the write side
     * of the mapping that every reader undoes column by column.
     */
    private final EntityInsertionAdapter<Room> __insertionAdapterOfRoom;

    /**
     * One converter instance serves both directions: bind() writes with intValueToInteger,
     * parcelableToBytes and colorToInt, and every reader maps back with toRoomType,
     * bytesToFileReference and toColor. Each pair must stay in step, because rows written through
     * one method are read through its partner, possibly long after they were stored.
     */
    private final CatalogConverters __converters = new CatalogConverters();

    /**
     * Deletes a single row chosen by its `id` column, with the key taken from the record's
     * getObjectId value.
     */
    private final EntityDeletionOrUpdateAdapter<Room> __deletionAdapterOfRoom;

    /**
     * Holds the unconditional delete used by clear(); acquire() and release() in clear hand the
     * compiled statement out and back so later calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Builds the three statement helpers as anonymous subclasses that close over this instance,
     * which is how their bind() methods reach __converters.
     */
    public RoomDaoImpl(final RoomDatabase __db) {
        // Instance field initializers, including __converters, have already run before this body,
        // so the adapters created next can use them as soon as they bind.
        this.__db = __db;
        // Insert binding: createQuery() supplies the statement text and bind() fills its fifteen placeholders
        // from a single Room.
        this.__insertionAdapterOfRoom = new EntityInsertionAdapter<Room>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a unique or primary key replace the
                // stored row instead of failing. The column list fixes the placeholder numbers:
                // `type` is 1 and `index` is 15, and bind() binds in exactly that order, so a column
                // moved here must move in bind() too.
                return "INSERT OR REPLACE INTO `room` (`type`,`id`,`permanentId`,`name`,`headerImage`,`icon`,`mainColor`,`headerOverlayColor`,`contentOverlayColor`,`adContext`,`signInRequired`,`parentalLock`,`defaultRoom`,`hidden`,`index`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 15 from one record. Object-valued fields go through a null
            // branch so that a missing value is stored as SQL NULL instead of reaching bindString,
            // bindBlob or bindLong; the four flags and the index have no such branch and are bound
            // as numbers on each call.
            @Override
            public void bind(SupportSQLiteStatement stmt, Room value) {
                // The type is first turned into an Integer by the converter; a null result stores
                // NULL, and the readers turn that NULL back into a null Integer before calling
                // toRoomType.
                final Integer _tmpType = __converters.intValueToInteger(value.getType());
                if (_tmpType == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, _tmpType);
                }
                // getObjectId feeds the `id` column, the same column that the deletion adapter,
                // observeRoomById and getRoomById match on.
                if (value.getObjectId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getObjectId());
                }
                // getRoomId feeds the `permanentId` column, which is the column findRoomById
                // matches, not `id`.
                if (value.getRoomId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRoomId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                // Header image and icon are stored as BLOBs of whatever bytes parcelableToBytes
                // returns; readers hand the stored bytes to bytesToFileReference, so those two
                // methods together decide whether the value survives the round trip.
                final byte[] _tmp = __converters.parcelableToBytes(value.getHeaderImage());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindBlob(5, _tmp);
                }
                final byte[] _tmp_1 = __converters.parcelableToBytes(value.getIcon());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindBlob(6, _tmp_1);
                }
                // Each of the three colors is converted to an Integer and bound with bindLong,
                // which widens it without change; readers narrow it back with getInt, so a value
                // of -1 stored here reads back as -1.
                final Integer _tmpMainColor = __converters.colorToInt(value.getMainColor());
                if (_tmpMainColor == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmpMainColor);
                }
                final Integer _tmpHeaderOverlayColor = __converters.colorToInt(value.getHeaderOverlayColor());
                if (_tmpHeaderOverlayColor == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmpHeaderOverlayColor);
                }
                final Integer _tmpContentOverlayColor = __converters.colorToInt(value.getContentOverlayColor());
                if (_tmpContentOverlayColor == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmpContentOverlayColor);
                }
                // adContext is plain text with no converter, so readers restore it with getString
                // exactly as stored.
                if (value.getAdContext() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAdContext());
                }
                // SQLite has no boolean type, so each flag becomes 1 for true and 0 for false; the
                // readers compare with != 0, turning 1 back into true and 0 into false.
                final int _tmp_2 = value.isSignInRequired() ? 1 : 0;
                stmt.bindLong(11, _tmp_2);
                final int _tmp_3 = value.isParentalLock() ? 1 : 0;
                stmt.bindLong(12, _tmp_3);
                final int _tmp_4 = value.isDefaultRoom() ? 1 : 0;
                stmt.bindLong(13, _tmp_4);
                final int _tmp_5 = value.isHidden() ? 1 : 0;
                stmt.bindLong(14, _tmp_5);
                // The index is bound straight from getIndex with no converter, and the readers set
                // it back through setIndexValue; it is also the column getAllRooms and
                // observeAllRooms sort by.
                stmt.bindLong(15, value.getIndex());
            }
        };
        // Delete binding: one placeholder, the `id` of the record being removed; the other fields
        // of the record do not affect which row goes.
        this.__deletionAdapterOfRoom = new EntityDeletionOrUpdateAdapter<Room>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `room` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Room value) {
                // A null objectId binds NULL, and `id` = NULL is never true in SQL, so such a
                // delete removes no row rather than failing.
                if (value.getObjectId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getObjectId());
                }
            }
        };
        // SharedSQLiteStatement lets clear() reuse one compiled statement across calls instead of
        // compiling the text each time.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause every row of `room` is deleted, and on an empty table the
                // statement simply affects nothing.
                final String _query = "DELETE FROM room";
                return _query;
            }
        };
    }

    /**
     * Returns LiveData for the row whose `id` equals roomId, yielding a newly built record each
     * time the `room` table changes while observed, or null when no row matches.
     */
    @Override
    public LiveData<Room> observeRoomById(final String roomId) {
        // The parentheses around the placeholder do not change the comparison; this is a plain
        // equality on `id`.
        final String _sql = "SELECT * FROM room WHERE id=(?)";
        // The pooled query gets one argument slot and is kept for as long as the LiveData can
        // rerun, since every rerun executes this same bound statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null roomId is bound as NULL; because `id` = NULL never holds in SQL, the query then
        // returns no rows and the LiveData reports null.
        if (roomId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomId);
        }
        // Listing `room` tells the invalidation tracker which table's changes trigger a rerun, and
        // false runs the Callable without wrapping it in a transaction. Writes through saveRoom,
        // saveRooms or clear on the same database therefore lead observers to receive a freshly
        // read value.
        return __db.getInvalidationTracker().createLiveData(new String[]{"room"}, false, new Callable<Room>() {
            @Override
            public Room call() throws Exception {
                // Each run opens a fresh cursor on the bound statement; the null argument means no
                // cancellation signal is given.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on every run, and
                    // getColumnIndexOrThrow throws if a name is absent, so a column renamed in the
                    // table must be renamed in these lookups too.
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPermanentId = CursorUtil.getColumnIndexOrThrow(_cursor, "permanentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfHeaderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "headerImage");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfMainColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mainColor");
                    final int _cursorIndexOfHeaderOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerOverlayColor");
                    final int _cursorIndexOfContentOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOverlayColor");
                    final int _cursorIndexOfAdContext = CursorUtil.getColumnIndexOrThrow(_cursor, "adContext");
                    final int _cursorIndexOfSignInRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "signInRequired");
                    final int _cursorIndexOfParentalLock = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalLock");
                    final int _cursorIndexOfDefaultRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultRoom");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
                    final Room _result;
                    // Only the first row is mapped and zero rows give null; if more than one row
                    // shared an `id`, the rest would be ignored.
                    if(_cursor.moveToFirst()) {
                        _result = new Room();
                        final Integer _tmp;
                        // The isNull check keeps a NULL type as a null Integer for toRoomType,
                        // instead of reading the column as a number.
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfType);
                        }
                        _result.setType(__converters.toRoomType(_tmp));
                        final String _tmp_1;
                        // `id` maps back to objectId and `permanentId` to roomId, mirroring
                        // placeholders 2 and 3 in bind().
                        _tmp_1 = _cursor.getString(_cursorIndexOfId);
                        _result.setObjectId(_tmp_1);
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfPermanentId);
                        _result.setRoomId(_tmp_2);
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmp_3);
                        final byte[] _tmp_4;
                        // Stored bytes go to bytesToFileReference, the reading partner of
                        // parcelableToBytes used in bind().
                        _tmp_4 = _cursor.getBlob(_cursorIndexOfHeaderImage);
                        _result.setHeaderImage(__converters.bytesToFileReference(_tmp_4));
                        final byte[] _tmp_5;
                        _tmp_5 = _cursor.getBlob(_cursorIndexOfIcon);
                        _result.setIcon(__converters.bytesToFileReference(_tmp_5));
                        final Integer _tmp_6;
                        // Same null handling as the type: a NULL color column reaches toColor as
                        // null rather than as a number.
                        if (_cursor.isNull(_cursorIndexOfMainColor)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfMainColor);
                        }
                        _result.setMainColor(__converters.toColor(_tmp_6));
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfHeaderOverlayColor)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfHeaderOverlayColor);
                        }
                        _result.setHeaderOverlayColor(__converters.toColor(_tmp_7));
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfContentOverlayColor)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfContentOverlayColor);
                        }
                        _result.setContentOverlayColor(__converters.toColor(_tmp_8));
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfAdContext);
                        _result.setAdContext(_tmp_9);
                        final boolean _tmp_10;
                        // Any nonzero value counts as true, so 1 reads as true, 0 as false, and a
                        // stray 2 would also read as true.
                        _tmp_10 = _cursor.getInt(_cursorIndexOfSignInRequired) != 0;
                        _result.setSignInRequired(_tmp_10);
                        final boolean _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfParentalLock) != 0;
                        _result.setParentalLock(_tmp_11);
                        final boolean _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfDefaultRoom) != 0;
                        _result.setDefaultRoom(_tmp_12);
                        final boolean _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfHidden) != 0;
                        _result.setHidden(_tmp_13);
                        final int _tmp_14;
                        // The index comes back through getInt into setIndexValue, the reading side
                        // of getIndex in bind().
                        _tmp_14 = _cursor.getInt(_cursorIndexOfIndex);
                        _result.setIndexValue(_tmp_14);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Suspend form of observeRoomById that reads once: the Object return is either the found
     * record, null, or the coroutine suspension marker, in which case the value is delivered later
     * through $completion.
     */
    @Override
    public Object getRoomById(final String roomId, final Continuation<? super Room> $completion) {
        // Matches `id`, the column bound from getObjectId, just as observeRoomById does;
        // findRoomById is the lookup on `permanentId`.
        final String _sql = "SELECT * FROM room WHERE id=(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null roomId binds NULL, so no row matches and the result is null.
        if (roomId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomId);
        }
        // Hands the Callable to Room's coroutine support, with false meaning it is not wrapped in
        // a transaction; the caller resumes with the Callable's value or its exception.
        return CoroutinesRoom.execute(__db, false, new Callable<Room>() {
            @Override
            public Room call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPermanentId = CursorUtil.getColumnIndexOrThrow(_cursor, "permanentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfHeaderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "headerImage");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfMainColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mainColor");
                    final int _cursorIndexOfHeaderOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerOverlayColor");
                    final int _cursorIndexOfContentOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOverlayColor");
                    final int _cursorIndexOfAdContext = CursorUtil.getColumnIndexOrThrow(_cursor, "adContext");
                    final int _cursorIndexOfSignInRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "signInRequired");
                    final int _cursorIndexOfParentalLock = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalLock");
                    final int _cursorIndexOfDefaultRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultRoom");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
                    final Room _result;
                    // A single row is taken; zero rows give null.
                    if(_cursor.moveToFirst()) {
                        _result = new Room();
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfType);
                        }
                        _result.setType(__converters.toRoomType(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfId);
                        _result.setObjectId(_tmp_1);
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfPermanentId);
                        _result.setRoomId(_tmp_2);
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmp_3);
                        final byte[] _tmp_4;
                        _tmp_4 = _cursor.getBlob(_cursorIndexOfHeaderImage);
                        _result.setHeaderImage(__converters.bytesToFileReference(_tmp_4));
                        final byte[] _tmp_5;
                        _tmp_5 = _cursor.getBlob(_cursorIndexOfIcon);
                        _result.setIcon(__converters.bytesToFileReference(_tmp_5));
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfMainColor)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfMainColor);
                        }
                        _result.setMainColor(__converters.toColor(_tmp_6));
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfHeaderOverlayColor)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfHeaderOverlayColor);
                        }
                        _result.setHeaderOverlayColor(__converters.toColor(_tmp_7));
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfContentOverlayColor)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfContentOverlayColor);
                        }
                        _result.setContentOverlayColor(__converters.toColor(_tmp_8));
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfAdContext);
                        _result.setAdContext(_tmp_9);
                        final boolean _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfSignInRequired) != 0;
                        _result.setSignInRequired(_tmp_10);
                        final boolean _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfParentalLock) != 0;
                        _result.setParentalLock(_tmp_11);
                        final boolean _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfDefaultRoom) != 0;
                        _result.setDefaultRoom(_tmp_12);
                        final boolean _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfHidden) != 0;
                        _result.setHidden(_tmp_13);
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfIndex);
                        _result.setIndexValue(_tmp_14);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Because this Callable runs just once, the cursor is closed and the query
                    // returned to the pool together in the finally, whether mapping succeeded or
                    // threw.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Reads every row once, ordered by `index`, and resumes the caller with the list; an empty
     * table gives an empty list, not null.
     */
    @Override
    public Object getAllRooms(final Continuation<? super List<? extends Room>> $completion) {
        // `index` needs backticks because INDEX is an SQL keyword. The order is ascending, so rows
        // with index 2, 0, 1 come back as 0, 1, 2; rows sharing an index have no fixed order among
        // themselves.
        final String _sql = "SELECT * FROM room ORDER BY `index`";
        // Zero argument slots, since the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(__db, false, new Callable<List<? extends Room>>() {
            @Override
            public List<? extends Room> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPermanentId = CursorUtil.getColumnIndexOrThrow(_cursor, "permanentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfHeaderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "headerImage");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfMainColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mainColor");
                    final int _cursorIndexOfHeaderOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerOverlayColor");
                    final int _cursorIndexOfContentOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOverlayColor");
                    final int _cursorIndexOfAdContext = CursorUtil.getColumnIndexOrThrow(_cursor, "adContext");
                    final int _cursorIndexOfSignInRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "signInRequired");
                    final int _cursorIndexOfParentalLock = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalLock");
                    final int _cursorIndexOfDefaultRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultRoom");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
                    // The list is sized from the row count up front; for an empty table that is 0
                    // and the loop below adds nothing.
                    final List<Room> _result = new ArrayList<Room>(_cursor.getCount());
                    // moveToNext starts before the first row, so each row is visited once in the
                    // sorted order.
                    while(_cursor.moveToNext()) {
                        final Room _item;
                        _item = new Room();
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfType);
                        }
                        _item.setType(__converters.toRoomType(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfId);
                        _item.setObjectId(_tmp_1);
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfPermanentId);
                        _item.setRoomId(_tmp_2);
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmp_3);
                        final byte[] _tmp_4;
                        _tmp_4 = _cursor.getBlob(_cursorIndexOfHeaderImage);
                        _item.setHeaderImage(__converters.bytesToFileReference(_tmp_4));
                        final byte[] _tmp_5;
                        _tmp_5 = _cursor.getBlob(_cursorIndexOfIcon);
                        _item.setIcon(__converters.bytesToFileReference(_tmp_5));
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfMainColor)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfMainColor);
                        }
                        _item.setMainColor(__converters.toColor(_tmp_6));
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfHeaderOverlayColor)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfHeaderOverlayColor);
                        }
                        _item.setHeaderOverlayColor(__converters.toColor(_tmp_7));
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfContentOverlayColor)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfContentOverlayColor);
                        }
                        _item.setContentOverlayColor(__converters.toColor(_tmp_8));
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfAdContext);
                        _item.setAdContext(_tmp_9);
                        final boolean _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfSignInRequired) != 0;
                        _item.setSignInRequired(_tmp_10);
                        final boolean _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfParentalLock) != 0;
                        _item.setParentalLock(_tmp_11);
                        final boolean _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfDefaultRoom) != 0;
                        _item.setDefaultRoom(_tmp_12);
                        final boolean _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfHidden) != 0;
                        _item.setHidden(_tmp_13);
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfIndex);
                        _item.setIndexValue(_tmp_14);
                        // Appending in cursor order keeps the list in `index` order.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Deletes every row in one transaction on the calling thread, blocking until done rather than
     * suspending.
     */
    @Override
    public void clear() {
        // Guards against running this blocking delete from inside a suspending Room transaction,
        // throwing instead.
        __db.assertNotSuspendingTransaction();
        // _stmt is handed back through release() in the finally, so it is returned on success and on
        // failure alike.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        // The transaction begins after the statement is acquired, and the finally ends it before
        // releasing the statement.
        __db.beginTransaction();
        try {
            // The count of deleted rows is returned but not used, so clearing an empty table
            // completes the same way as clearing a full one.
            _stmt.executeUpdateDelete();
            // __db.setTransactionSuccessful() is reached only when the delete returns normally, while __db.endTransaction() in the
            // finally runs either way.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    /**
     * List counterpart of observeRoomById: all rows in `index` order, reread whenever the `room`
     * table changes while observed, so a clear() leads to an empty list being delivered.
     */
    @Override
    public LiveData<List<Room>> observeAllRooms() {
        // Same ordering as getAllRooms, so the observed list and the one-shot list agree on order
        // for the same data.
        final String _sql = "SELECT * FROM room ORDER BY `index`";
        // The query has no placeholders and is held for the LiveData's lifetime, released only in
        // finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Invalidation on `room` reruns this Callable; each rerun builds a new list rather than
        // changing an earlier one.
        return __db.getInvalidationTracker().createLiveData(new String[]{"room"}, false, new Callable<List<Room>>() {
            @Override
            public List<Room> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPermanentId = CursorUtil.getColumnIndexOrThrow(_cursor, "permanentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfHeaderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "headerImage");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfMainColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mainColor");
                    final int _cursorIndexOfHeaderOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerOverlayColor");
                    final int _cursorIndexOfContentOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOverlayColor");
                    final int _cursorIndexOfAdContext = CursorUtil.getColumnIndexOrThrow(_cursor, "adContext");
                    final int _cursorIndexOfSignInRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "signInRequired");
                    final int _cursorIndexOfParentalLock = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalLock");
                    final int _cursorIndexOfDefaultRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultRoom");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
                    // An empty table yields an empty list, never null, so observers receive a list
                    // on each update.
                    final List<Room> _result = new ArrayList<Room>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Room _item;
                        _item = new Room();
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfType);
                        }
                        _item.setType(__converters.toRoomType(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfId);
                        _item.setObjectId(_tmp_1);
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfPermanentId);
                        _item.setRoomId(_tmp_2);
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmp_3);
                        final byte[] _tmp_4;
                        _tmp_4 = _cursor.getBlob(_cursorIndexOfHeaderImage);
                        _item.setHeaderImage(__converters.bytesToFileReference(_tmp_4));
                        final byte[] _tmp_5;
                        _tmp_5 = _cursor.getBlob(_cursorIndexOfIcon);
                        _item.setIcon(__converters.bytesToFileReference(_tmp_5));
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfMainColor)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfMainColor);
                        }
                        _item.setMainColor(__converters.toColor(_tmp_6));
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfHeaderOverlayColor)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfHeaderOverlayColor);
                        }
                        _item.setHeaderOverlayColor(__converters.toColor(_tmp_7));
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfContentOverlayColor)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfContentOverlayColor);
                        }
                        _item.setContentOverlayColor(__converters.toColor(_tmp_8));
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfAdContext);
                        _item.setAdContext(_tmp_9);
                        final boolean _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfSignInRequired) != 0;
                        _item.setSignInRequired(_tmp_10);
                        final boolean _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfParentalLock) != 0;
                        _item.setParentalLock(_tmp_11);
                        final boolean _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfDefaultRoom) != 0;
                        _item.setDefaultRoom(_tmp_12);
                        final boolean _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfHidden) != 0;
                        _item.setHidden(_tmp_13);
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfIndex);
                        _item.setIndexValue(_tmp_14);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement must survive for the next
                    // rerun.
                    _cursor.close();
                }
            }

            // Releases the pooled query once this Callable is finalized and no rerun can need it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs the body that the RoomDao interface supplies for replaceRooms, passing this DAO as the
     * receiver, inside one transaction. Any calls that body makes back into this DAO's
     * transactional methods nest inside it, so their work commits or rolls back as a whole.
     */
    @Override
    public void replaceRooms(final Room... rooms) {
        __db.beginTransaction();
        try {
            // replaceRooms runs between __db.beginTransaction() and the finally. __db.endTransaction() runs even if
            // replaceRooms throws, and __db.setTransactionSuccessful() is reached only when it returns normally.
            RoomDao.DefaultImpls.replaceRooms(RoomDaoImpl.this, rooms);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces the room through the insertion adapter.
     */
    @Override
    public void saveRoom(final Room room) {
        // Guards against running this blocking write from inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        // Even a single insert is wrapped in a transaction, so the table change takes effect, and
        // observers are told of it, only when the transaction commits.
        __db.beginTransaction();
        try {
            // INSERT OR REPLACE means saving a record whose key already exists overwrites the
            // stored row rather than adding a second one or throwing.
            __insertionAdapterOfRoom.insert(room);
            // Reached only when handle() returns without throwing; __db.endTransaction() in the finally runs in both
            // cases.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Suspend lookup on `permanentId`, the column bound from getRoomId, unlike getRoomById, which
     * matches `id`.
     */
    @Override
    public Object findRoomById(final String permanentId, final Continuation<? super Room> $completion) {
        final String _sql = "SELECT * FROM room WHERE permanentId=(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null permanentId binds NULL, which matches no row, so the result is null.
        if (permanentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, permanentId);
        }
        // One run with no transaction around it; the statement is released in the finally below
        // once the row is read.
        return CoroutinesRoom.execute(__db, false, new Callable<Room>() {
            @Override
            public Room call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPermanentId = CursorUtil.getColumnIndexOrThrow(_cursor, "permanentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfHeaderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "headerImage");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfMainColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mainColor");
                    final int _cursorIndexOfHeaderOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerOverlayColor");
                    final int _cursorIndexOfContentOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOverlayColor");
                    final int _cursorIndexOfAdContext = CursorUtil.getColumnIndexOrThrow(_cursor, "adContext");
                    final int _cursorIndexOfSignInRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "signInRequired");
                    final int _cursorIndexOfParentalLock = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalLock");
                    final int _cursorIndexOfDefaultRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultRoom");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
                    final Room _result;
                    // If several rows share a permanentId only the first is used; none gives null.
                    if(_cursor.moveToFirst()) {
                        _result = new Room();
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfType);
                        }
                        _result.setType(__converters.toRoomType(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfId);
                        _result.setObjectId(_tmp_1);
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfPermanentId);
                        _result.setRoomId(_tmp_2);
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmp_3);
                        final byte[] _tmp_4;
                        _tmp_4 = _cursor.getBlob(_cursorIndexOfHeaderImage);
                        _result.setHeaderImage(__converters.bytesToFileReference(_tmp_4));
                        final byte[] _tmp_5;
                        _tmp_5 = _cursor.getBlob(_cursorIndexOfIcon);
                        _result.setIcon(__converters.bytesToFileReference(_tmp_5));
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfMainColor)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfMainColor);
                        }
                        _result.setMainColor(__converters.toColor(_tmp_6));
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfHeaderOverlayColor)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfHeaderOverlayColor);
                        }
                        _result.setHeaderOverlayColor(__converters.toColor(_tmp_7));
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfContentOverlayColor)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfContentOverlayColor);
                        }
                        _result.setContentOverlayColor(__converters.toColor(_tmp_8));
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfAdContext);
                        _result.setAdContext(_tmp_9);
                        final boolean _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfSignInRequired) != 0;
                        _result.setSignInRequired(_tmp_10);
                        final boolean _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfParentalLock) != 0;
                        _result.setParentalLock(_tmp_11);
                        final boolean _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfDefaultRoom) != 0;
                        _result.setDefaultRoom(_tmp_12);
                        final boolean _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfHidden) != 0;
                        _result.setHidden(_tmp_13);
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfIndex);
                        _result.setIndexValue(_tmp_14);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Observes the room whose name equals roomName; observeRoomById is the id-based counterpart.
     */
    @Override
    public LiveData<Room> observeRoomByName(final String roomName) {
        // Matches `name` exactly; the query has no ORDER BY, so when several rooms share a name,
        // which one is delivered is not fixed by the query.
        final String _sql = "SELECT * FROM room WHERE name=(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null roomName binds NULL, so the LiveData reports null rather than matching rooms that
        // have no name, since NULL = NULL is not true in SQL.
        if (roomName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomName);
        }
        // Reruns on every change to `room`, including changes to other rows, and each rerun
        // repeats the lookup by name.
        return __db.getInvalidationTracker().createLiveData(new String[]{"room"}, false, new Callable<Room>() {
            @Override
            public Room call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPermanentId = CursorUtil.getColumnIndexOrThrow(_cursor, "permanentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfHeaderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "headerImage");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfMainColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mainColor");
                    final int _cursorIndexOfHeaderOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerOverlayColor");
                    final int _cursorIndexOfContentOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOverlayColor");
                    final int _cursorIndexOfAdContext = CursorUtil.getColumnIndexOrThrow(_cursor, "adContext");
                    final int _cursorIndexOfSignInRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "signInRequired");
                    final int _cursorIndexOfParentalLock = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalLock");
                    final int _cursorIndexOfDefaultRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultRoom");
                    final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
                    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
                    final Room _result;
                    // First matching row only; no match gives null.
                    if(_cursor.moveToFirst()) {
                        _result = new Room();
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfType);
                        }
                        _result.setType(__converters.toRoomType(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfId);
                        _result.setObjectId(_tmp_1);
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfPermanentId);
                        _result.setRoomId(_tmp_2);
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmp_3);
                        final byte[] _tmp_4;
                        _tmp_4 = _cursor.getBlob(_cursorIndexOfHeaderImage);
                        _result.setHeaderImage(__converters.bytesToFileReference(_tmp_4));
                        final byte[] _tmp_5;
                        _tmp_5 = _cursor.getBlob(_cursorIndexOfIcon);
                        _result.setIcon(__converters.bytesToFileReference(_tmp_5));
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfMainColor)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfMainColor);
                        }
                        _result.setMainColor(__converters.toColor(_tmp_6));
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfHeaderOverlayColor)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfHeaderOverlayColor);
                        }
                        _result.setHeaderOverlayColor(__converters.toColor(_tmp_7));
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfContentOverlayColor)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfContentOverlayColor);
                        }
                        _result.setContentOverlayColor(__converters.toColor(_tmp_8));
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfAdContext);
                        _result.setAdContext(_tmp_9);
                        final boolean _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfSignInRequired) != 0;
                        _result.setSignInRequired(_tmp_10);
                        final boolean _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfParentalLock) != 0;
                        _result.setParentalLock(_tmp_11);
                        final boolean _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfDefaultRoom) != 0;
                        _result.setDefaultRoom(_tmp_12);
                        final boolean _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfHidden) != 0;
                        _result.setHidden(_tmp_13);
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfIndex);
                        _result.setIndexValue(_tmp_14);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Cursor closed per run; the statement stays held for the next rerun.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query is returned only when this Callable is finalized.
                _statement.release();
            }
        });
    }

    /**
     * Saves all given rooms in one transaction: either every row is written or, if any insert
     * throws, none of them is kept.
     */
    @Override
    public void saveRooms(final Room... rooms) {
        // Same guard as saveRoom against a blocking write inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Rows are inserted in array order under OR REPLACE, so if two elements conflict on a
            // unique or primary key, the later one's values are what remain; saving a then b with
            // the same key leaves b's row. An empty array inserts nothing and commits an empty
            // transaction.
            __insertionAdapterOfRoom.insert(rooms);
            // Reached only when every room was passed without an exception; __db.endTransaction() in the
            // finally runs in both cases.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
