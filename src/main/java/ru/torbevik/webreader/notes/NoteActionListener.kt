/*
 * Callbacks a note row sends to its host: a tap on the note, a long press, and a tap on its
 * options.
 */
package ru.torbevik.webreader.notes

import android.view.View
import ru.torbevik.net.model.Annotation
import ru.torbevik.webreader.view.ReaderNoteView

internal interface NoteActionListener {

    fun onNoteOptions(view: View, note: Annotation)

    fun onNoteLongClick(view: ReaderNoteView): Boolean

    fun onNoteClick(note: Annotation)
}
