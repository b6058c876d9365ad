/*
 * A dialog fragment where the user types a new password and sends it through the network service's
 * changePassword call. A click on the send button is checked for an empty value and for network
 * access, then starts an Rx request that runs on the io scheduler and reports back on the main
 * thread. The running request is kept in one disposable, which is replaced by each new attempt and
 * disposed when the view is destroyed. On success the fragment shows a confirmation and finishes
 * the host activity; on failure it shows a field error, a connection notice or a toast.
 */
package ru.torbevik.ui.access

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.json.JsonUtils
import app.snackbar.ErrorSnackbar
import app.ui2.errorWith
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import kotlin.properties.Delegates
import ru.torbevik.ErrorMessages
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.image.CookieBars
import ru.torbevik.net.model.NewPassword
import ru.torbevik.result.KeyboardHelper
import ru.torbevik.ui.views.TintableTextInputLayout

/**
 * The fragment is its own click listener, so onClick picks the action by view id.
 */
class PasswordRecoveryFragment2: BaseDialogFragment(), View.OnClickListener {
    /**
     * With Delegates.notNull, reading these views before onCreateView assigns them throws
     * IllegalStateException.
     */
    private var password: TextInputEditText by Delegates.notNull()
    private var passwordLayout: TintableTextInputLayout by Delegates.notNull()
    private var saveButton: Button by Delegates.notNull()
    private var progressDialog: ProgressDialog by Delegates.notNull()
    /**
     * Null until a request starts and again after the view is destroyed.
     */
    private var changePasswordDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = layoutInflater.inflate(R.layout.fragment_access_password_recovery, container, false)
        password = rootView.findViewById(R.id.password_value)
        passwordLayout = rootView.findViewById(R.id.password_layout)
        saveButton = rootView.findViewById(R.id.password_send)
        saveButton.setOnClickListener(this)

        (activity as AccessRecoveryActivity).hideNavigationIcon()

        // The dialog can't be cancelled, so the user can't close the loading indicator while a
        // request is running.
        progressDialog = ProgressDialog(activity)
        progressDialog.setCancelable(false)
        progressDialog.setTitle(R.string.loading)

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog.dismiss()
    }

    override fun onDestroyView() {
        // Disposing first stops late results from touching views that no longer exist.
        changePasswordDisposable?.dispose()
        changePasswordDisposable = null
        super.onDestroyView()
    }

    private fun trySubmitPassword() {
        val password = this.password.text.toString()
        // Null and "" both fail this check, but a whitespace-only value such as " " passes.
        if (isNotEmpty(password)) {
            passwordLayout.errorWith(null)
            if (AppUtils.isNetworkAvailable(requireContext()))
                requestPasswordChange(password)
            else
                ErrorSnackbar.showNoInternetSnackbar(view ?: error("view can't be null"))
            // The keyboard is hidden whether or not the request was sent.
            KeyboardHelper.hideKeyboard(activity?.currentFocus)
        } else {
            passwordLayout.errorWith(getString(R.string.error_auth_empty_password))
        }
    }

    fun isNotEmpty(text: String?): Boolean {
        return !text.isNullOrEmpty()
    }

    @SuppressLint("RxLeakedSubscription", "CheckResult")
    fun requestPasswordChange(pass: String) {
        progressDialog.show()
        // Any earlier subscription is dropped, so only the latest request's result reaches the UI.
        changePasswordDisposable?.dispose()
        changePasswordDisposable = MyBookApplication.getInstance().networkService.changePassword(NewPassword(pass))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
            if (response != null && response.isSuccessful) {
                KeyboardHelper.hideKeyboard(activity?.currentFocus)
                CookieBars.showOkCookie(activity, getString(R.string.access_recovery_new_password_changed))
                progressDialog.dismiss()
                // Finishing the host activity ends the recovery flow.
                activity?.finish()
            } else {
                progressDialog.hide()
                // Server validation error for the "new_password" field, or a generic error text
                val errorMessage = JsonUtils.getJsonString(response.errorBody()?.string(), "new_password", getString(R.string.error))
                passwordLayout.errorWith(ErrorMessages.format(errorMessage))
            }
        }, { error ->
            progressDialog.hide();
            // Transport failures get a connection message; any other throwable shows its own
            // message, which may be null.
            if (error is IOException) {
                CookieBars.showErrorCookie(activity, getString(R.string.error_internet_connection_toast))
            } else {
                AppUtils.showToast(activity, error?.message)
            }
        })
    }

    override fun onClick(v: View) {
        // Only the send button is handled, and clicks on any other id do nothing.
        when (v.id) {
            R.id.password_send -> {
                trySubmitPassword()
            }
        }
    }

}
