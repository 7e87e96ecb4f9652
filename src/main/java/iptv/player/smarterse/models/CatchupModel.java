package iptv.player.smarterse.models;

import java.io.Serializable;

/** A day of the catch-up screen's date list: the weekday and the date text. */
public class CatchupModel implements Serializable {
    private String dayofweek;
    private String name;

    public CatchupModel(String dayofweek, String name) {
        this.dayofweek = dayofweek;
        this.name = name;
    }

    public String getDayofweek() {
        return dayofweek;
    }

    public String getName() {
        return name;
    }
}
