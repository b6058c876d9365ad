/*
 * Base for catalog header lists built from several stacked binders of the multiple-view-types
 * library. It forwards genre and suggestion clicks from its child binders to one outer Listener.
 * It also swaps new genre lists or suggestion cursors into the binder found by view type.
 */
package ru.torbevik.catalog.header;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

import ru.torbevik.net.model.Genre;

public abstract class CatalogSectionAdapter extends com.yqritc.recyclerviewmultipleviewtypesadapter.ListBindAdapter implements GenreAdapter.Listener, SuggestAdapter.Listener {

    public interface Listener {
        void onGenreClick(Genre genre);
        void onSuggestionClick(String suggestion, boolean auto);
    }

    private Listener listener;
    protected int mode = 0;

    CatalogSectionAdapter(Context context) {
    }
    /**
     * mode is the index of the binder that holds the genres, and subclasses set it in their
     * constructors.
     */
    public boolean isModeItem(int position) {
        return getItemViewType(position) == this.mode;
    }

    public void setGenres(List<Genre> genres) {
        // The cast assumes the binder at index mode is a GenreAdapter.
        GenreAdapter genreAdapter = (GenreAdapter) getDataBinder(mode);
        genreAdapter.clearItems();
        genreAdapter.addItems(genres);
        notifyDataSetChanged();
    }

    public void setSuggestions(Cursor cursor) {
        // Suggestions are always looked up at binder index 1, so the cast fails unless a
        // SuggestAdapter sits there.
        SuggestAdapter suggestionAdapter = (SuggestAdapter) getDataBinder(1);
        suggestionAdapter.swapCursor(cursor);
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onGenreClick(Genre item) {
        // Clicks are dropped while no listener is set.
        if (listener != null) listener.onGenreClick(item);
    }

    @Override
    public void onSuggestionClick(String item, boolean auto) {
        if (listener != null) listener.onSuggestionClick(item, auto);
    }


}
