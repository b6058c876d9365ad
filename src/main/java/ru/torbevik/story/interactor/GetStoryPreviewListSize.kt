/*
 * Reads the story list size from the long config reader, defaulting to 20.
 */
package ru.torbevik.story.interactor

import ru.torbevik.feature.config.domain.readers.LongConfigReader

class GetStoryPreviewListSize(
    private val getApplicationConfigLong: LongConfigReader
) {
    fun getSize(): Int {
        val expectedPageSize = getApplicationConfigLong.readLong(propertyName = "stories_list_size", defaultValue = 20L)
        // toInt keeps only the low 32 bits, so out-of-range values wrap.
        return expectedPageSize.toInt()
    }
}
