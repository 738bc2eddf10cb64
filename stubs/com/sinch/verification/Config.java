// Stand-in for Sinch Verification (old SinchVerification API): not served by any registry; only what the app calls.
package com.sinch.verification;

import android.content.Context;

public class Config {
    final String applicationKey;
    final String environmentHost;
    final Context context;
    final String appHash;

    Config(String applicationKey, String environmentHost, Context context, String appHash) {
        this.applicationKey = applicationKey;
        this.environmentHost = environmentHost;
        this.context = context;
        this.appHash = appHash;
    }
}
