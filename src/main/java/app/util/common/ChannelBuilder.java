/*
 * Builds a kotlinx rendezvous channel from Java code with a chosen overflow behaviour.
 */
package app.util.common;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

final class ChannelBuilder {
  /**
   * A rendezvous channel with the given overflow behaviour.
   */
  static Channel createChannel(BufferOverflow bufferOverflow) {
    // Java cannot use Kotlin's default parameters, so all three are passed; null means there is no
    // handler for undelivered elements.
    return ChannelKt.Channel(Channel.RENDEZVOUS, bufferOverflow, null);
  }
}
