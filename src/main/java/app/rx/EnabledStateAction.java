package app.rx;

import android.util.Log;

import rx.functions.Action1;

/**
 * Logs each enabled state RetrievalGroup's transformer sees. Expects a Boolean.
 */
public final class EnabledStateAction implements Action1 {
    @Override
    public final void call(Object enabled) {
        Log.d("RetrievalGroup", "Enabled: " + (Boolean) enabled);
    }

    public static final EnabledStateAction INSTANCE = new EnabledStateAction();
}
