/*
 * Picks an app-private storage directory and renames files lazily inside an Rx Observable, so the
 * checks and the rename run only when subscribed.
 */
package app.files

import android.content.Context
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import ru.torbevik.common.android.assertThreadAllowed

fun Context.privateFilesDir(): File {
    // Falls back to internal storage when getExternalFilesDir returns null because external
    // storage is unavailable.
    return getExternalFilesDir(null) ?: filesDir
}

fun renameFileAsync(src: File, dst: File): Observable<File> {
    return Observable.defer {
        assertThreadAllowed()
        // A failed check throws IllegalStateException inside defer, which reaches the subscriber
        // as onError rather than escaping to the caller.
        check(src.exists()) { "$src does not exist" }
        // length() is also 0 for a file that does not exist, so an absent or empty dst passes.
        check(dst.length() == 0L) { "$dst already exists" }
        if (src.renameTo(dst)) {
            Observable.just(dst)
        } else {
            Observable.error<File>(IOException("failed to rename $src into $dst"))
        }
    }
}
