/*
 * Declares the factory for the PDF reader's closing page; PagesAdapter calls it for READING_DONE
 * entries.
 */
package ru.torbevik.feature.reader.pdf.presentation

import androidx.fragment.app.Fragment

/**
 * What the PDF reader shows after the last page. Each place that opens the reader registers one
 * in Koin under its own name, and passes that name to PdfReaderActivity.start.
 */
interface ComponentProvider {
    fun createReadingDoneFragment(magazineId: Long, magazineName: String): Fragment
}
