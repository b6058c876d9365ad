/*
 * Wraps Facebook login in a custom social button: a click on the inflated view checks the network,
 * switches to a loading state and clicks a LoginButton that is never added to the layout. The SDK
 * result reaches loginCallback only when onActivityResult forwards it to callbackManager. The
 * button then returns to idle, and on success a Graph me request fetches the email and passes
 * token and email to onAuthSuccessListener. loaderListener is told whenever loading starts or
 * finishes.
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
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import kotlin.properties.Delegates
import ru.torbevik.R
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.image.CookieBars

class FacebookButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  /**
   * Throws ClassCastException when the view is created with a context that is not an Activity,
   * since errors are shown through it.
   */
  private val activity = context as Activity

  private val callbackManager: CallbackManager = CallbackManager.Factory.create()
  private val loginButton = LoginButton(context)

  private val loginCallback = object : FacebookCallback<LoginResult?> {

    override fun onCancel() {
      showIdleState()
    }

    override fun onError(exception: com.facebook.FacebookException?) {
      showIdleState()
      CookieBars.showSadCookie(activity, exception?.message)
    }

    override fun onSuccess(response: LoginResult?) {
      // Idle is restored before the result is handled, so the spinner stops while the Graph
      // request is still running.
      showIdleState()
      handleLoginResult(response)
    }
  }

  /**
   * Assigned by initView during init; reading any of these before that throws.
   */
  private var view: View by Delegates.notNull()
  private var icon: ImageView by Delegates.notNull()
  private var text: TextView by Delegates.notNull()
  private var loader: ProgressBar by Delegates.notNull()

  var onAuthSuccessListener: ((token: String, email: String) -> Unit)? = null
  var loaderListener: LoadingListener? = null

  init {
    loginButton.setReadPermissions("email")
    initView(context, R.drawable.ic_facebook_sign, R.string.social_fb, R.drawable.fb_btn_rounded)

    // While loading, view.isClickable is false, which stops repeat touches until a callback
    // restores idle; a disabled button does nothing.
    view.setOnClickListener {
      if (isEnabled) {
        if (AppUtils.isNetworkAvailable(context)) {
          showLoadingState()
          loginButton.performClick()
        } else {
          CookieBars.showSadCookie(
            activity,
            context.getString(R.string.social_error_no_internet) ?: error("don't forget init act")
          )
        }
      }
    }

    loginButton.registerCallback(callbackManager, loginCallback)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Hands the login result to the SDK, which dispatches it to loginCallback registered on the
    // hidden button.
    if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
    }
  }

  private fun showIdleState() {
    icon.visibility = View.VISIBLE
    text.visibility = View.VISIBLE
    loader.visibility = View.INVISIBLE

    view.isClickable = true

    loaderListener?.onLoadingFinished()
  }

  private fun showLoadingState() {
    icon.visibility = View.INVISIBLE
    text.visibility = View.INVISIBLE
    loader.visibility = View.VISIBLE

    view.isClickable = false

    loaderListener?.onLoadingStarted()
  }

  private fun handleLoginResult(response: LoginResult?) {
    val accessToken = AccessToken.getCurrentAccessToken()
    // Nothing happens and the listener is never called when no current token exists after a
    // successful login.
    if (accessToken != null) {

      val request = GraphRequest.newMeRequest(
          response?.accessToken) { user, response ->
        // the current token is read again once the request completes
        val token = AccessToken.getCurrentAccessToken().token
        var email = ""
        // The email stays empty when the response carries no JSON object, and optString also
        // yields an empty string when the user has no email field.
        response.jsonObject?.let { _ ->
          email = user.optString("email")
        }

        onAuthSuccessListener?.invoke(token, email)
      }
      request.executeAsync()
    }
  }

  fun initView(context: Context, @DrawableRes iconRes: Int, @StringRes textRes: Int, @DrawableRes backgroundRes: Int) {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // Inflating with this as root attaches the layout and returns this button itself, so view, its
    // background and its click listener belong to the FacebookButton.
    view = inflater.inflate(R.layout.view_social_button, this)

    icon = view.findViewById(R.id.social_btn_icon)
    text = view.findViewById(R.id.social_btn_text)
    view.setBackgroundResource(backgroundRes)
    icon.setImageResource(iconRes)
    text.text = context.getString(textRes)

    loader = view.findViewById(R.id.social_btn_loader)
    loader.indeterminateDrawable.setColorFilter(-0x1, PorterDuff.Mode.MULTIPLY)
  }

  fun setFragment(fragment: Fragment) {
    loginButton.setFragment(fragment)
  }
}
