/*
 * Draws a daily reading chart in one onDraw pass. The pass draws the background, header band,
 * title, divider, secondary and footer text. It then works out how many day slots fit the width,
 * keeps only the latest days, and draws a date, a value and a bar for each. Each bar adds a point
 * above its top to buffPoints. updatePoints frames those points and stores them in points, which
 * the next pass smooths into a filled area behind the bars. Data comes from setData and
 * headerStatisticText, and colors, texts and the corner radius come from attributes read once in
 * init.
 */
package ru.torbevik.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import ru.torbevik.R
import ru.torbevik.StyleableAttrs
import ru.torbevik.context.dpToPx

/**
 * Draws a chart of daily reading statistics: a bar with a value and a date label for each day
 * and a smoothed area behind the bars
 */
class UserReadingStatisticView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Outline for the area fill: the point above each bar plus the framing points from
     * updatePoints. onDraw fills it before collecting a new one, so the fill follows the previous
     * pass.
     */
    var points: List<Point> = mutableListOf()
    /**
     * Filled during onDraw with one point per bar, then framed by updatePoints; once assigned to
     * points, both fields refer to the same list.
     */
    var buffPoints: MutableList<Point> = mutableListOf()
    private val bounds = Rect()
    private val chartRect = RectF()
    /**
     * Reused for every bar in drawBar, so no rectangle is allocated per bar.
     */
    val buffRect = RectF()
    private val linePath = Path()
    private val areaPaint = Paint()
    val chartBgPaint = Paint()
    private val labelPaint = Paint()
    private val dividerPaint = Paint()
    private val valuePaint = Paint()
    private val lastValuePaint = Paint()
    private val lastLabelPaint = Paint()
    private val headerBackgroundPaint = Paint()
    private val barPaint = Paint()
    private var backgroundPaint = Paint()
    private val titlePaint = Paint()
    private val headerSubtitlePaint = Paint()
    private var secondaryText = ""
    private var footerText = ""
    private var dataPoints: List<Pair<String, Int>> = listOf()
    private var mainTitle = ""
    private var emptyStateText = ""
    private var chartBackgroundColor: Int = R.color.chart_background
    private var cornerRadius: Float = 0f

    /**
     * This text will be shown under the title when the data has a non-zero value
     */
    var headerStatisticText = ""
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The days to chart, each a date label and its value; the last one is drawn as the latest day
     */
    fun setData(data: List<Pair<String, Int>>) {
        dataPoints = data
        invalidate()
    }

    /**
     * Width of one day slot: used to count how many days fit, to center each value label and to
     * place each bar.
     */
    private val measureSampleText = "01.01"

    init {
        // Both default style arguments are 0, so only XML attributes and the fallback colors below
        // apply; the finally block recycles the array even if a read throws.
        val a = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.UserReadingStatisticView,
            0,
            0
        )
        try {
            val backgroundColor = a.getColor(
                StyleableAttrs.UserReadingStatisticView_background_color,
                Color.WHITE
            )
            backgroundPaint.style = Paint.Style.FILL
            backgroundPaint.color = backgroundColor
            backgroundPaint.isAntiAlias = true

            chartBackgroundColor = a.getColor(
                StyleableAttrs.UserReadingStatisticView_chart_background_color,
                ContextCompat.getColor(context, R.color.chart_background)
            )
            chartBgPaint.style = Paint.Style.FILL
            chartBgPaint.color = chartBackgroundColor
            chartBgPaint.isAntiAlias = true

            val cubicEndColor = a.getColor(
                StyleableAttrs.UserReadingStatisticView_chart_cubic_end_color,
                ContextCompat.getColor(context, R.color.chart_cubic_end)
            )
            val cubicStartColor = a.getColor(
                StyleableAttrs.UserReadingStatisticView_chart_cubic_start_color,
                ContextCompat.getColor(context, R.color.chart_cubic_start)
            )
            areaPaint.style = Paint.Style.FILL
            // The gradient spans y 0 to 120dp in view coordinates, not per area, and CLAMP keeps
            // the end color below 120dp.
            areaPaint.shader = LinearGradient(
                0f, 0f, 0f, context.dpToPx(120f),
                cubicStartColor, cubicEndColor,
                Shader.TileMode.CLAMP
            )
            areaPaint.isAntiAlias = true

            val headerColor = a.getColor(
                StyleableAttrs.UserReadingStatisticView_chart_header_color,
                ContextCompat.getColor(context, R.color.chart_header)
            )
            labelPaint.color = headerColor
            labelPaint.textSize = context.spToPx(8f).toFloat()
            labelPaint.isAntiAlias = true

            titlePaint.color = headerColor
            titlePaint.textSize = context.spToPx(16f).toFloat()
            titlePaint.isAntiAlias = true
            titlePaint.typeface = Typeface.DEFAULT_BOLD

            headerSubtitlePaint.color = a.getColor(
                StyleableAttrs.UserReadingStatisticView_header_subtitle_color,
                ContextCompat.getColor(context, R.color.chart_header)
            )
            headerSubtitlePaint.textSize = context.spToPx(12f).toFloat()
            headerSubtitlePaint.isAntiAlias = true

            valuePaint.color = headerColor
            valuePaint.textSize = context.spToPx(8f).toFloat()
            valuePaint.isAntiAlias = true
            valuePaint.typeface = Typeface.DEFAULT_BOLD

            dividerPaint.color = a.getColor(
                StyleableAttrs.UserReadingStatisticView_chart_divider_color,
                ContextCompat.getColor(context, R.color.chart_divider)
            )
            dividerPaint.isAntiAlias = true
            dividerPaint.strokeWidth = 2f

            val lastLabelColor = a.getColor(
                StyleableAttrs.UserReadingStatisticView_last_label_color,
                ContextCompat.getColor(context, R.color.white)
            )

            lastLabelPaint.color = lastLabelColor
            lastLabelPaint.textSize = context.spToPx(8f).toFloat()

            lastLabelPaint.isAntiAlias = true

            lastValuePaint.color = lastLabelColor
            lastValuePaint.textSize = context.spToPx(8f).toFloat()
            lastValuePaint.isAntiAlias = true
            lastValuePaint.typeface = Typeface.DEFAULT_BOLD

            val gradientOffsetEnd = a.getColor(
                StyleableAttrs.UserReadingStatisticView_gradient_offset_end_color,
                ContextCompat.getColor(context, R.color.transparent)
            )
            val gradientOffsetStart = a.getColor(
                StyleableAttrs.UserReadingStatisticView_gradient_offset_start_color,
                ContextCompat.getColor(context, R.color.white)
            )

            // Diagonal gradient from (0,0) to (4dp,110dp) in view coordinates: the start color
            // holds to the midpoint and fades to the end color at 110dp, so a bar's shading
            // depends on where it sits, not on its height.
            barPaint.shader = LinearGradient(
                0f,
                0f,
                context.dpToPx(4f),
                context.dpToPx(110f),
                intArrayOf(gradientOffsetStart, gradientOffsetEnd),
                floatArrayOf(0.5f, 1f),
                Shader.TileMode.CLAMP
            )

            val headerBackgroundEndColor = a.getColor(
                StyleableAttrs.UserReadingStatisticView_chart_header_background_end,
                ContextCompat.getColor(context, R.color.white)
            )
            val headerBackgroundStartColor = a.getColor(
                StyleableAttrs.UserReadingStatisticView_chart_header_background_start,
                ContextCompat.getColor(context, R.color.chart_header_background_end)
            )

            // Vertical fade over the top 45dp of the view, clamped below that.
            headerBackgroundPaint.shader = LinearGradient(
                0f, 0f, 0f, context.dpToPx(45f),
                headerBackgroundStartColor, headerBackgroundEndColor,
                Shader.TileMode.CLAMP
            )

            headerBackgroundPaint.isAntiAlias = true

            mainTitle = a.getString(StyleableAttrs.UserReadingStatisticView_statistic_main_title) ?: ""
            secondaryText = a.getString(StyleableAttrs.UserReadingStatisticView_statistic_secondary_text) ?: ""
            footerText = a.getString(StyleableAttrs.UserReadingStatisticView_statistic_footer_text) ?: ""
            emptyStateText = a.getString(StyleableAttrs.UserReadingStatisticView_statistic_empty_state_text) ?: ""

            // Radius in whole pixels; the default 0 gives square corners.
            cornerRadius = a.getDimensionPixelSize(StyleableAttrs.UserReadingStatisticView_chart_corner_radius, 0).toFloat()
        } finally {
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // chartRect mirrors the drawing rect and is the reference for all layout math below.
        getDrawingRect(bounds)

        chartRect.set(bounds)

        // отрисовываем фон
        canvas.drawRoundRect(chartRect, cornerRadius, cornerRadius, backgroundPaint)

        // после проверки наличия данных отрисовываем диаграмму
        if (dataPoints.isNotEmpty()) {
            canvas.drawRoundRect(chartRect, cornerRadius, cornerRadius, chartBgPaint)

            val chartPadding = context.dpToPx(8f)
            val xOffset = context.dpToPx(16f)

            drawHeaderBackground(canvas, chartPadding)

            drawTitle(canvas, xOffset, chartPadding)

            // Baseline of the date row and the secondary text: the bottom padding plus half a
            // label height above the bottom.
            val yOffset = chartRect.bottom - chartPadding - getTextHeight(labelPaint) / 2

            // The divider sits chartPadding plus half a label height above that baseline; its
            // returned y anchors the footer, value labels, bars and outline.
            val dividerLine = drawDivider(canvas, yOffset, chartPadding)

            val secondaryLabel = drawSecondaryText(canvas, yOffset, xOffset)

            drawFooter(canvas, dividerLine, xOffset)

            // Left margin reserved for the secondary text plus xOffset; day slots are fitted into
            // the width after it.
            val secondaryTextWidth = measureTextWidth(labelPaint, secondaryLabel) + xOffset
            val xOffsetPadding = xOffset / 2

            // рассчитываем длину оси Х и сколько дней на ней помещается
            val axisSize = chartRect.right - xOffsetPadding - (secondaryTextWidth + xOffsetPadding)
            // For example, at density 1 with a 360px view, a 40px secondary text and a 24px sample
            // width: axisSize = 360 - 8 - (40 + 16 + 8) = 288, and dataDivider = 288 / (24 + 8) =
            // 9 days.
            val dataDivider = (axisSize / (measureTextWidth(labelPaint, measureSampleText) + xOffsetPadding)).toInt()

            // не хватает места ни для одного дня
            if (dataDivider <= 0) return

            // если данных больше, чем помещается дней, оставляем только последние
            if (dataDivider < dataPoints.size) {
                // The trimmed list replaces the stored data, so later draws and the last-day
                // highlight use it until setData is called again. With 14 days and 9 slots, the
                // last 9 remain.
                dataPoints = dataPoints.subList(dataPoints.size - dataDivider, dataPoints.size)
            }

            // All-zero values give maxY 0, which selects the empty-state header and stub bars.
            val maxY = dataPoints.maxByOrNull { it.second }?.second ?: 0

            // ширина участка оси Х на один день
            val barWidth = axisSize / dataDivider

            // The first pass after construction has no outline yet, so the area first appears on
            // the redraw that updatePoints requests.
            if (maxY != 0) {
                drawHeaderText(canvas, headerStatisticText, xOffset, chartPadding)
                if (points.isNotEmpty()) drawAreaFill(canvas)
            } else {
                // emptyStateText must contain a line break, because line [1] is read without a
                // check. The two lines sit at baselines 12dp apart (4dp and 16dp offsets).
                drawHeaderText(canvas, emptyStateText.split("\n")[0], xOffset, chartPadding / 2)
                drawHeaderText(canvas, emptyStateText.split("\n")[1], xOffset, chartPadding * 2)
            }

            // The outline is rebuilt each pass; points may be this same list, so this also empties
            // points, which is why the fill above comes first.
            buffPoints.clear()

            // верхняя граница области столбцов под заголовком
            val chartTop = (
                chartPadding +
                    chartPadding / 2 +
                    getTextHeight(titlePaint) +
                    getTextHeight(headerSubtitlePaint) +
                    xOffsetPadding
                )

            // нижняя граница столбцов над подписями значений
            val barBottom = dividerLine - 2 * getTextHeight(valuePaint) - context.dpToPx(2f)

            // диапазон высоты столбцов по Y
            val chartRange = barBottom - chartTop

            // Each slot starts at xOffset plus one barWidth and steps by that day's own label
            // width plus xOffsetPadding, so wider dates push later slots right.
            dataPoints.forEachIndexed { index, pair ->
                val xCoordinate = barWidth + index * (measureTextWidth(labelPaint, pair.first) + xOffsetPadding) + xOffset

                drawLabel(canvas, xCoordinate, yOffset, index, pair)

                drawValueLabel(canvas, xCoordinate, dividerLine, index, pair)

                // drawBar also appends this bar's outline point, in index order, which
                // updatePoints relies on for its first and last points.
                drawBar(barBottom, canvas, xCoordinate, index, chartRange, maxY)
            }

            // At least one bar was drawn, so buffPoints is non-empty, as first() and last() in
            // updatePoints require.
            updatePoints(dividerLine)
        }
    }

    /**
     * Frames the bar points so the smoothed area starts and ends on a shared baseline just above
     * the date row. The resulting order is: left edge at x 0; a shoulder 6dp left of and 4dp below
     * the first bar point; the bar points; a matching shoulder after the last one; and the right
     * edge at chartRect.right.
     */
    private fun updatePoints(chartOffsetBottom: Float) {
        val leftBottomPointOverflow = context.dpToPx(6f)

        buffPoints.add(
            0,
            Point(
                (buffPoints.first().x - leftBottomPointOverflow).toInt(),
                (buffPoints.first().y + context.dpToPx(4f)).toInt()
            )
        )

        buffPoints.add(
            0,
            Point(
                0,
                (chartOffsetBottom - getTextHeight(labelPaint) - context.dpToPx(4f)).toInt()
            )
        )

        buffPoints.add(
            Point(
                (buffPoints.last().x + leftBottomPointOverflow).toInt(),
                (buffPoints.last().y + context.dpToPx(4f)).toInt()
            )
        )

        buffPoints.add(
            Point(
                chartRect.right.toInt(),
                (chartOffsetBottom - getTextHeight(labelPaint) - context.dpToPx(4f)).toInt()
            )
        )

        // The first pass compares against a separate list, stores the new one and redraws. After
        // that, points and buffPoints are the same object, so this is false and no further redraw
        // follows.
        if (points != buffPoints) {
            points = buffPoints
            invalidate()
        }
    }

    /**
     * Builds a curve through the midpoints of consecutive points, with each point as the control,
     * so the curve touches only the first and last points. For example, (0,100) and (10,80) give
     * the midpoint (5,90), by integer division. The final quadTo has its control at the last
     * point, so it is a straight run from the last midpoint. Needs a non-empty points list.
     */
    private fun buildSmoothPath(path: Path) {
        path.reset()
        path.moveTo(points[0].x.toFloat(), points[0].y.toFloat())
        val maxPointIndex = points.size - 1
        for (i in 0 until maxPointIndex) {
            val xSmoothing = (points[i].x + points[i + 1].x) / 2
            val ySmoothing = (points[i].y + points[i + 1].y) / 2

            path.quadTo(
                points[i].x.toFloat(), points[i].y.toFloat(),
                xSmoothing.toFloat(), ySmoothing.toFloat()
            )
        }

        path.quadTo(
            points[maxPointIndex].x.toFloat(), points[maxPointIndex].y.toFloat(),
            points[maxPointIndex].x.toFloat(), points[maxPointIndex].y.toFloat()
        )
    }

    private fun drawValueLabel(canvas: Canvas, xCoordinate: Float, yOffset: Float, index: Int, pair: Pair<String, Int>) {
        // Centers the value in the sample slot: a 24px slot and a 6px value give a textPadding of
        // 9px.
        val textPadding = measureTextWidth(valuePaint, measureSampleText) / 2 - measureTextWidth(valuePaint, pair.second.toString()) / 2
        canvas.drawText(
            pair.second.toString(),
            xCoordinate + textPadding,
            yOffset - getTextHeight(labelPaint), if (index == dataPoints.size - 1) lastValuePaint else valuePaint
        )
    }

    private fun drawBar(yAxePosition: Float, canvas: Canvas, xCoordinate: Float, index: Int, chartRange: Float, maxY: Int) {
        // The bar top comes from the value's share of chartRange: value 5 of maxY 10, with
        // chartRange 100 and barBottom 200, gives 150, then 146 after the 4dp lift at density 1.
        // With maxY 0 the division gives a non-finite value, which the check below replaces.
        var rectLeft = yAxePosition - dataPoints[index].second * chartRange / maxY

        rectLeft -= context.dpToPx(4f)

        // All-zero data draws a 4dp stub above barBottom.
        if (maxY == 0) rectLeft = yAxePosition - context.dpToPx(4f)

        // The 4dp bar is centered in the sample slot, starting 2dp left of the slot's middle.
        var buffXCoordinate = xCoordinate + measureTextWidth(valuePaint, measureSampleText) / 2

        buffXCoordinate -= context.dpToPx(2f)

        buffRect.left = buffXCoordinate

        buffRect.top = rectLeft

        buffRect.right = buffXCoordinate + context.dpToPx(4f)

        buffRect.bottom = yAxePosition

        canvas.drawRoundRect(buffRect, 5f, 5f, barPaint)

        buffXCoordinate += context.dpToPx(2f)

        // Outline point at the bar's center x, 5px plus 4dp above the bar's top.
        buffPoints.add(
            Point(
                buffXCoordinate.toInt(),
                ((rectLeft - 5).roundToInt() - context.dpToPx(4f)).toInt()
            )
        )
    }

    /**
     * Closes the smoothed outline down to the bottom corners and back up at the left edge, so the
     * gradient fills everything under the curve.
     */
    private fun drawAreaFill(canvas: Canvas) {
        buildSmoothPath(linePath)
        linePath.lineTo(chartRect.right, chartRect.bottom)
        linePath.lineTo(chartRect.left, chartRect.bottom)
        linePath.lineTo(chartRect.left, points[0].y.toFloat())
        linePath.close()
        canvas.drawPath(linePath, areaPaint)
    }

    /**
     * Returns the text so onDraw can measure the width it reserves on the left.
     */
    private fun drawSecondaryText(canvas: Canvas, yOffset: Float, xOffset: Float): String {
        canvas.drawText(secondaryText, xOffset, yOffset, labelPaint)
        return secondaryText
    }

    private fun drawDivider(canvas: Canvas, yOffset: Float, titlePaddingStart: Float): Float {
        val dividerOffset = yOffset - titlePaddingStart - getTextHeight(labelPaint) / 2
        canvas.drawLine(0f, dividerOffset, chartRect.right, dividerOffset, dividerPaint)
        return dividerOffset
    }

    private fun drawTitle(canvas: Canvas, xOffset: Float, chartPadding: Float) {
        canvas.drawText(
            mainTitle,
            chartRect.left + xOffset,
            chartPadding + getTextHeight(titlePaint),
            titlePaint
        )
    }

    /**
     * The band ends at the same y that drawHeaderText uses as its baseline when given the full
     * chartPadding.
     */
    private fun drawHeaderBackground(canvas: Canvas, chartPadding: Float) {
        canvas.drawRect(
            0f,
            0f,
            chartRect.right,
            chartPadding + context.dpToPx(4f) + getTextHeight(titlePaint) +
                getTextHeight(headerSubtitlePaint),
            headerBackgroundPaint
        )
    }

    private fun drawLabel(canvas: Canvas, xCoordinate: Float, yOffset: Float, index: Int, pair: Pair<String, Int>) {
        canvas.drawText(pair.first, xCoordinate, yOffset, if (index == dataPoints.size - 1) lastLabelPaint else labelPaint)
    }

    /**
     * Shares the value labels' baseline, a label height above the divider, but at the left margin.
     */
    private fun drawFooter(canvas: Canvas, dividerLine: Float, xOffset: Float) {
        canvas.drawText(
            footerText,
            xOffset,
            dividerLine - getTextHeight(labelPaint),
            valuePaint
        )
    }

    /**
     * Baseline below the title and subtitle heights; callers move it up or down through
     * chartPadding.
     */
    private fun drawHeaderText(canvas: Canvas, text: String, xOffset: Float, chartPadding: Float) {
        canvas.drawText(
            text,
            chartRect.left + xOffset,
            chartPadding + context.dpToPx(4f)
                + getTextHeight(titlePaint) + getTextHeight(headerSubtitlePaint),
            headerSubtitlePaint
        )
    }

    /**
     * Full font height rounded up, minus 2px: ascent -15.2 and descent 3.9 give 19.1, rounded up
     * to 20, then 18.
     */
    private fun getTextHeight(paint: Paint): Float {
        val metrics = paint.fontMetrics
        val textHeight = Math.ceil((metrics.descent - metrics.ascent).toDouble()).toFloat()
        return (textHeight - 2)
    }

    private fun measureTextWidth(paint: Paint, text: String) = paint.measureText(text)
}
