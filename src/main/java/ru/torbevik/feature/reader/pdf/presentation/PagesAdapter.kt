/*
 * Backs the PDF reader's pager: each entry of pages becomes one fragment, built from the magazine
 * values given at construction.
 */
package ru.torbevik.feature.reader.pdf.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of the PDF reader, in the order given: the magazine itself and the page shown when
 * it has been read.
 */
class PagesAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val magazineId: Long,
    private val pdfUrl: String,
    private val magazineName: String,
    private val pages: List<PageType>,
    private val component: ComponentProvider
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    enum class PageType {
        PDF,
        READING_DONE
    }

    override fun getItemCount(): Int = pages.size

    /**
     * position indexes pages, so [PDF, READING_DONE] gives the PDF at 0 and the closing page at 1.
     */
    override fun createFragment(position: Int): Fragment = when (pages[position]) {
        PageType.PDF -> PdfFragment.newInstance(magazineId, pdfUrl)
        PageType.READING_DONE -> component.createReadingDoneFragment(magazineId, magazineName)
    }
}
