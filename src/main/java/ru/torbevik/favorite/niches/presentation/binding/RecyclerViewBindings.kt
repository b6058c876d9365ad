/*
 * Handles mb:items by pushing a non-null niche list into the RecyclerView's adapter, which must
 * already be a NicheAdapter; a null list is ignored.
 */
package ru.torbevik.favorite.niches.presentation.binding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.favorite.niches.presentation.adapter.NicheAdapter
import ru.torbevik.niche.Niche

object RecyclerViewBindings {

    @JvmStatic
    @BindingAdapter("mb:items")
    fun bindNiches(view: RecyclerView, list: List<Niche>?) {
        if (list != null) {
            (view.adapter as NicheAdapter).setNiches(list)
        }
    }

}
