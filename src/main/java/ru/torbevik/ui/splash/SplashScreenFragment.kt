/*
 * Shows the startup screen, waits for the view model's single next step and then leaves either to
 * the tour through navigation or to MainActivity. onViewCreated pads the content for insets, wires
 * the retry button and decides whether the logo is visible. It then launches two coroutines: one
 * awaits the next step, and the other mirrors a status flow onto the error group and the progress
 * view. Going to the tour may first play an exit animation, whose end callback does the
 * navigation, with the logo background shared under the name "logo".
 */
package ru.torbevik.ui.splash

import android.content.Intent
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import databinding.SplashScreenBinding
import kotlinx.coroutines.flow.collect
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.DrawableResources
import ru.torbevik.R
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.ui.views.Status
import scopes.lifecycleScope
import startup.SplashDirections
import startup.StartupAnimationConfig
import viewutils.ViewVisibility

/**
 * Фрагмент стартового экрана приложения
 */
class SplashScreenFragment : Fragment() {
    /**
     * Assigned in onCreateView, so any use before that throws.
     */
    lateinit var binding: SplashScreenBinding
    private val startupAnimationConfig: StartupAnimationConfig by inject()

    private val viewModel: SplashViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SplashScreenBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentContainer) { v, insets -> applyWindowInsets(v, insets) }

        binding.retryButton.setOnClickListener { onStartClicked(it) }
        // The fragment's own logo is shown only below API 31.
        ViewVisibility.setVisible(binding.splashLogo, Build.VERSION.SDK_INT < Build.VERSION_CODES.S)

        watchNextStep()
        watchStatus()
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view.updatePadding(
            left = insets.k(),
            top = insets.m(),
            right = insets.l(),
            bottom = insets.j()
        )
        return insets
    }

    private fun onStartClicked(view: View) {
        viewModel.retry()
    }

    private fun playExitAnimation(callback: () -> Unit) {
        // The animation needs both the config flag and a pre-31 device. Otherwise the callback
        // runs at once and navigation happens with no delay.
        if (startupAnimationConfig.isAnimationEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            binding.logoIcon.animate().apply {
                // The icon shrinks and fades in 200 ms, half the 400 ms used by the title and
                // background.
                duration = 400L / 2
                alpha(0f)

                scaleX(0f)
                scaleY(0f)
                interpolator = AccelerateInterpolator()
            }
            binding.titleView.animate().apply {
                duration = 400L
                alpha(0f)

                interpolator = AccelerateInterpolator()
            }

            binding.logoBackground.animate().apply {
                duration = 400L

                // The background shrinks to 30% of its size rather than vanishing, and stays as
                // the element shared with the tour.
                scaleX(0.3f)
                scaleY(0.3f)
                interpolator = AccelerateDecelerateInterpolator()
            }

            // the callback fires once the collapsing logo animation ends
            val drawable = DrawableResources.getDrawable(requireContext(), R.drawable.logo_background_collapsing)
            // The end callback is registered before the drawable is shown and started, so the end
            // event cannot be missed.
            AnimatedVectorDrawableCompat.registerAnimationCallback(drawable, AnimationEndCallback(callback))
            binding.logoBackground.setImageDrawable(drawable)
            (drawable as Animatable).start()
        } else {
            callback()
        }
    }

    private fun watchNextStep() {
        lifecycleScope.launchWhenStarted {
            // Suspends until the view model decides; the when covers TOUR and MAIN.
            when (viewModel.awaitNextStep()) {
                SplashViewModel.NextStep.TOUR -> {
                    playExitAnimation {
                        // Pairs logoBackground with the transition name "logo" so the tour screen
                        // can animate it as a shared element.
                        val extras = FragmentNavigatorExtras(binding.logoBackground to "logo")

                        findNavController().navigate(SplashDirections.actionToTour(), extras)
                    }
                }
                SplashViewModel.NextStep.MAIN -> {
                    // Copies the hosting activity's extras, action and data, so whatever started
                    // the app reaches MainActivity unchanged.
                    val intent = Intent(requireContext(), MainActivity::class.java).apply {
                        val origin = requireActivity().intent
                        putExtras(origin)
                        action = origin.action
                        data = origin.data
                    }
                    startActivity(intent)

                    requireActivity().run {
                        // Replaces the default activity transition with a fade; it follows
                        // startActivity so it applies to that launch.
                        overridePendingTransition(
                            R.anim.fade_in,
                            R.anim.fade_out
                        )
                        // Finishing the host removes the splash from the back stack.
                        finish()
                    }
                }
            }
        }
    }

    private fun watchStatus() {
        lifecycleScope.launchWhenStarted {
            // Each status shows the error group only for Retry and the progress view only for
            // Loading; any other status hides both.
            viewModel.observeStatus().collect { status ->
                ViewVisibility.setVisible(binding.errorsGroup, status is Status.Retry)
                ViewVisibility.setVisible(binding.progressView, status is Status.Loading)
            }
        }
    }
}
