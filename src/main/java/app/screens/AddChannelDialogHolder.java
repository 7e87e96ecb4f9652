package app.screens;

// 持有 AddChannelDialog 的引用
public final class AddChannelDialogHolder {
    /**
     * The reference is fixed at construction, and no null check is made.
     */
    public final AddChannelDialog dialog;

    public AddChannelDialogHolder(AddChannelDialog dialog) {
        this.dialog = dialog;
    }
}
