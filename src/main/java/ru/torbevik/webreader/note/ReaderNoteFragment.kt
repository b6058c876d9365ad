/*
 * Shows one Annotation in a reader panel, with the citation text as the toolbar title and the
 * comment in a text view below it. newInstance stores the note in the fragment's arguments through
 * NoteArgumentDelegate, and each read of note goes back to that bundle. onViewCreated binds the
 * views and the toolbar menu, then hands the note to the presenter. showNote and
 * onReaderModeChanged write to the views bound in onViewCreated, so they must not run before it.
 */
package ru.torbevik.webreader.note

import android.content.DialogInterface
import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.androidx.scope.currentScope
import ru.torbevik.R
import ru.torbevik.nullcheck.nullPropertyError
import ru.torbevik.mvp.EventBusFragment
import ru.torbevik.net.model.Annotation
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.dialog.ReaderAlertDialog
import ru.torbevik.webreader.util.DrawableTints
import timber.log.Timber

class ReaderNoteFragment : EventBusFragment<NoteEditView, NoteEditPresenter>(), NoteEditView {

    /**
     * Holds no value itself: the note lives in a Bundle, under a key built from the property name.
     */
    private val noteDelegate = NoteArgumentDelegate()
    /**
     * Every read and write goes through the delegate, so the value is read from the arguments each
     * time. If nothing is stored under the key, nullPropertyError is called.
     */
    private var note: Annotation by noteDelegate

    private lateinit var vFrame: View
    private lateinit var vDivider: View

    private lateinit var vText: TextView
    private lateinit var vToolbar: Toolbar

    /**
     * Resolved on first access from the hosting activity's Koin scope. Touching it while the
     * fragment is detached makes requireActivity throw.
     */
    override val presenter: NoteEditPresenter by lazy {
        requireActivity().currentScope.get<NoteEditPresenter>()
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(note: Annotation): ReaderNoteFragment = ReaderNoteFragment().apply {
            this.note = note
        }
    }

    /**
     * Returns true when the click is handled. An unknown ID is logged as an error and returns
     * false, so the toolbar treats the click as not consumed.
     */
    private fun handleMenuItem(item: MenuItem) = when (item.itemId) {
        R.id.menu_edit -> {
            presenter.discardNote()
            true
        }
        R.id.menu_delete -> {
            showDeleteConfirmation()
            true
        }
        else -> {
            Timber.e(IllegalArgumentException("Unexpected menu item ID ${item.itemId}"))
            false
        }
    }

    /**
     * The positive button runs the presenter call and then dismissWithCallback. The negative
     * button is given no listener.
     */
    private fun showDeleteConfirmation() {
        ReaderAlertDialog(activity).apply {
            setTitle(R.string.reader_note_alert_delete_title)
            setMessage(getString(R.string.reader_note_alert_delete_message))
            setPositiveButtonById(R.string.reader_note_alert_delete_ok, DialogInterface.OnClickListener { _, _ ->
                presenter.saveNote()
                dismissWithCallback()
            })
            setNegativeButtonById(R.string.reader_note_alert_delete_cancel, null)
        }.show()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflatePresenterView(inflater, group, bundle, R.layout.fragment_reader_note)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // These lateinit views must be set here before showNote or onReaderModeChanged touch them,
        // or those methods throw UninitializedPropertyAccessException.
        vFrame = view.findViewById(R.id.frame)
        vDivider = view.findViewById(R.id.divider)

        vText = view.findViewById(R.id.text)
        vToolbar = view.findViewById(R.id.toolbar)

        vToolbar.apply {
            inflateMenu(R.menu.reader_note)
            setNavigationOnClickListener { dismissWithCallback() }
            setOnMenuItemClickListener { handleMenuItem(it) }
        }

        // Called last, after the views and the toolbar menu exist.
        presenter.setAnnotation(note)
    }

    override fun showNote(note: Annotation) {
        vToolbar.title = note.citation.text
        vToolbar.subtitle = null
        // A comment that is empty or only whitespace is replaced by the placeholder string
        // resource.
        vText.text = if (note.comment.isBlank()) {
            getString(R.string.reader_citation_comment)
        } else {
            note.comment
        }
    }

    override fun onReaderModeChanged(mode: Mode) {
        vFrame.setBackgroundColor(mode.backgroundColor)
        vDivider.setBackgroundColor(mode.dividerColor)

        vText.apply {
            setBackgroundColor(mode.backgroundColor)
            setTextColor(mode.textColor)
        }

        vToolbar.apply {
            setTitleTextColor(mode.textSubtitleColor)
            setSubtitleTextColor(mode.textSubtitleColor)
            setBackgroundColor(mode.backgroundColor)
            // When the isPhone resource is true, the toolbar gets no navigation icon, so no close
            // button is shown even though a navigation listener is set. Otherwise the close icon
            // is tinted to the mode's text color.
            navigationIcon = if (resources.getBoolean(R.bool.isPhone)) {
                null
            } else {
                DrawableTints.tintFromResource(requireContext(), R.drawable.ic_close, mode.textColor)
            }
            // The overflow icon is tinted again on every mode change, so it follows the current
            // text color.
            overflowIcon = DrawableTints.tintFromResource(requireContext(), R.drawable.ic_more, mode.textColor)
        }

    }

    // Keeps the value in the fragment arguments or the activity extras under a class-qualified key.
    class NoteArgumentDelegate : ReadWriteProperty<Any?, Annotation> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): Annotation {
            // The class name and property name are joined with no separator. For the note property
            // this gives "ru.torbevik.webreader.note.ReaderNoteFragmentnote".
            val key = ReaderNoteFragment::class.java.name + property.name
            return when (thisRef) {
                is Fragment -> {
                    // If a value of another type is stored under the key, the cast below throws
                    // ClassCastException.
                    thisRef.arguments?.get(key) ?: nullPropertyError(key)
                }
                is AppCompatActivity -> {
                    thisRef.intent.extras?.get(key) ?: nullPropertyError(key)
                }
                else -> {
                    // Only Fragment and AppCompatActivity owners are handled. Any other owner
                    // throws.
                    throw NotImplementedError("No implementation for type [${ReaderNoteFragment::class.java.canonicalName}].")
                }
            } as Annotation
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Annotation) {
            val key = ReaderNoteFragment::class.java.name + property.name
            val bundle = when (thisRef) {
                is Fragment -> {
                    // The arguments bundle is created and attached when it is missing, so the
                    // first write works on a fresh fragment.
                    thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
                }
                is AppCompatActivity -> {
                    thisRef.intent.extras ?: thisRef.intent.also { it.putExtras(Bundle()) }.extras
                }
                else -> {
                    throw NotImplementedError("No setter for type [${ReaderNoteFragment::class.java.canonicalName}].")
                }
            }!!
            // The Bundle put method is chosen by the value's runtime type, tested top to bottom.
            // Parcelable is checked before Serializable, so a value that is both is stored as
            // Parcelable. A value matching no branch throws IllegalStateException.
            when (val arg: Any = value) {
                is String -> bundle.putString(key, arg)
                is Int -> bundle.putInt(key, arg)
                is Short -> bundle.putShort(key, arg)
                is Long -> bundle.putLong(key, arg)
                is Byte -> bundle.putByte(key, arg)
                is ByteArray -> bundle.putByteArray(key, arg)
                is Char -> bundle.putChar(key, arg)
                is CharArray -> bundle.putCharArray(key, arg)
                is CharSequence -> bundle.putCharSequence(key, arg)
                is Float -> bundle.putFloat(key, arg)
                is Bundle -> bundle.putBundle(key, arg)
                is Binder -> BundleCompat.putBinder(bundle, key, arg)
                is Parcelable -> bundle.putParcelable(key, arg)
                is Serializable -> bundle.putSerializable(key, arg)
                else -> throw IllegalStateException("Type [$value] of property: [" + property.name + "] is not supported.")
            }
        }

    }

}
