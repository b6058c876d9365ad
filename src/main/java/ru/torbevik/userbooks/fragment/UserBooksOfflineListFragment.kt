/*
 * Lists downloaded books limited to an explicit id list from the arguments, with the type or sync
 * filter added on top. readArguments collects the ids. buildSelection builds an IN clause from
 * them and may append a placeholder clause, whose value buildSelectionArgs supplies. The subtitle
 * counts adapter items, so it is refreshed whenever a new adapter is set. For non-partners, the
 * listening-done empty state becomes plain content.
 */
package ru.torbevik.userbooks.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.get
import ru.torbevik.R
import ru.torbevik.feature.profile.interactor.IsPartner
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView

class UserBooksOfflineListFragment : UserBooksListFragment() {
    private val profileInteractor by lazy(LazyThreadSafetyMode.NONE) { get<IsPartner>() }
    /**
     * addAll appends, so a repeated readArguments call adds duplicate ids; the IN clause tolerates
     * these.
     */
    private var ids: MutableList<Int> = ArrayList()

    /**
     * For example, [4, 9, 12] becomes "4,9,12".
     */
    private fun joinIds(list: List<Int>) = list.joinToString(separator = ",")

    protected override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)
        bundle?.getIntegerArrayList(ARGS_IDS)
            ?.let {
                ids.addAll(it)
            }
    }

    protected override fun refreshSubtitle() {
        // Before any adapter is set, the subtitle shows 0.
        updateSubtitle(adapter?.itemCount ?: 0)
    }

    protected override fun buildSelection() =
        "book_info._id IN (${joinIds(ids)})" + when (currentFilter) {
            BooksTypeFilter.ALL -> ""
            BooksTypeFilter.BOOKS, BooksTypeFilter.AUDIOBOOKS -> " AND book_info_type == ?"
            BooksTypeFilter.SYNCED -> " AND book_info_is_synced == ?"
        }

    protected override fun buildSelectionArgs(): Array<String>? = when (currentFilter) {
        BooksTypeFilter.ALL -> null
        BooksTypeFilter.BOOKS -> arrayOf("text")
        BooksTypeFilter.AUDIOBOOKS -> arrayOf("audio")
        BooksTypeFilter.SYNCED -> arrayOf("true")
    }

    /**
     * Pagination is off, and the id list bounds the result.
     */
    protected override val isPaginationEnabled = false
    override fun getTitleRes() = R.string.userbooks_downloaded
    protected override fun isSubtitleEnabled() = true

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        super.setAdapter(adapter)
        // super runs first so that refreshSubtitle counts the new adapter's items rather than the
        // old ones.
        refreshSubtitle()
    }

    protected override fun setStatus(status: Status) {
        // Non-partners get the content status instead of the listening-done empty state
        val updatedStatus = if (!profileInteractor.isPartner() && status == StatusView.FACTORY.listeningDoneEmpty) StatusView.FACTORY.showContent else status

        super.setStatus(updatedStatus)
    }

    companion object {
        private const val ARGS_IDS = "ru.torbevik.feature.userbooks.presentation.fragment.UserBooksOfflineListFragment.ARGS.IDS"

        @JvmStatic
        operator fun invoke(args: Bundle) = UserBooksOfflineListFragment().apply { arguments = args }
    }
}
