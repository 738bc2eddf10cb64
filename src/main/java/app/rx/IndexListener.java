/*
 * Callbacks reporting an integer index either changing or being selected.
 */
package app.rx;

public interface IndexListener {
    void onIndexChanged(int i);

    void onIndexSelected(int i);
}
