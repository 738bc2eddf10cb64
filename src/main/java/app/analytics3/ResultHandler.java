/*
 * Gives the current runtime environment and takes an int result code.
 */
package app.analytics3;

import app.runtime.AppRuntimeEnv;

public interface ResultHandler {
    AppRuntimeEnv getCurrentAppRuntimeEnv();

    void setResultCode(int resResultOK);

}
