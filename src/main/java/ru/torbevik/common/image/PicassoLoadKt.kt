package ru.torbevik.common.image

import android.net.Uri
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Load image from given [uri] displaying it at [view] using coroutines
 *
 * It allows to cancel loading when host coroutine is cancelled.
 */
suspend fun Picasso.loadImage(uri: Uri, view: ImageView, configure: RequestCreator.() -> Unit = {}) {
	// Callbacks run once per request, so each continuation is resumed at most once.
	return suspendCancellableCoroutine { continuation ->
		load(uri).apply(configure).into(
			view,
			object : Callback {

				override fun onSuccess() {
					continuation.resume(Unit)
				}

				override fun onError(e: Exception) {
					continuation.resumeWithException(e)
				}
			}
		)

		// Cancelling the caller drops the Picasso request for this view, so the callback will not
		// resume a cancelled continuation.
		continuation.invokeOnCancellation {
			cancelRequest(view)
		}
	}
}
