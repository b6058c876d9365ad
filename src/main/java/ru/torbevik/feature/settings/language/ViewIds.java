/*
 * Lists four view ids of the language settings screen as static fields read from R; renaming a
 * view in the layout stops this class compiling until its field follows.
 */
package ru.torbevik.feature.settings.language;

import ru.torbevik.R;

/**
 * Resource view ids under the names that FragmentLanguageSettingsBindingImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int appbar_layout = R.id.appbar_layout;
    public static final int collapsingToolbarLayout = R.id.collapsingToolbarLayout;
    public static final int parent_layout = R.id.parent_layout;
    public static final int toolbar = R.id.toolbar;
}
