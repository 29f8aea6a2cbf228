// Stands in for anko's sdk listener DSL (TextView.textChangedListener with __TextWatcher.onTextChanged, and
// RadioGroup.onCheckedChange), which no Maven registry serves; only the members FeedbackActivity calls.
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.RadioGroup
import android.widget.TextView

class TextWatcherDsl : TextWatcher {
    private var textChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null

    fun onTextChanged(listener: (CharSequence?, Int, Int, Int) -> Unit) {
        textChanged = listener
    }

    /**
     * Unlike anko, no beforeTextChanged or afterTextChanged handler can be set.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        textChanged?.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {}
}

fun TextView.textChangedListener(init: TextWatcherDsl.() -> Unit) {
    addTextChangedListener(TextWatcherDsl().apply(init))
}

fun RadioGroup.onCheckedChange(listener: (RadioGroup?, Int) -> Unit) {
    setOnCheckedChangeListener { group, checkedId -> listener(group, checkedId) }
}
