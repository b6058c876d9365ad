/*
 * Shows one shelf as a card with its name, book count, cover image and a public or private label.
 * The only constructor inflates view_user_shelf_card into the card and caches the four child
 * views. setContent fills these views from a Shelf and replaces the card's click listener with one
 * that reports that shelf to shelfListener, which is read at click time.
 */
package ru.torbevik.ui.shelves

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.ui2.SizePath
import app.ui2.measureAndLoad
import ru.torbevik.R
import ru.torbevik.common.mapping.CountQuantityStrings
import ru.torbevik.net.model.shelves.Shelf

class UserShelfCardView : CardView {
    
    private val nameView: TextView
    private val countView: TextView
    private val coverView: ImageView
    private val visibilityView: TextView
    
    var shelfListener: ShelfClickListener? = null
    
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.view_user_shelf_card, this)
        nameView = findViewById(R.id.view_user_shelf_card_name)
        coverView = findViewById(R.id.view_user_shelf_card_image)
        countView = findViewById(R.id.view_user_shelf_card_count)
        visibilityView = findViewById(R.id.view_user_shelf_card_visibility)
    }
    
    private fun notifyShelfClick(shelf: Shelf) = shelfListener?.onShelfClick(shelf)
    
    fun setContent(shelf: Shelf) {
        nameView.text = shelf.name
        CountQuantityStrings.setBooksCountText(countView, shelf.bookCount)
        
        // A null or blank image path skips loading and clears the cover with resource 0, so a
        // reused card does not keep the previous shelf's picture.
        shelf.image?.takeUnless { it.isBlank() }?.let { image -> coverView.measureAndLoad(SizePath(image)) }
            ?: coverView.setImageResource(0)
        visibilityView.text = context.getString(
            when (shelf.isPublic) {
                true -> R.string.userbooks_shelf_card_public
                else -> R.string.userbooks_shelf_card_private
            }
        )
        // Each call replaces the previous listener, so a rebound card reports only its current
        // shelf.
        setOnClickListener { notifyShelfClick(shelf) }
    }

    interface ShelfClickListener {
        
        fun onShelfClick(shelf: Shelf)
    }
}
