/*
 * Builds its view as a bare FrameLayout and puts the slider into it once, for the story id taken
 * from its arguments. It keeps the Koin module from sliderModule(this) loaded for its own
 * lifetime, loading it in onCreate and unloading it in onDestroy. Every onStoryChanged call from
 * the slider is turned into a close event.
 */
package stories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import ru.torbevik.R
import ru.torbevik.feature.stories.presentation.slider.StorySliderFragment
import ru.torbevik.feature.stories.presentation.slider.sliderModule

/**
 * Full-screen stories opened at one story: holds the [StorySliderFragment] and, while it exists,
 * is the slider's [StorySliderFragment.Listener]. When the slider finishes (the last story ran out
 * or the story was closed) it sends the close event of [StoriesReceivers].
 */
class StoriesFragment : Fragment(), StorySliderFragment.Listener {

    /**
     * Told that the stories were closed.
     */
    interface CloseListener {
        fun onClose()
    }

    /**
     * Built once per instance with this fragment passed in. The same module object is loaded and
     * later unloaded.
     */
    private val listenerModule = sliderModule(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadKoinModules(listenerModule)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The id lets the child transaction in onViewCreated find this container.
        return FrameLayout(inflater.context).apply { id = R.id.container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a recreation the child fragment manager brings the slider back by itself.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.container, StorySliderFragment.newInstance(requireArguments().getLong(STORY_ID_KEY)))
                .commit()
        }
    }

    override fun onDestroy() {
        unloadKoinModules(listenerModule)
        super.onDestroy()
    }

    override fun onStoryChanged() {
        // The result of sendClose is dropped, so nothing more happens here when no receiver takes
        // the event.
        StoriesReceivers.sendClose()
    }

    companion object {

        private const val STORY_ID_KEY = "story_id"

        fun newInstance(storyId: Long): StoriesFragment {
            return StoriesFragment().apply {
                arguments = bundleOf(STORY_ID_KEY to storyId)
            }
        }
    }
}
