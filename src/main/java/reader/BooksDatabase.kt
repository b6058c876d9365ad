/*
 * A single process-wide SQLiteOpenHelper for one books table. init creates it from the application
 * context, and getInstance falls back to a Context held by Koin.
 */
package reader

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The reader's own table of opened books: the last position and when each was opened.
 */
class BooksDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "reader_books.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE books (_id INTEGER PRIMARY KEY, position INTEGER, opened INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        @Volatile
        private var instance: BooksDatabase? = null

        fun init(context: Context) {
            // The volatile field lets this unlocked check skip the lock once the instance is set,
            // and the check inside the lock stops two threads from each creating one.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = BooksDatabase(context.applicationContext)
                }
            }
        }

        fun getInstance(): BooksDatabase =
            instance ?: BooksDatabase(org.koin.core.context.KoinContextHandler.get().get<Context>()).also { instance = it }
    }
}
