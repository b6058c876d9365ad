/*
 * Writes rows to the author_of_book table and reads them back through Room, with each operation
 * wrapped so it can be awaited from a coroutine. The constructor builds a single insertion adapter
 * that binds an AuthorOfBookEntity onto six columns in a fixed order. insert runs that adapter
 * inside a write transaction. findById binds the id into a pooled query, maps at most the first
 * matching row into a new entity, and yields null when nothing matches. Both methods pass a
 * Callable to CoroutinesRoom.execute and deliver its result through the given Continuation.
 */
package ru.torbevik.data.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.torbevik.data.database.entity.AuthorOfBookEntity;

public final class AuthorOfBookDaoImpl implements AuthorOfBookDao {
    /**
     * Database that both the insertion adapter and findById run against.
     */
    private final RoomDatabase db;

    /**
     * Built once in the constructor and used by every call to insert.
     */
    private final EntityInsertionAdapter < AuthorOfBookEntity > insertionAdapter;

    public AuthorOfBookDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter < AuthorOfBookEntity > (db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that clashes on a unique or primary key be
                // replaced rather than fail, so insert also serves as an update. The column order
                // here fixes the placeholder indexes that bind uses.
                return "INSERT OR REPLACE INTO `author_of_book` (`id`,`book_id`,`resource_uri`,`cover_name`,`slug`,`photo`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final AuthorOfBookEntity value) {
                // Indexes 1 to 6 must follow the column list in createQuery. id and book_id are
                // primitive longs and are bound directly. Each text field is bound as SQL NULL
                // when its getter returns null.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getBookId());
                if (value.getResourceUri() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getResourceUri());
                }
                if (value.getCoverName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCoverName());
                }
                if (value.getSlug() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSlug());
                }
                if (value.getPhoto() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPhoto());
                }
            }
        };
    }

    @Override
    public Object insert(final AuthorOfBookEntity entity, final Continuation < ? super Unit > continuation) {
        // The true argument marks this block as a transactional write for CoroutinesRoom.
        return CoroutinesRoom.execute(db, true,
                new Callable < Unit > () {
                    @Override
                    public Unit call() throws Exception {
                        // setTransactionSuccessful is reached only if insert returns without
                        // throwing. The endTransaction in finally then commits, or rolls back if
                        // an exception skipped that call.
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
    public Object findById(final long id, final Continuation < ? super AuthorOfBookEntity > continuation) {
        final String _sql =
                "SELECT `author_of_book`.`id` AS `id`, `author_of_book`.`book_id` AS `book_id`, `author_of_book`.`resource_uri` AS `resource_uri`, `author_of_book`.`cover_name` AS `cover_name`, `author_of_book`.`slug` AS `slug`, `author_of_book`.`photo` AS `photo` FROM author_of_book WHERE id == ?";
        // Pooled query with one bind slot. It must be given back after use, which the finally
        // block inside call does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // false means this is a plain read and is not run inside a transaction.
        return CoroutinesRoom.execute(db, false,
                new Callable < AuthorOfBookEntity > () {
                    @Override
                    public AuthorOfBookEntity call() throws Exception {
                        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                        try {
                            // Each column index is resolved once by its alias before any row is
                            // read. A missing column throws instead of reading the wrong one.
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
                            final int _cursorIndexOfResourceUri =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "resource_uri");
                            final int _cursorIndexOfCoverName = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_name");
                            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                            final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
                            final AuthorOfBookEntity _result;
                            // Only the first row is read. If the id matches nothing, the cursor is
                            // empty and the result is null: findById(42) on a table with no id 42
                            // resolves to null.
                            if (_cursor.moveToFirst()) {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final long _tmpBookId;
                                _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                                final String _tmpResourceUri;
                                _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
                                final String _tmpCoverName;
                                _tmpCoverName = _cursor.getString(_cursorIndexOfCoverName);
                                final String _tmpSlug;
                                _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                                final String _tmpPhoto;
                                _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                                _result = new AuthorOfBookEntity(_tmpId, _tmpBookId, _tmpResourceUri,
                                        _tmpCoverName, _tmpSlug, _tmpPhoto);
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // Runs on success and on failure, so the cursor is always closed and
                            // the query returned to the pool after the read has finished.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }
}
