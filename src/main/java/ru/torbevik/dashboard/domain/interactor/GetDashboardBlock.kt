/*
 * Loads one block's data, checking the memory cache first and going to the remote gateway only on
 * a miss. A remote result is cached before it is returned, so the next call for the same block is
 * served from memory.
 */
package ru.torbevik.dashboard.domain.interactor

import java.io.IOException
import org.json.JSONException
import ru.torbevik.data.Resource
import ru.torbevik.dashboard.cache2.BlockDataCache
import ru.torbevik.blocktype.switchmap.DashboardBlockRemoteGateway
import ru.torbevik.net.model.Block

class GetDashboardBlock(
        private val dashboardBlockRemoteGateway: DashboardBlockRemoteGateway,
        private val dashboardBlockDataCache: BlockDataCache
) {
    /**
     * Errors from the remote load reach the caller, and in that case nothing is written to the
     * cache.
     */
    @Throws(IOException::class, JSONException::class)
    suspend operator fun invoke(block: Block): Pair<Block, Resource<Any?>> {
        val blockDataFromMemory = dashboardBlockDataCache.getBlockData(block)
        if (blockDataFromMemory != null)
            return blockDataFromMemory
        val blockDataFromRemote = dashboardBlockRemoteGateway.loadDataForBlock(block)
        dashboardBlockDataCache.putBlockData(blockDataFromRemote)
        return blockDataFromRemote
    }
}
