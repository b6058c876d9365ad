/*
 * Backs the list of notes shown as ReaderNoteView rows. setNotes replaces the contents and sorts
 * them by the date comparator. addNote inserts at the top, and remove and update each touch one
 * row found by equals. Each bind applies the current mode and then binds the note, with the
 * listener passed to every holder.
 */
package ru.torbevik.webreader.notes;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.torbevik.R;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.webreader.data.settings.Mode;
import ru.torbevik.webreader.util.AnnotationDateComparators;
import ru.torbevik.webreader.view.ReaderNoteView;

class NoteAdapter extends RecyclerView.Adapter<NoteViewHolder> {

    private NoteActionListener listener;
    private Mode mode;
    private final List<Annotation> notes = new ArrayList<>();

    NoteAdapter(Mode mode, NoteActionListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    private void sortNotes() {
        // Runs only from setNotes; rows added by addNote are not sorted in.
        Collections.sort(notes, AnnotationDateComparators.createDateComparator(false));
    }

    public void addNote(Annotation note) {
        // Inserted at the top without sorting; the next setNotes puts the note into comparator
        // order.
        notes.add(0, note);
        notifyItemInserted(0);
    }

    public boolean isEmpty() {
        return notes.isEmpty();
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        holder.applyMode(mode);
        holder.bind(notes.get(position));
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be a ReaderNoteView, or the cast throws.
        ReaderNoteView view = (ReaderNoteView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reader_note, parent, false);
        return new NoteViewHolder(view, listener, mode);
    }

    public void removeNote(Annotation note) {
        // Matched by equals; an unknown note is ignored rather than causing an error.
        int index = notes.indexOf(note);
        if (index == -1) {
            return;
        }
        notes.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Sets the mode and rebinds everything; each bind applies the new mode, so holders created
     * earlier take it too.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setNotes(List<Annotation> notes) {
        this.notes.clear();
        // The copy held by the adapter is sorted, and the caller's list stays as given.
        this.notes.addAll(notes);
        sortNotes();
        notifyDataSetChanged();
    }

    public void updateNote(Annotation note) {
        int index = notes.indexOf(note);
        if (index == -1) {
            return;
        }
        // The given instance replaces the matched one, so the rebound row shows its current
        // fields.
        notes.set(index, note);
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }
}
