/*
 * Application subclass that sets up SDKs, storage, dependency injection, analytics, locale and
 * background work, but only in the main process; other processes return early from onCreate. Most
 * collaborators are Koin Lazy fields that are resolved on first getValue, so the order of steps in
 * onCreate decides when each one is created. The static instance, storIO and retryHelper are
 * assigned in onCreate, so the static accessors depend on it having run. The class also subscribes
 * to EventBus: an enabled StateEvent sends feedback and flushes the retry queue that loadProfile
 * fills on failure. Toasts are posted through a Handler so any thread can request one.
 */
package ru.torbevik;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.push.YandexMetricaPush;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import okhttp3.OkHttpClient;

import com.facebook.FacebookSdk;
import com.google.android.gms.security.ProviderInstaller;
import com.pushtorefresh.storio2.contentresolver.StorIOContentResolver;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import timber.log.Timber;

import org.greenrobot.eventbus.ThreadMode;

import ru.torbevik.analytics.AnalyticsTracker;
import ru.torbevik.appversion.MigrationRunner;
import ru.torbevik.bookmark.EventBusUtils;
import ru.torbevik.bookmark.StateEvent;
import ru.torbevik.data.interactor.GetRequiredDataUseCase;
import ru.torbevik.data.interactor.GetServiceInfoUseCase;
import ru.torbevik.data3.RepositoryHolder;
import ru.torbevik.auth.store.UserAuthStore;
import ru.torbevik.e0.l0.a.h.interactor.IncreaseApplicationLaunchCount;
import ru.torbevik.locale.LocaleContextWrapper;
import ru.torbevik.app.work.PaymentWorkerFactory;
import ru.torbevik.remoteconfig.RemoteConfigFetcher;
import ru.torbevik.auth.logout.ClearUserDataUseCase;
import ru.torbevik.auth.logout.IsUserAuthorizedGateway;
import ru.torbevik.payment.interactor.ScheduleSendPaymentVerificationWork;
import ru.torbevik.wallet.gateway.WalletsGateway;
import ru.torbevik.feature.profile.interactor.RefreshProfile;
import ru.torbevik.feature.profile.interactor.SetProfile;
import ru.torbevik.feature.profile.interactor.SyncProfile;
import ru.torbevik.feature.profile.repository.LocalProfileGateway;
import ru.torbevik.gang018.model.MigrationToDb;
import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.gang018.utils.FeedbackSync;
import ru.torbevik.gang018.utils.MybookDatabaseHelper;
import ru.torbevik.logging.CrashlyticsLogTree;
import ru.torbevik.modules.app.AppModule;
import vp.ActivityStack;
import ru.torbevik.net.MyBookApi;
import ru.torbevik.net.model.ServiceInfo;
import ru.torbevik.net.model.UserAuth;
import ru.torbevik.net.model.UserAuthExtKt;
import ru.torbevik.net.model.payments.Products;
import ru.torbevik.net.model.profile.Profile;
import ru.torbevik.net.push.PushRegistrar;
import ru.torbevik.partner.PartnerScheme;
import ru.torbevik.partner.PartnerThemeSource;
import ru.torbevik.partner.usecase.LightThemeChecker;
import ru.torbevik.cache.products.GetProductsUseCase;
import ru.torbevik.playerintent.SyncPresenter;
import ru.torbevik.playerintent.UserBooksPresenter;
import ru.torbevik.tools.BrandingViewFactory;
import ru.torbevik.util.lifecycle.AppLifecycleObserver;
import ru.torbevik.util.lifecycle.MetricaActivityCallbacks;
import ru.torbevik.webreader.ReaderServices;

public class MyBookApplication extends Application implements PartnerThemeSource, androidx.work.Configuration.Provider {

    /**
     * Assigned only in onCreate after the main-process check, so it stays null in other processes
     * and before onCreate runs.
     */
    private static MyBookApplication instance;
    private RepositoryHolder dependencies;
    private StorIOContentResolver storIO;
    /**
     * Each KoinJavaComponent.inject returns a Lazy, so the lookup happens at the first getValue
     * and not while fields are being initialised.
     */
    private Lazy<UserBooksPresenter> lazyUserBooksPresenter = KoinJavaComponent.inject(UserBooksPresenter.class);
    /**
     * Created in onCreate; loadProfile and onEvent dereference it, so it must exist before they
     * are called.
     */
    private app.network.queue.PendingRunnableQueue retryHelper;
    private Lazy<SyncPresenter> lazySyncPresenter = KoinJavaComponent.inject(SyncPresenter.class);
    private Lazy<OkHttpClient> lazyOkHttpClient = KoinJavaComponent.inject(OkHttpClient.class);
    private Lazy<UserAuthStore> lazyUserAuthStorage = KoinJavaComponent.inject(UserAuthStore.class);
    private Lazy<MyBookApi> lazyNetworkService = KoinJavaComponent.inject(MyBookApi.class);
    private Lazy<LocalProfileGateway> lazyProfileStorage = KoinJavaComponent.inject(LocalProfileGateway.class);
    private Lazy<GetRequiredDataUseCase> lazyGetRequiredData = KoinJavaComponent.inject(GetRequiredDataUseCase.class);
    private Lazy<IsUserAuthorizedGateway> lazyIsUserAuthorized = KoinJavaComponent.inject(IsUserAuthorizedGateway.class);
    private Lazy<ClearUserDataUseCase> lazyClearUserData = KoinJavaComponent.inject(ClearUserDataUseCase.class);
    private Lazy<MigrationRunner> lazyMigrationRunner = KoinJavaComponent.inject(MigrationRunner.class);
    private Lazy<WalletsGateway> lazyWalletsGateway = KoinJavaComponent.inject(WalletsGateway.class);
    private Lazy<GetServiceInfoUseCase> lazyGetServiceInfo = KoinJavaComponent.inject(GetServiceInfoUseCase.class);
    private Lazy<GetProductsUseCase> lazyGetProducts = KoinJavaComponent.inject(GetProductsUseCase.class);
    private BrandingViewFactory brandingViewFactory = new BrandingViewFactory();
    private Lazy<AppLifecycleObserver> lazyLifecycleObserver = KoinJavaComponent.inject(AppLifecycleObserver.class);
    private Lazy<IncreaseApplicationLaunchCount> lazyIncreaseLaunchCount = KoinJavaComponent.inject(IncreaseApplicationLaunchCount.class);
    private Lazy<LightThemeChecker> lazyLightThemeChecker = KoinJavaComponent.inject(LightThemeChecker.class);
    private Lazy<PartnerThemeSource> lazyPartnerThemeSource = KoinJavaComponent.inject(PartnerThemeSource.class);
    private Lazy<SyncProfile> lazySyncProfile = KoinJavaComponent.inject(SyncProfile.class);
    private Lazy<SetProfile> lazySetProfile = KoinJavaComponent.inject(SetProfile.class);
    private Lazy<RefreshProfile> lazyRefreshProfile = KoinJavaComponent.inject(RefreshProfile.class);
    private Lazy<PaymentWorkerFactory> lazyPaymentWorkerFactory = KoinJavaComponent.inject(PaymentWorkerFactory.class);
    private Lazy<ScheduleSendPaymentVerificationWork> lazyScheduleSendPaymentVerificationWork = KoinJavaComponent.inject(ScheduleSendPaymentVerificationWork.class);
    /**
     * Built during construction with no Looper argument, so the Handler binds to the thread that
     * creates the Application.
     */
    private ToastHandler toastHandler = new ToastHandler();

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public MyBookApplication() {
        KoinJavaComponent.inject(PushRegistrar.class);
    }

    /**
     * класс наследник Application может быть только одним
     * и в некоторых случаях надо получить к нему доступ. Поэтому он c помощью static - киспользуется как Singleton
     */
    public static MyBookApplication getInstance() {
        return instance;
    }

    public static MyBookApplication get(Context context) {
        // The cast assumes the application context is this class; any other Application type
        // throws ClassCastException.
        return (MyBookApplication) context.getApplicationContext();
    }

    public static Profile getCurrentProfile() {
        // Needs instance to be set, which means onCreate has already run in this process.
        return getInstance().lazyProfileStorage.getValue().getProfile();
    }

    public static StorIOContentResolver getStorIO() {
        return getInstance().storIO;
    }

    private Context createLocaleContext(Context base) {
        return new LocaleContextWrapper(base).wrapContext(base);
    }

    private void initRxErrorHandler() {
        // Receives errors that RxJava cannot deliver to a subscriber and logs them, instead of
        // RxJava's default handling, which throws them.
        RxJavaPlugins.setErrorHandler(error -> {
            u.a.a.a.logging.AppLogger.e(new Exception("Undeliverable exception received, not sure what to do", error));
        });
    }

    private void restoreUserAuth() {
        // Passing the restored value to saveUserAuth stores it in UserAuthStore; if it is
        // non-null, the auth table is also rewritten with it.
        UserAuth auth = MybookDatabaseHelper.restoreUserAuth(this);
        saveUserAuth(auth);
        // The authorized flag and the stored auth can disagree: the flag is true but no record was
        // found. That case is only reported and is not corrected.
        if (lazyIsUserAuthorized.getValue().getAuthorized() && auth == null) {
            Timber.e(new Exception("Restored empty user auth for possible authorized user"));
        }
    }

    private void restoreCachedData() {
        // Reads only the cached copies with getCached; a missing value is logged at debug level
        // and startup continues.
        ServiceInfo serviceInfo = lazyGetServiceInfo.getValue().getCached();
        if (serviceInfo == null) {
            Timber.d("Failed to restore serviceInfo from cache", new Object[0]);
        }
        Products products = lazyGetProducts.getValue().getCached();
        if (products == null) {
            Timber.d("Failed to restore products from cache", new Object[0]);
        }
    }

    private void startProfileSync() {
        lazyRefreshProfile.getValue().invoke();
    }

    @SuppressLint({"RxSubscribeOnError", "RxLeakedSubscription", "CheckResult"})
    @Override
    public void onCreate() {
        super.onCreate();

        // Secondary processes skip every step below, so instance, storIO and retryHelper stay null
        // there.
        if (!MainProcessCheckProvider.Companion.isMainProcess()) {
            return;
        }

        // A failed provider install is logged and startup goes on without it.
        try {
            // Installing providers can throw, but even if so we wouldn't like
            // to crash the app in this case
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            Timber.e(new Exception("Failed to install providers", e));
        }


        // Set before onInitialize so that subclass hooks and everything after this point can use
        // getInstance.
        instance = this;
        registerActivityLifecycleCallbacks(new MetricaActivityCallbacks());
        // Empty here; it is a hook for subclasses that runs before the rest of the setup.
        onInitialize();

        // Installing the branding factory on this context's LayoutInflater lets it take part in
        // creating inflated views.
        androidx.core.view.LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), brandingViewFactory);
        AppUtils.initImageLoader(getApplicationContext());

        // Log calls made before this point, such as a failed provider install, do not reach this
        // tree.
        Timber.plant(new CrashlyticsLogTree());
        //Чтобы приложение не падало, если BlurKit не может инициализироваться
        try {
            io.alterac.blurkit.BlurKit.init(this);
        } catch (Exception e) {
            Timber.e(new Exception("BlurKit initialization has thrown an exception", e));
        }
        FacebookSdk.sdkInitialize(this);
        FacebookSdk.setApplicationId(getString(R.string.FACEBOOK_APP_ID));
        this.dependencies = new RepositoryHolder(this);
        this.storIO = StorIOFactory.create(getApplicationContext());
        MigrationToDb.migrate();

        // Runs before the direct KoinJavaComponent.get lookups that follow it.
        AppModule.instance.createModule(this);
        registerActivityLifecycleCallbacks(KoinJavaComponent.get(ActivityStack.class));

        // The result is discarded; the call only forces the FirebaseAnalytics instance to be
        // created now.
        KoinJavaComponent.get(FirebaseAnalytics.class);
        KoinJavaComponent.get(RemoteConfigFetcher.class).fetchAndActivate();
        AnalyticsTracker.INSTANCE.init(this);

        try {
            // A failed push initialization is printed and logged but does not stop startup.
            YandexMetricaPush.init(this);
        } catch (Exception exception) {
            exception.printStackTrace();
            u.a.a.a.logging.AppLogger.e("Yandex push initialization error", exception);
        }

        // Auth is restored before the profile refresh and cache reads that come after it.
        restoreUserAuth();
        startProfileSync();
        restoreCachedData();
        this.retryHelper = new app.network.queue.PendingRunnableQueue(this);

        // getValue is called only so that the wallets gateway is created at startup.
        lazyWalletsGateway.getValue();
        // The IfAbsent call stops a second registration, which would deliver each StateEvent
        // twice.
        EventBusUtils.registerIfAbsent(this);

        ReaderServices.initService(this);

        lazyMigrationRunner.getValue().runMigrations();
        lazyIncreaseLaunchCount.getValue().invoke();

        // Writes a fixed version code under the key app_version in the private preferences file of
        // the same name; apply saves it in the background.
        saveAppVersion(40917);

        rx_activity_result2.RxActivityResult.register(this);

        // Asks the Google fonts provider for the emoji font, which is checked against the
        // certificate array resource.
        androidx.core.provider.FontRequest request = new androidx.core.provider.FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs);
        androidx.emoji.text.EmojiCompat.init(new androidx.emoji.text.FontRequestEmojiCompatConfig(this, request));

        // Installed this late, so undeliverable errors raised earlier in onCreate still get
        // RxJava's default handling.
        initRxErrorHandler();

        ProcessLifecycleOwner.get().getLifecycle().addObserver(lazyLifecycleObserver.getValue());

        if (lazyLightThemeChecker.getValue().isForceLightThemeEnabled()) {
            // 1 is AppCompatDelegate.MODE_NIGHT_NO, so the light theme is forced whatever the
            // system setting is.
            AppCompatDelegate.setDefaultNightMode(1);
        }

        lazyScheduleSendPaymentVerificationWork.getValue().enqueue();
    }

    private void saveAppVersion(int version) {
        getSharedPreferences("app_version", MODE_PRIVATE)
                .edit()
                .putInt("app_version", version)
                .apply();
    }

    public void updateProfile(final Profile profile) {
        lazySetProfile.getValue().apply(profile);
    }

    public SyncPresenter getSyncPresenter() {
        return lazySyncPresenter.getValue();
    }

    /**
     * As a Configuration.Provider, this supplies the settings WorkManager uses when it starts on
     * demand.
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        androidx.work.Configuration.Builder builder = new androidx.work.Configuration.Builder();
        // WorkManager logs from WARN up; the second call installs the payment worker factory.
        builder.setMinimumLoggingLevel(android.util.Log.WARN);
        builder.setWorkerFactory(lazyPaymentWorkerFactory.getValue());
        return builder.build();
    }

    public void showToast(int stringId) {
        // Id 0 is never a valid resource, so it is ignored. Otherwise the id goes in arg1 with
        // what set to 1 and is shown on the handler's thread.
        if (stringId != 0) {
            toastHandler.obtainMessage(1, stringId, 0).sendToTarget();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(StateEvent event) {
        // Events with enabled false are ignored. ASYNC mode runs this off the posting thread, so
        // the network calls inside do not block it.
        if (event.getEnabled()) {
            FeedbackSync.sendFeedbackAndSyncReviews(getInstance(), getNetworkService());
            // Re-runs the work queued after earlier failures, for example loadProfile calls that
            // hit errors.
            retryHelper.flush();
        }
    }

    protected void onInitialize() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(createLocaleContext(base));
        // Applied after super.attachBaseContext so MultiDex installs against the locale-wrapped
        // base context.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public boolean isPartnerThemeEnabled() {
        return lazyPartnerThemeSource.getValue().isPartnerThemeEnabled();
    }

    @Override
    public PartnerScheme getPartnerScheme() {
        return lazyPartnerThemeSource.getValue().getPartnerScheme();
    }

    public UserBooksPresenter getCacheManager() {
        return lazyUserBooksPresenter.getValue();
    }

    public void clearAllCaches() {
        // Tells the user-books presenter its data changed, then has the sync presenter reload as
        // on start.
        getCacheManager().onDataChanged();
        getSyncPresenter().reloadOnStart();
    }

    public RepositoryHolder getDependencies() {
        return dependencies;
    }

    public BrandingViewFactory getBrandingViewFactory() {
        return brandingViewFactory;
    }

    @Deprecated
    public void loadProfile() {
        // Without stored auth there is nothing to sync, so the method returns with no request.
        if (!hasUserAuth()) return;
        lazySyncProfile.getValue()
                .invokeRx()
                .andThen(Observable.fromCallable(MyBookApplication::getCurrentProfile))
                .subscribe(this::updateProfile, error -> {
                    Timber.e(new Exception("unable to load user profile", error));
                    // On failure the method queues itself; it runs again when retryHelper is
                    // flushed by an enabled StateEvent.
                    retryHelper.enqueue(this::loadProfile);
                });
    }

    public OkHttpClient getOkHttpClient() {
        return lazyOkHttpClient.getValue();
    }

    public boolean hasUserAuth() {
        return lazyUserAuthStorage.getValue().get() != null;
    }

    public void clearUserData() {
        // Local profile and auth are cleared first, then the required-data cache is dropped
        // synchronously, the authorized flag is reset, and the final use case runs last.
        lazyProfileStorage.getValue().setProfile(null);
        lazyUserAuthStorage.getValue().setUserAuth(null);
        lazyGetRequiredData.getValue().dropCacheBlocking();
        lazyIsUserAuthorized.getValue().setAuthorized(false);
        lazyClearUserData.getValue().invoke();
    }

    public MyBookApi getNetworkService() {
        return lazyNetworkService.getValue();
    }

    public void applyLocale() {
        // Copies the locale-wrapped configuration into this context's existing Configuration
        // object in place, so current resources pick up the locale.
        getResources().getConfiguration()
                .setTo(new LocaleContextWrapper(this).wrapContext(this).getResources().getConfiguration());
    }

    public void saveUserAuth(UserAuth userAuth) {
        // The store is always updated, including with null; the auth table is replaced only for a
        // non-null value, leaving a single row.
        lazyUserAuthStorage.getValue().setUserAuth(userAuth);
        if (userAuth != null) {
            MybookDatabaseHelper.clearTable(this, "auth");
            MybookDatabaseHelper.insertAndGetId("auth", UserAuthExtKt.toContentValues(userAuth));
            u.a.a.a.logging.AppLogger.log(userAuth.toString());
        }
    }

    public WalletsGateway getWalletsGateway() {
        return lazyWalletsGateway.getValue();
    }

    /**
     * Turns what==1 messages into short toasts of the string resource id in arg1; any other
     * message is ignored.
     */
    public class ToastHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Toast.makeText(getApplicationContext(), getString(msg.arg1), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
