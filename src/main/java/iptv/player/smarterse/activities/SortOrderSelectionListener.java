/*
 * Saves a newly picked sort order from a dropdown and reloads the matching list on one of four
 * screens, chosen by mode. Mode 0 is MovieActivity, 1 is MovieSecondActivity, 2 is SeriesActivity
 * and 3 is SeriesSecondActivity. owner must be that screen's activity, or the cast throws
 * ClassCastException. Each branch stores the position in the screen's field, writes it to shared
 * preferences, re-queries the current category with an empty filter and moves to the first item.
 * Both movie screens write vod_order and both series screens write series_order, so the two
 * screens of each kind share one saved order.
 */
package iptv.player.smarterse.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

public final class SortOrderSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object owner;

    public SortOrderSelectionListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Nothing happens when the selection clears, so the last order stays in effect.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // A mode outside 0 to 3 matches no case, and the selection is ignored.
        switch (this.mode) {
            case 0:
                MovieActivity movieActivity = (MovieActivity) this.owner;
                // Picking the order already in use does nothing. If sortOrder is 1 and position 1
                // arrives, there is no write and no reload.
                if (movieActivity.sortOrder != position) {
                    movieActivity.sortOrder = position;
                    SharedPreferences.Editor movieEditor = movieActivity.settings.sharedPreferences.edit();
                    movieEditor.putInt("vod_order", position);
                    // apply() writes to disk in the background. The reload below uses the field
                    // set above, not the stored value.
                    movieEditor.apply();
                    movieActivity.movieAdapter.updateData(ChannelRepository.getInstance().queryMovies(movieActivity.categories.get(movieActivity.selectedCategory), "", movieActivity.settings.isM3uPlaylist(), movieActivity.sortOrder));
                    // The first movie screen scrolls to the top.
                    movieActivity.recycler_movie.scrollToPosition(0);
                    return;
                }
                return;
            case 1:
                MovieSecondActivity movieSecondActivity = (MovieSecondActivity) this.owner;
                if (movieSecondActivity.vodOrder != position) {
                    movieSecondActivity.vodOrder = position;
                    SharedPreferences.Editor movieSecondEditor = movieSecondActivity.sessionHelper.sharedPreferences.edit();
                    movieSecondEditor.putInt("vod_order", position);
                    movieSecondEditor.apply();
                    movieSecondActivity.movieAdapter.updateData(ChannelRepository.getInstance().queryMovies(movieSecondActivity.categoryList.get(movieSecondActivity.catPos), "", movieSecondActivity.sessionHelper.isM3uPlaylist(), movieSecondActivity.vodOrder));
                    // This screen sets the selected position to row 0 instead of only scrolling.
                    movieSecondActivity.recyclerView.setSelectedPosition(0);
                    return;
                }
                return;
            case 2:
                SeriesActivity seriesActivity = (SeriesActivity) this.owner;
                if (seriesActivity.sortOrder != position) {
                    seriesActivity.sortOrder = position;
                    SharedPreferences.Editor seriesEditor = seriesActivity.preferenceHelper.sharedPreferences.edit();
                    seriesEditor.putInt("series_order", position);
                    seriesEditor.apply();
                    // Series screens keep the fresh list in seriesList as well as passing it to
                    // the adapter.
                    seriesActivity.seriesList = ChannelRepository.getInstance().querySeries(seriesActivity.categories.get(seriesActivity.selectedCategoryIndex), "", seriesActivity.preferenceHelper.isM3uPlaylist(), seriesActivity.sortOrder);
                    seriesActivity.seriesAdapter.updateData(seriesActivity.seriesList);
                    seriesActivity.seriesGrid.setSelectedPosition(0);
                    return;
                }
                return;
            case 3:
                SeriesSecondActivity seriesSecondActivity = (SeriesSecondActivity) this.owner;
                if (seriesSecondActivity.seriesOrder != position) {
                    seriesSecondActivity.seriesOrder = position;
                    SharedPreferences.Editor seriesSecondEditor = seriesSecondActivity.preferences.sharedPreferences.edit();
                    seriesSecondEditor.putInt("series_order", position);
                    seriesSecondEditor.apply();
                    seriesSecondActivity.seriesList = ChannelRepository.getInstance().querySeries(seriesSecondActivity.categories.get(seriesSecondActivity.categoryPos), "", seriesSecondActivity.preferences.isM3uPlaylist(), seriesSecondActivity.seriesOrder);
                    seriesSecondActivity.seriesAdapter.updateData(seriesSecondActivity.seriesList);
                    seriesSecondActivity.seriesGrid.setSelectedPosition(0);
                    return;
                }
                return;
        }
    }
}
