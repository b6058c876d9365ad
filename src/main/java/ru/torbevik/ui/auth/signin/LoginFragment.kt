/*
 * Drives the sign-in screen: it reads login and password from the form, or a token from the
 * Facebook, VK and Google buttons, and hands them to SignInViewModel. It then reacts to the view
 * model's LiveData events by showing progress, dialogs or errors. Views are looked up in
 * onViewCreated and text watchers are attached in onActivityCreated, so anything that touches the
 * view fields must run after those steps. The final outcome goes to the host activity through
 * OnSignInListener, with an analytics event logged before it. A SignedInEvent is also passed to
 * EventBusUtils, but only when sign-in succeeds.
 */
package ru.torbevik.ui.auth.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.eventbus.SignedInEvent
import ru.torbevik.databinding6.FragmentAuthBinding
import ru.torbevik.eventbus.auth.AuthEvent
import ru.torbevik.feature.settings.presentation.component.ButtonStyles
import ru.torbevik.rateus.dialog.MbAlertDialog
import ru.torbevik.result.KeyboardHelper
import ru.torbevik.tools.text.TextWatcherAdapter
import ru.torbevik.ui.access.AccessRecoveryActivity
import ru.torbevik.ui.auth.AuthActivity
import ru.torbevik.ui.auth.BaseAuthFragment
import ru.torbevik.ui.views.FacebookButton
import ru.torbevik.ui.views.GoogleButton
import ru.torbevik.ui.views.TintableTextInputLayout
import ru.torbevik.ui.views.VkontakteButton
import app.ui2.hideKeybordWhenTouchOutside

/**
 * The host must implement OnSignInListener and, for sign-up and activity results, must be an
 * AuthActivity, because the code casts to it without checking.
 */
class LoginFragment : BaseAuthFragment() {

    /* ui */
    private lateinit var loginView: TextInputLayout
    private lateinit var passwordView: TextInputLayout
    private lateinit var messageView: TextView
    private lateinit var fbButton: FacebookButton
    private lateinit var vkButton: VkontakteButton
    private lateinit var googleButton: GoogleButton
    private lateinit var progressView: View
    private lateinit var binding: FragmentAuthBinding

    /* listener */
    private var listener: OnSignInListener? = null
    /**
     * Koin provides this view model scoped to the fragment. The same instance is given to the
     * data-binding layout and observed in observeViewModel.
     */
    private val signInViewModel: SignInViewModel by viewModel()

    /**
     * The dialog cannot be cancelled, so the user must pick one option. Cancel logs in without
     * merging the accounts, and OK logs in and merges them. Both options reuse the credentials
     * passed in.
     */
    private fun showMergeAccountsDialog(login: String, password: String) {
        MbAlertDialog.Builder(requireActivity()).also {
            it.setTitle(R.string.app_name)
            it.setMessage(getString(R.string.alert_merge_accounts_title, login))
            it.setCancelable(false)
            it.setNoButton(R.string.alert_merge_accounts_cancel) {
                signInViewModel.loginWithoutMerge(login, password)
            }
            it.setOkButton(R.string.alert_merge_accounts_ok) {
                signInViewModel.loginAndMerge(login, password)
            }
        }.show()
    }

    /**
     * Cancel finishes the whole host activity rather than only closing the dialog. OK retries the
     * login without a merge.
     */
    private fun showRegionLoginDialog(login: String, password: String) {
        MbAlertDialog.Builder(requireActivity()).also {
            it.setTitle(R.string.app_name)
            it.setMessage(R.string.alert_region_login_title)
            it.setCancelable(false)
            it.setNoButton(R.string.alert_region_login_cancel) {
                requireActivity().finish()
            }
            it.setOkButton(R.string.alert_region_login_ok) {
                signInViewModel.loginWithoutMerge(login, password)
            }
        }.show()
    }

    private fun submitLogin() {
        if (!isFormValid()) return

        val login = getInputText(loginView).lowercase(Locale.getDefault())
        val password = getInputText(passwordView)

        if (loginView.hasFocus()) {
            KeyboardHelper.hideKeyboard(loginView)
        } else if (passwordView.hasFocus()) {
            KeyboardHelper.hideKeyboard(passwordView)
        }

        signInViewModel.login(login, password)
    }

    /**
     * Analytics is logged first, then the event bus is told, then the listener is notified. The
     * listener may be null only before onAttach.
     */
    private fun onSignInSucceeded() {
        EventBuilder(R.string.event_auth_login).apply {
            put("success", "yes")
        }.sendToEventLogger()

        EventBusUtils.register(SignedInEvent())

        listener?.onSignInResult(AuthEvent(true))
    }

    private fun onSignInFailed() {
        EventBuilder(R.string.event_auth_login).apply {
            put("success", "no")
        }.sendToEventLogger()
        listener?.onSignInResult(AuthEvent(false))
    }

    /**
     * GONE is used instead of INVISIBLE, so the hidden spinner takes up no layout space.
     */
    private fun setProgressVisible(visible: Boolean) {
        progressView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The activity starts recovery, not the fragment, so the result with LOGIN_REQUEST goes to the
     * host activity's onActivityResult. The current login text is passed along as the "LOGIN"
     * extra.
     */
    private fun openAccessRecovery() {
        val intent = Intent(context, AccessRecoveryActivity::class.java).putExtra("LOGIN",
            getInputText(loginView))
        requireActivity().startActivityForResult(intent, LOGIN_REQUEST)
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are added again on the next onViewCreated.
     */
    private fun observeViewModel() {
        signInViewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            setProgressVisible(isLoading)
        }

        // Both loginValue and passwordValue must already hold values when this event fires.
        // Otherwise the !! operator throws a NullPointerException.
        signInViewModel.successEvent.observe(viewLifecycleOwner) {
            showMergeAccountsDialog(signInViewModel.loginValue.value!!,
                signInViewModel.passwordValue.value!!)
        }

        // This has the same precondition as above. The region dialog reads the credentials stored
        // in the view model, not the current field text.
        signInViewModel.mergeDoneEvent.observe(viewLifecycleOwner) {
            showRegionLoginDialog(signInViewModel.loginValue.value!!,
                signInViewModel.passwordValue.value!!)
        }

        signInViewModel.signedInEvent.observe(viewLifecycleOwner) {
            onSignInSucceeded()
        }
        signInViewModel.signInFailedEvent.observe(viewLifecycleOwner) {
            onSignInFailed()
        }

        signInViewModel.signInErrorEvent.observe(viewLifecycleOwner) { error ->
            showError(error)
        }

        signInViewModel.messageResEvent.observe(viewLifecycleOwner) { resId ->
            showErrorResource(loginView, resId)
        }
    }

    /**
     * Валидация формы.
     *
     * @return true - если данные прошли проверку, false в противном случае.
     */
    private fun isFormValid() = areCredentialsValid(loginView, passwordView)

    /**
     * Вызывается для создания и возвращения иерархии view, связанной с фрагментом.
     *
     * @param inflater           объект, который можно использовать для вставки любых представлений во фрагмент
     * @param container          если не нулевой, это родительское представление, к которому будет прикреплен интерфейс фрагмента.
     * Фрагмент не должен добавлять представление самостоятельно,
     * но это можно использовать, чтобы сгенерировать LayoutParams для предоставленного представления
     * @param savedInstanceState если фрагмент воссоздается из предыдущего сохраненного состояния.
     * Это состояние, которое передается при вызове onSaveInstanceState()
     * @return возвращает корневое представление фрагмента
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout is not attached to the container here, because the fragment manager attaches
        // the returned root itself.
        binding = FragmentAuthBinding.inflate(inflater, container, false)
        binding.setViewModel(signInViewModel)
        return binding.root
    }

    /**
     * Delegates to clearFirstLaunch, so any first-launch state is reset in the view model rather
     * than in this fragment.
     */
    fun clearSignInState() {
        signInViewModel.clearFirstLaunch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every lateinit view field is assigned here. Calling setLogin, showMessage or submitLogin
        // before this point throws UninitializedPropertyAccessException.
        loginView = view.findViewById<TintableTextInputLayout>(ViewIds.auth_til_login)
        passwordView = view.findViewById<TintableTextInputLayout>(ViewIds.auth_til_password)
        messageView = view.findViewById(ViewIds.auth_txt_message)
        fbButton = view.findViewById(ViewIds.auth_social_btn_fb)
        vkButton = view.findViewById(ViewIds.auth_social_btn_vk)
        googleButton = view.findViewById(ViewIds.auth_btn_google)
        progressView = view.findViewById(ViewIds.auth_progress)

        loginView.editText?.hideKeybordWhenTouchOutside()

        clearError(passwordView)

        // нажатие кнопки входа
        view.findViewById<View>(R.id.auth_btn_enter).setOnClickListener {
            submitLogin()
        }

        // вход через соцсеть
        fbButton.setFragment(this)

        // Each provider button reports a token and secret. A fixed provider key is added to them
        // before they go to socialAuth.
        fbButton.onAuthSuccessListener = { token, secret ->
            signInViewModel.socialAuth("facebook", token, secret)
        }
        vkButton.onAuthSuccessListener = { token, secret ->
            signInViewModel.socialAuth("vkontakte-oauth2", token, secret)
        }

        googleButton.onAuthSuccessListener = { token, secret ->
            signInViewModel.socialAuth("google-oauth2", token, secret)
        }

        val signUpButton = view.findViewById<TextView>(R.id.auth_btn_signup)
        signUpButton.setOnClickListener {
            // The login typed so far is passed on, so the registration page can start with it
            // filled in.
            val login = loginView.editText?.text.toString()
            (activity as AuthActivity).showRegisterPage(login)
        }

        val resetPasswordButton = view.findViewById<TextView>(R.id.auth_btn_password_recovery)
        resetPasswordButton.setOnClickListener { openAccessRecovery() }

        // One color builds both the background state drawable and the text color list for the two
        // secondary buttons.
        val buttonColor = ContextCompat.getColor(requireContext(), R.color.yellow_dark)
        signUpButton.background = ButtonStyles.createStateDrawable(buttonColor, requireContext())
        signUpButton.setTextColor(ButtonStyles.createTextColors(buttonColor))

        resetPasswordButton.background =
            ButtonStyles.createStateDrawable(buttonColor, requireContext())
        resetPasswordButton.setTextColor(ButtonStyles.createTextColors(buttonColor))

        // Observers are registered last, after every view field is set, so a LiveData value
        // delivered right away can safely update the progress view and the fields.
        observeViewModel()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // An error is cleared only once its field holds text. Deleting all the text leaves any
        // error that is shown.
        addWatcher(loginView, object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    showErrorMessage(loginView, null)
                }
            }
        })

        addWatcher(passwordView, object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    showErrorMessage(passwordView, null)
                }
            }
        })
    }

    /**
     * Заполнить поле login.
     *
     * @param login введенный логин пользователя
     */
    fun setLogin(login: String) {
        // The editText is null-safe, so nothing happens if the layout holds no EditText.
        loginView.editText?.setText(login)
    }

    /**
     * отобразить сообщение
     *
     * @param message сообщение
     */
    fun showMessage(message: String) {
        // The message is only ever shown here. No code in this class hides it again.
        messageView.text = message
        messageView.visibility = View.VISIBLE
    }

    /**
     * Обработчик получения результата от активити.
     *
     * @param requestCode код запроса
     * @param resultCode  результат
     * @param data        данные
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are forwarded only while the host reports the sign-in page as shown. The VK
        // button uses its own handleActivityResult, while the other two use onActivityResult.
        activity?.let { activity ->
            if ((activity as AuthActivity).isSignInShown()) {
                vkButton.handleActivityResult(requestCode, resultCode, data)
                fbButton.onActivityResult(requestCode, resultCode, data)
                googleButton.onActivityResult(requestCode, resultCode, data)

                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * при прикреплении к activity
     *
     * @param context Activity
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that does not implement OnSignInListener fails at once with
        // IllegalStateException.
        listener = if (context is OnSignInListener) {
            context
        } else {
            throw IllegalStateException("Parent must implement OnSignInListener interface")
        }
    }

    /**
     * Only the superclass is called here. The lateinit view references and the binding are kept
     * until the next onViewCreated replaces them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * интерфейс взаимодействия с родительской activity
     */
    interface OnSignInListener {
        /**
         * успешный/неуспешный результат логина
         *
         * @param authEvent событие с результатом авторизации
         */
        fun onSignInResult(authEvent: AuthEvent)
    }

    /**
     * LOGIN_REQUEST, set to 101, marks the access-recovery request. createFragment returns a new
     * fragment with no arguments.
     */
    companion object {
        /**
         * код для метода обработки ответа от страницы восстановления логина и пароля
         */
        private const val LOGIN_REQUEST = 101

        /**
         * Создание экземпляра фрагмента
         *
         * @return объект
         */
        fun createFragment(): LoginFragment {
            return LoginFragment()
        }
    }
}
