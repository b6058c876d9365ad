/*
 * Shows a book cover image inside a rounded view, with an overlaid subscription badge, type icon,
 * reading progress bar and an "unavailable" label. Callers first set state through the setters
 * (selection, audiobook, unavailability flags, progress visibility), then call setCoverFromUrl or
 * setCoverFromUri, which resize the view, restyle the border and label, and start loading the
 * image. Selection and unavailability flags only take effect through updateBorder, so changing
 * them after a cover call needs another updateBorder call. Images load through measureAndLoad for
 * URLs and the injected ImageLoader for URIs; either one hides the centre stub view once loading
 * succeeds.
 */
package ru.torbevik.ui.views.book

import androidx.core.content.ContextCompat
import androidx.annotation.DrawableRes
import androidx.annotation.ColorRes
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui2.SizePath
import app.ui2.measureAndLoad
import com.joooonho.SelectableRoundedImageView
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.R
import ru.torbevik.StyleableAttrs
import ru.torbevik.context.layoutInflater
import ru.torbevik.subscription.mapping.SubscriptionResolver
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.image.ImageLoader
import ru.torbevik.net.model.ReadingProgress
import ru.torbevik.tools.ColorParser
import ru.torbevik.tools.ViewUtils
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.common.visibilityFromBoolean

/**
 * Вью обложки книги.
 */
class BookCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), KoinComponent {

    private val subscriptionView: ImageView
    private val readingProgressView: BookReadingProgressView
    private val typeIconView: ImageView
    private val coverImageView: SelectableRoundedImageView
    private val unavailableTextView: TextView
    private val centerStubView: ImageView

    /**
     * Flags read by updateBorder, updateUnavailability and setProgress; setting them alone changes
     * nothing on screen.
     */
    private var showProgress = true
    private var selected = false
    private var showUnavailability = false
    private var unavailable = false
    private var unavailableIgnored = false
    private var unavailableSoon = false
    private var subscriptionChangeSoon = false
    /**
     * Used as the border colour when selected and as the tint of the progress layer, so it should
     * be set before updateBorder or setProgress.
     */
    var coverColor = 0xFFFEC41F.toInt()
    private val getIdentityBySubscriptionId by inject<SubscriptionResolver>()

    private val imageLoader: ImageLoader by inject()
    private var audiobook = false
    private var stubPadding: Int = 0
    private var cornerRadiusTopLeft = 0.0f
    private var cornerRadiusTopRight = 0.0f
    private var cornerRadiusBottomLeft = 0.0f
    private var cornerRadiusBottomRight = 0.0f

    init {
        if (attrs != null) {
            // Runs before inflation so the corner radii are ready when they are applied to the
            // cover image below.
            readAttributes(context, attrs)
        }
        context.layoutInflater().inflate(R.layout.view_book_cover, this, true)
        subscriptionView = findViewById(R.id.view_book_cover_iv_subscription)
        readingProgressView = findViewById(R.id.view_book_cover_reading_progress)
        typeIconView = findViewById(R.id.view_book_cover_type_icon)
        unavailableTextView = findViewById(R.id.view_book_cover_unavailable)
        centerStubView = findViewById(R.id.view_book_cover_center_stub)

        coverImageView = findViewById(R.id.view_book_cover_iv_cover)
        // getDimension yields pixels, so each radius is converted with pxToDp before being passed
        // to the dp-based setter.
        coverImageView.setCornerRadiiDP(
            AppUtils.pxToDp(cornerRadiusTopLeft),
            AppUtils.pxToDp(cornerRadiusTopRight),
            AppUtils.pxToDp(cornerRadiusBottomLeft),
            AppUtils.pxToDp(cornerRadiusBottomRight)
        )
        // In the layout editor preview the stub padding and stub colour are not set up.
        if (!isInEditMode) {
            stubPadding = AppUtils.dpToPx(4)
            setStub(stubColor)
        }
    }

    /**
     * Writes the size into the existing layout params, so it needs the view to already have layout
     * params.
     */
    private fun resize(width: Int, height: Int) {
        if (width == this.width && width == 0 || height == this.height && height == 0) {
            return
        }
        val layoutParams = layoutParams
        layoutParams.width = width
        layoutParams.height = height
        setLayoutParams(layoutParams)
    }

    /**
     * Устанавливает локальные пути размеры обложки.
     *
     * @param filePath путь к файлу с обложкой
     * @param width    желаемая ширина вью
     * @param height   желаемая высота вью
     */
    fun setCoverFromUri(filePath: Uri?, width: Int, height: Int) {
        resize(width, height)
        updateBorder()
        loadCoverFromUri(filePath)
    }

    /**
     * Устанавливает обложки по url с измерением картинки
     *
     * @param url    url картинки обложки книги
     * @param width  необходимая ширина обложки
     * @param height необходимая высота обложки
     */
    fun setCoverFromUrl(url: String?, width: Int, height: Int) {
        resize(width, height)
        updateBorder()
        loadCoverFromUrl(url)
    }

    /**
     * The sync icon takes priority: a syncing audiobook shows ic_type_sync, and with no matching
     * case the icon is cleared.
     */
    fun updateTypeIcon(isAudioBook: Boolean, isSyncEnabled: Boolean, isSyncProcess: Boolean) {
        // displaying sync icon instead of audiobook icon
        if (isSyncEnabled && isSyncProcess) {
            typeIconView.setImageResource(R.drawable.ic_type_sync)
        } else if (isAudioBook) {
            typeIconView.setImageResource(R.drawable.ic_audio_book)
        } else {
            typeIconView.setImageDrawable(null)
        }
    }

    /**
     * Очистить обложку. Например при переиспользовании вью
     */
    fun clearCover() {
        coverImageView.setImageDrawable(null)
    }

    /**
     * Fills the cover with a solid colour; any image loaded later replaces it.
     */
    fun setStub(color: Int) {
        coverImageView.setImageDrawable(ColorDrawable(color))
    }

    /**
     * Покажет обложку загрушку размером *width*, *height*
     *
     * @param width  необходимая ширина обложки
     * @param height необходимая высота обложки
     */
    fun showStubSized(color: Int, width: Int, height: Int) {
        resize(width, height)
        setStub(color)
    }


    /**
     * Покажет обложку загрушку цвета по умолчанию размером *width*, *height*
     */
    fun showStub(width: Int, height: Int) {
        showStubSized(stubColor, width, height)
    }

    /**
     * Placeholder while the cover loads: the default stub colour at the given size.
     */
    fun showPlaceholder(width: Int, height: Int) {
        showStub(width, height)
    }

    fun hidePlaceholder() {
        clearCover()
    }

    /**
     * Stub in the colour resource [colorRes] at the given size.
     */
    fun showStub(@ColorRes colorRes: Int, width: Int, height: Int) {
        showStubSized(ContextCompat.getColor(context, colorRes), width, height)
    }

    fun loadCover(url: String?, width: Int, height: Int) {
        setCoverFromUrl(url, width, height)
    }

    fun setSyncState(isAudioBook: Boolean, isSyncEnabled: Boolean, isSyncProcess: Boolean) {
        updateTypeIcon(isAudioBook, isSyncEnabled, isSyncProcess)
    }

    /**
     * Shows the given subscription badge; visibility is controlled by setShowSubscription.
     */
    fun setSubscriptionIcon(@DrawableRes icon: Int) {
        subscriptionView.setImageResource(icon)
    }

    /**
     * Only the corner radii are read from the styled attributes, and the typed array is recycled
     * even if reading fails.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.BookCoverView
        )
        try {
            // The value at index 2 is the fallback for all four corners: with only index 2 set to
            // 8px, every corner becomes 8px, while a corner index that is present overrides it.
            val cornerRadius = a.getDimension(2, 0f)
            cornerRadiusTopLeft = a.getDimension(1, cornerRadius)
            cornerRadiusBottomLeft = a.getDimension(0, cornerRadius)
            cornerRadiusTopRight = a.getDimension(8, cornerRadius)
            cornerRadiusBottomRight = a.getDimension(7, cornerRadius)
        } finally {
            a.recycle()
        }
    }

    /**
     * Looks up the subscription through the injected resolver and shows its logo; visibility stays
     * under setShowSubscription.
     */
    fun setSubscription(subscriptionId: Int) {
        val identity = getIdentityBySubscriptionId.subscriptionFor(subscriptionId)
        subscriptionView.setImageResource(identity.logo)
    }

    fun setAudiobook(isAudioBook: Boolean) {
        this.audiobook = isAudioBook
    }

    fun setShowProgress(showProgress: Boolean) {
        this.showProgress = showProgress
    }

    fun setShowSubscription(showSubscription: Boolean) {
        subscriptionView.visibility = if (showSubscription) View.VISIBLE else View.GONE
    }

    /**
     * Turning this off hides the label at once; turning it on shows nothing until updateBorder
     * runs.
     */
    fun setShowUnavailability(showUnavailable: Boolean) {
        showUnavailability = showUnavailable
        if (!showUnavailable) {
            unavailableTextView.visibility = View.GONE
        }
    }

    fun setUnavailable(isUnavailable: Boolean) {
        unavailable = isUnavailable
    }

    fun setUnavailableSoon(isUnavailable: Boolean) {
        unavailableSoon = isUnavailable
    }

    fun setSubscriptionChangeSoon(subscriptionChangeSoon: Boolean) {
        this.subscriptionChangeSoon = subscriptionChangeSoon
    }

    fun setUnavailableIgnored(isIgnored: Boolean) {
        unavailableIgnored = isIgnored
    }

    /**
     * A null progress hides the bar; otherwise the bar is updated, tinted and shown by the rule
     * below.
     */
    fun setProgress(progress: ReadingProgress?) {
        if (progress == null) {
            readingProgressView.visibility = View.GONE
        } else {
            readingProgressView.setRealProgress(progress)
            // Layer 1 of the progress drawable is mutated before tinting, so the tint does not
            // reach other views that share the same drawable state.
            val progressDrawable = readingProgressView.progressDrawable as LayerDrawable
            val currentProgressLayer = progressDrawable.getDrawable(1).mutate()
            ColorParser.setTintColor(currentProgressLayer, coverColor)
            // The bar needs both the showProgress flag and at least 1 percent: at 0 percent it
            // stays hidden even when showProgress is true.
            val shouldShowProgress = showProgress && progress.percent >= 1
            readingProgressView.visibility = visibilityFromBoolean(shouldShowProgress)
        }
    }

    /**
     * Only stores the flag; the border changes on the next updateBorder call.
     */
    override fun setSelected(isSelected: Boolean) {
        selected = isSelected
    }

    /**
     * A null path starts no load and leaves whatever the cover currently shows.
     */
    fun loadCoverFromUrl(bookCoverPath: String?) {
        if (bookCoverPath != null) {
            coverImageView.measureAndLoad(
                SizePath(bookCoverPath),
                listener = object : SimpleImageLoadingListener() {
                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        super.onLoadingComplete(imageUri, view, loadedImage)
                        // The centre stub stays visible until a bitmap has finished loading, so a
                        // failed load leaves it shown.
                        centerStubView.visibility = View.GONE
                    }
                }
            )
        }
    }

    private fun loadCoverFromUri(bookCoverPath: Uri?) {
        if (bookCoverPath != null) {
            imageLoader.loadImage(
                coverImageView,
                bookCoverPath,
                onSuccess = {
                    centerStubView.visibility = View.GONE
                }
            )
        }
    }

    /**
     * A selected cover gets a 4dp border in coverColor, and the badge is inset by stubPadding on
     * its right and bottom. Every call also refreshes the unavailability label.
     */
    fun updateBorder() {
        if (selected) {
            subscriptionView.setPadding(0, 0, stubPadding, stubPadding)
            coverImageView.setBorderColor(coverColor)
            coverImageView.setBorderWidthDP(4f)
        } else {
            subscriptionView.setPadding(0, 0, 0, 0)
            coverImageView.setBorderWidthDP(0f)
        }
        updateUnavailability()
    }

    /**
     * Checks in a fixed order: unavailable soon, subscription change soon, ignored unavailability,
     * unavailable. The first match wins, so unavailableSoon and unavailable both set gives the
     * "soon" text.
     */
    private fun updateUnavailability() {
        if (!showUnavailability) {
            unavailableTextView.visibility = View.GONE
            return
        }

        val (text, background, visible) = if (unavailableSoon) {
            Triple(
                resources.getString(
                    if (audiobook) R.string.book_audio_cover_unavailable_soon
                    else R.string.book_cover_unavailable_soon
                ),
                R.color.book_cover_unavailable_will_be_removed,
                true
            )
        } else if (subscriptionChangeSoon) {
            // Uses the same "soon" text as the case above, and differs only in its background
            // colour.
            Triple(
                resources.getString(
                    if (audiobook) R.string.book_audio_cover_unavailable_soon
                    else R.string.book_cover_unavailable_soon
                ),
                R.color.book_cover_unavailable_will_change_subscription,
                true
            )
        } else if (unavailable && unavailableIgnored) {
            // Background 0 clears the label's background resource and hides the label.
            Triple(null, 0, false)
        } else if (unavailable) {
            Triple(resources.getString(R.string.book_cover_unavailable), R.color.book_cover_unavailable_will_be_removed, true)
        } else {
            // Neither flag set: the label is hidden, but it still keeps the removal background.
            Triple(null, R.color.book_cover_unavailable_will_be_removed, false)
        }

        unavailableTextView.text = text
        unavailableTextView.setVisible(visible)
        // The background is set after the text and visibility, so each call replaces any earlier
        // background.
        unavailableTextView.setBackgroundResource(background)
    }

    companion object {
        /**
         * Held in the companion object, so one stub colour is shared by every instance.
         */
        private val stubColor = ViewUtils.getStubColor()
    }
}
