package app.screens;

import android.graphics.Color;

import iptv.player.smarterse.activities.mobile.SeriesMobilePlayer;
import listeners.SelectionListener;

/**
 * Row callback of the dialogs' option and check lists: (position, checked) from a list row, kind
 * picks the dialog held in target. 1 ClearRecentFragment and 4 HideCategoriesFragment keep
 * their name/id lists in step with the ticks; 3 ExternalPlayerFragment, 5 LanguageFragment and 6
 * LiveSortFragment remember the row for OK; 7 SubtitleColorFragment saves and previews the colour;
 * 8 SubtitleTrackFragment hands the track on and closes. 2 EpisodeFragment (episode, position):
 * the series player plays that episode, and the strip closes.
 */
public final class CallbackAdapter implements SelectionListener {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSelectionChanged(Object a, Object b) {
        switch (kind) {
            case 1: {
                // selectedNames holds the entries kept: a ticked row is cleared on OK.
                ClearRecentFragment fragment = (ClearRecentFragment) target;
                String name = fragment.itemNames[(Integer) a];
                if ((Boolean) b) {
                    fragment.selectedNames.remove(name);
                } else if (!fragment.selectedNames.contains(name)) {
                    fragment.selectedNames.add(name);
                }
                return;
            }
            case 2: {
                EpisodeFragment fragment = (EpisodeFragment) target;
                SeriesMobilePlayer player = fragment.episodeListener.player;
                player.episodeIndex = (Integer) b;
                player.playEpisode(player.episodeIndex);
                fragment.dismiss();
                return;
            }
            case 3:
                ((ExternalPlayerFragment) target).selectedPosition = (Integer) a;
                return;
            case 4: {
                // selected holds the ids to hide: a ticked row is hidden on OK.
                HideCategoriesFragment fragment = (HideCategoriesFragment) target;
                String id = fragment.categoryIds[(Integer) a];
                if (!(Boolean) b) {
                    fragment.selected.remove(id);
                } else if (!fragment.selected.contains(id)) {
                    fragment.selected.add(id);
                }
                return;
            }
            case 5:
                ((LanguageFragment) target).selectedIndex = (Integer) a;
                return;
            case 6:
                ((LiveSortFragment) target).selectedPosition = (Integer) a;
                return;
            case 7: {
                // Saved at once under the key the settings screen reads; the picker stays open to
                // show the preview, and Back closes it.
                SubtitleColorFragment fragment = (SubtitleColorFragment) target;
                int position = (Integer) a;
                String color = (fragment.isTextColor ? fragment.textColors : fragment.backgroundColors)[position];
                fragment.selectedColorIndex = position;
                fragment.subtitleStyle.sharedPreferences.edit().putString(fragment.isTextColor ? "subtitle_color" : "subtitle_bg_color", color).apply();
                if (fragment.isTextColor) {
                    fragment.previewText.setTextColor(Color.parseColor(color));
                } else {
                    fragment.previewText.setBackgroundColor(Color.parseColor(color));
                }
                fragment.colorPickedListener.run();
                return;
            }
            case 8: {
                SubtitleTrackFragment fragment = (SubtitleTrackFragment) target;
                fragment.selectedTrack = (Integer) a;
                fragment.trackSelectedListener.onTrackSelected(fragment.selectedTrack);
                fragment.dismiss();
                return;
            }
        }
    }
}
