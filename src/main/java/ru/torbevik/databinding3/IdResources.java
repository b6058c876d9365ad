/*
 * Collects three view ids from R under their own names; the private constructor keeps the class a
 * holder of static constants only.
 */
package ru.torbevik.databinding3;

import ru.torbevik.R;

/**
 * Resource view ids under the names that ItemCountAdapter.kt and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class IdResources {

    private IdResources() {
    }

    public static final int chevronView = R.id.chevronView;
    public static final int headerView = R.id.headerView;
    public static final int items_count = R.id.items_count;
}
