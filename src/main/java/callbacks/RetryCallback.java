package callbacks;

import app.screens.AddPlaylistFragment;
import app.screens.RetryHandler;
import iptv.player.smarterse.MainActivity;

/**
 * Retry of a panel request that got no answer (NoConnectionFragment.retryHandler); kind picks the
 * request: 0 MainActivity's app info, 12 AddPlaylistFragment's upload of the form as it stands.
 */
public final class RetryCallback implements RetryHandler {
    public final int kind;
    public final Object target;

    public RetryCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRetry() {
        switch (kind) {
            case 0:
                ((MainActivity) target).requestAppInfo();
                break;
            case 12:
                AddPlaylistFragment fragment = (AddPlaylistFragment) target;
                fragment.savePlaylist(fragment.playlistId);
                break;
        }
    }
}
