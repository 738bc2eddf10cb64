/*
 * Names each new thread from a fixed prefix, the given prefix and a counter kept by this factory.
 */
package app.retry.task;

import app.util.StringBuilderFactory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates thread factory that creates threads with unique debuggable names.
 *
 */
public class NamedThreadFactory implements ThreadFactory {
    public final String prefix;
    public final AtomicInteger counter = new AtomicInteger(1);

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // With prefix "net" the first thread is "HS-net-t-1" and the next is "HS-net-t-2";
        // getAndIncrement is atomic, so threads made at the same time still get distinct numbers.
        String threadName = StringBuilderFactory.create("HS-").append(prefix).append("-t-").append(counter.getAndIncrement()).toString();
        return new Thread(runnable, threadName);
    }
}
