package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alteno.trademark.quick.R

class TrademarkNamesDialog(context: Activity) : BaseDialog(context) {

    /**
     * Keeps the names given to setNames so that initView can show them when it runs after
     * setNames.
     */
    private var nameList: List<TrademarkName>? = null

    override fun getLayoutId() = R.layout.dialog_trademark_names

    override fun getHeightRatio(): Float {
        return 0.9f
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_cancel).extClick {
            dismiss()
        }
        nameList?.let {
            showNameList(it)
        }
    }

    fun setNames(names: List<TrademarkName>) {
        // The list is stored before the view lookup. If rv_names cannot be found yet, the safe
        // call skips the post, and only initView will later show the stored list.
        nameList = names
        // The list is shown once the RecyclerView has been laid out
        findViewById<ViewGroup>(R.id.rv_names)?.post {
            showNameList(names)
        }
    }

    private fun showNameList(nameList: List<TrademarkName>) {
        // Each call builds a new adapter and a new LinearLayoutManager and sets them on rv_names,
        // replacing any earlier ones. So calling setNames again swaps in the whole new list.
        val adapter = TrademarkNameAdapter(nameList) { name ->
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("商标名称", name.name)
            // Only the name goes to the clipboard, not the category.
            clipboard.setPrimaryClip(clip)
            // The confirmation toast is skipped when activity is null, but the copy has already
            // been made by then.
            activity?.let {
                it.showShortToast("已复制: ${name.name}")
            }
        }
        findViewById<RecyclerView>(R.id.rv_names).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_names).adapter = adapter
    }

    class TrademarkNameAdapter(
        private val items: List<TrademarkName>,
        private val onCopyClick: (TrademarkName) -> Unit
    ) : RecyclerView.Adapter<TrademarkNameAdapter.NameViewHolder>() {

        class NameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameView: TextView = itemView.findViewById(R.id.tv_name)
            val categoryView: TextView = itemView.findViewById(R.id.tv_category)

            fun bind(item: TrademarkName) {
                nameView.text = item.name
                // The category is wrapped in parentheses, so a category of "Class 9" shows as
                // "(Class 9)".
                categoryView.text = "(${item.category})"
            }
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NameViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_trademark_name, parent, false)
            return NameViewHolder(view)
        }

        override fun onBindViewHolder(holder: NameViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
            // Rebinding a recycled row replaces its click listener, so the copy button always acts
            // on the item now bound at that position.
            holder.itemView.findViewById<TextView>(R.id.tv_copy).setOnClickListener {
                onCopyClick(item)
            }
        }
    }
}
