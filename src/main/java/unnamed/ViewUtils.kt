/*
 * Exposes View.setBackgroundResource as a static call for Java code.
 */
package unnamed

import android.view.View

object ViewUtils {
    @JvmStatic
    fun setBackgroundResource(view: View, resId: Int) = view.setBackgroundResource(resId)
}
