/*
 * Nine layout ids for the article screens, their list items and supporting views, kept in a class
 * that is never instantiated.
 */
package wu;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that DataBinderMapperImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ArticlesIds {

    private ArticlesIds() {
    }

    /**
     * Each field name matches its R.layout name exactly, and so the file name of the layout it
     * reads.
     */
    public static final int article_categories_fragment = R.layout.article_categories_fragment;
    public static final int article_category_fragment = R.layout.article_category_fragment;
    public static final int article_fragment = R.layout.article_fragment;
    /**
     * categories and categories_content are two distinct layouts, each with its own id.
     */
    public static final int categories = R.layout.categories;
    public static final int categories_content = R.layout.categories_content;
    public static final int item_article = R.layout.item_article;
    public static final int item_article_category = R.layout.item_article_category;
    public static final int popular_magazine_layout = R.layout.popular_magazine_layout;
    public static final int status_view_layout = R.layout.status_view_layout;
}
