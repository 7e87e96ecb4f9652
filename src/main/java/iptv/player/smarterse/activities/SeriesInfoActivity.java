package iptv.player.smarterse.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import app.network.RequestQueueHolder;

import app.handlers.SwitchHandler;

import io.realm.Realm;

import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.SeriesModel;

import views.FragmentTransactions;
import app.ui.ImageLoader;

/**
 * A series' details (extras series_id, name, category_name, as the series grids send them): the
 * stored series with the details get_series gave, the backdrop from get_series_info (not for M3U
 * playlists: SeriesBackdropListener kind 1, errors SwitchHandler 14), the seasons (SeasonActivity,
 * which goes on where the series was left) and the favourite.
 */
public class SeriesInfoActivity extends VodInfoActivity implements View.OnClickListener {

    public SeriesModel series;
    /** The preferences; SeriesBackdropListener saves the favourite series through them. */
    public PreferenceHelper preferences;
    /** The backdrop of get_series_info, shown behind the details and handed to SeasonActivity. */
    public String backdropUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new PreferenceHelper(this);
        String seriesId = getIntent().getStringExtra("series_id");
        Realm realm = ChannelRepository.getInstance().realm;
        if (!preferences.isM3uPlaylist() && seriesId != null) {
            series = FragmentTransactions.findFirst(realm, SeriesModel.class, "series_id", seriesId);
        }
        if (series == null) {
            series = ChannelRepository.getInstance().findSeries(getIntent().getStringExtra("name"));
        }
        ImageLoader.load(this, posterImage, series.getStream_icon(), logoImage);
        showDetails(series.getGenre(), series.getReleaseDate(), null, series.getRating(),
                series.getDirector(), series.getCast(), series.getPlot());
        setFavorite(series.isIs_favorite());
        playButton.setText(R.string.vod_seasons);
        playButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        castRecycler.setVisibility(View.GONE);
        playButton.requestFocus();
        if (!preferences.isM3uPlaylist()) {
            String path = preferences.getServerUrl() + "/player_api.php?action=get_series_info&username=" + preferences.getUsername()
                    + "&password=" + preferences.getPassword() + "&series_id=" + series.getSeries_id();
            RequestQueueHolder.queue(this).add(new StringRequest(Request.Method.GET, path,
                    new SeriesBackdropListener(this, 1), new SwitchHandler(14)));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == playButton) {
            Intent intent = new Intent(this, SeasonActivity.class);
            intent.putExtra("series_name", series.getName());
            intent.putExtra("series_id", series.getSeries_id());
            intent.putExtra("image_url", backdropUrl.isEmpty() ? series.getStream_icon() : backdropUrl);
            startActivity(intent);
        } else {
            boolean favorite = !isFavorite;
            ChannelRepository.getInstance().setSeriesFavorite(series.getName(), favorite, new SeriesBackdropListener(this, favorite ? 1 : 0));
            setFavorite(favorite);
        }
    }
}
