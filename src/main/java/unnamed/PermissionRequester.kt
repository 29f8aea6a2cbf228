/*
 * request() stores the permissions. onResult() then registers a one-off launcher under a key made
 * unique by System.nanoTime, launches the system prompt and unregisters once the answer arrives.
 * Granted is true only if the result map is non-empty and every entry is true, so asking for no
 * permissions gives false.
 */
package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

/** Asks the system for permissions and reports whether all were granted. */
class PermissionRequester(private val activity: FragmentActivity) {
    class Result(val granted: Boolean)

    private var permissions: Array<String> = emptyArray()

    fun request(vararg permissions: String): PermissionRequester {
        this.permissions = arrayOf(*permissions)
        return this
    }

    fun onResult(cb: (Result) -> Unit) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission_" + System.nanoTime(), ActivityResultContracts.RequestMultiplePermissions()
        ) { map ->
            launcher?.unregister()
            cb(Result(map.isNotEmpty() && map.values.all { it }))
        }
        launcher.launch(permissions)
    }
}
