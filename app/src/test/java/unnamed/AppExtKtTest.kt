/*
 * Tests helper extensions. checkPermisssion runs its action at once when the permission is already
 * granted. Otherwise it shows TopPermissionDialog and requests the permission; it then runs the
 * action on a grant and opens PermissionSettingsDialog on a denial. The file also covers the
 * extClick tap window, isContainChinese, the getMmkvInt default and getMainProcessName. ask()
 * starts a permission round, and answer() plays back the system's reply to the request that ask()
 * caused.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppExtKtTest {

    private val camera = Manifest.permission.CAMERA

    /** Asks for the camera; returns the activity, whether the action ran, and the explanation dialog (if any). */
    private fun ask(): Triple<FragmentActivity, BooleanArray, android.app.Dialog?> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A one-element array holds the flag, so the action lambda can set it and ask() can hand
        // it back.
        val ran = BooleanArray(1)
        activity.checkPermisssion(1, camera) { ran[0] = true }
        // Null here means no explanation dialog was shown.
        return Triple(activity, ran, ShadowDialog.getLatestDialog())
    }

    private fun answer(activity: FragmentActivity, result: Int) {
        // Confirms that exactly the camera permission was requested before replaying the result
        // with the recorded request code.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(camera), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(camera), intArrayOf(result))
    }

    @Test
    fun grantedPermissionRunsAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera)
        val (_, ran, dialog) = ask()
        assertTrue(ran[0])
        assertNull(dialog)
    }

    @Test
    fun missingPermissionIsExplainedAndRequested() {
        val (activity, ran, dialog) = ask()
        assertTrue(dialog is TopPermissionDialog && dialog.isShowing)
        assertFalse(ran[0])
        // Granted in the shadow application as well as reported in the result, so a recheck of the
        // permission also sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera)
        answer(activity, PackageManager.PERMISSION_GRANTED)
        assertTrue(ran[0])
        // A grant also dismisses the explanation dialog.
        assertFalse(dialog!!.isShowing)
    }

    @Test
    fun deniedPermissionLeadsToSettings() {
        val (activity, ran, _) = ask()
        answer(activity, PackageManager.PERMISSION_DENIED)
        assertFalse(ran[0])
        // A denial leaves the action unrun and shows the settings dialog instead.
        val settings = ShadowDialog.getLatestDialog()
        assertTrue(settings is PermissionSettingsDialog && settings.isShowing)
    }

    @Test
    fun extClickDropsSecondTapInsideItsWindow() {
        val view = View(RuntimeEnvironment.getApplication())
        var taps = 0
        // The default window is long enough that two immediate taps count once: taps becomes 1.
        view.extClick { taps++ }
        view.performClick()
        view.performClick()
        assertEquals(1, taps)

        val quick = View(RuntimeEnvironment.getApplication())
        // With a 50 ms window, the 100 ms sleep lets the second tap through: taps goes from 1 to
        // 3.
        quick.extClick(50) { taps++ }
        quick.performClick()
        Thread.sleep(100)
        quick.performClick()
        assertEquals(3, taps)
    }

    @Test
    fun containChinese() {
        assertTrue(isContainChinese("商标abc"))
        assertFalse(isContainChinese("abc"))
        // Latin letters alone are not Chinese, and a null input gives false instead of throwing.
        assertFalse(isContainChinese("No"))
        assertFalse(isContainChinese(null))
    }

    @Test
    fun mmkvIntFallsBackToTheCallersDefault() {
        assertEquals(7, getMmkvInt("never_stored", 7))
        setMmkv("stored_int", 3)
        assertEquals(3, getMmkvInt("stored_int", 7))
    }

    @Test
    fun mainProcessNameIsCmdlineWithoutTrailingNul() {
        // /proc/self/cmdline ends in a NUL byte; the expected name is its text with trailing NULs
        // trimmed.
        val cmdline = File("/proc/self/cmdline").readText()
        assertEquals(cmdline.trimEnd('\u0000'), getMainProcessName())
    }
}
