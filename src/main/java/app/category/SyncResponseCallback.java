/*
 * Drives a chain of Retrofit calls for a CategoryLoader that loads live channels, movies and
 * series in turn, each with a fallback request. On a response, a step replaces the stored table,
 * re-applies saved favourites and recent or resume entries, and starts the next step. On a
 * failure, it retries the same step or moves on. The retry counter lives on the owner and is
 * shared by every step. Storage writes run even after owner.isStopped is set, but no retry or next
 * step starts then, apart from the empty live list case below.
 */
package app.category;

import iptv.player.smarterse.models.ResumeModel;
import iptv.player.smarterse.models.ResumeSeriesModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each kind is one step of a loading chain: 1 live, 2 live fallback, 3 movies, 4 movies fallback,
 * 5 or more series, 0 series fallback. favorites holds the favourite names; recents holds String
 * names for kinds 1 and 2, ResumeModel for 3 and 4, and ResumeSeriesModel for the rest. A wrong
 * element type fails at the cast.
 */
public final class SyncResponseCallback
        implements
        Callback {
    public final int kind;
    public final CategoryLoader owner;
    public final List favorites;
    public final List recents;

    public SyncResponseCallback(CategoryLoader owner, List favorites, List recents, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.favorites = favorites;
        this.recents = recents;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // The failure path runs from live to live fallback, then movies fallback, then series
        // fallback, then finish. Movies instead go on to series and then finish.
        switch (kind) {
            case 0:
                if (!owner.isStopped) {
                    int retryCount = owner.retryCount;
                    if (retryCount < 2) {
                        owner.retryCount = retryCount + 1;
                        owner.loadSeriesFallback();
                        return;
                    } else {
                        // After the last series fallback attempt, the load still finishes as
                        // successful, and retryCount is left at 2.
                        owner.finishLoading(true);
                        return;
                    }
                }
                return;
            case 1:
                if (!owner.isStopped) {
                    int retryCount = owner.retryCount;
                    if (retryCount < 2) {
                        owner.retryCount = retryCount + 1;
                        owner.loadLiveChannels();
                        return;
                    } else {
                        // Resetting the counter before moving on gives the next step its own full
                        // set of retries.
                        owner.retryCount = 0;
                        owner.loadLiveChannelsFallback();
                        return;
                    }
                }
                return;
            case 2:
                if (!owner.isStopped) {
                    int retryCount = owner.retryCount;
                    if (retryCount < 2) {
                        owner.retryCount = retryCount + 1;
                        owner.loadLiveChannelsFallback();
                        return;
                    } else {
                        owner.retryCount = 0;
                        owner.loadMoviesFallback();
                        return;
                    }
                }
                return;
            case 3:
                if (!owner.isStopped) {
                    int retryCount = owner.retryCount;
                    if (retryCount < 2) {
                        owner.retryCount = retryCount + 1;
                        owner.loadMovies();
                        return;
                    } else {
                        // A failed movies step jumps to the main series request, not to the movies
                        // fallback.
                        owner.retryCount = 0;
                        owner.loadSeries();
                        return;
                    }
                }
                return;
            case 4:
                if (!owner.isStopped) {
                    int retryCount = owner.retryCount;
                    if (retryCount < 2) {
                        owner.retryCount = retryCount + 1;
                        owner.loadMoviesFallback();
                        return;
                    } else {
                        owner.retryCount = 0;
                        owner.loadSeriesFallback();
                        return;
                    }
                }
                return;
            default:
                if (!owner.isStopped) {
                    int retryCount = owner.retryCount;
                    if (retryCount < 2) {
                        owner.retryCount = retryCount + 1;
                        owner.loadSeries();
                        return;
                    } else {
                        // The counter is left at 2 here, and loading still finishes as successful.
                        owner.finishLoading(true);
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (kind) {
            case 0:
                if (response.body() != null) {
                    // The table is rewritten before the per-name transactions, so those
                    // transactions operate on the new rows.
                    owner.realm.executeTransaction(new ResponseWriter(response, 0));
                    if (favorites.size() > 0) {
                        for (int i = 0; i < favorites.size(); i++) {
                            String name = (String) favorites.get(i);
                            owner.realm.executeTransaction(new FlagRestoreTransaction(name, 8));
                        }
                    }

                    if (recents.size() > 0) {
                        for (int i = 0; i < recents.size(); i++) {
                            ResumeSeriesModel resumeSeries = (ResumeSeriesModel) recents.get(i);
                            // Series resume writes are asynchronous with no success callback, so
                            // finishLoading below can run before they commit.
                            owner.realm.executeTransactionAsync(new SeriesResumeWriter(resumeSeries, 1), (io.realm.Realm.Transaction.OnSuccess) null);
                        }
                    }
                }
                if (!owner.isStopped) {
                    owner.finishLoading(true);
                    return;
                }
                break;
            case 1:
                if (response.body() != null) {
                    // Only a non-null body resets the counter. A null body reaches the fallback
                    // with the counter unchanged.
                    owner.retryCount = 0;
                    List liveChannels = (List) response.body();
                    // An empty live list goes to the fallback without checking owner.isStopped.
                    if (liveChannels.size() > 0) {
                        owner.realm.executeTransaction(new ResponseWriter(response, 1));
                        if (favorites.size() > 0) {
                            for (int i = 0; i < favorites.size(); i++) {
                                String name = (String) favorites.get(i);
                                owner.realm.executeTransaction(new FlagRestoreTransaction(name, 9));
                            }
                        }

                        if (recents.size() > 0) {
                            for (int i = 0; i < recents.size(); i++) {
                                String name = (String) recents.get(i);
                                owner.realm.executeTransaction(new FlagRestoreTransaction(name, 10));
                            }
                        }
                        if (!owner.isStopped) {
                            owner.loadMovies();
                        }
                    } else {
                        owner.loadLiveChannelsFallback();
                    }
                } else if (!owner.isStopped) {
                    owner.loadLiveChannelsFallback();
                    return;
                }
                break;
            case 2:
                if (response.body() != null) {
                    owner.retryCount = 0;
                    // The live fallback writes without checking for an empty list, unlike kind 1.
                    owner.realm.executeTransaction(new ResponseWriter(response, 2));
                    if (favorites.size() > 0) {
                        for (int i = 0; i < favorites.size(); i++) {
                            String name = (String) favorites.get(i);
                            owner.realm.executeTransaction(new FlagRestoreTransaction(name, 11));
                        }
                    }

                    if (recents.size() > 0) {
                        for (int i = 0; i < recents.size(); i++) {
                            String name = (String) recents.get(i);
                            owner.realm.executeTransaction(new FlagRestoreTransaction(name, 12));
                        }
                    }
                }
                if (!owner.isStopped) {
                    // Reached with or without a body, so a null fallback response still moves on
                    // to the movies fallback with no retry.
                    owner.loadMoviesFallback();
                    return;
                }
                break;
            case 3:
                if (response.body() != null) {
                    owner.retryCount = 0;
                    owner.realm.executeTransaction(new ResponseWriter(response, 3));
                    if (favorites.size() > 0) {
                        for (int i = 0; i < favorites.size(); i++) {
                            String name = (String) favorites.get(i);
                            owner.realm.executeTransaction(new FlagRestoreTransaction(name, 13));
                        }
                    }

                    if (recents.size() > 0) {
                        for (int i = 0; i < recents.size(); i++) {
                            ResumeModel resume = (ResumeModel) recents.get(i);
                            // Kind 1 of MovieResumeWriter also copies the tmdb id, as does the
                            // kind 2 used by the movies fallback below.
                            owner.realm.executeTransaction(new MovieResumeWriter(resume, 1));
                        }
                    }
                }
                if (!owner.isStopped) {
                    owner.loadSeries();
                    return;
                }
                break;
            case 4:
                if (response.body() != null) {
                    owner.retryCount = 0;
                    owner.realm.executeTransaction(new ResponseWriter(response, 4));
                    if (favorites.size() > 0) {
                        for (int i = 0; i < favorites.size(); i++) {
                            String name = (String) favorites.get(i);
                            owner.realm.executeTransaction(new FlagRestoreTransaction(name, 14));
                        }
                    }

                    if (recents.size() > 0) {
                        for (int i = 0; i < recents.size(); i++) {
                            ResumeModel resume = (ResumeModel) recents.get(i);
                            owner.realm.executeTransaction(new MovieResumeWriter(resume, 2));
                        }
                    }
                }
                if (!owner.isStopped) {
                    owner.loadSeriesFallback();
                    return;
                }
                break;
            default:
                if (response.body() != null) {
                    // Kind 5 of ResponseWriter falls to its default branch, which replaces series
                    // just as kind 0 does.
                    owner.realm.executeTransaction(new ResponseWriter(response, 5));
                    if (favorites.size() > 0) {
                        for (int i = 0; i < favorites.size(); i++) {
                            String name = (String) favorites.get(i);
                            owner.realm.executeTransaction(new FlagRestoreTransaction(name, 15));
                        }
                    }

                    if (recents.size() > 0) {
                        for (int i = 0; i < recents.size(); i++) {
                            ResumeSeriesModel resumeSeries = (ResumeSeriesModel) recents.get(i);
                            owner.realm.executeTransactionAsync(new SeriesResumeWriter(resumeSeries, 2), (io.realm.Realm.Transaction.OnSuccess) null);
                        }
                    }
                }
                if (!owner.isStopped) {
                    // Series success, like the series failure path, ends the load without
                    // resetting owner.retryCount.
                    owner.finishLoading(true);
                    return;
                }
                break;
        }
    }
}
