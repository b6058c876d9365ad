/*
 * Shows a pager of stories. The story id comes from the fragment arguments, and the view model
 * built from it supplies the list of ids and a current index; each page is a StoryFragment. Two
 * coroutines on the view lifecycle keep the pager and the view model in sync. Index changes from
 * the view model move the pager, and a finished user scroll writes the pager position back. Pause
 * and resume toggle the view model's idle flag, and a finish event is forwarded to the Listener
 * resolved from Koin.
 */
package ru.torbevik.feature.stories.presentation.slider

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.lifecycle.viewLifecycleScope
import ru.torbevik.nullcheck.nullPropertyError
import ru.torbevik.stories.binding2.StorySliderBinding
import ru.torbevik.navigation.NavigationViewModel
import ru.torbevik.feature.stories.presentation.one.StoryFragment
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Контейнер для [StoryFragment]'ов.
 *
 * Для создание экземпляра следует использовать метод [newInstance].
 */
class StorySliderFragment : BaseDialogFragment() {

    /**
     * Read and written through the fragment's arguments, so the value set in newInstance survives
     * fragment recreation.
     */
    private var storyId by StoryIdDelegate()

    private lateinit var binding: StorySliderBinding
    private val parentViewModel: NavigationViewModel by viewModel()
    /**
     * Created lazily on first access, which reads storyId first, so the arguments must already
     * hold the id, as newInstance ensures.
     */
    private val storyViewModel: StorySliderViewModel by viewModel {
        parametersOf(storyId, parentViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StorySliderBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    /**
     * The idle flag is cleared before the superclass pause runs and is set again only after resume
     * completes.
     */
    override fun onPause() {
        storyViewModel.isIdle.value = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        storyViewModel.isIdle.value = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = storyViewModel
        setupStoriesBehaviour(binding.storyViewPager)
        // Each finish event notifies the Listener resolved from Koin, which sliderModule supplies.
        storyViewModel.finishEvent.observe(viewLifecycleOwner) {
            get<Listener>().onStoryChanged()
        }
    }

    private fun setupStoriesBehaviour(pager: ViewPager2) {
        // Keeps one page on each side of the current one attached.
        pager.offscreenPageLimit = 1
        pager.adapter = SliderPagerAdapter(
            childFragmentManager,
            lifecycle,
            storyViewModel.storyIds
        )
        pager.setPageTransformer(StackPageTransformer())
        viewLifecycleScope.launch { changePageOnUpdatesFromViewModel(pager) }
        viewLifecycleScope.launch { updatePageInViewModelOnScroll(pager) }
    }

    /**
     * Подписаться на ручные изменения текущего элемента.
     */
    private suspend fun changePageOnUpdatesFromViewModel(pager: ViewPager2) {
        // Null indexes are ignored here, including those written while a scroll is in progress.
        val indexes = storyViewModel.currentIndex.filterNotNull()
        // The first known index is applied without animation, so opening at index 3 shows no
        // scroll through pages 0–2. Later indexes animate through PagerSyncCollector.
        pager.setCurrentItem(indexes.first(), false)
        indexes.drop(1).collect(PagerSyncCollector(pager))
    }

    /**
     * Обновить [StorySliderViewModel.currentIndex] при ручной прокрутке.
     */
    private suspend fun updatePageInViewModelOnScroll(pager: ViewPager2) {
        // Only the idle state yields the settled page. Other states yield null, which
        // changePageOnUpdatesFromViewModel filters out. The first mapped value is dropped.
        pager.watchScrollState()
            .map { if (it == SCROLL_STATE_IDLE) pager.currentItem else null }
            .drop(1)
            .collect { storyViewModel.currentIndex.value = it }
    }

    class PagerSyncCollector(private val pager: ViewPager2) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            pager.setCurrentItem(value, true)
        }
    }

    class SliderPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val storyIds: List<Long>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            // The page count equals the size of the id list, and page i shows storyIds[i].
            return storyIds.count()
        }

        override fun createFragment(position: Int): Fragment {
            return StoryFragment.newInstance(storyIds[position])
        }
    }

    /**
     * Хранит идентификатор истории в аргументах фрагмента или в extras интента активности.
     */
    class StoryIdDelegate : ReadWriteProperty<Any?, Long> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): Long {
            // The key is the fragment class's binary name followed by the property name,
            // "storyId".
            val key = StorySliderFragment::class.java.name + property.name
            // Fragments read their arguments and activities read their intent extras. A missing
            // value goes to nullPropertyError, and any other receiver raises NotImplementedError.
            val value = when (thisRef) {
                is Fragment -> thisRef.arguments?.get(key) ?: nullPropertyError(key)
                is AppCompatActivity -> thisRef.intent.extras?.get(key) ?: nullPropertyError(key)
                else -> throw NotImplementedError(
                    "No implementation for type [${StorySliderFragment::class.java.canonicalName}]."
                )
            }
            // The cast holds because setValue stores the value with putLong.
            return value as Long
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
            val key = StorySliderFragment::class.java.name + property.name
            // Creates an empty arguments bundle or empty intent extras when none exist yet.
            val bundle = when (thisRef) {
                is Fragment -> thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
                is AppCompatActivity -> thisRef.intent.extras
                    ?: thisRef.intent.also { it.putExtras(Bundle()) }.extras
                else -> throw NotImplementedError(
                    "No setter for type [${StorySliderFragment::class.java.canonicalName}]."
                )
            }!!
            // Boxing the Long as Any selects the Long branch, so putLong stores it.
            when (val argument: Any = value) {
                is String -> bundle.putString(key, argument)
                is Int -> bundle.putInt(key, argument)
                is Short -> bundle.putShort(key, argument)
                is Long -> bundle.putLong(key, argument)
                is Byte -> bundle.putByte(key, argument)
                is ByteArray -> bundle.putByteArray(key, argument)
                is Char -> bundle.putChar(key, argument)
                is CharArray -> bundle.putCharArray(key, argument)
                is CharSequence -> bundle.putCharSequence(key, argument)
                is Float -> bundle.putFloat(key, argument)
                is Bundle -> bundle.putBundle(key, argument)
                is Binder -> BundleCompat.putBinder(bundle, key, argument)
                is Parcelable -> bundle.putParcelable(key, argument)
                is Serializable -> bundle.putSerializable(key, argument)
                else -> throw IllegalStateException(
                    "Type [$argument] of property: [${property.name}] is not supported."
                )
            }
        }
    }

    /**
     * Notified each time the slider view model emits a finish event.
     */
    interface Listener {
        fun onStoryChanged()
    }

    companion object {

        fun newInstance(
            storyId: Long
        ): StorySliderFragment {
            // Setting storyId here creates the arguments bundle and writes the id into it before
            // the fragment is attached.
            return StorySliderFragment().apply {
                this.storyId = storyId
            }
        }
    }
}
