/*
 * Forwards lifecycle events from a LifecycleOwner to the wrapped AuthViewModel, calling its
 * onResume only for ON_RESUME events delivered as specific calls. When a MethodCallsLogger is
 * supplied, the call is approved through it first, so one event does not run the same receiver
 * method twice.
 */
package live.hatch.auth.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AuthViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final AuthViewModel mReceiver;

    public AuthViewModel_LifecycleAdapter(AuthViewModel authViewModel) {
        this.mReceiver = authViewModel;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        // The onAny pass is ignored because the receiver has only an ON_RESUME handler to forward.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // Record the call and skip it if this logger has already seen it
            if (hasLogger && !methodCallsLogger.approveCall("onResume", 1)) {
                return;
            }
            this.mReceiver.onResume();
        }
    }
}
