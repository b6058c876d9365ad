/*
 * An AuthorView that inflates a book-set card author layout into itself and forwards the name and
 * image path to the author view in that binding, with no logic of its own.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.util.AttributeSet

import ru.torbevik.context.layoutInflater

import bookbinding.BookCardBookSetAuthorBinding

import app.ui2.ImagePath

class BookCardBookSetAuthorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AuthorView(context, attrs, defStyleAttr) {

    /**
     * Inflating with attach set to true makes the layout this frame's child at construction,
     * before either setter can be called.
     */
    private val binding: BookCardBookSetAuthorBinding =
        BookCardBookSetAuthorBinding.inflate(context.layoutInflater(), this, true)

    override fun setName(name: String) {
        binding.author.setName(name)
    }

    override fun setImagePath(path: ImagePath) {
        binding.author.setImagePath(path)
    }

}
