/*
 * Robolectric tests for the trademark tab of MainActivity. tap() clicks a view and returns the
 * Intent Robolectric recorded as the next started activity. picture() builds the detail screen
 * from that Intent and reads which mipmap its ImageView was created from. The first test maps
 * three tab items and five items on the more screen to their pictures in order. The second checks
 * that the record-query link opens WebAgreeActivity, which loads the expected page.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.activity.MainActivity
import com.alteno.trademark.quick.brand.TrademarkZXActivity
import com.alteno.trademark.quick.brand.TrademarkZXDetailActivity
import com.alteno.trademark.quick.mine.WebAgreeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrademarkFragmentTest {
    /**
     * Expected pictures in item order: item N opens trade_zx_content_N.
     */
    private val pictures = listOf(
        R.mipmap.trade_zx_content_1, R.mipmap.trade_zx_content_2, R.mipmap.trade_zx_content_3,
        R.mipmap.trade_zx_content_4, R.mipmap.trade_zx_content_5
    )

    /**
     * setup() runs the activity through create, start and resume, so views and click listeners are
     * in place before any tap.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun tap(a: Activity, id: Int): Intent {
        a.findViewById<View>(id).performClick()
        // Returns the started Intent and removes it from Robolectric's queue, so each tap reads
        // only its own launch.
        return shadowOf(a).nextStartedActivity
    }

    // Opens the info detail screen the intent names and gives the picture it shows.
    private fun picture(intent: Intent): Int {
        assertEquals(TrademarkZXDetailActivity::class.java.name, intent.component!!.className)
        val d = Robolectric.buildActivity(TrademarkZXDetailActivity::class.java, intent).setup().get()
        // The Robolectric drawable shadow records the resource id it was built from, so pictures
        // are compared by id, not by pixels.
        return shadowOf(d.findViewById<ImageView>(R.id.info_item).drawable).createdFromResId
    }

    @Test
    fun infoItemsOnTheTabAndTheMoreScreenOpenTheirPictures() {
        val main = main()
        val tabItems = listOf(R.id.info_item1, R.id.info_item2, R.id.info_item3)
        // The tab shows only the first three items, in picture order.
        assertEquals(pictures.take(3), tabItems.map { picture(tap(main, it)) })

        val more = tap(main, R.id.tv_more)
        assertEquals(TrademarkZXActivity::class.java.name, more.component!!.className)
        val zx = Robolectric.buildActivity(TrademarkZXActivity::class.java, more).setup().get()
        val items = tabItems + listOf(R.id.info_item4, R.id.info_item5)
        // The more screen repeats the tab's three items and adds items 4 and 5, matching all five
        // pictures in order.
        assertEquals(pictures, items.map { picture(tap(zx, it)) })
    }

    @Test
    fun beianLinkOpensTheRecordQueryPage() {
        val intent = tap(main(), R.id.tv_beian)
        assertEquals(WebAgreeActivity::class.java.name, intent.component!!.className)
        assertEquals("备案", intent.getStringExtra("title"))
        // The default 0 differs from the expected 2, so a missing "type" extra fails the check.
        assertEquals(2, intent.getIntExtra("type", 0))
        val web = Robolectric.buildActivity(WebAgreeActivity::class.java, intent).setup().get()
        // Runs the work queued on the main looper so that the WebView has loaded its URL before
        // the URL is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            "https://beian.miit.gov.cn/#/Integrated/recordQuery",
            shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        )
    }
}
