/*
 * Task that puts the presenter's flags into the failed state: inProgress and completed are cleared
 * and failed is set, in that order.
 */
package app.setup;

import app.retry.task.BaseTask;

public class ShowFailedTask extends BaseTask {
    public final UserSetupPresenter presenter;

    public ShowFailedTask(UserSetupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.inProgress.set(false);
        presenter.completed.set(false);
        presenter.failed.set(true);
    }
}
