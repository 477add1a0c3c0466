package app.flow.internal;

import app.coroutine.Continuation;
import app.util.common.Unit;

public final class NoContinuations {
  /**
   * Shared zero-length array that can be returned wherever no continuations exist.
   */
  public static final Continuation<Unit>[] empty = new Continuation[0];
}
