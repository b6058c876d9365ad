/*
 * Fills the two AuthorView overrides from its own inflated layout: the image path is handed to
 * measureAndLoad on the image view, and the name is written straight into the text view.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.ui2.ImagePath
import ru.torbevik.ui.databinding.ViewBookSetAuthorBinding
import app.ui2.measureAndLoad

class BookSetAuthorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AuthorView(context, attrs, defStyleAttr) {

    private val binding = ViewBookSetAuthorBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setImagePath(path: ImagePath) {
        binding.imageView.measureAndLoad(path)
    }

    override fun setName(name: String) {
        binding.nameText.text = name
    }
}
