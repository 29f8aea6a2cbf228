package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/** Keeps input above the soft keyboard when the screen draws under the status bar, and reports keyboard changes. */
object SoftKeyboardHelper {
    interface OnKeyboardListener {
        fun onKeyboardChanged(hasShow: Boolean)
    }

    /** [fullScreen]: the content starts under the status bar. */
    @JvmStatic
    fun assistActivity(activity: Activity, fullScreen: Boolean, listener: OnKeyboardListener) {
        val child: View = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
        var previous = 0
        var shown = false
        // Runs on every layout pass. Comparing with previous skips work while the visible height
        // is unchanged.
        child.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            child.getWindowVisibleDisplayFrame(r)
            // With fullScreen, the content starts at the screen top, so r.bottom is all usable.
            // Otherwise the top inset r.top is taken off.
            val usable = if (fullScreen) r.bottom else r.bottom - r.top
            if (usable != previous) {
                previous = usable
                val full = child.rootView.height
                // Counts as shown when the hidden part exceeds a quarter of the root. Root 2000
                // with bottom 1200 gives 800 > 500.
                val show = full - r.bottom > full / 4
                child.layoutParams.height = if (show) usable else FrameLayout.LayoutParams.MATCH_PARENT
                child.requestLayout()
                // The listener hears only real changes of shown.
                if (show != shown) {
                    shown = show
                    listener.onKeyboardChanged(show)
                }
            }
        }
    }
}
