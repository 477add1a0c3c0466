/*
 * Provides one shared continuation that reports an empty coroutine context and discards whatever
 * result it is resumed with.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;

/**
 * Continuation that ignores every result it is resumed with.
 */
final class EmptyContinuation implements Continuation<Object> {
  public static final EmptyContinuation INSTANCE;
  private static final CoroutineContext context;

  private EmptyContinuation() {
  }

  @Override
  public CoroutineContext getContext() {
    return context;
  }

  /**
   * Every result, including a failure, is dropped here, so nothing resumed through this
   * continuation is ever observed or rethrown.
   */
  @Override
  public void resumeWith(Object result) {
  }

  static {
    INSTANCE = new EmptyContinuation();
    context = EmptyCoroutineContext.INSTANCE;
  }
}
