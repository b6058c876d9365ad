/*
 * Pairs a manifest with its spine as one read-only data value.
 */
package ru.torbevik.epub.opf

data class Package(
    val manifest: Manifest,
    val spine: Spine
)
