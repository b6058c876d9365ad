/*
 * Shows the first author's circular avatar and cover name, followed by a clickable suffix counting
 * any further authors, and reports taps through bookAuthorsListener. setAuthors stores the list
 * and rebuilds the avatar and the name text. The whole frame's click, the name span and the suffix
 * span all call the listener, which is lateinit and must be assigned before any tap. Child views
 * are looked up in onFinishInflate, after init has inflated the layout and read textColor, which
 * is then used for both plain and link text. The subtitle and typeface setters touch child views
 * directly and so need inflation to be complete, while showAuthorImage tolerates being set
 * earlier.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui2.SizePath
import app.ui2.measureAndLoad
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer
import ru.torbevik.R
import ru.torbevik.StyleableAttrs
import ru.torbevik.net.model.Author

class BookAuthorsView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    var textColor: Int = 0
    private lateinit var vAvatar: ImageView
    private lateinit var vAuthorName: TextView
    private lateinit var vSubtitle: TextView

    private var authors: List<Author> = emptyList()
        private set

    lateinit var bookAuthorsListener: AuthorsListener

    init {
        readAttributes(context, attrs)
    }

    private val hasFirstAuthorCover: Boolean
        /**
         * False for an empty list or a null or blank first coverName. When false, no avatar is
         * loaded, the name shows a not-set placeholder and the frame click does nothing.
         */
        private get() = authors.isNotEmpty() && !authors[0].coverName.isNullOrBlank()

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_book_authors, this)

        val array = context.obtainStyledAttributes(attrs, StyleableAttrs.BookAuthorsView)
        textColor = array.getColor(0, ContextCompat.getColor(context, R.color.bookcard_author_text))
        // A tap anywhere on the frame reports the first author, the same as tapping the name span.
        this.setOnClickListener {
            if (hasFirstAuthorCover) {
                bookAuthorsListener.onAuthorClicked(authors[0])
            }
        }
        array.recycle()
    }

    fun setAuthor(value: Author) {
      setAuthors(listOf(value))
    }

    fun setAuthors(value: List<Author>) {
        authors = value
        updateAuthorName()
      }

    private fun updateAuthorName() {
        if (hasFirstAuthorCover) {
            val author = authors[0]
            val context = context

            // load image
            val loadingDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.avatar_default))
            val builder = DisplayImageOptions.Builder()
            val options = builder
              .displayer(CircleBitmapDisplayer())
              .showImageOnLoading(loadingDrawable)
              .build()
            // Loads the author photo cropped to a circle, showing the avatar_default color while
            // it loads.
            vAvatar.measureAndLoad(SizePath(author.photo), options)

            // add clickable span to author name
            vAuthorName.movementMethod = LinkMovementMethod.getInstance()
            val authorClickSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    bookAuthorsListener!!.onAuthorClicked(authors[0])
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The span stays clickable but is drawn without the usual link underline, so
                    // the name looks like plain text.
                    ds.isUnderlineText = false
                }
            }

            if (authors.size > 1) {
                // The count excludes the first author, so with three authors the plural resource
                // receives 2.
                val others = resources.getQuantityString(R.plurals.authors_view_others, authors.size - 1, authors.size - 1)
                val otherSpanText = Spannable.Factory.getInstance().newSpannable("${author.coverName} $others")

                val othersClickSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                      bookAuthorsListener.onOthersClicked()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }

                // The two spans are split around the joining space. For a 5-character name, the
                // author span covers 0 to 5, index 5 is the space, and the others span runs from 6
                // to the end.
                otherSpanText.setSpan(authorClickSpan, 0, author.coverName?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                otherSpanText.setSpan(othersClickSpan, author.coverName?.length?.plus(1) ?: 0, otherSpanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                vAuthorName.text = otherSpanText
            } else {
              val authorName = Spannable.Factory.getInstance().newSpannable(author.coverName)
              val end = author.coverName?.length ?: 0
              // With a single author, the whole name is one clickable span reporting that author.
              authorName.setSpan(authorClickSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
              vAuthorName.text = authorName
            }
        } else {
            vAuthorName.setText(R.string.v2_books_author_not_set)
            vAuthorName.setTextColor(Color.WHITE)
        }
    }

  var showAuthorImage: Boolean = false
    set(value) {
      field = value
      updateAvatarVisibility()
    }

    private fun updateAvatarVisibility() {
        // The setter can run before onFinishInflate has found the avatar. In that case this is
        // skipped, and onFinishInflate calls it again once the view exists.
        if (this::vAvatar.isInitialized) {
            vAvatar.visibility = if (showAuthorImage) VISIBLE else GONE
        }
    }

    var subtitle: String? = ""
      set(value) {
        field = value
        // A null or blank value hides the subtitle line entirely rather than showing empty text.
        if (value.isNullOrBlank()) {
          vSubtitle.visibility = GONE
        } else {
          vSubtitle.visibility = VISIBLE
          vSubtitle.text = subtitle
        }
      }

    var authorTypeface: Int = Typeface.BOLD
      set(value) {
        field = value
        // Takes a Typeface style constant such as Typeface.BOLD and applies it to the name label
        // with no explicit font family.
        vAuthorName.setTypeface(null, authorTypeface)
      }

    override fun onFinishInflate() {
        super.onFinishInflate()
        vAvatar = findViewById(R.id.view_book_authors_iv)
        updateAvatarVisibility()
        vAuthorName = findViewById(R.id.view_book_authors_tv_first)
        vAuthorName.setTextColor(textColor)
        vAuthorName.setLinkTextColor(textColor)
        vSubtitle = findViewById(R.id.view_book_authors_tv_subtitle)
    }

    interface AuthorsListener {
        fun onAuthorClicked(author: Author)
        fun onOthersClicked()
    }
}
