/*
 * Builds a Koin module that binds UI listener interfaces to objects which navigate by launching
 * intents. Each listener packs its arguments into a Bundle and calls startScreen, which builds a
 * MainActivity screen intent, or startPaymentScreen, which builds a PaymentActivity intent; both
 * then hand off to launchIntent. launchIntent asks Koin for the current activity through a
 * qualified factory that reads the shared ActivityProvider singleton. Whatever value is in
 * ActivityProvider.activity at click time therefore decides whether the intent starts from that
 * activity or as a new task from the application context.
 */
package ru.torbevik.di.modules2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.torbevik.ActivityProvider
import ru.torbevik.feature.favorites.ui.list.authors.FavoriteAuthorsFragment
import ru.torbevik.favorites.booksets.ui.BooksetsFragment
import ru.torbevik.favorites.series.ui.SeriesListFragment
import ru.torbevik.feature.favorites.presentation.panel.FavoritesPanelFragment
import ru.torbevik.feature.mobileoperator.megafon.panel.ui.MegafonTrialFragment
import ru.torbevik.mobileoperator.trial.ui.MtsTrialFragment
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.model.Product
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.Wallet
import ru.torbevik.paywall.PaywallFragment
import ru.torbevik.playerintent.PlayerPendingIntentFactory
import ru.torbevik.ui.payment.PaymentActivity
import ru.torbevik.ui.views.book.BookBooksetsView
import ru.torbevik.ui.views.book.BookCardView
import ru.galtezo.audioplayer.intent.PendingIntentProvider

object ScreenRouter {

    /**
     * The module is built once, when the object is first used, and getModule hands out that same
     * instance every time.
     */
    private val module: Module = module {

        // Объект ссылается на текущую активити.
        single<ActivityProvider> {
            // A single shared holder whose mutable activity stays null until some other code
            // assigns it; every lookup below reads it at call time.
            object : ActivityProvider {
                override var activity: Activity? = null
            }
        }

        val currentResumed = currentResumedScope()

        // Текущая активити в скопе
        factory<Activity?>(currentResumed) {
            get<ActivityProvider>().activity
        }

        // Listeners are factories, so each injection gets a fresh stateless object that only
        // forwards to startScreen or startPaymentScreen.
        factory<FavoritesPanelFragment.FavoritesSelectionListener> {
            object : FavoritesPanelFragment.FavoritesSelectionListener {
                override fun onAction() {
                    startScreen(Screen.FAVORITES_LIST)
                }
            }
        }

        factory<FavoriteAuthorsFragment.AuthorSelectionListener> {
            object : FavoriteAuthorsFragment.AuthorSelectionListener {

                override fun invoke(id: Long) {
                    // An id of 0 throws before any intent is built, for example invoke(0L) raises
                    // IllegalArgumentException, so callers must pass a real author id.
                    if (id == 0L) {
                        throw IllegalArgumentException("Failed to open author screen due to id is 0")
                    }
                    val bundle: Bundle = Bundle().apply { putLong("AUTHOR_ID", id) }
                    startScreen(Screen.BOOKS_BY_AUTHOR, bundle)
                }

            }
        }

        factory<SeriesListFragment.OnSeriesClickListener> {
            object : SeriesListFragment.OnSeriesClickListener {
                override fun onSeriesSelected(id: Long) {
                    // Unlike the author listener, the series id is not checked, so 0 is passed
                    // through to the screen.
                    val bundle: Bundle = Bundle().apply { putLong("ARG_SERIES_ID", id) }
                    startScreen(Screen.SERIE, bundle)
                }
            }
        }

        factory<BooksetsFragment.OnBooksetClickListener> {
            object : BooksetsFragment.OnBooksetClickListener {
                override fun invoke(bookset: Bookset) {
                    // The bookset listeners below and the book card listener all put their id
                    // under the key "id", which the target screen reads.
                    val bundle: Bundle = Bundle().apply { putLong("id", bookset.id) }
                    startScreen(Screen.BOOKSET, bundle)
                }
            }
        }

        factory<BookBooksetsView.BooksetListener> {
            object : BookBooksetsView.BooksetListener {
                override fun onBooksetClick(view: BookBooksetsView, bookset: Bookset) {
                    val bundle: Bundle = Bundle().apply { putLong("id", bookset.id) }
                    startScreen(Screen.BOOKSET, bundle)
                }
            }
        }

        factory<BookCardView.BookCardListener> {
            object : BookCardView.BookCardListener {
                override fun onBookClick(view: BookCardView, book: BookInfo) {

                    val bundle: Bundle = Bundle().apply {
                        putLong("id", book.id)
                        // Whether the book is audio is worked out from the book when it is clicked
                        // and sent along with its id.
                        putBoolean("isAudio", book.isAudioBook())
                    }
                    startScreen(Screen.BOOKCARD, bundle)
                }
            }
        }

        // Registered under the paywall's qualifiers, so the MTS and MegaFon listeners resolve
        // separately and each sends the chosen product with its own payment method.
        factory<MtsTrialFragment.OfferClickListener>(PaywallFragment.mtsQualifier) {
            object : MtsTrialFragment.OfferClickListener {
                override fun onOfferClick(product: Product) {
                    startPaymentScreen(product, Wallet.Method.MTS)
                }
            }
        }

        factory<MegafonTrialFragment.TrialListener>(PaywallFragment.megafonQualifier) {
            object : MegafonTrialFragment.TrialListener {
                override fun onTrialRequested(product: Product) {
                    startPaymentScreen(product, Wallet.Method.MEGAFON)
                }
            }
        }

        factory<PendingIntentProvider> {
            PlayerPendingIntentFactory()
        }
    }

    @Suppress("TestOnly")
    fun getModule(): Module {
        return module
    }

    // Квалификатор текущей активити.
    private fun currentResumedScope(): Qualifier = named("currentResumed")

    /**
     * The default empty Bundle serves screens that take no arguments, such as FAVORITES_LIST.
     */
    private fun Scope.startScreen(screen: Screen, bundle: Bundle = Bundle()) {

        val context = androidContext()

        val intent = MainActivity.createScreenIntent(context, screen, bundle)

        // The receiver scope is passed on, so the activity lookup uses the scope this listener was
        // resolved from.
        launchIntent(scope = this, intent, context)
    }

    private fun Scope.startPaymentScreen(paywall: Parcelable?, method: Wallet.Method?) {

        val context = androidContext()
        val intent = PaymentActivity.createIntent(context, paywall, method)

        launchIntent(scope = this, intent, context)
    }

    // Запускает интент из текущей активити, а если её нет — новой задачей из контекста.
    private fun launchIntent(scope: Scope, intent: Intent, context: Context) {
        val activity: Activity? = scope.get(currentResumedScope())

        activity?.let {
            // Assigning flags replaces any flags set before; SINGLE_TOP reuses the target activity
            // if it is already on top.
            intent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP)
            it.startActivity(intent)
        } ?: run {
            // With no activity to start from, NEW_TASK is needed to start an activity from a plain
            // context.
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
