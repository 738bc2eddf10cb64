// Stand-in for Sinch Verification (old SinchVerification API): not served by any registry; only what the app calls.
package com.sinch.verification;

public class ServiceErrorException extends Exception {
    private final int statusCode;

    public ServiceErrorException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
