package app.util.common;

import app.functions.BufferOverflow;

public final class ChannelFactory extends ChannelFactoryBase {
  /**
   * Delegates to ChannelBuilder and adds no behaviour of its own.
   */
  public static Channel createChannel(BufferOverflow bufferOverflow) {
    return ChannelBuilder.createChannel(bufferOverflow);
  }
}
