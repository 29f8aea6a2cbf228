/*
 * Gathers user feedback, checks the network, non-empty content and an 11-digit phone number, then
 * posts it in a coroutine and closes the screen on success. initData wires the views: the Intent
 * extra sets the title, the radio group sets feedbackType, and the submit click validates before
 * calling submitFeedback. submitFeedback reads the fields again and stores its job so onDestroy
 * can cancel it.
 */
package com.alteno.trademark.quick.mine

import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.postFeedBack
import unnamed.ContactDialog
import unnamed.isInternetAvailable
import unnamed.extClick
import unnamed.onCheckedChange
import unnamed.showShortToast
import unnamed.textChangedListener

class FeedbackActivity : BaseActivity() {

    /**
     * Sent as the first argument of postFeedBack; stays 1 if the user never changes the radio
     * group.
     */
    private var feedbackType = 1 // 1-建议，2-投诉，3-bug，99-其他问题，由用户选择决定，默认为建议
    /**
     * Here it only picks the title: any value other than 2 gives 意见反馈.
     */
    private var type = 1 // 1-意见反馈，2-投诉举报，由Intent传入决定
    // Kept so that onDestroy can cancel a submission still in flight.
    private var submitJob: Job? = null

    override fun initData() {
        val toolbar = findViewById<RelativeLayout>(R.id.rl_top)
        setTopLayout(toolbar, true)

        // 接收Intent传入的类型参数
        if (intent != null) {
            // A missing extra falls back to 1.
            type = intent.getIntExtra("feedback_type", 1)
        }

        // 设置标题
        findViewById<TextView>(R.id.tv_title).text = if (type == 2) "投诉举报" else "意见反馈"

        // 返回按钮点击事件
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // 反馈内容达到200字时提示
        val etContent = findViewById<EditText>(R.id.etContent)
        etContent.textChangedListener { onTextChanged { s, start, before, count ->
                val currentLength = etContent.text.length
                // Runs on every change that leaves 200 or more characters, so each further edit at
                // the limit shows the toast again.
                if (currentLength >= 200) {
                    showShortToast("已达到最大输入限制")
                }
            }}

        // 反馈类型选择
        val rgType = findViewById<RadioGroup>(R.id.rgType)
        // Any other checked id leaves feedbackType unchanged.
        rgType.onCheckedChange { radioGroup, checkedId ->
            when (checkedId) {
                R.id.rbComplain -> feedbackType = 2 // 投诉
                R.id.rbSuggest -> feedbackType = 1  // 建议
                R.id.rbBug -> feedbackType = 3      // bug
                R.id.rbOther -> feedbackType = 99   // 其他问题
            }
        }

        // 提交按钮点击事件
        findViewById<TextView>(R.id.btnSubmit).extClick { 
            if (!isInternetAvailable()) {
                showShortToast("当前网络错误，请检查网络")
                return@extClick
            }
            // Trimming everything up to ' ' also strips control characters, so whitespace-only
            // content counts as empty.
            val feedbackContent = etContent.text.toString().trim { it <= ' ' }
            if (feedbackContent.isEmpty()) {
                showShortToast("反馈内容不能为空")
                return@extClick
            }
            val contact = findViewById<EditText>(R.id.etPhone).text.toString().trim { it <= ' ' }
            // Only an 11-digit number passes.
            if (!contact.matches(Regex("\\d{11}"))) {
                showShortToast("请输入正确的手机号码")
                return@extClick
            }
            // The checks run in order (network, content, phone), and the first failure shows its
            // toast and stops.
            submitFeedback()
        }
        
        // 联系客服点击事件
        findViewById<TextView>(R.id.tvContactService).extClick { 
            ContactDialog(this).show()
        }
    }

    private fun submitFeedback() {
        // 使用协程提交反馈
        submitJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // Re-reads and trims both fields instead of taking the values already validated.
                val result = postFeedBack(feedbackType, findViewById<EditText>(R.id.etContent).text.toString().trim { it <= ' ' }, findViewById<EditText>(R.id.etPhone).text.toString().trim { it <= ' ' })
                // Only a non-null result with code 200 closes the screen; any other code, or an
                // exception, leaves it open and says the feedback was not sent.
                if (result?.code == 200) {
                    showShortToast("提交成功")
                    finish()
                } else {
                    showShortToast("提交失败")
                }
            } catch (e: CancellationException) {
                // Rethrown so a cancel from onDestroy is not reported as 提交失败.
                throw e
            } catch (e: Exception) {
                showShortToast("提交失败")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope is not tied to the activity, so without this the job could still toast or call
        // finish after destruction.
        submitJob?.cancel()
    }

    override fun setContentLayout(): Int = R.layout.activity_feedback
}
