/*
 * Shows one podcast series: a header with cover, name, episode count, author and description, a
 * sortable and paged list of episodes, and a subscription button. The Series is kept in the
 * fragment arguments through a property delegate, and `newInstance` sets it there. Both view
 * models receive that series when they are created, so the arguments must be set before either
 * view model or `onCreateView` reads them. `onCreateView` connects views and user input to the
 * view models, and `onViewCreated` observes their LiveData to update the list, the loading and
 * empty states, messages and a notification permission dialog.
 */
package ru.torbevik.podcast.ui.series

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.toolbar.setupToolbarYellowThemeWithBack
import app.ui2.tint
import com.jakewharton.rxbinding2.widget.RxAdapterView
import ru.torbevik.common.android.CompositeDisposable
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.R
import ru.torbevik.common.android.plusAssign
import ru.torbevik.image.CookieBars
import ru.torbevik.image.ImageLoader
import ru.torbevik.bookactions2.BooksByUriListFragment
import ru.torbevik.pagination.setOnScrollAlmostEnd
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.databinding6.FragmentPodcastBinding
import ru.torbevik.nullcheck.nullPropertyError
import ru.torbevik.notification.permission.NotificationPermissionDialog
import ru.torbevik.feature.sort.domain.model.SortOrder
import ru.torbevik.podcast.adapter.PodcastEpisodeAdapter
import ru.torbevik.podcast.viewmodel.PodcastSubscriptionViewModel
import ru.torbevik.podcast.viewmodel.PodcastViewModel
import ru.torbevik.e0.u.flag.SubscriptionMessage
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.presentation.viewmodel.LoadState
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Series
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.views.StatusView
import ru.torbevik.ui.views.SubscriptionButtonView
import ru.torbevik.ui.views.filter.FilterSpinnerAdapter
import ru.torbevik.utils.SpinnerErrorLogger

class PodcastFragment : BaseDialogFragment() {

    private lateinit var binding: FragmentPodcastBinding

    private val uriFactory: UriFactory by inject()
    private val imageLoader: ImageLoader by inject()

    /**
     * Created lazily on first access; the parameter lambda reads `podcast` from the arguments, so
     * touching this before the arguments hold a series ends in `nullPropertyError`.
     */
    private val episodesState: PodcastViewModel by viewModel {
        parametersOf(podcast)
    }

    private val subscriptionState: PodcastSubscriptionViewModel by viewModel {
        parametersOf(podcast)
    }

    private val disposables = CompositeDisposable()

    /**
     * Backed by the arguments Bundle under the key "<PodcastFragment class name>podcast", so the
     * value is still there when the framework recreates the fragment from its saved arguments.
     */
    private var podcast: Series by SeriesArgumentDelegate()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPodcastBinding.inflate(inflater, container, false)
        binding.podcastToolbar.setupToolbarYellowThemeWithBack(fragment = this)
        binding.podcastToolbar.title = podcast.name
        binding.podcastEpisodesCount.text = resources.getQuantityString(
            R.plurals.podcasts_in_series_count,
            podcast.bookCount,
            podcast.bookCount
        )
        binding.recycler.adapter = PodcastEpisodeAdapter(requireContext(),
            onEpisodeClickListener = ::onEpisodeClickListener,
            onEpisodePlayListener = ::onEpisodePlayListener)

        binding.podcastOrderSpinner.apply {
            adapter = FilterSpinnerAdapter(SortOrder.values().asList())
            // `itemSelections` emits the current selection as soon as it subscribes, and the first
            // two emissions are dropped, so only later picks reach the view model. The index is
            // mapped back by ordinal. This works because the adapter lists `SortOrder.values()` in
            // the same order, and `first` throws if no ordinal matches.
            disposables.plusAssign(
                RxAdapterView.itemSelections(this)
                    .skip(2)
                    .subscribe({ index ->
                        episodesState.setSortOrder(SortOrder.values().first { it.ordinal == index })
                    }, SpinnerErrorLogger)
            )
        }

        // With no author cover name the whole row is hidden, so its click listener and empty text
        // can't be reached.
        binding.podcastAuthorLayout.visibleOrGoneIf(podcast.author?.coverName != null)
        binding.podcastAuthorLayout.setOnClickListener { openAuthorBooks() }
        binding.podcastAuthor.text = podcast.author?.coverName


        binding.subscriptionButton.subscribedHint = this.getString(R.string.podcast_subscribed_hint)
        binding.subscriptionButton.unsubscribedHint = this.getString(R.string.podcast_unsubscribed_hint)
        binding.subscriptionButton.onButtonClickListener = {
            subscriptionState.toggleSubscription()
        }

        binding.podcastDescription.text = podcast.description
        // The text is set first and the view is then hidden for null or blank descriptions, which
        // avoids showing an empty block.
        binding.podcastDescription.visibleOrGoneIf(!podcast.description.isNullOrBlank())

        binding.swipeRefreshLayout.tint()
        binding.swipeRefreshLayout.setOnRefreshListener { episodesState.reload() }

        // The cast assumes the layout gave the recycler a LinearLayoutManager and fails otherwise;
        // scrolling near the end asks the view model for the next page.
        binding.recycler.setOnScrollAlmostEnd(layoutManager = binding.recycler.layoutManager as LinearLayoutManager) {
            episodesState.onLoadMoreItems()
        }
        // The same dimension is used for width and height, so the requested cover image is square.
        imageLoader.loadImage(binding.podcastCover,
            uriFactory.buildUri(podcast.cover,
                resources.getDimensionPixelSize(R.dimen.podcast_cover_size),
                resources.getDimensionPixelSize(R.dimen.podcast_cover_size)))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing disposes the spinner subscription tied to the destroyed view, and because the
        // composite stays usable, the next `onCreateView` can add a fresh one.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any list arrival, even an empty one, shows the recycler and hides the status area; the
        // EMPTY branch below can show it again.
        episodesState.items.observe(viewLifecycleOwner) { books ->
            binding.recycler.visibility = View.VISIBLE
            binding.statusRoot.visibility = View.GONE
            (binding.recycler.adapter as PodcastEpisodeAdapter).setItems(books)
        }
        episodesState.errorMessageRes.observe(viewLifecycleOwner) { resId ->
            CookieBars.showSadCookie(requireActivity(), getString(resId))
        }
        // The refresh indicator spins only in LOADING. The status area is hidden for every state
        // and then shown again with the empty status only for EMPTY.
        episodesState.loadState.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefreshLayout.isRefreshing = isLoading == LoadState.LOADING
            binding.statusRoot.setVisible(false)
            if (isLoading == LoadState.EMPTY) {
                binding.statusView.status = StatusView.emptyStatus
                binding.statusRoot.setVisible(true)
            }
        }

        subscriptionState.subscriptionState.observe(viewLifecycleOwner) { state: SubscriptionButtonView.State ->
            binding.subscriptionButton.state = state
        }

        // `flag` picks the cookie style: true shows the party cookie and false shows the scissors
        // cookie. `value` is used as a string resource id in both cases.
        subscriptionState.subscriptionEvents.observe(viewLifecycleOwner) { message: SubscriptionMessage ->
            if (message.flag) {
                CookieBars.showPartyCookie(requireActivity(), getString(message.value))
            } else {
                CookieBars.showScissorsCookie(requireActivity(), getString(message.value))
            }
        }
        subscriptionState.errorResId.observe(viewLifecycleOwner) { resId ->
            CookieBars.showSadCookie(requireActivity(), getString(resId))
        }
        // A non-null text is passed to the permission dialog as its channel id and null is
        // ignored; the dialog is shown on the parent fragment manager under its class name as tag.
        subscriptionState.errorText.observe(viewLifecycleOwner) { text ->
            if (text != null) {
                NotificationPermissionDialog.newInstance(
                    title = getString(R.string.podcast_notification_prompt_title),
                    message = getString(R.string.podcast_notification_prompt_message),
                    channelId = text,
                    sourceScreenName = "series"
                ).show(parentFragmentManager, NotificationPermissionDialog::class.java.name)
            }
        }
    }

    private fun onEpisodeClickListener(bookInfo: BookInfo) {
        (requireActivity() as MainActivity).openScreenWithArgs(Screen.BOOKCARD, bundleOf(
            "source_type" to "catalog",
            "id" to bookInfo.id,
            "isAudio" to true).also {
            // If this screen was opened with a source screen, the same value is passed on to the
            // book card, so the book card still knows where the user came from.
            val sourceScreen = arguments?.getSerializable("BookcardFragment.sourceScreen")
            if (sourceScreen != null) {
                it.putSerializable("BookcardFragment.sourceScreen", sourceScreen)
            }
        })
    }
    private fun openAuthorBooks() {
        (requireActivity() as MainActivity).openScreenWithArgs(Screen.BOOKS_BY_URI,
            BooksByUriListFragment.newArguments(uri = BookFilter.Builder()
                .apply {
                    // The author id may be null here, and it is passed through as it is; the
                    // filter asks for 20 items.
                    withAuthorId(podcast.author?.id)
                    withLimit(20)
                }.build(), title = podcast.author?.coverName)
        )
    }
    private fun onEpisodePlayListener(bookInfo: BookInfo) {

    }

    // Stores the value in the fragment arguments (or activity extras) under the class name plus property name
    private class SeriesArgumentDelegate :
        ReadWriteProperty<Any, Series> {

        /**
         * Builds the same key as `getValue` and finds or creates the Bundle that holds it. For a
         * fragment with no arguments, a new Bundle is attached. For an activity with no extras, an
         * empty Bundle is put into the intent and its extras are read again. The `when` then picks
         * the first branch the value matches, so order matters. A String is also a CharSequence
         * and Serializable but goes through `putString`, and a Bundle is Parcelable but is stored
         * by `putBundle`. A Series takes whichever of the Parcelable or Serializable branches it
         * matches first, and any other type throws.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Series) {
            val key = "${PodcastFragment::class.java.name}${property.name}"
            val args: Bundle = when (thisRef) {
                is Fragment -> {
                    thisRef.arguments ?: Bundle().also {
                        thisRef.arguments = it
                    }
                }
                is AppCompatActivity -> {
                    thisRef.intent.extras ?: thisRef.intent.also {
                        it.putExtras(Bundle())
                    }.extras
                }
                else -> throw NotImplementedError("No setter for type [${PodcastFragment::class.java.canonicalName}].")
            }!!
            when (val stored: Any = value) {
                is String -> args.putString(key, stored)
                is Int -> args.putInt(key, stored)
                is Short -> args.putShort(key, stored)
                is Long -> args.putLong(key, stored)
                is Byte -> args.putByte(key, stored)
                is ByteArray -> args.putByteArray(key, stored)
                is Char -> args.putChar(key, stored)
                is CharArray -> args.putCharArray(key, stored)
                is CharSequence -> args.putCharSequence(key, stored)
                is Float -> args.putFloat(key, stored)
                is Bundle -> args.putBundle(key, stored)
                is Binder -> BundleCompat.putBinder(args, key, stored)
                is Parcelable -> args.putParcelable(key, stored)
                is Serializable -> args.putSerializable(key, stored)
                else -> throw IllegalStateException("Type [$stored] of property: [${property.name}] is not supported.")
            }
        }

        /**
         * Reads the untyped entry under the same key and casts it to Series. A missing key or
         * missing arguments ends in `nullPropertyError`, and an owner that is neither a fragment
         * nor an activity throws `NotImplementedError`.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): Series {
            val key = "${PodcastFragment::class.java.name}${property.name}"
            return when (thisRef) {
                is Fragment -> thisRef.arguments?.get(key) ?: nullPropertyError(key)
                is AppCompatActivity -> thisRef.intent.extras?.get(key) ?: nullPropertyError(key)
                else -> throw NotImplementedError("No implementation for type [${PodcastFragment::class.java.canonicalName}].")
            } as Series
        }

    }

    companion object {

        /**
         * Assigning through the delegate creates the arguments Bundle, so the returned fragment
         * can be recreated later with the same series.
         */
        fun newInstance(podcast: Series): PodcastFragment {
            return PodcastFragment().apply { this.podcast = podcast }
        }

    }

}
