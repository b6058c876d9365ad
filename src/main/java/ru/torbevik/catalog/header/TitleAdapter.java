/*
 * Binder that shows one fixed title row, used as a section heading in the catalog lists.
 */
package ru.torbevik.catalog.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.torbevik.R;

public class TitleAdapter extends com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder<TitleAdapter.TitleHolder> {

    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView label;

        public TitleHolder(View itemView) {
            super(itemView);
            // The catalog_item_title layout must contain this id, or binding fails on null.
            this.label = (TextView) itemView.findViewById(R.id.catalog_item_title);
        }
    }

    private String title;

    public TitleAdapter(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter parent, String title) {
        super(parent);
        this.title = title;
    }

    @Override
    public int getItemCount() {
        // Always one row, so the title takes exactly one position in the parent adapter.
        return 1;
    }

    @Override
    public TitleHolder newViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.catalog_item_title, parent, false);
        return new TitleHolder(root);
    }

    @Override
    public void bindViewHolder(TitleHolder holder, int position) {
        // The text is fixed at construction, and position is always 0 here and unused.
        holder.label.setText(title);
    }

}
