/*
 * Callback that receives the Long id of a finished book.
 */
package ru.galtezo.audioplayer.player.lastfinished

interface FinishedBookCallback {

    fun onBookFinished(id: Long)
}
