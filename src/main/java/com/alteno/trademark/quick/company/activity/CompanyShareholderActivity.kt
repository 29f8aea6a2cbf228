/*
 * Shows a company's basic details and its list of executives and shareholders, for the credit
 * number passed in the launching intent. initData sets up the header and the list, then starts two
 * independent requests. Both need an app key stored under "jisu_appkey"; when the key is absent,
 * each request loads account data and calls itself again. Each request runs as a coroutine on the
 * main dispatcher and writes straight into the views, and onDestroy cancels both.
 */
package com.alteno.trademark.quick.company.activity

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import com.alteno.trademark.quick.company.adapter.CompanyShareholderAdapter
import com.alteno.trademark.quick.company.bean.CustomCompanyShareholder
import kotlinx.android.synthetic.main.activity_company_shareholder.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.isInternetAvailable
import unnamed.getMmkvString
import unnamed.getAccountData
import unnamed.isNotEmptyOrNull
import unnamed.queryCompanyDetailApi
import unnamed.queryCompanyShareholderApi
import unnamed.showShortToast

class CompanyShareholderActivity : BaseActivity() {

    /**
     * Backing rows for the adapter. The shareholder query clears and refills this list on each
     * result, putting executive rows first and then shareholder rows, in the order the API returns
     * them.
     */
    private var datas: MutableList<CustomCompanyShareholder> = ArrayList()
    private var companyShareholderAdapter: CompanyShareholderAdapter? = null
    /**
     * Empty when the intent has no "creditno" extra, and the empty value is still sent to both
     * queries.
     */
    var creditno: String = ""

    override fun initData() {
        setTopLayout(rl_top, true)
        iv_back.setOnClickListener { finish() }
        tv_title.text = "股东高管"
        companyShareholderAdapter = CompanyShareholderAdapter()
        rv_list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_list?.adapter = companyShareholderAdapter
        creditno = intent.getStringExtra("creditno") ?: ""
        // The two calls do not depend on each other. Their results can arrive in either order and
        // fill separate views.
        queryCompanyDetail(creditno)
        queryCompanyShareholder(creditno)
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_company_shareholder
    }

    private var companyDetailJob: Job? = null
    private var shareholderJob: Job? = null
    private fun queryCompanyDetail(creditno: String) {
        if (!isInternetAvailable()) {
            showShortToast("当前网络错误，请检查网络")
        }
        if (isNotEmptyOrNull(getMmkvString("jisu_appkey"))) {
            // The job is kept in companyDetailJob so onDestroy can cancel it. Otherwise the coroutine could
            // touch views after the activity is gone.
            companyDetailJob = CoroutineScope(Dispatchers.Main).launch {
                try {
                    val bean = queryCompanyDetailApi(getMmkvString("jisu_appkey"), creditno)
                    // Only status 0 updates the header; any other status leaves the views as laid
                    // out.
                    if (bean.status == 0) {
                        // A null result or a null basic section ends the coroutine without
                        // touching any view.
                        val result = bean.result ?: return@launch
                        val basic = result.basic ?: return@launch
                        Glide.with(iv_company.context).load(basic.logo).placeholder(R.mipmap.company_defaule).into(iv_company)
                        tv_name.text = basic.name
                        tv_state.text = basic.status
                        // A null status gets the red style, like any status without "存续".
                        if (basic.status.orEmpty().contains("存续")) {
                            tv_state.setTextColor(resources.getColor(R.color.color_1bdc70))
                            tv_state.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_1bdc70_stroke_1))
                        } else {
                            tv_state.setTextColor(resources.getColor(R.color.color_ff3030))
                            tv_state.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_ff3030_stroke_1))
                        }
                        tv_type.text = basic.type
                        tv_scope.text = basic.scope
                    }
                } catch (e: Exception) {
                    Log.e("123::", "报错信息"+e.message)
                }
            }
        } else {
            // No app key stored yet: load the account data first, then retry
            getAccountData {
                queryCompanyDetail(creditno)
            }
        }
    }

    private fun queryCompanyShareholder(creditno: String) {
        if (!isInternetAvailable()) {
            showShortToast("当前网络错误，请检查网络")
        }
        if (isNotEmptyOrNull(getMmkvString("jisu_appkey"))) {
            shareholderJob = CoroutineScope(Dispatchers.Main).launch {
                try {
                    val bean = queryCompanyShareholderApi(getMmkvString("jisu_appkey"), creditno)
                    // The list is cleared before the status check, but the adapter receives it
                    // only when the status is 0.
                    datas.clear()
                    if (bean.status == 0) {
                        val result = bean.result ?: return@launch
                        result.executive?.forEach {
                            // Executives go first with row type 0, and shareholders follow with
                            // row type 1. A null entry throws, and the catch then drops the whole
                            // list; a missing islegalperson counts as 0.
                            datas.add(CustomCompanyShareholder(0, it!!.position, it.name, it.islegalperson ?: 0))
                        }
                        // Shareholder rows put type where executive rows put position, and they
                        // fix the legal-person flag at 0. For example, two executives and three
                        // shareholders give five rows with row types 0, 0, 1, 1, 1.
                        result.shareholder?.forEach {
                            datas.add(
                                    CustomCompanyShareholder(
                                            1,
                                            it!!.type,
                                            it.name,
                                            0,
                                            it.subcapital,
                                            it.currency,
                                            it.country,
                                            it.paidcapitaldate
                                    )
                            )
                        }
                        // Called once after both loops, so the adapter gets the full list in a
                        // single call.
                        companyShareholderAdapter?.setData(datas)
                    }
                } catch (e: Exception) {
                    Log.e("123::", "报错信息"+e.message)
                }
            }
        } else {
            // No app key stored yet: load the account data first, then retry
            getAccountData {
                queryCompanyShareholder(creditno)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A job stays null while its request is waiting on getAccountData, so the ?. calls skip
        // it.
        companyDetailJob?.cancel()
        shareholderJob?.cancel()
    }
}
