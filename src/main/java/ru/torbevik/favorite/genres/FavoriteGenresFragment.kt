/*
 * Shows a dialog where the user picks favorite niches from a list laid out with a
 * FlexboxLayoutManager, then reports success to a callback looked up in Koin by the id passed in
 * the arguments. onCreateView binds the layout to FavoriteNichesViewModel and builds the adapter,
 * and any item change asks the view model to reload. onViewCreated then subscribes to the view
 * model's LiveData: the load state picks one of three renderers, while canSend, sending and
 * errorMessage drive the continue button, the global progress and an error cookie bar. Create
 * instances through newInstance so the id argument is set before argId or callback are first read.
 */
package ru.torbevik.favorite.genres

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.google.android.flexbox.FlexboxLayoutManager
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import ru.torbevik.feature.favorite.niches.presentation.component.OnItemChangeListener
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.image.CookieBars
import ru.torbevik.favorite.niches.databinding.AppResources
import ru.torbevik.favorite.niches.databinding.layout.FragmentFavoriteGenresBinding
import ru.torbevik.favorite.niches.presentation.adapter.NicheAdapter
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.views.StatusView

class FavoriteGenresFragment : BaseDialogFragment() {

    /**
     * Проверка на существование требуемого аргумента, иначе кидаем exception
     */
    private val argId: String by lazy {
        // This is read lazily, and only through callback, so missing arguments or a missing ARG_ID
        // string throw IllegalStateException only when sentEvent first fires, not when the
        // fragment is created.
        arguments?.getString(ARG_ID) ?: error("Can't retrieve required argument")
    }

    private val viewModel: FavoriteNichesViewModel by viewModel()

    /**
     * Callback, полученный из DI по идентификатору из аргументов
     */
    private val callback: OnSuccessCallback by lazy { get<OnSuccessCallback>(named(argId)) }

    /**
     * Assigned in onCreateView. Everything that touches it is set up afterwards in onViewCreated,
     * so reading it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentFavoriteGenresBinding
    private lateinit var nicheAdapter: NicheAdapter

    init {
        // DialogFragment needs its style set before the dialog is created, so it is set in the
        // initializer rather than in a lifecycle callback.
        setStyle(STYLE_NORMAL, AppResources.BaseAppTheme)
    }

    /**
     * Вызов работы с вьюхой
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFavoriteGenresBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // With the view's lifecycle owner set, binding expressions that read the view model's
        // LiveData update while the view is alive and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        nicheAdapter = NicheAdapter(object : OnItemChangeListener {
            override fun onItemChanged() {
                // Any change reported by an item makes the view model reload rather than patch the
                // list here.
                viewModel.triggerReload()
            }
        })

        // Параметры FlexboxLayoutManager задаются числовыми значениями
        val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
            this.flexDirection = 0
            this.justifyContent = 2
            this.flexWrap = 1
            this.alignItems = 2
        }
        binding.recyclerView.layoutManager = flexboxLayoutManager
        binding.recyclerView.adapter = nicheAdapter

        return binding.root
    }

    /**
     * Здесь уже можем работать со вью
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        observeViewModel()

        binding.continueButton.setOnClickListener {
            // Whether this button can be pressed is controlled by the canSend observer.
            viewModel.sendFavoriteNiches()
        }



        binding.swipeRefreshLayout.setOnRefreshListener {viewModel.reload()}
    }

    /**
     * Этим методом инициируем прослушку событий
     * для обработки данных в UI
     */
    private fun observeViewModel() {
        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed, and a recreated view registers fresh observers in onViewCreated.
        viewModel.canSend.observe(viewLifecycleOwner, Observer { canCreate ->
            binding.continueButton.isEnabled = canCreate
        })
        viewModel.sentEvent.observe(viewLifecycleOwner, Observer {
            // This is the first read of callback, so the Koin lookup by named(argId) happens here
            // and fails if nothing is registered under that id.
            callback.onSuccess()
        })

        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            when (state!!) {
                FavoriteNichesViewModel.LoadState.LOADING -> renderLoading()
                FavoriteNichesViewModel.LoadState.ERROR -> renderError()
                FavoriteNichesViewModel.LoadState.READY -> renderContent()
            }
        })

        viewModel.sending.observe(viewLifecycleOwner, Observer { isSending ->
            binding.globalProgress.visibleOrGoneIf(isSending)
        })


        // messageRes is a string resource id and is resolved with getString. requireActivity
        // throws if the fragment is detached when the error arrives.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { messageRes ->
            CookieBars.showSadCookie(requireActivity(), getString(messageRes))
        })
    }

    /**
     * Функции отрисовки состояния экрана
     */
    private fun renderLoading() {
        // Hides the title, description and list, and shows the shimmer placeholder with its
        // animation started while the swipe indicator spins.
        binding.apply {
            title.visibility = View.GONE
            description.visibility = View.GONE
            swipeRefreshLayout.isRefreshing = true
            recyclerView.visibility = View.GONE
            favoriteNichesPlaceholder.shimmerPlaceholder.visibility = View.VISIBLE
            favoriteNichesPlaceholder.statusView.visibility = View.GONE
            favoriteNichesPlaceholder.statusView.status = StatusView.FACTORY.loadingStatus
            favoriteNichesPlaceholder.shimmerPlaceholder.startShimmer()
        }
    }

    private fun renderError() {
        // Replaces the shimmer with the status view in its retry status, and keeps the title and
        // the list hidden.
        binding.apply {
            title.visibility = View.GONE
            description.visibility = View.GONE
            swipeRefreshLayout.isRefreshing = false
            favoriteNichesPlaceholder.shimmerPlaceholder.visibility = View.GONE
            favoriteNichesPlaceholder.statusView.visibility = View.VISIBLE
            favoriteNichesPlaceholder.statusView.status = StatusView.FACTORY.retry
            recyclerView.visibility = View.GONE
        }
    }

    private fun renderContent() {
        // Shows the title, description and list, hides both placeholders, and sets the status view
        // back to its loading status.
        binding.apply {
            title.visibility = View.VISIBLE
            description.visibility = View.VISIBLE
            swipeRefreshLayout.isRefreshing = false
            favoriteNichesPlaceholder.shimmerPlaceholder.visibility = View.GONE
            favoriteNichesPlaceholder.statusView.visibility = View.GONE
            favoriteNichesPlaceholder.statusView.status = StatusView.FACTORY.loadingStatus
            recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Factory method которые вернет нам объект
     * класса {@link FavoriteGenresFragment}
     */
    companion object Factory {
        private const val ARG_ID = "arg_id"

        /**
         * The same id is stored under ARG_ID and later used as the Koin qualifier, so the caller
         * must register an OnSuccessCallback under named(id) before sending can succeed.
         */
        fun newInstance(id: String): FavoriteGenresFragment {
            val fragment = FavoriteGenresFragment()
            val args = Bundle().apply {
                putString(ARG_ID, id)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
