package ru.torbevik.net.model.magazine

import gb.c_2

/**
 * Each property maps to the JSON key named in its c_2 annotation, so renaming a property leaves
 * the wire format unchanged. Colour stays a raw hex string.
 */
data class Magazine(
        @c_2("id")
        val id: Long,
        @c_2("name")
        val name: String,
        @c_2("slug")
        val slug: String,
        @c_2("article_count")
        val articleCount: Int,
        @c_2("issues_count")
        val issuesCount: Int,
        @c_2("cover")
        val coverUrl: String,
        @c_2("background_color_hex")
        val backgroundColorHex : String
)
