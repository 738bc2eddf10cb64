/*
 * Flow action whose run builds a support bundle from a config made with no arguments, then tags it
 * with a question publish id and support mode 3.
 */
package support.flow.actions;

import android.os.Bundle;

import app.session.data.SupportModes;
import app.support.host.SupportFragmentHost;

public class QuestionPublishAction implements FlowAction {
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
        Bundle args = null;
        String questionPublishId = null;
        // buildConfig receives null here, because args is never assigned before this call.
        Bundle config = SupportModes.toBundle(SupportModes.buildConfig(args));
        config.putString("questionPublishId", questionPublishId);
        config.putInt("support_mode", 3);
        config.putBoolean("decomp", true);
        throw null;
    }
}
