/*
 * Runs the screen for adding a bill or editing one, where the user picks income or expense, a
 * category button, a date and remarks, and types the amount on an on-screen keypad that allows one
 * pending + or - operation. The amount exists only as the text of tv_amount: the keypad handlers
 * read and rewrite that string, and the tv_finish label switches between "=" (evaluate) and "完成"
 * (save). On save, clickFinish loads the month list cached under "billInfoList" in
 * BillCacheManager, and appendMonthBillDate puts the entry into the matching month and day,
 * creating and ordering them when missing, before the list is written back. In edit mode the bill
 * is found by month, day id and bill id, then either updated in place or moved to its new day, and
 * the edited values go back to the caller through setResult. Fields such as billName, billType,
 * billDate, billId and dailyBillId carry state between the listeners and these methods.
 */
package com.alteno.trademark.quick.account

import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.account.bean.FastHomeBillBean
import com.alteno.trademark.quick.account.bean.FastHomeBillBean.DailyBillDetail
import com.alteno.trademark.quick.account.bean.FastLocalBillInfo
import com.alteno.trademark.quick.account.bean.FastSingleBillBean
import com.alteno.trademark.quick.account.view.ContainsEmojiEditText
import com.alteno.trademark.quick.account.view.MultiLineRadioGroup
import com.alteno.trademark.quick.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import unnamed.BillCacheManager
import unnamed.DatePickerBuilder
import unnamed.OnDateSelectListener
import unnamed.SoftKeyboardHelper
import unnamed.ToastUtils
import unnamed.ViewClickUtils
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class FastAppendBillActivity : BaseActivity() {

    override fun setContentLayout(): Int {
        return R.layout.ac_add_bill
    }
    /**
     * Display height in pixels, filled in initView from DisplayMetrics. The category scrolls move
     * by half of it, so a 1920-pixel screen gives 960. It stays 0 until initView sets it, and then
     * the half-screen scrolls move nothing.
     */
    var screenHeight: Int = 0
    // 编辑账单时，第一次输入数字前先清空原金额
    var isFistEdit: Boolean = true
    /**
     * Id of the record being edited, read from the intent in edit mode. appendMonthBillDate
     * overwrites it with the id it gives each new record, so after a bill moves to another day it
     * holds the record's new id.
     */
    var billId: Long = 0
    // 用户选中的账单类别名称
    var billName: String? = null
    /**
     * 1 means income and 2 means expense. It starts at 2 because the expense tab is shown first,
     * and each tab handler and category listener sets it again.
     */
    var billType = 2
    var billDateId: Long = 0
    /**
     * Resource id of the checked category button, or -1 when none is checked. The tab handlers
     * look up this id as a RadioButton to uncheck it before resetting the entry.
     */
    var chooseCheckedId: Int = -1
    /**
     * Chosen date as yyyy-MM-dd text. clickFinish takes its first seven characters as the month
     * key, and appendMonthBillDate splits it on '-' into year, month and day.
     */
    var billDate: String? = null
    var oldMonth: String? = null
    /**
     * Read from the intent with 1 as the default. initView loads the edit fields only for 2, the
     * tab and keypad handlers test for 2, and clickFinish treats 1 as adding and every other value
     * as editing.
     */
    var isAppend = 1
    var oldBillDate: String? = null
    /**
     * Id of the day entry that holds the record. It is read from the intent in edit mode and
     * replaced by appendMonthBillDate with the day that receives a new record.
     */
    var dailyBillId: Long = 0

    /**
     * Sets the starting state: expense tab highlighted, category details hidden, and today's date
     * shown and stored. When launched for editing, it also fills the amount, date and remarks from
     * the intent, hides the tab of the other bill type so the type cannot change, and checks the
     * category button that matches the saved name.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val rlTitle = findViewById<RelativeLayout>(R.id.rl_title)
        setTopLayout(rlTitle, true)
        // While the category details section is visible, an open soft keyboard hides the bottom
        // bar (ll_bottom) and shows the cursor in the remarks box, and closing it reverses both.
        // While the section is hidden, keyboard changes are ignored.
        SoftKeyboardHelper.assistActivity(this, true, object : SoftKeyboardHelper.OnKeyboardListener {
            override fun onKeyboardChanged(hasShow: Boolean) {
                if (findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility == View.VISIBLE) {
                    if (hasShow) {
                        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                        findViewById<ContainsEmojiEditText>(R.id.et_remarks).isCursorVisible = true
                    } else {
                        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                        findViewById<ContainsEmojiEditText>(R.id.et_remarks).isCursorVisible = false
                    }
                }
            }
        })
        // 获取屏幕尺寸
        val dm = DisplayMetrics();
        // heightPixels of the default display is kept only for the half-screen scroll offsets.
        windowManager.defaultDisplay.getMetrics(dm);
        screenHeight = dm.heightPixels

        findViewById<View>(R.id.view_expend).visibility = View.VISIBLE
        findViewById<View>(R.id.view_income).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_expend).setTypeface(Typeface.DEFAULT_BOLD)
        findViewById<TextView>(R.id.tv_income).setTypeface(Typeface.DEFAULT);
        findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.VISIBLE
        findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.GONE
        val c = Calendar.getInstance()
        // Today's date in the same yyyy-MM-dd pattern the picker writes, so the month key and the
        // day split in later methods work on it.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        findViewById<TextView>(R.id.tv_time).text = sdf.format(c.time)
        billDate = sdf.format(c.time)
        // Missing extras fall back to 1 (adding) and 0 for both ids, so a plain launch opens an
        // empty add screen.
        isAppend = intent.getIntExtra("isAppend", 1)
        billId = intent.getLongExtra("billId", 0)
        billDateId = intent.getLongExtra("billDateId", 0)
        if (isAppend == 2) {
            val choosemonth = intent.getStringExtra("chooseMonth")
            if (choosemonth != null) {
                // This is kept only when supplied. Otherwise oldMonth stays null, and no month
                // will match in clickFinish.
                oldMonth = choosemonth
            }
            val billName = intent.getStringExtra("billName")
            this.billName = billName;
            val billamount = intent.getStringExtra("billAmount")
            // The caller's amount text is shown as it arrives. isFistEdit then makes the first
            // digit or dot key replace it rather than extend it.
            findViewById<TextView>(R.id.tv_amount).text = billamount
            // oldBillDate keeps the original date, so clickFinish can tell whether the user picked
            // a different day.
            oldBillDate = intent.getStringExtra("billDate")
            billDate = oldBillDate
            findViewById<TextView>(R.id.tv_time).text = billDate
            val remarks = intent.getStringExtra("remarks")
            findViewById<ContainsEmojiEditText>(R.id.et_remarks).setText(remarks)
            val billTypeName = intent.getStringExtra("billTypeName");
            // Kept so the result intent and the record search in clickFinish can find the day that
            // holds this bill.
            dailyBillId = intent.getLongExtra("dailyBillId", 0)

            // Any type name other than "支出" is treated as income and takes the else branch.
            if (billTypeName == "支出") {
                billType = 2
                // Hiding the income tab keeps the edited bill an expense. In edit mode clickExpend
                // only restyles the tabs and does not reset anything.
                findViewById<LinearLayout>(R.id.ll_income).visibility = View.GONE
                findViewById<View>(R.id.view_expend).visibility = View.GONE
                findViewById<View>(R.id.view_income).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_expend).setTypeface(Typeface.DEFAULT_BOLD)
                findViewById<TextView>(R.id.tv_income).setTypeface(Typeface.DEFAULT);
                findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.VISIBLE
                findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility = View.GONE

                // rb_cy is the fallback when the saved name matches no expense category. Some
                // categories also scroll the page, either to the bottom through scrollToShow or
                // down by half a screen after a 300 ms delay.
                var choose: Int = R.id.rb_cy
                when (billName) {
                    "餐饮" -> {
                        choose = R.id.rb_cy
                    }
                    "居家" -> {
                        choose = R.id.rb_jj
                    }
                    "住房" -> {
                        choose = R.id.rb_zf
                    }
                    "医疗" -> {
                        choose = R.id.rb_yil
                        scrollToShow()
                    }
                    "娱乐" -> {
                        choose = R.id.rb_yl
                    }
                    "交通" -> {
                        choose = R.id.rb_jt
                    }
                    "日用" -> {
                        choose = R.id.rb_ry
                    }
                    "汽车" -> {
                        choose = R.id.rb_qc
                        scrollToShow()
                    }
                    "学习" -> {
                        choose = R.id.rb_xx
                        scrollToShow()
                    }
                    "亲友" -> {
                        choose = R.id.rb_qy
                        scrollToShow()
                    }
                    "服饰" -> {
                        choose = R.id.rb_fs
                    }
                    "长辈" -> {
                        choose = R.id.rb_zb
                    }
                    "孩子" -> {
                        choose = R.id.rb_hz
                    }
                    "美容" -> {
                        choose = R.id.rb_mr
                    }
                    "宠物" -> {
                        choose = R.id.rb_cw
                        scrollToShow()
                    }
                    "快递" -> {
                        choose = R.id.rb_kd
                        scrollToShow()
                    }
                    "零食" -> {
                        choose = R.id.rb_ls
                    }
                    "水果" -> {
                        choose = R.id.rb_sg
                    }
                    "蔬菜" -> {
                        choose = R.id.rb_sc
                    }
                    "维修" -> {
                        choose = R.id.rb_wx
                        scrollToShow()
                    }
                    "数码" -> {
                        choose = R.id.rb_sm
                        // The delayed call scrolls by half a screen relative to the current
                        // position, unlike scrollToShow, which goes to the bottom.
                        findViewById<ScrollView>(R.id.scroll).postDelayed({ scrollToDigital() }, 300)
                    }
                    "办公" -> {
                        choose = R.id.rb_bg
                        scrollToShow()
                    }
                    "书籍" -> {
                        choose = R.id.rb_shuj
                        scrollToShow()
                    }
                    "烟酒" -> {
                        choose = R.id.rb_yj
                        findViewById<ScrollView>(R.id.scroll).postDelayed({ scrollToSocial() }, 300)
                    }
                    "礼物" -> {
                        choose = R.id.rb_lw
                        scrollToShow()
                    }
                    "礼金" -> {
                        choose = R.id.rb_expend_lj
                        scrollToShow()
                    }
                    "捐赠" -> {
                        choose = R.id.rb_jz
                        scrollToShow()
                    }
                    "其他" -> {
                        choose = R.id.rb_expend_qt
                        scrollToShow()
                    }
                    "运动" -> {
                        choose = R.id.rb_yd
                    }
                    "旅行" -> {
                        choose = R.id.rb_lx
                        findViewById<ScrollView>(R.id.scroll).postDelayed({ scrollToTravel() }, 300)
                    }
                    "通讯" -> {
                        choose = R.id.rb_tx
                    }
                    "社交" -> {
                        choose = R.id.rb_sj
                        findViewById<ScrollView>(R.id.scroll).postDelayed({ scrollToSocial() }, 300)
                    }
                    "购物" -> {
                        choose = R.id.rb_gw
                    }
                }
                // The button is checked directly and its id is mirrored in chooseCheckedId and in
                // the group's mCheckedId, so the tab handlers can later find and uncheck it.
                // billName already holds the intent value, so nothing here depends on the group's
                // change listener.
                findViewById<RadioButton>(choose).isChecked = true;
                chooseCheckedId = choose
                findViewById<MultiLineRadioGroup>(R.id.mrg_expend).mCheckedId = choose;
            } else {
                billType = 1
                findViewById<LinearLayout>(R.id.ll_expend).visibility = View.GONE
                findViewById<View>(R.id.view_expend).visibility = View.INVISIBLE
                findViewById<View>(R.id.view_income).visibility = View.GONE
                findViewById<TextView>(R.id.tv_expend).setTypeface(Typeface.DEFAULT)
                findViewById<TextView>(R.id.tv_income).setTypeface(Typeface.DEFAULT_BOLD);
                findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.GONE
                findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility = View.VISIBLE

                // rb_gz is the fallback when the saved name matches no income category. "礼金" and
                // "其他" map to the income group's own buttons, not to the expense buttons with the
                // same names.
                var choose: Int = R.id.rb_gz

                when (billName) {
                    "兼职" -> {
                        choose = R.id.rb_jianz
                    }
                    "工资" -> {
                        choose = R.id.rb_gz
                    }
                    "礼金" -> {
                        choose = R.id.rb_income_lj
                    }
                    "理财" -> {
                        choose = R.id.rb_lc
                    }
                    "其他" -> {
                        choose = R.id.rb_income_qt
                    }
                }
                findViewById<RadioButton>(choose).isChecked = true;
                chooseCheckedId = choose
                findViewById<MultiLineRadioGroup>(R.id.mrg_income).mCheckedId = choose;
            }
            // Shown at once because a category is already chosen. In add mode this section stays
            // hidden until a category button is checked.
            findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.VISIBLE
        }
    }

    /**
     * Wires every click and check listener. All of them act on the views and fields that initView
     * has prepared.
     */
    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { clickBack(it) }

        findViewById<LinearLayout>(R.id.ll_expend).setOnClickListener { clickExpend(it) }
        findViewById<LinearLayout>(R.id.ll_income).setOnClickListener { clickIncome(it) }

        // Maps the checked expense button to its category name in billName, sets billType to 2 and
        // reveals the details section. An id that matches no case leaves billName empty.
        findViewById<MultiLineRadioGroup>(R.id.mrg_expend).setOnCheckedChangeListener(object : MultiLineRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: MultiLineRadioGroup?, checkedId: Int) {
                // Records an analytics event through MobclickAgent each time the expense category
                // changes.
                MobclickAgent.onEvent(this@FastAppendBillActivity, "expendType")
                chooseCheckedId = checkedId
                billType = 2
                when (checkedId) {
                    R.id.rb_cy -> {
                        billName = "餐饮"
                    }
                    R.id.rb_jj -> {
                        billName = "居家"
                    }
                    R.id.rb_zf -> {
                        billName = "住房"
                    }
                    R.id.rb_yil -> {
                        billName = "医疗"
                        // Some selections jump to the absolute offset of half the screen height,
                        // for example 960 pixels on a 1920-pixel screen. Others scroll to the
                        // bottom through scrollToShow.
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_yl -> {
                        billName = "娱乐"
                    }
                    R.id.rb_jt -> {
                        billName = "交通"
                    }
                    R.id.rb_ry -> {
                        billName = "日用"
                    }
                    R.id.rb_qc -> {
                        billName = "汽车"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_xx -> {
                        billName = "学习"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_qy -> {
                        billName = "亲友"
                        scrollToShow()
                    }
                    R.id.rb_fs -> {
                        billName = "服饰"
                    }
                    R.id.rb_zb -> {
                        billName = "长辈"
                    }
                    R.id.rb_hz -> {
                        billName = "孩子"
                    }
                    R.id.rb_mr -> {
                        billName = "美容"
                    }
                    R.id.rb_cw -> {
                        billName = "宠物"
                        scrollToShow()
                    }
                    R.id.rb_kd -> {
                        billName = "快递"
                        scrollToShow()
                    }
                    R.id.rb_ls -> {
                        billName = "零食"
                    }
                    R.id.rb_sg -> {
                        billName = "水果"
                    }
                    R.id.rb_sc -> {
                        billName = "蔬菜"
                    }
                    R.id.rb_wx -> {
                        billName = "维修"
                        scrollToShow()
                    }
                    R.id.rb_sm -> {
                        billName = "数码"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_bg -> {
                        billName = "办公"
                        scrollToShow()
                    }
                    R.id.rb_shuj -> {
                        billName = "书籍"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_yj -> {
                        billName = "烟酒"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_lw -> {
                        billName = "礼物"
                        scrollToShow()
                    }
                    R.id.rb_expend_lj -> {
                        billName = "礼金"
                        scrollToShow()
                    }
                    R.id.rb_jz -> {
                        billName = "捐赠"
                        scrollToShow()
                    }
                    R.id.rb_expend_qt -> {
                        billName = "其他"
                        scrollToShow()
                    }
                    R.id.rb_lx -> {
                        billName = "旅行"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_yd -> {
                        billName = "运动"
                    }
                    R.id.rb_tx -> {
                        billName = "通讯"
                    }
                    R.id.rb_sj -> {
                        billName = "社交"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_gw -> {
                        billName = "购物"
                    }
                    else -> {
                        // An id that no case names, for example -1, gives an empty name.
                        billName = ""
                    }
                }
                findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.VISIBLE
            }
        })

        // Same flow for the income group: billType becomes 1, the chosen name goes to billName,
        // and unknown ids give an empty name.
        findViewById<MultiLineRadioGroup>(R.id.mrg_income).setOnCheckedChangeListener(object : MultiLineRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: MultiLineRadioGroup?, checkedId: Int) {
                MobclickAgent.onEvent(this@FastAppendBillActivity, "incomeType")
                chooseCheckedId = checkedId
                billType = 1
                val billname: String = when (checkedId) {
                    R.id.rb_gz -> "工资"
                    R.id.rb_jianz -> "兼职"
                    R.id.rb_lc -> "理财"
                    R.id.rb_income_lj -> "礼金"
                    R.id.rb_income_qt -> "其他"
                    else -> ""
                }
                billName = billname
                findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.VISIBLE
            }
        })

        // Tapping the date opens the picker through ViewClickUtils. The picker writes both tv_time
        // and billDate.
        ViewClickUtils.click(findViewById<TextView>(R.id.tv_time), object : ViewClickUtils.OnViewClickListener {
            override fun onClick() {
                showChooseTime()
            }
        })

        // Each digit key goes to its clickDigit handler, which calls appendNumber with that digit
        // as a string.
        findViewById<TextView>(R.id.tv_0).setOnClickListener { clickDigit0(it) }
        findViewById<TextView>(R.id.tv_1).setOnClickListener { clickDigit1(it) }
        findViewById<TextView>(R.id.tv_2).setOnClickListener { clickDigit2(it) }
        findViewById<TextView>(R.id.tv_3).setOnClickListener { clickDigit3(it) }
        findViewById<TextView>(R.id.tv_4).setOnClickListener { clickDigit4(it) }
        findViewById<TextView>(R.id.tv_5).setOnClickListener { clickDigit5(it) }
        findViewById<TextView>(R.id.tv_6).setOnClickListener { clickDigit6(it) }
        findViewById<TextView>(R.id.tv_7).setOnClickListener { clickDigit7(it) }
        findViewById<TextView>(R.id.tv_8).setOnClickListener { clickDigit8(it) }
        findViewById<TextView>(R.id.tv_9).setOnClickListener { clickDigit9(it) }

        findViewById<TextView>(R.id.tv_dot).setOnClickListener { clickDot(it) }
        findViewById<TextView>(R.id.tv_plus).setOnClickListener { clickPlus(it) }
        findViewById<TextView>(R.id.tv_minus).setOnClickListener { clickMinus(it) }
        // The finish key either evaluates or saves, depending on its current label.
        findViewById<TextView>(R.id.tv_finish).setOnClickListener { clickFinish(it) }

        // The clear key deletes one character of the amount.
        findViewById<RelativeLayout>(R.id.rl_clear).setOnClickListener { clickClear(it) }
    }

    // 点击返回键
    private fun clickBack(view: View) {
        finish()
    }

    /**
     * In add mode, switching tab discards the entry: the checked button, category name, remarks
     * and amount are cleared and the date goes back to today. In edit mode only the tab styling
     * and the visible category group change, so the bill keeps its data.
     */
    private fun clickExpend(view: View) {
        MobclickAgent.onEvent(this, "expend")
        if (isAppend != 2) {
            billType = 2
            // Any selection in either group is cleared, as in clickIncome. Both groups' ids go
            // back to -1, meaning none.
            if (chooseCheckedId != -1) {
                // chooseCheckedId must name a RadioButton here, which the -1 check above and the
                // category listeners ensure.
                findViewById<RadioButton>(chooseCheckedId).isChecked = false
                findViewById<MultiLineRadioGroup>(R.id.mrg_income).mCheckedId = -1
                findViewById<MultiLineRadioGroup>(R.id.mrg_expend).mCheckedId = -1
            }
            findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.GONE
            billName = ""
            findViewById<ContainsEmojiEditText>(R.id.et_remarks).setText("")
            // Resets the amount to "0", which appendNumber treats as empty, so the next digit
            // replaces it.
            findViewById<TextView>(R.id.tv_amount).text = "0"
            val c = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            findViewById<TextView>(R.id.tv_time).text = sdf.format(c.time)
            // billDate is reset together with tv_time so the saved date matches the one shown.
            billDate = sdf.format(c.time)
        }
        findViewById<View>(R.id.view_expend).visibility = View.VISIBLE
        findViewById<View>(R.id.view_income).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_expend).setTypeface(Typeface.DEFAULT_BOLD)
        findViewById<TextView>(R.id.tv_income).setTypeface(Typeface.DEFAULT);
        findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.VISIBLE
        findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility = View.GONE
    }

    /**
     * Mirror of clickExpend for the income tab. billType becomes 1 only in add mode, and in edit
     * mode only the styling and visible group change.
     */
    private fun clickIncome(view: View) {
        MobclickAgent.onEvent(this, "income")
        if (isAppend != 2) {
            billType = 1
            if (chooseCheckedId != -1) {
                findViewById<RadioButton>(chooseCheckedId).isChecked = false
                findViewById<MultiLineRadioGroup>(R.id.mrg_income).mCheckedId = -1
                findViewById<MultiLineRadioGroup>(R.id.mrg_expend).mCheckedId = -1
            }
            billName = ""
            findViewById<ContainsEmojiEditText>(R.id.et_remarks).setText("")
            findViewById<TextView>(R.id.tv_amount).text = "0"
            val c = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            findViewById<TextView>(R.id.tv_time).text = sdf.format(c.time)
            billDate = sdf.format(c.time)
            findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.GONE
        }
        findViewById<View>(R.id.view_expend).visibility = View.INVISIBLE
        findViewById<View>(R.id.view_income).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_expend).setTypeface(Typeface.DEFAULT);
        findViewById<TextView>(R.id.tv_income).setTypeface(Typeface.DEFAULT_BOLD)
        findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.GONE
        findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility = View.VISIBLE
    }

    // 点击数字键
    private fun clickDigit0(view: View) {
        // Every digit handler follows this pattern. In edit mode the first digit wipes the amount
        // that came with the intent, so typing starts a new number. Only the digit and dot keys
        // clear isFistEdit. Example: an edited amount "35.5" followed by the 7 key becomes "7".
        if (isAppend == 2 && isFistEdit) {
            isFistEdit = false
            findViewById<TextView>(R.id.tv_amount).text = ""
        }
        appendNumber("0")
    }
    private fun clickDigit1(view: View) {
        if (isAppend == 2 && isFistEdit) {
            isFistEdit = false
            findViewById<TextView>(R.id.tv_amount).text = ""
        }
        appendNumber("1")
    }
    private fun clickDigit2(view: View) {
        if (isAppend == 2 && isFistEdit) {
            isFistEdit = false
            findViewById<TextView>(R.id.tv_amount).text = ""
        }
        appendNumber("2")
    }
    private fun clickDigit3(view: View) {
        if (isAppend == 2 && isFistEdit) {
            isFistEdit = false
            findViewById<TextView>(R.id.tv_amount).text = ""
        }
        appendNumber("3")
    }
    private fun clickDigit4(view: View) {
        if (isAppend == 2 && isFistEdit) {
            isFistEdit = false
            findViewById<TextView>(R.id.tv_amount).text = ""
        }
        appendNumber("4")
    }
    private fun clickDigit5(view: View) {
        if (isAppend == 2 && isFistEdit) {
            isFistEdit = false
            findViewById<TextView>(R.id.tv_amount).text = ""
        }
        appendNumber("5")
    }
    private fun clickDigit6(view: View) {
        if (isAppend == 2 && isFistEdit) {
            isFistEdit = false
            findViewById<TextView>(R.id.tv_amount).text = ""
        }
        appendNumber("6")
    }
    private fun clickDigit7(view: View) {
        if (isAppend == 2 && isFistEdit) {
            isFistEdit = false
            findViewById<TextView>(R.id.tv_amount).text = ""
        }
        appendNumber("7")
    }
    private fun clickDigit8(view: View) {
        if (isAppend == 2 && isFistEdit) {
            isFistEdit = false
            findViewById<TextView>(R.id.tv_amount).text = ""
        }
        appendNumber("8")
    }
    private fun clickDigit9(view: View) {
        if (isAppend == 2 && isFistEdit) {
            isFistEdit = false
            findViewById<TextView>(R.id.tv_amount).text = ""
        }
        appendNumber("9")
    }

    // 点击加号
    private fun clickPlus(view: View) {
        // Adds a + operator. A trailing - is swapped for +, and a trailing + is left alone. If the
        // text already holds an operator after any leading minus, that operation is evaluated
        // first, so the text never carries two operators. Examples: "12-" becomes "12+", "12+3"
        // becomes "15.00+", and "-5" becomes "-5+".
        val amount: String = findViewById<TextView>(R.id.tv_amount).text.toString()
        val left_oper: String = amount.substring(amount.length - 1, amount.length);
        if (left_oper == "-") {
            val amount1: String = amount.substring(0, amount.length - 1);
            findViewById<TextView>(R.id.tv_amount).text = "$amount1+"
        } else {
            if (left_oper != "+") {
                // 如果包含运算符，需要执行运算
                // 如果是负数（就是第一位是-号）
                val first_char: String = if (amount.isEmpty() || amount.length < 1) "" else amount.substring(0, 1);
                // A leading minus is the sign of the first operand, not an operator, so only the
                // text after it is searched. "-5" has no operator, while "-5+3" has one.
                if (first_char == "-") {
                    val amount1: String = amount.substring(1, amount.length);
                    if (amount1.contains("-") || amount1.contains("+")) {
                        calculateNumber();
                    }
                } else {    // 不是负数
                    if (amount.contains("-") || amount.contains("+")) {
                        calculateNumber();
                    }
                }
                // Read again because calculateNumber may have replaced the text.
                val newAmount = findViewById<TextView>(R.id.tv_amount).text.toString();
                findViewById<TextView>(R.id.tv_amount).text = "$newAmount+"
            }
        }
        // Every branch relabels the finish key "=", so the next tap on it evaluates instead of
        // saving.
        findViewById<TextView>(R.id.tv_finish).text = "="
    }

    // 点击减号
    private fun clickMinus(view: View) {
        val amount: String = findViewById<TextView>(R.id.tv_amount).text.toString()
        // Adds a - operator by the same rules as clickPlus: a trailing + is swapped, a trailing -
        // is ignored, and a pending operation is evaluated first. Starting from "0" this gives
        // "0-", and a following 5 and "=" give "-5.00", which is how a negative amount can appear.
        val left_oper: String = amount.substring(amount.length - 1, amount.length)
        // 如果已经是减号就不再输入减号
        if (left_oper != "-") {
            // 如果已经是加号就替换为减号
            if (left_oper == "+") {
                val amount1: String = amount.substring(0, amount.length - 1)
                findViewById<TextView>(R.id.tv_amount).text = "$amount1-"
            } else {
                // 判断是否含有运算符
                // 如果是负数（就是第一位是-号）
                val first_char: String = if (amount.isEmpty() || amount.length < 1) "" else amount.substring(0, 1)
                // As in clickPlus, the leading sign is skipped when looking for an operator to
                // evaluate.
                if (first_char == "-") {
                    val amount1: String = amount.substring(1, amount.length);
                    if (amount1.contains("-") || amount1.contains("+")) {
                        calculateNumber();
                    }
                } else {    // 不是负数
                    if (amount.contains("-") || amount.contains("+")) {
                        calculateNumber();
                    }
                }
                val newAmount = findViewById<TextView>(R.id.tv_amount).text.toString()
                findViewById<TextView>(R.id.tv_amount).text = "$newAmount-"
            }
        }
        findViewById<TextView>(R.id.tv_finish).text = "="
    }

    // 点击确定按钮
    private fun clickFinish(view: View) {
        // Two-stage key. While labelled "=" it only evaluates the pending operation and relabels
        // itself. Otherwise it checks the amount and saves, either adding a new record or editing
        // the existing one in the month list cached under "billInfoList", then finishes the
        // screen.
        if (findViewById<TextView>(R.id.tv_finish).text == "=") {
            calculateNumber()
            findViewById<TextView>(R.id.tv_finish).text = "完成"
        } else {
            MobclickAgent.onEvent(this, "appendBill")
            val amount = findViewById<TextView>(R.id.tv_amount).text
            // These are the zero texts the keypad and calculateNumber can leave. A '-' anywhere is
            // refused too, which covers both negative results and an unevaluated subtraction.
            if (amount == "0" || amount == "0.0" || amount == "0.00" || amount == "0.") {
                ToastUtils.showLong("输入金额必须大于0~")
            } else {
                if (findViewById<TextView>(R.id.tv_amount).text.contains("-")) {
                    ToastUtils.showLong("输入金额必须大于0~")
                } else {
                    // 当前账本的信息列表
                    val currentBillList: List<FastLocalBillInfo>? = BillCacheManager.getInstance().getList("billInfoList");
                    // Month key from billDate in yyyy-MM-dd form: its first seven characters, the
                    // year and month.
                    val resultMonth = billDate!!.substring(0,7);
                    // isAppend 1 adds a record, and any other value takes the edit branch.
                    if (isAppend == 1) {  // 添加账单

                        val billList: MutableList<FastLocalBillInfo> = if (currentBillList != null) {
                            // The cached list is cast and changed in place, then stored again
                            // under the same key.
                            currentBillList as MutableList<FastLocalBillInfo>
                        } else {
                            ArrayList<FastLocalBillInfo>()
                        }

                        var resultBean: FastHomeBillBean? = null

                        // 如果相同月份的账单列表中已经存在添加的月份，就在当前月份的账单信息中加入当前日期
                        for (billInfo in billList) {
                            // 判断月份
                            if (billInfo.date == resultMonth) {
                                // Every cached month whose date equals the key receives the entry
                                // through appendMonthBillDate, which updates that month's totals
                                // and day list. The !! throws if a matching month has no bean.
                                resultBean = billInfo.jZHomeBillBean!!
                                appendMonthBillDate(resultBean)
                            }
                        }
                        if (resultBean == null) {   // 列表中不存在当前月份的账本
                            // 创建一个月份账本
                            val item = FastLocalBillInfo()
                            item.date = resultMonth

                            // 添加总账单
                            val homeBillBean = FastHomeBillBean()
                            // The new month bean starts without days, so appendMonthBillDate gives
                            // it its first day and record.
                            appendMonthBillDate(homeBillBean)
                            item.jZHomeBillBean = homeBillBean
                            // Months are inserted before the first existing month that
                            // compareMonth reports as later. If none is later, the new month is
                            // appended at the end.
                            if (billList.size > 0) {
                                var monthPosition = 0;
                                var appendFlag = false;
                                for (billInfo in billList) {
                                    // 如果已存在的月份在添加的月份之后，那么就在已存在的当前月份前面添加流水账单
                                    val isAfter = compareMonth(resultMonth,billInfo.date);
                                    if (isAfter) {
                                        appendFlag = true
                                        break
                                    } else {
                                        monthPosition++
                                    }
                                }
                                if (appendFlag) {
                                    billList.add(monthPosition, item)
                                } else {
                                    billList.add(item)
                                }
                            } else {
                                billList.add(item)
                            }
                        }

                        // Written back whether a month was found or created.
                        BillCacheManager.getInstance().putList("billInfoList", billList)
                    } else {    // 修改账单
                        // Without a cached list there is nothing to edit. The method returns
                        // before finish(), so the screen stays open and no result is set.
                        if (currentBillList == null) {
                            return
                        }
                        val billInfoList = BillCacheManager.getInstance().getList("billInfoList") ?: return
                        var deleted = false   // 原流水已从原来的日期中删除
                        var flag = false      // 已找到要修改的流水账单
                        // Search order: the month by oldMonth, the day by dailyBillId, then the
                        // record by billId. flag stops further matches once the record has been
                        // handled, because the outer loops keep running after the inner break.
                        for (item in billInfoList) {
                            // 判断日期
                            if (oldMonth == item.date && !flag) {
                                // The !! on the month bean and its day list throw if a matching
                                // cached month lacks either.
                                val homeBillBean = item.jZHomeBillBean!!
                                val dailyBillDetailList = homeBillBean.dailyBillDetailList!!
                                for (day_bill_detail in dailyBillDetailList) {
                                    if (day_bill_detail.id == dailyBillId && !flag) {
                                        // 遍历该天的账单记录
                                        val userAccountBooks = day_bill_detail.userAccountBooks!!
                                        for (bill in userAccountBooks) {
                                            if (bill.id == billId && !flag) {
                                                // 更新总账单金额或收入，总账单
                                                if (oldBillDate == billDate) {
                                                    // 1.1.1、如果是同一天修改
                                                    val rel_amount = BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString()).toString()
                                                    // Same date: the old amount is taken out of the day
                                                    // and month totals and the new amount added. For
                                                    // example, a day expenditure "50" with an old record
                                                    // of "20" and a new amount of "35" becomes "65". The
                                                    // record's stored billTypeName, not the screen's
                                                    // billType, picks income or expenditure.
                                                    if (bill.billTypeName=="收入") {
                                                        day_bill_detail.incomeAmount = BigDecimal(day_bill_detail.incomeAmount).subtract(BigDecimal(bill.billAmount)).add(BigDecimal(rel_amount)).toString()
                                                        homeBillBean.totalIncomeAmount = BigDecimal(homeBillBean.totalIncomeAmount).subtract(BigDecimal(bill.billAmount)).add(BigDecimal(rel_amount)).toString()
                                                    } else {    // 支出
                                                        day_bill_detail.expenditureAmount = BigDecimal(day_bill_detail.expenditureAmount).subtract(BigDecimal(bill.billAmount)).add(rel_amount.toBigDecimal()).toString()
                                                        homeBillBean.totalExpenditureAmount = BigDecimal(homeBillBean.totalExpenditureAmount).subtract(BigDecimal(bill.billAmount)).add(BigDecimal(rel_amount)).toString()
                                                    }
                                                    // 1.1.2、重置值
                                                    val re_rel_amount = BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString()).toString()
                                                    // The record is then rewritten in place with the
                                                    // screen's amount, date, name, type and remarks.
                                                    bill.billAmount = re_rel_amount
                                                    bill.billDate = billDate as String
                                                    bill.billName = "$billName"
                                                    bill.billType = billType
                                                    bill.remarks = findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
                                                } else {
                                                    // 1.1.3、如果是不同天修改，删除当日流水
                                                    if (bill.billTypeName=="收入") {
                                                        // Different date: the old amount is only subtracted
                                                        // here, and the record is removed. The edited bill
                                                        // is added to its new day later through
                                                        // appendMonthBillDate.
                                                        day_bill_detail.incomeAmount = BigDecimal(day_bill_detail.incomeAmount).subtract(BigDecimal(bill.billAmount)).toString()
                                                        homeBillBean.totalIncomeAmount = BigDecimal(homeBillBean.totalIncomeAmount).subtract(BigDecimal(bill.billAmount)).toString()
                                                    } else {    // 支出
                                                        day_bill_detail.expenditureAmount = BigDecimal(day_bill_detail.expenditureAmount).subtract(BigDecimal(bill.billAmount)).toString()
                                                        homeBillBean.totalExpenditureAmount = BigDecimal(homeBillBean.totalExpenditureAmount).subtract(BigDecimal(bill.billAmount)).toString()
                                                    }
                                                    // 移除账单记录
                                                    userAccountBooks.remove(bill)
                                                    // A day left without records is dropped. This keeps
                                                    // every remaining day with at least one record,
                                                    // which appendMonthBillDate needs when it reads
                                                    // record 0 of each day to order days.
                                                    if (userAccountBooks.size == 0) {
                                                        // 移除本日账单
                                                        dailyBillDetailList.remove(day_bill_detail)
                                                    }
                                                    deleted = true
                                                }
                                                flag = true
                                                break
                                            }
                                        }
                                        // The loop over days stops right after one of its entries
                                        // may have been removed, and the record loop above also
                                        // broke right after its removal.
                                        if (deleted) {
                                            break
                                        }
                                    }
                                }
                            }
                        }

                        // 原流水已删除时，把修改后的流水加入所选月份
                        if (deleted) {
                            // The moved bill goes under its new month key, which equals oldMonth
                            // when only the day changed. appendMonthBillDate also replaces billId
                            // and dailyBillId with the new record's ids, and these end up in the
                            // result.
                            var resultBean: FastHomeBillBean? = null
                            for (item in billInfoList) {
                                if (item.date == resultMonth) {
                                    resultBean = item.jZHomeBillBean!!
                                    appendMonthBillDate(resultBean)
                                }
                            }
                            if (resultBean == null) {   // 不存在当前月份账单，新建月份账单
                                // 创建一个月份账本
                                val item = FastLocalBillInfo()
                                item.date = resultMonth

                                // 添加总账单
                                val homeBillBean = FastHomeBillBean()
                                appendMonthBillDate(homeBillBean)
                                item.jZHomeBillBean = homeBillBean
                                if (billInfoList.size > 0) {
                                    var monthPosition = 0
                                    var appendFlag = false
                                    for (billInfo in billInfoList) {
                                        val isAfter = compareMonth(resultMonth,billInfo.date);
                                        if (isAfter) {
                                            appendFlag = true
                                            break
                                        } else {
                                            monthPosition++
                                        }
                                    }
                                    if (appendFlag) {
                                        billInfoList.add(monthPosition, item)
                                    } else {
                                        billInfoList.add(item)
                                    }
                                } else {
                                    billInfoList.add(item)
                                }
                            }
                        }
                        // 0、遍历列表，删除列表中数量为0的月份
                        for (item in billInfoList) {
                            // Only the first month with an empty day list is removed, and the loop
                            // stops at once after changing the list. A month whose list is null is
                            // kept.
                            if (item.jZHomeBillBean!!.dailyBillDetailList != null) {
                                if (item.jZHomeBillBean!!.dailyBillDetailList!!.size <= 0) {
                                    billInfoList.remove(item)
                                    break;
                                }
                            }
                        }
                        // 1、更新本地流水账单列表
                        BillCacheManager.getInstance().putList("billInfoList", billInfoList);
                        // 当前修改生成的流水账单
                        val bean = FastSingleBillBean()
                        // The edited values are returned to the caller under "singleBillBean" with
                        // result code 100, with the day id and month the bill now sits in.
                        bean.billAmount = BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())
                        bean.billDate = billDate
                        bean.billName = billName
                        bean.billType = billType
                        bean.remarks = findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
                        // This is the new id when the bill moved to another day, and the old id
                        // otherwise.
                        bean.id = billId
                        // The success toast, stored list and result follow even when no record
                        // matched the ids.
                        ToastUtils.showLong("修改成功");
                        // The launching intent is reused as the result, so these puts replace the
                        // extras of the same names that it arrived with.
                        intent.putExtra("singleBillBean", bean)
                        intent.putExtra("dailyBillId", dailyBillId)
                        intent.putExtra("chooseMonth", resultMonth)
                        setResult(100, intent)
                    }
                    // Reached after both adding and editing, once the amount checks have passed.
                    finish()
                }
            }
        }
    }

    // 点击清除键
    private fun clickClear(view: View) {
        // Deletes the last character, but an amount reduced to nothing falls back to "0" rather
        // than empty text. Examples: "12" gives "1", "1" gives "0", and "12+" gives "12".
        val amount = findViewById<TextView>(R.id.tv_amount).text.toString();
        if (amount.length == 1 && amount == "0") {
            findViewById<TextView>(R.id.tv_amount).text = "0";
        } else {
            // 删减金额
            val amount_edit: String = amount.substring(0, amount.length - 1);
            if (amount_edit.length != 0) {
                findViewById<TextView>(R.id.tv_amount).text = amount_edit
            } else {
                findViewById<TextView>(R.id.tv_amount).text = "0"
            }
        }

        // This checks the text left after deletion, past a leading minus sign. The button returns
        // to "完成" once no operator is left.
        val left = findViewById<TextView>(R.id.tv_amount).text.toString().drop(1)
        // For example, "12+" cleared to "12" relabels the key "完成", and so does "-5", because its
        // leading minus is skipped.
        if (!(left.contains("+") || left.contains("-"))) {
            findViewById<TextView>(R.id.tv_finish).text = "完成"
        }

        // Two full operands with signs and decimals can pass 19 characters, for example
        // "-12345678.99+12345678.99". Such text gets the smaller 15 size and shorter text gets 18.
        if (findViewById<TextView>(R.id.tv_amount).text.length > 19) {
            findViewById<TextView>(R.id.tv_amount).textSize = 15.0F
        } else {
            findViewById<TextView>(R.id.tv_amount).textSize = 18.0F
        }
    }

    // 点击小数点
    private fun clickDot(view: View) {
        // In edit mode the first dot key starts from "0", so it becomes "0." instead of extending
        // the amount from the intent.
        if (isAppend == 2 && isFistEdit) {
            isFistEdit = false
            findViewById<TextView>(R.id.tv_amount).text = "0"
        }
        dotInput()
    }

    // 计算加减法的方法
    fun calculateNumber() {
        // Evaluates the single pending operation in tv_amount and writes the result with two
        // decimals. A leading '-' belongs to the first operand, the rest is split at its operator,
        // and an empty side counts as zero. Examples: "12+3.5" gives "15.50", "12+" gives "12.00",
        // and "-5-3" gives "-8.00". Text with no operator after the sign runs neither branch and
        // shows "0.00".
        val amount: String = findViewById<TextView>(R.id.tv_amount).text.toString();
        var rel_amount: Double = 0.0;

        // 首先判断他的负数情况
        // 判断首位是否含有负号
        val first_char: String = if (amount.isEmpty()) "" else if (amount.isNotEmpty() && amount.length < 1) "" else amount.substring(0, 1);
        if (first_char == "-") {    // 说明第一个数为负数
            val rel_str_amount = amount.substring(1, amount.length);

            if (rel_str_amount.contains("+")) {
                // Kotlin's split with a String delimiter is literal, so "+" needs no escaping.
                // Only parts 0 and 1 are read, which relies on the text holding one operator, and
                // clickPlus and clickMinus keep it that way.
                val rel_add_list: List<String> = rel_str_amount.split("+");
                val first_add_amount: BigDecimal = if (rel_add_list[0] == "") BigDecimal("-0.0") else BigDecimal("-" + rel_add_list[0]);
                val last_add_amount: BigDecimal = if (rel_add_list[1] == "") 0.0.toBigDecimal() else BigDecimal(rel_add_list[1]);
                rel_amount = first_add_amount.add(last_add_amount).toDouble()
            }
            if (rel_str_amount.contains("-")) {
                val rel_add_list: List<String> = rel_str_amount.split("-");
                // For "-5-3", the rest "5-3" splits into "5" and "3", so the result is -5 minus 3.
                val first_add_amount: BigDecimal = if (rel_add_list[0] == "") BigDecimal("-0.0") else BigDecimal("-" + rel_add_list[0]);
                val last_add_amount: BigDecimal = if (rel_add_list[1] == "") 0.0.toBigDecimal() else BigDecimal(rel_add_list[1]);
                rel_amount = first_add_amount.subtract(last_add_amount).toDouble()
            }

        } else {    // 正数情况
            if (amount.contains("+")) {
                val rel_add_list: List<String> = amount.split("+");
                val first_add_amount: BigDecimal = if (rel_add_list[0] == "") 0.0.toBigDecimal() else BigDecimal(rel_add_list[0]);
                val last_add_amount: BigDecimal = if (rel_add_list[1] == "") 0.0.toBigDecimal() else BigDecimal(rel_add_list[1]);
                rel_amount = first_add_amount.add(last_add_amount).toDouble()
            }
            if (amount.contains("-")) {
                val rel_add_list: List<String> = amount.split("-");
                val first_add_amount: BigDecimal = if (rel_add_list[0] == "") 0.0.toBigDecimal() else BigDecimal(rel_add_list[0]);
                val last_add_amount: BigDecimal = if (rel_add_list[1] == "") 0.0.toBigDecimal() else BigDecimal(rel_add_list[1]);
                rel_amount = first_add_amount.subtract(last_add_amount).toDouble()
            }
        }


        // The sum passes through Double, and BigDecimal(Double) keeps its exact binary value.
        // setScale to two places with HALF_UP therefore decides the digits shown, for example
        // 0.1+0.2 shows "0.30". The two decimals also mean appendNumber accepts no more digits
        // until an operator or clear.
        val rel_amount1: BigDecimal = BigDecimal(rel_amount).setScale(2, BigDecimal.ROUND_HALF_UP);
        findViewById<TextView>(R.id.tv_amount).text = rel_amount1.toString();
    }

    // 输入数字的方法，涉及到负数时的截取金额方法不同
    fun appendNumber(number: String) {
        // Appends one digit to the operand being typed. Each operand keeps at most 8 integer
        // digits and 2 decimal places and gets no leading zeros. A lone "0" counts as empty, so
        // "0" then 7 gives "7", while "0" then 0 stays "0". The text is split at its operator
        // after any leading minus, only the last operand is checked, and a digit that would break
        // a limit is dropped without notice.
        var amount: String = findViewById<TextView>(R.id.tv_amount).text.toString()
        if (amount == "0") {
            amount = ""
        }
        // 判断首位是否含有负号
        val first_char: String = if (amount.isEmpty()) "" else if (amount.isNotEmpty() && amount.length < 1) "" else amount.substring(0, 1)
        if (first_char == "-") {    // 说明第一个数为负数
            // Negative first operand: the sign is set aside, the checks run on the rest, and "-"
            // is put back when the text is written.
            val rel_str_amount = amount.substring(1, amount.length)
            if (rel_str_amount.contains("+")) {
                val rel_add_list = rel_str_amount.split("+")
                if (rel_add_list[1].contains(".")) {
                    val rel_str_num = rel_add_list[1].split(".")
                    // With two decimals already typed the digit is dropped.
                    if (rel_str_num[1].length < 2) {
                        findViewById<TextView>(R.id.tv_amount).text = "-" + rel_str_amount + number
                    }
                } else {
                    val rel_str_num = rel_add_list[1]
                    val isYiFirst = if (rel_str_num.isNotEmpty() && rel_str_num.length >= 1) rel_str_num.substring(0, 1) else ""

                    // A second operand of "0" is replaced by a nonzero digit, because the last
                    // character is cut off before appending, while another 0 is ignored. For
                    // example, "-5+0" then 3 gives "-5+3".
                    if (isYiFirst == "0") {
                        if (number != "0") {
                            if (rel_add_list[1].length < 8) {   // 替换第一个数为0的
                                val amount = rel_str_amount.substring(0, rel_str_amount.length - 1)
                                findViewById<TextView>(R.id.tv_amount).text = "-" + amount + number
                            }
                        }
                    } else {
                        if (rel_add_list[1].length < 8) {
                            findViewById<TextView>(R.id.tv_amount).text = "-" + rel_str_amount + number
                        }
                    }
                }
            } else if (rel_str_amount.contains("-")) {
                val rel_sub_list = rel_str_amount.split("-");
                if (rel_sub_list[1].contains(".")) {
                    val rel_str_num = rel_sub_list[1].split(".")
                    if (rel_str_num[1].length < 2) {
                        findViewById<TextView>(R.id.tv_amount).text = "-" + rel_str_amount + number
                    }
                } else {
                    val rel_str_num = rel_sub_list[1]
                    val isYiFirst = if (rel_str_num.isNotEmpty() && rel_str_num.length >= 1) rel_str_num.substring(0, 1) else ""
                    if (isYiFirst == "0") {
                        if (number != "0") {
                            if (rel_sub_list[1].length < 8) {   // 替换第一个数为0的
                                val amount = rel_str_amount.substring(0, rel_str_amount.length - 1)
                                findViewById<TextView>(R.id.tv_amount).text = "-" + amount + number
                            }
                        }
                    } else {
                        if (rel_sub_list[1].length < 8) {
                            findViewById<TextView>(R.id.tv_amount).text = "-" + rel_str_amount + number
                        }
                    }
                }
            } else {
                // 判断小数点
                if (rel_str_amount.contains(".")) {
                    val rel_str_num = rel_str_amount.split(".")
                    // For example, "-8.00" left by calculateNumber has two decimals, so digits are
                    // ignored until an operator or clear.
                    if (rel_str_num[1].length < 2) {
                        findViewById<TextView>(R.id.tv_amount).text = "-" + rel_str_amount + number
                    }
                } else {
                    // Requiring a length under 8 before the append caps the integer part at 8
                    // digits.
                    if (rel_str_amount.length < 8) {
                        findViewById<TextView>(R.id.tv_amount).text = "-" + rel_str_amount + number
                    }
                }

            }
        } else {    // 正数情况
            // 最大金额应该是9999 9999.99
            // 即 ********.**
            if (amount.contains(".")) {
                //先判断是加减乘除运算
                if (amount.contains("+")) {
                    // Positive text with a dot, which may be in either operand, so the second
                    // operand is checked on its own. "1.5+3" splits into "1.5" and "3", and the 3
                    // is still under the integer and leading-zero rules.
                    val rel_add_list = amount.split("+")
                    if (rel_add_list[1].contains(".")) {
                        val rel_str_add_list = rel_add_list[1].split(".")
                        // The second operand's decimals are capped at two.
                        if (rel_str_add_list[1].length < 2) {
                            findViewById<TextView>(R.id.tv_amount).text = amount + number
                        }
                    } else {

                        val rel_str_num = rel_add_list[1]
                        val isYiFirst = if (rel_str_num.isNotEmpty() && rel_str_num.length >= 1) rel_str_num.substring(0, 1) else ""

                        if (isYiFirst == "0") {    // 首位为0时，输入的非0数字替换该0
                            if (number != "0") {
                                if (rel_add_list[1].length < 8) {   // 替换第一个数为0的
                                    val amount = amount.substring(0, amount.length - 1)
                                    findViewById<TextView>(R.id.tv_amount).text = amount + number
                                }
                            }
                        } else {
                            if (rel_add_list[1].length < 8) {
                                findViewById<TextView>(R.id.tv_amount).text = amount + number
                            }
                        }
                    }
                } else if (amount.contains("-")) {
                    val rel_minus_list = amount.split("-")
                    if (rel_minus_list[1].contains(".")) {
                        val rel_str_minus_list = rel_minus_list[1].split(".")
                        if (rel_str_minus_list[1].length < 2) {
                            findViewById<TextView>(R.id.tv_amount).text = amount + number
                        }
                    } else {
                        // An empty second operand, as right after "-", takes any digit.
                        if (rel_minus_list[1].length < 1) {
                            if (rel_minus_list[1].length < 8) {
                                findViewById<TextView>(R.id.tv_amount).text = amount + number
                            }
                        } else {
                            val rel_str_minus = rel_minus_list[1]
                            // For a non-empty second operand, its first character decides whether
                            // the leading-zero rule applies. "5-0" then 3 gives "5-3".
                            val isYiFirst = rel_str_minus.substring(0, 1)
                            if (isYiFirst != "0") {
                                if (rel_minus_list[1].length < 8) {
                                    findViewById<TextView>(R.id.tv_amount).text = amount + number
                                }
                            } else {
                                if (number != "0") {
                                    if (rel_minus_list[1].length < 8) {
                                        amount = amount.substring(0, amount.length - 1)
                                        findViewById<TextView>(R.id.tv_amount).text = amount + number
                                    }
                                } else {
                                    // 输入数字为0不进行操作
                                }
                            }
                        }
                    }
                } else {
                    val rel_str_dec = amount.split(".")
                    // Plain decimal with no operator: "12.3" then 4 becomes "12.34", and a third
                    // decimal is dropped, so "15.50" from calculateNumber takes no more digits.
                    if (rel_str_dec[1].length < 2) {
                        findViewById<TextView>(R.id.tv_amount).text = amount + number
                    }
                }
            } else {
                // Positive text without any dot uses the same per-operand rules, for example "5+"
                // then 0 gives "5+0", and a later 3 replaces that 0.
                if (amount.contains("+")) {
                    val rel_add_list = amount.split("+")
                    if (rel_add_list[1].length < 1) {
                        if (rel_add_list[1].length < 8) {
                            findViewById<TextView>(R.id.tv_amount).text = amount + number
                        }
                    } else {
                        val rel_str_add = rel_add_list[1]
                        val isYiFirst = rel_str_add.substring(0, 1)
                        if (isYiFirst != "0") {
                            if (rel_add_list[1].length < 8) {
                                findViewById<TextView>(R.id.tv_amount).text = amount + number
                            }
                        } else {
                            if (number != "0") {
                                if (rel_add_list[1].length < 8) {
                                    amount = amount.substring(0, amount.length - 1)
                                    findViewById<TextView>(R.id.tv_amount).text = amount + number
                                }
                            } else {
                                // 输入数字为0不进行操作
                            }
                        }
                    }
                } else if (amount.contains("-")) {
                    val rel_minus_list = amount.split("-")
                    if (rel_minus_list[1].length < 1) {
                        if (rel_minus_list[1].length < 8) {
                            findViewById<TextView>(R.id.tv_amount).text = amount + number
                        }
                    } else {
                        val rel_str_minus = rel_minus_list[1]
                        val isYiFirst = rel_str_minus.substring(0, 1)
                        if (isYiFirst != "0") {
                            if (rel_minus_list[1].length < 8) {
                                findViewById<TextView>(R.id.tv_amount).text = amount + number
                            }
                        } else {
                            if (number != "0") {
                                if (rel_minus_list[1].length < 8) {
                                    amount = amount.substring(0, amount.length - 1)
                                    findViewById<TextView>(R.id.tv_amount).text = amount + number
                                }
                            } else {
                                // 输入数字为0不进行操作
                            }
                        }
                    }
                } else {
                    // No operator and no dot: whole numbers stop at 8 digits, so "12345678"
                    // ignores a ninth digit.
                    if (amount.length < 8) {
                        findViewById<TextView>(R.id.tv_amount).text = amount + number
                    }
                }
            }
        }

        // Same size rule as clickClear, so long expressions switch to the smaller text while
        // digits are typed.
        if (findViewById<TextView>(R.id.tv_amount).text.length > 19) {
            findViewById<TextView>(R.id.tv_amount).textSize = 15.0F
        } else {
            findViewById<TextView>(R.id.tv_amount).textSize = 18.0F
        }
    }

    // 判断小数点的方法
    fun dotInput() {
        // Adds a decimal point to the operand being typed unless it already has one. "0" becomes
        // "0.", and an operand left empty after an operator gets "0.", so "1.5+" becomes "1.5+0.".
        // Otherwise "." is appended, so "12" becomes "12.".
        val amount: String = findViewById<TextView>(R.id.tv_amount).text.toString()
        if (amount == "0") {
            findViewById<TextView>(R.id.tv_amount).text = "0."
        } else {
            // With a dot present but no operator, neither inner branch runs, so "12.3" is left
            // unchanged.
            if (amount.contains(".")) {
                // 已有小数点时，判断是否有+-，有则看最后一个数是否已有小数点，没有则判断最后一个数是否是""
                if (amount.contains("+")) {
                    val rel_add_list = amount.split("+")
                    // Only the last part after splitting is checked, so a dot in the first operand
                    // does not block one in the second.
                    if (rel_add_list[rel_add_list.size - 1].contains(".")) {
                        // 包含小数点就不进行操作
                    } else {
                        if (rel_add_list[rel_add_list.size - 1] != "") {
                            findViewById<TextView>(R.id.tv_amount).text = "${amount}."
                        } else {
                            findViewById<TextView>(R.id.tv_amount).text = "${amount}0."
                        }
                    }

                } else if (amount.contains("-")) {
                    // A leading minus splits off an empty first part, so "-8.00" gives "" and
                    // "8.00". The last part already has a dot, so nothing changes, while "-8.00-"
                    // ends with an empty part and becomes "-8.00-0.".
                    val rel_minus_list = amount.split("-")
                    if (rel_minus_list[rel_minus_list.size - 1].contains(".")) {
                        // 包含小数点就不进行操作
                    } else {
                        if (rel_minus_list[rel_minus_list.size - 1] != "") {
                            findViewById<TextView>(R.id.tv_amount).text = "${amount}."
                        } else {
                            findViewById<TextView>(R.id.tv_amount).text = "${amount}0."
                        }
                    }
                }
            } else {
                // 判断是否有+-
                if (amount.contains("+")) {
                    val rel_add_list = amount.split("+")
                    if (rel_add_list[rel_add_list.size - 1].contains(".")) {
                        // 包含小数点就不进行操作
                    } else {
                        if (rel_add_list[rel_add_list.size - 1] != "") {
                            findViewById<TextView>(R.id.tv_amount).text = "${amount}."
                        } else {
                            findViewById<TextView>(R.id.tv_amount).text = "${amount}0."
                        }
                    }
                } else if (amount.contains("-")) {
                    // For example, "-5" splits into "" and "5", which gives "-5.".
                    val rel_minus_list = amount.split("-")
                    if (rel_minus_list[rel_minus_list.size - 1].contains(".")) {
                        // 包含小数点就不进行操作
                    } else {
                        if (rel_minus_list[rel_minus_list.size - 1] != "") {
                            findViewById<TextView>(R.id.tv_amount).text = "${amount}."
                        } else {
                            findViewById<TextView>(R.id.tv_amount).text = "${amount}0."
                        }
                    }
                } else {
                    // Whole number with no operator: "12" becomes "12.".
                    findViewById<TextView>(R.id.tv_amount).text = "${amount}."
                }
            }
        }

    }

    // 选择时间
    private fun showChooseTime() {
        // Opens a year-month-day picker starting on today. The chosen day is written to both
        // tv_time and billDate in yyyy-MM-dd form, and clickFinish builds the month key from
        // billDate.
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so month 0 here is January. These two calendars bound
        // the picker's range.
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2100, 0, 1)

        //时间选择器
        DatePickerBuilder(this@FastAppendBillActivity, object : OnDateSelectListener {
            override fun onDateSelect(date: Date?, v: View?) {//选中事件回调
                // Same pattern as initView, so billDate keeps the dash-separated form that the
                // month key and appendMonthBillDate split. The picker selection also records an
                // analytics event.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                findViewById<TextView>(R.id.tv_time).text = sdf.format(date)
                billDate = sdf.format(date)
                MobclickAgent.onEvent(this@FastAppendBillActivity, "appendBillDate")
            }
        })
                .setType(booleanArrayOf(true, true, true, false, false, false))// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setSubmitTextSize(20)//确定按钮文字大小
                .setCancelTextSize(20)//取消按钮文字大小
                .setTitleText("选择日期")//标题文字
                .setCyclic(false)//是否循环滚动
                .setCenterLabel(false)//是否只显示中间选中项的lable文字，false则每项item全部都带有label。
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))//标题背景颜色
                .setTitleColor(getResources().getColor(R.color.color_333333))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.color_333333))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.color_333333))//取消按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.color_ffffff))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")
                .setTouchable(false)
                .setCancelable(false)
                .build()
                .show()
    }

    // 计算总账单中的日期，billType 1：收入，2：支出
    fun appendMonthBillDate(bean: FastHomeBillBean) {
                // 更新总账单金额或收入，总账单
                if (billType == 1) {
                    // Adds the current screen entry, built from tv_amount, billType, billName,
                    // remarks and billDate, to one month bean. It updates the month total first,
                    // then finds the day whose "MM月dd日" text matches, or creates and inserts one.
                    // It leaves the new record's ids in billId and dailyBillId. tv_amount is
                    // parsed with BigDecimal, which throws on text that is not a plain number.
                    bean.totalIncomeAmount = BigDecimal(bean.totalIncomeAmount).add(BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())).toString()
                } else {    // 支出
                    bean.totalExpenditureAmount = BigDecimal(bean.totalExpenditureAmount).add(BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())).toString()
                }

                // 1.1.1、根据选择日期的拆分显示
                val currentDateList = billDate!!.split("-");
                // The day key leaves out the year, which is enough because one bean covers one
                // month. Parts "07" and "09" give "07月09日".
                val currentDate = currentDateList[1] + "月" + currentDateList[2] + "日"
                // strToDate returns null for text that does not parse, and the !! then throws. The
                // parsed Date is needed for the weekday label.
                val strDate: Date = strToDate(billDate, "yyyy-MM-dd")!!
                val c: Calendar = Calendar.getInstance();
                c.setTime(strDate);
                //星期几
                val currentDayOfWeek = toWeek(strDate)
                // Local alias for the month's day list. When the bean has none, a new list is made
                // and attached to the bean at the end of whichever branch runs.
                var currentApiBillBean: MutableList<DailyBillDetail>? = bean.dailyBillDetailList;
                if (bean.dailyBillDetailList == null) {
                    currentApiBillBean = ArrayList<DailyBillDetail>();
                }
                currentApiBillBean!!

                var flag: Boolean = false

                val remarks = findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString();
                // flag marks that a matching day took the record, so the branch below creates no
                // new day.
                for (dayBillDetail in currentApiBillBean) {
                    if (currentDate == dayBillDetail.billDate) { // 如果有相同日期就加上该账单
                        flag = true
                        if (billType == 1) {
                            // Amounts are kept as strings and added through BigDecimal so cents
                            // stay exact, for example "12.50" plus "3.5" gives "16.00".
                            dayBillDetail.incomeAmount = BigDecimal(dayBillDetail.incomeAmount).add(BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())).toString()
                        } else {
                            dayBillDetail.expenditureAmount = BigDecimal(dayBillDetail.expenditureAmount).add(BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())).toString()
                        }

                        var userAccountBooks = dayBillDetail.userAccountBooks;
                        // A day whose record list is null gets a new one, which is attached to the
                        // day right after the record is added.
                        if (dayBillDetail.userAccountBooks == null) {
                            userAccountBooks = ArrayList<DailyBillDetail.UserAccountBook>();
                        }

                        val userAccount = DailyBillDetail.UserAccountBook();
                        userAccount.remarks = remarks
                        userAccount.billType = billType
                        userAccount.billName = billName!!
                        // Record ids are one more than the day's highest id, starting at 1, so ids
                        // stay unique inside one DailyBillDetail after deletions. Editing matches on
                        // dailyBillId and billId together.
                        userAccount.id = (userAccountBooks!!.maxOfOrNull { it.id } ?: 0) + 1;
                        userAccount.dailyBillId = dayBillDetail.id
                        if (billType == 1) {
                            userAccount.billTypeName = "收入"
                        } else {
                            userAccount.billTypeName = "支出"
                        }
                        userAccount.billDate = billDate!!
                        userAccount.billAmount = findViewById<TextView>(R.id.tv_amount).text.toString()

                        userAccountBooks.add(userAccount);
                        dayBillDetail.userAccountBooks = userAccountBooks
                        // Recorded so the edit path can return the record's new position to the
                        // caller.
                        billId = userAccount.id
                        dailyBillId = dayBillDetail.id
                        bean.dailyBillDetailList = currentApiBillBean
                    }
                }

                if (!flag) { // 没有相同日期创建一个，记录账单列表

                    val dayBillDetail = DailyBillDetail();
                    if (billType == 1) {
                        // A fresh day starts from the bean's default amount, and the entry's
                        // amount is added to it the same way as for an existing day.
                        dayBillDetail.incomeAmount = BigDecimal(dayBillDetail.incomeAmount).add(BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())).toString()
                    } else {
                        dayBillDetail.expenditureAmount = BigDecimal(dayBillDetail.expenditureAmount).add(BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())).toString()
                    }
                    dayBillDetail.billDate = currentDate
                    dayBillDetail.weekFlag = currentDayOfWeek
                    // Day ids are one more than the month's highest day id, so they stay unique
                    // within one month's list after days are removed.
                    dayBillDetail.id = (currentApiBillBean.maxOfOrNull { it.id } ?: 0) + 1
                    var userAccountBooks = dayBillDetail.userAccountBooks;
                    if (dayBillDetail.userAccountBooks == null) {
                        userAccountBooks = ArrayList<DailyBillDetail.UserAccountBook>();
                    }

                    val useraccount = DailyBillDetail.UserAccountBook();
                    useraccount.remarks = remarks
                    useraccount.billType = billType
                    useraccount.billName = billName!!
                    if (billType == 1) {
                        useraccount.billTypeName = "收入"
                    } else {
                        useraccount.billTypeName = "支出"
                    }
                    useraccount.billDate = billDate!!
                    // On a new day the record id is the number of records already there plus one.
                    useraccount.id = userAccountBooks!!.size.toLong() + 1
                    useraccount.dailyBillId = dayBillDetail.id
                    useraccount.billAmount = findViewById<TextView>(R.id.tv_amount).text.toString()
                    userAccountBooks.add(useraccount);
                    dayBillDetail.userAccountBooks = userAccountBooks
                    billId = useraccount.id
                    dailyBillId = dayBillDetail.id

                    // 按日期顺序插入
                    if (currentApiBillBean.size > 0) {
                        // 插入数据
                        var insertFlag = false;
                        // The insert position is the number of leading days for which
                        // compareDate(billDate, that day's first record date) is true, and the
                        // scan stops at the first false. Reading record 0 needs each day to hold
                        // at least one record, which the edit path keeps by dropping emptied days.
                        var i_position = 0;
                        for (bill_item in currentApiBillBean) {
                            val item_date = bill_item.userAccountBooks!![0].billDate;
                            val isOlder = compareDate(billDate!!,item_date);
                            if (isOlder) {
                                i_position++
                            } else {
                                insertFlag = true;
                                break;
                            }
                        }
                        if (insertFlag) {   // 找到在当前账单之后小于当前添加账单的日期位置
                            currentApiBillBean.add(i_position,dayBillDetail)
                        } else {
                            currentApiBillBean.add(i_position,dayBillDetail)
                        }
                    } else {
                        currentApiBillBean.add(dayBillDetail)
                    }
                    // Attaches the list, which matters when it was created here because the bean
                    // had none.
                    bean.dailyBillDetailList = currentApiBillBean
                }
    }

    //获取星期
    fun toWeek(date: Date): String {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
        // indexes this list from 星期日. Monday, which is 2, gives index 1 and "星期一".
        val day_of_weeks = arrayListOf<String>("星期日","星期一","星期二","星期三","星期四","星期五","星期六");
        val c = Calendar.getInstance()
        c.time = date
        var day = c.get(Calendar.DAY_OF_WEEK) - 1
        if (day<0) day = 0
        return day_of_weeks[day]
    }

    /**
     * 字符串转date
     * pattern不传默认yyyy-MM-dd HH:mm:ss.SSS
     */
    fun strToDate(str: String?, pattern: String?): Date? {
        // Parse failures are swallowed and give null, and callers that apply !! turn that into an
        // exception.
        val format_str = if (pattern == null) "yyyy-MM-dd HH:mm:ss.SSS" else pattern;
        val simpleDateFormat = SimpleDateFormat(format_str)
        var date: Date? = null
        try {
            date = simpleDateFormat.parse(str)
        } catch (e: ParseException) {
        }
        return date
    }

    // 比较日期，nowDate 是否早于 compareDate
    fun compareDate(nowDate: String, compareDate: String): Boolean {
        // Parses both strings with the same pattern and returns true only when the first is
        // strictly before the second, so equal values give false. SimpleDateFormat.parse throws
        // ParseException on text it cannot read.
        val dateFormat = SimpleDateFormat("yyyy-mm-dd")
        return dateFormat.parse(nowDate).before(dateFormat.parse(compareDate))
    }

    // 比较月份，nowDate 是否早于 compareDate
    fun compareMonth(nowDate: String, compareDate: String): Boolean {
        // Same strict before-test with the shorter pattern, applied to month keys by clickFinish
        // when it places a new month.
        val dateFormat = SimpleDateFormat("yyyy-mm")
        return dateFormat.parse(nowDate).before(dateFormat.parse(compareDate))
    }

    /**
     * Relative scroll that adds half a screen to the current offset. initView posts it after a 300
     * ms delay for one category.
     */
    private fun scrollToDigital() {
        // 向下滚动半屏
        findViewById<ScrollView>(R.id.scroll).scrollBy(0, screenHeight / 2)
    }
    /**
     * Same half-screen relative scroll, posted with a delay for two of the categories in initView.
     */
    private fun scrollToSocial() {
        // 向下滚动半屏
        findViewById<ScrollView>(R.id.scroll).scrollBy(0, screenHeight / 2)
    }
    /**
     * Same half-screen relative scroll, posted with a delay for the travel category in initView.
     */
    private fun scrollToTravel() {
        // 向下滚动半屏
        findViewById<ScrollView>(R.id.scroll).scrollBy(0, screenHeight / 2)
    }
    /**
     * Posting runs the scroll later on the main thread, after the code that just checked a button
     * or changed visibility has returned.
     */
    fun scrollToShow() {
        // 滚动到底部
        findViewById<ScrollView>(R.id.scroll).post {
            scrollToBottom()
        }
    }

    /**
     * fullScroll with FOCUS_DOWN moves the ScrollView to the end of its content.
     */
    private fun scrollToBottom() {
        // 滚动到底部
        findViewById<ScrollView>(R.id.scroll).fullScroll(ScrollView.FOCUS_DOWN)
    }
}
