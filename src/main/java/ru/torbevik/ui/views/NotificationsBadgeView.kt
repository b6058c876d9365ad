/*
 * Badge that inflates its own layout into itself during init and then shows a notification count.
 * Setting notificationCount writes the number into the badge text and shows the badge and its icon
 * background only when the count is above zero.
 */
package ru.torbevik.ui.views

import uires.ComponentLayoutIds
import uires.IdRes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ru.torbevik.ui.common.setVisible

class NotificationsBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The lookup is lazy so that it runs after init has inflated the children; property
     * initializers run before that init block, so an eager findViewById would find nothing.
     */
    private val badgeTextLazy = lazy { findViewById<TextView>(IdRes.badge) }
    private inline val badgeView: TextView
        get() = badgeTextLazy.value

    private val iconBackgroundLazy = lazy { findViewById<View>(IdRes.icon_background) }
    private inline val iconBackground: View
        get() = iconBackgroundLazy.value

    init {
        inflate(context, ComponentLayoutIds.view_notifications_badge, this)
    }

    var notificationCount: Int = 0
        set(value) {
            field = value
            badgeView.text = value.toString()
            // Both views get value > 0, so a count of 0 or a negative count passes false while the
            // text is still updated.
            badgeView.setVisible(value > 0)
            iconBackground.setVisible(value > 0)
        }

}
