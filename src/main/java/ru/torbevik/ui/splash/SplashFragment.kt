/*
 * Shows the splash screen: it loads the Koin module, gets the view model and routes the user by
 * its events. An authorized event opens MainActivity with the launching intent's extras, action
 * and data, and a not-authorized event opens the tour; both then finish this activity. Status
 * events show the error group with its retry button only for Retry, and the progress view only for
 * Loading.
 */
package ru.torbevik.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import ru.torbevik.R
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.tour.TourActivity
import ru.torbevik.ui.views.Status

class SplashFragment : Fragment() {

    private val viewModel: SplashScreenViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadKoinModules(SplashModule.module)

        view.findViewById<View>(R.id.retryButton).setOnClickListener {
            viewModel.reloadData()
        }

        // observeViewModel is the first read of the lazy viewModel delegate, so the view model is
        // created while SplashModule is loaded; unloading must come after this call.
        observeViewModel()
        unloadKoinModules(SplashModule.module)
    }

    private fun observeViewModel() {
        viewModel.authorizedEvent.observe(viewLifecycleOwner) {
            startActivity(
                Intent(requireContext(), MainActivity::class.java)
                    .apply {
                        // Forwarding extras, action and data passes the launch intent on to
                        // MainActivity.
                        putExtras(requireActivity().intent)
                        action = requireActivity().intent.action
                        data = requireActivity().intent.data
                    }
            )
            requireActivity().finish()
        }

        viewModel.notAuthorizedEvent.observe(viewLifecycleOwner) {
            startActivity(TourActivity.LAUNCHER.newIntent(requireActivity()))
            requireActivity().finish()
        }

        viewModel.statusEvent.observe(viewLifecycleOwner) { status ->
            requireView().findViewById<View>(R.id.errorsGroup).setVisible(status is Status.Retry)
            requireView().findViewById<View>(R.id.progressView).setVisible(status is Status.Loading)
        }
    }

}
