/*
 * Shows favorite authors as a base favorites list, registering delegates that render each
 * FollowedAuthor row and an ItemCount row using the authors plural, backed by a Koin view model.
 */
package ru.torbevik.feature.favorites.ui.list.authors

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.torbevik.feature.favorites.R
import ru.torbevik.favorites.adapter.FollowedAuthorsAdapter
import ru.torbevik.favorites.adapter.ItemCount
import ru.torbevik.favorites.adapter.ItemCountAdapter
import ru.torbevik.favorites.list.base.FavoritesListFragment
import ru.torbevik.net.FollowedAuthor
import ru.torbevik.delegates.DelegateAdapter

class FavoriteAuthorsFragment : FavoritesListFragment<FollowedAuthor>() {

    override fun configureDelegates(adapterBuilder: DelegateAdapter.Builder) {
        adapterBuilder.register(FollowedAuthor::class, FollowedAuthorsAdapter(authorAdapterFactory))
        adapterBuilder.register(ItemCount::class, ItemCountAdapter(R.plurals.authors))
    }

    private val authorsViewModel: FavoriteAuthorsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<FavoriteAuthorsViewModel>()
    }

    override val viewModel: FavoriteAuthorsViewModel
        get() = authorsViewModel

    /**
     * Resolved lazily from Koin on first access, which happens when configureDelegates passes it
     * into FollowedAuthorsAdapter.
     */
    private val authorAdapterFactory: AuthorSelectionListener by lazy(LazyThreadSafetyMode.NONE) { get() }

    interface AuthorSelectionListener : (Long) -> Unit
}
