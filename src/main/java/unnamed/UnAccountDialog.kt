package unnamed

import android.app.Activity
import android.text.Html
import android.widget.TextView
import com.alteno.trademark.quick.R

/**
 * The type value picks the wording: 1 fills the title, button and body with the final confirmation
 * text, and any other value gives the first warning about an unrecoverable deletion.
 */
class UnAccountDialog(context: Activity,var type:Int) : BaseDialog(context) {
    /**
     * Stays null until a setter is called; then tapping the button just dismisses the dialog.
     */
    private var confirmListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    override fun getDimAmount(): Float {
       return 0.8f
    }

    /**
     * Passed to BaseDialog, as its name suggests, as a fraction of the screen width.
     */
    override fun getWidthRatio(): Float {
       return 0.8f
    }

    override fun getLayoutId(): Int {
       return R.layout.dialog_un_account
    }

    override fun initView() {
        if(type==1){
            findViewById<TextView>(R.id.tv_sure).text="确定"
            findViewById<TextView>(R.id.tv_title).text="确认注销"
            // Html.fromHtml turns the font tag into a span, so only the middle phrase shows in
            // red.
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        }
        else{
            findViewById<TextView>(R.id.tv_sure).text="注销"
            findViewById<TextView>(R.id.tv_title).text="注销提示"
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")

        }
        // The callback runs before dismiss(), so it sees the dialog still showing.
        findViewById<TextView>(R.id.tv_sure).extClick {
            confirmListener?.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).extClick {
            cancelListener?.invoke()
            dismiss()
        }
    }

    /**
     * Returns this so both setters can be chained in one expression.
     */
    fun setConfirmListener(confirmListener: () -> Unit): UnAccountDialog {
        this.confirmListener = confirmListener
        return this
    }

    fun setCancelListener(cancelListener: () -> Unit): UnAccountDialog {
        this.cancelListener = cancelListener
        return this
    }
}
