package ru.torbevik.feature.mindbox

import com.google.firebase.messaging.RemoteMessage

/**
 * Handles a push message if it comes from MindBox.
 */
interface MindBoxPushHandler {

    /**
     * @return true when the message was a MindBox push and has been handled
     */
    fun handle(message: RemoteMessage): Boolean
}
