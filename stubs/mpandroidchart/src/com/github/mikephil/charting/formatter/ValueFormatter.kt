// Stand-in for the MPAndroidChart library: the label formatter, only the members this app calls.
package com.github.mikephil.charting.formatter

/** Turns an axis or bar value into the text drawn for it. */
abstract class ValueFormatter {
    /**
     * Abstract here; MPAndroidChart's version has a default body.
     */
    abstract fun getFormattedValue(value: Float): String
}
