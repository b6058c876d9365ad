/*
 * Wraps a BannersView with the screen width and narrow-screen flag fixed at creation, which
 * bindBanners reads on every bind.
 */
package ru.torbevik.dashboard.blocks.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.gang018.views.BannersView

/**
 * [RecyclerView.ViewHolder] used to render banners block.
 *
 * @see [BlocksAdapter]
 */
class BannersViewHolder(
    itemView: View,
    val screenWidth: Int,
    val isPortrait: Boolean,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The item view must be a BannersView, or construction fails on this cast.
     */
    var bannersView: BannersView = itemView as BannersView
        private set
}
