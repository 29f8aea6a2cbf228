/*
 * Shows the about screen. setContentLayout names the layout, and initData sets up the top bar,
 * shows the app version prefixed with V and lets the back icon close the screen.
 */
package com.alteno.trademark.quick.mine

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import unnamed.getAppVersionName

class AboutUsActivity : BaseActivity() {

    override fun setContentLayout(): Int = R.layout.activity_about_us

    override fun initData() {
        setTopLayout(findViewById<RelativeLayout>(R.id.rl_top), true)
        findViewById<TextView>(R.id.tv_version).text = "V${getAppVersionName()}"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
