/*
 * Shows a magazine cover with two blurred copies of it, one as a background and one as a shadow,
 * and also acts as an image-loading target. Every input ends in setImage(Bitmap): a theme
 * attribute, a resource id, a drawable or a loaded bitmap. Drawables are first drawn into a bitmap
 * at the cover view's measured size. The bitmap is stored in coverBitmap and pushed into all three
 * image views on a later UI pass, after which the two copies are blurred in place.
 */
package ru.torbevik.feature.magazine.presentation.popular

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.alterac.blurkit.BlurKit
import com.google.android.material.imageview.ShapeableImageView
import databinding.ViewPopularMagazineBinding
import androidx.core.graphics.drawable.toBitmap
import ru.torbevik.context.layoutInflater
import imageloading.ImageLoadTarget
import u.a.a.a.logging.AppLogger
import ru.torbevik.R

class PopularMagazineView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), ImageLoadTarget {

    private val binding: ViewPopularMagazineBinding = ViewPopularMagazineBinding.inflate(context.layoutInflater, this, true)
    private val blurrer = BlurKit.getInstance()
    /**
     * Assigned only in setImage(Bitmap), before the post that reads it, so setCoverImages never
     * sees it unset.
     */
    private lateinit var coverBitmap : Bitmap

    init {
        val a = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.PopularMagazineView,
            0, 0
        )

        try {
            val cover = a.getDrawable(R.styleable.PopularMagazineView_image)
            cover?.let {
                setImage(it)
            }
        } finally {
            // The TypedArray must be recycled even when reading or setting the drawable throws, so
            // this sits in finally.
            a.recycle()
        }
    }

    companion object {

        /**
         * All three views get the same bitmap, and only the background and shadow are then
         * replaced with their blurred versions.
         */
        private fun setCoverImages(binding: ViewPopularMagazineBinding, view: PopularMagazineView) {
            binding.cover.let {
                it.setImageBitmap(view.coverBitmap)
            }
            binding.blurBackground.let {
                it.setImageBitmap(view.coverBitmap)
                view.applyBlur(it)
            }
            binding.blurShadow.let {
                it.setImageBitmap(view.coverBitmap)
                view.applyBlur(it)
            }
        }

        /**
         * Runs from a post on the cover view so its measured width and height come from layout. A
         * null drawable is ignored and leaves the current image.
         */
        private fun setScaledImage(
            drawable: Drawable?,
            view: PopularMagazineView,
            binding: ShapeableImageView
        ) {
            if (drawable != null) {
                view.setImage(
                    drawable.toBitmap(
                        binding.measuredWidth,
                        binding.measuredHeight
                    )
                )
            }
        }
    }

    /**
     * All three loader callbacks route into setImage, so a placeholder or error drawable shows
     * like a real cover.
     */
    override fun onLoadStarted(drawable: Drawable?) {
        setImage(drawable)
    }

    override fun onBitmapLoaded(bitmap: Bitmap) {
        setImage(bitmap)
    }

    override fun onLoadFailed(
        e: Exception?,
        drawable: Drawable?
    ) {
        setImage(drawable)
    }

    fun setImage(bitmap: Bitmap?) {
        bitmap?.let {
            coverBitmap = Bitmap.createBitmap(it)
            post { setCoverImages(binding, this@PopularMagazineView) }
        }
    }

    /**
     * Posting on the cover delays rasterising until the view has been measured.
     */
    fun setImage(drawable: Drawable?) {
        binding.cover.let {
            it.post { setScaledImage(drawable, this@PopularMagazineView, it) }
        }
    }


    fun setImage(@DrawableRes resourceId: Int) {
        setImage(ContextCompat.getDrawable(context, resourceId))
    }

    /**
     * Blurs the view's current content. On any exception the view keeps its sharp bitmap and the
     * error is only logged.
     */
    private fun <T : ImageView> applyBlur(view: T) {
        try {
            view.setImageBitmap(blurrer.fastBlur(view, 25, 0.5F))
        } catch (e: Exception) {
            AppLogger.e(Exception("Failed to blur image", e))
        }
    }
}
