package iptv.player.smarterse.activities;

/**
 * Host of the movie and series grids (VodRealmAdapter.host): kind 2 MovieActivity, 6
 * MovieSecondActivity, 7 SeriesActivity, 9 SeriesSecondActivity.
 * The grid tells it the row focused (onVodFocused) and the row drawn as the one clicked last
 * (onSelectedPosition); both set the screen's grid position, which its D-pad rules read (UP from
 * the first row, paging). Kind 13 stands for AddPlaylistFragment in its success dialog
 * (DialogClickListener reads kind and target).
 */
public final class ScreenHost {
    public final int kind;
    public final Object target;

    public ScreenHost(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onVodFocused(int position) {
        switch (kind) {
            case 2:
                ((MovieActivity) target).moviePosition = position;
                break;
            case 6:
                ((MovieSecondActivity) target).currentPosition = position;
                break;
            case 7:
                ((SeriesActivity) target).seriesPosition = position;
                break;
            case 9:
                ((SeriesSecondActivity) target).selectedIndex = position;
                break;
        }
    }

    public void onSelectedPosition(int position) {
        onVodFocused(position);
    }
}
