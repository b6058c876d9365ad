/*
 * A dialog that shows the player's playlist in a RecyclerView. Rows and layout share the
 * PlayerViewModel instance owned by the grandparent fragment. `onCreateView` builds the adapter
 * and binding, and `onViewCreated` sets up the list and starts observing. A new track list
 * replaces the adapter items and scrolls to the selected index. A change of current track moves
 * the selection. Both changes redraw every row.
 */
package ru.torbevik.audiofiles.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.torbevik.audioplayer.player.viewmodel.PlayerViewModel
import ru.torbevik.audiofiles.item.PlaylistAdapter
import ru.torbevik.databinding6.FragmentAudiofilesBinding
import ru.torbevik.gang018.activities.base.BaseDialogFragment

class AudiofilesFragment : BaseDialogFragment() {

    companion object {
        fun newInstance() = AudiofilesFragment()
    }

    private lateinit var binding: FragmentAudiofilesBinding
    private lateinit var adapter: PlaylistAdapter

    /**
     * This is lazy, so the fragment tree is only walked on first use in `onCreateView`.
     * `requireParentFragment` throws if this dialog is not nested two fragments deep.
     */
    private val playerViewModel: PlayerViewModel by lazy {
        requireParentFragment().requireParentFragment().getViewModel<PlayerViewModel>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Rows observe with the view lifecycle, so their bindings stop updating when the view is
        // destroyed.
        adapter = PlaylistAdapter(playerViewModel, viewLifecycleOwner)
        binding = FragmentAudiofilesBinding.inflate(inflater, container, false).apply {
            setViewModel(playerViewModel)
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.recycler) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(view.context)
            itemAnimator = jp.wasabeef.recyclerview.animators.FadeInAnimator()
            adapter = this@AudiofilesFragment.adapter
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        playerViewModel.trackList.observe(viewLifecycleOwner, Observer {
            adapter.setItems(it)
            adapter.notifyDataSetChanged()
            binding.recycler.scrollToPosition(adapter.selectedIndex)
        })

        playerViewModel.getCurrentTrack().observe(viewLifecycleOwner, Observer {
            adapter.selectTrack(it?.mediaId)
            adapter.notifyDataSetChanged()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
