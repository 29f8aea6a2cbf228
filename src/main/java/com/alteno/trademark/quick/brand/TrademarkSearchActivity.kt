/*
 * Trademark search screen that keeps up to ten recent keywords, newest first, stored as one JSON
 * string under a fixed key and shown as a wrapping grid of chips. initData builds the adapter
 * around the shared historyList, wires the search triggers and then loads and shows saved history.
 * Every search goes through performSearch, which saves the keyword, reloads the list from storage,
 * refreshes the grid and opens the result screen. The adapter and span lookup read historyList by
 * reference, so it is changed only in place and never reassigned.
 */
package com.alteno.trademark.quick.brand

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import java.lang.reflect.Type
import unnamed.ConfirmDialog
import unnamed.HttpRequests
import unnamed.getMmkvString
import unnamed.dp2px
import unnamed.extClick
import unnamed.hideSoftInput
import unnamed.isNotEmptyOrNull
import unnamed.setMmkv
import unnamed.showShortToast

/**
 * 商标查询页面（带搜索历史记录）。
 */
class TrademarkSearchActivity : BaseActivity() {

    private val historyKey = "trademark_search_history"
    /**
     * Shared with HistoryAdapter and the span lookup; after saveHistory it holds at most ten
     * distinct keywords, newest at index 0.
     */
    private val historyList = mutableListOf<String>()
    private lateinit var historyAdapter: HistoryAdapter

    override fun setContentLayout(): Int {
        return R.layout.activity_trademark_search
    }

    @SuppressLint("MissingInflatedId")
    override fun initData() {
        setTopLayout(findViewById<RelativeLayout>(R.id.rl_top), false)
        // Tapping a chip fills the box, moves the cursor to the end and searches through the same
        // path as typing, so the tapped keyword moves to the front.
        historyAdapter = HistoryAdapter(historyList, findViewById(R.id.rv_history)) { keyword ->
            findViewById<EditText>(R.id.et_keyword).setText(keyword)
            findViewById<EditText>(R.id.et_keyword).setSelection(keyword.length)
            performSearch()
        }
        // With 100 spans each chip takes a percentage of the row, and the grid starts a new row
        // once the spans in a row would pass 100.
        val gridLayoutManager = GridLayoutManager(this, 100)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 动态计算每个 item 的 spanSize
                // 如果超出列表范围，默认占总 span (100)
                if (position >= historyList.size) return 100

                // Worked example: a 100px keyword with the two dp terms coming to 120px gives (100
                // + 120) * 1.1 = 242px; on 1000px of usable width that is 24 spans, so four such
                // chips fit on one row.
                val keyword = historyList[position]
                val paint = Paint()
                paint.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f,
                    resources.displayMetrics
                )

                // 计算文字宽度
                val textWidth = paint.measureText(keyword)
                // Item 总宽度 = 文字宽度 + 32dp + 8dp
                // 增加一点buffer (例如 1.1倍) 以确保能塞下
                val itemWidthPx = (textWidth + dp2px(32f) + dp2px(8f)) * 1.1f
                // Row width is taken as the screen width minus 32dp, not the RecyclerView's
                // measured width.
                val screenWidthPx = resources.displayMetrics.widthPixels - dp2px(32f)

                // 计算占用 span
                val span = (itemWidthPx / screenWidthPx * 100).toInt()
                // 确保span在 1 到 100 之间
                return span.coerceAtLeast(1).coerceAtMost(100)
            }
        }
        findViewById<RecyclerView>(R.id.rv_history).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.rv_history).adapter = historyAdapter

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_search).extClick { performSearch() }

        // Any editor action, not only the search key, triggers a search and is reported as
        // handled.
        findViewById<EditText>(R.id.et_keyword)
            .setOnEditorActionListener { _, _, _ ->
                performSearch()
                // Runs even when performSearch returned early on an empty keyword.
                findViewById<EditText>(R.id.et_keyword).hideSoftInput()
                true
            }

        // 删除历史记录图标点击
        findViewById<ImageView>(R.id.iv_delete_history).extClick { showDeleteHistoryDialog() }

        // 加载历史记录
        loadHistory()
        updateHistoryView()
    }

    private fun performSearch() {
        val keyword = findViewById<EditText>(R.id.et_keyword).text.toString().trim()
        // Whitespace-only input trims to empty, so nothing is saved or opened.
        if (keyword.isEmpty()) {
            showShortToast("请输入商标名称")
            return
        }

        // 保存搜索历史
        saveHistory(keyword)
        // Reloading after the save rebuilds the in-memory list from what was stored, keeping the
        // two in step.
        loadHistory()
        updateHistoryView()

        // 跳转到结果页
        val intent = Intent(this, TrademarkSearchResultActivity::class.java).apply {
            putExtra("keyword", keyword)
        }
        startActivity(intent)
        findViewById<EditText>(R.id.et_keyword).hideSoftInput()
    }

    private fun saveHistory(keyword: String) {
        // Example: history [a, b, c] and search b gives [b, a, c] rather than a duplicate.
        if (historyList.contains(keyword)) {
            historyList.remove(keyword)
        }
        historyList.add(0, keyword)
        // Adds one entry at a time, so removing the single last item is enough to keep ten: the
        // oldest is dropped.
        if (historyList.size > 10) {
            historyList.removeAt(historyList.size - 1)
        }
        val json = HttpRequests.toJson(historyList)
        setMmkv(historyKey, json)
    }

    private fun loadHistory() {
        val json = getMmkvString(historyKey)
        // Cleared first, so with nothing stored, a parse error or a null result the list ends up
        // empty.
        historyList.clear()
        if (isNotEmptyOrNull(json)) {
            try {
                val type: Type = object : TypeToken<List<String>>() {}.type
                // 解析失败时视为无历史记录
                val saved: List<String>? = try {
                    HttpRequests.gson.fromJson<List<String>>(json, type)
                } catch (e: JsonSyntaxException) {
                    null
                }
                if (saved != null) historyList.addAll(saved)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun updateHistoryView() {
        // An empty list hides the grid instead of notifying the adapter.
        if (historyList.isEmpty()) {
            findViewById<RecyclerView>(R.id.rv_history).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rv_history).visibility = View.VISIBLE
            historyAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 显示删除历史记录确认对话框。
     */
    private fun showDeleteHistoryDialog() {
        if (historyList.isEmpty()) {
            showShortToast("暂无历史记录")
            return
        }

        // Confirming empties both the in-memory list and the stored value, then hides the grid.
        ConfirmDialog(this)
            .setPositiveButton {
                historyList.clear()
                setMmkv(historyKey, "")
                updateHistoryView()
            }
            .setNegativeButton { /* 取消，不做任何操作 */ }.
            show()

    }

    // 历史记录适配器
    class HistoryAdapter(
        private val list: List<String>,
        private val recyclerView: RecyclerView,
        private val onItemClick: (String) -> Unit
    ) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

        override fun getItemCount(): Int = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_history, parent, false)
            return HistoryViewHolder(view)
        }

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            // position comes from getItemCount on the shared list, so it is valid only while the
            // list has not been changed without a notify.
            val item = list[position]
            holder.bind(item)
            // The listener is set again on each bind so a recycled holder sends its current
            // keyword, not one from an earlier bind.
            holder.itemView.setOnClickListener { onItemClick(item) }
        }

        class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvHistory: TextView = itemView.findViewById(R.id.tv_history)

            fun bind(keyword: String) {
                tvHistory.text = keyword
            }
        }
    }
}
