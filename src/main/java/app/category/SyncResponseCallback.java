package app.category;

import iptv.player.smarterse.models.ResumeModel;
import iptv.player.smarterse.models.ResumeSeriesModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each kind is one step of a loading chain: 1 live, 2 live fallback, 3 movies, 4 movies fallback,
 * 5 or more series, 0 series fallback. The series list holds String ids for kinds 1 and 2,
 * ResumeModel for 3 and 4, and ResumeSeriesModel for the rest. A wrong element type fails at the
 * cast.
 */
public final class SyncResponseCallback
        implements
        Callback {
    public final int kind;
    public final CategoryLoader owner;
    public final List channels;
    public final List series;

    public SyncResponseCallback(CategoryLoader owner, List channels, List series, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.channels = channels;
        this.series = series;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 0:
                if (!owner.isStopped) {
                    int i = owner.retryCount;
                    if (i < 2) {
                        owner.retryCount = i + 1;
                        owner.loadSeriesFallback();
                        return;
                    } else {
                        owner.finishLoading(true);
                        return;
                    }
                }
                return;
            case 1:
                if (!owner.isStopped) {
                    int i = owner.retryCount;
                    if (i < 2) {
                        owner.retryCount = i + 1;
                        owner.loadLiveChannels();
                        return;
                    } else {
                        owner.retryCount = 0;
                        owner.loadLiveChannelsFallback();
                        return;
                    }
                }
                return;
            case 2:
                if (!owner.isStopped) {
                    int i = owner.retryCount;
                    if (i < 2) {
                        owner.retryCount = i + 1;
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
                    int i = owner.retryCount;
                    if (i < 2) {
                        owner.retryCount = i + 1;
                        owner.loadMovies();
                        return;
                    } else {
                        owner.retryCount = 0;
                        owner.loadSeries();
                        return;
                    }
                }
                return;
            case 4:
                if (!owner.isStopped) {
                    int i = owner.retryCount;
                    if (i < 2) {
                        owner.retryCount = i + 1;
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
                    int i = owner.retryCount;
                    if (i < 2) {
                        owner.retryCount = i + 1;
                        owner.loadSeries();
                        return;
                    } else {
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
                Object sResponse = response.body();
                if (sResponse != null) {
                    // Kinds 0 and 5 or more leave retryCount unchanged. The other kinds reset it
                    // so that the next step gets its own two retries.
                    owner.realm.executeTransaction(new ResponseWriter(response, 0));
                    if (channels.size() > 0) {
                        for (int i = 0; i < channels.size(); i++) {
                            String id = (String) channels.get(i);
                            owner.realm.executeTransaction(new com.google.gson.internal.a_2(id, 8));
                        }
                    }

                    if (series.size() > 0) {
                        for (int i = 0; i < series.size(); i++) {
                            ResumeSeriesModel resumeSeries = (ResumeSeriesModel) series.get(i);
                            owner.realm.executeTransactionAsync(new SeriesResumeWriter(resumeSeries, 1), (io.realm.Realm.Transaction.OnSuccess) null);
                        }
                    }
                }
                // A null body still finishes loading as a success.
                if (!owner.isStopped) {
                    owner.finishLoading(true);
                    return;
                }
                break;
            case 1:
                Object vResponse = response.body();
                if (vResponse != null) {
                    owner.retryCount = 0;
                    List vodStreamList1 = (List) response.body();
                    // An empty live list goes to the fallback without checking owner.isStopped.
                    if (vodStreamList1.size() > 0) {
                        owner.realm.executeTransaction(new ResponseWriter(response, 1));
                        if (channels.size() > 0) {
                            for (int i = 0; i < channels.size(); i++) {
                                String id = (String) channels.get(i);
                                owner.realm.executeTransaction(new com.google.gson.internal.a_2(id, 9));
                            }
                        }

                        if (series.size() > 0) {
                            for (int s = 0; s < series.size(); s++) {
                                String id = (String) series.get(s);
                                owner.realm.executeTransaction(new com.google.gson.internal.a_2(id, 10));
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
                Object send = response.body();
                if (send != null) {
                    owner.retryCount = 0;
                    owner.realm.executeTransaction(new ResponseWriter(response, 2));
                    if (channels.size() > 0) {
                        for (int i = 0; i < channels.size(); i++) {
                            String id = (String) channels.get(i);
                            owner.realm.executeTransaction(new com.google.gson.internal.a_2(id, 11));
                        }
                    }

                    if (series.size() > 0) {
                        for (int i = 0; i < series.size(); i++) {
                            String id = (String) series.get(i);
                            owner.realm.executeTransaction(new com.google.gson.internal.a_2(id, 12));
                        }
                    }
                }
                // Kind 2 moves on to the movies fallback whether or not the body was null.
                if (!owner.isStopped) {
                    owner.loadMoviesFallback();
                    return;
                }
                break;
            case 3:
                Object mResponse = response.body();
                if (mResponse != null) {
                    owner.retryCount = 0;
                    owner.realm.executeTransaction(new ResponseWriter(response, 3));
                    if (channels.size() > 0) {
                        for (int i = 0; i < channels.size(); i++) {
                            String id = (String) channels.get(i);
                            owner.realm.executeTransaction(new com.google.gson.internal.a_2(id, 13));
                        }
                    }

                    if (series.size() > 0) {
                        for (int i = 0; i < series.size(); i++) {
                            ResumeModel movr = (ResumeModel) series.get(i);
                            // Kind 3 writes resumes with MovieResumeWriter kind 1, and kind 4 uses
                            // kind 2. Both copy the tmdb id.
                            owner.realm.executeTransaction(new MovieResumeWriter(movr, 1));
                        }
                    }
                }
                if (!owner.isStopped) {
                    owner.loadSeries();
                    return;
                }
                break;
            case 4:
                Object mmResponse = response.body();
                if (mmResponse != null) {
                    owner.retryCount = 0;
                    owner.realm.executeTransaction(new ResponseWriter(response, 4));
                    if (channels.size() > 0) {
                        for (int i = 0; i < channels.size(); i++) {
                            String id = (String) channels.get(i);
                            owner.realm.executeTransaction(new com.google.gson.internal.a_2(id, 14));
                        }
                    }

                    if (series.size() > 0) {
                        for (int i = 0; i < series.size(); i++) {
                            ResumeModel movr2 = (ResumeModel) series.get(i);
                            owner.realm.executeTransaction(new MovieResumeWriter(movr2, 2));
                        }
                    }
                }
                if (!owner.isStopped) {
                    owner.loadSeriesFallback();
                    return;
                }
                break;
            default:
                Object rsResponse = response.body();
                if (rsResponse != null) {
                    owner.realm.executeTransaction(new ResponseWriter(response, 5));
                    if (channels.size() > 0) {
                        for (int i = 0; i < channels.size(); i++) {
                            String id = (String) channels.get(i);
                            owner.realm.executeTransaction(new com.google.gson.internal.a_2(id, 15));
                        }
                    }

                    if (series.size() > 0) {
                        for (int i = 0; i < series.size(); i++) {
                            ResumeSeriesModel resumeSeries2 = (ResumeSeriesModel) series.get(i);
                            owner.realm.executeTransactionAsync(new SeriesResumeWriter(resumeSeries2, 2), (io.realm.Realm.Transaction.OnSuccess) null);
                        }
                    }
                }
                if (!owner.isStopped) {
                    owner.finishLoading(true);
                    return;
                }
                break;
        }
    }
}
