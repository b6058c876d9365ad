/*
 * Custom FrameLayout that inflates the podcast carousel layout, connects its RecyclerView to a
 * PodcastCarouselAdapter with spacing between items, and exposes setters for the title, the item
 * list and the click callbacks. ImageLoader and UriFactory come from Koin while the adapter
 * property is being built.
 */
package ru.torbevik.feature.podcast.presentation.view.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.koin.core.KoinComponent
import org.koin.core.get
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.image.ImageLoader
import ru.torbevik.module.podcast.R
import ru.torbevik.podcast.binding.ViewPodcastCarouselBinding
import ru.torbevik.feature.podcast.listened.model.Podcast
import ru.torbevik.ui.common.decoration.SpacingItemDecoration

class PodcastCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Unsynchronized lazy; the adapter initializer below reads it during construction, so it is
     * resolved at once on the constructing thread.
     */
    private val imageLoader: ImageLoader by lazy(mode = LazyThreadSafetyMode.NONE) {
        get<ImageLoader>()
    }

    private val serverStaticFilePathBuilder: UriFactory by lazy(mode = LazyThreadSafetyMode.NONE) {
        get<UriFactory>()
    }

    /**
     * Inflated and attached to this view during construction; property initializers run in
     * declaration order, so binding exists before adapter and init.
     */
    private val binding = ViewPodcastCarouselBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val adapter = PodcastCarouselAdapter(
        context = context,
        imageLoader = imageLoader,
        serverStaticFilePathBuilder = serverStaticFilePathBuilder
    )

    /**
     * Declared after binding and adapter so both are initialized here; placed above them it would
     * touch unset properties.
     */
    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                context = context,
                spacingRes = R.dimen.recycler_decoration_size
            )
        )
    }

    /**
     * Null clears the carousel; submitList computes the diff off the main thread and then applies
     * it.
     */
    fun setItems(items: List<Podcast>?) {
        adapter.submitList(items)
    }

    /**
     * Replaces any listener previously set on the link view.
     */
    fun setOnLinkClickListener(onClickListener: () -> Unit) {
        binding.link.setOnClickListener { onClickListener() }
    }

    fun setOnPodcastClickListener(onClickListener: (Podcast) -> Unit) {
        adapter.setOnItemClickListener(onClickListener)
    }

    fun setTitleText(charSequence: CharSequence) {
        binding.title.text = charSequence
    }

}
