/*
 * Wraps Firebase Performance traces for reader stages, each started and stopped under a fixed
 * name. Active traces are kept in a map by name, so a stop must use the same name as its start.
 * Stopping a name with no active trace does nothing. Every trace carries the BookId attribute,
 * plus any extra ones its start method passes.
 */
package ru.torbevik.webreader

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import timber.log.Timber

class ReaderPerformanceTracer(bookId: Long) {

    private val activeTraces = HashMap<String, Trace>()

    private val baseAttributes = linkedMapOf(
        "BookId" to bookId.toString()
    )

    private fun startTrace(name: String, attributes: Map<String, String> = emptyMap()) {
        // Map plus lets extra keys override base keys of the same name. For example, a full open
        // gives BookId and FromScratch, which is 2 entries.
        val totalAttributes = baseAttributes + attributes

        // Going over 5 only logs an error. All attributes are still put on the trace.
        if (totalAttributes.size > 5) {
            Timber.e(IllegalArgumentException("Reader trace attribute count overflow: Only 5 will be sent for $name"))
        }

        val trace = FirebasePerformance.getInstance().newTrace(name).also {
            it.start()
            for ((key, value) in totalAttributes) {
                it.putAttribute(key, value)
            }
        }

        activeTraces[name] = trace
    }

    private fun stopTrace(name: String) {
        activeTraces[name]?.stop()
        activeTraces.remove(name)
    }

    fun startBookLoadingTrace() = startTrace("reader_book_loading")
    fun stopBookLoadingTrace() = stopTrace("reader_book_loading")

    fun startBookIndexTrace() = startTrace("reader_book_index_trace")
    fun stopBookIndexTrace() = stopTrace("reader_book_index_trace")

    fun startChapterOpenTrace() = startTrace("reader_chapter_open")
    fun stopChapterOpenTrace() = stopTrace("reader_chapter_open")

    fun startFullOpenTrace(fromScratch: Boolean) = startTrace("reader_full_open", mapOf("FromScratch" to fromScratch.toString()))
    fun stopFullOpenTrace() = stopTrace("reader_full_open")
}
