package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.emoji2.text.k_2;

import c6.l_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.handlers.d_2;

import f.r_2;

import g7.m_2;

import h2.d1_2;

import app.category.AdultCategoryList;
import app.category.CategoryLoader;

import ic.h;

import io.realm.internal.OsObjectStore;

import iptv.player.smarterse.activities.CategoryActivity;
import iptv.player.smarterse.activities.LiveChannelActivity;
import iptv.player.smarterse.activities.MovieActivity;
import iptv.player.smarterse.activities.MovieInfoActivity;
import iptv.player.smarterse.activities.MoviePlayerActivity;
import iptv.player.smarterse.activities.MovieSecondActivity;
import iptv.player.smarterse.activities.SeriesSecondActivity;
import iptv.player.smarterse.activities.MultiTypeDispatcher;
import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.activities.mobile.MovieMobilePlayer;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.LoginModel;
import iptv.player.smarterse.models.LoginResponse;
import iptv.player.smarterse.models.MovieModel;

import app.screens.SearchFragment;
import app.screens.PasswordCallback;
import app.screens.ExitCallback;

import r.NetworkStatus;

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
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vc.a0_2;
import vc.y_2;

public final class ActionHandler
        implements
        ExitCallback,
        q_2,
        o_2,
        g,
        Callback,
        z_2,
        PasswordCallback {
    // Selects which behaviour the shared methods run.
    public final int kind;
    public Object first;
    public Object second;

    public ActionHandler(int i, boolean z) {
        this.kind = i;
    }

    @Override
    public y_2 B() {
        return (ic.g) first;
    }

    @Override
    public void onPlayNext() {
        switch (kind) {
            case 3:
                MovieMobilePlayer mobilePlayer = (MovieMobilePlayer) second;
                String movieId = (String) first;
                int i2 = MovieMobilePlayer.C0;
                mobilePlayer.playFrom(0, movieId);
                mobilePlayer.playerView.setVisibility(View.VISIBLE);
                mobilePlayer.updateControls();
                break;
            default:
                MoviePlayerActivity playerActivity = (MoviePlayerActivity) second;
                String movieId2 = (String) first;
                int i4 = MoviePlayerActivity.D0;
                playerActivity.playFrom(0, movieId2);
                playerActivity.playerView.setVisibility(View.VISIBLE);
                playerActivity.updateControls();
                break;
        }
    }

    @Override
    public void onExit() {
        switch (kind) {
            case 3:
                MovieMobilePlayer mobilePlayer = (MovieMobilePlayer) second;
                String movieId = (String) first;
                mobilePlayer.resumeDialog.I(false, false);
                mobilePlayer.playFrom(mobilePlayer.savedPosition, movieId);
                mobilePlayer.playerView.setVisibility(View.VISIBLE);
                mobilePlayer.updateControls();
                break;
            default:
                MoviePlayerActivity playerActivity = (MoviePlayerActivity) second;
                String movieId2 = (String) first;
                playerActivity.resumeDialog.I(false, false);
                playerActivity.playFrom(playerActivity.savedPosition, movieId2);
                playerActivity.playerView.setVisibility(View.VISIBLE);
                playerActivity.updateControls();
                break;
        }
    }

    @Override
    public Object c(Uri url, j_2 input) throws IOException {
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
        int startPadding = relativePadding.a, endPadding = relativePadding.b, bottomPadding = relativePadding.c;
        p1_2 compatInsets = rawCompatInsets.a;
        d0.c_2 systemBarInsets = compatInsets.f(7);
        d0.c_2 gestureInsets = compatInsets.f(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) insetsCallback.b;
        behavior.w = systemBarInsets.b;
        boolean isRtl = view.getLayoutDirection() == 1;
        int paddingBottom = view.getPaddingBottom(), paddingLeft = view.getPaddingLeft(), paddingRight = view.getPaddingRight();
        if (behavior.o) {
            paddingBottom = (behavior.v = rawCompatInsets.a()) + bottomPadding;
        }

        if (behavior.p) {
            paddingLeft = (isRtl ? endPadding : startPadding) + systemBarInsets.a;
        }

        if (behavior.q) {
            paddingRight = (isRtl ? startPadding : endPadding) + systemBarInsets.c;
        }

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

        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (insetsCallback.a) {
            behavior.m = gestureInsets.d;
        }

        if (behavior.o || insetsCallback.a) {
            behavior.I();
        }

        return rawCompatInsets;
    }

    public void createMarkerFile() {
        String str = (String)this.first;
        try {
            n8.c_2 reportsFileUtils = (n8.c_2) this.second;
            reportsFileUtils.getClass();
            new File((File)reportsFileUtils.m, str).createNewFile();
        } catch (IOException iOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + str, iOException);
        }
    }

    public void notifyListeners(v1.e_2 counters) {
        synchronized (counters) {
        }
        Handler handler = (Handler) this.first;
        if (handler != null) {
            handler.post(new i0_2(this, counters, 1));
        }
    }

    public n_2 createExtractor(Object... arguments) {
        Constructor
                constructor = null;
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
                if (!boolValue.booleanValue()) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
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
                return ((r6.n_2) this.first).h(dataTransport.e.a, new g9.c_2(20, this));

            default:
                JSONObject profilingSettings = (JSONObject)((i8.c_2) this.first).c.k.submit(new h8.o_2(1, this)).get();

                s_2 s2 = (s_2) this.second;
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
                    edit.apply();
                    ((AtomicReference) s2.h).set(parsedAppSettingsData);
                    ((r6.h) ((AtomicReference) s2.i).get()).b(parsedAppSettingsData);
                }

                return ma.a_2.k(null);
        }
    }

    public synchronized List getOrAddList(String str) {
        if (!((ArrayList) this.first).contains(str)) {
            ((ArrayList) this.first).add(str);
        }
        Object obj = ((HashMap) this.second).get(str);
        if (obj == null) {
            obj = new ArrayList();
            ((HashMap) this.second).put(str, obj);
        }
        return (List) obj;
    }

    @Override
    public void onUnlock() {
        switch (kind) {
            case 16:
                CategoryActivity categoryActivity = (CategoryActivity) this.second;
                Toast.makeText(categoryActivity, categoryActivity.words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                return;
            case 17:
                MovieActivity movieActivity = (MovieActivity) this.second;
                Toast.makeText(movieActivity, movieActivity.words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                return;
            case 19:
                MovieSecondActivity movieSecondActivity = (MovieSecondActivity) this.second;
                Toast.makeText(movieSecondActivity, movieSecondActivity.words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.second;
                Toast.makeText(searchFragment.activity, searchFragment.words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                return;
        }
    }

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

    @Override
    public void onCancel() {
        switch (kind) {
            case 16:
                CategoryActivity categoryActivity = (CategoryActivity) second;
                Toast.makeText(categoryActivity, categoryActivity.words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                return;
            case 17:
                MovieActivity movieActivity = (MovieActivity) this.second;
                Toast.makeText(movieActivity, movieActivity.words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                return;
            case 19:
                MovieSecondActivity movieSecondActivity = (MovieSecondActivity) this.second;
                Toast.makeText(movieSecondActivity, movieSecondActivity.words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.second;
                Toast.makeText(searchFragment.activity, searchFragment.words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                return;
        }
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
        delegate.E = null;
        ViewGroup viewGroup = delegate.K;
        WeakHashMap weakHashMap = m0_2.a;
        l0.z_2.c(viewGroup);
        delegate.H();
    }

    @Override
    public void onDismiss() {
        switch (kind) {
            case 16:
                CategoryModel categoryModel = (CategoryModel) this.first;
                CategoryActivity categoryActivity = (CategoryActivity) this.second;
                androidx.activity.result.c_2 launcher = categoryActivity.resultLauncher;
                String str = "is_full";
                int type = NetworkStatus.ordinal(MyApp.contentType);
                if (type != 1) {
                    if (type == 2) {
                        Intent intent = new Intent(categoryActivity, SeriesSecondActivity.class);
                        intent.putExtra("category_pos", CategoryActivity.findPosition(categoryActivity, categoryModel));
                        launcher.F(intent);
                        return;
                    }
                } else {
                    Intent intent2 = new Intent(categoryActivity, MovieSecondActivity.class);
                    intent2.putExtra("category_pos", CategoryActivity.findPosition(categoryActivity, categoryModel));
                    launcher.F(intent2);
                    return;
                }
                categoryActivity.settings.setCategoryPosition(CategoryActivity.findPosition(categoryActivity, categoryModel));
                if (AppHelper.isTv(categoryActivity)) {
                    Intent intent3 = new Intent(categoryActivity, LiveChannelActivity.class);
                    intent3.putExtra(str, false);
                    launcher.F(intent3);
                    return;
                } else {
                    Intent intent4 = new Intent(categoryActivity, LiveChannelMobileActivity.class);
                    intent4.putExtra(str, false);
                    launcher.F(intent4);
                    return;
                }
            case 17:
                MovieActivity movieActivity = (MovieActivity) this.second;
                Intent intent5 = new Intent(movieActivity, MovieInfoActivity.class);
                MovieModel movieModel = (MovieModel) this.first;
                intent5.putExtra("name", movieModel.getName());
                intent5.putExtra("stream_id", movieModel.getStream_id());
                if (movieActivity.settings.hasCategoryNames()) {
                    intent5.putExtra("category_name", movieModel.getCategory_name());
                } else {
                    intent5.putExtra("category_name", MovieActivity.getCategoryName(movieModel.getCategory_id()));
                }
                movieActivity.startActivity(intent5);
                return;
            case 19:
                MovieSecondActivity movieSecondActivity = (MovieSecondActivity) this.second;
                Intent intent6 = new Intent(movieSecondActivity, MovieInfoActivity.class);
                MovieModel movieModel2 = (MovieModel) this.first;
                intent6.putExtra("name", movieModel2.getName());
                intent6.putExtra("stream_id", movieModel2.getStream_id());
                if (movieSecondActivity.settings.hasCategoryNames()) {
                    intent6.putExtra("category_name", movieModel2.getCategory_name());
                } else {
                    intent6.putExtra("category_name", MovieSecondActivity.getCategoryName(movieModel2.getCategory_id()));
                }
                movieSecondActivity.startActivity(intent6);
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.second;
                searchFragment.listener.onChannelSelected((EPGChannel) this.first);
                searchFragment.I(false, false);
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        CategoryLoader categoryLoader = (CategoryLoader) this.second;
        if (response.body() != null && ((LoginResponse) response.body()).getUser_info() != null && ((LoginResponse) response.body()).getUser_info().getStatus() != null) {
            categoryLoader.retryCount = 0;
            if (!((LoginResponse) response.body()).getUser_info().getStatus().equalsIgnoreCase("Active")) {
                Toast.makeText(categoryLoader.getApplicationContext(), categoryLoader.words.getAccount_expired(), Toast.LENGTH_LONG).show();
                categoryLoader.finishLogin(false);
                return;
            }
            PreferenceHelper preferenceHelper = categoryLoader.preferenceHelper;
            LoginModel user_info = ((LoginResponse) response.body()).getUser_info();
            SharedPreferences.Editor edit = preferenceHelper.preferences.edit();
            edit.putString("login_models", preferenceHelper.serializer.g(user_info));
            edit.apply();
            PreferenceHelper preferenceHelper2 = categoryLoader.preferenceHelper;
            String str2 = categoryLoader.userName;
            SharedPreferences.Editor edit2 = preferenceHelper2.preferences.edit();
            edit2.putString("user_name", str2);
            edit2.apply();
            PreferenceHelper preferenceHelper3 = categoryLoader.preferenceHelper;
            String str3 = categoryLoader.password;
            SharedPreferences.Editor edit3 = preferenceHelper3.preferences.edit();
            edit3.putString("password", str3);
            edit3.apply();
            long timestamp_now = ((LoginResponse) response.body()).getServerModel().getTimestamp_now();
            String time_now = ((LoginResponse) response.body()).getServerModel().getTime_now();
            try {
                MyApp.timeOffset = (timestamp_now * 1000) - AdultCategoryList.dateFormat.parse(time_now).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!categoryLoader.stopped) {
                CategoryLoader.onLoginSuccess(categoryLoader);
                return;
            }
            return;
        }
        categoryLoader.preferenceHelper.setLoginFailed(true);
        categoryLoader.showLoginError((String) this.first, categoryLoader.words);
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        String str = (String) this.first;
        CategoryLoader categoryLoader = (CategoryLoader) this.second;
        if (!categoryLoader.stopped) {
            int i = categoryLoader.retryCount;
            if (i < 2) {
                categoryLoader.retryCount = i + 1;
                categoryLoader.retryLogin(str);
                return;
            }
            categoryLoader.preferenceHelper.setLoginFailed(true);
            categoryLoader.showLoginError(str, categoryLoader.words);
        }
    }

    public boolean onPrepareActionMode(j.a_2 mode, Menu menu) {
        ViewGroup viewGroup = ((f.a0_2) this.second).K;
        WeakHashMap weakHashMap = m0_2.a;
        l0.z_2.c(viewGroup);
        androidx.emoji2.text.y_2 wrapper = (androidx.emoji2.text.y_2) this.first;
        ActionMode.Callback callback = (ActionMode.Callback) wrapper.l;
        j.e_2 actionMode = wrapper.n(mode);
        o.i_2 menus = (o.i_2) wrapper.o;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new b0_2((Context) wrapper.m, (k.m_2) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onPrepareActionMode(actionMode, wrappedMenu);
    }

    public void ensureRealmTransaction(int i) {
        io.realm.d_2 realm = (io.realm.f_2) this.second;
        if (i > 0) {
            return;
        }
        io.realm.d0_2 configuration = (io.realm.d0_2) this.first;
        configuration.c.getClass();
        if (OsObjectStore.b(realm.o) == -1) {
            realm.o.beginTransaction();
            if (OsObjectStore.b(realm.o) == -1) {
                OsObjectStore.c(realm.o);
            }
            realm.o.commitTransaction();
        }
    }

    public void onFontRetrieved(i0.e_2 result) {
        Handler handler = (Handler) this.second;
        la.r_2 fontRequestCallback = (la.r_2) this.first;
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
            if (parentFile == null || !parentFile.mkdirs()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Couldn't create ");
                sb2.append(file);
                IOException iOException = new IOException(sb2.toString(), fileNotFoundException);
                throw iOException;
            }
            try {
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
        if (handler != null) {
            handler.post(new b2.o_2(this, 17, format));
        }
    }
    public ActionHandler(int i){
        this.kind = i;
        switch (i) {
            case 9:
                this.first = new AtomicInteger();
                this.second = new AtomicInteger();
                break;
            default:
                this.first = new ArrayList();
                this.second = new HashMap();
                break;
        }
    }
    public ActionHandler(e4.e_2 exchange) {
        this.kind = 14;
        this.first = new ic.g(exchange, ((jc.f_2) exchange.f).getSocket().B(), -1L);
        this.second = new h(exchange, ((jc.f_2) exchange.f).getSocket().d(), -1L);
    }

    public ActionHandler(Object obj, int i, Object obj2) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }

    public ActionHandler(File file) {
        this.kind = 26;
        this.first = file;
        this.second = new File(file.getPath() + ".bak");
    }

    public ActionHandler(l8.a_2 extensionLoader) {
        this.kind = 27;
        this.first = extensionLoader;
        this.second = new AtomicBoolean(false);
    }

    public ActionHandler(f.h appContext, int i, MovieModel movieModel, int i2) {
        this.kind = i2;
        this.second = appContext;
        this.first = movieModel;
    }
    public ActionHandler(n2.c_2 source) {
        this.kind = 24;
        this.second = source;
    }
    public ActionHandler(Locale locale) {
        this.kind = 12;
        this.first = locale;
        this.second = DateFormatSymbols.getInstance(locale).getShortMonths();
        Calendar instance = Calendar.getInstance(locale);
        int minimum = instance.getMinimum(5);
        int maximum = instance.getMaximum(5);
        String[] strArr = new String[((maximum - minimum) + 1)];
        for (int i2 = minimum; i2 <= maximum; i2++) {
            strArr[i2 - minimum] = String.format("%02d", new Object[]{Integer.valueOf(i2)});
        }
    }
    public ActionHandler(Handler handler, j0_2 retryHandler) {
        this.kind = 25;
        this.first = retryHandler != null ? Objects.requireNonNull(handler) : null;
        this.second = retryHandler;
    }
    public ActionHandler(Object obj, Object obj2, int i, boolean z) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    public ActionHandler(Context context) {
        this.kind = 1;
        this.first = context;
        this.second = null;
    }
}
