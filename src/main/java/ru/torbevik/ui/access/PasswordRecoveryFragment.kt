/*
 * Lets the user enter an email or phone to reset a password, then sends them to the next step. A
 * login passed through newInstance fills the field in advance, and typing clears the field's
 * error. On send, the input is checked, the network is tested, and a reset request runs off the
 * main thread behind a progress dialog. A successful response opens the SMS step for a phone or
 * the email step for an address; a failed one shows the server's message under the field.
 * onDestroyView cancels pending requests and dismisses the dialog.
 */
package ru.torbevik.ui.access

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.snackbar.ErrorSnackbar
import app.ui2.errorWith
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import kotlin.properties.Delegates
import app.json.JsonUtils
import ru.torbevik.ErrorMessages
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.common.android.addTo
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.image.CookieBars
import ru.torbevik.net.model.ResetPassword
import ru.torbevik.net.model.ResetPasswordResponse
import ru.torbevik.result.KeyboardHelper
import ru.torbevik.tools.text.TextWatcherAdapter
import ru.torbevik.ui.views.TintableTextInputLayout
import ru.torbevik.utils.isEmailOrPhone

class PasswordRecoveryFragment : BaseDialogFragment(), View.OnClickListener {

    private var vLogin by Delegates.notNull<TintableTextInputLayout>()
    private var vSend by Delegates.notNull<Button>()

    private var login: String? = null
    private var pd by Delegates.notNull<ProgressDialog>()

    private var disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readLogin(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_access_recovery, viewGroup, false)

        pd = ProgressDialog(activity).apply {
            setCancelable(false)
            setTitle(R.string.loading)
        }

        vLogin = view.findViewById(R.id.auth_til_login)
        // readLogin leaves login null when the arguments are missing, and setLayoutText then
        // throws; newInstance always supplies a value.
        setLayoutText(vLogin, login)
        addTextWatcher(vLogin, object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // Any edit removes an earlier validation or server error from the field.
                vLogin.errorWith(null)
            }
        })
        vSend = view.findViewById(R.id.password_recovery_btn_send)
        vSend.setOnClickListener(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending requests so their callbacks do not reach a destroyed view, then creates
        // a new container for the next view.
        disposables.dispose()
        disposables = CompositeDisposable()
        pd.dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.password_recovery_btn_send -> {
                submitRecovery()
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun setLayoutText(textInputLayout: TextInputLayout?, text: String?) {
        if (textInputLayout == null) return

        textInputLayout.editText?.apply {
            if (text == null) error("cant set selection for empty text")

            setText(text)

            if (TextUtils.isEmpty(text)) return

            setSelection(text.length)
            KeyboardHelper.showKeyboard(this)
        }
    }

    private fun getTextOf(layout: TextInputLayout?): String {
        // Returns "" when the layout or its EditText is missing.
        val text: String = if(layout != null && layout.editText != null) {
            layout.editText?.text.toString()
        } else {
            ""
        }
        return text
    }

    private fun addTextWatcher(layout: TextInputLayout?, textWatcher: TextWatcher) {
        if(layout != null && layout.editText != null) {
            layout.editText?.addTextChangedListener(textWatcher)
        }
    }

    private fun readLogin(arguments: Bundle?) {
        if (arguments != null) {
            login = arguments.getString(LoginArgs.loginKey)
        }
    }

    private fun submitRecovery() {
        val login = getTextOf(vLogin)
        // Invalid input only sets an error on the field; no network check or request happens.
        if (isEmailOrPhone(login)) {
            vLogin.errorWith(null)
            if (AppUtils.isNetworkAvailable(context)) {
                sendRecovery(login)
            } else {
                val view: View = view ?: error("view can't be empty")
                ErrorSnackbar.showNoInternetSnackbar(view)
            }
            KeyboardHelper.hideKeyboard(activity?.currentFocus)
        } else {
            vLogin.errorWith(getString(R.string.error_empty_email_or_phone))
        }
    }

    fun sendRecovery(emailOrPhone: String) {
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
                        KeyboardHelper.hideKeyboard(activity?.currentFocus)
                        // The "@" decides the next step: input without it is treated as a phone
                        // and needs a reset token for the SMS screen, while input with it goes to
                        // the email screen.
                        if (!emailOrPhone.contains("@")) {
                            val transaction = requireActivity().supportFragmentManager.beginTransaction()
                            transaction.addToBackStack(null)
                            // Both the body and its resetToken are required; a missing one throws
                            // inside the success callback.
                            val response: ResetPasswordResponse = result.body() ?: error("token can't be null")
                            val token: String = response.resetToken ?: error("token can't be null")
                            // add keeps this fragment under the SMS screen, while the email branch
                            // uses replace; both go on the back stack, so Back returns here.
                            transaction.add(R.id.fragment_content, SmsRecoveryFragment.newInstance(emailOrPhone, token))
                            transaction.commit()
                        } else {
                            val transaction = requireActivity().supportFragmentManager.beginTransaction()
                            transaction.addToBackStack(null)
                            transaction.replace(R.id.fragment_content, EmailRecoveryFragment.newInstance(emailOrPhone))
                            transaction.commit()
                        }
                    } else {
                        // The error body is read as JSON and its "identifier" field is used, with
                        // the generic recovery error as the fallback; ErrorMessages.format turns
                        // it into the text shown under the field.
                        val jsonString = result.errorBody()?.string()
                        val error: String = JsonUtils.getJsonString(jsonString, "identifier", getString(R.string.password_recovery_error))
                        val loginError: String? = ErrorMessages.format(error)
                        vLogin.errorWith(loginError)
                    }
                }, { error ->
                    pd.hide()
                    // An IOException means the connection failed; other errors show their message
                    // in a toast.
                    if (error is IOException) {
                        CookieBars.showSadCookie(activity, getString(R.string.error_internet_connection_toast))
                    } else {
                        AppUtils.showToast(activity, error.message)
                    }
                })
        )
    }

    companion object {
        /**
         * Puts the login under LoginArgs.loginKey for readLogin to restore in onCreate.
         */
        fun newInstance(login: String): PasswordRecoveryFragment {
            val arguments = Bundle()
            arguments.putString(LoginArgs.loginKey, login)

            val fragment = PasswordRecoveryFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private object LoginArgs {
        val loginKey = "LOGIN"
    }
}
