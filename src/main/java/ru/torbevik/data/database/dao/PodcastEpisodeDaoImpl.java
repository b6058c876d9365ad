/*
 * Stores and reads podcast episode rows through Room, with each operation taking a Continuation
 * and handing its work to CoroutinesRoom.execute so a Kotlin suspend caller can await it. The
 * constructor builds one insertion adapter on the shared database, and insert reuses it inside an
 * explicit transaction. Both read methods bind one id into a pooled query, turn the cursor rows
 * into PodcastEpisodeEntity objects sorted by episode_order, and then release the cursor and the
 * statement. The field order in the insert bind and in the entity constructor must stay in step
 * with the column lists in the SQL.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.torbevik.data.database.entity.PodcastEpisodeEntity;

@SuppressWarnings("all")
public final class PodcastEpisodeDaoImpl implements PodcastEpisodeDao {
  /**
   * Shared Room database given by the caller; the queries, transactions and insertion adapter
   * below all run against it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; it holds the insert SQL and the
   * per-row binding.
   */
  private final EntityInsertionAdapter<PodcastEpisodeEntity> __insertionAdapterOfPodcastEpisodeEntity;

  public PodcastEpisodeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPodcastEpisodeEntity = new EntityInsertionAdapter<PodcastEpisodeEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, an insert that clashes with an existing row on a unique key
        // deletes that row and writes the new one instead of failing. The nine placeholders are
        // numbered 1 to 9 in the order of this column list, and bind below follows that order.
        return "INSERT OR REPLACE INTO `podcast_episode` (`id`,`podcast_id`,`title`,`resource_uri`,`default_cover`,`subscription_id`,`author_id`,`audio_file_id`,`episode_order`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PodcastEpisodeEntity value) {
        // Placeholder indexes start at 1 and match the column list: 1 is id, 2 is podcast_id, 3 to
        // 5 are the text columns and 6 to 9 are the numeric ones.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPodcastId());
        // Title, resource URI and cover can be null in the entity, so a null is bound as SQL NULL
        // instead of being passed to bindString. The entity's cover URL goes into the
        // default_cover column.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getResourceUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResourceUri());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCoverUrl());
        }
        // Numeric fields are bound with no null check; an int field such as an episode order of 4
        // is widened to the long 4.
        stmt.bindLong(6, value.getSubscriptionId());
        stmt.bindLong(7, value.getAuthorId());
        stmt.bindLong(8, value.getAudioFileId());
        stmt.bindLong(9, value.getEpisodeOrder());
      }
    };
  }

  @Override
  public Object insert(final PodcastEpisodeEntity episode,
      Continuation<? super Unit> continuation) {
    // The true flag makes Room run the callable on its transaction executor, and the Continuation
    // resumes the suspend caller when the write ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back, so it is all or nothing.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPodcastEpisodeEntity.insert(episode);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPodcastEpisodesByEpisodeId(final long episodeId, Continuation<? super List<PodcastEpisodeEntity>> continuation) {
    // The subquery finds the podcast that owns the given episode, and the outer query returns
    // every episode of that podcast, the given one included. Example: if episode 7 belongs to
    // podcast 3, the result is all rows with podcast_id 3, sorted by episode_order. If no row has
    // id 7, the subquery yields NULL, the comparison is never true, and the list is empty.
    final String _sql = "SELECT `podcast_episode`.`id` AS `id`, `podcast_episode`.`podcast_id` AS `podcast_id`, `podcast_episode`.`title` AS `title`, `podcast_episode`.`resource_uri` AS `resource_uri`, `podcast_episode`.`default_cover` AS `default_cover`, `podcast_episode`.`subscription_id` AS `subscription_id`, `podcast_episode`.`author_id` AS `author_id`, `podcast_episode`.`audio_file_id` AS `audio_file_id`, `podcast_episode`.`episode_order` AS `episode_order` FROM podcast_episode WHERE podcast_id == (SELECT podcast_id FROM podcast_episode WHERE id == ?) ORDER BY episode_order ASC";
    // Takes a pooled statement with one argument slot; it must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, episodeId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<PodcastEpisodeEntity>>() {
      @Override
      public List<PodcastEpisodeEntity> call() throws Exception {
        // The false flag above means this read runs on Room's query executor without a transaction
        // around it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per query by alias rather than per row; a missing
          // column throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_uri");
          final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "default_cover");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
          final int _cursorIndexOfAudioFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_file_id");
          final int _cursorIndexOfEpisodeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_order");
          // The cursor count only presizes the list, so an empty result gives an empty list, never
          // null.
          final List<PodcastEpisodeEntity> _result = new ArrayList<PodcastEpisodeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PodcastEpisodeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpPodcastId;
            _tmpPodcastId = _cursor.getLong(_cursorIndexOfPodcastId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpCoverUrl;
            _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            final int _tmpSubscriptionId;
            // Subscription id and episode order are read as int, while the other ids are read as
            // long.
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final long _tmpAuthorId;
            _tmpAuthorId = _cursor.getLong(_cursorIndexOfAuthorId);
            final long _tmpAudioFileId;
            _tmpAudioFileId = _cursor.getLong(_cursorIndexOfAudioFileId);
            final int _tmpEpisodeOrder;
            _tmpEpisodeOrder = _cursor.getInt(_cursorIndexOfEpisodeOrder);
            // The arguments must keep the constructor's order; swapping two long ids would still
            // compile but would build wrong entities.
            _item = new PodcastEpisodeEntity(_tmpId,_tmpPodcastId,_tmpTitle,_tmpResourceUri,_tmpCoverUrl,_tmpSubscriptionId,_tmpAuthorId,_tmpAudioFileId,_tmpEpisodeOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released in finally, so the statement goes back
          // to Room's pool even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPodcastEpisodes(final long podcastId,
      Continuation<? super List<PodcastEpisodeEntity>> continuation) {
    // Same columns and ordering as the query by episode, but filtered directly by the podcast id;
    // an unknown id gives an empty list.
    final String _sql = "SELECT `podcast_episode`.`id` AS `id`, `podcast_episode`.`podcast_id` AS `podcast_id`, `podcast_episode`.`title` AS `title`, `podcast_episode`.`resource_uri` AS `resource_uri`, `podcast_episode`.`default_cover` AS `default_cover`, `podcast_episode`.`subscription_id` AS `subscription_id`, `podcast_episode`.`author_id` AS `author_id`, `podcast_episode`.`audio_file_id` AS `audio_file_id`, `podcast_episode`.`episode_order` AS `episode_order` FROM podcast_episode WHERE podcast_id == ? ORDER BY episode_order ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, podcastId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<PodcastEpisodeEntity>>() {
      @Override
      public List<PodcastEpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_uri");
          final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "default_cover");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
          final int _cursorIndexOfAudioFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_file_id");
          final int _cursorIndexOfEpisodeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_order");
          final List<PodcastEpisodeEntity> _result = new ArrayList<PodcastEpisodeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PodcastEpisodeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpPodcastId;
            _tmpPodcastId = _cursor.getLong(_cursorIndexOfPodcastId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpCoverUrl;
            _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final long _tmpAuthorId;
            _tmpAuthorId = _cursor.getLong(_cursorIndexOfAuthorId);
            final long _tmpAudioFileId;
            _tmpAudioFileId = _cursor.getLong(_cursorIndexOfAudioFileId);
            final int _tmpEpisodeOrder;
            _tmpEpisodeOrder = _cursor.getInt(_cursorIndexOfEpisodeOrder);
            _item = new PodcastEpisodeEntity(_tmpId,_tmpPodcastId,_tmpTitle,_tmpResourceUri,_tmpCoverUrl,_tmpSubscriptionId,_tmpAuthorId,_tmpAudioFileId,_tmpEpisodeOrder);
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
}
