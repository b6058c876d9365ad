/*
 * Keeps the latest position in memory; get returns null until set is first called.
 */
package ru.torbevik.webreader

import ru.torbevik.webreader.CurrentReadingPositionGateway.Position

class CurrentReadingPositionHolder : CurrentReadingPositionGateway {
    private var position: Position? = null

    override fun set(position: Position) {
        this.position = position
    }

    override fun get(): Position? = position
}
