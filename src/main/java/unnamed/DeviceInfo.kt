/*
 * Reads the ANDROID_ID secure setting through the application context; the result may be null.
 */
package unnamed

import android.provider.Settings
import com.alteno.trademark.quick.app.MyApplication

object DeviceInfo {
    @JvmStatic
    fun getDeviceId(): String? =
        Settings.Secure.getString(MyApplication.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
}
