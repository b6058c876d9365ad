/*
 * Singleton region that RegionResolver returns when the cached name equals Russia.
 */
package ru.torbevik.region.model

object Russia : Region(
    name = "Russia",
    code = "RU"
)
