package unnamed

import com.alteno.trademark.quick.account.bean.FastLocalBillInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The bill book's store: the month list, kept as JSON through MMKV so it survives restarts. */
class BillCacheManager private constructor() {

    companion object {
        /**
         * The single instance is created eagerly when the class is loaded.
         */
        private val instance = BillCacheManager()

        @JvmStatic
        fun getInstance() = instance
    }

    private val gson = Gson()

    /** A fresh, mutable copy of the stored months, or null when nothing is stored. */
    fun getList(key: String): MutableList<FastLocalBillInfo>? {
        val json = getMmkvString(key)
        if (json.isEmpty()) return null
        return gson.fromJson(json, object : TypeToken<ArrayList<FastLocalBillInfo>>() {}.type)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? = getList(key) as T?

    fun putList(key: String, list: List<FastLocalBillInfo>) = put(key, list)

    /**
     * Any value is stored as JSON, but getList reads it back only as a list of FastLocalBillInfo.
     */
    fun put(key: String, value: Any) = setMmkv(key, gson.toJson(value))
}
