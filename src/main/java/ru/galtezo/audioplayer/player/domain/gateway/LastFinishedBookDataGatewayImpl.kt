package ru.galtezo.audioplayer.player.domain.gateway

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import ru.torbevik.common.preferences.watchLongPreference
import ru.galtezo.audioplayer.data.model.AudioGroupType
import ru.galtezo.audioplayer.player.group.GroupSelector
import ru.galtezo.audioplayer.player.lastfinisheddata.LastFinishedBookData

/**
 * Keeps the id and type of the last finished book in SharedPreferences and exposes them as a Flow;
 * a null id or type removes the matching key.
 */
internal class LastFinishedBookDataGatewayImpl : GroupSelector, KoinComponent {

    /**
     * With LazyThreadSafetyMode.NONE the first access is not synchronized. The preference
     * delegates below read this value while the object is built, so the Koin lookup happens in the
     * constructor.
     */
    private val preferencesLazy by lazy(LazyThreadSafetyMode.NONE) {
        get<SharedPreferences>(parameters = BookIdParameters)
    }

    private val bookIdPreference = LongPreference(
        preferencesLazy,
        "book_id",
        null,
    )

    private val bookTypePreference = StringPreference(
        preferencesLazy,
        "book_type",
        null,
    )

    private var lastFinishedBookId: Long? by bookIdPreference

    private var lastFinishedBookType: String? by bookTypePreference

    /**
     * The type is written before the id because only the "book_id" key is watched. When the id
     * change reaches the flow, the mapper then reads the new type, not the previous one.
     */
    override fun selectGroup(id: Long?, type: AudioGroupType?) {
        lastFinishedBookType = type?.name
        lastFinishedBookId = id
    }

    /**
     * Only changes to "book_id" emit. Changing just the type produces no new value until the id is
     * written again.
     */
    override fun watchLastFinishedBookData(): Flow<LastFinishedBookData?> =
        preferencesLazy.watchLongPreference("book_id")
            .asGroupFlow()

    /**
     * Преобразует идентификатор книги в данные о последней дочитанной книге.
     */
    private fun Flow<Long?>.asGroupFlow(): Flow<LastFinishedBookData?> =
        object : Flow<LastFinishedBookData?> {
            override suspend fun collect(collector: FlowCollector<LastFinishedBookData?>) {
                // Each collection wraps the downstream collector in a fresh MappingCollector that
                // maps every upstream id as it arrives.
                this@asGroupFlow.collect(MappingCollector(collector, this@LastFinishedBookDataGatewayImpl))
            }
        }

    private class MappingCollector(
        private val collector: FlowCollector<LastFinishedBookData?>,
        private val repository: LastFinishedBookDataGatewayImpl,
    ) : FlowCollector<Long?> {
        /**
         * A null id (key removed) becomes null. Otherwise the type is read from preferences at
         * emission time, and valueOf throws IllegalArgumentException if the stored name is not an
         * AudioGroupType constant.
         */
        override suspend fun emit(value: Long?) {
            collector.emit(
                value?.let {
                    LastFinishedBookData(
                        id = it,
                        type = repository.lastFinishedBookType?.let(AudioGroupType::valueOf)
                    )
                },
            )
        }
    }

    private object BookIdParameters : () -> DefinitionParameters {
        override fun invoke(): DefinitionParameters =
            parametersOf("last_finished_book_id")
    }

    private class LongPreference(
        private val preferences: SharedPreferences,
        private val key: String,
        private val defaultValue: Long?,
    ) : ReadWriteProperty<Any, Long?> {
        /**
         * If the key is missing, the result is null. Otherwise the stored long is returned, so a
         * stored 42 gives 42 and the fallback is never used.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): Long? =
            preferences.takeIf { key in it }?.getLong(key, defaultValue ?: 0)

        /**
         * A null value removes the key, so a later read returns null rather than a default.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long?) {
            preferences.edit {
                if (value == null) {
                    remove(key)
                } else {
                    putLong(key, value)
                }
            }
        }
    }

    private class StringPreference(
        private val preferences: SharedPreferences,
        private val key: String,
        private val defaultValue: String?,
    ) : ReadWriteProperty<Any, String?> {
        /**
         * As with the long version, a missing key gives null, so an empty string comes back only
         * if one was stored.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): String? =
            preferences.takeIf { key in it }?.getString(key, defaultValue ?: "")

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            preferences.edit {
                if (value == null) {
                    remove(key)
                } else {
                    putString(key, value)
                }
            }
        }
    }
}
