/*
 * Checks a feature flag by reading the boolean property named featureName plus "_enabled", so
 * "search" reads "search_enabled", with false as the default.
 */
package ru.torbevik.feature.config.domain.readers

class FeatureEnabledCheck(private val getApplicationConfigBoolean: BooleanConfigReader) {

    fun isEnabled(featureName: String, defaultValue: Boolean = false): Boolean {
        val propertyName = "${featureName}_enabled"
        return getApplicationConfigBoolean.readBoolean(propertyName, defaultValue)
    }
}
