/*
 * Keeps story preview envelopes in a map keyed by string and, whenever an existing key is
 * overwritten, emits through a shared flow each preview whose id was already cached under that key
 * but whose content changed. Observers collect those changes from observeUpdates.
 */
package ru.torbevik.stories.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.net.model.Envelope

class StoryPreviewInMemoryCache : HashMap<String, Envelope<StoryPreview>>() {

    private val updates = MutableSharedFlow<StoryPreview>()

    fun observeUpdates(): Flow<StoryPreview> = updates.asSharedFlow()

    override fun put(key: String, value: Envelope<StoryPreview>): Envelope<StoryPreview>? {
        // Emit previews that were already cached under the same id but have changed since
        get(key)?.let { oldEnvelope ->
            val oldIds = oldEnvelope.objects.map { preview -> preview.id }
            // For example, if the old envelope holds a and b and the new one holds a changed, b
            // unchanged and new c, only a is emitted.
            value.objects
                .filter { newPreview -> oldIds.contains(newPreview.id) }
                .filter { newPreview ->
                    !oldEnvelope.objects.contains(newPreview)
                }
                .forEach { preview ->
                    runBlocking { updates.emit(preview) }
                }
        }
        return super.put(key, value)
    }
}
