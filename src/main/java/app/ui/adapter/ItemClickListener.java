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
import iptv.player.smarterse.activities.GroupStore;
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
 * Click handler shared by several adapters. The kind picks which adapter class and item type get
 * cast, so a kind that doesn't match the adapter throws ClassCastException on the first click.
 * Every case ends in a return, so no branch falls through into the next.
 */
public final class ItemClickListener implements View.OnClickListener {

    /* Selects which adapter and item type this listener was created for. */
    public final int kind;

    /**
     * Must match the kind: String for kinds 0 and 7, EPGChannel for 1, 11 and 12, SeriesModel for
     * 13 and 16, and MovieModel for 15 and any kind outside 0 to 16.
     */
    public final Serializable item;
    public final RecyclerView.Adapter adapter;

    /**
     * Fixed at construction. If rows move before the click, it still names the row the listener
     * was built for.
     */
    public final int position;

    /**
     * Both constructors set the same fields. Overload resolution picks one by whether the int or
     * the Serializable comes second.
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
        // Kinds 0, 3, 6, 10, 11, 14 and 16 move a single-row selection. The other kinds only
        // forward the click.
        switch (this.kind) {
            case 0:
                ContentAdapter contentAdapter = (ContentAdapter) this.adapter;
                String str = (String) this.item;
                int newIndex = this.position;
                // The old index is read before it is overwritten so both rows can be redrawn. -1
                // means nothing was selected yet and is skipped.
                int oldIndex = contentAdapter.selectedIndex;
                // The selection is stored before either refresh so each rebound row sees the new
                // state.
                contentAdapter.selectedIndex = newIndex;
                if (oldIndex != -1) {
                    contentAdapter.notifyItemChanged(oldIndex);
                }
                contentAdapter.notifyItemChanged(newIndex);
                ((ActivityEventHandler) contentAdapter.callback).onItemAction(str, contentAdapter.selectedIndex, Boolean.TRUE, Boolean.FALSE);
                return;
            case 1:
                AddChannelAdapter addChannelAdapter = (AddChannelAdapter) this.adapter;
                EPGChannel epgChannel = (EPGChannel) this.item;
                int channelPosition = this.position;
                // The flag is flipped in place in the adapter's array, so position must be within
                // its length. The callback then receives the value read after the flip.
                boolean[] checkedStates = (boolean[]) addChannelAdapter.checked;
                checkedStates[channelPosition] = !checkedStates[channelPosition];
                addChannelAdapter.notifyItemChanged(channelPosition);
                ((listeners.AdapterCallback) addChannelAdapter.owner).onItemSelected(epgChannel, channelPosition, ((boolean[]) addChannelAdapter.checked)[channelPosition]);
                return;
            case 2:
                SearchResultAdapter contentAdapter2 = (SearchResultAdapter) this.adapter;
                CastModel castModel = (CastModel) this.item;
                ((SelectionHandler) contentAdapter2.callback).onItemSelected(castModel, this.position, Boolean.TRUE);
                return;
            case 3:
                ContentAdapter contentAdapter3 = (ContentAdapter) this.adapter;
                CatchupModel catchupModel = (CatchupModel) this.item;
                int catchupPosition = this.position;
                // Same read, store, then refresh order as kind 0, including the -1 skip.
                int previousCatchup = contentAdapter3.selectedIndex;
                contentAdapter3.selectedIndex = catchupPosition;
                if (previousCatchup != -1) {
                    contentAdapter3.notifyItemChanged(previousCatchup);
                }
                contentAdapter3.notifyItemChanged(contentAdapter3.selectedIndex);
                ((ItemSelectListener) contentAdapter3.callback).onItemSelected(catchupModel, contentAdapter3.selectedIndex, Boolean.TRUE);
                return;
            case 4:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.adapter;
                EpisodeModel episodeModel = (EpisodeModel) this.item;
                ((SelectionHandler) episodeAdapter.callback).onItemSelected(episodeModel, this.position, Boolean.TRUE);
                return;
            case 5:
                SeasonEpisodeAdapter seasonEpisodeAdapter = (SeasonEpisodeAdapter) this.adapter;
                EpisodeModel episodeModel2 = (EpisodeModel) this.item;
                seasonEpisodeAdapter.playerListener.onItemSelected(episodeModel2, this.position, Boolean.TRUE);
                return;
            case 6:
                ContentAdapter contentAdapter4 = (ContentAdapter) this.adapter;
                MovieCreditModel movieCreditModel = (MovieCreditModel) this.item;
                // The selection moves as in kind 0, but the callback receives only the credit, not
                // its position.
                int creditPosition = this.position;
                int previousCredit = contentAdapter4.selectedIndex;
                contentAdapter4.selectedIndex = creditPosition;
                contentAdapter4.notifyItemChanged(previousCredit);
                contentAdapter4.notifyItemChanged(contentAdapter4.selectedIndex);
                ((MovieCreditCallback) contentAdapter4.callback).activity.onCreditSelected(movieCreditModel);
                return;
            case 7:
                PickedChannelAdapter channelAddAdapter = (PickedChannelAdapter) this.adapter;
                String str2 = (String) this.item;
                channelAddAdapter.itemClickListener.onItemSelected(str2, this.position, Boolean.TRUE);
                return;
            case 8:
                EpisodeAdapter episodeAdapter2 = (EpisodeAdapter) this.adapter;
                EpisodeModel episodeModel3 = (EpisodeModel) this.item;
                ((CallbackAdapter) episodeAdapter2.callback).onSelectionChanged(episodeModel3, this.position);
                return;
            case 9:
                ContentAdapter contentAdapter5 = (ContentAdapter) this.adapter;
                CatchUpEpg catchUpEpg = (CatchUpEpg) this.item;
                ((ItemSelectListener) contentAdapter5.callback).onItemSelected(catchUpEpg, this.position, Boolean.TRUE);
                return;
            case 10:
                LiveCategoryAdapter liveCategoryAdapter = (LiveCategoryAdapter) this.adapter;
                CategoryModel categoryModel = (CategoryModel) this.item;
                int categoryPosition = this.position;
                // The listener receives the clicked position, which by then equals
                // selectedPosition.
                int previousCategory = liveCategoryAdapter.selectedPosition;
                liveCategoryAdapter.selectedPosition = categoryPosition;
                liveCategoryAdapter.notifyItemChanged(previousCategory);
                liveCategoryAdapter.notifyItemChanged(liveCategoryAdapter.selectedPosition);
                liveCategoryAdapter.listener.onItemSelected(categoryModel, categoryPosition, Boolean.TRUE);
                return;
            case 11:
                ContentAdapter contentAdapter6 = (ContentAdapter) this.adapter;
                EPGChannel epgChannel2 = (EPGChannel) this.item;
                int channelIndex = this.position;
                int previousChannel = contentAdapter6.selectedIndex;
                contentAdapter6.selectedIndex = channelIndex;
                contentAdapter6.notifyItemChanged(previousChannel);
                contentAdapter6.notifyItemChanged(contentAdapter6.selectedIndex);
                ((ChannelEventCallback) contentAdapter6.callback).onItemAction(epgChannel2, channelIndex, Boolean.TRUE, Boolean.FALSE);
                return;
            case 12:
                SearchResultAdapter contentAdapter22 = (SearchResultAdapter) this.adapter;
                EPGChannel epgChannel3 = (EPGChannel) this.item;
                ((ResultClickListener) contentAdapter22.callback).onItemSelected(epgChannel3, this.position, Boolean.TRUE);
                return;
            case 13:
                SearchResultAdapter contentAdapter23 = (SearchResultAdapter) this.adapter;
                SeriesModel seriesModel = (SeriesModel) this.item;
                ((ResultClickListener) contentAdapter23.callback).onItemSelected(seriesModel, this.position, Boolean.TRUE);
                return;
            case 14:
                CategoryCountAdapter categoryCountAdapter = (CategoryCountAdapter) this.adapter;
                CategoryModel categoryModel2 = (CategoryModel) this.item;
                int countPosition = this.position;
                int previousCount = categoryCountAdapter.selectedPosition;
                categoryCountAdapter.selectedPosition = countPosition;
                categoryCountAdapter.notifyItemChanged(previousCount);
                categoryCountAdapter.notifyItemChanged(categoryCountAdapter.selectedPosition);
                categoryCountAdapter.listener.onItemSelected(categoryModel2, countPosition, Boolean.TRUE);
                return;
            case 15:
                SearchResultAdapter contentAdapter24 = (SearchResultAdapter) this.adapter;
                MovieModel movieModel = (MovieModel) this.item;
                ((ResultClickListener) contentAdapter24.callback).onItemSelected(movieModel, this.position, Boolean.TRUE);
                return;
            case 16:
                VodRealmAdapter vodRealmAdapter = (VodRealmAdapter) this.adapter;
                SeriesModel seriesModel2 = (SeriesModel) this.item;
                int seriesPosition = this.position;
                // Also used by the movie branch under default, since all switch cases share one
                // scope. Moving this declaration into this case breaks that branch.
                Intent intent;
                int previousSeries = vodRealmAdapter.selectedPosition;
                vodRealmAdapter.selectedPosition = seriesPosition;
                vodRealmAdapter.notifyItemChanged(previousSeries);
                vodRealmAdapter.notifyItemChanged(seriesPosition);
                GroupStore channelRepository = (GroupStore) vodRealmAdapter.host;
                // Repository kind 7 means the target is a SeriesActivity. Any other value casts it
                // to SeriesSecondActivity.
                switch (channelRepository.kind) {
                    case 7:
                        SeriesActivity seriesActivity = (SeriesActivity) channelRepository.target;
                        // The resume category skips the info screen and opens SeasonActivity
                        // directly. selectedCategoryIndex must be a valid index into categories.
                        if ((((CategoryModel) seriesActivity.categories.get(seriesActivity.selectedCategoryIndex)).getId()).equalsIgnoreCase("resume_id")) {
                            Intent intent2 = new Intent(seriesActivity, SeasonActivity.class);
                            intent2.putExtra("series_name", seriesModel2.getName());
                            intent2.putExtra("series_id", seriesModel2.getSeries_id());
                            seriesActivity.startActivity(intent2);
                            return;
                        }
                        intent = new Intent(seriesActivity, SeriesInfoActivity.class);
                        intent.putExtra("series_id", seriesModel2.getSeries_id());
                        intent.putExtra("name", seriesModel2.getName());
                        // M3U playlists carry the category name on the model. Otherwise it is
                        // looked up by id.
                        if (seriesActivity.preferenceHelper.isM3uPlaylist()) {
                            intent.putExtra("category_name", seriesModel2.getCategory_name());
                        } else {
                            // The first case-insensitive id match wins. For example, id "5"
                            // matches a category whose id is "5" and takes its name. With an empty
                            // list or no match, "UnNamed Category" is sent. category_id must be
                            // non-null.
                            String category_id = seriesModel2.getCategory_id();
                            String category_name = "UnNamed Category";
                            for (Object category : MyApp.seriesCategories) {
                                CategoryModel categoryModel3 = (CategoryModel) category;
                                if (category_id.equalsIgnoreCase(categoryModel3.getId())) {
                                    category_name = categoryModel3.getName();
                                    break;
                                }
                            }
                            intent.putExtra("category_name", category_name);
                        }
                        seriesActivity.startActivity(intent);
                        return;
                    default:
                        // Mirrors the kind 7 branch but indexes categories by categoryPos. Extra
                        // order does not matter in an Intent.
                        SeriesSecondActivity seriesSecondActivity = (SeriesSecondActivity) channelRepository.target;
                        if ((((CategoryModel) seriesSecondActivity.categories.get(seriesSecondActivity.categoryPos)).getId()).equalsIgnoreCase("resume_id")) {
                            Intent intent3 = new Intent(seriesSecondActivity, SeasonActivity.class);
                            intent3.putExtra("series_name", seriesModel2.getName());
                            intent3.putExtra("series_id", seriesModel2.getSeries_id());
                            seriesSecondActivity.startActivity(intent3);
                            return;
                        }
                        intent = new Intent(seriesSecondActivity, SeriesInfoActivity.class);
                        intent.putExtra("name", seriesModel2.getName());
                        intent.putExtra("series_id", seriesModel2.getSeries_id());
                        if (seriesSecondActivity.preferences.isM3uPlaylist()) {
                            intent.putExtra("category_name", seriesModel2.getCategory_name());
                        } else {
                            String category_id2 = seriesModel2.getCategory_id();
                            String category_name2 = "UnNamed Category";
                            for (Object category : MyApp.seriesCategories) {
                                CategoryModel categoryModel4 = (CategoryModel) category;
                                if (category_id2.equalsIgnoreCase(categoryModel4.getId())) {
                                    category_name2 = categoryModel4.getName();
                                    break;
                                }
                            }
                            intent.putExtra("category_name", category_name2);
                        }
                        seriesSecondActivity.startActivity(intent);
                        return;
                }
            // Any kind not handled above is treated as a movie click on a VodRealmAdapter.
            default:
                VodRealmAdapter vodRealmAdapter2 = (VodRealmAdapter) this.adapter;
                MovieModel movieModel2 = (MovieModel) this.item;
                int moviePosition = this.position;
                int previousMovie = vodRealmAdapter2.selectedPosition;
                vodRealmAdapter2.selectedPosition = moviePosition;
                vodRealmAdapter2.notifyItemChanged(previousMovie);
                vodRealmAdapter2.notifyItemChanged(vodRealmAdapter2.selectedPosition);
                Intent intent4;
                GroupStore channelRepository2 = (GroupStore) vodRealmAdapter2.host;
                // Repository kind 2 means the target is a MovieActivity. Any other value casts it
                // to MovieSecondActivity.
                switch (channelRepository2.kind) {
                    case 2:
                        MovieActivity movieActivity = (MovieActivity) channelRepository2.target;
                        // Only category positions 0 and 1 go through the lock check. Other
                        // positions open the movie directly.
                        if (movieActivity.selectedCategory <= 1) {
                            // Evaluated before the playlist type is tested, so the category name
                            // must be non-null even when the id list decides. For M3U the match is
                            // a substring of the lowercased name, so "Adults Only" is locked.
                            String lowerCategoryName = movieModel2.getCategory_name().toLowerCase();
                            String categoryId = movieModel2.getCategory_id();
                            // Adult content asks for the parental password first
                            if (movieActivity.settings.isM3uPlaylist() ? lowerCategoryName.contains("xxx") || lowerCategoryName.contains("porn") || lowerCategoryName.contains("adult") : AdultCategoryList.movieIds.contains(categoryId)) {
                                FragmentManager fragmentManager = movieActivity.getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction transaction = FragmentTransactions.beginTransaction(fragmentManager, fragmentManager);
                                // If a fragment is already attached under this tag, the click only
                                // hands it to removeFragment and stops. A new dialog is created
                                // only when none is found, so repeated clicks never stack two.
                                Fragment lockFragment = fragmentManager.findFragmentByTag("fragment_lock");
                                if (lockFragment != null) {
                                    FragmentTransactions.removeFragment(transaction, lockFragment, false);
                                    return;
                                }
                                // The dialog receives the stored parental password. The handler
                                // carries the activity, position, movie and code 17; the
                                // MovieSecondActivity branch uses 19.
                                LockFragment newInstance = LockFragment.newInstance(movieActivity.settings.getParentalPassword());
                                newInstance.callback = new ActionHandler(movieActivity, moviePosition, movieModel2, 17);
                                newInstance.show(fragmentManager, "fragment_lock");
                                return;
                            }
                        }
                        // The resume category starts playback at once. Other categories open
                        // MovieInfoActivity.
                        if (((CategoryModel) movieActivity.categories.get(movieActivity.selectedCategory)).getId().equalsIgnoreCase("resume_id")) {
                            int playerType = movieActivity.settings.getPlayerType();
                            // The URL comes from the model for M3U, otherwise it is built from the
                            // server settings, stream id and extension. Only the external players
                            // receive it; the built-in player intents carry stream_id instead.
                            String playlist_url = movieActivity.settings.isM3uPlaylist() ? movieModel2.getUrl() : AppHelper.buildMovieUrl(movieActivity.settings.getServerUrl(), movieActivity.settings.getUserName(), movieActivity.settings.getPassword(), movieModel2.getStream_id(), movieModel2.getExtension());
                            if (playerType == 0) {
                                // Player type 0 is the built-in player: MoviePlayerActivity on TV
                                // devices, MovieMobilePlayer elsewhere.
                                if (AppHelper.isTvDevice(movieActivity)) {
                                    intent = new Intent(movieActivity, MoviePlayerActivity.class);
                                } else {
                                    intent = new Intent(movieActivity, MovieMobilePlayer.class);
                                }
                                intent.putExtra("name", movieModel2.getName());
                                intent.putExtra("stream_id", movieModel2.getStream_id());
                                intent.putExtra("description", "");
                                intent.putExtra("category_name", movieActivity.settings.isM3uPlaylist() ? movieModel2.getCategory_name() : MovieActivity.getCategoryName(movieModel2.getCategory_id()));
                                movieActivity.startActivity(intent);
                                return;
                            } else if (playerType == 1) {
                                // Player type 1 launches only when findVlcPlayer returns non-null.
                                // Otherwise showExternalPlayerDialog(1) is called and nothing plays.
                                if (AppInitializer.findVlcPlayer(movieActivity) != null) {
                                    String name = movieModel2.getName();
                                    Uri parse = Uri.parse(playlist_url);
                                    Intent intent5 = new Intent("android.intent.action.VIEW");
                                    intent5.setPackage("org.videolan.vlc");
                                    // Normalizing lowercases the URI scheme and MIME type before
                                    // the intent is sent.
                                    intent5.setDataAndTypeAndNormalize(parse, "video/*");
                                    intent5.putExtra("title", name);
                                    intent5.putExtra("from_start", true);
                                    intent5.putExtra("position", 90000L);
                                    // The explicit component overrides normal resolution, so only
                                    // that exact activity can receive the intent.
                                    intent5.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                                    movieActivity.startActivity(intent5);
                                    return;
                                }
                                movieActivity.showExternalPlayerDialog(1);
                                return;
                            } else if (playerType == 2) {
                                // Player type 2 takes its package and class from
                                // findExternalPlayer. A stale entry (ActivityNotFoundException)
                                // gets the not-installed dialog, as a missing one does.
                                ExternalPlayer channelAction = AppInitializer.findExternalPlayer(movieActivity);
                                if (channelAction != null) {
                                    String packageName = channelAction.packageName;
                                    String simpleClassName = channelAction.className;
                                    try {
                                        Uri parse2 = Uri.parse(playlist_url);
                                        Intent intent6 = new Intent("android.intent.action.VIEW");
                                        intent6.setPackage(packageName);
                                        intent6.setClassName(packageName, simpleClassName);
                                        // Sent with the HLS playlist MIME type regardless of the
                                        // stream extension.
                                        intent6.setDataAndType(parse2, "application/x-mpegURL");
                                        movieActivity.startActivity(intent6);
                                        return;
                                    } catch (ActivityNotFoundException notInstalled) {
                                        // on to the not-installed dialog below
                                    }
                                }
                                movieActivity.showExternalPlayerDialog(2);
                                return;
                            } else {
                                return;
                            }
                        }
                        Intent intent7 = new Intent(movieActivity, MovieInfoActivity.class);
                        intent7.putExtra("name", movieModel2.getName());
                        intent7.putExtra("stream_id", movieModel2.getStream_id());
                        if (movieActivity.settings.isM3uPlaylist()) {
                            intent7.putExtra("category_name", movieModel2.getCategory_name());
                        } else {
                            intent7.putExtra("category_name", MovieActivity.getCategoryName(movieModel2.getCategory_id()));
                        }
                        movieActivity.startActivity(intent7);
                        return;
                    default:
                        MovieSecondActivity movieSecondActivity = (MovieSecondActivity) channelRepository2.target;
                        // Same lock rule as the MovieActivity branch, applied to catPos.
                        if (movieSecondActivity.catPos <= 1) {
                            String lowerCategoryName = movieModel2.getCategory_name().toLowerCase();
                            String categoryId = movieModel2.getCategory_id();
                            // Adult content asks for the parental password first
                            if (movieSecondActivity.sessionHelper.isM3uPlaylist() ? lowerCategoryName.contains("xxx") || lowerCategoryName.contains("porn") || lowerCategoryName.contains("adult") : AdultCategoryList.movieIds.contains(categoryId)) {
                                FragmentManager fragmentManager = movieSecondActivity.getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction transaction = FragmentTransactions.beginTransaction(fragmentManager, fragmentManager);
                                Fragment lockFragment = fragmentManager.findFragmentByTag("fragment_lock");
                                if (lockFragment != null) {
                                    FragmentTransactions.removeFragment(transaction, lockFragment, false);
                                    return;
                                }
                                LockFragment newInstance2 = LockFragment.newInstance(movieSecondActivity.sessionHelper.getParentalPassword());
                                newInstance2.callback = new ActionHandler(movieSecondActivity, moviePosition, movieModel2, 19);
                                newInstance2.show(fragmentManager, "fragment_lock");
                                return;
                            }
                        }
                        if (((CategoryModel) movieSecondActivity.categoryList.get(movieSecondActivity.catPos)).getId().equalsIgnoreCase("resume_id")) {
                            int playerType2 = movieSecondActivity.sessionHelper.getPlayerType();
                            String playlist_url2 = movieSecondActivity.sessionHelper.isM3uPlaylist() ? movieModel2.getUrl() : AppHelper.buildMovieUrl(movieSecondActivity.sessionHelper.getServerUrl(), movieSecondActivity.sessionHelper.getUserName(), movieSecondActivity.sessionHelper.getPassword(), movieModel2.getStream_id(), movieModel2.getExtension());
                            // Same dispatch as above with the tests inverted: 0 is built-in, 1 is
                            // findVlcPlayer, 2 is findExternalPlayer, anything else does nothing.
                            if (playerType2 != 0) {
                                if (playerType2 != 1) {
                                    if (playerType2 == 2) {
                                        ExternalPlayer channelAction2 = AppInitializer.findExternalPlayer(movieSecondActivity);
                                        if (channelAction2 != null) {
                                            String packageName2 = channelAction2.packageName;
                                            String simpleClassName2 = channelAction2.className;
                                            try {
                                                Uri parse3 = Uri.parse(playlist_url2);
                                                Intent intent8 = new Intent("android.intent.action.VIEW");
                                                intent8.setPackage(packageName2);
                                                intent8.setClassName(packageName2, simpleClassName2);
                                                intent8.setDataAndType(parse3, "application/x-mpegURL");
                                                movieSecondActivity.startActivity(intent8);
                                                return;
                                            } catch (ActivityNotFoundException notInstalled) {
                                                // on to the not-installed dialog below
                                            }
                                        }
                                        movieSecondActivity.showExternalPlayerDialog(2);
                                        return;
                                    }
                                    return;
                                } else if (AppInitializer.findVlcPlayer(movieSecondActivity) != null) {
                                    String name2 = movieModel2.getName();
                                    Uri parse4 = Uri.parse(playlist_url2);
                                    Intent intent9 = new Intent("android.intent.action.VIEW");
                                    intent9.setPackage("org.videolan.vlc");
                                    intent9.setDataAndTypeAndNormalize(parse4, "video/*");
                                    intent9.putExtra("title", name2);
                                    intent9.putExtra("from_start", true);
                                    intent9.putExtra("position", 90000L);
                                    intent9.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                                    movieSecondActivity.startActivity(intent9);
                                    return;
                                } else {
                                    movieSecondActivity.showExternalPlayerDialog(1);
                                    return;
                                }
                            } else if (AppHelper.isTvDevice(movieSecondActivity)) {
                                intent4 = new Intent(movieSecondActivity, MoviePlayerActivity.class);
                            } else {
                                intent4 = new Intent(movieSecondActivity, MovieMobilePlayer.class);
                            }
                            intent4.putExtra("name", movieModel2.getName());
                            intent4.putExtra("stream_id", movieModel2.getStream_id());
                            intent4.putExtra("description", "");
                            intent4.putExtra("category_name", movieSecondActivity.sessionHelper.isM3uPlaylist() ? movieModel2.getCategory_name() : MovieSecondActivity.getCategoryName(movieModel2.getCategory_id()));
                            movieSecondActivity.startActivity(intent4);
                            return;
                        }
                        Intent intent10 = new Intent(movieSecondActivity, MovieInfoActivity.class);
                        intent10.putExtra("name", movieModel2.getName());
                        intent10.putExtra("stream_id", movieModel2.getStream_id());
                        if (movieSecondActivity.sessionHelper.isM3uPlaylist()) {
                            intent10.putExtra("category_name", movieModel2.getCategory_name());
                        } else {
                            intent10.putExtra("category_name", MovieSecondActivity.getCategoryName(movieModel2.getCategory_id()));
                        }
                        movieSecondActivity.startActivity(intent10);
                        return;
                }
        }
    }
}
