/*
 * Holds an activity, a list position and a URL model together in one object.
 */
package iptv.player.smarterse.activities;

import iptv.player.smarterse.models.AppInfoModel;

public final class PlaylistLoadTask {
    public final int kind;
    public final Object first;
    public final Object second;

    public PlaylistLoadTask(ChangePlaylistActivity activity, int position, AppInfoModel.UrlModel urlModel) {
        this.first = activity;
        // The position is stored in the field named kind; first holds the activity and second the
        // URL model.
        this.kind = position;
        this.second = urlModel;
    }
}
