package galrovo.`in`.gowebs.ui.sheet.detailSheet

import android.view.View
import android.view.animation.Animation

class AlertDialogGoneListener1(private val view: View): Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    /**
     * GONE also releases the view's layout space once the animation finishes.
     */
    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
