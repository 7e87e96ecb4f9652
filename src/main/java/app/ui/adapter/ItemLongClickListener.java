/*
 * Handles a long press on a list row, with the action picked by kind as in the click listener.
 * Kinds 0 and 1 report the press to the adapter's callback; kind 2 and every other kind toggle a
 * series or movie favorite. Favorites are written through the ChannelRepository singleton by item
 * name, with a callback built from the adapter's host, the row position and a number. Every path
 * returns true, marking the long press as consumed.
 */
package app.ui.adapter;

import android.view.View;

import app.category.AdultCategoryList;
import epg.ChannelEventCallback;
import iptv.player.smarterse.activities.ActivityEventHandler;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.ScreenHost;
import iptv.player.smarterse.activities.MovieActivity;
import iptv.player.smarterse.activities.MovieActivityAction;
import iptv.player.smarterse.activities.MovieSecondActivity;
import iptv.player.smarterse.activities.MovieSecondFavoriteCallback;
import iptv.player.smarterse.activities.SeriesCallback;
import iptv.player.smarterse.activities.SeriesSecondFavoriteCallback;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

import java.io.Serializable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Built per row like ItemClickListener; the item's runtime type must match what kind expects.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    /* Selects which adapter and item type this listener was created for. */
    public final int kind;

    public final Serializable item;
    public final RecyclerView.Adapter adapter;

    public final int position;

    public ItemLongClickListener(RecyclerView.Adapter adapter, Serializable item, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                ContentAdapter groupAdapter = (ContentAdapter) this.adapter;
                // Flags are FALSE, TRUE, the reverse of the click listener's kind 0.
                String groupName = (String) this.item;
                ((ActivityEventHandler) groupAdapter.callback).onItemAction(groupName, this.position, Boolean.FALSE, Boolean.TRUE);
                break;
            case 1:
                // Channel rows send the same reversed flag pair to ChannelEventCallback.
                ContentAdapter channelAdapter = (ContentAdapter) this.adapter;
                EPGChannel epgChannel = (EPGChannel) this.item;
                ((ChannelEventCallback) channelAdapter.callback).onItemAction(epgChannel, this.position, Boolean.FALSE, Boolean.TRUE);
                break;
            case 2:
                VodRealmAdapter seriesAdapter = (VodRealmAdapter) this.adapter;
                SeriesModel seriesModel = (SeriesModel) this.item;
                // The model's current is_favorite value picks removal or addition; the model
                // itself is not changed here, only the repository call is made.
                boolean isSeriesFavorite = seriesModel.isIs_favorite();
                int seriesPosition = this.position;
                // A long press toggles the favorite state
                if (isSeriesFavorite) {
                    // Host kind 7 builds a SeriesCallback and any other kind a
                    // SeriesSecondFavoriteCallback; each gets the host, the position, and 0 for
                    // removal or 1 for addition.
                    ScreenHost seriesHost = (ScreenHost) seriesAdapter.host;
                    // Host kind 7 uses SeriesCallback. Any other value uses
                    // SeriesSecondFavoriteCallback.
                    switch (seriesHost.kind) {
                        case 7:
                            ChannelRepository.getInstance().setSeriesFavorite(seriesModel.getName(), false, new SeriesCallback(seriesHost, seriesPosition, 0));
                            break;
                        default:
                            ChannelRepository.getInstance().setSeriesFavorite(seriesModel.getName(), false, new SeriesSecondFavoriteCallback(seriesHost, seriesPosition, 0));
                            break;
                    }
                } else {
                    ScreenHost seriesHost = (ScreenHost) seriesAdapter.host;
                    switch (seriesHost.kind) {
                        case 7:
                            ChannelRepository.getInstance().setSeriesFavorite(seriesModel.getName(), true, new SeriesCallback(seriesHost, seriesPosition, 1));
                            break;
                        default:
                            ChannelRepository.getInstance().setSeriesFavorite(seriesModel.getName(), true, new SeriesSecondFavoriteCallback(seriesHost, seriesPosition, 1));
                            break;
                    }
                }
                return true;
            default:
                // Movie tiles, reached for kind 3 and every other kind not listed.
                VodRealmAdapter movieAdapter = (VodRealmAdapter) this.adapter;
                MovieModel movieModel = (MovieModel) this.item;
                boolean isMovieFavorite = movieModel.isIs_favorite();
                int moviePosition = this.position;
                // A long press toggles the favorite state; locked categories cannot add favorites
                if (isMovieFavorite) {
                    // For removal the third callback argument is 0 with MovieActivityAction and 1
                    // with MovieSecondFavoriteCallback; the add path below uses the opposite
                    // numbers.
                    ScreenHost movieHost = (ScreenHost) movieAdapter.host;
                    switch (movieHost.kind) {
                        case 2:
                            ChannelRepository.getInstance().setMovieFavorite(movieModel.getName(), false, new MovieActivityAction(movieHost, moviePosition, 0));
                            break;
                        default:
                            ChannelRepository.getInstance().setMovieFavorite(movieModel.getName(), false, new MovieSecondFavoriteCallback(movieHost, moviePosition, 1));
                            break;
                    }
                } else {
                    ScreenHost movieHost = (ScreenHost) movieAdapter.host;
                    switch (movieHost.kind) {
                        case 2: {
                            MovieActivity movieActivity = (MovieActivity) movieHost.target;
                            // The test uses the screen's selected category, not the movie's own
                            // category id; if that category is in AdultCategoryList.movieIds
                            // nothing is written, but the press is still consumed.
                            if (!AdultCategoryList.movieIds.contains(((CategoryModel) movieActivity.categories.get(movieActivity.selectedCategory)).getId())) {
                                ChannelRepository.getInstance().setMovieFavorite(movieModel.getName(), true, new MovieActivityAction(movieHost, moviePosition, 1));
                            }
                            break;
                        }
                        default: {
                            MovieSecondActivity movieSecondActivity = (MovieSecondActivity) movieHost.target;
                            // Same test on the second movie screen, using categoryList at catPos.
                            if (!AdultCategoryList.movieIds.contains(((CategoryModel) movieSecondActivity.categoryList.get(movieSecondActivity.catPos)).getId())) {
                                ChannelRepository.getInstance().setMovieFavorite(movieModel.getName(), true, new MovieSecondFavoriteCallback(movieHost, moviePosition, 0));
                            }
                            break;
                        }
                    }
                }
                return true;
        }
        // Reached by kinds 0 and 1 after their break.
        return true;
    }
}
