/*
 * Shows the user's profile screen: avatar, name, partner logo, subscription blocks with expiry
 * dates, four reading counters, a reading-time chart with three period tabs, and a credit count.
 * onCreate caches the profile, creates the local statistics repository and may start a background
 * reload of reading stats by time. onViewCreated binds every view, builds the tabs and first
 * chart, and starts observing credits. onResume re-reads the profile and redraws avatar, name,
 * subscriptions and counters. All Rx work goes into one CompositeDisposable that is cleared in
 * onDestroyView.
 */
package ru.torbevik.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.ui2.ImagePath
import app.ui2.OriginalPath
import app.ui2.SizePath
import app.ui2.measureAndLoad
import app.ui2.tint

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.properties.Delegates


import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.subscription.mapping.SubscriptionResolver
import ru.torbevik.common.android.addDisposable
import ru.torbevik.service.memory.LocaleGateway
import ru.torbevik.trial.interactor.SingleSubscriptionCheck
import ru.torbevik.data.ReadStatisticRepository
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.utils.Helper_Date
import ru.torbevik.gang018.utils.prefs.Prefs
import ru.torbevik.net.loadAndSaveReadStatsByTime
import ru.torbevik.net.loadStatsByUser
import ru.torbevik.net.model.ReadStatisticType
import ru.torbevik.net.model.ReadStatsByTime
import ru.torbevik.net.model.ReadingStatistic
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.profile.getDisplayName
import ru.torbevik.net.model.profile.getGracePeriodSubscription
import ru.torbevik.net.model.profile.getPhoneOrMail
import ru.torbevik.net.model.profile.hasActiveSubscription
import ru.torbevik.navigation2.Screen
import ru.torbevik.repository.statistics.ReadingStatisticGateway
import ru.torbevik.data3.listenBookCounts
import ru.torbevik.tools.ColorParser
import ru.torbevik.ui.component.TabsView
import ru.torbevik.ui.common.isVisible
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.common.visibilityFromBoolean
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.profile.subscription.SubscriptionIconMapper
import ru.torbevik.ui.profile.subscription.SubscriptionTitleMapper
import ru.torbevik.ui.profile.viewmodel.CreditsCountViewModel
import ru.torbevik.ui.profile.viewmodel.ProfileViewModel
import ru.torbevik.ui.views.CreditCountView
import ru.torbevik.ui.views.ProfileReadingStatisticView
import ru.torbevik.ui.views.UserReadingTimeStatisticView
import ru.torbevik.utils.formatDuration
import ru.torbevik.utils.formatDurationByHoursAndMinutesWithPlurals
import ru.torbevik.utils.formatDurationByHoursAndMinutes

import app.logging.ErrorReporter

/**
 * Subscription type codes. They are passed to hasActiveSubscription, the title, icon and drawable
 * mappers, the payment start and analytics, and are compared with the grace-period subscription's
 * type.
 */
private const val JSON_SUBSCRIPTION_STANDARD_ID = 1
private const val JSON_SUBSCRIPTION_PRO_ID = 2
private const val JSON_SUBSCRIPTION_AUDIO_PREMIUM_ID = 3

class ProfileFragment :
    BaseDialogFragment(),
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Looks the view up again on every access through requireView, so it only works while the
     * fragment has a view; it uses the same id as subscriptionStandardDate.
     */
    private val profile_subscription_standard_date: TextView get() = requireView().findViewById(R.id.profile_subscription_standard_date)
    private val profile_subscription_standard_icon: TextView get() = requireView().findViewById(R.id.profile_subscription_standard_icon)

    /**
     * One container for every subscription this fragment starts, including the one from onCreate;
     * onDestroyView only clears it, so the same container is reused when the view is recreated.
     */
    private var disposables = CompositeDisposable()
    private val localeProvider: LocaleGateway by inject()
    /**
     * Lazy so that localeProvider is resolved first; each formatter is built once with the locale
     * current at first use.
     */
    private val monthFormat by lazy { buildDateFormat("MMM") }
    private val weekdayFormat by lazy { buildDateFormat("EEE") }
    private val dayMonthFormat by lazy { buildDateFormat("dd.MM") }
    private val getProfile: GetProfile by inject()
    /**
     * Assigned in onCreate; renderReadingTime and loadStatistics read it, so it must be set before
     * the view is created.
     */
    lateinit var statisticRepository: ReadingStatisticGateway
    /**
     * Cached profile, re-read in onCreate and onResume; every render method returns early when it
     * is null.
     */
    private var profile: Profile? = null
    private val subscriptionHelper: SingleSubscriptionCheck by inject()
    private val subscriptionText: SubscriptionTitleMapper by inject()
    private val subscriptionDrawable: SubscriptionResolver by inject()
    private val subscriptionColorMapper: SubscriptionIconMapper by inject()
    private val creditsViewModel: CreditsCountViewModel by viewModel()
    private val profileViewModel: ProfileViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than in onViewCreated because renderReadingTimeTabs draws the first
        // chart from this repository during view setup.
        statisticRepository = ReadStatisticRepository(requireContext())
        profile = getProfile()

        val prefs = Prefs.get()
        // Only runs when the readTimeStats preference is on. The load runs on the io scheduler,
        // success is ignored and failures are only logged, so the chart drawn in onViewCreated
        // uses whatever is already stored locally.
        if (prefs.readTimeStats.get()) {
            context?.let { context ->
                disposables.addDisposable(
                    context.loadAndSaveReadStatsByTime()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            {},
                            { e ->
                                ErrorReporter.logError(Exception("Can't load and save ReadStats", e))
                            }
                        )
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the fragment machinery adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onDestroyView() {
        // Clearing before super cancels pending statistic loads and the book-count listener, so
        // their callbacks cannot reach views that belong to the destroyed view.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Starts a new reading-stats-by-time load and asks the application to reload the profile, then
     * stops the spinner at once without waiting for either. This method calls no render method, so
     * the screen shows new data only when onResume or onViewCreated render again.
     */
    override fun onRefresh() {
        context?.let {
            disposables.addDisposable(
                it.loadAndSaveReadStatsByTime()
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {},
                        { e ->
                            ErrorReporter.logError(Exception("Can't load and save ReadStats", e))
                        }
                    )
            )
        }
        MyBookApplication.getInstance().loadProfile()
        refresh.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        // Re-reading on every resume picks up changes made elsewhere, for example in
        // ProfileEditActivity; the four render calls below all read this field, so it must be set
        // first.
        profile = getProfile()
        renderAvatarAndLogo()
        renderUserName()
        renderSubscriptions()
        loadStatistics()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sent each time a view is created, so returning from the back stack logs the event again.
        EventBuilder(R.string.event_settings_profile).sendToEventLogger()

        val settingsTextView = view.findViewById<TextView>(R.id.profile_toolbar_settings)
        settingsTextView.setOnClickListener {
            (activity as MainActivity).openScreen(Screen.SETTINGS)
        }
        // The settings link takes color2 from the current profile's color scheme; if there is no
        // profile, scheme or color2, it falls back to yellow_dark.
        val color2 = MyBookApplication.getCurrentProfile()?.colorScheme?.color2
        val textColor = color2?.let { ColorParser.parse(it) }
            ?: ContextCompat.getColor(context!!, R.color.yellow_dark)
        settingsTextView.setTextColor(textColor)

        // Order matters below: renderReadingTimeTabs at the tabs step needs the chart, empty view,
        // summary and tabs already bound, and observeCredits needs creditsCountView, so each comes
        // after its views.
        refresh = view.findViewById(R.id.refresh)
        refresh.setOnRefreshListener(this)
        refresh.tint()
        avatar = view.findViewById(R.id.profile_avatar)
        userCredentials = view.findViewById(R.id.profile_credentials)
        userReadingTimeStatisticView = view.findViewById(R.id.profile_reading_time_statistic_view)
        userReadingTimeStatisticEmptyView = view.findViewById(R.id.profile_reading_time_statistic_empty_view)
        userReadingTimeSummary = view.findViewById(R.id.profile_read_time_statistic_summary)
        userReadingTimeTabs = view.findViewById(R.id.profile_read_time_statistic_tabs)
        renderReadingTimeTabs()
        userPartnerLogo = view.findViewById(R.id.profile_partner_logo)
        buyButton = view.findViewById(R.id.profile_buy_subscription)
        loginOrRegisterButton = view.findViewById(R.id.profile_login_or_register)
        loginOrRegisterHint = view.findViewById(R.id.profile_login_or_register_hint)
        subscriptionStandardLayout = view.findViewById(R.id.profile_subscription_standard_layout)
        subscriptionPremiumLayout = view.findViewById(R.id.profile_subscription_premium_layout)
        subscriptionLayout = view.findViewById(R.id.profile_subscription_layout)
        subscriptionStandardDate = view.findViewById(R.id.profile_subscription_standard_date)
        subscriptionPremiumDate = view.findViewById(R.id.profile_subscription_premium_date)
        subscriptionAudioPremiumDate = view.findViewById(R.id.profile_subscription_audio_premium_date)
        statBlockBooks = view.findViewById(R.id.ic_profile_statistic_read_books)
        statBlockPages = view.findViewById(R.id.ic_profile_statistic_read_pages)
        statBlockSpeed = view.findViewById(R.id.ic_profile_statistic_read_speed)
        statBlockTime = view.findViewById(R.id.ic_profile_statistic_read_time)
        creditsCountView = view.findViewById(R.id.profile_credits_count)
        observeCredits()
    }

    /**
     * Builds a formatter for the pattern in the provider's locale and sets that locale's symbols
     * explicitly, so month and weekday names come from the same locale as the pattern.
     */
    private fun buildDateFormat(format: String): SimpleDateFormat {
        val locale = localeProvider.locale
        val formatSymbols = DateFormatSymbols.getInstance(locale)
        val getReadingTimeDateFormat = SimpleDateFormat(format, locale)
        getReadingTimeDateFormat.dateFormatSymbols = formatSymbols
        return getReadingTimeDateFormat
    }

    /**
     * Wraps the date in a Calendar because Helper_Date formats from a Calendar; the result is the
     * text passed into the "till" strings.
     */
    private fun formatSubscriptionDate(date: Date?): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return Helper_Date.getSubscriptionDateTillNewFormat(calendar)
    }

    /**
     * Shows zero books with the plural form for zero, lowercased, until listenBookCounts emits a
     * real count.
     */
    private fun resetBooksCount() {
        statBlockBooks.count.text = "0"
        statBlockBooks.plural.text = resources.getQuantityText(R.plurals.books_count_suffix, 0).toString().lowercase()
    }

    /**
     * Results arrive asynchronously on the main thread, so isAdded guards against writing to views
     * after the fragment has left.
     */
    private fun showReadingStatistic(statistic: ReadingStatistic) {
        if (isAdded) {
            // Pages use the provider's locale with grouping, so 12345 shows as "12,345" in an
            // English locale. Speed uses the default locale with two decimals, so 1.5 shows as
            // "1.50".
            statBlockPages.count.text = String.format(localeProvider.locale, "%,d", statistic.pages)
            statBlockPages.plural.text = getString(R.string.profile_statistic_pages_text)
            statBlockSpeed.count.text = String.format("%.2f", statistic.speed)
            statBlockSpeed.plural.text = getString(R.string.profile_statistic_speed_text)
            // Splits the statistic's time into hours and minutes with their plural words, for
            // example a total that comes to 1 h 5 min fills count "1" and secondCount "5".
            val hm = context?.formatDurationByHoursAndMinutesWithPlurals(statistic.time.toLong())
            statBlockTime.count.text = hm?.hours.toString()
            statBlockTime.plural.text = hm?.hoursPlural
            // Hours are hidden when they are zero and shown again otherwise.
            if (hm?.hours == 0) {
                statBlockTime.count.visibility = View.GONE
                statBlockTime.plural.visibility = View.GONE
            } else {
                statBlockTime.count.visibility = View.VISIBLE
                statBlockTime.plural.visibility = View.VISIBLE
            }
            // Minutes are always shown, so a total under one hour shows only the minutes block.
            statBlockTime.secondCount.text = hm?.minutes.toString()
            statBlockTime.secondPlural.text = hm?.minPlurals
            statBlockTime.secondCount.visibility = View.VISIBLE
            statBlockTime.secondPlural.visibility = View.VISIBLE
        }
    }

    private fun renderAvatarAndLogo() {
        // Nothing is drawn until a profile is cached.
        val profile = profile ?: return

        avatar.measureAndLoad(OriginalPath(profile.avatar))

        val partnerColors = profile.colorScheme
        // The partner logo is shown only for partner profiles whose color scheme has a non-empty
        // logo; otherwise the view is removed from layout with GONE.
        if (profile.isPartner && partnerColors != null && !partnerColors.logo.isNullOrEmpty()) {
            userPartnerLogo.visibility = View.VISIBLE
            userPartnerLogo.measureAndLoad(SizePath(partnerColors.logo))
        } else {
            userPartnerLogo.visibility = View.GONE
        }
    }

    private fun renderUserName() {
        val profile = profile ?: return

        // Name priority: the anonymous label for auto-registered users without a first name, then
        // the display name, then phone or mail. If all are empty, the text is left as it was.
        if (profile.isAutoreg && profile.firstName.isNullOrEmpty()) {
            userCredentials.text = getString(R.string.profile_user_anon)
        } else if (!profile.getDisplayName().isNullOrEmpty()) {
            userCredentials.text = profile.getDisplayName()
        } else {
            if (!profile.getPhoneOrMail().isNullOrEmpty()) {
                userCredentials.text = profile.getPhoneOrMail()
            }
        }

        // Avatar and name both open ProfileEditActivity; listeners are set again on every resume,
        // which replaces the previous ones.
        avatar.setOnClickListener {
            val intent = Intent(context, ProfileEditActivity::class.java)
            startActivity(intent)
        }
        userCredentials.setOnClickListener {
            val intent = Intent(context, ProfileEditActivity::class.java)
            startActivity(intent)
        }
        // Same color rule as the settings link in onViewCreated: color2 from the current profile's
        // scheme, or yellow_dark.
        val color2 = MyBookApplication.getCurrentProfile()?.colorScheme?.color2
        val textColor = color2?.let { ColorParser.parse(it) }
            ?: ContextCompat.getColor(context!!, R.color.yellow_dark)
        userCredentials.setTextColor(textColor)
    }

    private fun loadStatistics() {
        // Partner profiles hide all four statistic blocks.
        if (profile?.isPartner == true) {
            statBlockBooks.form.visibility = View.GONE
            statBlockPages.form.visibility = View.GONE
            statBlockSpeed.form.visibility = View.GONE
            statBlockTime.form.visibility = View.GONE
        }
        // Reset before the book-count stream is subscribed, so the block shows zero rather than a
        // stale value.
        resetBooksCount()
        // load user statistic
        disposables.addDisposable(
            context!!.loadStatsByUser()
                .subscribeOn(Schedulers.io())
                .doOnError { e ->
                    ErrorReporter.logError(Exception("User statistic can't loaded", e))
                }
                .onErrorResumeNext(Maybe.empty())
                .switchIfEmpty(statisticRepository.getStatistics())
                .defaultIfEmpty(ReadingStatistic())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e ->
                    ErrorReporter.logError(Exception("User statistic can't loaded", e))
                }
                .onErrorReturn { ReadingStatistic() }
                .subscribe(
                    { statistic -> showReadingStatistic(statistic) },
                    { e ->
                        ErrorReporter.logError(Exception("User statistic can't loaded", e))
                    }
                )
        )

        // A continuous stream of book counts; each emission sums text and audio books read, for
        // example 3 text plus 2 audio shows "5" with the plural form for 5.
        disposables.addDisposable(
            MyBookApplication.getStorIO().listenBookCounts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { count ->
                        if (isAdded) {
                            val totalBooksRead = count.textBookCount.read + count.audioBookCount.read
                            statBlockBooks.count.text = totalBooksRead.toString()
                            statBlockBooks.plural.text =
                                resources.getQuantityText(R.plurals.books_count_suffix, totalBooksRead).toString().lowercase()
                        }
                    },
                    { e ->
                        ErrorReporter.logError(Exception("book statistic can't load", e))
                    }
                )
        )
    }

    private fun renderSubscriptions() {
        val profile = profile ?: return
        // When only one subscription level exists, Pro and audio premium are never shown and the
        // standard row drops its color icon.
        val isSingleSlSubscription = subscriptionHelper.hasSingleSubscriptionLevel()

        // Standard counts only if it ends after Pro, or after now when there is no Pro date. For
        // example, standard ending in 30 days and Pro in 10 days shows standard; if the days are
        // swapped, it is hidden.
        val hasStandard = profile.hadSubscription &&
            profile.hasActiveSubscription(JSON_SUBSCRIPTION_STANDARD_ID) &&
            profile.subscriptionStandardActiveTill?.after(profile.subscriptionProActiveTill ?: Date()) == true
        // Pro uses the same rule against the audio premium end date and is also off for
        // single-level setups.
        val hasPro = profile.hadSubscription &&
            profile.hasActiveSubscription(JSON_SUBSCRIPTION_PRO_ID) &&
            profile.subscriptionProActiveTill?.after(profile.subscriptionAudioActiveTill ?: Date()) == true &&
            !isSingleSlSubscription
        // Audio premium has no date comparison; it only needs a past subscription, an active type
        // 3 and more than one level.
        val hasAudiobookPremium = profile.hadSubscription &&
            profile.hasActiveSubscription(JSON_SUBSCRIPTION_AUDIO_PREMIUM_ID) &&
            !isSingleSlSubscription

        // Partners never see either subscription block, and the outer block is shown only when at
        // least one inner block is visible.
        subscriptionStandardLayout.visibleOrGoneIf(hasStandard && !profile.isPartner)
        subscriptionPremiumLayout.visibleOrGoneIf((hasPro || hasAudiobookPremium) && !profile.isPartner)
        subscriptionLayout.setVisible(subscriptionStandardLayout.isVisible() || subscriptionPremiumLayout.isVisible())

        subscriptionStandardDate.visibleOrGoneIf(hasStandard)
        subscriptionPremiumDate.visibleOrGoneIf(hasPro)
        subscriptionAudioPremiumDate.visibleOrGoneIf(hasAudiobookPremium)

        // Local extension shared by the three date rows; it uses the grace-period string when the
        // profile's grace-period subscription has the same type as the row, otherwise the regular
        // "till" string, both filled with the formatted date.
        fun TextView.setPaymentExpirationDateText(date: String, type: Int) {
            val gracePeriod = profile.getGracePeriodSubscription()
            text = getString(
                if (gracePeriod?.type == type) {
                    R.string.grace_period_till
                } else {
                    R.string.payment_subscription_till
                },
                date
            )
        }
        if (hasStandard) {
            val date = formatSubscriptionDate(profile.subscriptionStandardActiveTill)
            subscriptionStandardDate.setPaymentExpirationDateText(date, JSON_SUBSCRIPTION_STANDARD_ID)
            // Title and logo come from the mappers for type 1; the date row gets the color icon
            // unless single-level, where 0 clears the left drawable.
            profile_subscription_standard_icon.text =
                getString(subscriptionText.titleForSubscriptionType(JSON_SUBSCRIPTION_STANDARD_ID))
            profile_subscription_standard_icon.setCompoundDrawablesWithIntrinsicBounds(
                subscriptionDrawable.subscriptionFor(JSON_SUBSCRIPTION_STANDARD_ID).logo,
                0,
                0,
                0
            )
            val iconId = if (isSingleSlSubscription) 0 else subscriptionColorMapper.iconForSubscriptionType(JSON_SUBSCRIPTION_STANDARD_ID)
            profile_subscription_standard_date.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
        }
        if (hasPro) {
            val date = formatSubscriptionDate(profile.subscriptionProActiveTill)
            subscriptionPremiumDate.setPaymentExpirationDateText(date, JSON_SUBSCRIPTION_PRO_ID)
        }
        if (hasAudiobookPremium) {
            val date = formatSubscriptionDate(profile.subscriptionAudioActiveTill)
            subscriptionAudioPremiumDate.setPaymentExpirationDateText(date, JSON_SUBSCRIPTION_AUDIO_PREMIUM_ID)
        }

        // Auto-registered users get login or registration instead of buying.
        if (profile.isAutoreg) {
            buyButton.visibility = View.GONE
            loginOrRegisterButton.visibility = View.VISIBLE
            loginOrRegisterHint.visibility = View.VISIBLE
        }

        // A registered user with neither standard nor Pro gets the buy button; an
        // audio-premium-only user also lands here, since audio premium is not checked. For
        // registered users with standard or Pro, the visibilities are left unchanged.
        if (!hasStandard && !hasPro && !profile.isAutoreg) {
            buyButton.visibility = View.VISIBLE
            loginOrRegisterButton.visibility = View.GONE
            loginOrRegisterHint.visibility = View.GONE
        }

        buyButton.setOnClickListener {
            // Single-level setups sell standard, others sell audio premium; the same code goes
            // into the analytics title and startPayment.
            val buttonType = if (isSingleSlSubscription) JSON_SUBSCRIPTION_STANDARD_ID else JSON_SUBSCRIPTION_AUDIO_PREMIUM_ID
            with(EventBuilder(R.string.event_name_subscription_click)) {
                putResourceKey(R.string.event_param_btn_name, buyButton.text.toString())
                putResourceKey(R.string.event_param_btn_title, "buy_subscription")
                putResourceKey(R.string.event_param_type_sub, AnalyticsTracker.getSubscriptionTitle(buttonType))
                putResourceKey(R.string.event_param_screen, "account")
                sendToScreenLogger()
            }
            (activity as MainActivity).startPayment(buttonType, null)
        }

        loginOrRegisterButton.setOnClickListener {
            (activity as MainActivity).openLogin()
        }
    }

    private fun renderReadingTimeTabs() {
        // List order defines tab positions, so tab index 0 is DAYS, 1 is WEEKS and 2 is MONTHS;
        // the listener maps the selected index back through this list.
        val types = listOf(
            ReadStatisticType.DAYS,
            ReadStatisticType.WEEKS,
            ReadStatisticType.MONTHS
        )
        userReadingTimeTabs.onTabSelectedListener = { selectReadingTimePeriod(types[it]) }
        userReadingTimeTabs.setItems(types.map { getTabTitleResId(it) })

        // Chart gradient colors come from the current profile's scheme, falling back to the app's
        // chart colors when missing.
        userReadingTimeStatisticView.cubicColorStart =
            MyBookApplication.getCurrentProfile()?.colorScheme?.gradientDark?.let { ColorParser.parse(it) }
                ?: ContextCompat.getColor(context!!, R.color.chart_time_cubic_start)
        userReadingTimeStatisticView.cubicColorEnd =
            MyBookApplication.getCurrentProfile()?.colorScheme?.gradientLight?.let { ColorParser.parse(it) }
                ?: ContextCompat.getColor(context!!, R.color.chart_time_cubic_end)
        // The first chart drawn is DAYS with weekday labels, the type at tab index 0.
        renderReadingTime(ReadStatisticType.DAYS, weekdayFormat)
    }

    /**
     * Each period pairs with its label format: days use weekday names, weeks use day.month, and
     * months use short month names.
     */
    private fun selectReadingTimePeriod(type: ReadStatisticType) {
        renderReadingTime(
            type,
            when (type) {
                ReadStatisticType.DAYS -> weekdayFormat
                ReadStatisticType.WEEKS -> dayMonthFormat
                ReadStatisticType.MONTHS -> monthFormat
            }
        )
    }

    /**
     * Each tab is titled by the span it covers: the per-day tab uses the week title, the per-week
     * tab the month title, and the per-month tab the year title.
     */
    private fun getTabTitleResId(type: ReadStatisticType) =
        when (type) {
            ReadStatisticType.DAYS -> R.string.user_reading_time_statistic_week
            ReadStatisticType.WEEKS -> R.string.user_reading_time_statistic_month
            ReadStatisticType.MONTHS -> R.string.user_reading_time_statistic_year
        }

    private fun observeCredits() {
        // Observing with viewLifecycleOwner ties both observers to the current view, so they stop
        // with onDestroyView and are added again on the next onViewCreated.
        creditsViewModel.isCreditCountVisible.observe(viewLifecycleOwner, Observer { isVisible ->
            creditsCountView.setVisible(isVisible)
        })

        creditsViewModel.creditsCount.observe(viewLifecycleOwner, Observer { creditsCount ->
            creditsCountView.setCreditCount(creditsCount)
        })
    }

    private fun renderReadingTime(type: ReadStatisticType, formatter: SimpleDateFormat) {
        // Reads synchronously with blockingGet on the calling thread, here the main thread. An
        // empty result becomes one blank entry, so the chart always has at least one point.
        var data = statisticRepository.getReadStatsByTime(type).blockingGet()
        if (data.isEmpty()) {
            data = listOf(ReadStatsByTime())
        }
        // A trailing dot in a label is dropped, so "Mon." becomes "Mon".
        val labels = data.map { formatter.format(it.date) }
            .map { if (it.last() == '.') it.dropLast(1) else it }
        // Only the first seven durations are charted and summed, while labels are built for every
        // entry.
        var values = data.map { it.duration }.take(7)
        val totalReadTime = values.sum()
        val isNoData = totalReadTime == 0L
        // Durations are treated as seconds. A total of 30000 s gives 8 h or more, so each value is
        // shown in whole hours by integer division, and 5400 becomes 1. A total of 600 s gives 10
        // min, so minutes are used. A total of 400 s stays in seconds.
        val unit = when {
            totalReadTime / 60 / 60 >= 8 -> {
                values = values.map { it / 60 / 60 }
                context?.getString(R.string.user_reading_time_statistic_time_unit_hours)
            }
            totalReadTime / 60 >= 8 -> {
                values = values.map { it / 60 }
                context?.getString(R.string.user_reading_time_statistic_time_unit_minutes)
            }
            else -> context?.getString(R.string.user_reading_time_statistic_time_unit_seconds)
        }
        userReadingTimeStatisticView.timeUnit = unit ?: ""
        userReadingTimeStatisticView.timeLabels = labels
        userReadingTimeStatisticView.setValues(values)
        // The empty view and summary swap on whether the seven charted values sum to zero; the
        // summary shows that total in hours and minutes after a leading space.
        userReadingTimeStatisticEmptyView.visibility = visibilityFromBoolean(isNoData)
        userReadingTimeSummary.visibility = visibilityFromBoolean(isNoData.not())
        userReadingTimeSummary.text = " ${context?.formatDurationByHoursAndMinutes(totalReadTime)}"
    }

    /**
     * View references are assigned in onViewCreated; reading one before that throws. They still
     * point at the old views after onDestroyView until they are assigned again.
     */
    var avatar: ImageView by Delegates.notNull()
    var userCredentials: TextView by Delegates.notNull()
    var refresh: SwipeRefreshLayout by Delegates.notNull()
    var userReadingTimeStatisticEmptyView: LinearLayout by Delegates.notNull()
    var userReadingTimeStatisticView: UserReadingTimeStatisticView by Delegates.notNull()
    var userReadingTimeSummary: TextView by Delegates.notNull()
    private lateinit var userReadingTimeTabs: TabsView
    var userPartnerLogo: ImageView by Delegates.notNull()
    var subscriptionStandardLayout: ViewGroup by Delegates.notNull()
    var subscriptionPremiumLayout: ViewGroup by Delegates.notNull()
    private var subscriptionLayout: ViewGroup by Delegates.notNull()
    var subscriptionStandardDate: TextView by Delegates.notNull()
    var subscriptionPremiumDate: TextView by Delegates.notNull()
    var subscriptionAudioPremiumDate: TextView by Delegates.notNull()
    var buyButton: Button by Delegates.notNull()
    var loginOrRegisterButton: Button by Delegates.notNull()
    var loginOrRegisterHint: TextView by Delegates.notNull()
    var statBlockBooks: ProfileReadingStatisticView by Delegates.notNull()
    var statBlockPages: ProfileReadingStatisticView by Delegates.notNull()
    var statBlockSpeed: ProfileReadingStatisticView by Delegates.notNull()
    var statBlockTime: ProfileReadingStatisticView by Delegates.notNull()
    private var creditsCountView: CreditCountView by Delegates.notNull()
}
