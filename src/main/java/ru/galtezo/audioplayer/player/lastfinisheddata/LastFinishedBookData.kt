/*
 * Value holding a book id and its group type, which may be null.
 */
package ru.galtezo.audioplayer.player.lastfinisheddata

import ru.galtezo.audioplayer.data.model.AudioGroupType

data class LastFinishedBookData(
    val id: Long,
    val type: AudioGroupType?
)
