package responses;

import android.view.View;
import android.widget.Toast;

import iptv.player.smarterse.activities.CatchUpActivity;
import iptv.player.smarterse.activities.ItemSelectListener;
import iptv.player.smarterse.activities.LiveActivity;
import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.models.CatchUpEpg;
import iptv.player.smarterse.models.CatchUpEpgResponse;
import iptv.player.smarterse.models.CatchupModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of the EPG requests. kind 1 LiveActivity and 16 LiveChannelMobileActivity (and
 * LiveMobileActivity, which extends it) (get_short_epg): the EPG panel shows the listings, or
 * "no information" when there are none or the request failed.
 * kind 28 CatchUpActivity (get_simple_data_table): every programme of the channel, shown by day.
 */
public final class EpgResponseCallback implements Callback<CatchUpEpgResponse> {
    public final int kind;
    public final Object target;

    public EpgResponseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Call<CatchUpEpgResponse> call, Response<CatchUpEpgResponse> response) {
        CatchUpEpgResponse body = response.body();
        showListings(body == null ? null : body.getEpg_listings());
    }

    @Override
    public void onFailure(Call<CatchUpEpgResponse> call, Throwable t) {
        showListings(null);
    }

    private void showListings(List<CatchUpEpg> listings) {
        switch (kind) {
            case 1:
                ((LiveActivity) target).setEpgList(listings);
                return;
            case 16:
                ((LiveChannelMobileActivity) target).showEpgList(listings);
                return;
            case 28:
                showCatchUp((CatchUpActivity) target, listings);
                return;
        }
    }

    /**
     * One date row (weekday, "MMM d") per day that has programmes, in the order of the listings;
     * today's row is chosen, else the first, which shows that day's programmes.
     */
    private static void showCatchUp(CatchUpActivity activity, List<CatchUpEpg> listings) {
        activity.progressBar.setVisibility(View.GONE);
        if (listings == null || listings.isEmpty()) {
            // As when the request can't be sent: the lists stay empty and the back button is left.
            Toast.makeText(activity, activity.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            activity.programItems = new ArrayList();
            activity.backButton.setFocusable(true);
            activity.backButton.requestFocus();
            return;
        }
        activity.programItems = listings;
        ArrayList<CatchupModel> dates = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (CatchUpEpg epg : listings) {
            Date day = new Date(epg.getStart_timestamp() * 1000L);
            String name = activity.dateFormat.format(day);
            if (!names.contains(name)) {
                names.add(name);
                dates.add(new CatchupModel(activity.dayFormat.format(day), name));
            }
        }
        activity.cachedItems = dates;
        int selected = Math.max(0, names.indexOf(activity.dateFormat.format(new Date())));
        activity.dateAdapter.setItems(selected, dates);
        new ItemSelectListener(activity, 0).onItemSelected(dates.get(selected), selected, Boolean.TRUE);
        activity.dateList.setSelectedPosition(selected);
        activity.dateList.requestFocus();
    }
}
