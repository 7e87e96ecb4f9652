package iptv.player.smarterse.activities;

import android.content.Intent;

import iptv.player.smarterse.models.CatchUpEpg;
import iptv.player.smarterse.models.CatchupModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listeners.AdapterCallback;

/**
 * Row callback of CatchUpActivity's lists (focus: clicked FALSE, click: TRUE). kind 0 dates: the
 * focused row is kept for the D-pad rules; a chosen date shows its programmes, the one on air now
 * marked live. kind 1 programmes: the focused row is kept; a click on one kept in the archive
 * plays it (CatchUpPlayerActivity, with the day's programmes for the next one).
 */
public final class ItemSelectListener implements AdapterCallback {
    public final CatchUpActivity activity;
    public final int kind;

    public ItemSelectListener(CatchUpActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object onItemSelected(Object item, Object position, Object clicked) {
        int pos = (Integer) position;
        boolean isClick = (Boolean) clicked;
        switch (kind) {
            case 0:
                activity.dateIndex = pos;
                if (isClick) {
                    showPrograms(((CatchupModel) item).getName());
                }
                break;
            case 1:
                activity.epgIndex = pos;
                if (isClick && ((CatchUpEpg) item).getHas_archive() == 1) {
                    activity.programIndex = pos;
                    Intent intent = new Intent(activity, CatchUpPlayerActivity.class);
                    intent.putExtra("stream_id", activity.epgChannel.getStream_id());
                    intent.putExtra("name", activity.epgChannel.getName());
                    intent.putExtra("programs", new ArrayList<>(activity.epgItems));
                    intent.putExtra("position", pos);
                    activity.startActivity(intent);
                }
                break;
        }
        return null;
    }

    /** The programmes of one date ("MMM d"), in the order of the listings. */
    private void showPrograms(String date) {
        List<CatchUpEpg> programs = new ArrayList<>();
        int live = -1;
        long now = System.currentTimeMillis() / 1000L;
        for (Object o : activity.programItems) {
            CatchUpEpg epg = (CatchUpEpg) o;
            if (activity.dateFormat.format(new Date(epg.getStart_timestamp() * 1000L)).equals(date)) {
                if (epg.getStart_timestamp() <= now && now < epg.getStop_timestamp()) {
                    live = programs.size();
                }
                programs.add(epg);
            }
        }
        activity.epgItems = programs;
        activity.epgAdapter.setItems(live, programs);
        activity.epgList.setSelectedPosition(Math.max(live, 0));
    }
}
