/*
 * onViewCreated wires the status view's retry action and starts the first load. Each load runs in
 * the view's lifecycle scope and fetches the article through ArticlesApi. It then fills the text
 * views, loads the chosen url into the WebView and moves the status view between loading, hidden
 * and retry.
 */
package articlepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import retrofit2.Retrofit
import ru.torbevik.R
import ru.torbevik.net.model.article.Article
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView
import timber.log.Timber

/**
 * One magazine article: its title, magazine and author over its text. The full text is shown only
 * when the article is available to the user; otherwise its preview is.
 */
class ArticleFragment : Fragment() {

    /**
     * Built on first use from the Retrofit instance that Koin provides, then reused for every
     * retry.
     */
    private val articlesApi: ArticlesApi by lazy { get<Retrofit>().create(ArticlesApi::class.java) }

    /**
     * requireArguments throws when the fragment was not created through newInstance; a missing id
     * reads as 0.
     */
    private val articleId: Long
        get() = requireArguments().getLong(ARTICLE_ID_KEY)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.article_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statusView = view.findViewById<StatusView>(R.id.statusView)
        statusView.actionListener = object : StatusView.ActionListener {
            override fun onActionClick() {
                loadArticle(view)
            }
        }
        loadArticle(view)
    }

    private fun loadArticle(view: View) {
        val statusView = view.findViewById<StatusView>(R.id.statusView)
        // The view's lifecycle scope cancels the load when the view is destroyed, so no result
        // reaches a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            statusView.status = Status.Loading
            try {
                // The status becomes Hide only after the article is shown; any failure inside
                // showArticle also ends in retry.
                showArticle(view, articlesApi.getArticle(articleId))
                statusView.status = Status.Hide
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(Exception("Can't load article $articleId", e))
                // The retry status has an action button, which loads the article again.
                statusView.status = StatusView.RETRY
            }
        }
    }

    private fun showArticle(view: View, article: Article) {
        view.findViewById<TextView>(R.id.titleView).text = article.name
        view.findViewById<TextView>(R.id.magazineView).text = article.magazineTitle
        view.findViewById<TextView>(R.id.authorView).text = article.authorName
        view.findViewById<WebView>(R.id.contentView)
            .loadUrl(if (article.isAvailableForUser) article.contentUrl else article.previewUrl)
    }

    companion object {

        private const val ARTICLE_ID_KEY = "article_id"

        /**
         * The id goes into the arguments, which the fragment manager keeps when it recreates the
         * fragment.
         */
        fun newInstance(articleId: Long): ArticleFragment {
            return ArticleFragment().apply {
                arguments = bundleOf(ARTICLE_ID_KEY to articleId)
            }
        }
    }
}
