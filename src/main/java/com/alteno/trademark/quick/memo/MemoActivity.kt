/*
 * Shows a memo screen that lists stored notes filtered by a label picked from a row of labels, and
 * switches to a label editing mode where labels can be added, reordered by dragging or removed by
 * swiping. Labels come from LabelManager into firstLabelList. That list backs the top label row
 * directly and, minus its first entry, the editing list. Notes are re-read from NoteManager,
 * filtered by selectedLabel and sorted on every refreshNoteList call. Creating or opening a note
 * hands currentNote to AddNoteOrListActivityQY with this fragment as the callback, and edit() then
 * saves or completes it through TaskManager.
 */
package com.alteno.trademark.quick.memo

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.alteno.trademark.quick.R
import unnamed.BaseFragment
import com.alteno.trademark.quick.memo.adapter.QYAddLabelAdapterQY
import com.alteno.trademark.quick.memo.adapter.QYNoteAndListAdapter
import com.alteno.trademark.quick.memo.adapter.QYNoteLabelAdapter
import com.alteno.trademark.quick.memo.bean.QYLabelBean
import com.alteno.trademark.quick.memo.bean.QYNoteDaoBean
import com.alteno.trademark.quick.memo.listener.QYEditNoteInterface
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_memo.*
import unnamed.LabelManager
import unnamed.LabelSelectDialog
import unnamed.LabelTouchCallback
import unnamed.NoteActionDialog
import unnamed.NoteManager
import unnamed.TaskManager
import unnamed.dp2px
import unnamed.extClick
import unnamed.showShort
import java.util.Collections

class MemoActivity : BaseFragment(), OnRefreshListener, QYEditNoteInterface{
    private var noteAndListAdapter: QYNoteAndListAdapter? = null

    /**
     * Stored into LabelManager only when no labels are stored yet. The first entry, 全部, shows
     * every note and is kept out of the editing list.
     */
    private val defaultLabels = arrayListOf(
        QYLabelBean("全部", true),
        QYLabelBean("学习", false),
        QYLabelBean("生活", false)
    )
    /**
     * Label text used to filter notes, where 全部 turns filtering off. It starts equal to the entry
     * that getLabelData(true) marks selected.
     */
    private var selectedLabel = "全部"
    /**
     * The note last handed to the detail screen. edit() acts on it, so it is set before every
     * AddNoteOrListActivityQY.start call.
     */
    private var currentNote: QYNoteDaoBean? = null
    // 1. 定义独立的List数据源
    private var firstLabelList: ArrayList<QYLabelBean>? = null // 第1行RecyclerView的数据（全部+自定义）

    // 2. 定义独立的Adapter
    private var addLabelAdapter: QYAddLabelAdapterQY? = null // 添加标签Adapter
    private var labelAdapter: QYNoteLabelAdapter? = null // 标签栏Adapter

    override fun getLayoutId(): Int {
        return R.layout.activity_memo
    }

    override fun initData() {

    }

    override fun initViews() {
        setTopLayout(rl_home_top, true)
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableRefresh(true);


        // 2. 初始化RecyclerView
        rcv_label?.layoutManager = object : LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        labelAdapter = QYNoteLabelAdapter()
        rcv_label?.adapter = labelAdapter

        // 设置线性布局管理器（禁止垂直滚动）
        rcv_add_label?.layoutManager = object : LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        //AddLabelAdapter 拖拽基础设置
        addLabelAdapter = QYAddLabelAdapterQY()
        rcv_add_label?.adapter = addLabelAdapter

        // Attaches drag and swipe handling to the editing list through LabelTouchCallback. Moves
        // and swipes reach firstLabelList through the OnItemDragListener set in
        // updateAddLabelList.
        val callback = LabelTouchCallback(addLabelAdapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(rcv_add_label)


        // 设置线性布局管理器（禁止垂直滚动）
        rv_notes?.layoutManager = object : LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        noteAndListAdapter = QYNoteAndListAdapter()
        rv_notes?.adapter = noteAndListAdapter


        iv_main_new_task.setOnClickListener {
            showNewTaskBar(it)
        }

        iv_cancel_task.setOnClickListener {
            hideNewTaskBar(it)
        }

        // Both create buttons close the new-task bar and open the detail screen with a fresh note
        // tagged with the selected label. The only difference is the value given to QYNoteDaoBean:
        // 1 here, 2 for the list button.
        iv_add_note.extClick {
            rl_cancel.visibility = View.GONE
            iv_main_new_task.visibility = View.VISIBLE
            currentNote = QYNoteDaoBean(1)
            currentNote?.noteLabel = selectedLabel
            AddNoteOrListActivityQY.start(requireActivity(), currentNote!!, this)
        }

        iv_add_list.extClick {
            rl_cancel.visibility = View.GONE
            iv_main_new_task.visibility = View.VISIBLE
            currentNote = QYNoteDaoBean(2)
            currentNote?.noteLabel =  selectedLabel
            AddNoteOrListActivityQY.start(requireActivity(), currentNote!!, this)
        }

        // Enters label editing mode. The note list and new-task controls are hidden, every top
        // label is deselected so none looks active while editing, and the editing list is rebuilt.
        // Deselection is skipped while labels are not loaded or the list is empty.
        ll_add_label.extClick {
            refreshLayout?.visibility = View.GONE
            iv_main_new_task?.visibility = View.GONE
            rl_cancel?.visibility = View.GONE
            include_add_label?.visibility = View.VISIBLE
            ll_add_label.setBackgroundResource(R.drawable.shape_home_table_selected_bg)
            iv_home_edit.setImageResource(R.mipmap.icon_home_edit_selected)
            if (firstLabelList != null){
                if (firstLabelList!!.size > 0){
                    for (b in firstLabelList!!){
                        b.isSelect = false
                    }
                    labelAdapter?.notifyDataSetChanged()
                }
            }
            updateAddLabelList()
        }

        ll_add_label_dismiss.extClick {
            ll_add_label_dismiss.visibility = View.GONE
            ll_add_label_show.visibility = View.VISIBLE
        }

        // Collapses the input row back to the add button and clears any typed text.
        iv_cancel.extClick {
            ll_add_label_dismiss.visibility = View.VISIBLE
            ll_add_label_show.visibility = View.GONE
            et_label.setText("")
        }

        iv_add.extClick {
            // Text is trimmed first, so input made only of spaces counts as empty and is rejected.
            val label = et_label.text.toString().trim()

            if(label.isEmpty()){
                showShort("标签内容不能为空")
                return@extClick
            }

            // Duplicates are checked against the stored list by exact text match, so the label is
            // refused only when identical trimmed text already exists.
            val labelList = LabelManager.getLabelList()
            for (bean in labelList) {
                if (label == bean.strLabel) {
                    showShort("该标签已存在！")
                    return@extClick
                }
            }

            ll_add_label_dismiss.visibility = View.VISIBLE
            ll_add_label_show.visibility = View.GONE
            val labelBean = QYLabelBean(label, false)

            // The new label goes to the end of both the in-memory firstLabelList and the stored
            // list through LabelManager.addLabel. The editing list is then rebuilt from
            // firstLabelList.
            firstLabelList?.add(labelBean)

            labelAdapter?.notifyDataSetChanged()

            LabelManager.addLabel(labelBean)
            updateAddLabelList()

            et_label.setText("")
            hideSoftInput()
            hl_scrollview.fullScroll(View.FOCUS_RIGHT)
        }

        // Loads labels with the first entry marked selected, matching the initial selectedLabel,
        // before the first note refresh.
        getLabelData(true)
        refreshNoteList()
    }

    /**
     * Rebuilds the editing list from firstLabelList without its first entry. Because filteredList
     * is a subList view, index i in it is index i+1 in firstLabelList. firstLabelList must already
     * be loaded and non-empty, which getLabelData ensures by storing defaults. The listener is
     * replaced on every call, so it always closes over the current view.
     */
    private fun updateAddLabelList() {
        // 去掉第一个标签（"全部"）
        val filteredList = firstLabelList!!.subList(1, firstLabelList!!.size)
        addLabelAdapter?.setLabels(filteredList)

        addLabelAdapter?.setOnItemMoveListener(object : QYAddLabelAdapterQY.OnItemDragListener {
            override fun onItemMove(fromPosition: Int, toPosition: Int) {
                // 拖拽时跳过第一个标签
                Collections.swap(firstLabelList, fromPosition + 1, toPosition + 1)
                labelAdapter?.notifyDataSetChanged()
            }

            // Removing a label also drops every note stored under that label text and cancels their
            // alarms, then persists the shortened label list and rebuilds the view so positions
            // match again.
            override fun onItemSwipe(position: Int) {
                val noteList = NoteManager.getNoteList()
                val labelList = filteredList

                val newNoteList = ArrayList<QYNoteDaoBean>()
                for (note in noteList) {
                    if (note.noteLabel != labelList[position].strLabel) {
                        newNoteList.add(note)
                    } else {
                        TaskManager.completeTask(note)
                    }
                }
                NoteManager.saveNoteList(newNoteList)

                firstLabelList!!.remove(filteredList[position])
                labelAdapter?.notifyDataSetChanged()

                LabelManager.saveLabelList(firstLabelList!!)
                updateAddLabelList()
            }
        })
    }

    /**
     * Handles a tap on the top label row. It restores the unselected style of ll_add_label, marks
     * selected only the labels whose text equals the tapped one, and reloads the notes for it. A
     * label with null text falls back to 全部, which shows all notes.
     */
    private fun selectLabel(position: Int) {
        ll_add_label.setBackgroundResource(R.drawable.shape_e8e8ea_50)
        iv_home_edit.setImageResource(R.mipmap.icon_home_edit)

        selectedLabel = firstLabelList!![position].strLabel ?: "全部"
        for (bean in firstLabelList!!) {
            bean.isSelect = bean.strLabel == selectedLabel
        }
        labelAdapter?.notifyDataSetChanged()
        refreshNoteList()
    }

    /**
     * Stores defaultLabels when nothing is stored, then points firstLabelList at the stored list
     * and shows it. Only the first entry's flag is set here, to isLabelAll; the other entries keep
     * their stored flags. Tapped positions go straight to selectLabel, so row positions must match
     * firstLabelList.
     */
    private fun getLabelData(isLabelAll:Boolean = false) {
        if (LabelManager.getLabelList().size <= 0) {
            LabelManager.saveLabelList(defaultLabels)
        }

        val list = LabelManager.getLabelList()
        firstLabelList = list
        list[0].isSelect = isLabelAll

        labelAdapter?.setNewData(list)

        labelAdapter?.setOnItemClickListener { _, _, position ->
            selectLabel(position)
        }
    }

    /**
     * notes is the sorted list from refreshNoteList, so position indexes it directly. Returning
     * true marks the long press as handled.
     */
    private fun onNoteLongClick(notes: List<QYNoteDaoBean>, view: View, position: Int): Boolean {
        // The card's bottom on screen, so a scrolled list still places the menu by what is seen.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        showNotePopupWindow(view, notes[position], location[1] + view.height)
        return true
    }

    /**
     * The tapped note becomes currentNote, so edit() acts on it when the detail screen reports
     * back.
     */
    private fun onNoteClick(notes: List<QYNoteDaoBean>, position: Int) {
        currentNote = notes[position]
        AddNoteOrListActivityQY.start(requireActivity(), currentNote!!, this)
    }


    /**
     * Marks the note complete, redraws the list, then passes the note to TaskManager.completeTask.
     * A null note does nothing. This runs both after a confirmed delete and for the detail
     * screen's delete_note status.
     */
    private fun deleteNote(note: QYNoteDaoBean?) {
        note?.let {
            it.complate = true
            refreshNoteList()
            TaskManager.completeTask(it)
        }
    }

    /**
     * Shows the cancel bar in place of the new-task button. hideNewTaskBar swaps them back.
     */
    private fun showNewTaskBar(view: View) {
        rl_cancel.visibility = View.VISIBLE
        iv_main_new_task.visibility = View.GONE
    }

    private fun hideNewTaskBar(view: View) {
        rl_cancel.visibility = View.GONE
        iv_main_new_task.visibility = View.VISIBLE
    }

    /**
     * Hides the keyboard using the token of the decor view's window. It runs after a label is
     * added.
     */
    private fun hideSoftInput() {
        val view = requireActivity().getWindow().peekDecorView();
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    //Note详情页回调处理
    override fun edit(status: String) {
        // Handles results from AddNoteOrListActivityQY for currentNote. add_note redraws the list
        // and passes the note to TaskManager.saveTask, and delete_note completes it through
        // deleteNote. Any other status is ignored, and a null currentNote makes add_note do
        // nothing.
        when(status){
            "add_note"->{
                currentNote?.let {
                    refreshNoteList()
                    TaskManager.saveTask(it)
                }
            }

            "delete_note"->{
                deleteNote(currentNote)
            }
        }
    }

    /**
     * Besides loading notes, this resets the screen to note-list mode and hides the label editor,
     * so every caller also leaves editing mode.
     */
    private fun refreshNoteList() {
        refreshLayout?.visibility = View.VISIBLE
        iv_main_new_task?.visibility = View.VISIBLE
        rl_cancel?.visibility = View.GONE
        include_add_label?.visibility = View.GONE
        val notes = NoteManager.getNoteList()
        // An empty store and a filter with no matches both end in the ll_empty view.
        if (notes.isEmpty()) {
            rv_notes?.visibility = View.GONE
            ll_empty?.visibility = View.VISIBLE
        } else {
            val filteredNotes = if (selectedLabel != "全部") {
                notes.filter { it.noteLabel == selectedLabel }
            } else {
                notes
            }

            if (filteredNotes.isNotEmpty()) {
                rv_notes?.visibility = View.VISIBLE
                ll_empty?.visibility = View.GONE
                // Both sorts are stable, so the second puts pinned notes (isZD true) first while
                // keeping newest-first order inside each group. Example: A (time 5, pinned), B
                // (time 9) and C (time 7) sort by time to B, C, A, and by pin to A, B, C.
                val sortedNotes = filteredNotes
                    .sortedByDescending { it.createTime }
                    .sortedByDescending { it.isZD }


                noteAndListAdapter?.setNewData(sortedNotes as MutableList<QYNoteDaoBean>)
                noteAndListAdapter?.setLabel(selectedLabel)

                // The listeners are set again on each refresh so they close over the current
                // sortedNotes, whose order matches the adapter's positions.
                noteAndListAdapter?.setOnItemClickListener { adapter, view, position ->
                    onNoteClick(sortedNotes, position)
                }

                noteAndListAdapter?.setOnItemLongClickListener { adapter, view, position ->
                    onNoteLongClick(sortedNotes, view, position)
                }
            }else{
                rv_notes?.visibility = View.GONE
                ll_empty?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds a focusable popup with pin, move and delete actions for a single note, anchored to
     * its card.
     */
    private fun showNotePopupWindow(view: View, note: QYNoteDaoBean, y: Int) {
        val popView = LayoutInflater.from(requireActivity()).inflate(R.layout.popup_item_long, null, false)
        val popLLZD = popView.findViewById<LinearLayout>(R.id.ll_zd)
        val popLLChangeLabel = popView.findViewById<LinearLayout>(R.id.ll_change_label)
        val popLLDelete = popView.findViewById<LinearLayout>(R.id.ll_delete)
        val popIVZD = popView.findViewById<ImageView>(R.id.iv_zd_type)
        val popTVZD = popView.findViewById<TextView>(R.id.tv_zd_type)

        val popupWindow = PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isTouchable = true
        popupWindow.setTouchInterceptor { v, event -> false }
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val size: IntArray = getScreenSize(requireActivity())!!
        // y is the card's bottom on screen. Cards ending above two thirds of the screen height get
        // the popup near the card, and lower ones get it raised further. Example: on a 1920 px
        // tall screen the cut is 1280, so a card ending at 900 uses the -30 offset and one ending
        // at 1500 uses -300, both passed through dp2px.
        if (y < size[1] / 1.5){
            popupWindow.showAsDropDown(view,dp2px(20.toFloat()),dp2px(-30.toFloat()));
        }else{
            popupWindow.showAsDropDown(view,dp2px(20.toFloat()),dp2px(-300.toFloat()));
        }

        // The icon and text name the action a tap will take: 取消置顶 unpins a pinned note, and 置顶
        // pins an unpinned one.
        if (note.isZD){
            popIVZD.setImageResource(R.mipmap.iv_zd_cancel)
            popTVZD.text = "取消置顶"
        }else{
            popIVZD.setImageResource(R.mipmap.icon_edit_zd)
            popTVZD.text = "置顶"
        }

        // 置顶
        popLLZD.setOnClickListener {
            toggleTop(note, popupWindow)
        }

        popLLChangeLabel.setOnClickListener{
            moveNoteToLabel(popupWindow, note)
        }


        // 删除
        popLLDelete.setOnClickListener {
            confirmDelete(popupWindow,note)
        }
    }

    /**
     * Closes the popup and offers the other labels. Picking the note's current label only shows a
     * toast. Any other choice saves the new label text through NoteManager.saveNote and redraws,
     * so the note may leave the filtered view.
     */
    private fun moveNoteToLabel(popWindow: PopupWindow, note: QYNoteDaoBean) {
        popWindow.dismiss()
        val labelSelectDialog = LabelSelectDialog(requireActivity(), note.noteLabel)

        labelSelectDialog.setOnLabelSelectListener(object : LabelSelectDialog.OnLabelSelectListener {
            override fun onLabelSelect(label: QYLabelBean?) {
                if (label?.strLabel == note.noteLabel) {
                    showShort("已经在同一标签下，不需要移动")
                    return
                }

                note.noteLabel = label?.strLabel
                NoteManager.saveNote(note)
                refreshNoteList()
            }
        })
        labelSelectDialog.show()
    }

    private fun confirmDelete(popWindow: PopupWindow,note: QYNoteDaoBean) {
        popWindow.dismiss()

        // The dialog gets the note's itemType. On confirm the note is removed from NoteManager,
        // then completed and the list redrawn through deleteNote.
        val dialog = NoteActionDialog(requireActivity(), note.itemType)
        // 3. 设置点击事件监听器
        dialog.setOnConfirmListener {
            NoteManager.removeNote(note)
            deleteNote(note)
        }
        dialog.show()
    }

    /**
     * Flips the pin flag and sets createTime to now, so the note sorts first within its new group.
     * The note is updated in NoteManager before the list is re-read.
     */
    private fun toggleTop(note: QYNoteDaoBean, popWindow: PopupWindow) {
        note.isZD = !note.isZD
        note.createTime = System.currentTimeMillis()
        NoteManager.updateNote(note)
        refreshNoteList()
        popWindow.dismiss()
    }

    /**
     * Returns the default display's width and height in pixels, as [width, height]. The array is
     * always filled and returned.
     */
    private fun getScreenSize(context: Context): IntArray? {
        val size = IntArray(2)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        size[0] = dm.widthPixels
        size[1] = dm.heightPixels
        return size
    }

    // 下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshNoteList()
        refreshLayout.finishRefresh()// 结束刷新
    }
}
