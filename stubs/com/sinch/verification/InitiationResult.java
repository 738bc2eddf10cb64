// Stand-in for Sinch Verification (old SinchVerification API): not served by any registry; only what the app calls.
package com.sinch.verification;

public class InitiationResult {
}
