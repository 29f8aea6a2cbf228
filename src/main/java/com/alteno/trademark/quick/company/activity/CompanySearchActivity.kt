/*
 * initData sets up the top bar, reads the "type" extra and attaches the list adapter. It also
 * wires row taps to the chosen screen and the search button to search(). search() needs a
 * non-blank keyword. When no app key is stored yet, it loads the account data and runs again.
 * Otherwise it launches one request on the main dispatcher, for page 1 with 20 rows. A reply with
 * status 0 fills the list and toggles the empty view; exceptions are logged. onDestroy cancels the
 * last search job.
 */
package com.alteno.trademark.quick.company.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import com.alteno.trademark.quick.company.bean.CompanyList
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.activity_company_search.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.extClick
import unnamed.getAccountData
import unnamed.getCompanyListApi
import unnamed.getMmkvString
import unnamed.isInternetAvailable
import unnamed.isNotEmptyOrNull
import unnamed.showShortToast

/**
 * Searches companies by keyword. A tapped company opens, by the "type" extra, its detail (1, also
 * the default), its change records (2) or its shareholders and executives (3).
 */
class CompanySearchActivity : BaseActivity() {
    var type = 1
    /**
     * Holds the job of the latest search so onDestroy can cancel it before its reply reaches the
     * views.
     */
    var searchJob: Job? = null
    private val adapter =
        object : BaseQuickAdapter<CompanyList.Item, BaseViewHolder>(R.layout.item_company_search) {
            override fun convert(holder: BaseViewHolder, item: CompanyList.Item) {
                // Shows company_defaule until the logo loads.
                Glide.with(context).load(item.logo).placeholder(R.mipmap.company_defaule)
                    .into(holder.getView<ImageView>(R.id.iv_company))
                holder.setText(R.id.tv_name, item.name)
                    .setText(R.id.tv_state, item.status)
                    .setText(R.id.tv_legalperson, "法定代表人：" + item.legalperson)
                    .setText(R.id.tv_register_money, "注册资本：" + item.regcapital + "万")
                    .setText(R.id.tv_startdate, "成立日期：" + item.startdate)
            }
        }

    override fun setContentLayout(): Int = R.layout.activity_company_search

    override fun onDestroy() {
        super.onDestroy()
        searchJob?.cancel()
    }

    override fun initData() {
        setTopLayout(rl_top, true)
        iv_back.setOnClickListener { finish() }
        tv_title.text = "企业查询"
        // A missing extra falls back to 1, the detail screen.
        type = intent.getIntExtra("type", 1)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val target = when (type) {
                2 -> CompanyChangerecordActivity::class.java
                3 -> CompanyShareholderActivity::class.java
                else -> CompanyDetailActivity::class.java
            }
            // The company's creditno is the only extra passed to the chosen screen.
            startActivity(Intent(this, target).putExtra("creditno", adapter.data[position].creditno))
        }
        tv_search.extClick { search() }
    }

    private fun search() {
        val keyword = et_keyword.text.toString().trim()
        // A blank keyword such as "  " trims to empty, shows the toast and sends nothing.
        if (keyword.isEmpty()) {
            showShortToast("请输入企业名称")
            return
        }
        // As on the other company screens, the offline toast does not stop the request.
        if (!isInternetAvailable()) {
            showShortToast("当前网络错误，请检查网络")
        }
        if (!isNotEmptyOrNull(getMmkvString("jisu_appkey"))) {
            // No app key stored yet: load the account data, then search again.
            getAccountData { search() }
            return
        }
        // Runs on the main dispatcher, so the adapter and empty view are updated on the main
        // thread.
        searchJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val bean = getCompanyListApi(getMmkvString("jisu_appkey"), keyword, 1, 20)
                // A null reply or a non-zero status leaves the current list and empty view
                // unchanged.
                if (bean?.status == 0) {
                    // A null list counts as empty: old results are cleared and ll_empty is shown.
                    val list = bean.result?.list ?: mutableListOf()
                    adapter.setList(list)
                    ll_empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
            } catch (e: Exception) {
                // Also catches the CancellationException raised when onDestroy cancels the job, so
                // cancellation is logged instead of being rethrown.
                Log.e("123::", "报错信息" + e.message)
            }
        }
    }
}
