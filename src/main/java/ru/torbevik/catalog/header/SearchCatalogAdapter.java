/*
 * Search catalog header with suggestions, a counters header and genres on the niche background,
 * each list under a title.
 */
package ru.torbevik.catalog.header;

import android.content.Context;

import ru.torbevik.R;
import ru.torbevik.net.model.Counters;

public class SearchCatalogAdapter extends CatalogSectionAdapter {

    public SearchCatalogAdapter(Context context, CountersListener listener, Counters counters) {
        super(context);
        // The binders go title at 0, suggestions at 1, counters at 2, title at 3 and genres at 4.
        // mode and setSuggestions depend on these indices.
        this.mode = 4;
        addAllBinder(new TitleAdapter(this, context.getString(R.string.catalog_top_suggests)),
                new SuggestAdapter(this, this)
        );

        addAllBinder(new CountersHeaderAdapter(this, listener, counters));

        GenreAdapter genresAdapter = new GenreAdapter(this, this);
        genresAdapter.setPlainBackground(false);
        addAllBinder(new TitleAdapter(this, context.getString(R.string.catalog_niches)), genresAdapter);
    }

}
