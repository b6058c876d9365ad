/*
 * Base for responses that carry optional metadata; getTotalCount returns -1 while meta is unset.
 */
package ru.torbevik.net.model.search

import ru.torbevik.net.model.MetaData

open class SearchWithMeta {
    var meta: MetaData? = null

    fun getTotalCount(): Int {
        return meta?.totalCount ?: -1
    }
}
