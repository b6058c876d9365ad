/*
 * Shows a book series card. The data-binding layout is inflated when the view is built. setModel
 * binds a Model to the series variable and loads photoPath through a URI sized by the
 * component_author_photo dimensions. ImageLoader and UriFactory are fetched from Koin lazily, on
 * the first setModel, with no synchronization, so calls belong on the UI thread. imageRequest
 * holds the cancel handle of the current load, and either a new model or detaching from the window
 * cancels it.
 */
package ru.torbevik.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.joooonho.SelectableRoundedImageView
import ru.torbevik.context.layoutInflater
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.image.ImageLoader
import ru.torbevik.ui.component.binding.ComponentBookSeriesBinding
import org.koin.core.KoinComponent
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class BookSeriesView @JvmOverloads constructor(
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
    private val binding: ComponentBookSeriesBinding
    /**
     * This is null until the first setModel, and the null-safe cancel calls skip it until then.
     */
    private var imageRequest: ImageLoader.Cancellable? = null

    init {
        binding = ComponentBookSeriesBinding.inflate(context.layoutInflater(), this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageRequest?.cancel()
    }

    fun setModel(model: Model) {
        // Stops the earlier model's photo request before a new one targets the same photoView.
        imageRequest?.cancel()
        binding.series = model
        val uri = serverStaticFilePathBuilder.buildUri(
            model.photoPath,
            resources.getDimensionPixelSize(R.dimen.component_author_photo_width),
            resources.getDimensionPixelSize(R.dimen.component_author_photo_height)
        )
        imageRequest = imageLoader.loadImage(findViewById<SelectableRoundedImageView>(R.id.photoView), uri)
    }

    /**
     * id is private, so the layout cannot read it; it only affects equals, hashCode and toString.
     */
    data class Model(
        private val id: Long,
        val name: String,
        val photoPath: String,
        val booksCount: Int
    )
}
