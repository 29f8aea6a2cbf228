/*
 * Shows a bottom-anchored dialog listing the ages 18 to 60, where the user picks an age by tapping
 * a row or by scrolling so that a row snaps to the centre. The chosen age is kept in selectedAge
 * and copied into the adapter's selected field, and a full rebind then recolours the rows.
 * setSelectedAge can be called before or after initView, and once the adapter exists it also
 * scrolls to that age. Confirm hands the current selection to the listener from setAgeListener,
 * and both buttons dismiss the dialog.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R

class AgePickerDialog(context: Activity) : BaseDialog(context) {

    /**
     * Inclusive range, so this holds 43 ages, and the first one, 18, is the default.
     */
    private val ages = (18..60).toList()
    /**
     * Null means nothing is chosen yet. initView replaces null with the first age.
     */
    private var selectedAge: Int? = null
    private var ageListener: ((Int?) -> Unit)? = null
    
    // 添加空白项填充首尾
    private val paddedAges: List<Int?> = listOf<Int?>(null) + ages.map { it } + listOf(null)
    /**
     * Assigned only in initView. setSelectedAge checks whether it is initialized before touching
     * it.
     */
    private lateinit var adapter: AgeAdapter

    override fun getLayoutId(): Int = R.layout.dialog_age_picker

    override fun getDimAmount(): Float = 0f

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Stretches the window to full width, sizes its height to the content and pins it to the
        // bottom of the screen.
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
    }

    override fun initView() {
        // 默认选中最小年龄
        if (selectedAge == null) {
            selectedAge = ages.firstOrNull()
        }
        
        // Tapping a row sets the adapter's own selected value first and then calls this callback,
        // which brings the dialog's selectedAge into line with it.
        adapter = AgeAdapter(
            list = paddedAges,
            selected = selectedAge,
            onItemClick = { age ->
                selectedAge = age
                adapter.setSelected(age)
                adapter.notifyDataSetChanged()
            }
        )
        
        val layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_age).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_age).adapter = adapter
        
        // 使用SnapHelper实现居中效果
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_age))
        
        findViewById<RecyclerView>(R.id.rv_age).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle, dragging and settling are all matched, so the highlight follows the
                // centred row while the list is still moving, and not only once it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // findSnapView can return null, for example when no item views are laid out,
                    // and in that case the update is skipped.
                    val targetView = snapHelper.findSnapView(layoutManager) ?: return
                    val position = layoutManager.getPosition(targetView)
                    if (position in paddedAges.indices) {
                        val age = paddedAges[position]
                        // The padding rows at the first and last positions are null, so snapping
                        // onto them never clears or changes the selection.
                        if (age != null && age != selectedAge) {
                            selectedAge = age
                            adapter.setSelected(selectedAge)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
        
        // 滚动到默认选中位置（居中）
        val initialAge = selectedAge ?: ages.firstOrNull()
        initialAge?.let {
            // The leading null shifts each age one place down, so age 18 sits at position 1.
            val position = paddedAges.indexOf(it)
            if (position >= 0) {
                // Posting waits until the list has been laid out, so its height is known when the
                // centring offset is worked out.
                findViewById<RecyclerView>(R.id.rv_age).post {
                    layoutManager.scrollToPositionWithOffset(
                        position,
                        (findViewById<RecyclerView>(R.id.rv_age).height - 48) / 2
                    )
                }
            }
        }
        
        // 取消按钮
        findViewById<TextView>(R.id.tv_cancel).extClick {
            dismiss()
        }
        
        // 确认按钮
        findViewById<TextView>(R.id.tv_confirm).extClick {
            // The listener gets null only if setSelectedAge(null) was called after initView.
            ageListener?.invoke(selectedAge)
            dismiss()
        }
    }
    
    private fun scrollToCenter(dialog: AgePickerDialog, position: Int) {
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.rv_age)
        // Offset example: with a list 300 pixels tall, (300 - 48) / 2 gives 126, so the row starts
        // 126 pixels from the top.
        val itemHeight = 48
        val recyclerViewHeight = recyclerView.height
        val offset = (recyclerViewHeight - itemHeight) / 2
        
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.scrollToPositionWithOffset(position, offset)
    }

    fun setSelectedAge(age: Int?) {
        selectedAge = age
        // Before initView runs, only the stored value changes; initView then uses it as the
        // initial selection and scrolls to it.
        if (this::adapter.isInitialized) {
            adapter.setSelected(age)
            adapter.notifyDataSetChanged()
            // A null age removes the highlight but leaves the scroll position as it is.
            if (age != null) {
                val position = paddedAges.indexOf(age)
                if (position >= 0) {
                    findViewById<RecyclerView>(R.id.rv_age).post {
                        scrollToCenter(this, position)
                    }
                }
            }
        }
    }

    /**
     * Returns the dialog itself, so this call can be chained when the dialog is built.
     */
    fun setAgeListener(listener: (Int?) -> Unit): AgePickerDialog {
        this.ageListener = listener
        return this
    }
    
    private class AgeAdapter(
        private val list: List<Int?>,
        private var selected: Int?,
        private val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<AgeAdapter.AgeViewHolder>() {
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgeViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_age, parent, false)
            return AgeViewHolder(view)
        }
        
        override fun onBindViewHolder(holder: AgeViewHolder, position: Int) {
            val age = list[position]
            // Padding rows are null, so they can never be highlighted.
            val isSelected = (age != null && age == selected)
            holder.bind(age, isSelected)
            
            // A new listener is attached on every bind, and clicks on padding rows do nothing
            // because the age is null.
            holder.itemView.setOnClickListener {
                age?.let {
                    selected = it
                    onItemClick(it)
                    notifyDataSetChanged()
                }
            }
        }
        
        override fun getItemCount(): Int = list.size
        
        fun setSelected(age: Int?) {
            selected = age
        }
        
        class AgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val ageText: TextView = itemView.findViewById(R.id.tv_age)
            
            fun bind(age: Int?, isSelected: Boolean) {
                if (age == null) {
                    // 空白项
                    ageText.text = ""
                    // Padding rows show no text, so the first and last real ages can scroll as far
                    // as the centre.
                    ageText.setTextColor(itemView.context.getColor(R.color.color_999999))
                } else {
                    ageText.text = "$age"
                    ageText.setTextColor(
                        if (isSelected) itemView.context.getColor(R.color.color_333333)
                        else itemView.context.getColor(R.color.color_999999)
                    )
                }
            }
        }
    }
}
