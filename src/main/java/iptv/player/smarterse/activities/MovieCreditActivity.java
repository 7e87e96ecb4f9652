package iptv.player.smarterse.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import app.category.AdultCategoryList;
import app.network.ApiFactory;
import app.ui.adapter.ContentAdapter;

import io.realm.Case;
import io.realm.Realm;

import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.MovieCreditModel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.view.LiveVerticalGridView;

import java.util.ArrayList;

import utils.AppInitializer;

/**
 * A cast member's filmography (extras person_id and name, the movie the member was picked from;
 * SelectionHandler kind 4): the movie-info service's movie credits, of which MovieCreditCallback
 * keeps the movies this playlist has. The grid is castAdapter (ContentAdapter type 2: the list in
 * context, this screen in items); the focused or chosen credit is shown on the left, and a click
 * opens its movie's details.
 */
public class MovieCreditActivity extends AppCompatActivity {
    public ArrayList castList = new ArrayList();
    public ContentAdapter castAdapter;
    public LiveVerticalGridView creditGrid;
    public RoundedImageView posterImage;
    public TextView titleText, dateText, characterText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_credit);
        AppInitializer.initialize(this);
        findViewById(R.id.image_back).setOnClickListener(new BackClickListener(this, 2));
        ((TextView) findViewById(R.id.txt_name)).setText(getIntent().getStringExtra("name"));
        posterImage = findViewById(R.id.image_vod);
        titleText = findViewById(R.id.txt_title);
        dateText = findViewById(R.id.txt_date);
        characterText = findViewById(R.id.txt_character);
        creditGrid = findViewById(R.id.recycler_credit);
        if (AppHelper.isTvDevice(this)) {
            creditGrid.setNumColumns(5);
            creditGrid.setPreserveFocusAfterLayout(true);
            creditGrid.setOnChildViewHolderSelectedListener(new ChildSelectListener(15, new View[1]));
        } else {
            creditGrid.setLayoutManager(new GridLayoutManager(this, 3));
        }
        MovieCreditCallback callback = new MovieCreditCallback(this);
        castAdapter = new ContentAdapter(2);
        castAdapter.items = this;
        castAdapter.context = castList;
        castAdapter.callback = callback;
        castAdapter.selectedIndex = 0;
        creditGrid.setAdapter(castAdapter);
        if (MovieInfoActivity.infoUrl == null) {
            MovieInfoActivity.infoUrl = getString(R.string.movie_info_url);
        }
        String url = MovieInfoActivity.infoUrl + "person/" + getIntent().getIntExtra("person_id", 0) + "/movie_credits";
        ApiFactory.createApi(MovieInfoActivity.infoUrl).getMovieCredits(url).enqueue(callback);
    }

    // The credit's details: the grid shows the chosen one (showCredit), focus shows another
    // (showCreditDetails), and the reply the first (showCast).

    public void showCredit(MovieCreditModel credit) {
        Glide.with(this).load(AdultCategoryList.imageBaseUrl + credit.getPoster_path()).into(posterImage);
        titleText.setText(credit.getTitle());
        dateText.setText(credit.getRelease_date());
        characterText.setText(credit.getCharacter());
    }

    public void showCreditDetails(MovieCreditModel credit) {
        showCredit(credit);
    }

    public void showCast(MovieCreditModel credit) {
        showCredit(credit);
    }

    /** The movie of the playlist that the credit is (the same match as MovieCreditCallback's) opens as the grids open it. */
    public void onCreditSelected(MovieCreditModel credit) {
        MovieModel movie = ChannelRepository.getInstance().realm.where(MovieModel.class)
                .contains("name", credit.getTitle(), Case.SENSITIVE).findFirst();
        if (movie == null) {
            return;
        }
        Intent intent = new Intent(this, MovieInfoActivity.class);
        intent.putExtra("name", movie.getName());
        intent.putExtra("stream_id", movie.getStream_id());
        intent.putExtra("category_name", new PreferenceHelper(this).isM3uPlaylist()
                ? movie.getCategory_name() : MovieActivity.getCategoryName(movie.getCategory_id()));
        startActivity(intent);
    }
}
