/*
 * Applies configuration overrides delivered as a VIEW intent whose URI query string holds one
 * parameter per key, then closes without showing anything. onCreate runs the steps in a fixed
 * order: check the action, take the URI, collect the query parameters into a map and write each
 * one to SharedPreferencesConfig. Invalid input throws from onCreate, and values already written
 * for earlier parameters stay written.
 */
package ru.torbevik.feature.config.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import timber.log.Timber
import ru.torbevik.config.di.SharedPreferencesConfig

/**
 * Делает возможным изменять настройки извне.
 */
class ConfigLinkReceiverActivity : AppCompatActivity() {

    private val configEditor: SharedPreferencesConfig by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent

        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        checkAction(intent)
        val data = extractData(intent)
        val params = parseQueryParams(data)
        applyConfigValues(params)

        finish()
    }

    private fun checkAction(intent: Intent) {
        val action = intent.action
        // Any action other than VIEW, including a null action, aborts with
        // IllegalArgumentException.
        if (action != Intent.ACTION_VIEW) {
            val errorMessage = "This activity must be executed with " +
                    "action [${Intent.ACTION_VIEW}] but was [$action]"
            Timber.d("Intent action is [$action]")
            throw IllegalArgumentException(errorMessage)
        }
        Timber.d("Intent action is [$action]")
    }

    private fun extractData(intent: Intent): Uri {
        return (intent.data ?: throw IllegalArgumentException("No data passed to activity intent"))
            .also {
                Timber.d("Intent data is [$it]")
            }
    }

    private fun parseQueryParams(data: Uri): Map<String, String?> {
        val queryParameterNames = data.queryParameterNames

        // A repeated parameter name keeps only the first value that getQueryParameter returns.
        return queryParameterNames.associateWith { data.getQueryParameter(it) }
    }

    private fun applyConfigValues(values: Map<String, String?>) {
        values.forEach { (key, value) -> applyConfigValue(key, value) }
    }

    // A value has the form "<type>_<text>"; an empty value removes the key.
    private fun applyConfigValue(key: String, value: String?) {
        if (value.isNullOrBlank()) {
            configEditor.remove(key)
            return
        }

        // For "string_a_b" the type is "string" and the text is "a_b", since only the first prefix
        // is removed. A value with no underscore becomes its own type and then fails as
        // unsupported.
        val valueType = value.substringBefore('_')
        val valueText = value.removePrefix("${valueType}_")

        // "boolean_yes" stores false, because toBoolean is true only for "true" in any letter
        // case, while a malformed number throws NumberFormatException.
        when (valueType) {
            "string" -> configEditor.setString(key, valueText)
            "int" -> configEditor.setInt(key, valueText.toInt())
            "long" -> configEditor.setLong(key, valueText.toLong())
            "boolean" -> configEditor.setBoolean(key, valueText.toBoolean())
            else -> throw IllegalArgumentException("Unsupported value type [$valueType]")
        }
    }
}
