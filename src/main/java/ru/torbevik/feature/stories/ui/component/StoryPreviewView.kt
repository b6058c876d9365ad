/*
 * Displays one story preview card. It binds the model to the inflated layout, paints the card's
 * background color, and loads its image from a server URI sized to the card's dimensions. Only one
 * image request is tracked at a time, and it is cancelled when a new model arrives or the view
 * leaves the window.
 */
package ru.torbevik.feature.stories.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.image.ImageLoader
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.R
import ru.torbevik.stories.binding2.ComponentStoryPreviewBinding
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.context.layoutInflater

class StoryPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * The layout is inflated with attachToParent set to true, so it becomes this FrameLayout's
     * child as soon as the view is constructed.
     */
    private val binding = ComponentStoryPreviewBinding.inflate(
        context.layoutInflater,
        this,
        true
    )
    private val imageLoader: ImageLoader by inject()
    private val serverStaticFilePathBuilder: UriFactory by inject()
    private var imageLoadRequest: ImageLoader.Cancellable? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageLoadRequest?.cancel()
    }

    fun setModel(model: StoryPreview) {
        binding.setItem(model)
        val imageSrc = serverStaticFilePathBuilder.buildUri(
            path = model.imagePath,
            width = resources.getDimensionPixelSize(R.dimen.component_story_preview_photo_width),
            height = resources.getDimensionPixelSize(R.dimen.component_story_preview_photo_height)
        )

        binding.imageView.apply {
            background = null
            setBackgroundColor(model.backgroundColor)
        }
        // Cancelling first keeps a slower, earlier load from landing in a reused view after the
        // new model is bound.
        imageLoadRequest?.cancel()
        imageLoadRequest = imageLoader.loadImage(binding.imageView, imageSrc)
    }
}
