package app.support.host;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.Map;

/**
 * The support screen's flow host: the context, fragment manager and shared argument bundle that the
 * screens inside SupportFragment open their fragments with, and the calls that close the screen or
 * move on to the next one.
 */
public class SupportFragmentHost {
    public final Context context;
    public final FragmentManager fragmentManager;
    public final Bundle bundle;
    public Runnable onNavigate;
    /** The arguments of the flow on screen; null until a flow is opened. */
    public Bundle currentBundle;
    /** Set, with refreshBundle, when the screen is to be opened again with other arguments (refresh()). */
    public boolean needsRefresh;
    public Bundle refreshBundle;

    public SupportFragmentHost(Context context, FragmentManager fragmentManager, Bundle bundle) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.bundle = bundle;
    }

    /** Closes the support screen. */
    public void close() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Puts the given values into the shared bundle and moves on to the screen they lead to. */
    public void navigate(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() instanceof Serializable) {
                bundle.putSerializable(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        if (onNavigate != null) {
            onNavigate.run();
        }
    }

    /**
     * Opens the flow the arguments describe (null: the flow on screen again, with currentBundle as it is now). With
     * replace, the shared bundle keeps only the flow's arguments.
     */
    public void openFlow(Bundle args, boolean replace) {
        if (args != null) {
            currentBundle = args;
        }
        if (replace) {
            bundle.clear();
        }
        if (currentBundle != null) {
            bundle.putAll(currentBundle);
        }
        if (onNavigate != null) {
            onNavigate.run();
        }
    }

    /** Opens the screen again with refreshBundle when a refresh was asked for (needsRefresh). */
    public void refresh() {
        if (needsRefresh) {
            needsRefresh = false;
            openFlow(refreshBundle, true);
        }
    }
}
