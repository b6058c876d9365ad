/*
 * Turns an AppCompatButton into a progress indicator. During construction it copies the button's
 * background into a horizontally clipped, color-filtered layer and stacks that copy over the
 * original in a LayerDrawable. When progress is enabled, setProgress sets the clip level so the
 * tinted copy fills from the start edge by the given fraction, replaces the text with a percentage
 * and blocks clicks. Disabling it clears the fill, restores the text captured at construction and
 * makes the button clickable again. The layer's bounds follow the view through a Rect that is
 * refreshed on every size change.
 */
package ru.torbevik.ui.component

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import kotlin.math.roundToInt

/**
 * Кнопка с отображением процента прогресса слева направо.
 * <p>
 * Пример использования:
 * <pre>
 *&lt;ProgressButtonView
 *    style="@style/MainButtonStyle"
 *    android:id="@+id/f"
 *    android:layout_width="match_parent"
 *    android:layout_height="wrap_content"
 *    android:text="@string/download"
 *    app:layout_constraintEnd_toEndOf="parent"
 *    app:layout_constraintStart_toStartOf="parent"
 *    app:layout_constraintBottom_toTopOf="@id/cloudBooksReadButton"
 *    app:layout_constraintTop_toTopOf="parent" /&gt;
 *
 *f.setProgress(0.1f, true)
 *
 * </pre>
 *
 *
 */
class ProgressButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * This is assigned in setProgressColor, which init must call before building the LayerDrawable
     * that reads it.
     */
    private lateinit var progressBackgroundDrawable: ClipDrawable

    private val bounds = Rect()

    private var originalText: CharSequence? = null

    init {
        val sets = context.obtainStyledAttributes(attrs, ComponentStyleable.ProgressButtonView)
        val progressColor = sets.getColor(ComponentStyleable.ProgressButtonView_pbv_progress_color, 0)
        setProgressColor(progressColor)
        originalText = text
        // The order matters here: the clipped copy already exists at this point, and the original
        // background becomes the bottom layer beneath it.
        background = LayerDrawable(arrayOf(background, progressBackgroundDrawable))
        sets.recycle()
    }

    private fun updateProgress(progress: Float, enabled: Boolean) {
        when {
            enabled -> {
                // ClipDrawable levels run from 0 to 10000, so progress 0.25 becomes level 2500 and
                // shows the left quarter.
                val level = (progress * 10000).toInt()
                progressBackgroundDrawable.level = level
                setClickable(false)
            }
            else -> {
                setClickable(true)
                progressBackgroundDrawable.level = 0
            }
        }
    }

    private fun updateLabel(progress: Float, enabled: Boolean) {
        when {
            enabled -> {
                // Text label updating
                val progressValue = progress * 100
                // Example: progress 0.256 gives 25.6, which rounds to "26 %".
                val progressText = "${progressValue.roundToInt()} %"
                text = progressText
            }
            else -> {
                text = originalText
            }
        }

    }

    private fun setProgressColor(progressColor: Int) {
        val background = background.mutate()
        // A background without a constant state makes the !! throw. newDrawable gives a separate
        // copy, so the filter below tints only the progress layer.
        val newDrawable = background.constantState!!.newDrawable()
        progressBackgroundDrawable = ClipDrawable(newDrawable, Gravity.START, ClipDrawable.HORIZONTAL)
        progressBackgroundDrawable.bounds = bounds
        // Without the attribute the color is 0, which is fully transparent, so SRC_IN makes the
        // fill invisible.
        progressBackgroundDrawable.colorFilter =
            PorterDuffColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Метод обновляет прогресс и выводит процент загрузки на кнопке
     * @param progress Float - прогресс, значение от 0 до 1
     * @param enabled Boolean - включает или отключает отображение прогресса, а также блокирует нажатие на кнопку
     * до окончания операции
     */
    fun setProgress(progress: Float, enabled: Boolean) {
        updateProgress(progress, enabled)
        updateLabel(progress, enabled)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The same Rect instance is filled with the current drawing area and assigned again, so
        // the clip layer matches the new size.
        getDrawingRect(bounds)
        this.progressBackgroundDrawable.bounds = bounds
    }
}
