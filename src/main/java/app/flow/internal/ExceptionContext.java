/*
 * Pairs a throwable with a coroutine context and answers every context operation by forwarding it
 * to the wrapped context, so the public exception field is the only thing this type adds.
 */
package app.flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Context that carries an exception and delegates all context operations to the wrapped context.
 */
public final class ExceptionContext implements CoroutineContext {
  public final Throwable exception;
  private final CoroutineContext context;

  public ExceptionContext(Throwable exception, CoroutineContext context) {
    this.exception = exception;
    this.context = context;
  }

  @Override
  public <R > R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
    return context.fold(initial, operation);
  }

  @Override
  public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
    return context.get(key);
  }

  @Override
  public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
    return context.minusKey(key);
  }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
    // The result is the wrapped context combined with the argument, so the carried exception does
    // not travel into the combined context.
    return this.context.plus(context);
  }
}
