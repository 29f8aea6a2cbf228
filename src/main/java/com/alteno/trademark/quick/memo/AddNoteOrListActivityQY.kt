/*
 * Edits a note or a checklist in place. start stores the note and listener in companion statics,
 * and the new activity reads them into its own fields when it is constructed, so start must run
 * first or the !! throws. Every change (content, colour, sticker, reminder, checklist entries) is
 * written straight into that note object, which is the caller's own instance. Only the save button
 * persists it through NoteManager and reports "add_note" to the listener. Delete removes it and
 * reports "delete_note". Leaving by the back arrow persists nothing, though the edits stay on the
 * caller's object.
 */
package com.alteno.trademark.quick.memo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.base.BaseActivity
import com.alteno.trademark.quick.memo.bean.QYColorBean
import com.alteno.trademark.quick.memo.bean.QYIconBean
import com.alteno.trademark.quick.memo.bean.QYNoteDaoBean
import com.alteno.trademark.quick.memo.listener.QYEditNoteInterface
import kotlinx.android.synthetic.main.ac_add_note.*
import unnamed.AddListAdapter
import unnamed.LabelTouchCallback
import unnamed.NoteActionDialog
import unnamed.NoteManager
import unnamed.RemindTimeDialog
import unnamed.hideSoftInput
import java.text.SimpleDateFormat
import java.util.Collections

/**
 * The note (itemType 1) and checklist (itemType 2) editor. It edits the very note instance its
 * caller holds, and tells the caller through [QYEditNoteInterface] once it saved or deleted it.
 */
class AddNoteOrListActivityQY : BaseActivity() {

    companion object {
        /**
         * Hand-off slots read by the next instance's field initialisers. Nothing in this class
         * clears them, so they keep the last note and listener.
         */
        private var sNote: QYNoteDaoBean? = null
        private var sListener: QYEditNoteInterface? = null

        /** The palette of note colours. */
        val colors = listOf(R.drawable.note_bg_1, R.drawable.note_bg_2, R.drawable.note_bg_3,
            R.drawable.note_bg_4, R.drawable.note_bg_5, R.drawable.note_bg_6).map { QYColorBean(it) }

        @JvmStatic
        fun start(activity: Activity, note: QYNoteDaoBean, listener: QYEditNoteInterface) {
            // Set before startActivity so the new instance finds the note when its fields are
            // initialised.
            sNote = note
            sListener = listener
            activity.startActivity(Intent(activity, AddNoteOrListActivityQY::class.java))
        }
    }

    /**
     * Throws if the activity is created without start having set sNote, for example when the
     * system recreates it in a fresh process.
     */
    private val note = sNote!!
    private val listener = sListener
    private var adapter: AddListAdapter? = null

    override fun setContentLayout() = R.layout.ac_add_note

    override fun initView(savedInstanceState: Bundle?) {
        setTopLayout(rl_top, true)
        // Any itemType other than 1 is treated as a checklist here and in the branch below.
        tv_title.text = if (note.itemType == 1) "笔记" else "清单"
        iv_back.setOnClickListener { finish() }
        showBackground()
        showRemind()
        if (note.itemType == 1) {
            et_content.setText(note.noteContent)
            ll_list.visibility = View.GONE
        } else {
            et_content.visibility = View.GONE
            // Stickers are offered only for notes; a checklist hides the icon button.
            iv_icon.visibility = View.GONE
            initList()
        }
        for (color in colors) {
            val swatch = ImageView(this)
            swatch.setBackgroundResource(color.colorBgId)
            swatch.layoutParams = LinearLayout.LayoutParams(0, resources.getDimensionPixelSize(R.dimen.note_swatch), 1f)
            swatch.setOnClickListener {
                // Picking a colour clears the sticker because showBackground prefers a sticker;
                // without this, the chosen colour would not show.
                note.QYColorBean = color
                note.QYIconBean = null
                // adapter is null for notes, so only a checklist's rows get recoloured.
                adapter?.updateColorBean(color)
                showBackground()
            }
            ll_colors.addView(swatch)
        }
        iv_icon.setOnClickListener {
            startActivityForResult(Intent(this, SelectIconActivityQY::class.java), 1)
        }
        tv_remind.setOnClickListener {
            // Opens at the stored reminder when one exists (time > 0) and otherwise at the current
            // time. note.days is passed in as the current repeat mode.
            val dialog = RemindTimeDialog(this, if (note.time > 0) note.time else System.currentTimeMillis(), note.days)
            dialog.setTimeListener(object : RemindTimeDialog.TimeSetListener {
                override fun onTimeSet(time: Long, repeatMode: Int) {
                    note.time = time
                    note.days = repeatMode
                    // complate is cleared whenever a time is chosen, even if the same time is
                    // picked again.
                    note.complate = false
                    showRemind()
                }
            })
            dialog.show()
        }
        tv_save.setOnClickListener {
            // Only notes copy the text field back. A checklist's entries were already written into
            // note.qd as they changed.
            if (note.itemType == 1) note.noteContent = et_content.text.toString()
            // This is the only place that persists the note.
            NoteManager.saveNote(note)
            listener?.edit("add_note")
            finish()
        }
        iv_delete.setOnClickListener {
            // The dialog is given itemType, and removal happens only in its confirm callback.
            val dialog = NoteActionDialog(this, note.itemType)
            dialog.setOnConfirmListener {
                NoteManager.removeNote(note)
                listener?.edit("delete_note")
                finish()
            }
            dialog.show()
        }
    }

    private fun initList() {
        // Creates and attaches an empty list when the note has none, so qd is the very list stored
        // in the note and every edit below lands there.
        val qd = note.qd ?: ArrayList<QYNoteDaoBean.QDBean>().also { note.qd = it }
        val listAdapter = AddListAdapter(this, note.QYColorBean)
        adapter = listAdapter
        rcv_list.layoutManager = LinearLayoutManager(this)
        rcv_list.adapter = listAdapter
        listAdapter.replaceItems(qd)
        ItemTouchHelper(LabelTouchCallback(listAdapter, false)).attachToRecyclerView(rcv_list)
        listAdapter.setCallbackListener(object : AddListAdapter.OnItemActionListener {
            override fun onMove(fromPosition: Int, toPosition: Int) {
                // Swaps the two positions so the note's list keeps the same order as the dragged
                // rows.
                Collections.swap(qd, fromPosition, toPosition)
            }

            override fun onDismiss(position: Int) {
                // Removes the swiped entry from the note's list; this is persisted only on save.
                qd.removeAt(position)
            }

            // The row's circle ticks or unticks the entry.
            override fun onDelete(position: Int) {
                // isDui is a nullable Boolean, and comparing it with != true handles all three
                // states: null and false both become true, and true becomes false.
                qd[position].isDui = qd[position].isDui != true
                listAdapter.replaceItems(qd)
            }

            override fun onEdit(position: Int, content: String, confirm: Int) {
                // confirm is not read here; every edit updates the entry's text in place.
                qd[position].qdContent = content
                rcv_list.hideSoftInput()
            }

            override fun onCancel() {
                rcv_list.hideSoftInput()
            }
        })
        iv_add_item.setOnClickListener {
            // The entry is added even when the text field is empty, and it starts unticked.
            qd.add(QYNoteDaoBean.QDBean(et_item.text.toString(), false))
            et_item.setText("")
            listAdapter.replaceItems(qd)
        }
    }

    private fun showBackground() {
        // Priority is sticker, then colour, then white. For example, a note with both fields null
        // shows white.
        ll_bg.setBackgroundResource(note.QYIconBean?.iconId ?: note.QYColorBean?.colorBgId ?: R.color.white)
    }

    private fun showRemind() {
        // A time of 0 or less means no reminder and shows the plain label. Otherwise the
        // millisecond time is formatted in the device's default locale and time zone.
        tv_remind.text = if (note.time > 0) SimpleDateFormat("提醒 yyyy年MM月dd日 HH:mm").format(note.time) else "提醒"
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code is accepted; only result code 1001 with data applies a sticker.
        if (resultCode == 1001 && data != null) {
            // The cast throws if the extra is missing or is not a QYIconBean.
            note.QYIconBean = data.getSerializableExtra("iconBean") as QYIconBean
            // Clears the colour so the two pickers on this screen leave only one background source
            // set.
            note.QYColorBean = null
            showBackground()
        }
    }
}
