/*
 * Saves and loads page maps through EPubPageMap's static save and load against the app's shared
 * SQLite helper. Each call is wrapped in a deferred Rx source, so the database work runs only when
 * subscribed, on whatever scheduler the caller picks.
 */
package ru.torbevik.webreader.book

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.reactivex.Completable
import io.reactivex.Maybe
import java.util.concurrent.Callable
import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.webreader.App

class SqliteBookIndexStore(
    readerPreferences: ReaderSettings
) : BookIndexStore {

    override fun storeIndex(map: EPubPageMap, bookId: Long, preferencesHash: String, portrait: Boolean): Completable {
        return Completable.fromCallable(Callable { EPubPageMap.save(map, bookId, preferencesHash, portrait, getDatabase()) })
    }

    override fun loadIndex(bookId: Long, preferencesHash: String, portrait: Boolean): Maybe<EPubPageMap> {
        // Maybe.fromCallable completes empty when load returns null, so a missing index gives no
        // item rather than an error.
        return Maybe.fromCallable(Callable { EPubPageMap.load(bookId, preferencesHash, portrait, getDatabase()) })
    }

    private fun getDatabase(): SQLiteDatabase {
        val helper: SQLiteOpenHelper = App.getDatabaseHelper()
        return helper.writableDatabase
    }
}
