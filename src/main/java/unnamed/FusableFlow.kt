package unnamed

import kotlin.coroutines.CoroutineContext as ez1
import kotlin.coroutines.EmptyCoroutineContext as gz1
import kotlinx.coroutines.InternalCoroutinesApi as vg2
import kotlinx.coroutines.channels.BufferOverflow as hj2
import kotlinx.coroutines.flow.Flow as hl2

@vg2
public interface FusableFlow<out T> : hl2<T> {

    /**
     * Returns a flow fused with the given [context], [capacity] and [overflow] policy.
     */
    public fun fuse(context: ez1 = gz1, capacity: Int = -3, overflow: hj2 = hj2.SUSPEND): hl2<T>
}
