/*
 * Records and reads whether an audio file is encrypted, using the audio_files_encryption_status
 * table keyed by file_id. insert upserts one entity through an adapter built in the constructor,
 * inside a transaction. isEncrypted reads the flag for one file id and returns a nullable Boolean.
 * Both run through CoroutinesRoom.execute with the caller's Continuation.
 */
package ru.torbevik.data.database.dao.bookmarks;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.torbevik.data.database.entity.audio.AudioFileEncryptionStatusEntity;

public final class AudioEncryptionStatusDao implements AudioFileEncryptionStatusDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<AudioFileEncryptionStatusEntity> insertionAdapter;

    public AudioEncryptionStatusDao(final RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE means a conflicting row is replaced instead of making the insert fail.
        this.insertionAdapter = new EntityInsertionAdapter<AudioFileEncryptionStatusEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `audio_files_encryption_status` (`file_id`,`is_encrypted`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt,
                             final AudioFileEncryptionStatusEntity value) {
                stmt.bindLong(1, value.getFileId());
                final int _tmp;
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
                _tmp = value.isEncrypted() ? 1 : 0;
                stmt.bindLong(2, _tmp);
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM audio_files_encryption_status WHERE file_id = ?";
                return query;
            }
        };
    }

    @Override
    public Object insert(final AudioFileEncryptionStatusEntity entity,
                         Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Even a single-row insert is wrapped in a transaction. If insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object isEncrypted(final long fileId, Continuation<? super Boolean> continuation) {
        // The only argument is the file id, bound at index 1 before the query is handed to the
        // executor.
        final String _sql = "SELECT is_encrypted FROM audio_files_encryption_status WHERE file_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, fileId);
        return CoroutinesRoom.execute(database, false, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Boolean _result;
                    // Only the first row is read. With no matching row the result is null, so a
                    // caller can tell "no record" apart from "not encrypted".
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
                            // Any non-zero stored value reads as true. For example, 1 gives true
                            // and 0 gives false. A NULL column also yields null.
                            _result = _tmp != 0;
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released on every path, including
                    // when reading throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
