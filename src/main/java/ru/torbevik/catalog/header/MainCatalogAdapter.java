/*
 * Main catalog header made of a niches title, an audiobooks header and genres on a plain
 * background, in that order.
 */
package ru.torbevik.catalog.header;

import android.content.Context;

import ru.torbevik.R;
import ru.torbevik.net.model.Counters;
import ru.torbevik.service.memory.LocaleGateway;

public class MainCatalogAdapter extends CatalogSectionAdapter {

    public MainCatalogAdapter(Context context,
                              AudiobooksHeaderAdapter.HeaderListener listener,
                              Counters counters,
                              LocaleGateway localeGateway) {
        super(context);
        // Genres are the third binder, at index 2, which setGenres finds through mode.
        this.mode = 2;
        // The adapter passes itself as the listener, so genre taps reach
        // CatalogSectionAdapter.onGenreClick.
        GenreAdapter genresAdapter = new GenreAdapter(this, this);
        genresAdapter.setPlainBackground(true);

        addAllBinder(new TitleAdapter(this, context.getString(R.string.catalog_niches)));
        addAllBinder(new AudiobooksHeaderAdapter(this, listener, counters, localeGateway));
        addAllBinder(genresAdapter);
    }

}
