/*
 * Reports whether the active network from ConnectivityManager exists and is connected; with no
 * active network it returns false.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.alteno.trademark.quick.app.MyApplication

fun isInternetAvailable(): Boolean {
    val cm = MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = cm.activeNetworkInfo
    return info != null && info.isConnected
}
