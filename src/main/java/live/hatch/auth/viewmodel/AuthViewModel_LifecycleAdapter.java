package live.hatch.auth.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes lifecycle events to AuthViewModel. Only ON_RESUME reaches the receiver; every other event
 * is ignored.
 */
public class AuthViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final AuthViewModel mReceiver;

    public AuthViewModel_LifecycleAdapter(AuthViewModel authViewModel) {
        this.mReceiver = authViewModel;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        // Nothing here listens to ON_ANY, so the any-event pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (hasLogger) {
                // Record the call and skip it if this logger has already seen it
                Integer calledMask = methodCallsLogger.mCalledMethods.get("onResume");
                int mask = calledMask != null ? calledMask : 0;
                // Bit 1 is the onResume flag, and the OR keeps any other bits already set.
                boolean wasCalled = (mask & 1) != 0;
                methodCallsLogger.mCalledMethods.put("onResume", mask | 1);
                if (wasCalled) {
                    return;
                }
            }
            this.mReceiver.onResume();
        }
    }
}
