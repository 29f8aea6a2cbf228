/*
 * Checks TrademarkSearchActivity's keyword box and its history, kept as a JSON string array under
 * one MMKV key and shown as chips in a GridLayoutManager list. A search starts from the search
 * button, the keyboard's search action or a tapped chip. Each non-blank search starts
 * TrademarkSearchResultActivity with the trimmed keyword. History is newest first, has no
 * duplicates and is capped at ten, outlives a new MMKV.initialize, and is cleared after
 * confirmation. Chips take grid spans in proportion to their text width.
 */
package com.alteno.trademark.quick.brand

import android.graphics.Paint
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.activity.MainActivity
import com.tencent.mmkv.MMKV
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
import org.robolectric.shadows.ShadowToast
import unnamed.HttpUtils
import unnamed.dp2px
import unnamed.getMmkvString
import unnamed.setMmkv

@RunWith(RobolectricTestRunner::class)
class TrademarkSearchActivityTest {
    /**
     * stored() reads a missing or empty value as an empty list.
     */
    private val key = "trademark_search_history"

    private fun stored(): List<String> =
        HttpUtils.getGson().fromJson(getMmkvString(key).ifEmpty { "[]" }, Array<String>::class.java).toList()

    private fun open() = Robolectric.buildActivity(TrademarkSearchActivity::class.java).setup().get()

    // Types a keyword and presses the keyboard's search key.
    private fun TrademarkSearchActivity.search(keyword: String) {
        findViewById<EditText>(R.id.et_keyword).setText(keyword)
        // IME_ACTION_SEARCH is the action the keyboard's search key sends.
        findViewById<EditText>(R.id.et_keyword).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun TrademarkSearchActivity.chips(): List<TextView> {
        shadowOf(Looper.getMainLooper()).idle()
        val rv = findViewById<RecyclerView>(R.id.rv_history)
        return (0 until rv.childCount).map { rv.getChildAt(it) as TextView }
    }

    @Test
    fun searchFromTheTabKeepsHistoryAndOpensResults() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.iv_sbxc).performClick()
        val a = Robolectric.buildActivity(TrademarkSearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // With no history the list is hidden.
        assertEquals(View.GONE, a.findViewById<View>(R.id.rv_history).visibility)

        // A blank keyword only toasts: nothing is started and nothing is stored.
        a.search("   ")
        assertEquals("请输入商标名称", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals("", getMmkvString(key))

        // Surrounding spaces are trimmed before the search starts and before the keyword is
        // stored.
        a.findViewById<EditText>(R.id.et_keyword).setText(" 星辰 ")
        a.findViewById<View>(R.id.tv_search).performClick()
        val result = shadowOf(a).nextStartedActivity
        assertEquals(TrademarkSearchResultActivity::class.java.name, result.component!!.className)
        assertEquals("星辰", result.getStringExtra("keyword"))
        a.search("木棉")
        assertEquals("木棉", shadowOf(a).nextStartedActivity.getStringExtra("keyword"))

        // Index 1 is 星辰 because 木棉, the latest search, comes first; tapping it fills the box,
        // searches again and moves 星辰 back to the front.
        a.chips()[1].performClick()
        assertEquals("星辰", a.findViewById<EditText>(R.id.et_keyword).text.toString())
        assertEquals("星辰", shadowOf(a).nextStartedActivity.getStringExtra("keyword"))
        assertEquals(listOf("星辰", "木棉"), stored())

        // A restart re-reads the store from its file.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // The new activity must show the history read back from storage.
        val again = open()
        assertEquals(listOf("星辰", "木棉"), again.chips().map { it.text.toString() })
        // Delete asks for confirmation; tv_sure empties the stored value and hides the list.
        again.findViewById<View>(R.id.iv_delete_history).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("", getMmkvString(key))
        assertEquals(View.GONE, again.findViewById<View>(R.id.rv_history).visibility)

        // With no history, delete only toasts, and no confirmation dialog is showing.
        open().findViewById<View>(R.id.iv_delete_history).performClick()
        assertEquals("暂无历史记录", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun historyPutsTheLatestFirstWithoutDuplicatesAndKeepsTen() {
        val a = open()
        (1..11).forEach { a.search("k$it") }
        // Eleven searches keep ten, newest first: k11 down to k2, with k1 dropped.
        assertEquals((11 downTo 2).map { "k$it" }, stored())
        a.search("k5")
        // Repeating k5 moves it to the front instead of adding a copy, so there are still ten
        // entries.
        assertEquals(listOf("k5") + (11 downTo 2).filter { it != 5 }.map { "k$it" }, stored())
        assertEquals(10, a.findViewById<RecyclerView>(R.id.rv_history).adapter!!.itemCount)
    }

    @Test
    fun historyChipsTakeGridSpansByTextWidth() {
        val long = "商标".repeat(150)
        setMmkv(key, HttpUtils.toJson(listOf("星辰", "木棉", long)))
        val a = open()
        val grid = a.findViewById<RecyclerView>(R.id.rv_history).layoutManager as GridLayoutManager
        val spans = grid.spanSizeLookup
        val dm = a.resources.displayMetrics
        val paint = Paint().apply { textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, dm) }
        // Expected chip width: the 14sp text width plus 32dp and 8dp, times 1.1.
        val width = (paint.measureText("星辰") + dp2px(32f) + dp2px(8f)) * 1.1f
        // Each row is split into 100 spans, so a chip's span count is its share of the row.
        assertEquals(100, grid.spanCount)
        // Span size is the width's share of the screen width minus 32dp, e.g. a 200 px chip on a
        // 1000 px row takes 20 spans.
        assertEquals((width / (dm.widthPixels - dp2px(32f)) * 100).toInt(), spans.getSpanSize(0))
        // Under half a row, so two such chips fit side by side.
        assertTrue(spans.getSpanSize(0) in 1..49)
        // Two short chips share the first row; a chip wider than the row takes a row of its own.
        assertEquals(0, spans.getSpanGroupIndex(1, 100))
        // The 300-character chip is capped at the full 100 spans.
        assertEquals(100, spans.getSpanSize(2))
        assertEquals(1, spans.getSpanGroupIndex(2, 100))
        // Index 3, one past the three stored entries, also gets the full 100 spans.
        assertEquals(100, spans.getSpanSize(3))
    }
}
