/*
 * Reports free bytes on the volume that holds the audio download folder.
 */
package ru.torbevik.player.download

class GetAudioFilesFreeSpace(private val getAudioFilesDownloadDirectory: GetAudioFilesDownloadDirectory) {

    fun getFreeSpace(): Long = getAudioFilesDownloadDirectory.getDownloadDirectory().freeSpace

}
