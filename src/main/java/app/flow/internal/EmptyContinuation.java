package app.flow.internal;

import app.coroutine.Continuation;
import app.coroutine.EmptyExecutionContext;
import app.coroutine.ExecutionContext;

/**
 * Continuation that ignores every result it is resumed with.
 */
final class EmptyContinuation implements Continuation<Object> {
  /**
   * The only instance, because the constructor is private.
   */
  public static final EmptyContinuation INSTANCE;
  private static final ExecutionContext context;

  private EmptyContinuation() {
  }

  @Override
  public ExecutionContext getContext() {
    return context;
  }

  @Override
  public void resumeWith(Object result) {
  }

  static {
    EmptyContinuation instance = new EmptyContinuation();
    INSTANCE = instance;
    // Always reports the empty execution context.
    context = EmptyExecutionContext.INSTANCE;
  }
}
