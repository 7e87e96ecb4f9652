package app.screens;

/**
 * Gets the index chosen in a player's aspect-ratio menu.
 */
public interface IndexSelectListener {
    void onIndexSelected(int index);
}
