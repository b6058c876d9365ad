/*
 * Abstract frame that declares how an author's name and image are shown, while each subclass
 * supplies the layout and the display.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import app.ui2.ImagePath

abstract class AuthorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    abstract fun setName(name: String)

    abstract fun setImagePath(path: ImagePath)
}
