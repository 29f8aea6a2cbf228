/*
 * Forwards to ImageView.setImageResource as a top-level function that takes the view.
 */
package unnamed

import android.widget.ImageView

fun setImageResource(view: ImageView, resId: Int) = view.setImageResource(resId)
