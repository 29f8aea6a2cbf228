package unnamed

import android.view.View
import java.util.Date

/** Told the date picked in a [DatePickerBuilder] dialog. */
interface OnDateSelectListener {
    /**
     * The signature allows both date and view to be null.
     */
    fun onDateSelect(date: Date?, v: View?)
}
