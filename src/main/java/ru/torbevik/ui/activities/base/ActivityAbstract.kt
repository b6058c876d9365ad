/*
 * A base activity that sets up layout inflation, screen orientation, localisation, analytics and
 * receiver handling for the screens that extend it. On creation it initialises the layout inflater
 * and asks for authOrientation on phones or defaultOrientation otherwise, unless the subclass
 * reports a fixed orientation. attachBaseContext swaps in a locale-wrapped context before any of
 * that runs. Failures when registering or unregistering broadcast receivers are logged instead of
 * propagating.
 */
package ru.torbevik.ui.activities.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.base.AuthStateTrackingActivity
import ru.torbevik.common.device.ResourcesOrientationCheck
import ru.torbevik.common.device.ResourcesPhoneCheck
import ru.torbevik.locale.inject.KoinLocaleWrapper
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.net.AuthStateGateway
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.tools.ViewUtils
import timber.log.Timber

abstract class ActivityAbstract : AuthStateTrackingActivity() {

    protected open val defaultOrientation: Int
        get() = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    protected open val authOrientation: Int
    get() = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    /**
     * Resolved from Koin on first read and cached, so the phone check runs at most once per
     * activity instance.
     */
    private val authEnabled: Boolean by lazy {
        get<ResourcesPhoneCheck>().isPhone()
    }

    /**
     * Read once from ResourcesOrientationCheck.isPortrait on first access, so a later rotation
     * does not change the cached value for this instance.
     */
    private val premiumEnabled: Boolean by lazy {
        get<ResourcesOrientationCheck>().isPortrait
    }

    /**
     * Both analytics values default to null and are passed unchanged to the screen logger in
     * onStart.
     */
    protected open val analyticsName: String? = null

    protected open val analyticsCategory: String? = null

    @Suppress("MemberVisibilityCanBePrivate")
    protected val authGateway: AuthStateGateway by inject()

    private val profileInteractor: GetProfile by inject()

    private var orientationFixed: Boolean = false


    /**
     * Subclasses override this to return true when onCreate should leave requestedOrientation
     * alone.
     */
    open fun isOrientationFixed() = orientationFixed

    fun isAuthEnabled() = authEnabled

    fun isPremiumEnabled() = premiumEnabled

    protected open fun shouldHideActionBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the inflater is initialised ahead of every base-class
        // creation step.
        ViewUtils.initLayoutInflater(layoutInflater)
        super.onCreate(savedInstanceState)
        if (!isOrientationFixed()) {
            try {
                // On a phone with the default overrides this requests PORTRAIT, and on other
                // devices UNSPECIFIED. If the assignment throws, the error is logged and creation
                // continues.
                requestedOrientation = if (isAuthEnabled()) authOrientation else defaultOrientation
            } catch (ex: Exception) {
                Timber.e(IllegalStateException("Error while requesting orientation", ex))
            }
        }
        if (shouldHideActionBar()) {
            hideActionBar()
        }
    }

    /**
     * Each read calls the interactor again, and the non-null assertion throws if it returns null.
     */
    protected open val profile: Profile
        get() = profileInteractor()!!

    /**
     * Property delegate that attachBaseContext uses, which runs before onCreate.
     */
    private val localizeResDelegate: KoinLocaleWrapper by KoinLocaleWrapper()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The activity finishes only when both the request code and the result code equal 101.
        if (requestCode == 101 && resultCode == 101) {
            finish()
        }
    }

    fun hideActionBar() {
        supportActionBar?.hide()
    }

    override fun attachBaseContext(newBase: Context) {
        // The context is wrapped before it reaches super, so the activity resources come from the
        // localised context.
        val context = localizeResDelegate.wrapContext(newBase)
        super.attachBaseContext(context)
        // Only above API 16, the wrapped context's configuration is also applied as an override
        // configuration.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            val configuration = context.resources.configuration
            applyOverrideConfiguration(configuration)
        }
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onStart() {
        // The screen is reported to analytics before super.onStart runs.
        AnalyticsTracker.screenLogger.setCurrentScreen(this, analyticsName, analyticsCategory)
        super.onStart()
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
        // A failed registration returns null, the same value as a successful registration that has
        // no matching sticky broadcast.
        return try {
            super.registerReceiver(receiver, filter)
        } catch (ex: Exception) {
            Timber.e(Exception("Error while register receiver", ex))
            null
        }
    }

    override fun unregisterReceiver(receiver: BroadcastReceiver) {
        // Unregistering a receiver that was never registered is logged rather than crashing the
        // activity.
        try {
            super.unregisterReceiver(receiver)
        } catch (ex: Exception) {
            Timber.e(Exception("Error while unregister receiver", ex))
        }
    }

    companion object {
        /**
         * Runs once, when the class is first initialised, before any subclass instance is created.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
