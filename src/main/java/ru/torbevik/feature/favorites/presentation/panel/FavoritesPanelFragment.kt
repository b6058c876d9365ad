/*
 * Shows the favorites panel as a dialog whose layout is bound to a FavoritesPanelViewModel taken
 * from Koin, while a tap anywhere on the root view goes to a separate FavoritesSelectionListener,
 * also fetched from Koin. The binding is created in onCreateView and wired up in onViewCreated, so
 * it must not be touched before the view exists.
 */
package ru.torbevik.feature.favorites.presentation.panel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.torbevik.favorites.databinding.FavoritesPanelBinding
import ru.torbevik.gang018.activities.base.BaseDialogFragment

class FavoritesPanelFragment : BaseDialogFragment() {

    private lateinit var binding: FavoritesPanelBinding

    /**
     * Fetched from Koin on first use, which is the first tap; NONE skips locking because only
     * click handling on the main thread reads it.
     */
    private val viewModel: FavoritesSelectionListener by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<FavoritesSelectionListener>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FavoritesPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = getViewModel<FavoritesPanelViewModel>()
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh when the
        // counts arrive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.root.setOnClickListener { getActions().onAction() }
    }

    private fun getActions(): FavoritesSelectionListener {
        return viewModel
    }

    interface FavoritesSelectionListener {
        fun onAction()
    }
}
