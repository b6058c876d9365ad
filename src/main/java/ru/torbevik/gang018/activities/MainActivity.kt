/*
 * Routes every request for a screen through openScreenWithArgs: tab screens select a bottom bar
 * item, whose listener rebuilds the stack in openTab; the book-finished screen starts an activity
 * for a result; the rest are built in createFragment and pushed, dialog fragments through
 * DefaultNavigator and others as transactions replacing R.id.framecontent. Intents from onCreate
 * and onNewIntent wait in pendingScreenIntent until onResume has let the navigator put in its
 * root. The player panel follows PlayerStateViewModel's visibility, and the last played audiobook
 * loads PlayerFragment into it. Sign-in and the book-finished screen report back through
 * onActivityResult.
 */
package ru.torbevik.gang018.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import org.koin.android.ext.android.get
import org.koin.core.context.loadKoinModules
import androidx.core.os.bundleOf
import ru.torbevik.podcast.databinding.PodcastNavigationModule
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookObserver
import ru.galtezo.audioplayer.player.lastfinisheddata.LastFinishedBookData
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.audioplayer.player.viewmodel.PlayerFragment
import ru.torbevik.audioplayer.player.viewmodel.PlayerVisibility
import ru.torbevik.audioplayer.player.viewmodel.collapsePanel
import ru.torbevik.audioplayer.player.viewmodel.expandPanel
import ru.torbevik.audioplayer.player.viewmodel.hidePanel
import ru.torbevik.audioplayer.player.viewmodel.isPanelExpanded
import ru.torbevik.audioplayer.player.viewmodel.setup
import ru.torbevik.author.AuthorBooksFragment
import ru.torbevik.author.AuthorsFragment
import ru.torbevik.bookactions2.BlockBooksFragment
import ru.torbevik.bookactions2.BookCitationsFragment
import ru.torbevik.bookactions2.BookListFragment
import ru.torbevik.bookactions2.BookReviewsFragment
import ru.torbevik.bookactions2.BookcardFragment
import ru.torbevik.bookactions2.BooksByUriListFragment
import ru.torbevik.bookactions2.BooksetsFragment
import ru.torbevik.bookactions2.ExpireSoonFragment
import ru.torbevik.bookactions2.SubscriptionTroubleshootingDialog
import ru.torbevik.bookset.ui.BooksetFragment
import ru.torbevik.bookset.ui.BooksetListFragment
import ru.torbevik.catalog.search.CatalogFragment
import ru.torbevik.common.EventTracker
import ru.torbevik.contenttype.switchmap.niche.SearchByTypeFragment
import ru.torbevik.feature.favorites.ui.list.FavoritesListFragment
import ru.torbevik.feature.main.presentation.HomeScreenTabs
import ru.torbevik.feature.series.presentation.view.SeriesContainerFragment
import ru.torbevik.feedback.FeedbackFragment
import ru.torbevik.genre.list.GenreListFragment
import ru.torbevik.gift.ui.GiftDialogFragment
import ru.torbevik.googleplay.rebill.instruction.GooglePlayRebillInstructionFragment
import ru.torbevik.googleplay.rebill.instruction.RebillManagementFragment
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.lastplayed.LastPlayedAudioBookViewModel
import ru.torbevik.lastplayed.MainActivityViewModel
import ru.torbevik.lastplayed.PlayerStateViewModel
import ru.torbevik.navigation2.DefaultNavigator
import ru.torbevik.navigation2.Screen
import ru.torbevik.notifications.settings.NotificationSettingsFragment
import ru.torbevik.settings.screen.SettingsFragment
import ru.torbevik.ui.activities.base.ActivityBase
import ru.torbevik.ui.auth.AuthActivity
import ru.torbevik.ui.book.bookfinished.BookFinishedActivity
import ru.torbevik.ui.profile.ProfileFragment
import ru.torbevik.ui.push.switches.AuthorDeeplink
import ru.torbevik.ui.push.switches.BookDeeplink
import ru.torbevik.ui.push.switches.BooksetDeeplink
import ru.torbevik.ui.push.switches.DeepLinkResult
import ru.torbevik.ui.push.switches.GiftDeeplink
import ru.torbevik.ui.push.switches.SeriesDeeplink
import ru.torbevik.ui.reviews.list.UserReviewsFragment
import ru.torbevik.ui.shelves.create.ShelfCreateFragment
import ru.torbevik.ui.shelves.detail.ShelfDetailFragment
import ru.torbevik.ui.shelves.usershelves.UserShelvesFragment
import ru.torbevik.ui.splash.SplashScreenActivity
import ru.torbevik.podcast.ui.list.PodcastListFragment
import ru.torbevik.feature.settings.language.presentation.LanguageSettingsFragment
import ru.torbevik.userbooks.fragment.UserBooksFragment
import ru.torbevik.userbooks.fragment.UserBooksListFragment
import ru.torbevik.userbooks.fragment.UserBooksOfflineListFragment
import timber.log.Timber

/**
 * The main screen: the bottom bar with the tabs of [HomeScreenTabs], a stack of [Screen]s in
 * R.id.framecontent (its root is the dashboard, see [DefaultNavigator]) and the sliding player
 * panel (R.id.sliding_layout, PlayerFragment in R.id.player_container).
 *
 * Other screens reach it with [createIntent] or [createScreenIntent]; a screen inside it opens the
 * next one with [openScreen] / [openScreenWithArgs].
 */
class MainActivity : ActivityBase() {

    /**
     * The view models are created lazily by Koin on first access and scoped to this activity.
     */
    private val viewModel: MainActivityViewModel by viewModel()
    private val lastPlayedViewModel: LastPlayedAudioBookViewModel by viewModel()
    private val playerStateViewModel: PlayerStateViewModel by viewModel()
    private val eventTracker: EventTracker by inject()

    /**
     * Set first in onCreate; tab changes, back handling and dialog screens go through it, and
     * onResume, onPause and onSaveInstanceState pass it the lifecycle.
     */
    private lateinit var navigator: DefaultNavigator

    /** The bottom navigation; the player panel slides it out while the panel is expanded. */
    lateinit var bottomBar: BottomNavigationView
        private set

    /** The player service's state as this screen watches it: the audiobook finished last. */
    val playerServiceState: Lazy<PlayerServiceState> = lazy {
        // Built on first access; filterNotNull drops null emissions, so collectors only receive a
        // finished book's data.
        PlayerServiceState(get<LastFinishedBookObserver>().observe().filterNotNull())
    }

    class PlayerServiceState(val lastFinishedGroup: Flow<LastFinishedBookData>)

    /** An intent whose screen is opened once the stack has its root. */
    private var pendingScreenIntent: Intent? = null

    /** The tab shown; kept over recreation. */
    private var currentTab: HomeScreenTabs = HomeScreenTabs.DASHBOARD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before findViewById and the panel calls below.
        setContentView(R.layout.activity_main)

        navigator = DefaultNavigator(this, R.id.framecontent, savedInstanceState)
        // My Books' listened podcasts open a podcast's page and the podcast list on this screen.
        loadKoinModules(PodcastNavigationModule.createModule({ openScreenWithArgs(Screen.SERIE, bundleOf("ARG_SERIES_ID" to it)) }, { openScreen(Screen.PODCAST_LIST) }))

        bottomBar = findViewById(R.id.bottom_bar)
        // A saved tab replaces the DASHBOARD default; without saved state the dashboard stays
        // selected.
        savedInstanceState?.getParcelable<HomeScreenTabs>(KEY_TAB)?.let { currentTab = it }
        // Set before the listener is attached, so restoring the selection only checks the item and
        // does not run openTab over the restored stack.
        bottomBar.selectedItemId = tabItemId(currentTab)
        // Returning false for an item tabOf does not know leaves the selection unchanged; true
        // lets the tapped item become checked.
        bottomBar.setOnItemSelectedListener { item ->
            val tab = tabOf(item.itemId) ?: return@setOnItemSelectedListener false
            openTab(tab)
            true
        }

        setup()
        // The panel starts hidden; it is shown again when the player state or a last played
        // audiobook asks for it.
        hidePanel()
        playerStateViewModel.playerState.observe(this) { visibility ->
            when (visibility) {
                PlayerVisibility.HIDE -> hidePanel()
                PlayerVisibility.MINI -> collapsePanel()
                PlayerVisibility.FULL -> expandPanel()
                // A null visibility leaves the panel as it is.
                null -> Unit
            }
        }

        observeViewModel()
        startLastFinishedGroupIdWatching()

        // Only a fresh start hands the launch intent to the view model and queues its screen;
        // after recreation the earlier instance already handled it, and handling it again would
        // open its screen a second time.
        if (savedInstanceState == null) {
            viewModel.onScreenCreate(intent)
            pendingScreenIntent = intent
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        setIntent(intent)
        viewModel.onNewIntent(intent)
        // Queued rather than opened, since onResume follows and first makes sure the stack has its
        // root.
        pendingScreenIntent = intent
    }

    override fun onResume() {
        super.onResume()
        // The stack's root (the dashboard) is put in first, then the screen the intent asks for.
        navigator.onResume()
        pendingScreenIntent?.let {
            // Cleared before opening, so a later onResume does not open the same screen again.
            pendingScreenIntent = null
            openScreenOfIntent(it)
        }
    }

    override fun onPause() {
        // The navigator is paused before the activity itself, the reverse of onResume.
        navigator.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Runs after super so the navigator's and the tab's entries go into the bundle the
        // framework saves; KEY_TAB is read back in onCreate.
        super.onSaveInstanceState(outState)
        navigator.saveState(outState)
        outState.putParcelable(KEY_TAB, currentTab)
    }

    override fun onBackPressed() {
        // An expanded player collapses first; a screen that handles back itself (allowsBackPress
        // true, as CatalogFragment popping its own stack) keeps it; then the screen stack goes back;
        // at the root of a tab other than the dashboard, back returns to the dashboard; at the
        // dashboard it leaves.
        when {
            isPanelExpanded() -> collapsePanel()
            navigator.getCurrentFragment()?.allowsBackPress() == true -> Unit
            !navigator.isAtRoot() -> {
                // Two entries are the dashboard and one screen above it: back shows the dashboard.
                if (supportFragmentManager.backStackEntryCount <= 2) {
                    currentTab = HomeScreenTabs.DASHBOARD
                    // The item is checked directly instead of setting selectedItemId, which would
                    // go through the listener and rebuild the stack in openTab.
                    bottomBar.menu.findItem(tabItemId(HomeScreenTabs.DASHBOARD)).isChecked = true
                }
                navigator.popBack()
            }
            // The dashboard is the stack's first entry (StackNavigator's start): popping it would leave an empty screen.
            else -> finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result parseResult rejects throws Unsuccess, which is caught and ignored, so the
        // screen stays as it was.
        if (requestCode == LOGIN_REQUEST) {
            try {
                val result = AuthActivity.Result.parseResult(resultCode, data)
                Timber.d("Signed in on the main screen by %s", result.authWay)
                // The profile and the user's books belong to the account just signed in to.
                recreate()
            } catch (ignored: AuthActivity.Result.Unsuccess) {
            }
        }
        // The book-finished screen's result names the screen to open next (BookFinishedIntents) with its arguments.
        if (requestCode == BOOK_FINISHED_REQUEST && resultCode == RESULT_OK) {
            (data?.getSerializableExtra("screen") as? Screen)?.let { openScreenWithArgs(it, data.extras) }
        }
    }

    private fun observeViewModel() {
        // Observed with the activity as owner, so toasts appear only while it is at least started.
        viewModel.loginMessage.observe(this) { message ->
            message?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        }
        viewModel.authErrorMessage.observe(this) { message ->
            message?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        }
        viewModel.deepLinkErrorMessage.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
        viewModel.authState.observe(this) { state ->
            // Opened above the stack's root, which onResume puts in first (on a start by a link the link comes sooner).
            if (state is DeepLinkResult) lifecycleScope.launchWhenResumed { openDeepLink(state) }
        }
        // Opens the book card of the last opened book; a null value opens nothing.
        viewModel.lastOpenedBook.observe(this) { book ->
            book?.let { openScreenWithArgs(Screen.BOOKCARD, BookcardFragment.newArguments(it.id, false)) }
        }
        // Each emitted audiobook replaces the player fragment and collapses the panel, through
        // showPlayer.
        lastPlayedViewModel.lastPlayedAudioBook.observe(this) { audiobook ->
            showPlayer(audiobook.id)
        }
    }

    private fun openDeepLink(link: DeepLinkResult) {
        // Each link kind maps to a screen and the argument key its fragment is given; SERIE uses
        // ARG_SERIES_ID, the same key onCreate's podcast callback passes. For example, a
        // BookDeeplink with bookId 42 opens BOOKCARD with BookcardFragment.newArguments(42,
        // false).
        when (link) {
            is BookDeeplink -> openScreenWithArgs(Screen.BOOKCARD, BookcardFragment.newArguments(link.bookId, false))
            is BooksetDeeplink -> openScreenWithArgs(Screen.BOOKSET, Bundle().apply { putLong("id", link.booksetId) })
            is SeriesDeeplink -> openScreenWithArgs(Screen.SERIE, Bundle().apply { putLong("ARG_SERIES_ID", link.seriesId) })
            is AuthorDeeplink -> openScreenWithArgs(Screen.BOOKS_BY_AUTHOR, Bundle().apply { putLong("AUTHOR_ID", link.authorId) })
            is GiftDeeplink -> openScreen(Screen.GIFT)
            // The malformed-link result is matched by equality, while the other branches match by
            // type.
            DeepLinkResult.SHOW_MALFORMED_DEEP_LINK_ERROR -> Toast.makeText(this, R.string.deep_link_broken_message, Toast.LENGTH_LONG).show()
            else -> Timber.d("Deep link with nothing to open here: %s", link)
        }
    }

    /** Opens the screen that [createScreenIntent] put into [intent], if any. */
    private fun openScreenOfIntent(intent: Intent) {
        // Returns at once when the extra is missing or not a Screen, so an intent from
        // createIntent alone opens nothing above the stack's root.
        val screen = intent.getSerializableExtra(EXTRA_SCREEN) as? Screen ?: return
        // Missing arguments become an empty Bundle.
        val args = intent.getBundleExtra(EXTRA_SCREEN_ARGS) ?: Bundle()
        // With the screen extra removed, a second pass over the same intent returns at the first
        // line.
        intent.removeExtra(EXTRA_SCREEN)
        openScreenWithArgs(screen, args)
    }

    /** Each tab starts on the dashboard, the stack's root, with the tab's screen above it. */
    private fun openTab(tab: HomeScreenTabs) {
        // Recorded first so onSaveInstanceState keeps the chosen tab.
        currentTab = tab
        // popAll empties the navigator's stack and onResume puts the dashboard root back before
        // the tab's screen is pushed on it.
        navigator.popAll()
        navigator.onResume()
        when (tab) {
            // The dashboard tab pushes nothing: the root alone is its screen.
            HomeScreenTabs.DASHBOARD -> Unit
            HomeScreenTabs.USER_BOOKS -> push(UserBooksFragment.newInstance(Bundle()))
            HomeScreenTabs.SEARCH -> push(CatalogFragment.newInstance())
            HomeScreenTabs.PROFILE -> push(ProfileFragment())
        }
    }

    fun openScreen(screen: Screen) {
        openScreenWithArgs(screen, Bundle())
    }

    fun openScreenWithArgs(screen: Screen, args: Bundle?) {
        // A null Bundle becomes empty, so the screen factories below always get a Bundle.
        val arguments = args ?: Bundle()
        when (screen) {
            Screen.NONE -> Unit
            // Tab screens select the bar item; the listener then runs openTab, which resets the
            // stack to that tab.
            Screen.DASHBOARD -> bottomBar.selectedItemId = tabItemId(HomeScreenTabs.DASHBOARD)
            Screen.MY_BOOKS -> bottomBar.selectedItemId = tabItemId(HomeScreenTabs.USER_BOOKS)
            Screen.SEARCH -> bottomBar.selectedItemId = tabItemId(HomeScreenTabs.SEARCH)
            Screen.PROFILE -> bottomBar.selectedItemId = tabItemId(HomeScreenTabs.PROFILE)
            // A missing id reads as 0L from getLong.
            Screen.BOOK_FINISHED -> openBookFinished(arguments.getLong("id"))
            else -> {
                // Anything else is a pushed fragment; a screen createFragment does not know is
                // logged, and the current screen stays.
                val fragment = createFragment(screen, arguments)
                if (fragment == null) {
                    Timber.e(Exception("No screen for $screen"))
                } else {
                    push(fragment)
                }
            }
        }
    }

    /** The fragment of a screen that is pushed onto the stack, built by its own factory. */
    private fun createFragment(screen: Screen, args: Bundle): Fragment? = when (screen) {
        Screen.SETTINGS -> SettingsFragment.create()
        Screen.FEEDBACK -> FeedbackFragment.newInstance()
        Screen.BOOKCARD -> BookcardFragment.newInstance(args)
        // Both screens build the genre list from the arguments given.
        Screen.GENRES, Screen.GENRE -> GenreListFragment.newInstance(args)
        Screen.BOOKSETS -> BooksetsFragment.newInstance()
        Screen.BOOKSETS_BY_RUBRIC -> BooksetListFragment.newInstance(args)
        Screen.BOOKSET -> BooksetFragment.newInstance(args)
        // A block's books (the dashboard's block title passes its PARAM_BLOCK); books handed over as data (PARAM_BOOKS).
        Screen.BOOKS -> BlockBooksFragment.newInstance(args)
        Screen.BOOKS_BY_DATA -> BookListFragment.newInstance(args)
        Screen.BOOKS_BY_URI -> BooksByUriListFragment.newInstance(args)
        Screen.BOOKS_BY_AUTHOR -> AuthorBooksFragment.newInstance(args)
        Screen.AUTHORS -> AuthorsFragment.newInstance(args)
        Screen.SERIE -> SeriesContainerFragment.newInstance(args)
        Screen.CITATIONS -> BookCitationsFragment.newInstance(args)
        Screen.REVIEWS -> BookReviewsFragment.newInstance(args)
        Screen.USER_REVIEWS -> UserReviewsFragment.newInstance()
        Screen.REBILL -> RebillManagementFragment.newInstance()
        Screen.SUBSCRIPTION_INSTRUCTION -> SubscriptionTroubleshootingDialog()
        Screen.GOOGLE_PLAY_REBILL_SWITCH_OFF_INSTRUCTION -> GooglePlayRebillInstructionFragment.newInstance()
        // Screens without a factory get the Bundle as their arguments directly.
        Screen.USER_SHELVES -> UserShelvesFragment().apply { arguments = args }
        Screen.SHELF_SCREEN -> ShelfDetailFragment.newInstance(args)
        Screen.SHELF_CREATE_SCREEN -> ShelfCreateFragment.newInstance(args)
        Screen.OFFLINE_BOOKS -> UserBooksOfflineListFragment().apply { arguments = args }
        // Both screens open the same fragment with the arguments they were given.
        Screen.ALL_USERBOOKS, Screen.USERBOOKS -> UserBooksListFragment.newInstance(args)
        Screen.EXPIRE_SOON -> ExpireSoonFragment.create(args)
        Screen.SEARCH_BY_TYPE -> SearchByTypeFragment.newInstance(args)
        Screen.FAVORITES_LIST -> FavoritesListFragment().apply { arguments = args }
        Screen.GIFT -> GiftDialogFragment().apply { arguments = args }
        Screen.NOTIFICATIONS_SETTINGS -> NotificationSettingsFragment().apply { arguments = args }
        Screen.PODCAST_LIST -> PodcastListFragment.newInstance(args)
        // Takes no arguments, so any Bundle passed for this screen is dropped; as a
        // BaseDialogFragment it goes through the navigator in push.
        Screen.LANGUAGE_SETTINGS -> LanguageSettingsFragment.newInstance()
        // No screen of these is in the app.
        else -> null
    }

    private fun push(fragment: Fragment) {
        // Dialog fragments go on the navigator's stack; every other fragment replaces
        // R.id.framecontent's content in a back-stack transaction, which onBackPressed counts
        // through backStackEntryCount.
        if (fragment is BaseDialogFragment) {
            navigator.push(fragment)
        } else {
            // commit runs the transaction later on the main thread, and throws if the activity's
            // state was already saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.framecontent, fragment)
                .addToBackStack(null)
                .commit()
        }
    }

    fun popBackStack() {
        navigator.popBack()
    }

    /** Opens the screen shown when an audiobook has been listened to the end. */
    fun openBookFinished(bookId: Long) {
        // Its result arrives in onActivityResult under BOOK_FINISHED_REQUEST and may name a screen
        // to open next.
        startActivityForResult(BookFinishedActivity.createIntent(this, bookId), BOOK_FINISHED_REQUEST)
    }

    fun openLogin() {
        // A successful sign-in recreates the activity in onActivityResult.
        startActivityForResult(AuthActivity.createIntent(this), LOGIN_REQUEST)
    }

    /** Asks before signing out; signing out clears the user's data and starts the app anew. */
    fun showLogoutDialog() {
        // Only the positive button signs out; No just closes the dialog.
        AlertDialog.Builder(this)
            .setMessage(R.string.main_logout_question)
            .setPositiveButton(R.string.yes) { _, _ -> logout() }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    private fun logout() {
        // User data is cleared before the splash screen starts, so none of it is there when the
        // app starts again.
        MyBookApplication.getInstance().clearUserData()
        // CLEAR_TASK with NEW_TASK removes every activity of the task, so back cannot return here.
        startActivity(
            Intent(this, SplashScreenActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        finish()
    }

    /** Shows the player of [bookId] collapsed in the panel. */
    private fun showPlayer(bookId: Long) {
        // Replaces any earlier player, so the container holds only the new one;
        // commitAllowingStateLoss does not throw after state is saved, but the change may then be
        // missing from the restored state.
        supportFragmentManager.beginTransaction()
            .replace(R.id.player_container, PlayerFragment.newInstance(bookId, null, false))
            .commitAllowingStateLoss()
        collapsePanel()
    }

    fun hidePlayer() {
        // The panel is hidden even when the container holds no fragment.
        hidePanel()
        supportFragmentManager.findFragmentById(R.id.player_container)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    fun trackPlayerExpand() {
        eventTracker.trackEvent(getString(R.string.event_player_expand))
    }

    /**
     * Exhaustive over HomeScreenTabs, so a new tab must be given a menu item here before this
     * compiles.
     */
    private fun tabItemId(tab: HomeScreenTabs): Int = when (tab) {
        HomeScreenTabs.USER_BOOKS -> R.id.main_tab_user_books
        HomeScreenTabs.DASHBOARD -> R.id.main_tab_dashboard
        HomeScreenTabs.SEARCH -> R.id.main_tab_search
        HomeScreenTabs.PROFILE -> R.id.main_tab_profile
    }

    /**
     * Reverse of tabItemId by scanning all tabs; a menu id no tab maps to gives null. E.g.
     * R.id.main_tab_search gives SEARCH.
     */
    private fun tabOf(itemId: Int): HomeScreenTabs? =
        HomeScreenTabs.values().firstOrNull { tabItemId(it) == itemId }

    companion object {
        /**
         * Extra keys written by createScreenIntent and read by openScreenOfIntent.
         */
        private const val EXTRA_SCREEN = "MainActivity.screen"
        private const val EXTRA_SCREEN_ARGS = "MainActivity.screenArgs"
        /**
         * Bundle key of the current tab, written in onSaveInstanceState and read in onCreate.
         */
        private const val KEY_TAB = "MainActivity.tab"
        /**
         * Request codes told apart in onActivityResult; the two must stay distinct.
         */
        private const val LOGIN_REQUEST = 502
        private const val BOOK_FINISHED_REQUEST = 503

        /** The same key AuthActivity.Result writes, so an auth result's extras read the same here. */
        private const val EXTRA_AUTH_WAY_USED = "auth_way_was_used"

        /**
         * Carries no screen extra, so openScreenOfIntent opens nothing for it and the stack keeps
         * only what onCreate or the tabs put there.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)

        /** The main screen, opening [screen] with [args] on top of its stack. */
        @JvmStatic
        fun createScreenIntent(context: Context, screen: Screen, args: Bundle?): Intent =
            createIntent(context)
                .putExtra(EXTRA_SCREEN, screen)
                .putExtra(EXTRA_SCREEN_ARGS, args ?: Bundle())

        /** Passes on how the user just signed in, as AuthActivity's result does. */
        @JvmStatic
        fun addAuthWayResultData(intent: Intent, authWay: AuthActivity.AuthWay): Intent =
            intent.putExtra(EXTRA_AUTH_WAY_USED, authWay.ordinal)
    }
}
