/*
 * Shows one review as a vertical card inflated from view_book_review_v2; assigning content stores
 * the review and at once rebinds every child view through bindReview. Child views are looked up by
 * id on each property access rather than cached. The init block records the colors declared in the
 * layout so a rebind can undo the placeholder styling used while content is null. A review whose
 * userNew.isMe is true hides the author block and shows a remove control that hands the review to
 * onReviewDeleteListener.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.ui2.OriginalPath
import app.ui2.measureAndLoad
import com.joooonho.SelectableRoundedImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.gang018.utils.DateUtils2
import ru.torbevik.gang018.utils.StringUtils
import ru.torbevik.htmlparser.HtmlFormatter
import ru.torbevik.htmlparser.ThemedHtmlFormatter
import ru.torbevik.net.model.reviews.Review
import ru.torbevik.tools.ViewUtils
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.component.FlexibleRatingBar
import ru.torbevik.ui.views.ExpandableTextViewLayout

class BookReviewViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each getter runs findViewById on every read, so every access is a fresh lookup in the
     * inflated hierarchy.
     */
    private val vAuthorAvatar: SelectableRoundedImageView
        get() = findViewById(ViewIds.book_review_author_avatar)
    private val vAuthorContainer: LinearLayout
        get() = findViewById(ViewIds.book_review_author_container)
    private val vAuthorName: TextView
        get() = findViewById(ViewIds.book_review_author_name)
    private val vRating: FlexibleRatingBar
        get() = findViewById(ViewIds.book_review_rating)
    private val vRatingText: TextView
        get() = findViewById(ViewIds.book_review_rating_text)
    private val vReviewDate: TextView
        get() = findViewById(ViewIds.book_review_date)
    private val vReviewText: ExpandableTextViewLayout
        get() = findViewById(ViewIds.book_review_comment)
    private val vReviewLiveLib: TextView
        get() = findViewById(ViewIds.book_review_livelib)
    private val vUserReviewText: TextView
        get() = findViewById(ViewIds.book_review_my_review)
    private val vReviewRemoveView: AppCompatImageView
        get() = findViewById(ViewIds.book_review_remove)

    /**
     * Captured once after inflation; bindReview reapplies them because the null-content branch at
     * least replaces the review text color with the stub color.
     */
    private var authorNameColor: Int = 0
    private var ratingTextColor: Int = 0
    private var reviewTextColor: Int = 0
    private var reviewDateColor: Int = 0

    /**
     * The setter rebinds synchronously: assigning null switches to placeholders, and assigning the
     * same review again redraws it.
     */
    var content: Review? = null
        set(value) {
            field = value
            bindReview()
        }

    var onReviewDeleteListener: ((Review) -> Unit)? = null

    /**
     * Defaults to true; it only gates the own-review label, which also needs the bound review's
     * author to have isMe true.
     */
    private var titleVisible: Boolean = true

    init {
        orientation = LinearLayout.VERTICAL

        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_book_review_v2, this, true)

        // Runs after inflate so the lookups find the children; the stored values are the colors
        // the layout declares.
        authorNameColor = vAuthorName.currentTextColor
        ratingTextColor = vRatingText.currentTextColor
        reviewTextColor = vReviewText.getTextColor()
        reviewDateColor = vReviewDate.currentTextColor
    }

    fun setTitleVisible(visible: Boolean) {
        titleVisible = visible
        // Re-evaluated immediately so toggling works without a rebind; with no content the label
        // stays hidden.
        vUserReviewText.setVisible(visible && content?.userNew?.isMe == true)
    }

    fun bindReview() {
        content?.let { review ->
            vAuthorName.setTextColor(authorNameColor)
            vRatingText.setTextColor(ratingTextColor)
            vReviewDate.setTextColor(reviewDateColor)
            vReviewText.setTextColor(reviewTextColor)
            vUserReviewText.setVisible(titleVisible && review.userNew?.isMe == true)
            // Own review: the author name and avatar are hidden and deletion is offered instead.
            if (review.userNew?.isMe == true) {
                vAuthorContainer.setVisibility(View.GONE)
                vRatingText.text = resources.getString(R.string.book_review_my_rating)
                vReviewRemoveView.setVisible(true)
            } else {
                vAuthorContainer.setVisibility(View.VISIBLE)
                vRatingText.text = resources.getString(R.string.book_review_rated)
                vReviewRemoveView.setVisible(false)
                // The avatar is drawn as a circle, with a solid default-color drawable while
                // loading; a missing avatar URL is passed on as an empty path.
                val defaultColor = ContextCompat.getColor(context, R.color.avatar_default)
                val defaultAvatar = ColorDrawable(defaultColor)
                val optionsBuilder = DisplayImageOptions.Builder()
                optionsBuilder.displayer(CircleBitmapDisplayer())
                optionsBuilder.showImageOnLoading(defaultAvatar)
                val options: DisplayImageOptions = optionsBuilder.build()
                vAuthorAvatar.measureAndLoad(OriginalPath(review.userNew?.avatar ?: ""), options)
                // A null or empty display name falls back to the anonymous-author string.
                vAuthorName.text = if (review.userNew?.displayName.isNullOrEmpty()) {
                    resources.getString(R.string.book_reviews_author_anonymous)
                } else {
                    review.userNew?.displayName
                }
            }
            vRating.setRating(review.bookRating)
            vRating.visibility = View.VISIBLE

            val formatter: HtmlFormatter = ThemedHtmlFormatter(context)

            // The comment HTML becomes styled spans, a null comment is treated as empty, and
            // trailing whitespace is trimmed before display.
            val text = formatter.toSpanned(review.comment ?: "")
            vReviewText.setText(StringUtils.trimTrailingWhitespace(text))

            val date = review.submitDate
            // The date row collapses entirely when the review has no submit date.
            if (date != null) {
                vReviewDate.text = DateUtils2.formatDateLong(date)
                vReviewDate.visibility = View.VISIBLE
            } else {
                vReviewDate.visibility = View.GONE
            }

            // The external link row shows only for a non-empty URL; its click handler is set in
            // onFinishInflate.
            vReviewLiveLib.visibility = if (review.liveLibUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        } ?: run {
            // No review bound yet: show stub placeholders
            vAuthorContainer.setVisibility(View.VISIBLE)
            vUserReviewText.setVisibility(View.GONE)
            vRating.visibility = View.GONE
            vReviewLiveLib.visibility = View.GONE
            vReviewRemoveView.setVisible(false)

            ViewUtils.setStubImage(vAuthorAvatar)
            ViewUtils.setStubText(vAuthorName, 10)
            ViewUtils.setStubText(vRatingText, 7)
            ViewUtils.setStubText(vReviewDate, 7)

            vReviewText.setTextColor(ViewUtils.getStubColor())
            vReviewText.setText(ViewUtils.placeholderText(180))
        }
    }

    /**
     * Android calls this only when the view itself is inflated from XML, so an instance built in
     * code gets no click handlers. The handlers read content at click time, follow whichever
     * review is bound and do nothing while it is null; the link opens only if some activity
     * resolves the intent.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        vReviewLiveLib.setOnClickListener {
            content?.liveLibUrl?.let { url ->
                val livelibIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (livelibIntent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(livelibIntent)
                }
            }
        }

        vReviewRemoveView.setOnClickListener {
            content?.let { r -> onReviewDeleteListener?.invoke(r) }
        }
    }
}
