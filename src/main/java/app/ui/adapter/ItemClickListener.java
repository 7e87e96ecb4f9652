/*
 * Routes a click on a list row to the action for that row's adapter and item type, chosen by the
 * kind number given at construction. Each kind casts the stored adapter and item to the types it
 * expects, so the creator must pair them correctly or the cast fails at click time. Kinds that
 * keep a highlight first move the adapter's selected index and redraw the old and new rows, then
 * call the adapter's callback; the rest only call the callback. Kind 16 and every unlisted kind
 * open series or movie screens through the host screen the adapter holds, with a parental lock for
 * adult categories and a choice of player.
 */
package app.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.category.AdultCategoryList;
import app.handlers.ActionHandler;
import app.screens.CallbackAdapter;
import app.screens.LockFragment;
import epg.ChannelEventCallback;
import views.FragmentTransactions;
import iptv.player.smarterse.activities.ActivityEventHandler;
import iptv.player.smarterse.activities.ItemSelectListener;
import iptv.player.smarterse.activities.ScreenHost;
import iptv.player.smarterse.activities.MovieActivity;
import iptv.player.smarterse.activities.MovieCreditCallback;
import iptv.player.smarterse.activities.MovieInfoActivity;
import iptv.player.smarterse.activities.MoviePlayerActivity;
import iptv.player.smarterse.activities.MovieSecondActivity;
import iptv.player.smarterse.activities.ResultClickListener;
import iptv.player.smarterse.activities.SeasonActivity;
import iptv.player.smarterse.activities.SelectionHandler;
import iptv.player.smarterse.activities.SeriesActivity;
import iptv.player.smarterse.activities.SeriesInfoActivity;
import iptv.player.smarterse.activities.SeriesSecondActivity;
import iptv.player.smarterse.activities.mobile.MovieMobilePlayer;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.CastModel;
import iptv.player.smarterse.models.CatchUpEpg;
import iptv.player.smarterse.models.CatchupModel;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.MovieCreditModel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

import java.io.Serializable;

import players.ExternalPlayer;
import androidx.recyclerview.widget.RecyclerView;
import utils.AppInitializer;

/**
 * One instance is built per bound row and holds everything the click needs, since onClick receives
 * only the view; all four fields are final and set once.
 */
public final class ItemClickListener implements View.OnClickListener {

    /* Selects which adapter and item type this listener was created for. */
    public final int kind;

    /**
     * Row model passed on to the callback; its runtime type must match what kind expects, for
     * example a String for kinds 0 and 7, or an EPGChannel for kinds 1, 11 and 12.
     */
    public final Serializable item;
    /**
     * Owning adapter, cast on click to the concrete adapter for kind; its selection field is
     * changed and its callback or listener field is read.
     */
    public final RecyclerView.Adapter adapter;

    /**
     * Adapter position captured when the listener was built; it becomes the new selected index, is
     * passed to callbacks, and for kind 1 indexes the checked array.
     */
    public final int position;

    /**
     * The two constructors differ only in where position and item sit in the argument list; both
     * set the same four fields.
     */
    public ItemClickListener(RecyclerView.Adapter adapter, int position, Serializable item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    public ItemClickListener(RecyclerView.Adapter adapter, Serializable item, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every case ends in return, so no case falls through into the next.
        switch (this.kind) {
            case 0:
                ContentAdapter groupAdapter = (ContentAdapter) this.adapter;
                String groupName = (String) this.item;
                int newIndex = this.position;
                // The old index is read before it is overwritten so both rows can be redrawn; -1
                // means no row was highlighted and is skipped. Example: selected 2, click on row 5
                // sets 5 and redraws rows 2 and 5.
                int oldIndex = groupAdapter.selectedIndex;
                groupAdapter.selectedIndex = newIndex;
                if (oldIndex != -1) {
                    groupAdapter.notifyItemChanged(oldIndex);
                }
                // The callback then gets the group name, the new index and the flag pair TRUE,
                // FALSE; ItemLongClickListener kind 0 sends FALSE, TRUE to the same method.
                groupAdapter.notifyItemChanged(newIndex);
                ((ActivityEventHandler) groupAdapter.callback).onItemAction(groupName, groupAdapter.selectedIndex, Boolean.TRUE, Boolean.FALSE);
                return;
            case 1:
                AddChannelAdapter addChannelAdapter = (AddChannelAdapter) this.adapter;
                EPGChannel epgChannel = (EPGChannel) this.item;
                int channelPosition = this.position;
                // checked is stored untyped and cast to a boolean array indexed by row, so
                // position must lie inside it. The flag is flipped in place, for example false
                // becomes true, the row is redrawn, and the callback receives the new value read
                // back from the array.
                boolean[] checkedStates = (boolean[]) addChannelAdapter.checked;
                checkedStates[channelPosition] = !checkedStates[channelPosition];
                addChannelAdapter.notifyItemChanged(channelPosition);
                ((listeners.AdapterCallback) addChannelAdapter.owner).onItemSelected(epgChannel, channelPosition, ((boolean[]) addChannelAdapter.checked)[channelPosition]);
                return;
            case 2:
                // Plain forwarding with no selection change; which interface the callback is cast
                // to depends on kind, SelectionHandler here and ResultClickListener for kinds 12,
                // 13 and 15.
                SearchResultAdapter castAdapter = (SearchResultAdapter) this.adapter;
                CastModel castModel = (CastModel) this.item;
                ((SelectionHandler) castAdapter.callback).onItemSelected(castModel, this.position, Boolean.TRUE);
                return;
            case 3:
                ContentAdapter dateAdapter = (ContentAdapter) this.adapter;
                CatchupModel catchupModel = (CatchupModel) this.item;
                int catchupPosition = this.position;
                // Same highlight move as kind 0, including the -1 check for no previous selection.
                int previousCatchup = dateAdapter.selectedIndex;
                dateAdapter.selectedIndex = catchupPosition;
                if (previousCatchup != -1) {
                    dateAdapter.notifyItemChanged(previousCatchup);
                }
                dateAdapter.notifyItemChanged(dateAdapter.selectedIndex);
                ((ItemSelectListener) dateAdapter.callback).onItemSelected(catchupModel, dateAdapter.selectedIndex, Boolean.TRUE);
                return;
            case 4:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.adapter;
                EpisodeModel episodeModel = (EpisodeModel) this.item;
                ((SelectionHandler) episodeAdapter.callback).onItemSelected(episodeModel, this.position, Boolean.TRUE);
                return;
            case 5:
                SeasonEpisodeAdapter seasonEpisodeAdapter = (SeasonEpisodeAdapter) this.adapter;
                EpisodeModel seasonEpisode = (EpisodeModel) this.item;
                // Forwards through the adapter's playerListener field instead of a cast callback.
                seasonEpisodeAdapter.playerListener.onItemSelected(seasonEpisode, this.position, Boolean.TRUE);
                return;
            case 6:
                ContentAdapter creditAdapter = (ContentAdapter) this.adapter;
                MovieCreditModel movieCreditModel = (MovieCreditModel) this.item;
                int creditPosition = this.position;
                // Highlight move as in kind 0, but the previous index is redrawn without the -1
                // check.
                int previousCredit = creditAdapter.selectedIndex;
                creditAdapter.selectedIndex = creditPosition;
                creditAdapter.notifyItemChanged(previousCredit);
                // The selected credit goes to the activity held by the MovieCreditCallback, not to
                // a method of the callback itself.
                creditAdapter.notifyItemChanged(creditAdapter.selectedIndex);
                ((MovieCreditCallback) creditAdapter.callback).activity.onCreditSelected(movieCreditModel);
                return;
            case 7:
                PickedChannelAdapter pickedChannelAdapter = (PickedChannelAdapter) this.adapter;
                String channelName = (String) this.item;
                // Forwards the channel name through the adapter's itemClickListener field.
                pickedChannelAdapter.itemClickListener.onItemSelected(channelName, this.position, Boolean.TRUE);
                return;
            case 8:
                // Same adapter type as kind 4, but the callback is a CallbackAdapter and
                // onSelectionChanged takes no flag argument.
                EpisodeAdapter episodeListAdapter = (EpisodeAdapter) this.adapter;
                EpisodeModel listedEpisode = (EpisodeModel) this.item;
                ((CallbackAdapter) episodeListAdapter.callback).onSelectionChanged(listedEpisode, this.position);
                return;
            case 9:
                // Forwarded without touching the adapter's selected index.
                ContentAdapter programAdapter = (ContentAdapter) this.adapter;
                CatchUpEpg catchUpEpg = (CatchUpEpg) this.item;
                ((ItemSelectListener) programAdapter.callback).onItemSelected(catchUpEpg, this.position, Boolean.TRUE);
                return;
            case 10:
                LiveCategoryAdapter liveCategoryAdapter = (LiveCategoryAdapter) this.adapter;
                CategoryModel categoryModel = (CategoryModel) this.item;
                int categoryPosition = this.position;
                // Category adapters keep their highlight in selectedPosition rather than
                // selectedIndex; the callback receives the clicked position, which equals the new
                // selectedPosition.
                int previousCategory = liveCategoryAdapter.selectedPosition;
                liveCategoryAdapter.selectedPosition = categoryPosition;
                liveCategoryAdapter.notifyItemChanged(previousCategory);
                liveCategoryAdapter.notifyItemChanged(liveCategoryAdapter.selectedPosition);
                liveCategoryAdapter.listener.onItemSelected(categoryModel, categoryPosition, Boolean.TRUE);
                return;
            case 11:
                ContentAdapter channelAdapter = (ContentAdapter) this.adapter;
                EPGChannel channel = (EPGChannel) this.item;
                int channelIndex = this.position;
                // Channel rows move the highlight and report with flags TRUE, FALSE, the reverse
                // of what ItemLongClickListener kind 1 sends to the same ChannelEventCallback
                // method.
                int previousChannel = channelAdapter.selectedIndex;
                channelAdapter.selectedIndex = channelIndex;
                channelAdapter.notifyItemChanged(previousChannel);
                channelAdapter.notifyItemChanged(channelAdapter.selectedIndex);
                ((ChannelEventCallback) channelAdapter.callback).onItemAction(channel, channelIndex, Boolean.TRUE, Boolean.FALSE);
                return;
            case 12:
                SearchResultAdapter channelResultAdapter = (SearchResultAdapter) this.adapter;
                EPGChannel resultChannel = (EPGChannel) this.item;
                ((ResultClickListener) channelResultAdapter.callback).onItemSelected(resultChannel, this.position, Boolean.TRUE);
                return;
            case 13:
                SearchResultAdapter seriesResultAdapter = (SearchResultAdapter) this.adapter;
                SeriesModel resultSeries = (SeriesModel) this.item;
                ((ResultClickListener) seriesResultAdapter.callback).onItemSelected(resultSeries, this.position, Boolean.TRUE);
                return;
            case 14:
                CategoryCountAdapter categoryCountAdapter = (CategoryCountAdapter) this.adapter;
                CategoryModel countCategory = (CategoryModel) this.item;
                int countPosition = this.position;
                // Same highlight move and callback as kind 10, on CategoryCountAdapter.
                int previousCount = categoryCountAdapter.selectedPosition;
                categoryCountAdapter.selectedPosition = countPosition;
                categoryCountAdapter.notifyItemChanged(previousCount);
                categoryCountAdapter.notifyItemChanged(categoryCountAdapter.selectedPosition);
                categoryCountAdapter.listener.onItemSelected(countCategory, countPosition, Boolean.TRUE);
                return;
            case 15:
                SearchResultAdapter movieResultAdapter = (SearchResultAdapter) this.adapter;
                MovieModel resultMovie = (MovieModel) this.item;
                ((ResultClickListener) movieResultAdapter.callback).onItemSelected(resultMovie, this.position, Boolean.TRUE);
                return;
            case 16:
                VodRealmAdapter seriesAdapter = (VodRealmAdapter) this.adapter;
                SeriesModel seriesModel = (SeriesModel) this.item;
                int seriesPosition = this.position;
                Intent intent;
                // The highlight is moved before any screen is opened, so it changes on every path
                // below.
                int previousSeries = seriesAdapter.selectedPosition;
                seriesAdapter.selectedPosition = seriesPosition;
                seriesAdapter.notifyItemChanged(previousSeries);
                seriesAdapter.notifyItemChanged(seriesPosition);
                // host is cast to ScreenHost, whose kind and target fields pick the activity; all
                // activity fields read below belong to that target.
                ScreenHost seriesHost = (ScreenHost) seriesAdapter.host;
                // Host kind 7 means the target is a SeriesActivity. Any other value casts it
                // to SeriesSecondActivity.
                switch (seriesHost.kind) {
                    case 7:
                        SeriesActivity seriesActivity = (SeriesActivity) seriesHost.target;
                        // A selected category whose id equals "resume_id" in any letter case goes
                        // straight to SeasonActivity with series_name and series_id; other
                        // categories open SeriesInfoActivity. selectedCategoryIndex must be a
                        // valid index into categories.
                        if ((((CategoryModel) seriesActivity.categories.get(seriesActivity.selectedCategoryIndex)).getId()).equalsIgnoreCase("resume_id")) {
                            Intent seasonIntent = new Intent(seriesActivity, SeasonActivity.class);
                            seasonIntent.putExtra("series_name", seriesModel.getName());
                            seasonIntent.putExtra("series_id", seriesModel.getSeries_id());
                            seriesActivity.startActivity(seasonIntent);
                            return;
                        }
                        // The info screen gets series_id and name, plus a category_name taken from
                        // one of two sources.
                        intent = new Intent(seriesActivity, SeriesInfoActivity.class);
                        intent.putExtra("series_id", seriesModel.getSeries_id());
                        intent.putExtra("name", seriesModel.getName());
                        // When isM3uPlaylist() is true, the category name stored on the model is
                        // sent as is.
                        if (seriesActivity.preferenceHelper.isM3uPlaylist()) {
                            intent.putExtra("category_name", seriesModel.getCategory_name());
                        } else {
                            // The first case-insensitive id match wins. For example, id "5"
                            // matches a category whose id is "5" and takes its name. With an empty
                            // list or no match, "UnNamed Category" is sent. categoryId must be
                            // non-null.
                            String categoryId = seriesModel.getCategory_id();
                            String categoryName = "UnNamed Category";
                            for (Object category : MyApp.seriesCategories) {
                                CategoryModel seriesCategory = (CategoryModel) category;
                                if (categoryId.equalsIgnoreCase(seriesCategory.getId())) {
                                    categoryName = seriesCategory.getName();
                                    break;
                                }
                            }
                            intent.putExtra("category_name", categoryName);
                        }
                        seriesActivity.startActivity(intent);
                        return;
                    default:
                        // Mirrors the SeriesActivity branch, using categoryPos and preferences in
                        // place of selectedCategoryIndex and preferenceHelper.
                        SeriesSecondActivity seriesSecondActivity = (SeriesSecondActivity) seriesHost.target;
                        if ((((CategoryModel) seriesSecondActivity.categories.get(seriesSecondActivity.categoryPos)).getId()).equalsIgnoreCase("resume_id")) {
                            Intent secondSeasonIntent = new Intent(seriesSecondActivity, SeasonActivity.class);
                            secondSeasonIntent.putExtra("series_name", seriesModel.getName());
                            secondSeasonIntent.putExtra("series_id", seriesModel.getSeries_id());
                            seriesSecondActivity.startActivity(secondSeasonIntent);
                            return;
                        }
                        intent = new Intent(seriesSecondActivity, SeriesInfoActivity.class);
                        intent.putExtra("name", seriesModel.getName());
                        intent.putExtra("series_id", seriesModel.getSeries_id());
                        if (seriesSecondActivity.preferences.isM3uPlaylist()) {
                            intent.putExtra("category_name", seriesModel.getCategory_name());
                        } else {
                            // Same first-match lookup over MyApp.seriesCategories, with the same
                            // fallback name.
                            String categoryId = seriesModel.getCategory_id();
                            String categoryName = "UnNamed Category";
                            for (Object category : MyApp.seriesCategories) {
                                CategoryModel seriesCategory = (CategoryModel) category;
                                if (categoryId.equalsIgnoreCase(seriesCategory.getId())) {
                                    categoryName = seriesCategory.getName();
                                    break;
                                }
                            }
                            intent.putExtra("category_name", categoryName);
                        }
                        seriesSecondActivity.startActivity(intent);
                        return;
                }
            default:
                VodRealmAdapter movieAdapter = (VodRealmAdapter) this.adapter;
                MovieModel movieModel = (MovieModel) this.item;
                int moviePosition = this.position;
                // Movie tiles, reached for kind 17 and every other kind not listed above: move the
                // highlight, then dispatch on the host.
                int previousMovie = movieAdapter.selectedPosition;
                movieAdapter.selectedPosition = moviePosition;
                movieAdapter.notifyItemChanged(previousMovie);
                movieAdapter.notifyItemChanged(movieAdapter.selectedPosition);
                Intent playerIntent;
                ScreenHost movieHost = (ScreenHost) movieAdapter.host;
                // Host kind 2 means the target is a MovieActivity. Any other value casts it
                // to MovieSecondActivity.
                switch (movieHost.kind) {
                    case 2:
                        MovieActivity movieActivity = (MovieActivity) movieHost.target;
                        // The lock check runs only while the selected category index is 0 or 1;
                        // from index 2 upward it is skipped.
                        if (movieActivity.selectedCategory <= 1) {
                            // When isM3uPlaylist() is true the lowercased category name is
                            // searched, so "Adult Movies" becomes "adult movies" and matches;
                            // otherwise the movie's category id must be in
                            // AdultCategoryList.movieIds. getCategory_name() must be non-null
                            // either way.
                            String lowerCategoryName = movieModel.getCategory_name().toLowerCase();
                            String categoryId = movieModel.getCategory_id();
                            // Adult content asks for the parental password first
                            if (movieActivity.settings.isM3uPlaylist() ? lowerCategoryName.contains("xxx") || lowerCategoryName.contains("porn") || lowerCategoryName.contains("adult") : AdultCategoryList.movieIds.contains(categoryId)) {
                                FragmentManager fragmentManager = movieActivity.getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                                // If a fragment tagged fragment_lock is already present it is
                                // handed to removeFragment and this click ends there, so a tap
                                // while the dialog is up does not open a second one.
                                Fragment lockFragment = fragmentManager.findFragmentByTag("fragment_lock");
                                if (lockFragment != null) {
                                    FragmentTransactions.removeFragment(transaction, lockFragment, false);
                                    return;
                                }
                                // The dialog gets the stored parental PIN, and its callback is an
                                // ActionHandler carrying this activity, the position, the movie
                                // and code 17.
                                LockFragment lockDialog = LockFragment.newInstance(movieActivity.settings.getParentalPin());
                                lockDialog.callback = new ActionHandler(movieActivity, moviePosition, movieModel, 17);
                                lockDialog.show(fragmentManager, "fragment_lock");
                                return;
                            }
                        }
                        // In the resume category the movie plays at once with the player chosen in
                        // settings; in any other category MovieInfoActivity opens instead.
                        if (((CategoryModel) movieActivity.categories.get(movieActivity.selectedCategory)).getId().equalsIgnoreCase("resume_id")) {
                            int playerType = movieActivity.settings.getExternalPlayer();
                            // The address is the model's URL when isM3uPlaylist() is true, else
                            // built by AppHelper.buildMovieUrl from server, username, password,
                            // stream id and extension; only the type 1 and 2 launches read it, as
                            // the built-in player receives the stream id.
                            String movieUrl = movieActivity.settings.isM3uPlaylist() ? movieModel.getUrl() : AppHelper.buildMovieUrl(movieActivity.settings.getServerUrl(), movieActivity.settings.getUsername(), movieActivity.settings.getPassword(), movieModel.getStream_id(), movieModel.getExtension());
                            // Type 0 uses the app's own player, MoviePlayerActivity on a TV device
                            // and MovieMobilePlayer otherwise, with description sent empty.
                            if (playerType == 0) {
                                if (AppHelper.isTvDevice(movieActivity)) {
                                    intent = new Intent(movieActivity, MoviePlayerActivity.class);
                                } else {
                                    intent = new Intent(movieActivity, MovieMobilePlayer.class);
                                }
                                intent.putExtra("name", movieModel.getName());
                                intent.putExtra("stream_id", movieModel.getStream_id());
                                intent.putExtra("description", "");
                                intent.putExtra("category_name", movieActivity.settings.isM3uPlaylist() ? movieModel.getCategory_name() : MovieActivity.getCategoryName(movieModel.getCategory_id()));
                                movieActivity.startActivity(intent);
                                return;
                            } else if (playerType == 1) {
                                // Player type 1 launches only when findVlcPlayer returns non-null.
                                // Otherwise showExternalPlayerDialog(1) is called and nothing plays.
                                if (AppInitializer.findVlcPlayer(movieActivity) != null) {
                                    String name = movieModel.getName();
                                    Uri uri = Uri.parse(movieUrl);
                                    // The intent names the player package and its activity
                                    // explicitly and carries the title, a from_start flag and a
                                    // fixed position extra.
                                    Intent vlcIntent = new Intent("android.intent.action.VIEW");
                                    vlcIntent.setPackage("org.videolan.vlc");
                                    vlcIntent.setDataAndTypeAndNormalize(uri, "video/*");
                                    vlcIntent.putExtra("title", name);
                                    vlcIntent.putExtra("from_start", true);
                                    vlcIntent.putExtra("position", 90000L);
                                    vlcIntent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                                    movieActivity.startActivity(vlcIntent);
                                    return;
                                }
                                movieActivity.showExternalPlayerDialog(1);
                                return;
                            } else if (playerType == 2) {
                                // Player type 2 takes its package and class from
                                // findExternalPlayer. A stale entry (ActivityNotFoundException)
                                // gets the not-installed dialog, as a missing one does.
                                ExternalPlayer externalPlayer = AppInitializer.findExternalPlayer(movieActivity);
                                if (externalPlayer != null) {
                                    String packageName = externalPlayer.packageName;
                                    String className = externalPlayer.className;
                                    try {
                                        Uri uri = Uri.parse(movieUrl);
                                        // The chosen app gets a VIEW intent aimed at its exact
                                        // class, with the stream typed as application/x-mpegURL.
                                        Intent appIntent = new Intent("android.intent.action.VIEW");
                                        appIntent.setPackage(packageName);
                                        appIntent.setClassName(packageName, className);
                                        appIntent.setDataAndType(uri, "application/x-mpegURL");
                                        movieActivity.startActivity(appIntent);
                                        return;
                                    } catch (ActivityNotFoundException notInstalled) {
                                        // on to the not-installed dialog below
                                    }
                                }
                                movieActivity.showExternalPlayerDialog(2);
                                return;
                            } else {
                                // Any player type other than 0, 1 or 2 ends the click with nothing
                                // launched.
                                return;
                            }
                        }
                        // The info screen gets name, stream_id and category_name; outside playlist
                        // mode the name comes from MovieActivity.getCategoryName for the movie's
                        // category id.
                        Intent infoIntent = new Intent(movieActivity, MovieInfoActivity.class);
                        infoIntent.putExtra("name", movieModel.getName());
                        infoIntent.putExtra("stream_id", movieModel.getStream_id());
                        if (movieActivity.settings.isM3uPlaylist()) {
                            infoIntent.putExtra("category_name", movieModel.getCategory_name());
                        } else {
                            infoIntent.putExtra("category_name", MovieActivity.getCategoryName(movieModel.getCategory_id()));
                        }
                        movieActivity.startActivity(infoIntent);
                        return;
                    default:
                        MovieSecondActivity movieSecondActivity = (MovieSecondActivity) movieHost.target;
                        // Same lock rule as the MovieActivity branch, applied to catPos.
                        if (movieSecondActivity.catPos <= 1) {
                            String lowerCategoryName = movieModel.getCategory_name().toLowerCase();
                            String categoryId = movieModel.getCategory_id();
                            // Adult content asks for the parental password first
                            if (movieSecondActivity.sessionHelper.isM3uPlaylist() ? lowerCategoryName.contains("xxx") || lowerCategoryName.contains("porn") || lowerCategoryName.contains("adult") : AdultCategoryList.movieIds.contains(categoryId)) {
                                FragmentManager fragmentManager = movieSecondActivity.getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                                Fragment lockFragment = fragmentManager.findFragmentByTag("fragment_lock");
                                if (lockFragment != null) {
                                    FragmentTransactions.removeFragment(transaction, lockFragment, false);
                                    return;
                                }
                                // Same lock dialog as the MovieActivity branch, built from
                                // sessionHelper's PIN and with ActionHandler code 19.
                                LockFragment lockDialog = LockFragment.newInstance(movieSecondActivity.sessionHelper.getParentalPin());
                                lockDialog.callback = new ActionHandler(movieSecondActivity, moviePosition, movieModel, 19);
                                lockDialog.show(fragmentManager, "fragment_lock");
                                return;
                            }
                        }
                        // Resume check against categoryList at catPos. The player choice is the
                        // same as in the MovieActivity branch, written as nested tests: type 0
                        // falls through to the player intent at the end, 1 takes the named-package
                        // launch or dialog 1, 2 the chosen app or dialog 2.
                        if (((CategoryModel) movieSecondActivity.categoryList.get(movieSecondActivity.catPos)).getId().equalsIgnoreCase("resume_id")) {
                            int playerType = movieSecondActivity.sessionHelper.getExternalPlayer();
                            // Same address rule as the MovieActivity branch, with settings read
                            // from sessionHelper.
                            String movieUrl = movieSecondActivity.sessionHelper.isM3uPlaylist() ? movieModel.getUrl() : AppHelper.buildMovieUrl(movieSecondActivity.sessionHelper.getServerUrl(), movieSecondActivity.sessionHelper.getUsername(), movieSecondActivity.sessionHelper.getPassword(), movieModel.getStream_id(), movieModel.getExtension());
                            if (playerType != 0) {
                                if (playerType != 1) {
                                    if (playerType == 2) {
                                        ExternalPlayer externalPlayer = AppInitializer.findExternalPlayer(movieSecondActivity);
                                        if (externalPlayer != null) {
                                            String packageName = externalPlayer.packageName;
                                            String className = externalPlayer.className;
                                            try {
                                                Uri uri = Uri.parse(movieUrl);
                                                Intent appIntent = new Intent("android.intent.action.VIEW");
                                                appIntent.setPackage(packageName);
                                                appIntent.setClassName(packageName, className);
                                                appIntent.setDataAndType(uri, "application/x-mpegURL");
                                                movieSecondActivity.startActivity(appIntent);
                                                return;
                                            } catch (ActivityNotFoundException notInstalled) {
                                                // on to the not-installed dialog below
                                            }
                                        }
                                        movieSecondActivity.showExternalPlayerDialog(2);
                                        return;
                                    }
                                    // Types other than 0, 1 and 2 end here with nothing launched.
                                    return;
                                } else if (AppInitializer.findVlcPlayer(movieSecondActivity) != null) {
                                    String name = movieModel.getName();
                                    Uri uri = Uri.parse(movieUrl);
                                    Intent vlcIntent = new Intent("android.intent.action.VIEW");
                                    vlcIntent.setPackage("org.videolan.vlc");
                                    vlcIntent.setDataAndTypeAndNormalize(uri, "video/*");
                                    vlcIntent.putExtra("title", name);
                                    vlcIntent.putExtra("from_start", true);
                                    vlcIntent.putExtra("position", 90000L);
                                    vlcIntent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                                    movieSecondActivity.startActivity(vlcIntent);
                                    return;
                                } else {
                                    movieSecondActivity.showExternalPlayerDialog(1);
                                    return;
                                }
                            } else if (AppHelper.isTvDevice(movieSecondActivity)) {
                                playerIntent = new Intent(movieSecondActivity, MoviePlayerActivity.class);
                            } else {
                                playerIntent = new Intent(movieSecondActivity, MovieMobilePlayer.class);
                            }
                            playerIntent.putExtra("name", movieModel.getName());
                            playerIntent.putExtra("stream_id", movieModel.getStream_id());
                            playerIntent.putExtra("description", "");
                            playerIntent.putExtra("category_name", movieSecondActivity.sessionHelper.isM3uPlaylist() ? movieModel.getCategory_name() : MovieSecondActivity.getCategoryName(movieModel.getCategory_id()));
                            movieSecondActivity.startActivity(playerIntent);
                            return;
                        }
                        // Info screen for any other category, with category_name from the model in
                        // playlist mode or from MovieSecondActivity.getCategoryName otherwise.
                        Intent secondInfoIntent = new Intent(movieSecondActivity, MovieInfoActivity.class);
                        secondInfoIntent.putExtra("name", movieModel.getName());
                        secondInfoIntent.putExtra("stream_id", movieModel.getStream_id());
                        if (movieSecondActivity.sessionHelper.isM3uPlaylist()) {
                            secondInfoIntent.putExtra("category_name", movieModel.getCategory_name());
                        } else {
                            secondInfoIntent.putExtra("category_name", MovieSecondActivity.getCategoryName(movieModel.getCategory_id()));
                        }
                        movieSecondActivity.startActivity(secondInfoIntent);
                        return;
                }
        }
    }
}
