/*
 * Pool of reusable slots. The subclass's factories create them lazily, and allocateSlot and
 * freeSlot share a lock on the pool instance. A slot is taken by passing the pool itself as owner
 * to Slot.allocate, and the waiters that Slot.free returns are resumed after the lock is released.
 */
package c4

import kotlin.coroutines.resume

/** Hands out slots of type [S] round-robin, growing the slot array as needed. */
abstract class SlotPool<S : Slot<*>> {
    /**
     * Lazily created slot array; it starts with two entries and doubles when every entry is taken.
     */
    private var slotArray: Array<S?>? = null
    /**
     * Number of slots currently handed out and not yet returned through freeSlot.
     */
    private var allocatedCount = 0
    /**
     * Index where the next search in allocateSlot starts, so slots are tried in round-robin order.
     */
    private var nextIndex = 0

    @Suppress("UNCHECKED_CAST")
    protected fun allocateSlot(): S {
        // The whole search and the counter update run under the pool's monitor, so two callers can
        // never take the same free slot.
        return synchronized(this) {
            var slots = slotArray
            if (slots == null) {
                slots = createSlotArray(2)
                slotArray = slots
            } else if (allocatedCount >= slots.size) {
                slots = slots.copyOf(slots.size * 2)
                slotArray = slots
            }

            var i = nextIndex
            var slot: S
            while (true) {
                // Empty entries are filled on demand, so the array may hold nulls past the last
                // slot ever used.
                slot = slots[i] ?: createSlot().also { slots[i] = it }
                i++
                if (i >= slots.size) i = 0
                // A false result means the slot is already held, so the loop moves on. It stops
                // because allocatedCount below the array size leaves at least one free entry, as
                // long as the count matches the slots actually held.
                if ((slot as Slot<Any>).allocate(this)) break
            }

            // The next search resumes just after the slot that was taken, wrapping to 0 at the
            // end.
            nextIndex = i
            allocatedCount++
            slot
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun freeSlot(slot: S) {
        // The continuations returned by free are resumed after the lock is released.
        synchronized(this) {
            // Resuming outside the lock keeps waiter code from running while the monitor blocks
            // other threads' allocate and free calls. When the pool empties, the search restarts
            // at index 0.
            allocatedCount--
            if (allocatedCount == 0) nextIndex = 0
            (slot as Slot<Any>).free(this)
        }.forEach { continuation ->
            continuation?.resume(Unit)
        }
    }

    /**
     * Read without the lock; the result is null before the first allocation and may contain null
     * entries.
     */
    protected fun currentSlots(): Array<S?>? = slotArray

    protected abstract fun createSlot(): S
    protected abstract fun createSlotArray(size: Int): Array<S?>
}
