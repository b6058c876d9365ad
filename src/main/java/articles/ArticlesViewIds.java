/*
 * Non-instantiable holder exposing R.id.container under the same name for the article screen.
 */
package articles;

import ru.torbevik.R;

/**
 * Resource view ids under the names that ArticleActivity.kt read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ArticlesViewIds {

    private ArticlesViewIds() {
    }

    public static final int container = R.id.container;
}
