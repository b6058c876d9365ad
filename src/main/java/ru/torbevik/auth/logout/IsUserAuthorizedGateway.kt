/*
 * Keeps the user's signed-in flag in SharedPreferences and, the first time it is built, fills that
 * flag from whether a saved profile exists. Two nullable Boolean delegates map a missing key to
 * null, so the class can tell "never written" from false. The public getter collapses null to
 * false.
 */
package ru.torbevik.auth.logout

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.torbevik.feature.profile.repository.LocalProfileGateway

class IsUserAuthorizedGateway(
    preferences: SharedPreferences,
    localeProfileGateway: LocalProfileGateway
) {
    /**
     * Both delegates must be declared above init, because property initializers and init blocks
     * run in source order and init writes through them.
     */
    private var isMigrated by MigrationStateDelegate(preferences, "migration.user_auth_state", null)
    private var isAuthorized by AuthorizedDelegate(preferences, "IS_USER_AUTHORIZED", null)

    init {
        // One-time migration: derive the stored flag from the saved profile
        if (!migrationDone) {
            isAuthorized = localeProfileGateway.getProfile() != null
            // Writing the marker last means that if getProfile throws, the migration is retried on
            // the next construction.
            isMigrated = true
        }
    }

    private val migrationDone: Boolean get() = isMigrated == true
    val authorized: Boolean get() = isAuthorized == true

    fun setAuthorized(isAuthorized: Boolean) {
        this.isAuthorized = isAuthorized
    }

    private class MigrationStateDelegate(
        private val preferences: SharedPreferences,
        private val key: String,
        private val defaultValue: Boolean?
    ) : ReadWriteProperty<Any, Boolean?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean? {
            return if (preferences.contains(key)) {
                preferences.getBoolean(key, defaultValue ?: false)
            } else {
                null
            }
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean?) {
            preferences.edit { if (value == null) remove(key) else putBoolean(key, value) }
        }
    }

    private class AuthorizedDelegate(
        private val preferences: SharedPreferences,
        private val key: String,
        private val defaultValue: Boolean?
    ) : ReadWriteProperty<Any, Boolean?> {
        /**
         * Returns null when the key has never been written or was removed by setting null.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean? {
            return if (preferences.contains(key)) {
                preferences.getBoolean(key, defaultValue ?: false)
            } else {
                null
            }
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean?) {
            preferences.edit { if (value == null) remove(key) else putBoolean(key, value) }
        }
    }
}
