/*
 * Immutable holder that PhotoPicker pushes through its relay; data() returns null when the result
 * carried no intent.
 */
package app.ui

import android.content.Intent

/**
 * What an activity started for a result answered: the request code it was started with, its
 * result code and the data it returned.
 */
class ActivityResult(
    val requestCode: Int,
    val resultCode: Int,
    private val data: Intent?
) {
    fun data(): Intent? = data
}
