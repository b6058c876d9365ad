/*
 * Inflates two layouts through DataBindingUtil under Robolectric and checks that the mapper chain
 * returns each layout's generated binding class. One layout belongs to the app's own mapper and
 * the other to a module mapper. The second test must start a Koin context before inflating, and
 * tearDown stops Koin after every test so each test begins without one.
 */
package ru.torbevik

import android.app.Application
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.databinding6.PaywallTabBindingImpl
import ru.torbevik.favorite.niches.databinding.layout.FavoriteNichesPlaceholderBindingImpl
import ru.torbevik.favorite.niches.databinding.layout.FragmentFavoriteGenresBindingImpl
import ru.torbevik.partner.PartnerScheme
import ru.torbevik.partner.PartnerThemeSource

/**
 * Screens inflate their layouts through DataBindingUtil: the root mapper
 * androidx.databinding.DataBinderMapperImpl, the app's MybookDataBinderMapper and the module
 * mappers it collects must hand out each layout's generated binding.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingMapperChainTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Inflates with a null parent and attachToParent false, so the binding's root is the layout's
     * own top view, attached nowhere. DataBindingUtil picks the binding class through the mapper
     * chain.
     */
    private fun inflate(layout: Int): ViewDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), layout, null, false)

    /** The paywall tab (subscription purchase): a layout of the app's own mapper. */
    @Test
    fun paywallTabGetsItsBinding() {
        val binding = inflate(R.layout.paywall_tab)

        assertTrue(binding is PaywallTabBindingImpl)
        // getBinding on the root returns the same instance, which shows the binding was attached
        // to its root view during inflation.
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
        val tab = binding as PaywallTabBindingImpl
        // contentLayout and bottomLayout are direct children of the root, so the generated fields
        // point at views of this inflated tree.
        assertSame(binding.root, tab.contentLayout.parent)
        assertSame(binding.root, tab.bottomLayout.parent)
    }

    /**
     * The favourite genres screen: a layout of a module mapper (FavoriteDataBinderMapper) that the
     * app's mapper collects, with the placeholder layout it includes bound by the same chain.
     */
    @Test
    fun favoriteGenresGetsItsBindingAndItsIncludedPlaceholder() {
        // The placeholder's StatusView is a Koin component that asks for the partner theme: none here.
        startKoin {
            // A single PartnerThemeSource, with the partner theme off and no scheme, is what the
            // included placeholder asks Koin for while it inflates.
            modules(module {
                single<PartnerThemeSource> {
                    object : PartnerThemeSource {
                        override val isPartnerThemeEnabled = false
                        override val partnerScheme: PartnerScheme? = null
                    }
                }
            })
        }
        val binding = inflate(R.layout.fragment_favorite_genres)

        assertTrue(binding is FragmentFavoriteGenresBindingImpl)
        val genres = binding as FragmentFavoriteGenresBindingImpl
        // The included layout gets its own binding object, of the placeholder layout's generated
        // class, held in a field of the outer binding.
        assertTrue(genres.favoriteNichesPlaceholder is FavoriteNichesPlaceholderBindingImpl)
        // The SwipeRefreshLayout is the root view of the layout itself, not a child of it.
        assertSame(binding.root, genres.swipeRefreshLayout)

        // Without a view model the bindings run and leave nothing pending.
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }
}
