/*
 * Reads a boolean from ApplicationConfig and returns the caller's default only when the lookup
 * throws NoValueException, so any other exception still reaches the caller.
 */
package ru.torbevik.feature.config.domain.readers

import ru.torbevik.feature.config.domain.ApplicationConfig
import ru.torbevik.feature.config.domain.NoValueException

class BooleanConfigReader(private val applicationConfig: ApplicationConfig) {

    fun readBoolean(propertyName: String, defaultValue: Boolean): Boolean {
        return try {
            applicationConfig.getBoolean(propertyName)
        } catch (noValueException: NoValueException) {
            defaultValue
        }
    }
}
