/*
 * Copies a saved playback position onto the stored movie with the same name inside a Realm
 * transaction, and marks that movie as recent.
 */
package app.category;

import io.realm.RealmQuery;
import io.realm.Realm;

import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.ResumeModel;

public final class MovieResumeWriter
        implements Realm.Transaction {
    /**
     * Kind 0 copies progress and position only. Kind 1 and every other kind also copy the tmdb id,
     * and those two branches are identical.
     */
    public final int kind;
    public final ResumeModel resume;

    public MovieResumeWriter(ResumeModel resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    /**
     * Runs inside the caller's transaction, so the fields set here commit together.
     */
    @Override
    public final void execute(Realm realm) {
        RealmQuery query;
        switch (kind) {
            case 0: {
                query = realm.where(MovieModel.class);
                // Matches on the exact name and takes the first hit. With no match, nothing is
                // written and no error is raised.
                query.equalTo("name", resume.getName());
                MovieModel movie = (MovieModel) query.findFirst();
                if (movie != null) {
                    movie.setIs_recent(true);
                    movie.setPro(resume.getPro());
                    movie.setTime(resume.getLast_position());
                }
                break;
            }
            case 1: {
                query = realm.where(MovieModel.class);
                query.equalTo("name", resume.getName());
                MovieModel movie = (MovieModel) query.findFirst();
                if (movie != null) {
                    movie.setIs_recent(true);
                    movie.setPro(resume.getPro());
                    movie.setTime(resume.getLast_position());
                    movie.setTmdb_id(resume.getTmdb_id());
                }
                break;
            }
            default: {
                query = realm.where(MovieModel.class);
                query.equalTo("name", resume.getName());
                MovieModel movie = (MovieModel) query.findFirst();
                if (movie != null) {
                    movie.setIs_recent(true);
                    movie.setPro(resume.getPro());
                    movie.setTime(resume.getLast_position());
                    movie.setTmdb_id(resume.getTmdb_id());
                }
                break;
            }
        }
    }
}
