package iptv.player.smarterse.activities;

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
        ActivityResult result2 = (ActivityResult) result;
        HomeActivity host = this.activity;
        int resultCode = result2.getResultCode();
        if (resultCode == -1 && result2.getData() != null) {
            host.reloadPlaylist();
        }
    }

    @Override
    public void onConfirm() {
        HomeActivity host = this.activity;
        Intent intent = new Intent(host, ChangePlaylistActivity.class);
        intent.putExtra("is_home", false);
        host.startActivity(intent);
        host.finish();
    }
}
