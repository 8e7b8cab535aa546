/*
 * Hides the given view when the animation this listener is registered on ends, so the view stays
 * on screen for the whole animation.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet

import android.view.View
import android.view.animation.Animation

/**
 * Only the end of the animation matters; start and repeat do nothing.
 */
class GoneOnAnimationEndListener(private val view: View) : Animation.AnimationListener {
    /**
     * The animation argument is never read, so any animation can drive the hide.
     */
    override fun onAnimationStart(animation: Animation?) {
    }

    /**
     * GONE also releases the view's layout space once the animation finishes.
     */
    override fun onAnimationEnd(animation: Animation?) {
        // Set the view's visibility to GONE when the animation ends
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
