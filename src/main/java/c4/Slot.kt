/*
 * Contract for a pool entry that one owner can hold at a time.
 */
package c4

import kotlin.coroutines.Continuation

/** A slot that [SlotPool] hands out: [allocate] takes it for an owner, [free] frees it and returns the waiters to resume. */
abstract class Slot<F> {
    abstract fun allocate(owner: F): Boolean
    abstract fun free(owner: F): Array<Continuation<Unit>?>
}
