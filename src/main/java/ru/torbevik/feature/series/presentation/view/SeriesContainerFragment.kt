/*
 * Dialog fragment that loads a series by the id in its arguments through SeriesHostViewModel, then
 * hosts either a podcast screen or a regular series screen as a child fragment. The view model is
 * created lazily with that id, so arguments must be set, as newInstance does, before onViewCreated
 * first reads it. A successful Result hides the status view and shows the container. A failure
 * switches the status view to its retry state.
 */
package ru.torbevik.feature.series.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.databinding6.FragmentSeriesContainerBinding
import ru.torbevik.podcast.ui.series.PodcastFragment
import ru.torbevik.feature.series.presentation.viewmodel.SeriesHostViewModel
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.net.model.Series
import ru.torbevik.ui.views.StatusView

class SeriesContainerFragment : BaseDialogFragment() {

    /**
     * requireArguments throws if no Bundle was set; a Bundle without this key yields 0.
     */
    private val seriesIdLazy = lazy { requireArguments().getLong("ARG_SERIES_ID") }
    private val seriesId: Long by seriesIdLazy

    /**
     * No synchronization is used; the lazy is first read from onViewCreated on the main thread.
     */
    private val viewModelLazy: Lazy<SeriesHostViewModel> =
        lazy(LazyThreadSafetyMode.NONE) {
            getViewModel<SeriesHostViewModel> { parametersOf(seriesId) }
        }

    private val viewModel: SeriesHostViewModel by viewModelLazy

    private lateinit var binding: FragmentSeriesContainerBinding

    private fun showSeries(series: Series) {
        binding.status.isVisible = false
        binding.container.isVisible = true

        // LiveData delivers its last value again whenever a view is recreated, so an existing
        // child, including one restored by the fragment manager, is kept rather than replaced.
        if (childFragmentManager.fragments.isNotEmpty()) {
            return
        }
        val transaction = childFragmentManager.beginTransaction()

        val fragment = if (series.isPodcast) {
            PodcastFragment.newInstance(series)
        } else {
            SeriesFragment.newInstance(series)
        }

        transaction.replace(binding.container.id, fragment)
        transaction.commit()
    }

    private fun showErrorStatus() {
        binding.status.status = StatusView.FACTORY.retry
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSeriesContainerBinding.inflate(inflater, container, false)
        // Lets LiveData bound in the layout follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.seriesLiveData.observe(viewLifecycleOwner) {
            it.onSuccess(::showSeries)
            // The container's visibility is left as it is, so only the status view changes on
            // failure.
            it.onFailure { showErrorStatus() }
        }
    }

    companion object {
        fun newInstance(args: Bundle): SeriesContainerFragment {
            return SeriesContainerFragment().apply {
                arguments = args
            }
        }
    }
}
