/*
 * Collects a name, gender, age and industry for trademark naming, using picker dialogs for age and
 * industry. The chosen values are kept in activity fields. Each dialog starts at the earlier
 * choice and writes its result back to those fields and to the matching label. On request, the
 * inputs are checked in a fixed order. The name list for the chosen industry is then shuffled and
 * shown in a dialog.
 */
package com.alteno.trademark.quick.brand

import android.annotation.SuppressLint
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import kotlinx.android.synthetic.main.activity_trademark_naming.*
import unnamed.AgePickerDialog
import unnamed.IndustryPickerDialog
import unnamed.TrademarkNamesDialog
import unnamed.TrademarkRepository
import unnamed.extClick
import unnamed.showShortToast

class TrademarkNamingActivity : BaseActivity() {

    /**
     * The value -1 means unset. initData sets it to 0 at once, and the click handlers only ever
     * assign 0 or 1.
     */
    private var selectedGender = -1 // 0: 男, 1: 女
    /**
     * This stays null until the age dialog reports a value.
     */
    private var selectedAge: Int? = null
    private var selectedIndustry: String? = null

    @SuppressLint("MissingInflatedId")
    override fun initData() {
        // 沉浸式处理
        setTopLayout(rl_top, false)
        iv_back.setOnClickListener {
            finish()
        }

        // 性别选择
        selectedGender = 0 // 默认男
        tv_male.isSelected = true
        tv_female.isSelected = false

        tv_male.setOnClickListener {
            selectedGender = 0
            tv_male.isSelected = true
            tv_female.isSelected = false
        }

        tv_female.setOnClickListener {
            selectedGender = 1
            tv_male.isSelected = false
            tv_female.isSelected = true
        }

        tv_age.extClick {
            val ageDialog = AgePickerDialog(this)
            selectedAge?.run {
                ageDialog.setSelectedAge(this)
            }
            // The result is stored before the null check. So a null result clears selectedAge but
            // leaves the label showing the old text.
            ageDialog.setAgeListener {
                selectedAge = it
                it?.let {
                    tv_age.text = "$it"
                    tv_age.setTextColor(getColor(R.color.color_333333))
                }
            }
            ageDialog.show()
        }
        tv_industry.extClick {
            val industryDialog = IndustryPickerDialog(this)
            selectedIndustry?.run {
                industryDialog.setSelectedIndustry(this)
            }
            // This follows the same rule as age: a null result clears selectedIndustry while the
            // label keeps its previous text.
            industryDialog.setOnIndustrySelected {
                selectedIndustry = it
                it?.let {
                    tv_industry.text = it
                    tv_industry.setTextColor(getColor(R.color.color_333333))
                }
            }
            industryDialog.show()
        }
        tv_get.extClick {
            validateAndGetNames()
        }
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_trademark_naming
    }

    /**
     * 验证并获取商标名称
     */
    private fun validateAndGetNames() {
        // The checks run in order, and only the first one that fails shows a toast and stops. For
        // example, if both the name and the age are missing, only "请输入姓名" appears.
        if (et_name.text.toString().trim().isEmpty()) {
            showShortToast("请输入姓名")
            return
        }

        if (selectedGender == -1) {
            showShortToast("请选择性别")
            return
        }

        if (selectedAge == null) {
            showShortToast("请选择年龄")
            return
        }

        if (selectedIndustry == null) {
            showShortToast("请选择行业")
            return
        }

        // 获取商标名称
        val names = TrademarkRepository.getNameMap()[selectedIndustry] ?: emptyList()
        if (names.isEmpty()) {
            showShortToast("该行业暂无商标名称")
            return
        }
       // shuffled() returns a new list in random order and leaves the repository's list unchanged.
       val randomNames = names.shuffled()

        //弹框展示获取到的数据
        val namesDialog = TrademarkNamesDialog(this)
        namesDialog.show()
        // The names are set only after show() has been called on the dialog.
        namesDialog.setNames(randomNames)
    }
}
