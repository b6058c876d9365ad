/*
 * Shows why one book is or will become unavailable. The book id comes from the fragment arguments
 * and is passed to the view model through Koin. The fragment copies the view model's title and
 * four text LiveData into fixed TextViews. The status LiveData switches between a StatusView for
 * loading or errors and the content group. The close icon finishes the host activity, and the
 * status view's action button asks the view model to load again.
 */
package ru.torbevik.ui.unavailable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.parameter.parametersOf
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView

class UnavailableBookFragment : BaseDialogFragment() {

    /**
     * The delegate is lazy, so the Koin lookup and the reading of the argument wait until the
     * first access in onViewCreated; the `!!` fails if the fragment was built without newInstance.
     */
    private val viewModel: UnavailableBookViewModel by viewModel {
        parametersOf(arguments?.getLong(BOOK_ID)!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every fragment creation, including recreation after a configuration change, so
        // the event can be sent more than once for a single visit.
        EventBuilder(R.string.event_book_unavaliable_book).sendToEventLogger()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_unavailable_book, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is resolved from this module before it is unloaded below
        loadKoinModules(UnavailableModule.module)

        // This first read of viewModel starts the lazy resolution, so these observers have to stay
        // between the module load and the unload at the end of this method.
        viewModel.title.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.bookUnavailableTitle).text = it
        }

        viewModel.text1.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.bookUnavailableHint).text = it
        }

        viewModel.text2.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.bookUnavailableExtraPeriod).text = it
        }

        viewModel.text3.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.bookUnavailableDate).text = it
        }

        viewModel.text4.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.bookUnavailableReturn).text = it
        }

        // Only Status.Hide shows the book texts. Every other status, such as loading or an error,
        // shows the StatusView and hides the content group, so the two are never visible together.
        viewModel.status.observe(viewLifecycleOwner) {
            with(requireView().findViewById<StatusView>(R.id.bookUnavailableError)) {
                setVisible(it !is Status.Hide)
                status = it
            }
            requireView().findViewById<Group>(R.id.unavailableBookContent).setVisible(it is Status.Hide)
        }

        requireView().findViewById<AppCompatImageView>(R.id.close).setOnClickListener {
            activity?.finish()
        }

        // The status view's action button, such as a retry after an error, runs the whole load
        // again through the view model.
        requireView().findViewById<StatusView>(R.id.bookUnavailableError).actionListener = object :
                StatusView.ActionListener {
            override fun onActionClick() {
                viewModel.retryLoad()
            }
        }

        unloadKoinModules(UnavailableModule.module)
    }

    companion object {

        private const val BOOK_ID = "bookId"

        /**
         * Stores the id under the key that the viewModel delegate reads back from arguments.
         */
        fun newInstance(bookId: Long): Fragment = UnavailableBookFragment().apply {
            arguments = Bundle().apply {
                putLong(BOOK_ID, bookId)
            }
        }
    }
}
