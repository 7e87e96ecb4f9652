/*
 * Callback contract with a single no-argument method, onConfirm.
 */
package app.screens;

public interface ConfirmListener {
    void onConfirm();
}
