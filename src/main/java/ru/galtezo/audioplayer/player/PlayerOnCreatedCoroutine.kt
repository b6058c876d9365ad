/*
 * Holds a suspend block and runs it only when run is called, inside the caller's coroutine.
 */
package ru.galtezo.audioplayer.player

internal class PlayerOnCreatedCoroutine(
    private val block: suspend () -> Unit
) {
    suspend fun run() {
        block.invoke()
    }
}
