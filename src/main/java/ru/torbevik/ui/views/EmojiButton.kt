/*
 * Builds a button from an inflated layout with a title and a separate emoji text, each taken from
 * XML attributes and hidden when its attribute is absent.
 */
package ru.torbevik.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.emoji.widget.EmojiAppCompatTextView
import ru.torbevik.R
import ru.torbevik.context.layoutInflater

class EmojiButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  private val emojiButtonText: EmojiAppCompatTextView
  private val emojiButtonEmojiIcon: EmojiAppCompatTextView

  init {
    val styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.EmojiButton)
    // -1 marks an attribute that was not set; the attributes are read and recycled before
    // inflating, since only the resource ids are kept.
    val titleIcon: Int = styledAttributes.getResourceId(R.styleable.EmojiButton_titleIcon, -1)
    val titleText: Int = styledAttributes.getResourceId(R.styleable.EmojiButton_titleText, -1)
    val emojiIconText: Int = styledAttributes.getResourceId(R.styleable.EmojiButton_emojiIconText, -1)
    styledAttributes.recycle()

    context.layoutInflater().inflate(R.layout.view_emoji_button, this)

    emojiButtonText = findViewById(R.id.emojiButtonText)
    emojiButtonEmojiIcon = findViewById(R.id.emojiButtonEmojiIcon)

    if (titleIcon != -1) {
      emojiButtonText.setCompoundDrawablesWithIntrinsicBounds(titleIcon, 0, 0, 0)
    }

    // Each text view is hidden on its own, e.g. with only emojiIconText set the emoji shows and
    // the title view is GONE; a missing titleIcon just leaves the title without a drawable.
    if (emojiIconText == -1) {
      emojiButtonEmojiIcon.visibility = View.GONE
    } else {
      emojiButtonEmojiIcon.setText(emojiIconText)
    }
    if (titleText == -1) {
      emojiButtonText.visibility = View.GONE
    } else {
      emojiButtonText.setText(titleText)
    }
  }
}
