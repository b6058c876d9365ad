/*
 * Parses the message's data map first. A null result returns false without rendering; a parsed
 * push is rendered and reported as handled, so callers fall back to their own handling only on
 * false.
 */
package ru.torbevik.feature.mindbox

import com.google.firebase.messaging.RemoteMessage

/**
 * Shows a notification for each push that parses as a MindBox push; other pushes are left to the
 * caller.
 */
class MindBoxPushProcessor(
    private val parser: MindBoxPushParser,
    private val renderer: MindBoxPushRenderer
) : MindBoxPushHandler {

    override fun handle(message: RemoteMessage): Boolean {
        val push = parser.parse(message.data) ?: return false
        renderer.render(push)
        return true
    }
}
