/*
 * Shows a magazine PDF followed by a "reading done" page in a ViewPager2 that the user cannot
 * swipe. The companion's start() writes the intent extras that the lazy properties read back.
 * Between onStart and onStop, a Koin module supplies a ResetAction that sends the pager back to
 * the first page. Analytics record the magazine view on first creation and the end view when the
 * last page is selected.
 */
package ru.torbevik.feature.reader.pdf.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import databinding.PdfReaderBinding
import org.koin.android.ext.android.get
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.torbevik.analytics.tag.AnalyticsTag
import ru.torbevik.analytics.tracker.TaggedTracker
import pdfnavigation.ResetAction

class PdfReaderActivity : AppCompatActivity() {

    private lateinit var binding: PdfReaderBinding

    private val pdfUrl: String by lazy { intent.extras!!.getString("pdf_file_url")!! }
    private val magazineId: Long by lazy { intent.extras!!.getLong("magazine_id") }
    private val magazineName: String by lazy { intent.extras!!.getString("magazine_name")!! }
    private val navigationArg: String by lazy { intent.extras!!.getString("navigation_named_argument_after_reading_done")!! }
    private val sourceType: String by lazy { intent.extras!!.getString("source_type")!! }
    /**
     * A missing extra reads as -1, and any value that is not positive becomes null, so -1 or 0
     * leaves sourceId null.
     */
    private val sourceId: Long? by lazy { intent.extras!!.getLong("source_id", -1L).takeIf { it > 0 } }
    /**
     * Resolved from Koin by the qualifier named after the navigation argument, so a definition
     * under that name must exist.
     */
    private val component: ComponentProvider by lazy { get(qualifier = named(navigationArg)) }
    private val analytics: TaggedTracker by lazy(LazyThreadSafetyMode.NONE) { get() }

    /**
     * Looks up the selected position in the same pages list the adapter uses, so positions map
     * directly to page types.
     */
    private class PageChangeListener(
        private val pages: List<PagesAdapter.PageType>,
        private val activity: PdfReaderActivity,
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            when (pages[position]) {
                PagesAdapter.PageType.PDF -> Unit
                PagesAdapter.PageType.READING_DONE -> {
                    activity.analytics.track(AnalyticsTag.PRODUCT) {
                        setName("magazine_end_view")
                        putLong("magazine_issue_id", activity.magazineId)
                    }
                }
            }
        }
    }

    /**
     * override = true lets this module load again over its own earlier definitions each time the
     * activity starts. The ResetAction reads pager only when invoked, so binding must already be
     * set by then.
     */
    private val koinModule = module(override = true) {
        factory<ResetAction> {
            object : ResetAction {
                override fun invoke() {
                    pager.setCurrentItem(0)
                }
            }
        }
    }

    val pager: ViewPager2
        get() = binding.viewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PdfReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The PDF page comes first because ResetAction and the initial setCurrentItem(0) both rely
        // on index 0 being the PDF.
        val pages = listOf(
            PagesAdapter.PageType.PDF,
            PagesAdapter.PageType.READING_DONE
        )

        val pagesAdapter = PagesAdapter(
            supportFragmentManager,
            lifecycle,
            magazineId = magazineId,
            pdfUrl,
            magazineName,
            pages,
            component
        )
        with(binding.viewPager) {
            // With a limit of 2, both pages stay alive when the other one is shown.
            offscreenPageLimit = 2
            adapter = pagesAdapter
            // Swiping is off, so pages change only through setCurrentItem.
            isUserInputEnabled = false
            setCurrentItem(0)
            registerOnPageChangeCallback(PageChangeListener(pages, this@PdfReaderActivity))
        }

        // The bundle is null only on first creation, so a recreated activity does not track the
        // view again.
        if (savedInstanceState == null) {
            analytics.track(AnalyticsTag.PRODUCT) {
                setName("magazine_view")
                putLong("magazine_issue_id", magazineId)
                putString("source_type", sourceType)
                sourceId?.let { id ->
                    putLong("source_id", id)
                    // The same id is sent under both keys.
                    putLong("magazine_category_id", id)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unload in onStop, so the ResetAction is available only while the
        // activity is started.
        loadKoinModules(koinModule)
    }

    override fun onStop() {
        super.onStop()
        unloadKoinModules(koinModule)
    }

    companion object {

        fun start(
            magazineId: Long,
            pdfFileUrl: String,
            magazineName: String,
            navigationNamedArgumentAfterReadingDone: String,
            sourceType: String,
            sourceId: Long? = null,
            context: Context,
        ) {
            // These keys must match the ones read by the lazy properties above.
            val intent = Intent(context, PdfReaderActivity::class.java).apply {
                putExtra("magazine_id", magazineId)
                putExtra("pdf_file_url", pdfFileUrl)
                putExtra("magazine_name", magazineName)
                putExtra("navigation_named_argument_after_reading_done", navigationNamedArgumentAfterReadingDone)
                putExtra("source_type", sourceType)
                putExtra("source_id", sourceId)
            }
            context.startActivity(intent)
        }
    }
}
