/*
 * Shows the tour page that offers a trial. It binds a TrialViewModel to the layout and sends
 * button clicks to it. In observeViewModel, LiveData events from the view model open payment, auth
 * or paywall screens. Their results come back through onActivityResult into navigateFromTour,
 * which either opens the favorite genres page or finishes to MainActivity. showTrialPanel stores
 * the current panel in trialArgs and tags the child fragment with its ID. setProgressVisible uses
 * that tag to reach the panel, so it does nothing until a panel has been shown.
 */
package ru.torbevik.ui.tour.trial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.R
import ru.torbevik.TrialPaymentTypes
import ru.torbevik.ViewIds
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.cache.products.MaxCachedLevel
import ru.torbevik.databinding6.TourFourthBinding
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.favorite.genres.FavoriteGenresFragment
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.feature.settings.presentation.component.ButtonStyles
import ru.torbevik.auth.logout.ProfileCache
import ru.torbevik.feature.mobileoperator.megafon.panel.ui.MegafonTrialFragment
import ru.torbevik.mobileoperator.trial.ui.MtsTrialFragment
import ru.torbevik.operator.TrialPanelFactory
import ru.torbevik.operator.TrialPanelType
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.image.showSadCookie
import ru.torbevik.model.Product
import ru.torbevik.ui.auth.AuthActivity
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.payment.PaymentActivity
import ru.torbevik.ui.payment.about.FullSubscriptionInfoActivity
import ru.torbevik.ui.tour.screen.text.Tour4TextProvider

class TrialTourFragment : TourFragment() {

    private val analyticsTracker by inject<PropertyTracker>()
    private val featureConfig by inject<FeatureConfig>()
    private val trialViewModel by viewModel<TrialViewModel>()
    private val profileStore by inject<LocalProfileGateway>()
    private val tourPageSource by inject<Tour4TextProvider>()
    private val progressState by inject<ProfileCache>()
    private val paymentSource by inject<MaxCachedLevel>()
    private lateinit var binding: TourFourthBinding
    /**
     * Last panel received from trialPanelData; it stays null until the first emission and holds
     * the tag used to find the child panel.
     */
    private var trialArgs: TrialViewModel.TrialPanel? = null
    /**
     * Looks up the child panel by the same tag that showTrialPanel passes to replace.
     */
    private val trialFragment: Fragment?
        get() = childFragmentManager.findFragmentByTag(trialArgs?.trialPanelID)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TourFourthBinding.inflate(inflater, container, false)
        // Tying the binding to the view lifecycle lets layout expressions that read the view
        // model's LiveData stop updating once the view is destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setTourPage(trialViewModel)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from a payment or auth screen logs the view again.
        analyticsTracker.trackEvent("view_tour_trial", mapOf(analyticsTracker.pair))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val color = ContextCompat.getColor(requireContext(), R.color.yellow_dark)
        requireView().findViewById<TextView>(ViewIds.tryWithoutSubscriptionButtonView).apply {
            setOnClickListener {
                EventBuilder(R.string.event_tour_tryFree)
                    .sendToEventLogger()
                trialViewModel.onAutoregClicked()
            }
            // The background and text colors are both built from yellow_dark, so the pressed and
            // normal states of this button share one base color.
            background = ButtonStyles.createStateDrawable(color, requireContext())
            setTextColor(ButtonStyles.createTextColors(color))
        }

        requireView().findViewById<AppCompatImageButton>(ViewIds.closeButtonView).apply {
            setOnClickListener {
                EventBuilder(R.string.event_tour_tryFree)
                    .sendToEventLogger()
                trialViewModel.onSkipRegistrationClicked()
            }
        }

        requireView().findViewById<TextView>(ViewIds.loginButtonView).apply {
            setOnClickListener {
                trialViewModel.triggerSkip()
            }
        }

        view.findViewById<View>(R.id.tour_subscription_info).setOnClickListener {
            startActivity(Intent(context, FullSubscriptionInfoActivity::class.java))
        }

        setBodyText(tourPageSource.formatText())

        // Observers use viewLifecycleOwner, so they are removed with the view and registered again
        // if the view is recreated.
        observeViewModel()
    }

    /**
     * Hides the static picture and shows the container that showTrialPanel fills with the panel
     * fragment.
     */
    private fun showTrialContainer() {
        requireView().findViewById<AppCompatImageView>(ViewIds.imageView).apply {
            isVisible = false
        }
        requireView().findViewById<FrameLayout>(ViewIds.trialPanelContainer).apply {
            isVisible = true
        }
    }

    /**
     * Uses add rather than replace on the parent manager and puts the transaction on the back
     * stack, so pressing back pops the genres page and shows the tour again; panelFrom is passed
     * on as the source panel ID.
     */
    private fun openFavoriteNiches(panelFrom: String) {
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            .add(FavoriteGenresFragment.newInstance(panelFrom), "FavoriteNichesFragment")
            .addToBackStack("FavoriteNichesFragment")
            .commit()
    }

    /**
     * Partners and users without the genres feature go to MainActivity. Everyone else gets the
     * genres page, and decorateIntent is not applied on that path, so extra intent data such as
     * the auth way is dropped there.
     */
    private fun navigateFromTour(decorateIntent: (Intent) -> Intent = { it }) {
        val profile = profileStore.getProfile()
        // A null profile counts as not a partner, because null == true is false.
        if (profile?.isPartner == true) {
            finishToMain(decorateIntent)
        } else if (featureConfig.isFavoriteNichesFeatureEnabled) {
            openFavoriteNiches(trialViewModel.favoritePanelId)
        } else {
            finishToMain(decorateIntent)
        }
    }

    private fun observeViewModel() {
        // Comparing with == true treats a null value as hidden.
        trialViewModel.globalProgress.observe(viewLifecycleOwner) { isVisible ->
            requireView().findViewById<FrameLayout>(ViewIds.globalProgressView)
                .visibleOrGoneIf(isVisible == true)
        }
        // The lock-clicks view is shown as a full overlay while a trial request runs.
        trialViewModel.trialProgressVisible.observe(viewLifecycleOwner) { isVisible ->
            requireView().findViewById<View>(ViewIds.lockClicksView)
                .visibleOrGoneIf(isVisible == true)
        }
        trialViewModel.trialPanelData.observe(viewLifecycleOwner) { trialPanelArgs ->
            showTrialPanel(trialPanelArgs)
        }
        trialViewModel.mobileTrialProgress.observe(viewLifecycleOwner) { isVisible ->
            setProgressVisible(isVisible)
        }
        // Operator trials pay through a web payment intent, and the result returns under
        // MOBILE_TRIAL_REQUEST.
        trialViewModel.mobileTrialEvents.observe(viewLifecycleOwner) { intentData ->
            startActivityForResult(
                PaymentActivity.createWebPaymentIntent(
                    requireContext(),
                    intentData.product,
                    intentData.method
                ),
                MOBILE_TRIAL_REQUEST
            )
        }
        trialViewModel.skipEvents.observe(viewLifecycleOwner) {
            startActivityForResult(AuthActivity.createIntent(requireContext(), true), AUTH_REQUEST)
            requireActivity().overridePendingTransition(
                R.anim.slide_in_left_login,
                R.anim.slide_out_left_login
            )
        }
        trialViewModel.regularTrialEvents.observe(viewLifecycleOwner) { intentData ->
            val subscriptionId = intentData.trialProduct.level.rank
            logSubscriptionEvent(subscriptionId)
            startActivityForResult(
                PaymentActivity.createTrialIntent(
                    requireContext(),
                    subscriptionId,
                    intentData.trialProduct,
                    FROM_TOUR
                ),
                PURCHASE_FROM_TOUR_REQUEST
            )
        }
        // Autoregistration success can still show the genres page, while onSuccessEvents always
        // goes straight to MainActivity.
        trialViewModel.autoregSuccessEvents.observe(viewLifecycleOwner) {
            navigateFromTour()
        }
        trialViewModel.onSuccessEvents.observe(viewLifecycleOwner) {
            finishToMain()
        }
        // The value is a string resource ID; onActivityResult also writes here to show a purchase
        // failure.
        trialViewModel.errorMessages.observe(viewLifecycleOwner) { errorMessage ->
            requireActivity().showSadCookie(getString(errorMessage))
        }
        // ProductItem starts a trial purchase and EmptyItem opens the paywall; any other state is
        // ignored.
        trialViewModel.panelStates.observe(viewLifecycleOwner) { data ->
            when (data) {
                is ProductItem -> buyTrial(data.product)
                is EmptyItem -> openPaymentScreen()
                else -> {}
            }
        }
    }

    private fun showTrialPanel(panelArgs: TrialViewModel.TrialPanel) {
        // Stored before the commit so that later loading updates resolve the new panel by its ID.
        trialArgs = panelArgs
        showTrialContainer()
        // Replace keeps only one panel in the container; the panel ID doubles as the fragment tag.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.trialPanelContainer,
                TrialPanelFactory.create(
                    panelArgs.trialPanelID,
                    panelArgs.product,
                    panelArgs.price,
                    panelArgs.offerLink,
                    panelArgs.trialPanelType,
                    panelArgs.trialDays
                ),
                panelArgs.trialPanelID
            )
            .commit()
    }

    private fun setProgressVisible(isVisible: Boolean) {
        // commit() runs asynchronously, so the lookup can return null right after showTrialPanel;
        // loading updates that arrive then are dropped.
        if (trialArgs == null) return
        if (trialFragment == null) return
        // The casts rely on TrialPanelFactory creating MtsTrialFragment and MegafonTrialFragment
        // for these types; other panel types have no loading state here.
        when (trialArgs?.trialPanelType) {
            TrialPanelType.MTS -> (trialFragment as MtsTrialFragment).setLoading(isVisible)
            TrialPanelType.MEGAFON -> (trialFragment as MegafonTrialFragment).setLoading(isVisible)
            else -> {}
        }
    }

    private fun openPaymentScreen() {
        // Opens the paywall at the highest cached level with no preselected product.
        startActivity(
            PaymentActivity.createTourPaywallIntent(
                requireContext(),
                paymentSource.maxLevel,
                null
            )
        )
    }

    private fun buyTrial(product: Product) {
        analyticsTracker.trackEvent(
            "click_trial", hashMapOf(
                "type" to TrialPaymentTypes.toAnalyticsValue(
                    featureConfig.trialPaymentType
                ),
                analyticsTracker.pair
            )
        )
        // The analytics event is sent before the view model starts the purchase, so it records the
        // click even when the purchase later fails.
        trialViewModel.startRegularTrial(product)
    }

    /**
     * The values are fixed for the tour trial: duration "1", price "0", card payment, screen
     * "tour_slide"; only the subscription title varies with the ID.
     */
    private fun logSubscriptionEvent(subscriptionId: Int) {
        EventBuilder(R.string.event_name_subscription_click).apply {
            putResourceKeyValue(R.string.event_param_btn_name, R.string.tour_subscribe)
            putResourceKey(R.string.event_param_btn_title, "get_trial")
            putResourceKey(R.string.event_param_type_duration, "1")
            putResourceKeyValue(
                R.string.event_param_type_payment,
                R.string.event_value_payment_card
            )
            putResourceKey(
                R.string.event_param_type_sub,
                AnalyticsTracker.getSubscriptionTitle(subscriptionId)
            )
            putResourceKey(R.string.event_param_price, "0")
            putResourceKey(R.string.event_param_screen, "tour_slide")
            sendToScreenLogger()
        }
    }

    private fun logTourEnd() {
        EventBuilder(R.string.event_name_tour_end).sendToScreenLogger()
    }

    private fun finishToMain(decorateIntent: (Intent) -> Intent = { it }) {
        logTourEnd()
        // Clears the first-launch flag before leaving, so the profile cache no longer reports a
        // first launch.
        progressState.setFirstLaunch(false)
        // CLEAR_TOP with NEW_TASK starts MainActivity as the task root, and the decorator can add
        // extras before the start.
        startActivity(
            decorateIntent(
                MainActivity.createIntent(requireContext())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        )
        val activity = requireActivity()
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
        // Finishes the activity that hosts the tour, so back from MainActivity does not return
        // here.
        activity.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // the payment screen returns -101 when the purchase failed
        if (requestCode == PURCHASE_FROM_TOUR_REQUEST && resultCode == -101) {
            // Example: resultCode -101 shows the error, and because -101 is not RESULT_OK (-1),
            // the when below does not navigate, so the user stays on the tour.
            trialViewModel.errorMessages.value = R.string.something_wrong
        }
        when (requestCode) {
            PURCHASE_FROM_TOUR_REQUEST, MOBILE_TRIAL_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) navigateFromTour()
            }
            // parseResult throws Unsuccess when login did not succeed; it is caught and ignored,
            // leaving the user on the tour.
            AUTH_REQUEST -> try {
                val result = AuthActivity.Result.parseResult(resultCode, data)
                // The auth way reaches MainActivity only when navigateFromTour takes the main
                // path.
                navigateFromTour { intent ->
                    MainActivity.addAuthWayResultData(intent, result.authWay)
                }
            } catch (ignored: AuthActivity.Result.Unsuccess) {
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The request codes must stay distinct, because onActivityResult picks the handling branch
         * by code alone.
         */
        private const val AUTH_REQUEST = 3
        private const val PURCHASE_FROM_TOUR_REQUEST = 1
        private const val MOBILE_TRIAL_REQUEST = 2
        private const val FROM_TOUR = "tour"
        /**
         * The page number becomes the event ID used by the base tour fragment.
         */
        fun newInstance(pageNumber: Int) = TrialTourFragment().apply {
            setEventId(pageNumber)
        }
    }
}
