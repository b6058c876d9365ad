/*
 * Queues listening-time records in listen_statistics and hands them out in batches. Calls go
 * through Room's coroutine API: hasPending says whether any row exists, and loadStatistics returns
 * up to limit rows in ascending date order. insert adds or replaces a record, and deleteAll
 * removes the given records by id, typically after a batch from loadStatistics is handled. Dates
 * are stored as strings through one DateConverter, used on both write and read.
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
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.torbevik.data.database.converter.DateConverter;
import ru.torbevik.data.database.entity.ListenStatisticsEntity;

public final class ListenStatisticsDaoImpl implements ListenStatisticsDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and reused for each insert.
   */
  private final EntityInsertionAdapter<ListenStatisticsEntity> __insertionAdapterOfListenStatisticsEntity;

  /**
   * Deletes entities by matching their id, one statement per entity.
   */
  private final EntityDeletionOrUpdateAdapter<ListenStatisticsEntity> __deletionAdapterOfListenStatisticsEntity;

  /**
   * Shared by the insert binding and loadStatistics, so dates written and read use the same string
   * form.
   */
  private final DateConverter converter = new DateConverter();

  public ListenStatisticsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListenStatisticsEntity = new EntityInsertionAdapter<ListenStatisticsEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL instead of storing 0; a nonzero id replaces the
        // row that already has it.
        return "INSERT OR REPLACE INTO `listen_statistics` (`id`,`uuid`,`book_id`,`date`,`seconds`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListenStatisticsEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        stmt.bindLong(3, value.getBookId());
        final String _tmp;
        // A date that the converter turns into null is stored as NULL.
        _tmp = converter.fromDate(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getSeconds());
      }
    };
    this.__deletionAdapterOfListenStatisticsEntity = new EntityDeletionOrUpdateAdapter<ListenStatisticsEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id column decides which row is deleted; the other fields of the passed entity
        // are ignored.
        return "DELETE FROM `listen_statistics` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListenStatisticsEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Object insert(final ListenStatisticsEntity statistics, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfListenStatisticsEntity.insert(statistics);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object hasPending(final Continuation<? super Boolean> arg0) {
    // EXISTS stops at the first row and yields 1 or 0, which is cheaper than counting the rows.
    final String _sql = "SELECT EXISTS(SELECT id FROM listen_statistics)";
    // The 0 means the query has no arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // EXISTS always returns one row, so the else branch and the null paths only guard
          // against odd cursors.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // With 1 the result is true and with 0 it is false; a NULL column gives null, not
            // false.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object loadStatistics(final int limit, final Continuation<? super List<ListenStatisticsEntity>> arg1) {
    // Sorts by the stored date text in ascending order, so rows come out in the order of their
    // string form.
    final String _sql = "SELECT `listen_statistics`.`id` AS `id`, `listen_statistics`.`uuid` AS `uuid`, `listen_statistics`.`book_id` AS `book_id`, `listen_statistics`.`date` AS `date`, `listen_statistics`.`seconds` AS `seconds` FROM listen_statistics ORDER BY date ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQLite a negative LIMIT means no limit, so passing -1 returns every row, and 0 returns
    // none.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.execute(__db, false, new Callable<List<ListenStatisticsEntity>>() {
      @Override
      public List<ListenStatisticsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
          // Sized from the row count, so an empty table gives an empty list.
          final List<ListenStatisticsEntity> _result = new ArrayList<ListenStatisticsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ListenStatisticsEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final long _tmpBookId;
            _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDate);
            final Date _tmpDate;
            // Each row's date string is parsed back by the same converter that formatted it on
            // insert.
            _tmpDate = converter.toDate(_tmp);
            final long _tmpSeconds;
            _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
            _item = new ListenStatisticsEntity(_tmpId,_tmpUuid,_tmpBookId,_tmpDate,_tmpSeconds);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteAll(final List<ListenStatisticsEntity> listenStatisticsEntities,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the delete once for each entity in the list; all deletes share one transaction,
          // so a failure rolls back the whole batch.
          __deletionAdapterOfListenStatisticsEntity.handleMultiple(listenStatisticsEntities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }
}
