package playback.events;

/**
 * What AddGroupFragment was opened for: target is the AddGroupActivity that shows it, isRename
 * true to rename the selected group, false to add a new one (AddGroupClickListener reads both).
 */
public final class AddGroupRequest {
    public final Object target;
    public final boolean isRename;

    public AddGroupRequest(Object target, boolean isRename) {
        this.target = target;
        this.isRename = isRename;
    }
}
