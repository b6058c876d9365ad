/*
 * Shows a dialog for writing or editing the comment attached to a citation in the web reader.
 * Exactly one of two factories stores either a fresh text selection or an existing annotation in
 * the fragment arguments, through the two delegate classes below. Once the view exists, both
 * values are handed to the presenter, and the showNewCitation or showAnnotation callbacks fill the
 * citation and comment fields. The Done menu item saves the comment through the presenter, and the
 * dialog closes only after that save completes. Reader mode changes recolour every view.
 */
package ru.torbevik.webreader.citationedit

import org.koin.androidx.scope.lifecycleScope as koinLifecycleScope

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment
import ru.torbevik.R
import ru.torbevik.mvp.ReaderModeFragment
import ru.torbevik.net.model.Annotation
import ru.torbevik.webreader.data.SelectionInfo
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.util.DrawableTints
import ru.torbevik.webreader.util.KeyboardUtils
import ru.torbevik.webreader.util.ToolbarTints
import ru.torbevik.webreader.view.ReaderCitationView

class NoteEditFragment : ReaderModeFragment<CitationEditView, CitationEditPresenter>(), CitationEditView {

    /**
     * Read from the fragment arguments on every access, so the value survives fragment recreation;
     * it is null unless newInstanceForAnnotation set it.
     */
    private var note: Annotation? by AnnotationArgument()
    private var selection: SelectionInfo? by SelectionArgument()

    companion object {

        @JvmStatic
        fun newInstanceForSelection(selectionInfo: SelectionInfo): NoteEditFragment {
            return NoteEditFragment().apply { selection = selectionInfo }
        }

        @JvmStatic
        fun newInstanceForAnnotation(annotation: Annotation): NoteEditFragment {
            return NoteEditFragment().apply { note = annotation }
        }
    }

    // Keeps the value in the fragment arguments or the activity intent extras,
    // keyed by the class name followed by the property name.
    private class AnnotationArgument {

        /**
         * The key is the class name followed by the property name, for example the class name
         * followed by "note". A missing arguments Bundle is created on first write. Branch order
         * matters: String is matched before CharSequence, and Bundle and Binder before Parcelable.
         * Parcelable is also matched before Serializable, so a type implementing both is stored as
         * a Parcelable.
         */
        operator fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: Any?) {
            val key = NoteEditFragment::class.java.name + property.name
            val arguments = when (thisRef) {
                is Fragment -> thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
                is AppCompatActivity -> thisRef.intent.extras ?: thisRef.intent.also { it.putExtras(Bundle()) }.extras
                else -> throw NotImplementedError("No setter for type [${NoteEditFragment::class.java.canonicalName}].")
            }.let { it!! }
            when (value) {
                is String -> arguments.putString(key, value)
                is Int -> arguments.putInt(key, value)
                is kotlin.Short -> arguments.putShort(key, value)
                is kotlin.Long -> arguments.putLong(key, value)
                is kotlin.Byte -> arguments.putByte(key, value)
                is kotlin.ByteArray -> arguments.putByteArray(key, value)
                is kotlin.Char -> arguments.putChar(key, value)
                is kotlin.CharArray -> arguments.putCharArray(key, value)
                is CharSequence -> arguments.putCharSequence(key, value)
                is kotlin.Float -> arguments.putFloat(key, value)
                is android.os.Bundle -> arguments.putBundle(key, value)
                is android.os.Binder -> BundleCompat.putBinder(arguments, key, value)
                is android.os.Parcelable -> arguments.putParcelable(key, value)
                is java.io.Serializable -> arguments.putSerializable(key, value)
                // Assigning null removes the key, so a later read returns null rather than a stale
                // value.
                null -> arguments.remove(key)
                else -> throw IllegalStateException("Type [$value] of property: [${property.name}] is not supported.")
            }
        }

        /**
         * Returns null when there are no arguments, when the key is absent, or when the stored
         * object is not an Annotation.
         */
        operator fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): Annotation? {
            val arguments = when (thisRef) {
                is Fragment -> thisRef.arguments
                is AppCompatActivity -> thisRef.intent.extras
                else -> throw NotImplementedError("No implementation for type [${NoteEditFragment::class.java.canonicalName}].")
            }
            val key = NoteEditFragment::class.java.name + property.name
            val value = arguments?.get(key)
            return if (value != null && value is Annotation) {
                value
            } else {
                null
            }
        }
    }

    // Keeps the value in the fragment arguments or the activity intent extras,
    // keyed by the class name followed by the property name.
    private class SelectionArgument {

        /**
         * Same storage rules as AnnotationArgument.setValue, under a key ending in "selection".
         */
        operator fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: Any?) {
            val key = NoteEditFragment::class.java.name + property.name
            val arguments = when (thisRef) {
                is Fragment -> thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
                is AppCompatActivity -> thisRef.intent.extras ?: thisRef.intent.also { it.putExtras(Bundle()) }.extras
                else -> throw NotImplementedError("No setter for type [${NoteEditFragment::class.java.canonicalName}].")
            }.let { it!! }
            when (value) {
                is String -> arguments.putString(key, value)
                is Int -> arguments.putInt(key, value)
                is kotlin.Short -> arguments.putShort(key, value)
                is kotlin.Long -> arguments.putLong(key, value)
                is kotlin.Byte -> arguments.putByte(key, value)
                is kotlin.ByteArray -> arguments.putByteArray(key, value)
                is kotlin.Char -> arguments.putChar(key, value)
                is kotlin.CharArray -> arguments.putCharArray(key, value)
                is CharSequence -> arguments.putCharSequence(key, value)
                is kotlin.Float -> arguments.putFloat(key, value)
                is android.os.Bundle -> arguments.putBundle(key, value)
                is android.os.Binder -> BundleCompat.putBinder(arguments, key, value)
                is android.os.Parcelable -> arguments.putParcelable(key, value)
                is java.io.Serializable -> arguments.putSerializable(key, value)
                null -> arguments.remove(key)
                else -> throw IllegalStateException("Type [$value] of property: [${property.name}] is not supported.")
            }
        }

        /**
         * Returns null unless the stored value is a SelectionInfo.
         */
        operator fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): SelectionInfo? {
            val arguments = when (thisRef) {
                is Fragment -> thisRef.arguments
                is AppCompatActivity -> thisRef.intent.extras
                else -> throw NotImplementedError("No implementation for type [${NoteEditFragment::class.java.canonicalName}].")
            }
            val key = NoteEditFragment::class.java.name + property.name
            val value = arguments?.get(key)
            return if (value != null && value is SelectionInfo) {
                value
            } else {
                null
            }
        }
    }

    private lateinit var vToolbar: Toolbar
    private lateinit var vDivider: View
    private lateinit var vScroll: ScrollView
    private lateinit var vCitation: ReaderCitationView
    private lateinit var vComment: EditText

    /**
     * Resolved lazily on first use. requireActivity throws if the fragment is not attached, so the
     * first access must happen after attach.
     */
    override val presenter by lazy {
        requireActivity().koinLifecycleScope.get<CitationEditPresenter>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflatePresenterView(inflater, container, savedInstanceState
                , R.layout.fragment_reader_note_edit)
    }

    /**
     * All views are looked up before presenter.startEditing. The show callbacks write into these
     * lateinit fields, and reaching them any earlier would throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vScroll = view.findViewById(R.id.scroll)
        vDivider = view.findViewById(R.id.divider)
        vCitation = view.findViewById(R.id.citation)
        vComment = view.findViewById(R.id.comment)
        vToolbar = view.findViewById(R.id.toolbar)
        vToolbar.setTitle(R.string.title_note)
        vToolbar.inflateMenu(R.menu.reader_note_edit)
        // The listener's result is whatever saveComment returns, which is true only for the Done
        // item.
        vToolbar.setOnMenuItemClickListener { saveComment(it) }
        // Closing from the navigation icon dismisses without saving the comment.
        vToolbar.setNavigationOnClickListener { dismissWithCallback() }
        presenter.startEditing(note, selection)
    }

    override fun showNewCitation(selection: SelectionInfo) {
        // The selected text is copied and its spans are cleared, so the citation shows plain text
        // without the page's formatting. The comment box starts empty.
        val content = SpannableStringBuilder(selection.text)
        content.clearSpans()
        vCitation.setContent(content)
        vComment.setText(null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // ADJUST_RESIZE makes the dialog shrink when the keyboard opens, so the comment field
            // stays visible. The window can be null, in which case this step is skipped.
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * Fills both fields from an existing annotation for editing.
     */
    override fun showAnnotation(note: Annotation) {
        vCitation.setContent(note.citation)
        val comment = note.comment
        vComment.setText(comment)
        // Places the cursor after the existing comment: "abc" puts it at 3, and a null comment
        // puts it at 0.
        vComment.setSelection(comment?.length ?: 0)
    }

    /**
     * Each view's colours are taken from the mode, so switching themes restyles the dialog without
     * recreating it.
     */
    override fun onReaderModeChanged(mode: Mode) {
        vToolbar.setTitleTextColor(mode.textColor)
        vToolbar.setBackgroundColor(mode.backgroundColor)
        vToolbar.navigationIcon = DrawableTints.tintFromResource(requireContext(), R.drawable.ic_close, mode.textColor)
        ToolbarTints.setMenuItemTextColor(vToolbar, mode.tintActiveColor)
        vDivider.setBackgroundColor(mode.dividerColor)
        vScroll.setBackgroundColor(mode.backgroundColor)
        vCitation.setTextColor(mode.textColor)
        vCitation.setDateTextColor(mode.textDateColor)
        vCitation.setTintColor(mode.tintActiveColor)
        vComment.setTextColor(mode.textColor)
    }

    override fun onAnnotationsAdded(citations: List<Annotation>) {
        // Each new annotation is passed to the presenter on the UI thread. runOnUiThread returns
        // Unit, so the log call after ?: runs only when the activity is null, and in that case the
        // annotations are dropped.
        activity?.runOnUiThread({
            for (citation in citations) {
                presenter.addAnnotation(citation)
            }
        }) ?: timber.log.Timber.e(java.lang.Exception ("Failed to add note to view due to activity in null"))
    }

    /**
     * Returns true only for the Done item. Any other item ID is logged as an error and reported as
     * unhandled.
     */
    private fun saveComment(item: MenuItem): Boolean {
        val isKnownItem: Boolean
        when (item.itemId) {
            R.id.menu_done -> {
                isKnownItem = true
                // The text is read here on the main thread, before any work moves to the io
                // scheduler.
                val comment = vComment.text.toString()
                // The save runs on the io scheduler and its result is observed on the main thread.
                // On success the keyboard is hidden and then the dialog is dismissed. On failure
                // the error is only logged and the dialog stays open with the text intact.
                presenter.saveComment(comment)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            KeyboardUtils.hideKeyboard(requireContext(), vComment)
                            dismissWithCallback()

                        }) { timber.log.Timber.e(java.lang.Exception(it)) }
            }
            else -> {
                isKnownItem = false
                timber.log.Timber.e(IllegalArgumentException("Unexpected menu item ID " + item.itemId))
            }
        }
        return isKnownItem
    }
}
