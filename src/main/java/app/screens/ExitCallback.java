package app.screens;

/**
 * Actions for the exit dialog. ExitFragmentClickListener calls onPlayNext from the cancel button
 * and onExit from confirm.
 */
public interface ExitCallback {
    void onPlayNext();

    void onExit();
}
