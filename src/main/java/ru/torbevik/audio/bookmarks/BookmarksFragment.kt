/*
 * Shows the bookmarks of one audio group in a list and lets the user delete one or jump to it. The
 * group id travels in the fragment arguments through BundleArgumentDelegate and is handed to the
 * bookmarks view model as a Koin parameter. That view model's bookmarks LiveData feeds both the
 * adapter and the empty-state view. Picking a bookmark tells the player view model, taken from the
 * grandparent fragment, to seek and play, then pops the parent's back stack.
 */
package ru.torbevik.audio.bookmarks

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.R
import ru.torbevik.audioplayer.player.viewmodel.PlayerViewModel
import ru.torbevik.audio.bookmarks.list.BookmarkAdapter
import ru.torbevik.bookmarks.viewmodel.AudioBookmarksViewModel
import ru.torbevik.databinding6.FragmentPlayerBookmarksBinding
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.nullcheck.nullPropertyError
import ru.torbevik.ui.common.decoration.GridSpacingItemDecoration
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.galtezo.audioplayer.data.model.AudioBookmark

class BookmarksFragment : BaseDialogFragment() {

    companion object {

        /**
         * Setting the id through the delegate puts it into a fresh arguments Bundle before the
         * fragment is attached, so it survives recreation by the framework.
         */
        fun newInstance(audioGroupId: Long): BookmarksFragment {
            val result = BookmarksFragment()
            result.audioGroupId = audioGroupId

            return result
        }

    }

    private lateinit var binding: FragmentPlayerBookmarksBinding
    private lateinit var adapter: BookmarkAdapter

    /**
     * The parameter block runs on first access of the view model and reads audioGroupId from the
     * arguments, so the fragment must come from newInstance or otherwise carry that key.
     */
    private val bookmarksViewModel: AudioBookmarksViewModel by viewModel {
        parametersOf(audioGroupId)
    }
    /**
     * Resolved lazily from two levels up, so this fragment shares the player's view model with the
     * screen that hosts it; requireParentFragment throws if the fragment is not nested that deep.
     */
    private val playerViewModel: PlayerViewModel by lazy {
            requireParentFragment().requireParentFragment().getViewModel<PlayerViewModel>()
    }

    /**
     * Stored under the key built by BundleArgumentDelegate, that is the BookmarksFragment class
     * name with audioGroupId appended.
     */
    private var audioGroupId: Long by BundleArgumentDelegate()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlayerBookmarksBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            adapter = BookmarkAdapter(this@BookmarksFragment::onBookmarkSelected, this@BookmarksFragment::onBookmarkDeleteClicked).also {
                bookmarksList.adapter = it
            }

            val listDecoration = GridSpacingItemDecoration(
                    verticalSpacing = resources.getDimensionPixelSize(R.dimen.catalog_grid_padding_top_bottom))
            bookmarksList.addItemDecoration(listDecoration)

            // Stays hidden until the first list arrives in onViewCreated, so the empty state does
            // not appear before loading finishes.
            audioBookmarksEmptyState.visibility = View.GONE
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each emission shows the empty state only for an empty list and hands the list to the
        // adapter; observing with viewLifecycleOwner stops updates once the view is destroyed.
        bookmarksViewModel.bookmarks.observe(viewLifecycleOwner, Observer {
            binding.audioBookmarksEmptyState.visibleOrGoneIf(it.isEmpty())
            adapter.submitList(it)
        })
    }

    /**
     * Pops the parent fragment's manager, so the container holding this list closes, not only this
     * fragment.
     */
    private fun popParentBackStack() = requireParentFragment().parentFragmentManager.popBackStack()

    private fun onBookmarkDeleteClicked(audioBookmark: AudioBookmark) {
        bookmarksViewModel.onBookmarkDeleteClicked(audioBookmark)
    }

    private fun onBookmarkSelected(audioBookmark: AudioBookmark) {
        // Seeking comes before play so playback starts at the bookmarked track and position; a
        // failed seek is caught inside jumpToTrack and reported through its error event.
        playerViewModel.jumpToBookmark(audioBookmark)
        playerViewModel.startPlayback()

        // Закрываем экран закладок через стек родительского фрагмента
        popParentBackStack()
    }

    /**
     * Хранит значение свойства в аргументах фрагмента или в extras активности.
     */
    class BundleArgumentDelegate<T : Any> : ReadWriteProperty<Any, T> {
        /**
         * The prefix is always BookmarksFragment's class name, whatever object holds the property,
         * so the key depends only on the property name.
         */
        private fun getKey(property: KProperty<*>): String = BookmarksFragment::class.java.name + property.name

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>): T {
            val key = getKey(property)
            val bndl = when (thisRef) {
                is Fragment -> thisRef.arguments
                is AppCompatActivity -> thisRef.intent.extras
                else -> throw NotImplementedError("No implementation for type [${BookmarksFragment::class.java.canonicalName}].")
            }
            // A missing bundle and a missing key both go to nullPropertyError; the cast to T is
            // unchecked, so a stored value of another type fails only where it is used.
            val result = bndl?.get(key) ?: nullPropertyError(key)
            return result as T
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            val key = getKey(property)
            val bndl = when (thisRef) {
                is Fragment -> {
                    // A fragment may have no arguments yet, as in newInstance, so one is created
                    // to give the put below a target.
                    if (thisRef.arguments == null) {
                        thisRef.arguments = Bundle()
                    }

                    thisRef.arguments!!
                }
                is AppCompatActivity -> {
                    if (thisRef.intent.extras == null) {
                        thisRef.intent.putExtras(Bundle())
                    }

                    thisRef.intent.extras!!
                }
                else -> throw NotImplementedError("No setter for type [${BookmarksFragment::class.java.canonicalName}].")
            }

            // Branch order matters: String is matched before CharSequence, Bundle before
            // Parcelable, and the primitives and arrays before Serializable, because each later
            // type would also match those values.
            when (value) {
                is String -> bndl.putString(key, value)
                is Short -> bndl.putShort(key, value)
                is Int -> bndl.putInt(key, value)
                is Long -> bndl.putLong(key, value)
                is Byte -> bndl.putByte(key, value)
                is ByteArray -> bndl.putByteArray(key, value)
                is Char -> bndl.putChar(key, value)
                is CharArray -> bndl.putCharArray(key, value)
                is CharSequence -> bndl.putCharSequence(key, value)
                is Float -> bndl.putFloat(key, value)
                is Bundle -> bndl.putBundle(key, value)
                is Binder -> BundleCompat.putBinder(bndl, key, value as IBinder)
                is Parcelable -> bndl.putParcelable(key, value)
                is Serializable -> bndl.putSerializable(key, value)
                else -> throw IllegalStateException("Type [$value] of property: [${property.name}] is not supported.")
            }
        }
    }

}
