/*
 * Builds the whole local SQLite schema on the given database with one execSQL call per table, then
 * adds two indexes on book_id columns. The statements are plain "create table" without IF NOT
 * EXISTS, so the method expects a database that holds none of these tables. If any table already
 * exists, execSQL throws and none of the later statements run. Tables created before the failure
 * stay unless a transaction opened by the caller rolls them back. The tables hold reading
 * statistics, account and purchase records, reading positions and quotes, catalogue entities, and
 * link tables that pair their ids.
 */
package ru.torbevik.gang018.utils;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseSchema {

    /**
     * Each statement is built by joining string fragments, so every column fragment except the
     * last must end with ", " and the last must close with ")". A missing comma merges two column
     * definitions, and the error appears only when execSQL runs, not at compile time. The two
     * indexes at the end must stay after the tables they name.
     */
    public static void createTables(SQLiteDatabase db) {
        // Keeps daily reading totals under an autoincrement _id. The date column is free TEXT with
        // no uniqueness, so the schema allows two rows for the same date. is_in_streak holds an
        // INTEGER flag.
        db.execSQL(
                "create table read_stats_by_day(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "books INTEGER, " +
                        "bytes INTEGER, " +
                        "date TEXT, " +
                        "sessions INTEGER, " +
                        "is_in_streak INTEGER)"
        );
        // Stores durations tagged with period_type_name, with order_value available for sorting.
        // As in the other statistics tables, _id is the only unique column, so nothing stops
        // repeated rows for the same date and period.
        db.execSQL(
                "create table read_time_stats(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "date TEXT, " +
                        "duration INTEGER, " +
                        "period_type_name TEXT, " +
                        "order_value INTEGER)"
        );
        // Has the same columns as read_stats_by_day plus book_id, which turns it into per-book
        // daily totals. book_id gets an index at the end of the method but is not unique, so one
        // book can have a row for each day.
        db.execSQL(
                "create table book_read_stats_by_day(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "book_id INTEGER, " +
                        "books INTEGER, " +
                        "bytes INTEGER, " +
                        "date TEXT, " +
                        "sessions INTEGER, " +
                        "is_in_streak INTEGER)"
        );
        // book_id is UNIQUE ON CONFLICT REPLACE, so the table keeps at most one row per book.
        // Inserting totals for a book_id that is already stored deletes the old row and inserts
        // the new one, which gets a fresh autoincrement _id. For example, book 5 stored at _id 3
        // moves to _id 4 after a second insert for book 5. Rows with a NULL book_id can still
        // coexist, because SQLite does not count NULLs as equal under UNIQUE.
        db.execSQL(
                "create table overall_read_stats(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "bytes INTEGER, " +
                        "time INTEGER, " +
                        "sessions INTEGER, " +
                        "book_id INTEGER UNIQUE ON CONFLICT REPLACE)"
        );

        // Has no primary key and no uniqueness constraint, so every insert adds a row instead of
        // replacing one. Both columns reject NULL.
        db.execSQL(
                "create table auth(" +
                        " secret TEXT NOT NULL, " +
                        "token TEXT NOT NULL)"
        );

        // The five leading TEXT columns are NOT NULL, so an insert that omits any of them throws a
        // constraint error. isDeactivatable, serverId and creditAddition fall back to 0 when
        // omitted. Unlike most tables here, the later columns use camelCase names, and queries
        // must spell them that way.
        db.execSQL(
                "create table wallet(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "valid_till TEXT NOT NULL, " +
                        "product_id TEXT NOT NULL, " +
                        "created_at TEXT NOT NULL, " +
                        "method TEXT NOT NULL, " +
                        "slug TEXT NOT NULL, " +
                        "isDeactivatable INTEGER DEFAULT (0), " +
                        "safeWalletNum TEXT, " +
                        "nextRebillDate TEXT, " +
                        "subscriptionType TEXT, " +
                        "resourceUri TEXT, " +
                        "serverId INTEGER DEFAULT (0), " +
                        "creditAddition INTEGER DEFAULT (0))"
        );

        // _id here is TEXT and is neither a primary key nor unique, so the schema accepts several
        // rows with the same _id. Every column is NOT NULL, including the page counts and
        // timestamp, which are stored as TEXT.
        db.execSQL("create table books_opened(" +
                " _id TEXT NOT NULL, " +
                "current_html_page TEXT NOT NULL, " +
                "current_page_in_html TEXT NOT NULL, " +
                "pages_count_total_by_orientation TEXT NOT NULL, " +
                "pages_count_by_spine_by_orientation TEXT NOT NULL, " +
                "timestamp TEXT NOT NULL, " +
                "href_id TEXT NOT NULL)");
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid and takes
        // whatever id the inserter supplies. A plain insert of an _id that already exists fails
        // unless a replace conflict mode is used. The start and end xpath and offset columns are
        // all required and together mark the quoted range.
        db.execSQL(
                "create table citations(" +
                        " _id INTEGER PRIMARY KEY NOT NULL, " +
                        "created_at TEXT, " +
                        "book TEXT NOT NULL, " +
                        "book_id INTEGER NOT NULL, " +
                        "part TEXT NOT NULL, " +
                        "rating_votes INTEGER NOT NULL, " +
                        "resource_uri TEXT, " +
                        "text TEXT NOT NULL, " +
                        "start_xpath TEXT NOT NULL, " +
                        "start_offset TEXT NOT NULL, " +
                        "end_xpath TEXT NOT NULL, " +
                        "end_offset TEXT NOT NULL, " +
                        "my_citation INTEGER)");
        // Unlike citations, rows get a local autoincrement _id, and the separate id column holds a
        // required TEXT value. need_delete and need_update are TEXT flags. rating_votes is TEXT
        // here but INTEGER in citations, so code shared between the two tables must convert it.
        db.execSQL(
                "create table user_citations(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "book_id INTEGER NOT NULL, " +
                        "id TEXT NOT NULL, " +
                        "comment TEXT, " +
                        "created_at TEXT, " +
                        "need_delete TEXT, " +
                        "need_update TEXT, " +
                        "book TEXT NOT NULL, " +
                        "part TEXT NOT NULL, " +
                        "rating_votes TEXT NOT NULL, " +
                        "text TEXT NOT NULL, " +
                        "start_xpath TEXT NOT NULL, " +
                        "start_offset TEXT NOT NULL, " +
                        "end_xpath TEXT NOT NULL, " +
                        "end_offset TEXT NOT NULL)");
        // Most banner fields are NOT NULL. The target columns (book id, link, bookset id and
        // author id) can be NULL, so a row may leave the targets it does not use empty.
        db.execSQL(
                "create table banner(" +
                        " _id INTEGER PRIMARY KEY NOT NULL, " +
                        "banner_type INTEGER NOT NULL, " +
                        "banner_active INTEGER NOT NULL, " +
                        "banner_banner TEXT NOT NULL, " +
                        "banner_square_picture TEXT NOT NULL, " +
                        "banner_description TEXT, " +
                        "banner_created_at TEXT NOT NULL, " +
                        "banner_title TEXT NOT NULL, " +
                        "banner_publish_date TEXT NOT NULL, " +
                        "banner_book_id INTEGER, " +
                        "banner_link TEXT, " +
                        "banner_bookset_id INTEGER, " +
                        "banner_author_id INTEGER)");
        // _id is the caller-supplied rowid alias. Every other column can be NULL.
        db.execSQL(
                "create table tag(" +
                        " _id INTEGER PRIMARY KEY NOT NULL, " +
                        "tag_active_book_count INTEGER, " +
                        "tag_name TEXT, " +
                        "tag_resource_uri TEXT)");
        // The key column is author_id rather than _id, so joins and lookups against this table
        // must use that name. As an INTEGER PRIMARY KEY it still aliases the rowid.
        db.execSQL(
                "create table author(" +
                        " author_id INTEGER PRIMARY KEY NOT NULL, " +
                        "author_genitive_full_name TEXT, " +
                        "author_first_name TEXT, " +
                        "author_last_name TEXT, " +
                        "author_active_book_count INTEGER, " +
                        "author_resource_uri TEXT, " +
                        "author_cover_name TEXT, " +
                        "author_absolute_url TEXT, " +
                        "author_photo TEXT, " +
                        "author_description TEXT, " +
                        "author_seo_description TEXT)");
        // The key column is actor_id. This table also has a column named author_cover_name, and
        // code reading actors must use that exact name.
        db.execSQL(
                "create table actor(" +
                        " actor_id INTEGER PRIMARY KEY NOT NULL, " +
                        "author_cover_name TEXT, " +
                        "actor_active_book_count INTEGER, " +
                        "actor_resource_uri TEXT, " +
                        "actor_photo TEXT, " +
                        "actor_slug TEXT)");
        // The key column is rightholder_id. Text and audio counts are kept in two separate INTEGER
        // columns.
        db.execSQL(
                "create table rightholder(" +
                        " rightholder_id INTEGER PRIMARY KEY NOT NULL, " +
                        "rightholder_resource_uri TEXT, " +
                        "rightholder_slug TEXT, " +
                        "rightholder_photo TEXT, " +
                        "rightholder_description TEXT, " +
                        "rightholder_name TEXT, " +
                        "rightholder_count_text INTEGER, " +
                        "rightholder_count_audio INTEGER)");
        // Review rows get a local autoincrement _id and keep the server id in a separate nullable
        // server_id. review_need_sending is an INTEGER flag that exists only in this table and not
        // in reviews.
        db.execSQL(
                "create table review(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "server_id INTEGER, " +
                        "review_book TEXT, " +
                        "review_book_rating REAL, " +
                        "review_comment TEXT, " +
                        "review_rating_votes INTEGER, " +
                        "review_resource_uri TEXT, " +
                        "review_submit_date TEXT, " +
                        "review_user TEXT, " +
                        "review_need_sending INTEGER)");
        // Has exactly the columns of review without review_need_sending, so rows copied between
        // the two tables lose or need that flag.
        db.execSQL(
                "create table reviews(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "server_id INTEGER, " +
                        "review_book TEXT, " +
                        "review_book_rating REAL, " +
                        "review_comment TEXT, " +
                        "review_rating_votes INTEGER, " +
                        "review_resource_uri TEXT, " +
                        "review_submit_date TEXT, " +
                        "review_user TEXT)");
        // Without AUTOINCREMENT, an insert that omits _id gets one more than the largest rowid in
        // use. The rating itself is REAL, while votes and scores are INTEGER.
        db.execSQL(
                "create table rating(" +
                        " _id INTEGER PRIMARY KEY NOT NULL, " +
                        "rating_votes INTEGER, " +
                        "rating_scores INTEGER, " +
                        "rating_rating REAL)");
        // Boolean-like columns here are TEXT defaulting to 'false', and several "till" columns
        // default to '' rather than NULL. A row inserted without them therefore holds those
        // strings, and readers must compare strings instead of testing for NULL or 0. Author and
        // genre names are also kept as TEXT in this table, next to the book_authors and
        // book_genres link tables. The last few columns have no book_info_ prefix.
        db.execSQL(
                "create table book_info(" +
                        " _id INTEGER PRIMARY KEY NOT NULL, " +
                        "book_info_name TEXT, " +
                        "book_info_default_cover TEXT, " +
                        "book_info_annotation TEXT, " +
                        "book_info_rightholder_id INTEGER, " +
                        "book_info_subscription_id INTEGER, " +
                        "book_info_resource_uri TEXT, " +
                        "book_info_first_impression_dt TEXT, " +
                        "book_info_available TEXT, " +
                        "book_info_available_for_user INTEGER, " +
                        "book_info_character_count INTEGER, " +
                        "book_info_bookfile TEXT, " +
                        "book_info_preview TEXT, " +
                        "book_info_bookfiles TEXT, " +
                        "book_info_user_rating_id INTEGER, " +
                        "book_info_planned_dt TEXT, " +
                        "book_info_citations_count INTEGER, " +
                        "book_info_reviews_count INTEGER, " +
                        "book_info_rating_id INTEGER, " +
                        "book_info_source TEXT, " +
                        "book_info_read_count INTEGER, " +
                        "book_info_cover_color TEXT, " +
                        "book_info_authors_names TEXT, " +
                        "book_info_genres_names TEXT, " +
                        "book_info_interesting_facts TEXT, " +
                        "book_info_is_uploaded TEXT, " +
                        "book_info_available_for_only TEXT DEFAULT ('false'), " +
                        "book_info_available_for_user_till TEXT DEFAULT (''), " +
                        "book_info_available_after_subscription_increased TEXT DEFAULT ('false'), " +
                        "book_info_available_after_subscription_increased_till TEXT DEFAULT (''), " +
                        "book_info_available_for_rent TEXT DEFAULT ('false'), " +
                        "book_info_is_rented TEXT DEFAULT ('false'), " +
                        "book_info_rent_valid_till TEXT DEFAULT (''), " +
                        "book_info_available_for_reading_in_rent TEXT DEFAULT (''), " +
                        "rent_product TEXT, " +
                        "book_info_is_synced TEXT DEFAULT ('false'), " +
                        "book_info_main_author_id INTEGER, " +
                        "book_info_main_actor_id INTEGER, " +
                        "book_info_absolute_url TEXT, " +
                        "book_info_partner_planned_dt TEXT, " +
                        "book_info_type TEXT, " +
                        "book_info_seconds INTEGER, " +
                        "book_info_written_dt TEXT, " +
                        "book_info_size INTEGER, " +
                        "column_lang TEXT, " +
                        "adult_rating INTEGER, " +
                        "reading_progress TEXT, " +
                        "connected_book TEXT, " +
                        "audio_type TEXT)");
        // Two flags use different encodings in the same row: booksets_is_recommended is TEXT
        // defaulting to 'false', and booksets_is_authored is INTEGER defaulting to 0.
        db.execSQL(
                "create table booksets(" +
                        " _id INTEGER PRIMARY KEY NOT NULL, " +
                        "booksets_absolute_url TEXT, " +
                        "booksets_active_book_count INTEGER, " +
                        "booksets_date TEXT, " +
                        "booksets_description TEXT, " +
                        "booksets_short_description TEXT, " +
                        "booksets_name TEXT, " +
                        "booksets_picture TEXT, " +
                        "booksets_preview TEXT, " +
                        "booksets_publish_date TEXT, " +
                        "booksets_resource_uri TEXT, " +
                        "booksets_slug TEXT, " +
                        "booksets_is_recommended TEXT DEFAULT ('false'), " +
                        "booksets_is_authored INTEGER DEFAULT (0))");
        // Both books_server_id and books_book_info_id are UNIQUE ON CONFLICT REPLACE, and a new
        // row replaces every existing row it clashes with on either column. For example, with rows
        // (server 7, info 42) and (server 8, info 50), inserting (server 8, info 42) deletes both
        // and leaves one row.
        db.execSQL(
                "create table books(" +
                        " _id INTEGER PRIMARY KEY, " +
                        "books_server_id INTEGER UNIQUE ON CONFLICT REPLACE, " +
                        "books_resource_uri TEXT, " +
                        "books_created_at TEXT, " +
                        "books_changed_at TEXT, " +
                        "books_user TEXT, " +
                        "books_book_info_id INTEGER UNIQUE ON CONFLICT REPLACE, " +
                        "books_book_reading_list INTEGER, " +
                        "books_status INTEGER, " +
                        "source_screen TEXT)");
        // Shelf rows carry only an INTEGER status and timestamps. No column besides _id is unique,
        // so the same shelf name can appear more than once.
        db.execSQL(
                "create table shelves(" +
                        " _id INTEGER PRIMARY KEY, " +
                        "shelves_resource_uri TEXT, " +
                        "shelves_created_at TEXT, " +
                        "shelves_changed_at TEXT, " +
                        "shelves_name TEXT, " +
                        "shelves_status INTEGER)");
        // type is NOT NULL with no default, so every insert must supply it. block_updated starts
        // at 0 when omitted.
        db.execSQL(
                "create table blocks(" +
                        " _id INTEGER PRIMARY KEY, " +
                        "title TEXT, " +
                        "type INTEGER NOT NULL, " +
                        "resource_uri TEXT, " +
                        "bookset_id INTEGER, " +
                        "book_count INTEGER, " +
                        "block_updated INTEGER DEFAULT (0))");
        // active_book_count is NOT NULL without a default, so an insert that leaves it out fails.
        // is_podcast is an INTEGER flag that can be NULL.
        db.execSQL(
                "create table series(" +
                        " _id INTEGER PRIMARY KEY, " +
                        "name TEXT, " +
                        "slug TEXT, " +
                        "active_book_count INTEGER NOT NULL, " +
                        "absolute_url TEXT, " +
                        "resource_uri TEXT, " +
                        "cover TEXT, " +
                        "is_podcast INTEGER)");
        db.execSQL(
                "create table rubrics(" +
                        " _id INTEGER PRIMARY KEY, " +
                        "name TEXT, " +
                        "slug TEXT, " +
                        "resource_uri TEXT)");
        // Both columns are required, but main_booksets_bookset_id is not unique, so the same
        // bookset id can be listed more than once.
        db.execSQL(
                "create table main_booksets(" +
                        " _id INTEGER PRIMARY KEY NOT NULL, " +
                        "main_booksets_bookset_id INTEGER NOT NULL)");
        // Uses the same shelves_ column prefix as the shelves table while adding image,
        // description, visibility and count. shelves_is_public defaults to 0.
        db.execSQL(
                "create table v3shelves(" +
                        " _id INTEGER PRIMARY KEY, " +
                        "shelves_resource_uri TEXT, " +
                        "shelves_name TEXT, " +
                        "shelves_created_at TEXT, " +
                        "shelves_changed_at TEXT, " +
                        "shelves_image TEXT, " +
                        "shelves_description TEXT, " +
                        "shelves_is_public INTEGER DEFAULT (0), " +
                        "shelves_book_count INTEGER)");
        // Like the other link tables below, this one has no UNIQUE constraint on the id pair, so
        // inserting the same book and author twice stores two rows.
        db.execSQL(
                "create table book_authors(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "book_authors_book_id INTEGER, " +
                        "book_authors_author_id INTEGER)");
        db.execSQL(
                "create table book_actors(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "book_actors_book_id INTEGER, " +
                        "book_actors_actor_id INTEGER)");
        db.execSQL(
                "create table book_shelves(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "book_shelves_book_id INTEGER, " +
                        "book_shelves_shelf_id INTEGER, " +
                        "book_shelves_created_at TEXT, " +
                        "book_shelves_changed_at TEXT, " +
                        "book_shelves_resource_uri TEXT, " +
                        "book_shelves_status INTEGER)");
        db.execSQL(
                "create table book_tags(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "book_tags_book_id INTEGER, " +
                        "book_tags_tag_id INTEGER)");
        // Each row can carry both a book id and an audiobook id, plus the time the file was
        // updated and the time it was saved.
        db.execSQL(
                "create table book_map_files(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "book_map_files_url TEXT, " +
                        "book_map_files_book_id INTEGER, " +
                        "book_map_files_audiobook_id INTEGER, " +
                        "book_map_files_updated_at TEXT, " +
                        "book_map_files_saved_at TEXT)");
        db.execSQL(
                "create table book_genres(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "book_genres_book_id INTEGER, " +
                        "book_genres_genre_id INTEGER)");
        db.execSQL(
                "create table booksets_books(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "booksets_books_bookset_id INTEGER, " +
                        "booksets_books_books_id INTEGER)");
        db.execSQL(
                "create table block_books(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "block_books_block_id INTEGER, " +
                        "block_books_book_id INTEGER)");
        // The order lives on the link row, so one book can hold a different position in each
        // series it belongs to.
        db.execSQL(
                "create table book_series(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "book_series_book_id INTEGER, " +
                        "book_series_series_id INTEGER, " +
                        "book_series_series_order INTEGER)");
        db.execSQL(
                "create table book_citations(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "book_citations_book_id INTEGER, " +
                        "book_citations_citation_id INTEGER)");
        db.execSQL(
                "create table book_reviews(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "book_reviews_book_id INTEGER, " +
                        "book_reviews_review_id INTEGER)");
        db.execSQL(
                "create table niche_books(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "niche_books_book_id INTEGER, " +
                        "niche_books_niche_id INTEGER, " +
                        "niche_books_o TEXT)");
        db.execSQL(
                "create table genre_books(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "genre_books_book_id INTEGER, " +
                        "genre_books_genre_id INTEGER)");
        // book is the TEXT primary key, so only one automatic bookmark can exist per book. A plain
        // insert for a book that is already present fails with a constraint error. time is
        // required.
        db.execSQL(
                "create table autobookmarks(" +
                        " book TEXT PRIMARY KEY NOT NULL, " +
                        "part TEXT, " +
                        "xpath TEXT, " +
                        "offset INTEGER, " +
                        "device_name TEXT, " +
                        "time INTEGER NOT NULL)");
        // Unlike autobookmarks, many rows per book are allowed. Each row must have server_id,
        // book, part, xpath and offset.
        db.execSQL(
                "create table bookmarks(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "server_id TEXT NOT NULL, " +
                        "created_at TEXT, " +
                        "status INTEGER, " +
                        "book TEXT NOT NULL, " +
                        "part TEXT NOT NULL, " +
                        "title TEXT, " +
                        "first_line TEXT, " +
                        "xpath TEXT NOT NULL, " +
                        "offset INTEGER NOT NULL)");
        db.execSQL(
                "create table book_indexes(" +
                        " _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "portrait_spec INTEGER, " +
                        "landscape_spec TEXT, " +
                        "portrait_pages TEXT, " +
                        "landscape_pages TEXT)");
        // Every counter is NOT NULL DEFAULT 0, so inserting only an _id yields all zeros, while
        // writing an explicit NULL to a counter is rejected. Text and audio counts are kept in
        // parallel sets of columns.
        db.execSQL(
                "create table book_counts(" +
                        " _id INTEGER PRIMARY KEY NOT NULL, " +
                        "wishlist INTEGER NOT NULL DEFAULT (0), " +
                        "reading INTEGER NOT NULL DEFAULT (0), " +
                        "read INTEGER NOT NULL DEFAULT (0), " +
                        "expire_soon INTEGER NOT NULL DEFAULT (0), " +
                        "subscription_change_soon INTEGER NOT NULL DEFAULT (0), " +
                        "audio_wishlist INTEGER NOT NULL DEFAULT (0), " +
                        "audio_reading INTEGER NOT NULL DEFAULT (0), " +
                        "audio_read INTEGER NOT NULL DEFAULT (0), " +
                        "audio_expire_soon INTEGER NOT NULL DEFAULT (0), " +
                        "audio_subscription_change_soon INTEGER NOT NULL DEFAULT (0))");
        // Lets queries that filter per-book daily stats by book_id use an index instead of
        // scanning the table.
        db.execSQL("create index idx_book_read_stats_by_day_IDX_BOOK_RS_BOOK_ID on book_read_stats_by_day(" +
                " book_id)");
        // Adds a named index on book_id for overall_read_stats. It must come after that table is
        // created.
        db.execSQL("create index idx_overall_read_stats_IDX_OVERALL_RS_BOOK_ID on overall_read_stats(" +
                " book_id)");
    }
}
