package iptv.player.smarterse.models;

import java.io.Serializable;

/**
 * One programme of get_short_epg or get_simple_data_table. title and description come as the
 * server sends them (Base64); start is the server's date text; the timestamps are Unix seconds.
 */
public class CatchUpEpg implements Serializable {
    private String title;
    private String description;
    private String start;
    private long start_timestamp;
    private long stop_timestamp;
    private int has_archive;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public long getStop_timestamp() {
        return stop_timestamp;
    }

    /** 1 when the programme can be played from the archive. */
    public int getHas_archive() {
        return has_archive;
    }

    /** How much of the programme has run by now, 0 to 100 (the live screens' seek bar). */
    public int getProgress() {
        long length = stop_timestamp - start_timestamp;
        if (length <= 0) {
            return 0;
        }
        long elapsed = System.currentTimeMillis() / 1000L - start_timestamp;
        return (int) Math.max(0L, Math.min(100L, elapsed * 100L / length));
    }
}
