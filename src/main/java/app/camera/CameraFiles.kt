/*
 * tmpJpg is the fixed file the camera writes to. renameTmpJpg and copyGalleryData each produce a
 * new timestamp-named file in the same private folder and emit it through an Observable, so
 * failures arrive as onError.
 */
package app.camera

import android.content.Context
import android.content.Intent
import app.files.privateFilesDir
import app.files.renameFileAsync
import app.files2.copyInPrivateDir
import io.reactivex.Observable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The files of picked photos, in the app's private files folder. Each photo gets a name of its own
 * from the time it was taken.
 */
object CameraFiles {

    private const val TMP_JPG = "camera_tmp.jpg"

    /**
     * A new formatter is made on each call, since SimpleDateFormat is not thread-safe; Locale.US
     * keeps the digits ASCII, and the quoted parts are literal text around the timestamp.
     */
    private fun uniqueName() = SimpleDateFormat("'photo_'yyyyMMdd_HHmmss_SSS'.jpg'", Locale.US)

    /**
     * Where the camera app writes a new photo.
     */
    @JvmStatic
    fun tmpJpg(context: Context): File = File(context.privateFilesDir(), TMP_JPG)

    /**
     * Moves the photo the camera wrote to a file of its own, and emits that file.
     */
    @JvmStatic
    fun renameTmpJpg(context: Context): Observable<File> {
        val photo = File(context.privateFilesDir(), uniqueName().format(System.currentTimeMillis()))
        return renameFileAsync(tmpJpg(context), photo)
    }

    /**
     * Copies the picked image (the uri in data) into a file of its own, and emits that file.
     * Fails when data holds no uri.
     */
    @JvmStatic
    fun copyGalleryData(context: Context, data: Intent?): Observable<File> {
        // A missing uri is reported as an error Observable rather than thrown, so callers see it
        // in onError.
        val uri = data?.data ?: return Observable.error(IllegalArgumentException("no image uri in $data"))
        return context.copyInPrivateDir(uri, uniqueName())
    }
}
