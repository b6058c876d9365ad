/*
 * Persists automatic text bookmarks looked up by book id through Room, with blocking insert,
 * lookup and delete calls plus a Flow that re-runs its query when the table changes. One
 * DateFormatter turns the three dates into strings on write and parses them back on read, and the
 * preview flag is stored as 0 or 1. The insert adapter and the delete statement are built once in
 * the constructor and reused, while each lookup acquires its own pooled query. The column order in
 * the insert SQL, the bind indexes and the constructor argument order in both readers all have to
 * agree.
 */
package ru.torbevik.data.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
import ru.torbevik.data.database.DateFormatter;
import ru.torbevik.data.database.entity.TextAutoBookmarkEntity;

@SuppressWarnings("all")
public final class TextBookmarkDaoImpl implements TextBookmarkDao {
  /**
   * Shared Room database; every transaction, query and prepared statement here runs against it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TextAutoBookmarkEntity> __insertionAdapterOfTextAutoBookmarkEntity;

  /**
   * One formatter instance handles every format and parse call for the three date columns in this
   * DAO.
   */
  private final DateFormatter __dateFormatter = new DateFormatter();

  /**
   * Compiled DELETE reused across calls; each acquire must be paired with a release so the shared
   * statement is handed back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public TextBookmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextAutoBookmarkEntity = new EntityInsertionAdapter<TextAutoBookmarkEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a clash with an existing row on a unique key replaces that row
        // rather than failing. The eleven placeholders follow this column list, from 1 for book_id
        // to 11 for bookmarked_at.
        return "INSERT OR REPLACE INTO `text_bookmarks` (`book_id`,`is_preview`,`offset`,`xpath`,`part`,`resource_uri`,`version`,`device_name`,`server_time`,`server_time_now`,`bookmarked_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextAutoBookmarkEntity value) {
        stmt.bindLong(1, value.getBookId());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers treat any
        // nonzero value as true.
        _tmp = value.isPreview() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getOffset());
        // Nullable text fields are bound as SQL NULL when absent, because bindString is given only
        // non-null values here.
        if (value.getXpath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getXpath());
        }
        if (value.getPart() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPart());
        }
        if (value.getResourceUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResourceUri());
        }
        // The entity's version is stored in the version column. Both readers load version back
        // into that same field.
        stmt.bindLong(7, value.getVersion());
        if (value.getDeviceName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeviceName());
        }
        final String _tmp_1;
        // The server bookmark time goes into server_time, the server's current time into
        // server_time_now and the local bookmark time into bookmarked_at. A null string from the
        // formatter is bound as SQL NULL.
        _tmp_1 = __dateFormatter.format(value.getServerBookmarkedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __dateFormatter.format(value.getServerTimeNow());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __dateFormatter.format(value.getBookmarkedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deleting a book id that has no row affects zero rows and raises no error.
        final String _query = "DELETE FROM text_bookmarks WHERE book_id == ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TextAutoBookmarkEntity bookmark) {
    // Room rejects this blocking call if it is made from inside a suspending transaction; the
    // write itself runs on the caller's thread.
    __db.assertNotSuspendingTransaction();
    // If insert throws, endTransaction runs without setTransactionSuccessful and the write is
    // rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTextAutoBookmarkEntity.insert(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TextAutoBookmarkEntity findById(final long bookId) {
    // Reads the bookmark for one book with no server_time filter, unlike observeById; only the
    // first matching row is used.
    final String _sql = "SELECT `text_bookmarks`.`book_id` AS `book_id`, `text_bookmarks`.`is_preview` AS `is_preview`, `text_bookmarks`.`offset` AS `offset`, `text_bookmarks`.`xpath` AS `xpath`, `text_bookmarks`.`part` AS `part`, `text_bookmarks`.`resource_uri` AS `resource_uri`, `text_bookmarks`.`version` AS `version`, `text_bookmarks`.`device_name` AS `device_name`, `text_bookmarks`.`server_time` AS `server_time`, `text_bookmarks`.`server_time_now` AS `server_time_now`, `text_bookmarks`.`bookmarked_at` AS `bookmarked_at` FROM text_bookmarks WHERE book_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_preview");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfXpath = CursorUtil.getColumnIndexOrThrow(_cursor, "xpath");
      final int _cursorIndexOfPart = CursorUtil.getColumnIndexOrThrow(_cursor, "part");
      final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_uri");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfServerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "server_time");
      final int _cursorIndexOfServerTimeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "server_time_now");
      final int _cursorIndexOfBookmarkedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked_at");
      final TextAutoBookmarkEntity _result;
      // If moveToFirst finds no row, the method returns null, so callers must handle a missing
      // bookmark.
      if(_cursor.moveToFirst()) {
        final long _tmpBookId;
        _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        final boolean _tmpIsPreview;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPreview);
        // Any nonzero stored value counts as true: 1 gives true, 0 gives false.
        _tmpIsPreview = _tmp != 0;
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        final String _tmpXpath;
        _tmpXpath = _cursor.getString(_cursorIndexOfXpath);
        final String _tmpPart;
        _tmpPart = _cursor.getString(_cursorIndexOfPart);
        final String _tmpResourceUri;
        _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
        final long _tmpServerBookmarkedAt;
        // The version column is read into the local named _tmpServerBookmarkedAt and passed as the
        // seventh constructor argument, the same position version has in the SELECT list.
        _tmpServerBookmarkedAt = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpDeviceName;
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfServerTime);
        final Date _tmpServerTimeAt;
        // A NULL column comes back from getString as null. Whatever Date the formatter returns is
        // passed on as it is, and a null Date leaves the field null.
        final Date _tmp_2 = __dateFormatter.parse(_tmp_1);
        if (_tmp_2 == null) {
          _tmpServerTimeAt = null;
        } else {
          _tmpServerTimeAt = _tmp_2;
        }
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfServerTimeNow);
        final Date _tmpServerTimeNow;
        final Date _tmp_4 = __dateFormatter.parse(_tmp_3);
        if (_tmp_4 == null) {
          _tmpServerTimeNow = null;
        } else {
          _tmpServerTimeNow = _tmp_4;
        }
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBookmarkedAt);
        final Date _tmpCurrentTimeAt;
        final Date _tmp_6 = __dateFormatter.parse(_tmp_5);
        if (_tmp_6 == null) {
          _tmpCurrentTimeAt = null;
        } else {
          _tmpCurrentTimeAt = _tmp_6;
        }
        // Eleven arguments in SELECT-list order: server_time feeds the ninth, server_time_now the
        // tenth and bookmarked_at the eleventh.
        _result = new TextAutoBookmarkEntity(_tmpBookId,_tmpIsPreview,_tmpOffset,_tmpXpath,_tmpPart,_tmpResourceUri,_tmpServerBookmarkedAt,_tmpDeviceName,_tmpServerTimeAt,_tmpServerTimeNow,_tmpCurrentTimeAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<TextAutoBookmarkEntity> observeById(final long bookId) {
    // Only a bookmark whose server_time is NULL matches. Once the row for this book has a server
    // time, the query finds no row and the Flow emits null.
    final String _sql = "SELECT `text_bookmarks`.`book_id` AS `book_id`, `text_bookmarks`.`is_preview` AS `is_preview`, `text_bookmarks`.`offset` AS `offset`, `text_bookmarks`.`xpath` AS `xpath`, `text_bookmarks`.`part` AS `part`, `text_bookmarks`.`resource_uri` AS `resource_uri`, `text_bookmarks`.`version` AS `version`, `text_bookmarks`.`device_name` AS `device_name`, `text_bookmarks`.`server_time` AS `server_time`, `text_bookmarks`.`server_time_now` AS `server_time_now`, `text_bookmarks`.`bookmarked_at` AS `bookmarked_at` FROM text_bookmarks WHERE server_time IS NULL AND book_id == ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    // createFlow re-runs the callable each time Room reports a change to text_bookmarks, so
    // inserts and deletes through this DAO can cause a new emission; the false flag means no
    // transaction wraps the read.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"text_bookmarks"}, new Callable<TextAutoBookmarkEntity>() {
      @Override
      public TextAutoBookmarkEntity call() throws Exception {
        // The same statement object is queried on every re-run, so only the cursor is closed after
        // each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final int _cursorIndexOfIsPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_preview");
          final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
          final int _cursorIndexOfXpath = CursorUtil.getColumnIndexOrThrow(_cursor, "xpath");
          final int _cursorIndexOfPart = CursorUtil.getColumnIndexOrThrow(_cursor, "part");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_uri");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfServerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "server_time");
          final int _cursorIndexOfServerTimeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "server_time_now");
          final int _cursorIndexOfBookmarkedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked_at");
          final TextAutoBookmarkEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpBookId;
            _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
            final boolean _tmpIsPreview;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPreview);
            _tmpIsPreview = _tmp != 0;
            final long _tmpOffset;
            _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
            final String _tmpXpath;
            _tmpXpath = _cursor.getString(_cursorIndexOfXpath);
            final String _tmpPart;
            _tmpPart = _cursor.getString(_cursorIndexOfPart);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final long _tmpServerBookmarkedAt;
            _tmpServerBookmarkedAt = _cursor.getLong(_cursorIndexOfVersion);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfServerTime);
            final Date _tmpServerTimeAt;
            final Date _tmp_2 = __dateFormatter.parse(_tmp_1);
            if (_tmp_2 == null) {
              _tmpServerTimeAt = null;
            } else {
              _tmpServerTimeAt = _tmp_2;
            }
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfServerTimeNow);
            final Date _tmpServerTimeNow;
            final Date _tmp_4 = __dateFormatter.parse(_tmp_3);
            if (_tmp_4 == null) {
              _tmpServerTimeNow = null;
            } else {
              _tmpServerTimeNow = _tmp_4;
            }
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfBookmarkedAt);
            final Date _tmpCurrentTimeAt;
            final Date _tmp_6 = __dateFormatter.parse(_tmp_5);
            if (_tmp_6 == null) {
              _tmpCurrentTimeAt = null;
            } else {
              _tmpCurrentTimeAt = _tmp_6;
            }
            _result = new TextAutoBookmarkEntity(_tmpBookId,_tmpIsPreview,_tmpOffset,_tmpXpath,_tmpPart,_tmpResourceUri,_tmpServerBookmarkedAt,_tmpDeviceName,_tmpServerTimeAt,_tmpServerTimeNow,_tmpCurrentTimeAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this callable is finalized, because the Flow
        // may run the query again at any point until then.
        _statement.release();
      }
    });
  }

  @Override
  public void delete(final long bookId) {
    // This blocking call must not be made from inside a suspending transaction; Room checks this
    // before doing any work.
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled DELETE and binds the book id into its single placeholder.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookId);
    // The delete runs in its own transaction, so a failure rolls it back in finally.
    __db.beginTransaction();
    try {
      // The count of removed rows is ignored, so removing zero rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in finally, so the shared statement is handed back even when
      // the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }
}
