/*
 * Counts the items a flow emits, optionally only those matching a suspending predicate, by
 * collecting it to completion.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

// 无条件计数
suspend fun <T> Flow<T>.count(): Int {
    var count = 0
    this.collect { count++ }
    return count
}

// 带条件计数（等价于 filter + count）
suspend fun <T> Flow<T>.count(predicate: suspend (T) -> Boolean): Int {
    var count = 0
    this.collect {
        if (predicate(it)) count++
    }
    return count
}
