/*
 * Books-category block for a translator's other books, with a header that shows the translator's
 * name and book count. bindHeaderViews caches the header views and their original text colours.
 * setBooks fills the base list, then the header, and sends clicks on the header and the more
 * control to translatorClickListener. When the translator has exactly one book, hideContent
 * collapses the list and removes those clicks.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.torbevik.R
import ru.torbevik.common.mapping.CountQuantityStrings
import ru.torbevik.gang018.views.CategoryView
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Translator
import ru.torbevik.tools.ViewUtils
import ru.torbevik.ui.common.visibleOrGoneIf

/**
 * Вёрстка блока «Другие книги этого переводчика»
 */
internal class TranslatorBooksView(context: Context?, attrs: AttributeSet?) : BooksCategoryView(context, attrs) {

    /**
     * These lateinit fields are assigned in bindHeaderViews, which must run before setBooks or
     * showPlaceholders touch them.
     */
    private lateinit var name: TextView
    /**
     * Colour lists captured from the layout. setBooks reapplies them because an earlier
     * hideContent call may have turned the name black.
     */
    lateinit var nameColors: ColorStateList
    private lateinit var booksCount: TextView
    private lateinit var booksCountColors: ColorStateList
    private lateinit var booksTitle: TextView

    private var translatorClickListener: TranslatorClickListener? = null

    fun setBooks(
        translator: Translator,
        books: List<BookInfo>,
        shouldSetMore: Boolean,
        isAudiobook: Boolean
    ) {

        // The base class fills the book list first. The header text below is then set over it.
        super.setBooks(books, shouldSetMore)

        setTitle(context.getString(R.string.book_translator_title))
        booksTitle.text = context.getString(if (isAudiobook) {
            R.string.book_translator_other_audio_books_title
        } else {
            R.string.book_translator_other_books_title
        })

        setEnableMore(false)

        name.setTextColor(nameColors)
        booksCount.setTextColor(booksCountColors)

        name.visibility = View.VISIBLE
        name.text = translator.coverName

        val translatorBooksCount = translator.counters.books
        CountQuantityStrings.setBooksCountText(booksCount, translatorBooksCount)

        // The more control and the header report the same translator. The listener field is read
        // at click time, so a click does nothing while no listener is set.
        setMoreListener(object : CategoryView.OnMoreClickListener {
            override fun onMoreClick(categoryView: CategoryView) {
                translatorClickListener?.onTranslatorClick(translator)
            }
        })

        headerContainer.setOnClickListener {
            translatorClickListener?.onTranslatorClick(translator)
        }

        // A count of 1 hides the list, subtitle and more control and removes both click handlers.
        // Counts of 0 or 2 and above keep them.
        if (translatorBooksCount == 1) {
            hideContent()
        }
    }

    override fun showPlaceholders() {
        super.showPlaceholders()
        // Adds stub text to the name and count, on top of the base placeholders.
        ViewUtils.setStubText(name, 12)
        ViewUtils.setStubText(booksCount, 7)
    }

    @Suppress("PLUGIN_WARNING")
    override fun bindHeaderViews() {
        super.bindHeaderViews()

        name = headerContainer.findViewById(R.id.name)
        booksCount = headerContainer.findViewById(R.id.booksCount)
        booksTitle = headerContainer.findViewById(R.id.booksTitle)

        // Captured here, before this class changes any colour, so these are the layout's own
        // colours.
        nameColors = name.textColors
        booksCountColors = booksCount.textColors
    }

    override fun setTitle(title: String?) {
        super.setTitle(title)

        // The title is hidden when it is null or empty.
        titleView.visibleOrGoneIf(!TextUtils.isEmpty(title))
    }

    private fun hideContent() {
        // Black is used because the name is no longer clickable in this state.
        name.setTextColor(ContextCompat.getColor(context, R.color.black))
        contentView.visibility = View.GONE
        booksTitle.visibility = View.GONE
        moreView?.visibility = View.GONE
        headerContainer.setOnClickListener(null)
        setMoreListener(null)
    }

    interface TranslatorClickListener {
        /**
         * The nullable parameter accepts null, but this class passes a non-null translator.
         */
        fun onTranslatorClick(translator: Translator?)
    }

    fun setTranslatorClickListener(translatorClickListener: TranslatorClickListener?) {
        this.translatorClickListener = translatorClickListener
    }

}
