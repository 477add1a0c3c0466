/*
 * Creates a channel with the given buffer-overflow policy by handing it to ChannelBuilder.
 */
package app.util.common;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;

public final class ChannelFactory extends ChannelFactoryBase {
  public static Channel createChannel(BufferOverflow bufferOverflow) {
    return ChannelBuilder.createChannel(bufferOverflow);
  }
}
