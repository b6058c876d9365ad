/*
 * Builds and binds the holder for a block of several banners. createBannersViewHolder inflates a
 * BannersView, attaches the banner listener and hides its header. bindBanners then feeds it
 * placeholder banners or the loaded list, using the width and narrow-screen flag stored in the
 * holder.
 */
package ru.torbevik.dashboard.blocks.holders

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.torbevik.R
import ru.torbevik.data.Resource
import ru.torbevik.gang018.views.BannersView
import ru.torbevik.gang018.views.BannersView.BannerListener
import ru.torbevik.net.model.Banner
import ru.torbevik.net.model.Block

fun bindBanners(holder: BannersViewHolder, block: Block, resource: Resource<*>?) {
    // A missing resource shows placeholder banners; a resource whose data is null passes null to
    // showBanners.
    val content = if (resource == null) {
        holder.bannersView.createPlaceholderBanners()
    } else {
        resource.data as List<Banner>?
    }
    holder.bannersView.showBanners(content, holder.screenWidth, holder.isPortrait)
}

fun createBannersViewHolder(
    parent: ViewGroup,
    bannerListener: BannerListener,
    screenWidth: Int
): BannersViewHolder {
    // The narrow-screen check stands in for orientation here; it does not read the device's actual
    // orientation.
    val isPortrait = isNarrowScreen(parent)
    val itemView = LayoutInflater.from(parent.context)
        .inflate(R.layout.item_dashboard_banners, parent, false) as BannersView
    return BannersViewHolder(itemView, screenWidth, isPortrait).apply {
        bannersView.setBannerListener(bannerListener)
        bannersView.setShowHeader(false)
    }
}
