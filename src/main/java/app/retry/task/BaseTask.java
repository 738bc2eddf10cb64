/*
 * Unit of work with an abstract run method and a field for a recorded error.
 */
package app.retry.task;

public abstract class BaseTask {

    public Throwable error;

    public abstract void run();

}
