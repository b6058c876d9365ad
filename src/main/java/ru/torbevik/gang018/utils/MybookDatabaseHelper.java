/*
 * Keeps the app's local SQLite schema and writes server model objects into it. The helper side
 * creates tables on first open and walks an older database forward, through version-gated
 * migration steps, up to version 89. The static nested DAO classes turn models into ContentValues
 * and hand them to the content provider. They do this either at once, through ContentResolver
 * bulkInsert and delete calls, or as ContentProviderOperation lists that applyBatch sends in one
 * call. Most saves fan one model list out to entity tables and link tables, deleting the old links
 * for the affected ids before inserting new ones, and pick per table URI whether the notifying or
 * the no-notify variant is used.
 */
package ru.torbevik.gang018.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.MyBookApplication;
import ru.torbevik.schema.BookShelvesSchema;
import ru.torbevik.schema.ReadTimeStatsSchema;
import ru.torbevik.gang018.utils.cache.CacheManager;
import ru.torbevik.net.model.Actor;
import ru.torbevik.net.model.ActorExtKt;
import ru.torbevik.net.model.Author;
import ru.torbevik.net.model.AuthorExtKt;
import ru.torbevik.net.model.Banner;
import ru.torbevik.net.model.Book;
import ru.torbevik.net.model.BookExtKt;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.net.model.BookInfoExtKt;
import ru.torbevik.net.model.Bookset;
import ru.torbevik.net.model.BooksetExtKt;
import ru.torbevik.net.model.Citation;
import ru.torbevik.net.model.CitationExtKt;
import ru.torbevik.net.model.RatingExtKt;
import ru.torbevik.net.model.ReviewExtKt;
import ru.torbevik.net.model.RightHolderExtKt;
import ru.torbevik.net.model.Series;
import ru.torbevik.net.model.SeriesExtKt;
import ru.torbevik.net.model.Tag;
import ru.torbevik.net.model.TagExtKt;
import ru.torbevik.net.model.UserAuth;
import ru.torbevik.net.model.UserAuthExtKt;
import ru.torbevik.net.model.V1Shelf;
import ru.torbevik.net.model.V1ShelfExtKt;
import ru.torbevik.net.model.V1ShelvesBook;
import ru.torbevik.net.model.V1ShelvesBookExtKt;
import ru.torbevik.net.model.reviews.Review;
import ru.torbevik.net.model.shelves.Shelf;
import ru.torbevik.net.model.shelves.ShelfExtKt;

/**
 * An instance is needed only for schema creation and migration. Every helper and nested DAO below
 * is static and reaches the data only through a ContentResolver, never through this object's
 * database.
 */
public class MybookDatabaseHelper extends SQLiteOpenHelper {
	public MybookDatabaseHelper(Context context) {
		// The file name and the version 89 go to SQLiteOpenHelper, which calls onCreate for a new
		// file and onUpgrade when the stored version is lower. Raising this number needs a
		// matching gated block at the end of onUpgrade, or the new step never runs.
		super(context, "mybook", null, 89);
	}

	/**
	 * Runs the delete at once through the ContentResolver. needNotify picks the table URI or the
	 * no-notify URI; clearLocalTable passes false, while deleteFromDb passes true.
	 */
	private static void deleteFromTable(Context context, String table, String whereSql, String[] args, boolean needNotify) {
		Uri tableUri = needNotify ? MybookDatabaseProvider.buildTableUri(table) : MybookDatabaseProvider.buildNoNotifyUri(table);
		context.getContentResolver().delete(tableUri, whereSql, args);
	}

	/**
	 * Queues, rather than runs, a delete on the notifying table URI. Nothing touches the database
	 * until the list reaches applyBatch.
	 */
	private static void queueDeleteDb(String table, String whereSql, String[] args, List<ContentProviderOperation> operationsQueue) {
		queueDeleteOp(table, whereSql, args, true, operationsQueue);
	}

	private static void queueDeleteOp(String table, String whereSql, String[] args, boolean needNotify, List<ContentProviderOperation> operationsQueue) {
		Uri tableUri = needNotify ? MybookDatabaseProvider.buildTableUri(table) : MybookDatabaseProvider.buildNoNotifyUri(table);
		// Builds one operation per call; the selection and its args travel with it and are used
		// only when the batch is applied.
		ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newDelete(tableUri);
		operationsQueue.add(opBuilder.withSelection(whereSql, args).build());
	}

	/**
	 * IF EXISTS lets migration steps drop a table that may never have been created, without
	 * throwing. The name is concatenated into the SQL, so it must be a plain table name, as the
	 * literals here and the names read from sqlite_master are.
	 */
	private void dropTable(SQLiteDatabase db, String tableName) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}

	@Deprecated
	private void dropAllTables(SQLiteDatabase db) {
		// Drops every table in the file. The names are read into a list and the cursor is closed
		// before any DROP, so the schema does not change while sqlite_master is still being read.
		try {
			final Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
			List<String> tableNameList = new ArrayList<String>();
			while (cursor.moveToNext()) {
				tableNameList.add(cursor.getString(0));
			}
			cursor.close();
			for (String table : tableNameList) {
				// Each drop has its own try, so a table that fails to drop is logged through
				// Timber and the remaining tables are still dropped. The outer catch covers the
				// query itself and also only logs.
				try {
					dropTable(db, table);
				} catch (Exception e) {
					Exception ex = new Exception("Exception in dropAllTables() while delete table: " + table, e);
					timber.log.Timber.e(ex);
				}
			}
		} catch (Exception e) {
			Exception ex = new Exception("Exception in dropAllTables()", e);
			timber.log.Timber.e(ex);
		}
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// createTables builds the base schema first; the two tables after it are then rebuilt from
		// their own schema classes.
		DatabaseSchema.createTables(db);

		// A plain DROP without IF EXISTS, so createTables must already have made book_shelves, or
		// execSQL throws and creation fails. The table is then recreated from BookShelvesSchema.
		db.execSQL("DROP TABLE book_shelves");
		db.execSQL(BookShelvesSchema.getCreateStatement());

		// Unlike book_shelves, read_time_stats may be absent at this point, since dropTable uses
		// IF EXISTS.
		dropTable(db, "read_time_stats");
		db.execSQL(ReadTimeStatsSchema.getCreateStatement());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Databases older than version 16 are wiped through dropAllTables and rebuilt by onCreate.
		// The early return then skips every incremental step below.
		if (oldVersion < 16) {
			// This is a new database, or one we're going to wipe and
			// recreate.
			dropAllTables(db);
			onCreate(db);
			return;
		}
		// Each later block runs only when the upgrade crosses its bound: newVersion above it and
		// oldVersion below it. The blocks are in ascending order, so steps apply oldest first. For
		// example, an upgrade from 85 to 89 runs the 86, 87, 88 and 89 steps and nothing earlier.
		// Some numbers, such as 28 and 29, have no step at all.
		if (newVersion > 19) {
			if (oldVersion < 20) {
				// The version 20 step drops three tables, of which book_info and rating are
				// created again below with no rows. The ALTER requires book_statuses to exist
				// already.
				dropTable(db, "book_rating");
				dropTable(db, "book_info");
				dropTable(db, "rating");
				db.execSQL("ALTER TABLE book_statuses ADD COLUMN source TEXT;");
				// These creates have no IF NOT EXISTS, so each table must be absent before this
				// step. Otherwise execSQL throws out of onUpgrade and the helper's upgrade
				// transaction is not committed.
				db.execSQL("create table banner( _id INTEGER PRIMARY KEY NOT NULL, banner_type INTEGER NOT NULL, banner_active INTEGER NOT NULL, banner_banner TEXT NOT NULL, banner_description TEXT, banner_created_at TEXT NOT NULL, banner_title TEXT NOT NULL, banner_publish_date TEXT NOT NULL, banner_book_id INTEGER, banner_link TEXT, banner_bookset_id INTEGER, banner_author_id INTEGER)");
				db.execSQL("create table best_books( _id INTEGER PRIMARY KEY NOT NULL)");
				db.execSQL("create table new_books( _id INTEGER PRIMARY KEY NOT NULL)");
				db.execSQL("create table kievstar_books( _id INTEGER PRIMARY KEY NOT NULL)");
				db.execSQL("create table tag( _id INTEGER PRIMARY KEY NOT NULL, tag_active_book_count INTEGER, tag_name TEXT)");
				db.execSQL("create table author( _id INTEGER PRIMARY KEY NOT NULL, author_genitive_full_name TEXT, author_first_name TEXT, author_last_name TEXT, author_active_book_count INTEGER, author_resource_uri TEXT, author_cover_name TEXT, author_absolute_url TEXT, author_photo TEXT)");
				db.execSQL("create table rightholder( rightholder_id INTEGER PRIMARY KEY NOT NULL, rightholder_resource_uri TEXT, rightholder_slug TEXT, rightholder_photo TEXT, rightholder_description TEXT, rightholder_name TEXT)");
				db.execSQL("create table review( _id INTEGER PRIMARY KEY NOT NULL, review_avatar TEXT, review_book TEXT, review_book_rating REAL, review_comment TEXT, review_rating_votes INTEGER, review_resource_uri TEXT, review_submit_date TEXT, review_user TEXT, review_username TEXT)");
				db.execSQL("create table rating( _id INTEGER PRIMARY KEY NOT NULL, rating_votes INTEGER, rating_scores INTEGER, rating_rating REAL)");
				db.execSQL("create table bookfiles( _id INTEGER PRIMARY KEY AUTOINCREMENT, bookfiles_book_id INTEGER, bookfiles_bookfile TEXT)");
				db.execSQL("create table book_info( _id INTEGER PRIMARY KEY NOT NULL, book_info_name TEXT, book_info_default_cover TEXT, book_info_annotation TEXT, book_info_rightholder_id INTEGER, book_info_subscription_id INTEGER, book_info_resource_uri TEXT, book_info_first_impression_dt TEXT, book_info_available TEXT, book_info_available_for_user INTEGER, book_info_character_count INTEGER, book_info_bookfile TEXT, book_info_user_rating_id INTEGER, book_info_planned_dt TEXT, book_info_citations_count INTEGER, book_info_reviews_count INTEGER, book_info_rating_id INTEGER, book_info_source TEXT, book_info_read_count INTEGER, book_info_cover_color TEXT, book_info_authors_names TEXT)");
				db.execSQL("create table booksets( _id INTEGER PRIMARY KEY NOT NULL, booksets_absolute_url TEXT, booksets_active_book_count INTEGER, booksets_date TEXT, booksets_description TEXT, booksets_name TEXT, booksets_picture TEXT, booksets_publish_date TEXT, booksets_resource_uri TEXT, booksets_slug TEXT)");
				db.execSQL("create table books( _id INTEGER PRIMARY KEY, books_resource_uri TEXT, books_created_at TEXT, books_changed_at TEXT, books_user TEXT, books_book_info_id INTEGER, books_book_reading_list INTEGER)");
				db.execSQL("create table book_authors( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_authors_book_id INTEGER, book_authors_author_id INTEGER)");
				db.execSQL("create table book_tags( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_tags_book_id INTEGER, book_tags_tag_id INTEGER)");
				db.execSQL("create table booksets_books( _id INTEGER PRIMARY KEY AUTOINCREMENT, booksets_books_bookset_id INTEGER, booksets_books_books_id INTEGER)");
				// Both indexes are on tables that this step does not create, so
				// book_read_stats_by_day and overall_read_stats must already exist here.
				db.execSQL("create index idx_book_read_stats_by_day_IDX_BOOK_RS_BOOK_ID on book_read_stats_by_day( book_id)");
				db.execSQL("create index idx_overall_read_stats_IDX_OVERALL_RS_BOOK_ID on overall_read_stats( book_id)");
			}

		}

		if (newVersion > 20) {
			if (oldVersion < 21) {
				// The flag is a TEXT column, so every existing bookset row gets the string
				// 'false', not the number 0.
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT 'false';"
					, "booksets", "booksets_is_recommended"));
				/* создаем новые таблицы для групп */
				db.execSQL("create table groups( _id INTEGER PRIMARY KEY, groups_name TEXT, groups_bookset_count TEXT, groups_resource_uri TEXT)");
				// booksets_groups is a link table with its own AUTOINCREMENT key, pairing bookset
				// ids with group ids.
				db.execSQL("create table booksets_groups( _id INTEGER PRIMARY KEY AUTOINCREMENT, booksets_groups_bookset_id INTEGER, booksets_groups_group_id INTEGER)");
			}
		}
		if (newVersion > 22) {
			if (oldVersion < 23) {
				/* добавляем поле жанров и еще допданных */
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;"
					, "book_info", "book_info_genres_names"));
				// These ALTERs give no DEFAULT, so existing rows read NULL in the new columns.
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;"
					, "booksets", "booksets_short_description"));
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INT;"
					, "books", "books_server_id"));
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INT;"
					, "books", "books_status"));

				// Dropping and recreating review discards its rows. The new shape adds an
				// AUTOINCREMENT local key, a separate server_id and a review_need_sending column.
				dropTable(db, "review");
				db.execSQL("create table review( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, server_id INTEGER, review_avatar TEXT, review_book TEXT, review_book_rating REAL, review_comment TEXT, review_rating_votes INTEGER, review_resource_uri TEXT, review_submit_date TEXT, review_user TEXT, review_username TEXT, review_need_sending INTEGER)");

				// Each dropTable before a create removes any older copy, so the CREATE cannot
				// collide with it; the old rows are lost.
				dropTable(db, "blocks");
				db.execSQL("create table blocks( _id INTEGER PRIMARY KEY, title TEXT, type INTEGER NOT NULL, resource_uri TEXT, source TEXT, bookset_id INTEGER, book_count INTEGER)");
				dropTable(db, "block_books");
				db.execSQL("create table block_books( _id INTEGER PRIMARY KEY AUTOINCREMENT, block_books_block_id INTEGER, block_books_book_id INTEGER)");

				dropTable(db, "series");
				db.execSQL("create table series( _id INTEGER PRIMARY KEY, name TEXT, slug TEXT, active_book_count INTEGER NOT NULL, absolute_url TEXT, resource_uri TEXT)");
				// rubrics, book_genres and genre_books get no drop before their create, so they
				// must not exist yet when this step runs.
				db.execSQL("create table rubrics( _id INTEGER PRIMARY KEY, name TEXT, slug TEXT, resource_uri TEXT)");

				dropTable(db, "main_booksets");
				db.execSQL("create table main_booksets( _id INTEGER PRIMARY KEY NOT NULL, main_booksets_bookset_id INTEGER NOT NULL)");

				db.execSQL("create table book_genres( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_genres_book_id INTEGER, book_genres_genre_id INTEGER)");
				dropTable(db, "reviews");
				db.execSQL("create table reviews( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, server_id INTEGER, review_avatar TEXT, review_book TEXT, review_book_rating REAL, review_comment TEXT, review_rating_votes INTEGER, review_resource_uri TEXT, review_submit_date TEXT, review_user TEXT, review_username TEXT)");
				dropTable(db, "citations");
				db.execSQL("create table citations( _id INTEGER PRIMARY KEY NOT NULL, created_at TEXT, book TEXT NOT NULL, book_id INTEGER NOT NULL, part TEXT NOT NULL, rating_votes INTEGER NOT NULL, resource_uri TEXT, text TEXT NOT NULL, start_xpath TEXT NOT NULL, start_offset TEXT NOT NULL, end_xpath TEXT NOT NULL, end_offset TEXT NOT NULL, my_citation INTEGER)");

				dropTable(db, "book_citations");
				db.execSQL("create table book_citations( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_citations_book_id INTEGER, book_citations_citation_id INTEGER)");
				dropTable(db, "book_series");
				db.execSQL("create table book_series( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_series_book_id INTEGER, book_series_series_id INTEGER, book_series_series_order INTEGER)");
				dropTable(db, "book_reviews");
				db.execSQL("create table book_reviews( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_reviews_book_id INTEGER, book_reviews_review_id INTEGER)");
				dropTable(db, "niche_books");
				// niche_books keeps a text column, niche_books_o, beside the niche id.
				// replaceNicheBooks and NicheBooksDao both filter their deletes on it.
				db.execSQL("create table niche_books( _id INTEGER PRIMARY KEY AUTOINCREMENT, niche_books_book_id INTEGER, niche_books_niche_id INTEGER, niche_books_o TEXT)");
				db.execSQL("create table genre_books( _id INTEGER PRIMARY KEY AUTOINCREMENT, genre_books_book_id INTEGER, genre_books_genre_id INTEGER)");
			}

		}
		// From here on, each step is one combined condition, equivalent to the nested form used
		// above.
		if (newVersion > 23 && oldVersion < 24) {
			/* поле интересные факты */
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;"
				, "book_info", "book_info_interesting_facts"));
		}
		if (newVersion > 24 && oldVersion < 25) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;"
				, "blocks", "block_shuffle"));
		}
		if (newVersion > 25 && oldVersion < 26) {
			// Both new block columns are integers that default to 0 on existing rows.
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "blocks", "block_updated"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "blocks", "block_cache"));
		}
		// The version 27 step only drops these four tables; nothing in onUpgrade recreates them.
		if (newVersion > 26 && oldVersion < 27) {
			dropTable(db, "book_statuses");
			dropTable(db, "menu");
			dropTable(db, "promoadvertise");
			dropTable(db, "promocode");
		}
		if (newVersion > 29 && oldVersion < 30) {
			// These two tables are the ones V1ShelvesDao writes; book_shelves is rebuilt again in
			// the version 52 step.
			db.execSQL("create table book_shelves( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_shelves_book_id INTEGER, book_shelves_shelf_id INTEGER, book_shelves_created_at TEXT, book_shelves_changed_at TEXT, book_shelves_resource_uri TEXT, book_shelves_status INTEGER)");
			db.execSQL("create table shelves( _id INTEGER PRIMARY KEY, shelves_resource_uri TEXT, shelves_created_at TEXT, shelves_changed_at TEXT, shelves_name TEXT, shelves_status INTEGER)");
			// Rewrites the type code of existing blocks rows from 8 to 16, but only where source
			// matches the given string; all other rows keep their type.
			db.execSQL("UPDATE blocks SET type=16 WHERE type=8 AND source='ios-dashboard-bookoftheday';");
		}
		if (newVersion > 30 && oldVersion < 31) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "book_info_is_uploaded"));
		}
		if (newVersion > 31 && oldVersion < 32) {
			// Keyed by the book text itself, so at most one row exists per book value.
			db.execSQL("create table not_sent_autobookmarks( book TEXT PRIMARY KEY NOT NULL, part TEXT, xpath TEXT, offset INTEGER, device_name TEXT, time INTEGER NOT NULL)");
		}
		if (newVersion > 32 && oldVersion < 33) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT 'false';"
				, "book_info", "book_info_available_for_only"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "book_info_available_for_user_till"));
		}
		if (newVersion > 33 && oldVersion < 34) {
			// The uploads table created here is dropped again by the version 76 step.
			db.execSQL("create table uploads( _id INTEGER PRIMARY KEY, uploads_book_info_id INTEGER, uploads_changed_at TEXT, uploads_filename TEXT, uploads_url TEXT, uploads_network_status TEXT, uploads_bookuser TEXT, uploads_db_status INTEGER)");
		}
		if (newVersion > 36 && oldVersion < 37) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "book_info_main_author_id"));
		}
		if (newVersion > 37 && oldVersion < 38) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "book_info_absolute_url"));
		}
		if (newVersion > 39 && oldVersion < 40) {
			// The author table is rebuilt with author_id as its key instead of _id; the old author
			// rows go with it.
			dropTable(db, "author");
			db.execSQL("create table author( author_id INTEGER PRIMARY KEY NOT NULL, author_genitive_full_name TEXT, author_first_name TEXT, author_last_name TEXT, author_active_book_count INTEGER, author_resource_uri TEXT, author_cover_name TEXT, author_absolute_url TEXT, author_photo TEXT)");
		}
		if (newVersion > 40 && oldVersion < 41) {
			// blocks is rebuilt a second time, without the source, block_shuffle and block_cache
			// columns and with block_updated in the create statement; earlier rows are lost.
			dropTable(db, "blocks");
			db.execSQL("create table blocks( _id INTEGER PRIMARY KEY, title TEXT, type INTEGER NOT NULL, resource_uri TEXT, bookset_id INTEGER, book_count INTEGER, block_updated INTEGER DEFAULT (0))");
		}
		if (newVersion > 41 && oldVersion < 42) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "book_info_partner_planned_dt"));
		}
		if (newVersion > 42 && oldVersion < 43) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "banner", "banner_square_picture"));
		}
		if (newVersion > 43 && oldVersion < 44) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "booksets", "booksets_preview"));
		}
		if (newVersion > 44 && oldVersion < 45) {
			// The wallet table is never created in onUpgrade, so it must already exist when this
			// step runs, or the first ALTER throws.
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "wallet", "isDeactivatable"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "wallet", "safeWalletNum"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "wallet", "nextRebillDate"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "wallet", "subscriptionType"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "wallet", "resourceUri"));
		}
		if (newVersion > 45 && oldVersion < 46) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "author", "author_description"));
		}

		if (newVersion > 46 && oldVersion < 47) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "wallet", "slug"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "wallet", "serverId"));
		}
		if (newVersion > 47 && oldVersion < 48) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "author", "author_seo_description"));
		}
		if (newVersion > 48 && oldVersion < 49) {
			// v3shelves is the table ShelvesDao reads and writes; shelves_is_public defaults to 0.
			db.execSQL("create table v3shelves( _id INTEGER PRIMARY KEY, shelves_resource_uri TEXT, shelves_name TEXT, shelves_created_at TEXT, shelves_changed_at TEXT, shelves_image TEXT, shelves_description TEXT, shelves_is_public INTEGER DEFAULT (0), shelves_book_count INTEGER)");
		}
		if (newVersion > 49 && oldVersion < 50) {
			// The counters are NOT NULL with a default of 0, so a row inserted with only _id still
			// holds zeros.
			db.execSQL("create table book_counts( _id INTEGER PRIMARY KEY NOT NULL, wishlist INTEGER NOT NULL DEFAULT (0), reading INTEGER NOT NULL DEFAULT (0), read INTEGER NOT NULL DEFAULT (0))");
			dropTable(db, "user");
		}
		if (newVersion > 50 && oldVersion < 51) {
			// A unique index cannot be built over duplicates, so each DELETE first keeps only the
			// lowest _id per value. For example, rows with _id 3 and 7 sharing books_server_id 100
			// leave only row 3. GROUP BY puts all NULL keys in one group, so among rows whose key
			// is NULL only the lowest _id stays.
			db.execSQL(String.format("DELETE FROM %s where _id NOT in (SELECT MIN(_id ) FROM %s GROUP BY %s)", "books", "books", "books_server_id"));
			db.execSQL(String.format("DELETE FROM %s where _id NOT in (SELECT MIN(_id ) FROM %s GROUP BY %s)", "books", "books", "books_book_info_id"));
			// After these indexes exist, any write that repeats a books_server_id or a
			// books_book_info_id fails with a constraint error, such as the
			// SQLiteConstraintException that BooksDao.update catches.
			db.execSQL(String.format("CREATE UNIQUE INDEX IDX_BOOKS_SERVER_ID ON %s(%s);", "books", "books_server_id"));
			db.execSQL(String.format("CREATE UNIQUE INDEX IDX_BOOKS_BOOKINFO_ID ON %s(%s);", "books", "books_book_info_id"));
		}
		if (newVersion > 51 && oldVersion < 52) {
			// A plain DROP, so book_shelves must exist, as it does after the version 30 step or
			// onCreate. It is rebuilt from BookShelvesSchema and its rows are lost.
			db.execSQL("DROP TABLE book_shelves");
			db.execSQL(BookShelvesSchema.getCreateStatement());
		}
		if (newVersion > 52 && oldVersion < 53) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "booksets", "booksets_is_authored"));
		}

		if (newVersion > 54 && oldVersion < 55) {
			dropTable(db, "bookfiles");
		}
		if (newVersion > 55 && oldVersion < 56) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "series", "cover"));
		}
		if (newVersion > 56 && oldVersion < 57) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "tag", "tag_resource_uri"));
		}
		if (newVersion > 57 && oldVersion < 58) {
			dropTable(db, "not_sent_autobookmarks");
			db.execSQL("create table autobookmarks( book TEXT PRIMARY KEY, part TEXT, xpath TEXT, offset INTEGER, device_name TEXT, time INTEGER)");
			dropTable(db, "bookmarks");
			db.execSQL("create table bookmarks( _id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, status TEXT, book TEXT, part TEXT, title TEXT, first_line TEXT, xpath TEXT, offset INTEGER, resource_uri TEXT)");
			db.execSQL("create table book_indexes( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_info_id INTEGER, portrait_spec TEXT, landscape_spec TEXT, portrait_pages TEXT, landscape_pages TEXT)");
		}
		if (newVersion > 58 && oldVersion < 59) {
			// Besides creating read_time_stats, this step clears the in-memory genre collection
			// held by CacheManager. This side effect outside the database happens only on an
			// upgrade that crosses 59.
			db.execSQL(ReadTimeStatsSchema.getCreateStatement());
			CacheManager.getInstance().getGenres().clear();
		}
		if (newVersion > 59 && oldVersion < 60) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "book_info_main_actor_id"));
			// actor rows are keyed by actor_id, and book_actors pairs them with book ids.
			db.execSQL("create table actor( actor_id INTEGER PRIMARY KEY NOT NULL, author_cover_name TEXT, actor_active_book_count INTEGER, actor_resource_uri TEXT, actor_photo TEXT, actor_slug TEXT)");
			db.execSQL("create table book_actors( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_actors_book_id INTEGER, book_actors_actor_id INTEGER)");
		}
		if (newVersion > 60 && oldVersion < 61) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_counts", "audio_wishlist"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_counts", "audio_reading"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_counts", "audio_read"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "book_info_type"));
		}
		if (newVersion > 61 && oldVersion < 62) {
			/* добавляем поле seconds */
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "book_info", "book_info_seconds"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "book_info", "book_info_size"));
		}
		if (newVersion > 62 && oldVersion < 63) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "book_info_bookfiles"));
		}

		if (newVersion > 64 && oldVersion < 65) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "book_info_written_dt"));
		}
		if (newVersion > 65 && oldVersion < 66) {
			// ALTER TABLE ADD COLUMN fails on a name that already exists, so hasColumn guards the
			// step and skips it when created_at is already there.
			if (!hasColumn(db, "bookmarks", "created_at"))
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
					, "bookmarks", "created_at"));
		}
		if (newVersion > 66 && oldVersion < 67) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "rightholder", "rightholder_count_text"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "rightholder", "rightholder_count_audio"));
		}
		if (newVersion > 67 && oldVersion < 68) {
			// Each counter gets its own guard, so one present column does not stop the other from
			// being added.
			if (!hasColumn(db, "book_counts", "expire_soon")) {
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
					, "book_counts", "expire_soon"));
			}
			if (!hasColumn(db, "book_counts", "audio_expire_soon")) {
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
					, "book_counts", "audio_expire_soon"));
			}
		}
		if (newVersion > 68 && oldVersion < 69) {
			// column_lang has no default, so existing book_info rows read NULL.
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;"
				, "book_info", "column_lang"));
		}
		if (newVersion > 69 && oldVersion < 70) {
			db.execSQL("create table book_map_files( _id INTEGER PRIMARY KEY AUTOINCREMENT, book_map_files_url TEXT, book_map_files_book_id INTEGER, book_map_files_audiobook_id INTEGER)");
		}
		if (newVersion > 70 && oldVersion < 71) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT 'false';"
				, "book_info", "book_info_is_synced"));
		}
		if (newVersion > 71 && oldVersion < 72) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT 'false';"
				, "book_info", "book_info_available_for_rent"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT 'false';"
				, "book_info", "book_info_is_rented"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "book_info_rent_valid_till"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT 'false';"
				, "book_info", "book_info_available_for_reading_in_rent"));
		}
		if (newVersion > 72 && oldVersion < 73) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_map_files", "book_map_files_updated_at"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_map_files", "book_map_files_saved_at"));
		}

		if (newVersion > 73 && oldVersion < 74) {
			db.execSQL("DROP TABLE IF EXISTS reading_stats;");
		}
		if (newVersion > 74 && oldVersion < 75) {
			// Keeps the review table but deletes every row in it.
			db.execSQL("DELETE FROM review;");
		}
		if (newVersion > 75 && oldVersion < 76) {
			db.execSQL("DROP TABLE IF EXISTS uploads;");
		}
		if (newVersion > 77 && oldVersion < 78) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT '';"
				, "book_info", "adult_rating"));
		}
		if (newVersion > 78 && oldVersion < 79) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "book_info_available_after_subscription_increased"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "book_info_available_after_subscription_increased_till"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "book_counts", "subscription_change_soon"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "book_counts", "audio_subscription_change_soon"));
		}
		if (newVersion > 79 && oldVersion < 80) {
			db.execSQL("DROP TABLE IF EXISTS niches;");
			db.execSQL("DROP TABLE IF EXISTS subniches;");
		}
		if(newVersion > 81 && oldVersion < 82) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "book_info", "book_info_preview"));
		}
		if(newVersion > 82 && oldVersion < 83) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "reading_progress"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "rent_product"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT '';"
				, "book_info", "connected_book"));
		}
		if(newVersion > 83 && oldVersion < 84) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "wallet", "creditAddition"));
		}

		if(newVersion > 85 && oldVersion < 86) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;"
				, "series", "is_podcast"));
			// Once is_podcast is added, every series row is deleted, so no old row remains holding
			// the default 0.
			db.execSQL(String.format("DELETE FROM %s", "series"));
		}

		if(newVersion > 86 && oldVersion < 87) {
			db.execSQL("DROP TABLE IF EXISTS profile;");
		}
		if(newVersion > 87 && oldVersion < 88) {
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;"
				, "book_info", "audio_type"));
		}
		if (newVersion > 88 && oldVersion < 89) {
			// The table is emptied before the NOT NULL column is added, so no existing row ends up
			// with the default book_id 0. SQLite only allows adding a NOT NULL column when a
			// non-NULL default is given.
			db.execSQL(String.format("DELETE FROM %s;", "user_citations"));
			db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0 NOT NULL;"
				, "user_citations", "book_id"));
		}
	}

	@Deprecated
	public static long insertAndGetId(String table, ContentValues values) {

		// Inserts through the application-wide resolver on the notifying URI, so no Context is
		// needed.
		Uri uri = MyBookApplication.getInstance().getContentResolver().insert(MybookDatabaseProvider.buildTableUri(table), values);


		// parseId reads the id from the last path segment of the returned URI, so the provider
		// must answer with a URI ending in the new row id.
		return ContentUris.parseId(uri);
	}

	private static void queueInsert(String table, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
		// Notifying variant. Values are inserted as they are, with no existence check, so a
		// repeated key is left to the table's constraints.
		queueInsertOp(table, true, operationsQueue, values);
	}

	private static void queueInsertOp(String table, boolean needNotify, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
		Uri tableUri = needNotify ? MybookDatabaseProvider.buildTableUri(table) : MybookDatabaseProvider.buildNoNotifyUri(table);
		// Adds one insert operation per ContentValues, in argument order; an empty varargs adds
		// nothing.
		for (ContentValues value : values) {
			ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newInsert(tableUri);
			operationsQueue.add(opBuilder.withValues(value).build());
		}
	}

	public static void insertValues(final Context context, String table, ContentValues cValue) {
		// Applies a one-element batch at once. Because queueInsertDb upserts by _id, a value whose
		// _id is already in the table is updated, and any other value is inserted.
		ArrayList<ContentProviderOperation> operationsQueue = new ArrayList<ContentProviderOperation>();
		queueInsertDb(context, table, operationsQueue, cValue);
		applyBatch(context, operationsQueue);
	}

	private static void queueInsertDb(final Context context, String table, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
		// Despite the insert name, every call upserts by _id on the notifying URI.
		queueUpsertById(context, table, true, operationsQueue, values);
	}

	// updates rows whose idFieldName value already exists in the table, inserts the rest
	private static void queueUpsert(final Context context, String table, boolean needNotify, List<ContentProviderOperation> operationsQueue, String idFieldName, ContentValues... values) {
		// Returns early so that no query is made when there is nothing to write.
		if (values == null || values.length == 0) return;
		final ContentResolver contentResolver = context.getContentResolver();

		Uri tableUri = needNotify ? MybookDatabaseProvider.buildTableUri(table) : MybookDatabaseProvider.buildNoNotifyUri(table);

		// Only values that carry the key column join the lookup list; values without it never
		// match and always become inserts.
		List<Long> idsForUpdateList = new ArrayList<Long>();
		for (ContentValues value : values) {
			Long id = value.getAsLong(idFieldName);
			if (id != null) {
				idsForUpdateList.add(id);
			}
		}
		List<Long> existingIdList = new ArrayList<Long>();
		// Runs one query for all keys. With no keys, buildInClause yields an empty IN list, which
		// SQLite accepts and which matches no row, so every value becomes an insert. The lookup
		// runs now, so rows queued earlier in the same list but not yet applied do not count as
		// existing.
		Cursor cursor = contentResolver.query(tableUri, null, buildInClause(idFieldName, idsForUpdateList), null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					// getColumnIndex relies on the null projection returning all columns,
					// including idFieldName.
					long id = cursor.getLong(cursor.getColumnIndex(idFieldName));
					existingIdList.add(id);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		for (ContentValues value : values) {
			Long id = value.getAsLong(idFieldName);
			// Existence is decided from the snapshot taken above. For example, values with keys 5
			// and 9 against a table holding 5 give an update where the key equals 5 and an insert
			// for 9. Two values with the same new key both become inserts.
			if (existingIdList.contains(id)) {
				ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newUpdate(tableUri);
				// The update matches on the key column, not on _id. With books_book_info_id as the
				// key, every books row with that book info id is rewritten.
				opBuilder.withSelection(idFieldName + " = ?", new String[]{Long.toString(id)});
				operationsQueue.add(opBuilder.withValues(value).build());
			} else {
				ContentProviderOperation.Builder opBuilder = ContentProviderOperation.newInsert(tableUri);
				operationsQueue.add(opBuilder.withValues(value).build());
			}
		}
	}

	private static void queueUpsertById(final Context context, String table, boolean needNotify, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
		// Upsert keyed by the _id column from BaseColumns.
		queueUpsert(context, table, needNotify, operationsQueue, BaseColumns._ID, values);
	}

	/**
	 * The batch is sent to the "ru.torbevik.db.provider" authority. RemoteException and
	 * OperationApplicationException are logged, not rethrown, and the result is true on every
	 * path. Other runtime exceptions, such as SQLiteConstraintException, propagate to the caller.
	 */
	public static boolean applyBatch(final Context context, ArrayList<ContentProviderOperation> operationsQueue) {
		try {
			// Times the whole batch for the log line. The list is handed over in order, so a
			// delete queued before an insert is applied first.
			long start = System.currentTimeMillis();
			context.getContentResolver().applyBatch("ru.torbevik.db.provider", operationsQueue);
			long finished = System.currentTimeMillis();
			u.a.a.a.logging.AppLogger.log("applyBatch(), operations.count: " + operationsQueue.size() + "; time: " + (finished - start));
		} catch (RemoteException e) {
			u.a.a.a.logging.AppLogger.e("Error communicating with a remote provider", e);
		} catch (OperationApplicationException e) {
			u.a.a.a.logging.AppLogger.e("Either the insert failed or the number of rows affected didn't match the expected count", e);
		}
		return true;
	}

	public static UserAuth restoreUserAuth(Context context) {
		Cursor cursor = null;
		try {
			// Reads the auth table with no selection; only its first row is used.
			cursor = context.getContentResolver().query(MybookDatabaseProvider.buildTableUri("auth"), null, null, null, null);
			// A null cursor and an empty table both mean there is no stored auth, and both give
			// null.
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			// readUserAuth reads from the row that moveToFirst has positioned the cursor on.
			return UserAuthExtKt.readUserAuth(cursor);
		} catch (Exception e) {
			// Any failure while reading is logged and turned into null, so callers see the same
			// result as for an empty table.
			u.a.a.a.logging.AppLogger.e(new Exception("Failed to restore user auth", e));
			return null;
		} finally {
			// The finally block closes the cursor on every path, including the returns inside the
			// try.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static class BannerDao {

		/**
		 * Each banner adds its own row plus the object it points at, chosen by type: 0 the book
		 * info and its rating, 1 the author, 2 the bookset. Any other type adds only the banner
		 * row. For example, banners of types 0, 1 and 5 give one book_info row, one author row and
		 * three banner rows.
		 */
		public static void saveBanners(Context context, List<Banner> banners) {
			List<ContentValues> authorsValues = new ArrayList<>();
			List<ContentValues> ratingsValues = new ArrayList<>();
			List<ContentValues> bookInfoValues = new ArrayList<>();
			List<Bookset> booksetList = new ArrayList<>();
			List<ContentValues> bannerValues = new ArrayList<>();
			for (Banner bnr : banners) {
				switch (bnr.getBannerType()) {
					case 0:
						// A type 0 banner must carry a book, since its fields are read without a
						// null check.
						BookInfo book = bnr.book;
						if (book.rating != null) {
							// The rating row is keyed with the book's id and added only when the
							// book has a rating.
							ratingsValues.add(RatingExtKt.toContentValues(book.rating, book.id));
						}
						bookInfoValues.add(BookInfoExtKt.toContentValues(bnr.book));
						break;
					case 1:
						authorsValues.add(AuthorExtKt.toContentValues(bnr.author));
						break;
					case 2:
						booksetList.add(bnr.bookset);
						break;
				}
				bannerValues.add(bnr.toContentValues());
			}
			// The targets are written before the banner rows, each table as its own immediate
			// bulkInsert. The calls run even for empty arrays.
			AuthorDao.insert(context, authorsValues.toArray(new ContentValues[authorsValues.size()]));
			RatingDao.insert(context, ratingsValues.toArray(new ContentValues[ratingsValues.size()]));
			BookInfoDao.insert(context, bookInfoValues.toArray(new ContentValues[bookInfoValues.size()]));
			BooksetsDao.saveBooksets(context, booksetList);
			// Banner rows go in last, through bulkInsert in REPLACE mode.
			BannerDao.insert(context, bannerValues.toArray(new ContentValues[bannerValues.size()]));
		}

		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "banner", true, values);
		}

		public static void clearTable(Context context) {
			clearLocalTable(context, "banner");
		}
	}

	public static class BooksetsDao {

		/**
		 * Rebuilds the links between booksets and books. Old links are deleted by bookset id, the
		 * new ones inserted, the books upserted through BookInfoDao.updateAll, and the bookset
		 * rows written last.
		 */
		public static void saveBooksets(Context context, List<Bookset> booksetList) {
			List<BookInfo> bookInfoList = new ArrayList<>();
			List<Long> booksetIdsList = new ArrayList<>();
			List<ContentValues> booksetBooksInserts = new ArrayList<>();
			List<ContentValues> booksetValues = new ArrayList<>();
			for (Bookset bs : booksetList) {
				if (bs.books != null) {
					bookInfoList.addAll(bs.books);
				}
				booksetIdsList.add(bs.id);
				// The link rows are built twice: once for the null check and once to add them.
				if (BooksetExtKt.getBooksetBooksContentValuesList(bs) != null) {
					booksetBooksInserts.addAll(BooksetExtKt.getBooksetBooksContentValuesList(bs));
				}
				booksetValues.add(BooksetExtKt.toContentValues(bs));
			}

			// The delete runs even when no new links follow, so a bookset that now has no books
			// ends with no links. An empty bookset list gives an empty IN list, which deletes
			// nothing.
			deleteBooksetBooks(context, booksetIdsList);
			if (booksetBooksInserts.size() > 0) {
				insertBooksetBooks(context, booksetBooksInserts.toArray(new ContentValues[booksetBooksInserts.size()]));
			}
			if (bookInfoList.size() > 0) {
				BookInfoDao.updateAll(context, bookInfoList);
			}
			// Bookset rows go in last, through bulkInsert in REPLACE mode.
			BooksetsDao.insert(context, booksetValues.toArray(new ContentValues[booksetValues.size()]));
		}

		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "booksets", true, values);
		}

		public static void insertBooksetBooks(Context context, ContentValues... values) {
			// The null check is the only guard; an empty array still reaches bulkInsert.
			if (values != null) {
				bulkInsert(context, "booksets_books", true, values);
			}
		}

		// delete in booksets_books deleted by bookset ids
		public static void deleteBooksetBooks(Context context, List<Long> deletedBooksetIds) {
			// Deletes at once on the notifying URI, matching every id in the list through
			// buildInClause.
			deleteFromDb(context, "booksets_books", buildInClause("booksets_books_bookset_id", deletedBooksetIds), null);
		}

		public static void clearTable(Context context) {
			// Both clears run at once on the no-notify URI, unlike queueClear, which queues
			// notifying deletes for the same two tables.
			clearLocalTable(context, "booksets");
			clearLocalTable(context, "booksets_books");
		}

		public static void queueClear(List<ContentProviderOperation> operations) {
			queueClearTable("booksets", operations);
			queueClearTable("booksets_books", operations);
		}
	}

	public static class MainBooksetsDao {

		/**
		 * Replaces the list of main booksets with one row per bookset, in list order, holding only
		 * the bookset id. The table is emptied first, and the booksets themselves are saved
		 * afterwards.
		 */
		public static void replaceAll(Context context, List<Bookset> booksetList) {
			List<ContentValues> mainBooksetsList = new ArrayList<>();
			for (int i = 0; i < booksetList.size(); i++) {
				ContentValues cv = new ContentValues();
				cv.put("main_booksets_bookset_id", booksetList.get(i).id);
				mainBooksetsList.add(cv);
			}

			// Emptying comes before the insert, so only the new list remains in main_booksets.
			clearTable(context);
			insert(context, mainBooksetsList.toArray(new ContentValues[mainBooksetsList.size()]));
			// saveBooksets also rewrites the book links and upserts the books of every bookset in
			// the list.
			BooksetsDao.saveBooksets(context, booksetList);
		}

		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "main_booksets", true, values);
		}

		public static void clearTable(Context context) {
			clearLocalTable(context, "main_booksets");
		}
	}

	private static void clearLocalTable(Context context, String table) {
		// A whole-table delete on the no-notify URI, run at once.
		deleteFromTable(context, table, null, null, false);
	}

	public static class BookCountsDao {
		public static void queueClear(List<ContentProviderOperation> operations) {
			queueClearTable("book_counts", operations);
		}
	}

	private static void queueClearTable(String tableName, List<ContentProviderOperation> operationsQueue) {
		// A whole-table delete on the notifying URI, queued for a later applyBatch.
		queueDeleteDb(tableName, null, null, operationsQueue);
	}

	public static void refreshAll(Context context, boolean clearUserData, boolean withUserAuth) {
		// Collects every queued whole-table delete into one list, applied by a single applyBatch
		// at the end. Ten deletes are always queued: five read-statistics tables, the two bookset
		// tables, review, niche_books and genre_books. clearUserData adds books, user_citations
		// and book_counts, and withUserAuth adds auth, so both flags together give fourteen.
		ArrayList<ContentProviderOperation> operationsQueue = new ArrayList<ContentProviderOperation>();

		BooksOpenedDao.queueClear(operationsQueue);
		ReadStatsByDayDao.queueClear(operationsQueue);
		ReadTimeStatsDao.queueClear(operationsQueue);
		BookReadStatsByDayDao.queueClear(operationsQueue);
		if (clearUserData) {
			BooksDao.queueClear(operationsQueue);
			UserCitationsDao.queueClear(operationsQueue);
			BookCountsDao.queueClear(operationsQueue);
		}
		// These two clears are not queued. They delete shelves, book_shelves and v3shelves at
		// once, on the no-notify URI, before the batch is applied.
		V1ShelvesDao.clearTable(context);
		ShelvesDao.clearTable(context);
		OverallReadStatsDao.queueClear(operationsQueue);
		BooksetsDao.queueClear(operationsQueue);
		if (withUserAuth)
			AuthDao.queueClear(operationsQueue);
		ReviewDao.queueClear(operationsQueue);

		NicheBooksDao.queueClear(operationsQueue);
		GenreBooksDao.queueClear(operationsQueue);

		// Nothing is removed from the queued tables until this call.
		MybookDatabaseHelper.applyBatch(context, operationsQueue);
	}

	@Deprecated
	public static long updateRows(String table, ContentValues cValue, String whereSql) {
		// whereSql goes with null args, so any value must already be written into the SQL text.
		Uri tableUri = MybookDatabaseProvider.buildTableUri(table);
		// Uses the notifying URI; the int row count from update is logged and returned widened to
		// long.
		long result = MyBookApplication.getInstance().getContentResolver().update(tableUri, cValue, whereSql, null);
		u.a.a.a.logging.AppLogger.log("update result = " + result);
		return result;
	}

	/**
	 * return count of rows affected
	 */
	@Deprecated
	public static long deleteRowsCount(Context context, String table, String whereSql) {
		Uri tableUri = MybookDatabaseProvider.buildTableUri(table);
		// The delete runs at once on the notifying URI, and its row count is logged before being
		// returned.
		int deletedRows = context.getContentResolver().delete(tableUri, whereSql, null);
		u.a.a.a.logging.AppLogger.log("Helper_DB: deleted rows count = " + deletedRows);
		return deletedRows;
	}

	public static void deleteById(Context context, String table, long id) {
		Uri tableUri = MybookDatabaseProvider.buildTableUri(table);
		// Matches on _id, with the id bound as a string argument.
		context.getContentResolver().delete(tableUri, BaseColumns._ID + "=?", new String[]{String.valueOf(id)});
	}

	public static void clearTable(Context context, String table) {
		// Unlike clearLocalTable, this goes through a one-operation batch on the notifying URI.
		ArrayList<ContentProviderOperation> operations2 = new ArrayList<>();
		queueClearTable(table, operations2);
		applyBatch(context, operations2);
	}

	private static void deleteFromDb(final Context context, String table, String whereSql, String[] args) {
		// Notifying variant of deleteFromTable, run at once.
		deleteFromTable(context, table, whereSql, args, true);
	}

	public static String buildInClause(String columnName, List<Long> ids) {
		// Builds an SQL IN condition with each id quoted as a string literal, relying on the
		// column's INTEGER affinity to compare it as a number. For example, column x with ids 3
		// and 15 gives "x in ( '3', '15')", and an empty list gives "x in ( )". Ids are unboxed
		// into long, so a null entry throws.
		StringBuilder res = new StringBuilder();
		res.append(columnName).append(" in ( ");
		int index = 0;
		for (long id : ids) {
			res.append("'").append(String.valueOf(id)).append("'");
			// The separator is skipped after the last element, which is tracked through index.
			if (index < ids.size() - 1) {
				res.append(", ");
			}
			index ++;
		}
		res.append(")");
		return res.toString();
	}

	private boolean hasColumn(SQLiteDatabase db, String table, String column) {
		if (db != null) {
			// Reads the column names from a query over the whole table. Only the cursor's column
			// list is used, and the cursor is closed before returning.
			Cursor cursor = db.query(table, null, null, null, null, null, null);
			if (cursor != null) {
				int idx = cursor.getColumnIndex(column);
				cursor.close();
				// getColumnIndex gives -1 when the cursor has no such column. A null db or null
				// cursor gives false, so the guarded ALTER then runs.
				return idx != -1;
			}
		}
		return false;
	}

	private static void bulkInsert(Context context, String table, boolean needNotify, ContentValues... cValues) {
		long start = System.currentTimeMillis();
		// Every bulkInsert asks for WriteMode.REPLACE through the URI builder, and needNotify
		// picks the notifying or no-notify builder. Every call in this class passes true.
		Uri tableUri = needNotify ? MybookDatabaseProvider.buildTableUriWithMode(table, MybookDatabaseProvider.WriteMode.REPLACE) :
			MybookDatabaseProvider.buildNoNotifyUriWithMode(table, MybookDatabaseProvider.WriteMode.REPLACE);
		// The insert runs at once and its duration is logged; an empty array still makes the call.
		context.getContentResolver().bulkInsert(tableUri, cValues);
		long finished = System.currentTimeMillis();
		u.a.a.a.logging.AppLogger.log("bulkInsert(), time: " + (finished - start));
	}

	/**
	 * user authorization table
	 */
	public static class AuthDao {

		public static void queueClear(List<ContentProviderOperation> operations) {
			// refreshAll queues this auth clear only when withUserAuth is set.
			queueClearTable("auth", operations);
		}

	}

	public static class WalletDao {

		public static void queueClear(List<ContentProviderOperation> operations) {
			queueClearTable("wallet", operations);
		}

		/**
		 * Queues plain inserts on the notifying URI, with no existence check.
		 */
		public static void queueInsert(List<ContentProviderOperation> operations, ContentValues... cv) {
			MybookDatabaseHelper.queueInsert("wallet", operations, cv);
		}

	}

	public static class UserCitationsDao {

		public static void queueClear(List<ContentProviderOperation> operations) {
			queueClearTable("user_citations", operations);
		}

	}

	public static class RightHolderDao {
		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "rightholder", true, values);
		}

		/**
		 * Queues plain inserts, unlike most DAO queueInsert methods here, which upsert by _id.
		 */
		public static void queueInsert(Context context, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			MybookDatabaseHelper.queueInsert("rightholder", operationsQueue, values);
		}
	}

	public static class BooksDao {
		/**
		 * Saves BookInfo to DB, for working with DB data-sets (not single inserts/updates)
		 */
		@Deprecated
		public static void saveBooks(Context context, List<Book> books) {
			// Copies each nested book info id into bookInfoId, so the books rows written below
			// carry the link.
			if (books != null) {
				for (Book book : books) {
					if (book.bookInfo != null) {
						book.bookInfoId = book.bookInfo.id;
					}
				}
			}
			List<ContentValues> bookValues = new ArrayList<>();
			List<BookInfo> bookInfos = new ArrayList<>();
			// One book info is collected per book, taken as it is from the nested field.
			for (Book book : books) {
				bookInfos.add(book.bookInfo);
				bookValues.add(BookExtKt.toContentValues(book));
			}
			// Book infos, and everything saveBookInfos writes for them, are saved before the books
			// rows.
			BookInfoDao.saveBookInfos(context, bookInfos);
			BooksDao.insert(context, bookValues.toArray(new ContentValues[bookValues.size()]));
		}

		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "books", true, values);
		}

		public static void clearTable(Context context) {
			clearLocalTable(context, "books");
		}

		public static void queueClear(List<ContentProviderOperation> operations) {
			queueClearTable("books", operations);
		}

		public static void deleteByBookInfoId(final Context context, final long bookInfoId) {
			// Matches on the book info id column, not on _id.
			deleteFromDb(context, "books", "books_book_info_id=?", new String[]{ Long.toString(bookInfoId) });
		}

		public static void deleteByBook(Context context, Book book) {
			deleteByBookInfoId(context, book.bookInfoId);
		}

		public static void updateAll(Context context, List<Book> dataSet) {
			// All books share one batch. Each queueUpdate adds the updateInDB operations for its
			// book info and one upsert of the books row.
			ArrayList<ContentProviderOperation> operationsQueue = new ArrayList<ContentProviderOperation>();
			for (Book book : dataSet) {
				queueUpdate(context, operationsQueue, book);
			}
			applyBatch(context, operationsQueue);
		}

		public static void queueUpdate(Context context, List<ContentProviderOperation> operationsQueue, Book book) {
			// When present, the nested book info sets bookInfoId and is queued for update ahead of
			// the books row.
			if (book.bookInfo != null) {
				book.bookInfoId = book.bookInfo.id;
				BookInfoExtKt.updateInDB(book.bookInfo, context, operationsQueue);
			}
			// The upsert is keyed by books_book_info_id, so an existing row for the same book info
			// is updated whatever its _id is.
			queueUpsert(context, "books", true, operationsQueue, "books_book_info_id", BookExtKt.toContentValues(book));
		}

		public static void update(final Context context, final Book book) {
			// Same key copy as queueUpdate, but the nested book info itself is not written here.
			if (book.bookInfo != null) {
				book.bookInfoId = book.bookInfo.id;
			}
			ArrayList<ContentProviderOperation> operationsQueue = new ArrayList<ContentProviderOperation>();
			queueUpsert(context, "books", true, operationsQueue, "books_book_info_id", BookExtKt.toContentValues(book));
			try {
				MybookDatabaseHelper.applyBatch(context, operationsQueue);
			} catch (SQLiteConstraintException e) {
				// On a constraint error, the failure is logged with both ids. The rows with this
				// book's bookInfoId are then deleted, and the values are written again through
				// insertValues, which upserts by _id.
				String bookErrorString = "book.id: " + book.id + ", " + (book.bookInfo != null ? "bookinfo.id: " + book.bookInfo.id : "bookinfo is null");
				timber.log.Timber.e(new Exception("Failed to DbBooks.update() " + bookErrorString, e));
				deleteByBook(context, book);
				insertValues(context, "books", BookExtKt.toContentValues(book));
			}
		}
	}

	public static class BookInfoDao {
		/**
		 * Saves BookInfo to DB, for working with DB data-sets (not single inserts/updates)
		 */
		@Deprecated
		public static void saveBookInfos(Context context, List<BookInfo> books) {
			// Gathers rows for every related table across all book infos first, then writes each
			// table once. Entities such as tags, authors, actors, series, rightholders, ratings
			// and map files go in first, then the user's reviews. After that the link tables are
			// replaced for the ids in infoList, and the book_info rows go in last.
			List<Long> infoList = new ArrayList<>();
			List<Long> reviewServerIds = new ArrayList<>();
			List<ContentValues> tagValues = new ArrayList<>();
			List<ContentValues> authorValues = new ArrayList<>();
			List<ContentValues> actorValues = new ArrayList<>();
			List<ContentValues> seriesValues = new ArrayList<>();
			List<ContentValues> rightholderValues = new ArrayList<>();
			List<ContentValues> ratingValues = new ArrayList<>();
			List<ContentValues> reviewMyValues = new ArrayList<>();
			List<ContentValues> bookTagsInserts = new ArrayList<>();
			List<ContentValues> bookAuthorsInserts = new ArrayList<>();
			List<ContentValues> bookActorsInserts = new ArrayList<>();
			List<ContentValues> bookSeriesInserts = new ArrayList<>();
			List<ContentValues> bookGenresInserts = new ArrayList<>();
			List<ContentValues> bookMapFilesInserts = new ArrayList<>();
			List<ContentValues> bookNicheInserts = new ArrayList<>();
			List<ContentValues> values = new ArrayList<>();
			for (BookInfo bi : books) {
				long id = bi.id;
				infoList.add(id);
				// prepareInnerFields is called on each book info before any of its nested fields
				// are read here.
				bi.prepareInnerFields();

				if (bi.tags != null) {
					for (Tag bt : bi.tags) {
						tagValues.add(TagExtKt.toContentValues(bt));
					}
				}
				if (bi.authors != null) {
					for (Author ba : bi.authors) {
						authorValues.add(AuthorExtKt.toContentValues(ba));
					}
				}
				if (bi.actors != null) {
					for (Actor ba : bi.actors) {
						actorValues.add(ActorExtKt.toContentValues(ba));
					}
				}
				if (bi.series != null) {
					for (Series bs : bi.series) {
						seriesValues.add(SeriesExtKt.toContentValues(bs));
					}
				}
				if (bi.rightholder != null)
					rightholderValues.add(RightHolderExtKt.toContentValues(bi.rightholder));
				if (bi.rating != null)
					ratingValues.add(RatingExtKt.toContentValues(bi.rating, bi.id));
				if (bi.userRating != null) {
					// The user's rating is stamped with this book info id before its values are
					// built, and its server id is kept for the delete in replaceByServerIds.
					bi.userRating.bookinfoId = id;
					reviewMyValues.add(ReviewExtKt.toContentValuesMy(bi.userRating));
					reviewServerIds.add(bi.userRating.serverId);
				}
				// references
				List<ContentValues> tagsInserts = BookInfoExtKt.getBookTagsContentValuesList(bi);
				// Each helper may return null; only non-null lists are added.
				if (tagsInserts != null) bookTagsInserts.addAll(tagsInserts);

				List<ContentValues> authorsInserts = BookInfoExtKt.getBookAuthorsContentValuesList(bi);
				if (authorsInserts != null) bookAuthorsInserts.addAll(authorsInserts);

				List<ContentValues> actorsInserts = BookInfoExtKt.getBookActorsContentValuesList(bi);
				if (actorsInserts != null) bookActorsInserts.addAll(actorsInserts);

				List<ContentValues> seriesInserts = BookInfoExtKt.getBookSeriesValuesList(bi);
				if (seriesInserts != null) bookSeriesInserts.addAll(seriesInserts);

				List<ContentValues> genresInserts = BookInfoExtKt.getBookGenresContentValuesList(bi);
				if (genresInserts != null) bookGenresInserts.addAll(genresInserts);

				List<ContentValues> bookMapFilesList = BookInfoExtKt.getMapFilesContentValuesList(bi);
				if (bookMapFilesList != null) bookMapFilesInserts.addAll(bookMapFilesList);

				List<ContentValues> nicheBooksInserts = BookInfoExtKt.getBookNichesContentValuesList(bi);
				if (nicheBooksInserts != null) bookNicheInserts.addAll(nicheBooksInserts);

				values.add(BookInfoExtKt.toContentValues(bi));
			}

			// Each table gets its own immediate bulkInsert rather than a shared batch, so a
			// failure partway through leaves the tables already written in place.
			TagDao.insert(context, tagValues.toArray(new ContentValues[tagValues.size()]));
			AuthorDao.insert(context, authorValues.toArray(new ContentValues[authorValues.size()]));
			ActorDao.insert(context, actorValues.toArray(new ContentValues[actorValues.size()]));
			SeriesDao.insert(context, seriesValues.toArray(new ContentValues[seriesValues.size()]));
			RightHolderDao.insert(context, rightholderValues.toArray(new ContentValues[rightholderValues.size()]));
			RatingDao.insert(context, ratingValues.toArray(new ContentValues[ratingValues.size()]));
			BookMapFilesDao.insert(context, bookMapFilesInserts.toArray(new ContentValues[bookMapFilesInserts.size()]));
			// the user's own ratings go to the review table
			ReviewDao.replaceByServerIds(context, infoList, reviewServerIds, reviewMyValues.toArray(new ContentValues[reviewMyValues.size()]));
			// links (references)
			BookInfoDao.replaceBookTags(context, infoList, bookTagsInserts.toArray(new ContentValues[bookTagsInserts.size()]));
			BookInfoDao.replaceBookAuthors(context, infoList, bookAuthorsInserts.toArray(new ContentValues[bookAuthorsInserts.size()]));
			BookInfoDao.replaceBookActors(context, infoList, bookActorsInserts.toArray(new ContentValues[bookActorsInserts.size()]));
			BookInfoDao.replaceBookSeries(context, infoList, bookSeriesInserts.toArray(new ContentValues[bookSeriesInserts.size()]));
			BookInfoDao.replaceBookGenres(context, infoList, bookGenresInserts.toArray(new ContentValues[bookGenresInserts.size()]));
			BookInfoDao.replaceNicheBooks(context, infoList, bookNicheInserts.toArray(new ContentValues[ bookNicheInserts.size()]));
			// book_info rows are written last, in REPLACE mode.
			insert(context, values.toArray(new ContentValues[values.size()]));
		}

		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "book_info", true, values);
		}

		static void replaceBookTags(Context context, List<Long> idsList, ContentValues... values) {
			// Runs only when at least one new link exists, so an empty array keeps the old rows.
			// For example, book ids 10 and 11 where only 10 has two tags delete the tag links of
			// both books and insert the two new ones.
			if (values != null && values.length > 0) {
				deleteFromDb(context, "book_tags", buildInClause("book_tags_book_id", idsList), null);
				bulkInsert(context, "book_tags", true, values);
			}
		}

		static void replaceBookAuthors(Context context, List<Long> idsList, ContentValues... values) {
			// Same rule as for tags: with no new author links at all, the old ones stay.
			if (values != null && values.length > 0) {
				deleteFromDb(context, "book_authors", buildInClause("book_authors_book_id", idsList), null);
				bulkInsert(context, "book_authors", true, values);
			}
		}

		static void replaceBookActors(Context context, List<Long> idsList, ContentValues... values) {
			// Same rule as for tags, applied to actor links.
			if (values != null && values.length > 0) {
				deleteFromDb(context, "book_actors", buildInClause("book_actors_book_id", idsList), null);
				bulkInsert(context, "book_actors", true, values);
			}
		}

		static void replaceBookGenres(Context context, List<Long> idsList, ContentValues... values) {
			// Same rule as for tags, applied to genre links.
			if (values != null && values.length > 0) {
				deleteFromDb(context, "book_genres", buildInClause("book_genres_book_id", idsList), null);
				bulkInsert(context, "book_genres", true, values);
			}
		}

		static void replaceNicheBooks(Context context, List<Long> idsList, ContentValues... values) {
			// Only a null array skips this; an empty one still deletes. The delete spares rows
			// whose niche_books_o is not empty, so links written by NicheBooksDao with a sub-niche
			// code survive.
			if (values != null) {
				deleteFromDb(context, "niche_books", "niche_books_o='' AND " + buildInClause("niche_books_book_id", idsList), null);
				bulkInsert(context, "niche_books", true, values);
			}
		}

		static void replaceBookSeries(Context context, List<Long> idsList, ContentValues... values) {
			// As with niches, the delete runs for any non-null array, so every listed book loses
			// its series links even when none are inserted.
			if (values != null) {
				deleteFromDb(context, "book_series", buildInClause("book_series_book_id", idsList), null);
				bulkInsert(context, "book_series", true, values);
			}
		}

		public static void queueInsert(Context context, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			// Despite the insert name, values are upserted by _id on the notifying URI.
			queueInsertDb(context, "book_info", operationsQueue, values);
		}

		public static void queueDeleteBookTags(Long bookServerId, List<ContentProviderOperation> operationsQueue) {
			// Queues a delete of one book's tag links. Long.toString unboxes the argument, so it
			// must not be null. To replace links within one batch, queue this delete before
			// queueInsertBookTags, since operations apply in list order.
			queueDeleteDb("book_tags", "book_tags_book_id = ?", new String[]{Long.toString(bookServerId)}, operationsQueue);
		}

		public static void queueDeleteBookAuthors(Long bookServerId, List<ContentProviderOperation> operationsQueue) {
			queueDeleteDb("book_authors", "book_authors_book_id = ?", new String[]{Long.toString(bookServerId)}, operationsQueue);
		}

		public static void queueDeleteBookActors(Long bookServerId, List<ContentProviderOperation> operationsQueue) {
			queueDeleteDb("book_actors", "book_actors_book_id = ?", new String[]{Long.toString(bookServerId)}, operationsQueue);
		}

		public static void queueDeleteBookGenres(Long bookServerId, List<ContentProviderOperation> operationsQueue) {
			queueDeleteDb("book_genres", "book_genres_book_id = ?", new String[]{Long.toString(bookServerId)}, operationsQueue);
		}

		public static void queueDeleteBookSeries(Long bookServerId, List<ContentProviderOperation> operationsQueue) {
			queueDeleteDb("book_series", "book_series_book_id = ?", new String[]{Long.toString(bookServerId)}, operationsQueue);
		}

		public static void queueInsertBookTags(List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			// Plain queued inserts with no existence check; a null array adds nothing.
			if (values != null) MybookDatabaseHelper.queueInsert("book_tags", operationsQueue, values);
		}

		public static void queueInsertBookAuthors(List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			if (values != null) MybookDatabaseHelper.queueInsert("book_authors", operationsQueue, values);
		}

		public static void queueInsertBookActors(List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			if (values != null) MybookDatabaseHelper.queueInsert("book_actors", operationsQueue, values);
		}

		public static void queueInsertBookGenres(List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			if (values != null) MybookDatabaseHelper.queueInsert("book_genres", operationsQueue, values);
		}

		public static void queueInsertBookSeries(List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			if (values != null) MybookDatabaseHelper.queueInsert("book_series", operationsQueue, values);
		}

		public static void updateAll(Context context, List<BookInfo> dataSet) {

			// A null or empty list does nothing, not even an empty batch.
			if ( dataSet != null && dataSet.size() > 0) {
				ArrayList<ContentProviderOperation> operationsQueue = new ArrayList<ContentProviderOperation>();
				for (BookInfo bookInfo : dataSet) {
					// updateInDB adds this book info's operations to the shared list, which is
					// applied once below.
					BookInfoExtKt.updateInDB(bookInfo, context, operationsQueue);
				}
				applyBatch(context, operationsQueue);
			}
		}

	}

	public static class BookMapFilesDao {
		public static void insert(Context context, ContentValues... values) {
			// insert writes at once in REPLACE mode. queueInsert instead queues an _id upsert,
			// though its existence query runs right away.
			bulkInsert(context, "book_map_files", true, values);
		}

		public static void queueInsert(Context context, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			queueInsertDb(context, "book_map_files", operationsQueue, values);
		}
	}

	public static class RatingDao {
		/**
		 * Same pair as the other entity DAOs: an immediate REPLACE-mode bulkInsert, or an _id
		 * upsert queued into a caller's batch.
		 */
		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "rating", true, values);
		}

		public static void queueInsert(Context context, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			queueInsertDb(context, "rating", operationsQueue, values);
		}
	}

	public static class TagDao {
		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "tag", true, values);
		}

		public static void queueInsert(Context context, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			queueInsertDb(context, "tag", operationsQueue, values);
		}

	}

	public static class AuthorDao {
		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "author", true, values);
		}

		public static void queueInsert(Context context, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			queueInsertDb(context, "author", operationsQueue, values);
		}

	}

	public static class ActorDao {
		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "actor", true, values);
		}

		public static void queueInsert(Context context, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			queueInsertDb(context, "actor", operationsQueue, values);
		}

	}

	public static class SeriesDao {
		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "series", true,  values);
		}

		public static void queueInsert(Context context, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			queueInsertDb(context, "series", operationsQueue, values);
		}
	}

	public static class BookSeriesDao {
		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "book_series", true, values);
		}

		public static void replaceForSeries(Context context, Long seriesId, List<BookInfo> booksForSeries) {
			// Old links of the series are deleted only when seriesId is non-null. New links carry
			// just the book id and series id, leaving book_series_series_order unset.
			if (seriesId != null) {
				deleteForSeries(context, seriesId);
			}
			if (booksForSeries != null && booksForSeries.size() > 0) {
				List<ContentValues> booksSeries = new ArrayList<>();
				for (BookInfo bi : booksForSeries) {
					ContentValues cv = new ContentValues();
					cv.put("book_series_book_id", bi.id);
					cv.put("book_series_series_id", seriesId);
					booksSeries.add(cv);
				}
				BookSeriesDao.insert(context, booksSeries.toArray(new ContentValues[booksSeries.size()]));
			}
		}

		public static void deleteForSeries(Context context, Long seriesId) {
			deleteFromDb(context, "book_series", "book_series_series_id = ?", new String[]{Long.toString(seriesId)});
		}
	}

	public static class BookActorsDao {
		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "book_actors", true, values);
		}

		public static void replaceForActor(Context context, Long actorId, List<BookInfo> booksForActor) {
			// Same pattern as BookSeriesDao: clear the actor's links when actorId is set, then add
			// one link per book.
			if (actorId != null) {
				deleteForActor(context, actorId);
			}
			if (booksForActor != null && booksForActor.size() > 0) {
				List<ContentValues> booksActors = new ArrayList<>();
				for (BookInfo bi : booksForActor) {
					ContentValues cv = new ContentValues();
					cv.put("book_actors_book_id", bi.id);
					cv.put("book_actors_actor_id", actorId);
					booksActors.add(cv);
				}
				BookActorsDao.insert(context, booksActors.toArray(new ContentValues[booksActors.size()]));
			}
		}

		public static void deleteForActor(Context context, Long actorId) {
			deleteFromDb(context, "book_actors", "book_actors_actor_id = ?", new String[]{Long.toString(actorId)});
		}
	}

	public static class BookReviewsDao {
		public static void replaceForBook(Context context, Long bookId, List<Review> reviewList) {

			// The book's review links are always cleared when bookId is set, but the reviews table
			// is rewritten only when the new list has entries, so an empty list leaves the stored
			// reviews alone.
			if (bookId != null) {
				deleteForBook(context, bookId);
			}
			// формируем review
			if (reviewList != null && reviewList.size() > 0) {
				List<ContentValues> reviewBools = new ArrayList<>();
				for (Review r : reviewList) {
					ContentValues cv = new ContentValues();
					cv.put("book_reviews_book_id", bookId);
					cv.put("book_reviews_review_id", r.serverId);// не your id, а server_id
					reviewBools.add(cv);
				}
				insert(context, reviewBools.toArray(new ContentValues[reviewBools.size()]));
				// ReviewsDao receives the same list after the links are inserted.
				ReviewsDao.replaceForBook(context, bookId, reviewList);
			}
		}

		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "book_reviews", true, values);
		}

		public static void deleteForBook(Context context, Long bookId) {
			deleteFromDb(context, "book_reviews", "book_reviews_book_id=?", new String[]{Long.toString(bookId)});
		}
	}

	public static class ReviewsDao {
		public static void replaceForBook(Context context, Long bookId, List<Review> reviewList) {

			List<ContentValues> reviewValues = new ArrayList<>();
			// reviewList must be non-null. Each review is given the book id before its values are
			// built, which also changes the caller's objects.
			for (Review r : reviewList) {
				r.bookinfoId = bookId;
				reviewValues.add(ReviewExtKt.toContentValues(r));
			}

			// Old rows are matched by review_book, then the new rows are inserted.
			deleteForBook(context, bookId);
			insert(context, reviewValues.toArray(new ContentValues[reviewValues.size()]));
		}

		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "reviews", true, values);
		}

		public static void deleteForBook(Context context, Long bookServerId) {
			// The Long argument goes through Long.toString, so it must not be null, and is matched
			// against review_book.
			deleteFromDb(context, "reviews", "review_book=?", new String[]{Long.toString(bookServerId)});
		}

		public static void queueInsert(Context context, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			queueInsertDb(context, "reviews", operationsQueue, values);
		}

		public static void mergeReview(Context context, Review reviewForInsert) {
			// Находим по сигнатуре reviews.server_id
			Cursor cur = context.getContentResolver().query(MybookDatabaseProvider.buildTableUri("reviews"), null,
				"reviews.server_id=?", new String[]{String.valueOf(reviewForInsert.serverId)}, null);
			// The query result is dereferenced directly, so the provider must return a cursor.
			// moveToFirst and getCount decide whether a stored review with that server_id exists,
			// and only the first match is read.
			cur.moveToFirst();
			Review rowReview = null;
			if (cur.getCount() > 0) {
				rowReview = ReviewExtKt.readReview(cur);
			}
			cur.close();
			if (rowReview != null) {
				// обновляем
				rowReview.bookRating = reviewForInsert.bookRating;
				// Only the rating, comment and vote count are taken from the incoming review;
				// every other field keeps its stored value.
				rowReview.comment = reviewForInsert.comment;
				rowReview.ratingVotes = reviewForInsert.ratingVotes;

				ArrayList<ContentProviderOperation> operationsQueue = new ArrayList<ContentProviderOperation>();
				// пишем в бд
				queueInsert(context, operationsQueue, ReviewExtKt.toContentValues(rowReview));
				// queueInsert upserts by _id, so whether this updates the stored row depends on
				// the values built by toContentValues carrying its _id. When no stored review
				// matched, nothing is written.
				MybookDatabaseHelper.applyBatch(context, operationsQueue);
			}
		}
	}

	public static class BookCitationsDao {
		public static void replaceForBook(Context context, Long bookId, List<Citation> citationList) {

			// As in BookReviewsDao, the links are always cleared when bookId is set, but citations
			// are rewritten only when the list has entries.
			if (bookId != null) {
				deleteForBook(context, bookId);
			}
			if (citationList != null && citationList.size() > 0) {
				List<ContentValues> citBool = new ArrayList<>();
				for (Citation c : citationList) {
					ContentValues cv = new ContentValues();
					cv.put("book_citations_book_id", bookId);
					// Each link stores the citation's id.
					cv.put("book_citations_citation_id", c.id);
					citBool.add(cv);
				}
				insert(context, citBool.toArray(new ContentValues[citBool.size()]));
			CitationsDao.replaceForBook(context, bookId, citationList);
			}
		}

		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "book_citations", true, values);
		}

		public static void deleteForBook(Context context, Long bookId) {
			deleteFromDb(context, "book_citations", "book_citations_book_id = ?", new String[]{Long.toString(bookId)});
		}
	}

	public static class CitationsDao {
		public static void replaceForBook(Context context, Long bookId, List<Citation> citationList) {

			List<ContentValues> citValues = new ArrayList<>();
			// citationList must be non-null. Old rows are deleted by book_id only after all values
			// are built, and then the new ones are inserted.
			for (Citation c : citationList) {
				citValues.add(CitationExtKt.toContentValues(c));
			}

			deleteForBook(context, bookId);
			insert(context, citValues.toArray(new ContentValues[citValues.size()]));
		}

		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "citations", true, values);
		}

		public static void deleteForBook(Context context, Long bookId) {
			// Matches the citations table's own book_id column.
			deleteFromDb(context, "citations", "book_id = ?", new String[]{Long.toString(bookId)});
		}

	}

	public static class NicheBooksDao {
		public static void replaceForNiche(Context context, Long nicheCode, String subNicheCode, List<BookInfo> booksForNiche) {

			// Rows are scoped by the niche id together with the sub-niche code in niche_books_o.
			// Only rows with that exact pair are deleted; then the links are inserted and the book
			// infos updated through BookInfoDao.updateAll.
			if (nicheCode != null) {
				deleteForNiche(context, nicheCode, subNicheCode);
			}
			if (booksForNiche != null && booksForNiche.size() > 0) {
				List<ContentValues> booksNiches = new ArrayList<>();
				for (BookInfo bi : booksForNiche) {
					ContentValues cv = new ContentValues();
					cv.put("niche_books_niche_id", nicheCode);
					cv.put("niche_books_book_id", bi.id);
					cv.put("niche_books_o", subNicheCode);
					booksNiches.add(cv);
				}
				insert(context, booksNiches.toArray(new ContentValues[booksNiches.size()]));
				BookInfoDao.updateAll(context, booksForNiche);
			}
		}

		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "niche_books", true, values);
		}

		public static void queueClear(List<ContentProviderOperation> operations) {
			queueClearTable("niche_books", operations);
		}

		public static void deleteForNiche(Context context, Long nicheCode, String subNicheCode) {
			// Both values are bound as strings, and the sub-niche code must match niche_books_o
			// exactly.
			deleteFromDb(context, "niche_books", "niche_books_niche_id = ? AND niche_books_o = ?",
				new String[]{ Long.toString(nicheCode), subNicheCode});
		}
	}

	public static class GenreBooksDao {
		public static void replaceForGenre(Context context, Long genreResourceUri, List<BookInfo> booksForGenre) {

			// The Long passed as genreResourceUri is both the delete key and the value stored in
			// genre_books_genre_id.
			if (genreResourceUri != null) {
				deleteForGenre(context, genreResourceUri);
			}
			if (booksForGenre != null && booksForGenre.size() > 0) {

				List<ContentValues> booksCv = new ArrayList<>();
				for (BookInfo bi : booksForGenre) {
					ContentValues cv = new ContentValues();
					cv.put("genre_books_genre_id", genreResourceUri);
					cv.put("genre_books_book_id", bi.id);
					booksCv.add(cv);
				}

				insert(context, booksCv.toArray(new ContentValues[booksCv.size()]));

				// The book infos are updated in one batch after their links are inserted.
				BookInfoDao.updateAll(context, booksForGenre);
			}
		}

		public static void insert(Context context, ContentValues... cv) {
			bulkInsert(context, "genre_books", true, cv);
		}

		public static void queueClear(List<ContentProviderOperation> operations) {
			queueClearTable("genre_books", operations);
		}

		public static void deleteForGenre(Context context, Long genreCode) {
			deleteFromDb(context, "genre_books", "genre_books_genre_id = ?", new String[]{Long.toString(genreCode)});
		}
	}

	public static class BookShelvesDao {
		public static void deleteByShelfAndBook(Context context, int shelfId, long bookId) {
			// The int shelf id widens to long for Long.toString.
			deleteFromDb(context, "book_shelves", "book_shelves_shelf_id=? AND book_shelves_book_id=? ",
				new String[]{Long.toString(shelfId), Long.toString(bookId)});
		}

		public static void deleteByShelf(Context context, int shelfId) {
			deleteFromDb(context, "book_shelves", "book_shelves_shelf_id=?", new String[]{Long.toString(shelfId)});
		}

		public static void replaceForShelf(Context context, int shelfId, List<BookInfo> books) {
			// books must be non-null. The books are written first, in REPLACE mode, then one link
			// per book. No existing link of the shelf is removed here; deleteByShelf does that
			// separately.
			List<ContentValues> bookInfoValues = new ArrayList<>();
			for (int i = 0; i < books.size(); i++) {
				bookInfoValues.add(BookInfoExtKt.toContentValues(books.get(i)));
			}
			bulkInsert(context, "book_info", true, bookInfoValues.toArray(new ContentValues[bookInfoValues.size()]));
			List<ContentValues> shelfBooks = new ArrayList<>();
			for (int i = 0; i < books.size(); i++) {
				ContentValues cv = new ContentValues();
				cv.put("book_shelves_book_id", books.get(i).id);
				cv.put("book_shelves_shelf_id", shelfId);
				shelfBooks.add(cv);
			}
			bulkInsert(context, "book_shelves", true, shelfBooks.toArray(new ContentValues[shelfBooks.size()]));
		}
	}

	public static class ShelvesDao {

		public static void saveShelves(Context context, List<Shelf> shelves) {
			List<ContentValues> values = new ArrayList<>();
			for (Shelf s : shelves) {
				// Converts each shelf and writes them all to v3shelves in one REPLACE-mode
				// bulkInsert.
				values.add(ShelfExtKt.toContentValues(s));
			}
			insert(context, values.toArray(new ContentValues[values.size()]));
		}

		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "v3shelves", true, values);
		}

		public static void clearTable(Context context) {
			// A no-notify whole-table delete, which refreshAll also runs.
			clearLocalTable(context, "v3shelves");
		}

		public static void deleteById(Context context, int shelfId) {
			deleteFromDb(context, "v3shelves", BaseColumns._ID + "=?", new String[]{ Long.toString(shelfId)});
		}

		public static void upsert(Context context, Shelf newShelf) {
			// insertValues upserts by _id, so an existing shelf with the same id is updated.
			insertValues(context, "v3shelves", ShelfExtKt.toContentValues(newShelf));
		}
	}

	@Deprecated
	public static class V1ShelvesDao {

		public static void saveShelves(Context context, List<V1Shelf> shelves) {
			// Same order as BooksetsDao.saveBooksets: the given shelves' links are deleted, the
			// new links inserted, and the shelf rows written last.
			List<Long> shelfList = new ArrayList<>();
			List<ContentValues> saveMe = new ArrayList<>();
			List<ContentValues> shelfBooks = new ArrayList<>();
			for (V1Shelf shelf : shelves) {
				shelfList.add(shelf.id);
				List<ContentValues> sl = V1ShelfExtKt.getShelvesBooksContentValuesList(shelf);
				if (sl != null) shelfBooks.addAll(sl);
				saveMe.add(V1ShelfExtKt.toContentValues(shelf));
			}

			// The delete runs even when the shelves hold no books, while an empty shelf list gives
			// an empty IN list that deletes nothing.
			deleteShelfBooks(context, shelfList);
			insertShelfBooks(context, shelfBooks.toArray(new ContentValues[shelfBooks.size()]));
			insert(context, saveMe.toArray(new ContentValues[saveMe.size()]));
		}

		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "shelves", true, values);
		}

		// insert m2m ref.
		public static void insertShelfBooks(Context context, ContentValues... values) {
			if (values != null) {
				bulkInsert(context, "book_shelves", true, values);
			}
		}

		public static void clearTable(Context context) {
			// Both tables are emptied at once on the no-notify URI; refreshAll calls this outside
			// its batch.
			clearLocalTable(context, "shelves");
			clearLocalTable(context, "book_shelves");
		}

		// delete in book_shelves deleted by shelf ids
		public static void deleteShelfBooks(Context context, List<Long> deletedShelfIds) {
			deleteFromDb(context, "book_shelves", buildInClause("book_shelves_shelf_id", deletedShelfIds), null);
		}

		public static void deleteBookEntry(Context context, V1ShelvesBook shelvesBook) {
			// With both shelf and book known, the row is found by the pair. The book id comes from
			// the nested book info when present, and from bookInfoId otherwise. Without both, the
			// row's own _id is used.
			if (shelvesBook.shelf != null && shelvesBook.book != null) {
				deleteFromDb(context, "book_shelves", "book_shelves_shelf_id=? AND book_shelves_book_id=?",
					new String[]{Long.toString(shelvesBook.shelf.id), Long.toString(shelvesBook.book.bookInfo == null ? shelvesBook.book.bookInfoId : shelvesBook.book.bookInfo.id)});
			} else {
				deleteBookById(context, shelvesBook);
			}
		}

		public static void deleteBookById(Context context, V1ShelvesBook shelvesBook) {
			deleteFromDb(context, "book_shelves", "_id=?", new String[]{Long.toString(shelvesBook.id)});
		}

		public static void replaceBook(Context context, V1Shelf shelf, V1ShelvesBook shelvesBook) {
			// Removes the old link row by _id and writes the new one through an _id upsert, then
			// calls deleteShelf, which ends by writing the given shelf back.
			deleteBookById(context, shelvesBook);
			insertValues(context, "book_shelves", V1ShelvesBookExtKt.toContentValues(shelvesBook));
			deleteShelf(context, shelf);
		}

		public static void deleteShelf(Context context, V1Shelf shelf) {
			// The shelf row is deleted and then written again from the given object through
			// insertValues, so the net effect is that the stored row is replaced with the shelf's
			// current values.
			deleteFromDb(context, "shelves", "_id=?", new String[]{ Long.toString(shelf.id) });
			insertValues(context, "shelves", V1ShelfExtKt.toContentValues(shelf));
		}

	}

	public static class BookAuthorsDao {

		public static void insert(Context context, ContentValues... values) {
			bulkInsert(context, "book_authors", true, values);
		}

		public static void replaceForAuthor(Context context, Long authorId, List<BookInfo> booksForAuthor) {
			// Same pattern as series and actors: clear the author's links when authorId is set,
			// then add one link per book.
			if (authorId != null) {
				deleteForAuthor(context, authorId);
			}
			if (booksForAuthor != null && booksForAuthor.size() > 0) {
				List<ContentValues> authorsBool = new ArrayList<>();
				for (BookInfo bi : booksForAuthor) {
					ContentValues cv = new ContentValues();
					cv.put("book_authors_book_id", bi.id);
					cv.put("book_authors_author_id", authorId);
					authorsBool.add(cv);
				}
				BookAuthorsDao.insert(context, authorsBool.toArray(new ContentValues[authorsBool.size()]));
			}
		}

		public static void deleteForAuthor(Context context, Long authorId) {
			deleteFromDb(context, "book_authors", "book_authors_author_id = ?", new String[]{Long.toString(authorId)});
		}
	}

	public static class ReviewDao {

		public static void replaceByServerId(Context context, long serverId, long bookServerId, ContentValues... values) {
			deleteFromDb(context, "review", "server_id=?", new String[]{Long.toString(bookServerId)});
			bulkInsert(context, "review", true, values);
		}

		public static void replaceByServerIds(Context context, List<Long> bookServerIds, List<Long> reviewServerId, ContentValues... values) {
			// Delete by server_ids
			for (long serverId : reviewServerId) {
				// Each review server id gets its own immediate delete call, and the single
				// REPLACE-mode insert follows only after all of them. For example, server ids 7
				// and 9 give two deletes and one bulkInsert.
				deleteFromDb(context, "review", "server_id=?", new String[]{Long.toString(serverId)});
			}
			bulkInsert(context, "review", true, values);
		}

		public static void queueClear(List<ContentProviderOperation> operations) {
			queueClearTable("review", operations);
		}

		public static void deleteById(Context context, long id) {
			// Matches the local _id, not server_id.
			deleteFromDb(context, "review", "_id=?", new String[]{Long.toString(id)});
		}

		public static void queueInsert(Context context, List<ContentProviderOperation> operationsQueue, ContentValues... values) {
			// Upserts by _id on the review table, on the notifying URI.
			queueInsertDb(context, "review", operationsQueue, values);
		}
	}

	public static class BooksOpenedDao {
		/**
		 * These five read-statistics holders only queue whole-table deletes, and refreshAll queues
		 * all five on every call.
		 */
		public static void queueClear(List<ContentProviderOperation> operations) {
			queueClearTable("books_opened", operations);
		}
	}

	public static class ReadStatsByDayDao {
		public static void queueClear(List<ContentProviderOperation> operations) {
			queueClearTable("read_stats_by_day", operations);
		}
	}

	public static class ReadTimeStatsDao {
		public static void queueClear(List<ContentProviderOperation> operations) {
			queueClearTable("read_time_stats", operations);
		}
	}

	public static class BookReadStatsByDayDao {
		public static void queueClear(List<ContentProviderOperation> operations) {
			queueClearTable("book_read_stats_by_day", operations);
		}
	}

	public static class OverallReadStatsDao {
		public static void queueClear(List<ContentProviderOperation> operations) {
			queueClearTable("overall_read_stats", operations);
		}
	}
}
