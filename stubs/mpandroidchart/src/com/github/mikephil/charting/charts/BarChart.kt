// Stand-in for the MPAndroidChart library: a small bar chart View that draws its bars, only the members this app calls.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * Draws the bars of [data] over a value axis on the left (and on the right when enabled) and x
 * labels along the bottom. Each x position takes one unit of width; bars are [BarData.barWidth]
 * units wide, centred on their x. Touch, drag and zoom settings are kept but nothing moves.
 */
class BarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()

    /**
     * Setting data here redraws at once; in MPAndroidChart, setData does not redraw, and the app
     * calls invalidate() afterwards.
     */
    var data: BarData? = null
        set(value) {
            field = value
            invalidate()
        }

    private var touchEnabled = true
    private var dragEnabled = true
    private var scaleEnabled = true
    private var pinchZoom = false
    private var drawGridBackground = false
    private var noDataText = "No chart data available."

    private val density = resources.displayMetrics.density
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint().apply { strokeWidth = max(1f, density / 2f) }
    private val fillPaint = Paint().apply { style = Paint.Style.FILL }
    private val bar = RectF()

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    fun setScaleEnabled(enabled: Boolean) {
        scaleEnabled = enabled
    }

    fun setPinchZoom(enabled: Boolean) {
        pinchZoom = enabled
    }

    fun setDrawGridBackground(enabled: Boolean) {
        drawGridBackground = enabled
    }

    fun setNoDataText(text: String) {
        noDataText = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val sets = data?.dataSets.orEmpty().filter { it.entries.isNotEmpty() }
        if (sets.isEmpty()) {
            if (noDataText.isNotEmpty()) {
                useText(axisLeft)
                // MPAndroidChart draws the no-data text in orange by default, but here it is
                // always dark grey.
                textPaint.color = Color.DKGRAY
                textPaint.textAlign = Paint.Align.CENTER
                canvas.drawText(noDataText, width / 2f, height / 2f, textPaint)
            }
            return
        }
        val barWidth = data!!.barWidth
        val entries = sets.flatMap { it.entries }

        // Value range: from the fixed bounds when set, else from the data and 0.
        var yMin = if (axisLeft.hasMinimum) axisLeft.axisMinimum else min(0f, entries.minOf { it.y })
        var yMax = if (axisLeft.hasMaximum) axisLeft.axisMaximum else max(0f, entries.maxOf { it.y })
        if (yMax <= yMin) yMax = yMin + 1f
        val firstX = entries.minOf { it.x }
        val lastX = entries.maxOf { it.x }
        val half = max(0.5f, barWidth / 2f)
        val xMin = firstX - half
        val xMax = lastX + half

        val yTicks = ticks(axisLeft, yMin, yMax)
        val pad = 4f * density
        useText(axisLeft)
        val leftWidth = if (axisLeft.isEnabled) (yTicks.maxOfOrNull { textPaint.measureText(label(axisLeft, it)) } ?: 0f) + 2 * pad else pad
        useText(axisRight)
        // The right axis reuses the left axis's ticks and range and ignores its own minimum,
        // maximum and label count, whereas in MPAndroidChart each value axis has its own.
        val rightWidth = if (axisRight.isEnabled) (yTicks.maxOfOrNull { textPaint.measureText(label(axisRight, it)) } ?: 0f) + 2 * pad else pad
        useText(xAxis)
        val bottomHeight = if (xAxis.isEnabled) textPaint.fontSpacing + 2 * pad else pad
        val content = RectF(
            paddingLeft + leftWidth,
            paddingTop + 3 * pad,
            width - paddingRight - rightWidth,
            height - paddingBottom - bottomHeight,
        )
        if (content.width() <= 0f || content.height() <= 0f) return

        fun px(x: Float) = content.left + (x - xMin) / (xMax - xMin) * content.width()
        fun py(y: Float) = content.bottom - (y - yMin) / (yMax - yMin) * content.height()

        if (drawGridBackground) {
            fillPaint.color = Color.rgb(240, 240, 240)
            canvas.drawRect(content, fillPaint)
        }

        // Value axes: grid lines and labels.
        for (v in yTicks) {
            val y = py(v)
            if (axisLeft.isEnabled && axisLeft.drawGrid) {
                linePaint.color = axisLeft.gridColor
                canvas.drawLine(content.left, y, content.right, y, linePaint)
            }
            if (axisLeft.isEnabled) {
                useText(axisLeft)
                textPaint.textAlign = Paint.Align.RIGHT
                canvas.drawText(label(axisLeft, v), content.left - pad, y + textPaint.textSize / 3f, textPaint)
            }
            if (axisRight.isEnabled) {
                useText(axisRight)
                textPaint.textAlign = Paint.Align.LEFT
                canvas.drawText(label(axisRight, v), content.right + pad, y + textPaint.textSize / 3f, textPaint)
            }
        }

        // X axis: grid lines and labels at bar positions, a label left out where it would overlap.
        if (xAxis.isEnabled) {
            useText(xAxis)
            textPaint.textAlign = Paint.Align.CENTER
            var lastRight = Float.NEGATIVE_INFINITY
            for (v in ticks(xAxis, firstX, lastX)) {
                val x = px(v)
                if (xAxis.drawGrid) {
                    linePaint.color = xAxis.gridColor
                    canvas.drawLine(x, content.top, x, content.bottom, linePaint)
                }
                val text = label(xAxis, v)
                val w = textPaint.measureText(text)
                if (x - w / 2f < lastRight) continue
                canvas.drawText(text, x, content.bottom + pad - textPaint.ascent(), textPaint)
                lastRight = x + w / 2f + pad
            }
            linePaint.color = xAxis.gridColor
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint)
        }

        // Bars, from the zero line (or the nearest axis end) to each value.
        val base = py(0f.coerceIn(yMin, yMax))
        canvas.save()
        canvas.clipRect(content)
        for (set in sets) {
            fillPaint.color = set.color
            for (e in set.entries) {
                val top = py(e.y.coerceIn(yMin, yMax))
                bar.set(px(e.x - barWidth / 2f), min(top, base), px(e.x + barWidth / 2f), max(top, base))
                canvas.drawRect(bar, fillPaint)
            }
        }
        canvas.restore()
        for (set in sets) {
            if (!set.drawValues) continue
            useText(axisLeft)
            // Value labels take the left axis's text size, always dark grey, and ignore any
            // formatter, whereas MPAndroidChart styles them per data set.
            textPaint.color = Color.DKGRAY
            textPaint.textAlign = Paint.Align.CENTER
            for (e in set.entries) {
                canvas.drawText(plain(e.y), px(e.x), py(e.y.coerceIn(yMin, yMax)) - pad, textPaint)
            }
        }
    }

    private fun useText(axis: AxisBase) {
        textPaint.textSize = axis.textSize * density
        textPaint.color = axis.textColor
    }

    private fun label(axis: AxisBase, value: Float): String =
        axis.valueFormatter?.getFormattedValue(value) ?: plain(value)

    private fun plain(value: Float): String =
        if (value == floor(value)) value.toLong().toString()
        else String.format(java.util.Locale.US, "%.2f", value).trimEnd('0').trimEnd('.')

    /** Label positions from [from] to [to]: see [AxisBase.setLabelCount] and [AxisBase.granularity]. */
    private fun ticks(axis: AxisBase, from: Float, to: Float): List<Float> {
        val count = axis.labelTarget
        if (count <= 0) return emptyList()
        val range = to - from
        if (range <= 0f) return listOf(from)
        if (axis.forceLabels) {
            if (count == 1) return listOf(from)
            return (0 until count).map { from + range * it / (count - 1) }
        }
        val raw = range / count
        val magnitude = 10f.pow(floor(log10(raw)))
        val step = when (raw / magnitude) {
            in 0f..1f -> 1f
            in 1f..2f -> 2f
            in 2f..5f -> 5f
            else -> 10f
        } * magnitude
        val interval = max(step, axis.granularity)
        val first = ceil(from / interval)
        val result = mutableListOf<Float>()
        var i = 0
        while (true) {
            val v = (first + i++) * interval
            if (v > to + interval * 1e-3f) break
            result.add(if (v == 0f) 0f else v)
        }
        return result
    }
}
