package galrovo.`in`.gowebs.core

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.TextView

import kotlin.math.max

/**
 * Fires action on touch-up within the end padding plus 8dp; other touches return false and fall
 * through.
 */
fun TextView.endIconClick(action: () -> Unit) {
    // Convert dp to pixels based on screen density
    val tapAreaPx = 8 * resources.displayMetrics.density // 8dp (adjust as needed)
    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            // Calculate the touch area near the end drawable (right side)
            if (event.x >= width - totalPaddingEnd - tapAreaPx) {
                performClick() // Perform click to satisfy accessibility
                action()
                return@setOnTouchListener true
            }
        }
        false
    }
}

@SuppressLint("ClickableViewAccessibility")
fun TextView.startIconClick(action: () -> Unit) {
    val density = resources.displayMetrics.density
    val tapAreaPx = 8 * density // extra tap padding
    val minTapAreaPx = 48 * density // ensure min width 48dp
    val defaultDrawableWidth = (24 * density).toInt() // fallback size 24dp

    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            // Uses the relative start drawable first, then the left drawable.
            val startDrawable = this.compoundDrawablesRelative[0] ?: this.compoundDrawables[0]
            val drawableWidth = startDrawable?.let {
                // A zero intrinsic width falls back to the bounds width, but never below 24dp.
                if (it.intrinsicWidth > 0) it.intrinsicWidth else it.bounds.width().coerceAtLeast(defaultDrawableWidth)
            } ?: defaultDrawableWidth

            val iconRightEdge = paddingStart + drawableWidth + compoundDrawablePadding
            // Example at density 2: paddingStart 16, drawable 48 and padding 8 give 72 + 16 =
            // 88px, raised to the 96px minimum.
            val clickThreshold = max(iconRightEdge + tapAreaPx, minTapAreaPx)

            if (event.x <= clickThreshold) {
                performClick()
                action()
                return@setOnTouchListener true
            }
        }
        false
    }
}
