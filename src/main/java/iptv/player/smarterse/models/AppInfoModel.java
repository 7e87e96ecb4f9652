package iptv.player.smarterse.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What the app's panel keeps for this device: its playlists ("result"), the languages with their
 * texts, the activation state (is_trial, expired_date: yyyy-MM-dd), the device key, the price shown
 * on the pay button and the update file. Kept in the preferences as JSON under the same keys.
 */
public class AppInfoModel {
    private List<UrlModel> result;
    private List<LanguageModel> languages;
    private String device_key;
    private int is_trial;
    @SerializedName("expired_date")
    private String expiredDate;
    private String price;
    private String apk_link;
    /** The version code of the update file at apk_link (the settings' update check). */
    private int version_code;

    public List<UrlModel> getResult() {
        return result;
    }

    public void setResult(List<UrlModel> result) {
        this.result = result;
    }

    public List<LanguageModel> getLanguages() {
        return languages;
    }

    public String getDevice_key() {
        return device_key;
    }

    /** 2 = activated; other values are a trial, shown against expired_date. */
    public int getIs_trial() {
        return is_trial;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getPrice() {
        return price;
    }

    public String getApk_link() {
        return apk_link;
    }

    public int getVersion_code() {
        return version_code;
    }

    /** A playlist of the device: an M3U link, or an Xtream get.php link with its credentials. */
    public static class UrlModel {
        private String id;
        private String name;
        private String url;
        private String is_protected = "0"; // not sent for a playlist the add form made: editable

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /** "1" when the playlist may not be edited. */
        public String getIs_protected() {
            return is_protected;
        }
    }
}
