/*
 * Binder that shows genres as rows with a name, a book count and an image, and reports row taps to
 * its Listener. Each bind loads the image when the genre has one and clears it otherwise. The
 * image background is chosen from the plainBackground flag.
 */
package ru.torbevik.catalog.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.HeightPath;
import app.ui2.ImageLoadingKt;

import ru.torbevik.R;
import ru.torbevik.common.mapping.CountQuantityStrings;
import ru.torbevik.net.model.Genre;

class GenreAdapter extends ItemListAdapter<Genre, GenreAdapter.GenreHolder> {

    public interface Listener {
        void onGenreClick(Genre genre);
    }

    static class GenreHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView image;
        TextView name, count;

        public GenreHolder(View itemView) {
            super(itemView);
            // All four views are looked up once, so the catalog_item_genre layout must contain
            // these ids.
            this.root = itemView.findViewById(R.id.catalog_item_genre_root);
            this.image = (ImageView) itemView.findViewById(R.id.catalog_item_genre_image);
            this.name = (TextView) itemView.findViewById(R.id.catalog_item_genre_name);
            this.count = (TextView) itemView.findViewById(R.id.catalog_item_genre_count);
        }
    }

    private boolean plainBackground = false;
    private Listener listener;

    public GenreAdapter(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter parent, Listener listener) {
        super(parent);
        this.listener = listener;
    }

    @Override
    public GenreHolder newViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.catalog_item_genre, parent, false);
        return new GenreHolder(root);
    }

    @Override
    public void bindViewHolder(final GenreHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final Genre genre = getItem(position);

        holder.name.setText(genre.name);
        // genre.counters is dereferenced here, so it must be non-null. CountQuantityStrings
        // chooses the wording of the count text.
        CountQuantityStrings.setBooksCountText(holder.count, genre.counters.getBooks());

        String thumb = genre.image;
        // A recycled holder may still show the previous genre's image, so the branch with no image
        // resets it to transparent.
        if (!TextUtils.isEmpty(thumb)) {
              ImageLoadingKt.measureAndLoad(holder.image, new HeightPath(thumb));
        } else holder.image.setImageResource(R.color.transparent);
        // The background is set on every bind for the same reason. true gives a transparent
        // background, and false gives the niche-form drawable.
        if (plainBackground) {
            holder.image.setBackgroundResource(R.color.transparent);
        } else {
            holder.image.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_catalog_niche_form));
        }

        // The lambda captures this position's genre, and the listener is checked at tap time
        // rather than at bind time.
        holder.root.setOnClickListener(view -> {
            if (listener != null) listener.onGenreClick(genre);
        });

    }

    public void setPlainBackground(boolean background) {
        // The flag is read at bind time, so set it before rows are bound or refresh the list
        // afterwards.
        this.plainBackground = background;
    }

}
