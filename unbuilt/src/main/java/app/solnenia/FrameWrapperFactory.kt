/*
 * Single shared function object that wraps each FrameContext in a new FrameConsumer.
 */
package app.solnenia

internal object FrameWrapperFactory : (FrameContext) -> FrameConsumer {
    override operator fun invoke(fc: FrameContext) = FrameConsumer(fc)
}
