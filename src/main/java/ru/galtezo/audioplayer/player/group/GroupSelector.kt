/*
 * Contract for choosing an audio group by optional id and type, and for observing nullable
 * last-finished-book data.
 */
package ru.galtezo.audioplayer.player.group

import kotlinx.coroutines.flow.Flow
import ru.galtezo.audioplayer.data.model.AudioGroupType
import ru.galtezo.audioplayer.player.lastfinisheddata.LastFinishedBookData

interface GroupSelector {
    fun watchLastFinishedBookData(): Flow<LastFinishedBookData?>

    fun selectGroup(id: Long?, type: AudioGroupType?)
}
