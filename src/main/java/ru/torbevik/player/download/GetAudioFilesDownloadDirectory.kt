/*
 * Points to the audio folder inside the app's private files directory.
 */
package ru.torbevik.player.download

import android.content.Context
import java.io.File

class GetAudioFilesDownloadDirectory(private val context: Context) {

    fun getDownloadDirectory(): File = File(context.filesDir, "audio")

}
