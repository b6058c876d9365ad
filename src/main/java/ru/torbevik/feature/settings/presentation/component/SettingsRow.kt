/*
 * A settings row with a text label, a right-arrow icon and an optional divider, inflated from
 * view_settings_row into this LinearLayout. Text and divider state are read from XML attributes in
 * init and can later be changed via setText and setShowDivider. The color setter retints both text
 * and arrow.
 */
package ru.torbevik.feature.settings.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.torbevik.R
import ru.torbevik.context.setTintedDrawable
import kotlin.properties.Delegates

/**
 * Пункт списка, который ведёт на другой экран
 */
class SettingsRow
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // Delegates.notNull throws if read before assignment; both are set in init, before the color
    // setter can run.
    private var tv: TextView by Delegates.notNull()
    private var arrow: ImageView by Delegates.notNull()
    private val divider: View
    private var showDivider = false
    // The default value is assigned without calling the setter, so nothing is tinted until
    // onFinishInflate or an explicit assignment.
    var color: Int = ContextCompat.getColor(context, R.color.yellow_dark)
        set(value) {
            field = value
            tv.setTextColor(value)
            context.setTintedDrawable(arrow, R.drawable.ic_arrow_right, value)
        }

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_settings_row, this)
        tv = findViewById(R.id.view_settings_row_text)
        arrow = findViewById(R.id.view_settings_row_arrow)
        divider = findViewById(R.id.view_settings_row_divider)

        // Атрибуты: 1 — текст, 0 — показ разделителя
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SettingsRow)
        val text = attributes.getText(1)
        // This local shadows the field; the field is changed only through setShowDivider.
        val showDivider = attributes.getBoolean(0, false)
        // Every read must happen before recycle, since the TypedArray cannot be used afterwards.
        attributes.recycle()

        tv.text = text
        setShowDivider(showDivider)
    }

    private fun updateDividerVisibility() {
        divider.visibility = if (showDivider) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setShowDivider(showDivider: Boolean) {
        this.showDivider = showDivider
        updateDividerVisibility()
    }

    // Applies the default color to rows inflated from XML; rows built in code skip this until
    // color is assigned.
    override fun onFinishInflate() {
        super.onFinishInflate()
        tv.setTextColor(color)
        context.setTintedDrawable(arrow, R.drawable.ic_arrow_right, color)
    }

    fun setText(text: String) {
        tv.text = text
    }

}
