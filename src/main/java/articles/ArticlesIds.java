/*
 * Non-instantiable holder exposing R.layout.activity_article as articleLayout for the article
 * screen.
 */
package articles;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that ArticleActivity.kt read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ArticlesIds {

    private ArticlesIds() {
    }

    public static final int articleLayout = R.layout.activity_article;
}
