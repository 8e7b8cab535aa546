// Stand-in for the budiyev code-scanner library: the scanner view (no camera), only the members this app calls.
package com.budiyev.android.codescanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The area where the camera preview would show; here an empty frame a [CodeScanner] is attached to. */
class CodeScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
