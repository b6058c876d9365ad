/*
 * Caches each block's loaded data keyed by block id, so a later put for the same id replaces the
 * earlier entry whatever its other fields.
 */
package ru.torbevik.dashboard.cache2

import ru.torbevik.data.Resource
import ru.torbevik.net.model.Block

class BlockDataCache {

    private val blockDataMap = androidx.collection.LongSparseArray<Pair<Block, Resource<Any?>>>()

    fun clear() {
        blockDataMap.clear()
    }

    fun getBlockData(block: Block): Pair<Block, Resource<Any?>>? {
        return blockDataMap.get(block.id)
    }

    fun putBlockData(data: Pair<Block, Resource<Any?>>) {
        blockDataMap.put(data.first.id, data)
    }
}
