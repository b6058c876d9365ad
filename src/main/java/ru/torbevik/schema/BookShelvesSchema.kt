/*
 * Holds the SQL that creates the table linking books to shelves, for Kotlin and Java callers.
 */
package ru.torbevik.schema

/**
 * The UNIQUE pair makes a second row with the same shelf and book fail under SQLite's default
 * conflict handling. The leading newline and trailing spaces do not change the SQL.
 */
val bookShelvesCreateStatement: String = "\n"+
        "CREATE TABLE book_shelves (\n"+
        "  _id                       INTEGER PRIMARY KEY AUTOINCREMENT,\n"+
        "  book_shelves_book_id      INTEGER,\n"+
        "  book_shelves_shelf_id     INTEGER,\n"+
        "  book_shelves_created_at   TEXT,\n"+
        "  book_shelves_changed_at   TEXT,\n"+
        "  book_shelves_resource_uri TEXT,\n"+
        "  book_shelves_status       INTEGER,\n"+
        "  UNIQUE (book_shelves_shelf_id, book_shelves_book_id)\n"+
        ")\n"+
        "    "

object BookShelvesSchema {

    @JvmStatic
    val createStatement: String
        get() = bookShelvesCreateStatement
}
