package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.category.AdultCategoryList;
import app.category.CategoryLoader;

import iptv.player.smarterse.activities.CategoryActivity;
import iptv.player.smarterse.activities.LiveChannelActivity;
import iptv.player.smarterse.activities.MovieActivity;
import iptv.player.smarterse.activities.MovieInfoActivity;
import iptv.player.smarterse.activities.MoviePlayerActivity;
import iptv.player.smarterse.activities.MovieSecondActivity;
import iptv.player.smarterse.activities.SeriesSecondActivity;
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

import util.NetworkStatus;

import java.io.File;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ActionHandler
        implements
        ExitCallback,
        Callback,
        PasswordCallback {
    // Selects which behaviour the shared methods run.
    public final int kind;
    public Object first;
    public Object second;

    public ActionHandler(int i, boolean z) {
        this.kind = i;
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
                mobilePlayer.resumeDialog.dismiss();
                mobilePlayer.playFrom(mobilePlayer.resumePosition, movieId);
                mobilePlayer.playerView.setVisibility(View.VISIBLE);
                mobilePlayer.updateControls();
                break;
            default:
                MoviePlayerActivity playerActivity = (MoviePlayerActivity) second;
                String movieId2 = (String) first;
                playerActivity.resumeDialog.dismiss();
                playerActivity.playFrom(playerActivity.resumePosition, movieId2);
                playerActivity.playerView.setVisibility(View.VISIBLE);
                playerActivity.updateControls();
                break;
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
                Toast.makeText(movieSecondActivity, movieSecondActivity.wordModels.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.second;
                Toast.makeText(searchFragment.activity, searchFragment.words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                return;
        }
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
                Toast.makeText(movieSecondActivity, movieSecondActivity.wordModels.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.second;
                Toast.makeText(searchFragment.activity, searchFragment.words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public void onDismiss() {
        switch (kind) {
            case 16:
                CategoryModel categoryModel = (CategoryModel) this.first;
                CategoryActivity categoryActivity = (CategoryActivity) this.second;
                androidx.activity.result.ActivityResultLauncher launcher = categoryActivity.resultLauncher;
                String str = "is_full";
                int type = NetworkStatus.ordinal(MyApp.contentType);
                if (type != 1) {
                    if (type == 2) {
                        Intent intent = new Intent(categoryActivity, SeriesSecondActivity.class);
                        intent.putExtra("category_pos", CategoryActivity.findPosition(categoryActivity, categoryModel));
                        launcher.launch(intent);
                        return;
                    }
                } else {
                    Intent intent2 = new Intent(categoryActivity, MovieSecondActivity.class);
                    intent2.putExtra("category_pos", CategoryActivity.findPosition(categoryActivity, categoryModel));
                    launcher.launch(intent2);
                    return;
                }
                categoryActivity.settings.setCategoryPosition(CategoryActivity.findPosition(categoryActivity, categoryModel));
                if (AppHelper.isTv(categoryActivity)) {
                    Intent intent3 = new Intent(categoryActivity, LiveChannelActivity.class);
                    intent3.putExtra(str, false);
                    launcher.launch(intent3);
                    return;
                } else {
                    Intent intent4 = new Intent(categoryActivity, LiveChannelMobileActivity.class);
                    intent4.putExtra(str, false);
                    launcher.launch(intent4);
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
                if (movieSecondActivity.sessionHelper.hasCategoryNames()) {
                    intent6.putExtra("category_name", movieModel2.getCategory_name());
                } else {
                    intent6.putExtra("category_name", MovieSecondActivity.getCategoryName(movieModel2.getCategory_id()));
                }
                movieSecondActivity.startActivity(intent6);
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.second;
                searchFragment.listener.onChannelSelected((EPGChannel) this.first);
                searchFragment.dismiss();
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        CategoryLoader categoryLoader = (CategoryLoader) this.second;
        if (response.body() != null && ((LoginResponse) response.body()).getUser_info() != null && ((LoginResponse) response.body()).getUser_info().getStatus() != null) {
            categoryLoader.retryCount = 0;
            if (!((LoginResponse) response.body()).getUser_info().getStatus().equalsIgnoreCase("Active")) {
                Toast.makeText(categoryLoader.getApplicationContext(), categoryLoader.wordModel.getAccount_expired(), Toast.LENGTH_LONG).show();
                categoryLoader.finishLogin(false);
                return;
            }
            PreferenceHelper preferenceHelper = categoryLoader.preferenceHelper;
            LoginModel user_info = ((LoginResponse) response.body()).getUser_info();
            SharedPreferences.Editor edit = preferenceHelper.sharedPreferences.edit();
            edit.putString("login_models", preferenceHelper.gson.toJson(user_info));
            edit.apply();
            PreferenceHelper preferenceHelper2 = categoryLoader.preferenceHelper;
            String str2 = categoryLoader.userName;
            SharedPreferences.Editor edit2 = preferenceHelper2.sharedPreferences.edit();
            edit2.putString("user_name", str2);
            edit2.apply();
            PreferenceHelper preferenceHelper3 = categoryLoader.preferenceHelper;
            String str3 = categoryLoader.password;
            SharedPreferences.Editor edit3 = preferenceHelper3.sharedPreferences.edit();
            edit3.putString("password", str3);
            edit3.apply();
            long timestamp_now = ((LoginResponse) response.body()).getServerModel().getTimestamp_now();
            String time_now = ((LoginResponse) response.body()).getServerModel().getTime_now();
            try {
                MyApp.timeOffset = (timestamp_now * 1000) - AdultCategoryList.dateFormat.parse(time_now).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!categoryLoader.isStopped) {
                CategoryLoader.onLoginSuccess(categoryLoader);
                return;
            }
            return;
        }
        categoryLoader.preferenceHelper.setLoginFailed(true);
        categoryLoader.showLoginError((String) this.first, categoryLoader.wordModel);
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        String str = (String) this.first;
        CategoryLoader categoryLoader = (CategoryLoader) this.second;
        if (!categoryLoader.isStopped) {
            int i = categoryLoader.retryCount;
            if (i < 2) {
                categoryLoader.retryCount = i + 1;
                categoryLoader.retryLogin(str);
                return;
            }
            categoryLoader.preferenceHelper.setLoginFailed(true);
            categoryLoader.showLoginError(str, categoryLoader.wordModel);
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

    public ActionHandler(androidx.appcompat.app.AppCompatActivity appContext, int i, MovieModel movieModel, int i2) {
        this.kind = i2;
        this.second = appContext;
        this.first = movieModel;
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
