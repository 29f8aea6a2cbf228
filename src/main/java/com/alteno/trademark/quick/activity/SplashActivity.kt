/*
 * Runs the launch screen. It starts an asynchronous fetch of agreement links, then either plays
 * the launch animation or asks for consent first. Agreeing saves the consent and continues the
 * same way. Declining closes the screen. After a 3000 ms delay, control moves to MainActivity, and
 * the back key is blocked the whole time.
 */
package com.alteno.trademark.quick.activity

import android.view.KeyEvent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import com.alteno.trademark.quick.mine.WebAgreeActivity
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import unnamed.AgreementDialog
import unnamed.getProtocolList
import unnamed.isAgree
import unnamed.setAgree
import unnamed.setMmkv

class SplashActivity : BaseActivity() {

    /**
     * The task is kept in one field so that next() always posts this same Runnable instance to the
     * handler.
     */
    private val toMainTask = Runnable {
        toMain()
    }


    private fun getAgreementList() {
        // Nothing waits for this coroutine, so the agreement dialog can open before the links are
        // stored. A failed fetch simply returns, and any earlier stored value is kept.
        CoroutineScope(Dispatchers.Main).launch {
            val ret = try {
                getProtocolList()
            } catch (_: Exception) {
                return@launch
            }
            try {
                val list = ret?.data
                if (ret?.code == 200 && list != null) {
                    for (protocol in list) {
                        // Type 1 is saved under privacy_agreement and type 2 under user_agreement.
                        // Other types are ignored, and a null URL is stored as an empty string.
                        if (protocol?.protocolType == 1) {
                            setMmkv("privacy_agreement", protocol.protocolUrl ?: "")
                        }
                        if (protocol?.protocolType == 2) {
                            setMmkv("user_agreement", protocol.protocolUrl ?: "")
                        }
                    }
                }
            } catch (_: Exception) {

            }
        }
    }


    //隐私政策弹框
    private fun showAgreeDialog() {
        // The callbacks run in this order: agree, decline, privacy link, user link. The link
        // callbacks pass the storage key name as "url", not the address itself.
        AgreementDialog(this, {
            setAgree(true)
            next()
        }, {
            finish()
        }, {
            //查看隐私协议
            startActivity<WebAgreeActivity>(
                Pair("url", "privacy_agreement")
                , Pair("title", "隐私协议")
                , Pair("type", 1)
            )
        }, {
            //查看用户协议
            startActivity<WebAgreeActivity>(
                Pair("url", "user_agreement")
                , Pair("title", "用户协议")
                , Pair("type", 1)
            )
        }).show()
    }


    private fun toMain() {
        startActivity<MainActivity>()
        finish()
    }

    private fun next() {
        iv_ani.setVisibility(View.VISIBLE)
        iv_ani.playAnimation()
        // The 3000 ms delay starts when the animation starts, and then toMain opens MainActivity
        // and finishes this screen.
        handler.postDelayed(toMainTask, 3000)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //屏蔽返回键
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {
        getAgreementList()
        //查看是否同意隐私协议
        if (isAgree()) {
            next()
        } else {
            showAgreeDialog()
        }
    }
}
