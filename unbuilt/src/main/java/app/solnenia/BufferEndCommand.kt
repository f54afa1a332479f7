package app.solnenia

import app.prank.delegate.Logger

internal class BufferEndCommand(val owner: BufferWriter) : () -> Unit {
    override fun invoke() {
        // A null target skips the call; a target that is not a BufferSink throws and is logged.
        try{
            // 9 is the code of the buffer end command
            (owner.target as BufferSink?)?.endBuffer(9)
        }
        catch (e : Exception){
            Logger.log("Invalid buffer end command: ", e)
        }
    }
}
