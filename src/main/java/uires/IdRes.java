/*
 * Two view ids for finding views by id; the class only holds them and is never instantiated.
 */
package uires;

import ru.torbevik.R;

/**
 * Resource id ids under the names that the ui-kit views read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class IdRes {

    private IdRes() {
    }

    public static final int badge = R.id.badge;
    public static final int icon_background = R.id.icon_background;
}
