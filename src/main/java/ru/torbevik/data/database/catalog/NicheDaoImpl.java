/*
 * Stores catalog niches in the catalog_niche table and reads them back paired with their genres
 * from catalog_genre, with every public operation written as a suspending call that runs its work
 * through CoroutinesRoom.execute on the shared database. Writes use a reusable insert-or-replace
 * adapter and a shared DELETE statement, each inside its own transaction. The three readers run
 * one SELECT over catalog_niche that differs only in its WHERE filter, then make two passes over
 * the cursor. The first pass collects niche ids into a LongSparseArray of empty genre lists,
 * loadGenres fills those lists with IN queries against catalog_genre, and the second pass builds
 * one NicheWithGenres per row. loadGenres runs inside the reader's open transaction, so niche rows
 * and their genres are read together.
 */
package ru.torbevik.data.database.catalog;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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
import ru.torbevik.data.database.entity.niche.NicheEntity;
import ru.torbevik.data.database.entity.niche.NicheWithGenres;

/**
 * Implements NicheDao over one database, plus two statement helpers built once in the constructor.
 * No other state is kept, so every result list and genre list is built fresh on each call and is
 * never shared between calls.
 */
public final class NicheDaoImpl implements NicheDao {
    /**
     * All transactions, queries and statement compilation go through this database, and both
     * helpers below are bound to it, so every operation targets the same instance.
     */
    private final RoomDatabase database;

    /**
     * Compiles and binds the INSERT OR REPLACE statement for one NicheEntity, so an insert whose
     * key conflicts with an existing row replaces that row instead of failing; insert therefore
     * also serves as an update.
     */
    private final EntityInsertionAdapter<NicheEntity> nicheInsertionAdapter;

    /**
     * Shared DELETE statement that deleteAll acquires and releases on each call, so the SQL text
     * is not rebuilt each time.
     */
    private final SharedSQLiteStatement clearNichesStatement;

    /**
     * Only builds the two helper objects around the given database; no SQL runs until a DAO method
     * is called.
     */
    public NicheDaoImpl(RoomDatabase database) {
        this.database = database;
        this.nicheInsertionAdapter = new EntityInsertionAdapter<NicheEntity>(database) {
            @Override
            public String createQuery() {
                // Fifteen columns match fifteen placeholders in the order bind uses them: 1 is id,
                // 2 to 10 are the scalar fields, 11 is tour_visible and 12 to 15 are the four
                // counters. Adding a column means changing the column list, the placeholder count
                // and bind together, and the readers' SELECT lists as well.
                return "INSERT OR REPLACE INTO `catalog_niche` (`id`,`badge`,`description`,`image`,`name`,`order`,`order_recommends`,`picture`,`resource_uri`,`slug`,`tour_visible`,`counters_audio`,`counters_books`,`counters_free`,`counters_text`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NicheEntity value) {
                // Placeholders are 1-based. Each nullable string field binds SQL NULL when absent
                // and its text otherwise, and the readers turn NULL back into a null String
                // through getString.
                stmt.bindLong(1, value.getId());
                if (value.getBadge() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBadge());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImage());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                // order and order_recommends are bound as longs with no null check and are read
                // back with getInt, so values outside the int range would not survive the round
                // trip.
                stmt.bindLong(6, value.getOrder());
                stmt.bindLong(7, value.getOrderRecommends());
                if (value.getPicture() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPicture());
                }
                if (value.getResourceUri() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getResourceUri());
                }
                if (value.getSlug() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSlug());
                }
                // The flag is stored as 1 for true and 0 for false; the readers treat any nonzero
                // value as true, so a stored 1 comes back as true.
                final int _tmp = value.getTourVisible() ? 1 : 0;
                stmt.bindLong(11, _tmp);
                // The embedded counters object maps to the four counters_ columns. A null object
                // is stored as four NULLs, which the readers turn back into a null CountersEntity,
                // so null survives the round trip. An object with audio 3, books 0, free 1 and
                // text 5 is stored as 3, 0, 1, 5.
                final CountersEntity _tmpCounters = value.getCounters();
                if (_tmpCounters != null) {
                    stmt.bindLong(12, _tmpCounters.getAudio());
                    stmt.bindLong(13, _tmpCounters.getBooks());
                    stmt.bindLong(14, _tmpCounters.getFree());
                    stmt.bindLong(15, _tmpCounters.getText());
                } else {
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                }
            }
        };
        // The statement has no placeholders, so nothing is bound before it runs; acquire hands it
        // out and release hands it back for the next deleteAll.
        this.clearNichesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row of catalog_niche and touches no other table, so genre rows are
                // left in catalog_genre.
                final String _query = "DELETE FROM catalog_niche";
                return _query;
            }
        };
    }

    /**
     * Empties catalog_niche as a suspending call. As with any Kotlin suspend function seen from
     * Java, the returned Object is either Unit or the coroutine suspension marker, and the result
     * is delivered through the continuation.
     */
    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquire happens before beginTransaction, and release sits in the finally block
                // after endTransaction, so the shared statement is handed back even when the
                // delete throws.
                final SupportSQLiteStatement _stmt = clearNichesStatement.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // Commit is requested only after the delete returns; if executeUpdateDelete
                    // throws, this step is skipped and endTransaction rolls the delete back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    clearNichesStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Writes a single niche row to catalog_niche only. Its genres are not written here, and the
     * readers can attach only genres already present in catalog_genre.
     */
    @Override
    public Object insert(final NicheEntity niche, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Wraps the one insert in a transaction so it commits or rolls back as a unit.
                // Like deleteAll, the true flag passed to execute routes the Callable through the
                // database's transaction path.
                database.beginTransaction();
                try {
                    // The adapter compiles the statement, calls bind above with this entity and
                    // executes it.
                    nicheInsertionAdapter.insert(niche);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns every niche, each paired with the genres whose nicheId equals its id, in the order
     * the cursor yields rows. No ORDER BY is given, so callers that need the order or
     * order_recommends sequence have to sort the list themselves. An empty table gives an empty
     * list without any genre query.
     */
    @Override
    public Object getAllWithGenres(final Continuation<? super List<NicheWithGenres>> continuation) {
        // Each column is aliased to its bare name so the name lookups below find it. The query has
        // no placeholders, which is why zero arguments are requested when the query object is
        // acquired.
        final String _sql = "SELECT `catalog_niche`.`id` AS `id`, `catalog_niche`.`badge` AS `badge`, `catalog_niche`.`description` AS `description`, `catalog_niche`.`image` AS `image`, `catalog_niche`.`name` AS `name`, `catalog_niche`.`order` AS `order`, `catalog_niche`.`order_recommends` AS `order_recommends`, `catalog_niche`.`picture` AS `picture`, `catalog_niche`.`resource_uri` AS `resource_uri`, `catalog_niche`.`slug` AS `slug`, `catalog_niche`.`tour_visible` AS `tour_visible`, `catalog_niche`.`counters_audio` AS `counters_audio`, `catalog_niche`.`counters_books` AS `counters_books`, `catalog_niche`.`counters_free` AS `counters_free`, `catalog_niche`.`counters_text` AS `counters_text` FROM catalog_niche";
        // The query object is acquired before the Callable runs and released in the inner finally
        // once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(database, true, new Callable<List<NicheWithGenres>>() {
            @Override
            public List<NicheWithGenres> call() throws Exception {
                // An explicit transaction spans both the niche query and the genre queries issued
                // by loadGenres, so the two reads happen in one transaction.
                database.beginTransaction();
                try {
                    // The cancellation signal is null, so the read cannot be cancelled midway. The
                    // true flag lets DBUtil copy the cursor when it decides that is needed.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        // Indices are resolved once by name and throw if a column is missing;
                        // every name matches an alias in the SELECT above.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                        final int _cursorIndexOfOrderRecommends = CursorUtil.getColumnIndexOrThrow(_cursor, "order_recommends");
                        final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
                        final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_uri");
                        final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                        final int _cursorIndexOfTourVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_visible");
                        final int _cursorIndexOfCountersAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_audio");
                        final int _cursorIndexOfCountersBooks = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_books");
                        final int _cursorIndexOfCountersFree = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_free");
                        final int _cursorIndexOfCountersText = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_text");
                        // Maps niche id to the list that loadGenres fills in place. The same list
                        // object later goes into NicheWithGenres, so no copying happens between
                        // loading and building.
                        final LongSparseArray<ArrayList<GenreEntity>> _collectionGenres = new LongSparseArray<ArrayList<GenreEntity>>();
                        // First pass: registers each distinct id once. Because of the null check,
                        // a repeated id keeps its first list, so two rows with id 7 would share
                        // one genre list.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            if (_collectionGenres.get(_tmpKey) == null) {
                                _collectionGenres.put(_tmpKey, new ArrayList<GenreEntity>());
                            }
                        }
                        // Rewinds to before the first row so the second pass starts at row 0;
                        // without it the second loop would find no rows and return an empty list.
                        _cursor.moveToPosition(-1);
                        // Has to run between the two passes: the second pass reads the lists as
                        // complete and does not look at catalog_genre itself.
                        loadGenres(_collectionGenres);
                        // Capacity equals the row count, since the second pass adds exactly one
                        // item per cursor row.
                        final List<NicheWithGenres> _result = new ArrayList<NicheWithGenres>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            NicheEntity _tmp;
                            // An entity is built unless all fifteen columns are NULL; in that case
                            // the entity is null but the item still gets its genre list. A row
                            // with a non-NULL id and every other column NULL still produces an
                            // entity.
                            if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBadge) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfOrderRecommends) && _cursor.isNull(_cursorIndexOfPicture) && _cursor.isNull(_cursorIndexOfResourceUri) && _cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfTourVisible) && _cursor.isNull(_cursorIndexOfCountersAudio) && _cursor.isNull(_cursorIndexOfCountersBooks) && _cursor.isNull(_cursorIndexOfCountersFree) && _cursor.isNull(_cursorIndexOfCountersText))==false) {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpBadge;
                                _tmpBadge = _cursor.getString(_cursorIndexOfBadge);
                                final String _tmpDescription;
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                                final String _tmpImage;
                                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                final int _tmpOrder;
                                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                                final int _tmpOrderRecommends;
                                _tmpOrderRecommends = _cursor.getInt(_cursorIndexOfOrderRecommends);
                                final String _tmpPicture;
                                _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                                final String _tmpResourceUri;
                                _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
                                final String _tmpSlug;
                                _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                                final boolean _tmpTourVisible;
                                final int _tmp_1;
                                // Any nonzero stored value, such as 1 or 2, becomes true; only 0
                                // becomes false.
                                _tmp_1 = _cursor.getInt(_cursorIndexOfTourVisible);
                                _tmpTourVisible = _tmp_1 != 0;
                                final CountersEntity _tmpCounters;
                                // Counters are null only when all four counters columns are NULL,
                                // which matches how bind stores a null counters object. A single
                                // non-NULL counters column is enough for a CountersEntity to be
                                // created.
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
                                    _tmpCounters = new CountersEntity(_tmpAudio,_tmpBooks,_tmpFree,_tmpText);
                                }
                                // Arguments follow the NicheEntity constructor order, with
                                // counters in the last position; reordering the constructor means
                                // changing all three readers.
                                _tmp = new NicheEntity(_tmpId,_tmpBadge,_tmpDescription,_tmpImage,_tmpName,_tmpOrder,_tmpOrderRecommends,_tmpPicture,_tmpResourceUri,_tmpSlug,_tmpTourVisible,_tmpCounters);
                            } else {
                                _tmp = null;
                            }
                            // The list is looked up by the raw id even when the entity is null.
                            // Every id was registered in the first pass over this same cursor, so
                            // the lookup finds a list, and the empty-list fallback keeps each
                            // item's genres non-null in any case.
                            ArrayList<GenreEntity> _tmpGenresCollection = _collectionGenres.get(_cursor.getLong(_cursorIndexOfId));
                            if (_tmpGenresCollection == null) {
                                _tmpGenresCollection = new ArrayList<GenreEntity>();
                            }
                            final NicheWithGenres _item = new NicheWithGenres(_tmp,_tmpGenresCollection);
                            _result.add(_item);
                        }
                        // Commit is requested only after every row has been mapped; an exception
                        // while mapping skips this step, and the outer finally ends the
                        // transaction without it.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor and the query object are released before the outer finally
                        // ends the transaction, on both success and failure.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same two-pass read as getAllWithGenres, limited to niches whose counters_audio is greater
     * than zero. In SQL a NULL counters_audio fails the comparison, so each row returned has a
     * non-NULL audio count.
     */
    @Override
    public Object getWithAudioCounters(final Continuation<? super List<NicheWithGenres>> continuation) {
        // The WHERE clause is the only difference from getAllWithGenres: a niche with
        // counters_audio 0 or NULL is left out, and one with 1 is included.
        final String _sql = "SELECT `catalog_niche`.`id` AS `id`, `catalog_niche`.`badge` AS `badge`, `catalog_niche`.`description` AS `description`, `catalog_niche`.`image` AS `image`, `catalog_niche`.`name` AS `name`, `catalog_niche`.`order` AS `order`, `catalog_niche`.`order_recommends` AS `order_recommends`, `catalog_niche`.`picture` AS `picture`, `catalog_niche`.`resource_uri` AS `resource_uri`, `catalog_niche`.`slug` AS `slug`, `catalog_niche`.`tour_visible` AS `tour_visible`, `catalog_niche`.`counters_audio` AS `counters_audio`, `catalog_niche`.`counters_books` AS `counters_books`, `catalog_niche`.`counters_free` AS `counters_free`, `catalog_niche`.`counters_text` AS `counters_text` FROM catalog_niche WHERE counters_audio > 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(database, true, new Callable<List<NicheWithGenres>>() {
            @Override
            public List<NicheWithGenres> call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                        final int _cursorIndexOfOrderRecommends = CursorUtil.getColumnIndexOrThrow(_cursor, "order_recommends");
                        final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
                        final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_uri");
                        final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                        final int _cursorIndexOfTourVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_visible");
                        final int _cursorIndexOfCountersAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_audio");
                        final int _cursorIndexOfCountersBooks = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_books");
                        final int _cursorIndexOfCountersFree = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_free");
                        final int _cursorIndexOfCountersText = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_text");
                        final LongSparseArray<ArrayList<GenreEntity>> _collectionGenres = new LongSparseArray<ArrayList<GenreEntity>>();
                        // Only ids that passed the filter are collected, so loadGenres queries
                        // genres just for the niches that will be returned.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            if (_collectionGenres.get(_tmpKey) == null) {
                                _collectionGenres.put(_tmpKey, new ArrayList<GenreEntity>());
                            }
                        }
                        // Rewinds before the second pass, for the same reason as in
                        // getAllWithGenres.
                        _cursor.moveToPosition(-1);
                        loadGenres(_collectionGenres);
                        final List<NicheWithGenres> _result = new ArrayList<NicheWithGenres>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            NicheEntity _tmp;
                            // counters_audio is non-NULL in every row that passes the filter, so
                            // this test is true for each row and an entity is always built here.
                            if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBadge) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfOrderRecommends) && _cursor.isNull(_cursorIndexOfPicture) && _cursor.isNull(_cursorIndexOfResourceUri) && _cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfTourVisible) && _cursor.isNull(_cursorIndexOfCountersAudio) && _cursor.isNull(_cursorIndexOfCountersBooks) && _cursor.isNull(_cursorIndexOfCountersFree) && _cursor.isNull(_cursorIndexOfCountersText))==false) {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpBadge;
                                _tmpBadge = _cursor.getString(_cursorIndexOfBadge);
                                final String _tmpDescription;
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                                final String _tmpImage;
                                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                final int _tmpOrder;
                                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                                final int _tmpOrderRecommends;
                                _tmpOrderRecommends = _cursor.getInt(_cursorIndexOfOrderRecommends);
                                final String _tmpPicture;
                                _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                                final String _tmpResourceUri;
                                _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
                                final String _tmpSlug;
                                _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                                final boolean _tmpTourVisible;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfTourVisible);
                                _tmpTourVisible = _tmp_1 != 0;
                                final CountersEntity _tmpCounters;
                                // This all-NULL test cannot hold while counters_audio is non-NULL,
                                // so every returned niche carries a CountersEntity with a positive
                                // audio count.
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
                                    _tmpCounters = new CountersEntity(_tmpAudio,_tmpBooks,_tmpFree,_tmpText);
                                }
                                _tmp = new NicheEntity(_tmpId,_tmpBadge,_tmpDescription,_tmpImage,_tmpName,_tmpOrder,_tmpOrderRecommends,_tmpPicture,_tmpResourceUri,_tmpSlug,_tmpTourVisible,_tmpCounters);
                            } else {
                                _tmp = null;
                            }
                            ArrayList<GenreEntity> _tmpGenresCollection = _collectionGenres.get(_cursor.getLong(_cursorIndexOfId));
                            if (_tmpGenresCollection == null) {
                                _tmpGenresCollection = new ArrayList<GenreEntity>();
                            }
                            final NicheWithGenres _item = new NicheWithGenres(_tmp,_tmpGenresCollection);
                            _result.add(_item);
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same as getWithAudioCounters, with the filter on counters_free instead. A niche with both
     * counts positive appears in both results, as separate objects with separate genre lists.
     */
    @Override
    public Object getWithFreeCounters(final Continuation<? super List<NicheWithGenres>> continuation) {
        // Rows with counters_free 0 or NULL are excluded, so every returned niche has counters
        // whose free value is positive.
        final String _sql = "SELECT `catalog_niche`.`id` AS `id`, `catalog_niche`.`badge` AS `badge`, `catalog_niche`.`description` AS `description`, `catalog_niche`.`image` AS `image`, `catalog_niche`.`name` AS `name`, `catalog_niche`.`order` AS `order`, `catalog_niche`.`order_recommends` AS `order_recommends`, `catalog_niche`.`picture` AS `picture`, `catalog_niche`.`resource_uri` AS `resource_uri`, `catalog_niche`.`slug` AS `slug`, `catalog_niche`.`tour_visible` AS `tour_visible`, `catalog_niche`.`counters_audio` AS `counters_audio`, `catalog_niche`.`counters_books` AS `counters_books`, `catalog_niche`.`counters_free` AS `counters_free`, `catalog_niche`.`counters_text` AS `counters_text` FROM catalog_niche WHERE counters_free > 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(database, true, new Callable<List<NicheWithGenres>>() {
            @Override
            public List<NicheWithGenres> call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                        final int _cursorIndexOfOrderRecommends = CursorUtil.getColumnIndexOrThrow(_cursor, "order_recommends");
                        final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
                        final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_uri");
                        final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                        final int _cursorIndexOfTourVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_visible");
                        final int _cursorIndexOfCountersAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_audio");
                        final int _cursorIndexOfCountersBooks = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_books");
                        final int _cursorIndexOfCountersFree = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_free");
                        final int _cursorIndexOfCountersText = CursorUtil.getColumnIndexOrThrow(_cursor, "counters_text");
                        final LongSparseArray<ArrayList<GenreEntity>> _collectionGenres = new LongSparseArray<ArrayList<GenreEntity>>();
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            if (_collectionGenres.get(_tmpKey) == null) {
                                _collectionGenres.put(_tmpKey, new ArrayList<GenreEntity>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadGenres(_collectionGenres);
                        final List<NicheWithGenres> _result = new ArrayList<NicheWithGenres>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            NicheEntity _tmp;
                            // Always true here, because the filter guarantees a non-NULL
                            // counters_free in each row.
                            if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBadge) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfOrderRecommends) && _cursor.isNull(_cursorIndexOfPicture) && _cursor.isNull(_cursorIndexOfResourceUri) && _cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfTourVisible) && _cursor.isNull(_cursorIndexOfCountersAudio) && _cursor.isNull(_cursorIndexOfCountersBooks) && _cursor.isNull(_cursorIndexOfCountersFree) && _cursor.isNull(_cursorIndexOfCountersText))==false) {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpBadge;
                                _tmpBadge = _cursor.getString(_cursorIndexOfBadge);
                                final String _tmpDescription;
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                                final String _tmpImage;
                                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                                final String _tmpName;
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                                final int _tmpOrder;
                                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                                final int _tmpOrderRecommends;
                                _tmpOrderRecommends = _cursor.getInt(_cursorIndexOfOrderRecommends);
                                final String _tmpPicture;
                                _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                                final String _tmpResourceUri;
                                _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
                                final String _tmpSlug;
                                _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                                final boolean _tmpTourVisible;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfTourVisible);
                                _tmpTourVisible = _tmp_1 != 0;
                                final CountersEntity _tmpCounters;
                                // Cannot hold under the counters_free filter, so a CountersEntity
                                // is created for every row.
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
                                    _tmpCounters = new CountersEntity(_tmpAudio,_tmpBooks,_tmpFree,_tmpText);
                                }
                                _tmp = new NicheEntity(_tmpId,_tmpBadge,_tmpDescription,_tmpImage,_tmpName,_tmpOrder,_tmpOrderRecommends,_tmpPicture,_tmpResourceUri,_tmpSlug,_tmpTourVisible,_tmpCounters);
                            } else {
                                _tmp = null;
                            }
                            ArrayList<GenreEntity> _tmpGenresCollection = _collectionGenres.get(_cursor.getLong(_cursorIndexOfId));
                            if (_tmpGenresCollection == null) {
                                _tmpGenresCollection = new ArrayList<GenreEntity>();
                            }
                            final NicheWithGenres _item = new NicheWithGenres(_tmp,_tmpGenresCollection);
                            _result.add(_item);
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Fills in place the list stored under each niche id with the catalog_genre rows whose nicheId
     * equals that id. It opens no transaction itself and is called only from the three readers
     * while their transaction is open. Ids with no genre rows keep the empty list the caller put
     * there.
     */
    private void loadGenres(final LongSparseArray<ArrayList<GenreEntity>> _map) {
        // With no ids there is nothing to load, so no query runs; an empty niche table or an empty
        // filtered result ends here.
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of at most 999 keys.
        if (_map.size() > 999) {
            // Batch maps hold the same list objects as _map, so genres that the recursive call
            // adds end up in the caller's lists. Example: 2500 ids become batches of 999, 999 and
            // 502, which means three genre queries.
            LongSparseArray<ArrayList<GenreEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<GenreEntity>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Keys are copied in the sparse array's ascending key order, so each id lands in
                // exactly one batch.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full batch is loaded at once and replaced by a fresh map. With 1998 ids, two
                // full batches load here and _tmpIndex ends at 0.
                if (_tmpIndex == 999) {
                    loadGenres(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<GenreEntity>>(999);
                    _tmpIndex = 0;
                }
            }
            // Loads the partial last batch. It is skipped when the size is an exact multiple of
            // 999, as with 1998 ids, so no empty batch is queried.
            if (_tmpIndex > 0) {
                loadGenres(_tmpInnerMap);
            }
            return;
        }
        // Builds one IN clause with a placeholder per id. Maps larger than 999 were split above,
        // so this query binds at most 999 arguments.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`nicheId`,`description`,`name`,`resource_uri`,`slug`,`counters_audio`,`counters_books`,`counters_free`,`counters_text` FROM `catalog_genre` WHERE `nicheId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The query binds nothing besides the ids, so the argument count is just the number of
        // ids.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Binds ids 1-based in key order to match the placeholders; the order does not affect the
        // result, because IN only tests membership.
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Runs without the copy flag and without a cancellation signal. Rows arrive in whatever
        // order SQLite returns them, and each one is routed by its nicheId below.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing. Without a nicheId column no row could
            // be routed, so the method returns with nothing added, and the finally block still
            // closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "nicheId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Every other column is optional: a missing one gives 0 for ids and counts and null
            // for strings, as the branches below show.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfNicheId = CursorUtil.getColumnIndex(_cursor, "nicheId");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndex(_cursor, "resource_uri");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndex(_cursor, "slug");
            final int _cursorIndexOfCountersAudio = CursorUtil.getColumnIndex(_cursor, "counters_audio");
            final int _cursorIndexOfCountersBooks = CursorUtil.getColumnIndex(_cursor, "counters_books");
            final int _cursorIndexOfCountersFree = CursorUtil.getColumnIndex(_cursor, "counters_free");
            final int _cursorIndexOfCountersText = CursorUtil.getColumnIndex(_cursor, "counters_text");
            while (_cursor.moveToNext()) {
                // Routes the genre to its niche's list, and a row whose nicheId has no list is
                // skipped. The IN clause selects only ids from the map, so each returned row
                // should find its list.
                final ArrayList<GenreEntity> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                if (_tmpRelation != null) {
                    final long _tmpId;
                    if (_cursorIndexOfId == -1) {
                        _tmpId = 0L;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    final long _tmpNicheId;
                    if (_cursorIndexOfNicheId == -1) {
                        _tmpNicheId = 0L;
                    } else {
                        _tmpNicheId = _cursor.getLong(_cursorIndexOfNicheId);
                    }
                    final String _tmpDescription;
                    if (_cursorIndexOfDescription == -1) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpName;
                    if (_cursorIndexOfName == -1) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpResourceUri;
                    if (_cursorIndexOfResourceUri == -1) {
                        _tmpResourceUri = null;
                    } else {
                        _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
                    }
                    final String _tmpSlug;
                    if (_cursorIndexOfSlug == -1) {
                        _tmpSlug = null;
                    } else {
                        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                    }
                    final CountersEntity _tmpCounters;
                    // Counters are built when at least one of the four columns exists and is
                    // non-NULL; with all four missing or NULL they stay null. This matches the
                    // niche readers, so counters_audio 4 with the rest NULL gives an object, and
                    // all NULL gives null.
                    if (((_cursorIndexOfCountersAudio != -1 && !_cursor.isNull(_cursorIndexOfCountersAudio)) || (_cursorIndexOfCountersBooks != -1 && !_cursor.isNull(_cursorIndexOfCountersBooks)) || (_cursorIndexOfCountersFree != -1 && !_cursor.isNull(_cursorIndexOfCountersFree)) || (_cursorIndexOfCountersText != -1 && !_cursor.isNull(_cursorIndexOfCountersText)))) {
                        final int _tmpAudio;
                        if (_cursorIndexOfCountersAudio == -1) {
                            _tmpAudio = 0;
                        } else {
                            _tmpAudio = _cursor.getInt(_cursorIndexOfCountersAudio);
                        }
                        final int _tmpBooks;
                        if (_cursorIndexOfCountersBooks == -1) {
                            _tmpBooks = 0;
                        } else {
                            _tmpBooks = _cursor.getInt(_cursorIndexOfCountersBooks);
                        }
                        final int _tmpFree;
                        if (_cursorIndexOfCountersFree == -1) {
                            _tmpFree = 0;
                        } else {
                            _tmpFree = _cursor.getInt(_cursorIndexOfCountersFree);
                        }
                        final int _tmpText;
                        if (_cursorIndexOfCountersText == -1) {
                            _tmpText = 0;
                        } else {
                            _tmpText = _cursor.getInt(_cursorIndexOfCountersText);
                        }
                        _tmpCounters = new CountersEntity(_tmpAudio,_tmpBooks,_tmpFree,_tmpText);
                    } else {
                        _tmpCounters = null;
                    }
                    final GenreEntity _item_1 = new GenreEntity(_tmpId,_tmpNicheId,_tmpDescription,_tmpName,_tmpResourceUri,_tmpSlug,_tmpCounters);
                    // Genres are appended in cursor order, so each niche's list follows the order
                    // SQLite returned the rows in, not any sort key.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closes the cursor on every path, including the early return when nicheId is missing.
            _cursor.close();
        }
    }
}
