/*
 * A checkable row with a name, an optional description and a checkbox, inflated into this
 * FrameLayout. The checked state is kept in a field, and setChecked mirrors it to the checkbox.
 * setChecked also colors the name from the optional on and off color attributes. Construction
 * reads the attributes first, then inflates and binds the views, then applies the initial state.
 */
package ru.torbevik.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import ru.torbevik.context.layoutInflater

class SelectableItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val nameView: TextView
    private val descriptionView: TextView
    private val checkBox: CheckBox
    private var checked: Boolean
    /**
     * This is null when the matching attribute is absent, and setChecked then leaves the name's
     * current color untouched.
     */
    private val checkedColor: Int?
    private val uncheckedColor: Int?

    init {
        val attributes = context.obtainStyledAttributes(attrs, ComponentStyleable.SelectableItemView)
        val onColorId = attributes.getResourceId(ComponentStyleable.SelectableItemView_text_color_on, -1)
        val offColorId = attributes.getResourceId(ComponentStyleable.SelectableItemView_text_color_off, -1)
        checked = attributes.getBoolean(ComponentStyleable.SelectableItemView_checked, false)
        attributes.recycle()
        context.layoutInflater().inflate(ComponentLayouts.component_selectable_item, this)
        nameView = findViewById(ComponentIds.selectable_item_name)
        descriptionView = findViewById(ComponentIds.selectable_item_description)
        checkBox = findViewById(ComponentIds.selectable_item_checkbox)

        checkedColor = if (onColorId != -1) context.resources.getColor(onColorId) else null
        uncheckedColor = if (offColorId != -1) context.resources.getColor(offColorId) else null

        // This call must come after the views and colors are assigned, because setChecked writes
        // to the checkbox and the name view.
        setChecked(checked)
    }

    fun isChecked(): Boolean {
        return checked
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
        checkBox.isChecked = checked
        if (checked) {
            checkedColor?.also {
                nameView.setTextColor(it)
            }
        } else {
            uncheckedColor?.also {
                nameView.setTextColor(it)
            }
        }
    }

    fun setDescription(description: String?) {
        // Null, empty or whitespace-only descriptions hide the view and keep its previous text.
        if (description.isNullOrBlank()) {
            descriptionView.visibility = View.GONE
        } else {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = description
        }
    }

    fun setName(name: String) {
        nameView.text = name
        // The name also serves as the row's content description for accessibility services.
        contentDescription = name
    }
}
