/*
 * Rethrows the given abort exception unless its owner is the same collector object as the one
 * passed, compared by reference.
 */
package app.flow.internal;

import kotlinx.coroutines.flow.FlowCollector;

public final class AbortFlowExceptionsKt {
  public static final void checkOwnership(AbortFlowException exception, FlowCollector<?> owner) {
    if (exception.owner != owner) {
        throw exception;
    }
  }
}
