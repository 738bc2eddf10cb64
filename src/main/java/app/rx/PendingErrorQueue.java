/*
 * Buffers error reports until an IErrorHandler is available. enqueue stores each report as a
 * PendingError, and handlePending replays them to showError in arrival order, then empties the
 * queue; clear drops them without showing them. All three methods lock the same object, so an
 * enqueue from another thread waits while a replay runs, and its report is neither lost nor
 * replayed twice.
 */
package app.rx;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import live.hatch.service.IErrorHandler;

import rx.functions.Action0;

public class PendingErrorQueue {
    /**
     * Starts with capacity 1 and grows as needed; duplicate reports are kept.
     */
    private final List<PendingError> pending = new ArrayList<>(1);
    private final Object lock = new Object();

    public void enqueue(
            Throwable throwable,
            Exception exception,
            IErrorHandler.Severity severity,
            Object payload,
            Action0 primaryAction,
            Action0 secondaryAction,
            boolean recoverable) {
        synchronized (lock) {
            PendingError pendingError = new PendingError(throwable, exception, severity, payload,
                    primaryAction, secondaryAction, recoverable);
            pending.add(pendingError);
        }
    }

    public void clear() {
        synchronized (lock) {
            pending.clear();
        }
    }

    /**
     * If showError throws, the loop stops and the clear below is skipped, so every report,
     * including those already shown, stays queued for the next call.
     */
    public void handlePending(IErrorHandler toHandle) {
        synchronized (lock) {
            for (PendingError pendingError : pending) {
                Log.d(TAG, "handleErrors - Execute pending error with severity: " +
                        pendingError.getSeverity());
                toHandle.showError(
                        pendingError.getThrowable(),
                        pendingError.getException(),
                        pendingError.getSeverity(),
                        pendingError.getPayload(),
                        pendingError.getPrimaryAction(),
                        pendingError.getSecondaryAction(),
                        pendingError.isRecoverable());
            }
            // Clearing after the loop, inside the same lock, means each report is shown once per
            // completed replay.
            pending.clear();
        }
    }

    private static final String TAG = "PendingErrors";

    /**
     * Immutable record of one report. Its constructor is private, and enqueue is the only code
     * shown that calls it. It is an inner class, so each instance keeps a reference to its queue.
     */
    public final class PendingError {
        private final Throwable throwable;
        private final Exception exception;
        private final IErrorHandler.Severity severity;
        private final Object payload;
        private final Action0 primaryAction;
        private final Action0 secondaryAction;
        private final boolean recoverable;

        public Action0 getSecondaryAction() {
            return secondaryAction;
        }

        public Exception getException() {
            return exception;
        }

        public Action0 getPrimaryAction() {
            return primaryAction;
        }

        public Object getPayload() {
            return payload;
        }

        public IErrorHandler.Severity getSeverity() {
            return severity;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        public boolean isRecoverable() {
            return recoverable;
        }

        private PendingError(
                Throwable throwable,
                Exception exception,
                IErrorHandler.Severity severity,
                Object payload, Action0 primaryAction,
                Action0 secondaryAction,
                boolean recoverable) {
            this.throwable = throwable;
            this.exception = exception;
            this.severity = severity;
            this.payload = payload;
            this.primaryAction = primaryAction;
            this.secondaryAction = secondaryAction;
            this.recoverable = recoverable;
        }
    }
}
