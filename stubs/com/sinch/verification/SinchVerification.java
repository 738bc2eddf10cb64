// Stand-in for Sinch Verification (old SinchVerification API): not served by any registry; only what the app calls.
// The code is made and checked on this machine: initiate() prints it to stdout as the SMS (or flash call) would
// bring it, verify(code) compares. No SMS or call reaches the device here, so the SDK's automatic interception of
// the code fails, and the listener hears so (onVerificationFailed) as from the SDK: the code is then entered by hand.
// Listener calls arrive on the main looper, as the SDK's do.
package com.sinch.verification;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.List;

public class SinchVerification {
    private static Logger logger;

    public static ConfigBuilder config() {
        return new ConfigBuilder();
    }

    public static void setLogger(Logger logger) {
        SinchVerification.logger = logger;
    }

    public static Verification createSmsVerification(Config config, String phoneNumber, String custom, List<String> acceptedLanguages, VerificationListener listener) {
        return new LocalVerification("SMS", phoneNumber, listener);
    }

    public static Verification createFlashCallVerification(Config config, String phoneNumber, String custom, VerificationListener listener) {
        return new LocalVerification("flash call", phoneNumber, listener);
    }

    private static final class LocalVerification implements Verification {
        private final String method;
        private final String phoneNumber;
        private final VerificationListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private volatile String code;

        LocalVerification(String method, String phoneNumber, VerificationListener listener) {
            this.method = method;
            this.phoneNumber = phoneNumber;
            this.listener = listener;
        }

        @Override
        public void initiate() {
            if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
                handler.post(() -> listener.onInitiationFailed(new ServiceErrorException(400, "Invalid number: " + phoneNumber)));
                return;
            }
            code = String.format("%04d", new SecureRandom().nextInt(10000));
            System.out.println("[Sinch stand-in] " + method + " to " + phoneNumber + ": your verification code is " + code);
            if (logger != null) logger.println(4, "SinchVerification", method + " verification initiated for " + phoneNumber);
            handler.post(() -> listener.onInitiated(new InitiationResult()));
            handler.post(() -> listener.onVerificationFailed(new Exception("Code interception failed: no " + method + " reaches this device")));
        }

        @Override
        public void verify(String entered) {
            final String expected = code;
            if (expected != null && expected.equals(entered)) {
                handler.post(listener::onVerified);
            } else {
                handler.post(() -> listener.onVerificationFailed(new Exception(expected == null ? "Verification not initiated" : "Wrong code")));
            }
        }
    }
}
