/*
 * Maps each EXIF orientation to a matrix of rotations and mirrors, then redraws the pixels through
 * it.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface

/**
 * Turns a photo upright according to its EXIF orientation.
 */
object BitmapRotation {

    /**
     * Returns a new bitmap for the rotated and flipped orientations; a normal or unknown
     * orientation returns the bitmap itself.
     */
    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap {
        val matrix = Matrix()
        // Positive angles turn clockwise in Android's y-down coordinates. postScale(-1, 1) mirrors
        // left to right after the rotation, so TRANSPOSE is a 90 degree turn followed by a mirror.
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.setRotate(180f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(-90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
            else -> return bitmap
        }
        // createBitmap moves the transformed bounds back to the origin, so a 4000x3000 photo
        // tagged ROTATE_90 comes out 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
