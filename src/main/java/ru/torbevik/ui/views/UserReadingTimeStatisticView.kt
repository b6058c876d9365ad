package ru.torbevik.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.properties.Delegates
import ru.torbevik.R
import ru.torbevik.StyleableAttrs
import ru.torbevik.context.dpToPx

/**
 * Draws a seven-column area chart of reading time; with all-zero input it shows a grey placeholder
 * curve and no labels.
 */
class UserReadingTimeStatisticView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /** область отрисовки графика */
    private val drawingRect = Rect()

    /** линия по которой строится лицевая часть графика */
    private val path = Path()

    /** для заливки фигуры */
    private val fillPaint = Paint()

    /** для окраски фона области графика */
    private val backgroundPaint = Paint()

    /** для подписей оси X */
    private val labelPaint = Paint()

    /** для подписей оси Y */
    private val valuePaint = Paint()

    /** единица временизмерения */
    private val unitPaint = Paint()

    /** Для отрисовки осей */
    private val gridPaint = Paint()

    /** данные для графика */
    private var values = listOf<Long>(40, 50, 70, 150, 70, 60, 55)

    /** заголовки оси X для графика */
    var timeLabels = listOf("пн", "вт", "ср", "чт", "пт", "cб", "вс")
        set(value) {
            field = value
            invalidate()
        }

    /** единицы времени например мин */
    var timeUnit = "мин"
        set(value) {
            field = value
            invalidate()
        }

    /** Сетка на графике при наличии данных */
    private val defaultGridColor = Color.parseColor("#f6f6f6")

    /** Сетка на графике при отсутствии данных */
    private val emptyGridColor = Color.parseColor("#edebeb")

    /** график отображается без данных */
    private var empty: Boolean = true

    /** фоновый цвет для статистики с данными */
    private val defaultBackgroundColor = Color.WHITE

    /** фоновый цвет для статистики без данных */
    private val emptyBackgroundColor = Color.parseColor("#f6f6f6")

    /** Начальный цвет кривой при отсутствии данных */
    private val emptyGradientStart = Color.parseColor("#f6f6f6")

    /** Конечный цвет кривой при отсутствии данных */
    private val emptyGradientEnd = Color.parseColor("#d7eaeaea")

    /** точки в формате плоскости для корректного отображения значений в виде кривой */
    private val points = mutableListOf<PointF>()

    /** текущий цвет кривой */
    var cubicColorStart: Int by Delegates.notNull()
    var cubicColorEnd: Int by Delegates.notNull()

    init {
        context.obtainStyledAttributes(attrs, StyleableAttrs.UserReadingTimeStatisticView, 0, 0).apply {
            try {
                backgroundPaint.apply {
                    style = Paint.Style.FILL
                    color = defaultBackgroundColor
                    isAntiAlias = true
                }

                cubicColorStart = getColor(1, ContextCompat.getColor(context, R.color.chart_time_cubic_start))
                cubicColorEnd = getColor(0, ContextCompat.getColor(context, R.color.chart_time_cubic_end))

                fillPaint.apply {
                    style = Paint.Style.FILL
                    strokeWidth = 1f
                    shader = createGradient(0f)
                    isAntiAlias = true
                }

                val labelColor = Color.parseColor("#7c7f84")

                labelPaint.apply {
                    color = labelColor
                    textSize = context.spToPx(12f).toFloat()
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    isAntiAlias = true
                }

                valuePaint.apply {
                    color = labelColor
                    textSize = context.spToPx(12f).toFloat()
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    isAntiAlias = true
                    textAlign = Paint.Align.RIGHT
                }

                unitPaint.apply {
                    color = labelColor
                    textSize = context.spToPx(12f).toFloat()
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                    isAntiAlias = true
                    textAlign = Paint.Align.RIGHT
                }

                gridPaint.apply {
                    color = defaultGridColor
                    strokeWidth = context.dpToPxF(1f)
                    isAntiAlias = true
                }
            } finally {
                recycle()
            }
        }
    }

    /**
     * отрисовка кривой
     */
    private fun buildCubicPath() {
        path.reset()

        // Requires at least one point; onDraw always supplies the baseline start point, so points
        // is never empty here.
        var firstPoint = points[0]
        path.moveTo(firstPoint.x, firstPoint.y)

        // Starts at index 0, so the first segment is a zero-length curve from the start point to
        // itself; harmless but keeps the loop simple.
        for (i in 0 until points.size) {
            val secondPoint = points[i]

            var deltaX = secondPoint.x - firstPoint.x
            deltaX /= 2f

            // Both control points sit at the horizontal midpoint, giving flat tangents at each
            // peak, e.g. from x=0 to x=100 the controls are at x=50.
            path.cubicTo(firstPoint.x + deltaX, firstPoint.y, firstPoint.x + deltaX, secondPoint.y, secondPoint.x, secondPoint.y)
            firstPoint = secondPoint
        }
        // Closing joins the last baseline point back to the first, turning the curve into a filled
        // area.
        path.close()
    }

    /**Вернуть (нарисовать) фон в области статистики в зависимости от того, будет она отображать данные или нет*/
    private fun resolveBackgroundColor(): Int = if (empty) emptyBackgroundColor else defaultBackgroundColor

    /**
     * Создать и вернуть градиент из которого будет сдзаватся кривая статистики
     * @param height - конечная координата градиента по оси Y
     */
    private fun createGradient(height: Float): LinearGradient {
        val startColor = if (empty) emptyGradientStart else cubicColorStart
        val endColor = if (empty) emptyGradientEnd else cubicColorEnd

        return LinearGradient(
            0f,
            0f,
            0f,
            height,
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
    }

    /**Вернуть (нарисовать) сетку на графике в зависимости от того, будет она отображать данные или нет*/
    private fun resolveGridColor(): Int = if (empty) emptyGridColor else defaultGridColor

    /**нарисовать кривую*/
    private fun drawCurve(canvas: Canvas) {
        buildCubicPath()
        canvas.drawPath(path, fillPaint)
    }

    private fun measureTextHeight(paint: Paint): Float {
        val metrics = paint.fontMetrics
        // Rounded up so the height covers the full glyph box, e.g. ascent -11.1 and descent 2.9
        // give 14.
        return ceil(metrics.descent - metrics.ascent)
    }

    private fun measureTextWidth(paint: Paint, text: String): Float = paint.measureText(text)

    fun setValues(originalList: List<Long>) {
        values = originalList
        // All zeros (or an empty list) switch to placeholder mode and a fixed sample shape is
        // drawn instead.
        empty = values.sum() == 0L

        if (empty) values = listOf(40, 50, 70, 150, 70, 60, 55)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        getDrawingRect(drawingRect)

        backgroundPaint.color = resolveBackgroundColor()

        canvas.drawRect(drawingRect, backgroundPaint)
        gridPaint.color = resolveGridColor()

        // dpToPx results are treated as Float here; leftPointX relies on that.
        val gridStep = context.dpToPx(12f)
        val innerSpacing = context.dpToPx(14f)

        ///левый отступ от значений по оси Y
        val horizontalOffset = innerSpacing * 2 + innerSpacing + context.dpToPx(4f)

        val rightPointX = drawingRect.right

        /// отступ от времени по оси X
        val verticalOffset = innerSpacing + context.dpToPx(4f)

        /// Нижняя конечная точка оси Y
        val bottomPointY = drawingRect.bottom - gridStep

        // Верхняя конечная точка оси Y
        val topPointY = (drawingRect.top - innerSpacing).absoluteValue

        /// Левая конечная точка по X для лейблов
        val leftPointX = horizontalOffset.run {
            // The placeholder chart spans the full width with no room reserved for Y-axis labels.
            if (empty) 0f else this
        }

        /**
         * длина по оси Y до нулевого значения на сетке
         */
        val xAxisHeight = bottomPointY - gridStep - measureTextHeight(labelPaint) / 2

        /**
         * Точка стартовых координат по осям под отрисовку
         * добавляем вертикальное смещение
         */
        val startDrawPointY = if (empty) drawingRect.bottom.toFloat() else xAxisHeight

        val startDrawPointX = if (empty) 0f else leftPointX

        /**
         * Нулевая координата оси Y на линии сетки
         * |* *|
         * |*|*|
         * ^^^^
         */
        val yZeroPoint = if (empty) 0f else topPointY

        // Negative whenever the left offset is less than the view width, hence absoluteValue on
        // xStep below.
        val xAxisWidth = leftPointX - drawingRect.right

        /** Шаг по оси X между соседними пиковыми точками */
        val xStep = ((xAxisWidth + context.dpToPx(1f)) / 7).absoluteValue

        // Eight horizontal bands between the baseline and the top line.
        val yStep = ((startDrawPointY - yZeroPoint)).absoluteValue / 8f

        /** Для "центрирования" текста */
        val timeLabelCentralAlignmentX = measureTextWidth(labelPaint, timeLabels[0]) / 2

        /** Для "центрирования" цифр */
        val valueLabelCentralAlignmentY = measureTextHeight(valuePaint) / 2

        points.clear()

        // Simplifies to 8 * yStep, the full height from baseline to top line.
        val yAxisHeight = startDrawPointY - (startDrawPointY - 8 * yStep)
        // The tallest value reaches the top line; a zero maximum is impossible because all-zero
        // input is replaced.
        val maxValue = values.maxOrNull() ?: 100L

        // Eight vertical grid lines border seven columns; index 7 draws only the closing line.
        for (index in 0..7) {

            /** точка по оси X с корректировкой на размер отображения */

            val valueX = leftPointX + index * xStep

            canvas.drawLine(valueX, startDrawPointY, valueX, yZeroPoint, gridPaint)

            // Points and labels sit in the middle of each column; the placeholder puts them on the
            // grid lines.
            val correctedOffset = if (empty) 0f else xStep / 2

            if (!(index == 7)) {
                val timeLabelX = valueX + correctedOffset - timeLabelCentralAlignmentX
                // Labels are centred using the width of the first label only, so labels of
                // different widths shift slightly.
                if (!empty) canvas.drawText(timeLabels[index], timeLabelX, bottomPointY, labelPaint)
            }

            if (index in 0..6) {
                // Needs values to hold at least seven entries and timeLabels at least seven,
                // otherwise this throws.
                val valueY = startDrawPointY - values[index] * yAxisHeight / maxValue

                points.add(PointF(valueX + correctedOffset, valueY))
            }

        }

        /// горизонтальные линии сетки и подписи значений по оси Y
        for (index in 0..8) {
            /// точка по оси Y
            val valueY = startDrawPointY - index * yStep

            canvas.drawLine(startDrawPointX, valueY, drawingRect.right.toFloat(), valueY, gridPaint)

            if (index in 1..8) {
                // Axis labels are eighths of the maximum, truncated, e.g. max 150 gives 18, 37, 56
                // … 150.
                val value = ((values.maxOrNull() ?: 100L).toDouble() / 8 * index).toLong()

                if (!empty)
                    canvas.drawText(value.toString(), startDrawPointX - innerSpacing, yStep / 2 + valueY + valueLabelCentralAlignmentY / 2, valuePaint)

                if (index == 8 && !empty) {
                    canvas.drawText(
                        timeUnit,
                        startDrawPointX - innerSpacing,
                        valueY + yStep / 2 + valueLabelCentralAlignmentY / 2 - yStep,
                        unitPaint
                    )
                }
            }
        }

        // A baseline point at the left edge anchors the area's bottom-left corner before the first
        // peak.
        points.add(
            0,
            PointF(
                startDrawPointX,
                startDrawPointY
            )
        )
        if (empty) {
            // The placeholder extends its last level to the right edge so the grey shape fills the
            // full width.
            points.add(PointF(drawingRect.right.toFloat(), points[1].y))
        }

        // The bottom-right baseline point makes close() run along the baseline.
        points.add(PointF(drawingRect.right.toFloat(), startDrawPointY))
        // Rebuilt every draw because both the height and the empty state change the gradient.
        fillPaint.shader = createGradient(yAxisHeight)

        drawCurve(canvas)
    }
}
