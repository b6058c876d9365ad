/*
 * Backs a RecyclerView list of table-of-contents entries. setItems copies the entries in, finds
 * the deepest level among them and refreshes the whole list. getItemViewType compares each entry's
 * level with that deepest level to choose between two row layouts, which onCreateViewHolder
 * inflates. setSelected records the highlighted entry and redraws only the rows of the old and new
 * selection, and onBindViewHolder tells each row whether it equals that entry.
 */
package ru.torbevik.webreader.chapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import ru.torbevik.R;
import ru.torbevik.webreader.book.TocEntry;
import ru.torbevik.webreader.data.settings.Mode;

public class ChapterAdapter extends RecyclerView.Adapter<EntryViewHolder> {

    private EntryClickListener listener;
    private Mode mode;
    private final List<TocEntry> items = new ArrayList<>();
    private TocEntry selected;
    /**
     * Holds a TOC level, the largest level among the items, not a row position; getItemViewType
     * compares against it.
     */
    private int selectedIndex = 0;

    ChapterAdapter(EntryClickListener listener, Mode mode) {
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * Определяет уровень оглавления, пункты которого показываются как подглавы
     * (см. getItemViewType). Для пустого списка используется уровень 0.
     */
    private void updateSelectedIndex() {
        // Example: levels 0, 1 and 2 give 2, so only level-2 entries get the subchapter layout.
        TocEntry item = CollectionsKt.maxByOrNull(items, tocEntry -> tocEntry.level);
        if (item == null) {
            selectedIndex = 0;
        } else {
            selectedIndex = item.level;
        }
    }

    int indexOfSelected() {
        // The lookup uses equals and gives -1 when the selected entry is not among the items.
        return items.indexOf(selected);
    }

    public List<TocEntry> getItems() {
        // Returns the live internal list, not a copy, so changes made through it bypass the notify
        // calls.
        return items;
    }

    @Override
    public void onBindViewHolder(EntryViewHolder holder, int position) {
        TocEntry item = getItems().get(position);
        holder.bind(item, item.equals(selected));
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                return new TextEntryViewHolder(inflater.inflate(R.layout.item_chapter, parent, false), listener, mode);
            case 1:
                return new SubtitleEntryViewHolder(inflater.inflate(R.layout.item_subchapter, parent, false), listener, mode);
            default:
                // getItemViewType yields only 0 or 1, so this branch is not reached through it.
                throw new IllegalArgumentException("Unexpected view type " + viewType);
        }
    }

    public void setSelected(TocEntry selected) {
        TocEntry oldSelection = this.selected;
        this.selected = selected;
        // Only the two affected rows are redrawn: the one losing the highlight and the one gaining
        // it.
        int oldIndex = items.indexOf(oldSelection);
        notifyItemChanged(oldIndex);
        int newIndex = items.indexOf(selected);
        notifyItemChanged(newIndex);
    }

    public void setItems(List<TocEntry> items) {
        this.items.clear();
        this.items.addAll(items);
        // The level must be recomputed before the refresh, because getItemViewType reads it while
        // rows are rebound.
        updateSelectedIndex();
        notifyDataSetChanged();
    }

    public void setMode(Mode mode) {
        // No rebind is triggered here; the mode reaches holders only when onCreateViewHolder
        // builds them.
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        TocEntry item = getItems().get(position);
        // Example: with levels 0 and 1, a level-1 entry is type 1 and a level-0 entry is type 0;
        // if every entry shares one level, all rows are type 1.
        return item.level == selectedIndex ? 1 : 0;
    }
}
