/*
 * Extends AppCompatImageView with a list of size-change listeners, called in insertion order after
 * the superclass has handled the new size. MatrixScaler relies on that hook. It switches the
 * target to matrix scaling and recomputes the image matrix on every size change. The drawable then
 * fits inside the view with its aspect ratio kept and its bottom edge on the view's bottom edge.
 */
package ru.torbevik.ui.component

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView.ScaleType
import androidx.appcompat.widget.AppCompatImageView

class ImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    val sizeChangedListeners = mutableListOf<SizeChangedListener>()
    fun interface SizeChangedListener {
        fun onSizeChanged(
            imageView: ImageView,
            width: Int,
            height: Int,
            oldWidth: Int,
            oldHeight: Int
        )
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        sizeChangedListeners.forEach {
            it.onSizeChanged(this, width, height, oldWidth, oldHeight)
        }
    }

    /**
     * Вписывает источник в ImageView с сохранением пропорций и обеспечивает
     * его прижатие снизу к нижней границе ImageView.
     */
    class MatrixScaler(private val target: ImageView) {
        init {
            target.scaleType = ScaleType.MATRIX
            target.sizeChangedListeners.add { imageView, width, height, oldWidth, oldHeight ->
                updateMatrix(imageView, width, height)
            }
        }

        /**
         * Example: a 100×50 drawable in a 200×200 view gets scale 2 from CENTER and fills 200×100
         * at y 50..150. Its bottom-left point (0, 50) maps to y 150, so the offset is 50 and the
         * image ends up at y 100..200.
         */
        private fun computeMatrix(
            drawable: Drawable,
            imageViewWidth: Int,
            imageViewHeight: Int
        ): Matrix = Matrix().apply {
            val originalDrawableWidth = drawable.intrinsicWidth
            val originalDrawableHeight = drawable.intrinsicHeight

            val src = Rect(0, 0, originalDrawableWidth, originalDrawableHeight).toRectF()
            val dst = Rect(0, 0, imageViewWidth, imageViewHeight).toRectF()

            setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)

            // вычисляем необходимое смещение к нижней границе ImageView
            val points = floatArrayOf(0f, originalDrawableHeight.toFloat()).also {
                mapPoints(it)
            }
            val yOffsetNeeded = imageViewHeight - points[1]
            postTranslate(0f, yOffsetNeeded)
        }

        private fun updateMatrix(imageView: ImageView, width: Int, height: Int) {
            // Without a drawable there is nothing to fit, and the old matrix stays. The require
            // throws IllegalArgumentException if the scale type was changed away from MATRIX after
            // the scaler was attached.
            val drawable = imageView.drawable ?: return
            require(imageView.scaleType == ScaleType.MATRIX) {
                "Scale type of ImageView must be MATRIX"
            }

            imageView.imageMatrix = computeMatrix(drawable, width, height)
        }

        private fun Rect.toRectF() = RectF(this)
    }
}
