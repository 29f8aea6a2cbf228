/*
 * Two-button dialog at 80% of the screen width; each button runs its optional callback and then
 * dismisses. The setters return the dialog for chaining. setOnConfirmCallback wraps a
 * ConfirmCallback as the positive action, replacing any earlier one.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.alteno.trademark.quick.R

/** Confirm/cancel prompt before a deletion. */
class ConfirmDialog(activity: Activity) : BaseDialog(activity) {
    interface ConfirmCallback {
        fun onConfirm()
    }

    private var onPositive: (() -> Unit)? = null
    private var onNegative: (() -> Unit)? = null

    override fun getLayoutId() = R.layout.dialog_confirm

    override fun getWidthRatio() = 0.8f

    fun setPositiveButton(l: () -> Unit): ConfirmDialog {
        onPositive = l
        return this
    }

    fun setNegativeButton(l: () -> Unit): ConfirmDialog {
        onNegative = l
        return this
    }

    fun setOnConfirmCallback(cb: ConfirmCallback) = setPositiveButton { cb.onConfirm() }

    override fun initView() {
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            // The callback runs before dismiss, and a missing callback still lets the button close
            // the dialog.
            onPositive?.invoke()
            dismiss()
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            onNegative?.invoke()
            dismiss()
        }
    }
}
