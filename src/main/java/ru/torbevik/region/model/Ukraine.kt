/*
 * Singleton region that RegionResolver returns when the cached name equals Ukraine.
 */
package ru.torbevik.region.model

object Ukraine : Region(
    name = "Ukraine",
    code = "UA"
)
