/*
 * Listener with one reset method that takes no arguments.
 */
package ru.galtezo.audioplayer.player.lastfinished

interface LastFinishedBookResetListener {

    fun reset()
}
