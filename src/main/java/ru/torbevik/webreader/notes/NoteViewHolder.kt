/*
 * Binds one note row of a RecyclerView to an Annotation and passes its taps on to a
 * NoteActionListener. The listeners are set once in the constructor and read the note field only
 * when they fire. For that reason bind must run before any tap. applyMode recolours the row at
 * creation and can be called again later.
 */
package ru.torbevik.webreader.notes

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.net.model.Annotation
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.view.ReaderNoteView

class NoteViewHolder internal constructor(
    private val noteView: ReaderNoteView,
    listener: NoteActionListener,
    mode: Mode
) : RecyclerView.ViewHolder(noteView) {

    /**
     * This is set by bind. Because it is lateinit, a tap before the first bind throws.
     */
    private lateinit var note: Annotation

    init {
        noteView.setOnClickListener { listener.onNoteClick(note) }
        noteView.setOnLongClickListener { listener.onNoteLongClick(noteView) }
        noteView.setOptionsListener(object : ReaderNoteView.OptionsListener {

            override fun onOptionsClick(view: View) {
                listener.onNoteOptions(view, note)
            }
        })

        applyMode(mode)
    }

    /**
     * The row's options tint uses the mode's active tint colour.
     */
    fun applyMode(mode: Mode): ReaderNoteView = noteView.apply {
        setBackgroundColor(mode.backgroundColor)

        val primaryColor = mode.textColor
        setTitleTextColor(primaryColor)
        setTextColor(primaryColor)
        setDateTextColor(mode.textDateColor)

        setTintColor(mode.getTintActiveColor())
    }

    fun bind(note: Annotation) {
        this.note = note

        noteView.setContent(note)
    }
}
