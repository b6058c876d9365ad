/*
 * A non-instantiable holder that mirrors eight R.id values under the same names, so code that
 * reads Ids.title gets exactly R.id.title.
 */
package ru.torbevik.favorite.niches.databinding;

import ru.torbevik.R;

/**
 * Resource view ids under the names that NicheButton.kt and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class Ids {

    /**
     * The constructor is private, so the class serves only as a namespace for its constants.
     */
    private Ids() {
    }

    public static final int continueButton = R.id.continueButton;
    public static final int description = R.id.description;
    public static final int global_progress = R.id.global_progress;
    public static final int nicheName = R.id.nicheName;
    public static final int progress_view = R.id.progress_view;
    public static final int shimmerPlaceHolder = R.id.shimmerPlaceHolder;
    public static final int statusView = R.id.statusView;
    public static final int title = R.id.title;
}
