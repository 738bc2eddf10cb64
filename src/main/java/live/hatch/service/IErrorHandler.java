package live.hatch.service;

import app.analytics3.BaseScreen;
import app.analytics3.NoOpAction;
import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

import rx.functions.Action0;

public interface IErrorHandler
    extends BaseScreen {

    /**
     * Shared no-op for the onOk or onCancel argument of showError when nothing needs to run.
     */
    Action0 DEFAULT_ACTION = NoOpAction.INSTANCE;

    boolean isErrorShown();

    /**
     * Shows the error to the user.
     *
     * @param onOk Action run when the user confirms the error.
     * @param onCancel Action run when the user cancels the error.
     * @param cancellable Is the error dialog cancellable.
     */
    void showError(Throwable throwable, Exception exception, Severity severity, Object source,
                   Action0 onOk, Action0 onCancel, boolean cancellable);

    enum Severity implements IntValueProvider {
        /**
         * Intermediate error that does not block UI.
         */
        MINOR(1, 1),
        /**
         * Fatal error that blocks the UI.
         */
        UI_BLOCKING(2, 2);

        private final int intValue;
        /**
         * Priority is kept apart from intValue, which from() matches on. Both are 1 for MINOR and
         * 2 for UI_BLOCKING, so a higher priority marks the more blocking error.
         */
        private final int priority;

        Severity(int intValue, int priority) {
            this.intValue = intValue;
            this.priority = priority;
        }

        @Override
        public int getIntValue() {
            return this.intValue;
        }

        public int getPriority() {
            return this.priority;
        }

        public static Severity from(int intValue) {
            return IntValueLookup.find(values(), intValue, UI_BLOCKING);
        }
    }

}
