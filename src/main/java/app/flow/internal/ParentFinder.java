/*
 * Abstract lookup that reports, for a given parent, whether it is cancelled and which child
 * continuations it holds.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public abstract class ParentFinder<F> {
  public abstract boolean isCancelled(F parent);

  public abstract Continuation<Unit>[] getChildren(F parent);
}
