/*
 * Shows a contact dialog at 80% of the screen width, sets a text view to a fixed number, and
 * offers close and copy buttons. Copy puts that same number on the system clipboard as plain text,
 * shows a short toast and dismisses.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.alteno.trademark.quick.R

class ContactDialog(context: Activity) : BaseDialog(context) {
    private val layoutId: Int = R.layout.dialog_contact

    override fun getLayoutId(): Int = layoutId

    override fun getWidthRatio(): Float = 0.8f



    override fun initView() {

        findViewById<TextView>(R.id.tv_kf2).text = "1234567890"


        findViewById<android.view.View>(R.id.iv_fock).extClick {

            dismiss()
        }

        findViewById<android.view.View>(R.id.tv_copy).extClick {

            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The first argument is only the clip's label. The copied content is the second
            // argument, which matches the number shown in the dialog.
            val clip = ClipData.newPlainText("客服QQ", "1234567890")
            clipboard.setPrimaryClip(clip)
            activity?.let {
                it.showShortToast("复制成功")
            }
            dismiss()
        }

    }


}
