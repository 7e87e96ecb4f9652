/*
 * Serves as one callback object for several screens, and each interface method casts the host to
 * the single activity type it works with. onIndexSelected needs a SeriesPlayerActivity,
 * onActivityResult a CategoryActivity, and onConfirm a ChangePlaylistActivity. saveSubtitleLogin
 * needs a MovieActivity when mode is 2 and a SeriesActivity otherwise. A host of any other type
 * makes the cast throw ClassCastException, so each caller must pair the right host with the
 * methods it triggers.
 */
package iptv.player.smarterse.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.ui.AspectRatioFrameLayout;
import com.google.gson.Gson;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.SubTitleUserModel;
import app.screens.ConfirmListener;
import app.screens.IndexSelectListener;
import com.google.gson.reflect.TypeToken;
import utils.AppInitializer;

import org.json.JSONObject;

public final class ResultCallback implements ActivityResultCallback, ConfirmListener, IndexSelectListener, SubtitleLoginHandler {

    public final AppCompatActivity host;
    /**
     * Only saveSubtitleLogin reads the mode: 2 selects the MovieActivity path and any other value
     * selects the SeriesActivity path.
     */
    public final int mode;
    public ResultCallback(AppCompatActivity host, int mode) {
        this.mode = mode;
        this.host=host;
    }

    // Applies the chosen aspect option to the player and briefly shows its label
    @Override
    public void onIndexSelected(int index) {
        SeriesPlayerActivity activity = (SeriesPlayerActivity)this.host;
        activity.aspectIndex= index;
        String selectedOption = (String) AppInitializer.getAspectLabels().get(index);
        float ratio = 0f;
        int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;

        // Index 0 clears the fixed ratio (0) with resize mode FILL. Indices 2 to 5 fix a ratio with
        // FIXED_HEIGHT, for example 16/9 ≈ 1.78. Index 1 and any other index keep ratio 0 with FIT.
        switch (index) {
            case 0:
                ratio = 0f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                break;
            case 2:
                ratio = 16f / 9f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            case 3:
                ratio = 16f / 10f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            case 4:
                ratio = 4f / 3f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            case 5:
                ratio = 3f / 2f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            default:
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                break;
        }

        activity.aspectRatioFrame.setAspectRatio(ratio);
        activity.playerView.setResizeMode(resizeMode);

        activity.infoText.setText(selectedOption);
        activity.infoText.setVisibility(View.VISIBLE);
        // The pending hide task is removed before it is replaced, so an older countdown cannot
        // hide the new label early.
        activity.handler.removeCallbacks( activity.infoHideTask);
        // The countdown is reset to 2 before the new PlayerOverlayTimer is built and run once
        // right away on this thread.
        activity.infoCountdown=2;
        activity.infoHideTask=new PlayerOverlayTimer(activity,1);
        activity.infoHideTask.run();
    }

    /**
     * Turns the response into a SubTitleUserModel with Gson and stores it serialized again under
     * "subtitle_login". Because of this round trip, only the fields that the model maps are kept.
     * A null response writes nothing.
     */
    public void saveSubtitleLogin(JSONObject response) {
        if(this.mode==2){
            MovieActivity activity = (MovieActivity)this.host;
            if (response != null) {
                Gson gson = new Gson();
                SubTitleUserModel login = gson.fromJson(response.toString(), TypeToken.get(SubTitleUserModel.class));
                PreferenceHelper helper = activity.settings;
                SharedPreferences.Editor editor = helper.sharedPreferences.edit();
                editor.putString("subtitle_login", helper.gson.toJson(login));
                // apply() commits the edit to memory at once and writes it to disk in the
                // background.
                editor.apply();
            }
        }
        else{
            // Same steps as the mode 2 branch, but this path uses the SeriesActivity's
            // preferenceHelper.
            SeriesActivity activity = (SeriesActivity)this.host;
            if (response != null) {
                Gson gson = new Gson();
                SubTitleUserModel login = gson.fromJson(response.toString(), TypeToken.get(SubTitleUserModel.class));
                PreferenceHelper helper = activity.preferenceHelper;
                SharedPreferences.Editor editor = helper.sharedPreferences.edit();
                editor.putString("subtitle_login", helper.gson.toJson(login));
                editor.apply();
            }
        }

    }

    // Reloads the category screen for the content type the launched screen switched to
    @Override
    public void onActivityResult(Object o) {
        CategoryActivity activity = (CategoryActivity)this.host;
        ActivityResult result = (ActivityResult)o;
        // Proceeds only when getResultCode() equals RESULT_OK; any other value, or a null getData(), leaves the screen as it
        // is.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The extra is lowercased, so "Movie" and "movie" match the same case; a value not
                // listed here changes nothing.
                String section = data.getStringExtra("is_changed").toLowerCase();

                switch (section) {
                    case "home":
                        // "home" closes the category screen and skips the reload.
                        activity.finish();
                        return;  // Just exit here
                    case "live":
                    // "add_group" shares the live path, so it also switches to content type 1.
                    case "add_group":
                        // Each branch sets the static MyApp.contentType first, then highlights the
                        // tab and reloads the list from index 0.
                        MyApp.contentType = 1;
                        activity.highlightTab();
                        activity.loadCategoryList(0);
                        break;
                    case "movie":
                        MyApp.contentType = 2;
                        activity.highlightTab();
                        activity.loadCategoryList(0);
                        break;
                    case "series":
                        MyApp.contentType = 3;
                        activity.highlightTab();
                        activity.loadCategoryList(0);
                        break;
                }
            }
        }
    }

    @Override
    public void onConfirm() {
        ChangePlaylistActivity activity = (ChangePlaylistActivity)this.host;

        // -1 lies outside every valid list index.
        activity.selectedIndex=-1;
    }
}
