/*
 * Shows the reader preferences in a ReaderSettingsView and recolors the panel to match the current
 * reader mode. onViewCreated finds the child views and binds the settings view to the fonts and
 * the ReaderSettings instance. On phones without a display cutout, it also pulls the panel up.
 * onStart applies the config and subscribes to every preference stream, so each change is pushed
 * into the view until onStop disposes the combined subscription. The view fields are lateinit and
 * set in onViewCreated, so any code that touches them must run after it.
 */
package ru.torbevik.webreader.readersettings

import org.koin.androidx.scope.lifecycleScope as koinLifecycleScope

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.koin.android.ext.android.inject
import ru.torbevik.R
import ru.torbevik.common.util.errors.report
import ru.torbevik.mvp.MvpView
import ru.torbevik.mvp.ReaderModeFragment
import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.webreader.content.ReadingDirection
import ru.torbevik.webreader.data.Fonts
import ru.torbevik.webreader.data.SettingsConfig
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.util.DrawableTints
import ru.torbevik.webreader.view.ReaderSettingsView

class ReaderSettingsFragment : ReaderModeFragment<MvpView, ReaderSettingsPresenter>(), MvpView {

    companion object {

        @JvmStatic
        fun newInstance(): ReaderSettingsFragment {
            return ReaderSettingsFragment()
        }

    }

    private val fonts: Fonts by inject()
    private val settingsConfig: SettingsConfig by inject()
    /**
     * This is a Lazy rather than a delegated property, so every use reads prefs.value; the
     * instance is resolved on first access.
     */
    private val prefs = inject<ReaderSettings>()

    /**
     * Resolved from the activity's Koin lifecycle scope, not the fragment's, so the presenter is
     * tied to the activity's lifetime.
     */
    override val presenter by lazy { requireActivity().koinLifecycleScope.get<ReaderSettingsPresenter>() }

    private lateinit var vRoot: View
    private lateinit var vTitle: TextView
    private lateinit var vClose: ImageView
    private lateinit var vTitleDivider: View
    private lateinit var vSettings: ReaderSettingsView

    /**
     * Holds the CompositeDisposable built in onStart; it is null until the first onStart.
     */
    private var subscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflatePresenterView(inflater, container, savedInstanceState, R.layout.fragment_reader_settings)
    }

    override fun onStart() {
        super.onStart()

        // The config is applied again on every start, before the subscriptions begin delivering
        // values.
        vSettings.applyConfig(settingsConfig)

        // Each watchPreference call returns a Disposable, and all 16 are grouped here so onStop
        // can cancel them with one dispose. A new group is built on each start.
        subscription = CompositeDisposable(
            watchPreference(prefs.value.brightness, { vSettings.setBrightness(it!!) }, { Exception("Error while watching brightness level", it) }),
            watchPreference(prefs.value.useSystemBrightness, { vSettings.setBrightnessAuto(it!!) }, { Exception("Error while watching use system brightness", it) }),
            watchPreference(prefs.value.font, { vSettings.selectFont(it) }, { Exception("Error while watching font", it) }),
            watchPreference(prefs.value.textSize, { vSettings.setTextSize(it) }, { Exception("Error while watching font size", it) }),
            watchPreference(prefs.value.marginSize, { vSettings.setMargin(it) }, { Exception("Error while watching margins", it) }),
            watchPreference(prefs.value.textAlignment, { vSettings.setAlignment(it) }, { Exception("Error while watching text alignment", it) }),
            watchPreference(prefs.value.lineSpacing, { vSettings.setLineSpacing(it) }, { Exception("Error while watching line spacing", it) }),
            watchPreference(prefs.value.pagesLayout, { pagesLayout -> vSettings.setVerticalScroll(pagesLayout == ReadingDirection.VERTICAL) }, { Exception("Error while watching pages layout", it) }),
            watchPreference(prefs.value.volumeKeysNavigation, { vSettings.setVolumeKeysEnabled(it!!) }, { Exception("Error while watching use volume buttons", it) }),
            watchPreference(prefs.value.twoColumnMode, { vSettings.setColumnsEnabled(it!!) }, { Exception("Error while watching two column mode", it) }),
            watchPreference(prefs.value.isPageTurnAnimation, { vSettings.setAnimationEnabled(it!!) }, { Exception("Error while watching flipping animation enabled", it) }),
            watchPreference(prefs.value.autorotateAllowed, { vSettings.setAutorotateChecked(it!!) }, { Exception("Error while watching autorotate allowed", it) }),
            watchPreference(prefs.value.showTime, { vSettings.setTimeHidden(it!!) }, { Exception("Error while watching show time", it) }),
            watchPreference(prefs.value.showInfo, { vSettings.setInfoHidden(it!!) }, { Exception("Error while watching show info", it) }),
            watchPreference(prefs.value.isHyphenationEnabled, { vSettings.setHyphenationEnabled(it!!) }, { Exception("Error while watching hyphenation", it) }),
            watchPreference(prefs.value.progressMode, { vSettings.setProgressMode(it) }, { Exception("Error while watching progress mode", it) })
        )
    }

    override fun onStop() {
        // Stops every preference subscription, so the view gets no updates while the fragment is
        // stopped.
        subscription?.dispose()
        super.onStop()
    }

    /**
     * Subscribes the consumer to the preference's stream. On error, the generator wraps the
     * throwable in a labelled Exception that is reported; the error ends only that preference's
     * stream.
     */
    private fun <T : Any> watchPreference(preference: ReaderSettings.Setting<T>, consumer: Consumer<T>, exceptionGenerator: Function<Throwable, Exception>): Disposable =
        preference.asFlow().subscribe(
            consumer,
            { throwable ->
                exceptionGenerator.apply(throwable).report()
            }
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vRoot = view

        vTitle = view.findViewById(R.id.reader_settings_tv_title)
        vClose = view.findViewById(R.id.reader_settings_iv_close)
        vClose.setOnClickListener { dismissWithCallback() }
        vTitleDivider = view.findViewById(R.id.reader_settings_v_divider)
        vSettings = view.findViewById(R.id.reader_settings_rsv_settings)
        // The view is bound to the same ReaderSettings instance that onStart watches.
        vSettings.bind(fonts, prefs.value)

        // Must run after vRoot is assigned, since it rewrites vRoot's layout params.
        adjustTopMargin()
    }

    // On phones without a display cutout, shift the panel up by the visible frame's top offset.
    private fun adjustTopMargin() {
        // Non-phone layouts keep their margin unchanged.
        if (!resources.getBoolean(R.bool.isPhone)) return
        val window = activity!!.window
        val decor = window.decorView
        // Insets are read only on API 28 and above; below that they are null, hasCutout is false
        // and the margin is always adjusted.
        val insets: WindowInsets? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) decor.rootWindowInsets else null
        val hasCutout = insets?.displayCutout != null
        if (hasCutout) return
        // Example: a visible frame whose top is 63 px gives a topMargin of -63.
        val displayFrame = Rect().also(decor::getWindowVisibleDisplayFrame)
        (vRoot.layoutParams as FrameLayout.LayoutParams).run {
            topMargin = -displayFrame.top
            vRoot.layoutParams = this
        }
    }

    override fun onReaderModeChanged(mode: Mode) {
        // Both calls set the same solid color as the root background.
        vRoot.run {
            setBackgroundColor(mode.backgroundColor)
            setBackgroundDrawable(ColorDrawable(mode.backgroundColor))
        }

        vTitle.setTextColor(mode.textColor)

        val tintContext = vClose.context
        // A freshly tinted close icon is built from the resource on each mode change.
        vClose.setImageDrawable(DrawableTints.tintFromResource(tintContext, R.drawable.ic_close, mode.tintColor))

        vTitleDivider.setBackgroundColor(mode.dividerColor)

        vSettings.setMode(mode)
    }

}
