/*
 * The two start methods launch external apps with distinct request codes. postActivityResult
 * pushes every forwarded result into one shared relay, and photoResults and galleryResults each
 * filter that stream by their own code.
 */
package app.camera

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.ui.ActivityResult
import app.ui.okWithRequestCode
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Lets the user take a photo with the camera app or pick an image from the gallery. The activity
 * that starts the pick must forward onActivityResult to postActivityResult; successful results
 * then come out of photoResults and galleryResults.
 */
object PhotoPicker {

    /**
     * The distinct codes are how the two result streams tell camera answers from gallery answers.
     */
    private const val REQUEST_CODE_CAMERA = 124
    private const val REQUEST_CODE_GALLERY = 125

    /**
     * Shared by all activities; a result that comes while nobody listens is dropped.
     */
    private val results = PublishRelay.create<ActivityResult>()

    /**
     * The camera writes the photo into CameraFiles.tmpJpg, shared with it through the
     * FileProvider of the given authority.
     */
    @JvmStatic
    fun startCameraForResult(activity: Activity, authority: String) {
        val photoFile = CameraFiles.tmpJpg(activity)
        // Removing the old file first means that a file found after the capture was written by
        // this capture.
        photoFile.delete()
        // Throws when the authority names no FileProvider whose paths cover the private files
        // folder.
        val photoUri = FileProvider.getUriForFile(activity, authority, photoFile)
        // The grant flags let the camera app write to and read the content uri while it handles
        // this request.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA)
    }

    @JvmStatic
    fun startGalleryForResult(activity: Activity) {
        // CATEGORY_OPENABLE limits the choice to uris that can be opened as a stream.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY)
    }

    @JvmStatic
    fun postActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is pushed, whatever its code; filtering happens in the result streams.
        results.accept(ActivityResult(requestCode, resultCode, data))
    }

    /**
     * Emits when a photo was taken; the photo is in CameraFiles.tmpJpg.
     */
    @JvmStatic
    fun photoResults(): Observable<ActivityResult> =
        results.filter { it.okWithRequestCode(REQUEST_CODE_CAMERA) }

    /**
     * Emits when an image was picked; its uri is the result's data.
     */
    @JvmStatic
    fun galleryResults(): Observable<ActivityResult> =
        results.filter { it.okWithRequestCode(REQUEST_CODE_GALLERY) }
}
