/*
 * Base screen for the movie and series details views: onCreate binds every view of the shared
 * layout once, so a subclass must call super.onCreate before showDetails, setFavorite or
 * showResume touch the fields. The name and category come straight from the intent extras "name"
 * and "category_name". showDetails builds one joined info line from whichever parts are non-empty
 * and hides the other lines when blank. setFavorite keeps isFavorite, the button's label and its
 * selected state in step.
 */
package iptv.player.smarterse.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.WordModels;

import utils.AppInitializer;

/**
 * What the movie and the series details screens share (one layout, activity_vod_info): the views,
 * the details lines, and the favourite button's label. Each screen fills them from its own data.
 */
public abstract class VodInfoActivity extends AppCompatActivity {
    /**
     * Texts of the chosen language; null until onCreate reads them, and showDetails and
     * setFavorite depend on them.
     */
    public WordModels words;
    public ImageView backdropImage, backButton, logoImage;
    public RoundedImageView posterImage;
    public TextView nameText, categoryText, infoText, directorText, castText, descriptionText;
    public TextView playButton, trailerButton, favoriteButton;
    public ProgressBar resumeBar;
    public RecyclerView castRecycler;
    /** The favourite state shown; the store is written in the background. */
    public boolean isFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_info);
        AppInitializer.initialize(this);
        words = AppHelper.getWordModels(this);
        backdropImage = findViewById(R.id.image_bg);
        backButton = findViewById(R.id.image_back);
        posterImage = findViewById(R.id.image_vod);
        logoImage = findViewById(R.id.image_logo);
        nameText = findViewById(R.id.txt_name);
        categoryText = findViewById(R.id.txt_category);
        infoText = findViewById(R.id.txt_info);
        directorText = findViewById(R.id.txt_director);
        castText = findViewById(R.id.txt_cast);
        descriptionText = findViewById(R.id.txt_description);
        playButton = findViewById(R.id.txt_play);
        trailerButton = findViewById(R.id.txt_trailer);
        favoriteButton = findViewById(R.id.txt_fav);
        resumeBar = findViewById(R.id.progress_resume);
        castRecycler = findViewById(R.id.recycler_cast);
        backButton.setOnClickListener(new BackClickListener(this, 1));
        nameText.setText(getIntent().getStringExtra("name"));
        categoryText.setText(getIntent().getStringExtra("category_name"));
    }

    /**
     * The info line ("Action • 2021-05-14 • 01:45:00 • ★ 7.4", leaving out what is empty), the
     * director, the cast and the plot; a line with nothing to show is hidden.
     */
    public void showDetails(String genre, String date, String duration, String rating, String director, String cast, String plot) {
        StringBuilder info = new StringBuilder();
        // The rating gets its star prefix only when present; otherwise it becomes null so the loop
        // skips it like any empty part.
        for (String part : new String[]{genre, date, duration, isEmpty(rating) ? null : "\u2605 " + rating}) {
            if (!isEmpty(part)) {
                // The bullet goes only between parts, never first: genre "Action", date "",
                // duration "01:45:00" and rating "7.4" give "Action • 01:45:00 • ★ 7.4".
                info.append(info.length() > 0 ? " \u2022 " : "").append(part);
            }
        }
        // An empty builder turns into null so that setLine hides the info line instead of showing
        // a blank one.
        setLine(infoText, info.length() > 0 ? info.toString() : null);
        setLine(directorText, isEmpty(director) ? null : getString(R.string.vod_director, director));
        setLine(castText, isEmpty(cast) ? null : getString(R.string.vod_cast, cast));
        // Unlike the other lines, the description falls back to the language's no-information text
        // rather than being hidden.
        setLine(descriptionText, isEmpty(plot) ? words.getNo_information() : plot);
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
        favoriteButton.setText(favorite ? words.getRemove_favorites() : words.getAdd_to_favorite());
        // The selected state mirrors the flag, so the button's look follows its label.
        favoriteButton.setSelected(favorite);
    }

    /** Progress in percent of the saved position; 0 hides the bar. */
    public void showResume(int percent) {
        resumeBar.setProgress(percent);
        // Zero or a negative percent hides the bar with GONE, even though the progress value was
        // still set.
        resumeBar.setVisibility(percent > 0 ? View.VISIBLE : View.GONE);
    }

    static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, so a rating of "  " adds no lone star.
        return text == null || text.trim().isEmpty();
    }

    private static void setLine(TextView view, String text) {
        view.setText(text);
        // A null text makes the view GONE, so it also takes no space in the layout.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
