/*
 * Lets Java callers bind clicks through the View extension extClick. It wraps either of two
 * one-method callback interfaces, or a Kotlin lambda, into the block that extClick runs.
 */
package unnamed

import android.view.View

/** Click binders, throttled like [extClick]. */
object ViewClickUtils {
    interface OnViewClickListener {
        fun onClick()
    }

    interface ClickCallback {
        fun onClick()
    }

    @JvmStatic
    fun click(view: View, listener: OnViewClickListener) = view.extClick { listener.onClick() }

    @JvmStatic
    fun setOnClick(view: View, cb: ClickCallback) = view.extClick { cb.onClick() }

    @JvmStatic
    fun setOnClickListener(view: View, block: () -> Unit) = view.extClick(u = block)
}
