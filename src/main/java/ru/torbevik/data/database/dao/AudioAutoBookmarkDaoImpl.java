/*
 * Reads and writes rows of audio_auto_bookmarks, keyed in queries by book_id, on Room's blocking
 * API. insert binds the nine entity fields in column order and runs the write inside its own
 * transaction. findById reads the same nine columns back. The three Date fields are stored as
 * strings through the shared DateFormatter, which formats them on write and parses them on read.
 */
package ru.torbevik.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;

import ru.torbevik.data.database.DateFormatter;
import ru.torbevik.data.database.entity.AudioAutoBookmarkEntity;

public final class AudioAutoBookmarkDaoImpl implements AudioAutoBookmarkDao {
  /**
   * The database that every statement and transaction here runs against.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once and reused for every insert; Room binds a fresh entity into it on each call.
   */
  private final EntityInsertionAdapter<AudioAutoBookmarkEntity> __insertionAdapterOfAudioAutoBookmarkEntity;

  /**
   * The same converter instance serves both bind and findById, so stored strings round-trip
   * through one format.
   */
  private final DateFormatter converter = new DateFormatter();

  public AudioAutoBookmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioAutoBookmarkEntity = new EntityInsertionAdapter<AudioAutoBookmarkEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that clashes on a unique or primary key and writes the new
        // one, so saving the same key twice overwrites the row instead of failing.
        return "INSERT OR REPLACE INTO `audio_auto_bookmarks` (`book_id`,`resource_uri`,`position`,`file_id`,`version`,`device_name`,`server_bookmarked_at`,`server_time_now`,`bookmarked_at`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioAutoBookmarkEntity value) {
        // Bind indexes run from 1 and must follow the column order in the INSERT list above.
        stmt.bindLong(1, value.getBookId());
        // Null text is bound as SQL NULL, because bindString does not accept null.
        if (value.getResourceUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResourceUri());
        }
        stmt.bindLong(3, value.getPosition());
        stmt.bindLong(4, value.getFileId());
        stmt.bindLong(5, value.getVersion());
        if (value.getDeviceName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceName());
        }
        final String _tmp;
        // If the formatter returns null for a date, the column gets NULL; findById then passes
        // that null string back to parse.
        _tmp = converter.format(value.getServerBookmarkedAt());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = converter.format(value.getServerTimeNow());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = converter.format(value.getBookmarkedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM audio_auto_bookmarks WHERE book_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(AudioAutoBookmarkEntity audioAutoBookmarkEntity) {
    // Throws if called from inside a suspending transaction, since this blocking method would not
    // join it.
    __db.assertNotSuspendingTransaction();
    // Beginning the transaction here means the insert is rolled back unless
    // setTransactionSuccessful is reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioAutoBookmarkEntity.insert(audioAutoBookmarkEntity);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction closes even when the insert throws; without the success
      // flag it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public AudioAutoBookmarkEntity findById(long id) {
    final String _sql = "SELECT `audio_auto_bookmarks`.`book_id` AS `book_id`, `audio_auto_bookmarks`.`resource_uri` AS `resource_uri`, `audio_auto_bookmarks`.`position` AS `position`, `audio_auto_bookmarks`.`file_id` AS `file_id`, `audio_auto_bookmarks`.`version` AS `version`, `audio_auto_bookmarks`.`device_name` AS `device_name`, `audio_auto_bookmarks`.`server_bookmarked_at` AS `server_bookmarked_at`, `audio_auto_bookmarks`.`server_time_now` AS `server_time_now`, `audio_auto_bookmarks`.`bookmarked_at` AS `bookmarked_at` FROM audio_auto_bookmarks WHERE book_id == ?";
    // Takes a pooled query object with room for one argument; release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolves every column by name before reading, and fails fast if the result lacks one.
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_uri");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfServerBookmarkedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "server_bookmarked_at");
      final int _cursorIndexOfServerTimeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "server_time_now");
      final int _cursorIndexOfBookmarkedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked_at");
      final AudioAutoBookmarkEntity _result;
      // Only the first row is read; any further rows matching the id are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpBookId;
        _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        final String _tmpResourceUri;
        _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
        final long _tmpPosition;
        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpDeviceName;
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfServerBookmarkedAt);
        final Date _tmpServerBookmarkedAt;
        // Each stored string is turned back into a Date by the converter that wrote it.
        _tmpServerBookmarkedAt = converter.parse(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfServerTimeNow);
        final Date _tmpServerTimeNow;
        _tmpServerTimeNow = converter.parse(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfBookmarkedAt);
        final Date _tmpBookmarkedAt;
        _tmpBookmarkedAt = converter.parse(_tmp_2);
        _result = new AudioAutoBookmarkEntity(_tmpBookId,_tmpResourceUri,_tmpPosition,_tmpFileId,_tmpVersion,_tmpDeviceName,_tmpServerBookmarkedAt,_tmpServerTimeNow,_tmpBookmarkedAt);
      } else {
        // No matching row gives null rather than an exception, so callers must check.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
