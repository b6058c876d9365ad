/*
 * Hosts the login and sign-up pages in a ViewPager backed by AuthPagerAdapter. Intent extras
 * decide the starting page and whether social login is offered. Sign-in outcomes arrive both
 * through fragment callbacks and as EventBus AuthEvents, the latter only while the activity is
 * started; both go through onSignInResult. A success finishes with RESULT_OK and the AuthWay
 * ordinal, and a failure shows the message on the login page. Callers build the intent with the
 * companion factories and decode the outcome with Result.parseResult, which throws on
 * cancellation.
 */
package ru.torbevik.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.toolbar.ToolbarTheme
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.eventbus.auth.AuthEvent
import ru.torbevik.eventbus.auth.AuthToggleEvent
import ru.torbevik.gang018.utils.analytics.PurchaseTracker
import ru.torbevik.image.CookieBars.showSadCookie
import ru.torbevik.tools.ViewUtils
import ru.torbevik.ui.activities.base.ActivityBase
import ru.torbevik.ui.auth.signin.LoginFragment

/**
 * Активити авторизации и регистрации; страницы переключаются через ViewPager
 */
class AuthActivity : ActivityBase(), LoginFragment.OnSignInListener, SignupFragment.OnSignUpListener {

    /**
     * Used only to log a sign-up just before the activity finishes with SIGN_UP.
     */
    private val authHelper: PurchaseTracker by inject()

    // Неизменные элементы
    private val toolbarView: Toolbar by lazy {
        findViewById<Toolbar>(R.id.toolbar)
    }

    private val viewPager: ViewPager by lazy {
        findViewById<ViewPager>(R.id.auth_vp_content)
    }

    private val pagerAdapter: AuthPagerAdapter by lazy { AuthPagerAdapter(supportFragmentManager) }
    /**
     * Defaults to true and is overwritten by the "social_enabled" extra. When it is false,
     * onCreate opens page 1, and Back on page 1 cancels.
     */
    private var socialEnabled = true

    override val authOrientation: Int
        get() = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    override val defaultOrientation: Int
        get() = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    override fun shouldHideActionBar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView, so it takes effect.
        applyAuthTheme()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        // Read before the pager is configured, because socialEnabled decides the initial page.
        readIntentExtras(intent)
        // Настраиваем интерфейс
        ToolbarTheme.setupToolbarYellowTheme(toolbarView, this)
        ToolbarTheme.tintToolbarIcons(toolbarView)
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = pagerAdapter
        if (!socialEnabled) {
            showRegistrationPage()
        }
        // This check runs after the social check, so with social_enabled=false and login_only=true
        // the login page wins.
        if (intent.getBooleanExtra("login_only", false)) {
            showLoginPage()
        }
        // Отображаем ошибку если получена
        val message = intent.getStringExtra("error_message")
        // The "error_message" extra is set by createErrorIntent.
        if (!message.isNullOrEmpty()) {
            showSadCookie(this, message)
        }
    }

    private fun readIntentExtras(intent: Intent?) {
        // Without extras the field keeps its default of true.
        if (intent != null && intent.extras != null) {
            socialEnabled = intent.getBooleanExtra("social_enabled", true)
        }
    }

    private fun finishCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun finishSuccess(way: AuthWay) {
        finishWithAuthWay(way)
    }

    private fun finishWithAuthWay(way: AuthWay) {
        // The result is set before finish, so the caller receives it.
        Result.setResult(this, way)
        finish()
    }

    /**
     * Способ авторизации
     */
    enum class AuthWay {
        SIGN_IN,
        SIGN_UP,
        ACCESS_RECOVERY
    }

    /**
     * Handling activity result
     */
    object Result {

        /**
         * The stored value is the AuthWay ordinal, so reordering the enum changes how existing
         * results decode.
         */
        private const val EXTRA_AUTH_WAY_USED = "auth_way_was_used"

        data class Success(val authWay: AuthWay)

        class AuthorizationCancelled : Unsuccess()

        open class Unsuccess : RuntimeException()

        /**
         * Parse result from onActivityResult()
         */
        fun parseResult(resultCode: Int, intent: Intent?): Success {
            /**
             * For RESULT_OK, ordinal 1 decodes to SIGN_UP. A missing extra yields index -1, which
             * makes the array lookup throw.
             */
            return when (resultCode) {
                Activity.RESULT_OK -> {
                    // Throws IllegalStateException with this message when intent is null, and
                    // smart-casts intent to non-null afterwards.
                    checkNotNull(intent, { "Data must be not null in result" })
                    val authWay = intent.getIntExtra(EXTRA_AUTH_WAY_USED, -1)
                        .let { AuthWay.values()[it] }
                    Success(authWay)
                }
                Activity.RESULT_CANCELED -> {
                    // Cancellation reaches callers as an exception, so they catch
                    // AuthorizationCancelled or its parent Unsuccess.
                    throw AuthorizationCancelled()
                }
                else -> {
                    val exception = IllegalStateException("Unexpected result code $resultCode")
                    throw exception
                }
            }
        }

        /**
         * Set activity result.
         */
        fun setResult(activity: AuthActivity, authWay: AuthWay) {
            val data = Intent().putExtra(EXTRA_AUTH_WAY_USED, authWay.ordinal)
            activity.setResult(Activity.RESULT_OK, data)
        }

    }

    /*
     * Navigating between fragments
     */

    override fun onBackPressed() {
        // On page 0 Back cancels. On page 1 it returns to page 0 only when social login is
        // enabled, and otherwise cancels. Any other page uses the default behaviour.
        when (viewPager.currentItem) {
            0 -> finishCancelled()
            1 -> {
                if (socialEnabled) {
                    viewPager.currentItem = 0
                } else {
                    finishCancelled()
                }
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * Decided by the type of fragment the adapter returns for the current position.
     */
    fun isSignInShown(): Boolean = pagerAdapter.getItem(viewPager.currentItem) is LoginFragment

    fun isRecoveryShown(): Boolean = pagerAdapter.getItem(viewPager.currentItem) is SignupFragment

    /**
     * Logs the analytics event on every call, even when page 0 is already shown. A non-empty login
     * is handed to the adapter.
     */
    fun showLoginPage(login: String = "") {
        AnalyticsTracker.EventBuilder(R.string.event_auth_loginOpened).sendToEventLogger()
        viewPager.currentItem = 0
        if (!TextUtils.isEmpty(login)) {
            pagerAdapter.setLoginError(login)
        }
    }

    /**
     * Unlike showRegisterPage, this sends no analytics event; it resets the sign-up page and
     * refreshes the login page.
     */
    private fun showRegistrationPage() {
        viewPager.currentItem = 1
        pagerAdapter.resetSignupPage()
        pagerAdapter.refreshLoginPage()
    }

    fun showRegisterPage(email: String) {
        AnalyticsTracker.EventBuilder(R.string.event_auth_registerOpened).sendToEventLogger()
        viewPager.currentItem = 1
        pagerAdapter.setSignupError(email)
    }

    /*
     * Fragment callbacks
     */

    override fun onPrefillLogin(login: String) {
        showLoginPage(login)
    }

    @Subscribe
    fun onEvent(event: AuthEvent) {
        // EventBus delivery takes the same path as the fragment callback.
        onSignInResult(event)
    }

    override fun onSignInResult(result: AuthEvent) {
        // forceSignIn true finishes with result.authMode; otherwise the message is shown on the
        // login page.
        if (result.forceSignIn) {
            finishSuccess(result.authMode)
        } else {
            showError(result.message)
        }
    }

    override fun onSignUpRequested(result: AuthToggleEvent) {
        // Only an enabled toggle finishes the activity; a disabled one is ignored.
        if (result.enabled) {
            finishWithSignUp()
        }
    }

    private fun showError(message: String) {
        showLoginPage()
        showSignInError(message)
    }

    private fun showSignInError(message: String) {
        // The cast throws ClassCastException if position 0 does not hold a LoginFragment.
        val loginFragment = pagerAdapter.instantiateItem(viewPager, 0) as LoginFragment
        loginFragment.showMessage(message)
    }

    private fun finishWithSignUp() {
        authHelper.logSignUp()
        finishWithAuthWay(AuthWay.SIGN_UP)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events are received only while the activity is
        // started.
        EventBusUtils.registerIfAbsent(this)
    }

    override fun onStop() {
        EventBusUtils.unregister(this)
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only these two request codes are forwarded, to every attached BaseAuthFragment. Other
        // codes end after the base handling, which finishes on 101/101.
        if (requestCode == 282 || requestCode == 105) {
            // Передаём результат фрагментам авторизации
            val logins = supportFragmentManager.fragments.filterIsInstance<BaseAuthFragment>()
            for (auth in logins) {
                auth.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {

        /**
         * Null arguments leave the extras absent, so onCreate falls back to login_only false and
         * social_enabled true.
         */
        fun createIntent(context: Context, loginOnly: Boolean? = null, socialEnabled: Boolean? = null): Intent {
            val intent = Intent(context, AuthActivity::class.java)
            if (loginOnly != null) {
                intent.putExtra("login_only", loginOnly)
            }
            if (socialEnabled != null) {
                intent.putExtra("social_enabled", socialEnabled)
            }
            return intent
        }

        /**
         * Carries only the error message, so the other extras take their defaults.
         */
        fun createErrorIntent(context: Context, errorMessage: String): Intent {
            val errorIntent = Intent(context, AuthActivity::class.java)
            errorIntent.putExtra("error_message", errorMessage)
            return errorIntent
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Скрываем клавиатуру при касании вне окна
        return if (MotionEvent.ACTION_OUTSIDE == event.action) {
            ViewUtils.hideKeyboard(this)
            super.onTouchEvent(event)
        } else {
            super.onTouchEvent(event)
        }
    }

}
