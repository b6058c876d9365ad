/*
 * Runs Google sign-in from a custom button: a click checks the network, shows the spinner and
 * starts the sign-in activity with request code 105 from the host Activity. The result must come
 * back through onActivityResult, which turns it into an account, restores the idle state and
 * passes the id token and email to onAuthSuccessListener or reports the error. loaderListener
 * hears every switch between loading and idle.
 */
package ru.torbevik.ui.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import ru.torbevik.R
import ru.torbevik.context.layoutInflater
import ru.torbevik.databinding6.ViewGoogleButtonBinding
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.image.CookieBars
import timber.log.Timber

class GoogleButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  /**
   * The sign-in activity is started from this Activity; a non-Activity context throws on
   * construction.
   */
  private val activity = context as Activity
  private var binding =
    ViewGoogleButtonBinding.inflate(context.layoutInflater(), this, true)

  var onAuthSuccessListener: ((token: String, email: String) -> Unit)? = null
  var loaderListener: LoadingListener? = null

  init {
    binding.buttonProgress.indeterminateDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY)

    binding.root.setOnClickListener {
      if (AppUtils.isNetworkAvailable(context)) {
        showLoadingState()
        signIn()
      } else {
        CookieBars.showSadCookie(activity, context.getString(R.string.social_error_no_internet))
      }
    }
  }

  private fun signIn() {
    val gso =
      GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
        .requestEmail()
        .build()

    val googleSignInClient = GoogleSignIn.getClient(activity, gso)
    // Signs out any account from an earlier run first, so the sign-in flow starts without a
    // remembered account.
    googleSignInClient.signOut()
    val signInIntent = googleSignInClient.signInIntent
    activity.startActivityForResult(signInIntent, 105)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // 105 is the request code used in signIn()
    if (requestCode == 105) {
      val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
      handleSignInResult(task)
    }
  }

  private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
    // Idle is restored first, so the spinner stops on success, cancellation and failure alike.
    showIdleState()
    try {
      // getResult rethrows a failed sign-in as ApiException; a null idToken instead throws
      // IllegalStateException, which this catch does not take.
      val account = completedTask.getResult(ApiException::class.java)
      onAuthSuccessListener?.invoke(account.idToken ?: error("idToken can't be empty"), account.email)
    } catch (e: ApiException) {
      // A user cancel ends quietly; any other status code is logged and shown as a generic error.
      if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
        return
      } else {
        Timber.e(Exception("GoogleSignIn failed with message: [${e.message}]"))
        CookieBars.showSadCookie(activity, activity.getString(R.string.error_something_went_wrong))
      }
    }
  }

  private fun showIdleState() {
    binding.buttonIcon.visibility = View.VISIBLE
    binding.buttonText.visibility = View.VISIBLE
    binding.buttonProgress.visibility = View.GONE

    binding.root.isClickable = true

    loaderListener?.onLoadingFinished()
  }

  private fun showLoadingState() {
    binding.buttonIcon.visibility = View.INVISIBLE
    binding.buttonText.visibility = View.INVISIBLE
    binding.buttonProgress.visibility = View.VISIBLE

    binding.root.isClickable = false

    loaderListener?.onLoadingStarted()
  }
}
