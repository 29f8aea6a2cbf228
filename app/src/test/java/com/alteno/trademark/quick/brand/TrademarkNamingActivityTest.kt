/*
 * Checks TrademarkNamingActivity, opened from the naming card on MainActivity. The screen has a
 * name field, age and industry pickers shown as dialogs with RecyclerView rows, and a get button.
 * When all three are filled, get opens a dialog listing TrademarkRepository's names for the chosen
 * industry, each with a copy button that fills the clipboard. Otherwise a toast names the first
 * missing field. rows and pick drive the pickers by row text after idling the main looper.
 */
package com.alteno.trademark.quick.brand

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.TrademarkRepository

@RunWith(RobolectricTestRunner::class)
class TrademarkNamingActivityTest {

    /**
     * Idles first so pending layout has run; only attached children are returned, so rows outside
     * the visible area are missing.
     */
    private fun rows(rv: RecyclerView): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    // Opens a picker, taps the row showing [text] and confirms.
    private fun pick(a: Activity, field: Int, list: Int, text: String) {
        a.findViewById<View>(field).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Rows are TextViews matched by exact text; first throws if no laid-out row shows it.
        rows(dialog.findViewById(list)).first { (it as TextView).text == text }.performClick()
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
    }

    /**
     * A null age or industry leaves that picker untouched; each call builds a fresh activity and
     * returns the latest toast text.
     */
    private fun toastOnGet(name: String, age: String?, industry: String?): String? {
        val a = Robolectric.buildActivity(TrademarkNamingActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.et_name).setText(name)
        age?.let { pick(a, R.id.tv_age, R.id.rv_age, it) }
        industry?.let { pick(a, R.id.tv_industry, R.id.rv_industry, it) }
        a.findViewById<View>(R.id.tv_get).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun namingShowsTheIndustrysNamesEachCopyable() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.card_naming).performClick()
        val a = Robolectric.buildActivity(TrademarkNamingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Male is preselected.
        assertTrue(a.findViewById<View>(R.id.tv_male).isSelected)
        assertFalse(a.findViewById<View>(R.id.tv_female).isSelected)

        a.findViewById<EditText>(R.id.et_name).setText("张三")
        pick(a, R.id.tv_age, R.id.rv_age, "19")
        assertEquals("19", a.findViewById<TextView>(R.id.tv_age).text.toString())
        pick(a, R.id.tv_industry, R.id.rv_industry, "服装鞋帽")
        assertEquals("服装鞋帽", a.findViewById<TextView>(R.id.tv_industry).text.toString())

        a.findViewById<View>(R.id.tv_get).performClick()
        val shown = rows(ShadowDialog.getLatestDialog().findViewById(R.id.rv_names))
        // The dialog must list exactly this industry's names, in any order. The expected form puts
        // the category in brackets, so tv_category itself shows them.
        val expected = TrademarkRepository.getNameMap().getValue("服装鞋帽")
        assertEquals(
            expected.map { "${it.name}(${it.category})" }.sorted(),
            shown.map { "${it.findViewById<TextView>(R.id.tv_name).text}${it.findViewById<TextView>(R.id.tv_category).text}" }.sorted()
        )
        val name = shown[0].findViewById<TextView>(R.id.tv_name).text.toString()
        // Copy puts the row's name on the system clipboard and confirms with a toast.
        shown[0].findViewById<View>(R.id.tv_copy).performClick()
        val clipboard = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(name, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制: $name", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun getChecksNameThenAgeThenIndustry() {
        // A whitespace-only name fails first; each later check is reached only when the earlier
        // fields are filled.
        assertEquals("请输入姓名", toastOnGet("  ", "19", "餐饮美食"))
        assertEquals("请选择年龄", toastOnGet("张三", null, "餐饮美食"))
        assertEquals("请选择行业", toastOnGet("张三", "19", null))
    }
}
