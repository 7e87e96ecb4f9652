/*
 * Receives the exit dialog's two choices: play the next item, or exit.
 */
package app.screens;

public interface ExitDialogListener {
    void onPlayNext();

    void onExit();
}
