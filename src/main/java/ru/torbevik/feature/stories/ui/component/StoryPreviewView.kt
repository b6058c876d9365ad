package ru.torbevik.feature.stories.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.image.ImageLoader
import ru.torbevik.data.file.ServerStaticFilePathBuilder
import ru.torbevik.feature.stories.R
import ru.torbevik.feature.stories.databinding.ComponentStoryPreviewBinding
import ru.torbevik.net.model.stories.StoryModel
import ru.torbevik.context.layoutInflater as componentInflater

class StoryPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    private val binding = ComponentStoryPreviewBinding.inflate(
        context.componentInflater,
        this,
        true
    )
    private val imageLoader: ImageLoader by inject()
    private val serverStaticFilePathBuilder: ServerStaticFilePathBuilder by inject()
    private var imageLoadRequest: ImageLoader.Request? = null

    /**
     * Cancels any pending image load so it does not complete into a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageLoadRequest?.cancel()
    }

    fun setModel(model: StoryModel) {
        binding.setModel(model)
        // The image is requested at exactly the preview's pixel size, so the server returns a
        // scaled picture.
        val imageSrc = serverStaticFilePathBuilder.build(
            id = model.imageId,
            width = resources.getDimensionPixelSize(R.dimen.component_story_preview_photo_width),
            height = resources.getDimensionPixelSize(R.dimen.component_story_preview_photo_height)
        )

        binding.imageView.apply {
            // Clearing the drawable first lets the model's color show behind the image until it
            // loads.
            background = null
            setBackgroundColor(model.backgroundColor)
        }
        // A recycled view may still be loading the previous story's image; cancelling stops it
        // from overwriting the new one.
        imageLoadRequest?.cancel()
        imageLoadRequest = imageLoader.load(binding.imageView, imageSrc)
    }
}
