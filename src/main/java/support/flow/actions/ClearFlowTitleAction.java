/*
 * Flow action that blanks the stored flow title in the host's current bundle, then asks the host
 * to open a flow with a null argument.
 */
package support.flow.actions;

import android.os.Bundle;

import app.support.host.SupportFragmentHost;

public class ClearFlowTitleAction implements FlowAction {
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
        Bundle bundle = host.currentBundle;
        // Without a current bundle only the title step is skipped; openFlow still runs.
        if (bundle != null) {
            bundle.putString("flow_title", null);
        }
        host.openFlow(null, true);
    }
}
