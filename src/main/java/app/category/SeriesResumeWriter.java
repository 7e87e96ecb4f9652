/*
 * Copies a saved season and episode position onto the stored series with the same name inside a
 * Realm transaction, and marks that series as recent.
 */
package app.category;

import io.realm.RealmQuery;
import io.realm.Realm;

import iptv.player.smarterse.models.ResumeSeriesModel;
import iptv.player.smarterse.models.SeriesModel;

public final class SeriesResumeWriter
        implements Realm.Transaction {
    /**
     * Callers pass 1 and 2, and every branch runs the same update.
     */
    public final int kind;
    public final ResumeSeriesModel resume;

    public SeriesResumeWriter(ResumeSeriesModel resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    @Override
    public final void execute(Realm realm) {
        RealmQuery query;
        switch (kind) {
            case 0: {
                query = realm.where(SeriesModel.class);
                // Matches on the exact name and takes the first row only. With no match, storage
                // is left untouched.
                query.equalTo("name", resume.getName());
                SeriesModel series = (SeriesModel) query.findFirst();
                if (series != null) {
                    // Only the recent flag and the season and episode positions change. All other
                    // fields of the series keep their stored values.
                    series.setIs_recent(true);
                    series.setSeason_pos(resume.getSeason_pos());
                    series.setEpisode_pos(resume.getEpisode_pos());
                }
                break;
            }
            case 1: {
                query = realm.where(SeriesModel.class);
                query.equalTo("name", resume.getName());
                SeriesModel series = (SeriesModel) query.findFirst();
                if (series != null) {
                    series.setIs_recent(true);
                    series.setSeason_pos(resume.getSeason_pos());
                    series.setEpisode_pos(resume.getEpisode_pos());
                }
                break;
            }
            default: {
                query = realm.where(SeriesModel.class);
                query.equalTo("name", resume.getName());
                SeriesModel series = (SeriesModel) query.findFirst();
                if (series != null) {
                    series.setIs_recent(true);
                    series.setSeason_pos(resume.getSeason_pos());
                    series.setEpisode_pos(resume.getEpisode_pos());
                }
                break;
            }
        }
    }
}
