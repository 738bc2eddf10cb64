/*
 * Re-runs a verification request for a fixed phone number and method when a timer tick arrives;
 * the tick's value is ignored. retryIfRateLimited builds it after a 429 reply, so five seconds
 * later requestVerificationCode starts a whole new flow, including the permission step.
 */
package app.imageload;

import live.hatch.service.IUserVerificationService;

import rx.functions.Func1;

public final class RetryVerificationFunc implements Func1 {
    public final SinchVerificationService verificationService;
    public final String phoneNumber;
    public final IUserVerificationService.VerificationMethod method;
    public final boolean allowRetry;

    @Override
    public final Object call(Object input) {
        SinchVerificationService verificationService = this.verificationService;
        String phoneNumber = this.phoneNumber;
        IUserVerificationService.VerificationMethod method = this.method;
        boolean allowRetry = this.allowRetry;
        Long tick = (Long) input;
        // allowRetry becomes the third argument of requestVerificationCode, which treats it as its
        // debug flag. The new flow always turns the rate-limit retry back on.
        return verificationService.requestVerificationCode(phoneNumber, method, allowRetry);
    }

    public RetryVerificationFunc(SinchVerificationService verificationService, String phoneNumber, IUserVerificationService.VerificationMethod method, boolean allowRetry) {
        super();
        this.verificationService = verificationService;
        this.phoneNumber = phoneNumber;
        this.method = method;
        this.allowRetry = allowRetry;
    }
}
