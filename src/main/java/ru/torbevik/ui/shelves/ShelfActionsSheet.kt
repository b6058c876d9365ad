/*
 * Shows a bottom sheet of actions for one shelf, which it reads from its own arguments as set by
 * newInstance. The edit button hands the shelf to the shelf-create screen in EDIT mode. The delete
 * button asks for confirmation first, then runs one Rx chain: a progress dialog, the server
 * delete, the local database delete and a result message. If the chain completes, the sheet closes
 * and the host pops its back stack.
 */
package ru.torbevik.ui.shelves

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlin.properties.Delegates
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.rateus.dialog.MbAlertDialog
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.image.CookieBars
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.ui.shelves.create.ShelfCreateFragment
import ru.torbevik.ui.shelves.create.ShelfScreenMode
import ru.torbevik.utils.onErrorResumeCompletable
import ru.torbevik.utils.showProgressDialog
import timber.log.Timber

/**
 * Bottom sheet with possible shelf actions
 */
class ShelfActionsSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Delegates.notNull throws IllegalStateException if read before onCreateView assigns it, so
     * the buttons are only usable once the view exists.
     */
    private var shelfRemoveBtn by Delegates.notNull<Button>()
    private var shelfEditBtn by Delegates.notNull<Button>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_shelf_actions_bottom_sheet, container, false)
        shelfRemoveBtn = view.findViewById(R.id.shelf_actions_bottom_sheet_delete)
        shelfRemoveBtn.setOnClickListener(this)
        shelfEditBtn = view.findViewById(R.id.shelf_actions_bottom_sheet_edit)
        shelfEditBtn.setOnClickListener(this)

        return view
    }

    /**
     * Uses the custom dialog so the sheet width can be capped on wide screens; activity!! throws
     * if the fragment is not attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            ShelfActionsDialog(activity!!, theme)

    override fun onClick(v: View) {
        when (v.id) {
            R.id.shelf_actions_bottom_sheet_delete -> showRemoveConfirmation()
            R.id.shelf_actions_bottom_sheet_edit -> {
                // The cast assumes the host is MainActivity; any other host throws
                // ClassCastException here.
                val activity = this.activity as MainActivity
                val shelfArgs = Bundle().apply {
                    putSerializable(
                            ShelfCreateFragment.shelfKey,
                            shelf
                    )
                    putString(
                            ShelfCreateFragment.modeKey,
                            ShelfScreenMode.EDIT.name
                    )
                }
                activity.openScreenWithArgs(
                        Screen.SHELF_CREATE_SCREEN,
                        shelfArgs
                )
                // Dismissed only after openScreenWithArgs, so the host call runs while the sheet
                // is still attached.
                dismiss() // Dismiss current fragment
            }
        }
    }

    private fun showRemoveConfirmation() {
        // The analytics event is sent when the confirmation opens, not when the user confirms.
        AnalyticsTracker.EventBuilder(R.string.event_userbooks_deleteShelf)
                .sendToEventLogger()
        val cry = String(Character.toChars(0x1F622))
        MbAlertDialog.Builder(activity!!).apply {
            setTitle("$cry\n${getString(R.string.shelf_action_remove_title)}")
            setMessage(R.string.shelf_action_remove_message)
            // Not cancelable, so only the two buttons close it; cancel also dismisses the sheet
            // underneath.
            setCancelable(false)
            setNoButton(
                    R.string.dialog_cancel
            ) { dismiss() }
            setOkButton(
                    R.string.shelf_action_remove
            ) {
                // The shelf is read from arguments at click time, so id and name come from the
                // same bundle entry.
                removeShelf(shelf.id, shelf.name)
            }
            show()
        }
    }

    /**
     * Re-read from arguments on every access rather than cached; throws IllegalStateException when
     * the sheet was not built by newInstance.
     */
    val shelf: Shelf
        get() {
            val bundle = arguments
            return if (bundle != null && bundle.containsKey(shelfKey)) {
                bundle.getSerializable(shelfKey) as Shelf
            } else {
                throw IllegalStateException("shelf id can not be null")
            }
        }

    @SuppressLint("RxLeakedSubscription", "CheckResult")
    fun removeShelf(shelfId: Int, shelfName: String) {
        // The steps run in order, and a failure stops the later steps, so a failed server delete
        // leaves local rows untouched. Both message Completables and their activity!! calls are
        // built when this chain is assembled, before subscribe.
        showProgressDialog(context!!)
                .andThen(removeShelfRemotely(shelfId))
                .andThen(removeShelfLocally(shelfId))
                .andThen(
                        CookieBars.showTrashCookieAsync(
                                activity!!,
                                getString(R.string.shelf_removed, shelfName)
                        )
                )
                .onErrorResumeCompletable(
                        CookieBars.showSadRx(
                                activity!!,
                                getString(R.string.cant_remove_shelf)
                        )
                )
                .subscribe(Action {
                    // The result can arrive after the fragment detaches; then activity is null and
                    // dismiss and popBackStack are skipped.
                    val hostActivity = activity ?: return@Action
                    // Dismiss current fragment
                    dismiss()
                    (hostActivity as MainActivity).popBackStack()
                }, ShelfRemoveErrorHandler.instance)
    }

    private fun removeShelfLocally(shelfId: Int): Completable {
        // fromAction defers both deletes until subscription, so they run only after the remote
        // delete succeeds. Book links are removed before the shelf row itself.
        return Completable.fromAction {
            MybookDatabaseHelper.BookShelvesDao.deleteByShelf(
                    context,
                    shelfId
            )
            MybookDatabaseHelper.ShelvesDao.deleteById(
                    context!!,
                    shelfId
            )
        }
    }

    private fun removeShelfRemotely(shelfId: Int): Completable {
        return MyBookApplication.getInstance().networkService.deleteShelf(shelfId)
    }

    /**
     * Shared stateless consumer; it wraps the throwable so the log keeps both a local stack trace
     * and the original cause.
     */
    private class ShelfRemoveErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.e(
                    Exception("Can't remove shelf", throwable),
                    "Can't remove shelf"
            )
        }

        companion object {
            val instance = ShelfRemoveErrorHandler()
        }
    }

    /**
     * The dialog is fixed to a configured width on layouts where bottom_sheet_width is positive.
     * For example, 600px gives a 600px-wide sheet, while 0 falls back to full width; the height
     * always matches the parent.
     */
    class ShelfActionsDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val width = context.resources.getDimensionPixelSize(
                    R.dimen.bottom_sheet_width
            )
            // window is read after super.onCreate, once the dialog has created its window.
            window!!.setLayout(
                    if (width > 0) width else ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    companion object {

        /**
         * The only place that stores the shelf under shelfKey, which the shelf getter requires.
         */
        fun newInstance(shelf: Shelf): ShelfActionsSheet {
            val shelfActionsSheet = ShelfActionsSheet()
            val args = Bundle()
            args.putSerializable(shelfKey, shelf)
            shelfActionsSheet.arguments = args
            return shelfActionsSheet
        }
    }
}
