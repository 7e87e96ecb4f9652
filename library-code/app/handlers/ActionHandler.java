/*
 * Bundles unrelated callbacks in one type, using two untyped slots, first and second, that each
 * method casts to the types it expects. Only i and toString branch on kind. The constructors fill
 * the slots for one use each, such as an extension loader with a failure flag or a handler with
 * its listener. Other methods assume slots filled elsewhere. Calling a method on an instance built
 * for a different use fails with ClassCastException at the first cast.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import androidx.emoji2.text.k_2;
import c6.l_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import app.handlers.d_2;
import f.r_2;
import g7.m_2;
import h2.d1_2;
import ic.h;
import io.realm.internal.OsObjectStore;
import iptv.player.smarterse.activities.MultiTypeDispatcher;
import r6.g;
import vc.z_2;
import l0.o_2;
import n2.i0_2;
import n2.j0_2;
import r1.j_2;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import k.b0_2;
import l0.m0_2;
import l0.p1_2;
import l0.s1_2;
import l0.u0;
import l1.e1_2;
import l2.q_2;
import o5.s_2;
import org.json.JSONException;
import org.json.JSONObject;
import p2.f0_2;
import p2.n_2;
import vc.a0_2;
import vc.y_2;

/**
 * Library members (Media3 FilteringManifestParser, AtomicFile, BaseMediaChunkOutput and
 * EventDispatcher helpers, Material BottomSheetBehavior insets listener, Crashlytics, Glide
 * ResourceDecoderRegistry, appcompat ActionModeCallbackWrapper, Realm schema init, FontsContract
 * callback, OkHttp exchange streams, androidx.core BoundsCompat) kept beside the app's
 * ActionHandler; they don't compile against the real libraries, so they are kept here, not
 * compiled. The app members stay in src/main/java.
 */
public final class ActionHandler
        implements
        q_2,
        o_2,
        g,
        z_2 {
    /**
     * Kind 7 selects the crash-report branch of i and kind 22 the bounds text in toString. Every
     * other value takes the default branch of both.
     */
    public final int kind;
    /**
     * The type and meaning depend on the method: a parser, a handler, a file, a list or a flag.
     * Nothing checks them before the casts.
     */
    public Object first;
    public Object second;

    @Override
    public y_2 B() {
        return (ic.g) first;
    }

    @Override
    public Object c(Uri url, j_2 input) throws IOException {
        // The wrapped parser in first does the parsing. The list in second is applied through a
        // only when it is non-null and non-empty, so a null or empty list returns the parse
        // unchanged.
        g2.a_2 parsed = (g2.a_2) ((q_2) first).c(url, input);
        List list = (List) second;
        return
                list != null && !list.isEmpty() ? parsed.a(list) : parsed;
    }

    @Override
    public a0_2 d() {
        return (h) second;
    }

    @Override
    public s1_2 e(View view, s1_2 rawCompatInsets) {
        cc.d_2 insetsCallback = (cc.d_2) first;
        m_2 relativePadding = (m_2) second;
        // These saved paddings are the base that the inset values are added to, so repeated inset
        // dispatches do not keep growing the padding.
        int startPadding = relativePadding.a, endPadding = relativePadding.b, bottomPadding = relativePadding.c;
        p1_2 compatInsets = rawCompatInsets.a;
        d0.c_2 systemBarInsets = compatInsets.f(7);
        d0.c_2 gestureInsets = compatInsets.f(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) insetsCallback.b;
        behavior.w = systemBarInsets.b;
        // In right-to-left layouts start and end swap sides. With start 16, end 8 and a left
        // system-bar inset of 24, paddingLeft is 40 left-to-right and 32 right-to-left.
        boolean isRtl = view.getLayoutDirection() == 1;
        int paddingBottom = view.getPaddingBottom(), paddingLeft = view.getPaddingLeft(), paddingRight = view.getPaddingRight();
        if (behavior.o) {
            // The value of a() is stored in behavior.v and added to the saved bottom padding. For
            // example, 48 plus 10 gives 58.
            paddingBottom = (behavior.v = rawCompatInsets.a()) + bottomPadding;
        }

        if (behavior.p) {
            paddingLeft = (isRtl ? endPadding : startPadding) + systemBarInsets.a;
        }

        if (behavior.q) {
            paddingRight = (isRtl ? startPadding : endPadding) + systemBarInsets.c;
        }

        // A margin is written only when it differs from the inset, and setLayoutParams runs only
        // if one changed, so unchanged insets do not request a new layout.
        boolean updateLayoutParams = false;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (behavior.s && marginLayoutParams.leftMargin != systemBarInsets.a) {
            updateLayoutParams = true;
            marginLayoutParams.leftMargin = systemBarInsets.a;
        }

        if (behavior.t && marginLayoutParams.rightMargin != systemBarInsets.c) {
            updateLayoutParams = true;
            marginLayoutParams.rightMargin = systemBarInsets.c;
        }

        if (behavior.u && marginLayoutParams.topMargin != systemBarInsets.b) {
            updateLayoutParams = true;
            marginLayoutParams.topMargin = systemBarInsets.b;
        }

        if (updateLayoutParams) {
            view.setLayoutParams(marginLayoutParams);
        }

        // Top padding keeps the view's current value. Only left, right and bottom follow the
        // insets.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (insetsCallback.a) {
            behavior.m = gestureInsets.d;
        }

        // I() runs when the bottom was adjusted or the gesture inset was recorded.
        if (behavior.o || insetsCallback.a) {
            behavior.I();
        }

        // The insets are returned as received, so children still see them.
        return rawCompatInsets;
    }

    public void createMarkerFile() {
        String str = (String)this.first;
        try {
            n8.c_2 reportsFileUtils = (n8.c_2) this.second;
            reportsFileUtils.getClass();
            // The marker is named by first inside the directory in m. createNewFile returns false
            // for an existing file, and that result is ignored, so an existing marker is not an
            // error.
            new File((File)reportsFileUtils.m, str).createNewFile();
        } catch (IOException iOException) {
            // The failure is only logged, and the caller continues without the marker.
            Log.e("FirebaseCrashlytics", "Error creating marker: " + str, iOException);
        }
    }

    public void notifyListeners(v1.e_2 counters) {
        synchronized (counters) {
        }
        // With no handler in first, nothing is posted. Otherwise the listeners run later on the
        // handler's thread.
        Handler handler = (Handler) this.first;
        if (handler != null) {
            handler.post(new i0_2(this, counters, 1));
        }
    }

    public n_2 createExtractor(Object... arguments) {
        Constructor
                constructor = null;
        // The flag in second is read and set under its own lock, so concurrent callers agree on
        // whether the class is missing.
        synchronized (((AtomicBoolean) this.second)) {

            if (!((AtomicBoolean) this.second).get()) {
                try {
                    l8.a_2 helper = (l8.a_2) this.first;
                    Constructor constructor2 = helper.g();
                    constructor = constructor2;
                } catch (ClassNotFoundException e) {

                    ((AtomicBoolean) this.second).set(true);
                } catch (Exception e4) {
                    throw new RuntimeException("Error instantiating extension", e4);
                }
            }
        }
        // Null means the class was found missing, now or on an earlier call. Construction happens
        // outside the lock.
        if (constructor == null) {
            return null;
        }
        try {
            return (n_2) constructor.newInstance(arguments);
        } catch (Exception e2) {
            throw new IllegalStateException("Unexpected error creating extractor", e2);
        }
    }
    

    @Override
    public r6.n_2 i(Object obj) throws InterruptedException, ExecutionException, JSONException {
        switch (kind) {
            case 7:
                Boolean boolValue = (Boolean) obj;
                h8.m_2 dataTransport = (h8.m_2) this.second;
                // False deletes every cached report and completes at once. True sends them.
                if (!boolValue.booleanValue()) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    // First the files that pass the filter in the directory are removed, then the
                    // three report directories in o, p and q are emptied.
                    File[] listFiles = ((File) dataTransport.g_2.m).listFiles(h8.m_2.r);
                    for (File file : (List<File>) n8.c_2.e(listFiles)) {
                        file.delete();
                    }
                    n8.c_2 reportFiles = ((n8.a_2) dataTransport.m.b).b;
                    n8.a_2.a(n8.c_2.e(((File) reportFiles.o).listFiles()));
                    n8.a_2.a(n8.c_2.e(((File) reportFiles.p).listFiles()));
                    n8.a_2.a(n8.c_2.e(((File) reportFiles.q).listFiles()));
                    dataTransport.q.b(null);
                    return ma.a_2.k(null);
                }
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                }
                Boolean autoCollected = boolValue;
                l_2 reportUploadOptIn = dataTransport.b;
                if (!autoCollected.booleanValue()) {
                    reportUploadOptIn.getClass();
                    throw new IllegalStateException("An invalid data collection token was used.");
                }
                ((r6.h) reportUploadOptIn.f).b(null);
                // Sending continues through the executor in e.a, with this instance passed to the
                // continuation.
                return ((r6.n_2) this.first).h(dataTransport.e.a, new g9.c_2(20, this));

            default:
                // Blocks until the settings task on the executor k finishes. Interruption and task
                // failure propagate as the declared exceptions.
                JSONObject profilingSettings = (JSONObject)((i8.c_2) this.first).c.k.submit(new h8.o_2(1, this)).get();

                s_2 s2 = (s_2) this.second;
                // Null settings skip caching and just return a completed task.
                if (profilingSettings != null) {
                    p8.a_2 parsedAppSettingsData = ((MultiTypeDispatcher) s2.c).parseSettings(profilingSettings);
                    MultiTypeDispatcher settingsCache = (MultiTypeDispatcher) s2.e;
                    long expiresAt = parsedAppSettingsData.c;
                    settingsCache.getClass();
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
                    }
                    FileWriter fileWriter = null;
                    try {
                        // expires_at is added to the JSON before writing, so the cached file
                        // carries its expiry. A write failure is only logged, and the finally
                        // block closes the writer, which is still null if opening failed.
                        profilingSettings.put("expires_at", expiresAt);
                        fileWriter = new FileWriter((File) settingsCache.settingsFile);
                        fileWriter.write(profilingSettings.toString());
                        fileWriter.flush();
                    } catch (Exception e) {
                        Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
                    } finally {
                        h8.g.b(fileWriter, "Failed to close settings writer.");
                    }
                    s_2.d(profilingSettings, "Loaded settings: ");
                    String str3 = ((p8.c_2) s2.b).f;
                    Context context = (Context) s2.a;
                    SharedPreferences.Editor edit = context.getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
                    edit.putString("existing_instance_identifier", str3);
                    // After the identifier is saved, the parsed settings are stored in h and
                    // passed to the source held in i.
                    edit.apply();
                    ((AtomicReference) s2.h).set(parsedAppSettingsData);
                    ((r6.h) ((AtomicReference) s2.i).get()).b(parsedAppSettingsData);
                }

                return ma.a_2.k(null);
        }
    }

    /**
     * Buckets are walked in the order of the list in first, and a name with no list in the map is
     * skipped. An entry counts when its a accepts cls and its b is a cls2. A b already collected
     * is not added twice, so first-seen order is kept.
     */
    public synchronized ArrayList findRegisteredTypes(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = ((ArrayList) first).iterator();
        while (it.hasNext()) {
            List<d_2> list = (List<d_2>) ((HashMap) second).get((String) it.next());
            if (list != null) {
                for (d_2 entry : list) {
                    boolean z = entry.a.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.b);
                    if (z && !arrayList.contains(entry.b)) {
                        arrayList.add(entry.b);
                    }
                }
            }
        }
        return arrayList;
    }

    public void onDestroyActionMode2(j.a_2 mode) {
        androidx.emoji2.text.y_2 wrapper = (androidx.emoji2.text.y_2) this.first;
        ((ActionMode.Callback) wrapper.l).onDestroyActionMode(wrapper.n(mode));
        f.a0_2 delegate = (f.a0_2) this.second;
        if (delegate.G != null) {
            delegate.v.getDecorView().removeCallbacks(delegate.H);
        }
        if (delegate.F != null) {
            u0 animator = delegate.I;
            if (animator != null) {
                animator.b();
            }
            u0 fadeOut = m0_2.a(delegate.F);
            fadeOut.a(0.0f);
            delegate.I = fadeOut;
            fadeOut.d(new r_2(2, this));
        }
        // E is cleared even when F was null, so later code sees no active mode.
        delegate.E = null;
        ViewGroup viewGroup = delegate.K;
        WeakHashMap weakHashMap = m0_2.a;
        l0.z_2.c(viewGroup);
        delegate.H();
    }
    public boolean onPrepareActionMode(j.a_2 mode, Menu menu) {
        ViewGroup viewGroup = ((f.a0_2) this.second).K;
        WeakHashMap weakHashMap = m0_2.a;
        l0.z_2.c(viewGroup);
        androidx.emoji2.text.y_2 wrapper = (androidx.emoji2.text.y_2) this.first;
        ActionMode.Callback callback = (ActionMode.Callback) wrapper.l;
        j.e_2 actionMode = wrapper.n(mode);
        o.i_2 menus = (o.i_2) wrapper.o;
        // Each platform menu is wrapped once and cached in o, so repeated prepares reuse the same
        // wrapper.
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new b0_2((Context) wrapper.m, (k.m_2) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onPrepareActionMode(actionMode, wrappedMenu);
    }

    public void ensureRealmTransaction(int i) {
        io.realm.d_2 realm = (io.realm.f_2) this.second;
        // Only values of zero or less continue. Any positive i returns at once.
        if (i > 0) {
            return;
        }
        io.realm.d0_2 configuration = (io.realm.d0_2) this.first;
        configuration.c.getClass();
        if (OsObjectStore.b(realm.o) == -1) {
            realm.o.beginTransaction();
            // The value is read again inside the transaction, so c runs only if it is still -1
            // once the transaction has begun.
            if (OsObjectStore.b(realm.o) == -1) {
                OsObjectStore.c(realm.o);
            }
            realm.o.commitTransaction();
        }
    }

    public void onFontRetrieved(i0.e_2 result) {
        Handler handler = (Handler) this.second;
        la.r_2 fontRequestCallback = (la.r_2) this.first;
        // A b of zero posts the success path with result.a. Any other value posts the failure path
        // with that code. Both run on the handler in second.
        if (result.b == 0) {
            handler.post(new a0.d_2(fontRequestCallback, 7, result.a));
        } else {
            handler.post(new k_2(fontRequestCallback, result.b, 4));
        }
    }
    public o1.a_2 openAtomicFile() throws IOException {
        File file = (File) this.first;
        File file2 = (File) this.second;
        String str = "AtomicFile";
        // If the file exists but no backup does, it is renamed to the backup, and a failed rename
        // is only logged. If a backup already exists, the file is deleted and the backup kept.
        if (file.exists()) {
            if (!file2.exists()) {
                if (!file.renameTo(file2)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Couldn't rename file ");
                    sb.append(file);
                    sb.append(" to backup file ");
                    sb.append(file2);
                    o1.b_2.q(str, sb.toString());
                }
            } else {
                file.delete();
            }
        }
        try {
            return new o1.a_2(file);
        } catch (FileNotFoundException e) {
            FileNotFoundException fileNotFoundException = e;
            File parentFile = file.getParentFile();
            // mkdirs returns false when the parent already exists, so a failure in an existing
            // directory is reported at once without a retry.
            if (parentFile == null || !parentFile.mkdirs()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Couldn't create ");
                sb2.append(file);
                IOException iOException = new IOException(sb2.toString(), fileNotFoundException);
                throw iOException;
            }
            try {
                // One retry after the directories are created. A second failure is wrapped in
                // IOException.
                return new o1.a_2(file);
            } catch (FileNotFoundException e2) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("Couldn't create ");
                sb3.append(file);
                IOException iOException2 = new IOException(sb3.toString(), e2);
                throw iOException2;
            }
        }
    }
    public f0_2 getTrackOutput(int i) {
        int i3 = 0;

        // Linear search in which the first equal type wins. With load types {1, 2}, type 2 returns
        // second[1]. An unmatched type logs and returns a new p2.m_2.
        while (true) {
            int[] loadTypes = (int[]) first;
            if (i3 >= loadTypes.length) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Unmatched track of type: ");
                stringBuilder.append(i);
                o1.b_2.g("BaseMediaChunkOutput", stringBuilder.toString());
                return new p2.m_2();
            } else if (i == loadTypes[i3]) {
                return ((d1_2[]) second)[i3];
            } else {
                i3++;
            }
        }
    }
    @Override
    public String toString() {
        switch (kind) {
            case 22: {
                return "Bounds{lower=" + ((d0.c_2) this.first) + " upper=" + ((d0.c_2) this.second) + "}";
            }
            default:
                return super.toString();
        }
    }
    public void onDataReceived(e1_2 format) {
        Handler handler = (Handler) this.first;
        // As in notifyListeners, a null handler means the format is dropped without any post.
        if (handler != null) {
            handler.post(new b2.o_2(this, 17, format));
        }
    }
    public ActionHandler(e4.e_2 exchange) {
        this.kind = 14;
        // Both slots wrap the same exchange, one with the socket's B() and one with its d(), each
        // with -1L.
        this.first = new ic.g(exchange, ((jc.f_2) exchange.f).getSocket().B(), -1L);
        this.second = new h(exchange, ((jc.f_2) exchange.f).getSocket().d(), -1L);
    }
    public ActionHandler(l8.a_2 extensionLoader) {
        this.kind = 27;
        this.first = extensionLoader;
        // The flag starts false, so the first createExtractor call attempts the lookup.
        this.second = new AtomicBoolean(false);
    }

    public ActionHandler(n2.c_2 source) {
        this.kind = 24;
        // first stays null in this variant.
        this.second = source;
    }
    public ActionHandler(Handler handler, j0_2 retryHandler) {
        this.kind = 25;
        // A handler is required only when a retry handler is given, and a null one then throws
        // here. Without a retry handler first is null, so posts are skipped.
        this.first = retryHandler != null ? Objects.requireNonNull(handler) : null;
        this.second = retryHandler;
    }
}
