package unnamed

@vg2
public interface FusableFlow<out T> : hl2<T> {

    /**
     * Returns a flow fused with the given [context], [capacity] and [overflow] policy.
     */
    public fun fuse(context: ez1 = gz1, capacity: Int = -3, overflow: hj2 = hj2.SUSPEND): hl2<T>
}
