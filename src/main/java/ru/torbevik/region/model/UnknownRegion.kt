/*
 * Fallback that RegionResolver returns whenever the cached region name matches no other region.
 */
package ru.torbevik.region.model

object UnknownRegion : Region(
    name = "UnknownRegion",
    code = ""
)
