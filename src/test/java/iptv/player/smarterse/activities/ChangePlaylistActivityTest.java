/*
 * Drives the playlists screen through Robolectric: setup starts the main screen with a known
 * device, cancels its prompt and opens the playlists screen from the intent that screen started.
 * Helpers click rows by position, wait for dialog fragments by tag, and run the add form through
 * to its success message. The tests check both the screen's list and what the panel server returns
 * for the device, so each panel read comes after the helper has waited for the add or delete to
 * finish.
 */
package iptv.player.smarterse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.category.CategoryLoader;
import app.screens.AddPlaylistFragment;
import app.screens.ConnectFragment;
import app.screens.ExitFragment;
import dialogs.SuccessDialog;
import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.MainActivity;
import iptv.player.smarterse.R;
import server.PanelServer;
import server.StubServers;

/** The playlists screen, reached from the start, against the panel stand-in. */
public class ChangePlaylistActivityTest extends Fixture {
    private ChangePlaylistActivity activity;
    private String portal;

    /** The start with the panel's known device; its prompt's cancel opens the playlists. */
    @Before
    public void open() throws Exception {
        servers(new File("stubs/data"));
        portal = StubServers.portal.baseUrl();
        knownDevice();
        // A one-element array lets prompt hand back the main activity it opened, so the intent
        // that activity started can be read after the cancel click.
        MainActivity[] main = new MainActivity[1];
        prompt(main).cancelButton.performClick();
        activity = open(ChangePlaylistActivity.class, shadowOf(main[0]).getNextStartedActivity());
        // Waits until at least one row is laid out; the row helpers below look children up by
        // position and would find none before this.
        waitFor(() -> activity.playlistView.getChildCount() > 0);
    }

    /** What the panel keeps for the device now (its app info). */
    private static String panel() throws Exception {
        // Asks the panel with the same MAC address and device key the screen uses, and returns the
        // whole body as UTF-8 text; the tests only search it with contains.
        try (InputStream in = new URL(StubServers.panel.baseUrl() + PanelServer.PATH
                + "?mac_address=00:1a:79:00:00:01&device_key=482915").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private View row(int position) throws Exception {
        return row(activity.playlistView, position);
    }

    /**
     * Waits until the tagged fragment is attached, then casts it without a check to the type the
     * caller names; a wrong type fails with ClassCastException at the caller.
     */
    private <T extends DialogFragment> T dialog(String tag) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A row of the playlist menu: 0 connect, 1 edit, 2 delete. */
    private void menu(int playlist, int choice) throws Exception {
        // Clicking a playlist row opens the connect menu, whose list rows are then clicked by
        // index.
        row(playlist).performClick();
        RecyclerView list = this.<ConnectFragment>dialog("fragment_connect").recyclerView;
        row(list, choice).performClick();
    }

    /** Fills the add form and sends it; OK on the success message. */
    private void add(boolean xtream, String name, String url, String user) throws Exception {
        add(xtream, name, url, user, R.id.btn_ok);
    }

    /** Fills the add form and sends it; this button of the success message, then the form is closed. */
    private void add(boolean xtream, String name, String url, String user, int button) throws Exception {
        // The add row follows the last playlist, so its position is playlists.size(): with two
        // playlists it is row 2, and the adapter holds 3 rows.
        row(activity.playlists.size()).performClick();
        AddPlaylistFragment form = dialog("fragment_add");
        // In Xtream mode the same text goes in as user name and password, so "demo2" yields
        // username=demo2&password=demo2 in the built link.
        if (xtream) {
            form.xtreamButton.performClick();
            form.usernameInput.setText(user);
            form.passwordInput.setText(user);
        }
        form.nameInput.setText(name);
        form.urlInput.setText(url);
        form.addButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(button).performClick();
        // Cancel leaves the form open, so Back closes it; either way the helper waits for
        // fragment_add to be gone so the next step starts from the list.
        if (button == R.id.btn_cancel) {
            form.backButton.performClick();
        }
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_add") == null);
    }

    @Test
    public void listsCopiesAddsRefusesToEditAProtectedOneConnectsAndDeletesAfterTheConfirm() throws Exception {
        // Two playlists plus the add row.
        assertEquals(3, activity.portalAdapter.getItemCount());
        assertEquals("Demo Xtream", ((TextView) row(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Protected", ((TextView) row(1).findViewById(R.id.txt_url)).getText().toString());
        activity.findViewById(R.id.imCopyMac).performClick();
        // The copied MAC is in upper case, while the panel query above sends it in lower case.
        assertEquals("00:1A:79:00:00:01", clipboard());
        // Registers an app that handles https view intents before the portal button is clicked;
        // the test then expects a VIEW intent to have been started.
        installApp("com.android.browser", Intent.ACTION_VIEW, "https", null);
        activity.findViewById(R.id.btn_portal).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        add(false, "Mine", portal + "/playlist/demo/demo/m3u_plus", null);
        assertEquals("Mine", activity.playlists.get(2).getName());
        assertTrue(panel().contains("\"name\":\"Mine\""));
        // Cancel on the message, then Back on the form: listed all the same, once
        add(false, "Also mine", portal + "/playlist/demo/demo/m3u_plus", null, R.id.btn_cancel);
        // Four playlists plus the add row; row 3 is the one added after a cancel, listed once.
        assertEquals(5, activity.portalAdapter.getItemCount());
        assertEquals("Also mine", ((TextView) row(3).findViewById(R.id.txt_name)).getText().toString());

        // Edit on the "Protected" playlist: a toast refuses it and no form is attached.
        menu(1, 1);
        assertEquals("This playlist is protected", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_add"));

        // Connect on the first playlist starts CategoryLoader with its id "1".
        menu(0, 0);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryLoader.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("id"));
        // the chosen playlist logs in, syncs and opens Home
        assertEquals(HomeActivity.class.getName(), started(open(CategoryLoader.class, login)).getComponent().getClassName());

        menu(0, 2);
        this.<ExitFragment>dialog("fragment_delete").confirmButton.performClick();
        // Deleting one of the four leaves three, and "Demo M3U" moves up to index 0.
        waitFor(() -> activity.playlists.size() == 3);
        assertEquals("Demo M3U", activity.playlists.get(0).getName());
        assertFalse(panel().contains("Demo Xtream"));
    }

    @Test
    public void xtreamFormBuildsTheGetPhpLinkAndTheEditFormSplitsItBack() throws Exception {
        // The base URL with a user name is sent; the panel then holds the full get.php link with
        // output=ts and type=m3u_plus.
        add(true, "Xtream", portal, "demo2");
        assertTrue(panel().contains(portal + "/get.php?username=demo2&password=demo2&output=ts&type=m3u_plus"));

        // Index 2 is the playlist just added after the two from the panel; the edit form splits
        // its link back into base URL, user name and password.
        menu(2, 1);
        AddPlaylistFragment form = dialog("fragment_add");
        assertTrue(form.xtreamMode);
        assertEquals(portal, form.urlInput.getText().toString());
        assertEquals("demo2", form.usernameInput.getText().toString());
        assertEquals("demo2", form.passwordInput.getText().toString());
    }
}
