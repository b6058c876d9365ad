/*
 * Binds the book card layout's views to one Boolean variable, loaded, which switches cover size,
 * margins, an icon, a status string and the visibility of an actions layout between two presets.
 * The constructor maps the inflated view tree into a 50-slot array, hands those views to the
 * superclass, clears their binding tags and calls invalidateAll, so the first binding pass always
 * runs. setLoaded and invalidateAll set bits in mDirtyFlags under this object's lock and request a
 * rebind. executeBindings later snapshots and clears those bits and applies the computed values to
 * the views. setVariable is the generic entry point and routes the loaded id to setLoaded.
 */
package ru.torbevik.databinding6;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import ru.torbevik.R;
import ru.torbevik.ui.component.ProgressButtonView;
import ru.torbevik.ui.shelves.UserShelvesListView;
import ru.torbevik.ui.views.ExpandableTextView;
import ru.torbevik.ui.views.ExpandableTextViewLayout;
import ru.torbevik.ui.views.book.BookActionsView;
import ru.torbevik.ui.views.book.BookActorsView;
import ru.torbevik.ui.views.book.BookAuthorBooksView;
import ru.torbevik.ui.views.book.BookAuthorsView;
import ru.torbevik.ui.views.book.BookBooksetsView;
import ru.torbevik.ui.views.book.BookCitationsView;
import ru.torbevik.ui.views.book.BookCoverLayoutHelper;
import ru.torbevik.ui.views.book.BookCoverView;
import ru.torbevik.ui.views.book.BookFactsView;
import ru.torbevik.ui.views.book.BookGenresView;
import ru.torbevik.ui.views.book.BookInfoView;
import ru.torbevik.ui.views.book.BookRatingView;
import ru.torbevik.ui.views.book.BookReviewsView;
import ru.torbevik.ui.views.book.BookSeriesView;
import ru.torbevik.ui.views.book.BookStatsView;
import ru.torbevik.ui.views.book.BookStatusView;
import ru.torbevik.ui.views.book.BookSubscriptionInfoView;
import ru.torbevik.ui.views.book.BookSubscriptionView;
import ru.torbevik.ui.views.book.BookcardTitleLinkBlockView;
import ru.torbevik.ui.views.book.BooksCategoryView;
import ru.torbevik.ui.views.book.TranslatorBooksView;

public class BookcardFragmentBinding extends FragmentBookcardBinding {
    /**
     * There are no included layouts, so mapBindings has no include tags to expand.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slots in the bindings array. Slots 7 to 49 are the views
     * reached by id, while slots 0 to 6 are the bound views that mapBindings finds by their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // One bit per bound variable and expression branch that still has to be bound
    private long mDirtyFlags = -1;
    /**
     * Slot 0 is not passed to the superclass constructor, so the root RelativeLayout is held here.
     */
    private final RelativeLayout mRoot;

    static {
        sViewsWithIds.put(R.id.refresh, 7);
        sViewsWithIds.put(R.id.content_scroll, 8);
        sViewsWithIds.put(R.id.v2_fragment_bookcard_content_container, 9);
        sViewsWithIds.put(R.id.bookcard_status_layout, 10);
        sViewsWithIds.put(R.id.bookcard_book_status, 11);
        sViewsWithIds.put(R.id.bookcard_tv_title, 12);
        sViewsWithIds.put(R.id.bookcard_authors_title, 13);
        sViewsWithIds.put(R.id.bookcard_av_authors, 14);
        sViewsWithIds.put(R.id.bookcard_reader_title, 15);
        sViewsWithIds.put(R.id.bookcard_av_actors, 16);
        sViewsWithIds.put(R.id.bookcard_card_cover, 17);
        sViewsWithIds.put(R.id.bookcard_tv_unavailable, 18);
        sViewsWithIds.put(R.id.bookcard_rent_info, 19);
        sViewsWithIds.put(R.id.bookcard_book_info, 20);
        sViewsWithIds.put(R.id.bookcard_bsv_subscription, 21);
        sViewsWithIds.put(R.id.bookcard_book_actions, 22);
        sViewsWithIds.put(R.id.bookcard_rent_get, 23);
        sViewsWithIds.put(R.id.bookcard_rent_get_priced, 24);
        sViewsWithIds.put(R.id.bookcard_connected_book, 25);
        sViewsWithIds.put(R.id.imageView8, 26);
        sViewsWithIds.put(R.id.readPreviewFragment, 27);
        sViewsWithIds.put(R.id.bookcard_bsiv_subscription, 28);
        sViewsWithIds.put(R.id.bookcard_bsv_stats, 29);
        sViewsWithIds.put(R.id.bookcard_brv_rating, 30);
        sViewsWithIds.put(R.id.bookcard_user_shelf, 31);
        sViewsWithIds.put(R.id.bookcard_tv_about_book_title, 32);
        sViewsWithIds.put(R.id.bookcard_genres, 33);
        sViewsWithIds.put(R.id.bookcard_annotation, 34);
        sViewsWithIds.put(R.id.bookcard_rightholder, 35);
        sViewsWithIds.put(R.id.bookcard_language, 36);
        sViewsWithIds.put(R.id.bookcard_series, 37);
        sViewsWithIds.put(R.id.bookcard_interesting_facts, 38);
        sViewsWithIds.put(R.id.bookcard_rv_recommendations, 39);
        sViewsWithIds.put(R.id.bookcard_brv_reviews, 40);
        sViewsWithIds.put(R.id.bookcard_bcv_citations, 41);
        sViewsWithIds.put(R.id.bookcard_rv_author_additional_main, 42);
        sViewsWithIds.put(R.id.bookcard_rv_author_additional_secondary, 43);
        sViewsWithIds.put(R.id.translator_books_view, 44);
        sViewsWithIds.put(R.id.bookcard_booksets, 45);
        sViewsWithIds.put(R.id.bookcard_booksets_authored, 46);
        sViewsWithIds.put(R.id.bookcard_spb_progress, 47);
        sViewsWithIds.put(R.id.bookcard_toolbar, 48);
        sViewsWithIds.put(R.id.bookcard_toolbar_title, 49);
    }

    /**
     * mapBindings walks root and fills a 50-element array (slots 0 to 49) using sViewsWithIds. The
     * private constructor then unpacks that array.
     */
    public BookcardFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        // Bit 2 marks everything dirty regardless of the loaded variable, so executeBindings' mask
        // of 3 still matches even if setLoaded was never called.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true only for the loaded variable id; any other id is ignored and reported as
        // unset. A value for loaded that is not a Boolean makes the cast throw ClassCastException.
        if (ru.torbevik.BR.loaded == variableId) {
            setLoaded((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given a local field count of 0, so no observable fields are registered
        // and there is never a field change to react to.
        return false;
    }

    @Override
    public void setLoaded(Boolean loaded) {
        // The value is stored before the dirty bit is set, so a binding pass that sees bit 1 reads
        // the new value.
        this.mLoaded = loaded;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Property listeners are notified with id 7, and then a rebind is scheduled.
        // executeBindings runs on that later pass, not inside this call.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long localDirtyFlags;
        // The flags are snapshotted and cleared under the lock. A setLoaded that arrives mid-pass
        // sets fresh bits and schedules another pass, so its change is not lost.
        synchronized (this) {
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read after the snapshot, so this value is at least as new as the dirty bits being
        // handled.
        Boolean loaded = this.mLoaded;
        Drawable drawable = null;
        int visibility = 0;
        float coverHeight = 0.0f;
        float dividerMarginBottom;
        String statusString;
        float coverWidth;
        float iconMarginBottom;
        // Only bit 1 (loaded changed) and bit 2 (invalidateAll) trigger work. With neither set,
        // every value keeps its default and no view is touched.
        if ((localDirtyFlags & 3) != 0) {
            // safeUnbox turns a null loaded into false, so null takes the same branch as false.
            boolean isAudio = ViewDataBinding.safeUnbox(loaded);
            if ((localDirtyFlags & 3) != 0) {
                long dirtyFlags;
                long branchFlag;
                // These bits record which side of each isAudio-dependent expression this pass
                // chose. The true and false sides set disjoint powers of two from 4 to 32768.
                if (isAudio) {
                    dirtyFlags = localDirtyFlags | 8 | 32 | 128 | 512 | 2048 | 8192;
                    branchFlag = 32768;
                } else {
                    dirtyFlags = localDirtyFlags | 4 | 16 | 64 | 256 | 1024 | 4096;
                    branchFlag = 16384;
                }
                localDirtyFlags = dirtyFlags | branchFlag;
            }
            // Each dimension is read from the resources of the view it will be applied to.
            coverHeight = this.coverView.getResources()
                    .getDimension(isAudio ? R.dimen.bookcard_audio_cover_height : R.dimen.bookcard_cover_height);
            // Worked case: loaded false sets visibility to 8 (View.GONE), which hides the actions
            // layout. Loaded true keeps 0 (View.VISIBLE).
            if (!isAudio) {
                visibility = 8;
            }
            // The icon names the other format. An audio card (true) shows ic_bookcard_textbook,
            // and a text card shows ic_bookcard_audiobook. The status string follows the same
            // pairing.
            drawable = AppCompatResources.getDrawable(this.ratingIcon.getContext(),
                    isAudio ? R.drawable.ic_bookcard_textbook : R.drawable.ic_bookcard_audiobook);
            Resources resources = this.divider.getResources();
            // The divider and the book icon use the same pair of cover margin-bottom dimensions,
            // so they get equal margins in either format.
            dividerMarginBottom = isAudio ? resources.getDimension(R.dimen.bookcard_audio_cover_margin_bottom)
                    : resources.getDimension(R.dimen.bookcard_cover_margin_bottom);
            statusString = this.statusText.getResources()
                    .getString(isAudio ? R.string.bookcard_audio_book_have_book : R.string.bookcard_book_have_audio_book);
            coverWidth = isAudio ? this.coverView.getResources().getDimension(R.dimen.bookcard_audio_cover_width)
                    : this.coverView.getResources().getDimension(R.dimen.bookcard_cover_width);
            iconMarginBottom = isAudio ? this.bookIcon.getResources().getDimension(R.dimen.bookcard_audio_cover_margin_bottom)
                    : this.bookIcon.getResources().getDimension(R.dimen.bookcard_cover_margin_bottom);
        } else {
            // These defaults apply only when no view update will run, because the block below uses
            // the same mask.
            statusString = null;
            iconMarginBottom = 0.0f;
            coverWidth = 0.0f;
            dividerMarginBottom = 0.0f;
        }
        if ((localDirtyFlags & 3) != 0) {
            // All seven computed values are applied in one guarded block. A pass therefore never
            // updates some views from the new loaded state while leaving others on the old one.
            BookCoverLayoutHelper.setHeight(this.coverView, coverHeight);
            BookCoverLayoutHelper.setWidth(this.coverView, coverWidth);
            BookCoverLayoutHelper.setMarginBottom(this.bookIcon, iconMarginBottom);
            this.actionsLayout.setVisibility(visibility);
            ImageViewBindingAdapter.setImageDrawable(this.ratingIcon, drawable);
            TextViewBindingAdapter.setText(this.statusText, statusString);
            BookCoverLayoutHelper.setMarginBottom(this.divider, dividerMarginBottom);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial all-ones value, means a pass is pending. The
            // check uses the same lock as the writers.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private BookcardFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional casts from the bindings array. Each slot number must match its
        // index in sViewsWithIds or its tagged view, otherwise a different view is wired in or the
        // cast fails. Two superclass arguments are passed as null, and the local field count is 0.
        super(bindingComponent, root, 0, (ExpandableTextViewLayout) bindings[34], null, (TextView) bindings[13], (BookActorsView) bindings[16], (BookAuthorsView) bindings[14], (BookCitationsView) bindings[41], (BookActionsView) bindings[22], (BookInfoView) bindings[20], (BookStatusView) bindings[11], (BookBooksetsView) bindings[45], (BookBooksetsView) bindings[46], (BookRatingView) bindings[30], (BookReviewsView) bindings[40], (BookSubscriptionInfoView) bindings[28], (BookStatsView) bindings[29], (BookSubscriptionView) bindings[21], (CardView) bindings[17], (View) bindings[25], (BookCoverView) bindings[4], (BookGenresView) bindings[33], (BookFactsView) bindings[38], (AppCompatImageView) bindings[1], (BookcardTitleLinkBlockView) bindings[36], (LinearLayout) bindings[3], (TextView) bindings[15], (Button) bindings[23], (Button) bindings[24], (TextView) bindings[19], (BookcardTitleLinkBlockView) bindings[35], (BookAuthorBooksView) bindings[42], (BookAuthorBooksView) bindings[43], (BooksCategoryView) bindings[39], (BookSeriesView) bindings[37], (SmoothProgressBar) bindings[47], null, (LinearLayout) bindings[10], (Toolbar) bindings[48], (TextView) bindings[49], (TextView) bindings[32], (ExpandableTextView) bindings[12], (TextView) bindings[18], (UserShelvesListView) bindings[31], (NestedScrollView) bindings[8], (ImageView) bindings[5], (ImageView) bindings[26], (ProgressButtonView) bindings[27], (SwipeRefreshLayout) bindings[7], (TextView) bindings[6], (TranslatorBooksView) bindings[44], (LinearLayout) bindings[9], (View) bindings[2]);
        // The bound views carry layout binding tags that mapBindings used to find them. Once the
        // views are mapped, those tags are cleared.
        this.coverView.setTag(null);
        this.bookIcon.setTag(null);
        this.actionsLayout.setTag(null);
        this.ratingIcon.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.statusText.setTag(null);
        this.divider.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then sets bit 2 and
        // requests the first pass, so the views get values from whatever loaded holds, with null
        // treated as false.
        setRootTag(root);
        invalidateAll();
    }
}
