/*
 * Top-level accessors that hand off to JvmSystemProps and CommonSystemProps: Int and Long lookups
 * take a default plus min and max bounds, Boolean takes a default, and the String lookup may
 * return null.
 */
package unnamed

val AVAILABLE_PROCESSORS: Int
    get() = JvmSystemProps.AVAILABLE_PROCESSORS

fun systemProp(key: String, def: Int, min: Int, max: Int): Int {
    return CommonSystemProps.systemProp(key, def, min, max)
}

fun systemProp(key: String, def: Long, min: Long, max: Long): Long {
    return CommonSystemProps.systemProp(key, def, min, max)
}

fun systemProp(key: String): String? {
    return JvmSystemProps.systemProp(key)
}

fun systemProp(key: String, def: Boolean): Boolean {
    return CommonSystemProps.systemProp(key, def)
}
