/*
 * Saves a book by passing its id and group type to the gateway's selectGroup;
 * LastFinishedBookReset calls the same method with nulls.
 */
package ru.galtezo.audioplayer.player.lastfinished

import ru.galtezo.audioplayer.data.model.AudioGroupType
import ru.galtezo.audioplayer.player.group.GroupSelector

class LastFinishedBookSaver(private val lastFinishedBookDataGateway: GroupSelector) {

    fun save(id: Long, trackType: AudioGroupType) {
        lastFinishedBookDataGateway.selectGroup(id, trackType)
    }
}
