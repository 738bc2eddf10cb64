package sdk.core.common.event;

/**
 * Empty marker interface.
 */
public interface Marker {
}
