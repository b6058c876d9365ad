/*
 * On refresh, wipes the user's data through the application, then restarts the app at its splash
 * screen.
 */
package ru.torbevik.auth.logout

import android.content.Context
import android.content.Intent
import ru.torbevik.feature.auth.limiting.profile.ProfileLinkListener
import ru.torbevik.ui.splash.SplashScreenActivity
import ru.torbevik.utils.application

internal class ContextStorage(
    private val context: Context
) : ProfileLinkListener {
    override fun refresh() {
        context.application().clearUserData()
        // NEW_TASK lets a Context that is not an Activity start the activity. CLEAR_TOP closes
        // activities stacked above an existing splash instance.
        context.startActivity(
            Intent(context, SplashScreenActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }
}
