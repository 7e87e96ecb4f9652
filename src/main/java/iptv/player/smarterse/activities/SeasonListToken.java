/*
 * Gson type token that keeps the element type of List<Season>.
 */
package iptv.player.smarterse.activities;

import iptv.player.smarterse.models.Season;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SeasonListToken extends TypeToken<List<Season>> {
    public SeasonListToken() {
        super();
    }
}
