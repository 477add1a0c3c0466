package c4

import kotlin.coroutines.Continuation

/** A slot that [SlotPool] hands out: [a] takes it for an owner, [b] frees it and returns the waiters to resume. */
abstract class Slot<F> {
    abstract fun a(owner: F): Boolean
    abstract fun b(owner: F): Array<Continuation<Unit>?>
}
