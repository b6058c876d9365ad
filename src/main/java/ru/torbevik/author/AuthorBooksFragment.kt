/*
 * Shows an author's page: name, description, photo, a subscription button and a vertical list of
 * sections with the author's books, audiobooks and similar authors. The data comes from an
 * AuthorViewModel built from the fragment arguments. onViewCreated sets up the views and then
 * observes the view model's LiveData streams, each feeding a bind method that fills a view or an
 * adapter section. Pull-to-refresh and the status view's action both call reload, and the loading
 * state drives the status view and stops the refresh spinner. Book clicks and "show all" actions
 * open other screens through MainActivity.
 */
package ru.torbevik.author

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.joooonho.SelectableRoundedImageView
import app.state.LoadStatus
import app.toolbar.ToolbarTheme
import app.ui2.SizePath
import app.ui2.measureAndLoad
import app.ui2.tint
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.common.device.ResourcesPhoneCheck
import ru.torbevik.feature.filters.domain.model.AvailableFilters
import ru.torbevik.feature.filters.domain.model.DefaultFilters
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.dashboard.blocks.BlockSpacingDecoration
import ru.torbevik.notification.permission.NotificationPermissionDialog
import ru.torbevik.feature.favorites.domain.RegionAvailability
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.Author
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Envelope
import ru.torbevik.image.CookieBars
import ru.torbevik.author.lists.AuthorSimilarAdapter.AuthorClickListener
import ru.torbevik.bookactions2.BooksByUriListFragment
import ru.torbevik.tools.ColorParser
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.shelves.detail.ToolbarScrollHelper
import ru.torbevik.ui.views.ExpandableTextViewLayout
import ru.torbevik.ui.views.StatusView
import ru.torbevik.ui.views.SubscriptionButtonView
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.utils.fromHtml

class AuthorBooksFragment : BaseDialogFragment(), BookCardView.BookCardListener, SwipeRefreshLayout.OnRefreshListener, StatusView.ActionListener
{
	private var author: Author? = null

	// Runs when the view model is first created. A missing AUTHOR_ID reads as 0 from the Bundle,
	// so an absent or zero id throws. The id and the whole arguments bundle are passed as view
	// model parameters.
	private val viewModelParams = {
		 val id = arguments?.getLong("AUTHOR_ID")?.takeIf { it != 0L }
			?: throw IllegalStateException("AuthorFragment opened with authorId = 0")

		parametersOf(id, arguments)
	}

	// Lazy because requireContext is only valid once the fragment is attached; its first use is in
	// onViewCreated. The two lambdas are the "show all" handlers for books and audiobooks, and
	// they do nothing until bindAuthor has stored an author.
	private val adapter by lazy {
		SimilarBooksPagerAdapter(
			requireContext(), this,
			{
				author?.also {
					showAuthorBooks(it, BooksTypeFilter.BOOKS, R.string.author_book_all_title)
				}
			},
			{
				author?.also {
					showAuthorBooks(it, BooksTypeFilter.AUDIOBOOKS, R.string.author_audio_book_all_title)
				}
			},
			object : AuthorClickListener
			{
				override fun onAuthorClick(author: Author) {
					// Does nothing if the fragment is no longer attached to an activity.
					activity?.also { it.onAuthorClick(author) }
				}
			},
			get<ResourcesPhoneCheck>()
		)
	}

	private val regionAvailability by inject<RegionAvailability>()

	private val viewModel by viewModel<AuthorViewModel>(parameters = viewModelParams)


	override fun onCreateView(inflater: LayoutInflater,
							  container: ViewGroup?,
							  savedInstanceState: Bundle?): View? = inflater.inflate(R.layout
			.fragment_books_by_author, container, false)

	private fun bindAuthor(author: Author) {
		// Stored so the adapter's "show all" handlers can build their filter from the latest
		// author.
		this.author = author

		val scroll = requireView().findViewById<NestedScrollView>(ViewIds.scroll)
		scroll.setVisible(true)

		requireView().findViewById<TextView>(ViewIds.authorName).text = author.coverName

		// Uses the plain description if it is not blank, otherwise the SEO description rendered
		// from HTML if that is not blank, otherwise an empty string. For example, a description of
		// "  " with a seoDescription of "<b>Bio</b>" shows the styled text "Bio".
		var desc: CharSequence? = author.description?.takeIf { it.isNotBlank() }
			?: author.seoDescription
			?.takeIf { it.isNotBlank() }
			?.fromHtml()
		if (desc.isNullOrEmpty()) {
			desc = ""
		}
		requireView().findViewById<ExpandableTextViewLayout>(ViewIds.authorDescription).setText(desc)

		val photo = SizePath(author.photo)
		requireView().findViewById<SelectableRoundedImageView>(ViewIds.authorAvatar).measureAndLoad(photo)
		val subscriptionView = requireView().findViewById<SubscriptionButtonView>(ViewIds.authorSubscriptionView)
		// The subscription button is shown only when the region check allows it.
		val available = regionAvailability.isAvailable()
		subscriptionView.setVisible(available)
	}

	private fun bindAuthorAudioBooks(envelope: Envelope<BookInfo>) {
		// Clears the section first so each new emission, such as one after a reload, replaces the
		// items instead of appending to them. An empty envelope leaves the section empty and sets
		// no count.
		adapter.allAudioBooksAdapter.clearItems()
		if (envelope.objects.isNotEmpty()) {
			adapter.allAudioBooksAdapter.addItems(listOf(envelope.objects.toMutableList()))
			// The total count comes from the envelope meta and can be larger than the number of
			// objects returned.
			adapter.allAudioBooksAdapter.setBookCount(envelope.meta.totalCount)
		}
	}

	private fun bindAuthorBooks(envelope: Envelope<BookInfo>) {
		// Same replace-then-fill steps as the audiobook section, applied to the paper-book
		// section.
		adapter.allBooksAdapter.clearItems()
		if (envelope.objects.isNotEmpty()) {
			adapter.allBooksAdapter.addItems(listOf(envelope.objects.toMutableList()))
			adapter.allBooksAdapter.setBookCount(envelope.meta.totalCount)
		}
	}

	private fun bindSimilarAuthors(list: List<Author>) {
		// Cleared on every emission. An empty list leaves the similar-authors section empty.
		adapter.authorSimilarAdapter.clearItems()
		if (list.isNotEmpty()) {
			adapter.authorSimilarAdapter.addItems(listOf(list.toMutableList()))
		}
	}

	private fun setupRefresh(refresh: SwipeRefreshLayout) {
		refresh.setOnRefreshListener(this)
		tint(refresh)

		// A quarter of the screen height, so a 2000 px screen needs a 500 px pull. When the height
		// is 0 the layout's default distance is kept.
		val distanceToTriggerSync = AppUtils.getScreenHeight() / 4
		if (distanceToTriggerSync > 0) {
			refresh.setDistanceToTriggerSync(distanceToTriggerSync)
		}
	}

	override fun onActionClick() {
		viewModel.reload()
	}

	override fun onRefresh() {
		viewModel.reload()
	}

	// Opens the book card with the book id and audio flag. A source-screen value is copied from
	// this fragment's arguments only if one is present.
	override fun onBookClick(view: BookCardView, bookInfo: BookInfo) {
		val bundle = Bundle()
		bundle.putLong("id", bookInfo.id)
		bundle.putBoolean("isAudio", bookInfo.isAudioBook)

		arguments?.getSerializable("BookcardFragment.sourceScreen")?.also { name ->
			bundle.putSerializable("BookcardFragment.sourceScreen", name)
		}
		(requireActivity() as MainActivity).openScreenWithArgs(Screen.BOOKCARD, bundle)
	}

	private fun showAuthorBooks(author: Author, type: BooksTypeFilter, @StringRes titleRes: Int) {

		// Builds a filter for this author's items of the given type, 20 per page.
		val booksUri = BookFilter.Builder()
			.withAuthorId(author.id)
			.withLimit(20)
			.withType(type.apiValue)
			.build()

		// The title is the string resource formatted with the author's cover name. The book-type
		// filter is hidden and preset to the chosen type. If the host is not a MainActivity,
		// nothing opens.
		val args = BooksByUriListFragment.newArguments(
			booksUri,
			getString(titleRes, author.coverName),
			null, null,
			AvailableFilters(isBookTypeFilterAvailable = false),
			DefaultFilters(type),
			true
		)
		(requireActivity() as? MainActivity)?.openScreenWithArgs(Screen.BOOKS_BY_URI, args)
	}

	override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
		super.onViewCreated(rootView, savedInstanceState)

		// An absent TITLE becomes an empty toolbar title.
		val title = arguments?.getString("TITLE", null).orEmpty()

		setupRefresh(requireView().findViewById(ViewIds.refresh))

		requireView().findViewById<StatusView>(ViewIds.status).actionListener = this

		val authorTitleView = rootView.findViewById<TextView>(R.id.toolbar_title)
		authorTitleView.text = title

		requireView().findViewById<RecyclerView>(ViewIds.recycler).isNestedScrollingEnabled = false

		// The same layout manager is passed to ToolbarScrollHelper below, so it has to be created
		// here and not inline.
		val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		requireView().findViewById<RecyclerView>(ViewIds.recycler).layoutManager = layoutManager
		requireView().findViewById<RecyclerView>(ViewIds.recycler).addItemDecoration(
				BlockSpacingDecoration(
						AppUtils.dpToPx(20),
						false)
		)

		requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter = adapter

		val toolBarHeight = AppUtils.getActionBarSize(requireContext())
		val profile = MyBookApplication.getCurrentProfile()
		// Uses the current profile's color1 if it exists and parses. Otherwise, including when
		// there is no profile, it falls back to yellow_dark.
		var colorPrimary: Int? = null
		val color1 = profile?.colorScheme?.color1
		if (color1 != null) {
			colorPrimary = ColorParser.parseColor(color1)
		}
		if (colorPrimary == null) {
			colorPrimary = ContextCompat.getColor(requireContext(), R.color.yellow_dark)
		}

		val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
		ToolbarTheme.setupToolbarYellowThemeWithBack(toolbar, this)

		// The scroll listener receives the same color for both color arguments and a no-op
		// callback.
		ToolbarScrollHelper().bindScrollIcons(rootView.findViewById(R.id.scroll),
				layoutManager, toolBarHeight, toolbar, authorTitleView,
				{ Unit }, colorPrimary, colorPrimary)

		// All observers use viewLifecycleOwner, so they stop when the view is destroyed, and
		// requireView inside them only runs while a view exists.
		viewModel.author.observe(this.viewLifecycleOwner, Observer {
			bindAuthor(it)
		})
		viewModel.booksByPopularity.observe(this.viewLifecycleOwner, Observer {
			bindAuthorBooks(it)
		})
		viewModel.audioBooksByPopularity.observe(this.viewLifecycleOwner, Observer {
			bindAuthorAudioBooks(it)
		})
		viewModel.similarAuthors.observe(this.viewLifecycleOwner, Observer {
			bindSimilarAuthors(it)
		})

		viewModel.subscriptionState.observe(this.viewLifecycleOwner, Observer {
			requireView().findViewById<SubscriptionButtonView>(ViewIds.authorSubscriptionView).state = it
		})

		viewModel.toastEvents.observe(this.viewLifecycleOwner, Observer {
			// flag true shows the party cookie and false the scissors cookie. value is a string
			// resource id.
			when (it.flag) {
				true -> CookieBars.showPartyCookie(requireActivity(), getString(it.value))
				false -> CookieBars.showScissorsCookie(requireActivity(), getString(it.value))
			}
		})

		viewModel.errorMessage.observe(this.viewLifecycleOwner, Observer {
			CookieBars.showSadCookie(requireActivity(), getString(it))
		})

		// A null status leaves the status view unchanged. Because null is not LOADING, it still
		// stops the refresh spinner.
		viewModel.loadingState.observe(this.viewLifecycleOwner, Observer {
			it?.also { loadStatus ->
				requireView().findViewById<StatusView>(ViewIds.status).status = (when (loadStatus) {
					LoadStatus.LOADING -> StatusView.loading()
					LoadStatus.ERROR -> StatusView.error()
					LoadStatus.SUCCESS -> StatusView.success()
				})
			}
			if (it != LoadStatus.LOADING) {
				requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh).isRefreshing = false
			}
		})

		viewModel.pushMessage.observe(this.viewLifecycleOwner, Observer {
			// The notification prompt appears only for a non-null message and is tagged with the
			// dialog class name.
			if (it != null) {
				val title = getString(R.string.author_notification_prompt_title)
				val message = getString(R.string.author_notification_prompt_message)
				val dialog = NotificationPermissionDialog.newInstance(title, message, it, "author")
				dialog.show(parentFragmentManager, NotificationPermissionDialog::class.java.name)
			}
		})

		// The click only asks the view model to toggle the subscription. The button's new state
		// arrives through the subscriptionState observer above.
		requireView().findViewById<SubscriptionButtonView>(ViewIds.authorSubscriptionView).onButtonClickListener = {
			viewModel.onChangeSubscriptionStatus()
		}
	}

	companion object {
		/**
		 * params must hold a non-zero AUTHOR_ID, or creating the view model throws. TITLE and the
		 * source screen are optional.
		 */
		fun newInstance(params: Bundle) = AuthorBooksFragment().apply {
			arguments = params
		}
	}
}
