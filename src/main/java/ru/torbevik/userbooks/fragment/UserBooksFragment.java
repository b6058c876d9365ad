/*
 * Builds the user's library screen from one inflated data-binding layout: a carousel of recent
 * books, a shelf list, text and audio count tiles, a reviews card, a downloads tile and a podcast
 * carousel. onCreate starts network loads of shelves and book counts, onCreateView wires the views
 * and subscribes to the local database streams, and onResume reloads shelves and read stats when
 * their cache has expired. Each book-count emission is stored in bookCounts, which the click
 * handlers later read to pass counts to the next screen. Every navigation casts the host to
 * MainActivity and opens a Screen with a Bundle, so the fragment must be hosted by that activity
 * or the cast throws ClassCastException.
 */
package ru.torbevik.userbooks.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import ru.torbevik.MyBookApplication;
import ru.torbevik.R;
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder;
import ru.torbevik.config.features.FeatureConfig;
import ru.torbevik.data3.DatabaseListenersKt;
import ru.torbevik.userbooks.UserBooksRepository;
import ru.torbevik.databinding6.FragmentUserBooksBinding;
import ru.torbevik.eventbus.userbooks.ResultUserbooksEvent;
import ru.torbevik.feature.favorites.presentation.panel.FavoritesPanelFragment;
import ru.torbevik.feature.podcast.listened.ListenedPodcastViewModel;
import ru.torbevik.feature.podcast.listened.PodcastIdCallback;
import ru.torbevik.gang018.activities.MainActivity;
import ru.torbevik.gang018.activities.base.BaseDialogFragment;
import ru.torbevik.gang018.utils.cache.CacheManager;
import ru.torbevik.model.BooksTypeFilter;
import ru.torbevik.navigation2.Screen;
import ru.torbevik.net.BookLoadersKt;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.net.model.profile.Profile;
import ru.torbevik.net.model.shelves.Shelf;
import ru.torbevik.net.model.statistic.UserBookCount;
import ru.torbevik.partner.usecase.DownloadedContentCounter;
import ru.torbevik.ui.component.TabsView;
import ru.torbevik.ui.shelves.UserShelvesListView;
import ru.torbevik.ui.shelves.create.ShelfCreateFragment;
import ru.torbevik.ui.shelves.create.ShelfScreenMode;
import ru.torbevik.ui.shelves.detail.ShelfDetailFragment;
import ru.torbevik.ui.views.BooksCountView;
import ru.torbevik.ui.views.book.BookCardView;
import ru.torbevik.ui.views.book.BooksCategoryView;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.appcompat.content.res.AppCompatResources;
import timber.log.Timber;

/**
 * Shows the user's library: recent books, shelves, text and audio counts, reviews, downloads and
 * podcasts. Every subscription goes into disposables and is cleared together in onDestroyView(),
 * so any new stream must be added there or it outlives the view.
 */
public class UserBooksFragment extends BaseDialogFragment implements
        BookCardView.BookCardListener, View.OnClickListener, UserShelvesListView.ShelfListener {

    /**
     * Koin's inject returns a Lazy, so each dependency is resolved only on the first getValue()
     * call, not when the fragment is constructed.
     */
    private Lazy<FeatureConfig> featuresProvider = KoinJavaComponent.inject(FeatureConfig.class);
    private Lazy<DownloadedContentCounter> downloadedContentCounter = KoinJavaComponent.inject(DownloadedContentCounter.class);
    private Lazy<UserBooksRepository> userBooksRepository = KoinJavaComponent.inject(UserBooksRepository.class);
    /**
     * Starts as an empty value rather than null, so a click handled before the first database
     * emission still reads a non-null object.
     */
    private UserBookCount bookCounts = UserBookCount.empty();
    /**
     * The view model is scoped to this fragment through Koin, and the layout binding also uses it.
     */
    private Lazy<ListenedPodcastViewModel> viewModel = ViewModelCompat.viewModel(this, ListenedPodcastViewModel.class);
    private Lazy<PodcastIdCallback> podcastIdCallback = KoinJavaComponent.inject(PodcastIdCallback.class);
    /**
     * onCreate and the view streams share this one composite, so clearing it in onDestroyView also
     * disposes any network load from onCreate that is still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ViewGroup booksContainer;
    private ViewGroup audioBooksContainer;
    private BooksCategoryView booksCategory;
    private View reviewsView;
    private TextView reviewsCountText;
    private LinearLayout shelvesEmptyView;
    private BooksCountView textReadingCount;
    private BooksCountView textWishlistCount;
    private BooksCountView textReadCount;
    private BooksCountView textUnavailableSoonCount;
    private BooksCountView audioReadingCount;
    private BooksCountView audioWishlistCount;
    private BooksCountView audioReadCount;
    private BooksCountView audioUnavailableSoonCount;
    private BooksCountView statisticsCount;
    private View textExpireSoonContainer;
    private View audioExpireSoonContainer;
    private TextView allBooksTab;
    private TabsView tabs;
    private UserShelvesListView shelvesList;
    private View emptyBooksView;
    private FragmentUserBooksBinding binding;

    /**
     * Scales dp by the screen density and truncates toward zero through the int cast. At density
     * 2.625, 8dp gives 21.0, which becomes 21, and 1dp gives 2.625, which becomes 2.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Transparent fill with a 1dp outline in the given color. cornerRadius is in pixels, so
     * callers convert it with dpToPx first.
     */
    private Drawable createStrokeDrawable(@ColorInt int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(android.R.color.transparent));
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(dpToPx(1), color);
        drawable.setCornerRadius(cornerRadius);

        return drawable;
    }

    /**
     * Uses the profile's two gradient colors only when the profile, its color scheme and both
     * colors are all non-null. Otherwise it falls back to the bg_user_books resource. A color
     * string that parseColor cannot read throws IllegalArgumentException here.
     */
    private Drawable createBackgroundDrawable(@NonNull Context context) {
        if (MyBookApplication.getCurrentProfile() != null && MyBookApplication.getCurrentProfile().getColorScheme() != null && MyBookApplication.getCurrentProfile().getColorScheme().getGradientDark() != null && MyBookApplication.getCurrentProfile().getColorScheme().getGradientLight() != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Dark goes bottom-left and light goes top-right, following the order of the two
            // colors passed below.
            gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
            gradientDrawable.setColors(new int[]{android.graphics.Color.parseColor(MyBookApplication.getCurrentProfile().getColorScheme().getGradientDark()), android.graphics.Color.parseColor(MyBookApplication.getCurrentProfile().getColorScheme().getGradientLight())});
            return gradientDrawable;
        } else {
            return AppCompatResources.getDrawable(context, R.drawable.bg_user_books);
        }
    }

    /**
     * The pressed state gets a solid fill and every other state gets the outline only.
     */
    private StateListDrawable createButtonBackground(@ColorInt int color, int cornerRadius) {
        StateListDrawable drawable = new StateListDrawable();

        drawable.addState(
                new int[]{android.R.attr.state_pressed},
                createRoundedDrawable(color, cornerRadius));
        // An empty state set matches every state, and StateListDrawable picks the first matching
        // entry, so this entry must be added after the pressed one or the pressed fill would never
        // show.
        drawable.addState(
                new int[]{},
                createStrokeDrawable(color, cornerRadius));

        return drawable;
    }

    private Drawable createRoundedDrawable(@ColorInt int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();

        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        float cornerRadiusF = (float) cornerRadius;
        // The array holds eight values, an x and a y radius for each of the four corners, so all
        // corners get the same circular radius.
        drawable.setCornerRadii(new float[]{cornerRadiusF, cornerRadiusF, cornerRadiusF, cornerRadiusF, cornerRadiusF, cornerRadiusF, cornerRadiusF, cornerRadiusF});

        return drawable;
    }

    private void observeBookCounts() {
        // Subscribes to the database book-count stream. distinctUntilChanged drops an emission
        // equal to the previous one, so the tiles are not rebound for identical counts. An error
        // ends the stream, and after that the counts stop updating until the view is created
        // again.
        Disposable disposable = DatabaseListenersKt.listenBookCounts(MyBookApplication.getStorIO())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(this::showBookCounts, error -> Timber.e(new Exception("Cant't listen book counts", error)));
        disposables.add(disposable);
    }

    private void loadUserBooks() {
        // Passes 20, the same number showBookCounts compares against when it decides to show the
        // all-books link.
        final Disposable disposable = userBooksRepository.getValue()
                .loadUserBooks(20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((books) -> {
                    // A null or empty result hides the carousel and shows the empty placeholder
                    // with its subscribe button.
                    if (books != null && !books.isEmpty()) {
                        emptyBooksView.setVisibility(View.GONE);
                        booksCategory.setVisibility(View.VISIBLE);
                        booksCategory.setContent(books);
                    } else {
                        emptyBooksView.setVisibility(View.VISIBLE);
                        booksCategory.setVisibility(View.GONE);
                    }
                }, error -> Timber.e(new Exception("Cant't get user books", error)));
        disposables.add(disposable);
    }

    private void loadUserShelves() {
        // Listens to shelves in the local database with the argument 5. The callback writes to
        // shelvesList and shelvesEmptyView, so this must run after onCreateView has assigned them.
        final Disposable disposable = DatabaseListenersKt.listenShelves(MyBookApplication.getStorIO(), 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shelves -> {
                    if (shelves != null && !shelves.isEmpty()) {
                        shelvesList.setVisibility(View.VISIBLE);
                        shelvesList.setContent(shelves);
                        shelvesEmptyView.setVisibility(View.GONE);
                    } else {
                        shelvesList.setVisibility(View.GONE);
                        shelvesEmptyView.setVisibility(View.VISIBLE);
                    }
                }, error -> Timber.e(new Exception("Cant't get user shelves", error)));
        disposables.add(disposable);
    }

    private void loadReadStats() {
        // Also reached from the EventBus handler, which can fire while the fragment is detached.
        // The guard avoids passing a null context to the loader.
        if (getContext() == null) return;

        // Loads only when the cached read-time stats have expired. The result is saved by the
        // loader, and nothing here touches the UI, so no observeOn is needed.
        if (CacheManager.getInstance().getReadTimeStats().isExpired()) {
            disposables.add(
                    BookLoadersKt.loadAndSaveReadStatsByTime(getContext())
                            .subscribeOn(Schedulers.io())
                            .subscribe(() -> {}, error -> Timber.e(new Exception("Can't load and save ReadStats", error)))
            );
        }
    }

    /**
     * The fragment always gets a non-null arguments Bundle, even when args is null.
     */
    public static UserBooksFragment newInstance(Bundle args) {
        UserBooksFragment fragment = new UserBooksFragment();

        if (args != null) {
            fragment.setArguments(args);
        } else {
            fragment.setArguments(new Bundle());
        }

        return fragment;
    }

    @Override
    @StringRes
    public int getTitleRes() {
        return R.string.title_mybooks;
    }

    /**
     * Runs once per fragment instance, not once per view, so these two loads are not repeated when
     * the view is recreated from the back stack.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setHasCustomStyle(true);
        setHasOptionsMenu(true);

        final Context context = requireContext();

        // ignoreElements discards the loaded shelves and keeps only completion or error. The
        // database listener in loadUserShelves picks up whatever the load writes.
        disposables.add(BookLoadersKt.loadShelves(context, 0)
                .doOnSubscribe(subscription -> Timber.d("Load shelves"))
                .subscribeOn(Schedulers.io())
                .ignoreElements()
                .subscribe(() -> {}, error -> Timber.e(error, "Can't load shelves")));

        disposables.add(
                BookLoadersKt.loadBookCount(context)
                        .doOnSubscribe(result -> Timber.d("Load book count"))
                        .subscribeOn(Schedulers.io())
                        .subscribe(() -> {}, error -> Timber.e(error, "Can't load book count"))
        );
    }

    /**
     * Despite its name, this opens Screen.DASHBOARD. It is bound to the subscribe button in the
     * empty-books placeholder.
     */
    private void openShelvesTab() {
        MainActivity activity = (MainActivity) requireActivity();

        activity.openScreen(Screen.DASHBOARD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final ColorStateList btnTextColor;
        final int buttonColor;
        // Reads the context from container, so this expects a non-null parent container.
        Context context = container.getContext();

        binding = FragmentUserBooksBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel.getValue());
        // Binds LiveData in the layout to the view's lifecycle, not the fragment's, so observers
        // stop when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // The favorites panel is added as a child fragment only when the feature flag is on.
        // Otherwise its container is left empty.
        if (featuresProvider.getValue().isMyBooksFavoritesListsEnabled()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.favoritesFragmentContainerView, new FavoritesPanelFragment());
            transaction.commit();
        }

        allBooksTab = binding.emptyText;
        allBooksTab.setOnClickListener(this);

        booksCategory = binding.booksCategory;
        booksCategory.setUnavailableIgnored(true);
        booksCategory.setShowHeader(false);
        booksCategory.setShowInfo(false);
        booksCategory.setShowSubscription(true);
        booksCategory.setShowSubscriptionLogo(true);
        booksCategory.setBookListener(this);
        // The accent color comes from the profile's color2 when available, else from the
        // yellow_dark resource. It drives the subscribe button's outline, fill and text.
        if (MyBookApplication.getCurrentProfile() != null && MyBookApplication.getCurrentProfile().getColorScheme() != null && MyBookApplication.getCurrentProfile().getColorScheme().getColor2() != null) {
            buttonColor = Color.parseColor(MyBookApplication.getCurrentProfile().getColorScheme().getColor2());
        } else {
            buttonColor = androidx.core.content.ContextCompat.getColor(container.getContext(), R.color.yellow_dark);
        }

        btnTextColor = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{},
                },
                new int[]{
                        -1,
                        buttonColor,
                });

        // This list sets the subscribe button's text color: white while pressed, over the solid
        // fill, and the accent color otherwise, over the outline. WILD_CARD matches any state, so
        // it must stay last.
        final int[] btnBgColorList = new int[]{Color.WHITE, buttonColor};
        final int[][] btnBgStateList = new int[][]{
                new int[]{ android.R.attr.state_pressed },
                StateSet.WILD_CARD,
        };
        ColorStateList btnBackgroundColor = new ColorStateList(btnBgStateList, btnBgColorList);

        emptyBooksView = binding.linearLayout3;
        emptyBooksView.setBackground(createBackgroundDrawable(context));

        Button subscribeButton = binding.subscribeButton;
        subscribeButton.setTextColor(btnBackgroundColor);
        // An 8dp corner radius is converted to pixels, so the button's shape is the same in dp at
        // every density.
        subscribeButton.setBackground(createButtonBackground(buttonColor, dpToPx(8)));
        subscribeButton.setOnClickListener(v -> openShelvesTab());

        booksContainer = binding.bookCategoryContainer;
        audioBooksContainer = binding.linearLayout;

        tabs = binding.tabsView;
        // Needs tabs, booksContainer and audioBooksContainer, which are assigned just above,
        // because the tab listener toggles those containers.
        setupBooksTabs();

        // Each count tile sends its clicks to onClick, which chooses the target screen from the
        // clicked view's id.
        textWishlistCount = binding.booksCountView9;
        textWishlistCount.setOnClickListener(this);
        textReadingCount = binding.booksCountView8;
        textReadingCount.setOnClickListener(this);
        textReadCount = binding.booksCountView6;
        textReadCount.setOnClickListener(this);
        textUnavailableSoonCount = binding.booksCountView5;
        textUnavailableSoonCount.setOnClickListener(this);
        statisticsCount = binding.booksCountView7;
        statisticsCount.setOnClickListener(this);
        audioWishlistCount = binding.booksCountView4;
        audioWishlistCount.setOnClickListener(this);
        audioReadingCount = binding.booksCountView3;
        audioReadingCount.setOnClickListener(this);
        audioReadCount = binding.booksCountView;
        audioReadCount.setOnClickListener(this);
        audioUnavailableSoonCount = binding.booksCountView2;
        audioUnavailableSoonCount.setOnClickListener(this);
        textExpireSoonContainer = binding.view2;
        audioExpireSoonContainer = binding.view;
        shelvesEmptyView = binding.linearLayout2;
        shelvesList = binding.userShelvesList;
        binding.actionButton.setOnClickListener(this);
        shelvesList.setShelfListener(this);
        reviewsView = binding.cardView;
        reviewsCountText = binding.textView;
        reviewsView.setOnClickListener((view) -> openUserReviews());

        // These run after every view field is assigned, because their results write straight into
        // those fields.
        showStatisticsCount();
        loadUserBooks();
        loadUserShelves();
        observeBookCounts();
        showReviewsCount();
        setupPodcasts();

        // The carousel's Kotlin callback expects a Unit return. The id goes to the view model,
        // whose podcastClicks LiveData setupPodcasts forwards to podcastIdCallback.
        binding.podcastCarousel.setOnPodcastClickListener(id -> {
            viewModel.getValue().onPodcastClick(id);
            return Unit.INSTANCE;
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes every subscription but keeps the composite usable, so the next
        // onCreateView can add new ones.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getArguments() != null) {
            // Overwrites the READING_LIST argument with -1 on every pause. This class never reads
            // that key.
            getArguments().putInt("READING_LIST", -1);
        }
    }

    @Override
    public void onBookClick(BookCardView view, BookInfo book) {
        // The book screen receives the book id and whether it is an audiobook, read from the
        // tapped BookInfo.
        Bundle arg = new Bundle();
        arg.putLong("id", book.id);
        arg.putBoolean("isAudio", book.isAudioBook());
        ((MainActivity) requireActivity()).openScreenWithArgs(Screen.BOOKCARD, arg);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the foreground, but refreshData loads only the parts whose cache
        // has expired.
        refreshData();
    }

    private void refreshData() {
        // Shelves reload only when their cache entry has expired. The empty success callback
        // ignores the result, and the database shelf listener shows any change.
        if (CacheManager.getInstance().getShelves().isExpired()) {
            disposables.add(
                BookLoadersKt.loadShelves(requireContext(), 0)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        result -> {
                        },
                        error -> Timber.e(error, "Shelves can't load")
                    )
            );
        }

        loadReadStats();
    }

    @Override
    public void onShelfClick(@NotNull Shelf shelf) {
        Bundle args = new Bundle();

        // Passes the shelf id under the key that ShelfDetailFragment defines, so both sides use
        // the same key.
        args.putInt(ShelfDetailFragment.ArgKeys.INSTANCE.getIdKey(), shelf.getId());
        ((MainActivity) requireActivity())
                .openScreenWithArgs(Screen.SHELF_SCREEN, args);
    }

    /**
     * Opens the full shelves screen from the list's "more" action.
     */
    @Override
    public void onMoreClick() {
        ((MainActivity) requireActivity())
                .openScreen(Screen.USER_SHELVES);
    }

    @Override
    public void onClick(final View v) {
        Bundle args;

        // Reading-list codes passed on are -1 for all books, 1 for wishlist, 2 for reading or
        // listening and 3 for finished. For example, userbooks_audio_want calls openReadingList(1,
        // true), which opens USERBOOKS with ARG_READING_LIST 1 and ARG_IS_AUDIOBOOK true. Ids
        // without a case are ignored.
        switch (v.getId()) {
            case R.id.user_create_shelf_btn:
                args = new Bundle();
                args.putString(ShelfCreateFragment.Companion.getModeKey(), ShelfScreenMode.CREATE.name());

                ((MainActivity) requireActivity()).openScreenWithArgs(Screen.SHELF_CREATE_SCREEN, args);
                break;
            case R.id.userbooks_all_count:
                openReadingList(-1, false);
                break;
            case R.id.userbooks_audio_expire_soon:
                openExpiringSoon(true);
                break;
            case R.id.userbooks_audio_listening:
                openReadingList(2, true);
                break;
            case R.id.userbooks_audio_want:
                openReadingList(1, true);
                break;
            case R.id.userbooks_audio_done:
                openReadingList(3, true);
                break;
            case R.id.userbooks_expire_soon:
                openExpiringSoon(false);
                break;
            case R.id.userbooks_reading:
                openReadingList(2, false);
                break;
            case R.id.userbooks_want:
                openReadingList(1, false);
                break;
            case R.id.userbooks_finished:
                openReadingList(3, false);
                break;
            case R.id.userbooks_offline:
                openOfflineBooks();
                break;
        }
    }

    private void openExpiringSoon(boolean isAudio) {
        // Logs an analytics event tagged audio or book before navigating.
        EventBuilder builder = new EventBuilder(R.string.event_userbooks_expire_soon);

        builder.put("expiresoon", isAudio ? "audio" : "book");
        builder.sendToEventLogger();

        Bundle args = new Bundle();
        // Uses the last stored bookCounts, so before the first database emission this count comes
        // from UserBookCount.empty().
        int booksCount = isAudio ? bookCounts.getAudioBookCount().getUnavailableSoon()
                : bookCounts.getTextBookCount().getUnavailableSoon();

        args.putInt("book_count", booksCount);
        args.putSerializable("books_type", isAudio ? BooksTypeFilter.AUDIOBOOKS : BooksTypeFilter.BOOKS);
        ((MainActivity) requireActivity()).openScreenWithArgs(Screen.EXPIRE_SOON, args);
    }

    private void openOfflineBooks() {
        Bundle args = new Bundle();

        // Passes the offline book ids from the cache manager under the offline list fragment's
        // fully qualified argument key.
        args.putIntegerArrayList("ru.torbevik.feature.userbooks.presentation.fragment.UserBooksOfflineListFragment.ARGS.IDS",
                MyBookApplication.getInstance().getCacheManager().getOfflineBookIds());

        ((MainActivity) requireActivity()).openScreenWithArgs(Screen.OFFLINE_BOOKS, args);
    }

    private void openReadingList(int readingList, boolean isAudio) {
        Bundle args = new Bundle();

        args.putInt("ARG_READING_LIST", readingList);

        MainActivity activity = (MainActivity) requireActivity();

        // -1 stands for the list of all user books
        if (readingList == -1) {
            args.putInt("AUDIOBOOK_COUNT", bookCounts.getAudioAll());
            args.putInt("TEXTBOOK_COUNT", bookCounts.getTextAll());

            activity.openScreenWithArgs(Screen.ALL_USERBOOKS, args);
        } else {
            args.putBoolean("ARG_IS_AUDIOBOOK", isAudio);

            activity.openScreenWithArgs(Screen.USERBOOKS, args);
        }
    }

    private void openUserReviews() {
        ((MainActivity) requireActivity()).openScreen(Screen.USER_REVIEWS);
    }

    private void showBookCounts(UserBookCount bookCount) {
        // Stored for the click handlers, which pass these counts on to the screens they open.
        bookCounts = bookCount;

        int allCount = bookCount.getAll();

        // The all-books link appears only above 20 books, matching the 20 requested in
        // loadUserBooks. For example, 21 shows the link labelled with 21, while 20 hides it.
        allBooksTab.setVisibility(allCount > 20 ? View.VISIBLE : View.GONE);
        allBooksTab.setText(getString(R.string.userbooks_tab_all_tpl, allCount));
        textWishlistCount.setCount(bookCount.getTextBookCount().getWishlist());
        textReadingCount.setCount(bookCount.getTextBookCount().getReading());
        textReadCount.setCount(bookCount.getTextBookCount().getRead());
        audioWishlistCount.setCount(bookCount.getAudioBookCount().getWishlist());
        audioReadingCount.setCount(bookCount.getAudioBookCount().getReading());
        audioReadCount.setCount(bookCount.getAudioBookCount().getRead());

        // With no audiobooks the tabs are hidden and the text container is forced visible, since
        // nothing would be left to switch back to it. With audiobooks present, the visible
        // container is the one the last tab selection set.
        if(bookCount.getAudioAll() > 0) {
            tabs.setVisibility(View.VISIBLE);
        } else {
            booksContainer.setVisibility(View.VISIBLE);
            audioBooksContainer.setVisibility(View.GONE);
            tabs.setVisibility(View.GONE);
        }

        showUnavailableSoon(bookCount);
        // Refreshes the downloads tile on each count emission, since this is its only update
        // besides view creation.
        showStatisticsCount();
    }

    private void showReviewsCount() {
        // Reads the profile once per view creation without observing it, so the card does not
        // update until the view is rebuilt. A null profile counts as 0, which hides the card.
        Profile profile = MyBookApplication.getCurrentProfile();
        int reviewsCount = profile == null ? 0 : profile.getReviewsCount();

        reviewsView.setVisibility(reviewsCount > 0 ? View.VISIBLE : View.GONE);

        // getQuantityString picks the plural form for the count and also formats it into the text.
        String countString = getResources().getQuantityString(R.plurals.book_reviews_count, reviewsCount, reviewsCount);
        reviewsCountText.setText(countString);
    }

    private void setupBooksTabs() {
        // Tab positions follow this list's order. The listener maps the selected index back to a
        // string id to decide which container to show.
        List<Integer> books = CollectionsKt.listOf(
                R.string.userbooks_books,
                R.string.userbooks_audio
        );

        tabs.setOnTabSelectedListener((index) -> {
            int item = books.get(index);
            if (item == R.string.userbooks_books) {
                booksContainer.setVisibility(View.VISIBLE);
                audioBooksContainer.setVisibility(View.GONE);
            } else if (item == R.string.userbooks_audio) {
                booksContainer.setVisibility(View.GONE);
                audioBooksContainer.setVisibility(View.VISIBLE);
            }

            return Unit.INSTANCE;
        });

        tabs.setItems(books);
    }

    private void setupPodcasts() {
        // Observed with the view lifecycle owner, so the observer is removed with the view. It is
        // not part of disposables.
        viewModel.getValue().getPodcastClicks()
                .observe(getViewLifecycleOwner(), podcastId -> podcastIdCallback.getValue().accept(podcastId));
        // The carousel's link opens the listened-podcasts screen. The lambda returns Unit for the
        // Kotlin callback type.
        binding.podcastCarousel.setOnLinkClickListener(() -> {
            ((MainActivity)requireActivity()).openScreen(Screen.LISTENED_PODCASTS);

            return Unit.INSTANCE;
        });
}

    private void showUnavailableSoon(UserBookCount bookCount) {
        // Each expiring-soon tile and its container are hidden together when the count is 0 and
        // shown for any positive count.
        int unavailableTextSoon = bookCount.getTextBookCount().getUnavailableSoon();

        textUnavailableSoonCount.setCount(unavailableTextSoon);
        textUnavailableSoonCount.setVisibility(unavailableTextSoon > 0 ? View.VISIBLE : View.GONE);
        textExpireSoonContainer.setVisibility(unavailableTextSoon > 0 ? View.VISIBLE : View.GONE);

        int unavailableAudioSoon = bookCount.getAudioBookCount().getUnavailableSoon();

        audioUnavailableSoonCount.setCount(unavailableAudioSoon);
        audioUnavailableSoonCount.setVisibility(unavailableAudioSoon > 0 ? View.VISIBLE : View.GONE);
        audioExpireSoonContainer.setVisibility(unavailableAudioSoon > 0 ? View.VISIBLE : View.GONE);
    }

    private void showStatisticsCount() {
        // Reads the downloaded item count synchronously from the counter, so the tile changes only
        // when this method is called again.
        statisticsCount.setCount(downloadedContentCounter.getValue().getDownloadedItemsCount());
    }

    /**
     * EventBus delivers this event on the main thread. It only triggers a read-stats reload, which
     * still runs only if the cache has expired.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultUserbooksEvent event) {
        Timber.tag("UserBooks").d("onEvent:" + event);
        loadReadStats();
    }
}
