/*
 * Each setup method sets a navigation icon, or none, and a click handler; the variants differ only
 * in what the click does. The fragment variants route through leave, and the activity variants
 * call onBackPressed or finish directly. The top-level functions give Kotlin callers plain and
 * extension forms of the same calls.
 */
package app.toolbar

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import org.koin.java.KoinJavaComponent
import ru.torbevik.R
import ru.torbevik.feature.profile.interactor.GetColorScheme

/**
 * The toolbars of the app's screens: white with yellow icons, a back arrow or a close cross as
 * the navigation button. "Back" and "close" both leave the screen: a fragment shown as a dialog
 * is dismissed, otherwise the activity handles it as the back key (popping the fragment or
 * finishing itself).
 */
object ToolbarTheme {

    /**
     * Gives the same result as setupToolbarYellowTheme.
     */
    @JvmStatic
    fun setupToolbar(toolbar: Toolbar, activity: Activity) {
        setupToolbarYellowTheme(toolbar, activity)
    }

    /**
     * A back arrow that acts as the activity's back key.
     */
    @JvmStatic
    fun setupToolbarYellowTheme(toolbar: Toolbar, activity: Activity) {
        setupToolbarYellowThemeWithListener(toolbar, View.OnClickListener { activity.onBackPressed() })
    }

    @JvmStatic
    fun setupToolbarYellowThemeWithListener(toolbar: Toolbar, listener: View.OnClickListener) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_yellow_dark)
        // Replaces any listener set earlier, so after repeated setup calls only the last listener
        // stays.
        toolbar.setNavigationOnClickListener(listener)
    }

    @JvmStatic
    fun setupToolbarYellowThemeWithBack(toolbar: Toolbar, fragment: Fragment) {
        setupToolbarYellowThemeWithListener(toolbar, View.OnClickListener { leave(fragment) })
    }

    /**
     * As with back; the filter actions are the screen's own menu, tinted like the arrow.
     */
    @JvmStatic
    fun setupToolbarYellowThemeWithFilter(toolbar: Toolbar, fragment: Fragment) {
        setupToolbarYellowThemeWithBack(toolbar, fragment)
        tintToolbarIcons(toolbar)
    }

    @JvmStatic
    fun setupToolbarYellowThemeWithClose(toolbar: Toolbar, fragment: Fragment) {
        toolbar.setNavigationIcon(R.drawable.ic_close_yellow_dark)
        toolbar.setNavigationOnClickListener { leave(fragment) }
    }

    /**
     * No navigation button; a single close action at the end of the toolbar. onClose handles the
     * click and returns whether it did; by default the activity is finished.
     */
    @JvmStatic
    @JvmOverloads
    fun setupToolbarYellowThemeOnlyClose(
        toolbar: Toolbar,
        activity: Activity,
        onClose: () -> Boolean = {
            activity.finish()
            true
        }
    ) {
        // Clearing the icon also takes the navigation button out of the toolbar.
        toolbar.navigationIcon = null
        // Removing the item first keeps a second call from adding a duplicate close action.
        toolbar.menu.removeItem(R.id.toolbar_close)
        toolbar.menu.add(Menu.NONE, R.id.toolbar_close, Menu.NONE, R.string.close)
            .setIcon(R.drawable.ic_close_yellow_dark)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Returns true, consuming the click, only when the close item was clicked and onClose
        // handled it. The && keeps onClose from running for other items, which fall through
        // unhandled.
        toolbar.setOnMenuItemClickListener { item ->
            item.itemId == R.id.toolbar_close && onClose()
        }
    }

    /**
     * Tints the navigation, overflow and menu icons in the first colour of the user's colour
     * scheme. Call it after the menu is inflated, so that its icons are included.
     */
    @JvmStatic
    fun tintToolbarIcons(toolbar: Toolbar) {
        val color = iconColor(toolbar)
        // mutate gives each icon its own state, so the filter does not tint other users of the
        // same drawable resource.
        toolbar.navigationIcon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        toolbar.overflowIcon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        val menu = toolbar.menu
        for (i in 0 until menu.size()) {
            menu.getItem(i).icon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    private fun iconColor(toolbar: Toolbar): Int {
        // The colour scheme is fetched from Koin on every call, so the current scheme is used;
        // color1 must be a colour string.
        val schemeColor = KoinJavaComponent.get<GetColorScheme>(GetColorScheme::class.java)
            .getColorScheme().color1
        // Color.parseColor accepts forms such as #RRGGBB or known colour names; anything else
        // throws, and the app's yellow is used instead.
        return try {
            Color.parseColor(schemeColor)
        } catch (notAColor: IllegalArgumentException) {
            ContextCompat.getColor(toolbar.context, R.color.mybook_yellow_primary)
        }
    }

    private fun leave(fragment: Fragment) {
        // A DialogFragment embedded as a plain fragment has showsDialog false and is treated like
        // any other fragment.
        if (fragment is DialogFragment && fragment.showsDialog) {
            fragment.dismiss()
        } else {
            // Does nothing when the fragment is no longer attached to an activity.
            fragment.activity?.onBackPressed()
        }
    }
}

fun setupToolbarYellowThemeWithBack(toolbar: Toolbar, fragment: Fragment) =
    ToolbarTheme.setupToolbarYellowThemeWithBack(toolbar, fragment)

/**
 * The extension and the plain function compile to the same static signature, so the JvmName keeps
 * them apart.
 */
@JvmName("setupToolbarYellowThemeWithBackOn")
fun Toolbar.setupToolbarYellowThemeWithBack(fragment: Fragment) =
    ToolbarTheme.setupToolbarYellowThemeWithBack(this, fragment)

fun setupToolbarYellowThemeWithClose(toolbar: Toolbar, fragment: Fragment) =
    ToolbarTheme.setupToolbarYellowThemeWithClose(toolbar, fragment)

@JvmName("setupToolbarYellowThemeWithCloseOn")
fun Toolbar.setupToolbarYellowThemeWithClose(fragment: Fragment) =
    ToolbarTheme.setupToolbarYellowThemeWithClose(this, fragment)

fun Toolbar.setupToolbarYellowThemeOnlyClose(activity: Activity) =
    ToolbarTheme.setupToolbarYellowThemeOnlyClose(this, activity)

fun Toolbar.tintToolbarIcons() = ToolbarTheme.tintToolbarIcons(this)
