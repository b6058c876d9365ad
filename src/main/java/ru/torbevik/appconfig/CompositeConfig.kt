/*
 * Answers each typed lookup from the first wrapped ApplicationConfig that has the key, so the
 * order of the constructor arguments sets priority. Every getter runs the same lazy chain: a
 * NoValueException becomes null, nulls are dropped, and the first remaining value is returned.
 */
package ru.torbevik.appconfig

import ru.torbevik.feature.config.domain.ApplicationConfig
import ru.torbevik.feature.config.domain.NoValueException

/**
 * [ApplicationConfig], что собирает несколько конфигов в один.
 * При обращении их всех последовательно пытается запросить значение, и если какой-то сработал,
 * значение становится доступно.
 */
class CompositeConfig(vararg appConfigs: ApplicationConfig) : ApplicationConfig {

    private val configs = appConfigs

    override fun getBoolean(key: String): Boolean {
        // With sources A, B, C where A throws NoValueException and B returns false, the result is
        // false and C is never called, since the sequence is lazy. Other exception types pass
        // straight through, and with no sources every call throws.
        return configs
            .asSequence()
            .map { config ->
                try {
                    config.getBoolean(key)
                } catch (ex: NoValueException) {
                    null
                }
            }
            .filter { value -> value != null }
            .firstOrNull()
            ?: throw NoValueException("There is no value for key [$key]")
    }

    override fun getLong(key: String): Long {
        return configs
            .asSequence()
            .map { config ->
                try {
                    config.getLong(key)
                } catch (ex: NoValueException) {
                    null
                }
            }
            .filter { value -> value != null }
            .firstOrNull()
            ?: throw NoValueException("There is no value for key [$key]")
    }

    override fun getString(key: String): String {
        return configs
            .asSequence()
            .map { config ->
                try {
                    config.getString(key)
                } catch (ex: NoValueException) {
                    null
                }
            }
            .filter { value -> value != null }
            .firstOrNull()
            ?: throw NoValueException("There is no value for key [$key]")
    }
}
