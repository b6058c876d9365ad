/*
 * Saves and looks up single rows of audio_file by id, through Room's coroutine API. insert binds
 * all eight fields and writes them in a transaction with OR REPLACE. findById reads the same eight
 * columns into a new AudioFileEntity, or returns null when no row matches. Both methods suspend
 * via the Continuation argument and run off the caller's thread.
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
import ru.torbevik.data.database.entity.AudioFileEntity;

public final class AudioFileDaoImpl implements AudioFileDao {
  private final RoomDatabase __db;

  /**
   * Compiled once per DAO and reused for every insert call.
   */
  private final EntityInsertionAdapter<AudioFileEntity> __insertionAdapterOfAudioFileEntity;

  public AudioFileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioFileEntity = new EntityInsertionAdapter<AudioFileEntity>(__db) {
      @Override
      public String createQuery() {
        // The column named order is a SQL keyword, so the backticks are needed; an id that already
        // exists has its row replaced instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `audio_file` (`id`,`book_id`,`resource_uri`,`url`,`seconds`,`bytes`,`title`,`order`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioFileEntity value) {
        // Ids are bound as given, with no nullif, so the caller must supply the id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBookId());
        // resource_uri, url and title may be null; each is bound as SQL NULL in that case.
        if (value.getResourceUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResourceUri());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        stmt.bindLong(5, value.getSeconds());
        stmt.bindLong(6, value.getBytes());
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        // order is bound with bindLong here and read back with getInt in findById.
        stmt.bindLong(8, value.getOrder());
      }
    };
  }

  @Override
  public Object insert(final AudioFileEntity audioFile, final Continuation<? super Unit> arg1) {
    // true makes Room wrap the call in a transaction and run it on its query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAudioFileEntity.insert(audioFile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object findById(final long id, final Continuation<? super AudioFileEntity> arg1) {
    // Backticks around order are repeated in the select list for the same keyword reason.
    final String _sql = "SELECT `audio_file`.`id` AS `id`, `audio_file`.`book_id` AS `book_id`, `audio_file`.`resource_uri` AS `resource_uri`, `audio_file`.`url` AS `url`, `audio_file`.`seconds` AS `seconds`, `audio_file`.`bytes` AS `bytes`, `audio_file`.`title` AS `title`, `audio_file`.`order` AS `order` FROM audio_file WHERE id == ?";
    // Acquired before execute; released in the Callable's finally once the read is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false means the read needs no transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<AudioFileEntity>() {
      @Override
      public AudioFileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the select list's order does not matter, but every
          // name must be present.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_uri");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
          final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final AudioFileEntity _result;
          // Only the first row is used; with no row the result stays null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpBookId;
            _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final long _tmpSeconds;
            _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
            final long _tmpBytes;
            _tmpBytes = _cursor.getLong(_cursorIndexOfBytes);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpOrder;
            // getInt narrows the stored value, so an order beyond the int range would not come
            // back intact.
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _result = new AudioFileEntity(_tmpId,_tmpBookId,_tmpResourceUri,_tmpUrl,_tmpSeconds,_tmpBytes,_tmpTitle,_tmpOrder);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing and releasing in finally frees both the cursor and the pooled query, even if
          // building the entity throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }
}
