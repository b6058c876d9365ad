/*
 * Holds a promo campaign's target platforms, announcement text and colours, and desktop and mobile
 * banner settings as immutable strings.
 */
package ru.torbevik.net.model

data class PromoCampaign(
        val id: Int,
        val resourceUri: String,
        val platforms: List<String>,
        val announcementText: String,
        val announcementTextColor: String,
        val announcementBackground: String,
        val bannerBackgroundColor: String,
        val bannerDesktop: String,
        val bannerMobile: String,
        val bannerLink: String
)
