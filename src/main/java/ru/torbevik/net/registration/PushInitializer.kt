/*
 * Requests a new push token through PushRegistrar, but only when the registrar reports that a
 * refresh is needed.
 */
package ru.torbevik.net.registration

import android.content.Context

import ru.torbevik.net.push.PushRegistrar

internal class PushInitializer(
        private val context: Context,
        private val pushHelper: PushRegistrar
) {

    fun initPush() {
        if (pushHelper.needsTokenRefresh(context)) {
            pushHelper.refreshPushToken(context)
        }
    }
}
