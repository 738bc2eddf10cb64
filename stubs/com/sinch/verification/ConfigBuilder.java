// Stand-in for Sinch Verification (old SinchVerification API): not served by any registry; only what the app calls.
package com.sinch.verification;

import android.content.Context;

public class ConfigBuilder {
    private String applicationKey;
    private String environmentHost;
    private Context context;
    private String appHash;

    public ConfigBuilder applicationKey(String applicationKey) { this.applicationKey = applicationKey; return this; }
    public ConfigBuilder environmentHost(String environmentHost) { this.environmentHost = environmentHost; return this; }
    public ConfigBuilder context(Context context) { this.context = context; return this; }
    public ConfigBuilder appHash(String appHash) { this.appHash = appHash; return this; }

    public Config build() {
        return new Config(applicationKey, environmentHost, context, appHash);
    }
}
