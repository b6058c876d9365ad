/*
 * A single operation with no arguments and no result, which callers run as action().
 */
package pdfnavigation

/**
 * Takes the PDF reader back to its first page (PdfReaderActivity binds it while it is started),
 * e.g. for a "read again" button on the reading-done page.
 */
interface ResetAction {
    operator fun invoke()
}
