/*
 * Reads JVM system properties, giving null when a property is missing or blocked by a
 * SecurityException. Booleans are parsed with toBoolean, and numbers are parsed as Long and
 * checked against an inclusive range. A missing value gives the default, while a non-number or an
 * out-of-range value such as 200 for 1..100 throws IllegalStateException.
 */
package unnamed

object JvmSystemProps {
    val AVAILABLE_PROCESSORS: Int = Runtime.getRuntime().availableProcessors()

    fun systemProp(key: String): String? =
        try {
            System.getProperty(key)
        } catch (e: SecurityException) {
            null
        }
}

object CommonSystemProps {
    fun systemProp(key: String, def: Boolean): Boolean = JvmSystemProps.systemProp(key)?.toBoolean() ?: def

    fun systemProp(key: String, def: Int, min: Int, max: Int): Int =
        systemProp(key, def.toLong(), min.toLong(), max.toLong()).toInt()

    fun systemProp(key: String, def: Long, min: Long, max: Long): Long {
        val value = JvmSystemProps.systemProp(key) ?: return def
        val parsed = value.toLongOrNull()
            ?: error("System property '$key' has unrecognized value '$value'")
        if (parsed !in min..max) {
            error("System property '$key' should be in range $min..$max, but is '$parsed'")
        }
        return parsed
    }
}
