/*
 * Completes an ongoing verification with the code given at construction. It calls notifyEmpty
 * first, then verify with the code. If verify throws, the result is a one-item stream holding the
 * exception as a Result2; otherwise it is the verification's own result stream.
 */
package app.imageload;

import android.util.Log;

import app.data.Result2;

import rx.Observable;
import rx.functions.Func1;

public final class VerifyUserAction implements Func1 {

    public final String code;

    public VerifyUserAction(String str) {
        this.code = str;
    }

    @Override
    public final Object call(Object obj) {
        String str = this.code;
        SinchVerificationService.OngoingVerification ongoingVerification = (SinchVerificationService.OngoingVerification) obj;
        Log.d("SinchUserVerificationS", "Attempt to complete verification: " + ongoingVerification);
        // Runs before verify, so it also happens when verify then throws.
        ongoingVerification.notifyEmpty();
        try {
            ongoingVerification.verification.verify(str);
        } catch (Exception e) {
            Log.e("SinchUserVerificationS", "Verification verify failed", e);
            return Observable.just(new Result2(e, true));
        }
        return ongoingVerification.resultStream();
    }
}
