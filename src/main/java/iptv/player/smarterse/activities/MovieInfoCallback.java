/*
 * Routes one Retrofit reply to MovieInfoActivity by kind. Info goes to showInfo. A video list is
 * scanned for a YouTube key, which goes to showTrailer. A cast list replaces castList in place and
 * refreshes castAdapter. Kind 0 has the only fallback: an unsuccessful reply or a missing info
 * object calls onFailure directly, and that reloads by tmdb id.
 */
package iptv.player.smarterse.activities;

import iptv.player.smarterse.models.CastResponse;
import iptv.player.smarterse.models.MovieInfoResponse;
import iptv.player.smarterse.models.TMDBVideoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The replies MovieInfoActivity waits for: kind 0 the portal's get_vod_info, 1 the movie's videos
 * (the first YouTube trailer, else the first YouTube video, becomes the trailer), 2 its cast. A
 * failed or empty reply leaves the screen as it is; without get_vod_info the stored tmdb id is
 * still tried.
 */
public final class MovieInfoCallback implements Callback {
    public final MovieInfoActivity activity;
    public final int kind;

    public MovieInfoCallback(MovieInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // An HTTP error status is treated like an empty body, so each kind below only has to check
        // for null.
        Object body = response.isSuccessful() ? response.body() : null;
        switch (kind) {
            case 0:
                if (body != null && ((MovieInfoResponse) body).getInfo() != null) {
                    activity.showInfo(((MovieInfoResponse) body).getInfo());
                } else {
                    // A null Throwable is fine here because onFailure reads only kind.
                    onFailure(call, null);
                }
                break;
            case 1:
                if (body == null || ((TMDBVideoResponse) body).getResults() == null) {
                    return;
                }
                String key = null;
                for (TMDBVideoResponse.Video video : ((TMDBVideoResponse) body).getResults()) {
                    // A YouTube video is taken if no key is held yet or if it is a trailer. For
                    // example, results [Vimeo trailer, YouTube teaser, YouTube trailer] first keep
                    // the teaser, then replace it with the trailer and stop.
                    if ("YouTube".equalsIgnoreCase(video.getSite()) && (key == null || "Trailer".equalsIgnoreCase(video.getType()))) {
                        key = video.getKey();
                        if ("Trailer".equalsIgnoreCase(video.getType())) {
                            break;
                        }
                    }
                }
                if (key != null) {
                    activity.showTrailer(key);
                }
                break;
            default:
                if (body != null && ((CastResponse) body).getCast() != null) {
                    // The list is cleared and refilled rather than replaced, so castAdapter keeps
                    // pointing at the same list.
                    activity.castList.clear();
                    activity.castList.addAll(((CastResponse) body).getCast());
                    activity.castAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Failures of the trailer and cast requests are dropped without any fallback.
        if (kind == 0) {
            activity.loadMovieInfo(activity.movie.getTmdb_id());
        }
    }
}
