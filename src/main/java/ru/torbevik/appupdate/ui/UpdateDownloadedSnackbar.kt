/*
 * Shows a snackbar that stays until acted on or dismissed, telling the user an in-app update has
 * downloaded; its action asks the Play Core AppUpdateManager to complete the update.
 */
package ru.torbevik.appupdate.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import ru.torbevik.feature.appupdate.R

internal class UpdateDownloadedSnackbar(private val appUpdateManager: AppUpdateManager) {

    fun showUpdateDownloadedSnackbar(view: View) {
        // LENGTH_INDEFINITE stops the prompt from timing out before the user taps it.
        val snackbar = Snackbar.make(view, R.string.in_app_downloading_finished_message, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(R.string.in_app_downloading_finished_action) {
            appUpdateManager.completeUpdate()
        }
        snackbar.show()
    }
}
