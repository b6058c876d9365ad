/*
 * Plugs the loader row into the item delegates: it creates a LoaderViewHolder through createLoader
 * and binds nothing.
 */
package ru.torbevik.dashboard.blocks.holders

import android.view.ViewGroup
import ru.torbevik.delegates.ItemDelegate

class LoaderAdapter : ItemDelegate<LoaderModel, LoaderViewHolder> {
    override fun createViewHolder(parent: ViewGroup): LoaderViewHolder {
        return createLoader(parent)
    }

    override fun bindViewHolder(holder: LoaderViewHolder, model: LoaderModel) {
        // No binding needed
    }
}
