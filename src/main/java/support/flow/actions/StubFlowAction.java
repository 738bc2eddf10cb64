/*
 * Flow action that reports mode 0 and a null label, and holds a host reference set from outside.
 */
package support.flow.actions;

import app.support.host.SupportFragmentHost;

public class StubFlowAction implements FlowAction {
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
        throw null;
    }
}
