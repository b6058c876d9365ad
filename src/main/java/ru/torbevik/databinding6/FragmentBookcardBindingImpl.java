/*
 * Generated data binding class that ties one Boolean variable, loaded, to the look of a book card
 * layout. The constructor maps the inflated view tree into a 48-slot array, hands the slots to the
 * FragmentBookcardBinding base class, and forces a first bind. setLoaded and invalidateAll record
 * changes as bits in dirtyFlags and ask the framework to rebind. executeBindings then takes and
 * clears those bits under the lock and chooses, from the Boolean, the cover size, margins,
 * action-row visibility and the text and icon of one text view, and applies them.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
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

/**
 * Binds only the loaded variable; the other views reach the base class as fields and are not
 * touched by any binding expression here.
 */
public class FragmentBookcardBindingImpl extends FragmentBookcardBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 6 to 47 of the bindings array; slots 0 to 5 are found through their
     * binding tags instead, which is why they have no entry here.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    static {
        viewIdToIndex.put(R.id.refresh, 6);
        viewIdToIndex.put(R.id.content_scroll, 7);
        viewIdToIndex.put(R.id.v2_fragment_bookcard_content_container, 8);
        viewIdToIndex.put(R.id.bookcard_status_layout, 9);
        viewIdToIndex.put(R.id.bookcard_book_status, 10);
        viewIdToIndex.put(R.id.bookcard_tv_title, 11);
        viewIdToIndex.put(R.id.bookcard_author_and_reader_layouts, 12);
        viewIdToIndex.put(R.id.bookcard_authors_title, 13);
        viewIdToIndex.put(R.id.bookcard_av_authors, 14);
        viewIdToIndex.put(R.id.bookcard_reader_title, 15);
        viewIdToIndex.put(R.id.bookcard_av_actors, 16);
        viewIdToIndex.put(R.id.bookcard_card_cover, 17);
        viewIdToIndex.put(R.id.bookcard_tv_unavailable, 18);
        viewIdToIndex.put(R.id.bookcard_rent_info, 19);
        viewIdToIndex.put(R.id.bookcard_book_info, 20);
        viewIdToIndex.put(R.id.bookcard_bsv_subscription, 21);
        viewIdToIndex.put(R.id.bookcard_book_actions, 22);
        viewIdToIndex.put(R.id.bookcard_rent_get, 23);
        viewIdToIndex.put(R.id.readPreviewFragment, 24);
        viewIdToIndex.put(R.id.bookcard_bsiv_subscription, 25);
        viewIdToIndex.put(R.id.bookcard_bsv_stats, 26);
        viewIdToIndex.put(R.id.bookcard_stat_tablet_space, 27);
        viewIdToIndex.put(R.id.bookcard_brv_rating, 28);
        viewIdToIndex.put(R.id.bookcard_user_shelf, 29);
        viewIdToIndex.put(R.id.bookcard_tv_about_book_title, 30);
        viewIdToIndex.put(R.id.bookcard_genres, 31);
        viewIdToIndex.put(R.id.bookcard_annotation, 32);
        viewIdToIndex.put(R.id.bookcard_rightholder, 33);
        viewIdToIndex.put(R.id.bookcard_language, 34);
        viewIdToIndex.put(R.id.bookcard_series, 35);
        viewIdToIndex.put(R.id.bookcard_interesting_facts, 36);
        viewIdToIndex.put(R.id.bookcard_rv_recommendations, 37);
        viewIdToIndex.put(R.id.bookcard_brv_reviews, 38);
        viewIdToIndex.put(R.id.bookcard_bcv_citations, 39);
        viewIdToIndex.put(R.id.bookcard_rv_author_additional_main, 40);
        viewIdToIndex.put(R.id.bookcard_rv_author_additional_secondary, 41);
        viewIdToIndex.put(R.id.translator_books_view, 42);
        viewIdToIndex.put(R.id.bookcard_booksets, 43);
        viewIdToIndex.put(R.id.bookcard_booksets_authored, 44);
        viewIdToIndex.put(R.id.bookcard_spb_progress, 45);
        viewIdToIndex.put(R.id.bookcard_toolbar, 46);
        viewIdToIndex.put(R.id.bookcard_toolbar_title, 47);
    }
    /**
     * Bit 0x1 means loaded changed and bit 0x2 means a full invalidate; executeBindings reacts to
     * either through mask 0x3. The starting value of -1 is overwritten by invalidateAll at the end
     * of the constructor.
     */
    private long dirtyFlags = -1L;
    /**
     * Kept here because slot 0 is not among the arguments passed to the base class constructor.
     */
    private final RelativeLayout rootLayout;

    /**
     * Public entry used by the framework after inflation; it finds the views before the real
     * constructor runs.
     */
    public FragmentBookcardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 48 is the size of the returned array, so indices 0 to 47 are valid, matching the highest
        // map entry of 47.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 48, includes, viewIdToIndex));
    }
    /**
     * Slots that the layout does not fill come back null from mapBindings, so each field is only
     * as present as its view.
     */
    private FragmentBookcardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the arguments must match the parameter order of the FragmentBookcardBinding
        // constructor exactly. The null entries fill view slots that this layout variant does not
        // contain, so those fields stay null for this layout.
        super(bindingComponent, root, 0
            , (ExpandableTextViewLayout) bindings[32]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[13]
            , (BookActorsView) bindings[16]
            , (BookAuthorsView) bindings[14]
            , (BookCitationsView) bindings[39]
            , (BookActionsView) bindings[22]
            , (BookInfoView) bindings[20]
            , (BookStatusView) bindings[10]
            , (BookBooksetsView) bindings[43]
            , (BookBooksetsView) bindings[44]
            , (BookRatingView) bindings[28]
            , (BookReviewsView) bindings[38]
            , (BookSubscriptionInfoView) bindings[25]
            , (BookStatsView) bindings[26]
            , (BookSubscriptionView) bindings[21]
            , (CardView) bindings[17]
            , (View) bindings[5]
            , (BookCoverView) bindings[4]
            , (BookGenresView) bindings[31]
            , (BookFactsView) bindings[36]
            , (AppCompatImageView) bindings[1]
            , (BookcardTitleLinkBlockView) bindings[34]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[15]
            , (Button) bindings[23]
            , null
            , (TextView) bindings[19]
            , (BookcardTitleLinkBlockView) bindings[33]
            , (BookAuthorBooksView) bindings[40]
            , (BookAuthorBooksView) bindings[41]
            , (BooksCategoryView) bindings[37]
            , (BookSeriesView) bindings[35]
            , (SmoothProgressBar) bindings[45]
            , (Space) bindings[27]
            , (LinearLayout) bindings[9]
            , (Toolbar) bindings[46]
            , (TextView) bindings[47]
            , (TextView) bindings[30]
            , (ExpandableTextView) bindings[11]
            , (TextView) bindings[18]
            , (UserShelvesListView) bindings[29]
            , (NestedScrollView) bindings[7]
            , null
            , null
            , (ProgressButtonView) bindings[24]
            , (SwipeRefreshLayout) bindings[6]
            , null
            , (TranslatorBooksView) bindings[42]
            , (LinearLayout) bindings[8]
            , (View) bindings[2]
            );
        // Clears the tags of the tag-mapped views so the binding tags used to locate them do not
        // stay on the views.
        this.root.setTag(null);
        this.coverView.setTag(null);
        this.bookIcon.setTag(null);
        this.actionsLayout.setTag(null);
        // The root RelativeLayout sits at slot 0, the slot mapBindings gives to the root view.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Without this first invalidate the views would keep their layout values until loaded was
        // set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so any pending 0x1 bit is replaced; this is harmless because 0x2
     * alone passes the 0x3 mask and recomputes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so several calls before the next
        // frame lead to one bind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the setters use, so a bit set on another thread is seen.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value is stored before the dirty bit is set, so a bind triggered by this call reads the
     * new value; the property-changed notice and rebind request follow.
     */
    @Override
    public void setLoaded(java.lang.Boolean Loaded) {
        this.mLoaded = Loaded;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }


    /**
     * Returns false for any id other than loaded so callers can tell the variable was not taken; a
     * non-Boolean value for loaded fails with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (ru.torbevik.BR.loaded == variableId) {
            setLoaded((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * No observable objects are registered with this binding, so no field change ever asks for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on the framework's rebind pass; flags are copied and cleared under the lock so a
     * setLoaded arriving during the bind sets a fresh bit and causes another pass instead of being
     * lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so every expression below uses the same value even if the field
        // changes mid-bind.
        final java.lang.Boolean Loaded = mLoaded;

        // These defaults are never applied, because the apply block below runs under exactly the
        // same condition as the computing block.
        float coverViewCoverHeightCompatClassCoverHeightValue = 0f;
        float dividerDimensionValue = 0f;
        float coverViewCoverWidthCompatClassCoverWidthValue = 0f;
        float bookIconCoverMarginCompatClassCoverMarginValue = 0f;
        android.graphics.drawable.Drawable viewContextAKdContextDrawableRIdDrawableIcBookcardAudiobookDrawable = null;
        int actionsLayoutVisibility = 0;
        java.lang.String stringViewResourcesGetStringIsAudioIdBookcardAudioBookHaveBookIdBookcardBookHaveAudioBook = null;

        // safeUnbox turns a null Loaded into false. With Loaded null: the normal cover width and
        // height, the normal bottom margin, actionsLayout GONE, the ic_bookcard_audiobook drawable
        // and the bookcard_book_have_audio_book string. With Loaded true: the audio dimensions,
        // VISIBLE, ic_bookcard_textbook and bookcard_audio_book_have_book.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read isAudio
                    boolean isAudio = ViewDataBinding.safeUnbox(Loaded);
                if((dirtyFlags & 0x3L) != 0) {
                    if(isAudio) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read coverView.getResources().getDimension(isAudio ? @dimen/bookcard_audio_cover_height : @dimen/bookcard_cover_height)
                    coverViewCoverHeightCompatClassCoverHeightValue = coverView.getResources().getDimension(isAudio ? R.dimen.bookcard_audio_cover_height : R.dimen.bookcard_cover_height);
                    // read isAudio ? View.VISIBLE : View.GONE
                    actionsLayoutVisibility = isAudio ? View.VISIBLE : View.GONE;
                    // read isAudio ? divider.getResources().getDimension(@dimen/bookcard_audio_cover_margin_bottom) : divider.getResources().getDimension(@dimen/bookcard_cover_margin_bottom)
                    dividerDimensionValue = isAudio ? divider.getResources().getDimension(R.dimen.bookcard_audio_cover_margin_bottom) : divider.getResources().getDimension(R.dimen.bookcard_cover_margin_bottom);
                    // read coverView.getResources().getDimension(isAudio ? @dimen/bookcard_audio_cover_width : @dimen/bookcard_cover_width)
                    coverViewCoverWidthCompatClassCoverWidthValue = coverView.getResources().getDimension(isAudio ? R.dimen.bookcard_audio_cover_width : R.dimen.bookcard_cover_width);
                    // read isAudio ? bookIcon.getResources().getDimension(@dimen/bookcard_audio_cover_margin_bottom) : bookIcon.getResources().getDimension(@dimen/bookcard_cover_margin_bottom)
                    bookIconCoverMarginCompatClassCoverMarginValue = isAudio ? bookIcon.getResources().getDimension(R.dimen.bookcard_audio_cover_margin_bottom) : bookIcon.getResources().getDimension(R.dimen.bookcard_cover_margin_bottom);
                    // read AppCompatResources.getDrawable(root.getContext(), isAudio ? @drawable/ic_bookcard_textbook : @drawable/ic_bookcard_audiobook)
                    viewContextAKdContextDrawableRIdDrawableIcBookcardAudiobookDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(root.getContext(), isAudio ? R.drawable.ic_bookcard_textbook : R.drawable.ic_bookcard_audiobook);
                    // read isAudio ? root.getResources().getString(R.string.bookcard_audio_book_have_book) : root.getResources().getString(R.string.bookcard_book_have_audio_book)
                    stringViewResourcesGetStringIsAudioIdBookcardAudioBookHaveBookIdBookcardBookHaveAudioBook = isAudio ? root.getResources().getString(R.string.bookcard_audio_book_have_book) : root.getResources().getString(R.string.bookcard_book_have_audio_book);
            }
        // Applies the values from the block above only when loaded changed or everything was
        // invalidated.
        if ((dirtyFlags & 0x3L) != 0) {

            // The field is cast to TextView, so the view in that slot must be a TextView at run
            // time or this line throws ClassCastException.
            TextViewBindingAdapter.setText((TextView) this.root, stringViewResourcesGetStringIsAudioIdBookcardAudioBookHaveBookIdBookcardBookHaveAudioBook);
            TextViewBindingAdapter.setDrawableStart((TextView) this.root, viewContextAKdContextDrawableRIdDrawableIcBookcardAudiobookDrawable);
            // Dimensions come from getDimension, so they are already in pixels when passed to the
            // helper.
            BookCoverLayoutHelper.setLayoutHeight(this.coverView, coverViewCoverHeightCompatClassCoverHeightValue);
            BookCoverLayoutHelper.setLayoutWidth(this.coverView, coverViewCoverWidthCompatClassCoverWidthValue);
            // bookIcon and divider get the same margin dimension resource, picked by the same
            // Boolean, so both always share one bottom margin value.
            BookCoverLayoutHelper.setMarginBottom(this.bookIcon, bookIconCoverMarginCompatClassCoverMarginValue);
            // GONE also drops the row from layout, not only from view.
            this.actionsLayout.setVisibility(actionsLayoutVisibility);
            BookCoverLayoutHelper.setMarginBottom(this.divider, dividerDimensionValue);
        }
    }

}
