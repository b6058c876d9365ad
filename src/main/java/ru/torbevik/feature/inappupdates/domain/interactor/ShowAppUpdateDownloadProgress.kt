/*
 * Starts AppUpdateDownloadProgressService through the injected context; RequestAppUpdate calls
 * show() after it launches the update flow.
 */
package ru.torbevik.feature.inappupdates.domain.interactor

import android.content.Context
import android.content.Intent
import ru.torbevik.feature.inappupdates.service.AppUpdateDownloadProgressService

class ShowAppUpdateDownloadProgress(
    private val context: Context,
) {

    fun show() {
        val intent = Intent(context, AppUpdateDownloadProgressService::class.java)
        context.startService(intent)
    }
}
