/*
 * Hosts a two-tab screen for one audio group, where a tab bar switches a child container between
 * the audiofiles list and that group's bookmarks. The group id is kept in the fragment arguments
 * through ArgumentDelegate, so newInstance must set it before the bookmarks tab reads it.
 * onCreateView creates the view binding, and onViewCreated and every tab switch then use it; each
 * switch replaces whatever child fragment sits in the container. Enter and exit animations run
 * with the view on a hardware layer.
 */
package ru.torbevik.audio.bookmarks

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment
import app.toolbar.ToolbarTheme
import ru.torbevik.R
import ru.torbevik.audiofiles.ui.AudiofilesFragment
import ru.torbevik.databinding6.FragmentBookmarksHostBinding
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.nullcheck.nullPropertyError
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Apart from the view binding, this fragment's only state is its arguments Bundle, which holds the
 * group id.
 */
class BookmarksHostFragment : BaseDialogFragment() {

    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException, so
     * tab switches can only happen once the view exists.
     */
    private lateinit var binding: FragmentBookmarksHostBinding

    /**
     * Read and written through the arguments Bundle under the key made of the class name plus the
     * property name, here "ru.torbevik.audio.bookmarks.BookmarksHostFragmentaudioGroupId".
     */
    private var audioGroupId: Long by ArgumentDelegate()

    /**
     * The position indexes TAB_TITLES, the same list given to the tab view, so position 0 maps to
     * title_contents and shows the audiofiles list, and position 1 maps to title_bookmarks.
     */
    private fun onTabSelected(position: Int) {
        when (TAB_TITLES[position]) {
            R.string.title_bookmarks -> showBookmarks()
            R.string.title_contents -> showContents()
        }
    }

    /**
     * Builds a fresh BookmarksFragment on each selection, reading audioGroupId from the arguments
     * at that moment.
     */
    private fun showBookmarks() = showFragment(BookmarksFragment.newInstance(audioGroupId))

    private fun showContents() = showFragment(AudiofilesFragment.newInstance())

    /**
     * Replaces the current child without addToBackStack, so Back does not step through earlier
     * tabs; commit only schedules the transaction on the child manager.
     */
    private fun showFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(binding.container.id, fragment)
        transaction.commit()
    }

    /**
     * Loads nextAnim itself when the base class gives no animation, then keeps the view on a
     * hardware layer for the length of the animation and drops back to no layer in onAnimationEnd.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var animation = super.onCreateAnimation(transit, enter, nextAnim)
        if (animation == null && nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(requireContext(), nextAnim)
        }
        // Captured once so that the listener resets this same view; when there is no view yet, the
        // animation is returned without a layer or listener.
        val fragmentView = view
        if (animation != null && fragmentView != null) {
            fragmentView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    fragmentView.setLayerType(View.LAYER_TYPE_NONE, null)
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
        }
        return animation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated unattached; the fragment manager adds the returned root to the container.
        binding = FragmentBookmarksHostBinding.inflate(inflater, container, false)
        // Ties data-binding observation to the view lifecycle rather than the fragment's, so it
        // stops when the view is destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ToolbarTheme.setupToolbarYellowThemeWithFilter(binding.toolbar, this)
        // placeholder may be absent from the inflated layout, hence the safe call; tapping it pops
        // the parent back stack.
        binding.placeholder?.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.tabsView.setItems(TAB_TITLES)
        binding.tabsView.onTabSelectedListener = ::onTabSelected
        // Shows the first tab's content directly, matching TAB_TITLES[0].
        showContents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Keeps the value in the fragment arguments or in the activity intent extras
    private class ArgumentDelegate : ReadWriteProperty<Any?, Long> {

        /**
         * Reads the value stored under the same key that setValue uses; a missing Bundle or key
         * goes to nullPropertyError(key), and any other receiver type throws NotImplementedError.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): Long {
            val key = BookmarksHostFragment::class.java.name + property.name
            val result = when (thisRef) {
                is Fragment -> thisRef.arguments?.get(key) ?: nullPropertyError(key)
                is AppCompatActivity -> thisRef.intent.extras?.get(key) ?: nullPropertyError(key)
                else -> throw NotImplementedError("No implementation for type [${BookmarksHostFragment::class.java.canonicalName}].")
            }
            // Unchecked cast, so a value of another type under this key fails here with
            // ClassCastException.
            return result as Long
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
            val key = BookmarksHostFragment::class.java.name + property.name
            // Creates and attaches an empty Bundle when the fragment has none; for an activity,
            // empty extras are put on the intent first.
            val args = when (thisRef) {
                is Fragment -> thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
                is AppCompatActivity -> thisRef.intent.extras
                    ?: thisRef.intent.also { it.putExtras(Bundle()) }.extras
                else -> throw NotImplementedError("No setter for type [${BookmarksHostFragment::class.java.canonicalName}].")
            }
            val bundle = args!!
            // The Long is boxed to Any and matches the Long branch, so it is stored with putLong.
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
                else -> throw IllegalStateException("Type [$argument] of property: [${property.name}] is not supported.")
            }
        }
    }

    companion object {

        /**
         * The order fixes the tab positions: index 0 is contents and index 1 is bookmarks.
         */
        private val TAB_TITLES = listOf(R.string.title_contents, R.string.title_bookmarks)

        /**
         * Sets the id through the delegate, which creates the new instance's arguments Bundle
         * before the fragment is attached.
         */
        fun newInstance(audioGroupId: Long): BookmarksHostFragment {
            val fragment = BookmarksHostFragment()
            fragment.audioGroupId = audioGroupId
            return fragment
        }
    }
}
