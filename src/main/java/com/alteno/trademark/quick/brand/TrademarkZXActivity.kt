/*
 * Shows a screen with a top bar, a back button and five image entries, each of which opens
 * TrademarkZXDetailActivity with an Int extra "zx_type" from 1 to 5, matching its position.
 * initData looks every view up by id, so it depends on setContentLayout's layout being the content
 * view.
 */
package com.alteno.trademark.quick.brand

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import org.jetbrains.anko.internals.AnkoInternals
import unnamed.extClick

class TrademarkZXActivity : BaseActivity() {
    @SuppressLint("MissingInflatedId")
    override fun initData() {
        val rlTop: RelativeLayout = findViewById(R.id.rl_top)
        setTopLayout(rlTop, false)
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        // Finishing pops this screen and returns to whatever activity started it.
        ivBack.setOnClickListener { finish() }

        val imgA = findViewById<ImageView>(R.id.info_item1)
        imgA.extClick {
            // Anko turns each pair into an Intent extra, so item 1 starts the detail screen with
            // zx_type = 1. The other items differ only in that number.
            AnkoInternals.internalStartActivity(this, TrademarkZXDetailActivity::class.java, arrayOf("zx_type" to 1))
        }
        val imgB = findViewById<ImageView>(R.id.info_item2)
        imgB.extClick {
            AnkoInternals.internalStartActivity(this, TrademarkZXDetailActivity::class.java, arrayOf("zx_type" to 2))
        }
        val imgC = findViewById<ImageView>(R.id.info_item3)
        imgC.extClick {
            AnkoInternals.internalStartActivity(this, TrademarkZXDetailActivity::class.java, arrayOf("zx_type" to 3))
        }
        val imgD = findViewById<ImageView>(R.id.info_item4)
        imgD.extClick {
            AnkoInternals.internalStartActivity(this, TrademarkZXDetailActivity::class.java, arrayOf("zx_type" to 4))
        }
        val imgE = findViewById<ImageView>(R.id.info_item5)
        imgE.extClick {
            AnkoInternals.internalStartActivity(this, TrademarkZXDetailActivity::class.java, arrayOf("zx_type" to 5))
        }
    }

    /**
     * Supplies the layout holding rl_top, iv_back and info_item1 to info_item5.
     */
    override fun setContentLayout(): Int {
        return R.layout.activity_trademark_zx
    }
}
