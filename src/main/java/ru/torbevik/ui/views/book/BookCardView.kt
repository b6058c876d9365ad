/*
 * Renders one book as a card view. It inflates one of three layouts by mode, reads optional
 * colours, alpha and mode from XML attributes, then fills the cover, title, author, rating,
 * series, reading status and subscription badge from a BookInfo. The view lookups are refreshed
 * whenever the mode changes, so flags read in bindViews (delete permission, text colours) take
 * effect only at the next inflation. setContent uses the current flags and the static cover sizes
 * that inflateLayout loads. A null BookInfo draws a placeholder stub instead. Clicks on the card
 * and on the delete icon go to the listener properties read at click time.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView

import additions.AdditionStatus

import ru.torbevik.subscription.mapping.SubscriptionResolver

import java.util.Locale

import org.koin.core.KoinComponent
import org.koin.core.inject

import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.feature.bookset.presentation.BookActionsView
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.component.FlexibleRatingBar

import ru.torbevik.ui.views.subscription.IdValidator

import sync.SyncStateProvider

import ru.torbevik.tools.ViewUtils

import ru.torbevik.ui.common.setVisible

class BookCardView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : CardView(context, attrs, defStyleAttr), KoinComponent {

    // written directly while reading attributes, without re-inflating
    private var currentMode = BookCardView.Mode.NORMAL
    /**
     * Setting the mode rebuilds the whole view tree, dropping any content bound so far, so
     * setContent has to be called again afterwards.
     */
    var mode: BookCardView.Mode
        get() = currentMode
        set(mode) {
            currentMode = mode
            inflateLayout()
        }
    /**
     * Flags below are read when setContent runs, so they must be set before binding content to
     * have any effect.
     */
    var showProgress: Boolean = false
    var showInfo = true
    private var wrapContent: Boolean = false
    private var allowedToDelete = false
    var showSubscription = false
    var showSubscriptionLogo = false
    var showSeries: Boolean = false
    private var unavailableIgnored: Boolean = false
    var bookListener: BookCardView.BookListener? = null
    var bookShelfListener: BookCardView.BookShelfListener? = null
    /**
     * A non-null listener shows the addition indicator and is passed to it; null hides the
     * indicator but leaves its previous listener in place.
     */
    var onMyBooksActionListener: BookActionsView.MyBookActionsListener? = null
        set(onMyBooksActionListener) {
            field = onMyBooksActionListener
            myBooksAdditionIndicator?.setVisible(onMyBooksActionListener != null)
            onMyBooksActionListener?.let { myBooksAdditionIndicator?.listener = it }
        }
    @ColorInt
    private var nameColor: Int = 0
    @ColorInt
    private var authorColor: Int = 0

    /**
     * Resolved lazily through Koin on first access, not during construction.
     */
    private val subscriptionChecker: IdValidator by inject()
    private val syncStateProvider: SyncStateProvider by inject()
    private val getIdentityBySubscriptionId: SubscriptionResolver by inject()

    /**
     * Read from XML in init but not used anywhere else in this view.
     */
    private var coverAlpha: Float = 0.65f
    private var coverContainer: FrameLayout? = null
    private lateinit var mCoverSize: Size
    private lateinit var vCover: BookCoverView
    private var nameView: TextView? = null
    private var readingStatusView: TextView? = null

    private var authorView: TextView? = null

    private var infoView: View? = null
    private var subscriptionView: BookSubscriptionView? = null
    private var seriesView: TextView? = null
    private var deleteFromShelfView: ImageView? = null
    private var ratingBar: FlexibleRatingBar? = null
    private var ratingLayout: LinearLayout? = null
    private var ratingText: TextView? = null
    private var myBooksAdditionIndicator: BookActionsView? = null
    /**
     * Colours are applied only when the attribute was actually set, so the layout's own text
     * colours stay otherwise.
     */
    private var hasNameColor: Boolean = false
    private var hasAuthorColor: Boolean = false
    /**
     * Kept apart from the CardView selected state and pushed to the cover on the next setContent.
     */
    private var selected: Boolean = false

    var stubTheme = BookCardView.StubTheme.DARK

    init {
        // Attributes are read by styleable index: 2 is the mode, 1 the cover alpha, 3 the name
        // colour and 0 the author colour.
        val array = context.obtainStyledAttributes(attrs, R.styleable.BookCardView)
        try {
            val modeNumber = array.getInt(2, 0)
            // An out-of-range mode index keeps NORMAL rather than throwing; for example 5 with
            // three modes is ignored.
            if (modeNumber >= 0 && modeNumber < BookCardView.Mode.values().size) {
                currentMode = BookCardView.Mode.values()[modeNumber]
            }
            coverAlpha = array.getFloat(1, coverAlpha)
            hasNameColor = array.hasValue(3)
            nameColor = array.getColor(3, -1)
            hasAuthorColor = array.hasValue(0)
            authorColor = array.getColor(0, -1)
        } finally {
            // The TypedArray is recycled in finally so it is released even if a read throws.
            array.recycle()
        }

        inflateLayout()
    }


    /**
     * Two-argument constructor used by XML inflation, passing -1 as the default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    private fun inflateLayout() {
        // Clearing first keeps a mode switch from stacking the new layout on top of the old one.
        removeAllViews()
        when (mode) {
            // NORMAL attaches its layout directly to this card with the layout's own parameters.
            BookCardView.Mode.NORMAL -> inflate(context, R.layout.view_bookcard, this)
            // MINIMAL inflates detached so it can be added with wrap-content size, pinned to the
            // bottom of the card.
            BookCardView.Mode.MINIMAL ->

                LayoutInflater.from(context).inflate(R.layout.view_bookcard_minimal, this, false)
                        .run {
                            val params = FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.gravity = Gravity.BOTTOM

                            addView(this, params)
                        }
            // COVER uses the same minimal layout and placement as MINIMAL; the two differ later in
            // bindViews and in stub handling.
            BookCardView.Mode.COVER ->

                LayoutInflater.from(context).inflate(R.layout.view_bookcard_minimal, this, false)
                        .run {
                            val params = FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.gravity = Gravity.BOTTOM

                            addView(this, params)
                        }
        }

        bindViews()

        // Every mode except MINIMAL keeps the card's compat padding and lets content overlap the
        // rounded corners.
        if (mode != BookCardView.Mode.MINIMAL) {
            setPreventCornerOverlap(false)
            useCompatPadding = true
        }

        // These sizes are companion fields shared by all cards, reloaded from resources on each
        // inflation.
        coverWidth = resources.getDimensionPixelSize(R.dimen.card_book_cover_width)
        coverHeight = resources.getDimensionPixelSize(R.dimen.card_book_cover_height)
        audioCoverWidth = resources.getDimensionPixelSize(R.dimen.card_book_audio_cover_width)
        audioCoverHeight = resources.getDimensionPixelSize(R.dimen.card_book_audio_cover_height)
    }

    /**
     * Any view missing from the current layout stays null, which is why every later use is
     * null-safe.
     */
    private fun bindViews() {
        vCover = findViewById(R.id.card_book_cover_root)
        nameView = findViewById(R.id.card_book_name)
        authorView = findViewById(R.id.card_book_author)
        seriesView = findViewById(R.id.card_book_series)
        ratingLayout = findViewById(R.id.card_book_rating)
        ratingBar = findViewById(R.id.card_book_rating_stars)
        ratingText = findViewById(R.id.card_book_rating_text)
        infoView = findViewById(R.id.card_book_info)
        readingStatusView = findViewById(R.id.card_book_reading_status)
        subscriptionView = findViewById(R.id.card_book_subscription)
        coverContainer = findViewById(R.id.card_cover_container)
        myBooksAdditionIndicator = findViewById(R.id.card_book_my_books_addition_indicator)

        // The delete icon is looked up only in NORMAL mode and its visibility is fixed here from
        // allowedToDelete; changing that flag later affects only the click listener until the next
        // inflation.
        if (mode != BookCardView.Mode.MINIMAL && mode != BookCardView.Mode.COVER) {
            deleteFromShelfView = findViewById(R.id.card_book_delete_from_shelf)
            deleteFromShelfView?.setVisible(allowedToDelete)
        }

        if (hasNameColor) {
            nameView?.setTextColor(nameColor)
        }
        if (hasAuthorColor) {
            authorView?.setTextColor(authorColor)
        }
    }

    /**
     * A null status is ignored and leaves the indicator's previous status unchanged.
     */
    fun setAdditionStatus(status: AdditionStatus?) {
        if (status != null) {
            myBooksAdditionIndicator?.additionStatus = status
        }
    }

    /**
     * Applied to the icon's visibility only at inflation; setContent reads it to decide whether to
     * attach the delete click.
     */
    fun setAllowedToDelete(allowedToDelete: Boolean) {
        this.allowedToDelete = allowedToDelete
    }

    fun setUnavailableIgnored(unavailableIgnored: Boolean) {
        this.unavailableIgnored = unavailableIgnored
    }

    fun setWrapContent(wrapContent: Boolean) {
        this.wrapContent = wrapContent
    }

    /**
     * Status 1, 2 and 3 select the want, reading and finished texts, with audiobook wording when
     * audiobook is true. Any other value of 1 or more shows the view with empty text, for example
     * 4. Null, 0 or a negative value hides it.
     */
    fun bindReadingStatus(readingStatus: Int?, audiobook: Boolean) {
        if (readingStatus != null && readingStatus >= 1) {
            readingStatusView?.visibility = View.VISIBLE
            when (readingStatus) {
                1 -> readingStatusView?.text = if (audiobook) {
                    context.resources.getString(R.string.fragment_bookcard_audiobook_reading_status_want)
                } else {
                    context.resources.getString(R.string.fragment_bookcard_book_reading_status_want)
                }
                2 -> readingStatusView?.text = if (audiobook) {
                    context.resources.getString(R.string.fragment_bookcard_audiobook_reading_status_reading)
                } else {
                    context.resources.getString(R.string.fragment_bookcard_book_reading_status_reading)
                }
                3 -> readingStatusView?.text = if (audiobook) {
                    context.resources.getString(R.string.fragment_bookcard_audiobook_reading_status_finished)
                } else {
                    context.resources.getString(R.string.fragment_bookcard_book_reading_status_finished)
                }
                else -> readingStatusView?.text = ""
            }
        } else {
            readingStatusView?.visibility = View.GONE
        }

    }

    /**
     * Установить данные для того, чтобы отобразить карту.
     *
     * @param content книга, для которой будет отображаться карт
     */
    fun setContent(content: BookInfo?) {
        // The cover size is chosen before the null check, so a stub also gets audiobook or book
        // dimensions, with book sizes used for null content.
        val audioBook = content?.isAudioBook ?: false
        mCoverSize = if (audioBook)
            Size(audioCoverWidth, audioCoverHeight)
        else
            Size(coverWidth, coverHeight)

        // Only replaces the container parameters when true; turning the flag off later does not
        // restore the original parameters.
        if (wrapContent) {
            coverContainer?.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // Stays -1 when the book has no series, which hides the series view below.
        var series = -1
        if (content != null) {
            // The placeholder is drawn under the real cover while it loads, unless the stub theme
            // is NONE.
            if (stubTheme != BookCardView.StubTheme.NONE) {
                vCover.showPlaceholder(mCoverSize.width, mCoverSize.height)
            } else {
                vCover.hidePlaceholder()
            }
            vCover.setUnavailableIgnored(unavailableIgnored)
            // The subscription logo is never shown on audiobook covers, whatever
            // showSubscriptionLogo says.
            vCover.setShowSubscription(showSubscriptionLogo && !content.isAudioBook)
            if (subscriptionChecker.isValidId(content.subscriptionId)) {
                getIdentityBySubscriptionId
                        .subscriptionFor(content.subscriptionId)
                        .logo
                        .let {
                            vCover.setSubscriptionIcon(it)
                        }
            }

            vCover.setShowUnavailability(true)
            vCover.setUnavailableSoon(content.expireSoon())
            vCover.setSubscriptionChangeSoon(content.willBeUnavailableAfterSubscriptionIncreasedSoon())

            vCover.setAudiobook(content.isAudioBook)
            // A book counts as unavailable only when it is valid and not available, so invalid
            // data never shows the unavailable state.
            vCover.setUnavailable(!content.available() && content.isValid())

            vCover.setSelected(selected)
            vCover.loadCover((content.defaultCover), mCoverSize.width, mCoverSize.height)
            vCover.setSyncState(content.isAudioBook, content.isBookSynced, syncStateProvider())

            if (showInfo) {
                nameView?.text = content.name
                var authorName: String? = content.authorsNames

                // Author text falls back in order: authorsNames, then the first entry of authors,
                // then mainAuthor. If authors is present but its first coverName is null,
                // mainAuthor is still tried.
                if (TextUtils.isEmpty(authorName)) {
                    authorName = if (content.authors != null && content.authors.size > 0)
                        content.authors[0].coverName
                    else
                        null
                }
                if (authorName == null && content.mainAuthor != null && content.mainAuthor.coverName != null) {
                    authorName = content.mainAuthor.coverName
                }

                authorView?.text = authorName
            } else if (infoView != null) {
                infoView?.visibility = View.GONE
            }

            content.rating.let { rating ->
                if (ratingLayout != null) {
                    ratingLayout?.let { layout ->
                        if (rating != null) {
                            layout.visibility = View.VISIBLE
                            ratingBar?.setMaxCount(1)
                            ratingBar?.rating = rating.roundedRating
                            ratingText?.text = String.format(Locale.getDefault(), "%.1f", rating.rating)
                        } else {
                            layout.visibility = View.GONE
                        }
                    }
                } else {
                    ratingBar?.let { bar ->
                        if (rating != null) {
                            bar.visibility = View.VISIBLE
                            bar.rating = rating.roundedRating
                        } else {
                            bar.visibility = View.GONE
                        }
                    }
                }
            }

            // Only the first series entry is used; its order must be above zero to show, for
            // example order 3 shows "3" when showSeries is on.
            if (!content.series.isNullOrEmpty()) {
                series = content.series.get(0).order
            }
            seriesView?.visibility = if (showSeries && series > 0) View.VISIBLE else View.GONE
            seriesView?.text = series.toString()

            // The badge is changed only for a valid subscription ID; otherwise its visibility is
            // left as it was. Uploaded books always get the uploaded badge. Others show their own
            // subscription only when showSubscription is on, else the badge is hidden but keeps
            // its space.
            if (subscriptionChecker.isValidId(content.subscriptionId) && subscriptionView != null) {
                if (content.isUploaded()) {
                    subscriptionView?.visibility = View.VISIBLE
                    subscriptionView?.setIdentity(BookSubscriptionView.SubscriptionType.UPLOADED)
                } else if (showSubscription) {
                    subscriptionView?.visibility = View.VISIBLE
                    subscriptionView?.setIdentity(BookSubscriptionView.SubscriptionType.fromValue(content.getSubscriptionId()))
                } else {
                    subscriptionView?.visibility = View.INVISIBLE
                }
            }

            val loaded = MyBookApplication.get(context).getCacheManager().isBookAvailableOffline(content.id)
            val read = content.isRead
            String.format("bind(%s) => (loaded=%s,read=%s)",
                    content, loaded, read)

            // The listener is read from bookListener at click time, so replacing it after binding
            // still takes effect; with no listener the click does nothing.
            setOnClickListener { onBookClick(this, content, it) }

            // The delete click is attached only when deletion is allowed, and an earlier listener
            // is not removed when it is not.
            if (allowedToDelete) {
                deleteFromShelfView?.setOnClickListener { onBookShelfClick(this, content, it) }
            }

            myBooksAdditionIndicator?.bookInfo = content
        } else {
            // With stub theme NONE, null content leaves the previous views untouched.
            if (stubTheme != BookCardView.StubTheme.NONE) {
                vCover.showStub(stubTheme.colorRes, mCoverSize.width, mCoverSize.height)
                vCover.setShowSubscription(false)
                // Stub text lengths differ so the title placeholder is longer than the author
                // placeholder.
                ViewUtils.setStubText(nameView, 20)
                ViewUtils.setStubText(authorView, 18)
                ratingLayout?.visibility = View.GONE
                ratingBar?.visibility = View.GONE
                seriesView?.visibility = View.GONE
                // The cover-only mode shows no text placeholders at all.
                if (mode == BookCardView.Mode.COVER) {
                    authorView?.visibility = View.GONE
                    nameView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only records the flag without calling super, so the CardView's own selected state does not
     * change.
     */
    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    /**
     * colorRes is a colour resource ID used to paint the stub cover; NONE carries 0 and is never
     * used for drawing because stubs are skipped for it.
     */
    enum class StubTheme private constructor(val colorRes: Int) {
        NONE(0),
        LIGHT(R.color.grays_gray_3),
        DARK(R.color.grays_gray_3)
    }

    /**
     * Слушатель нажатий на книги
     */
    interface BookListener {

        /**
         * Нажатие на карту книги
         *
         * @param bookCardView  карта книги
         * @param bookFull книга
         */
        fun onBookClicked(bookCardView: BookCardView, bookFull: BookInfo)
    }

    /**
     * Card click listener of the book lists. Implementers override one of the click methods (the
     * lists name it onBookClick or onBookCardClick); a click on the card reaches it through
     * onBookClicked.
     */
    interface BookCardListener : BookListener {

        /**
         * The default forwards to onBookCardClick, so an implementer can override either method;
         * overriding this one bypasses onBookCardClick.
         */
        fun onBookClick(view: BookCardView, book: BookInfo) {
            onBookCardClick(view, book)
        }

        /**
         * Empty default, so implementers that override onBookClick need not provide it.
         */
        fun onBookCardClick(view: BookCardView, book: BookInfo) {}

        override fun onBookClicked(bookCardView: BookCardView, bookFull: BookInfo) {
            onBookClick(bookCardView, bookFull)
        }
    }

    /**
     * Listener of a card's book menu, held by the book adapters.
     */
    interface BookCardMenuListener {

        /** Removal of the book from the list the card is shown in (the card's delete control). */
        fun onBookRemove(cardView: BookCardView, book: BookInfo)
    }

    /**
     * Слушатель нажатий на иконку удаления с полки.
     */
    interface BookShelfListener {

        /**
         * Нажатие на иконку удаления с полки.
         *
         * @param bookCardView карта книги
         * @param bookFull     книга
         */
        fun onBookShelfClicked(bookCardView: BookCardView, bookFull: BookInfo)
    }

    /**
     * Режим работы View
     */
    enum class Mode {
        NORMAL,
        MINIMAL,
        COVER
    }

    /**
     * Pixel width and height of the cover for the current content.
     */
    private data class Size(val width: Int, val height: Int)

    /**
     * Static click handlers take the card explicitly and look up its current listener; the clicked
     * view argument is not used.
     */
    companion object {
        /**
         * Shared by every instance and overwritten with the same resource values whenever any card
         * inflates.
         */
        private var coverWidth = 0
        private var coverHeight = 0
        private var audioCoverWidth = 0
        private var audioCoverHeight = 0

        private fun onBookClick(bookCardView: BookCardView, book: BookInfo, v: View) {
            bookCardView.bookListener?.onBookClicked(bookCardView, book)
        }

        private fun onBookShelfClick(bookCardView: BookCardView, book: BookInfo,
                                     v: View) {
            bookCardView.bookShelfListener?.onBookShelfClicked(bookCardView, book)
        }

    }
}
