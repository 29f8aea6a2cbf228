/*
 * Shows a bottom-anchored dialog with a snapping vertical list of industry names, padded by one
 * blank row at each end. The selection changes when the user taps a non-blank row or when the row
 * closest to the snap point changes during a scroll. Confirm passes the current selection to the
 * registered listener and then dismisses the dialog. The dialog's selectedIndustry and the
 * adapter's own copy are both set on every change, followed by a full list refresh.
 * setSelectedIndustry can be called before initView, in which case it only stores the value that
 * initView later scrolls to.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R
import kotlinx.android.synthetic.main.dialog_industry_picker.*

class IndustryPickerDialog(context: Activity) : BaseDialog(context) {

    private val layoutId = R.layout.dialog_industry_picker
    
    // Industry data
    private val industries = IndustryData.getIndustries()

    // Stays null until it is set or until initView defaults it, and it remains null when there are
    // no industries, so confirm can deliver null.
    private var selectedIndustry: String? = null
    private var onIndustrySelected: ((String?) -> Unit)? = null
    private lateinit var adapter: IndustryAdapter

    // Add empty items at the beginning and end.
    // Placeholder items have empty names.
    private val industryOptions = listOf("") + industries + listOf("")

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun initView() {
        // Set default value if not set
        if (selectedIndustry.isNullOrEmpty()) {
            // An empty string is treated as unset, just like null.
            selectedIndustry = industries.firstOrNull()
        }

        // Setup RecyclerView
        adapter = IndustryAdapter(industryOptions, selectedIndustry) { industry ->
            selectedIndustry = industry
            // This callback only runs for non-blank rows, because the adapter ignores taps on the
            // padding rows before calling back.
            adapter.setSelectedIndustry(industry)
            adapter.notifyDataSetChanged()
        }
        
        val layoutManager = LinearLayoutManager(context)
        rv_industry.layoutManager = layoutManager
        rv_industry.adapter = adapter

        // Attach LinearSnapHelper
        val snapHelper = LinearSnapHelper()
        // The snap helper settles a drag or fling so that the row nearest the list's vertical
        // centre ends up centred.
        snapHelper.attachToRecyclerView(rv_industry)

        // Scroll listener to update selection from the snapped item
        rv_industry.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The check runs on every state change (drag start, settling and idle), not only
                // when scrolling stops. Plain offset changes inside one state do not trigger it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE ||
                    newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                    newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // findSnapView returns the child closest to the centre, or null when no
                    // children are laid out yet.
                    val snapView = snapHelper.findSnapView(layoutManager)
                    if (snapView != null) {
                        val position = layoutManager.getPosition(snapView)
                        if (position >= 0 && position < industryOptions.size) {
                            val newIndustry = industryOptions[position]
                            // Blank padding rows never become the selection. For example, with
                            // options ["", A, B, ""], snapping to index 0 keeps A selected.
                            if (newIndustry.isNotEmpty() && newIndustry != selectedIndustry) {
                                selectedIndustry = newIndustry
                                adapter.setSelectedIndustry(newIndustry)
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        })

        // Scroll to selected item
        val defaultIndustry = selectedIndustry?.takeIf { it.isNotEmpty() } ?: industries.firstOrNull()
        // Positions are offset by one from the industries list because of the leading blank row,
        // so the first industry sits at index 1.
        defaultIndustry?.let { industry ->
            val position = industryOptions.indexOf(industry)
            if (position >= 0) {
                // Posting waits for layout so that rv_industry.height is measured; a height of 0
                // would make the centre offset negative.
                rv_industry.post {
                    scrollManagerToCenter(layoutManager, position)
                }
            }
        }

        // Cancel button
        tv_cancel.extClick {
            dismiss()
        }

        // Confirm button
        tv_confirm.extClick {
            onIndustrySelected?.invoke(selectedIndustry)
            dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set dialog width to match parent
        window?.let {
            val params = it.attributes
            // Spans the full screen width and sizes the window to its content, docked at the
            // bottom.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            it.attributes = params
        }
    }

    fun setSelectedIndustry(industry: String?) {
        selectedIndustry = industry
        // Before initView the adapter and list are not set up yet, so the value is only stored and
        // initView uses it later for the initial scroll.
        if (::adapter.isInitialized) {
            adapter.setSelectedIndustry(industry)
            adapter.notifyDataSetChanged()

            // Scroll to selected position
            if (!industry.isNullOrEmpty()) {
                val position = industryOptions.indexOf(industry)
                if (position >= 0) {
                    rv_industry.post {
                        scrollToCenter(position)
                    }
                }
            }
        }
    }

    fun setOnIndustrySelected(listener: (String?) -> Unit): IndustryPickerDialog {
        this.onIndustrySelected = listener
        return this
    }

    private fun scrollToCenter(position: Int) {
        val recyclerViewHeight = rv_industry.height
        val itemHeight = 48 // item height
        // Treats each row as 48 pixels tall. For example, a 240-pixel list gives an offset of (240
        // - 48) / 2 = 96, which places the row's top 96 pixels down so it sits in the middle.
        val centerOffset = (recyclerViewHeight - itemHeight) / 2
        val layoutManager = rv_industry.layoutManager as? LinearLayoutManager
        layoutManager?.scrollToPositionWithOffset(position, centerOffset)
    }

    // Uses the same centring arithmetic as scrollToCenter but works on the layout manager it is
    // given instead of reading one from the list.
    private fun scrollManagerToCenter(layoutManager: LinearLayoutManager, position: Int) {
        val recyclerViewHeight = rv_industry.height
        val itemHeight = 48 // item height
        val centerOffset = (recyclerViewHeight - itemHeight) / 2
        layoutManager.scrollToPositionWithOffset(position, centerOffset)
    }

    private class IndustryAdapter(
        private val industries: List<String>,
        private var selectedIndustry: String?,
        private val onItemClick: (String) -> Unit
    ) : RecyclerView.Adapter<IndustryAdapter.IndustryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndustryViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_industry, parent, false)
            return IndustryViewHolder(view)
        }

        override fun onBindViewHolder(holder: IndustryViewHolder, position: Int) {
            val industry = industries[position]
            // A blank row is never highlighted, even if the stored selection is an empty string.
            val isSelected = industry.isNotEmpty() && industry == selectedIndustry
            holder.bind(industry, isSelected)
            holder.itemView.setOnClickListener {
                if (industry.isNotEmpty()) {
                    // Updates the adapter's own copy first so that the refresh below recolours
                    // rows against the new value.
                    selectedIndustry = industry
                    onItemClick(industry)
                    notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount(): Int = industries.size

        fun setSelectedIndustry(industry: String?) {
            selectedIndustry = industry
        }

        class IndustryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val nameText: TextView = itemView.findViewById(R.id.tv_industry)

            fun bind(industry: String, isSelected: Boolean) {
                if (industry.isEmpty()) {
                    nameText.text = ""
                    // Padding rows show no text and use the unselected grey.
                    nameText.setTextColor(itemView.context.getColor(R.color.color_999999))
                } else {
                    nameText.text = industry
                    // Only the selected row gets the darker colour; every other real row uses the
                    // grey.
                    val textColor = if (isSelected) {
                        itemView.context.getColor(R.color.color_333333)
                    } else {
                        itemView.context.getColor(R.color.color_999999)
                    }
                    nameText.setTextColor(textColor)
                }
            }
        }
    }
}
