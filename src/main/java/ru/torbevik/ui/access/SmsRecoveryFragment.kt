/*
 * Lets a user recovering a password enter a four-digit SMS code, confirm it with the server and
 * end up signed in. The phone number and reset token come from the fragment arguments. The resend
 * button is locked behind a 30-second countdown. Each resend asks the server again and replaces
 * the stored token with the one returned. A confirmed code stores the returned auth, reloads the
 * profile, emits events and finishes the host activity. Every network call and countdown
 * subscription goes into one CompositeDisposable, which is disposed in onDestroy.
 */
package ru.torbevik.ui.access

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import app.snackbar.ErrorSnackbar
import app.ui2.errorWith
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.json.JsonUtils
import kotlin.properties.Delegates
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.get
import ru.torbevik.ErrorMessages
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.auth.provider.NameSource
import ru.torbevik.common.android.plusAssign
import ru.torbevik.data.AuthRepository
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.eventbus.ProfileUpdatedEvent
import ru.torbevik.eventbus.auth.AuthEvent
import ru.torbevik.feature.settings.presentation.component.ButtonStyles
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.image.CookieBars
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.ConfirmCode
import ru.torbevik.net.model.ResetPassword
import ru.torbevik.result.KeyboardHelper
import ru.torbevik.tools.text.TextWatcherAdapter
import ru.torbevik.ui.views.TintableTextInputLayout
import ru.torbevik.utils.showProgressDialog
import timber.log.Timber

class SmsRecoveryFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Collects the confirm, resend and profile-load subscriptions and every countdown
     * subscription. Nothing here removes entries individually; they are all disposed together in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * These notNull delegates are assigned in onCreateView; reading any of them earlier throws
     * IllegalStateException.
     */
    private var resend: Button by Delegates.notNull()
    private var enter: Button by Delegates.notNull()
    private var smsCode: TextInputEditText by Delegates.notNull()
    private var smsInputLayout: TintableTextInputLayout by Delegates.notNull()
    private var progressDialog: ProgressDialog by Delegates.notNull()

    /**
     * Starts empty, then readArguments overwrites it; it becomes null when arguments exist but
     * lack the key. Each successful resend replaces it again, and every confirmation sends its
     * current value.
     */
    private var resetToken: String? = ""
    private var phoneNumber: String? = null

    /**
     * Safe-call chain: nothing happens when the layout or its editText is null.
     */
    private fun TextInputLayout?.attachTextWatcher(watcher: TextWatcher) {
        this?.editText?.addTextChangedListener(watcher)
    }

    // Turns the elapsed ticks of the countdown into the seconds still remaining
    private object SecondsRemainingMapper : Function<Long, Long> {

        override fun apply(aLong: Long): Long {
            // take(RESEND_COUNTDOWN_SECONDS) lets through interval ticks 0 to 29, so this yields
            // 30, 29 and so on down to 1, never 0.
            return RESEND_COUNTDOWN_SECONDS - aLong
        }
    }

    /**
     * Resolved from Koin on first use without synchronization; the uses shown run from click
     * handlers and main-thread callbacks.
     */
    private val myBookApi: MyBookApi by lazy(LazyThreadSafetyMode.NONE) { get<MyBookApi>() }
    private val authRepository: AuthRepository by lazy(LazyThreadSafetyMode.NONE) { get<AuthRepository>() }
    private val nameSource: NameSource by lazy(LazyThreadSafetyMode.NONE) { get<NameSource>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so phoneNumber and resetToken are set before any request can
        // be made.
        readArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = layoutInflater.inflate(R.layout.fragment_access_sms_recovery, container, false).apply {
            // Not cancelable; each request shows it and hides it in doFinally, whether the request
            // succeeds or fails.
            progressDialog = ProgressDialog(requireContext()).apply {
                setCancelable(false)
                setTitle(R.string.loading)
            }

            resend = findViewById(R.id.access_recovery_resend)
            enter = findViewById(R.id.password_recovery_btn_enter)
            smsCode = findViewById(R.id.sms_code)
            smsInputLayout = findViewById(R.id.sms_code_input_layout)
        }

        resend.setOnClickListener(this)
        enter.setOnClickListener(this)

        // Throws IllegalStateException if the fragment is not attached.
        val context = context ?: error("context can't be null")
        val buttonYellowColor = ContextCompat.getColor(context, R.color.yellow_dark)

        resend.apply {
            background = buttonYellowColor.let { ButtonStyles.createStateDrawable(it, context) }
            setTextColor(buttonYellowColor.let { ButtonStyles.createTextColors(it) })
        }

        // The resend button starts disabled, so a new code cannot be requested until the first
        // countdown ends.
        startResendCountdown()

        smsInputLayout.attachTextWatcher(
            object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable) {
                    // Any edit clears a previously shown server error.
                    smsInputLayout.errorWith(null)
                }
            }
        )

        return fragmentView
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        progressDialog.dismiss()
    }

    fun confirmSmsCode(code: String) {
        progressDialog.show()
        // Sends the entered code, the current reset token and the name source on the IO scheduler;
        // the result is handled on the main thread.
        disposables += myBookApi.confirmCode(ConfirmCode(code, resetToken, nameSource.getSourceName()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { progressDialog.hide() }
            .subscribe({ result ->
                if (result.isSuccessful) {
                    KeyboardHelper.hideKeyboard(activity?.currentFocus)

                    val auth = result.body()

                    MyBookApplication.getInstance().apply {
                        // Old user data is cleared before the new auth is saved, so nothing from a
                        // previous account survives.
                        clearUserData()
                        saveUserAuth(auth)
                    }

                    loadProfileAndFinish()
                } else {

                    // The error body is read into a string once; a missing body leaves errorJson
                    // null.
                    val errorJson = result.errorBody()?.let { resp -> resp.string() }

                    // The check is a plain substring test on the raw text, so "code" anywhere,
                    // even inside a value, picks the first branch. For example, {"detail":"Too
                    // many"} falls through to the "detail" key with the generic error as its
                    // default. A null errorJson also takes the "detail" branch.
                    val error =
                        if (errorJson?.contains("code") == true)
                            JsonUtils.getJsonString(errorJson, "code", getString(R.string.access_recover_sms_error))
                        else
                            JsonUtils.getJsonString(errorJson, "detail", getString(R.string.error))
                    smsInputLayout.errorWith(ErrorMessages.format(error))
                }
            }, { throwable ->
                if (throwable is IOException) {
                    // Only IOException counts as a connection failure; any other throwable shows
                    // its own message as a toast.
                    CookieBars.showSadCookie(activity, getString(R.string.error_internet_connection_toast))
                } else {
                    AppUtils.showToast(activity, throwable.message)
                }
            })
    }

    fun requestSmsCode(phoneNumber: String?) {
        progressDialog.show()
        disposables += MyBookApplication.getInstance().networkService.resetPassword(ResetPassword(phoneNumber))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { progressDialog.hide() }
            .subscribe({ result ->
                if (result.isSuccessful) {
                    KeyboardHelper.hideKeyboard(activity?.currentFocus)
                    CookieBars.showOkCookie(activity, getString(R.string.access_recover_sms_resent))
                    // A successful response whose body is null sets the token to null.
                    resetToken = result.body()?.resetToken
                } else {
                    val errorJson = result.errorBody()?.string()

                    val error =
                        JsonUtils.getJsonString(errorJson, "code", getString(R.string.access_recover_sms_error))
                    // Only the "code" key is looked up here, with the SMS error text as its
                    // default.
                    smsInputLayout.error = ErrorMessages.format(error)
                }
            }, { throwable ->
                if (throwable is IOException) {
                    CookieBars.showSadCookie(activity, getString(R.string.error_internet_connection_toast))
                } else {
                    AppUtils.showToast(activity, throwable.message)
                }
            })
    }

    private fun isValidCode(smsCode: String?): Boolean {
        // Requires exactly four characters of any kind; "123" and "12345" are rejected, and
        // nothing checks for digits.
        return !smsCode.isNullOrEmpty() && smsCode.length == 4
    }

    private fun loadProfileAndFinish() {
        // The Completable from showProgressDialog must complete before the profile load starts.
        disposables += showProgressDialog(requireContext())
            .andThen(authRepository.loadProfileRx())
            .subscribe({ profile ->
                MyBookApplication.getInstance().updateProfile(profile)
                EventBusUtils.register(ProfileUpdatedEvent())
                EventBusUtils.register(AuthEvent(true, true))
                MyBookApplication.getInstance().clearAllCaches()
                // Host activity is finished only after the profile is stored, both events are
                // handed to EventBusUtils.register and caches are cleared.
                activity?.finish()
            }, { throwable ->
                Timber.e(Exception("unable to load profile", throwable))
                // On failure the saved auth stays in place and the user remains on this screen.
                AppUtils.showToast(activity, R.string.error_internet_connection_toast)
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun readArguments(arguments: Bundle?) {
        arguments?.apply {
            phoneNumber = getString(AccessKeys.phoneKey)
            resetToken = getString(AccessKeys.resetTokenKey)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.access_recovery_resend -> {
                // The countdown restarts even when no request was sent because the device was
                // offline.
                resendOrHideKeyboard()
                startResendCountdown()
            }

            R.id.password_recovery_btn_enter -> {
                val smsCodeEntered = smsCode.editableText.toString()
                // An invalid code is ignored silently; no error is shown.
                if (isValidCode(smsCodeEntered)) {
                    confirmSmsCode(smsCodeEntered)
                }
            }
        }
    }

    private fun startResendCountdown() {
        resend.isEnabled = false
        // First tick arrives one second after subscribing, on the IO scheduler.
        Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
            .take(RESEND_COUNTDOWN_SECONDS)
            .map(SecondsRemainingMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(aLong: Long) {
                    // The count is passed both as the plural quantity and as the format argument.
                    val buttonText = getString(
                        R.string.access_recovery_sms_send_after,
                        resources.getQuantityString(R.plurals.seconds, aLong.toInt(), aLong)
                    )
                    resend.text = buttonText
                    // Example: values 30 through 2 keep the button disabled with the waiting text.
                    // The value 1, about 30 seconds in, enables it and switches to the plain send
                    // label.
                    val valid = aLong <= 1
                    resend.isEnabled = valid
                    if (valid) {
                        resend.setText(R.string.access_recovery_sms_send)
                    }
                }

                override fun onError(e: Throwable) {
                    // Errors are only printed; the button then stays as the last tick left it.
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            })
    }

    private fun resendOrHideKeyboard() {
        // When offline, no request is made and a no-internet snackbar appears on the fragment view
        // instead.
        if (AppUtils.isNetworkAvailable(context)) {
            requestSmsCode(phoneNumber)
        } else {
            val parentView = view ?: error("view can't be null")
            ErrorSnackbar.showNoInternetSnackbar(parentView)
        }
        // Keyboard is hidden on both paths.
        KeyboardHelper.hideKeyboard(activity?.currentFocus)
    }

    companion object {

        /**
         * Length of the resend lock in one-second ticks.
         */
        private const val RESEND_COUNTDOWN_SECONDS = 30L

        /**
         * The first parameter is stored under the phone key and read back as phoneNumber.
         */
        fun newInstance(email: String, resetToken: String): SmsRecoveryFragment {
            val args = Bundle().apply {
                putString(AccessKeys.phoneKey, email)
                putString(AccessKeys.resetTokenKey, resetToken)
            }
            return SmsRecoveryFragment().apply {
                arguments = args
            }
        }
    }
}
