/*
 * Reads a credit number from the launch intent, fetches that company's details and fills the
 * detail screen with them. initData sets up the top bar and back button, then starts
 * queryCompanyDetail. That method needs an app key kept in MMKV storage; when none is stored, it
 * calls getAccountData and runs itself again from the callback. The request runs in a coroutine on
 * the main dispatcher, and the job is kept in companyDetailJob so onDestroy can cancel it. Views
 * are filled only when the status is 0 and both result and its basic section are non-null; any
 * exception is only logged.
 */
package com.alteno.trademark.quick.company.activity

import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import kotlinx.android.synthetic.main.activity_company_detail.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.getAccountData
import unnamed.getMmkvString
import unnamed.isInternetAvailable
import unnamed.isNotEmptyOrNull
import unnamed.queryCompanyDetailApi
import unnamed.showShortToast

class CompanyDetailActivity : BaseActivity() {
    /**
     * Stays empty when the intent carries no "creditno" extra, and the query is still sent with
     * that empty value.
     */
    var creditno: String = ""
    var companyDetailJob: Job? = null
    override fun onDestroy() {
        super.onDestroy()
        // Cancels an unfinished query when the screen is destroyed.
        companyDetailJob?.cancel()
    }
    override fun initData() {
        setTopLayout(rl_top, true)
        iv_back.setOnClickListener {
            finish()
        }
        tv_title.text = "查企业"
        creditno = intent.getStringExtra("creditno") ?: ""
        queryCompanyDetail(creditno)
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_company_detail
    }
    private fun queryCompanyDetail(creditno: String) {
        // The method does not return here, so the query is still attempted after the toast.
        if (!isInternetAvailable()){
            showShortToast("当前网络错误，请检查网络")
        }
        val appkey= getMmkvString("jisu_appkey")
        if (!isNotEmptyOrNull(appkey)){
            // no app key stored yet: load the account data, then query again
            getAccountData {
                // The retry reads the key again, so it takes the else branch once getAccountData
                // has stored one.
                queryCompanyDetail(creditno)
            }
        }else{
                companyDetailJob = CoroutineScope(Dispatchers.Main).launch {
                    try {
                        // The key is read from storage again here rather than taken from appkey,
                        // which holds the same stored value.
                        val result = queryCompanyDetailApi(getMmkvString("jisu_appkey"), creditno)
                        val status = result.status
                        if (status == 0 && result.result != null) {
                            val detail = result.result!!
                            val info = detail.basic
                            if (info != null) {
                                Glide.with(iv_company.context)
                                    .load(info.logo)
                                    .placeholder(R.mipmap.company_defaule)
                                    .into(iv_company)
                                tv_name.text = info.name
                                tv_state.text = info.status
                                // A status containing "存续" gets the green text and border. Every
                                // other status, a null one included, gets the red style.
                                if(info.status.orEmpty().contains("存续")){
                                    tv_state.setTextColor(resources.getColor(R.color.color_1bdc70))
                                    tv_state.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_1bdc70_stroke_1))
                                }else{
                                    tv_state.setTextColor(resources.getColor(R.color.color_ff3030))
                                    tv_state.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_ff3030_stroke_1))
                                }
                                tv_type.text = info.type
                                tv_scope.text = info.scope
                                tv_legalperson.text = info.legalperson
                                tv_startdate.text = info.startdate
                                tv_info_state.text = info.status
                                // The currency is appended after the 万 unit, so regcapital "100"
                                // with regcapitalcur "人民币" shows "100万人民币".
                                tv_register_money.text = info.regcapital + "万" + info.regcapitalcur
                                tv_address.text = info.regaddress
                                // An empty, null or "0" paid-in capital shows "无"; "50" with the
                                // same currency shows "50万人民币".
                                if (!info.reccap.isNullOrEmpty()&&info.reccap!="0"){
                                    tv_real_money.text = info.reccap + "万" + info.regcapitalcur
                                }else{
                                    tv_real_money.text = "无"
                                }
                                tv_creditno.text = info.creditno
                                tv_regno.text = info.regno
                                // A null or empty organisation number shows "无" rather than a
                                // blank field.
                                if (info.orgno==null||info.orgno!!.isEmpty()){
                                    tv_orgno.text = "无"
                                }else{
                                    tv_orgno.text = info.orgno
                                }
                                tv_nic1name.text = info.nic1name
                                if (info.email==null||info.email!!.isEmpty()){
                                    tv_email.text = "无"
                                }else{
                                    tv_email.text = info.email
                                }
                                // Only the exact string "0" counts as unlisted and hides the date
                                // row. Any other value, null included, shows "是" and the listing
                                // date.
                                if (info.islisted=="0"){
                                    tv_islisted.text = "否"
                                    ll_islisted_time.visibility = View.GONE
                                }else{
                                    tv_islisted.text = "是"
                                    ll_islisted_time.visibility = View.VISIBLE
                                    tv_islisted_time.text = info.listeddate
                                }
                            }
                        }
                    }catch (e:Exception){
                        // A failed request leaves the screen as it was, with no message to the
                        // user.
                        Log.e("123::","报错信息"+e.message)
                    }


                }

        }
    }
}
