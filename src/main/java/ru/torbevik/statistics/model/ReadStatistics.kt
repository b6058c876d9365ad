package ru.torbevik.statistics.model

/**
 * Read statistic record, with information when we open book page.
 *
 * @property id local id which will be assign with database on saving
 * @property bookId book identifier
 * @property isPreview says that user was in a preview when read the page
 * @property part part id
 * @property charsOffset offset in the chars
 * @property charsOnPage number of characters that was on the page
 * @property timeMs time of record creation in milliseconds
 */
data class ReadStatistics(
    val id: Long = 0,
    val bookId: Long,
    val isPreview: Boolean,
    val part: String,
    val charsOffset: Int,
    val charsOnPage: Int,
    val timeMs: Long = System.currentTimeMillis()
)
