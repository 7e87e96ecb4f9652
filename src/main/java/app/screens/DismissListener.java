/*
 * Callback contract with a single no-argument method, onDismiss.
 */
package app.screens;

public interface DismissListener {
    void onDismiss();
}
