/*
 * Supplies a title string.
 */
package app.analytics3;

public interface TitleProvider {
    String getTitle();
}
