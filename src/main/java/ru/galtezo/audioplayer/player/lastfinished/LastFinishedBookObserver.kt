/*
 * Passes the gateway's flow of last finished book data through unchanged, so each value emitted
 * may be null.
 */
package ru.galtezo.audioplayer.player.lastfinished

import kotlinx.coroutines.flow.Flow
import ru.galtezo.audioplayer.player.group.GroupSelector
import ru.galtezo.audioplayer.player.lastfinisheddata.LastFinishedBookData

class LastFinishedBookObserver(private val lastFinishedBookDataGateway: GroupSelector) {

    fun observe(): Flow<LastFinishedBookData?> = lastFinishedBookDataGateway.watchLastFinishedBookData()
}
