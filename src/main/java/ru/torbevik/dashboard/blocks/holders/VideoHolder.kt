/*
 * Shows one video block on the dashboard as a preview image, a title and a play icon. A tap on the
 * container reports the video to YouTubeDashboardListener. bind stores the Video taken from the
 * resource, resets the views to a white placeholder state and then starts the preview load. Only a
 * completed load switches the container to a black background and the play icon. The click handler
 * set in init reads the video field at tap time, so it always uses the most recent bind.
 */
package ru.torbevik.dashboard.blocks.holders

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui2.load
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.data.Resource
import ru.torbevik.net.model.Block
import ru.torbevik.net.model.Video
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

class VideoHolder(
    itemView: View,
    lifeCycle: Lifecycle,
    val youTubeDashboardListener: YouTubeDashboardListener
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * One options object serves every preview load from this holder, and previews are cached both
     * on disk and in memory.
     */
    private val imageOptions: DisplayImageOptions = DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build()

    private val playerPreview: AppCompatImageView = itemView.findViewById(ViewIds.player_preview)
    private val playButton: AppCompatImageView = itemView.findViewById(ViewIds.player_play)
    private val playerContainer: FrameLayout = itemView.findViewById(ViewIds.player_view_container)
    private val playerName: TextView = itemView.findViewById(ViewIds.player_video_name)
    private var video: Video? = null

    companion object VideoHolderFactory {
        fun create(parent: ViewGroup, lifeCycle: Lifecycle, youTubeDashboardListener: YouTubeDashboardListener): VideoHolder {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.item_dashboard_video, parent, false)
            return VideoHolder(v, lifeCycle, youTubeDashboardListener)
        }
    }

    init {
        itemView.findViewById<ConstraintLayout>(ViewIds.player_container).setOnClickListener {
            // Nothing happens on tap when the last bind produced no video.
            video?.let { youTubeDashboardListener.onVideoSelected(it.videoId, it.name) }
        }
    }

    fun bind(block: Block, resource: Resource<*>?) {
        // A null resource or null data leaves video null. Non-null data of another type makes the
        // cast throw.
        video = resource?.data as Video?
        playerPreview.setImageDrawable(null)
        // Resetting the background and icon undoes a loaded state left over from an earlier bind
        // when the holder is recycled.
        playerContainer.setBackgroundColor(Color.WHITE)
        playButton.setImageResource(R.drawable.ic_logo_grey)
        playerName.text = video?.name ?: ""
        // The title is hidden for a null or empty name; for example, a name of "" gives GONE.
        playerName.visibility =
            if (video?.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Without a preview URL no load starts, and the placeholder look stays.
        video?.videoPreviewUrl?.let {
            playerPreview.load(it, imageOptions, object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, bitmap: Bitmap?) {
                    super.onLoadingComplete(imageUri, view, bitmap)
                    playerContainer.setBackgroundColor(Color.BLACK)
                    playButton.setImageResource(R.drawable.ic_youtube_play)
                }
            })
        }
    }
}
