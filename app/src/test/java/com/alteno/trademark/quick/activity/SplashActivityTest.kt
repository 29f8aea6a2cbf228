/*
 * Checks SplashActivity's consent flow under Robolectric. On first start an AgreementDialog
 * appears that back cannot close. The agreement URLs are fetched and saved under MMKV keys, and
 * the two links open WebAgreeActivity. Agreeing leads to MainActivity after a timed delay.
 * Disagreeing finishes the splash without starting anything, and once isAgree() is true the dialog
 * is skipped.
 */
package com.alteno.trademark.quick.activity

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.mine.WebAgreeActivity
import com.alteno.trademark.quick.standin.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AgreementDialog
import unnamed.getMmkvString
import unnamed.isAgree
import unnamed.setAgree
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Runs before each test, before any SplashActivity is built.
     */
    @Before
    fun server() = StandInServers.start()

    /**
     * Fails if the latest dialog is not an AgreementDialog.
     */
    private fun consentDialog() = ShadowDialog.getLatestDialog() as AgreementDialog

    @Test
    fun firstStartAsksConsentThenOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = consentDialog()
        assertTrue(dialog.isShowing)
        // back neither closes the dialog nor the splash
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        // true means the splash consumes back itself instead of closing.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(splash.isFinishing)

        // the protocol URLs from the server are stored
        for (i in 0 until 100) {
            // Alternates main-looper work with 100 ms real sleeps, up to about 10 s, so a reply
            // posted from another thread can land.
            shadowOf(Looper.getMainLooper()).idle()
            if (getMmkvString("user_agreement").isNotEmpty()) break
            Thread.sleep(100)
        }
        assertEquals("https://app-api.brand888.example/privacy.html", getMmkvString("privacy_agreement"))
        assertEquals("https://app-api.brand888.example/agreement.html", getMmkvString("user_agreement"))

        // the two links open the agreement pages by their stored keys
        for ((id, key, title) in listOf(Triple(R.id.tv_privacy, "privacy_agreement", "隐私协议"), Triple(R.id.tv_user, "user_agreement", "用户协议"))) {
            dialog.findViewById<View>(id).performClick()
            val web = shadowOf(splash).nextStartedActivity
            assertEquals(WebAgreeActivity::class.java.name, web.component!!.className)
            assertEquals(key, web.getStringExtra("url"))
            assertEquals(title, web.getStringExtra("title"))
            // Both links pass type 1.
            assertEquals(1, web.getIntExtra("type", 0))
        }

        dialog.findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(isAgree())
        assertFalse(dialog.isShowing)
        // Agreeing closes the dialog and shows iv_ani.
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.iv_ani).visibility)
        // MainActivity starts between 2.9 s and 3.1 s of looper time after agreeing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeClosesSplash() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        consentDialog().findViewById<View>(R.id.tv_disagree).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(isAgree())
        // Disagreeing stores no consent and starts nothing.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun laterStartSkipsDialog() {
        // With consent already recorded no dialog is created, and MainActivity starts within 3 s
        // of looper time.
        setAgree(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
