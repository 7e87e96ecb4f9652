package iptv.player.smarterse.models;

import com.google.gson.annotations.SerializedName;

/** The portal's login reply (player_api.php with only username and password). */
public class LoginResponse {
    private LoginModel user_info;
    @SerializedName("server_info")
    private ServerModel serverModel;

    public LoginModel getUser_info() {
        return user_info;
    }

    public ServerModel getServerModel() {
        return serverModel;
    }

    /** server_info: the server's clock, as Unix seconds and as its local date text. */
    public static class ServerModel {
        private long timestamp_now;
        private String time_now;

        public long getTimestamp_now() {
            return timestamp_now;
        }

        public String getTime_now() {
            return time_now;
        }
    }
}
