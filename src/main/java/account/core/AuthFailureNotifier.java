/*
 * Turns a request result into an authentication failure and passes it on to registered listeners.
 * Only an active user's result is considered. A result matching the missing-token or invalid-token
 * marker calls onAuthFailure on every non-null listener. Any other result does nothing. Listeners
 * sit in a plain list that the add and remove methods change directly.
 */
package account.core;

import com.helpshift.common.exception.NetworkException;
import com.helpshift.delegate.AuthenticationFailureReason;

import app.user.model.UserProfile2;
import sdk.core.common.event.Marker;
import app.retry.task.SdkContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AuthFailureNotifier {
    public List<AuthFailureListener> listeners = new ArrayList<>();
    public SdkContext owner;

    public AuthFailureNotifier(SdkContext owner) {
        this.owner = owner;
    }

    public void notifyAuthFailure(UserProfile2 user, Marker result) {
        // Results for inactive users are dropped before any mapping takes place.
        if (!user.active) {
            return;
        }
        AuthenticationFailureReason failureReason = null;
        // Markers are compared by identity, so only these exact NetworkException constants match;
        // any other result leaves failureReason null and no listener is called.
        if (result == NetworkException.AUTH_TOKEN_NOT_PROVIDED) {
            failureReason = AuthenticationFailureReason.AUTH_TOKEN_NOT_PROVIDED;
        } else if (result == NetworkException.INVALID_AUTH_TOKEN) {
            failureReason = AuthenticationFailureReason.INVALID_AUTH_TOKEN;
        }

        if (failureReason != null) {
            for (AuthFailureListener authFailureListener: listeners) {
                // Null entries can be in the list because addListener accepts them.
                if (authFailureListener != null) {
                    authFailureListener.onAuthFailure();
                }
            }
            Objects.requireNonNull(owner.delegate);
        }
    }

    public void addListener(AuthFailureListener authFailureListener) {
        listeners.add(authFailureListener);
    }

    public void removeListener(AuthFailureListener listener) {
        // List.remove drops only the first equal entry, so a listener added twice must be removed
        // twice.
        listeners.remove(listener);
    }

    public interface AuthFailureListener {
        void onAuthFailure();
    }
}
