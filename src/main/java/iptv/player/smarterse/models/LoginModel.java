package iptv.player.smarterse.models;

/**
 * The user_info of the portal's login reply, kept in the preferences ("login_models"). The values
 * are text, as the account dialog shows them.
 */
public class LoginModel {
    private String username;
    private String status;
    private String exp_date;
    private String active_cons;
    private String max_connections;

    public String getUsername() {
        return username;
    }

    /** "Active" for an account that may play. */
    public String getStatus() {
        return status;
    }

    public String getExp_date() {
        return exp_date;
    }

    public String getActive_cons() {
        return active_cons;
    }

    public String getMax_connections() {
        return max_connections;
    }
}
