/*
 * Builds a single catalog header row with formatted counts for audiobooks, free books, podcasts
 * and synced books, and forwards taps on each section to a CountersListener. Which sections are
 * visible is decided once, when the view holder is created, from gates resolved through Koin. The
 * counts come from the Counters given at construction. bindViewHolder does nothing, so a created
 * holder never changes, and new counters need a new adapter instance.
 */
package ru.torbevik.catalog.header

import android.content.Context
import android.view.ViewGroup
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.context.layoutInflater
import ru.torbevik.databinding6.CatalogItemHeaderBinding
import ru.torbevik.podcast.promotion.CounterFormatter
import ru.torbevik.podcast.promotion.PodcastCountChecker
import ru.torbevik.podcast.promotion.PodcastPromotionGate
import ru.torbevik.podcast.promotion.RegionGate
import ru.torbevik.podcast.promotion.SearchPromotionFeature
import ru.torbevik.net.model.Counters
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.common.visibleOrInvisibleIf

class CountersHeaderAdapter(
    dataBindAdapter: DataBindAdapter,
    private val listener: CountersListener,
    private val counters: Counters
) : DataBinder<CountersViewHolder>(dataBindAdapter), KoinComponent {

    /**
     * These gates and the formatter are resolved lazily through Koin, so the first real lookup
     * happens inside newViewHolder.
     */
    private val syncedVisibility: PodcastPromotionGate by inject()

    private val audiobooksVisibility: RegionGate by inject()

    private val podcastVisibility: PodcastCountChecker by inject()

    private val promotionVisibility: SearchPromotionFeature by inject()

    private val counterFormatter: CounterFormatter by inject()

    override fun newViewHolder(parent: ViewGroup): CountersViewHolder {
        val context: Context = parent.context
        val binding = CatalogItemHeaderBinding.inflate(context.layoutInflater(), parent, false)
        val audiobooksVisible = audiobooksVisibility.isAllowedRegion()
        // Invisible rather than gone keeps the layout space taken when the region check fails.
        binding.audiobooksCount.visibleOrInvisibleIf(audiobooksVisible)
        binding.freeBooksCount.visibleOrInvisibleIf(audiobooksVisible)
        val podcastsVisible = podcastVisibility.hasPodcasts(counters)
        // Gone removes the podcast section and its divider from the layout entirely when
        // hasPodcasts is false.
        binding.podcastDivider.visibleOrGoneIf(podcastsVisible)
        binding.podcastContainer.visibleOrGoneIf(podcastsVisible)
        // The promotion label depends only on the feature flag and not on podcastsVisible.
        binding.podcastsPromotionLabel.visibleOrGoneIf(promotionVisibility.isSearchPromotionEnabled)
        val syncedVisible = syncedVisibility.isEnabled
        binding.syncedBooksContainer.visibleOrGoneIf(syncedVisible)
        binding.syncedBooksDivider.visibleOrGoneIf(syncedVisible)
        // All four counts are set even when their sections are hidden.
        binding.audiobooksCount.text = counterFormatter.formatCounter(counters.audio)
        binding.freeBooksCount.text = counterFormatter.formatCounter(counters.free)
        binding.podcastCount.text = counterFormatter.formatCounter(counters.podcast)
        binding.syncedBooksCount.text = counterFormatter.formatCounter(counters.synced)
        binding.titleLayout.setOnClickListener {
            listener.onAudiobooksClick()
        }
        binding.subtitleLayout.setOnClickListener {
            listener.onFreeBooksClick()
        }
        binding.syncedBooksContainer.setOnClickListener {
            listener.onSyncedBooksClick()
        }
        binding.podcastContainer.setOnClickListener {
            listener.onPodcastsClick()
        }
        return CountersViewHolder(binding.root)
    }

    /**
     * Empty, since everything is set up once in newViewHolder.
     */
    override fun bindViewHolder(holder: CountersViewHolder, position: Int) = Unit

    override fun getItemCount(): Int {
        return 1
    }
}
