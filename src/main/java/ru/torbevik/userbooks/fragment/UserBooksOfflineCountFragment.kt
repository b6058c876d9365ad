/*
 * Shows a user's book list whose subtitle count comes from audiobook and textbook totals passed in
 * the arguments, not from the loaded rows. readArguments stores the two counts, and
 * refreshSubtitle picks a total for the current filter. buildSelection and buildSelectionArgs turn
 * the same filter into a query clause and its matching placeholder value. setStatus swaps the
 * listening-done empty state for non-partners, and the title changes when an audiobook count is
 * present.
 */
package ru.torbevik.userbooks.fragment

import android.os.Bundle
import org.koin.android.ext.android.get
import ru.torbevik.R
import ru.torbevik.feature.profile.interactor.IsPartner
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView

class UserBooksOfflineCountFragment : UserBooksListFragment() {

    /**
     * Both counts start at zero, and Bundle.getInt also gives 0 for a missing key, so absent
     * counts read as no books.
     */
    private var audiobookCount: Int = 0
    private var textbookCount: Int = 0
    private val profileInteractor by lazy(LazyThreadSafetyMode.NONE) { get<IsPartner>() }

    protected override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)

        // With a null bundle the counts keep their earlier values.
        if (bundle != null) {
            audiobookCount = bundle.getInt(ARGUMENT_AUDIOBOOK_COUNT)
            textbookCount = bundle.getInt(ARGUMENT_TEXTBOOK_COUNT)
        }
    }

    protected override fun refreshSubtitle() {
        when (currentFilter) {
            // For example, 3 audiobooks and 5 textbooks show 8 for both ALL and SYNCED, because
            // SYNCED reuses the combined total.
            BooksTypeFilter.ALL, BooksTypeFilter.SYNCED -> updateSubtitle(audiobookCount + textbookCount)
            BooksTypeFilter.BOOKS -> updateSubtitle(textbookCount)
            BooksTypeFilter.AUDIOBOOKS -> updateSubtitle(audiobookCount)
        }
    }

    protected override fun setStatus(status: Status) {
        // Non-partners get a filter-specific empty state instead of the listening-done one
        val updatedStatus = if (!profileInteractor.isPartner() && status == StatusView.FACTORY.listeningDoneEmpty) when (currentFilter) {
            BooksTypeFilter.ALL -> StatusView.FACTORY.readingAllEmpty
            else -> StatusView.FACTORY.searchEmpty
        } else status

        super.setStatus(updatedStatus)
    }

    /**
     * The subtitle and alternate title appear only if at least one audiobook was passed, so 5
     * textbooks with 0 audiobooks show neither.
     */
    protected override fun isSubtitleEnabled() = audiobookCount > 0
    override fun getTitleRes() = if (isSubtitleEnabled()) R.string.userbooks_text_audio_all else super.getTitleRes()

    protected override fun buildSelection() = when (currentFilter) {
        BooksTypeFilter.ALL -> ""
        // BOOKS and AUDIOBOOKS share one clause, and buildSelectionArgs tells them apart, so the
        // two whens must stay in step with one argument per "?".
        BooksTypeFilter.BOOKS, BooksTypeFilter.AUDIOBOOKS -> "book_info_type == ?"
        BooksTypeFilter.SYNCED -> "book_info_is_synced == ?"
    }

    protected override fun buildSelectionArgs(): Array<String>? = when (currentFilter) {
        BooksTypeFilter.ALL -> null
        BooksTypeFilter.BOOKS -> arrayOf("text")
        BooksTypeFilter.AUDIOBOOKS -> arrayOf("audio")
        BooksTypeFilter.SYNCED -> arrayOf("true")
    }

    companion object {
        private const val ARGUMENT_AUDIOBOOK_COUNT = "AUDIOBOOK_COUNT"
        private const val ARGUMENT_TEXTBOOK_COUNT = "TEXTBOOK_COUNT"

        @JvmStatic
        operator fun invoke(args: Bundle) = UserBooksOfflineCountFragment().apply { arguments = args }
    }
}
