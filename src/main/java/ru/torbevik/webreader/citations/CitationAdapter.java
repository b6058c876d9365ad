/*
 * Backs the list of citations shown as ReaderCitationView rows. setAnnotations replaces the
 * contents and sorts them with the date comparator. add, remove and update each change one row and
 * notify only that position. Each bind applies the current mode before binding the annotation, and
 * the presenter is handed to every holder as its listener.
 */
package ru.torbevik.webreader.citations;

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
import ru.torbevik.webreader.view.ReaderCitationView;

public class CitationAdapter extends RecyclerView.Adapter<CitationViewHolder> {

    private final CitationListener presenter;
    private Mode mode;
    private final List<Annotation> annotations = new ArrayList<>();

    CitationAdapter(CitationListener presenter, Mode mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    private void sortAnnotations() {
        // Sorting happens only when the whole list is replaced.
        Collections.sort(annotations, AnnotationDateComparators.createDateComparator(false));
    }

    public void addAnnotation(Annotation annotation) {
        // New rows go to the top and are not sorted in; the next setAnnotations re-sorts
        // everything.
        annotations.add(0, annotation);
        notifyItemInserted(0);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public void onBindViewHolder(final CitationViewHolder holder, int position) {
        holder.applyMode(mode);
        holder.bindCitation(annotations.get(position));
    }

    @Override
    public CitationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a ReaderCitationView, or the cast throws ClassCastException.
        ReaderCitationView view = (ReaderCitationView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reader_citation, parent, false);
        return new CitationViewHolder(view, presenter, mode);
    }

    public void removeAnnotation(Annotation annotation) {
        // Matched by Annotation.equals; an annotation that is not in the list is ignored.
        int index = annotations.indexOf(annotation);
        if (index == -1) {
            return;
        }
        annotations.remove(index);
        notifyItemRemoved(index);
    }

    public void setAnnotations(List<Annotation> annotations) {
        this.annotations.clear();
        // The given list is copied and the copy is sorted, so the caller's list keeps its order.
        this.annotations.addAll(annotations);
        sortAnnotations();
        notifyDataSetChanged();
    }

    /**
     * Rows are rebound, and each bind applies the new mode, so holders created earlier take it too.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void updateAnnotation(Annotation annotation) {
        int index = annotations.indexOf(annotation);
        if (index == -1) {
            return;
        }
        // The stored object is replaced by the given one, so the row binds the new instance even
        // when equals matched an older copy.
        annotations.set(index, annotation);
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return annotations.size();
    }
}
