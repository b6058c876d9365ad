/*
 * Keeps the catalog_genre table in step with GenreEntity objects: a batch upsert, a full wipe, and
 * a lookup by a list of ids. Each method hands a Callable to CoroutinesRoom.execute together with
 * the caller's Continuation, so the work runs as a suspending call against the shared database.
 * The write paths reuse an insertion adapter and a compiled DELETE that are built once in the
 * constructor. The lookup instead builds its SQL on every call. A GenreEntity's nested counters
 * are flattened into four counters_ columns when written and rebuilt from them when read.
 */
package ru.torbevik.data.database.catalog;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.torbevik.data.database.entity.CountersEntity;
import ru.torbevik.data.database.entity.niche.GenreEntity;

public final class CatalogGenreDao implements GenreDao {
    /**
     * Single database that every statement, query and transaction in this DAO runs against.
     */
    private final RoomDatabase database;

    /**
     * Upsert adapter built once and reused by insertAll. Because it uses INSERT OR REPLACE, a row
     * that hits a conflict is replaced rather than failing the batch.
     */
    private final EntityInsertionAdapter<GenreEntity> insertionAdapter;

    /**
     * Compiled DELETE shared across calls. Each use must pair acquire with release so the
     * statement goes back to the pool.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public CatalogGenreDao(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<GenreEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `catalog_genre` (`id`,`nicheId`,`description`,`name`,`resource_uri`,`slug`,`counters_audio`,`counters_books`,`counters_free`,`counters_text`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final GenreEntity value) {
                // Placeholders 1 to 10 follow the column order in the query above. id and nicheId
                // are primitive longs, so they are bound without a null check.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getNicheId());
                // Each nullable text field is written as SQL NULL when absent and as a string
                // otherwise.
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getResourceUri() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getResourceUri());
                }
                if (value.getSlug() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSlug());
                }

                // A null counters object stores NULL in all four counter columns. getByIds turns a
                // row with all four NULL back into null counters, so a missing counters object
                // survives the round trip.
                final CountersEntity countersEntity = value.getCounters();
                if (countersEntity != null) {
                    stmt.bindLong(7, countersEntity.getAudio());
                    stmt.bindLong(8, countersEntity.getBooks());
                    stmt.bindLong(9, countersEntity.getFree());
                    stmt.bindLong(10, countersEntity.getText());
                } else {
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM catalog_genre";
                return query;
            }
        };
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction opens and released in the
                // finally block after it ends, so it returns to the pool even when the delete
                // throws.
                final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    // This line is reached only if the delete did not throw. Without it,
                    // endTransaction rolls back and the table is left untouched.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getByIds(List<Long> ids, Continuation<? super List<GenreEntity>> continuation) {
        // The SQL is assembled per call because the number of placeholders depends on the list
        // size. For example, three ids give "SELECT * FROM catalog_genre WHERE id IN (?,?,?)". An
        // empty list gives "IN ()" with zero arguments.
        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT ");
        stringBuilder.append("*");
        stringBuilder.append(" FROM catalog_genre WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // The pooled query is sized to exactly one argument per id. It is released in the finally
        // block of the callable below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ids are bound in list order starting at index 1. A null element is bound as NULL, which
        // equals no id, so it matches no row.
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }

        // The false flag runs this read outside a transaction. The statement is already bound, so
        // the callable only executes and maps it.
        return CoroutinesRoom.execute(database, false, new Callable<List<GenreEntity>>() {
            @Override
            public List<GenreEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once before the loop, rather than
                    // assuming an order for SELECT *. A missing column throws before any row is
                    // read.
                    final int _cursorIndexOfCountersAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_audio");
                    final int _cursorIndexOfCountersBooks = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_books");
                    final int _cursorIndexOfCountersFree = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_free");
                    final int _cursorIndexOfCountersText = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_text");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfNicheId = CursorUtil.getColumnIndexOrThrow(_cursor, "nicheId");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_uri");
                    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                    // The list is presized to the row count. Rows come back in the order SQLite
                    // returns them, not the order of ids. An id repeated in the input still yields
                    // its row only once.
                    final List<GenreEntity> _result = new ArrayList<GenreEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpNicheId;
                        _tmpNicheId = _cursor.getLong(_cursorIndexOfNicheId);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpResourceUri;
                        _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
                        final String _tmpSlug;
                        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                        final CountersEntity _tmpCounters;
                        // Counters are null only when all four columns are NULL. A value in any
                        // one of them causes a CountersEntity to be built from all four.
                        if (_cursor.isNull(_cursorIndexOfCountersAudio) && _cursor.isNull(_cursorIndexOfCountersBooks) && _cursor.isNull(_cursorIndexOfCountersFree) && _cursor.isNull(_cursorIndexOfCountersText)) {
                            _tmpCounters = null;
                        } else {
                            final int _tmpAudio;
                            _tmpAudio = _cursor.getInt(_cursorIndexOfCountersAudio);
                            final int _tmpBooks;
                            _tmpBooks = _cursor.getInt(_cursorIndexOfCountersBooks);
                            final int _tmpFree;
                            _tmpFree = _cursor.getInt(_cursorIndexOfCountersFree);
                            final int _tmpText;
                            _tmpText = _cursor.getInt(_cursorIndexOfCountersText);
                            _tmpCounters = new CountersEntity(_tmpAudio, _tmpBooks, _tmpFree, _tmpText);
                        }
                        final GenreEntity _item_1;
                        _item_1 = new GenreEntity(_tmpId, _tmpNicheId, _tmpDescription, _tmpName, _tmpResourceUri, _tmpSlug, _tmpCounters);
                        _result.add(_item_1);
                    }

                    return _result;

                } finally {
                    // The cursor is closed and the query returned to the pool whether mapping
                    // finishes or throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(List<GenreEntity> entities, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // The whole list is inserted inside one transaction, so an exception partway
                    // through rolls back every row of the batch.
                    insertionAdapter.insert(entities);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
