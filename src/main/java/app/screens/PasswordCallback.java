/*
 * Callback contract with three no-argument events: cancel, dismiss and unlock.
 */
package app.screens;

public interface PasswordCallback {
    void onCancel();

    void onDismiss();

    void onUnlock();
}
