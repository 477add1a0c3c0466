package c4

import kotlin.coroutines.resume

/** Hands out slots of type [S] round-robin, growing the slot array as needed. */
abstract class SlotPool<S : Slot<*>> {
    /**
     * Lazily created slot array; it starts with two entries and doubles when every entry is taken.
     */
    private var c: Array<S?>? = null
    /**
     * Number of slots currently handed out and not yet returned through f.
     */
    private var d = 0
    /**
     * Index where the next search in b starts, so slots are tried in round-robin order.
     */
    private var f = 0

    @Suppress("UNCHECKED_CAST")
    protected fun b(): S {
        return synchronized(this) {
            var slots = c
            if (slots == null) {
                slots = d(2)
                c = slots
            } else if (d >= slots.size) {
                slots = slots.copyOf(slots.size * 2)
                c = slots
            }

            var i = f
            var slot: S
            while (true) {
                // Empty entries are filled on demand, so the array may hold nulls past the last
                // slot ever used.
                slot = slots[i] ?: c().also { slots[i] = it }
                i++
                if (i >= slots.size) i = 0
                if ((slot as Slot<Any>).allocate(this)) break
            }

            // The next search resumes just after the slot that was taken, wrapping to 0 at the
            // end.
            f = i
            d++
            slot
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun f(slot: S) {
        // The continuations returned by free are resumed after the lock is released.
        synchronized(this) {
            d--
            if (d == 0) f = 0
            (slot as Slot<Any>).free(this)
        }.forEach { continuation ->
            continuation?.resume(Unit)
        }
    }

    protected fun g(): Array<S?>? = c

    protected abstract fun c(): S
    protected abstract fun d(size: Int): Array<S?>
}
