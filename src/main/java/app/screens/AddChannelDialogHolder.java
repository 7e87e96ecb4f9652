/*
 * Keeps a fixed reference to one AddChannelDialog, set once in the constructor.
 */
package app.screens;

// Holds the AddChannelDialog
public final class AddChannelDialogHolder {
    public final AddChannelDialog dialog;

    public AddChannelDialogHolder(AddChannelDialog dialog) {
        this.dialog = dialog;
    }
}
