/*
 * Wipes every locally held trace of the signed-in user in one synchronous call: in-memory and
 * on-disk caches, databases, downloaded files, social logins, push app-version state and the
 * device cache. It then marks the next start as a first launch. Steps run strictly in the order
 * written, on the calling thread. Only file deletion and the two social logouts are wrapped in
 * try/catch. An exception from any other step ends the call and skips every step after it.
 */
package ru.torbevik.auth.logout

import android.content.Context
import com.facebook.login.LoginManager
import com.vk.api.sdk.VK
import kotlinx.coroutines.runBlocking
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.data.database.AppDatabase
import ru.torbevik.data3.SuggestionDb
import ru.torbevik.dashboard.domain.interactor.DashboardCaches
import ru.torbevik.textbook.files.DeleteAllFiles
import ru.torbevik.userdevices.domain.DropUserDeviceCache
import ru.torbevik.gang018.model.Book
import ru.torbevik.gang018.model.MigrationToDb
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.cache.CacheManager
import ru.torbevik.net.push.PushRegistrar
import timber.log.Timber

internal class ClearUserDataUseCase(
    private val context: Context,
    private val appDatabase: AppDatabase,
    private val pushHelper: PushRegistrar,
    private val isFirstLaunchGateway: ProfileCache,
    private val deleteAllFiles: DeleteAllFiles,
    private val clearDashboardCaches: DashboardCaches,
    private val dropUserDeviceCache: DropUserDeviceCache
) {
    operator fun invoke() {
        CacheManager.getInstance().clearAll()
        MigrationToDb.deleteCachedFiles(context, Book::class.java.name)
        MybookDatabaseHelper.refreshAll(context, true, false)
        SuggestionDb.create(context).clear()
        appDatabase.clearAllTables()
        clearDashboardCaches.clearAll()
        // runBlocking holds the caller until file deletion returns, so the logout steps below
        // start only after it. A failure there is logged and the rest still runs.
        runBlocking {
            try {
                deleteAllFiles.invoke()
            } catch (e: Throwable) {
                Timber.e(Exception(e))
            }
        }

        logOutFacebook()
        clearThirdPartySdks()

        AnalyticsTracker.EventBuilder(R.string.event_auth_logout)
            .sendToEventLogger()

        pushHelper.clearAppVersion(context)

        // Storing true makes ProfileCache.firstLaunch read true again.
        isFirstLaunchGateway.setFirstLaunch(true)

        dropUserDeviceCache.invokeBlocking()
    }

    private fun logOutFacebook() {
        try {
            LoginManager.getInstance().logOut()
        } catch (e: Throwable) {
            Timber.e(Exception(e))
        }
    }

    private fun clearThirdPartySdks() {
        try {
            VK.logout()
        } catch (e: Throwable) {
            Timber.e(Exception(e))
        }
    }
}
