/*
 * Flow action whose run builds a support bundle from a config made with no arguments, then sets a
 * null section publish id and support mode 2.
 */
package support.flow.actions;

import android.os.Bundle;

import app.session.data.SupportModes;
import app.support.host.SupportFragmentHost;

public class SectionPublishAction implements FlowAction {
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
        Bundle config = SupportModes.toBundle(SupportModes.buildConfig(null));
        config.putString("sectionPublishId", null);
        config.putInt("support_mode", 2);
        throw null;
    }
}
