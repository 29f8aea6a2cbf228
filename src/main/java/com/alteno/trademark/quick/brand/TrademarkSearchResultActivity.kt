/*
 * Shows the results of a trademark keyword search. The keyword comes from the launching intent,
 * and the search runs on the IO dispatcher inside a coroutine, while the loading and result frames
 * are switched on the main thread. Results are copied into resultList, which the adapter reads
 * directly. Tapping a row sends that item as JSON to TrademarkDetailActivity. initData must build
 * the adapter before performSearch runs, because the coroutine calls notifyDataSetChanged on it.
 */
package com.alteno.trademark.quick.brand

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import com.alteno.trademark.quick.bean.TrademarkItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.JsonUtils
import unnamed.isNotEmptyOrNull
import unnamed.searchTrademark
import unnamed.showShortToast

/**
 * 查询结果页面
 */
class TrademarkSearchResultActivity : BaseActivity() {
    // 列表数据
    private val resultList = mutableListOf<TrademarkItem>()
    /**
     * Assigned only in initData after the keyword check passes, so it is initialized before
     * performSearch can touch it.
     */
    private lateinit var resultAdapter: TrademarkResultAdapter

    // 查询关键词
    private var keyword = ""

    // Kept so that onDestroy can cancel a search still running when the page is left.
    private var searchJob: Job? = null

    /**
     * The scope built in performSearch is not bound to this activity, so cancelling the job here
     * is what stops a pending search from updating views after the page is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        searchJob?.cancel()
    }

    override fun setContentLayout() = R.layout.activity_trademark_search_result

    @SuppressLint("MissingInflatedId")
    override fun initData() {
        // 调整顶部导航栏边距
        setTopLayout(findViewById<RelativeLayout>(R.id.rl_top), false)

        // 获取传递的关键词
        keyword = intent.getStringExtra("keyword") ?: ""
        //没有查询内容(查询内容为空)
        if (keyword.isEmpty()) {
            // Returning here skips the list, the back button listener and the search, leaving the
            // page without results.
            showShortToast("查询失败,请查询关键词")
            return
        }

        // 初始化RecyclerView
        findViewById<RecyclerView>(R.id.rv_result).apply {
            layoutManager = LinearLayoutManager(this@TrademarkSearchResultActivity)
            // The adapter holds the same resultList instance, so the clear and addAll in
            // performSearch are what it displays.
            resultAdapter = TrademarkResultAdapter(resultList) { item ->
                // 跳转详情页
                val intent = Intent(this@TrademarkSearchResultActivity, TrademarkDetailActivity::class.java)
                // The detail page has to read the item back under this same key.
                intent.putExtra("trademark_item_json", JsonUtils.toJson(item))
                startActivity(intent)
            }
            adapter = resultAdapter
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // 执行查询
        performSearch()
    }

    /**
     * 执行商标查询
     */
    private fun performSearch() {
        // 显示加载中
        findViewById<FrameLayout>(R.id.fl_loading).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_result).visibility = View.GONE

        // Main dispatcher keeps all view and toast calls on the UI thread; withContext moves only
        // the request itself to IO and resumes here with its result.
        searchJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // 协程方式执行请求
                val response = withContext(Dispatchers.IO) {
                    searchTrademark(keyword)
                }

                // 隐藏加载中
                findViewById<FrameLayout>(R.id.fl_loading).visibility = View.GONE
                // Both frames are switched before the response is checked, so loading ends on
                // success, on an empty result and on a failed status alike.
                findViewById<FrameLayout>(R.id.fl_result).visibility = View.VISIBLE

                // 处理响应结果
                if (response != null && response.status == 0) {
                    // 查询成功
                    val result = response.result

                    //获取到了列表数据
                    val listItems = result?.list
                    // A null result, a null list and an empty list all land here; for example,
                    // status 0 with result null shows this toast and leaves any earlier rows
                    // untouched.
                    if (listItems.isNullOrEmpty()) {
                        showShortToast("暂无结果,请检查商标名称是否有误")
                    } else {
                        resultList.clear()
                        resultList.addAll(listItems)
                        // The whole list is replaced, so every row is rebound rather than
                        // notifying single positions.
                        resultAdapter.notifyDataSetChanged()
                    }
                } else {
                    //查询失败
                    showShortToast("查询失败")
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation from onDestroy skips the generic handler below and
                // touches no views.
                throw e
            } catch (e: Exception) {
                // Any other failure, from the request or from reading its response, resets the
                // frames the same way the normal path does.
                e.printStackTrace()
                // 隐藏加载中
                findViewById<FrameLayout>(R.id.fl_loading).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fl_result).visibility = View.VISIBLE
                showShortToast("查询失败")
            }
        }
    }

    /**
     * 商标结果列表适配器
     */
    class TrademarkResultAdapter(
        private val list: List<TrademarkItem>,
        private val onItemClick: (TrademarkItem) -> Unit
    ) : RecyclerView.Adapter<TrademarkResultAdapter.TrademarkResultViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrademarkResultViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_trademark_result, parent, false)
            return TrademarkResultViewHolder(view)
        }

        override fun onBindViewHolder(holder: TrademarkResultViewHolder, position: Int) {
            // The listener is set on every bind so that a recycled holder's click always reports
            // the item now at this position.
            val item = list[position]
            holder.bind(item)
            holder.itemView.setOnClickListener {
                onItemClick(item)
            }
        }

        override fun getItemCount() = list.size

        class TrademarkResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val trademarkPic: ImageView = itemView.findViewById(R.id.iv_trademark_pic)
            private val nameView: TextView = itemView.findViewById(R.id.tv_trademark_name)
            private val regnoView: TextView = itemView.findViewById(R.id.tv_regno)
            private val classIdView: TextView = itemView.findViewById(R.id.tv_classid)
            private val registrantView: TextView = itemView.findViewById(R.id.tv_registrant)
            private val announceDateView: TextView = itemView.findViewById(R.id.tv_announcedate)

            fun bind(item: TrademarkItem) {
                // Each missing field is shown as "-" so that no recycled row keeps text from its
                // previous item.
                nameView.text = item.name ?: "-"
                regnoView.text = item.regno ?: "-"
                classIdView.text = item.classid ?: "-"
                registrantView.text = item.registrant ?: "-"
                announceDateView.text = item.announcedate ?: "-"
                // 加载图片
                if (isNotEmptyOrNull(item.pic)) {
                    // The same drawable serves as placeholder and error image, so a failed load
                    // looks like one still in progress.
                    Glide.with(itemView.context)
                        .load(item.pic)
                        .placeholder(R.drawable.shape_f5f5f5_8)
                        .error(R.drawable.shape_f5f5f5_8)
                        .into(trademarkPic)
                } else {
                    // A pending load for the row bound before is cancelled, and resource id 0
                    // clears the image, so a recycled holder does not show that row's picture.
                    Glide.with(itemView.context).clear(trademarkPic)
                    trademarkPic.setImageResource(0)
                }
            }
        }
    }
}
