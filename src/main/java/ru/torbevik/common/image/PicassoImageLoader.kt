/*
 * Makes Picasso an ImageLoader: load suspends until Picasso reports success or error, and
 * cancellation cancels the request.
 */
package ru.torbevik.common.image

import android.net.Uri
import android.widget.ImageView
import com.squareup.picasso.Picasso

internal class PicassoImageLoader(private val picasso: Picasso) : ImageLoader {

	override suspend fun load(view: ImageView, uri: Uri) {
		picasso.loadImage(uri, view)
	}
}
