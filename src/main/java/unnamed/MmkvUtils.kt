package unnamed

object MmkvUtils {
    fun setMmkv(key: String, value: Any) = unnamed.setMmkv(key, value)

    fun getMmkvString(key: String?): String = unnamed.getMmkvString(key ?: "")

    fun getMmkvInt(key: String): Int = unnamed.getMmkvInt(key)
}

typealias MmkvUtil = MmkvUtils
