package ru.torbevik.dashboard.cache2

import ru.torbevik.data.Resource
import ru.torbevik.net.model.Block

class BlockDataCache {

    /**
     * Entries are keyed by block id, so two blocks with the same id replace each other.
     */
    private val blockDataMap = e.e.d_2<Pair<Block, Resource<Any>>>()

    fun clear() {
        blockDataMap.d()
    }

    fun getBlockData(block: Block): Pair<Block, Resource<Any>>? {
        // Returns null when nothing is stored for this block's id.
        return blockDataMap.h(block.id)
    }

    fun putBlockData(data: Pair<Block, Resource<Any>>) {
        blockDataMap.p(data.first.id, data)
    }
}
