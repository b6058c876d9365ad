package indexing

/**
 * Progress of indexing the book's parts into pages: stage 1 is the start, isFinished the end.
 */
data class IndexingState(
    val indexedParts: Int,
    val totalParts: Int,
    val stage: Int,
    val isFinished: Boolean
)
