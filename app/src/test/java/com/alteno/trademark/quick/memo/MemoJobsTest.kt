/*
 * Runs the memo tab inside MainActivity under Robolectric, covering labels, notes and checklists,
 * card actions, reminders and the alarm receiver. openMemo builds MainActivity, switches to the
 * memo tab and keeps both its controller and the fragment tagged "tab2"; the view helpers read
 * from that fragment. rows idles the looper so pending layout runs, then returns the laid-out row
 * views in adapter order. Editors are reached through openEditor, which takes the intent the last
 * click started, pauses MainActivity and builds AddNoteOrListActivityQY. close checks that the
 * editor finished and resumes MainActivity before destroying the editor, as on a real return.
 * Notes are seeded straight through NoteManager, and fire invokes QYAlarmReceiver and reports
 * whether a new dialog appeared.
 */
package com.alteno.trademark.quick.memo

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.activity.MainActivity
import com.alteno.trademark.quick.memo.adapter.QYAddLabelAdapterQY
import com.alteno.trademark.quick.memo.bean.QYNoteDaoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AddListAdapter
import unnamed.LabelManager
import unnamed.LabelTouchCallback
import unnamed.NoteManager
import unnamed.QYNoteRemindDialogQY
import unnamed.RemindTimeDialog
import unnamed.TaskManager
import unnamed.setAgree
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MemoJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Set by openMemo; calling openMemo again replaces both with a fresh MainActivity, which the
     * tests use as a restart.
     */
    private lateinit var mainCtl: ActivityController<MainActivity>
    private lateinit var memo: MemoActivity

    private fun openMemo() {
        setAgree(true)
        mainCtl = Robolectric.buildActivity(MainActivity::class.java).setup()
        mainCtl.get().findViewById<View>(R.id.tab_memo).performClick()
        memo = mainCtl.get().supportFragmentManager.findFragmentByTag("tab2") as MemoActivity
    }

    /**
     * Looks up views inside the memo fragment, so openMemo must have run first.
     */
    private fun <T : View> v(id: Int): T = memo.requireView().findViewById(id)

    /**
     * mapNotNull drops positions whose holder is not laid out, so the result can be shorter than
     * itemCount.
     */
    private fun rows(rv: RecyclerView): List<View> {
        looper.idleFor(Duration.ofMillis(100))
        return (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun texts(rv: RecyclerView, id: Int) = rows(rv).map { it.findViewById<TextView>(id).text.toString() }
    private fun strip() = v<RecyclerView>(R.id.rcv_label)
    private fun labels() = texts(strip(), R.id.tv_label)
    private fun cards() = rows(v(R.id.rv_notes))
    private fun contents() = texts(v(R.id.rv_notes), R.id.tv_content)
    private fun dialog() = ShadowDialog.getLatestDialog()
    /**
     * Reads views from the latest popup window the app showed, such as the one a long click on a
     * card opens.
     */
    private fun <T : View> popup(id: Int): T = shadowOf(app).latestPopupWindow.contentView.findViewById(id)
    /**
     * These are the alarms recorded by Robolectric's shadow AlarmManager; cancelled alarms drop
     * out of the list.
     */
    private fun alarms() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms

    /**
     * Saves the note at once with the given label, text and creation time (now by default) and
     * returns it so callers can change it further.
     */
    private fun note(label: String?, text: String, created: Long = System.currentTimeMillis()) =
        QYNoteDaoBean(1).apply { noteLabel = label; noteContent = text; createTime = created }.also { NoteManager.saveNote(it) }

    /**
     * Asserts that the last started activity is the editor; MainActivity is paused first so the
     * editor takes the foreground, as it would on a device.
     */
    private fun openEditor(from: android.app.Activity = mainCtl.get()): ActivityController<AddNoteOrListActivityQY> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(AddNoteOrListActivityQY::class.java.name, intent.component!!.className)
        mainCtl.pause()
        return Robolectric.buildActivity(AddNoteOrListActivityQY::class.java, intent).setup()
    }

    /**
     * The order matters: the editor must already have finished itself, and MainActivity resumes
     * before the editor stops, matching Android's return sequence.
     */
    private fun close(ctl: ActivityController<*>) {
        assertTrue(ctl.get().isFinishing)
        ctl.pause()
        mainCtl.resume()
        ctl.stop().destroy()
    }

    /**
     * Calls the receiver directly with the alarm's intent and idles; it returns true only when the
     * shown-dialog count grew, so a notification alone returns false.
     */
    private fun fire(intent: Intent): Boolean {
        val before = ShadowDialog.getShownDialogs().size
        QYAlarmReceiver().onReceive(app, intent)
        looper.idle()
        return ShadowDialog.getShownDialogs().size > before
    }

    @Test
    fun labelsAreAddedFilteredReorderedAndDeleted() {
        openMemo()
        // Three labels exist before any are added, with 全部 first.
        assertEquals(listOf("全部", "学习", "生活"), labels())
        v<View>(R.id.ll_add_label).performClick()
        assertEquals(View.VISIBLE, v<View>(R.id.include_add_label).visibility)
        v<View>(R.id.ll_add_label_dismiss).performClick()
        val add = v<View>(R.id.iv_add)
        add.performClick()
        // An empty label is refused with a toast.
        assertEquals("标签内容不能为空", ShadowToast.getTextOfLatestToast())
        // Surrounding spaces are ignored when checking for duplicates, so " 学习 " clashes with 学习.
        v<EditText>(R.id.et_label).setText(" 学习 ")
        // Successive taps on iv_add are spaced more than two seconds apart.
        Thread.sleep(2100)
        add.performClick()
        assertEquals("该标签已存在！", ShadowToast.getTextOfLatestToast())
        v<EditText>(R.id.et_label).setText("工作")
        Thread.sleep(2100)
        add.performClick()
        assertEquals(listOf("全部", "学习", "生活", "工作"), labels())

        // The 学习 note gets a reminder (days = -2, time one hour ahead), is saved again and is
        // scheduled through TaskManager, so deleting its label must also remove that alarm.
        note("学习", "背单词").apply { days = -2; time = System.currentTimeMillis() + 3_600_000; NoteManager.saveNote(this); TaskManager.saveTask(this) }
        note("生活", "买菜"); note("工作", "写周报")
        val edit = v<RecyclerView>(R.id.rcv_add_label)
        // The touch callback is driven directly, without gestures: onMove swaps two label rows and
        // onSwiped deletes one.
        val touch = LabelTouchCallback(edit.adapter as QYAddLabelAdapterQY)
        val study = rows(edit)
        // The edit list has no 全部 row, so its rows 0 and 1 are 学习 and 生活; this move puts 生活 ahead
        // of 学习 in the strip as well.
        touch.onMove(edit, edit.getChildViewHolder(study[1]), edit.getChildViewHolder(study[0]))
        assertEquals(listOf("全部", "生活", "学习", "工作"), labels())
        // Row 1 of the edit list is now 学习; swiping it deletes the label together with its notes.
        touch.onSwiped(edit.getChildViewHolder(rows(edit)[1]), ItemTouchHelper.START)
        assertEquals(listOf("全部", "生活", "工作"), labels())
        assertEquals(listOf("买菜", "写周报"), NoteManager.getNoteList().map { it.noteContent })
        assertTrue(alarms().isEmpty()) // the dropped note's alarm goes with it, not to the next note given its id

        // A fresh MainActivity reads the saved labels back.
        openMemo() // a restart keeps the labels
        assertEquals(listOf("全部", "生活", "工作"), labels())
        // After the deletion, strip row 1 is 生活 and filtering on it shows only its note; row 0
        // (全部) shows both notes.
        rows(strip())[1].performClick()
        assertEquals(listOf("买菜"), contents())
        rows(strip())[0].performClick()
        assertEquals(2, contents().size)
    }

    @Test
    fun noteAndChecklistAreWrittenShownReopenedAndDeleted() {
        openMemo()
        // Choosing a label before creating a note makes the new note take that label.
        rows(strip())[1].performClick() // 学习
        v<View>(R.id.iv_main_new_task).performClick()
        // The new-task button opens the rl_cancel overlay, which holds the note and checklist
        // buttons.
        assertEquals(View.VISIBLE, v<View>(R.id.rl_cancel).visibility)
        v<View>(R.id.iv_add_note).performClick()
        var ctl = openEditor()
        ctl.get().findViewById<EditText>(R.id.et_content).setText("背单词")
        ctl.get().findViewById<ViewGroup>(R.id.ll_colors).getChildAt(1).performClick() // first colour
        ctl.get().findViewById<View>(R.id.tv_save).performClick()
        close(ctl)
        rows(strip())[0].performClick() // 全部 shows the tag
        var card = cards().single()
        assertEquals("背单词", card.findViewById<TextView>(R.id.tv_content).text)
        assertEquals("学习", card.findViewById<TextView>(R.id.tv_tag).text)
        assertEquals(SimpleDateFormat("yyyy年MM月dd日").format(Date()), card.findViewById<TextView>(R.id.tv_time).text)
        // The card background is a ColorDrawable in the colour picked in the editor.
        assertEquals(0xFF5A89E9.toInt(), (card.findViewById<View>(R.id.ll_content).background as ColorDrawable).color)

        v<View>(R.id.iv_main_new_task).performClick()
        v<View>(R.id.iv_add_list).performClick()
        ctl = openEditor()
        val item = ctl.get().findViewById<EditText>(R.id.et_item)
        for (s in listOf("鸡蛋", "面包", "牛奶")) {
            item.setText(s)
            ctl.get().findViewById<View>(R.id.iv_add_item).performClick()
        }
        val list = ctl.get().findViewById<RecyclerView>(R.id.rcv_list)
        val egg = rows(list)[0]
        // Moving 鸡蛋 onto 面包's row swaps them, so 鸡蛋 becomes the second item.
        LabelTouchCallback(list.adapter as AddListAdapter, false)
            .onMove(list, list.getChildViewHolder(egg), list.getChildViewHolder(rows(list)[1]))
        // egg still refers to 鸡蛋's view, now at position 1; ticking it strikes its text through.
        egg.findViewById<View>(R.id.iv_select_tag).performClick() // tick 鸡蛋, now second
        val milk = rows(list)[2]
        milk.findViewById<EditText>(R.id.et_list_content).setText("酸奶")
        // Editing the text and confirming with iv_dui replaces 牛奶 with 酸奶 in place.
        milk.findViewById<View>(R.id.iv_dui).performClick()
        assertEquals(listOf("面包", "鸡蛋", "酸奶"), texts(list, R.id.et_list_content))
        // Only the ticked item has STRIKE_THRU_TEXT_FLAG set in its paint flags.
        val struck = rows(list).map { it.findViewById<TextView>(R.id.et_list_content).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0 }
        assertEquals(listOf(false, true, false), struck)
        ctl.get().findViewById<View>(R.id.tv_save).performClick()
        close(ctl)
        // The checklist was created after the note, so it is card 0 and the note is card 1.
        card = cards()[0] // the newest first
        val child = card.findViewById<RecyclerView>(R.id.rcv_child)
        assertEquals(listOf("面包", "鸡蛋", "酸奶"), texts(child, R.id.tv_child))
        assertEquals(SimpleDateFormat("yyyy年MM月dd日").format(Date()), card.findViewById<TextView>(R.id.tv_time).text)

        cards()[1].performClick() // reopen the note, give it a sticker
        ctl = openEditor()
        assertEquals("背单词", ctl.get().findViewById<EditText>(R.id.et_content).text.toString())
        ctl.get().findViewById<View>(R.id.iv_icon).performClick()
        // The icon picker is started for a result; the test builds it from that intent and hands
        // its result back with receiveResult, since Robolectric does not deliver results on its
        // own.
        val pick = shadowOf(ctl.get()).nextStartedActivityForResult
        val icons = Robolectric.buildActivity(SelectIconActivityQY::class.java, pick.intent).setup().get()
        rows(icons.findViewById(R.id.rcv_icon))[2].performClick()
        // Picking a sticker finishes the picker with result code 1001, which the editor accepts.
        assertEquals(1001, shadowOf(icons).resultCode)
        shadowOf(ctl.get()).receiveResult(pick.intent, 1001, shadowOf(icons).resultIntent)
        ctl.get().findViewById<View>(R.id.tv_save).performClick()
        close(ctl)
        // Row 2 of the picker maps to icon_note_3, which is stored on the QYIconBean of the single
        // itemType 1 note.
        assertEquals(R.mipmap.icon_note_3, NoteManager.getNoteList().single { it.itemType == 1 }.QYIconBean!!.iconId)

        cards()[1].performClick()
        ctl = openEditor()
        // Deleting asks for confirmation in a dialog, and the note is removed only after
        // tv_action_sure.
        ctl.get().findViewById<View>(R.id.iv_delete).performClick()
        dialog().findViewById<View>(R.id.tv_action_sure).performClick()
        close(ctl)
        // Only the checklist remains, with itemType 2.
        assertEquals(listOf(2), NoteManager.getNoteList().map { it.itemType })
        assertEquals(1, cards().size)
    }

    @Test
    fun cardActionsPinMoveAndDelete() {
        // Creation times of 1000 and 2000 make 新 the newer note, so it is listed first.
        note("学习", "旧", 1000L); note("学习", "新", 2000L)
        openMemo()
        assertEquals(listOf("新", "旧"), contents())
        // A long press opens a popup whose pin entry reads 置顶 for an unpinned note and 取消置顶 for a
        // pinned one.
        cards()[1].performLongClick()
        assertEquals("置顶", popup<TextView>(R.id.tv_zd_type).text)
        popup<View>(R.id.ll_zd).performClick()
        // Pinning moves 旧 ahead of the newer note and shows tv_top on its card.
        assertEquals(listOf("旧", "新"), contents())
        assertEquals(View.VISIBLE, cards()[0].findViewById<View>(R.id.tv_top).visibility)
        cards()[0].performLongClick()
        assertEquals("取消置顶", popup<TextView>(R.id.tv_zd_type).text)
        popup<View>(R.id.ll_zd).performClick()
        assertFalse(NoteManager.getNoteList().any { it.isZD })

        cards()[0].performLongClick()
        popup<View>(R.id.ll_change_label).performClick()
        // Moving a note to the label it already has is refused with a toast.
        rows(dialog().findViewById(R.id.rcv_labels))[0].performClick() // 学习
        assertEquals("已经在同一标签下，不需要移动", ShadowToast.getTextOfLatestToast())
        cards()[0].performLongClick()
        popup<View>(R.id.ll_change_label).performClick()
        val moveTo = dialog().findViewById<RecyclerView>(R.id.rcv_labels)
        // The move dialog lists only the user labels, without 全部.
        assertEquals(listOf("学习", "生活"), texts(moveTo, R.id.tv_label))
        rows(moveTo)[1].performClick()
        assertEquals("生活", NoteManager.getNoteList().single { it.noteContent == "旧" }.noteLabel)

        cards()[0].performLongClick()
        popup<View>(R.id.ll_delete).performClick()
        dialog().findViewById<View>(R.id.tv_action_sure).performClick()
        // Deleting from the popup removes the note both from the list and from NoteManager.
        assertEquals(listOf("新"), contents())
        assertEquals(listOf("新"), NoteManager.getNoteList().map { it.noteContent })
    }

    @Test
    fun reminderIsSetFiresSnoozesIsAcknowledgedAndCancelled() {
        openMemo()
        v<View>(R.id.iv_main_new_task).performClick()
        v<View>(R.id.iv_add_note).performClick()
        val ctl = openEditor()
        ctl.get().findViewById<EditText>(R.id.et_content).setText("开会")
        ctl.get().findViewById<View>(R.id.tv_remind).performClick()
        // The repeat row opens a second dialog, so the repeat choice is clicked in dialog() while
        // tv_sure belongs to the first dialog, kept as remind.
        val remind = dialog()
        remind.findViewById<View>(R.id.rl_select_repeat).performClick()
        dialog().findViewById<View>(R.id.tv_repeat_day).performClick()
        remind.findViewById<View>(R.id.tv_sure).performClick()
        ctl.get().findViewById<View>(R.id.tv_save).performClick()
        close(ctl)
        val saved = NoteManager.getNoteList().single()
        // 127 has all seven weekday bits set (1 for Monday up to 64 for Sunday, 1+2+4+8+16+32+64),
        // which is how a daily repeat is stored.
        assertEquals(127, saved.days)
        val alarm = alarms().single()
        // A repeating reminder is scheduled with a one-day interval.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(QYAlarmReceiver::class.java.name, intent.component!!.className)
        // The alarm's PendingIntent targets QYAlarmReceiver and carries the note id as "note_id".
        assertEquals(saved.id, intent.getIntExtra("note_id", -1))

        // While MainActivity is in front, a firing reminder shows QYNoteRemindDialogQY with the
        // note's text.
        assertTrue(fire(intent))
        val shown = dialog()
        assertTrue(shown is QYNoteRemindDialogQY)
        assertEquals("开会", shown.findViewById<TextView>(R.id.tv_note_title).text)
        // The later button opens a delay picker; confirming a delay closes the reminder and
        // schedules a one-off alarm.
        shown.findViewById<View>(R.id.dialog_schedule_remind_ten_late).performClick()
        dialog().findViewById<View>(R.id.tv_delay_two).performClick() // 15分钟
        dialog().findViewById<View>(R.id.tv_confim).performClick()
        assertFalse(shown.isShowing)
        val snooze = alarms().single { it.interval == 0L }
        // The snooze has interval 0 and triggers 900 000 ms (15 minutes) from now, within 5 s of
        // slack.
        assertTrue(Math.abs(snooze.triggerAtTime - System.currentTimeMillis() - 900_000) < 5000)

        // The snooze shows the same dialog, and the i_know button marks the note complete.
        assertTrue(fire(shadowOf(snooze.operation).savedIntent))
        dialog().findViewById<View>(R.id.dialog_schedule_remind_i_know).performClick()
        looper.idle()
        assertTrue(NoteManager.getNoteById(saved.id)!!.isComplate)
        // A completed note no longer brings up the dialog, even from its daily alarm.
        assertFalse(fire(intent))

        openMemo() // later, a new reminder re-arms the acknowledged note
        cards()[0].performClick()
        val again = openEditor()
        again.get().findViewById<View>(R.id.tv_remind).performClick()
        dialog().findViewById<View>(R.id.tv_sure).performClick()
        again.get().findViewById<View>(R.id.tv_save).performClick()
        close(again)
        // The repeating alarm is picked by its non-zero interval; after the new time is confirmed
        // it brings up the dialog again.
        assertTrue(fire(shadowOf(alarms().single { it.interval != 0L }.operation).savedIntent))

        cards()[0].performLongClick()
        popup<View>(R.id.ll_delete).performClick()
        dialog().findViewById<View>(R.id.tv_action_sure).performClick()
        // Deleting the note removes every alarm scheduled for it.
        assertTrue(alarms().isEmpty())
    }

    @Test
    fun listShowsPinnedThenNewestAndFiltersByLabel() {
        // Expected order: the pinned c first, then b and a by newest createTime, then d at 500; 全部
        // also shows d, which has no label.
        note("学习", "a", 1000L)
        note("生活", "b", 3000L)
        note("学习", "c", 2000L).apply { isZD = true; NoteManager.updateNote(this) }
        note(null, "d", 500L)
        openMemo()
        assertEquals(listOf("c", "b", "a", "d"), contents())
        // Strip index 1 is 学习 and index 2 is 生活; each filter keeps the pinned-first order.
        rows(strip())[1].performClick()
        assertEquals(listOf("c", "a"), contents())
        rows(strip())[2].performClick()
        assertEquals(listOf("b"), contents())
    }

    @Test
    fun repeatModeMapping() {
        openMemo()
        // Calendar months are zero-based; this day is a Wednesday, whose weekly bit under the
        // mapping used below is 1 shl ((4 + 5) % 7) = 4.
        val wednesday = Calendar.getInstance().apply { set(2026, 11, 16, 9, 30) }.timeInMillis
        // Opens a RemindTimeDialog with a starting repeat mode, optionally picks none, day or week
        // by index 0 to 2, confirms, and returns the repeat mode the listener received.
        fun confirm(mode: Int, choice: Int?): Int {
            var got = 0
            val d = RemindTimeDialog(mainCtl.get(), wednesday, mode)
            d.setTimeListener(object : RemindTimeDialog.TimeSetListener {
                override fun onTimeSet(time: Long, repeatMode: Int) { got = repeatMode }
            })
            d.show()
            if (choice != null) {
                d.findViewById<View>(R.id.rl_select_repeat).performClick()
                dialog().findViewById<View>(listOf(R.id.tv_repeat_none, R.id.tv_repeat_day, R.id.tv_repeat_week)[choice]).performClick()
            }
            d.findViewById<View>(R.id.tv_sure).performClick()
            return got
        }
        // Starting from -2, daily gives 127 and weekly gives the Wednesday bit 4; choosing none
        // from 127 gives -2.
        assertEquals(127, confirm(-2, 1))
        assertEquals(4, confirm(-2, 2))
        assertEquals(-2, confirm(127, 0))
        // an existing repeat is kept when only the time is confirmed
        assertEquals(127, confirm(127, null))
        assertEquals(4, confirm(4, null))
    }

    @Test
    fun reminderTimeIsPickedFromTheMonthAndTheHourPicker() {
        openMemo()
        // The listener fills this with the picked time and repeat mode.
        var got = longArrayOf(0, 0)
        val d = RemindTimeDialog(mainCtl.get(), System.currentTimeMillis(), -2)
        d.setTimeListener(object : RemindTimeDialog.TimeSetListener {
            override fun onTimeSet(time: Long, repeatMode: Int) { got = longArrayOf(time, repeatMode.toLong()) }
        })
        d.show()
        d.findViewById<View>(R.id.rl_select_year).performClick()
        // Picks day 17 from the current month's day grid, then 08:05 from the hour dialog, which
        // writes back to tv_select_hour.
        rows(dialog().findViewById(R.id.rcv_days)).first { it.findViewById<TextView>(R.id.tv_day).text == "17" }.performClick()
        d.findViewById<View>(R.id.rl_select_hour).performClick()
        dialog().findViewById<android.widget.NumberPicker>(R.id.np_hour).value = 8
        dialog().findViewById<android.widget.NumberPicker>(R.id.np_minute).value = 5
        dialog().findViewById<View>(R.id.tv_hour_sure).performClick()
        assertEquals("08:05", d.findViewById<TextView>(R.id.tv_select_hour).text)
        d.findViewById<View>(R.id.rl_select_repeat).performClick()
        dialog().findViewById<View>(R.id.tv_repeat_week).performClick()
        d.findViewById<View>(R.id.tv_sure).performClick()
        // The expected time is day 17 of the current month at 08:05:00.000.
        val day = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 17); set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 5); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, and adding 5 mod 7 maps it to Monday 0
        // through Sunday 6; for example Friday gives 6 + 5 = 11, 11 % 7 = 4, bit 16.
        val bit = 1 shl ((day.get(Calendar.DAY_OF_WEEK) + 5) % 7) // Monday 1 .. Sunday 64
        assertEquals(listOf(day.timeInMillis, bit.toLong()), got.toList())
    }

    @Test
    fun receiverSkipsMissingDoneAndFutureDailyNotesAndNotifiesInTheBackground() {
        openMemo()
        val now = System.currentTimeMillis()
        val tomorrow = now + AlarmManager.INTERVAL_DAY
        // Saves a 学习 note with the given repeat, time and completion flag, and returns an intent
        // carrying its id.
        fun with(days: Int, time: Long, done: Boolean = false) =
            Intent().putExtra("note_id", note("学习", "x").apply { this.days = days; this.time = time; complate = done; NoteManager.saveNote(this) }.id)
        // No dialog appears for an unknown id, a completed note or a daily note whose time is a
        // day away; a note with days -2 shows even when its time is tomorrow.
        assertFalse(fire(Intent().putExtra("note_id", 99)))
        assertFalse(fire(with(-2, now, done = true)))
        assertFalse(fire(with(127, tomorrow)))
        assertTrue(fire(with(-2, tomorrow)))
        val daily = with(127, now)
        assertTrue(fire(daily))
        // Once MainActivity is stopped, firing posts a notification instead of showing a dialog.
        mainCtl.pause().stop()
        assertFalse(fire(daily))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Inflates the notification's RemoteViews to read the message (the note text) and the note
        // time formatted as HH:mm.
        val shown = posted.contentView.apply(app, null)
        assertEquals(listOf("x", SimpleDateFormat("HH:mm").format(now)), listOf(R.id.notification_push_action_message,
            R.id.notification_push_action_time).map { shown.findViewById<TextView>(it).text.toString() })
        // Tapping the notification starts MainActivity.
        posted.contentIntent.send()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
