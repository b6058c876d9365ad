/*
 * Builds the user books screen binding from a 32-slot view array and keeps the podcast carousel in
 * sync with a ListenedPodcastViewModel. Setting the view model, or a change in its podcasts or
 * canAddToMyBooks LiveData, sets a bit in dirtyFlags under this object's lock and asks for a
 * rebind. executeBindings then takes the bits, re-registers whichever LiveData its masks select,
 * reads their current values and passes them to bindItems and visibleOrGoneIf on the carousel. The
 * remaining views are only located and handed to the base class.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

import ru.torbevik.R;
import ru.torbevik.feature.podcast.listened.ListenedPodcastViewModel;
import ru.torbevik.feature.podcast.listened.model.Podcast;
import ru.torbevik.feature.podcast.listened.view.PodcastCarouselBindingsKt;
import ru.torbevik.feature.podcast.presentation.view.carousel.PodcastCarouselView;
import ru.torbevik.ui.common.ViewVisibilityKt;
import ru.torbevik.ui.component.TabsView;
import ru.torbevik.ui.shelves.UserShelvesListView;
import ru.torbevik.ui.views.BooksCountView;
import ru.torbevik.ui.views.UserReadingStatisticView;
import ru.torbevik.ui.views.book.BooksCategoryView;

/**
 * Binds the user books screen and drives only the podcast carousel from a
 * ListenedPodcastViewModel; every other view is looked up once and never updated here.
 */
public class FragmentUserBooksBindingImpl extends FragmentUserBooksBinding {

    /**
     * There are no included layouts, so mapBindings binds none.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout ids to slots in the bindings array; slots 0 to 3 are absent because those
        // views are found by tag, and 32 slots in total must match the count passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userbooks_expire_soon_divider, 4);
        sViewsWithIds.put(R.id.userbooks_audio_expire_soon_divider, 5);
        sViewsWithIds.put(R.id.userbooks_title, 6);
        sViewsWithIds.put(R.id.userbooks_all_count, 7);
        sViewsWithIds.put(R.id.userbooks_books_container, 8);
        sViewsWithIds.put(R.id.userbooks_books, 9);
        sViewsWithIds.put(R.id.userbooks_empty_layout, 10);
        sViewsWithIds.put(R.id.userbooks_empty_action, 11);
        sViewsWithIds.put(R.id.userbooks_offline, 12);
        sViewsWithIds.put(R.id.userbooks_books_categories_layout, 13);
        sViewsWithIds.put(R.id.userbooks_categories_group, 14);
        sViewsWithIds.put(R.id.userbooks_want, 15);
        sViewsWithIds.put(R.id.userbooks_reading, 16);
        sViewsWithIds.put(R.id.userbooks_finished, 17);
        sViewsWithIds.put(R.id.userbooks_expire_soon, 18);
        sViewsWithIds.put(R.id.userbooks_audio_want, 19);
        sViewsWithIds.put(R.id.userbooks_audio_listening, 20);
        sViewsWithIds.put(R.id.userbooks_audio_done, 21);
        sViewsWithIds.put(R.id.userbooks_audio_expire_soon, 22);
        sViewsWithIds.put(R.id.podcastCarouselWrapper, 23);
        sViewsWithIds.put(R.id.userbooks_create_shelf_layout, 24);
        sViewsWithIds.put(R.id.user_create_shelf_btn, 25);
        sViewsWithIds.put(R.id.userbooks_shelves_list, 26);
        sViewsWithIds.put(R.id.userbooks_reviews, 27);
        sViewsWithIds.put(R.id.userbooks_reviews_count, 28);
        sViewsWithIds.put(R.id.user_book_stats_layout, 29);
        sViewsWithIds.put(R.id.userbooks_stats, 30);
        sViewsWithIds.put(R.id.favoritesFragmentContainerView, 31);
    }
    // views
    private final ScrollView scrollView;

    /**
     * mapBindings walks the view tree once and fills the array before the private constructor
     * casts its slots.
     */
    public FragmentUserBooksBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 32 here is the array size, so every slot index used in the private constructor must
        // stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentUserBooksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData fields, matching local ids 0 and 1 in
        // onFieldChange; changing the argument order here changes which view lands in which field.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[31]
            , (PodcastCarouselView) bindings[3]
            , (LinearLayout) bindings[23]
            , (CardView) bindings[29]
            , (Button) bindings[25]
            , (TextView) bindings[7]
            , (BooksCountView) bindings[21]
            , (BooksCountView) bindings[22]
            , (View) bindings[5]
            , (BooksCountView) bindings[20]
            , (BooksCountView) bindings[19]
            , (BooksCategoryView) bindings[9]
            , (CardView) bindings[13]
            , (CardView) bindings[8]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[1]
            , (TabsView) bindings[14]
            , (LinearLayout) bindings[24]
            , (AppCompatButton) bindings[11]
            , (LinearLayout) bindings[10]
            , (BooksCountView) bindings[18]
            , (View) bindings[4]
            , (BooksCountView) bindings[17]
            , (BooksCountView) bindings[12]
            , (BooksCountView) bindings[16]
            , (CardView) bindings[27]
            , (TextView) bindings[28]
            , (UserShelvesListView) bindings[26]
            , (UserReadingStatisticView) bindings[30]
            , (TextView) bindings[6]
            , (BooksCountView) bindings[15]
            );
        // Clearing the tags used for lookup keeps them from being mistaken for binding tags later.
        this.podcastCarousel.setTag(null);
        // Slot 0 holds the ScrollView root, kept in a private field rather than in the base class.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.linearLayout.setTag(null);
        this.bookCategoryContainer.setTag(null);
        // Associates the root view with this binding.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so views are filled even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, since bit 0x8 alone lies in 0xf, 0xd and 0xe and so
                // covers every other bit.
                dirtyFlags = 0x8L;
        }
        // Scheduled after the flags are stored, so the pass sees 0x8.
        requestRebind();
    }

    /**
     * True from construction until the first pass, because the field starts as all ones and
     * invalidateAll leaves 0x8.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ListenedPodcastViewModel ViewModel) {
        // Stored outside the lock; executeBindings copies it into a local once.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 2 lies inside both the 0xd and 0xe masks, so a new view model rebinds the items
            // and the visibility.
            dirtyFlags |= 0x4L;
        }
        // Notifies observers of variable id 9 before scheduling the rebind.
        notifyPropertyChanged(9);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (ru.torbevik.BR.viewModel == variableId) {
            setViewModel((ListenedPodcastViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the podcasts LiveData registered in executeBindings(); local id 1 is the
                // canAddToMyBooks LiveData.
                return onChangeItemsLiveData((LiveData<List<Podcast>>) object, fieldId);
            case 1 :
                return onChangeLoadingLiveData((LiveData<Boolean>) object, fieldId);
        }
        // Ids other than 0 and 1 ask for no rebind.
        return false;
    }
    /**
     * Its argument is not read; the next pass fetches the podcasts LiveData from the view model
     * again.
     */
    private boolean onChangeItemsLiveData(LiveData<List<Podcast>> ItemsLiveData, int fieldId) {
        // Only field id 0, the LiveData value itself, marks the binding dirty; other ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is inside 0xd but not inside 0xe: 0x1 & 0xe is 0, so only bindItems
                    // runs.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Reached for local id 1, the LiveData that executeBindings obtains from getCanAddToMyBooks.
     */
    private boolean onChangeLoadingLiveData(LiveData<Boolean> LoadingLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 & 0xd is 0, so only the carousel visibility is reapplied.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: after setViewModel the flags are 0x4. Both 0x4 & 0xd and 0x4 & 0xe are nonzero, so
     * both LiveData are fetched from the new model, re-registered and their values applied. After
     * a podcasts change alone the flags are 0x1, and the visibility branch is skipped.
     */
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during the bind sets
        // fresh flags and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These locals stay null or false unless their mask matches, and each is applied to the
        // carousel only under that same mask.
        List<Podcast> javaLangListRu1MybookFeaturePodcastListenedModelPodcastItemsLiveData = null;
        Boolean androidxLifecycleLiveDataGetValueRu1MybookFeaturePodcastListenedLoadingLiveData = null;
        boolean ruMybookCommonViewVisibilityKtVisibleOrGoneIfViewModelGetCanAddToMyBooks = false;
        LiveData<List<Podcast>> viewModelItemsLiveData = null;
        // Read once so one pass never mixes two view models if setViewModel runs meanwhile.
        ListenedPodcastViewModel viewModel = this.viewModel;
        LiveData<Boolean> viewModelLoadingLiveData = null;

        // 0xf is the union of all four bits.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers podcasts, view model and the full refresh bit, any of which makes the
            // podcast list stale.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelItemsLiveData = viewModel.getPodcasts();
                    }
                    // Registration runs even with a null view model, which drops any observer on a
                    // previous LiveData.
                    updateLiveDataRegistration(0, viewModelItemsLiveData);


                if (viewModelItemsLiveData != null) {
                    // getValue is null until the LiveData holds a value.
                    javaLangListRu1MybookFeaturePodcastListenedModelPodcastItemsLiveData = viewModelItemsLiveData.getValue();
                }
            }
            // 0xe covers canAddToMyBooks, view model and the full refresh bit.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        viewModelLoadingLiveData = viewModel.getCanAddToMyBooks();
                    }
                    // Slot 1 must match case 1 in onFieldChange so that changes here set 0x2.
                    updateLiveDataRegistration(1, viewModelLoadingLiveData);


                if (viewModelLoadingLiveData != null) {
                    androidxLifecycleLiveDataGetValueRu1MybookFeaturePodcastListenedLoadingLiveData = viewModelLoadingLiveData.getValue();
                }


                // A null LiveData or null value unboxes to false, so the carousel is hidden until
                // a true value arrives.
                ruMybookCommonViewVisibilityKtVisibleOrGoneIfViewModelGetCanAddToMyBooks = ViewDataBinding.safeUnbox(androidxLifecycleLiveDataGetValueRu1MybookFeaturePodcastListenedLoadingLiveData);
            }
        }
        // Applied outside the 0xf block, but under the same mask that computed the list, so a list
        // from an earlier pass is never reused.
        if ((dirtyFlags & 0xdL) != 0) {

            // The list may be null when there is no view model or no value yet.
            PodcastCarouselBindingsKt.bindItems(this.podcastCarousel, javaLangListRu1MybookFeaturePodcastListenedModelPodcastItemsLiveData);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs after bindItems whenever both masks match in one pass, for example with flags
            // of 0x8 or 0x4.
            ViewVisibilityKt.visibleOrGoneIf(this.podcastCarousel, ruMybookCommonViewVisibilityKtVisibleOrGoneIfViewModelGetCanAddToMyBooks);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.podcasts
        flag 1 (0x2L): viewModel.canAddToMyBooks
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
