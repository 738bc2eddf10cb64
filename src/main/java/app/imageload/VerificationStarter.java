/*
 * Wraps the six arguments of one initiateVerification call so the call can run later wherever a
 * Func0 is expected. call() passes them through unchanged and returns whatever the service
 * returns.
 */
package app.imageload;

import com.sinch.verification.Verification;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Func0;
import rx.subjects.Subject;

/**
 * Starts a prepared verification through {@link SinchVerificationService#initiateVerification},
 * either at once or after the delay that follows cancelling an older one.
 */
final class VerificationStarter implements Func0 {
    private final SinchVerificationService service;
    private final AtomicLong startTimeRef;
    private final Verification verification;
    private final AtomicReference verificationRef;
    private final String verificationKey;
    private final Subject sendResultSubject;

    VerificationStarter(SinchVerificationService service, AtomicLong startTimeRef, Verification verification, AtomicReference verificationRef, String verificationKey, Subject sendResultSubject) {
        this.service = service;
        this.startTimeRef = startTimeRef;
        this.verification = verification;
        this.verificationRef = verificationRef;
        this.verificationKey = verificationKey;
        this.sendResultSubject = sendResultSubject;
    }

    @Override
    public Object call() {
        // Each call starts the verification again with the same arguments. The two atomic holders
        // are kept by reference, so the service reads whatever was put in them after this object
        // was built.
        return service.initiateVerification(startTimeRef, verification, verificationRef, verificationKey, sendResultSubject);
    }
}
