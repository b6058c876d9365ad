/*
 * Looks up configuration values by name, returning a long, boolean or string.
 */
package ru.torbevik.feature.config.domain

interface ApplicationConfig {

    fun getLong(name: String): Long

    fun getBoolean(name: String): Boolean

    fun getString(name: String): String
}
