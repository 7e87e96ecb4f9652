package app.category;

import io.realm.Realm;

import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

/**
 * After a sync has stored fresh lists, sets a favourite or recently-viewed flag again on the item
 * the preferences name; name is the key ChannelRepository saves in those lists. Kinds as the loaders use
 * them: 4, 9, 11 channel favourite; 5, 10, 12 channel recent; 6, 13, 14 movie favourite; 8, 15
 * series favourite.
 */
public final class FlagRestoreTransaction implements Realm.Transaction {
    public final String name;
    public final int kind;

    public FlagRestoreTransaction(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        switch (kind) {
            case 4:
            case 9:
            case 11:
                for (EPGChannel channel : realm.where(EPGChannel.class).equalTo("name", name).findAll()) {
                    channel.setIs_favorite(true);
                }
                return;
            case 5:
            case 10:
            case 12:
                for (EPGChannel channel : realm.where(EPGChannel.class).equalTo("name", name).findAll()) {
                    channel.setIs_recent(true);
                }
                return;
            case 6:
            case 13:
            case 14:
                for (MovieModel movie : realm.where(MovieModel.class).equalTo("name", name).findAll()) {
                    movie.setIs_favorite(true);
                }
                return;
            case 8:
            case 15:
                for (SeriesModel series : realm.where(SeriesModel.class).equalTo("name", name).findAll()) {
                    series.setIs_favorite(true);
                }
                return;
        }
    }
}
