package app.support.domain.view;

/**
 * Told of what the user does in a conversation screen's reply box; the screen that hosts it.
 */
public interface RendererListener {
}
