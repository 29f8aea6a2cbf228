package unnamed

import java.util.Calendar

object DateUtils {
    /** The weekday of a date (month 1-based) as 周一..周日. */
    fun getWeek(year: Int, month: Int, day: Int): String {
        val c = Calendar.getInstance()
        c.set(year, month - 1, day)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes this array, which starts
        // with 周日.
        return arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")[c.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
