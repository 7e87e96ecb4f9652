package app.host;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.screens.PasswordCallback;
import app.ui.adapter.VodRealmAdapter;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.MovieActivity;
import iptv.player.smarterse.models.CategoryModel;

/**
 * A screen and a position, for a prompt to act on; kind says which. 0: MainActivity's
 * activation prompt (DescriptionFragment.activityHost), which reads activity and state itself
 * (state -1 relabels its continue button); it is no PIN callback. 9: the PIN of an adult movie
 * category in MovieActivity, state being the category's position.
 */
public final class PromptHost implements PasswordCallback {
    public final AppCompatActivity activity;
    public final int state;
    public final int kind;

    public PromptHost(AppCompatActivity activity, int state, int kind) {
        this.activity = activity;
        this.state = state;
        this.kind = kind;
    }

    /** Wrong PIN. */
    @Override
    public void onCancel() {
        switch (kind) {
            case 9:
                MovieActivity movieActivity = (MovieActivity) activity;
                Toast.makeText(movieActivity, movieActivity.words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /** Right PIN: the category opens as an unlocked one does (SelectionHandler kind 3). */
    @Override
    public void onDismiss() {
        switch (kind) {
            case 9:
                MovieActivity movieActivity = (MovieActivity) activity;
                CategoryModel category = movieActivity.categories.get(state);
                movieActivity.selectedCategory = state;
                movieActivity.et_search.setText("");
                movieActivity.movies = ChannelRepository.getInstance().getMovies(category, "", movieActivity.settings.isM3uPlaylist(), movieActivity.sortOrder);
                movieActivity.txt_category.setText(category.getName() + "(" + movieActivity.movies.size() + ")");
                movieActivity.movieAdapter.updateData(movieActivity.movies);
                VodRealmAdapter adapter = movieActivity.movieAdapter;
                int previousPosition = adapter.selectedPosition;
                adapter.selectedPosition = -1;
                adapter.notifyItemChanged(previousPosition);
                movieActivity.recycler_movie.setSelectedPosition(0);
                break;
        }
    }

    /** No PIN typed. */
    @Override
    public void onUnlock() {
        switch (kind) {
            case 9:
                MovieActivity movieActivity = (MovieActivity) activity;
                Toast.makeText(movieActivity, movieActivity.words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
