package support.flow.actions;

import java.util.List;

public class FlowActionRegistry {
    /**
     * Static and shared across the process; null until something assigns it.
     */
    public static List<FlowAction> actions;
}
