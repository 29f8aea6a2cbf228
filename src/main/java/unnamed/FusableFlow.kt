package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

@InternalCoroutinesApi
public interface FusableFlow<out T> : Flow<T> {

    /**
     * Returns a flow fused with the given [context], [capacity] and [overflow] policy.
     */
    public fun fuse(context: CoroutineContext = EmptyCoroutineContext, capacity: Int = -3, overflow: BufferOverflow = BufferOverflow.SUSPEND): Flow<T>
}
