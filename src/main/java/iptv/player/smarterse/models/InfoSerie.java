package iptv.player.smarterse.models;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The get_series_info reply: its seasons, and its episodes by season number. */
public class InfoSerie {
    private List<Season> seasons;
    private Episodes episodes;

    public List<Season> getSeasons() {
        return seasons;
    }

    public Episodes getEpisodes() {
        return episodes;
    }

    /** The "episodes" object: season number (as text) → that season's episodes. */
    public static class Episodes extends LinkedHashMap<String, List<Episode>> {

        /** The seasons of the list that have episodes here, in the list's order. */
        public List<Season> getListSerieDisp(List<Season> seasons) {
            List<Season> available = new ArrayList<>();
            if (seasons != null) {
                for (Season season : seasons) {
                    if (containsKey(String.valueOf(season.getSeason_number()))) {
                        available.add(season);
                    }
                }
            }
            return available;
        }

        public List<Episode> getEpisodesBySaison(int saison) {
            return get(String.valueOf(saison));
        }
    }
}
