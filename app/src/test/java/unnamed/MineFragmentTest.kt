/*
 * Opens MainActivity on the mine tab with consent already stored. It checks that each menu row
 * starts the expected screen or shows the expected toast. Revoking consent and cancelling the
 * account each end, after exactly 3 s, with consent cleared and the activities finishing. Starts
 * are read one at a time from the shadow activity's queue. WebView loads are polled because the
 * agreement URL is fetched off the main thread.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.activity.MainActivity
import com.alteno.trademark.quick.activity.SplashActivity
import com.alteno.trademark.quick.mine.AboutUsActivity
import com.alteno.trademark.quick.mine.FeedbackActivity
import com.alteno.trademark.quick.mine.WebAgreeActivity
import com.alteno.trademark.quick.standin.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    /**
     * A getter, so the shadow of the current test's main looper is used each time.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var main: MainActivity

    @Before
    fun openMineTab() {
        StandInServers.start()
        // Stored before the activity is built; the revoke and cancel tests later check that it
        // turns false.
        setAgree(true)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_mine).performClick()
    }

    private fun menu() = main.findViewById<LinearLayout>(R.id.menuContainer)

    /**
     * Matches on the row's title text; first() throws if no row has that title.
     */
    private fun tapRow(title: String) {
        (0 until menu().childCount).map { menu().getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle).text == title }.performClick()
    }

    /**
     * Consumes one started intent per call and asserts that it targets cls, so calls must follow
     * the order of the taps.
     */
    private fun <T> started(cls: Class<T>) = shadowOf(main).nextStartedActivity.also {
        assertEquals(cls.name, it.component!!.className)
    }

    /**
     * Same polling as the feedback tests: up to 100 rounds of idling the main looper and sleeping
     * 100 ms.
     */
    private fun loadedUrl(web: WebView): String? {
        repeat(100) {
            looper.idle()
            shadowOf(web).lastLoadedUrl?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun tapDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /** The confirm dialogs are 80% of the screen wide, so their text can be read. */
    private fun assertDialogIsWide() =
        assertEquals((main.resources.displayMetrics.widthPixels * 0.8f).toInt(), ShadowDialog.getLatestDialog().window!!.attributes.width)

    @Test
    fun menuRowsOpenWhatTheySay() {
        // The menu has seven rows in this fixed order.
        assertEquals(
            listOf("用户协议", "隐私协议", "关于我们", "版本更新", "意见反馈", "撤销同意用户协议", "账号注销"),
            (0 until menu().childCount).map { menu().getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() })
        tapRow("用户协议")
        val agreement = started(WebAgreeActivity::class.java)
        // The url extra carries a storage key, not an address; WebAgreeActivity turns the key into
        // the page it loads.
        assertEquals("user_agreement", agreement.getStringExtra("url"))
        val web = Robolectric.buildActivity(WebAgreeActivity::class.java, agreement).setup().get()
        assertEquals("https://app-api.brand888.example/agreement.html", loadedUrl(web.findViewById(R.id.webView)))
        // Loading the user agreement also stored the privacy agreement address under its own key.
        assertEquals("https://app-api.brand888.example/privacy.html", getMmkvString("privacy_agreement"))
        tapRow("隐私协议")
        assertEquals("privacy_agreement", started(WebAgreeActivity::class.java).getStringExtra("url"))
        tapRow("关于我们")
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, started(AboutUsActivity::class.java)).setup().get()
        // The about screen shows the version as "V" plus the same 1.0.0 that feedback sends.
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        tapRow("版本更新")
        // No update is available, so the row only shows a toast.
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        tapRow("意见反馈")
        started(FeedbackActivity::class.java)
        // The filing link opens WebAgreeActivity on BEIAN_URL.
        main.findViewById<View>(R.id.tv_beian).performClick()
        val beian = Robolectric.buildActivity(WebAgreeActivity::class.java, started(WebAgreeActivity::class.java)).setup().get()
        assertEquals(BEIAN_URL, loadedUrl(beian.findViewById(R.id.webView)))
    }

    @Test
    fun revokingConsentClearsItAndClosesEveryActivityAfter3s() {
        tapRow("意见反馈")
        // Started first so the test can show that the 3 s exit closes this activity as well as
        // main.
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, started(FeedbackActivity::class.java)).setup().get()
        tapRow("撤销同意用户协议")
        tapDialog(R.id.tv_sure)
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // At 2.9 s nothing has happened yet; one more 100 ms reaches 3 s, when consent is cleared
        // and both activities finish together.
        looper.idleFor(Duration.ofMillis(2900))
        assertTrue(isAgree())
        assertFalse(main.isFinishing)
        looper.idleFor(Duration.ofMillis(100))
        assertFalse(isAgree())
        assertTrue(main.isFinishing && feedback.isFinishing)
        // A fresh launch after revoking shows the agreement dialog again.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue(ShadowDialog.getLatestDialog() is AgreementDialog)
    }

    @Test
    fun cancellingAccountAsksTwiceAndCancelChangesNothing() {
        // Cancelling the revoke dialog must leave consent and main untouched; the later checks
        // confirm this.
        tapRow("撤销同意用户协议")
        assertDialogIsWide()
        tapDialog(R.id.tv_cancel)
        tapRow("账号注销")
        assertEquals("注销提示", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text)
        assertDialogIsWide()
        // Confirming the first account dialog opens a second one, titled as a final confirmation.
        tapDialog(R.id.tv_sure)
        assertEquals("确认注销", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text)
        assertDialogIsWide()
        tapDialog(R.id.tv_cancel)
        // Idling 4 s shows that cancelling the second dialog schedules no exit.
        looper.idleFor(Duration.ofSeconds(4))
        assertTrue(isAgree())
        assertFalse(main.isFinishing)
        Thread.sleep(2100) // extClick drops a second tap on the same row within 2 s
        tapRow("账号注销")
        // Two confirmations are needed, one per dialog, before the account is cancelled.
        tapDialog(R.id.tv_sure)
        tapDialog(R.id.tv_sure)
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // As with revoking, consent is cleared and main finishes 3 s after the final confirmation.
        looper.idleFor(Duration.ofSeconds(3))
        assertFalse(isAgree())
        assertTrue(main.isFinishing)
    }
}
