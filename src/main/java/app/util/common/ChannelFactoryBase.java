package app.util.common;

/**
 * Common base of the channel factories.
 */
public abstract class ChannelFactoryBase {
}
