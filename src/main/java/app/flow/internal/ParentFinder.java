package app.flow.internal;

import app.coroutine.Continuation;
import app.util.common.Unit;

/**
 * Reads cancellation state and child continuations from a parent of type F.
 */
public abstract class ParentFinder<F> {
  public abstract boolean isCancelled(F parent);

  public abstract Continuation<Unit>[] getChildren(F parent);
}
