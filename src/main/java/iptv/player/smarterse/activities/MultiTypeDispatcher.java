package iptv.player.smarterse.activities;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import adapters.SeasonAdapter;
import app.ui.adapter.SeasonEpisodeAdapter;
import appcontext.ContextHolder;
import common.TypedHolder;
import content.ContentInfoAccess;
import defaults.DefaultSettingsTransform;
import factory.InstanceFactory;
import files.FileStore;
import flags.FlagSet;
import helpers.ModeHandler;
import inject.ValueProvider;
import input.ContentUriInfo;
import media.TrackEntry;
import menus.CascadingMenu;
import menus.HoverAction;
import menus.MenuCallback;
import menus.MenuEntry;
import menus.MenuModel;
import menus.MenuPanel;
import menus.MenuStateCallback;
import menus.SubMenuModel;
import nodes.NodeInfo;
import nodes.NodeProvider;
import nodes.NodeProviderV26;
import reflect.TypeReference;
import reports.DefaultConfig;
import scheduling.Dependency;
import app.screens.DismissListener;
import app.screens.ExitDialogListener;
import settings.Settings;
import settings.SettingsTransform;
import streams.StreamUtils;
import tasks.CancelListener;
import tasks.FailureListener;
import tasks.SuccessListener;
import transport.ClockSource;
import transport.ServiceRuntime;
import transport.StateHolder;
import versions.SettingsV3Transform;
import widgets.ActionMenuHandler;
import widgets.ComponentHolder;
import widgets.ItemHoverListener;
import widgets.PageListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import iptv.player.smarterse.models.Episode;
import iptv.player.smarterse.models.EpisodeInfoModel;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.Info;
import iptv.player.smarterse.models.InfoSerie;
import iptv.player.smarterse.models.Season;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiTypeDispatcher implements ExitDialogListener, Callback, DismissListener, PageListener, MenuCallback,
        ItemHoverListener, MenuStateCallback, ContentInfoAccess, org.chromium.net.c_2, ValueProvider, InstanceFactory,
        SuccessListener, FailureListener, CancelListener {

    // Selects which of the behaviours below this instance serves
    public final int type;

    // The object the selected behaviour works on
    public final Object target;

    public MultiTypeDispatcher(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    public MultiTypeDispatcher(int i) {
        this.type = i;
        switch (i) {
            case 13:
                this.target = (Build.VERSION.SDK_INT >= 26) ? new NodeProviderV26(this) : new NodeProvider(this);
                return;
            case 17:
                this.target = new LinkedHashMap();
                return;
            case 24:
                this.target = new StateHolder(2);
                return;
            case 25:
                this.target = new CountDownLatch(1);
                return;
            case 27:
                this.target = new ArrayDeque();
                return;
            case 29:
                this.target = new AtomicInteger(0);
                return;
            default:
                this.target = new FlagSet(6);
                return;
        }
    }

    public MultiTypeDispatcher(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.type = 16;
        this.target = Build.VERSION.SDK_INT >= 25 ? new ContentUriInfo(uri, clipDescription, uri2) : new TypedHolder(uri, clipDescription, uri2, 23);
    }

    public MultiTypeDispatcher(ContentInfo contentInfo) {
        this.type = 9;
        contentInfo.getClass();
        this.target = (ContentInfo) contentInfo;
    }

    public MultiTypeDispatcher(UUID uuid, int i, byte[] bytes, UUID[] uuids) {
        this.type = 4;
        this.target = uuid;
    }

    public MultiTypeDispatcher(Context context) {
        this.type = 28;
        this.target = new androidx.emoji2.text.p_2(context, 2);
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 9:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    public MultiTypeDispatcher(FileStore fileStore) {
        this.type = 19;
        this.target = new File((File) fileStore.rootDir, "com.crashlytics.settings.json");
    }

    public void addIfAbsent(TrackEntry entry) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
        long[] ids = entry.ids;
        if (ids.length <= 0 || linkedHashMap.containsKey(Long.valueOf(ids[0]))) {
            return;
        }
        linkedHashMap.put(Long.valueOf(entry.ids[0]), entry);
    }

    public NodeInfo findFirst(int i) {
        return null;
    }

    public NodeInfo findSecond(int i) {
        return null;
    }

    public void setFlag(int nIndex, boolean enabled) {
        FlagSet flags = (FlagSet) this.target;
        if (enabled) {
            flags.set(nIndex);
        } else {
            flags.getClass();
        }
    }

    public boolean handleTransaction(int i, int i2, Bundle bundle) {
        return false;
    }

    @Override
    public void onOffsetChanged(int i, float f) {
    }

    @Override
    public void onSelected(int i) {
    }

    @Override
    public void onStateChanged(int i) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onExit() {
        ((MoviePlayerActivity) this.target).finish();
    }

    @Override
    public void onMenuClosed(MenuModel menu, boolean closeAll) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }

        MenuCallback callback = ((ActionMenuHandler) this.target).callback;
        if (callback != null) {
            callback.onMenuClosed(menu, closeAll);
        }
    }

    @Override
    public Object create() {
        ComponentHolder holder = (ComponentHolder) this.target;
        return new ServiceRuntime((Dependency) holder.firstDependency, (Dependency) holder.secondDependency,
                (Dependency) holder.thirdDependency, (Dependency) holder.fourthDependency,
                (ClockSource) holder.firstClock, (ClockSource) holder.secondClock, (TypedHolder) holder.typedHolder);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public void onDismiss() {
        ((SettingActivity) this.target).settingsDialog.I(false, false);
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public void onTaskSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public Object get() {
        Context context = (Context) ((ContextHolder) this.target).value;
        ModeHandler modeHandler = new ModeHandler(0);
        DefaultConfig config = new DefaultConfig();
        return new TypedHolder(context, modeHandler, config, 29);
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        ActionMenuHandler handler = (ActionMenuHandler) this.target;
        if (menu == handler.menu) {
            return false;
        }
        ((SubMenuModel) menu).item.getClass();
        handler.getClass();

        MenuCallback callback = handler.callback;
        return callback != null && callback.onOpenSubMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        ((Toolbar) this.target).getClass();
        return false;
    }

    @Override
    public FileChannel j() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.target;
        if (parcelFileDescriptor.getStatSize() != -1) {
            return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
        }
        parcelFileDescriptor.close();
        throw new IllegalArgumentException("Not a file: " + parcelFileDescriptor);
    }

    @Override
    public void onMenuModeChanged(MenuModel menu) {
        Toolbar toolbar = (Toolbar) this.target;
        ActionMenuHandler handler = toolbar.k.D;
        if (handler == null || !handler.isShowing()) {
            Iterator it = ((CopyOnWriteArrayList) toolbar.Q.m).iterator();
            while (it.hasNext()) {
                ((androidx.fragment.app.a0_2) it.next()).a.s();
            }
        }
    }

    @Override
    public void onItemHoverEnter(MenuModel menu, MenuEntry entry) {
        CascadingMenu cascadingMenu = (CascadingMenu) this.target;
        Handler handler = cascadingMenu.hoverHandler;
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = cascadingMenu.panels;
        int size = arrayList.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((MenuPanel) arrayList.get(index)).menu) {
                break;
            } else {
                index++;
            }
        }
        if (index == -1) {
            return;
        }
        int next = index + 1;
        handler.postAtTime(new HoverAction(this, next < arrayList.size() ? (MenuPanel) arrayList.get(next) : null, entry, menu), menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public void onItemHoverExit(MenuModel menu, MenuItem menuItem) {
        ((CascadingMenu) this.target).hoverHandler.removeCallbacksAndMessages(menu);
    }

    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream stream = null;
        try {
            File file = (File) this.target;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            stream = new FileInputStream(file);
            return new JSONObject(StreamUtils.readToString(stream));
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            StreamUtils.closeOrLog(stream, "Error while closing settings cache file.");
        }
    }

    public Settings parseSettings(JSONObject jSONObject) throws JSONException {
        SettingsTransform transform;
        int version = jSONObject.getInt("settings_version");
        if (version != 3) {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            transform = new DefaultSettingsTransform();
        } else {
            transform = new SettingsV3Transform();
        }
        return transform.parse((SettingsV3Transform) this.target, jSONObject);
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }

    @Override
    public void onTaskCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onTaskFailure(Exception e) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onResponse(Call call, Response response) {
        SeasonActivity sa = (SeasonActivity) this.target;
        if (response.body() != null) {
            InfoSerie infoSerie = (InfoSerie) response.body();

            sa.seasons = new ArrayList<>();
            List<Season> serieDispList = infoSerie.getEpisodes().getListSerieDisp(infoSerie.getSeasons());
            if (serieDispList != null) {
                if (serieDispList.size() > 0) {
                    for (int i = 0; i < serieDispList.size(); i++) {
                        Season season = serieDispList.get(i);
                        int saison = serieDispList.get(i).getSeason_number();
                        ArrayList<EpisodeModel> episodesModel = new ArrayList<>();
                        List<Episode> episodesList = infoSerie.getEpisodes().getEpisodesBySaison(saison);
                        for (int j = 0; j < episodesList.size(); j++) {
                            Episode episode = episodesList.get(j);
                            EpisodeModel episodeModel = new EpisodeModel();
                            episodeModel.setTitle(episode.getTitle());
                            episodeModel.setSeason(episode.getSeason());
                            episodeModel.setEpisode_num(episode.getEpisode_num());
                            episodeModel.setId(episode.getId());
                            episodeModel.setContainer_extension(episode.getContainer_extension());
                            EpisodeInfoModel episodeInfoModel = new EpisodeInfoModel();
                            com.google.gson.j_2 gson = new com.google.gson.k_2().a();
                            if (episode.getInfo() != null) {
                                try {
                                    Info info = (Info) gson.c(gson.g(episode.getInfo()), new TypeReference<>(Info.class));
                                    episodeInfoModel.setTmdb_id(info.getTmdb_id());
                                    episodeInfoModel.setMovie_image(info.getMovie_image());
                                    episodeInfoModel.setPlot(info.getPlot());
                                } catch (Exception e) {
                                }
                            }
                            episodeModel.setInfo(episodeInfoModel);
                            episodesModel.add(episodeModel);
                        }
                        season.setEpisodeModels(episodesModel);
                        sa.seasons.add(season);
                    }
                    SeasonAdapter seasonAdapter = sa.seasonAdapter;
                    seasonAdapter.items = sa.seasons;
                    seasonAdapter.d();
                    sa.selectedSeasonIndex = sa.series.getSeason_pos();
                    if (sa.selectedSeasonIndex > sa.seasons.size() - 1) {
                        sa.selectedSeasonIndex = 0;
                    }
                    sa.episodes = ((Season) sa.seasons.get(sa.selectedSeasonIndex)).getEpisodeModels();
                    SeasonEpisodeAdapter seasonEpisodeAdapter = sa.episodeAdapter;
                    String separator = ((Season) sa.seasons.get(sa.selectedSeasonIndex)).getName();
                    seasonEpisodeAdapter.episodes = sa.episodes;
                    seasonEpisodeAdapter.separator = separator;
                    seasonEpisodeAdapter.d();
                    sa.episodeFocusIndex = sa.series.getEpisode_pos();
                    if (sa.episodeFocusIndex > sa.episodes.size() - 1) {
                        sa.episodeFocusIndex = 0;
                    }
                    sa.episodeGrid.e0(sa.episodeFocusIndex);
                    sa.seasonAdapter.setSelectedIndex(sa.selectedSeasonIndex);
                    sa.seasonGrid.setSelectedPosition(sa.selectedSeasonIndex);
                    sa.seasonGrid.requestFocus();
                } else {
                    // No seasons in the response: ask the server for the series info directly
                    RequestQueue queue = Volley.newRequestQueue(sa);
                    String path = sa.sessionHelper.getServerUrl() + "/player_api.php?action=get_series_info&username=" + sa.sessionHelper.getUsername() + "&password=" + sa.sessionHelper.getPassword() + "&series_id=" + sa.seriesId;

                    StringRequest postRequest = new StringRequest(Request.Method.GET, path, new SeriesInfoListener(sa, 2), new SeriesInfoListener(sa, 3));
                    queue.add(postRequest);
                }
            }
        } else {
            sa.backImage.setFocusable(true);
            sa.backImage.requestFocus();
            Toast.makeText(sa, sa.words.getNo_episode(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        SeasonActivity sa = (SeasonActivity) this.target;
        sa.backImage.setFocusable(true);
        sa.backImage.requestFocus();
        RequestQueue queue = Volley.newRequestQueue(sa);
        String path = sa.sessionHelper.getServerUrl() + "/player_api.php?action=get_series_info&username=" + sa.sessionHelper.getUsername() + "&password=" + sa.sessionHelper.getPassword() + "&series_id=" + sa.seriesId;
        StringRequest postRequest = new StringRequest(Request.Method.GET, path, new SeriesInfoListener(sa, 0), new SeriesInfoListener(sa, 4));
        queue.add(postRequest);
    }
}
