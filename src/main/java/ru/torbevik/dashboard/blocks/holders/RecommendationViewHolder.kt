/*
 * Shows a recommendation block: the current profile's avatar, a row of book covers, and a clarify
 * card offered when there is nothing to recommend. create inflates the view binding, configures
 * the cover row and hooks up both listeners. bind resolves the block's books and switches between
 * the cover layout and the clarify card. Placeholder books are created once per holder and stand
 * in while content is still null.
 */
package ru.torbevik.dashboard.blocks.holders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.OriginalPath
import app.ui2.SizePath
import app.ui2.measureAndLoad
import ru.torbevik.MyBookApplication
import ru.torbevik.context.layoutInflater
import ru.torbevik.data.Resource
import ru.torbevik.databinding6.ItemDashboardRecommendationBinding
import ru.torbevik.net.model.Block
import ru.torbevik.net.model.BlockType
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.views.book.BookCardView

class RecommendationViewHolder(
    private val binding: ItemDashboardRecommendationBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A placeholder list from the card row, used only while content is null, since resolveBooks
     * never returns null.
     */
    private val stubBooks: List<BookInfo> = binding.bookcards.createPlaceholderList()

    fun bind(
        block: Block,
        content: Resource<*>?,
    ) {
        MyBookApplication.getCurrentProfile()?.avatar?.let {
            binding.avatar.measureAndLoad(OriginalPath(it))
        }

        val books = content?.resolveBooks(block) ?: stubBooks

        // There are three cases. A non-empty list shows the covers and hides the clarify card. An
        // empty list, from an error or a non-recommendation block type, loads seven fixed covers
        // into the clarify card and shows it instead. Null content touches neither view and keeps
        // the last visibilities.
        if (content != null && books != stubBooks && books.isNotEmpty()) {
            binding.recommendationLayout.visibility = View.VISIBLE
            binding.recommendationClarify.cardView.visibility = View.GONE
        } else if (books != stubBooks && books.isEmpty()) {
            with(binding.recommendationClarify) {
                this.firstIcon.measureAndLoad(SizePath("book_covers/15/bf/15bfd1d4-71b3-4cf5-a08d-061abefe9a26.jpe"))
                this.secondIcon.measureAndLoad(SizePath("book_covers/86/25/86251214-92ea-44e9-a394-1a9ef1211400.jpe"))
                this.thirdIcon.measureAndLoad(SizePath("book_covers/cd/e1/cde16217-8484-4ca1-b815-ee4e8e8fbc69.jpe"))
                this.fourthIcon.measureAndLoad(SizePath("book_covers/de/74/de74c508-0e14-4d46-b90c-832d4b90ebe2.jpe"))
                this.fifthIcon.measureAndLoad(SizePath("book_covers/af/01/af01fbc5-2d02-441f-a48b-cbc2ea89c6c1.jpe"))
                this.sixthIcon.measureAndLoad(SizePath("book_covers/c5/0b/c50b0103-3699-4d23-aa9b-ac4a0f07293d.jpe"))
                this.seventhIcon.measureAndLoad(SizePath("book_covers/a9/c2/a9c25f4c-65f5-40a7-b528-7b2caf86b339.jpg"))

                binding.recommendationClarify.cardView.visibility = View.VISIBLE
                binding.recommendationLayout.visibility = View.GONE
            }
        }


        // The third flag is true only while content is null, when the placeholders are bound.
        binding.bookcards.bindBooks(
            books,
            false,
            content == null,
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun Resource<*>.resolveBooks(block: Block): List<BookInfo> =
        if (isError) {
            ArrayList()
        } else {
            when (BlockType.from(block.type)) {
                BlockType.RECOMMENDATION -> {
                    // A recommendation block with null data throws IllegalStateException through
                    // error().
                    data as List<BookInfo>?
                        ?: error("maybe ${BlockType.from(block.type)} is wrong here")
                }

                else -> ArrayList()
            }
        }

    companion object Factory {

        fun create(
            parent: ViewGroup,
            cardSize: Int,
            bookListener: BookCardView.BookCardListener,
            clarifyListener: () -> Unit,
            isStack: Boolean,
        ): RecommendationViewHolder {
            val binding = ItemDashboardRecommendationBinding.inflate(parent.context.layoutInflater(), parent, false)
            val viewHolder = RecommendationViewHolder(binding)
            viewHolder.binding.bookcards.apply {
                setIsPortrait(isStack)
                maxVisibleCount = cardSize
                setShowSubscription(false)
                setShowHeader(false)
                setShowSubscriptionLogo(true)
                setShowInfo(false)
                cardMode = BookCardView.Mode.COVER
                setWrapContent(true)
            }
            // The clarify card's action button calls the supplied lambda with no arguments.
            viewHolder.binding.recommendationClarify.actionButton.setOnClickListener { clarifyListener() }
            binding.bookcards.setBookListener(bookListener)
            return viewHolder
        }
    }
}
