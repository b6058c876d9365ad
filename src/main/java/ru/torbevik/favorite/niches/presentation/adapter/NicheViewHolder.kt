/*
 * Binds one niche row by setting the niche and listener binding variables, then runs
 * executePendingBindings so the row shows them before RecyclerView lays it out.
 */
package ru.torbevik.favorite.niches.presentation.adapter

import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.favorite.niches.databinding.layout.ItemFavoriteNicheBinding
import ru.torbevik.feature.favorite.niches.presentation.component.OnItemChangeListener
import ru.torbevik.niche.Niche

class NicheViewHolder(
    private val binding: ItemFavoriteNicheBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(niche: Niche, listener: OnItemChangeListener?) {
        binding.niche = niche
        binding.listener = listener
        binding.executePendingBindings()
    }

}
