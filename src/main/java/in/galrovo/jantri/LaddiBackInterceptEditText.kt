/*
 * An EditText that lets its owner handle Back before the soft keyboard does. When onBackBeforeIme
 * returns true, the event is consumed.
 */
package `in`.galrovo.jantri

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText

class LaddiBackInterceptEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {
    var onBackBeforeIme: (() -> Boolean)? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down is checked, so the matching key-up still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (onBackBeforeIme?.invoke() == true) return true
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
