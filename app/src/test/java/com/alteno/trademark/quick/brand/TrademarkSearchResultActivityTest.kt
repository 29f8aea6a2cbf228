/*
 * Drives TrademarkSearchResultActivity and TrademarkDetailActivity under Robolectric, with
 * StandInServers started before each test to answer the search requests. results builds and sets
 * up the search screen from a "keyword" extra. waitFor then alternates idling the main looper and
 * sleeping until a condition holds, because replies arrive off the main thread. The tests cover
 * the result list and the hand-off from a row to its detail screen, the toasts for no match,
 * server failure and missing detail data, silence after the screen is destroyed, and a recycled
 * row that ignores a picture load started for its previous item.
 */
package com.alteno.trademark.quick.brand

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.bean.TrademarkItem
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TrademarkSearchResultActivityTest {
    private val fields = listOf(
        R.id.tv_trademark_name, R.id.tv_regno, R.id.tv_classid, R.id.tv_registrant, R.id.tv_announcedate
    )

    @Before
    fun startServer() = StandInServers.start()

    /**
     * Polls up to 100 times, idling the main looper and then sleeping 100 ms, so the wait is
     * capped near 10 s; on timeout it returns silently and leaves the following assertions to
     * fail.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    /**
     * Builds the activity with the keyword extra and runs it through setup (create, start,
     * resume), so the search is already under way when this returns.
     */
    private fun results(keyword: String): TrademarkSearchResultActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TrademarkSearchResultActivity::class.java)
        return Robolectric.buildActivity(TrademarkSearchResultActivity::class.java, intent.putExtra("keyword", keyword))
            .setup().get()
    }

    /**
     * Counts toasts before launching so that it waits for a new toast rather than one left from
     * earlier in the same test; it returns the latest toast's text, or null if no toast was ever
     * shown.
     */
    private fun toastAfter(keyword: String): String? {
        val shown = ShadowToast.shownToastCount()
        results(keyword)
        waitFor { ShadowToast.shownToastCount() > shown }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun resultsListTheServersMatchesAndARowOpensItsDetail() {
        val a = results("星辰")
        val rv = a.findViewById<RecyclerView>(R.id.rv_result)
        // childCount counts laid-out rows, so this waits until the reply has been bound to views,
        // not just received.
        waitFor { rv.childCount > 0 }
        assertEquals(3, rv.adapter!!.itemCount)
        // The loading overlay must be hidden once results are shown.
        assertEquals(View.GONE, a.findViewById<View>(R.id.fl_loading).visibility)
        assertEquals(
            listOf("星辰咖啡", "70000001", "43", "星辰咖啡（杭州）有限公司", "2021-03-06"),
            fields.map { rv.getChildAt(0).findViewById<TextView>(it).text.toString() }
        )

        // Position 2 may not be laid out yet; scrolling plus an idle makes its view holder
        // available to findViewHolderForAdapterPosition.
        rv.scrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idle()
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The click only records the started intent; the detail screen is then built from that
        // same intent, so it renders exactly the data the row passed on.
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(TrademarkDetailActivity::class.java.name, intent.component!!.className)
        val d = Robolectric.buildActivity(TrademarkDetailActivity::class.java, intent).setup().get()
        // The detail fields are the five row fields followed by seven detail-only ones, matched in
        // order against the expected list, including the empty strings and "-" the screen shows
        // for the third match.
        val all = fields + listOf(
            R.id.tv_announcedate_detail, R.id.tv_firsttrialno, R.id.tv_firsttrialdate, R.id.tv_announceno,
            R.id.tv_appdate, R.id.tv_status, R.id.tv_agent
        )
        assertEquals(
            listOf("星辰小站", "70000003", "9", "星辰优选科技有限公司", "", "", "", "", "", "2023-02-14", "等待实质审查", "-"),
            all.map { d.findViewById<TextView>(it).text.toString() }
        )
        assertFalse(d.isFinishing)
    }

    @Test
    fun noMatchServerFailureAndMissingDetailDataEachSaySo() {
        assertEquals("暂无结果,请检查商标名称是否有误", toastAfter("不存在的商标"))
        // failNext makes only the next request to that path fail, so just the following search
        // sees the failure.
        StandInServers.failNext("/trademark/search")
        assertEquals("查询失败", toastAfter("星辰"))

        // Built with no intent extras, the detail screen has no item to show, so it toasts and
        // finishes itself during setup.
        val d = Robolectric.buildActivity(TrademarkDetailActivity::class.java).setup().get()
        assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast())
        assertTrue(d.isFinishing)
    }

    @Test
    fun leavingDuringTheSearchShowsNothingAfterwards() {
        val shown = ShadowToast.shownToastCount()
        val intent = Intent(RuntimeEnvironment.getApplication(), TrademarkSearchResultActivity::class.java)
        // The controller runs the whole lifecycle to destroy at once, before the search reply can
        // come back.
        Robolectric.buildActivity(TrademarkSearchResultActivity::class.java, intent.putExtra("keyword", "不存在的商标"))
            .setup().pause().stop().destroy()
        // About two seconds of idling gives the reply time to arrive; the destroyed screen must
        // not raise any toast.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertEquals(shown, ShadowToast.shownToastCount())
    }

    @Test
    fun aRowWithoutPictureDropsTheLoadItsHolderStarted() {
        val rv = results("星辰").findViewById<RecyclerView>(R.id.rv_result)
        waitFor { rv.childCount > 0 }
        // A separate adapter over two items, one with a picture URL and one empty, is bound onto a
        // holder borrowed from the live list.
        val withPic = TrademarkItem().apply { pic = "https://api.jisuapi.com/pic/70000001.png" }
        val adapter = TrademarkSearchResultActivity.TrademarkResultAdapter(listOf(withPic, TrademarkItem())) {}
        val holder = rv.getChildViewHolder(rv.getChildAt(0)) as TrademarkSearchResultActivity.TrademarkResultAdapter.TrademarkResultViewHolder
        adapter.onBindViewHolder(holder, 0)
        // Rebinding the same holder to the picture-less item must stop the earlier load from
        // landing in it.
        adapter.onBindViewHolder(holder, 1) // recycled before the picture arrived
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        // No drawable means the late picture was not put into the reused view.
        assertNull(holder.itemView.findViewById<ImageView>(R.id.iv_trademark_pic).drawable)
    }
}
