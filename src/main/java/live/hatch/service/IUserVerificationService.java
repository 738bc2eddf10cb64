/*
 * Declares checking a phone number and requesting a verification code by flash call or SMS, each
 * emitting a Result2 of String.
 */
package live.hatch.service;

import app.analytics3.BaseScreen;
import app.data.Result2;

import rx.Observable;

public interface IUserVerificationService
    extends BaseScreen {

    Observable<Result2<String>> checkPhoneNumber(String phoneNumber);

    Observable<Result2<String>> requestVerificationCode(String phoneNumber, VerificationMethod method, boolean withErrorHandling);

    enum VerificationMethod {
        FLASH_CALL,
        SMS
    }

}
