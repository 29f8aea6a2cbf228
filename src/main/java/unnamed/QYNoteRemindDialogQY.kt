/*
 * Shows a reminder for one note. It labels it as a note when itemType is 1 and as a list
 * otherwise, showing its content or first list entry and its formatted date. The delay button
 * opens a DelayDialog, and the chosen option is turned into seconds and passed to RemindScheduler.
 * The acknowledge button marks the note complete and saves it through NoteManager in a main-thread
 * coroutine, then dismisses at once without waiting for the save.
 */
package unnamed

import android.app.Activity
import android.widget.TextView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.memo.bean.QYNoteDaoBean
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QYNoteRemindDialogQY(
    mContext: Activity,
    private val QYNote: QYNoteDaoBean
) : BaseDialog(mContext) {

    var hostActivity = mContext
    override fun getLayoutId(): Int {

        return R.layout.dialog_schedule_remind
    }

    override fun getWidthRatio(): Float = 0.8f

    /**
     * Held in a field so the listener can be attached before show. Each tap on the delay button
     * replaces it with a new DelayDialog.
     */
    var timeDialog: DelayDialog? = null
    override fun initView() {

        // 绑定日程数据
        if (QYNote.itemType == 1) {
            findViewById<TextView>(R.id.tv_type).text = "你的笔记"
            if (!QYNote?.getNoteContent().isNullOrEmpty())
                findViewById<TextView>(R.id.tv_note_title).text =
                    QYNote?.getNoteContent()
        } else {
            findViewById<TextView>(R.id.tv_type).text = "你的清单"

            if (!QYNote?.getQd().isNullOrEmpty())
                findViewById<TextView>(R.id.tv_note_title).text =
                    QYNote?.getQd()!!.get(0)!!.getQdContent()
        }

        // 日期格式化
        findViewById<TextView>(R.id.tv_note_time).text =
            SimpleDateFormat("yyyy年MM月dd日").format(QYNote.getTime())

        // 稍后提醒
        findViewById<TextView>(R.id.dialog_schedule_remind_ten_late).extClick {

            timeDialog = DelayDialog(hostActivity)
            timeDialog!!.setOnDelaySelectedListener(object : DelayDialog.OnDelaySelectedListener {
                override fun onDelaySelected(option: Int) {
                    scheduleRemind(option)
                    dismiss()
                }
            })
            timeDialog?.show()


        }

        // 已知晓
        findViewById<TextView>(R.id.dialog_schedule_remind_i_know).extClick {

            CoroutineScope(Dispatchers.Main).launch {
                try {
                    QYNote?.setComplate(true)
                    NoteManager.saveNote(QYNote)
                } catch (e: Exception) {

                }
            }
            dismiss() // 隐藏对话框
        }
    }

    // 延迟时间选择
    private fun scheduleRemind(option: Int) {
        // Maps options 1 to 6 to seconds. For example, option 3 gives 1800 seconds (30 minutes).
        // Any other option returns before anything is scheduled.
        val delaySeconds = when (option) {
            1 -> 300 // 5分钟（秒）
            2 -> 900  // 15分钟
            3 -> 1800 // 30分钟
            4 -> 3600 // 60分钟
            5 -> 10800 // 3小时
            6 -> 18000 // 5小时
            else -> return
        }

        // 设置延迟提醒
        RemindScheduler.schedule(QYNote, delaySeconds)
    }

}
