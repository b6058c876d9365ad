/*
 * A checkable frame that inflates the niche button layout, shows a Niche's name and tracks its
 * checked flag through the inner view's selected state. setNiche must run before any toggle,
 * because updateState writes back into the lateinit niche. A click toggles selection, copies it
 * into the niche, notifies the listener and then redraws.
 */
package ru.torbevik.feature.favorite.niches.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView
import ru.torbevik.favorite.niches.databinding.Ids
import ru.torbevik.favorite.niches.databinding.Layouts
import ru.torbevik.niche.Niche

class NicheButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Checkable {

    private val nicheView: View = LayoutInflater
        .from(context)
        .inflate(Layouts.view_favorite_niche_button, this, true)
    /**
     * Only a non-null setNiche assigns this, so reading it or toggling before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var niche: Niche
    private var itemChangeListener: OnItemChangeListener? = null

    init {
        nicheView.isClickable = true
        nicheView.isFocusable = true
    }

    fun getNiche(): Niche {
        return niche
    }

    /**
     * A null argument is ignored and leaves the previous niche and view state as they were, and no
     * listener is called here.
     */
    fun setNiche(it: Niche?) {
        it?.let {
            niche = it
            val nameView = findViewById<TextView>(Ids.nicheName)
            nameView.text = it.name
            nicheView.isSelected = it.isChecked
            refreshDrawableState()
        }
    }

    fun setOnItemChangeListener(listener: OnItemChangeListener?) {
        this.itemChangeListener = listener
    }

    private fun updateState() {
        niche.isChecked = nicheView.isSelected
        itemChangeListener?.onItemChanged()
        refreshDrawableState()
    }

    /**
     * Toggles before super.performClick, so any click listener already sees the new state.
     */
    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    override fun isChecked(): Boolean = nicheView.isSelected

    override fun setChecked(checked: Boolean) {
        nicheView.isSelected = checked
        updateState()
    }

    override fun toggle() {
        setChecked(!nicheView.isSelected)
    }
}
