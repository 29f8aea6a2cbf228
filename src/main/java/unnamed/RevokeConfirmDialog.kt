package unnamed

import android.app.Activity
import android.widget.TextView
import com.alteno.trademark.quick.R

/**
 * Asks before the consent to the user agreement is revoked; only the confirm button runs the listener.
 */
class RevokeConfirmDialog(context: Activity) : BaseDialog(context) {
    private var confirmListener: (() -> Unit)? = null

    /**
     * The backdrop is dimmed to 0.8.
     */
    override fun getDimAmount(): Float = 0.8f

    override fun getWidthRatio(): Float = 0.8f

    override fun getLayoutId(): Int = R.layout.dialog_revoke_confirm

    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).extClick {
            // The listener runs before dismiss. Cancel only dismisses.
            confirmListener?.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).extClick {
            dismiss()
        }
    }

    /**
     * Returns this, so calls can be chained.
     */
    fun setConfirmListener(confirmListener: () -> Unit): RevokeConfirmDialog {
        this.confirmListener = confirmListener
        return this
    }
}
