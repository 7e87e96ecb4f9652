/*
 * Routes many unrelated callbacks through one class: each constructor fixes a type code and a
 * single target object, and every method casts target to whatever its own type stored, so a method
 * works only on an instance built for that type and throws ClassCastException otherwise. The int
 * constructor builds a fresh container per code, while the other constructors wrap the arguments
 * they are given. The ContentInfo accessors delegate to the wrapped object, task success, failure
 * and cancel all count down one latch, and menu callbacks forward to a handler's own callback.
 * Cached settings are read as JSON first and then handed to parseSettings.
 */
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
import androidx.appcompat.widget.Toolbar;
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
import reports.DefaultConfig;
import scheduling.Dependency;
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
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;

/**
 * Library members (ViewPager/appcompat menu and Toolbar listeners, core ContentInfoCompat,
 * AccessibilityNodeProviderCompat, Media3 FlagSet and PSSH holders, Play-services task latch,
 * datatransport and Firebase Crashlytics settings cache, Cronet upload provider, emoji2) kept
 * beside the app's MultiTypeDispatcher; no app code reaches them, so they are kept here, not compiled.
 * The app part (constructor (int, Object), onExit, onDismiss, the series-info callback) stays in
 * src/main/java.
 */
public class MultiTypeDispatcher implements PageListener, MenuCallback,
        ItemHoverListener, MenuStateCallback, ContentInfoAccess, org.chromium.net.c_2, ValueProvider, InstanceFactory,
        SuccessListener, FailureListener, CancelListener {

    /**
     * Set once by each constructor; only toString switches on it, and every other method trusts it
     * without checking.
     */
    public final int type;

    /**
     * The only state an instance holds, so an instance cannot serve two types at once.
     */
    public final Object target;

    public MultiTypeDispatcher(int i) {
        this.type = i;
        // Codes 13, 17, 24, 25, 27 and 29 get their own target, and any other code, 0 included,
        // gets a FlagSet(6); for example new MultiTypeDispatcher(29) starts with an AtomicInteger
        // at 0.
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
                // With a count of one, whichever of success, failure or cancel arrives first
                // releases the waiters, and a later countDown on a latch already at zero changes
                // nothing.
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
        // API 25 and above get ContentUriInfo, and older devices get a TypedHolder tagged 23
        // holding the same three values.
        this.target = Build.VERSION.SDK_INT >= 25 ? new ContentUriInfo(uri, clipDescription, uri2) : new TypedHolder(uri, clipDescription, uri2, 23);
    }

    public MultiTypeDispatcher(ContentInfo contentInfo) {
        this.type = 9;
        // getClass() throws NullPointerException for a null argument before anything is stored.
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
                // Only type 9 gets a custom string; every other type uses Object's default.
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    public MultiTypeDispatcher(FileStore fileStore) {
        this.type = 19;
        // readCachedSettings opens exactly this file, so it needs an instance built by this
        // constructor.
        this.target = new File((File) fileStore.rootDir, "com.crashlytics.settings.json");
    }

    public void addIfAbsent(TrackEntry entry) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
        long[] ids = entry.ids;
        // Entries are keyed by their first id, an entry with no ids is skipped, and a repeated
        // first id keeps the earlier entry; for ids {5, 7} then {5, 9}, the second entry is never
        // stored.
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
    public void onMenuClosed(MenuModel menu, boolean closeAll) {
        // Closing a submenu first closes its whole root menu with false, and the close is then
        // still forwarded to the handler's callback when one is set.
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
        // A new ServiceRuntime is built on each call from the holder's four dependencies, two
        // clocks and typed holder, in that order.
        return new ServiceRuntime((Dependency) holder.firstDependency, (Dependency) holder.secondDependency,
                (Dependency) holder.thirdDependency, (Dependency) holder.fourthDependency,
                (ClockSource) holder.firstClock, (ClockSource) holder.secondClock, (TypedHolder) holder.typedHolder);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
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
        // A new ModeHandler and DefaultConfig are made on each call, so two results share only the
        // context.
        Context context = (Context) ((ContextHolder) this.target).value;
        ModeHandler modeHandler = new ModeHandler(0);
        DefaultConfig config = new DefaultConfig();
        return new TypedHolder(context, modeHandler, config, 29);
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        ActionMenuHandler handler = (ActionMenuHandler) this.target;
        // Opening the handler's own menu returns false without asking the callback; otherwise the
        // answer is the callback's, or false when no callback is set.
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
        // getStatSize returns -1 when the descriptor is not a plain file; on success the returned
        // channel's stream takes over the descriptor.
        if (parcelFileDescriptor.getStatSize() != -1) {
            return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
        }
        // The descriptor is closed before throwing, so it is not left open on the failure path.
        parcelFileDescriptor.close();
        throw new IllegalArgumentException("Not a file: " + parcelFileDescriptor);
    }

    @Override
    public void onMenuModeChanged(MenuModel menu) {
        Toolbar toolbar = (Toolbar) this.target;
        ActionMenuHandler handler = toolbar.k.D;
        // Listeners run only when no menu handler exists or it is not showing; iterating a
        // CopyOnWriteArrayList tolerates listeners added or removed meanwhile.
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
        // A null token clears every pending hover action, not just those for this menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = cascadingMenu.panels;
        int size = arrayList.size();
        int index = 0;
        // Linear search for the panel showing the hovered menu; if none matches, index becomes -1
        // and nothing is posted.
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
        // The action is posted 200 ms ahead with the menu as token, and it gets the next panel or
        // null when the hovered panel is last; with 3 panels, hovering index 1 passes panel 2, and
        // index 2 passes null.
        handler.postAtTime(new HoverAction(this, next < arrayList.size() ? (MenuPanel) arrayList.get(next) : null, entry, menu), menu, SystemClock.uptimeMillis() + 200);
    }

    /**
     * Removes only actions posted with this menu as token, cancelling the delayed hover from
     * onItemHoverEnter.
     */
    @Override
    public void onItemHoverExit(MenuModel menu, MenuItem menuItem) {
        ((CascadingMenu) this.target).hoverHandler.removeCallbacksAndMessages(menu);
    }

    public JSONObject readCachedSettings() {
        // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE, so these messages cost nothing when those
        // levels are off.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream stream = null;
        // A missing file and any read or JSON error both give null, the error logged; the finally
        // block runs on every path, including the early return.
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
        // getInt throws JSONException when the key is missing; only version 3 gets the V3
        // transform, and any other value, for example 2, logs an error and uses the default
        // transform.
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
}
