package ru.torbevik.common.image

import android.net.Uri
import android.widget.ImageView

/**
 * Load image from given [uri] displaying it at [view] using coroutines
 */
interface ImageLoader {

	/**
	 * Suspends until the image is shown or fails; cancellation stops the load.
	 */
	suspend fun load(view: ImageView, uri: Uri)
}
