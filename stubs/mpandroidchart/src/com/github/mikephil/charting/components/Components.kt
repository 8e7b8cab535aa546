// Stand-in for the MPAndroidChart library: chart components (description, legend, axes), only the members this app calls.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled: Boolean = true
}

/** Kept for its switch only; this stand-in draws no description. */
class Description : ComponentBase()

/** Kept for its switch only; this stand-in draws no legend. */
class Legend : ComponentBase()

abstract class AxisBase : ComponentBase() {
    /** Smallest step between two labels; 0 means none. */
    var granularity: Float = 0f
    /**
     * MPAndroidChart defaults to black text and grey grid lines, but here they are dark grey and
     * light grey.
     */
    var textColor: Int = Color.DKGRAY
    /** In dp. */
    var textSize: Float = 10f
    var gridColor: Int = Color.LTGRAY
    var valueFormatter: ValueFormatter? = null

    /** Fixed bottom of the axis; without it the bottom follows the data (and 0). */
    var axisMinimum: Float = 0f
        set(value) {
            field = value
            hasMinimum = true
        }

    /** Fixed top of the axis; without it the top follows the data. */
    var axisMaximum: Float = 0f
        set(value) {
            field = value
            hasMaximum = true
        }

    internal var hasMinimum = false
        private set
    internal var hasMaximum = false
        private set
    internal var drawGrid = true
        private set
    internal var labelTarget = 6
        private set
    internal var forceLabels = false
        private set

    fun setDrawGridLines(enabled: Boolean) {
        drawGrid = enabled
    }

    /**
     * About [count] labels. With [force] exactly [count] labels spread evenly over the axis;
     * otherwise round steps, so there may be fewer.
     */
    fun setLabelCount(count: Int, force: Boolean) {
        labelTarget = count
        forceLabels = force
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { BOTTOM }

    /**
     * Never read here, since labels are always drawn at the bottom, whereas MPAndroidChart's
     * default position is TOP.
     */
    var position: XAxisPosition = XAxisPosition.BOTTOM
}

class YAxis : AxisBase()
