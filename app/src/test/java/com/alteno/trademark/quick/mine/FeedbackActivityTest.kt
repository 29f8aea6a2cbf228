/*
 * Drives FeedbackActivity under Robolectric to check four behaviours. The contact-service dialog
 * copies its number to the clipboard. A valid submission is posted as JSON and closes the screen.
 * A server failure shows a failure toast and keeps the screen open. Input checks run in a fixed
 * order. submit() builds a fresh activity, fills both fields and clicks submit without waiting for
 * a reply. The server replies off the main thread, so the tests poll: they idle the main looper
 * and sleep 100 ms, for up to 100 rounds, until the activity finishes or a new toast appears.
 */
package com.alteno.trademark.quick.mine

import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.standin.StandInServers
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() = StandInServers.start()

    /**
     * Returns the activity so the caller can check isFinishing; any network reply is still pending
     * when this returns.
     */
    private fun submit(content: String, phone: String): FeedbackActivity {
        val a = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.etContent).setText(content)
        a.findViewById<EditText>(R.id.etPhone).setText(phone)
        a.findViewById<View>(R.id.btnSubmit).performClick()
        return a
    }

    @Test
    fun feedbackReachesTheServerAndContactNumberCopies() {
        // Set before the activity is built, and expected back as deviceId in the JSON that is
        // sent.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-8")
        val a = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        assertEquals("意见反馈", a.findViewById<TextView>(R.id.tv_title).text)
        a.findViewById<View>(R.id.tvContactService).performClick()
        // tv_kf2 in the contact dialog shows the number that the copy button puts on the
        // clipboard.
        assertEquals("1234567890", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_kf2).text)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_copy).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("1234567890", clip.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        // Copying also dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Choosing the complaint option is what makes feedbackType 2 in the sent JSON.
        a.findViewById<View>(R.id.rbComplain).performClick()
        // The surrounding spaces are trimmed before sending, so the server receives the text
        // without them.
        a.findViewById<EditText>(R.id.etContent).setText(" 查询结果不准 ")
        a.findViewById<EditText>(R.id.etPhone).setText("13800138000")
        // Counted before submitting, so the check that follows is relative to whatever the server
        // already holds.
        val before = StandInServers.feedbacks().size
        a.findViewById<View>(R.id.btnSubmit).performClick()
        // About 10 s at most; idling the main looper runs the posted reply handling that shows the
        // toast and finishes the activity.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (a.isFinishing) break
            Thread.sleep(100)
        }
        assertTrue(a.isFinishing)
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, StandInServers.feedbacks().size)
        val sent = JsonParser.parseString(StandInServers.feedbacks().last()).asJsonObject
        assertEquals(2, sent["feedbackType"].asInt)
        assertEquals("查询结果不准", sent["content"].asString)
        assertEquals("13800138000", sent["phone"].asString)
        assertEquals("device-8", sent["deviceId"].asString)
        assertEquals("1.0.0", sent["appVersion"].asString)
    }

    @Test
    fun aFailedSubmissionSaysSoAndStaysOpen() {
        // Makes the next request to the feedback endpoint fail.
        StandInServers.failNext("/ntyyap/agmbrv/feedback/add.json")
        // The toast count is taken first because a failed submission never finishes the activity,
        // so the new toast is the only signal to stop polling.
        val shown = ShadowToast.shownToastCount()
        val a = submit("好用", "13800138000")
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.shownToastCount() > shown) break
            Thread.sleep(100)
        }
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
    }

    @Test
    fun validationChecksNetworkThenContentThenPhoneNumber() {
        // The current network info is kept so it can be restored after the offline check.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = cm.activeNetworkInfo
        // With no active network the network error is shown even though the content is blank and
        // the phone is invalid, so connectivity is checked first.
        shadowOf(cm).setActiveNetworkInfo(null)
        submit(" ", "1")
        assertEquals("当前网络错误，请检查网络", ShadowToast.getTextOfLatestToast())
        shadowOf(cm).setActiveNetworkInfo(online)
        // Content made only of spaces and a newline counts as empty, and that is reported ahead of
        // the invalid phone "1".
        submit(" \n ", "1")
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast())
        // Letters and dashes fail the phone check, and the screen stays open.
        assertFalse(submit("好用", "abc-def-ghi").isFinishing)
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // Ten digits also fail; the accepted number above has eleven.
        assertFalse(submit("好用", "1380013800").isFinishing)
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())

        val content = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get().findViewById<EditText>(R.id.etContent)
        content.setText("字".repeat(199))
        // 199 characters raise no toast, so the latest toast is still the phone message from
        // before.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        content.append("字")
        // Reaching 200 characters shows the input-limit toast.
        assertEquals("已达到最大输入限制", ShadowToast.getTextOfLatestToast())
    }
}
