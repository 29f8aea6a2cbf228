/*
 * Gives Java callers a static call to the app context's showLongToast.
 */
package unnamed

import com.alteno.trademark.quick.app.MyApplication

object ToastUtils {
    @JvmStatic
    fun showLong(msg: String) = MyApplication.getAppContext().showLongToast(msg)
}
