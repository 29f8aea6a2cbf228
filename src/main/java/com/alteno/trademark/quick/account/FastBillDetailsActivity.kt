/*
 * Shows one bill entry passed in through intent extras, paints its type colour and icon, and
 * offers edit and delete actions. The fields are filled from the intent in initView, drawn by
 * refreshData, and read by both click handlers. Edit hands every field to FastAppendBillActivity
 * under request code 100, and onActivityResult replaces the fields with the edited bill and
 * redraws. Delete finds the entry in the cached "billInfoList" by month, day id and bill id,
 * subtracts its amount from that day's and month's totals, removes it, stores the list back and
 * closes the screen.
 */
package com.alteno.trademark.quick.account

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.account.bean.FastHomeBillBean
import com.alteno.trademark.quick.account.bean.FastLocalBillInfo
import com.alteno.trademark.quick.account.bean.FastSingleBillBean
import com.alteno.trademark.quick.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal
import unnamed.BillCacheManager
import unnamed.ConfirmDialog
import unnamed.ToastUtils
import unnamed.ViewClickUtils
import unnamed.ViewUtils

/**
 * Holds the bill's values in mutable fields, so the edit result can replace them and a later
 * delete still finds the right entry.
 */
class FastBillDetailsActivity : BaseActivity() {

    /**
     * Id of the single entry inside a day's userAccountBooks; 0 when the extra is missing, and
     * then no entry is matched on delete.
     */
    var billId: Long = 0
    var billName: String? = null
    var remarks: String? = null
    var billDate: String? = null
    /**
     * Id of the day group (DailyBillDetail) that holds this bill, used with billId to locate it in
     * the cache.
     */
    var dailyBillId: Long = 0
    /**
     * Compared with "收入" on delete and with "支出" in setColor; any value other than "收入" is treated
     * as an expense when totals are reduced.
     */
    var billTypeName = "" //账目类型，收入 ，支出
    /**
     * Kept as text and parsed with BigDecimal on delete, so it must be a plain number such as
     * "12.50"; other text throws NumberFormatException there.
     */
    var billAmount = ""
    /**
     * Matched against FastLocalBillInfo.date; it stays empty when no month extra arrives, and then
     * no month matches and delete reports failure.
     */
    var chooseMonth = ""

    override fun setContentLayout(): Int {
        return R.layout.ac_bill_details
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Analytics event for opening the details screen.
        MobclickAgent.onEvent(this@FastBillDetailsActivity, "billDetails") //账户详情

        billId = intent.getLongExtra("billId", 0)
        // The caller must supply billTypeName and billAmount; the !! throws if either extra is
        // absent.
        billTypeName = intent.getStringExtra("billTypeName")!!
        billName = intent.getStringExtra("billName")
        billAmount = intent.getStringExtra("billAmount")!!
        billDate = intent.getStringExtra("billDate")
        remarks = intent.getStringExtra("remarks")
        dailyBillId = intent.getLongExtra("dailyBillId", 0)
        //接收月份
        val tempChooseMonth = intent.getStringExtra("chooseMonth")
        // Only a non-null month replaces the empty default, so the field never holds null.
        if (tempChooseMonth != null) {
            chooseMonth = tempChooseMonth
        }

        refreshData()
    }


    /**
     * Writes the current fields into the views; called on start and again after an edit returns,
     * so it must run only after the fields are set.
     */
    fun refreshData() {
        findViewById<TextView>(R.id.tv_type_name).text = billTypeName
        findViewById<TextView>(R.id.tv_bill_name).text = billName
        findViewById<TextView>(R.id.tv_amount).text = billAmount
        findViewById<TextView>(R.id.tv_time).text = billDate
        findViewById<TextView>(R.id.tv_remarks).text = remarks

        // billName must be non-null here, since the !! throws otherwise.
        setColor(billName!!, billTypeName)
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        //编辑
        ViewClickUtils.setOnClick(findViewById<TextView>(R.id.tv_editor), object : ViewClickUtils.ClickCallback {
            override fun onClick() {
                MobclickAgent.onEvent(this@FastBillDetailsActivity, "editBill") //账户详情-编辑

                val intent = Intent(this@FastBillDetailsActivity, FastAppendBillActivity::class.java)
                // Mode 2 tells the editor it is changing an existing bill; the ids and month let
                // it find the entry in the cache.
                intent.putExtra("isAppend", 2) //账目的操作类型（2：修改）
                intent.putExtra("billId", billId)
                intent.putExtra("dailyBillId", dailyBillId)
                intent.putExtra("billTypeName", billTypeName)
                intent.putExtra("billName", billName)
                intent.putExtra("billAmount", billAmount)
                intent.putExtra("billDate", billDate)
                intent.putExtra("remarks", remarks)
                intent.putExtra("chooseMonth", chooseMonth) //跳转的月份
                // Request code 100 is the value onActivityResult checks to pick up the edited
                // bill.
                startActivityForResult(intent, 100)
            }
        })


        //删除
        val tvDelete = findViewById<TextView>(R.id.tv_delete)
        ViewClickUtils.setOnClick(tvDelete, object : ViewClickUtils.ClickCallback {
            override fun onClick() {
                // The delete runs only from the dialog's confirm callback, so closing the dialog
                // leaves the cache untouched.
                val dialog = ConfirmDialog(this@FastBillDetailsActivity)
                dialog.setOnConfirmCallback(object : ConfirmDialog.ConfirmCallback {
                    override fun onConfirm() {
                        MobclickAgent.onEvent(this@FastBillDetailsActivity, "deleteBill") //账户详情-删除

                        // If nothing is cached under "billInfoList", the block below is skipped
                        // and no toast is shown.
                        val billInfoList = BillCacheManager.getInstance().get<List<FastLocalBillInfo>>("billInfoList")
                        run {
                            if (billInfoList != null) {
                                var isSuccess = false //删除成功
                                for (billInfoBean: FastLocalBillInfo in billInfoList) {
                                    // isSuccess stops the search once one entry is removed, so at
                                    // most one bill is deleted even if ids repeat in another
                                    // month.
                                    if (chooseMonth == billInfoBean.date && !isSuccess) {
                                        val tempJZHomeBillBean = billInfoBean.jZHomeBillBean
                                        val dailyBillDetailList = tempJZHomeBillBean!!.dailyBillDetailList
                                        for (dailyBillDetailBean: FastHomeBillBean.DailyBillDetail in dailyBillDetailList!!) {
                                            if (dailyBillDetailBean.id == dailyBillId && !isSuccess) {
                                                val userAccountBooks = dailyBillDetailBean.userAccountBooks
                                                for (userAccountBook in userAccountBooks!!) {
                                                    if (userAccountBook.id == billId && !isSuccess) {
                                                        // Example: income day total "100.00" minus
                                                        // billAmount "12.50" gives "87.50"; the month total
                                                        // is reduced by the same amount, and expenses use
                                                        // the expenditure fields the same way.
                                                        if (billTypeName == "收入") {
                                                            val bigDecimalDaily = BigDecimal(dailyBillDetailBean.incomeAmount).subtract(BigDecimal(billAmount))
                                                            dailyBillDetailBean.incomeAmount = bigDecimalDaily.toString()
                                                            val bigDecimal = BigDecimal(tempJZHomeBillBean.totalIncomeAmount).subtract(BigDecimal(billAmount))
                                                            tempJZHomeBillBean.totalIncomeAmount = bigDecimal.toString()
                                                        } else {
                                                            val bigDecimalDaily = BigDecimal(dailyBillDetailBean.expenditureAmount).subtract(BigDecimal(billAmount))
                                                            dailyBillDetailBean.expenditureAmount = bigDecimalDaily.toString()
                                                            val bigDecimal = BigDecimal(tempJZHomeBillBean.totalExpenditureAmount).subtract(BigDecimal(billAmount))
                                                            tempJZHomeBillBean.totalExpenditureAmount = bigDecimal.toString()
                                                        }
                                                        // Removing from the list being looped over is
                                                        // followed at once by break, since continuing a
                                                        // for-each after a remove throws
                                                        // ConcurrentModificationException.
                                                        userAccountBooks.remove(userAccountBook)
                                                        isSuccess = true //删除成功

                                                        break
                                                    }
                                                }

                                                // A day left with no entries is dropped from the
                                                // month; break again ends the loop that is iterating
                                                // dailyBillDetailList after it is changed. This
                                                // check also runs for a day whose bill was not
                                                // found, but only removes it when empty.
                                                if (userAccountBooks.size == 0) {
                                                    dailyBillDetailList.remove(dailyBillDetailBean)
                                                    break
                                                }
                                            }
                                        }

                                    }
                                }
                                // The list is written back and the screen finishes only when an
                                // entry was removed.
                                if (isSuccess) {
                                    // The changed beans are stored back under the same key, then
                                    // the screen closes so the caller sees the updated list.
                                    BillCacheManager.getInstance().put("billInfoList", billInfoList)
                                    ToastUtils.showLong("删除成功")
                                    finish()
                                } else {
                                    // Reached when no month, day or bill id matched; the cache is
                                    // not written.
                                    ToastUtils.showLong("删除失败")
                                }
                            }
                        }
                    }
                })
                dialog.show()
            }
        })
    }

    // 处理activity页面返回回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the edit request are handled; a null data intent, for example on
        // cancel, leaves all fields unchanged.
        if (requestCode == 100) {
            data?.apply {
                // The editor must return a FastSingleBillBean under "singleBillBean"; the cast
                // throws if it is missing.
                val singleBillBean = getSerializableExtra("singleBillBean") as FastSingleBillBean
                val billType = singleBillBean.billType
                // billType 1 means income; every other value is shown as an expense.
                billTypeName = if (billType == 1) "收入" else "支出"
                // The ids and month the bill has after the edit, so a later delete finds it.
                billId = singleBillBean.id
                // Falls back to the current day id and month when the editor does not return new
                // ones.
                dailyBillId = getLongExtra("dailyBillId", dailyBillId)
                chooseMonth = getStringExtra("chooseMonth") ?: chooseMonth
                billName = singleBillBean.billName
                billAmount = singleBillBean.billAmount.toString()
                billDate = singleBillBean.billDate
                remarks = singleBillBean.remarks
                // Redraws the views and recolours the header for the possibly new type and name.
                refreshData()
            }
        }
    }


    //根据账目类别获取相应对应的 颜色、图标
    fun setColor(billName: String, billTypeName: String) {
        // These defaults apply to any name the when does not match, for example a user-defined
        // category.
        var colorSrc = R.color.color_2DBBE4 //默认蓝色
        var iconSrc = R.mipmap.icon_expend_qt_selected     //默认图标
        when (billName) {
            "餐饮" -> {
                colorSrc = R.color.color_FFA81E
                iconSrc = R.mipmap.icon_cy_selected
            }
            "购物" -> {
                colorSrc = R.color.color_F75C90
                iconSrc = R.mipmap.icon_gw_selected
            }
            "服饰" -> {
                colorSrc = R.color.color_00D2D8
                iconSrc = R.mipmap.icon_fs_selected
            }
            "交通" -> {
                colorSrc = R.color.color_00D2D8
                iconSrc = R.mipmap.icon_jt_selected
            }
            "居家" -> {
                colorSrc = R.color.color_BD69DC
                iconSrc = R.mipmap.icon_jj_selected
            }
            "住房" -> {
                colorSrc = R.color.color_FD9036
                iconSrc = R.mipmap.icon_zf_selected
            }
            "通讯" -> {
                colorSrc = R.color.color_F75C90
                iconSrc = R.mipmap.icon_tx_selected
            }
            "医疗" -> {
                colorSrc = R.color.color_2DBBE4
                iconSrc = R.mipmap.icon_yil_selected
            }
            "运动" -> {
                colorSrc = R.color.color_2DBBE4
                iconSrc = R.mipmap.icon_yd_selected
            }
            "快递" -> {
                colorSrc = R.color.color_FFA81E
                iconSrc = R.mipmap.icon_kd_selected
            }
            "零食" -> {
                colorSrc = R.color.color_BD69DC
                iconSrc = R.mipmap.icon_ls_selected
            }
            "理财" -> {
                colorSrc = R.color.color_F75C90
                iconSrc = R.mipmap.icon_lc_selected
            }
            "数码" -> {
                colorSrc = R.color.color_5A89E9
                iconSrc = R.mipmap.icon_sm_selected
            }
            "烟酒" -> {
                colorSrc = R.color.color_FFA81E
                iconSrc = R.mipmap.icon_yj_selected
            }
            "美容" -> {
                colorSrc = R.color.color_FFA81E
                iconSrc = R.mipmap.icon_mr_selected
            }
            "孩子" -> {
                colorSrc = R.color.color_2DBBE4
                iconSrc = R.mipmap.icon_hz_selected
            }
            "宠物" -> {
                colorSrc = R.color.color_00D2D8
                iconSrc = R.mipmap.icon_cw_selected
            }
            "旅行" -> {
                colorSrc = R.color.color_00D2D8
                iconSrc = R.mipmap.icon_lx_selected
            }
            "日用" -> {
                colorSrc = R.color.color_5A89E9
                iconSrc = R.mipmap.icon_ry_selected
            }
            "水果" -> {
                colorSrc = R.color.color_FD9036
                iconSrc = R.mipmap.icon_sg_selected
            }
            "维修" -> {
                colorSrc = R.color.color_2DBBE4
                iconSrc = R.mipmap.icon_wx_selected
            }
            "学习" -> {
                colorSrc = R.color.color_FD9036
                iconSrc = R.mipmap.icon_xx_selected
            }
            "礼物" -> {
                colorSrc = R.color.color_5A89E9
                iconSrc = R.mipmap.icon_lw_selected
            }
            "蔬菜" -> {
                colorSrc = R.color.color_F85D53
                iconSrc = R.mipmap.icon_sc_selected
            }
            "工资" -> {
                colorSrc = R.color.color_FFA81E
                iconSrc = R.mipmap.icon_gz_selected
            }
            "娱乐" -> {
                colorSrc = R.color.color_5A89E9
                iconSrc = R.mipmap.icon_yl_selected
            }
            "汽车" -> {
                colorSrc = R.color.color_BD69DC
                iconSrc = R.mipmap.icon_qc_selected
            }
            "兼职" -> {
                colorSrc = R.color.color_5A89E9
                iconSrc = R.mipmap.icon_jianz_selected
            }
            "社交" -> {
                colorSrc = R.color.color_F75C90
                iconSrc = R.mipmap.icon_sj_selected
            }
            "办公" -> {
                colorSrc = R.color.color_F75C90
                iconSrc = R.mipmap.icon_bg_selected
            }
            "书籍" -> {
                colorSrc = R.color.color_F85D53
                iconSrc = R.mipmap.icon_shuj_selected
            }
            "亲友" -> {
                colorSrc = R.color.color_BD69DC
                iconSrc = R.mipmap.icon_qy_selected
            }
            "捐赠" -> {
                colorSrc = R.color.color_F85D53
                iconSrc = R.mipmap.icon_jz_selected
            }
            "长辈" -> {
                colorSrc = R.color.color_F85D53
                iconSrc = R.mipmap.icon_zb_selected
            }
            "礼金" -> {
                // 礼金 exists as both an expense and an income category, so the type picks which
                // colour and icon to use.
                if ("支出" == billTypeName) {
                    colorSrc = R.color.color_FFA81E
                    iconSrc = R.mipmap.icon_expend_ljselected
                } else {
                    colorSrc = R.color.color_00D2D8
                    iconSrc = R.mipmap.icon_income_lj_selected
                }
            }
            "其他" -> {
                // For an expense 其他 only the colour changes and the default expense icon stays;
                // for income both are replaced.
                if ("支出" == billTypeName) {
                    colorSrc = R.color.color_5A89E9
                } else {
                    colorSrc = R.color.color_F85D53
                    iconSrc = R.mipmap.icon_income_qt_selected
                }
            }
        }
        //设置颜色、图标
        findViewById<ImageView>(R.id.iv_type).setImageResource(iconSrc)
        ViewUtils.setBackgroundResource(findViewById<RelativeLayout>(R.id.rl_title), colorSrc)
    }

}
