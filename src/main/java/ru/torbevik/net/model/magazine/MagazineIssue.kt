package ru.torbevik.net.model.magazine

import gb.c_2

/**
 * Note that name comes from "magazine_name", not the issue's own title. publishedAt and
 * subscriptionId stay as unparsed strings, and access is given by isAvailableForUser.
 */
data class MagazineIssue(
    @c_2("id")
    val id: Long,
    @c_2("magazine_name")
    val name: String,
    @c_2("cover")
    val cover: String,
    @c_2("published_at")
    val publishedAt: String,
    @c_2("content")
    val content: String,
    @c_2("is_available_for_user")
    val isAvailableForUser: Boolean,
    @c_2("subscription_id")
    val subscriptionId: String,
    @c_2("background_color_hex")
    val backgroundColorHex : String
)
