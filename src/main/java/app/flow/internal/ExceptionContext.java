package app.flow.internal;

import app.coroutine.ExecutionContext;
import app.functions.Function2;

/**
 * Context that carries an exception and delegates all context operations to the wrapped context.
 */
public final class ExceptionContext implements ExecutionContext {
  /**
   * Only carried for inspection; no context operation below reads it.
   */
  public final Throwable exception;
  private final ExecutionContext context;

  public ExceptionContext(Throwable exception, ExecutionContext context) {
    this.exception = exception;
    this.context = context;
  }

  @Override
  public <R > R fold(R initial, Function2<? super R, ? super ExecutionContext.Element, ? extends R> operation) {
    return context.fold(initial, operation);
  }

  @Override
  public <E extends ExecutionContext.Element> E get(ExecutionContext.Key<E> key) {
    return context.get(key);
  }

  @Override
  public ExecutionContext minusKey(ExecutionContext.Key<?> key) {
    // Returns the wrapped context's result unwrapped, so the exception is not kept.
    return context.minusKey(key);
  }

  @Override
  public ExecutionContext plus(ExecutionContext context) {
    // The result is the wrapped context plus the argument, so the combined context no longer
    // carries the exception.
    return this.context.plus(context);
  }
}
