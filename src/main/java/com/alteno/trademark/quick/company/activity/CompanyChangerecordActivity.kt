/*
 * Shows one company's basic details and its list of registered changes, both fetched for the
 * credit number passed in the launching intent. initData wires up the back button, the title and a
 * vertical list with its adapter, then starts the detail query and the change-record query. Each
 * query runs in its own main-thread coroutine, and its Job is kept so onDestroy can cancel it.
 * Both queries read the stored "jisu_appkey", and when it is empty they call getAccountData and
 * retry themselves from its callback. The change-record query switches between the list and an
 * empty view, while the detail query fills the header views.
 */
package com.alteno.trademark.quick.company.activity

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import com.alteno.trademark.quick.company.adapter.CompanyChangerecordAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.getMmkvString
import unnamed.isInternetAvailable
import unnamed.getAccountData
import unnamed.isNotEmptyOrNull
import unnamed.queryCompanyChangerecordApi
import unnamed.queryCompanyDetailApi
import unnamed.showShortToast

class CompanyChangerecordActivity : BaseActivity() {

    /**
     * Created in initData before either query starts; until then it is null and the safe call on
     * setData skips the update.
     */
    private var changerecordAdapter: CompanyChangerecordAdapter? = null
    private var companyDetailJob: Job? = null

    /**
     * Set from the intent extra "creditno" in initData, falling back to an empty string when the
     * extra is absent.
     */
    var creditno = ""

    private var changerecordJob: Job? = null

    private fun queryCompanyChangerecord(creditno: String) {
        // The offline toast does not return, so the query below is still attempted.
        if (!isInternetAvailable()) {
            showShortToast("当前网络错误，请检查网络")
        }
        // With no stored key, the else branch calls getAccountData and re-enters this method from
        // its callback.
        if (isNotEmptyOrNull(getMmkvString("jisu_appkey"))) {
            // Launched on the main dispatcher so that view lookups and adapter updates run on the
            // UI thread; the Job is kept only for cancellation in onDestroy.
            changerecordJob = CoroutineScope(Dispatchers.Main).launch {
                try {
                    val jisu_appkey = getMmkvString("jisu_appkey")
                    val response =
                        queryCompanyChangerecordApi(jisu_appkey, creditno)
                    // A nonzero status or a null result shows the empty view instead of the list.
                    val found = response.status == 0 && response.result != null
                    findViewById<RecyclerView>(R.id.rv_list).visibility = if (found) View.VISIBLE else View.GONE
                    findViewById<LinearLayoutCompat>(R.id.ll_empty).visibility = if (found) View.GONE else View.VISIBLE
                    // The adapter is updated only when the status is 0 and changerecord is
                    // non-null. For example, status 0 with a null changerecord makes the list
                    // visible but leaves its previous contents unchanged.
                    response.result?.let { result ->
                        if (response.status == 0) {
                            val changerecord = result.changerecord
                            changerecord?.let {
                                // The records are copied into a mutable list before being handed
                                // to the adapter.
                                changerecordAdapter?.setData(it.toMutableList())
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("123::", "报错信息" + e.message)
                    // Only a failure whose message contains this parse text switches to the empty
                    // view; every other exception is just logged, and visibility stays as it was.
                    if (e.message?.contains("Expected BEGIN_OBJECT but was STRING") == true) {
                        findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
                        findViewById<LinearLayoutCompat>(R.id.ll_empty).visibility = View.VISIBLE
                    }
                }
            }
        } else {
            getAccountData {
                queryCompanyChangerecord(creditno)
            }
        }
    }

    private fun queryCompanyDetail(creditno: String) {
        if (!isInternetAvailable()) {
            showShortToast("当前网络错误，请检查网络")
        }
        if (isNotEmptyOrNull(getMmkvString("jisu_appkey"))) {
            // Runs on the main dispatcher like the change-record query, because it writes directly
            // to views; its Job is cancelled in onDestroy.
            companyDetailJob = CoroutineScope(Dispatchers.Main).launch {
                try {
                    val jisu_appkey = getMmkvString("jisu_appkey")
                    val response =
                        queryCompanyDetailApi(jisu_appkey, creditno)
                    // A nonzero status, a null result or a null basic leaves the header views as
                    // the layout defines them.
                    response.result?.let { result ->
                        if (response.status == 0) {
                            val basic = result.basic
                            basic?.let {
                                //获取上下文
                                val context = findViewById<ImageView>(R.id.iv_company).context
                                // The placeholder image stays in view until the logo loads, and it
                                // also remains when the logo cannot be loaded.
                                Glide.with(context).load(it.logo)
                                    .placeholder(R.mipmap.company_defaule)
                                    .into(findViewById<ImageView>(R.id.iv_company))
                                findViewById<TextView>(R.id.tv_name).text =
                                    it.name
                                findViewById<AppCompatTextView>(R.id.tv_state).text =
                                    it.status
                                // Assigned in both branches below and then applied as the status
                                // label's border.
                                var drawable: Drawable
                                // A status containing "存续" gets green text and border, and every
                                // other status, a null one included, gets red.
                                if (it.status.orEmpty().contains("存续")) {
                                    findViewById<AppCompatTextView>(R.id.tv_state).setTextColor(
                                        resources.getColor(R.color.color_1bdc70)
                                    )
                                    drawable =
                                        resources.getDrawable(R.drawable.shape_1bdc70_stroke_1)
                                } else {
                                    findViewById<AppCompatTextView>(R.id.tv_state).setTextColor(
                                        resources.getColor(R.color.color_ff3030)
                                    )
                                    drawable =
                                        resources.getDrawable(R.drawable.shape_ff3030_stroke_1)
                                }
                                findViewById<AppCompatTextView>(R.id.tv_state).setBackgroundDrawable(drawable)
                                findViewById<AppCompatTextView>(R.id.tv_type).text =
                                    it.type
                                findViewById<AppCompatTextView>(R.id.tv_scope).text =
                                    it.scope
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("123::", "报错信息" + e.message)
                }
            }
        } else {
            getAccountData {
                queryCompanyDetail(creditno)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a late response from updating the views of an activity that has
        // already been destroyed.
        companyDetailJob?.cancel()
        changerecordJob?.cancel()
    }

    override fun initData() {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        setTopLayout(rl_top, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "企业信息变更"

        changerecordAdapter = CompanyChangerecordAdapter()
        findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_list)?.adapter = changerecordAdapter

        creditno = intent.getStringExtra("creditno") ?: ""
        // The two queries are independent and run in parallel, so the header and the list can fill
        // in either order.
        queryCompanyDetail(creditno)
        queryCompanyChangerecord(creditno)
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_company_changerecord
    }
}
