/*
 * Flow action that builds support arguments from an empty config map and makes the host refresh
 * with them.
 */
package support.flow.actions;

import android.os.Bundle;

import app.session.data.SupportModes;
import app.support.host.SupportFragmentHost;

import java.util.HashMap;
import java.util.Map;

public class OpenFlowAction implements FlowAction {
    public SupportFragmentHost host;

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public void run() {
        Map<String, Object> config = new HashMap<>();
        config.remove("enableContactUs");
        config.remove("customContactUsFlows");
        Bundle args = SupportModes.toBundle(config);
        // The flag and bundle are stored on the host before refresh() is called, so both are
        // already in place while it runs.
        host.needsRefresh = true;
        host.refreshBundle = args;
        host.refresh();
    }
}
