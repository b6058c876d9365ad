/*
 * Wraps the keys in a request body and suspends on the call. A response outside 2xx becomes an
 * exception, so callers learn of a rejection only by catching.
 */
package ru.torbevik.feature.mindbox

import ru.torbevik.feature.mindbox.models.PushClickRequestBody

/**
 * Reports push clicks to MindBox.
 */
class MindBoxAnalytics(private val api: MindBoxApi) {

    /**
     * [buttonUniqueKey] is null for a click on the notification itself.
     */
    suspend fun trackClick(messageUniqueKey: String, buttonUniqueKey: String?) {
        // Network errors thrown by await() propagate unchanged.
        val response = api.pushClick(
            PushClickRequestBody(PushClickRequestBody.Click(messageUniqueKey, buttonUniqueKey))
        ).await()
        if (!response.isSuccessful) {
            throw Exception("MindBox click was not accepted: code ${response.code()}")
        }
    }
}
