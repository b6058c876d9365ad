/*
 * True when this region is among the arguments; with no arguments, always false.
 */
package ru.torbevik.region.model

fun Region.oneOf(vararg regions: Region) = regions.contains(this)
