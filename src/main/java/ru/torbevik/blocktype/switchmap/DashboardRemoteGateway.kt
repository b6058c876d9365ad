/*
 * Loads the dashboard's block list and prepares it for display. loadDashboardData fetches either
 * the given URL or the default dashboard for the book type filter. It then passes the objects
 * through filterBlocksByPartner and markRecommendationBlocks, in that order. Because marking runs
 * after filtering, book-list blocks flagged as recommendations are retyped to RECOMMENDATION even
 * for partner profiles, whose filter drops that type.
 */
package ru.torbevik.blocktype.switchmap

import ru.torbevik.MyBookApplication
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Block
import ru.torbevik.net.model.BlockType
import ru.torbevik.net.model.Envelope

class DashboardRemoteGateway(
    private val bookType: BooksTypeFilter,
    private val api: MyBookApi
) {

    companion object {

        /**
         * Types are lowercased so the filter compares case-insensitively against block.type.
         */
        private val supportedBlockTypes = setOf(
            BlockType.BOOK_LIST,
            BlockType.BOOKSET,
            BlockType.BANNER,
            BlockType.BANNER_LIST,
            BlockType.BOOKSET_LIST,
            BlockType.BOOKSET_BOOK_LIST,
            BlockType.VIDEO,
            BlockType.TOP_LINKS_BUTTONS
        ).map { it.value.lowercase() }

        private val recommendationBlockTypes = setOf(
            BlockType.RECOMMENDATION,
            BlockType.TOP_LINKS_BUTTONS
        ).map { it.value.lowercase() }
    }

    /**
     * Partner profiles keep every block except recommendation and top-links types, including
     * unknown or null types. Other profiles keep only the supported types, so TOP_LINKS_BUTTONS
     * survives for them but not for partners.
     */
    private fun filterBlocksByPartner(blocks: List<Block>): List<Block> {
        val result = mutableListOf<Block>()
        if (MyBookApplication.getCurrentProfile().isPartner) {
            for (block in blocks) {
                val isBlockIncompatibleWithRecommendations = block.type?.lowercase() in recommendationBlockTypes
                if (!isBlockIncompatibleWithRecommendations) {
                    result.add(block)
                }
            }
        } else {
            for (block in blocks) {
                val isBlockCompatibleWithRecommendations = block.type?.lowercase() in supportedBlockTypes
                if (isBlockCompatibleWithRecommendations) {
                    result.add(block)
                }
            }
        }

        return result
    }

    private fun markRecommendationBlocks(list: List<Block>): List<Block> {
        return ArrayList<Block>(list.size).apply {
            for (block in list) {
                val type = block.type
                if (type == BlockType.BOOK_LIST.name.lowercase() && block.isRecommendationsBlock) {
                    // The block is changed in place, so the list passed in sees the new type too.
                    block.type = BlockType.RECOMMENDATION.value
                }
                add(block)
            }
        }
    }

    suspend fun loadDashboardData(url: String?): Envelope<Block> {
        if (url != null) {
            val res = api.getDashboardByUrl(url).await()
            // A null response falls through to the default dashboard request below.
            if (res != null) {
                return res.copy(objects = markRecommendationBlocks(filterBlocksByPartner(res.objects)))
            }
        }
        return api.getDashboard(bookType.apiValue)
                .await()
                .let { it.copy(objects = markRecommendationBlocks(filterBlocksByPartner(it.objects))) }
    }
}
