/*
 * Consent dialog that back presses and outside taps cannot cancel. Agree and disagree each dismiss
 * it before running their callback. The privacy and user links run theirs and leave the dialog
 * open.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.alteno.trademark.quick.R

/** Privacy consent asked on first start; it cannot be dismissed without a choice. */
class AgreementDialog(
    activity: Activity,
    private val onAgree: () -> Unit,
    private val onDisagree: () -> Unit,
    private val onPrivacy: () -> Unit,
    private val onUser: () -> Unit
) : BaseDialog(activity) {

    override fun getLayoutId() = R.layout.dialog_agreement

    /**
     * BaseDialog sizes the window to 85% of the screen width.
     */
    override fun getWidthRatio() = 0.85f

    override fun initView() {
        setCancelable(false)
        findViewById<View>(R.id.tv_agree).setOnClickListener {
            dismiss()
            onAgree()
        }
        findViewById<View>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            onDisagree()
        }
        findViewById<View>(R.id.tv_privacy).setOnClickListener { onPrivacy() }
        findViewById<View>(R.id.tv_user).setOnClickListener { onUser() }
    }
}
