/*
 * Handles an error given its severity, extra data and up to two follow-up actions; returns a
 * boolean outcome.
 */
package app.analytics3;

import live.hatch.service.IErrorHandler;

import rx.functions.Action0;

public interface ErrorHandler {

    boolean handleError(Throwable error, Exception exception, IErrorHandler.Severity severity, Object data,
                        Action0 primaryAction, Action0 secondaryAction);
}
