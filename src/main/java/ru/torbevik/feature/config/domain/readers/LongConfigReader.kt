/*
 * Reads a long from ApplicationConfig and falls back to the given default only when the lookup
 * throws NoValueException, so other exceptions propagate to the caller.
 */
package ru.torbevik.feature.config.domain.readers

import ru.torbevik.feature.config.domain.ApplicationConfig
import ru.torbevik.feature.config.domain.NoValueException

class LongConfigReader(private val applicationConfig: ApplicationConfig) {

    fun readLong(propertyName: String, defaultValue: Long): Long {
        return try {
            applicationConfig.getLong(propertyName)
        } catch (noValueException: NoValueException) {
            defaultValue
        }
    }
}
