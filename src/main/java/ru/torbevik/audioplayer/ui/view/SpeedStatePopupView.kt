/*
 * A playback-speed badge that shows the current speed text and, on tap, opens a popup menu whose
 * item clicks are forwarded to menuListener. Each constructor reads attributes before inflating
 * the layout, so a menu resource set in XML is in place before any tap. Setting textSpeed updates
 * both the label and the background.
 */
package ru.torbevik.audioplayer.ui.view

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.TextView
import ru.torbevik.R
import ru.torbevik.StyleableAttrs

class SpeedStatePopupView : FrameLayout {

    private lateinit var vRatio: TextView
    private lateinit var vLayout: View
    var menuListener: MenuItem.OnMenuItemClickListener? = null

    /**
     * Null is stored as an empty string, and each set redraws through updateRatioText, which needs
     * vRatio from initViews.
     */
    var textSpeed: String? = ""
        set(value) {
            field = value ?: ""
            updateRatioText()
        }
    var textSize = 16
    var textColor = Color.BLACK
    /**
     * Defaults to the speed options menu, and an attribute can replace it. Zero makes showMenu
     * skip inflation, so the popup opens with no items.
     */
    var menu: Int = R.menu.popup_speed_options

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
        initViews()
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_speed, this, true)
        vRatio = findViewById(R.id.view_speed_ratio)
        vLayout = findViewById(R.id.view_speed_layout)
        vLayout.setOnClickListener {
            showMenu()
        }

        updateRatioText()
    }

    /**
     * With no listener set, the click still counts as handled and returns true.
     */
    private fun MenuItem.invokeMenuListener() = menuListener?.onMenuItemClick(this@invokeMenuListener) ?: true

    private fun updateRatioText() {
        vRatio.text = textSpeed
        // Any text other than exactly 1x, an empty one included, gets the active background; for
        // example, 1.5x is highlighted and 1x is not.
        if (textSpeed != "1x") {
            vLayout.setBackgroundResource(R.drawable.bg_player_btn_active)
        } else {
            vLayout.setBackgroundResource(R.drawable.bg_player_btn)
        }
    }

    private fun showMenu() {
        // A new popup is built on every tap, anchored to this view.
        val popupMenu = PopupMenu(context, this)
        if (menu != 0) {
            popupMenu.menuInflater.inflate(menu, popupMenu.menu)
        }
        popupMenu.setOnMenuItemClickListener {
            it.invokeMenuListener()
        }
        popupMenu.show()
    }

    /**
     * Считать все атрибуты конфигурации SpeedStatePopupView из attrs
     */
    protected fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.SpeedStatePopupView)

        try {
            // Indexes 0 to 2 are positions in the styleable array, and each read falls back to the
            // field's current value when the attribute is absent.
            textSize = typedArray.getDimensionPixelSize(2, textSize)
            textColor = typedArray.getColor(1, textColor)
            menu = typedArray.getResourceId(0, menu)
        } finally {
            // Recycling in finally releases the TypedArray even if one of the reads throws.
            typedArray.recycle()
        }
    }
}
