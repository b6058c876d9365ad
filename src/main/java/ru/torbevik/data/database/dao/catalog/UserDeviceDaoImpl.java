/*
 * Room data-access implementation for the `user_devices` table. It can replace a batch of rows in
 * one transaction, clear the table, and count its rows. Each public method wraps its SQL work in a
 * Callable and hands it to CoroutinesRoom.execute, which runs it as a suspending call and delivers
 * the result through the continuation. The insert adapter and the delete statement are built once
 * in the constructor and reused by every call. The DateConverter turns each entity's creation date
 * into the text stored in `created_at`.
 */
package ru.torbevik.data.database.dao.catalog;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.torbevik.data.database.converter.DateConverter;
import ru.torbevik.data.database.userdevice.UserDeviceEntity;

public final class UserDeviceDaoImpl implements UserDeviceDao {

    private final RoomDatabase database;

    /**
     * Because the statement is INSERT OR REPLACE, a row whose id already exists is overwritten
     * rather than causing a constraint failure.
     */
    private final EntityInsertionAdapter<UserDeviceEntity> insertAdapter;

    /**
     * The DELETE is compiled once and shared, so every acquire must be matched by a release.
     */
    private final SharedSQLiteStatement deleteAdapter;

    private final DateConverter converter = new DateConverter();

    public UserDeviceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<UserDeviceEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_devices` (`id`,`created_at`,`name`) VALUES "
                    + "(?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserDeviceEntity value) {
                // Bind indexes are 1-based and must follow the column order in createQuery: id,
                // created_at, name.
                stmt.bindLong(1, value.getId());
                // When the converter yields null, the column is bound as SQL NULL instead of a
                // string.
                final String _tmp = converter.fromDate(value.getCreatedAt());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user_devices";
                return _query;
            }
        };
    }

    @Override
    public Object insertAll(final List<UserDeviceEntity> history,
                            Continuation<? super Unit> continuation) {
        // Passing true tells Room that this work runs inside a transaction.
        return CoroutinesRoom.execute(database, true, (new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole list goes in one transaction, so either every row is written or none
                // is. If insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the batch back.
                database.beginTransaction();
                try {
                    insertAdapter.insert(history);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }), continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, (new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction starts and released in finally
                // after endTransaction, so it returns to the shared slot even when the delete
                // fails.
                final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAdapter.release(_stmt);
                }
            }
        }), continuation);
    }

    @Override
    public Object count(Continuation<? super Integer> continuation) {
        // COUNT(id) counts only rows with a non-null id and always produces exactly one result
        // row.
        final String _sql = "SELECT COUNT(id) FROM user_devices";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Passing false marks this as a plain read that is not wrapped in a transaction.
        return CoroutinesRoom.execute(database, false, (new Callable<Integer>() {
            @Override
            public java.lang.Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final java.lang.Integer _result;
                    // The null branches are reached only for an empty cursor or a NULL column. An
                    // empty table still yields one row holding 0, so the result is 0 rather than
                    // null.
                    if (_cursor.moveToFirst()) {
                        final java.lang.Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query released on every path, including when
                    // reading throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }), continuation);
    }
}
