/*
 * Holds one shared executor whose worker thread starts when this class loads.
 */
package app.executor;

public class Executors {
    public static final TaskExecutor executor = new HandlerExecutor("HS-cm-api-exec");
}
