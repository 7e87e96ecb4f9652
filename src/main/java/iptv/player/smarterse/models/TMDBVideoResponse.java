/*
 * Each getter returns its field unchanged, so anything the reply leaves out reads as null, both
 * the whole list and any single video's fields.
 */
package iptv.player.smarterse.models;

import java.util.List;

/** A movie's videos from the movie-info service (trailers: site "YouTube", key = video id). */
public class TMDBVideoResponse {
    private List<Video> results;

    public List<Video> getResults() {
        return results;
    }

    public static class Video {
        private String key;
        private String site;
        private String type;
        private String name;

        public String getKey() {
            return key;
        }

        public String getSite() {
            return site;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
