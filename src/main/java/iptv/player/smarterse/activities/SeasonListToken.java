package iptv.player.smarterse.activities;

import iptv.player.smarterse.models.Season;
import reflect.TypeReference;

import java.util.List;

/**
 * Subclassing fixes List<Season> in the class signature, where the type argument stays readable at
 * runtime despite erasure.
 */
class SeasonListToken extends TypeReference<List<Season>> {
    public SeasonListToken() {
        super();
    }
}
