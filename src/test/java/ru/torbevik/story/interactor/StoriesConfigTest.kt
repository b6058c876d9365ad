/*
 * Unit tests, without Robolectric, that wire IsStoriesEnabled and GetStoryPreviewListSize to a
 * map-backed ApplicationConfig and an in-memory service-info gateway. They show that the stories
 * row needs both the server's offer and the switch, and that the page size falls back to 20.
 */
package ru.torbevik.story.interactor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.torbevik.feature.config.domain.ApplicationConfig
import ru.torbevik.feature.config.domain.NoValueException
import ru.torbevik.feature.config.domain.readers.BooleanConfigReader
import ru.torbevik.feature.config.domain.readers.FeatureEnabledCheck
import ru.torbevik.feature.config.domain.readers.LongConfigReader
import ru.torbevik.net.model.ServiceInfo
import ru.torbevik.service.memory.InMemoryServiceInfoGateway

/**
 * Whether the catalog shows the stories row (the server must offer it to the user AND the
 * "stories_enabled" config switch must be on; an unset switch counts as off) and how many story
 * previews a page asks for ("stories_list_size", 20 when unset).
 */
class StoriesConfigTest {

    /** A config that answers from the map and, like the remote config, throws for an unset name. */
    private class MapConfig(private val values: Map<String, Any>) : ApplicationConfig {
        /**
         * An absent name throws NoValueException; a value of another type fails the cast in the
         * getter with ClassCastException.
         */
        private fun value(name: String): Any = values[name] ?: throw NoValueException(name)
        override fun getLong(name: String): Long = value(name) as Long
        override fun getBoolean(name: String): Boolean = value(name) as Boolean
        override fun getString(name: String): String = value(name) as String
    }

    /**
     * Each call gives a fresh gateway with its own ServiceInfo, where only
     * isStoriesBlockAvailableToUser is set.
     */
    private fun serviceInfo(storiesOffered: Boolean) = object : InMemoryServiceInfoGateway {
        private var info = ServiceInfo(isStoriesBlockAvailableToUser = storiesOffered)
        override fun getServiceInfo(): ServiceInfo? = info
        override fun setServiceInfo(serviceInfo: ServiceInfo) { info = serviceInfo }
        override fun get(): ServiceInfo = info
    }

    /**
     * The chain is MapConfig, then BooleanConfigReader, then FeatureEnabledCheck, then
     * IsStoriesEnabled together with the gateway.
     */
    private fun isStoriesEnabled(storiesOffered: Boolean, config: Map<String, Any>) =
        IsStoriesEnabled(FeatureEnabledCheck(BooleanConfigReader(MapConfig(config))), serviceInfo(storiesOffered)).isEnabled()

    @Test
    fun storiesNeedServerOfferAndConfigSwitch() {
        assertTrue(isStoriesEnabled(true, mapOf("stories_enabled" to true)))
        assertFalse(isStoriesEnabled(true, mapOf("stories_enabled" to false)))
        // An empty map makes MapConfig throw for "stories_enabled", so this passes only if the
        // chain turns the exception into false.
        assertFalse(isStoriesEnabled(true, emptyMap()))
        // Even with the switch on, no server offer means no stories.
        assertFalse(isStoriesEnabled(false, mapOf("stories_enabled" to true)))
    }

    @Test
    fun previewPageSizeComesFromConfigWithDefault() {
        // With no value, MapConfig throws, and the reader must then give 20.
        assertEquals(20, GetStoryPreviewListSize(LongConfigReader(MapConfig(emptyMap()))).getSize())
        // The value must be a Long (8L): getLong casts, and an Int 8 would throw
        // ClassCastException.
        assertEquals(8, GetStoryPreviewListSize(LongConfigReader(MapConfig(mapOf("stories_list_size" to 8L)))).getSize())
    }
}
