/*
 * Drives the sign-up screen: email and password registration, social sign-in through the Facebook,
 * VK and Google buttons, and the terms and recommendations consent checkboxes. A tap on the
 * sign-up button checks the form and the terms. It then either promotes an auto-registered profile
 * or checks whether the login already exists before registering by email. Every successful path,
 * social sign-in included, ends by marking the user authorized and sending AuthToggleEvent(true)
 * to the host through OnSignUpListener, which onAttach requires the host to implement. The loading
 * flag, driven by the social buttons' loader callbacks, makes the sign-up button ignore taps while
 * a social login is running.
 */
package ru.torbevik.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.region.GdprChecker
import ru.torbevik.region.RegionChecker
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.e0.legal.links.OfferPage
import ru.torbevik.e0.legal.links.PrivacyPolicyPage
import ru.torbevik.data.interactor.GetRequiredDataUseCase
import ru.torbevik.eventbus.auth.AuthToggleEvent
import ru.torbevik.lifecycle.viewLifecycleScope
import ru.torbevik.feature.settings.presentation.component.ButtonStyles
import ru.torbevik.net.model.UserAuth
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.tools.text.TextWatcherAdapter
import ru.torbevik.ui.auth.usecase.SocialNetworksAuthUseCase
import ru.torbevik.ui.common.enableLinks
import ru.torbevik.ui.common.setHtml
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.views.FacebookButton
import ru.torbevik.ui.views.GoogleButton
import ru.torbevik.ui.views.LoadingListener
import ru.torbevik.ui.views.TintableTextInputLayout
import ru.torbevik.ui.views.VkontakteButton
import ru.torbevik.utils.isEmail

class SignupFragment : BaseAuthFragment() {
    /**
     * Set in onAttach; until then every listener call made through ?. is skipped.
     */
    private var listener: OnSignUpListener? = null
    /**
     * True between a social button's onLoadingStarted and onLoadingFinished; the sign-up click
     * handler does nothing while it is true.
     */
    private var loading = false
    // Stays false once the social login block has been hidden
    private var socialVisible = true
    private val signupUseCase: SocialNetworksAuthUseCase by inject()
    private val interactor: GetRequiredDataUseCase by inject()
    private val isUserAuthorizedGateway: IsUserAuthorizedGateway by inject()
    private val termsUrls: OfferPage by inject()
    private val privacyUrls: PrivacyPolicyPage by inject()
    private val termsRequirement: GdprChecker by inject()
    private val recommendationsFlag: RegionChecker by inject()

    /**
     * Each view property calls requireView and findViewById on every read, so reading one before
     * onCreateView or after the view is destroyed throws IllegalStateException.
     */
    private val facebookButton: FacebookButton
        get() = requireView().findViewById<FacebookButton>(ViewIds.auth_social_btn_fb)
    private val vkontakteButton: VkontakteButton
        get() = requireView().findViewById<VkontakteButton>(ViewIds.auth_social_btn_vk)
    private val loginInput: TextInputLayout
        get() = requireView().findViewById<TintableTextInputLayout>(ViewIds.auth_til_login)
    private val passwordInput: TextInputLayout
        get() = requireView().findViewById<TintableTextInputLayout>(ViewIds.auth_til_password)
    private val googleButton: GoogleButton
        get() = requireView().findViewById<GoogleButton>(ViewIds.auth_btn_google)
    private val socialLayout: LinearLayout
        get() = requireView().findViewById<LinearLayout>(ViewIds.auth_social_layout)
    private val progressView: View
        get() = requireView().findViewById<FrameLayout>(ViewIds.auth_progress)
    private val termsBox: CheckBox
        get() = requireView().findViewById<MaterialCheckBox>(ViewIds.auth_terms)
    private val termsErrorView: TextView
        get() = requireView().findViewById<AppCompatTextView>(ViewIds.auth_terms_error)
    private val recommendationsBox: CheckBox
        get() = requireView().findViewById<MaterialCheckBox>(ViewIds.auth_recommendations)

    /**
     * Null outside restricted regions, so registration and social calls carry no recommendations
     * choice there; inside them it is the checkbox state, e.g. an unchecked box gives false.
     */
    private val recommendationsValue: Boolean?
        get() = if (recommendationsFlag.isRestrictedRegion()) recommendationsBox.isChecked else null

    private fun setProgressVisible(visible: Boolean) {
        progressView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The flag works inverted: true (loading started) disables the VK and Facebook buttons and
     * sets loading, while false re-enables them and clears loading.
     */
    private fun setButtonsEnabled(enable: Boolean) {
        vkontakteButton.isEnabled = !enable
        facebookButton.isEnabled = !enable
        loading = enable
    }

    private fun isFormValid(): Boolean {
        return areCredentialsValid(loginInput, passwordInput)
    }

    /**
     * Only blocks when GDPR applies and the box is unchecked, and in that case it also shows the
     * terms error as a side effect; elsewhere the box is pre-checked and this returns true.
     */
    private fun isTermsAccepted(): Boolean {
        return if (termsRequirement.isGdpr() && !termsBox.isChecked) {
            termsErrorView.visibility = View.VISIBLE
            return false
        } else true
    }

    /**
     * Validation runs inside the coroutine, so an invalid form or unaccepted terms ends the launch
     * before the progress view is shown.
     */
    private fun register() {
        viewLifecycleScope.launch {
            if (isFormValid().not()) return@launch
            if (isTermsAccepted().not()) return@launch
            val email = getInputText(loginInput)
            val password = getInputText(passwordInput)
            setProgressVisible(true)
            val profile = MyBookApplication.getCurrentProfile()
            // Only an explicit true picks promote; a null profile or a null flag falls through to
            // a normal registration.
            val autoreg = profile?.isAutoreg
            if (autoreg == true) {
                promote(email, password, recommendationsValue)
            } else {
                registerUser(email, password, recommendationsValue)
            }
            setProgressVisible(false)
        }
    }

    /**
     * On success the user is marked authorized and the host is told directly, without going
     * through onUserAuthorized. Any exception from the use case is caught by runCatching and shown
     * with showError.
     */
    private fun socialAuth(network: String, socialToken: String, email: String, recommendations: Boolean?) {
        viewLifecycleScope.launch {
            runCatching {
                signupUseCase.socialAuth(network, socialToken, email, recommendations)
            }.fold(
                onSuccess = {
                    isUserAuthorizedGateway.setAuthorized(true)
                    listener?.onSignUpRequested(AuthToggleEvent(true))
                },
                onFailure = { t ->
                    showError(t)
                }
            )
        }
    }

    /**
     * Registers first and then logs in with the same credentials; a failure in either step is
     * shown and logged as a register event with success set to no.
     */
    private fun registerViaEmail(email: String, password: String, recommendations: Boolean?) {
        viewLifecycleScope.launch {
            runCatching {
                val profile = authRepository.registerUser(email, password, recommendations)
                val auth = authRepository.authUser(email, password)
                auth to profile
            }.fold(
                onSuccess = { (auth, profile) ->
                    onUserAuthorized(auth, profile)
                },
                onFailure = { t ->
                    showError(t)
                    AnalyticsTracker
                        .EventBuilder(R.string.event_auth_register)
                        .apply { put("success", "no") }
                        .sendToEventLogger()
                }
            )
        }

    }

    /**
     * Auth is saved before the cache is invalidated and reloaded, and the profile is updated after
     * that, so data loaded later uses the new credentials.
     */
    private fun onUserAuthorized(auth: UserAuth, profile: Profile) {
        viewLifecycleScope.launch {
            app.saveUserAuth(auth)
            interactor.invalidateAndObtainCache()
            app.updateProfile(profile)
            AnalyticsTracker
                .EventBuilder(R.string.event_auth_register)
                .apply {
                    // With the social block visible the event gets success=yes; once it has been
                    // hidden, it gets place=success instead.
                    if (socialVisible) put("success", "yes") else put("place", "success")
                }
                .sendToEventLogger()
            isUserAuthorizedGateway.setAuthorized(true)
            listener?.onSignUpRequested(AuthToggleEvent(true))
        }
    }

    private fun notifyListener(login: String) {
        listener?.onPrefillLogin(login)
    }

    /**
     * An existing login is handed to the host for prefilling rather than registered. A new login
     * is registered only if isEmail accepts it; otherwise nothing further happens. A failed
     * existence check is shown as an error.
     */
    private suspend fun registerUser(login: String, password: String, recommendations: Boolean?) {
        runCatching {
            authRepository.checkIsUserExists(login)
        }.fold(
            onSuccess = { isUserExists ->
                if (isUserExists) {
                    notifyListener(login)
                } else if (isEmail(login)) {
                    registerViaEmail(login, password, recommendations)
                }
            },
            onFailure = { t ->
                showError(t)
            }
        )
    }

    /**
     * Converts the auto-registered account to the given credentials, logs in, saves the auth and
     * loads the profile; the first exception in that chain skips the rest and is shown.
     */
    private suspend fun promote(email: String, password: String, recommendations: Boolean?) {
        runCatching {
            authRepository.promoteAutoreg(email, password, recommendations)
            val userAuth = authRepository.authUser(email, password)
            app.saveUserAuth(userAuth)
            val profile = authRepository.loadProfile()
            userAuth to profile
        }.fold(
            onSuccess = { (userAuth, profile) ->
                onUserAuthorized(userAuth, profile)
            },
            onFailure = { t ->
                showError(t)
            }
        )
    }

    /**
     * Null or blank text and a missing edit text are ignored; otherwise the cursor is placed after
     * the last character, e.g. "abc" leaves the selection at 3.
     */
    fun setLoginText(text: CharSequence?) {
        if (!isAdded) return
        val editText = loginInput.editText ?: return
        if (text.isNullOrBlank()) return
        editText.setText(text)
        editText.setSelection(text.length)
    }

    fun hideSocialLayout() {
        // The flag is set even when the fragment is not added, so onResume can hide the layout
        // later.
        socialVisible = false
        if (!isAdded) return
        socialLayout.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_signup, container, false)
    }

    /**
     * Reapplies a hide that was requested while the fragment was not yet added.
     */
    override fun onResume() {
        super.onResume()
        if (!socialVisible) {
            hideSocialLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shared by the Facebook and VK buttons so either one's loading state locks the sign-up
        // button; the Google button gets no loader listener.
        val loaderListener = object : LoadingListener {
            override fun onLoadingStarted(): Unit = run { setButtonsEnabled(true) }
            override fun onLoadingFinished(): Unit = run { setButtonsEnabled(false) }
        }
        facebookButton.setFragment(this)
        // The three networks differ only in the network string sent to socialAuth;
        // recommendationsValue is read when authentication succeeds, not when the listener is set.
        facebookButton.onAuthSuccessListener = { token, email ->
            socialAuth("facebook", token, email, recommendationsValue)
        }
        facebookButton.loaderListener = loaderListener
        vkontakteButton.onAuthSuccessListener = { token, email ->
            socialAuth("vkontakte-oauth2", token, email, recommendationsValue)
        }
        vkontakteButton.loaderListener = loaderListener
        googleButton.onAuthSuccessListener = { token, email ->
            socialAuth("google-oauth2", token, email, recommendationsValue)
        }
        clearError(passwordInput)
        // The press event is logged only when the tap is not ignored for loading.
        view.findViewById<View>(R.id.auth_btn_signup).setOnClickListener {
            if (!loading) {
                AnalyticsTracker
                    .EventBuilder(R.string.event_auth_register)
                    .apply { put("action", "press") }
                    .sendToEventLogger()
                register()
            }
        }
        view.findViewById<TextView>(R.id.auth_btn_enter).let { button ->
            button.setOnClickListener {
                // An empty login asks the host to switch to sign-in without prefilling anything.
                notifyListener("")
            }
            val color = ContextCompat.getColor(requireContext(), R.color.yellow_dark)
            button.background = ButtonStyles.createStateDrawable(color, requireContext())
            button.setTextColor(ButtonStyles.createTextColors(color))
        }
        termsBox.let { box ->
            if (termsRequirement.isGdpr()) {
                box.gravity = Gravity.CENTER_VERTICAL
                box.isClickable = true
                box.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        termsErrorView.visibility = View.GONE
                    }
                }
            } else {
                // Without GDPR the box becomes a non-clickable, pre-checked text label with no
                // check drawable, so isTermsAccepted never blocks.
                box.isClickable = false
                box.buttonDrawable = null
                box.background = null
                box.isChecked = true
                // Below Lollipop the label is disabled and vertically centred; otherwise it stays
                // enabled and fully centred.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    box.gravity = Gravity.CENTER_VERTICAL
                    box.isEnabled = false
                } else {
                    box.gravity = Gravity.CENTER
                    box.isEnabled = true
                }
            }
            box.enableLinks()
            // The terms text is HTML formatted with the offer URL and the privacy policy URL, in
            // that order; enableLinks runs first so those links can be tapped.
            box.setHtml(getString(R.string.auth_terms, termsUrls.getOfferUrl(), privacyUrls.getPrivacyPolicyUrl()))
        }
        recommendationsBox.visibleOrGoneIf(recommendationsFlag.isRestrictedRegion())
        view.findViewById<TextView>(R.id.auth_text_email_phone)
            .setText(R.string.auth_label_email_only)
        view.findViewById<TextView>(R.id.auth_text_password)
            .setText(R.string.auth_label_new_password)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each watcher clears its field's error once the field has any text; emptying the field
        // leaves whatever error is shown.
        addWatcher(loginInput, object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    showErrorMessage(loginInput, null)
                }
            }
        })
        addWatcher(passwordInput, object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    showErrorMessage(passwordInput, null)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results reach the social buttons, and super runs, only while the host AuthActivity
        // reports that recovery is shown; the cast throws if the host is some other activity.
        if (activity != null && (activity as AuthActivity).isRecoveryShown()) {
            vkontakteButton.handleActivityResult(requestCode, resultCode, data)
            facebookButton.onActivityResult(requestCode, resultCode, data)
            googleButton.onActivityResult(requestCode, resultCode, data)
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here stops the fragment from attaching to a host that cannot receive sign-up and
        // prefill callbacks.
        if (context !is OnSignUpListener) {
            throw IllegalStateException("Parent must implement OnSignUpListener interface")
        }
        listener = context
    }

    interface OnSignUpListener {
        fun onSignUpRequested(event: AuthToggleEvent)
        fun onPrefillLogin(login: String)
    }

    companion object {
        fun newInstance(): SignupFragment = SignupFragment()
    }
}
