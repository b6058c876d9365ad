/*
 * Copies the content behind a Uri into a named file in the app's private files directory. The
 * Observable variant names the file from the current time in the given DateFormat and runs the
 * blocking copy lazily in fromCallable. Any error is rethrown together with a breadcrumb captured
 * at call time. The blocking variant opens the stream and passes it to copyStreamToFile.
 */
package app.files2

import android.content.Context
import android.net.Uri
import app.files.privateFilesDir
import io.reactivex.Observable
import io.reactivex.exceptions.CompositeException
import java.io.File
import java.io.InputStream
import java.text.DateFormat
import java.util.Date
import okio.buffer
import okio.sink
import okio.source
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.common.android.assertThreadAllowed

fun copyStreamToFile(
    from: InputStream,
    to: File
) {
    // Both buffers are closed by use even if writeAll throws, and this also closes the input
    // stream.
    from.source().buffer().use { src ->
        to.sink().buffer().use { dst ->
            dst.writeAll(src)

            dst.flush()
        }
    }
}

fun Context.copyInPrivateDir(uri: Uri, unique: DateFormat): Observable<File> {
    val observable = Observable.fromCallable { copyInPrivateDir(uri, unique.format(Date())) }
    // Created here so that a later error also carries the stack of the caller
    val breadcrumb = BreadcrumbException()
    return observable.onErrorResumeNext { error: Throwable -> throw CompositeException(error, breadcrumb) }
}

fun Context.copyInPrivateDir(src: Uri, name: String): File {
    val destinationFile = File(privateFilesDir(), name)
    assertThreadAllowed()
    // A null stream from the resolver fails with IllegalStateException naming the Uri.
    val stream = checkNotNull(contentResolver.openInputStream(src)) {
        "could not open stream for $src"
    }
    copyStreamToFile(stream, destinationFile)
    return destinationFile
}
