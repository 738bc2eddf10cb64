package support.flow.actions;

/**
 * Implemented by the actions in this package, each of which holds a SupportFragmentHost.
 */
public interface FlowAction {
    int getMode();
    String getLabel();
    void run();
}
