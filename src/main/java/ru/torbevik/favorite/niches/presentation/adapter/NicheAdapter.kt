/*
 * Shows niche rows in a RecyclerView and passes every row the same change listener given at
 * construction. It keeps its own copy of the list, and setNiches replaces that copy wholesale
 * before redrawing.
 */
package ru.torbevik.favorite.niches.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.favorite.niches.databinding.layout.ItemFavoriteNicheBinding
import ru.torbevik.feature.favorite.niches.presentation.component.OnItemChangeListener
import ru.torbevik.niche.Niche

class NicheAdapter(
    private val onItemChange: OnItemChangeListener
) : RecyclerView.Adapter<NicheViewHolder>() {

    /**
     * Filled only by setNiches; later changes to the list a caller passed in do not show until
     * setNiches is called again.
     */
    private val niches: MutableList<Niche> = mutableListOf()

    override fun onBindViewHolder(holder: NicheViewHolder, position: Int) {
        holder.bind(niches[position], onItemChange)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NicheViewHolder {
        return NicheViewHolder(
            ItemFavoriteNicheBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return niches.size
    }

    fun setNiches(nichesList: List<Niche>) {
        niches.clear()
        niches.addAll(nichesList)
        // Full refresh with no diffing, because the new list may differ in size and order from the
        // old one.
        notifyDataSetChanged()
    }

}
