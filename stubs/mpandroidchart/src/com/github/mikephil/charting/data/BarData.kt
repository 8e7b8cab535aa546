// Stand-in for the MPAndroidChart library: bar chart data (entries, data sets, data), only the members this app calls.
package com.github.mikephil.charting.data

import android.graphics.Color

/** One bar: its x position and height y. */
class BarEntry(val x: Float, val y: Float)

/** A series of bars drawn in one colour. */
class BarDataSet(entries: List<BarEntry>, val label: String) {
    val entries: List<BarEntry> = entries.toList()
    /**
     * MPAndroidChart's default data set colour is rgb(140, 234, 255).
     */
    var color: Int = Color.rgb(66, 133, 244)
    internal var drawValues = true
        private set

    /** Whether each bar's value is written above it. */
    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }
}

/** The data sets a [com.github.mikephil.charting.charts.BarChart] draws. */
class BarData(vararg dataSets: BarDataSet) {
    val dataSets: List<BarDataSet> = dataSets.toList()

    /** Bar width in x units; x positions are one unit apart. */
    var barWidth: Float = 0.85f
}
