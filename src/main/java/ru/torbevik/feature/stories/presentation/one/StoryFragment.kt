/*
 * Shows one story inside a parent fragment, driven by a view model built from the story id and the
 * parent's navigation view model. Image URIs from the view model are loaded into the image view,
 * and each successful load restarts the story timer. View size changes flow back to the view
 * model. Touch press and release go to the view model. Its actions either notify the slider
 * listener or open a link with analytics. A property delegate keeps the story id in the fragment
 * arguments, so `newInstance` must set it before any read.
 */
package ru.torbevik.feature.stories.presentation.one

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.common.image.ImageLoader
import ru.torbevik.lifecycle.viewLifecycleScope
import ru.torbevik.nullcheck.nullPropertyError
import ru.torbevik.analytics.tag.AnalyticsTag
import ru.torbevik.analytics.tracker.TaggedTracker
import ru.torbevik.stories.binding2.ComponentStoryViewBinding
import ru.torbevik.navigation.NavigationEvent
import ru.torbevik.navigation.NavigationViewModel
import ru.torbevik.navigation.OpenLink
import ru.torbevik.feature.stories.presentation.slider.StorySliderFragment.Listener as StorySliderListener
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.ui.common.watchSize
import ru.torbevik.ui.views.StatusView
import timber.log.Timber

internal class StoryFragment : BaseDialogFragment() {

    private lateinit var binding: ComponentStoryViewBinding

    /**
     * Created on first access, so `storyId` must already be in the arguments and a parent fragment
     * must exist at that point.
     */
    private val viewModel: StoryViewModel by viewModel {
        parametersOf(storyId, parentViewModel)
    }

    private val analyticsTracker: TaggedTracker by inject()

    private val imageLoader: ImageLoader by inject()

    /**
     * Stored under the key `StoryFragment` class name plus "storyId". Reading it before
     * `newInstance` has set it ends in `nullPropertyError`.
     */
    private var storyId by BundleArgumentDelegate<Long>()

    /**
     * Lazy so `requireParentFragment` runs only once the fragment is attached. It throws if there
     * is no parent fragment.
     */
    private val parentViewModel: NavigationViewModel by lazy {
        requireParentFragment().getViewModel<NavigationViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With dialog mode off, the view is placed into its container like a plain fragment
        // instead of a dialog window.
        setShowsDialog(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComponentStoryViewBinding.inflate(inflater, container, false).apply {
            // Lets binding expressions observe LiveData for as long as the view lifecycle lasts.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel

        binding.statusView.actionListener = (
            object : StatusView.ActionListener {
                override fun onActionClick() {
                    viewModel.retryLoadStory()
                }
            }
        )

        setupTouchListener()

        viewLifecycleScope.launch {
            val imageView = binding.imageView
            // `flatMapLatest` cancels an unfinished load when a new URI arrives, so an older image
            // cannot overwrite a newer one or restart the timer late.
            viewModel.imageUri.asFlow().flatMapLatest { uri ->
                flow<Unit> {
                    // Clears the previous image so it is not shown while the new one loads.
                    imageView.setImageDrawable(null)
                    try {
                        imageLoader.load(imageView, uri)
                        viewModel.restartStoryTimer()
                    } catch (e: Exception) {
                        // The timer is restarted only after a successful load. A failed load is
                        // logged and leaves the timer untouched.
                        Timber.e(Exception("Can't download image for story $storyId with URL [$uri]", e))
                    }
                }
            }.collect()
        }

        // `Dismiss` asks the slider listener, resolved through Koin on each event, to react to the
        // story change. Any action other than `Dismiss` or `OpenLink` throws.
        viewModel.actions.observe(viewLifecycleOwner) { action ->
            when (action) {
                is NavigationEvent.Dismiss -> {
                    get<StorySliderListener>().onStoryChanged()
                }
                is OpenLink -> {
                    trackCtaClick()
                    startActivity(Intent(Intent.ACTION_VIEW, action.link))
                }
                else -> throw IllegalArgumentException("Unexpected action ${action::class.simpleName}")
            }
        }

        viewLifecycleScope.launch {
            val imageView = binding.imageView
            // Forwards every size the image view reports, so the view model can pick an image
            // matching the view.
            imageView.watchSize().collect { size ->
                viewModel.setImageSize(size)
            }
        }

        trackView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // `ACTION_UP` is consumed by returning true. `ACTION_DOWN` and other actions return false
        // and pass on to the view's own touch handling.
        binding.root.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewModel.onGesturePressed()
                }
                MotionEvent.ACTION_UP -> {
                    viewModel.onGestureReleased()
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    private fun trackCtaClick() {
        analyticsTracker.track(AnalyticsTag.PRODUCT) {
            setName("stories_click_cta")
            putLong("stories_id", storyId)
        }
    }

    private fun trackView() {
        analyticsTracker.track(AnalyticsTag.PRODUCT) {
            setName("stories_view")
            putLong("stories_id", storyId)
        }
    }

    companion object {

        /**
         * The setter goes through the delegate, which creates the arguments bundle and puts the id
         * into it as a Long.
         */
        fun newInstance(storyId: Long) = StoryFragment().apply {
            this.storyId = storyId
        }
    }
}

/**
 * Keeps the property in the fragment arguments or the activity intent extras,
 * under a key made of the fragment class name and the property name.
 */
private class BundleArgumentDelegate<T : Any> : ReadWriteProperty<Any?, T> {

    /**
     * For a property named storyId the key is the `StoryFragment` class name followed by
     * "storyId", whatever class `thisRef` is.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val key = StoryFragment::class.java.name + property.name
        val value = when (thisRef) {
            is Fragment -> thisRef.arguments?.get(key) ?: nullPropertyError(key)
            is AppCompatActivity -> thisRef.intent.extras?.get(key) ?: nullPropertyError(key)
            else -> throw NotImplementedError("No implementation for type [${StoryFragment::class.java.canonicalName}].")
        }
        // The cast is unchecked, so a stored value of another type shows up as a
        // `ClassCastException` where the property is read.
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val key = StoryFragment::class.java.name + property.name
        // Creates the bundle when absent. For an activity it puts empty extras on the intent and
        // reads them back, and `!!` asserts the result is non-null.
        val bundle = when (thisRef) {
            is Fragment -> thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            is AppCompatActivity -> thisRef.intent.extras ?: thisRef.intent.also { it.putExtras(Bundle()) }.extras
            else -> throw NotImplementedError("No setter for type [${StoryFragment::class.java.canonicalName}].")
        }!!
        // Order matters: String is matched before CharSequence and Serializable, Bundle before
        // Parcelable, and arrays before Serializable. A Long such as a story id goes through
        // `putLong`, and unsupported types throw.
        when (value) {
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Short -> bundle.putShort(key, value)
            is Long -> bundle.putLong(key, value)
            is Byte -> bundle.putByte(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is Char -> bundle.putChar(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Float -> bundle.putFloat(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Binder -> BundleCompat.putBinder(bundle, key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            else -> throw IllegalStateException("Type [$value] of property: [${property.name}] is not supported.")
        }
    }
}
