/*
 * Each call builds a new CommandQueue from the owner's context as it stands at that moment.
 */
package app.solnenia

class CommandQueueFactory(private val owner: ContextHolder2): () -> CommandQueue {
    override fun invoke() = CommandQueue(owner.context())
}
