/*
 * Keeps the bookmark rows for a RecyclerView in an in-memory list and tells the RecyclerView about
 * each change as it happens. Single additions and removals send per-position notifications, while
 * a full replacement or a new display mode redraws every row. Each time a row is bound, the
 * current mode is applied to it before the bookmark data.
 */
package ru.torbevik.webreader.bookmarks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.R;
import ru.torbevik.net.model.Bookmark;
import ru.torbevik.webreader.data.settings.Mode;

/**
 * Адаптер для {@link androidx.recyclerview.widget.RecyclerView} закладок в книге
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkViewHolder> {

    private BookmarkListener listener;
    private Mode mode;

    /**
     * The list object is never replaced: setBookmarks empties it and copies the caller's elements
     * in, so later changes to the caller's list do not reach the adapter.
     */
    private final List<Bookmark> bookmarks = new ArrayList<>();

    BookmarkAdapter(Mode mode, BookmarkListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * Linear scan comparing ids only; returns null when no bookmark in the list has that id.
     */
    private Bookmark findById(long id) {
        for (Bookmark bookmark : bookmarks) {
            if (bookmark.getId() == id) {
                return bookmark;
            }
        }
        return null;
    }

    public void addBookmark(Bookmark bookmark) {
        // A bookmark whose id is already listed is ignored, so delivering the same bookmark twice
        // never produces a second row.
        if (findById(bookmark.getId()) == null) {
            // The new bookmark is appended at the end of the list, and the notification call below
            // passes that last position.
            bookmarks.add(bookmark);
            notifyItemInserted(bookmarks.size() - 1);
        }
    }

    public boolean hasNoBookmarks() {
        return bookmarks.isEmpty();
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, int position) {
        Bookmark bookmark = bookmarks.get(position);
        // The mode is reapplied on every bind, so a recycled holder created under an older mode
        // picks up the current one; setMode depends on this by forcing a full rebind.
        holder.applyMode(mode);
        holder.bind(bookmark);
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_reader_bookmark, parent, false);
        return new BookmarkViewHolder(view, mode, listener);
    }

    public void removeBookmark(Bookmark bookmark) {
        // Removal matches with Bookmark.equals, unlike addBookmark, which matches by id; a
        // position of -1 means no match and nothing changes.
        int position = bookmarks.indexOf(bookmark);
        if (position >= 0) {
            bookmarks.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setBookmarks(List<Bookmark> bookmarks) {
        this.bookmarks.clear();
        this.bookmarks.addAll(bookmarks);
        notifyDataSetChanged();
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }
}
