/*
 * Shows a card with a title, an optional "more" link and a RecyclerView of UserShelfCardView
 * items. The constructor inflates the layout, attaches an adapter that starts with an empty list,
 * and reads styled attributes for the background colour, whether "more" is shown, and the title
 * text. setContent swaps the adapter's list and refreshes everything. Card clicks go from every
 * card through one shared ShelfClickRelay to shelfListener. Title and "more" clicks call
 * onMoreClick, but only when "more" is enabled. Since shelfListener is read at click time, it can
 * be set after construction.
 */
package ru.torbevik.ui.shelves

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R
import ru.torbevik.StyleableAttrs
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.ui.common.visibilityFromBoolean

class UserShelvesListView : CardView {
    
    /**
     * 16 dp converted to pixels. Each card uses it as its left margin, and the last card also uses
     * it as its right margin.
     */
    private val itemSpacing = AppUtils.dpToPx(16)
    
    private val titleView: TextView
    val titleMore: TextView
    private val recyclerView: RecyclerView
    private val adapter: ShelvesAdapter
    /**
     * A single relay instance is given to every card the adapter creates.
     */
    private val cardListener = ShelfClickRelay()
    
    var shelfListener: ShelfListener? = null
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_user_shelves_list, this, true)
        val backgroundBlock = findViewById<LinearLayout>(R.id.view_user_shelves_background_block)
        titleView = findViewById(R.id.view_user_shelves_list_title_text)
        titleMore = findViewById(R.id.view_user_shelves_list_title_more)
        recyclerView = findViewById(R.id.view_user_shelves_list_recycler)
        adapter = ShelvesAdapter(ArrayList(0))
        recyclerView.adapter = adapter
        
        // Indexes 0, 1 and 2 follow the order of attributes in StyleableAttrs.UserShelvesListView:
        // background colour (default white), show-more flag (default true) and title resource.
        // recycle runs in finally, so the typed array is released even if reading an attribute
        // throws.
        context.obtainStyledAttributes(attrs, StyleableAttrs.UserShelvesListView, 0, 0).apply {
            try {
                backgroundBlock.setBackgroundColor(getColor(0, Color.WHITE))
                val showMore = getBoolean(1, true).also {
                    titleMore.visibility = visibilityFromBoolean(it)
                }
                // When show-more is false, the "more" text is hidden and neither the title nor the
                // "more" text gets a click listener.
                if (showMore) {
                    titleView.setOnClickListener {
                        shelfListener?.onMoreClick()
                    }
                    titleMore.setOnClickListener {
                        shelfListener?.onMoreClick()
                    }
                }
                // If the title attribute is absent, getResourceId returns the default title string
                // resource.
                titleView.setText(getResourceId(2, R.string.userbooks_shelves_title))
            } finally {
                recycle()
            }
        }
    }
    
    fun setContent(shelves: List<Shelf>) {
        adapter.setShelves(shelves)
        // A full refresh is needed because setShelves only swaps the list reference. It also makes
        // the adapter ask for view types again, so only the new last position gets the trailing
        // margin.
        adapter.notifyDataSetChanged()
    }
    
    interface ShelfListener {
        
        fun onShelfClick(shelf: Shelf)
        
        fun onMoreClick()
    }
    
    private inner class ShelfClickRelay : UserShelfCardView.ShelfClickListener {
        
        override fun onShelfClick(shelf: Shelf) {
            shelfListener?.onShelfClick(shelf)
        }
    }
    
    private inner class ShelvesAdapter(private var shelves: List<Shelf>) : RecyclerView.Adapter<ShelfViewHolder>() {
        
        /**
         * Margins are fixed when a holder is created, not when it is bound. Giving the last
         * position its own view type is what gives only that card the extra right margin.
         */
        private val regularViewType = 0
        private val lastViewType = 1
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShelfViewHolder {
            val layout = LayoutInflater.from(context)
                .inflate(R.layout.view_user_shelves_list_item, parent, false) as UserShelfCardView
            // Inflating with the RecyclerView as parent gives the card layout params generated by
            // that parent, which this line casts to RecyclerView.LayoutParams.
            layout.layoutParams = (layout.layoutParams as RecyclerView.LayoutParams).apply {
                leftMargin = itemSpacing
                // For example, with 3 shelves, positions 0 and 1 get only a left margin, while
                // position 2 gets a 16 dp margin on both sides.
                takeIf { viewType == lastViewType }?.let { rightMargin = itemSpacing }
            }
            layout.shelfListener = cardListener
            return ShelfViewHolder(layout)
        }
        
        override fun getItemCount() = shelves.size
        
        override fun getItemViewType(position: Int): Int {
            // With an empty list itemCount is 0, so no position is ever asked for and this
            // comparison never runs.
            return if (position == itemCount - 1) lastViewType else regularViewType
        }
        
        override fun onBindViewHolder(holder: ShelfViewHolder, position: Int) {
            holder.cardView.setContent(shelves[position])
        }
        
        fun setShelves(shelves: List<Shelf>) {
            // Only replaces the reference; the list is shown after a notify call, which setContent
            // makes.
            this.shelves = shelves
        }
    }
}
