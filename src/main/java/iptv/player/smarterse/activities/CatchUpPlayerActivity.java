package iptv.player.smarterse.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.CatchUpEpg;
import utils.AppInitializer;

/**
 * Plays a programme from a channel's archive, opened from the catch-up screen (ItemSelectListener)
 * with the extras stream_id, name (the channel), programs (that day's CatchUpEpg list) and
 * position. The programme's name shows for a few seconds at its start (timerTask: LiveActivityTicker).
 * Errors are retried, then the error dialog offers the next programme (CallbackDispatcher kind 25).
 */
public class CatchUpPlayerActivity extends BasePlayerActivity {
    public ArrayList<CatchUpEpg> programs;
    public int programIndex, remainingSeconds;
    public String streamId;
    public final Handler timerHandler = new Handler(Looper.getMainLooper());
    public Runnable timerTask;

    {
        eventKind = 4;
        progressKind = 18;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timerTask = new LiveActivityTicker(this, 2);
        streamId = getIntent().getStringExtra("stream_id");
        programs = (ArrayList<CatchUpEpg>) getIntent().getSerializableExtra("programs");
        playProgram(getIntent().getIntExtra("position", 0));
    }

    public void playProgram(int index) {
        programIndex = index;
        CatchUpEpg program = programs.get(index);
        String title = AppInitializer.decode(program.getTitle());
        titleText.setText(getIntent().getStringExtra("name") + " - " + title);
        timerText.setText(title + "  " + AppInitializer.formatTime(program.getStart_timestamp() * 1000L, this)
                + " - " + AppInitializer.formatTime(program.getStop_timestamp() * 1000L, this));
        timerText.setVisibility(View.VISIBLE);
        remainingSeconds = HIDE_SECONDS;
        timerHandler.removeCallbacks(timerTask);
        timerHandler.postAtTime(timerTask, SystemClock.uptimeMillis() + 1000);
        startPlayback(timeshiftUrl(program));
        updateControls();
    }

    public void startPlayback(String url) {
        startPlayback(0L, url);
    }

    /**
     * The portal's archive address: /timeshift/user/password/minutes/start/stream_id.ts, start in
     * the server's time as yyyy-MM-dd:HH-mm (the programme's start text is the server's time).
     */
    public String timeshiftUrl(CatchUpEpg program) {
        String start = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(AppInitializer.parseDate(program.getStart()));
        long minutes = (program.getStop_timestamp() - program.getStart_timestamp()) / 60L;
        return AppHelper.base(preferences.getServerUrl()) + "/timeshift/" + preferences.getUsername() + "/"
                + preferences.getPassword() + "/" + minutes + "/" + start + "/" + streamId + ".ts";
    }

    @Override
    protected void onDestroy() {
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
