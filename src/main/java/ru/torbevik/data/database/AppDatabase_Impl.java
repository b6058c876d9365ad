/*
 * Defines the on-disk SQLite schema for the app's Room database and hands out its data-access
 * objects. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates
 * fourteen tables at schema version 14, then passes it to the configured open-helper factory. When
 * the database opens, the delegate stores the connection and starts the invalidation tracker
 * before it runs any registered callbacks. The same fourteen table names appear in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so adding or renaming a table means changing all five. Each DAO accessor builds its
 * implementation once, lazily and under the instance lock, and then reuses it.
 */
package ru.torbevik.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ru.torbevik.data.database.dao.AudioAutoBookmarkDaoImpl;
import ru.torbevik.data.database.dao.AudioBookmarkDaoImpl;
import ru.torbevik.data.database.dao.AudioFileDao;
import ru.torbevik.data.database.dao.AudioFileDaoImpl;
import ru.torbevik.data.database.dao.AudioAutoBookmarkDao;
import ru.torbevik.data.database.dao.AuthorOfBookDao;
import ru.torbevik.data.database.dao.AuthorOfBookDaoImpl;
import ru.torbevik.data.database.dao.ListenStatisticsDaoImpl;
import ru.torbevik.data.database.dao.ListenStatisticsDao;
import ru.torbevik.data.database.dao.ReadStatisticsDao;
import ru.torbevik.data.database.dao.ReadStatisticsDaoImpl;
import ru.torbevik.data.database.dao.PaymentVerificationDao;
import ru.torbevik.data.database.dao.PaymentVerificationDaoImpl;
import ru.torbevik.data.database.dao.PodcastEpisodeDao;
import ru.torbevik.data.database.dao.PodcastEpisodeDaoImpl;
import ru.torbevik.data.database.dao.TextBookmarkDao;
import ru.torbevik.data.database.dao.TextBookmarkDaoImpl;
import ru.torbevik.data.database.dao.AudioBookmarkDao;
import ru.torbevik.data.database.catalog.CatalogGenreDao;
import ru.torbevik.data.database.catalog.NicheDao;
import ru.torbevik.data.database.catalog.NicheDaoImpl;
import ru.torbevik.data.database.catalog.GenreDao;
import ru.torbevik.data.database.dao.bookmarks.AudioEncryptionStatusDao;
import ru.torbevik.data.database.dao.bookmarks.AudioFileEncryptionStatusDao;
import ru.torbevik.data.database.dao.audio.ProfileDao;
import ru.torbevik.data.database.dao.audio.ProfileDaoImpl;
import ru.torbevik.data.database.dao.catalog.UserDeviceDao;
import ru.torbevik.data.database.dao.catalog.UserDeviceDaoImpl;

/**
 * Concrete subclass of AppDatabase. Room's base class calls createOpenHelper and
 * createInvalidationTracker while it initializes, and callers reach the tables only through the
 * DAO accessors at the end of the class.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances, one per accessor, each null until its accessor is first called. Nothing
   * in this class resets them. They are volatile so that a thread reading a non-null field outside
   * the lock also sees a fully constructed object; the double-checked locking in the accessors
   * depends on this.
   */
  private volatile AudioAutoBookmarkDao _audioAutoBookmarkDao;

  private volatile ListenStatisticsDao _listenStatisticsDao;

  private volatile AudioFileDao _audioFileDao;

  private volatile AudioFileEncryptionStatusDao _audioFileEncryptionStatusDao;

  private volatile ReadStatisticsDao _readStatisticsDao;

  private volatile UserDeviceDao _userDeviceDao;

  private volatile GenreDao _genreDao;

  private volatile ProfileDao _profileDao;

  private volatile PodcastEpisodeDao _podcastEpisodeDao;

  private volatile TextBookmarkDao _textBookmarkDao;

  private volatile AuthorOfBookDao _authorOfBookDao;

  private volatile NicheDao _nicheDao;

  private volatile PaymentVerificationDao _paymentVerificationDao;

  /**
   * Last of the fourteen cached DAOs. Like the others, it is written only inside its accessor's
   * synchronized block.
   */
  private volatile AudioBookmarkDao _audioBookmarkDao;

  /**
   * Builds the open helper but does not open the database. The file is opened later, on the first
   * getWritableDatabase or getReadableDatabase call, and that open is what triggers the delegate
   * methods below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 14 is the schema version RoomOpenHelper uses to choose between creating, migrating or
    // destructively rebuilding the file. The two strings after the delegate are the identity hash
    // and the legacy hash, which RoomOpenHelper compares with the hash stored in room_master_table
    // to notice a schema that differs from this code. The first of them must stay equal to the
    // value inserted in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The AUTOINCREMENT id makes SQLite hand out ever-growing ids that are never reused after
        // deletes. Nothing makes book_id unique, so a single book can have any number of
        // reading-statistics rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `read_statistics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_id` INTEGER NOT NULL, `is_preview` INTEGER NOT NULL, `time` INTEGER NOT NULL, `part` TEXT NOT NULL, `chars_offset` INTEGER NOT NULL, `chars_on_page` INTEGER NOT NULL)");
        // Like read_statistics, rows get an automatic id and nothing enforces uniqueness of uuid
        // or of book_id plus date. Any duplicate handling has to happen in the DAO or its callers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `listen_statistics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `book_id` INTEGER NOT NULL, `date` TEXT NOT NULL, `seconds` INTEGER NOT NULL)");
        // book_id alone is the primary key, so the table holds at most one text bookmark per book.
        // is_preview is not part of the key, so a preview and a full copy of the same book share
        // one row. A second write for the same book either replaces or fails, depending on the
        // DAO's conflict strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `text_bookmarks` (`book_id` INTEGER NOT NULL, `is_preview` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `xpath` TEXT NOT NULL, `part` TEXT NOT NULL, `resource_uri` TEXT NOT NULL, `version` INTEGER NOT NULL, `device_name` TEXT NOT NULL, `server_time` TEXT, `server_time_now` TEXT, `bookmarked_at` TEXT NOT NULL, PRIMARY KEY(`book_id`))");
        // Also keyed by book_id only, so each book keeps one automatic audio position.
        // server_bookmarked_at and server_time_now may be NULL, while bookmarked_at may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_auto_bookmarks` (`book_id` INTEGER NOT NULL, `resource_uri` TEXT NOT NULL, `position` INTEGER NOT NULL, `file_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `device_name` TEXT NOT NULL, `server_bookmarked_at` TEXT, `server_time_now` TEXT, `bookmarked_at` TEXT NOT NULL, PRIMARY KEY(`book_id`))");
        // The id has no AUTOINCREMENT, so callers must supply it. The `order` column is quoted
        // with backticks because ORDER is an SQL keyword, and any hand-written query against it
        // needs the same quoting.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `catalog_niche` (`id` INTEGER NOT NULL, `badge` TEXT, `description` TEXT, `image` TEXT, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `order_recommends` INTEGER NOT NULL, `picture` TEXT, `resource_uri` TEXT NOT NULL, `slug` TEXT NOT NULL, `tour_visible` INTEGER NOT NULL, `counters_audio` INTEGER NOT NULL, `counters_books` INTEGER NOT NULL, `counters_free` INTEGER NOT NULL, `counters_text` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // nicheId is a plain column with no foreign key. SQLite therefore accepts genres whose
        // niche is not stored, and deleting a niche leaves its genres in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `catalog_genre` (`id` INTEGER NOT NULL, `nicheId` INTEGER NOT NULL, `description` TEXT, `name` TEXT NOT NULL, `resource_uri` TEXT NOT NULL, `slug` TEXT NOT NULL, `counters_audio` INTEGER NOT NULL, `counters_books` INTEGER NOT NULL, `counters_free` INTEGER NOT NULL, `counters_text` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One row per file_id. SQLite has no boolean type, so is_encrypted is stored as an
        // INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_files_encryption_status` (`file_id` INTEGER NOT NULL, `is_encrypted` INTEGER NOT NULL, PRIMARY KEY(`file_id`))");
        // Unlike the automatic bookmark tables, this one has its own AUTOINCREMENT id, so many
        // bookmarks can exist per book and per file. created_at is an INTEGER here, whereas the
        // automatic bookmark tables store their time as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_bookmarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_id` INTEGER NOT NULL, `file_id` INTEGER NOT NULL, `chapter_title` TEXT NOT NULL, `position` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)");
        // The episode id comes from the caller. podcast_id, author_id and audio_file_id are plain
        // integers with no foreign keys, and every column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_episode` (`id` INTEGER NOT NULL, `podcast_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `resource_uri` TEXT NOT NULL, `default_cover` TEXT NOT NULL, `subscription_id` INTEGER NOT NULL, `author_id` INTEGER NOT NULL, `audio_file_id` INTEGER NOT NULL, `episode_order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // `order` is quoted here too. Rows are keyed by file id, and book_id is not unique, so one
        // book can have many file rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_file` (`id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `resource_uri` TEXT NOT NULL, `url` TEXT NOT NULL, `seconds` INTEGER NOT NULL, `bytes` INTEGER NOT NULL, `title` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only id is the key, so a second author row with the same id but a different book_id
        // collides with the first instead of adding a new link.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `author_of_book` (`id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `resource_uri` TEXT NOT NULL, `cover_name` TEXT NOT NULL, `slug` TEXT NOT NULL, `photo` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The only table whose non-key columns are all nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_devices` (`id` INTEGER NOT NULL, `created_at` TEXT, `name` TEXT, PRIMARY KEY(`id`))");
        // The widest table: each profile field is its own column, keyed by id. The groups with
        // shared prefixes (followed_counters_, color_scheme_, grace_period_) are all nullable, as
        // is creditsCount. Plain counters and flags are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER NOT NULL, `email` TEXT, `isActive` INTEGER NOT NULL, `dateJoined` TEXT, `socialAuth` TEXT, `isAutoreg` INTEGER NOT NULL, `activeWalletCount` INTEGER NOT NULL, `autologinToken` TEXT, `firstName` TEXT, `lastName` TEXT, `avatar` TEXT, `gender` TEXT NOT NULL, `partner` INTEGER NOT NULL, `isMyPartner` INTEGER NOT NULL, `booksCount` INTEGER NOT NULL, `citationsCount` INTEGER NOT NULL, `friendsCount` INTEGER NOT NULL, `reviewsCount` INTEGER NOT NULL, `ratingCount` INTEGER NOT NULL, `unreadActivityCount` INTEGER NOT NULL, `displayName` TEXT, `followersCount` INTEGER NOT NULL, `followingCount` INTEGER NOT NULL, `isFollowed` INTEGER NOT NULL, `isFollowing` INTEGER NOT NULL, `isExpert` INTEGER NOT NULL, `title` TEXT, `uploadsCount` INTEGER NOT NULL, `creditsCount` INTEGER, `subscriptionId` INTEGER NOT NULL, `emailNotifications` INTEGER NOT NULL, `isSubscribedToPromotionAndDiscountEmails` INTEGER NOT NULL, `isSubscribedToBookRecommendationEmails` INTEGER NOT NULL, `isSubscribedToGameContestEmails` INTEGER NOT NULL, `phone` TEXT, `paymentPhone` TEXT, `hadSubscription` INTEGER NOT NULL, `subscriptionStandardActiveTill` TEXT, `subscriptionProActiveTill` TEXT, `subscriptionAudioActiveTill` TEXT, `activeSubscriptionType` TEXT, `hasTrial` INTEGER NOT NULL, `trialEndDatetime` TEXT, `trialStandardActiveTill` TEXT, `trialProActiveTill` TEXT, `socialFollowersCount` INTEGER NOT NULL, `socialFollowingCount` INTEGER NOT NULL, `isFakeEmail` INTEGER NOT NULL, `followed_counters_author` INTEGER, `followed_counters_series` INTEGER, `followed_counters_bookset` INTEGER, `color_scheme_gradientDark` TEXT, `color_scheme_gradientLight` TEXT, `color_scheme_logo` TEXT, `color_scheme_color1` TEXT, `color_scheme_color2` TEXT, `grace_period_graceStartTime` TEXT, `grace_period_graceEndTime` TEXT, PRIMARY KEY(`id`))");
        // Keyed by the TEXT payment_id, not by an integer. rent_product_id is the only column that
        // may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `payment_verification_data` (`payment_id` TEXT NOT NULL, `order_id` TEXT NOT NULL, `product_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `purchase_time` INTEGER NOT NULL, `purchase_state` INTEGER NOT NULL, `purchase_token` TEXT NOT NULL, `purchase_signature` TEXT NOT NULL, `rent_product_id` INTEGER, PRIMARY KEY(`payment_id`))");
        // Room's bookkeeping table. It holds the schema hash that RoomOpenHelper reads on later
        // opens to confirm that the file matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row. Running it again overwrites that
        // row instead of failing on the primary key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fdefda291414a84ce59e541d7553b5f3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key on another, so the order of these drops does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `read_statistics`");
        _db.execSQL("DROP TABLE IF EXISTS `listen_statistics`");
        _db.execSQL("DROP TABLE IF EXISTS `text_bookmarks`");
        _db.execSQL("DROP TABLE IF EXISTS `audio_auto_bookmarks`");
        _db.execSQL("DROP TABLE IF EXISTS `catalog_niche`");
        _db.execSQL("DROP TABLE IF EXISTS `catalog_genre`");
        _db.execSQL("DROP TABLE IF EXISTS `audio_files_encryption_status`");
        _db.execSQL("DROP TABLE IF EXISTS `audio_bookmarks`");
        _db.execSQL("DROP TABLE IF EXISTS `podcast_episode`");
        _db.execSQL("DROP TABLE IF EXISTS `audio_file`");
        _db.execSQL("DROP TABLE IF EXISTS `author_of_book`");
        _db.execSQL("DROP TABLE IF EXISTS `user_devices`");
        _db.execSQL("DROP TABLE IF EXISTS `profile`");
        _db.execSQL("DROP TABLE IF EXISTS `payment_verification_data`");
        // mCallbacks is null when no callback was registered on the database builder, so the loop
        // is skipped entirely.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Callbacks get the connection after the tables are gone but before createAllTables
            // recreates them. Any code here therefore sees an empty schema.
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so the base class sees the database as open before any
        // callback code runs.
        AppDatabase_Impl.this.mDatabase = _db;
        // Sets up change tracking on this connection before the callbacks run, so the tracker is
        // ready when callback code reads or writes tables.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers so that migrations can change tables without
        // those triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 7 matches the seven columns put below. Each Column gives the name, the
        // declared type, whether it is NOT NULL, its position in the primary key (0 means not part
        // of it) and the default value (null means none).
        final HashMap<String, TableInfo.Column> _columnsReadStatistics = new HashMap<String, TableInfo.Column>(7);
        // The only column with key position 1, which matches the PRIMARY KEY AUTOINCREMENT id in
        // createAllTables.
        _columnsReadStatistics.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsReadStatistics.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, 1));
        _columnsReadStatistics.put("is_preview", new TableInfo.Column("is_preview", "INTEGER", true, 0, null, 1));
        _columnsReadStatistics.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsReadStatistics.put("part", new TableInfo.Column("part", "TEXT", true, 0, null, 1));
        _columnsReadStatistics.put("chars_offset", new TableInfo.Column("chars_offset", "INTEGER", true, 0, null, 1));
        _columnsReadStatistics.put("chars_on_page", new TableInfo.Column("chars_on_page", "INTEGER", true, 0, null, 1));
        // Empty sets mean the table on disk must have no foreign keys and no indices for the
        // comparison to succeed. An index added by a migration would therefore fail validation
        // unless it is also declared here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadStatistics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadStatistics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadStatistics = new TableInfo("read_statistics", _columnsReadStatistics, _foreignKeysReadStatistics, _indicesReadStatistics);
        // Reads the actual columns, keys and indices from the open file. If the table is missing,
        // the result has no columns, so the equals check below fails.
        final TableInfo _existingReadStatistics = TableInfo.read(_db, "read_statistics");
        // On a mismatch the message names the table and its entity class, then prints the expected
        // and found descriptions. Tables after this one are not checked.
        if (!_infoReadStatistics.equals(_existingReadStatistics)) {
          return new RoomOpenHelper.ValidationResult(false, "read_statistics(ru.torbevik.data.database.entities.BookReadStatisticsEntity).\n"
                  + " Expected:\n" + _infoReadStatistics + "\n"
                  + " Found:\n" + _existingReadStatistics);
        }
        // Five columns, matching the listen_statistics DDL. The nullability and key position of
        // each must match that DDL exactly.
        final HashMap<String, TableInfo.Column> _columnsListenStatistics = new HashMap<String, TableInfo.Column>(5);
        _columnsListenStatistics.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsListenStatistics.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        _columnsListenStatistics.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, 1));
        _columnsListenStatistics.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsListenStatistics.put("seconds", new TableInfo.Column("seconds", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListenStatistics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListenStatistics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListenStatistics = new TableInfo("listen_statistics", _columnsListenStatistics, _foreignKeysListenStatistics, _indicesListenStatistics);
        final TableInfo _existingListenStatistics = TableInfo.read(_db, "listen_statistics");
        if (!_infoListenStatistics.equals(_existingListenStatistics)) {
          return new RoomOpenHelper.ValidationResult(false, "listen_statistics(ru.torbevik.data.database.entities.AudioBookListenStatisticsEntity).\n"
                  + " Expected:\n" + _infoListenStatistics + "\n"
                  + " Found:\n" + _existingListenStatistics);
        }
        // Here the key column is book_id, not an id, which matches PRIMARY KEY(`book_id`) in the
        // DDL.
        final HashMap<String, TableInfo.Column> _columnsTextBookmarks = new HashMap<String, TableInfo.Column>(11);
        _columnsTextBookmarks.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, 1));
        _columnsTextBookmarks.put("is_preview", new TableInfo.Column("is_preview", "INTEGER", true, 0, null, 1));
        _columnsTextBookmarks.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, 1));
        _columnsTextBookmarks.put("xpath", new TableInfo.Column("xpath", "TEXT", true, 0, null, 1));
        _columnsTextBookmarks.put("part", new TableInfo.Column("part", "TEXT", true, 0, null, 1));
        _columnsTextBookmarks.put("resource_uri", new TableInfo.Column("resource_uri", "TEXT", true, 0, null, 1));
        _columnsTextBookmarks.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsTextBookmarks.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, 1));
        // A false NOT NULL flag must match a column declared without NOT NULL. A migration that
        // created this column as NOT NULL would fail validation.
        _columnsTextBookmarks.put("server_time", new TableInfo.Column("server_time", "TEXT", false, 0, null, 1));
        _columnsTextBookmarks.put("server_time_now", new TableInfo.Column("server_time_now", "TEXT", false, 0, null, 1));
        _columnsTextBookmarks.put("bookmarked_at", new TableInfo.Column("bookmarked_at", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTextBookmarks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTextBookmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTextBookmarks = new TableInfo("text_bookmarks", _columnsTextBookmarks, _foreignKeysTextBookmarks, _indicesTextBookmarks);
        final TableInfo _existingTextBookmarks = TableInfo.read(_db, "text_bookmarks");
        if (!_infoTextBookmarks.equals(_existingTextBookmarks)) {
          return new RoomOpenHelper.ValidationResult(false, "text_bookmarks(ru.torbevik.data.database.entities.TextAutoBookmarkEntity).\n"
                  + " Expected:\n" + _infoTextBookmarks + "\n"
                  + " Found:\n" + _existingTextBookmarks);
        }
        // Nine columns. As in text_bookmarks, book_id carries key position 1.
        final HashMap<String, TableInfo.Column> _columnsAudioAutoBookmarks = new HashMap<String, TableInfo.Column>(9);
        _columnsAudioAutoBookmarks.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, 1));
        _columnsAudioAutoBookmarks.put("resource_uri", new TableInfo.Column("resource_uri", "TEXT", true, 0, null, 1));
        _columnsAudioAutoBookmarks.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsAudioAutoBookmarks.put("file_id", new TableInfo.Column("file_id", "INTEGER", true, 0, null, 1));
        _columnsAudioAutoBookmarks.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsAudioAutoBookmarks.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, 1));
        // Both server_ timestamps are nullable, matching the DDL. bookmarked_at stays NOT NULL.
        _columnsAudioAutoBookmarks.put("server_bookmarked_at", new TableInfo.Column("server_bookmarked_at", "TEXT", false, 0, null, 1));
        _columnsAudioAutoBookmarks.put("server_time_now", new TableInfo.Column("server_time_now", "TEXT", false, 0, null, 1));
        _columnsAudioAutoBookmarks.put("bookmarked_at", new TableInfo.Column("bookmarked_at", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioAutoBookmarks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioAutoBookmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioAutoBookmarks = new TableInfo("audio_auto_bookmarks", _columnsAudioAutoBookmarks, _foreignKeysAudioAutoBookmarks, _indicesAudioAutoBookmarks);
        final TableInfo _existingAudioAutoBookmarks = TableInfo.read(_db, "audio_auto_bookmarks");
        if (!_infoAudioAutoBookmarks.equals(_existingAudioAutoBookmarks)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_auto_bookmarks(ru.torbevik.data.database.entities.AudioAutoBookmarkEntity).\n"
                  + " Expected:\n" + _infoAudioAutoBookmarks + "\n"
                  + " Found:\n" + _existingAudioAutoBookmarks);
        }
        // Fifteen columns, the largest set after profile. Four of them are nullable: badge,
        // description, image and picture.
        final HashMap<String, TableInfo.Column> _columnsCatalogNiche = new HashMap<String, TableInfo.Column>(15);
        _columnsCatalogNiche.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCatalogNiche.put("badge", new TableInfo.Column("badge", "TEXT", false, 0, null, 1));
        _columnsCatalogNiche.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsCatalogNiche.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsCatalogNiche.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        // The map key and the column name are the plain word order. The backticks exist only in
        // the SQL text, and the comparison works on bare names.
        _columnsCatalogNiche.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsCatalogNiche.put("order_recommends", new TableInfo.Column("order_recommends", "INTEGER", true, 0, null, 1));
        _columnsCatalogNiche.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, 1));
        _columnsCatalogNiche.put("resource_uri", new TableInfo.Column("resource_uri", "TEXT", true, 0, null, 1));
        _columnsCatalogNiche.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsCatalogNiche.put("tour_visible", new TableInfo.Column("tour_visible", "INTEGER", true, 0, null, 1));
        _columnsCatalogNiche.put("counters_audio", new TableInfo.Column("counters_audio", "INTEGER", true, 0, null, 1));
        _columnsCatalogNiche.put("counters_books", new TableInfo.Column("counters_books", "INTEGER", true, 0, null, 1));
        _columnsCatalogNiche.put("counters_free", new TableInfo.Column("counters_free", "INTEGER", true, 0, null, 1));
        _columnsCatalogNiche.put("counters_text", new TableInfo.Column("counters_text", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatalogNiche = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatalogNiche = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatalogNiche = new TableInfo("catalog_niche", _columnsCatalogNiche, _foreignKeysCatalogNiche, _indicesCatalogNiche);
        final TableInfo _existingCatalogNiche = TableInfo.read(_db, "catalog_niche");
        if (!_infoCatalogNiche.equals(_existingCatalogNiche)) {
          return new RoomOpenHelper.ValidationResult(false, "catalog_niche(ru.torbevik.data.database.entities.catalog.NicheEntity).\n"
                  + " Expected:\n" + _infoCatalogNiche + "\n"
                  + " Found:\n" + _existingCatalogNiche);
        }
        // Ten columns. nicheId is checked only as a NOT NULL integer, since no foreign key is
        // expected.
        final HashMap<String, TableInfo.Column> _columnsCatalogGenre = new HashMap<String, TableInfo.Column>(10);
        _columnsCatalogGenre.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCatalogGenre.put("nicheId", new TableInfo.Column("nicheId", "INTEGER", true, 0, null, 1));
        _columnsCatalogGenre.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsCatalogGenre.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCatalogGenre.put("resource_uri", new TableInfo.Column("resource_uri", "TEXT", true, 0, null, 1));
        _columnsCatalogGenre.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsCatalogGenre.put("counters_audio", new TableInfo.Column("counters_audio", "INTEGER", true, 0, null, 1));
        _columnsCatalogGenre.put("counters_books", new TableInfo.Column("counters_books", "INTEGER", true, 0, null, 1));
        _columnsCatalogGenre.put("counters_free", new TableInfo.Column("counters_free", "INTEGER", true, 0, null, 1));
        _columnsCatalogGenre.put("counters_text", new TableInfo.Column("counters_text", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatalogGenre = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatalogGenre = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatalogGenre = new TableInfo("catalog_genre", _columnsCatalogGenre, _foreignKeysCatalogGenre, _indicesCatalogGenre);
        final TableInfo _existingCatalogGenre = TableInfo.read(_db, "catalog_genre");
        if (!_infoCatalogGenre.equals(_existingCatalogGenre)) {
          return new RoomOpenHelper.ValidationResult(false, "catalog_genre(ru.torbevik.data.database.entities.catalog.GenreEntity).\n"
                  + " Expected:\n" + _infoCatalogGenre + "\n"
                  + " Found:\n" + _existingCatalogGenre);
        }
        // The smallest table: two columns, with file_id as the key.
        final HashMap<String, TableInfo.Column> _columnsAudioFilesEncryptionStatus = new HashMap<String, TableInfo.Column>(2);
        _columnsAudioFilesEncryptionStatus.put("file_id", new TableInfo.Column("file_id", "INTEGER", true, 1, null, 1));
        _columnsAudioFilesEncryptionStatus.put("is_encrypted", new TableInfo.Column("is_encrypted", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioFilesEncryptionStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioFilesEncryptionStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioFilesEncryptionStatus = new TableInfo("audio_files_encryption_status", _columnsAudioFilesEncryptionStatus, _foreignKeysAudioFilesEncryptionStatus, _indicesAudioFilesEncryptionStatus);
        final TableInfo _existingAudioFilesEncryptionStatus = TableInfo.read(_db, "audio_files_encryption_status");
        if (!_infoAudioFilesEncryptionStatus.equals(_existingAudioFilesEncryptionStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_files_encryption_status(ru.torbevik.data.database.entities.player.AudioFileEncryptionStatusEntity).\n"
                  + " Expected:\n" + _infoAudioFilesEncryptionStatus + "\n"
                  + " Found:\n" + _existingAudioFilesEncryptionStatus);
        }
        // Six columns, with id as key position 1 to match the autoincrement key.
        final HashMap<String, TableInfo.Column> _columnsAudioBookmarks = new HashMap<String, TableInfo.Column>(6);
        _columnsAudioBookmarks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAudioBookmarks.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, 1));
        _columnsAudioBookmarks.put("file_id", new TableInfo.Column("file_id", "INTEGER", true, 0, null, 1));
        _columnsAudioBookmarks.put("chapter_title", new TableInfo.Column("chapter_title", "TEXT", true, 0, null, 1));
        _columnsAudioBookmarks.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsAudioBookmarks.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioBookmarks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioBookmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioBookmarks = new TableInfo("audio_bookmarks", _columnsAudioBookmarks, _foreignKeysAudioBookmarks, _indicesAudioBookmarks);
        final TableInfo _existingAudioBookmarks = TableInfo.read(_db, "audio_bookmarks");
        if (!_infoAudioBookmarks.equals(_existingAudioBookmarks)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_bookmarks(ru.torbevik.data.database.entities.AudioBookmarkEntity).\n"
                  + " Expected:\n" + _infoAudioBookmarks + "\n"
                  + " Found:\n" + _existingAudioBookmarks);
        }
        // Nine columns, all NOT NULL. This is one of several tables where any nullable column
        // found on disk would fail validation.
        final HashMap<String, TableInfo.Column> _columnsPodcastEpisode = new HashMap<String, TableInfo.Column>(9);
        _columnsPodcastEpisode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPodcastEpisode.put("podcast_id", new TableInfo.Column("podcast_id", "INTEGER", true, 0, null, 1));
        _columnsPodcastEpisode.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPodcastEpisode.put("resource_uri", new TableInfo.Column("resource_uri", "TEXT", true, 0, null, 1));
        _columnsPodcastEpisode.put("default_cover", new TableInfo.Column("default_cover", "TEXT", true, 0, null, 1));
        _columnsPodcastEpisode.put("subscription_id", new TableInfo.Column("subscription_id", "INTEGER", true, 0, null, 1));
        _columnsPodcastEpisode.put("author_id", new TableInfo.Column("author_id", "INTEGER", true, 0, null, 1));
        _columnsPodcastEpisode.put("audio_file_id", new TableInfo.Column("audio_file_id", "INTEGER", true, 0, null, 1));
        _columnsPodcastEpisode.put("episode_order", new TableInfo.Column("episode_order", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastEpisode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcastEpisode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcastEpisode = new TableInfo("podcast_episode", _columnsPodcastEpisode, _foreignKeysPodcastEpisode, _indicesPodcastEpisode);
        final TableInfo _existingPodcastEpisode = TableInfo.read(_db, "podcast_episode");
        if (!_infoPodcastEpisode.equals(_existingPodcastEpisode)) {
          return new RoomOpenHelper.ValidationResult(false, "podcast_episode(ru.torbevik.data.database.entities.PodcastEpisodeEntity).\n"
                  + " Expected:\n" + _infoPodcastEpisode + "\n"
                  + " Found:\n" + _existingPodcastEpisode);
        }
        // Eight columns, including the keyword-named order column.
        final HashMap<String, TableInfo.Column> _columnsAudioFile = new HashMap<String, TableInfo.Column>(8);
        _columnsAudioFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAudioFile.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, 1));
        _columnsAudioFile.put("resource_uri", new TableInfo.Column("resource_uri", "TEXT", true, 0, null, 1));
        _columnsAudioFile.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsAudioFile.put("seconds", new TableInfo.Column("seconds", "INTEGER", true, 0, null, 1));
        _columnsAudioFile.put("bytes", new TableInfo.Column("bytes", "INTEGER", true, 0, null, 1));
        _columnsAudioFile.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsAudioFile.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioFile = new TableInfo("audio_file", _columnsAudioFile, _foreignKeysAudioFile, _indicesAudioFile);
        final TableInfo _existingAudioFile = TableInfo.read(_db, "audio_file");
        if (!_infoAudioFile.equals(_existingAudioFile)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_file(ru.torbevik.data.database.entities.AudioFileEntity).\n"
                  + " Expected:\n" + _infoAudioFile + "\n"
                  + " Found:\n" + _existingAudioFile);
        }
        // Six columns, all NOT NULL, with only id in the key.
        final HashMap<String, TableInfo.Column> _columnsAuthorOfBook = new HashMap<String, TableInfo.Column>(6);
        _columnsAuthorOfBook.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAuthorOfBook.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, 1));
        _columnsAuthorOfBook.put("resource_uri", new TableInfo.Column("resource_uri", "TEXT", true, 0, null, 1));
        _columnsAuthorOfBook.put("cover_name", new TableInfo.Column("cover_name", "TEXT", true, 0, null, 1));
        _columnsAuthorOfBook.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsAuthorOfBook.put("photo", new TableInfo.Column("photo", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthorOfBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthorOfBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthorOfBook = new TableInfo("author_of_book", _columnsAuthorOfBook, _foreignKeysAuthorOfBook, _indicesAuthorOfBook);
        final TableInfo _existingAuthorOfBook = TableInfo.read(_db, "author_of_book");
        if (!_infoAuthorOfBook.equals(_existingAuthorOfBook)) {
          return new RoomOpenHelper.ValidationResult(false, "author_of_book(ru.torbevik.data.database.entities.AuthorOfBookEntity).\n"
                  + " Expected:\n" + _infoAuthorOfBook + "\n"
                  + " Found:\n" + _existingAuthorOfBook);
        }
        // Three columns. Only id is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUserDevices = new HashMap<String, TableInfo.Column>(3);
        _columnsUserDevices.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUserDevices.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        _columnsUserDevices.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDevices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDevices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDevices = new TableInfo("user_devices", _columnsUserDevices, _foreignKeysUserDevices, _indicesUserDevices);
        final TableInfo _existingUserDevices = TableInfo.read(_db, "user_devices");
        if (!_infoUserDevices.equals(_existingUserDevices)) {
          return new RoomOpenHelper.ValidationResult(false, "user_devices(ru.torbevik.data.database.entities.userdevices.UserDeviceEntity).\n"
                  + " Expected:\n" + _infoUserDevices + "\n"
                  + " Found:\n" + _existingUserDevices);
        }
        // The capacity of 58 equals the number of columns put below. Every one of them must exist
        // on disk with the same type and nullability, or profile fails validation.
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(58);
        _columnsProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsProfile.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsProfile.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("dateJoined", new TableInfo.Column("dateJoined", "TEXT", false, 0, null, 1));
        _columnsProfile.put("socialAuth", new TableInfo.Column("socialAuth", "TEXT", false, 0, null, 1));
        _columnsProfile.put("isAutoreg", new TableInfo.Column("isAutoreg", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("activeWalletCount", new TableInfo.Column("activeWalletCount", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("autologinToken", new TableInfo.Column("autologinToken", "TEXT", false, 0, null, 1));
        _columnsProfile.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsProfile.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, 1));
        _columnsProfile.put("partner", new TableInfo.Column("partner", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("isMyPartner", new TableInfo.Column("isMyPartner", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("booksCount", new TableInfo.Column("booksCount", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("citationsCount", new TableInfo.Column("citationsCount", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("friendsCount", new TableInfo.Column("friendsCount", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("reviewsCount", new TableInfo.Column("reviewsCount", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("ratingCount", new TableInfo.Column("ratingCount", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("unreadActivityCount", new TableInfo.Column("unreadActivityCount", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("followersCount", new TableInfo.Column("followersCount", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("followingCount", new TableInfo.Column("followingCount", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("isFollowed", new TableInfo.Column("isFollowed", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("isFollowing", new TableInfo.Column("isFollowing", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("isExpert", new TableInfo.Column("isExpert", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsProfile.put("uploadsCount", new TableInfo.Column("uploadsCount", "INTEGER", true, 0, null, 1));
        // creditsCount is the one nullable INTEGER outside the prefixed groups. Making it NOT NULL
        // in a migration would break validation.
        _columnsProfile.put("creditsCount", new TableInfo.Column("creditsCount", "INTEGER", false, 0, null, 1));
        _columnsProfile.put("subscriptionId", new TableInfo.Column("subscriptionId", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("emailNotifications", new TableInfo.Column("emailNotifications", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("isSubscribedToPromotionAndDiscountEmails", new TableInfo.Column("isSubscribedToPromotionAndDiscountEmails", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("isSubscribedToBookRecommendationEmails", new TableInfo.Column("isSubscribedToBookRecommendationEmails", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("isSubscribedToGameContestEmails", new TableInfo.Column("isSubscribedToGameContestEmails", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsProfile.put("paymentPhone", new TableInfo.Column("paymentPhone", "TEXT", false, 0, null, 1));
        _columnsProfile.put("hadSubscription", new TableInfo.Column("hadSubscription", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("subscriptionStandardActiveTill", new TableInfo.Column("subscriptionStandardActiveTill", "TEXT", false, 0, null, 1));
        _columnsProfile.put("subscriptionProActiveTill", new TableInfo.Column("subscriptionProActiveTill", "TEXT", false, 0, null, 1));
        _columnsProfile.put("subscriptionAudioActiveTill", new TableInfo.Column("subscriptionAudioActiveTill", "TEXT", false, 0, null, 1));
        _columnsProfile.put("activeSubscriptionType", new TableInfo.Column("activeSubscriptionType", "TEXT", false, 0, null, 1));
        _columnsProfile.put("hasTrial", new TableInfo.Column("hasTrial", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("trialEndDatetime", new TableInfo.Column("trialEndDatetime", "TEXT", false, 0, null, 1));
        _columnsProfile.put("trialStandardActiveTill", new TableInfo.Column("trialStandardActiveTill", "TEXT", false, 0, null, 1));
        _columnsProfile.put("trialProActiveTill", new TableInfo.Column("trialProActiveTill", "TEXT", false, 0, null, 1));
        _columnsProfile.put("socialFollowersCount", new TableInfo.Column("socialFollowersCount", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("socialFollowingCount", new TableInfo.Column("socialFollowingCount", "INTEGER", true, 0, null, 1));
        _columnsProfile.put("isFakeEmail", new TableInfo.Column("isFakeEmail", "INTEGER", true, 0, null, 1));
        // The followed_counters_ columns are nullable integers, unlike the plain counters above
        // them, which are NOT NULL.
        _columnsProfile.put("followed_counters_author", new TableInfo.Column("followed_counters_author", "INTEGER", false, 0, null, 1));
        _columnsProfile.put("followed_counters_series", new TableInfo.Column("followed_counters_series", "INTEGER", false, 0, null, 1));
        _columnsProfile.put("followed_counters_bookset", new TableInfo.Column("followed_counters_bookset", "INTEGER", false, 0, null, 1));
        _columnsProfile.put("color_scheme_gradientDark", new TableInfo.Column("color_scheme_gradientDark", "TEXT", false, 0, null, 1));
        _columnsProfile.put("color_scheme_gradientLight", new TableInfo.Column("color_scheme_gradientLight", "TEXT", false, 0, null, 1));
        _columnsProfile.put("color_scheme_logo", new TableInfo.Column("color_scheme_logo", "TEXT", false, 0, null, 1));
        _columnsProfile.put("color_scheme_color1", new TableInfo.Column("color_scheme_color1", "TEXT", false, 0, null, 1));
        _columnsProfile.put("color_scheme_color2", new TableInfo.Column("color_scheme_color2", "TEXT", false, 0, null, 1));
        // The two grace_period_ columns close the profile set, and both are nullable TEXT.
        _columnsProfile.put("grace_period_graceStartTime", new TableInfo.Column("grace_period_graceStartTime", "TEXT", false, 0, null, 1));
        _columnsProfile.put("grace_period_graceEndTime", new TableInfo.Column("grace_period_graceEndTime", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfile = new TableInfo("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final TableInfo _existingProfile = TableInfo.read(_db, "profile");
        if (!_infoProfile.equals(_existingProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "profile(ru.torbevik.data.database.entities.profile.ProfileEntity).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        // Nine columns, with the TEXT payment_id as key position 1.
        final HashMap<String, TableInfo.Column> _columnsPaymentVerificationData = new HashMap<String, TableInfo.Column>(9);
        _columnsPaymentVerificationData.put("payment_id", new TableInfo.Column("payment_id", "TEXT", true, 1, null, 1));
        _columnsPaymentVerificationData.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, 1));
        _columnsPaymentVerificationData.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, null, 1));
        _columnsPaymentVerificationData.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
        _columnsPaymentVerificationData.put("purchase_time", new TableInfo.Column("purchase_time", "INTEGER", true, 0, null, 1));
        _columnsPaymentVerificationData.put("purchase_state", new TableInfo.Column("purchase_state", "INTEGER", true, 0, null, 1));
        _columnsPaymentVerificationData.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", true, 0, null, 1));
        _columnsPaymentVerificationData.put("purchase_signature", new TableInfo.Column("purchase_signature", "TEXT", true, 0, null, 1));
        // rent_product_id is the only nullable column in this table.
        _columnsPaymentVerificationData.put("rent_product_id", new TableInfo.Column("rent_product_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentVerificationData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaymentVerificationData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaymentVerificationData = new TableInfo("payment_verification_data", _columnsPaymentVerificationData, _foreignKeysPaymentVerificationData, _indicesPaymentVerificationData);
        final TableInfo _existingPaymentVerificationData = TableInfo.read(_db, "payment_verification_data");
        if (!_infoPaymentVerificationData.equals(_existingPaymentVerificationData)) {
          return new RoomOpenHelper.ValidationResult(false, "payment_verification_data(ru.torbevik.data.database.entities.payment.PaymentVerificationDataEntity).\n"
                  + " Expected:\n" + _infoPaymentVerificationData + "\n"
                  + " Found:\n" + _existingPaymentVerificationData);
        }
        // Reached only when all fourteen tables matched. A null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing needs to run after migrations, so this is left empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "fdefda291414a84ce59e541d7553b5f3", "f93e3ffad38764aa824bff7c84f7f81d");
    // The open-helper configuration starts from the application context in the Room configuration.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    // Uses the database name from the Room configuration. A null name gives an in-memory database
    // with the standard framework helper.
    _sqliteConfig.name(configuration.name);
    // Connects the helper's create, upgrade and open events to the RoomOpenHelper built above.
    // That is how the delegate methods get called.
    _sqliteConfig.callback(_openCallback);
    // The configured factory decides which SQLite open-helper implementation backs the database.
    // This class only supplies the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig.build());
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because there are no FTS tables that map to shadow tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view has underlying tables to track.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The same fourteen names that appear in the DDL. A table left out of this list cannot be
    // observed, so queries that observe it would not refresh when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "read_statistics","listen_statistics","text_bookmarks","audio_auto_bookmarks","catalog_niche","catalog_genre","audio_files_encryption_status","audio_bookmarks","podcast_episode","audio_file","author_of_book","user_devices","profile","payment_verification_data");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the builder allowed main-thread queries, because
    // this work blocks on disk I/O.
    super.assertNotMainThread();
    // Gets the writable connection, opening the database and running any create or migration steps
    // if this is the first access.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The base class's beginTransaction is used rather than the raw connection's, so the
      // invalidation tracker is synchronized and observers learn of the deletes.
      super.beginTransaction();
      // No table declares a foreign key, so the delete order is free. Each DELETE runs inside the
      // transaction, so either all tables are emptied or none are.
      _db.execSQL("DELETE FROM `read_statistics`");
      _db.execSQL("DELETE FROM `listen_statistics`");
      _db.execSQL("DELETE FROM `text_bookmarks`");
      _db.execSQL("DELETE FROM `audio_auto_bookmarks`");
      _db.execSQL("DELETE FROM `catalog_niche`");
      _db.execSQL("DELETE FROM `catalog_genre`");
      _db.execSQL("DELETE FROM `audio_files_encryption_status`");
      _db.execSQL("DELETE FROM `audio_bookmarks`");
      _db.execSQL("DELETE FROM `podcast_episode`");
      _db.execSQL("DELETE FROM `audio_file`");
      _db.execSQL("DELETE FROM `author_of_book`");
      _db.execSQL("DELETE FROM `user_devices`");
      _db.execSQL("DELETE FROM `profile`");
      _db.execSQL("DELETE FROM `payment_verification_data`");
      // If any DELETE throws, this line is skipped, and endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not it succeeded. The steps after it also run even when a
      // delete failed.
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file so that VACUUM can shrink it.
      // The returned cursor is closed immediately because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If this method was called inside an outer
      // transaction, the connection is still in one, and the vacuum is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AudioAutoBookmarkDao audioAutoBookmarkDao() {
    // Fast path. Once the field is set, no lock is taken.
    if (_audioAutoBookmarkDao != null) {
      return _audioAutoBookmarkDao;
    } else {
      // All accessors lock on this same instance, so first calls to different DAOs briefly wait on
      // one another. Later calls skip the lock.
      synchronized(this) {
        // A second check is needed because another thread may have created the DAO between the
        // first check and taking the lock. Without it, two instances could be built.
        if(_audioAutoBookmarkDao == null) {
          // The DAO receives this database, and it runs its queries and transactions through it.
          _audioAutoBookmarkDao = new AudioAutoBookmarkDaoImpl(this);
        }
        return _audioAutoBookmarkDao;
      }
    }
  }

  @Override
  public ListenStatisticsDao listenStatisticsDao() {
    if (_listenStatisticsDao != null) {
      return _listenStatisticsDao;
    } else {
      synchronized(this) {
        if(_listenStatisticsDao == null) {
          _listenStatisticsDao = new ListenStatisticsDaoImpl(this);
        }
        return _listenStatisticsDao;
      }
    }
  }

  @Override
  public AudioFileDao audioFileDao() {
    if (_audioFileDao != null) {
      return _audioFileDao;
    } else {
      synchronized(this) {
        if(_audioFileDao == null) {
          _audioFileDao = new AudioFileDaoImpl(this);
        }
        return _audioFileDao;
      }
    }
  }

  @Override
  public AudioFileEncryptionStatusDao audioFileEncryptionStatusDao() {
    if (_audioFileEncryptionStatusDao != null) {
      return _audioFileEncryptionStatusDao;
    } else {
      synchronized(this) {
        if(_audioFileEncryptionStatusDao == null) {
          _audioFileEncryptionStatusDao = new AudioEncryptionStatusDao(this);
        }
        return _audioFileEncryptionStatusDao;
      }
    }
  }

  @Override
  public ReadStatisticsDao readStatisticsDao() {
    if (_readStatisticsDao != null) {
      return _readStatisticsDao;
    } else {
      synchronized(this) {
        if(_readStatisticsDao == null) {
          _readStatisticsDao = new ReadStatisticsDaoImpl(this);
        }
        return _readStatisticsDao;
      }
    }
  }

  @Override
  public UserDeviceDao userDeviceDao() {
    if (_userDeviceDao != null) {
      return _userDeviceDao;
    } else {
      synchronized(this) {
        if(_userDeviceDao == null) {
          _userDeviceDao = new UserDeviceDaoImpl(this);
        }
        return _userDeviceDao;
      }
    }
  }

  @Override
  public GenreDao genreDao() {
    if (_genreDao != null) {
      return _genreDao;
    } else {
      synchronized(this) {
        if(_genreDao == null) {
          _genreDao = new CatalogGenreDao(this);
        }
        return _genreDao;
      }
    }
  }

  @Override
  public ProfileDao profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDaoImpl(this);
        }
        return _profileDao;
      }
    }
  }

  @Override
  public PodcastEpisodeDao podcastEpisodeDao() {
    if (_podcastEpisodeDao != null) {
      return _podcastEpisodeDao;
    } else {
      synchronized(this) {
        if(_podcastEpisodeDao == null) {
          _podcastEpisodeDao = new PodcastEpisodeDaoImpl(this);
        }
        return _podcastEpisodeDao;
      }
    }
  }

  @Override
  public TextBookmarkDao textBookmarkDao() {
    if (_textBookmarkDao != null) {
      return _textBookmarkDao;
    } else {
      synchronized(this) {
        if(_textBookmarkDao == null) {
          _textBookmarkDao = new TextBookmarkDaoImpl(this);
        }
        return _textBookmarkDao;
      }
    }
  }

  @Override
  public AuthorOfBookDao authorOfBookDao() {
    if (_authorOfBookDao != null) {
      return _authorOfBookDao;
    } else {
      synchronized(this) {
        if(_authorOfBookDao == null) {
          _authorOfBookDao = new AuthorOfBookDaoImpl(this);
        }
        return _authorOfBookDao;
      }
    }
  }

  @Override
  public NicheDao nicheDao() {
    if (_nicheDao != null) {
      return _nicheDao;
    } else {
      synchronized(this) {
        if(_nicheDao == null) {
          _nicheDao = new NicheDaoImpl(this);
        }
        return _nicheDao;
      }
    }
  }

  @Override
  public PaymentVerificationDao paymentVerificationDao() {
    if (_paymentVerificationDao != null) {
      return _paymentVerificationDao;
    } else {
      synchronized(this) {
        if(_paymentVerificationDao == null) {
          _paymentVerificationDao = new PaymentVerificationDaoImpl(this);
        }
        return _paymentVerificationDao;
      }
    }
  }

  @Override
  public AudioBookmarkDao audioBookmarkDao() {
    if (_audioBookmarkDao != null) {
      return _audioBookmarkDao;
    } else {
      synchronized(this) {
        if(_audioBookmarkDao == null) {
          _audioBookmarkDao = new AudioBookmarkDaoImpl(this);
        }
        return _audioBookmarkDao;
      }
    }
  }
}
