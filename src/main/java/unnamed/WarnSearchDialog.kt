package unnamed

import android.app.Activity
import android.view.View
import com.alteno.trademark.quick.R

/**
 * Notice shown before a company search. Cancel closes it; confirm leaves the next step to the
 * listener.
 */
class WarnSearchDialog(activity: Activity) : BaseDialog(activity) {
    private var callback: Callback? = null

    interface Callback {
        fun close()
        fun onConfirm()
    }

    fun setListener(callback: Callback) {
        this.callback = callback
    }

    override fun getLayoutId(): Int = R.layout.dialog_warn_search

    override fun getWidthRatio(): Float = 0.8f

    override fun initView() {
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            callback?.close()
            // close runs before dismiss.
            dismiss()
        }
        // Confirm does not dismiss. The listener must close the dialog if needed.
        findViewById<View>(R.id.tv_confirm).setOnClickListener { callback?.onConfirm() }
    }
}
