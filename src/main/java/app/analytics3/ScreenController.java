/*
 * A BaseScreen that can be enabled, shows a title and opens screens by tag.
 */
package app.analytics3;

public interface ScreenController extends Enableable, BaseScreen {
    void showScreenTitle(String title);

    void openScreen(String tag);

    void start();

}
