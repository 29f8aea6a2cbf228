package com.alteno.trademark.quick.mine

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.standin.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.setMmkv

/**
 * Each load starts a new WebAgreeActivity and reads the URL its WebView was asked to load.
 */
@RunWith(RobolectricTestRunner::class)
class WebAgreeActivityTest {

    /**
     * This polls up to 30 × 100 ms, about 3 s, and returns null if nothing was loaded in that
     * time.
     */
    private fun load(url: String, type: Int): String? {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebAgreeActivity::class.java)
            .putExtra("url", url).putExtra("title", "协议").putExtra("type", type)
        val web = Robolectric.buildActivity(WebAgreeActivity::class.java, intent).setup().get().findViewById<WebView>(R.id.webView)
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(web).lastLoadedUrl?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun urlIsChosenByTypeAndKey() {
        // The server must be running so the agreement list can be fetched.
        StandInServers.start()
        setMmkv("user_agreement", "https://stored.example/user")
        // type 1 loads a stored URL as it is, and fetches the list first when none is stored
        assertEquals("https://stored.example/user", load("user_agreement", 1))
        // Nothing is stored under this key, so its URL comes from the fetched list.
        assertEquals("https://app-api.brand888.example/privacy.html", load("privacy_agreement", 1))
        // type 0 refetches, then a known key with nothing stored, or an unknown key, gives the error page
        assertEquals("https://error/", load("sdk_list_agreement", 0))
        // This is an unknown key, so it also gets the error page under type 0.
        assertEquals("https://error/", load("about_blank", 0))
        // type 1 with an unknown key loads nothing
        assertNull(load("about_blank", 1))
    }
}
