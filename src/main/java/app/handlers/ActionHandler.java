/*
 * Runs one of several unrelated behaviours, chosen by the integer kind, with the payload for that
 * behaviour kept in the untyped fields first and second. It serves as the movie players'
 * resume-prompt callback, the PIN-dialog callback for category, movie and search screens, and the
 * Retrofit callback for the login request driven by a CategoryLoader. getOrAddList is a separate
 * keyed-list registry that uses the ArrayList and HashMap created by the one-argument constructor.
 * Each callback casts first and second to the types its kind expects, so the constructor used and
 * the kind passed must match the callback that will be invoked.
 */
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

import util.Ordinals;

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

/**
 * One class stands in for many small listeners: each constructor fixes kind and fills first and
 * second with the objects that kind's methods later cast and use.
 */
public final class ActionHandler
        implements
        ExitCallback,
        Callback,
        PasswordCallback {
    // Selects which behaviour the shared methods run.
    public final int kind;
    /**
     * Per-kind payload, such as a movie id, a CategoryModel, MovieModel or EPGChannel, a server
     * string, a File, a Locale or a key list.
     */
    public Object first;
    /**
     * Per-kind owner or companion object, such as the player, screen or CategoryLoader that
     * receives results, or the map, backup file or month names.
     */
    public Object second;

    /**
     * Only kind is set here, so first and second stay null until a caller assigns them before any
     * callback runs.
     */
    public ActionHandler(int kind, boolean ignored) {
        this.kind = kind;
    }

    @Override
    public void onPlayNext() {
        // Kind 3 drives the mobile player and every other kind drives the standard player, so
        // second must be the matching activity type or the cast throws ClassCastException.
        switch (kind) {
            case 3: {
                MovieMobilePlayer mobilePlayer = (MovieMobilePlayer) second;
                String movieId = (String) first;
                // Position 0 restarts the movie from the beginning instead of the saved resume
                // point.
                mobilePlayer.playFrom(0, movieId);
                mobilePlayer.playerView.setVisibility(View.VISIBLE);
                mobilePlayer.updateControls();
                break;
            }
            default: {
                MoviePlayerActivity playerActivity = (MoviePlayerActivity) second;
                String movieId = (String) first;
                playerActivity.playFrom(0, movieId);
                playerActivity.playerView.setVisibility(View.VISIBLE);
                playerActivity.updateControls();
                break;
            }
        }
    }

    @Override
    public void onExit() {
        switch (kind) {
            case 3: {
                MovieMobilePlayer mobilePlayer = (MovieMobilePlayer) second;
                String movieId = (String) first;
                // The prompt is dismissed before playback restarts at the stored resumePosition,
                // which is how this path differs from onPlayNext.
                mobilePlayer.resumeDialog.dismiss();
                mobilePlayer.playFrom(mobilePlayer.resumePosition, movieId);
                mobilePlayer.playerView.setVisibility(View.VISIBLE);
                mobilePlayer.updateControls();
                break;
            }
            default: {
                MoviePlayerActivity playerActivity = (MoviePlayerActivity) second;
                String movieId = (String) first;
                playerActivity.resumeDialog.dismiss();
                playerActivity.playFrom(playerActivity.resumePosition, movieId);
                playerActivity.playerView.setVisibility(View.VISIBLE);
                playerActivity.updateControls();
                break;
            }
        }
    }

    /**
     * Needs the ArrayList and HashMap created by the one-argument constructor for kinds other than
     * 9. Each key is recorded once in the list, in first-seen order. For example, calling with "a"
     * twice leaves first as ["a"] and returns the same list both times. The method is
     * synchronized, so a check-then-put race between threads cannot create two lists for one key.
     */
    public synchronized List getOrAddList(String key) {
        if (!((ArrayList) this.first).contains(key)) {
            ((ArrayList) this.first).add(key);
        }
        Object list = ((HashMap) this.second).get(key);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) this.second).put(key, list);
        }
        return (List) list;
    }

    @Override
    public void onUnlock() {
        // Shows the localized put-PIN prompt on whichever screen owns the dialog. Kinds 16, 17 and
        // 19 are activities, and any other kind is treated as a SearchFragment, whose host
        // activity supplies the toast context.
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
        // Same dispatch as onUnlock, but shows the localized wrong-PIN message.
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
        // Opens the content behind the PIN dialog, using the model stored in first for the screen
        // stored in second.
        switch (kind) {
            case 16:
                CategoryModel categoryModel = (CategoryModel) this.first;
                CategoryActivity categoryActivity = (CategoryActivity) this.second;
                androidx.activity.result.ActivityResultLauncher launcher = categoryActivity.resultLauncher;
                // The content-type ordinal picks the destination: 1 opens the movie category
                // screen and 2 opens the series screen, both receiving the category position as an
                // extra. Any other value, for example 0, falls through to the live-channel branch
                // below.
                int type = Ordinals.ordinal(MyApp.contentType);
                if (type != 1) {
                    if (type == 2) {
                        Intent intent = new Intent(categoryActivity, SeriesSecondActivity.class);
                        intent.putExtra("category_pos", CategoryActivity.findPosition(categoryActivity, categoryModel));
                        launcher.launch(intent);
                        return;
                    }
                } else {
                    Intent intent = new Intent(categoryActivity, MovieSecondActivity.class);
                    intent.putExtra("category_pos", CategoryActivity.findPosition(categoryActivity, categoryModel));
                    launcher.launch(intent);
                    return;
                }
                // The live-channel path sends no category_pos extra, so the position is written to
                // settings before launching.
                categoryActivity.settings.setCategoryPosition(CategoryActivity.findPosition(categoryActivity, categoryModel));
                // TV devices get LiveChannelActivity and other devices get the mobile layout. Both
                // start with is_full set to false.
                if (AppHelper.isTvDevice(categoryActivity)) {
                    Intent intent = new Intent(categoryActivity, LiveChannelActivity.class);
                    intent.putExtra("is_full", false);
                    launcher.launch(intent);
                    return;
                } else {
                    Intent intent = new Intent(categoryActivity, LiveChannelMobileActivity.class);
                    intent.putExtra("is_full", false);
                    launcher.launch(intent);
                    return;
                }
            case 17: {
                MovieActivity movieActivity = (MovieActivity) this.second;
                Intent intent = new Intent(movieActivity, MovieInfoActivity.class);
                MovieModel movieModel = (MovieModel) this.first;
                intent.putExtra("name", movieModel.getName());
                intent.putExtra("stream_id", movieModel.getStream_id());
                // M3U playlists carry the category name on the model itself, while other playlists
                // resolve it from the category id.
                if (movieActivity.settings.isM3uPlaylist()) {
                    intent.putExtra("category_name", movieModel.getCategory_name());
                } else {
                    intent.putExtra("category_name", MovieActivity.getCategoryName(movieModel.getCategory_id()));
                }
                movieActivity.startActivity(intent);
                return;
            }
            case 19: {
                MovieSecondActivity movieSecondActivity = (MovieSecondActivity) this.second;
                Intent intent = new Intent(movieSecondActivity, MovieInfoActivity.class);
                MovieModel movieModel = (MovieModel) this.first;
                intent.putExtra("name", movieModel.getName());
                intent.putExtra("stream_id", movieModel.getStream_id());
                if (movieSecondActivity.sessionHelper.isM3uPlaylist()) {
                    intent.putExtra("category_name", movieModel.getCategory_name());
                } else {
                    intent.putExtra("category_name", MovieSecondActivity.getCategoryName(movieModel.getCategory_id()));
                }
                movieSecondActivity.startActivity(intent);
                return;
            }
            default:
                // Search results hand the chosen EPGChannel to the fragment's listener, then close
                // the fragment.
                SearchFragment searchFragment = (SearchFragment) this.second;
                searchFragment.listener.onChannelSelected((EPGChannel) this.first);
                searchFragment.dismiss();
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A response counts as valid only when the body, its user_info and the status are all
        // non-null. Anything else, including an HTTP error with no body, marks the login as failed
        // and shows an error naming the server held in first.
        CategoryLoader categoryLoader = (CategoryLoader) this.second;
        if (response.body() != null && ((LoginResponse) response.body()).getUser_info() != null && ((LoginResponse) response.body()).getUser_info().getStatus() != null) {
            // Any well-formed reply resets the retry budget that onFailure uses.
            categoryLoader.retryCount = 0;
            // The status comparison ignores case. Any status other than Active shows the
            // expired-account toast and ends the login with false.
            if (!((LoginResponse) response.body()).getUser_info().getStatus().equalsIgnoreCase("Active")) {
                Toast.makeText(categoryLoader.getApplicationContext(), categoryLoader.wordModel.getAccount_expired(), Toast.LENGTH_LONG).show();
                categoryLoader.finishLogin(false);
                return;
            }
            PreferenceHelper preferenceHelper = categoryLoader.preferenceHelper;
            LoginModel userInfo = ((LoginResponse) response.body()).getUser_info();
            // The user-info JSON, user name and password are each written with their own editor
            // and applied asynchronously.
            SharedPreferences.Editor edit = preferenceHelper.sharedPreferences.edit();
            edit.putString("login_models", preferenceHelper.gson.toJson(userInfo));
            edit.apply();
            SharedPreferences.Editor userEdit = preferenceHelper.sharedPreferences.edit();
            userEdit.putString("user_name", categoryLoader.userName);
            userEdit.apply();
            SharedPreferences.Editor passwordEdit = preferenceHelper.sharedPreferences.edit();
            passwordEdit.putString("password", categoryLoader.password);
            passwordEdit.apply();
            long timestampNow = ((LoginResponse) response.body()).getServerModel().getTimestamp_now();
            String timeNow = ((LoginResponse) response.body()).getServerModel().getTime_now();
            try {
                // The offset is server epoch milliseconds minus the server's local time string as
                // parsed by the shared date format. For example, timestamp_now 1000 gives
                // 1,000,000 ms, and a parsed time of 999,000 ms gives an offset of 1000 ms. If
                // parsing fails, the earlier offset is kept.
                MyApp.timeOffset = (timestampNow * 1000) - AdultCategoryList.dateFormat.parse(timeNow).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Login continues only while the loader is still active. If it has stopped, the saved
            // credentials remain but no further step runs.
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
        // While the loader is active, a transport failure is retried through retryLogin until
        // retryCount reaches 2. Starting from 0, this means one first try plus two retries before
        // the error is shown. A stopped loader ignores the failure.
        String server = (String) this.first;
        CategoryLoader categoryLoader = (CategoryLoader) this.second;
        if (!categoryLoader.isStopped) {
            int retryCount = categoryLoader.retryCount;
            if (retryCount < 2) {
                categoryLoader.retryCount = retryCount + 1;
                categoryLoader.retryLogin(server);
                return;
            }
            categoryLoader.preferenceHelper.setLoginFailed(true);
            categoryLoader.showLoginError(server, categoryLoader.wordModel);
        }
    }


    /**
     * Kind 9 starts with two AtomicInteger counters. Every other kind gets the list and map that
     * getOrAddList expects.
     */
    public ActionHandler(int kind){
        this.kind = kind;
        switch (kind) {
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

    /**
     * The argument order is second, kind, first, which is not the same as the four-argument
     * constructor below.
     */
    public ActionHandler(Object second, int kind, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 26 pairs the file with a sibling path that has .bak appended, for example data.json and
     * data.json.bak.
     */
    public ActionHandler(File file) {
        this.kind = 26;
        this.first = file;
        this.second = new File(file.getPath() + ".bak");
    }

    /**
     * The activity becomes second and the movie becomes first. The position argument is not
     * stored.
     */
    public ActionHandler(androidx.appcompat.app.AppCompatActivity activity, int position, MovieModel movieModel, int kind) {
        this.kind = kind;
        this.second = activity;
        this.first = movieModel;
    }
    /**
     * Kind 12 keeps the locale and that locale's short month names.
     */
    public ActionHandler(Locale locale) {
        this.kind = 12;
        this.first = locale;
        this.second = DateFormatSymbols.getInstance(locale).getShortMonths();
        Calendar calendar = Calendar.getInstance(locale);
        int minimum = calendar.getMinimum(Calendar.DAY_OF_MONTH);
        int maximum = calendar.getMaximum(Calendar.DAY_OF_MONTH);
        // The array holds one zero-padded label per day of the month in the calendar's range. A
        // range of 1 to 31 gives "01" through "31", with day 1 at index 0.
        String[] days = new String[((maximum - minimum) + 1)];
        for (int day = minimum; day <= maximum; day++) {
            days[day - minimum] = String.format("%02d", day);
        }
    }
    /**
     * Stores first and second in their stated order. The boolean argument has no effect.
     */
    public ActionHandler(Object first, Object second, int kind, boolean ignored) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 1 holds only the context, and second is left null.
     */
    public ActionHandler(Context context) {
        this.kind = 1;
        this.first = context;
        this.second = null;
    }
}
