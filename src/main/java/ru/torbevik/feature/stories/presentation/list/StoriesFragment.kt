/*
 * Shows a horizontal strip of story previews as an embedded view rather than as a dialog. The
 * binding is created in onCreateView, and onViewCreated relies on it. onViewCreated then checks
 * the feature toggle and builds a class-keyed delegate adapter. It drives the list from the view
 * model's status: while loading, the adapter gets placeholder items, otherwise it gets the real
 * previews. An Error status hides the list.
 */
package ru.torbevik.feature.stories.presentation.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.LinearLayoutManager
import lifecycle.livedata.utils.liveDataOf
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.R.dimen as LayoutDimension
import ru.torbevik.stories.binding.LayoutIds
import ru.torbevik.stories.binding2.ComponentStoriesViewBinding
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.story.interactor.IsStoriesEnabled
import ru.torbevik.ui.common.decoration.SpacingItemDecoration
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.views.Status
import ru.torbevik.delegates.DelegateAdapter
import ru.torbevik.delegates.ItemModel
import ru.torbevik.delegates.ResourceItemDelegate

internal class StoriesFragment : BaseDialogFragment() {

    private val viewModel: StoriesViewModel by viewModel()
    private val featureToggles: IsStoriesEnabled by inject()
    private val adapter: StoryPreviewAdapter by inject()
    lateinit var binding: ComponentStoriesViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turning dialog mode off lets the view returned from onCreateView go into the parent
        // container instead of a dialog window.
        setShowsDialog(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit, so onViewCreated must run after this assignment or it throws.
        binding = ComponentStoriesViewBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the feature is disabled nothing below runs: no adapter, no observers, and the
        // fragment's own view is set to GONE.
        if (!featureToggles.isEnabled()) {
            view.visibility = View.GONE
            return
        }

        // Items are dispatched by class: plain ItemModel instances render the loading layout, and
        // StoryPreview goes to the injected adapter. Because both types share one list, the model
        // below is List<Any>.
        val delegateAdapter = DelegateAdapter.Builder().apply {
            register(ItemModel::class, ResourceItemDelegate(LayoutIds.component_story_preview_loading))
            register(StoryPreview::class, adapter)
        }.build()

        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.itemsView.apply {
            adapter = delegateAdapter
            this.layoutManager = layoutManager
            addItemDecoration(
                SpacingItemDecoration(resources.getDimensionPixelSize(LayoutDimension.component_stories_list_divider))
            )
        }

        // Placeholder items are shown while loading, the real previews otherwise
        val model: LiveData<List<Any>> = viewModel.status.switchMap { status ->
            when (status) {
                is Status.Loading -> liveDataOf(placeholders)
                else -> viewModel.storyPreviews.map { previews -> previews.map { it } }
            }
        }

        // Each emission replaces the adapter's whole content. Because of switchMap, moving to
        // Loading swaps in the placeholders, and any other status re-subscribes to the previews.
        model.observe(viewLifecycleOwner) {
            delegateAdapter.setItems(it)
        }

        // Only Error hides the list, so Loading keeps it visible and the placeholders can show.
        viewModel.status.observe(viewLifecycleOwner) { status ->
            binding.itemsView.visibleOrGoneIf(status != Status.Error)
        }
    }

    companion object {

        /**
         * Seven shared placeholder entries, held in the companion and reused by every fragment
         * instance.
         */
        private val placeholders = List(7) { ItemModel() }
    }
}
