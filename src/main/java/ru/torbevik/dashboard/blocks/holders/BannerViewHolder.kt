/*
 * Shows one banner image inside a card and reports the bound block to BlockListener when the image
 * is tapped. create inflates the layout and passes the narrow-screen check as useSquarePicture, so
 * narrow screens prefer the square picture. Each bind first resets the image to a plain colour and
 * makes it clickable only when a resource is present, so a recycled holder drops the previous
 * banner before loading the new one.
 */
package ru.torbevik.dashboard.blocks.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.SizePath
import app.ui2.measureAndLoad
import ru.torbevik.R
import ru.torbevik.data.Resource
import ru.torbevik.listener.BlockListener
import ru.torbevik.net.model.Banner
import ru.torbevik.net.model.Block

/**
 * [RecyclerView.ViewHolder] used to render banner block.
 *
 * @see [BlocksAdapter]
 */
class BannerViewHolder(
    itemView: View,
    private val useSquarePicture: Boolean,
    blockListener: BlockListener
) : RecyclerView.ViewHolder(itemView) {

    private val cardView: CardView = itemView as CardView
    private val imageView: ImageView = itemView.findViewById(R.id.card_banner)

    init {
        // The lambda reads block only at tap time, after bind has assigned it, so declaring the
        // property below init does not matter.
        imageView.setOnClickListener { blockListener.onBlockReceived(block) }
    }

    private lateinit var block: Block

    fun bind(block: Block, resource: Resource<*>?) {
        this.block = block

        imageView.setImageResource(R.color.circle_page_indicator_fill_color)
        imageView.isClickable = resource != null

        if (resource != null) {
            // Null data leaves the placeholder colour in place and loads nothing.
            val data = resource.data as Banner?
            if (data != null) {
                // The square picture is used only on narrow screens and falls back to the regular
                // banner when it is null.
                val url = if (useSquarePicture) data.squarePicture ?: data.banner else data.banner
                imageView.measureAndLoad(url.let(::SizePath))
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, blockListener: BlockListener): BannerViewHolder {
            val narrowScreen = isNarrowScreen(parent)
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_dashboard_banner, parent, false)
            return BannerViewHolder(itemView, narrowScreen, blockListener)
        }
    }
}
