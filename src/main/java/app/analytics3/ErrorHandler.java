package app.analytics3;

import live.hatch.service.IErrorHandler;

import rx.functions.Action0;

public interface ErrorHandler {

    /**
     * Takes retry and follow-up actions alongside the error and severity.
     */
    boolean handleError(Throwable e, Exception message, IErrorHandler.Severity message1, Object e1,
                        Action0 retry, Action0 action0);
}
