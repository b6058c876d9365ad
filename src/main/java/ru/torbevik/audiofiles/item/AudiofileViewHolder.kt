/*
 * Binds one playlist row. Each call builds a new AudiofileItemViewModel, gives it the track and
 * edge flags, and attaches it to the layout binding. Pending bindings are then executed at once,
 * so a recycled row shows its new track immediately.
 */
package ru.torbevik.audiofiles.item

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.audioplayer.player.viewmodel.PlayerViewModel
import ru.torbevik.databinding6.ItemAudiofileBinding
import ru.torbevik.image.LifecycleDelegate
import ru.galtezo.audioplayer.player.playlist.BaseTrack

internal class AudiofileViewHolder(private val itemBinding: ItemAudiofileBinding, private val playerViewModel: PlayerViewModel)
    : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(track: BaseTrack, isFirst: Boolean, isLast: Boolean, lifecycleOwner: LifecycleOwner) {
        val context = itemBinding.root.context

        val viewModel = AudiofileItemViewModel(context, playerViewModel)
        // This fills the track before the binding observes the view model, since the view model's
        // maps dereference it.
        viewModel.bind(track, isFirst, isLast)

        itemBinding.setViewModel(viewModel)
        itemBinding.lifecycleOwner = LifecycleDelegate(lifecycleOwner)

        itemBinding.executePendingBindings()
    }

}
