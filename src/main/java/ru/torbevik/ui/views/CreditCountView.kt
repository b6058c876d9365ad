/*
 * Shows a credit count in an inflated text view with an optional chevron drawable. XML attributes
 * set the chevron and the text appearance at creation, and callers later replace the text through
 * setCreditCount or setText.
 */
package ru.torbevik.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.appcompat.content.res.AppCompatResources
import android.widget.TextView
import ru.torbevik.R

/**
 * Вью, отображающая заданное количество кредитов.
 */
class CreditCountView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /** The text view of view_credit_count (what the synthetic view property looked up). */
  private val creditCountText: TextView
    get() = findViewById<TextView>(R.id.creditCountText)

  init {
    // Must run before the attribute handling below, because creditCountText looks the view up on
    // each access and finds nothing until the layout is inflated.
    inflate(context, R.layout.view_credit_count, this)

    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CreditCountView)
    val isChevroneVisible = typedArray.getBoolean(R.styleable.CreditCountView_isChevroneVisible, false)
    setChevroneVisible(isChevroneVisible)
    val textAppearance = typedArray.getResourceId(R.styleable.CreditCountView_android_textAppearance, 0)
    creditCountText.setTextAppearance(textAppearance)
    typedArray.recycle()
  }

  fun setChevroneVisible(needShow: Boolean) {
    val right = if (needShow) AppCompatResources.getDrawable(context, R.drawable.common_chevron_black_right_12dp) else null
    // Keeps the other compound drawables and swaps only the third slot, so toggling the chevron
    // leaves any start, top or bottom drawable in place.
    val (start, top, _, bottom) = creditCountText.compoundDrawablesRelative
    creditCountText.setCompoundDrawablesWithIntrinsicBounds(start, top, right, bottom)
  }

  fun setCreditCount(count: Int) {
    // Zero gets its own string; any other count, e.g. 3, goes through the plural resource for 3
    // and is inserted into the quantity sentence.
    creditCountText.text = if (count == 0) resources.getString(R.string.credits_count_zero)
    else
      resources.getString(R.string.credits_your_quantity, resources.getQuantityString(R.plurals.credit_count, count, count))
  }

  fun setText(text: String) {
    creditCountText.text = text
  }
}
