/*
 * Shows a delete confirmation for a note or checklist. Its question depends on itemType: 1 gets
 * the note text, and any other value gets the checklist text. Confirm runs the listener and then
 * dismisses the dialog, while cancel only dismisses it.
 */
package unnamed

import android.app.Activity
import android.widget.TextView
import com.alteno.trademark.quick.R

/** Asks before a note (itemType 1) or a checklist (2) is deleted. */
class NoteActionDialog(activity: Activity, private val itemType: Int) : BaseDialog(activity) {

    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirmListener(l: () -> Unit) {
        onConfirm = l
    }

    override fun getLayoutId() = R.layout.dialog_note_action

    override fun getWidthRatio() = 0.8f

    override fun initView() {
        findViewById<TextView>(R.id.tv_action_title).text = if (itemType == 1) "确定删除这条笔记吗？" else "确定删除这个清单吗？"
        findViewById<TextView>(R.id.tv_action_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_action_sure).setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }
    }
}
