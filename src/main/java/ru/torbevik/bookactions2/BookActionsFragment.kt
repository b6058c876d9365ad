/*
 * Shows a bottom sheet of extra actions for one book: changing its reading list, removing it from
 * the library, downloading or deleting its files, and adding it to a shelf or removing it from
 * one. newInstance packs the book and its flags into the arguments Bundle, and lazy properties
 * read them back on first use, so the fragment needs its arguments before any view setup.
 * onCreateView wires each control. The file and removal actions report to the parent fragment
 * through Listener and then dismiss the sheet. A reading-list change also updates the cached book
 * status and adjusts the stored per-user book counts through an RxJava subscription.
 */
package ru.torbevik.bookactions2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.logging.ErrorReporter
import app.ui2.tint
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.common.android.addTo
import ru.torbevik.data.ReadStatisticRepository
import ru.torbevik.data3.listenBookCounts
import ru.torbevik.image.CookieBars.showClapCookie
import ru.torbevik.image.CookieBars.showPointCookie
import ru.torbevik.image.CookieBars.showThumbsUpCookie
import ru.torbevik.MyBookApplication
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.statistic.BookCount
import ru.torbevik.net.model.statistic.UserBookCount
import ru.torbevik.rateus.dialog.MbAlertDialog
import ru.torbevik.ui.common.visibilityFromBoolean
import ru.torbevik.ui.shelves.popup.showShelfCreatePopupActivity
import ru.torbevik.ui.views.book.BookReadingListStatusView

/**
 * Диалоговое окно с дополнительными действиями с книгой.
 */
class BookActionsFragment : BottomSheetDialogFragment() {

    /**
     * Collects the book-count subscription made after a reading-list change; onDestroy disposes
     * it.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The Bundle is read once, on first access. The cast throws if no Book was stored under the
     * key, so the fragment has to be created through newInstance.
     */
    private val bookLazy: Book by lazy { arguments?.getSerializable(BUNDLE_KEY_BOOK) as Book }
    /**
     * A missing Bundle or a missing key gives false, through the default value and the elvis
     * fallback; the same holds for the next three flags.
     */
    private val audioBookLazy: Boolean by lazy { arguments?.getBoolean(BUNDLE_KEY_IS_AUDIOBOOK, false) ?: false }
    private val downloadableLazy: Boolean by lazy { arguments?.getBoolean(BUNDLE_KEY_IS_DOWNLOADABLE, false) ?: false }
    private val deletableLazy: Boolean by lazy { arguments?.getBoolean(BUNDLE_KEY_IS_DELETABLE, false) ?: false }
    private val shelfLazy: Boolean by lazy { arguments?.getBoolean(BUNDLE_KEY_HAS_SHELF, false) ?: false }

    /**
     * The flag-driven visibilities are set only here and are not updated later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_book_actions_bottom_sheet, container, false)

        val readingStatusView: BookReadingListStatusView = view.findViewById(R.id.book_actions_bottom_sheet_status)
        setupReadingStatus(readingStatusView)

        val removeButton: Button = view.findViewById(R.id.book_actions_bottom_sheet_delete)
        setupRemoveButton(removeButton)

        setupFileButtons(view)

        setupShelfButtons(view)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Replaces the default dialog with BookActionsDialog, which sizes its window from a dimension
     * resource; activity!! throws if the fragment is not attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BookActionsDialog(activity!!, theme)
    }

    /**
     * Forwards every close, whether it comes from an action or from the user, to the parent
     * fragment when the parent implements OnDismissListener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val parent = parentFragment
        if (parent is DialogInterface.OnDismissListener) {
            parent.onDismiss(dialog)
        }
    }

    /**
     * These getters only expose the lazy argument values under shorter names.
     */
    private val book: Book
        get() = bookLazy

    private val hasShelf: Boolean
        get() = shelfLazy

    private val isAudioBook: Boolean
        get() = audioBookLazy

    private val isDeletable: Boolean
        get() = deletableLazy

    private val isDownloadable: Boolean
        get() = downloadableLazy

    /**
     * The label depends on whether removal deletes the book entirely (it was uploaded or is
     * available to this user only) or only takes it out of the library; onRemoveClicked uses the
     * same condition to decide whether to ask for confirmation.
     */
    private fun setupRemoveButton(removeButton: Button) {
        removeButton.setText(if (book.bookInfo.isUploaded() || book.bookInfo.availableForUserOnly) R.string.fragment_book_remove_at_all else R.string.fragment_book_remove_book_library)
        removeButton.setOnClickListener { onRemoveClicked() }
    }

    /**
     * Both file buttons always get click handlers; only their visibility depends on the
     * downloadable and deletable flags.
     */
    private fun setupFileButtons(view: View) {
        val downloadFilesBtn: Button = view.findViewById(R.id.book_actions_bottom_sheet_download_files)
        downloadFilesBtn.setOnClickListener { onDownloadFilesClicked() }
        downloadFilesBtn.visibility = visibilityFromBoolean(isDownloadable)
        val deleteFilesBtn: Button = view.findViewById(R.id.book_actions_bottom_sheet_delete_files)
        deleteFilesBtn.setOnClickListener { showDeleteFilesDialog() }
        deleteFilesBtn.visibility = visibilityFromBoolean(isDeletable)
    }

    // Списки чтения: 1 — хочу прочитать, 2 — читаю, 3 — прочитано
    private fun setupReadingStatus(readingListStatusView: BookReadingListStatusView) {
        // Shown only for books already in the library. The first list matched in the order 1, 2, 3
        // is preselected; if none matches, setReadingList is not called.
        if (book.isInLibrary) {
            readingListStatusView.visibility = View.VISIBLE
            readingListStatusView.isAudioBook = isAudioBook
            readingListStatusView.setOnReadingListChangedListener(ReadingListChangeListener())
            if (book.inList(1)) {
                readingListStatusView.setReadingList(1)
            } else if (book.inList(2)) {
                readingListStatusView.setReadingList(2)
            } else if (book.inList(3)) {
                readingListStatusView.setReadingList(3)
            }
        } else {
            readingListStatusView.visibility = View.GONE
        }
    }

    private fun setupShelfButtons(view: View) {
        // Кнопки добавления на полку может не быть в разметке
        val shelfAddView: Button? = view.findViewById(R.id.book_actions_bottom_sheet_shelf_add)
        // The add action opens the shelf popup with its navigation bar, and the remove action
        // opens it without one.
        shelfAddView?.setOnClickListener { showShelfPopup(true) }

        // Unlike the add button, the remove button must exist in the layout, and it is shown only
        // when the hasShelf argument is true.
        val shelfRemoveBtn: Button = view.findViewById(R.id.book_actions_bottom_sheet_shelf_remove)
        shelfRemoveBtn.setOnClickListener { showShelfPopup(false) }
        shelfRemoveBtn.visibility = visibilityFromBoolean(hasShelf)
    }

    /**
     * Does nothing for books outside the library. Books that would be deleted entirely first need
     * confirmation in an AlertDialog whose texts differ for books available only to this user;
     * other books are removed at once.
     */
    private fun onRemoveClicked() {
        val bookInfo = book.bookInfo
        if (bookInfo == null || !book.isInLibrary) {
            return
        }

        val availableForUser = bookInfo.availableForUserOnly
        if (bookInfo.isUploaded() || availableForUser) {
            val builder = AlertDialog.Builder(requireActivity())

            builder.setTitle(if (availableForUser) R.string.delete_unavailable_book_dialog_title else R.string.delete_book_dialog_title)
            builder.setMessage(if (availableForUser) R.string.delete_unavailable_book_dialog_text else R.string.delete_book_dialog_text)
            // Cancel closes only the confirmation dialog, so the bottom sheet stays open.
            builder.setNegativeButton(if (availableForUser) R.string.delete_unavailable_book_dialog_cancel else R.string.delete_book_dialog_cancel, DismissClickListener)
            builder.setPositiveButton(if (availableForUser) R.string.delete_unavailable_book_dialog_ok else R.string.delete_book_dialog_ok) { _, _ ->
                removeBookFromLibrary()
            }

            val dialog: AlertDialog = builder.create()
            dialog.tint()
            dialog.show()
        } else {
            removeBookFromLibrary()
        }
    }

    /**
     * Asks for confirmation with audio or text wording. On OK the parent is told that the files
     * were deleted and the sheet closes; the cancel button is given null as its action.
     */
    private fun showDeleteFilesDialog() {
        val titleRes = if (isAudioBook) R.string.downloaded_files_delete_confirm_title_audio else R.string.downloaded_files_delete_confirm_title
        val descRes = if (isAudioBook) R.string.downloaded_files_delete_confirm_message_audio else R.string.downloaded_files_delete_confirm_message
        val dialog = MbAlertDialog(
                activity!!,
                getString(titleRes),
                getString(descRes),
                true
        )
        dialog.setOkButton(getString(R.string.downloaded_files_delete_confirm_ok)) {
            listener?.onFilesDeleted()
            dismiss()
        }
        dialog.setNoButton(getString(R.string.downloaded_files_delete_confirm_cancel), null)
        dialog.show()
    }

    /**
     * Reports removal and then file deletion to the parent, and then closes the sheet. If the
     * parent does not implement Listener, only the dismiss happens.
     */
    private fun removeBookFromLibrary() {
        listener?.onBookRemoved()
        listener?.onFilesDeleted()
        dismiss()
    }

    /**
     * The download itself is left to the parent; this only reports the request and closes the
     * sheet.
     */
    private fun onDownloadFilesClicked() {
        listener?.onDownloadRequested()
        dismiss()
    }

    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Resolved on every access, so it is null when there is no parent fragment or the parent does
     * not implement Listener; callers use safe calls and then skip the notification.
     */
    private val listener: Listener?
        get() = parentFragment as? Listener

    /**
     * Moves the book to list 3 and logs an analytics event with the book id. A missing or blank
     * source type is left out, and the source id is sent only when it is positive. Because
     * newInstance stores 0 for a null id, a null sourceId is dropped, while 42 is sent as "42".
     */
    private fun markAsRead() {
        setReadingListStatus(3)

        val event = AnalyticsTracker.EventBuilder(if (isAudioBook) R.string.event_bookcard_markAsRead_audio else R.string.event_bookcard_markAsRead)
        event.put("book_id", book.bookInfo.id.toString())
        arguments?.getString(BUNDLE_KEY_SOURCE_TYPE)?.takeIf { it.isNotBlank() }?.let { event.put("source_type", it) }
        arguments?.getLong(BUNDLE_KEY_SOURCE_ID)?.takeIf { it > 0 }?.let { event.put("source_id", it.toString()) }
        event.sendToEventLogger()
    }

    /**
     * Moves the book to list 2; unlike markAsRead, it logs no analytics event.
     */
    private fun markAsReading() {
        setReadingListStatus(2)
    }

    /**
     * Writes the new list to the cache manager only while the book is in the library; otherwise
     * the call is ignored.
     */
    private fun setReadingListStatus(readingList: Int) {
        if (book.isInLibrary) {
            MyBookApplication.getInstance().cacheManager.setBookStatus(book, readingList)
        }
    }

    /**
     * Opens the shelf popup from the host activity and closes the sheet; when activity is null,
     * neither happens.
     */
    private fun showShelfPopup(showNavbar: Boolean) = activity?.let {
        it.showShelfCreatePopupActivity(book, showNavbar)
        dismiss()
    }

    /**
     * Обработчик изменения прочитанности книги.
     */
    inner class ReadingListChangeListener : BookReadingListStatusView.ReadingListChangedListener {

        @SuppressLint("SwitchIntDef")
        override fun onReadingListChanged(readingList: Int) {
            // Read before any of the status calls below, so the counts can be moved from this list
            // to the new one.
            val previousState = book.bookUserStatuses[0].readinglist
            // Each branch sets the status and then shows a message with its own icon and the
            // book's short name. Values other than 1 to 3 do nothing here but still trigger the
            // count update below.
            when (readingList) {
                1 -> {
                    setReadingListStatus(1)
                    val text = if (isAudioBook) R.string.audiobook_actions_moved_to_want else R.string.book_actions_moved_to_want
                    showPointCookie(activity, getString(text, book.bookInfo.shortName))
                }
                2 -> {
                    markAsReading()
                    val text = if (isAudioBook) R.string.audiobook_actions_moved_to_reading else R.string.book_actions_moved_to_reading
                    showThumbsUpCookie(activity, getString(text, book.bookInfo.shortName))
                }
                3 -> {
                    markAsRead()
                    val text = if (isAudioBook) R.string.audiobook_actions_finished else R.string.book_actions_finished
                    showClapCookie(activity, getString(text, book.bookInfo.shortName))
                }
            }
            // Takes only the first emitted counts, loaded on the IO scheduler and handled on the
            // main thread, then adjusts them and dismisses the sheet. The sheet therefore stays
            // open until the counts arrive, and it stays open if the load fails.
            addTo(disposables, MyBookApplication.getStorIO()
                    .listenBookCounts()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .subscribe({ bookCounts: UserBookCount ->
                        val bookCount: BookCount = if (isAudioBook) bookCounts.audioBookCount else bookCounts.textBookCount
                        // Moves one book from the previous list to the new one in either the audio
                        // or the text counts. For example, going from list 1 to list 3 with
                        // wishlist 5 and read 10 gives wishlist 4 and read 11; picking the same
                        // list raises and lowers one counter, which leaves it unchanged.
                        when (readingList) {
                            1 -> bookCount.wishlist++
                            2 -> bookCount.reading++
                            3 -> bookCount.read++
                        }
                        when (previousState) {
                            1 -> bookCount.wishlist--
                            2 -> bookCount.reading--
                            3 -> bookCount.read--
                        }
                        // The adjusted counts are saved on the IO scheduler only while a context
                        // is available. A save failure is reported but does not change the UI.
                        context?.let { ReadStatisticRepository(it).saveUserBookCount(bookCounts).subscribeOn(Schedulers.io()).subscribe({}, BookCountErrorLogger) }
                        dismiss()
                    }, BookCountErrorLogger))
        }
    }

    /**
     * Reports failures from loading or saving the counts, wrapping each in an Exception with a
     * message that keeps the original as its cause.
     */
    private object BookCountErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            ErrorReporter.report(
                Exception("Can't load user's book count statistic", e)
            )
        }
    }

    /** Диалоговое окно поверх основного окна */
    class BookActionsDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Uses the bottom_sheet_width dimension when it is positive and otherwise matches the
            // parent width; the height always matches the parent.
            val w = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_width)
            window!!.setLayout(if (w > 0) w else ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /** Интерфейс для взаимодействия с родительским фрагментом */
    interface Listener {
        /**
         * Called after the user confirms file deletion, and also right after onBookRemoved.
         */
        fun onFilesDeleted()
        /**
         * Always followed by onFilesDeleted from the same removal.
         */
        fun onBookRemoved()
        /**
         * Called when the user taps the download button, just before the sheet closes.
         */
        fun onDownloadRequested()
    }

    companion object {
        private const val BUNDLE_KEY_BOOK = "BOOK_KEY"
        private const val BUNDLE_KEY_UPLOAD_ID = "UPLOAD_ID"
        private const val BUNDLE_KEY_HAS_SHELF = "HAS_SHELF"
        private const val BUNDLE_KEY_IS_AUDIOBOOK = "IS_AUDIO_BOOK"
        private const val BUNDLE_KEY_IS_DOWNLOADABLE = "IS_DOWNLOADABLE"
        private const val BUNDLE_KEY_IS_DELETABLE = "IS_DELETABLE"
        private const val BUNDLE_KEY_SOURCE_TYPE = "SOURCE_TYPE"
        private const val BUNDLE_KEY_SOURCE_ID = "SOURCE_ID"

        /**
         * Builds the fragment with all its inputs in the arguments Bundle. uploadId is stored only
         * when it is not null, while a null sourceId becomes 0, which markAsRead treats as absent.
         */
        fun newInstance(
                book: Book,
                uploadId: Long?,
                hasShelf: Boolean,
                isAudiobook: Boolean,
                downloadable: Boolean,
                deletable: Boolean,
                sourceType: String?,
                sourceId: Long?
        ): BookActionsFragment {
            val bookActions = BookActionsFragment()
            val arguments = Bundle()
            arguments.putSerializable(BUNDLE_KEY_BOOK, book)
            if (uploadId != null) {
                arguments.putLong(BUNDLE_KEY_UPLOAD_ID, uploadId)
            }
            arguments.putBoolean(BUNDLE_KEY_HAS_SHELF, hasShelf)
            arguments.putBoolean(BUNDLE_KEY_IS_AUDIOBOOK, isAudiobook)
            arguments.putBoolean(BUNDLE_KEY_IS_DOWNLOADABLE, downloadable)
            arguments.putBoolean(BUNDLE_KEY_IS_DELETABLE, deletable)
            arguments.putString(BUNDLE_KEY_SOURCE_TYPE, sourceType)
            arguments.putLong(BUNDLE_KEY_SOURCE_ID, sourceId ?: 0L)
            bookActions.arguments = arguments
            return bookActions
        }
    }

}
