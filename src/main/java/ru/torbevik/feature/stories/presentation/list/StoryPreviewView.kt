/*
 * FrameLayout that shows one story preview. It fills its binding from the model and loads the
 * image from a URI sized by the photo dimension resources. Each load returns a handle kept in
 * cancellable, which is cancelled before the next load and when the view is detached. This way an
 * older request cannot finish into this view after a rebind.
 */
package ru.torbevik.feature.stories.presentation.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.context.layoutInflater
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.R.dimen as LayoutDimension
import ru.torbevik.stories.binding2.ComponentStoryPreviewBinding
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.image.ImageLoader

class StoryPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this FrameLayout at
     * construction.
     */
    private val binding: ComponentStoryPreviewBinding = ComponentStoryPreviewBinding.inflate(layoutInflater(context), this, true)

    private val imageLoader: ImageLoader by inject()
    private val serverStaticFilePathBuilder: UriFactory by inject()

    /**
     * Null until the first setModel call.
     */
    private var cancellable: ImageLoader.Cancellable? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancellable?.cancel()
    }

    fun setModel(model: StoryPreview) {
        binding.item = model
        val uri = serverStaticFilePathBuilder.buildUri(
            model.imagePath,
            resources.getDimensionPixelSize(LayoutDimension.component_story_preview_photo_width),
            resources.getDimensionPixelSize(LayoutDimension.component_story_preview_photo_height)
        )
        // The drawable is cleared first so that the model's colour is what shows before the image
        // arrives.
        binding.imageView.background = null
        binding.imageView.setBackgroundColor(model.backgroundColor)
        // Cancels the previous request so a slower earlier image cannot land after this one.
        cancellable?.cancel()
        cancellable = imageLoader.loadImage(binding.imageView, uri)
    }
}
