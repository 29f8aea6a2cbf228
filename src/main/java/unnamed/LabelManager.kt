package unnamed

import com.alteno.trademark.quick.memo.bean.QYLabelBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The labels in their order, as JSON in MMKV; each read gives a fresh list. */
object LabelManager {
    private const val KEY = "label_list"

    fun getLabelList(): ArrayList<QYLabelBean> {
        val json = getMmkvString(KEY)
        // An empty store gives an empty list, never null.
        if (json.isEmpty()) return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<QYLabelBean>>() {}.type)
    }

    fun saveLabelList(list: ArrayList<QYLabelBean>) {
        setMmkv(KEY, Gson().toJson(list))
    }

    fun addLabel(bean: QYLabelBean) {
        // The new label is appended at the end with no duplicate check, and the whole list is
        // rewritten on every add.
        saveLabelList(getLabelList().apply { add(bean) })
    }
}
