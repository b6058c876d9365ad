/*
 * Builds backend image URLs sized to an ImageView and displays them with Universal Image Loader.
 * measureAndLoad does nothing when the path has no url, and loads at once if the view already has
 * a width. Otherwise it waits for a pre-draw with a positive width and builds the URL then.
 * buildPath chooses the URL form from the ImagePath subtype.
 */
@file:JvmName("ImageLoadingKt")

package app.ui2

import android.graphics.Bitmap
import android.widget.ImageView
import com.jakewharton.rxbinding2.view.RxView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import io.alterac.blurkit.BlurKit
import io.reactivex.disposables.Disposable
import ru.torbevik.ApiUrls
import timber.log.Timber

fun blurInto(bitmap: Bitmap, imageView: ImageView) {
    try {
        // If blurring or setting fails, the error is only logged and the view keeps its old image.
        BlurKit.getInstance().blur(bitmap, 4)
        imageView.setImageBitmap(bitmap)
    } catch (failedToBlur: Exception) {
        Timber.e(Exception("failed to blur image", failedToBlur))
    }
}

fun ImageView.buildPath(path: ImagePath): String {
    // The when is exhaustive over the sealed ImagePath, so any new subtype needs a branch here.
    return when (path) {
        is SizePath -> buildSizeUrl(
            width,
            height,
            path.url
        )
        is ScalePath -> buildSizeUrl((width * path.scale).toInt(), (height * path.scale).toInt(), path.url)
        is OriginalPath -> buildOriginalUrl(path.url)
        is HeightPath -> buildHeightUrl(height, path.url)
    }
}

fun buildHeightUrl(height: Int, url: String?): String = "${ApiUrls.getDomain()}p/x$height/$url"

fun buildSizeUrl(width: Int, height: Int, url: String?): String = "${ApiUrls.getDomain()}p/${width}x${height}/$url"

fun buildOriginalUrl(url: String?): String {
    return url?.let {
        // Every slash is removed, so "a/b.jpg" becomes domain plus "ab.jpg". A null url gives an
        // empty string.
        ApiUrls.getDomain() + if (it.contains("/")) it.replace("/".toRegex(), "") else it
    } ?: ""
}

fun ImageView.load(url: String, options: DisplayImageOptions?, listener: ImageLoadingListener?) {
    ImageLoader.getInstance().displayImage(url, this, options, listener)
}

@JvmOverloads
fun ImageView.measureAndLoad(
    path: ImagePath,
    options: DisplayImageOptions? = null,
    listener: ImageLoadingListener? = null
): Disposable? {
    if (path.url == null) {
        return null
    }
    if (width > 0) {
        load(buildPath(path), options, listener)
        return null
    }
    // Not measured yet: wait for the first pre-draw with a width
    return RxView.preDraws(this, TrueCallable)
        .filter { o -> width > 0 }
        .take(1)
        .subscribe({ aBoolean -> load(buildPath(path), options, listener) }, ImageErrorLogger)
}

/**
 * The same as view.measureAndLoad(path, options, listener).
 */
@JvmName("measureAndLoadInto")
fun measureAndLoad(
    view: ImageView,
    path: ImagePath,
    options: DisplayImageOptions? = null,
    listener: ImageLoadingListener? = null
): Disposable? = view.measureAndLoad(path, options, listener)
