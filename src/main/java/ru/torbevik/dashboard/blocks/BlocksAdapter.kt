/*
 * Renders the dashboard as a RecyclerView list in which each item is a Block, and the block's type
 * decides both which holder is created and how it is bound. Content arrives in two steps:
 * addBlocks appends block entries, then bindBlockData attaches each block's loaded Resource,
 * stored by block id. onBindViewHolder hands that resource, or null while it is missing, to the
 * matching holder, which shows placeholders for null. The view type is a BlockType ordinal, which
 * onCreateViewHolder and onBindViewHolder turn back into the enum through BlockType.values().
 */
package ru.torbevik.dashboard.blocks

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.presentation.MaxVisibleBooksProvider
import ru.torbevik.data.Resource
import ru.torbevik.dashboard.blocks.holders.BannerViewHolder
import ru.torbevik.dashboard.blocks.holders.BannersViewHolder
import ru.torbevik.dashboard.blocks.holders.BookListViewHolder
import ru.torbevik.dashboard.blocks.holders.BooksetBookListViewHolder
import ru.torbevik.dashboard.blocks.holders.BooksetListViewHolder
import ru.torbevik.dashboard.blocks.holders.BooksetViewHolder
import ru.torbevik.dashboard.blocks.holders.RecommendationViewHolder
import ru.torbevik.dashboard.blocks.holders.TopLinkButtonsListener
import ru.torbevik.dashboard.blocks.holders.TopLinksHolder
import ru.torbevik.dashboard.blocks.holders.VideoHolder
import ru.torbevik.dashboard.blocks.holders.YouTubeDashboardListener
import ru.torbevik.dashboard.blocks.holders.bindBanners
import ru.torbevik.dashboard.blocks.holders.bind as bindBooksetList
import ru.torbevik.dashboard.blocks.holders.bind as bindVideo
import ru.torbevik.dashboard.blocks.holders.createBannersViewHolder
import ru.torbevik.dashboard.blocks.holders.create as createBooksetListViewHolder
import ru.torbevik.dashboard.blocks.holders.createLoader
import ru.torbevik.dashboard.blocks.holders.create as createVideoHolder
import ru.torbevik.gang018.views.BannersView.BannerListener
import ru.torbevik.listener.BlockListener
import ru.torbevik.net.model.Block
import ru.torbevik.net.model.BlockType
import ru.torbevik.ui.views.book.BookBooksetsView.BooksetListener
import ru.torbevik.ui.views.book.BookCardView.BookCardListener

/**
 * [RecyclerView.Adapter] that implements the generic framework to render main blocks of application
 *
 * It supports some content types displayed inside [RecyclerView]
 */
class BlocksAdapter(
    private var screenWidth: Int,
    private val portrait: Boolean,
    private val showSubscription: Boolean,
    private val bookListener: BookCardListener,
    private val blockListener: BlockListener,
    private val clarifyListener: () -> Unit,
    private val lifecycle: Lifecycle,
    private val booksetListener: BooksetListener,
    private val bannerListener: BannerListener,
    private val youTubeDashboardListener: YouTubeDashboardListener,
    private val topLinkButtonsListener: TopLinkButtonsListener,
    private val recoBookListener: BookCardListener,
    private val getMaxVisibleBooks: MaxVisibleBooksProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Order in this list defines adapter positions; reset swaps in a fresh list rather than
     * clearing this one.
     */
    private var blocks = mutableListOf<Block>()
    /**
     * Loaded content keyed by block id; an absent key means the block has no data yet and its
     * holder is bound with null.
     */
    private val blockData = mutableMapOf<Long, Resource<*>>()

    /**
     * Clears blocks and data together and then invalidates every position, since no old position
     * stays meaningful.
     */
    fun reset() {
        blocks = mutableListOf()
        blockData.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own map instance behind a read-only type, so later bindBlockData calls
     * show through it.
     */
    fun getBlockData(): Map<Long, Resource<*>> = blockData

    fun addBlocks(newBlocks: List<Block>) {
        // The view model hands on all blocks so far: only those not shown yet are appended.
        val incoming = newBlocks.subtract(blocks)
        // subtract compares blocks with equals, drops duplicates and keeps newBlocks' order; e.g.
        // blocks [A, B] and newBlocks [A, B, C, D] give {C, D}, inserted at index 2 with
        // notifyItemRangeInserted(2, 2).
        val currentBlocksSize = blocks.size
        blocks.addAll(currentBlocksSize, incoming)
        notifyItemRangeInserted(currentBlocksSize, incoming.size)
    }

    /**
     * Fills only blocks that have no data yet, so once a block's resource is stored, later calls
     * never replace it until reset. Lookup uses the Block itself as key but storage uses its id.
     * E.g. blocks [A, B, C], with A already loaded, and a map holding A and B: only B is stored
     * and position 1 is notified. Null map values are skipped.
     */
    fun bindBlockData(blockDataMap: Map<Block, Resource<*>?>) {
        // Tracks the adapter position alongside forEach so each changed block can be notified on
        // its own.
        var index = 0
        blocks.forEach { block ->
            if (blockData[block.id] == null) {
                val newData = blockDataMap[block]
                if (newData != null) {
                    blockData[block.id] = newData
                    notifyItemChanged(index)
                }
            }
            index++
        }
    }

    override fun getItemCount(): Int {
        return blocks.size
    }

    override fun getItemId(position: Int): Long {
        return blocks[position].id
    }

    /**
     * The ordinal is the contract shared with onCreateViewHolder and onBindViewHolder, which both
     * index BlockType.values() with it.
     */
    override fun getItemViewType(position: Int): Int {
        return BlockType.from(blocks[position].type).ordinal
    }

    /**
     * Bind adapter item of particular type.
     * Content type depends on [BlockType].
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val block = blocks[position]
        // Top-link buttons are matched by the raw type value before any resource lookup, because
        // their holder needs no data, only its listeners set again.
        if (block.type == BlockType.TOP_LINKS_BUTTONS.value) {
            TopLinksHolder.bindListeners(viewHolder as TopLinksHolder)
            return
        }
        val resource = blockData[block.id]
        // Types without a branch here get the loader holder from onCreateViewHolder and are left
        // as they are on bind.
        when (BlockType.values()[viewType]) {
            BlockType.RECOMMENDATION -> (viewHolder as RecommendationViewHolder).bind(block, resource)
            BlockType.BOOK_LIST -> (viewHolder as BookListViewHolder).bind(block, resource)
            // The bookset holder receives only the resource, not the block.
            BlockType.BOOKSET -> (viewHolder as BooksetViewHolder).bind(resource)
            BlockType.BANNER -> (viewHolder as BannerViewHolder).bind(block, resource)
            BlockType.BANNER_LIST -> bindBanners(viewHolder as BannersViewHolder, block, resource)
            BlockType.BOOKSET_LIST -> bindBooksetList(viewHolder as BooksetListViewHolder, block, resource)
            BlockType.BOOKSET_BOOK_LIST -> (viewHolder as BooksetBookListViewHolder).bind(block, resource)
            BlockType.VIDEO -> bindVideo(viewHolder as VideoHolder, block, resource)
            else -> {
            }
        }
    }

    /**
     * Create adapter item of particular type.
     * Content type depends on [BlockType].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type not listed falls to createLoader, so unknown blocks still get a holder.
        return when (BlockType.values()[viewType]) {
            BlockType.RECOMMENDATION -> {
                // The layout type from the provider is passed as the holder's maximum visible
                // count; recommendation rows use recoBookListener rather than bookListener.
                RecommendationViewHolder.create(
                    parent,
                    getMaxVisibleBooks.resolveLayoutType(),
                    recoBookListener,
                    clarifyListener,
                    portrait,
                )
            }
            BlockType.BOOK_LIST -> {
                BookListViewHolder.create(
                    parent,
                    getMaxVisibleBooks.resolveLayoutType(),
                    bookListener,
                    blockListener,
                    portrait,
                    showSubscription
                )
            }
            BlockType.BOOKSET -> BooksetViewHolder.create(
                parent,
                booksetListener
            )
            BlockType.BANNER -> BannerViewHolder.create(parent, blockListener)
            // Uses the screen width given to the adapter's constructor; the holder keeps that
            // value for every later bind.
            BlockType.BANNER_LIST -> createBannersViewHolder(parent, bannerListener, screenWidth)
            BlockType.BOOKSET_LIST -> createBooksetListViewHolder(parent, booksetListener)
            BlockType.BOOKSET_BOOK_LIST -> BooksetBookListViewHolder.create(
                parent,
                getMaxVisibleBooks.resolveLayoutType(),
                booksetListener,
                bookListener,
                portrait,
                showSubscription
            )
            // The holder receives the adapter's Lifecycle together with the YouTube listener.
            BlockType.VIDEO -> createVideoHolder(parent, lifecycle, youTubeDashboardListener)
            BlockType.TOP_LINKS_BUTTONS -> TopLinksHolder.create(parent, topLinkButtonsListener)
            else -> createLoader(parent)
        }
    }
}
