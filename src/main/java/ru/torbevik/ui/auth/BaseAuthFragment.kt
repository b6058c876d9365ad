/*
 * Base dialog fragment for auth screens. It creates an AuthFormValidator in onCreate and sends all
 * field work through it: error display, password masking, watchers, reading text and
 * login/password validation. It also exposes the injected application and AuthRepository to
 * subclasses. The field helpers work only after onCreate, because the validator is lateinit.
 */
package ru.torbevik.ui.auth

import android.os.Bundle
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import java.io.IOException
import org.koin.android.ext.android.inject
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.data.AuthRepository
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.image.showSadCookie
import timber.log.Timber

abstract class BaseAuthFragment : BaseDialogFragment() {

    /**
     * Built in onCreate from the host activity; calling any helper below before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var authValidation: AuthFormValidator
    /**
     * Koin lazy injections, resolved on the first access of app or authRepository.
     */
    private val appLazy by inject<MyBookApplication>()
    private val authRepositoryLazy by inject<AuthRepository>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        authValidation = AuthFormValidator(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected val app: MyBookApplication
        get() = appLazy

    protected val authRepository: AuthRepository
        get() = authRepositoryLazy

    fun showError(throwable: Throwable) {
        Timber.e(throwable)

        // Every error is logged first; if the fragment is detached, it returns without showing
        // anything, since getString and requireContext would throw.
        if (!isAdded) {
            return
        }

        // An AuthException supplies its own localized text, an IOException maps to a no-network
        // message, and anything else gets a generic message.
        val text =
            when (throwable) {
                is AuthRepository.AuthException -> throwable.localizedMessage
                is IOException -> getString(R.string.error_auth_no_network)
                else -> getString(R.string.something_wrong)
            }

        requireContext().showSadCookie(text)
    }

    protected fun showErrorResource(inputLayout: TextInputLayout, messageRes: Int) {
        authValidation.setErrorRes(inputLayout, messageRes)
    }

    protected fun showErrorMessage(inputLayout: TextInputLayout, message: String?) {
        authValidation.setError(inputLayout, message)
    }

    /**
     * Clears the error shown on the field and re-masks the password field.
     */
    protected fun clearError(til: TextInputLayout) {
        til.error = null
        authValidation.maskPassword(til)
    }

    /**
     * Публикуем watcher для отследивания всех изменений полей ввода на форме
     */
    protected fun addWatcher(til: TextInputLayout, watcher: TextWatcher) {
        authValidation.addWatcher(til, watcher)
    }

    protected fun getInputText(til: TextInputLayout): String {
        return authValidation.getInputText(til)
    }

    protected fun areCredentialsValid(vLogin: TextInputLayout, vPassword: TextInputLayout): Boolean {
        return authValidation.validateLoginAndPassword(vLogin, vPassword)
    }
}
