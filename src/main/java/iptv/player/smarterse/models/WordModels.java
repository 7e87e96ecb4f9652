/*
 * Holds one language's texts as plain fields. Each getter returns its field with no fallback, so
 * only the three fields that start with a value can be read as non-null before any language has
 * been filled in.
 */
package iptv.player.smarterse.models;

/**
 * The app's texts in one language, as the panel sends them inside each language of the app info.
 * Each getter reads the field of the same key; a key the panel leaves out reads null (three
 * have English defaults, below).
 */
public class WordModels {
    /**
     * The field names are the keys themselves, spelling included (subtitel_size, no_epg_avaliable,
     * str_yes). Renaming a field changes which key it reads, and the getter would then return null
     * for that language.
     */
    private String account;
    private String account_expired;
    private String add_group;
    private String add_m3u;
    private String add_playlist;
    private String add_to_favorite;
    private String all;
    private String app_is_up_to_date;
    private String app_status;
    private String audio_track;
    private String auto_update_2day;
    private String auto_update_everyday;
    private String auto_update_everytime;
    private String automatic;
    private String back;
    private String cancel;
    private String catch_up;
    /**
     * Unlike most keys, this one and selectPlayer are camel case, so the panel's key must match
     * that exact casing.
     */
    private String changeLayout;
    private String change_language;
    private String change_my_group;
    private String channel_added_to_fav;
    private String channel_locked;
    private String channel_locked_default;
    private String channel_removed_from_fav;
    private String channel_unlocked;
    // What the no-connection dialog reads before any app info is kept (first start): in English.
    private String check_internet = "Please check your internet connection";
    private String clear_all;
    private String clear_channel_header;
    private String clear_movie_header;
    private String clear_series_header;
    private String connect;
    private String delete;
    private String delete_playlist;
    private String device_key;
    private String edit;
    private String enable_subtitles;
    private String enter_m3u;
    private String epg;
    private String expire_date;
    private String external_player;
    private String favorite;
    private String grid_layout;
    private String home;
    private String install_external_player;
    private String list_layout;
    private String live_sort;
    private String live_stream_format;
    private String live_tv;
    private String lock;
    private String mac_address;
    private String movie_is_added_to_fav;
    private String movie_is_removed_from_fav;
    private String movies;
    private String mx_player;
    private String new_software_update_available;
    private String next_channel;
    private String no;
    private String no_audio;
    private String no_channels;
    /**
     * Like check_internet, this value is what a reader gets when nothing has set the field, so the
     * no-connection dialog has a title even before any language is kept.
     */
    private String no_connection = "No connection";
    private String no_epg_avaliable;
    private String no_episode;
    private String no_information;
    private String no_recently_channels;
    private String no_recently_movies;
    private String no_recently_series;
    private String no_subtitle;
    private String ok;
    private String open_website;
    private String password;
    private String pay_with_google_pay;
    private String pin_incorrect;
    private String play_back_error;
    private String play_back_error_description;
    private String playlist_expire_date;
    private String playlist_name;
    private String playlist_protected;
    private String port;
    private String previous_channel;
    private String put_m3u_link;
    private String put_password;
    private String put_pin_code;
    private String put_username;
    private String recent_channels_removed;
    private String recently_viewed;
    private String remove_favorites;
    private String rename;
    private String request_download;
    /**
     * Third of the English defaults; every other field starts as null.
     */
    private String retry = "Retry";
    private String search;
    private String see_all;
    private String selectPlayer;
    private String select_all;
    private String select_categories_you_want_to_hide;
    private String select_device_type;
    private String series;
    private String skip;
    private String sort_a_z;
    private String sort_z_a;
    private String str_confirm;
    private String str_contain_this_name;
    private String str_continue;
    private String str_delete;
    private String str_edit_playlist;
    private String str_group_name;
    private String str_more_episodes;
    private String str_my_group;
    private String str_no_lock_channels;
    private String str_playlist_uploaded_successfully;
    private String str_update_playlist;
    private String str_yes;
    private String string_default;
    private String subtitel_background;
    private String subtitel_color;
    private String subtitel_size;
    private String subtitle;
    private String subtitle_settings;
    private String time_format;
    private String update_failed;
    private String update_now;
    private String user_incorrect;
    private String username;
    private String vlc_player;
    private String want_delete_playlist;
    private String want_external_player;
    private String xtreme_codes;
    /**
     * These two keys begin with a digit, hence the leading underscore; their getters keep that
     * underscore as get_12_hour_format and get_24_hour_format.
     */
    private String _12_hour_format;
    private String _24_hour_format;
    // The settings screen's entry on Home and its rows that no other text names.
    private String settings;
    private String parent_password;
    private String change_playlist;
    private String hide_live_categories;
    private String hide_movie_categories;
    private String hide_series_categories;
    private String check_update;

    /**
     * No getter substitutes anything for a null field. A caller that puts one of these texts
     * straight into a view gets null for any key the panel left out of that language.
     */
    public String getAccount() {
        return account;
    }

    public String getAccount_expired() {
        return account_expired;
    }

    public String getAdd_group() {
        return add_group;
    }

    public String getAdd_m3u() {
        return add_m3u;
    }

    public String getAdd_playlist() {
        return add_playlist;
    }

    public String getAdd_to_favorite() {
        return add_to_favorite;
    }

    public String getAll() {
        return all;
    }

    public String getApp_is_up_to_date() {
        return app_is_up_to_date;
    }

    public String getApp_status() {
        return app_status;
    }

    public String getAudio_track() {
        return audio_track;
    }

    public String getAuto_update_2day() {
        return auto_update_2day;
    }

    public String getAuto_update_everyday() {
        return auto_update_everyday;
    }

    public String getAuto_update_everytime() {
        return auto_update_everytime;
    }

    public String getAutomatic() {
        return automatic;
    }

    public String getBack() {
        return back;
    }

    public String getCancel() {
        return cancel;
    }

    public String getCatch_up() {
        return catch_up;
    }

    public String getChangeLayout() {
        return changeLayout;
    }

    public String getChange_language() {
        return change_language;
    }

    public String getChange_my_group() {
        return change_my_group;
    }

    public String getChannel_added_to_fav() {
        return channel_added_to_fav;
    }

    public String getChannel_locked() {
        return channel_locked;
    }

    public String getChannel_locked_default() {
        return channel_locked_default;
    }

    public String getChannel_removed_from_fav() {
        return channel_removed_from_fav;
    }

    public String getChannel_unlocked() {
        return channel_unlocked;
    }

    public String getCheck_internet() {
        return check_internet;
    }

    public String getClear_all() {
        return clear_all;
    }

    public String getClear_channel_header() {
        return clear_channel_header;
    }

    public String getClear_movie_header() {
        return clear_movie_header;
    }

    public String getClear_series_header() {
        return clear_series_header;
    }

    public String getConnect() {
        return connect;
    }

    public String getDelete() {
        return delete;
    }

    public String getDelete_playlist() {
        return delete_playlist;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getEdit() {
        return edit;
    }

    public String getEnable_subtitles() {
        return enable_subtitles;
    }

    public String getEnter_m3u() {
        return enter_m3u;
    }

    public String getEpg() {
        return epg;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public String getExternal_player() {
        return external_player;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getGrid_layout() {
        return grid_layout;
    }

    public String getHome() {
        return home;
    }

    public String getInstall_external_player() {
        return install_external_player;
    }

    public String getList_layout() {
        return list_layout;
    }

    public String getLive_sort() {
        return live_sort;
    }

    public String getLive_stream_format() {
        return live_stream_format;
    }

    public String getLive_tv() {
        return live_tv;
    }

    public String getLock() {
        return lock;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getMovie_is_added_to_fav() {
        return movie_is_added_to_fav;
    }

    public String getMovie_is_removed_from_fav() {
        return movie_is_removed_from_fav;
    }

    public String getMovies() {
        return movies;
    }

    public String getMx_player() {
        return mx_player;
    }

    public String getNew_software_update_available() {
        return new_software_update_available;
    }

    public String getNext_channel() {
        return next_channel;
    }

    public String getNo() {
        return no;
    }

    public String getNo_audio() {
        return no_audio;
    }

    public String getNo_channels() {
        return no_channels;
    }

    public String getNo_connection() {
        return no_connection;
    }

    public String getNo_epg_avaliable() {
        return no_epg_avaliable;
    }

    public String getNo_episode() {
        return no_episode;
    }

    public String getNo_information() {
        return no_information;
    }

    public String getNo_recently_channels() {
        return no_recently_channels;
    }

    public String getNo_recently_movies() {
        return no_recently_movies;
    }

    public String getNo_recently_series() {
        return no_recently_series;
    }

    public String getNo_subtitle() {
        return no_subtitle;
    }

    public String getOk() {
        return ok;
    }

    public String getOpen_website() {
        return open_website;
    }

    public String getPassword() {
        return password;
    }

    public String getPay_with_google_pay() {
        return pay_with_google_pay;
    }

    public String getPin_incorrect() {
        return pin_incorrect;
    }

    public String getPlay_back_error() {
        return play_back_error;
    }

    public String getPlay_back_error_description() {
        return play_back_error_description;
    }

    public String getPlaylist_expire_date() {
        return playlist_expire_date;
    }

    public String getPlaylist_name() {
        return playlist_name;
    }

    public String getPlaylist_protected() {
        return playlist_protected;
    }

    public String getPort() {
        return port;
    }

    public String getPrevious_channel() {
        return previous_channel;
    }

    public String getPut_m3u_link() {
        return put_m3u_link;
    }

    public String getPut_password() {
        return put_password;
    }

    public String getPut_pin_code() {
        return put_pin_code;
    }

    public String getPut_username() {
        return put_username;
    }

    public String getRecent_channels_removed() {
        return recent_channels_removed;
    }

    public String getRecently_viewed() {
        return recently_viewed;
    }

    public String getRemove_favorites() {
        return remove_favorites;
    }

    public String getRename() {
        return rename;
    }

    public String getRequest_download() {
        return request_download;
    }

    public String getRetry() {
        return retry;
    }

    public String getSearch() {
        return search;
    }

    public String getSee_all() {
        return see_all;
    }

    public String getSelectPlayer() {
        return selectPlayer;
    }

    public String getSelect_all() {
        return select_all;
    }

    public String getSelect_categories_you_want_to_hide() {
        return select_categories_you_want_to_hide;
    }

    public String getSelect_device_type() {
        return select_device_type;
    }

    public String getSeries() {
        return series;
    }

    public String getSkip() {
        return skip;
    }

    public String getSort_a_z() {
        return sort_a_z;
    }

    public String getSort_z_a() {
        return sort_z_a;
    }

    public String getStr_confirm() {
        return str_confirm;
    }

    public String getStr_contain_this_name() {
        return str_contain_this_name;
    }

    public String getStr_continue() {
        return str_continue;
    }

    public String getStr_delete() {
        return str_delete;
    }

    public String getStr_edit_playlist() {
        return str_edit_playlist;
    }

    public String getStr_group_name() {
        return str_group_name;
    }

    public String getStr_more_episodes() {
        return str_more_episodes;
    }

    public String getStr_my_group() {
        return str_my_group;
    }

    public String getStr_no_lock_channels() {
        return str_no_lock_channels;
    }

    public String getStr_playlist_uploaded_successfully() {
        return str_playlist_uploaded_successfully;
    }

    public String getStr_update_playlist() {
        return str_update_playlist;
    }

    public String getStr_yes() {
        return str_yes;
    }

    public String getString_default() {
        return string_default;
    }

    public String getSubtitel_background() {
        return subtitel_background;
    }

    public String getSubtitel_color() {
        return subtitel_color;
    }

    public String getSubtitel_size() {
        return subtitel_size;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitle_settings() {
        return subtitle_settings;
    }

    public String getTime_format() {
        return time_format;
    }

    public String getUpdate_failed() {
        return update_failed;
    }

    public String getUpdate_now() {
        return update_now;
    }

    public String getUser_incorrect() {
        return user_incorrect;
    }

    public String getUsername() {
        return username;
    }

    public String getVlc_player() {
        return vlc_player;
    }

    public String getWant_delete_playlist() {
        return want_delete_playlist;
    }

    public String getWant_external_player() {
        return want_external_player;
    }

    public String getXtreme_codes() {
        return xtreme_codes;
    }

    public String get_12_hour_format() {
        return _12_hour_format;
    }

    public String get_24_hour_format() {
        return _24_hour_format;
    }

    public String getSettings() {
        return settings;
    }

    public String getParent_password() {
        return parent_password;
    }

    public String getChange_playlist() {
        return change_playlist;
    }

    public String getHide_live_categories() {
        return hide_live_categories;
    }

    public String getHide_movie_categories() {
        return hide_movie_categories;
    }

    public String getHide_series_categories() {
        return hide_series_categories;
    }

    /**
     * Last getter; a new text needs both a field named exactly as its key and a getter here.
     */
    public String getCheck_update() {
        return check_update;
    }
}
