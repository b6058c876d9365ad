/*
 * Shows an author card. The data-binding layout is inflated into this frame when the view is
 * built. setModel binds a Model and starts loading its photo. The image loader and URI factory are
 * fetched from Koin lazily, on the first setModel, with no synchronization, so calls belong on the
 * UI thread. The handle of each load is kept in imageRequest, and a newer model or detaching from
 * the window cancels it.
 */
package ru.torbevik.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.joooonho.SelectableRoundedImageView
import ru.torbevik.context.layoutInflater
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.image.ImageLoader
import ru.torbevik.ui.component.binding.ComponentAuthorBinding
import org.koin.core.KoinComponent
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class AuthorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    private val imageLoader: ImageLoader by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(ImageLoader::class, null, null)
    }
    private val serverStaticFilePathBuilder: UriFactory by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(UriFactory::class, null, null)
    }
    private val binding: ComponentAuthorBinding
    private var imageRequest: ImageLoader.Cancellable? = null

    init {
        binding = ComponentAuthorBinding.inflate(context.layoutInflater(), this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageRequest?.cancel()
    }

    fun setModel(model: Model) {
        // Drops the previous model's request before another one starts on the same photoView.
        imageRequest?.cancel()
        binding.author = model
        val uri = serverStaticFilePathBuilder.buildUri(
            model.photoPath,
            resources.getDimensionPixelSize(R.dimen.component_author_photo_width),
            resources.getDimensionPixelSize(R.dimen.component_author_photo_height)
        )
        imageRequest = imageLoader.loadImage(findViewById<SelectableRoundedImageView>(R.id.photoView), uri)
    }

    /**
     * id is private, so the layout cannot read it; it only takes part in equals, hashCode and
     * toString.
     */
    data class Model(
        private val id: Long,
        val name: String,
        val photoPath: String,
        val booksCount: Int
    )
}
