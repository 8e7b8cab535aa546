/*
 * Draws a bar chart from two parallel lists given together to setData. onMeasure widens the view
 * with the bar count. onDraw splits the width into equal slots and scales every bar against the
 * largest value, so the tallest fills the area between one text row above and one below.
 */
package `in`.galrovo.jantri

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Monthly spend bars of the recharge history screen: one bar per label, heights scaled to the
 * largest value, the label under each bar and the amount above it.
 */
class RechargeSpendBarChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var labels: List<String> = emptyList()
        private set
    var values: List<Float> = emptyList()
        private set

    private val density = resources.displayMetrics.density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1E88E5.toInt() }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = 10 * density
        textAlign = Paint.Align.CENTER
    }

    /**
     * requestLayout is needed as well as invalidate because the measured width depends on
     * values.size.
     */
    fun setData(labels: List<String>, values: List<Float>) {
        this.labels = labels
        this.values = values
        requestLayout()
        invalidate()
    }

    /** In its horizontal scroll view the width comes unbounded: take the set width, at least 48dp a bar. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, 12 bars at density 2 want at least 1152 px.
        val wanted = maxOf(layoutParams?.width ?: 0, (values.size * 48 * density).toInt())
        setMeasuredDimension(
            resolveSize(wanted, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.isEmpty()) return
        val textH = textPaint.textSize + 4 * density
        val chartH = height - paddingTop - paddingBottom - 2 * textH
        val slot = (width - paddingLeft - paddingRight).toFloat() / values.size
        // A zero or negative maximum falls back to 1, avoiding division by zero when every value
        // is 0.
        val max = values.maxOrNull()?.takeIf { it > 0f } ?: 1f
        val base = paddingTop + textH + chartH
        for (i in values.indices) {
            val cx = paddingLeft + slot * i + slot / 2
            // With values [50, 100] the max is 100, so the first bar rises half of chartH above
            // base.
            val top = base - chartH * (values[i] / max)
            // Each bar covers the middle 60% of its slot.
            canvas.drawRect(cx - slot * 0.3f, top, cx + slot * 0.3f, base, barPaint)
            if (values[i] > 0f) canvas.drawText(values[i].toInt().toString(), cx, top - 4 * density, textPaint)
            // Labels may be fewer than values; missing ones draw as empty text.
            canvas.drawText(labels.getOrElse(i) { "" }, cx, base + textH - 4 * density, textPaint)
        }
    }
}
