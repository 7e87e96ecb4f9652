package iptv.player.smarterse.models;

import java.util.List;

/**
 * A season: an entry of the get_series_info seasons list, or built from stored M3U episodes. The
 * screens attach its episodes.
 */
public class Season {
    private int season_number;
    private String name;
    private String category_name;
    private List<EpisodeModel> episodeModels;

    public int getSeason_number() {
        return season_number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<EpisodeModel> getEpisodeModels() {
        return episodeModels;
    }

    public void setEpisodeModels(List<EpisodeModel> episodeModels) {
        this.episodeModels = episodeModels;
    }
}
