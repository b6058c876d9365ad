/*
 * Shows a horizontal strip of story previews driven by StoriesViewModel, or hides itself entirely
 * when the stories feature flag is off. Once the view exists it builds a delegate adapter,
 * observes both the preview list and the loading status, and asks the view model for more items as
 * the user scrolls. Both LiveData streams write to the same adapter, so whichever emits last
 * decides what is on screen.
 */
package ru.torbevik.feature.stories.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.delegates.DelegateAdapter
import ru.torbevik.delegates.ItemModel
import ru.torbevik.delegates.ResourceItemDelegate
import ru.torbevik.pagination.setOnScrollAlmostEnd
import ru.torbevik.R
import ru.torbevik.story.interactor.IsStoriesEnabled
import ru.torbevik.stories.binding2.ComponentStoriesViewBinding
import ru.torbevik.story.model.StoryPreview
import ru.torbevik.feature.stories.presentation.list.StoryPreviewAdapter
import ru.torbevik.feature.stories.presentation.list.StoriesViewModel
import ru.torbevik.gang018.activities.base.BaseFragment
import ru.torbevik.ui.recommendation.SpaceItemDecoration
import ru.torbevik.ui.views.Status

class StoriesFragment : BaseFragment() {

    lateinit var binding: ComponentStoriesViewBinding

    private val viewModel: StoriesViewModel by viewModel()
    private val featureFlags: IsStoriesEnabled by inject()
    private val storyPreviewAdapter: StoryPreviewAdapter by inject()
    /**
     * Seven blank items are shown while loading. Each is drawn with the loading layout registered
     * for ItemModel below, so this count sets how many skeleton cards appear.
     */
    private val placeholderItems = listOf(
        ItemModel(), ItemModel(), ItemModel(), ItemModel(), ItemModel(), ItemModel(), ItemModel()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComponentStoriesViewBinding.inflate(
            layoutInflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning here means no adapter, observers or scroll listener are set up, so a disabled
        // feature never reaches the view model from this fragment.
        if (!featureFlags.isEnabled()) {
            view.isGone = true
            return
        }

        // Each item class maps to one delegate: placeholder ItemModel entries use the static
        // loading layout, and StoryPreview entries use the injected preview adapter.
        val adapter = DelegateAdapter.Builder().apply {
            register(ItemModel::class, ResourceItemDelegate(R.layout.component_story_preview_loading))
            register(StoryPreview::class, storyPreviewAdapter)
        }.build()

        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        with(binding.itemsView) {
            this.adapter = adapter
            this.layoutManager = layoutManager
            this.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.component_stories_list_divider)))
        }

        viewModel.storyPreviews.observe(viewLifecycleOwner, Observer { adapter.setItems(it) })
        // Loading replaces any shown previews with the placeholders, Empty clears the list, and
        // Error hides the list view. Any other status leaves the current items untouched.
        viewModel.status.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                is Status.Empty -> adapter.setItems(listOf())
                is Status.Loading -> adapter.setItems(placeholderItems)
                is Status.Error -> binding.itemsView.isGone = true
                else -> Unit
            }
        })
        // Requests the next page when the list is scrolled close to its end
        binding.itemsView.setOnScrollAlmostEnd(10, layoutManager) { viewModel.loadMore() }
    }
}
