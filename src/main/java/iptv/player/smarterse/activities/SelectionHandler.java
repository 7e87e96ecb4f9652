/*
 * Routes list clicks and focus moves from several screens to their activities: kind decides which
 * activity type target is cast to and which branch runs. Every call passes item, index and state
 * as Objects, and each branch casts index to Integer, state to Boolean and item to its own model,
 * so a caller must send the types its kind expects or the cast throws. State true marks a
 * confirmed pick; branches that look at false treat it as a focus move and only record a position.
 * Dialogs are opened by tag through the support FragmentManager: if one with that tag is already
 * attached it is removed, otherwise a new one is built and shown.
 */
package iptv.player.smarterse.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.adapter.VodRealmAdapter;

import listeners.AdapterCallback;

import androidx.appcompat.app.AppCompatActivity;

import views.FragmentTransactions;

import app.host.PromptHost;

import app.settings.SettingsHolder;

import app.category.AdultCategoryList;
import app.category.MenuItemModel;

import app.handlers.SwitchHandler;

import app.screens.AddPlaylistFragment;
import app.screens.ConnectFragment;
import app.screens.ExternalPlayerFragment;
import app.screens.LanguageFragment;
import app.screens.LiveSortFragment;
import app.screens.LockFragment;
import app.screens.ParentPasswordFragment;
import app.screens.SubtitleSettingsFragment;
import app.screens.UpdateFragment;

import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.AppInfoModel;
import iptv.player.smarterse.models.CastModel;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.LanguageModel;

import utils.AppInitializer;

import java.util.ArrayList;
import java.util.List;

public final class SelectionHandler implements AdapterCallback {
    /**
     * Chooses the branch: 0 add-group screen, 1 playlist chooser, 2 live, 3 movies, 4 movie info,
     * 5 series, 6 series player, and any other value the settings menu.
     */
    public final int kind;
    /**
     * Cast to the activity type that matches kind on every call, so the two must be paired when
     * the handler is created; a mismatch only fails when the first item arrives.
     */
    public final AppCompatActivity target;

    public SelectionHandler(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object onItemSelected(Object item, Object index, Object state) {
        switch (this.kind) {
            case 0: {
                String group = (String) item;
                // index and state are unboxed here and in every branch, so a null in either throws
                // before anything changes.
                int position = (Integer) index;
                boolean selected = (Boolean) state;
                AddGroupActivity activity = (AddGroupActivity) target;
                // Only the position is stored, and it is stored for focus and confirm alike.
                activity.selectedGroupPosition = position;
                break;
            }
            case 1: {
                AppInfoModel.UrlModel urlModel = (AppInfoModel.UrlModel) item;
                int position = (Integer) index;
                boolean selected = (Boolean) state;
                ChangePlaylistActivity activity = (ChangePlaylistActivity) target;
                if (selected) {
                    // The row after the last playlist is the add entry: with 3 playlists, rows 0
                    // to 2 are playlists and row 3 opens the playlist dialog with -1.
                    if (position == activity.playlists.size()) {
                        activity.showPlaylistDialog(-1);
                    } else {
                        // Stored before either path, so openPlaylist and the load task work on the
                        // same chosen entry.
                        activity.selectedPlaylist = urlModel;
                        // An id of "0", compared ignoring case, opens the playlist at once; any
                        // other id goes through the connect dialog first.
                        if (urlModel.getId().equalsIgnoreCase("0")) {
                            activity.openPlaylist(activity.selectedPlaylist);
                        } else {
                            FragmentManager manager = activity.getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            Fragment existing = manager.findFragmentByTag("fragment_connect");
                            // A connect dialog that is still attached is removed and nothing new
                            // is shown, so a repeated confirm closes it instead of stacking a
                            // second one.
                            if (existing != null) {
                                FragmentTransactions.removeFragment(transaction, existing, false);
                            } else {
                                String urlName = activity.selectedPlaylist.getName();
                                ConnectFragment fragment = new ConnectFragment();
                                fragment.context = activity;
                                fragment.portalName = urlName;
                                // The load task gets both the row position and the chosen
                                // playlist, while the dialog only shows the playlist's name.
                                fragment.host = new PlaylistLoadTask(activity, position, activity.selectedPlaylist);
                                fragment.show(manager, "fragment_connect");
                            }
                        }
                    }
                } else {
                    // A focus move only records where the cursor is.
                    activity.focusedPosition = position;
                }
                break;
            }
            case 2: {
                CategoryModel category = (CategoryModel) item;
                int position = (Integer) index;
                boolean selected = (Boolean) state;
                LiveActivity activity = (LiveActivity) target;
                // Recorded on focus and confirm, unlike categoryIndex, which changes only when a
                // category is actually opened.
                activity.categoryPosition = position;
                if (selected) {
                    if (position == 0) {
                        // The playing channel's position is saved only when the open category has
                        // id "resume_id" and a channel is current, and this happens before
                        // releasePlayer runs.
                        if (((CategoryModel) activity.categories.get(activity.categoryIndex)).getId().equalsIgnoreCase("resume_id")
                                && activity.currentChannel != null) {
                            activity.saveChannelPosition();
                        }
                        activity.releasePlayer();
                        // Leaving through resultLauncher makes the group screen's result come back
                        // to the live screen.
                        activity.resultLauncher.launch(new Intent(activity, AddGroupActivity.class));
                    } else if (activity.categoryIndex != position) {
                        // Search text is cleared before any new list loads, so an old filter does
                        // not carry over.
                        activity.searchEditText.setText("");
                        // Adult live ids and the "lock_id" category both go through showLockDialog
                        // with the position; this branch does not make that position current
                        // itself.
                        if (AdultCategoryList.liveIds.contains(category.getId()) || category.getId().equalsIgnoreCase("lock_id")) {
                            if (category.getId().equalsIgnoreCase("lock_id")) {
                                // With no locked channels the lock category becomes current
                                // without a dialog, and a toast reports that none are locked;
                                // channels and grid stay as they were.
                                if (activity.prefs.getLockedChannels().size() > 0) {
                                    activity.showLockDialog(position);
                                } else {
                                    activity.categoryIndex = position;
                                    Toast.makeText(activity, activity.words.getStr_no_lock_channels(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                activity.showLockDialog(position);
                            }
                        } else {
                            activity.categoryIndex = position;
                            // Numbered from 1 for display: categoryIndex 6 named "News" gives "7 •
                            // Group : News".
                            activity.groupName = (activity.categoryIndex + 1) + " \u2022 Group : " + ((CategoryModel) activity.categories.get(activity.categoryIndex)).getName();
                            int categoryIndex = activity.categoryIndex;
                            // positions 5 and up (within the group count) are the user's own groups
                            if (categoryIndex <= 4 || categoryIndex >= activity.prefs.getCustomGroupNames().size() + 5) {
                                // Built-in and playlist categories load by category with an empty
                                // search, the playlist type and the saved live order; with 3
                                // custom groups this covers indexes 0 to 4 and 8 up. setItems then
                                // replaces the adapter data and the grid returns to its first row.
                                activity.channels = ChannelRepository.getInstance().getLiveChannels(category, "", activity.prefs.isM3uPlaylist(), activity.prefs.getLiveOrder());
                                activity.channelAdapter.setItems(-1, activity.channels);
                                activity.channelGrid.setSelectedPosition(0);
                            } else if (activity.prefs.getCustomGroupNames().size() > 0) {
                                // Custom groups are offset by 5: categoryIndex 6 reads custom
                                // group name 1, and that group's saved channel list is resolved
                                // through the repository.
                                String name = (String) activity.prefs.getCustomGroupNames().get(activity.categoryIndex - 5);
                                List groupChannels = activity.prefs.getGroupChannels(name);
                                activity.channels = ChannelRepository.getInstance().getChannelsFromList("", groupChannels);
                                activity.channelAdapter.setItems(-1, activity.channels);
                                activity.channelGrid.setSelectedPosition(0);
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                CategoryModel category = (CategoryModel) item;
                int position = (Integer) index;
                boolean selected = (Boolean) state;
                MovieActivity activity = (MovieActivity) target;
                activity.categoryPosition = position;
                // Focus moves only update categoryPosition, and confirming the category that is
                // already open is ignored.
                if (selected && activity.selectedCategory != position) {
                    // Adult movie categories need the stored parent password. selectedCategory
                    // stays unchanged here, and the position goes to the lock fragment's
                    // PromptHost.
                    if (AdultCategoryList.movieIds.contains(category.getId())) {
                        FragmentManager manager = activity.getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        Fragment existing = manager.findFragmentByTag("fragment_lock");
                        if (existing != null) {
                            FragmentTransactions.removeFragment(transaction, existing, false);
                        } else {
                            LockFragment fragment = LockFragment.newInstance(activity.settings.getParentalPin());
                            fragment.callback = new PromptHost(activity, position, 9);
                            fragment.show(manager, "fragment_lock");
                        }
                    } else {
                        activity.selectedCategory = position;
                        // Search is cleared and the movies are fetched with an empty query, the
                        // playlist type and the screen's sort order.
                        activity.et_search.setText("");
                        activity.movies = ChannelRepository.getInstance().getMovies(category, "", activity.settings.isM3uPlaylist(), activity.sortOrder);
                        // Header shows the name and count with no space between them, e.g.
                        // "Action(42)" for 42 movies.
                        activity.txt_category.setText(category.getName() + "(" + activity.movies.size() + ")");
                        activity.movieAdapter.updateData(activity.movies);
                        VodRealmAdapter vodRealmAdapter = activity.movieAdapter;
                        // The old highlighted row is read before selectedPosition is set to -1, so
                        // that row can be redrawn without its highlight.
                        int previousPosition = vodRealmAdapter.selectedPosition;
                        vodRealmAdapter.selectedPosition = -1;
                        vodRealmAdapter.notifyItemChanged(previousPosition);
                        vodRealmAdapter.notifyItemChanged(vodRealmAdapter.selectedPosition);
                        // Grid focus goes back to the first movie of the new list.
                        activity.recycler_movie.setSelectedPosition(0);
                    }
                }
                break;
            }
            case 4: {
                CastModel castModel = (CastModel) item;
                int position = (Integer) index;
                boolean selected = (Boolean) state;
                MovieInfoActivity movieInfoActivity = (MovieInfoActivity) target;
                // Only a confirmed cast entry with an id above 0 opens the credits screen; entries
                // with id 0 or less do nothing.
                if (selected && castModel.getId() > 0) {
                    Intent movieCreditIntent = new Intent(movieInfoActivity, MovieCreditActivity.class);
                    movieCreditIntent.putExtra("person_id", castModel.getId());
                    // The "name" extra carries the movie's name, not the cast member's.
                    movieCreditIntent.putExtra("name", movieInfoActivity.movie.getName());
                    movieInfoActivity.startActivity(movieCreditIntent);
                    break;
                }
                break;
            }
            case 5: {
                CategoryModel category = (CategoryModel) item;
                int position = (Integer) index;
                boolean selected = (Boolean) state;
                SeriesActivity activity = (SeriesActivity) target;
                if (selected) {
                    // A reload happens only when a different category is confirmed, and search is
                    // cleared first so the new list loads unfiltered.
                    if (activity.selectedCategoryIndex != position) {
                        activity.searchEditText.setText("");
                        activity.selectedCategoryIndex = position;
                        activity.seriesList = ChannelRepository.getInstance().getSeries(category, "", activity.preferenceHelper.isM3uPlaylist(), activity.sortOrder);
                        // Same header format as the movie screen: the name followed by the count
                        // in brackets.
                        activity.categoryTextView.setText(category.getName() + "(" + activity.seriesList.size() + ")");
                        activity.seriesAdapter.updateData(activity.seriesList);
                        activity.seriesGrid.setSelectedPosition(0);
                    }
                } else {
                    // A focus move only stores the position for scrolling back to it.
                    activity.categoryScrollPosition = position;
                }
                break;
            }
            case 6: {
                EpisodeModel episode = (EpisodeModel) item;
                int position = (Integer) index;
                boolean selected = (Boolean) state;
                SeriesPlayerActivity activity = (SeriesPlayerActivity) target;
                if (selected) {
                    // Confirming the episode that is already playing is ignored, so playback does
                    // not restart.
                    if (activity.episodeIndex != position) {
                        // The position is saved while episodeIndex still names the old episode, so
                        // the progress is kept for the episode being left.
                        activity.savePosition();
                        activity.episodeIndex = position;
                        activity.playEpisode(position);
                        activity.toggleEpisodeList(false);
                        // Gone, the list layout takes no space once an episode starts.
                        activity.episodeListLayout.setVisibility(View.GONE);
                    }
                } else {
                    activity.focusedEpisode = position;
                    // Each focus move drops the pending hide and schedules a new one, so the list
                    // stays open while the user moves through it and hides only after focus stops
                    // moving.
                    activity.handler.removeCallbacks(activity.hideRunnable);
                    activity.scheduleHide();
                }
                break;
            }
            default: {
                MenuItemModel settingItem = (MenuItemModel) item;
                int position = (Integer) index;
                boolean selected = (Boolean) state;
                SettingActivity activity = (SettingActivity) target;
                // The row is recorded on focus and on confirm; only a confirm acts, by the item's
                // type, and types outside 0 to 19 do nothing.
                activity.selectedPosition = position;
                if (selected) {
                    switch (settingItem.type) {
                        case 0:
                            FragmentManager manager = activity.getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            Fragment existing = manager.findFragmentByTag("fragment_add");
                            // Like the other dialogs, an attached one is removed, but this branch
                            // returns at once afterwards.
                            if (existing != null) {
                                FragmentTransactions.removeFragment(transaction, existing, false);
                                return null;
                            }
                            // The dispatcher built with 2 receives the dialog's uploads, and the
                            // dialog is also kept on addPlaylistFragment so the activity can reach
                            // it while it is shown.
                            MultiTypeDispatcher dispatcher = new MultiTypeDispatcher(2, activity);
                            AddPlaylistFragment addFragment = new AddPlaylistFragment();
                            addFragment.context = activity;
                            addFragment.uploadListener = dispatcher;
                            addFragment.editIndex = -1;
                            activity.addPlaylistFragment = addFragment;
                            addFragment.show(manager, "fragment_add");
                            break;
                        case 1:
                            FragmentManager parentManager = activity.getSupportFragmentManager();
                            FragmentTransaction parentTransaction = parentManager.beginTransaction();
                            Fragment existingParent = parentManager.findFragmentByTag("fragment_parent");
                            if (existingParent != null) {
                                FragmentTransactions.removeFragment(parentTransaction, existingParent, false);
                            } else {
                                new ParentPasswordFragment().show(parentManager, "fragment_parent");
                            }
                            break;
                        case 2:
                            Intent intent = new Intent(activity, ChangePlaylistActivity.class);
                            // Settings is then finished, so it does not stay under the playlist
                            // screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("is_home", true);
                            activity.startActivity(intent);
                            activity.finish();
                            break;
                        case 3:
                            // A fresh PreferenceHelper on the activity supplies the saved language
                            // code and its language list.
                            PreferenceHelper preferenceHelper = new PreferenceHelper(activity);
                            String selectedLangCode = preferenceHelper.getLanguageCode();
                            List langList = preferenceHelper.getLanguages();
                            int langIndex = 0;
                            boolean found = false;
                            while (true) {
                                // Linear search on codes, ignoring case; it stops at the first
                                // match, so with duplicate codes the earlier entry wins.
                                if (langIndex >= langList.size()) break;
                                if (selectedLangCode.equalsIgnoreCase(((LanguageModel) langList.get(langIndex)).getCode())) {
                                    found = true;
                                    break;
                                }
                                langIndex++;
                            }
                            if (!found) {
                                // saved language is gone: fall back to English, else the first entry
                                langIndex = 0;
                                // Example: a saved "fr" with list [de, en] finds no match, so "en"
                                // at index 1 is saved and preselected; with no "en" the index
                                // stays 0 and the saved code is left as it was.
                                for (int i = 0; i < langList.size(); i++) {
                                    if ("en".equalsIgnoreCase(((LanguageModel) langList.get(i)).getCode())) {
                                        preferenceHelper.setLanguageCode("en");
                                        langIndex = i;
                                        break;
                                    }
                                }
                            }
                            // langIndex was found in a fresh PreferenceHelper's list but indexes
                            // this list from activity.preferenceHelper, so both lists must hold the same
                            // languages in the same order.
                            List langs = activity.preferenceHelper.getLanguages();
                            FragmentManager langManager = activity.getSupportFragmentManager();
                            FragmentTransaction langTransaction = langManager.beginTransaction();
                            Fragment existingLang = langManager.findFragmentByTag("fragment_language");
                            if (existingLang != null) {
                                FragmentTransactions.removeFragment(langTransaction, existingLang, false);
                            } else {
                                // SettingsHolder gets kind 4 and the same list object the dialog
                                // displays.
                                SettingsHolder listener = new SettingsHolder(activity, 4, langs);
                                LanguageFragment langFragment = new LanguageFragment();
                                langFragment.context = activity;
                                langFragment.languages = langs;
                                langFragment.selectedIndex = langIndex;
                                langFragment.settings = listener;
                                langFragment.show(langManager, "fragment_language");
                            }
                            break;
                        case 4:
                            PreferenceHelper helper = activity.preferenceHelper;
                            boolean isGrid = false;
                            // is_grid is read straight from SharedPreferences; any exception there
                            // is swallowed and the layout shows as list.
                            try {
                                isGrid = helper.sharedPreferences.getBoolean("is_grid", false);
                            } catch (Exception e) {
                            }
                            // Order matters: list is option 0 and grid option 1, matching the
                            // isGrid ? 1 : 0 preselection, and the pick goes to
                            // SettingsResultHandler kind 2.
                            ArrayList layoutOptions = new ArrayList();
                            layoutOptions.add(activity.words.getList_layout());
                            layoutOptions.add(activity.words.getGrid_layout());
                            FragmentManager layoutManager = activity.getSupportFragmentManager();
                            FragmentTransaction layoutTransaction = layoutManager.beginTransaction();
                            Fragment existingLayout = layoutManager.findFragmentByTag("fragment_layout");
                            if (existingLayout != null) {
                                FragmentTransactions.removeFragment(layoutTransaction, existingLayout, false);
                            } else {
                                LiveSortFragment layoutFragment = LiveSortFragment.newInstance(activity, layoutOptions, isGrid ? 1 : 0, activity.words.getChangeLayout(), new SettingsResultHandler(activity, 2));
                                layoutFragment.show(layoutManager, "fragment_layout");
                            }
                            break;
                        case 5:
                            // Types 5, 6 and 7 open the category editor with 0, 1 and 2.
                            activity.openCategoryEditor(0);
                            break;
                        case 6:
                            activity.openCategoryEditor(1);
                            break;
                        case 7:
                            activity.openCategoryEditor(2);
                            break;
                        case 8:
                            if (ChannelRepository.getInstance().getRecentChannels().size() > 0) {
                                // Each recent channel id is unmarked in the repository, with the
                                // count read once before the loop; one toast then reports the
                                // removal, and with no recent channels only a toast is shown.
                                ArrayList recentList = ChannelRepository.getInstance().getRecentChannels();
                                int recentIdx = 0;
                                for (int len = recentList.size(); recentIdx < len; recentIdx++) {
                                    String id = (String) recentList.get(recentIdx);
                                    ChannelRepository.getInstance().setRecent(id, false, new SwitchHandler(15));
                                }
                                Toast.makeText(activity, activity.words.getRecent_channels_removed(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, activity.words.getNo_recently_channels(), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 9:
                            // Movies and series share showClearRecent, told apart by 1 and 2, and
                            // the prompt is offered only when that stored resume list is not
                            // empty.
                            if (activity.preferenceHelper.getResumeMovies().size() > 0) {
                                activity.showClearRecent(1);
                            } else {
                                Toast.makeText(activity, activity.words.getNo_recently_movies(), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 10:
                            if (activity.preferenceHelper.getResumeSeries().size() > 0) {
                                activity.showClearRecent(2);
                            } else {
                                Toast.makeText(activity, activity.words.getNo_recently_series(), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 11:
                            // The saved order is used as the preselected index, so it must be 0
                            // default, 1 A-Z or 2 Z-A to match the options; the pick goes to kind
                            // 4.
                            int liveSortOrder = activity.preferenceHelper.getLiveOrder();
                            ArrayList liveSortOptions = new ArrayList();
                            liveSortOptions.add(activity.words.getString_default());
                            liveSortOptions.add(activity.words.getSort_a_z());
                            liveSortOptions.add(activity.words.getSort_z_a());
                            FragmentManager liveSortManager = activity.getSupportFragmentManager();
                            FragmentTransaction liveSortTransaction = liveSortManager.beginTransaction();
                            Fragment existingLiveSort = liveSortManager.findFragmentByTag("fragment_live_sort");
                            if (existingLiveSort != null) {
                                FragmentTransactions.removeFragment(liveSortTransaction, existingLiveSort, false);
                            } else {
                                LiveSortFragment liveSortFragment = LiveSortFragment.newInstance(activity, liveSortOptions, liveSortOrder, activity.words.getLive_sort(), new SettingsResultHandler(activity, 4));
                                liveSortFragment.show(liveSortManager, "fragment_live_sort");
                            }
                            break;
                        case 12:
                            // Any stored format other than "ts", ignoring case, counts as HLS:
                            // "TS" preselects option 0, "m3u8" option 1; the pick goes to kind 0.
                            boolean isHls = !activity.preferenceHelper.getStreamFormat().equalsIgnoreCase("ts");
                            ArrayList formatOptions = new ArrayList();
                            formatOptions.add("MPEG(ts)");
                            formatOptions.add("HLS(m3u8)");
                            FragmentManager formatManager = activity.getSupportFragmentManager();
                            FragmentTransaction formatTransaction = formatManager.beginTransaction();
                            Fragment existingFormat = formatManager.findFragmentByTag("fragment_live_format");
                            if (existingFormat != null) {
                                FragmentTransactions.removeFragment(formatTransaction, existingFormat, false);
                            } else {
                                LiveSortFragment formatFragment = LiveSortFragment.newInstance(activity, formatOptions, isHls ? 1 : 0, activity.words.getLive_stream_format(), new SettingsResultHandler(activity, 0));
                                formatFragment.show(formatManager, "fragment_live_format");
                            }
                            break;
                        case 13:
                            // Player1 is option 0, and Player2 (option 1) is preselected when the
                            // second player is in use; the pick goes to kind 1.
                            boolean useExternalPlayer = activity.preferenceHelper.usesSecondPlayer();
                            ArrayList playerOptions = new ArrayList();
                            playerOptions.add("Player1");
                            playerOptions.add("Player2");
                            FragmentManager playerManager = activity.getSupportFragmentManager();
                            FragmentTransaction playerTransaction = playerManager.beginTransaction();
                            Fragment existingPlayer = playerManager.findFragmentByTag("fragment_select_player");
                            if (existingPlayer != null) {
                                FragmentTransactions.removeFragment(playerTransaction, existingPlayer, false);
                            } else {
                                String selectPlayer = activity.words.getSelectPlayer();
                                SettingsResultHandler playerHandler = new SettingsResultHandler(activity, 1);
                                ExternalPlayerFragment playerFragment = new ExternalPlayerFragment();
                                playerFragment.context = activity;
                                playerFragment.items = playerOptions;
                                playerFragment.selectedPosition = useExternalPlayer ? 1 : 0;
                                playerFragment.listener = playerHandler;
                                playerFragment.title = selectPlayer;
                                playerFragment.show(playerManager, "fragment_select_player");
                            }
                            break;
                        case 14:
                            // The stored choice is the preselected index directly, so 0 default, 1
                            // VLC and 2 MX must match the order the options are added.
                            int playerChoice = activity.preferenceHelper.getExternalPlayer();
                            ArrayList extPlayerOptions = new ArrayList();
                            extPlayerOptions.add(activity.words.getString_default());
                            extPlayerOptions.add(activity.words.getVlc_player());
                            extPlayerOptions.add(activity.words.getMx_player());
                            FragmentManager extPlayerManager = activity.getSupportFragmentManager();
                            FragmentTransaction extPlayerTransaction = extPlayerManager.beginTransaction();
                            Fragment existingExtPlayer = extPlayerManager.findFragmentByTag("fragment_external_player");
                            if (existingExtPlayer != null) {
                                FragmentTransactions.removeFragment(extPlayerTransaction, existingExtPlayer, false);
                            } else {
                                String externalPlayerTitle = activity.words.getExternal_player();
                                SettingsResultHandler extPlayerHandler = new SettingsResultHandler(activity, 6);
                                ExternalPlayerFragment extPlayerFragment = new ExternalPlayerFragment();
                                extPlayerFragment.context = activity;
                                extPlayerFragment.items = extPlayerOptions;
                                extPlayerFragment.selectedPosition = playerChoice;
                                extPlayerFragment.listener = extPlayerHandler;
                                extPlayerFragment.title = externalPlayerTitle;
                                extPlayerFragment.show(extPlayerManager, "fragment_external_player");
                            }
                            break;
                        case 15:
                            // The stored interval is the preselected index: 0 every time, 1 every
                            // day, 2 every two days, with the pick going to kind 7.
                            int autoUpdateSelection = activity.preferenceHelper.getUpdateInterval();
                            ArrayList autoUpdateOptions = new ArrayList();
                            autoUpdateOptions.add(activity.words.getAuto_update_everytime());
                            autoUpdateOptions.add(activity.words.getAuto_update_everyday());
                            autoUpdateOptions.add(activity.words.getAuto_update_2day());
                            FragmentManager autoUpdateManager = activity.getSupportFragmentManager();
                            FragmentTransaction autoUpdateTransaction = autoUpdateManager.beginTransaction();
                            Fragment existingAutoUpdate = autoUpdateManager.findFragmentByTag("fragment_automation");
                            if (existingAutoUpdate != null) {
                                FragmentTransactions.removeFragment(autoUpdateTransaction, existingAutoUpdate, false);
                            } else {
                                String automaticTitle = activity.words.getAutomatic();
                                SettingsResultHandler autoUpdateHandler = new SettingsResultHandler(activity, 7);
                                ExternalPlayerFragment autoUpdateFragment = new ExternalPlayerFragment();
                                autoUpdateFragment.context = activity;
                                autoUpdateFragment.items = autoUpdateOptions;
                                autoUpdateFragment.selectedPosition = autoUpdateSelection;
                                autoUpdateFragment.listener = autoUpdateHandler;
                                autoUpdateFragment.title = automaticTitle;
                                autoUpdateFragment.show(autoUpdateManager, "fragment_automation");
                            }
                            break;
                        case 16:
                            // Read straight from SharedPreferences with 0 as default, so an unset
                            // value shows the 12-hour option as selected; the pick goes to kind 3.
                            int timeFormatSelection = activity.preferenceHelper.sharedPreferences.getInt("time_format", 0);
                            ArrayList timeFormatOptions = new ArrayList();
                            timeFormatOptions.add(activity.words.get_12_hour_format());
                            timeFormatOptions.add(activity.words.get_24_hour_format());
                            FragmentManager timeFormatManager = activity.getSupportFragmentManager();
                            FragmentTransaction timeFormatTransaction = timeFormatManager.beginTransaction();
                            Fragment existingTimeFormat = timeFormatManager.findFragmentByTag("fragment_time_format");
                            if (existingTimeFormat != null) {
                                FragmentTransactions.removeFragment(timeFormatTransaction, existingTimeFormat, false);
                            } else {
                                LiveSortFragment timeFormatFragment = LiveSortFragment.newInstance(activity, timeFormatOptions, timeFormatSelection, activity.words.getTime_format(), new SettingsResultHandler(activity, 3));
                                timeFormatFragment.show(timeFormatManager, "fragment_time_format");
                            }
                            break;
                        case 17:
                            FragmentManager subtitleManager = activity.getSupportFragmentManager();
                            FragmentTransaction subtitleTransaction = subtitleManager.beginTransaction();
                            Fragment existingSubtitle = subtitleManager.findFragmentByTag("fragment_subtitle_setting");
                            if (existingSubtitle != null) {
                                FragmentTransactions.removeFragment(subtitleTransaction, existingSubtitle, false);
                            } else {
                                SubtitleSettingsFragment subtitleFragment = new SubtitleSettingsFragment();
                                subtitleFragment.context = activity;
                                subtitleFragment.show(subtitleManager, "fragment_subtitle_setting");
                            }
                            break;
                        case 18:
                            // A device that is not a TV preselects index 1, and the Mobile option
                            // is added only when isTvOnly is false; the pick goes to kind 10.
                            boolean isMobile = !AppHelper.isTvDevice(activity);
                            ArrayList deviceOptions = new ArrayList();
                            deviceOptions.add("TV");
                            if (!AppInitializer.isTvOnly()) {
                                deviceOptions.add("Mobile");
                            }
                            FragmentManager deviceManager = activity.getSupportFragmentManager();
                            FragmentTransaction deviceTransaction = deviceManager.beginTransaction();
                            Fragment existingDevice = deviceManager.findFragmentByTag("fragment_device_type");
                            if (existingDevice != null) {
                                FragmentTransactions.removeFragment(deviceTransaction, existingDevice, false);
                            } else {
                                LiveSortFragment deviceFragment = LiveSortFragment.newInstance(activity, deviceOptions, isMobile ? 1 : 0, activity.words.getSelect_device_type(), new SettingsResultHandler(activity, 10));
                                deviceFragment.show(deviceManager, "fragment_device_type");
                            }
                            break;
                        case 19:
                            MyApp.instance.readAppVersion();
                            boolean updateAvailable;
                            String message;
                            String yesLabel;
                            String noLabel;
                            // An update counts as available only when latestVersion is strictly
                            // above currentVersion; equal numbers get the up-to-date text with OK
                            // and Cancel labels.
                            if (activity.latestVersion > activity.currentVersion) {
                                updateAvailable = true;
                                message = activity.words.getNew_software_update_available();
                                yesLabel = activity.words.getUpdate_now();
                                noLabel = activity.words.getSkip();
                            } else {
                                updateAvailable = false;
                                message = activity.words.getApp_is_up_to_date();
                                yesLabel = activity.words.getOk();
                                noLabel = activity.words.getCancel();
                            }
                            FragmentManager updateDialogManager = activity.getSupportFragmentManager();
                            FragmentTransaction updateDialogTransaction = updateDialogManager.beginTransaction();
                            Fragment existingUpdateDialog = updateDialogManager.findFragmentByTag("fragment_update");
                            if (existingUpdateDialog != null) {
                                FragmentTransactions.removeFragment(updateDialogTransaction, existingUpdateDialog, false);
                            } else {
                                UpdateFragment dialog = new UpdateFragment();
                                dialog.descriptionString = message;
                                // The flag and both labels are handed to the dialog together, and
                                // its result goes to SettingsResultHandler kind 9.
                                dialog.updateAvailable = updateAvailable;
                                dialog.confirmLabel = yesLabel;
                                dialog.cancelLabel = noLabel;
                                dialog.settingsHolder = new SettingsResultHandler(activity, 9);
                                dialog.show(updateDialogManager, "fragment_update");
                            }
                            break;
                    }
                }
                return null;
            }
        }
        return null;
    }
}
