package ru.torbevik.net.model.magazine

import gb.c_2

/**
 * A category nests its full Magazine objects, so each entry must satisfy every Magazine field.
 */
data class MagazineCategory (
        @c_2("id")
        val id: Long,
        @c_2("name")
        val name: String,
        @c_2("magazines")
        val magazines: List<Magazine>,
        @c_2("cover")
        val coverUrl: String,
        @c_2("background_color_hex")
        val backgroundColorHex: String
)
