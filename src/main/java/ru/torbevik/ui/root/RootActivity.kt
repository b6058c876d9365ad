/*
 * Hands over from the system splash screen to the root layout. Before super.onCreate it sets up
 * the window for a fade exit transition and edge-to-edge drawing, and installs a splash exit
 * listener. On API 31 and later, that listener moves the splash picture onto the root background
 * view, then removes the splash and sets the bar icon tone. The companion builds launch intents
 * that carry over another intent's extras, action and data.
 */
package ru.torbevik.ui.root

import activityviews.ActivityViews
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.transition.Fade
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import ru.torbevik.R
import ru.torbevik.ui.activities.base.ActivityAbstract
import splashscreen.SplashScreenCompat
import viewutils.ImageViews

class RootActivity : ActivityAbstract() {

    override fun onCreate(savedInstanceState: Bundle?) {
        window.run {
            // requestFeature must run before content is set, so it comes ahead of setContentView
            // below, or the framework throws.
            requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            exitTransition = Fade()

            // With false the layout draws behind the system bars, so views must pad themselves for
            // insets.
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }

        SplashScreenCompat.install(this).setOnExitListener {
            // Only API 31 and later copy the splash image; older versions go straight to removal
            // and bar styling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val splashScreenView = it.view

                val rootBackground = this.findViewById<ImageView>(R.id.root_background)
                try {
                    if (splashScreenView is ImageView) {
                        ImageViews.copyImage(rootBackground, splashScreenView)
                    } else {
                        // The background is mutated and cloned through its constant state, so the
                        // root view gets its own instance. A null background throws here and falls
                        // into the catch branch.
                        val backgroundDrawable: Drawable? = splashScreenView.background
                            .mutate().constantState?.newDrawable()
                        rootBackground.background = backgroundDrawable
                    }
                } catch (ex: Exception) {
                    // Hide background immediately and show after fade out
                    rootBackground.alpha = 0f
                    // The fade starts after a 500 ms delay and runs 500 ms, so the view is fully
                    // opaque about 1000 ms in. The logo image is set when the delay ends.
                    rootBackground.animate()
                        .alpha(1f)
                        .setDuration(500L)
                        .setStartDelay(500L)
                        .setInterpolator(LinearInterpolator())
                        .withStartAction { showSplashLogo(rootBackground) }
                        .start()
                }
            }
            it.remove()
            val traits = WindowInsetsControllerCompat(this.window, ActivityViews.rootView(this))
            // One flag drives both bars: true requests dark icons for light bars.
            val darkText = this.resources.getBoolean(R.bool.window_light_status_bar)
            traits.isAppearanceLightStatusBars = darkText
            traits.isAppearanceLightNavigationBars = darkText
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_root)
    }

    companion object {

        /**
         * Creates an intent for [RootActivity]. If [intent] is provided, its extras, action and data
         * are forwarded to [RootActivity].
         */
        fun createIntent(context: Context, intent: Intent? = null): Intent {
            // With a null intent, a bare explicit intent for RootActivity is returned.
            return Intent(context, RootActivity::class.java).also {
                if (intent != null) {
                    it.putExtras(intent)
                    it.action = intent.action
                    it.data = intent.data
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.S)
        private fun showSplashLogo(backgroundImageView: ImageView) {
            backgroundImageView.setImageResource(R.drawable.bg_splash_logo)
        }
    }
}
