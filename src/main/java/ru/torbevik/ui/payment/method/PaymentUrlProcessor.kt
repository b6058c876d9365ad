/*
 * Contract for handlers that inspect WebView payment URLs and page completions.
 */
package ru.torbevik.ui.payment.method

interface PaymentUrlProcessor {

    fun processUrl(url: String): ProcessResult

    fun onPageFinished(url: String)

    enum class ProcessResult {
        PROCESSED, UNPROCESSED
    }
}
