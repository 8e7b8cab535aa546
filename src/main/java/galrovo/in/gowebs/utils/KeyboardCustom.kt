/*
 * Draws a 4-column keypad inside an inner GridLayout and sends presses to whatever InputConnection
 * the host supplies. Construction creates one TextView per digit-plane key and records it in
 * buttonList. Toggling `*#` or `123` later relabels those same views by index from the other plane
 * instead of rebuilding them. Clicks dispatch on each key's current label, so one view types a
 * digit or a symbol depending on the plane shown.
 */
package galrovo.`in`.gowebs.utils

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputConnection
import android.widget.GridLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import `in`.galrovo.jantri.R

/**
 * Numeric keyboard with equal-sized keys and a `*#` / `123` symbol toggle.
 */
class KeyboardCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    var onEnter: (() -> Unit)? = null,
    var onLongClick: (() -> Unit)? = null
) : GridLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Holds the key views and is added as a child of this view in initialization, so its row and
     * column settings govern the key layout.
     */
    private val gridLayout = GridLayout(context)
    /**
     * Null until setInputConnection is called; each path that edits text checks it first, so with
     * no connection those keys do nothing.
     */
    private var inputConnection: InputConnection? = null

    /** Key-press haptic feedback, ignoring the global haptic setting. */
    private fun lightKeyHaptic(view: View) {
        // This flag is the only way to mute key taps, because the flag passed below bypasses the
        // system setting; KEYBOARD_TAP needs API 27 (O_MR1), so older versions use VIRTUAL_KEY.
        if (!hapticsEnabled) return
        val feedback =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                HapticFeedbackConstants.KEYBOARD_TAP
            } else {
                HapticFeedbackConstants.VIRTUAL_KEY
            }
        view.performHapticFeedback(feedback, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    /** Enables/disables haptics for key presses. */
    var hapticsEnabled: Boolean = true

    /** Enables/disables text input; control keys keep working. */
    var inputEnabled: Boolean = true

    /** Digit plane. */
    private val digitKeys = arrayListOf(
        "1", "2", "3", "-",
        "4", "5", "6", "+",
        "7", "8", "9", "\u232B",  // ⌫
        "*#", "0", ".", "Enter"
    )

    /** Symbol plane (from `*#`). */
    private val symbolKeys = arrayListOf(
        "(", "/", ")", "-",
        "$", "_", ",", "+",
        "*", ":", "#", "\u232B",
        "123", "=", ".", "Enter"
    )

    /**
     * Holds keys in creation order, so its index matches digitKeys and symbolKeys; both planes must
     * have 16 entries in the same layout.
     */
    private val buttonList = ArrayList<TextView>()


    /** Press scale animation via a state list animator. */
    private fun attachPressScaleAnimator(target: View) {
        target.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(
                context,
                R.animator.keyboard_key_press_scale
            )
    }

    /**
     * Runs after the property initializers above it, so gridLayout, digitKeys and buttonList
     * already exist; moving this block above them would leave them null during setup.
     */
    init {
        initialization(context)
    }


    private fun initialization(context: Context) {
        gridLayout.layoutParams = GridLayout.LayoutParams().apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        gridLayout.rowCount = 5
        gridLayout.columnCount = 4
        gridLayout.useDefaultMargins = true
        gridLayout.setPadding(
            15, 15, 15, 15
        )
        gridLayout.setBackgroundResource(R.drawable.keyboard_background)
        // Views are added to buttonList in digit-plane order, which is what lets changeSymbols and
        // reset relabel them by index.
        for (index in digitKeys.indices) {
            val button = TextView(context)
            button.text = digitKeys[index]
            val params = GridLayout.LayoutParams().apply {
                // Index 7 ("+") gives row 7 / 4 = 1 and column 7 % 4 = 3; weight 1f with width 0
                // makes the four columns share the width equally.
                rowSpec = GridLayout.spec(index / 4, 1f)
                columnSpec = GridLayout.spec(index % 4, 1f)
                setGravity(Gravity.FILL)
                width = 0
                height = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
            }
            button.setBackgroundResource(R.drawable.keyboard_key)
            button.isClickable = true
            when {
                digitKeys[index] == "Enter" -> {
                    button.setBackgroundResource(R.drawable.keyboard_key_enter)
                    // Cleared so the Enter drawable shows its own colors rather than a tint.
                    button.backgroundTintList = null
                    button.setTextColor(
                        ContextCompat.getColor(context, R.color.keyboard_enter_label)
                    )
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.ssp.R.dimen._5ssp))
                    attachPressScaleAnimator(button)
                }
                digitKeys[index] == "˅" -> {
                    // Transparent, non-animated key with a smaller height.
                    button.setBackgroundResource(R.color.transparent)
                    button.stateListAnimator = null
                    params.height = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._25sdp)
                }
                else -> {
                    val tintColor =
                        ContextCompat.getColor(context, R.color.keyboard_regular_key_overlay_tint)
                    // A fully transparent tint color means no tint.
                    button.backgroundTintList =
                        if (Color.alpha(tintColor) != 0) ColorStateList.valueOf(tintColor) else null
                    // Pressed and default text colors.
                    val textStates =
                        arrayOf(
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf()
                        )
                    val textColors =
                        intArrayOf(
                            ContextCompat.getColor(context, R.color.keyboard_key_digit_text_pressed),
                            ContextCompat.getColor(context, R.color.keyboard_key_digit_text)
                        )
                    // The pressed state set comes first because ColorStateList takes the first
                    // match and the empty set matches every state.
                    button.setTextColor(
                        ColorStateList(textStates, textColors)
                    )
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.ssp.R.dimen._7ssp))
                    attachPressScaleAnimator(button)
                }
            }
            button.layoutParams = params
            button.gravity = Gravity.CENTER
            buttonList.add(button)
            // The label is read at click time, so after a plane switch the same view sends the
            // symbol it now shows.
            button.setOnClickListener { onButtonClick(button) }
            // Returning true consumes the long press, so no click follows when the finger lifts
            // and backspace does not also delete a character.
            button.setOnLongClickListener {
                onButtonLongClick(button)
                true
            }
            gridLayout.addView(button)
        }
        this.addView(gridLayout)
    }

    private fun onButtonLongClick(button: TextView) {
        // A long press on backspace does nothing without a connection, even though onLongClick
        // does not use it.
        if (inputConnection != null) {
            if (button.text.toString() == "\u232B") {
                lightKeyHaptic(button)
                onLongClick?.invoke()
            }
        }
    }

    private fun onButtonClick(button: TextView) {
        val buttonText = button.text.toString()
        if (buttonText != "Enter") {
            // Enter gives no key haptic.
            lightKeyHaptic(button)
        }
        // The haptic has already fired by this point; for example, tapping "5" while input is
        // disabled vibrates and then returns here.
        if (!inputEnabled && !setOf("\u232B", "Enter", "*#", "123").contains(buttonText)) {
            return
        }

        // Backspace removes one character before the cursor, and other text is committed with the
        // cursor placed just after it.
        when (buttonText) {
            "\u232B" -> {
                val ic = inputConnection ?: return
                ic.deleteSurroundingText(1, 0)
            }
            "Enter" -> onEnter?.invoke()
            "*#", "123" -> changeSymbols(buttonText)
            else -> inputConnection?.commitText(buttonText, 1)
        }
    }

    /**
     * Only slot 12 changes size on a switch: it becomes "123" at _8ssp or "*#" at _9ssp, and other
     * keys keep their creation size. Any other toggleKey leaves every label unchanged.
     */
    private fun changeSymbols(toggleKey: String) {
        buttonList.forEachIndexed { index, button ->
            when (toggleKey) {
                "*#" -> {
                    button.text = symbolKeys[index]
                    if (symbolKeys[index] == "123") button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.ssp.R.dimen._8ssp))
                }
                "123" -> {
                    button.text = digitKeys[index]
                    if (digitKeys[index] == "*#") button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.ssp.R.dimen._9ssp))
                }
            }
        }
    }

    /**
     * Returns to the digit plane whichever plane is showing.
     */
    fun reset() {
        // Reapplies _9ssp to slot 12 even when the digit plane is already showing.
        buttonList.forEachIndexed { index, button ->
            button.text = digitKeys[index]
            if (digitKeys[index] == "*#") button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.ssp.R.dimen._9ssp))
        }
    }

    /**
     * Replaces any earlier connection; passing null leaves only Enter and the plane toggles
     * working.
     */
    fun setInputConnection(inputConnectionLocal: InputConnection?) {
        inputConnection = inputConnectionLocal
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }
}
