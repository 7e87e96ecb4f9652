/*
 * Handles the reply to a movie-credits request for MovieCreditActivity. Cast entries from the body
 * are appended to the activity's castList. Each one is then removed again unless a case-sensitive
 * substring search finds a stored MovieModel whose name contains its title. The remaining list is
 * handed to castAdapter, the adapter is refreshed, and the first entry left is shown through
 * showCast.
 */
package iptv.player.smarterse.activities;

import io.realm.Case;
import io.realm.RealmQuery;

import iptv.player.smarterse.models.MovieCreditModel;
import iptv.player.smarterse.models.MovieCreditResponse;
import iptv.player.smarterse.models.MovieModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MovieCreditCallback implements Callback {
    public final MovieCreditActivity activity;

    public MovieCreditCallback(MovieCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // castList is changed in place, so the activity sees the additions and removals directly.
        ArrayList movieCreditModels = activity.castList;
        if (response.isSuccessful() && response.body() != null) {
            if (((MovieCreditResponse) response.body()).getCast() != null) {
                movieCreditModels.addAll(((MovieCreditResponse) response.body()).getCast());
            }


            List<MovieCreditModel> list = ((MovieCreditResponse) response.body()).getCast();
            // A null or empty cast skips the filter and leaves the adapter without a refresh. The
            // loop walks the response's list, and remove drops the first equal element of
            // castList.
            if (list != null && list.size() > 0) {
                // Keep only cast entries whose title exists in the local movie database
                for (MovieCreditModel movieCreditModel : list) {
                    ChannelRepository repository = ChannelRepository.getInstance();
                    String title = movieCreditModel.getTitle();
                    RealmQuery query = repository.realm.where(MovieModel.class);
                    // contains matches a substring of name. A title of "Up" is therefore kept when
                    // any movie name contains "Up", such as "Upgrade".
                    query.contains("name", title, Case.SENSITIVE);
                    if (query.findFirst() == null) {
                        movieCreditModels.remove(movieCreditModel);
                    }
                }
                activity.castAdapter.context = movieCreditModels;
                activity.castAdapter.notifyDataSetChanged();
                if (movieCreditModels.size() > 0) {
                    activity.showCast((MovieCreditModel) movieCreditModels.get(0));
                }
            }
        }
    }

    /**
     * Failures are ignored, leaving castList and the adapter as they were.
     */
    @Override
    public void onFailure(Call call, Throwable th) {
    }


}
