/*
 * Fills an inflated layout with a book's rating block and a short summary of length, size, release
 * year and age rating. setContent is the entry point: it first stores the release year, age rating
 * and formatted size in public fields, then shows or hides the rating views, then picks one of
 * four summary builders by device type (the isPhone boolean resource) and by whether the book is
 * an audiobook. The builders read those fields rather than the BookInfo, so they rely on
 * setContent having set them first. The multiline builders pass their text through
 * joinTrimmedLines to drop bullets left dangling at line edges.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.text.replaceSpacesWithNoBreakSpace
import ru.torbevik.gang018.utils.DateUtils2
import ru.torbevik.net.model.BookInfo
import ru.torbevik.utils.DurationFormatter
import java.util.Locale

class BookInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up once in init from the inflated layout; setContent only changes their visibility
     * and content.
     */
    private val ratingBar: RatingBar
    private val ratingText: TextView
    private val ratesCountText: TextView

    /**
     * Public fields filled by setContent and read by the summary builders; a null or empty year or
     * size is skipped in the summary.
     */
    var releaseYear: String? = null
    var adultRating: Int = 0
    var bookSize: String? = null

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_book_info, this)

        ratingBar = findViewById(R.id.view_book_info_rb_stars)
        ratingText = findViewById(R.id.view_book_info_tv_rating)
        ratesCountText = findViewById(R.id.view_book_info_tv_rates_count)
    }

    fun setContent(bookInfo: BookInfo) {
        val context = context
        val isPhone = context.resources.getBoolean(R.bool.isPhone)
        val isAudiobook = bookInfo.isAudioBook
        val rating = bookInfo.rating
        // Audiobooks take their year from writtenDt, other books from firstImpressionDt; a null
        // date leaves releaseYear null.
        val dt = if (bookInfo.isAudioBook) bookInfo.writtenDt else bookInfo.firstImpressionDt

        releaseYear = dt?.let { DateUtils2.getYear(it) }
        adultRating = bookInfo.adult
        // Size is the byte count divided twice by 1024; with an integer count, 3,000,000 bytes
        // gives 2. A count of zero or less leaves bookSize null, so no size appears.
        bookSize = if (bookInfo.bytes > 0) resources.getString(R.string.fragment_bookcard_audiobook_size, bookInfo.bytes / 1024 / 1024).replaceSpacesWithNoBreakSpace() else null

        // init rating views
        if (!bookInfo.isUploaded() && rating != null && rating.rating > 0) {
            ratingText.visibility = View.VISIBLE
            ratingBar.visibility = View.VISIBLE
            ratesCountText.visibility = View.VISIBLE
            // One decimal with locale grouping and separator, so 4.46 shows as "4.5" or "4,5"
            // depending on the default locale.
            val bookRatingFormatted = String.format(Locale.getDefault(), "%,.1f", rating.rating)
            ratingText.text = bookRatingFormatted
            // The stars use the rounded rating while the text above shows the one-decimal value.
            ratingBar.rating = rating.roundedRating.toFloat()
            // The votes count both picks the plural form and fills its placeholder.
            ratesCountText.text = context.resources.getQuantityString(R.plurals.rates_count, rating.votes, rating.votes)
        } else {
            // Phones hide the rating views entirely; elsewhere they stay visible and keep whatever
            // text and rating they already held.
            ratingText.visibility = phoneVisibility(context)
            ratingBar.visibility = phoneVisibility(context)
            ratesCountText.visibility = phoneVisibility(context)
        }

        // create summary
        val summary = when {
            isPhone && isAudiobook -> buildAudiobookSummaryMultiline(bookInfo)
            isPhone && !isAudiobook -> buildBookSummaryMultiline(bookInfo)
            !isPhone && isAudiobook -> buildAudiobookSummary(bookInfo)
            else -> buildBookSummary(bookInfo)
        }

        // init summary
        val tvSummary = findViewById<TextView>(ViewIds.viewBookInfoSummary)
        tvSummary.text = summary
    }

    /**
     * Same pieces as buildAudiobookSummary, but each line is trimmed of leading and trailing
     * bullets afterwards.
     */
    private fun buildAudiobookSummaryMultiline(book: BookInfo): String {
        return StringBuilder().apply {
            val context = context
            append(context.getString(R.string.fragment_bookcard_audiobook_duration, DurationFormatter.formatHoursAndMinutes(context, book.seconds)).replaceSpacesWithNoBreakSpace())
            if (!bookSize.isNullOrEmpty()) {
                append(" • $bookSize")
            }
            if (!releaseYear.isNullOrEmpty()) { // if present
                append(" • $releaseYear")
            }
            append(" • ${adultRating}+")
        }.toString()
            .joinTrimmedLines()
    }

    /**
     * Duration, then optional size and year, then the age rating, each after " • "; the text is
     * returned as built, with no line trimming.
     */
    private fun buildAudiobookSummary(book: BookInfo): String {
        return StringBuilder().apply {
            val context = context
            append(context.getString(R.string.fragment_bookcard_audiobook_duration, DurationFormatter.formatHoursAndMinutes(context, book.seconds)).replaceSpacesWithNoBreakSpace())
            if (!bookSize.isNullOrEmpty()) {
                append(" • $bookSize")
            }
            if (!releaseYear.isNullOrEmpty()) { // if present
                append(" • $releaseYear")
            }
            append(" • ${adultRating}+")
        }.toString()
    }

    private fun String.joinTrimmedLines(): String {
        // Matches an optional space, bullet and space at the start or end of a line; each line is
        // matched on its own after the split, so " • 2019 • 16+" becomes "2019 • 16+".
        val regexTrimmer = Regex("(^ ?•? ?| ?•? ?\$)")
        // split always yields at least one element, so reduceRight never runs on an empty list; it
        // rejoins the trimmed lines with "\n".
        return split("\n")
            .map { it.replace(regexTrimmer, "") }
            .reduceRight { s, acc -> s + "\n" + acc }
    }

    /**
     * Reads the isPhone resource on each call: GONE on phones, VISIBLE otherwise.
     */
    private fun phoneVisibility(context: Context): Int {
        return if (context.resources.getBoolean(R.bool.isPhone)) View.GONE else View.VISIBLE
    }

    /**
     * Page count on the first line, then size, year and age rating on the second. Size is appended
     * without a bullet so it starts the line; if size is missing the line starts with " • ", which
     * joinTrimmedLines removes, e.g. "320 pages\n • 2019 • 12+" becomes "320 pages\n2019 • 12+".
     */
    private fun buildBookSummaryMultiline(book: BookInfo): String {
        return StringBuilder().apply {
            append(context.resources.getQuantityString(R.plurals.printed_pages_in_book, book.printedPages, book.printedPages).replaceSpacesWithNoBreakSpace())
            append("\n")
            if (!bookSize.isNullOrEmpty()) {
                append("$bookSize")
            }
            if (!releaseYear.isNullOrEmpty()) { // if present
                append(" • $releaseYear")
            }
            append(" • ${adultRating}+")
        }.toString()
            .joinTrimmedLines()
    }

    private fun buildBookSummary(book: BookInfo): String {
        return StringBuilder().apply {
            append(context.resources.getQuantityString(R.plurals.printed_pages_in_book, book.printedPages, book.printedPages).replaceSpacesWithNoBreakSpace())
            if (!bookSize.isNullOrEmpty()) {
                append(" • $bookSize")
            }
            if (!releaseYear.isNullOrEmpty()) { // if present
                append(" • $releaseYear")
            }
            append(" • ${adultRating}+")
        }.toString()
            .joinTrimmedLines()
    }
}
