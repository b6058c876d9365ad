/*
 * Inflates and fills bookset rows: createBooksetHolder builds the BooksetViewHolder, and bind
 * copies the name, book count and cover into its views.
 */
package ru.torbevik.catalog.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.torbevik.R
import ru.torbevik.common.mapping.CountQuantityStrings.setBooksCountText
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.getImage
import app.ui2.SizePath
import app.ui2.measureAndLoad

fun createBooksetHolder(parent: ViewGroup?): BooksetViewHolder {
    return BooksetViewHolder(
            LayoutInflater.from(parent?.context)
                    .inflate(R.layout.bookset_list_item, parent, false)
    )
}

fun BooksetViewHolder.bind(bookset: Bookset) {
    name.text = bookset.name
    setBooksCountText(count, bookset.activeBookCount)
    // Resource 0 clears the image, so a recycled row shows no earlier bookset's cover when this
    // bookset has none.
    if (bookset.getImage(name.context).isNullOrBlank()) {
        imageView.setImageResource(0)
    } else {
        imageView.measureAndLoad(SizePath(bookset.getImage(name.context)))
    }
}
