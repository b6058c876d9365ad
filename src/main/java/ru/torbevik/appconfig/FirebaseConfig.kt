/*
 * Adapts Firebase Remote Config to ApplicationConfig and treats a key that has only the library's
 * static default as missing.
 */
package ru.torbevik.appconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import ru.torbevik.feature.config.domain.ApplicationConfig
import ru.torbevik.feature.config.domain.NoValueException

/**
 * Обертка над Firebase Remote Config.
 */
class FirebaseConfig(private val firebaseRemoteConfig: FirebaseRemoteConfig) : ApplicationConfig {

    override fun getBoolean(key: String): Boolean {
        return getValue(key).asBoolean()
    }

    override fun getLong(key: String): Long {
        return getValue(key).asLong()
    }

    override fun getString(key: String): String {
        return getValue(key).asString()
    }

    /**
     * Firebase returns a value for any key. VALUE_SOURCE_STATIC means neither a fetched value nor
     * an in-app default exists, so throwing NoValueException lets a CompositeConfig fall through
     * to its next source.
     */
    private fun getValue(key: String): FirebaseRemoteConfigValue {
        return firebaseRemoteConfig.getValue(key).also { value ->
            if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
                throw NoValueException("No value for key [$key]")
            }
        }
    }
}
