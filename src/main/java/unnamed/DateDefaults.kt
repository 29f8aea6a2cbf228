/*
 * Converts sp and dp to pixels using the display's scaled and plain density, rounding by adding
 * 0.5 before truncating. It also gives today's date with a 1-based month.
 */
package unnamed

import android.content.Context
import java.util.Calendar

object DateDefaults {
    fun sp2px(context: Context, sp: Int): Int = (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()

    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Today as [year, month (1-based), day]. */
    fun defaultYmd(): IntArray? {
        val c = Calendar.getInstance()
        return intArrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }
}
