/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.common.exception;

import sdk.core.common.event.Marker;

/** The unchecked exception every support-SDK call throws: the cause, its kind and a message. */
public class RootAPIException extends RuntimeException {

    public final Exception exception;
    public final Marker exceptionType;

    private RootAPIException(Exception exception, Marker exceptionType, String message) {
        super(message, exception);
        this.exception = exception;
        this.exceptionType = exceptionType;
    }

    /** Wraps a cause; a RootAPIException is passed on unchanged. */
    public static RootAPIException b(Exception e) {
        return d(e, null, null);
    }

    public static RootAPIException c(Exception e, Marker type) {
        return d(e, type, null);
    }

    public static RootAPIException d(Exception e, Marker type, String message) {
        if (e instanceof RootAPIException) {
            RootAPIException root = (RootAPIException) e;
            if (type == null) {
                return root;
            }
            e = root.exception;
        }
        return new RootAPIException(e, type, message);
    }

    /** The server's status code when the kind is a NetworkException, else 0. */
    public int getServerStatusCode() {
        return exceptionType instanceof NetworkException ? ((NetworkException) exceptionType).serverStatusCode : 0;
    }
}
