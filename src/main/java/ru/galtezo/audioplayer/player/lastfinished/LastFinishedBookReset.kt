/*
 * Clears the stored selection by calling the gateway's selectGroup with a null id and a null type.
 */
package ru.galtezo.audioplayer.player.lastfinished

import ru.galtezo.audioplayer.player.group.GroupSelector

class LastFinishedBookReset(private val lastFinishedBookDataGateway: GroupSelector) {

    fun reset() {
        lastFinishedBookDataGateway.selectGroup(null, null)
    }
}
