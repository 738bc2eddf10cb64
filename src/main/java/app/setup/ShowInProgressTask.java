/*
 * Task that marks setup as running and clears failed; completed is left as it was.
 */
package app.setup;

import app.retry.task.BaseTask;

public class ShowInProgressTask extends BaseTask {
    public final UserSetupPresenter presenter;

    public ShowInProgressTask(UserSetupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.inProgress.set(true);
        presenter.failed.set(false);
    }
}
