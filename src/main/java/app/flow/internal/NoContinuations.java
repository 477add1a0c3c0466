/*
 * Holds one shared zero-length continuation array that callers can reuse instead of allocating new
 * empty arrays.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class NoContinuations {
  public static final Continuation<Unit>[] empty = new Continuation[0];
}
