/*
 * Lists the stored labels except the first one and marks the label whose name equals current as
 * selected. A tap reports that label to the listener and dismisses the dialog.
 */
package unnamed

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.memo.adapter.QYNoteLabelAdapter
import com.alteno.trademark.quick.memo.bean.QYLabelBean

/** Picks the label to move a note to; the note's own label is highlighted. */
class LabelSelectDialog(activity: Activity, private val current: String?) : BaseDialog(activity) {

    interface OnLabelSelectListener {
        fun onLabelSelect(label: QYLabelBean?)
    }

    private var listener: OnLabelSelectListener? = null

    fun setOnLabelSelectListener(l: OnLabelSelectListener) {
        listener = l
    }

    override fun getLayoutId() = R.layout.dialog_label_select

    override fun getWidthRatio() = 0.8f

    override fun initView() {
        // 全部 is not a label a note can be moved to.
        val labels = LabelManager.getLabelList().drop(1)
        // These selection flags live only on the list loaded here, and nothing in this dialog
        // saves it back.
        labels.forEach { it.isSelect = it.strLabel == current }
        val rv = findViewById<RecyclerView>(R.id.rcv_labels)
        rv.layoutManager = LinearLayoutManager(context)
        val adapter = QYNoteLabelAdapter()
        rv.adapter = adapter
        adapter.setList(labels)
        adapter.setOnItemClickListener { _, _, position ->
            listener?.onLabelSelect(labels[position])
            dismiss()
        }
    }
}
