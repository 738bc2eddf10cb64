package app.rooms.nav

/**
 * Wrap a function type into a runnable
 */
class InvokeRunnable(private val function:()->Unit):Runnable{
    /**
     * Runs the wrapped function on the calling thread; any exception it throws propagates out of
     * run().
     */
    override fun run() {
        function.invoke()
    }
}
