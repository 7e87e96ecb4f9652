/*
 * Serves HomeActivity in two roles. As a result callback it reloads the playlist when a launched
 * screen returns successfully. As a confirm listener it replaces the home screen with
 * ChangePlaylistActivity.
 */
package iptv.player.smarterse.activities;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.screens.ConfirmListener;

// HomeActivity: two listeners
public final class HomeResultHandler implements ActivityResultCallback, ConfirmListener {
    public final HomeActivity activity;

    public HomeResultHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // Both a RESULT_OK code and a non-null result intent are required; a cancelled screen or
        // one returning no intent leaves the playlist as is.
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            activity.reloadPlaylist();
        }
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, ChangePlaylistActivity.class);
        intent.putExtra("is_home", false);
        activity.startActivity(intent);
        // Finishing after the start removes the home screen from the back stack.
        activity.finish();
    }
}
