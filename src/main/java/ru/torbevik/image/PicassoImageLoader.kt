/*
 * Implements ImageLoader with Picasso. Each loadImage call starts a Picasso request into the view
 * and forwards its result to the given lambdas through PicassoCallback. It returns a handle that
 * cancels Picasso's request for that ImageView.
 */
package ru.torbevik.image

import android.net.Uri
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class PicassoImageLoader(private val picasso: Picasso) : ImageLoader {

    @Suppress("OverridingDeprecatedMember")
    override fun loadImage(
        imageView: ImageView,
        uri: Uri,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ): ImageLoader.Cancellable {
        picasso
            .load(uri)
            .into(imageView, PicassoCallback(onSuccess, onError))

        return object : ImageLoader.Cancellable {
            override fun cancel() {
                // Picasso cancels by target view, so this stops whatever request is aimed at
                // imageView when it is called.
                picasso.cancelRequest(imageView)
            }
        }
    }

    /**
     * Adapts the success and error lambdas to Picasso's Callback interface.
     */
    class PicassoCallback(private val successAction: () -> Unit, private val errorAction: (Exception) -> Unit) : Callback {
        override fun onError(e: Exception) {
            errorAction(e)
        }

        override fun onSuccess() {
            successAction()
        }
    }
}
