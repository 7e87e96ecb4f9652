/*
 * Drives MainActivity's start against the stub servers. The panel's app info is stored in
 * preferences, and the DescriptionFragment prompt shows the MAC, the device key and the expiry.
 * Its buttons start ChangePlaylistActivity, CategoryLoader or a browser, depending on the
 * playlists. Each test calls servers before prompt, so that the panel address points at a running
 * stub. The last test instead points it at a closed port first, to reach NoConnectionFragment, and
 * then starts the stubs for the retry.
 */
package iptv.player.smarterse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONArray;
import org.junit.Test;

import java.io.File;

import app.category.AdultCategoryList;
import app.category.CategoryLoader;
import app.screens.DescriptionFragment;
import app.screens.NoConnectionFragment;
import iptv.player.smarterse.activities.ChangePlaylistActivity;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.AppInfoModel;
import server.PanelServer;
import server.StubServers;

/** The start: the panel's app info, the activation prompt, and where its buttons lead. */
public class MainActivityTest extends Fixture {
    /**
     * Pops the oldest started intent off Robolectric's list, so successive calls return successive
     * starts. It throws a NullPointerException if nothing was started.
     */
    private static String next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startShowsThePanelsDeviceAndLeadsToThePlaylistsOrTheCurrentOnesLogin() throws Exception {
        servers(new File("stubs/data"));
        PreferenceHelper prefs = prefs();
        // A one-element array lets prompt hand back the activity it opened along with the fragment
        // it returns. The second prompt overwrites it, so later reads use the newer screen.
        MainActivity[] main = new MainActivity[1];
        DescriptionFragment prompt = prompt(main);
        // A device the panel had not seen: it was given the key sent and the panel's first playlists.
        AppInfoModel info = prefs.getAppInfo();
        // The stub panel gives this unseen device two playlists.
        assertEquals(2, info.getResult().size());
        assertEquals(prefs.getMacAddress(), prompt.macAddressView.getText().toString());
        assertEquals(info.getDevice_key(), prompt.deviceKeyView.getText().toString());
        assertEquals("Continue", prompt.reloadButton.getText().toString());
        assertEquals("Expire date: " + info.getExpiredDate(), prompt.subscriptionView.getText().toString());
        // The copy icon puts the device key on the clipboard; clipboard reads the first item of
        // the primary clip.
        prompt.getView().findViewById(R.id.imCopyKey).performClick();
        assertEquals(info.getDevice_key(), clipboard());
        prompt.cancelButton.performClick();
        assertEquals(ChangePlaylistActivity.class.getName(), next(main[0]));

        // Loaded before: continue goes to that playlist's login, as the panel lists it.
        prefs.setCurrentPlaylist(info.getResult().get(0));
        // A second MainActivity. Its intents are read from main[0], which now holds it, so the
        // cancel start recorded on the first screen is not seen here.
        prompt(main).reloadButton.performClick();
        Intent login = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(CategoryLoader.class.getName(), login.getComponent().getClassName());
        // The login intent carries the playlist's id and url as extras, matching the panel's
        // listing.
        assertEquals(info.getResult().get(0).getId(), login.getStringExtra("id"));
        assertEquals(info.getResult().get(0).getUrl(), login.getStringExtra("url"));
    }

    @Test
    public void currentPlaylistTheDeviceNoLongerHasLeadsToThePlaylists() throws Exception {
        servers(new File("stubs/data"));
        // Id "99" is absent from the known device's panel listing, so "continue" has no login to
        // open.
        AppInfoModel.UrlModel gone = new AppInfoModel.UrlModel();
        gone.setId("99");
        gone.setUrl(StubServers.portal.baseUrl() + "/get.php?username=old&password=old&output=ts&type=m3u_plus");
        knownDevice().setCurrentPlaylist(gone);
        MainActivity[] main = new MainActivity[1];
        prompt(main).reloadButton.performClick();
        assertEquals(ChangePlaylistActivity.class.getName(), next(main[0]));
    }

    @Test
    public void deviceWithoutPlaylistsIsSentToTheWebsite() throws Exception {
        // data copies stubs/data to a temporary folder and empties both the known devices and the
        // new device's playlists, so this device has none either way.
        servers(data("panel.json", panel -> {
            panel.put("devices", new JSONArray());
            panel.getJSONObject("new_device").put("playlists", new JSONArray());
        }));
        MainActivity[] main = new MainActivity[1];
        DescriptionFragment prompt = prompt(main);
        // The host's state is -1 in this case, and the main button turns into "Open website".
        assertEquals(-1, prompt.activityHost.state);
        assertEquals("Open website", prompt.reloadButton.getText().toString());
        // Fixture makes any undeclared start fail, so an app taking https VIEW links is installed
        // before the click.
        installApp("com.android.browser", Intent.ACTION_VIEW, "https", null);
        prompt.reloadButton.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main[0]).getNextStartedActivity().getAction());
    }

    @Test
    public void panelOutOfReachOffersARetryThatAsksAgain() throws Exception {
        // nothing listens there; the retry asks the panel started meanwhile
        AdultCategoryList.endpoint = "http://127.0.0.1:1" + PanelServer.PATH;
        MainActivity activity = open(MainActivity.class, null);
        // waitFor idles the main looper until the failed request brings up the dialog, failing
        // after 60 s.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("no_connection") != null);
        NoConnectionFragment dialog = (NoConnectionFragment) activity.getSupportFragmentManager().findFragmentByTag("no_connection");
        // at the first start, with no words from the panel yet: in English
        assertEquals("No connection", dialog.txt_no_con.getText().toString());
        assertEquals("Please check your internet connection", dialog.txt_check_network.getText().toString());
        assertEquals("Retry", dialog.btn_retry.getText().toString());
        // servers also repoints the panel endpoint away from the closed port, so the retry reaches
        // a live panel.
        servers(new File("stubs/data"));
        dialog.retryHandler.onRetry();
        // The prompt appearing shows that the retry asked again and got the app info.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_description") != null);
    }
}
