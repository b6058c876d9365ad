/*
 * Builds a VK sign-in button. When it is tapped while enabled and online, it switches to a loading
 * state and starts VK.login with the email scope. The host must forward activity results to
 * handleActivityResult, which passes them with the shared authCallback to VK.onActivityResult.
 * That callback restores the idle state, then either delivers the token and email or shows an
 * error bar. showLoading and showIdle switch the icon, label and spinner together, block or allow
 * clicks, and notify the optional loaderListener.
 */
package ru.torbevik.ui.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.auth.VKScope
import kotlin.properties.Delegates
import ru.torbevik.R
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.image.CookieBars

/**
 * Vkontakte button.
 */
class VkontakteButton : FrameLayout {

    var loaderListener: LoadingListener? = null
        set(value) {
            field = value
        }

    /**
     * Receives the access token and the email after a successful login; the email is empty when
     * the token has none.
     */
    var onAuthSuccessListener: ((String, String) -> Unit)? = null

    /**
     * The cast runs during construction, so inflating this view with a non-Activity context throws
     * ClassCastException.
     */
    private val activity: Activity = context as Activity

    private var view: View by Delegates.notNull()
    private var icon: ImageView by Delegates.notNull()
    private var text: TextView by Delegates.notNull()
    private var loader: ProgressBar by Delegates.notNull()

    private val authCallback = object : VKAuthCallback {
        override fun onLogin(token: VKAccessToken) {
            showIdle()
            onAuthSuccessListener?.let {
                it(token.accessToken, token.email.orEmpty())
            }
        }

        // Every failure path first returns the button to idle, so it becomes clickable again.
        override fun onLoginFailed(status: Int) {
            showIdle()
            when (status) {
                // Status 1 only restores the idle state; any other code also shows a generic error
                // bar.
                1 -> { }
                else -> CookieBars.showSadCookie(activity, activity.getString(R.string.error_something_went_wrong))
            }
        }
    }

    constructor (context: Context, set: AttributeSet?) : super(context, set) {
        // Must run before the click listener is set, because the notNull delegates throw if they
        // are read before assignment.
        initView(
            context = context, iconRes = R.drawable.ic_vkontakte_sign,
            textRes = R.string.social_vk, backgroundRes = R.drawable.vk_btn_rounded
        )
        view.setOnClickListener {
            if (isEnabled) {
                if (AppUtils.isNetworkAvailable(context)) {
                    // Disables clicks before login so repeated taps cannot start a second login
                    // while the VK flow is running.
                    showLoading()
                    VK.login(activity, listOf(VKScope.EMAIL))
                } else {
                    CookieBars.showSadCookie(activity, context.getString(R.string.social_error_no_internet))
                }
            }
        }
    }

    /**
     * Must be called from the host Activity's result handling; otherwise no callback fires and the
     * button stays in its loading state.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        VK.onActivityResult(requestCode, resultCode, data, authCallback)
    }

    private fun showIdle() {
        icon.visibility = View.VISIBLE
        text.visibility = View.VISIBLE
        loader.visibility = View.INVISIBLE
        view.isClickable = true
        loaderListener?.onLoadingFinished()
    }

    private fun initView(context: Context, iconRes: Int, textRes: Int, backgroundRes: Int) {
        // With this as the root, inflate attaches the layout and returns this FrameLayout, so the
        // background and click listener apply to the whole button.
        view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            as LayoutInflater).inflate(R.layout.view_social_button, this)

        icon = view.findViewById(R.id.social_btn_icon)
        text = view.findViewById(R.id.social_btn_text)
        view.setBackgroundResource(backgroundRes)

        icon.setImageResource(iconRes)
        text.text = context.getString(textRes)

        loader = view.findViewById(R.id.social_btn_loader)
        // A multiply color filter tints the spinner's indeterminate drawable.
        loader.indeterminateDrawable.setColorFilter(-0x1, android.graphics.PorterDuff.Mode.MULTIPLY)
    }

    private fun showLoading() {
        icon.visibility = View.INVISIBLE
        text.visibility = View.INVISIBLE
        loader.visibility = View.VISIBLE
        view.isClickable = false
        loaderListener?.onLoadingStarted()
    }
}
