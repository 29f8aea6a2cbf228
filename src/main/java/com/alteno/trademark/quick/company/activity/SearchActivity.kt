/*
 * Shows an intro screen for one of three company lookup modes and then forwards to
 * CompanySearchActivity. initData reads the "type" extra (default 1) and uses it to pick the
 * header image and an HTML tip for types 1 to 3. Tapping the search text starts
 * CompanySearchActivity with the same type and closes this screen. showDialog leads to the same
 * navigation, but only after the user confirms a WarnSearchDialog.
 */
package com.alteno.trademark.quick.company.activity

import android.text.Html
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import org.jetbrains.anko.internals.AnkoInternals
import unnamed.WarnSearchDialog
import unnamed.extClick

class SearchActivity : BaseActivity() {
    override fun setContentLayout(): Int = R.layout.activity_search
    /**
     * Starts at 1, is overwritten from the intent in initData, and is forwarded unchanged as the
     * "type" extra.
     */
    var type = 1
    /**
     * Created on the first showDialog call and reused after that.
     */
    private var dialog: WarnSearchDialog? = null


    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        this.type = this.intent.getIntExtra("type", 1)
        // Any value outside 1..3 leaves the header image and tip as the layout defines them.
        when (type) {
            1 -> {
                findViewById<ImageView>(R.id.im_type).setImageResource(R.mipmap.search_top_fr)
                val tip = "<font color='#333333'>法人查询功能：</font>通过法人查询功能，可以获取企业的基本信息，包括企业名称、注册资本、成立时间、经营范围等。这些信息有助于了解企业的规模、经营状态和业务范围，为商业合作或投资决策提供参考。"
                // Html.fromHtml turns the font tag into styled text, so only the leading label
                // takes the #333333 color.
                findViewById<AppCompatTextView>(R.id.tv_tip).text = Html.fromHtml(tip)
            }

            2 -> {
                findViewById<ImageView>(R.id.im_type).setImageResource(R.mipmap.search_top_qyxxbg)
                val tip =
                    "<font color='#333333'>企业信息变更查询功能：</font>通过企业信息变更查询功能，可以获取企业的基本信息，包括企业新旧地址、经营范围、注册资本、统一社会信用代码等。这些信息有助于了解企业发展过程，为商业合作或投资决策提供参考。"
                findViewById<AppCompatTextView>(R.id.tv_tip).text = Html.fromHtml(tip)
            }

            3 -> {
                findViewById<ImageView>(R.id.im_type).setImageResource(R.mipmap.search_top_gdggxx)
                val tip =
                    "<font color='#333333'>股东高管查询功能：</font>通过股东高管查询功能，可以获取企业高层结构组成，这些信息有助于了解企业的管理架构，为商业合作或投资决策提供参考。"
                findViewById<AppCompatTextView>(R.id.tv_tip).text = Html.fromHtml(tip)
            }
        }
        val mTvSearch = findViewById<AppCompatTextView>(R.id.tv_search)
        mTvSearch.extClick {
            AnkoInternals.internalStartActivity(
                this@SearchActivity,
                CompanySearchActivity::class.java,
                arrayOf("type" to type)
            )
            // Finishing here takes this screen off the back stack, so going back from the search
            // results skips it.
            finish()
        }


    }

    fun showDialog() {
        if (dialog == null) {
            dialog = WarnSearchDialog(this)
        }
        // The listener is replaced on every call; close is empty, so only confirmation navigates.
        dialog?.setListener(object : WarnSearchDialog.Callback {
            override fun close() {}
            override fun onConfirm() {
                dialog?.dismiss()
                AnkoInternals.internalStartActivity(
                    this@SearchActivity,
                    CompanySearchActivity::class.java,
                    arrayOf("type" to type)
                )
                finish()
            }
        })
        // A dialog shown for a finishing or destroyed activity has no valid window and can throw.
        if (!isFinishing && !isDestroyed) {
            dialog?.show()
        }
    }
}
