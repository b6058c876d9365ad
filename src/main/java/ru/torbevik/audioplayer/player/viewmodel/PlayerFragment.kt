/*
 * Hosts the audio player screen. newInstance builds it with a book id, an optional auto-bookmark
 * and an autostart flag, which are read lazily from its arguments and passed to PlayerViewModel as
 * Koin parameters. Once the view exists, observeViewModel subscribes to the view model's events
 * and turns each one into UI work: closing or collapsing the player panel, swapping in the
 * bookmarks screen, showing error dialogs and cookie bars, and asking the user to settle bookmark
 * conflicts. The conflict dialogs call back into the view model with the chosen bookmark, so the
 * view model keeps the decision state and this class only presents it.
 */
package ru.torbevik.audioplayer.player.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.audio.bookmarks.BookmarksHostFragment
import ru.torbevik.bookmark2.BookmarkAction
import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.torbevik.rateus.dialog.MbAlertDialog
import ru.torbevik.databinding6.PlayerFragmentBinding
import ru.torbevik.feature.config.domain.readers.FeatureEnabledCheck
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.image.CookieBars
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.webreader.dialog.ReaderAlertDialog
import ru.torbevik.webreader.util.DialogUtils
import ru.galtezo.audioplayer.data.exception.BookmarkAlreadyPresentException
import timber.log.Timber
import app.time.TimeAgoFormatter

class PlayerFragment : BaseDialogFragment() {

    private val featureEnabledCheck: FeatureEnabledCheck by inject()

    /**
     * Null when newInstance was given no auto-bookmark. requireArguments throws if the fragment
     * was created without newInstance's argument bundle.
     */
    private val autoBookmarkModel by lazy {
        requireArguments().getSerializable(KEY_AUTO_BOOKMARK) as AudioAutoBookmarkModel?
    }

    /**
     * Reads 0 if the key is absent, because getLong falls back to 0.
     */
    private val bookId by lazy {
        requireArguments().getLong(KEY_BOOK_ID)
    }

    private val autoStart by lazy {
        requireArguments().getBoolean(KEY_AUTO_START, false)
    }

    /**
     * Resolved on first access, normally in onCreateView. That forces the three lazy argument
     * values, which are passed positionally in this order.
     */
    private val viewModel: PlayerViewModel by viewModel {
        parametersOf(bookId, autoBookmarkModel, autoStart)
    }

    private lateinit var binding: PlayerFragmentBinding

    /**
     * Shows an alert with the given title and message resources. The OK button has no listener, so
     * it only closes the dialog.
     */
    private fun showErrorDialog(@StringRes titleId: Int, @StringRes messageId: Int) {
        val activity = (requireActivity())
        MbAlertDialog(activity, resources.getString(titleId), resources.getString(messageId), true).apply {
            setOkButton(resources.getString(R.string.force_alignment_error_popup_ok), null)
            show()
        }
    }

    /**
     * Shows the fragment in the child container host_container and adds the transaction to the
     * back stack. Back then returns to the previous child with the reverse slide animations.
     */
    private fun replaceFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
        transaction.addToBackStack(null)
        transaction.replace(R.id.host_container, fragment)
        transaction.commit()
    }

    /**
     * Asks whether to keep or replace the current auto-bookmark. Keep applies the action's
     * secondary model and logs KEEP; Replace applies its align model and logs REPLACE. Both are
     * cast to AudioAutoBookmarkModel, so any other type throws ClassCastException before the
     * dialog is built.
     */
    private fun showConflictDialog(action: BookmarkAction.ChooseAlign) {
        val primary = action.secondary as AudioAutoBookmarkModel
        val secondary = action.align as AudioAutoBookmarkModel
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.player_autobookmark_alert_choose_title)
            setMessage(R.string.player_autobookmark_alert_choose_message)
            setNegativeButton(R.string.player_autobookmark_alert_choose_keep) { _, _ ->
                viewModel.applyRemoteBookmark(action, primary)
                sendAnalyticsAction(KEEP)
            }
            setPositiveButton(R.string.player_autobookmark_alert_choose_replace) { _, _ ->
                viewModel.applyRemoteBookmark(action, secondary)
                sendAnalyticsAction(REPLACE)
            }
            val alert = create()
            // The cancel listener is empty, so cancelling applies neither bookmark and sends no
            // analytics event.
            alert.setOnCancelListener { }
            // Fullscreen mode is applied only once the dialog window is shown.
            alert.setOnShowListener {
                DialogUtils.setFullscreen(alert)
            }
            alert.show()
        }
    }

    /**
     * Offers to apply a bookmark saved on another device. OK applies action.preferred and Cancel
     * applies action.secondary, each cast to AudioAutoBookmarkModel.
     */
    private fun showReplaceDialog(action: BookmarkAction.Choose) {
        // A device named exactly "web" is shown with the web wording instead of its raw name.
        val deviceName = if (WEB_APPLICATION_NAME == action.preferred.deviceName) {
            getString(R.string.player_autobookmark_alert_web)
        } else {
            getString(R.string.player_autobookmark_alert_device, action.preferred.deviceName)
        }
        ReaderAlertDialog(requireContext()).apply {
            setTitle(R.string.player_autobookmark_alert_replace_title)
            // If the bookmark's timestamp is later than this device's clock, a fixed wrong-date
            // message replaces the relative time, which would otherwise describe a moment in the
            // future.
            if (System.currentTimeMillis() < action.preferred.bookmarkedAt.time) {
                setMessage(requireContext().getString(R.string.player_autobookmark_alert_replace_message_wrong_date))
            } else {
                setMessage(requireContext().getString(R.string.player_autobookmark_alert_replace_message, TimeAgoFormatter.formatTimeAgo(requireContext(), action.preferred.bookmarkedAt, true), deviceName))
            }
            setPositiveButtonById(R.string.player_autobookmark_alert_replace_ok) { _, _ ->
                viewModel.applyLocalBookmark(action, action.preferred as AudioAutoBookmarkModel)
            }
            setNegativeButtonById(R.string.player_autobookmark_alert_replace_cancel) { _, _ ->
                viewModel.applyLocalBookmark(action, action.secondary as AudioAutoBookmarkModel)
            }
            setOnDismissListener {

            }
            show()
        }
    }

    /**
     * Must run after the binding exists, because the creating-bookmark observer uses binding.
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and are
     * added again on the next onViewCreated.
     */
    private fun observeViewModel() {
        // Assumes the host activity is MainActivity; any other host throws ClassCastException.
        viewModel.getPlayerClosedEvent().observe(viewLifecycleOwner) {
            (requireActivity() as MainActivity).hidePlayer()
        }
        viewModel.getResumeEvent().observe(viewLifecycleOwner) {
            // collapsePanel is the top-level function from SlidingPanelController and does nothing
            // until MainActivity.setup has stored the panel.
            collapsePanel()
        }
        viewModel.getOpenBookEvent().observe(viewLifecycleOwner) { audioGroupId: Long ->
            replaceFragment(BookmarksHostFragment.newInstance(audioGroupId))
        }
        viewModel.getErrorPopupEvent().observe(viewLifecycleOwner) { errorPopup: PlayerViewModel.TitleWithMessage ->
            showErrorDialog(errorPopup.titleStringRes, errorPopup.messageStringRes)
        }
        viewModel.getErrorStringRes().observe(viewLifecycleOwner) { errorStringResourceMessage: Int ->
            CookieBars.showSadCookie(
                requireActivity(),
                getString(errorStringResourceMessage)
            )
        }
        // A null value means there is no pending conflict and is ignored. A BookmarkAction of any
        // other subtype throws IllegalArgumentException.
        viewModel.getBookmarkConflict().observe(viewLifecycleOwner) { action: BookmarkAction? ->
            if (action == null) {

            } else if (action is BookmarkAction.Choose) {
                showReplaceDialog(action)
            } else if (action is BookmarkAction.ChooseAlign) {
                showConflictDialog(action)
            } else {
                throw IllegalArgumentException("Not supported action")
            }
        }
        // true switches the save button to its saving state while a bookmark is being created;
        // false switches it to saved.
        viewModel.getCreatingBookmark().observe(viewLifecycleOwner) { savingInProgress ->
            if (savingInProgress) {
                binding.saveBookmark.showSaving();
            } else {
                binding.saveBookmark.showSaved();
            }
        }
        viewModel.getBookmarkCreatedEvent().observe(viewLifecycleOwner) {
            CookieBars.showThumbsUpCookie(requireActivity(), getString(R.string.player_bookmark_saved))
        }
        viewModel.getBookmarkErrorEvent().observe(viewLifecycleOwner) {
            // A duplicate bookmark is only reported to the user. Any other error is also logged,
            // wrapped so the log entry carries this context along with the original cause.
            if (it is BookmarkAlreadyPresentException) {
                CookieBars.showErrorCookie(requireActivity(), getString(R.string.player_bookmark_already_present))
            } else {
                CookieBars.showSomethingWrongCookie(requireActivity())
                Timber.e(Exception("Exception occurred while saving player bookmark", it))
            }
        }
    }

    /**
     * Sends one event per conflict-dialog choice, with the action parameter set to the string
     * value of KEEP or REPLACE.
     */
    private fun sendAnalyticsAction(action: String) {
        AnalyticsTracker.EventBuilder(R.string.event_text_to_audio_autobookmark_alignment_dialog).apply {
            put("action", action)
            sendToScreenLogger()
        }
    }

    /**
     * Binding the view model with viewLifecycleOwner lets the layout's data-binding expressions
     * follow its LiveData for the life of this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PlayerFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The save-bookmark button is hidden with visibleOrGoneIf when the check for
        // book_audio_bookmarks returns false.
        val isBookmarksEnabled = featureEnabledCheck.isEnabled("book_audio_bookmarks", true)
        binding.saveBookmark.visibleOrGoneIf(isBookmarksEnabled)

        // Limits panel dragging to this fragment's header. It does nothing if the sliding panel
        // has not been set up.
        setDragView(view.findViewById(R.id.header))

        observeViewModel()
    }

    companion object {

        /**
         * Argument keys written by newInstance and read by the lazy properties above.
         */
        private const val KEY_BOOK_ID = "book_id"
        private const val KEY_AUTO_BOOKMARK = "autobookmark"
        private const val KEY_AUTO_START = "auto_start"
        /**
         * Device name that showReplaceDialog compares against to pick the web wording.
         */
        private const val WEB_APPLICATION_NAME = "web"
        /**
         * Analytics values for the conflict dialog's two buttons.
         */
        private const val KEEP = "cancel"
        private const val REPLACE = "follow"

        @JvmStatic
        fun newInstance(bookId: Long, audioAutoBookmarkModel: AudioAutoBookmarkModel?, shouldPlay: Boolean): PlayerFragment {
            val fragment = PlayerFragment()
            Timber.d("PlayerFragment#newInstance: bookId = $bookId, audioAutoBookmarkModel = $audioAutoBookmarkModel, shouldStartAutomatically = $shouldPlay")
            val args = Bundle()
            args.putLong(KEY_BOOK_ID, bookId)
            args.putSerializable(KEY_AUTO_BOOKMARK, audioAutoBookmarkModel)
            args.putBoolean(KEY_AUTO_START, shouldPlay)
            fragment.arguments = args
            return fragment
        }
    }
}
