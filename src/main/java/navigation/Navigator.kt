/*
 * Keeps the reader's menu panel and its dialogs in step with a Listener. Fragments for contents,
 * settings or notes replace one another in the content FrameLayout under one tag, while notes and
 * pictures open as a single tracked AlertDialog. Footnotes go through a DialogFragment that is
 * found again by its own tag, and the paywall and the book end start other activities. The menu
 * flag and the dialog field let each Listener callback fire once per open and once per close.
 */
package navigation

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import alignment.AlignmentController
import ru.torbevik.feature.reader.epub.legacy.content.BookView
import ru.torbevik.net.model.Annotation
import ru.torbevik.paywall.offer.source.OfferSourceType
import ru.torbevik.ui.book.bookfinished.BookFinishedActivity
import ru.torbevik.ui.payment.PaymentActivity
import ru.torbevik.webreader.chapters.ContentsFragment
import ru.torbevik.webreader.data.FootnoteParsed
import ru.torbevik.webreader.footnote.FootnoteDialogFragment
import ru.torbevik.webreader.readersettings.ReaderSettingsFragment

/**
 * Opens the reader's side screens (contents menu, footnotes, notes, pictures) in the content
 * panel of the reader or as dialogs, and keeps track of what is open so taps and back close it.
 */
abstract class Navigator(
    protected val activity: FragmentActivity,
    protected val content: FrameLayout,
    protected val listener: Listener
) {

    interface Listener {
        fun onMenuOpened()
        fun onMenuClosed()
        fun onDialogOpened()
        fun onDialogClosed()
    }

    /**
     * True from the first showInMenu until the next closeMenu; it makes onMenuOpened and
     * onMenuClosed each fire once per open.
     */
    private var menuOpened = false
    /**
     * The one AlertDialog this class shows; null when none has been shown, or after closeDialog.
     */
    private var dialog: AlertDialog? = null
    private var bookView: BookView? = null
    private var ready = false

    /**
     * The footnote shown last, until it is closed.
     */
    var currentFootnote: FootnoteParsed? = null
        private set

    var alignmentState: AlignmentController.State? = null
        private set

    fun attachBookView(bookView: BookView) {
        this.bookView = bookView
    }

    fun onReady() {
        ready = true
    }

    fun isMenuOpened(): Boolean = menuOpened

    /**
     * A null dialog and one already dismissed both give false.
     */
    fun isDialogOpened(): Boolean = dialog?.isShowing == true

    /**
     * The menu opens with the book's contents; state tells where the reading position is.
     */
    fun showAlignment(state: AlignmentController.State?) {
        // Set before the fragment is created, and kept after the menu closes until the next call
        // replaces it.
        alignmentState = state
        showInMenu(ContentsFragment.newInstance())
    }

    fun showSearch() {
        showInMenu(ContentsFragment.newInstance())
    }

    /** The reader's settings (font, size, colour mode) in the menu panel. */
    fun showSettings() {
        showInMenu(ReaderSettingsFragment.newInstance())
    }

    protected fun showInMenu(fragment: Fragment) {
        content.visibility = View.VISIBLE
        // replace swaps out any fragment already in the panel, so settings shown over contents
        // leave one menu fragment; commitAllowingStateLoss lets this run after the activity has
        // saved its state, at the risk of losing the change on restore.
        activity.supportFragmentManager.beginTransaction()
            .replace(content.id, fragment, MENU_TAG)
            .commitAllowingStateLoss()
        // Only the first fragment of an open menu notifies: showing settings and then contents
        // gives one onMenuOpened.
        if (!menuOpened) {
            menuOpened = true
            listener.onMenuOpened()
        }
    }

    fun closeMenu() {
        // A second close does nothing, so onMenuClosed never fires without a matching
        // onMenuOpened.
        if (!menuOpened) return
        activity.supportFragmentManager.findFragmentByTag(MENU_TAG)?.let {
            activity.supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        // The views are cleared and the panel hidden even if no fragment was found under the tag.
        content.removeAllViews()
        content.visibility = View.GONE
        menuOpened = false
        listener.onMenuClosed()
    }

    fun closeDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Closes whatever is open: dialog and menu.
     */
    fun close() {
        // Dialog first, then menu; each step does nothing when nothing of its kind is open.
        closeDialog()
        closeMenu()
    }

    /**
     * Back first closes an open dialog; the menu and footnotes are left to the reader.
     */
    fun handleBack(): Boolean {
        // Only the AlertDialog counts: an open footnote or menu leaves this returning false, so
        // the caller handles back.
        if (isDialogOpened()) {
            closeDialog()
            return true
        }
        return false
    }

    fun showFootnote(url: String, footnote: FootnoteParsed) {
        currentFootnote = footnote
        // The footnote is kept in currentFootnote before its dialog fragment is shown.
        FootnoteDialogFragment.newInstance(footnote).show(activity.supportFragmentManager, FOOTNOTE_TAG)
    }

    fun closeFootnote() {
        // Cleared even when no footnote fragment is found under the tag.
        currentFootnote = null
        (activity.supportFragmentManager.findFragmentByTag(FOOTNOTE_TAG) as? androidx.fragment.app.DialogFragment)
            ?.dismissAllowingStateLoss()
    }

    fun showNote(note: Annotation) {
        showDialog(
            AlertDialog.Builder(activity)
                .setTitle(note.citation?.text)
                .setMessage(note.comment)
                .setPositiveButton(android.R.string.ok, null)
        )
    }

    fun showBitmap(bitmap: Bitmap) {
        val image = ImageView(activity).apply {
            setImageBitmap(bitmap)
            adjustViewBounds = true
        }
        showDialog(AlertDialog.Builder(activity).setView(image))
    }

    fun showPaywall(bookId: Long, source: OfferSourceType) {
        activity.startActivity(PaymentActivity.createPaywallIntent(activity, null, bookId))
    }

    fun showBookEnd(bookId: Long) {
        activity.startActivity(BookFinishedActivity.createIntent(activity, bookId))
    }

    private fun showDialog(builder: AlertDialog.Builder) {
        // Any earlier dialog is dismissed first, so at most one is tracked in dialog.
        closeDialog()
        val shown = builder
            .setOnDismissListener {
                if (dialog != null) dialog = null
                listener.onDialogClosed()
            }
            .show()
        dialog = shown
        // Every show is followed by onDialogOpened, and the dismiss listener set above answers it
        // with onDialogClosed.
        listener.onDialogOpened()
    }

    private companion object {
        const val MENU_TAG = "reader_menu"
        const val FOOTNOTE_TAG = "reader_footnote"
    }
}
