/*
 * Stores, deletes and reads audio bookmarks in audio_bookmarks through Room's coroutine API. Each
 * method returns Object and takes a Continuation, so callers use these as suspend functions.
 * Writes go through CoroutinesRoom.execute as transactions, and findBookmarks makes a single read.
 * observeBookmarks instead returns a Flow that runs its query again whenever the table changes.
 * Entity fields map to differently named columns: groupId to book_id, trackId to file_id and
 * trackTitle to chapter_title.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import ru.torbevik.data.database.entity.AudioBookmarkEntity;

public final class AudioBookmarkDaoImpl implements AudioBookmarkDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and reused for every upsert.
   */
  private final EntityInsertionAdapter<AudioBookmarkEntity> __insertionAdapterOfAudioBookmarkEntity;

  /**
   * Prepared delete statement shared by every delete call; acquire and release must always be
   * paired.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public AudioBookmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioBookmarkEntity = new EntityInsertionAdapter<AudioBookmarkEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL instead of 0, so an unsaved entity does not write
        // id 0. A nonzero id replaces the matching row through OR REPLACE.
        return "INSERT OR REPLACE INTO `audio_bookmarks` (`id`,`book_id`,`file_id`,`chapter_title`,`position`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioBookmarkEntity value) {
        stmt.bindLong(1, value.getId());
        // book_id receives groupId and file_id receives trackId; the read paths below map them
        // back the same way.
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getTrackId());
        if (value.getTrackTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrackTitle());
        }
        stmt.bindLong(5, value.getPosition());
        stmt.bindLong(6, value.getCreatedAt());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM audio_bookmarks WHERE id == ?";
        return _query;
      }
    };
  }

  @Override
  public Object upsert(final AudioBookmarkEntity bookmark, final Continuation<? super Unit> arg1) {
    // Passing true asks Room to run the block as a transaction, off the caller's thread, and to
    // resume arg1 with the result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAudioBookmarkEntity.insert(bookmark);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object delete(final long id, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquiring inside call means a statement is checked out only while the delete runs, and
        // it is always handed back in finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // Deleting an id that does not exist changes no rows and does not throw.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction so the shared statement can be reused by the next
          // delete.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object findBookmarks(final long bookId, final long fileId, final long position,
      final Continuation<? super List<AudioBookmarkEntity>> arg3) {
    // Requires an exact match on all three values, so a bookmark one millisecond off in position
    // is not found. The leading and trailing whitespace has no effect on SQLite.
    final String _sql = "\n"
        + "            SELECT `audio_bookmarks`.`id` AS `id`, `audio_bookmarks`.`book_id` AS `book_id`, `audio_bookmarks`.`file_id` AS `file_id`, `audio_bookmarks`.`chapter_title` AS `chapter_title`, `audio_bookmarks`.`position` AS `position`, `audio_bookmarks`.`created_at` AS `created_at` FROM audio_bookmarks\n"
        + "            WHERE book_id == ? \n"
        + "            AND file_id == ?\n"
        + "            AND position == ?\n"
        + "        ";
    // The argument count of 3 must match the three placeholders; the binds below fill them in
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, position);
    // false means no transaction is needed for this single read.
    return CoroutinesRoom.execute(__db, false, new Callable<List<AudioBookmarkEntity>>() {
      @Override
      public List<AudioBookmarkEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfTrackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_title");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          // Sized from the row count, so an empty result gives an empty list, never null.
          final List<AudioBookmarkEntity> _result = new ArrayList<AudioBookmarkEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AudioBookmarkEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final long _tmpTrackId;
            _tmpTrackId = _cursor.getLong(_cursorIndexOfTrackId);
            final String _tmpTrackTitle;
            _tmpTrackTitle = _cursor.getString(_cursorIndexOfTrackTitle);
            final long _tmpPosition;
            _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new AudioBookmarkEntity(_tmpId,_tmpGroupId,_tmpTrackId,_tmpTrackTitle,_tmpPosition,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released once the single read finishes, because it is not run again.
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Flow<List<AudioBookmarkEntity>> observeBookmarks(final long bookId) {
    final String _sql = "SELECT `audio_bookmarks`.`id` AS `id`, `audio_bookmarks`.`book_id` AS `book_id`, `audio_bookmarks`.`file_id` AS `file_id`, `audio_bookmarks`.`chapter_title` AS `chapter_title`, `audio_bookmarks`.`position` AS `position`, `audio_bookmarks`.`created_at` AS `created_at` FROM audio_bookmarks WHERE book_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    // Runs the Callable once on collection and again each time the audio_bookmarks table is
    // invalidated, emitting a fresh list each time.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"audio_bookmarks"}, new Callable<List<AudioBookmarkEntity>>() {
      @Override
      public List<AudioBookmarkEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfTrackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_title");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final List<AudioBookmarkEntity> _result = new ArrayList<AudioBookmarkEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AudioBookmarkEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final long _tmpTrackId;
            _tmpTrackId = _cursor.getLong(_cursorIndexOfTrackId);
            final String _tmpTrackTitle;
            _tmpTrackTitle = _cursor.getString(_cursorIndexOfTrackTitle);
            final long _tmpPosition;
            _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new AudioBookmarkEntity(_tmpId,_tmpGroupId,_tmpTrackId,_tmpTrackTitle,_tmpPosition,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the same bound query must survive for later
          // re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when the Callable is garbage-collected, after the flow
        // is no longer in use.
        _statement.release();
      }
    });
  }
}
