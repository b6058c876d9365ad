/*
 * Adds two entry points that put a note editor into the shared menu panel through showInMenu, so
 * the menu bookkeeping of Navigator applies to them too.
 */
package navigation

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import ru.torbevik.webreader.citationedit.NoteEditFragment
import ru.torbevik.net.model.Annotation
import ru.torbevik.webreader.data.SelectionInfo

/**
 * On tablets the menu is a side panel, and a note for a selection or an existing note is edited
 * in that panel rather than in a dialog.
 */
class TabletNavigator(activity: FragmentActivity, content: FrameLayout, listener: Listener) :
    Navigator(activity, content, listener) {

    /**
     * Replaces whatever the panel shows; the menu listener fires only if the panel was closed.
     */
    fun showSelection(selection: SelectionInfo) {
        showInMenu(NoteEditFragment.newInstanceForSelection(selection))
    }

    fun editNote(note: Annotation) {
        showInMenu(NoteEditFragment.newInstanceForAnnotation(note))
    }
}
