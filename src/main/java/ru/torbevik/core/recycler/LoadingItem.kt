package ru.torbevik.core.recycler

import ru.torbevik.delegates.ItemModel

/**
 * A placeholder row shown while a list loads: it carries no data and is drawn from a static layout.
 */
typealias LoadingItem = ItemModel
