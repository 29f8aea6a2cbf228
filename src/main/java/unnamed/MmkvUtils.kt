/*
 * Top-level helpers around the default MMKV instance. setMmkv picks the encode overload that
 * matches the value's runtime type, and each getter decodes one key, using either a caller default
 * or MMKV's own.
 */
package unnamed

import com.tencent.mmkv.MMKV

/** 设置MMKV数据（支持多类型） */
fun setMmkv(key: String, value: Any) {
    MMKV.defaultMMKV().run {
        // A value of any other type matches no branch, so nothing is stored.
        when (value) {
            is Int -> encode(key, value)
            is Long -> encode(key, value)
            is Float -> encode(key, value)
            is Double -> encode(key, value)
            is Boolean -> encode(key, value)
            is String -> encode(key, value)
            is ByteArray -> encode(key, value)
        }
    }
}

/** 从MMKV中获取Boolean类型数据 */
fun getMmkvBoolean(key: String, defaultValue: Boolean = false): Boolean {
    return MMKV.defaultMMKV().decodeBool(key, defaultValue)
}

fun getMmkvInt(key: String, defaultValue: Int = 0): Int {
    return MMKV.defaultMMKV().decodeInt(key, defaultValue)
}

fun getMmkvString(key: String): String {
    return MMKV.defaultMMKV().decodeString(key, "")
}

fun getMmkvInt(key: String): Int {
    return MMKV.defaultMMKV().decodeInt(key)
}

fun getMmkvLong(key: String): Long {
    return MMKV.defaultMMKV().decodeLong(key)
}
