/*
 * Shows one article: createIntent stores the id under a private extra key, and onCreate reads it
 * back to place ArticleFragment in the layout's container.
 */
package ru.torbevik.feature.articles.presentation.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import articlepage.ArticleFragment
import articles.ArticlesIds
import articles.ArticlesViewIds

class ArticleActivity : AppCompatActivity() {

    /**
     * Read from the Intent on each access; -1 when the extra is absent.
     */
    private val articleId: Long
        get() = intent.getLongExtra(EXTRA_ARTICLE_ID, -1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ArticlesIds.articleLayout)

        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    ArticlesViewIds.container,
                    ArticleFragment.newInstance(articleId)
                )
                .commit()
        }
    }

    companion object {
        private const val EXTRA_ARTICLE_ID: String = "article_id"

        fun createIntent(context: Context, articleId: Long): Intent {
            return Intent(context, ArticleActivity::class.java).putExtra(EXTRA_ARTICLE_ID, articleId)
        }
    }
}
