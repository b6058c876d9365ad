/*
 * Shows a placeholder over a list. It is a progress spinner while loading, a card for empty and
 * error states, or nothing at all. The card has a title, an info text, a small icon, a large image
 * and an optional action button. Assigning status runs render, which switches on the Status
 * subtype and sets the visibility and content of the views looked up once in init. The constructor
 * reads the background attribute, tints the spinner and then renders the initial Loading state.
 * Button clicks go to actionListener, which may be null, and the FACTORY companion holds prebuilt
 * Status instances with many alias getters returning them.
 */
package ru.torbevik.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.context.layoutInflater
import ru.torbevik.drawables.DrawableIds
import ru.torbevik.partner.PartnerThemeSource
import ru.torbevik.ui.common.applyPartnerScheme
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.R

/**
 * Вью для отображения состояния списка: загрузка, пустой список или ошибка,
 * при необходимости с кнопкой действия.
 */
class StatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), KoinComponent {

    private var backgroundColor = Color.WHITE
    /**
     * Every assignment re-renders, even when the same status is assigned again. The initial
     * Loading value is stored without calling the setter, so init has to render it explicitly.
     */
    var status: Status = Status.Loading
        set(status) {
            field = status
            render()
        }
    /**
     * This is a color resource id, not a color value; init resolves it against the theme before
     * tinting.
     */
    private val progressColor: Int = R.color.yellow_dark

    /**
     * Called only from the action button, which render shows for Empty with an action, Retry and
     * EmptyAfterFilter.
     */
    var actionListener: ActionListener? = null

    /**
     * Koin resolves this lazily on first access, and init skips that access in the layout editor.
     */
    private val partnerDataProvider: PartnerThemeSource by inject()

    private val contentLayout: LinearLayout
    private val imageView: ImageView
    private val iconView: ImageView
    private val titleView: TextView
    private val infoView: TextView
    private val infoAdditionalView: TextView
    private val progressBar: ProgressBar
    private val actionButton: AppCompatButton
    private val cardContainer: CardView

    init {
        // Attaching to this view makes the inflated layout its child, which the findViewById calls
        // below depend on.
        context.layoutInflater().inflate(R.layout.view_search_status, this, true)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.StatusView)
        try {
            // With the attribute absent, the default Color.WHITE is returned. Its Int value is -1,
            // so it takes the transparent branch below, and an explicit opaque white does the
            // same.
            backgroundColor = ta.getColor(R.styleable.StatusView_backgroundColor, Color.WHITE)
        } finally {
            ta.recycle()
        }

        contentLayout = findViewById(R.id.search_status_view_content)
        imageView = findViewById(R.id.search_status_view_image)
        iconView = findViewById(R.id.search_status_view_icon)
        titleView = findViewById(R.id.search_status_view_text)
        infoView = findViewById(R.id.search_status_view_info)
        infoAdditionalView = findViewById(R.id.search_status_view_info_additional)
        progressBar = findViewById(R.id.search_status_view_progress)
        actionButton = findViewById(R.id.search_status_view_button)
        cardContainer = findViewById(R.id.status_view_container)

        // actionListener is read at click time, so a listener set or replaced after construction
        // still receives clicks.
        actionButton.setOnClickListener { actionListener?.onActionClick() }

        // SRC_IN keeps the spinner's shape and replaces its colour with yellow_dark.
        if (progressBar.indeterminateDrawable != null && progressColor != 0) {
            progressBar.indeterminateDrawable.setColorFilter(ResourcesCompat.getColor(resources, progressColor, context.theme), PorterDuff.Mode.SRC_IN)
        }

        // Edit mode is the layout preview, where the injected provider is not touched. At runtime
        // a partner scheme, when present, is applied after the default tint.
        if (!isInEditMode) {
            partnerDataProvider.partnerScheme?.let { progressBar.applyPartnerScheme(it) }
        }

        // -1 (значение по умолчанию) — цвет фона не задан, фон прозрачный
        if (backgroundColor == -1) {
            cardContainer.setBackgroundResource(android.R.color.transparent)
        } else {
            cardContainer.setBackgroundColor(backgroundColor)
        }

        // This must come after every view is looked up, since render touches all of them, and the
        // status setter never fired for the initial value.
        render()
    }

    private fun render() {
        // A local copy lets the when branches smart-cast to each subtype, which a var with a
        // custom setter does not allow.
        val status = status
        // The title is reset first because the Empty branch may hide it; without this, a later
        // status would inherit the hidden title.
        titleView.visibility = View.VISIBLE

        when (status) {
            is Status.Hide -> visibility = View.GONE
            is Status.Loading -> {
                // Restores the view if a previous Hide or JustEmpty set it to GONE.
                visibility = View.VISIBLE
                contentLayout.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
            }
            is Status.Empty -> {
                showContent()
                titleView.setText(status.text)
                infoView.setText(status.info)
                iconView.visibleOrGoneIf(status.icon != null)
                val statusIcon = status.icon
                if (statusIcon != null) {
                    iconView.setImageResource(statusIcon)
                }
                // A null image becomes resource 0, which leaves the large image with no drawable
                // instead of the previous status's picture.
                imageView.setImageResource(status.image ?: 0)

                // Every READING_ and LISTENING_ preset uses R.string.empty as its text, so those
                // presets show only the info line.
                if (status.text == R.string.empty) {
                    titleView.visibility = View.GONE
                }
                infoAdditionalView.visibility = View.GONE

                // The button appears only when an action string is given, and its click goes to
                // actionListener.
                actionButton.visibleOrGoneIf(status.action != null)
                val statusAction = status.action
                if (statusAction != null) {
                    actionButton.setText(statusAction)
                }
            }
            is Status.JustEmpty -> visibility = View.GONE
            is Status.Error -> Unit
            is Status.ServerError -> {
                showContent()
                titleView.setText(status.text)
                infoView.setText(status.info)
                // For this status the action field holds a drawable, shown in the small icon view,
                // and icon holds the large image; SERVER_ERROR and NETWORK_ERROR are both built
                // that way.
                iconView.setImageResource(status.action)
                imageView.setImageResource(status.icon)
                // Of all the branches, only ServerError shows the additional info line.
                infoAdditionalView.visibility = View.VISIBLE

                iconView.visibility = View.VISIBLE
                actionButton.visibility = View.GONE
            }
            is Status.NetworkError -> {
                showContent()
                titleView.setText(status.text)
                infoView.setText(status.info)
                iconView.setImageResource(status.action)
                imageView.setImageResource(status.icon)
                infoAdditionalView.visibility = View.GONE

                iconView.visibility = View.VISIBLE
                actionButton.visibility = View.GONE
            }
            is Status.Retry -> {
                showContent()
                titleView.setText(status.text)
                infoView.setText(status.info)
                // Retry uses icon and image as drawables and action as the button text, so the
                // button can ask for a reload through actionListener.
                iconView.setImageResource(status.icon)
                imageView.setImageResource(status.image)
                actionButton.setText(status.action)

                actionButton.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE
                infoAdditionalView.visibility = View.GONE
            }
            is Status.EmptyAfterFilter -> {
                // The icon field goes to the large image view, and action becomes the button
                // label; the preset uses filters_clear_settings.
                showContent()
                titleView.setText(status.text)
                infoView.setText(status.info)
                iconView.visibility = View.GONE
                imageView.setImageResource(status.icon)
                actionButton.setText(status.action)

                actionButton.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE
                infoAdditionalView.visibility = View.GONE
            }
        }
    }

    /**
     * Makes the whole view and the card visible and hides the spinner. Each content branch calls
     * it before filling in text and images.
     */
    private fun showContent() {
        visibility = View.VISIBLE
        contentLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    interface ActionListener {
        fun onActionClick()
    }

    /**
     * The statuses by constant name and by the plain names callers use through StatusView.FACTORY
     * (for example FACTORY.loading, FACTORY.retry(), FACTORY.readingWantEmpty).
     */
    companion object FACTORY {

        /**
         * JvmStatic exposes each preset as a static getter for Java callers. Each preset is built
         * once, so every caller receives the same instance.
         */
        @JvmStatic
        val LOADING = Status.Loading
        @JvmStatic
        val HIDE = Status.Hide
        @JvmStatic
        val SEARCH_EMPTY =
            Status.Empty(text = R.string.search_status_text_empty, info = R.string.search_status_info_empty, icon = DrawableIds.ic_search_empty, image = DrawableIds.ic_search_empty_owl)
        @JvmStatic
        val READING_WANT_EMPTY =
            Status.Empty(text = R.string.empty, info = R.string.fragment_bookcard_book_reading_status_want_empty,
                    icon = DrawableIds.ic_reading_want_empty, image = DrawableIds.ic_reading_want_empty_owl)
        @JvmStatic
        val READING_EMPTY =
            Status.Empty(text = R.string.empty, info = R.string.fragment_bookcard_book_reading_status_reading_empty,
                    icon = DrawableIds.ic_reading_empty, image = DrawableIds.ic_reading_empty_owl)
        @JvmStatic
        val READING_DONE_EMPTY =
            Status.Empty(text = R.string.empty, info = R.string.fragment_bookcard_book_reading_status_finished_empty,
                    icon = DrawableIds.ic_reading_finished_empty, image = DrawableIds.ic_reading_finished_empty_owl)
        @JvmStatic
        val READING_ALL_EMPTY =
            Status.Empty(R.string.empty, info = R.string.fragment_bookcard_book_reading_status_all_empty, icon = DrawableIds.ic_reading_all_empty, image = DrawableIds.ic_reading_all_empty_owl)
        @JvmStatic
        val READING_LOADED_EMPTY =
            Status.Empty(text = R.string.empty, info = R.string.fragment_bookcard_book_reading_status_loaded_empty,
                    icon = DrawableIds.ic_reading_loaded_empty, image = DrawableIds.ic_reading_loaded_empty_owl)
        @JvmStatic
        val READING_OFFLINE_EMPTY =
            Status.Empty(R.string.empty, info = R.string.fragment_bookcard_book_reading_status_offline_empty,
                    icon = DrawableIds.ic_book_status_offline_empty, image = DrawableIds.ic_reading_offline_empty_owl)

        /**
         * Shares its info and icon with READING_WANT_EMPTY; only the large image differs.
         */
        @JvmStatic
        val LISTENING_WANT_EMPTY =
            Status.Empty(text = R.string.empty, info = R.string.fragment_bookcard_book_reading_status_want_empty,
                    icon = DrawableIds.ic_reading_want_empty, image = DrawableIds.ic_audio_listening_want_empty_owl)
        @JvmStatic
        val LISTENING_EMPTY =
            Status.Empty(text = R.string.empty, info = R.string.fragment_bookcard_book_reading_status_listening_empty,
                    icon = DrawableIds.ic_audio_listening_empty, image = DrawableIds.ic_audio_listening_empty_owl)
        @JvmStatic
        val LISTENING_DONE_EMPTY =
            Status.Empty(R.string.empty, info = R.string.fragment_bookcard_book_reading_status_finished_audio_empty,
                    icon = DrawableIds.ic_reading_finished_empty, image = DrawableIds.ic_audio_listening_done_empty_owl)
        @JvmStatic
        val LISTENING_ALL_EMPTY =
            Status.Empty(R.string.empty, info = R.string.fragment_bookcard_book_reading_status_all_empty, icon = DrawableIds.ic_reading_all_empty, image = DrawableIds.ic_audio_listening_all_empty_owl)

        /**
         * Despite the name this is Hide, so the view disappears rather than showing an empty
         * message; emptyStatus and empty() return it too.
         */
        @JvmStatic
        val EMPTY = Status.Hide
        /**
         * render hides the view for JustEmpty just as it does for Hide.
         */
        @JvmStatic
        val JUST_EMPTY = Status.JustEmpty()
        @JvmStatic
        val RETRY = Status.Retry(text = R.string.search_status_text_network_error, info = R.string.search_status_info_network_error,
                action = R.string.search_status_info_network_error_update, icon = DrawableIds.ic_no_internet, image = DrawableIds.surprised_owl)
        @JvmStatic
        val SERVER_ERROR = Status.ServerError(text = R.string.search_status_text_server_error, info = R.string.search_status_info_server_error,
                action = DrawableIds.ic_search_server_error, icon = DrawableIds.ic_search_server_error_owl)
        /**
         * render changes nothing for Error except making the title visible, so whatever the
         * previous status showed stays on screen.
         */
        @JvmStatic
        val ERROR = Status.Error
        @JvmStatic
        val NETWORK_ERROR =
            Status.NetworkError(text = R.string.search_status_text_network_error, info = R.string.search_status_info_network_error, action = DrawableIds.ic_no_internet, icon = DrawableIds.surprised_owl)
        @JvmStatic
        val EMPTY_AFTER_FILTER =
            Status.EmptyAfterFilter(text = R.string.search_status_text_empty, info = R.string.search_status_info_empty, action = R.string.filters_clear_settings, icon = DrawableIds.ic_search_empty_owl)

        val loading: Status get() = LOADING
        val loadingStatus: Status get() = LOADING
        fun loading(): Status = LOADING

        /** Content is shown: the status view hides itself. */
        val hidden: Status get() = HIDE
        /**
         * This Status property is separate from the instance method showContent. It returns HIDE,
         * which hides the status view so the content under it can be seen.
         */
        val showContent: Status get() = HIDE
        fun hidden(): Status = HIDE
        fun hide(): Status = HIDE
        fun loaded(): Status = HIDE
        fun success(): Status = HIDE
        fun content(): Status = HIDE

        val retry: Status get() = RETRY
        fun retry(): Status = RETRY

        fun error(): Status = ERROR
        val networkErrorStatus: Status get() = NETWORK_ERROR
        fun networkError(): Status = NETWORK_ERROR

        val emptyStatus: Status get() = EMPTY
        fun empty(): Status = EMPTY
        /** The empty status a list starts from before a list-specific one replaces it. */
        val defaultEmpty: Status get() = JUST_EMPTY

        /** Nothing matched the filters; the action button clears them. */
        fun build(): Status = EMPTY_AFTER_FILTER

        val searchEmpty: Status get() = SEARCH_EMPTY
        fun searchEmpty(): Status = SEARCH_EMPTY
        /**
         * wantEmpty and readingWantEmpty return the same instance.
         */
        val wantEmpty: Status get() = READING_WANT_EMPTY
        val readingWantEmpty: Status get() = READING_WANT_EMPTY
        fun readingWantEmpty(): Status = READING_WANT_EMPTY
        val readingEmpty: Status get() = READING_EMPTY
        val readingDoneEmpty: Status get() = READING_DONE_EMPTY
        val readingAllEmpty: Status get() = READING_ALL_EMPTY
        val listeningWantEmpty: Status get() = LISTENING_WANT_EMPTY
        val listeningEmpty: Status get() = LISTENING_EMPTY
        val listeningDoneEmpty: Status get() = LISTENING_DONE_EMPTY
        val listeningAllEmpty: Status get() = LISTENING_ALL_EMPTY

        /**
         * No action is passed here. The default image is the platform transparent colour resource,
         * which draws nothing.
         */
        fun createEmpty(text: Int, info: Int, icon: Int, image: Int = android.R.color.transparent): Status.Empty {
            return Status.Empty(text, info, icon = icon, image = image)
        }

        fun createEmptyWithIcon(text: Int, info: Int, icon: Int? = null, image: Int = android.R.color.transparent, action: Int): Status.Empty {
            // A null icon is passed on as 0, which render still counts as an icon, so the icon
            // view is shown with no drawable. The required action makes the button appear with
            // that text.
            return Status.Empty(text, info, action = action, icon = icon ?: 0, image = image)
        }

        /**
         * Builds a new NetworkError on each call, unlike the shared presets above.
         */
        fun createNetworkError(text: Int, info: Int, icon: Int = DrawableIds.ic_error_outline_black_24dp, image: Int = DrawableIds.ic_search_empty_owl): Status {
            return Status.NetworkError(text, info, icon, image)
        }
    }
}
