package app.flow.internal;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Exception thrown to abort a flow once no more elements are needed.
 *
 * Please note that this exception does not have stacktrace by design.
 */
public final class AbortFlowException extends CancellationException {
  /**
   * Records which collector aborted, so checkOwnership can rethrow aborts that belong to other
   * collectors.
   */
  public final transient FlowCollector<?> owner;

  public AbortFlowException(FlowCollector<?> owner) {
    super("Flow was aborted, no more elements needed");
    this.owner = owner;
  }

  @Override
  public Throwable fillInStackTrace() {
    // Skips stack capture, which keeps this control-flow exception cheap to throw.
    this.setStackTrace(new StackTraceElement[0]);
    return this;
  }
}
