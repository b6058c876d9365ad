/*
 * Shows the screen telling the user that a recovery link went to their email, and lets them
 * request it again. The email comes in the arguments bundle built by newInstance and is read in
 * onCreate, before onCreateView puts it into the info text. A tap on resend checks the network and
 * then sends a reset request off the main thread behind a blocking progress dialog. The result is
 * reported with a cookie bar or a toast. onDestroyView cancels the last request and dismisses the
 * dialog.
 */
package ru.torbevik.ui.access

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.snackbar.ErrorSnackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import kotlin.properties.Delegates
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.common.android.addTo
import ru.torbevik.feature.settings.presentation.component.ButtonStyles
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.image.CookieBars
import ru.torbevik.net.model.ResetPassword
import ru.torbevik.result.KeyboardHelper
import ru.torbevik.ui.common.enableLinks
import ru.torbevik.ui.common.setHtml

class EmailRecoveryFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Set in onCreateView; Delegates.notNull throws on any read before that.
     */
    private var resend by Delegates.notNull<Button>()

    private var email: String? = null
    private var pd by Delegates.notNull<ProgressDialog>()

    private val disposables = CompositeDisposable()
    /**
     * Holds only the latest resend request, so onDestroyView can cancel it before its callbacks
     * reach the dismissed dialog.
     */
    private var resendDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readEmail(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_access_email_recovery, container, false)

        // The dialog is not cancelable, so the user cannot close it while a request runs; each
        // callback hides it.
        pd = ProgressDialog(activity).apply {
            setCancelable(false)
            setTitle(R.string.loading)
        }

        val context = context ?: error("context can't be null")
        resend = view.findViewById(R.id.access_recovery_resend)
        resend.setOnClickListener(this)
        val color = ContextCompat.getColor(context, R.color.yellow_dark)
        resend.background = ButtonStyles.createStateDrawable(color, context)
        resend.setTextColor(ButtonStyles.createTextColors(color))

        view.findViewById<TextView>(R.id.access_recovery_email_info).apply {
            this.enableLinks()
            // The email fills a placeholder in the string resource, and the result is shown as
            // HTML with clickable links.
            this.setHtml(getString(R.string.access_recovery_email_info, email))
        }

        return view
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.access_recovery_resend -> {
                resendRecovery()
            }
        }
    }

    override fun onDestroyView() {
        resendDisposable?.dispose()
        resendDisposable = null
        pd.dismiss()
        super.onDestroyView()
    }

    private fun readEmail(arguments: Bundle?) {
        if (arguments != null) {
            email = arguments.getString(EmailArgs.emailKey)
        }
    }

    private fun resendRecovery() {
        // Without a network no request is sent and a snackbar is shown instead; the keyboard is
        // hidden in both cases.
        if (AppUtils.isNetworkAvailable(context)) {
            sendRecovery(email)
        } else {
            val view: View = view ?: error("view can't be null")
            ErrorSnackbar.showNoInternetSnackbar(view)
        }
        KeyboardHelper.hideKeyboard(activity?.currentFocus)
    }

    /**
     * Calls the same reset endpoint with the stored email, which is null if the arguments lacked
     * it.
     */
    private fun sendRecovery(emailOrPhone: String?) {
        pd.show()
        disposables.addTo(
            MyBookApplication.getInstance()
                .networkService
                .resetPassword(ResetPassword(emailOrPhone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    pd.hide()
                    if (result.isSuccessful) {
                        CookieBars.showEmailCookie(activity, getString(R.string.access_recovery_email_resent))
                    } else {
                        AppUtils.showToast(activity, getString(R.string.password_recovery_error))
                    }
                }, { error ->
                    pd.hide()
                    // An IOException marks a failed connection; any other error shows its own
                    // message in a toast.
                    if (error is IOException) {
                        CookieBars.showSadCookie(activity, getString(R.string.error_internet_connection_toast))
                    } else {
                        AppUtils.showToast(activity, error.message)
                    }
                }).also { resendDisposable = it }
        )
    }

    companion object {
        /**
         * Stores the email under EmailArgs.emailKey, where readEmail looks for it.
         */
        fun newInstance(email: String): EmailRecoveryFragment {
            val arguments = Bundle()
            arguments.putString(EmailArgs.emailKey, email)

            val fragment = EmailRecoveryFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private object EmailArgs {
        val emailKey = "EMAIL"
    }
}
