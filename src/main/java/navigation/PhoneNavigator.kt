package navigation

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

/**
 * On phones the menu covers the whole reader; notes are edited in a dialog of the reader.
 */
class PhoneNavigator(activity: FragmentActivity, content: FrameLayout, listener: Listener) :
    Navigator(activity, content, listener)
