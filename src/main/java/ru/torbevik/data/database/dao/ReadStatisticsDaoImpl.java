/*
 * Stores reading-statistics records in the read_statistics table. Entries are inserted one at a
 * time and read back in batches of a caller-chosen size, smallest time first. The table can be
 * checked for whether it holds any row, and a list of entries can be deleted. The preview flag is
 * written as 1 or 0 and read back as a boolean. The delete adapter matches rows only by id, so
 * entities passed to delete must carry the ids they were loaded with. All four methods run through
 * CoroutinesRoom.execute: writes inside a transaction, reads without one.
 */
package ru.torbevik.data.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.torbevik.data.database.entity.BookReadStatisticsEntity;

public final class ReadStatisticsDaoImpl implements ReadStatisticsDao {
    private final RoomDatabase db;

    /**
     * Used by insert and bound by the constructor's bind method.
     */
    private final EntityInsertionAdapter < BookReadStatisticsEntity > insertionAdapter;

    /**
     * Used by delete. It binds only the id of each entity.
     */
    private final EntityDeletionOrUpdateAdapter < BookReadStatisticsEntity > deletionAdapter;

    public ReadStatisticsDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter < BookReadStatisticsEntity > (db) {
            @Override
            public String createQuery() {
                // an id of 0 is turned into NULL so that SQLite assigns a new one
                return "INSERT OR REPLACE INTO `read_statistics` (`id`,`book_id`,`is_preview`,`time`,`part`,`chars_offset`,`chars_on_page`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final BookReadStatisticsEntity value) {
                // The raw id is bound as is. With the nullif in the query, an entity with id 0
                // gets a new id from SQLite, while one with id 7 replaces any existing row 7
                // because of OR REPLACE. Placeholders 2 to 7 follow the column list.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getBookId());
                final int _tmp;
                // SQLite has no boolean type, so isPreview is stored as 1 for true and 0 for
                // false.
                _tmp = value.isPreview() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                // getTimeMs fills the time column, which loadStatistics sorts on.
                stmt.bindLong(4, value.getTimeMs());
                if (value.getPart() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPart());
                }
                stmt.bindLong(6, value.getCharsOffset());
                stmt.bindLong(7, value.getCharsOnPage());
            }
        };
        // Deletes by id only. The other fields of each entity play no part in which row is
        // removed.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter < BookReadStatisticsEntity > (db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `read_statistics` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final BookReadStatisticsEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public Object delete(final List < BookReadStatisticsEntity > entities,
            final Continuation < ? super Unit > continuation) {
        return CoroutinesRoom.execute(db, true,
                new Callable < Unit > () {
                    @Override
                    public Unit call() throws Exception {
                        db.beginTransaction();
                        try {
                            // handleMultiple binds and runs the DELETE once for each entity in the
                            // list. Inside this one transaction, either all deletes commit or none
                            // do if one throws. An empty list deletes nothing.
                            deletionAdapter.handleMultiple(entities);
                            db.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            db.endTransaction();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object insert(final BookReadStatisticsEntity entity, final Continuation < ? super Unit > continuation) {
        return CoroutinesRoom.execute(db, true,
                new Callable < Unit > () {
                    @Override
                    public Unit call() throws Exception {
                        // The single insert commits only if setTransactionSuccessful is reached.
                        // Otherwise endTransaction rolls it back.
                        db.beginTransaction();
                        try {
                            insertionAdapter.insert(entity);
                            db.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            db.endTransaction();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object loadStatistics(final int limit, final Continuation < ? super List < BookReadStatisticsEntity >> continuation) {
        final String _sql =
                "SELECT `read_statistics`.`id` AS `id`, `read_statistics`.`book_id` AS `book_id`, `read_statistics`.`is_preview` AS `is_preview`, `read_statistics`.`time` AS `time`, `read_statistics`.`part` AS `part`, `read_statistics`.`chars_offset` AS `chars_offset`, `read_statistics`.`chars_on_page` AS `chars_on_page` FROM read_statistics ORDER BY time ASC LIMIT ?";
        // At most limit rows are returned, smallest time first. For example, limit 50 with 120
        // stored rows returns the 50 with the earliest time values. In SQLite a negative limit
        // means no upper bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        return CoroutinesRoom.execute(db, false,
                new Callable < List < BookReadStatisticsEntity >> () {
                    @Override
                    public List < BookReadStatisticsEntity > call() throws Exception {
                        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                        try {
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
                            final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_preview");
                            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                            final int _cursorIndexOfPart = CursorUtil.getColumnIndexOrThrow(_cursor, "part");
                            final int _cursorIndexOfCharsOffset =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "chars_offset");
                            final int _cursorIndexOfCharsOnPage =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "chars_on_page");
                            // An empty table yields an empty list rather than null.
                            final List < BookReadStatisticsEntity > _result =
                                    new ArrayList < BookReadStatisticsEntity > (_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final BookReadStatisticsEntity _item;
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final long _tmpBookId;
                                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                                final boolean _tmpIsPreview;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfIsPreview);
                                // Any nonzero is_preview reads back as true, matching the 1 or 0
                                // written by bind.
                                _tmpIsPreview = _tmp != 0;
                                final long _tmpTime;
                                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                                final String _tmpPart;
                                _tmpPart = _cursor.getString(_cursorIndexOfPart);
                                final int _tmpCharsOffset;
                                _tmpCharsOffset = _cursor.getInt(_cursorIndexOfCharsOffset);
                                final int _tmpCharsOnPage;
                                _tmpCharsOnPage = _cursor.getInt(_cursorIndexOfCharsOnPage);
                                _item = new BookReadStatisticsEntity(_tmpId, _tmpBookId, _tmpIsPreview,
                                        _tmpTime, _tmpPart, _tmpCharsOffset, _tmpCharsOnPage);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object hasPending(final Continuation < ? super Boolean > continuation) {
        // EXISTS yields a single row holding 1 when read_statistics has at least one row and 0
        // when it is empty.
        final String _sql = "SELECT EXISTS(SELECT id FROM read_statistics)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(db, false,
                new Callable < Boolean > () {
                    @Override
                    public Boolean call() throws Exception {
                        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                        try {
                            final Boolean _result;
                            if (_cursor.moveToFirst()) {
                                final Integer _tmp;
                                if (_cursor.isNull(0)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getInt(0);
                                }
                                if (_tmp == null) {
                                    _result = null;
                                } else {
                                    // _tmp != 0 turns the 1 from EXISTS into true and the 0 into
                                    // false.
                                    _result = _tmp != 0;
                                }
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // Runs whether or not reading throws, so the cursor is closed and the
                            // pooled query released.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }
}
