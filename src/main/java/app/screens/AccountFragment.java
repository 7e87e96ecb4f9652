/*
 * Account dialog that reads app info and the stored login through PreferenceHelper and shows
 * username, connection counts, MAC, app status, expiry dates and device key, each with a label in
 * the current language. onCreateView does everything in one pass: it binds the views, attaches
 * AccountClickListener type 0 to the click area and type 1 to the pay button, fills the values,
 * then sets the labels. Every status branch, and the premium check, sets the pay button to GONE,
 * so this code sets its price text but never shows it.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import utils.AppInitializer;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.HomeActivity;
import iptv.player.smarterse.activities.HomeResultHandler;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.AppInfoModel;
import iptv.player.smarterse.models.LoginModel;
import iptv.player.smarterse.models.WordModels;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * homeActivity must be assigned before onCreateView runs, and homeHost before the pay button is clicked.
 */
public class AccountFragment extends DialogFragment {
    public AppInfoModel appInfo;
    public Button payButton;
    public LoginModel login;
    public PreferenceHelper helper;
    public TextView accountLabel, usernameLabel, usernameView, macLabel, macView, stateLabel, stateView, expireLabel, expireView, playlistExpireLabel, playlistExpireView, deviceKeyLabel, deviceKeyView;
    public HomeActivity homeActivity;
    public HomeResultHandler homeHost;
    public View clickArea;
    /**
     * The pattern is year-month-day; parse stops after a match and ignores any text that follows,
     * such as a time.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public WordModels words = new WordModels();
    /**
     * Expiry as epoch milliseconds, or 0 when parsing failed; 0 leaves a negative time left, so a
     * trial value other than 2 then shows Free Trial.
     */
    public long expiryMillis = 0L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        accountLabel = view.findViewById(R.id.str_account);
        usernameLabel = view.findViewById(R.id.str_username);
        macLabel = view.findViewById(R.id.str_mac);
        stateLabel = view.findViewById(R.id.str_state);
        expireLabel = view.findViewById(R.id.str_expire);
        deviceKeyLabel = view.findViewById(R.id.str_device_key);
        TextView connectionsLabel = view.findViewById(R.id.str_connections);
        TextView maxConnectionsLabel = view.findViewById(R.id.str_max_connections);
        playlistExpireLabel = view.findViewById(R.id.str_playlist_expire);
        clickArea = view.findViewById(R.id.view_click);
        usernameView = view.findViewById(R.id.txt_username);
        macView = view.findViewById(R.id.txt_mac);
        stateView = view.findViewById(R.id.txt_state);
        expireView = view.findViewById(R.id.txt_expire);
        deviceKeyView = view.findViewById(R.id.txt_device_key);
        connectionsView = view.findViewById(R.id.txt_connections);
        maxConnectionsView = view.findViewById(R.id.txt_max_connections);
        playlistExpireView = view.findViewById(R.id.txt_playlist_expire);
        // 点击区域：关闭对话框
        clickArea.setOnClickListener(new AccountClickListener(this, 0));
        // 付费按钮：关闭宿主持有的对话框
        payButton = view.findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new AccountClickListener(this, 1));
        helper = new PreferenceHelper(homeActivity);
        appInfo = helper.getAppInfo();
        login = helper.getLogin();
        // Guests get blank username, connection and playlist-expiry values; a non-guest with no
        // stored login leaves those views as the layout set them.
        if (helper.isGuest()) {
            usernameView.setText("");
            connectionsView.setText("");
            maxConnectionsView.setText("");
            playlistExpireView.setText("");
        } else {
            // login 可能为 null
            if (login != null) {
                usernameView.setText(login.getUsername());
                connectionsView.setText(login.getActive_cons());
                maxConnectionsView.setText(login.getMax_connections());
                playlistExpireView.setText(AppInitializer.formatDate(login.getExp_date()));
            }
        }
        // 解析到期时间，失败时回退 0
        try {
            // A null appInfo, a null date string or one not matching the pattern throws, and the
            // catch sets expiryMillis to 0.
            expiryMillis = dateFormat.parse(appInfo.getExpiredDate()).getTime();
        } catch (Exception unused) {
            expiryMillis = 0L;
        }
        macView.setText(helper.getMacAddress());
        // 试用状态：距到期不超过 7 天显示试用
        if (appInfo.getIs_trial() != 2) {
            // Time left in ms; 604800000 is 7 × 24 × 3600 × 1000. Example: an expiry ten days
            // ahead gives about 864000000, above the limit, so Activate; three days ahead gives
            // about 259200000, so Free Trial.
            long diff = expiryMillis - new Date().getTime();
            if (diff > 604800000) {
                // 8 is View.GONE.
                payButton.setVisibility(8);
                stateView.setText("Activate");
            } else {
                payButton.setVisibility(8);
                stateView.setText("Free Trial");
            }
        } else {
            // An is_trial of 2 shows Activate whatever the expiry.
            stateView.setText("Activate");
            payButton.setVisibility(8);
        }
        // 高级版不显示付款按钮
        if (AppInitializer.isPremium()) {
            payButton.setVisibility(8);
        }
        try {
            String expiredDate = appInfo.getExpiredDate();
            // setText(null) shows empty text, so unlimited appears only if appInfo or its getter
            // throws.
            expireView.setText(expiredDate);
        } catch (Exception unused) {
            expireView.setText("unlimited");
        }
        deviceKeyView.setText(appInfo.getDevice_key());
        // Loaded before the labels below, which all read from it.
        words = AppHelper.getWordModels(homeActivity);
        accountLabel.setText(words.getAccount());
        usernameLabel.setText(words.getUsername());
        macLabel.setText(words.getMac_address());
        expireLabel.setText(words.getExpire_date());
        stateLabel.setText(words.getApp_status());
        deviceKeyLabel.setText(words.getDevice_key());
        playlistExpireLabel.setText(words.getPlaylist_expire_date());
        Button button = payButton;
        // Pay text followed by the price, e.g. a price of 4.99 gives the text then ($4.99).
        button.setText(words.getPay_with_google_pay() + "($" + appInfo.getPrice() + ')');

        return view;
    }
    /**
     * These are assigned in onCreateView along with the other views, and stay null until it runs.
     */
    public TextView connectionsView;
    public TextView maxConnectionsView;

}
