package iptv.player.smarterse.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The on-screen back button: kind 0 CatchUpActivity answers like its BACK key (RESULT_OK with an
 * empty "is_changed", so the caller reloads nothing); kinds 1 the movie and series details, 2 the
 * filmography and 3 SeasonActivity just close.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public BackClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            Intent intent = new Intent();
            intent.putExtra("is_changed", "");
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}
