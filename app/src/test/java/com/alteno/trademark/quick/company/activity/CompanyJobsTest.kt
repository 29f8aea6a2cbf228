/*
 * Exercises the company screens under Robolectric, with StandInServers answering requests. It
 * covers the search launched from the main tab or from a function entry, how a tapped result
 * routes by the "type" extra, fetching and keeping the stored appkey, and the detail,
 * change-record and shareholder screens for a credit number. open builds any activity from
 * optional "creditno" and "type" extras. search types a keyword into CompanySearchActivity, taps
 * search and waits until rows or the empty view appear. waitFor advances the main looper clock by
 * 50 ms per round and sleeps between rounds, so replies from other threads and delayed posts both
 * get to run.
 */
package com.alteno.trademark.quick.company.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.activity.MainActivity
import com.alteno.trademark.quick.standin.StandInServers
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.getMmkvString
import unnamed.setAgree
import unnamed.setMmkv
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CompanyJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() = StandInServers.start()

    /**
     * Up to 100 rounds of idling for 50 ms of looper time and then sleeping 100 ms; it returns on
     * the first round where the condition holds, or quietly after the last round.
     */
    private fun waitFor(cond: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return
            Thread.sleep(100)
        }
    }

    /**
     * Each extra is put only when it is given, so a null argument leaves the key absent from the
     * intent rather than set.
     */
    private fun <T : Activity> open(cls: Class<T>, creditno: String? = null, type: Int? = null): T {
        val i = Intent(app, cls)
        creditno?.let { i.putExtra("creditno", it) }
        type?.let { i.putExtra("type", it) }
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun rows(a: Activity) = a.findViewById<RecyclerView>(R.id.rv_list)

    private fun search(intent: Intent, keyword: String): CompanySearchActivity {
        val a = Robolectric.buildActivity(CompanySearchActivity::class.java, intent).setup().get()
        a.findViewById<EditText>(R.id.et_keyword).setText(keyword)
        a.findViewById<View>(R.id.tv_search).performClick()
        // A blank keyword gets a toast instead of results, so there is nothing to wait for;
        // otherwise it waits for rows or the empty view, whichever appears.
        if (keyword.isNotBlank()) waitFor { rows(a).childCount > 0 || a.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE }
        return a
    }

    /**
     * Reads the name from each laid-out row only, so rows that are off screen are not included.
     */
    private fun names(a: Activity) =
        (0 until rows(a).childCount).map { rows(a).getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }

    @Test
    fun searchFromTheTabListsMatchesRefusesEmptyAndShowsNoMatch() {
        setAgree(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_company).performClick()
        main.findViewById<View>(R.id.ll_search).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CompanySearchActivity::class.java.name, intent.component!!.className)
        // The plain search entry passes no type; the routing test below shows this opens the same
        // detail screen as type 1.
        assertFalse(intent.hasExtra("type"))

        // Two spaces count as a blank keyword.
        search(intent, "  ")
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast())

        val a = search(intent, "星辰")
        assertEquals(listOf("星辰咖啡（杭州）有限公司", "星辰优选科技有限公司"), names(a))
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_empty).visibility)

        // A keyword with no match leaves the adapter empty and shows ll_empty instead.
        val none = search(intent, "没有这家公司")
        assertEquals(0, rows(none).adapter!!.itemCount)
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.ll_empty).visibility)
    }

    @Test
    fun eachFunctionEntryShowsItsIntroAndOpensTheSearchWithItsType() {
        setAgree(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_company).performClick()
        // Each entry pairs a function button with the header picture and tip prefix its intro
        // screen must show; the entry at position n sends type n + 1.
        val entries = listOf(
            Triple(R.id.iv_fun_cfr, R.mipmap.search_top_fr, "法人查询功能"),
            Triple(R.id.iv_fun_cqy, R.mipmap.search_top_qyxxbg, "企业信息变更查询功能"),
            Triple(R.id.iv_fun_cgd, R.mipmap.search_top_gdggxx, "股东高管查询功能"))
        entries.forEachIndexed { n, (id, picture, tip) ->
            main.findViewById<View>(id).performClick()
            val intro = shadowOf(main).nextStartedActivity
            assertEquals(SearchActivity::class.java.name, intro.component!!.className)
            // getIntExtra defaults to 0 here, so a missing extra fails this check rather than
            // passing it.
            assertEquals(n + 1, intro.getIntExtra("type", 0))
            val s = Robolectric.buildActivity(SearchActivity::class.java, intro).setup().get()
            assertEquals(picture, shadowOf(s.findViewById<ImageView>(R.id.im_type).drawable).createdFromResId)
            assertTrue(text(s, R.id.tv_tip).startsWith(tip))
            s.findViewById<View>(R.id.tv_search).performClick()
            val next = shadowOf(s).nextStartedActivity
            assertEquals(CompanySearchActivity::class.java.name, next.component!!.className)
            assertEquals(n + 1, next.getIntExtra("type", 0))
            // The intro screen finishes itself after forwarding, so going back skips it.
            assertTrue(s.isFinishing)
        }
    }

    @Test
    fun tappingACompanyRoutesByType() {
        // The keys are the type extra, with null meaning absent: a missing type and 1 both open
        // the company detail, 2 opens the change records and 3 the shareholders.
        val targets = mapOf(null to CompanyDetailActivity::class.java, 1 to CompanyDetailActivity::class.java,
            2 to CompanyChangerecordActivity::class.java, 3 to CompanyShareholderActivity::class.java)
        for ((type, target) in targets) {
            val intent = Intent(app, CompanySearchActivity::class.java)
            type?.let { intent.putExtra("type", it) }
            val a = search(intent, "木棉")
            rows(a).getChildAt(0).performClick()
            val next = shadowOf(a).nextStartedActivity
            assertEquals(target.name, next.component!!.className)
            // Whatever the target screen, the tapped row's credit number is passed on as
            // "creditno".
            assertEquals("91110000TEST00003C", next.getStringExtra("creditno"))
        }
    }

    @Test
    fun searchFetchesTheAppkeyWhenNoneIsStoredAndKeepsAStoredOne() {
        // No key is stored at first, so the first search must fetch one and store the value the
        // server returns.
        assertEquals("", getMmkvString("jisu_appkey"))
        assertEquals(1, rows(search(Intent(app, CompanySearchActivity::class.java), "青禾")).childCount)
        assertEquals("YOUR_JISU_APPKEY", getMmkvString("jisu_appkey"))

        // A key that is already stored is kept: after another search it still holds the same
        // value.
        setMmkv("jisu_appkey", "my-own-key")
        assertEquals(1, rows(search(Intent(app, CompanySearchActivity::class.java), "青禾")).childCount)
        assertEquals("my-own-key", getMmkvString("jisu_appkey"))
    }

    @Test
    fun detailShowsTheCompanyOfTheCreditNumber() {
        val a = open(CompanyDetailActivity::class.java, "91110000TEST00001A")
        // The fields fill only once the reply arrives, so a non-empty name marks completion.
        waitFor { text(a, R.id.tv_name).isNotEmpty() }
        assertEquals("查企业", text(a, R.id.tv_title))
        val expected = mapOf(R.id.tv_name to "星辰咖啡（杭州）有限公司", R.id.tv_state to "存续（在营、开业、在册）",
            R.id.tv_type to "有限责任公司(自然人投资或控股)", R.id.tv_scope to "餐饮服务；咖啡豆销售",
            R.id.tv_legalperson to "林小星", R.id.tv_startdate to "2018-04-12", R.id.tv_register_money to "100万人民币",
            R.id.tv_real_money to "无", R.id.tv_address to "浙江省杭州市示例区星辰路1号",
            R.id.tv_creditno to "91110000TEST00001A", R.id.tv_regno to "110000000000001", R.id.tv_orgno to "TEST0001-1",
            R.id.tv_nic1name to "住宿和餐饮业", R.id.tv_email to "hello@xingchen.example", R.id.tv_islisted to "否")
        expected.forEach { (id, value) -> assertEquals(value, text(a, id)) }
        // The company is not listed ("否"), so the listing-time row stays hidden.
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_islisted_time).visibility)
        // This state gets the color_1bdc70 text color and the matching stroke background; the next
        // test checks the ff3030 pair.
        assertEquals(a.getColor(R.color.color_1bdc70), a.findViewById<TextView>(R.id.tv_state).currentTextColor)
        assertEquals(R.drawable.shape_1bdc70_stroke_1, shadowOf(a.findViewById<View>(R.id.tv_state).background).createdFromResId)
    }

    @Test
    fun detailRulesRedStateEmptyFieldsAndListing() {
        val a = open(CompanyDetailActivity::class.java, "91110000TEST00003C")
        waitFor { text(a, R.id.tv_name).isNotEmpty() }
        // A 注销 state switches both the text color and the stroke background to the ff3030 pair.
        assertEquals("注销", text(a, R.id.tv_state))
        assertEquals(a.getColor(R.color.color_ff3030), a.findViewById<TextView>(R.id.tv_state).currentTextColor)
        assertEquals(R.drawable.shape_ff3030_stroke_1, shadowOf(a.findViewById<View>(R.id.tv_state).background).createdFromResId)
        assertEquals("3000万人民币", text(a, R.id.tv_real_money))
        assertEquals("无", text(a, R.id.tv_orgno))
        assertEquals("无", text(a, R.id.tv_email))
        // A listed company ("是") shows the listing-time row together with its date.
        assertEquals("是", text(a, R.id.tv_islisted))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_islisted_time).visibility)
        assertEquals("2015-06-18", text(a, R.id.tv_islisted_time))
    }

    @Test
    fun changeRecordsListTheCompanysChangesOrShowTheEmptyView() {
        val a = open(CompanyChangerecordActivity::class.java, "91110000TEST00001A")
        // Waits for the header name, two adapter items and at least one laid-out row, because the
        // header and the list are filled separately.
        waitFor { text(a, R.id.tv_name).isNotEmpty() && rows(a).adapter!!.itemCount == 2 && rows(a).childCount > 0 }
        assertEquals("企业信息变更", text(a, R.id.tv_title))
        assertEquals("星辰咖啡（杭州）有限公司", text(a, R.id.tv_name))
        assertEquals("有限责任公司(自然人投资或控股)", text(a, R.id.tv_type))
        val first = rows(a).getChildAt(0)
        assertEquals("注册资本变更", first.findViewById<TextView>(R.id.tv_changeitem).text)
        assertEquals("2021-06-01", first.findViewById<TextView>(R.id.tv_changedate).text)
        assertEquals("变更前：50万元人民币", first.findViewById<TextView>(R.id.tv_beforecontent).text)
        assertEquals("变更后：100万元人民币", first.findViewById<TextView>(R.id.tv_aftercontent).text)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_empty).visibility)

        // A company with no change records hides the list and shows ll_empty, but its header is
        // still filled.
        val none = open(CompanyChangerecordActivity::class.java, "91110000TEST00003C")
        waitFor { none.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE }
        assertEquals(View.GONE, rows(none).visibility)
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.ll_empty).visibility)
        // The header name is awaited again because the empty view can appear before it.
        waitFor { text(none, R.id.tv_name).isNotEmpty() }
        assertEquals("木棉花开贸易有限公司", text(none, R.id.tv_name))
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun shareholdersListExecutivesFirstThenShareholders() {
        val a = open(CompanyShareholderActivity::class.java, "91110000TEST00001A")
        // Four rows are expected: two executives followed by two shareholders.
        waitFor { text(a, R.id.tv_name).isNotEmpty() && rows(a).childCount == 4 }
        assertEquals("股东高管", text(a, R.id.tv_title))
        assertEquals("星辰咖啡（杭州）有限公司", text(a, R.id.tv_name))
        // Local helper that reads one field from the n-th laid-out row.
        fun row(n: Int, id: Int) = rows(a).getChildAt(n).findViewById<TextView>(id)
        assertEquals("执行董事兼总经理", row(0, R.id.tv_position).text)
        assertEquals("林小星", row(0, R.id.tv_name).text)
        // The first executive shows tv_legal; the second, checked next, does not.
        assertEquals(View.VISIBLE, row(0, R.id.tv_legal).visibility)
        assertEquals("监事", row(1, R.id.tv_position).text)
        assertEquals(View.GONE, row(1, R.id.tv_legal).visibility)
        // Row 2 starts the shareholder part, whose values carry prefixes such as "认缴出资：" and
        // "出资日期：".
        assertEquals("自然人股东", row(2, R.id.tv_type).text)
        assertEquals("林小星", row(2, R.id.tv_name).text)
        assertEquals("认缴出资：70万", row(2, R.id.tv_subcapital).text)
        assertEquals("人民币", row(2, R.id.tv_currency).text)
        assertEquals("中国", row(2, R.id.tv_country).text)
        assertEquals("出资日期：2038-04-12", row(2, R.id.tv_date).text)
        assertEquals("陈月", row(3, R.id.tv_name).text)
    }
}
