/*
 * Gathers every module and module list the application defines into one flat list without repeats,
 * and starts Koin with it. Two kinds of entry sit side by side: Module values and List<Module>
 * values. Some are read from holder objects and some are returned by factory calls. startModules
 * flattens and deduplicates them, and createModule hands the result to startKoin together with the
 * application context. The last entry builds a small module on every call of startModules; it
 * declares ActivityStack as a single, so all lookups share one instance. The one AppModule is
 * reached through instance, since the constructor is private.
 */
package ru.torbevik.modules.app

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import vp.ActivityStack
import ru.torbevik.di.modules2.AppModule as AppModules2
import ru.torbevik.di.modules2.AppModule2
import ru.torbevik.di.modules2.AppModule3
import ru.torbevik.di.modules2.AppModule4
import ru.torbevik.di.modules2.CacheModule as AppCacheModule
import ru.torbevik.di.modules2.ConfigModule
import ru.torbevik.di.modules2.DataModule
import ru.torbevik.di.modules2.DataModule2
import ru.torbevik.di.modules2.DataModule3
import ru.torbevik.di.modules2.DeviceModule
import ru.torbevik.di.modules2.FeatureModule
import ru.torbevik.di.modules2.NetworkModule
import ru.torbevik.di.modules2.PaymentModule
import ru.torbevik.di.modules2.PaymentModule2
import ru.torbevik.di.modules2.PreferencesModule
import ru.torbevik.di.modules2.PresentationModule
import ru.torbevik.di.modules2.ProductsModule
import ru.torbevik.di.modules2.ProfileModule
import ru.torbevik.di.modules2.ScreenRouter
import ru.torbevik.di.modules2.SettingsModule
import ru.torbevik.di.modules2.StorageModule
import ru.torbevik.di.modules2.UtilModule
import ru.torbevik.di.modules2.authModule as appAuthModule
import ru.torbevik.di.modules2.firebaseModule
import ru.torbevik.di.modules2.picassoModule
import ru.torbevik.di.modules.AppModule as LegacyAppModule
import ru.torbevik.di.module.audioAutoBookmarkModule
import ru.torbevik.di.payment.module as paymentVerificationModule
import ru.torbevik.di.payment.paymentMethods
import ru.torbevik.di.series.seriesModule
import ru.torbevik.di.walletsModule
import ru.torbevik.di4.paymentModule as rentPaymentModule
import ru.torbevik.di6.module as di6Module
import ru.torbevik.app.di.appModule as appInfoModule
import ru.torbevik.app.audio.audioModule
import ru.torbevik.app.useragent.userAgentModule
import ru.torbevik.ui.di.DiModules
import ru.torbevik.ui.auth.authModule as uiAuthModule
import ru.torbevik.ui.auth.signin.AuthModule as SignInModule
import ru.torbevik.ui.profile.di.profileModule
import ru.torbevik.ui.payment.about.aboutModule
import ru.torbevik.ui.tour.TourModule
import ru.torbevik.ui.book.bookfinished.BookFinishedModule
import ru.torbevik.billing.di.module as billingModule
import ru.torbevik.locale.di.localeModule
import ru.torbevik.data.database.di.DatabaseModule
import ru.torbevik.data.userreview.ReviewModule
import ru.torbevik.bookset.di.booksetModule
import ru.torbevik.service.di.module as serviceModule
import ru.torbevik.service.di2.module as serviceModule2
import ru.torbevik.repository.di.getModule as repositoryModule
import ru.torbevik.cache.di.CacheModule
import ru.torbevik.gift.di.giftModule
import ru.torbevik.notification.di.notificationModule
import ru.torbevik.migrations.migrationModule
import ru.torbevik.profile.di.profileDiModule
import ru.torbevik.podcast.di.podcastModule
import ru.torbevik.podcast.di2.getModule as podcastModule2
import ru.torbevik.podcast.databinding.podcastModule as podcastBindingModule
import ru.torbevik.features.userbooks.di.koin as userBooksModule
import ru.torbevik.lastplayed.getModule as lastPlayedModule
import ru.torbevik.payment.trial.megafon.module as megafonTrialModule
import ru.torbevik.payment.trial.mts.module as mtsTrialModule
import ru.torbevik.filters.di.FilterModules
import ru.torbevik.strings2.HintModuleHolder
import ru.torbevik.favorites.niches.di.FavoritesModule
import ru.torbevik.author.AuthorsModule
import ru.torbevik.userdevices.di.UserDevicesModule
import ru.torbevik.annotation.readerModule
import ru.torbevik.presentation.appModule as presentationModule
import ru.torbevik.feature.auth.limiting.di.limitingModule
import ru.torbevik.feature.auth.limiting.access.di.accessModule
import ru.torbevik.feature.settings.di.settingsModule
import ru.torbevik.feature.mindbox.MindBoxModule
import ru.torbevik.feature.book.text.bookmark.auto.AutoBookmarkModule
import ru.torbevik.feature.book.storage.di.serviceModules as bookStorageModules
import ru.torbevik.feature.book.storage.di.componentModule
import ru.torbevik.feature.book.storage.databaseModule
import ru.torbevik.feature.book.forcealign.modules as forceAlignmentModules
import ru.torbevik.feature.book.forcealign.module as forceAlignmentGatewayModule
import ru.torbevik.feature.profile.di.interactorModule
import ru.torbevik.feature.profile.modules as profileModules
import ru.torbevik.exoplayer.di.module as exoPlayerModule
import ru.torbevik.exoplayer.di.bindings as dataSourceModule
import ru.torbevik.exoplayer.di.playerModules
import ru.torbevik.exoplayer.di.DataSinkModule
import ru.galtezo.audioplayer.di.appModule as audioPlayerModule
import ru.galtezo.audioplayer.player.module as playerModule
import ru.torbevik.config.di.configModules
import ru.torbevik.analytics.analyticsModules
import ru.torbevik.analytics.di.getModules as analyticsTrackerModules
import ru.torbevik.stories.di.storiesModules
import ru.torbevik.stories.di.module as storyPreviewModule
import ru.torbevik.audio.di.modules as audioModules
import ru.torbevik.audio.di.sync.module as audioSyncModule
import ru.torbevik.download.di.downloadModules
import ru.torbevik.download.DownloadModule
import ru.torbevik.download.HttpClientConfig
import ru.torbevik.webreader.webReaderModules
import ru.torbevik.webreader.module as webReaderModule
import ru.torbevik.feature.reader.epub.legacy.di.legacyReaderModule
import ru.torbevik.common.image.ImageModules
import ru.torbevik.bookmark.di.modules as bookmarkModules
import ru.torbevik.credit.di.CreditModule
import ru.torbevik.textbook.encryption.modules as encryptionModules
import ru.torbevik.statistics.di.statisticsModules
import ru.torbevik.trial.di.modules as trialModules
import ru.torbevik.subscription.ui.di.subscriptionModules
import ru.torbevik.dashboard.cache.DashboardModule
import ru.torbevik.e0.u0.di.modules as e0Modules
import ru.torbevik.app.work.workers
import ru.torbevik.di2.AppModule as AttributionModule
import ru.torbevik.di3.AppModule as SearchModule
import ru.torbevik.di5.appModule as bookCardModule

/**
 * Starts Koin for the application: MyBookApplication calls createModule once from onCreate, in the
 * main process, before the first KoinJavaComponent lookup.
 *
 * The lists below are every module list the code defines. The dependsOn* helpers put a module's
 * dependencies into its list, so one module may come in through several lists: the whole is made
 * distinct before it is loaded, since Koin 2.1 refuses a definition declared twice.
 * Modules that a screen loads and unloads itself (SplashModule, UnavailableModule, the pdf reader's,
 * the book-finished registration, the book hint cache, the dashboard scope, the trial panels) are
 * left out: loading them here would make the screen's loadKoinModules fail.
 */
class AppModule private constructor() {

    /**
     * Precondition: Koin must not be started yet in this process, because startKoin throws when a
     * global Koin application already exists. A second call therefore fails instead of reloading
     * the modules. It also has to run before any code resolves a dependency, since a lookup made
     * before startKoin finds no Koin context.
     */
    fun createModule(application: Application) {
        // startKoin installs the process-wide Koin context that get(), by inject() and
        // KoinJavaComponent read from; the lambda configures that context and loads the modules
        // into it.
        startKoin {
            // Registers the application as the Context that definitions reach through
            // androidContext() and androidApplication(); without it those lookups throw when a
            // definition first needs them.
            androidContext(application)
            // startModules() runs here, so every module object and factory call in the list is
            // evaluated now, at startup, and a factory that throws stops the whole start. The
            // definitions themselves are created later, on first resolution, unless they are
            // marked createdAtStart.
            modules(startModules())
        }
    }

    /**
     * listOf<Any> lets single modules and module lists share one literal, at the cost of runtime
     * type checks. flatMap wraps a Module in a one-item list. It keeps only the Module elements of
     * a List, checking each element at runtime because the generic type is erased. It turns any
     * other value into nothing, so such an entry drops out without an error. distinct then keeps
     * the first of equal entries, in order: e.g. [a, b] followed by [b, c] loads a, b, c. Two
     * different modules that declare the same type are both kept.
     */
    fun startModules(): List<Module> = listOf<Any>(
        // di/modules2: the application's own definitions and WorkManager's workers
        AppModules2,
        AppModule2.module,
        AppModule3.module,
        AppModule4,
        AppCacheModule.module,
        ConfigModule.modules,
        DataModule.dataModule,
        DataModule2.module,
        DataModule3.modules,
        DeviceModule().module,
        FeatureModule().createModule(),
        NetworkModule.modules,
        PaymentModule.koinModule,
        PaymentModule2.module,
        PreferencesModule.module,
        PresentationModule.getModule(),
        ProductsModule.module,
        ProfileModule.module,
        ScreenRouter.getModule(),
        SettingsModule.module,
        StorageModule.module,
        UtilModule.utilModule,
        appAuthModule,
        firebaseModule,
        picassoModule,
        workers,
        // di, di2 ... di6
        LegacyAppModule,
        audioAutoBookmarkModule,
        paymentVerificationModule,
        paymentMethods,
        seriesModule,
        walletsModule,
        AttributionModule.module,
        SearchModule.module,
        rentPaymentModule,
        bookCardModule,
        di6Module,
        // app
        appInfoModule,
        audioModule,
        userAgentModule,
        // screens
        DiModules.modules,
        uiAuthModule,
        SignInModule.module,
        profileModule,
        aboutModule,
        TourModule.module,
        BookFinishedModule.module,
        // data, services, features
        billingModule,
        localeModule,
        DatabaseModule.module,
        ReviewModule.module,
        booksetModule,
        serviceModule,
        serviceModule2,
        repositoryModule(),
        CacheModule.module,
        giftModule,
        notificationModule,
        migrationModule,
        profileDiModule,
        podcastModule,
        podcastModule2(),
        podcastBindingModule,
        userBooksModule,
        lastPlayedModule(),
        megafonTrialModule,
        mtsTrialModule,
        FilterModules.modules(),
        HintModuleHolder.module,
        FavoritesModule.module,
        AuthorsModule,
        UserDevicesModule,
        readerModule,
        presentationModule,
        limitingModule,
        accessModule,
        settingsModule,
        MindBoxModule.module,
        AutoBookmarkModule,
        bookStorageModules,
        componentModule,
        databaseModule,
        forceAlignmentModules,
        forceAlignmentGatewayModule,
        interactorModule,
        profileModules,
        configModules,
        analyticsModules,
        analyticsTrackerModules(),
        ImageModules.modules,
        CreditModule,
        encryptionModules,
        trialModules,
        subscriptionModules,
        DashboardModule.module,
        e0Modules,
        // players', stories', reader's, downloads' and statistics' lists
        exoPlayerModule,
        dataSourceModule,
        playerModules,
        DataSinkModule,
        audioPlayerModule,
        playerModule,
        audioModules,
        audioSyncModule,
        storiesModules,
        storyPreviewModule,
        downloadModules,
        DownloadModule.module,
        HttpClientConfig.getModules(),
        webReaderModules,
        legacyReaderModule,
        webReaderModule,
        bookmarkModules,
        statisticsModules,
        // the open activities, registered by MyBookApplication as lifecycle callbacks
        module { single { ActivityStack() } }
    ).flatMap { entry ->
        when (entry) {
            is Module -> listOf(entry)
            is List<*> -> entry.filterIsInstance<Module>()
            else -> emptyList()
        }
    }.distinct()

    /**
     * instance is built once, when the companion initializes, and is the only AppModule because
     * the constructor is private; the class holds no fields, so its methods can be called on it at
     * any time.
     */
    companion object {
        // @JvmField makes instance a plain static field, so Java reads AppModule.instance with no
        // Companion accessor or getter.
        @JvmField
        val instance = AppModule()
    }
}
