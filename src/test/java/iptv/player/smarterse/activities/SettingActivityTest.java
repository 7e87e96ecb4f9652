/*
 * Walks through the settings screen, opened from Home's Settings entry, with a panel that adds a
 * de language file and offers an update. The setup writes that data, starts Home and follows its
 * click into SettingActivity. The open(int) overload clicks a settings row by its type and returns
 * the newest fragment as the dialog; choose builds on it for single-choice rows. Tests check what
 * each row writes to PreferenceHelper or AppHelper, the words shown after a language change, and
 * the update flow from the permission request to the installer intent.
 */
package iptv.player.smarterse.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.screens.ClearRecentFragment;
import app.screens.HideCategoriesFragment;
import app.screens.LanguageFragment;
import app.screens.ParentPasswordFragment;
import app.screens.UpdateFragment;
import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.MainActivity;
import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.ResumeModel;

/** The settings, opened from Home, with the panel stand-in's app info. */
public class SettingActivityTest extends Fixture {
    /**
     * The preferences Fixture's knownDevice returns, read by the tests to check what the rows
     * wrote.
     */
    private PreferenceHelper prefs;
    /**
     * Kept as a controller so the language test can stop Home and restart it.
     */
    private ActivityController<HomeActivity> home;
    private SettingActivity settings;

    /**
     * The start keeps the panel's app info (texts in English and a second language, update
     * file); then Home's Settings entry.
     */
    @Before
    public void open() throws Exception {
        // Adds a de entry to panel.json's languages that points at words_de.json, which the next
        // line writes with two keys.
        File data = data("panel.json", panel -> panel.getJSONArray("languages")
                .put(new JSONObject().put("code", "de").put("name", "Deutsch").put("words_file", "words_de.json")));
        Files.write(new File(data, "words_de.json").toPath(), "{\"settings\":\"Einstellungen\",\"live_tv\":\"Live-TV\"}".getBytes());
        servers(data);
        prefs = knownDevice();
        prompt(new MainActivity[1]);
        // setup takes Home through create, start and resume before its Settings entry is clicked.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.txt_setting).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // This resolves to Fixture's two-argument open, not the open(int) overload below.
        settings = open(SettingActivity.class, intent);
    }

    /** Clicks the settings row of this type and returns the dialog it opened. */
    private <T extends DialogFragment> T open(int type) throws Exception {
        row(settings.settingList, type).performClick();
        // The dialog joins the fragment manager some time after the click, so the list is polled
        // until it is non-empty.
        waitFor(() -> !settings.getSupportFragmentManager().getFragments().isEmpty());
        List<Fragment> shown = settings.getSupportFragmentManager().getFragments();
        // The newest fragment is taken as the dialog. The cast is unchecked, so a wrong T fails
        // with ClassCastException only where the caller assigns the result.
        return (T) shown.get(shown.size() - 1);
    }

    /** A single-choice row: picks the option and confirms. */
    private void choose(int type, int option) throws Exception {
        DialogFragment dialog = open(type);
        // The option index is the row number in the dialog's recyclerGroups list, counted from 0.
        row(dialog.requireView().findViewById(R.id.recyclerGroups), option).performClick();
        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        // Returns only once the dialog is removed, so the next call to open cannot pick up this
        // dialog as the newest fragment.
        waitFor(() -> !dialog.isAdded());
    }

    @Test
    public void anotherLanguageNamesTheSettingsAndThenHome() throws Exception {
        // Home is paused and stopped first, so the later restart and resume run as a return to it,
        // where the new words are expected on its buttons.
        home.pause().stop();
        // Row type 3 opens the language dialog; row 1 in its list is the added de language.
        LanguageFragment languages = open(3);
        row(languages.languageList, 1).performClick();
        languages.okButton.performClick();
        assertEquals("Einstellungen", settings.titleText.getText().toString());
        settings.onBackPressed();
        home.restart().resume();
        assertEquals("Live-TV", home.get().liveButton.getText().toString());
        assertEquals("Einstellungen", home.get().settingButton.getText().toString());
    }

    @Test
    public void rowsChangeOptionsHideAndClearListsSetThePinAndInstallTheUpdate() throws Exception {
        assertEquals("Live stream format", ((android.widget.TextView) row(settings.settingList, 12).findViewById(R.id.txt_setting)).getText().toString());
        // Option 1 of the live stream format row stores m3u8.
        choose(12, 1);
        assertEquals("m3u8", prefs.getStreamFormat());

        // Hide a live category: the ones after the fixed entries are listed, a tick hides it.
        prefs.setLiveCategories(List.of(new CategoryModel("-1", "Add group"), new CategoryModel("resume_id", "Recent"),
                new CategoryModel("all_id", "All"), new CategoryModel("fav_id", "Favorite"), new CategoryModel("lock_id", "Lock"),
                new CategoryModel("1", "News"), new CategoryModel("2", "Sports")));
        // The five entries with ids -1, resume_id, all_id, fav_id and lock_id are left out, which
        // leaves News and Sports. Ticking row 1 hides Sports, stored by its id "2".
        HideCategoriesFragment hide = open(5);
        assertArrayEquals(new String[]{"News", "Sports"}, hide.names);
        row(hide.recyclerView, 1).performClick();
        hide.okButton.performClick();
        assertEquals(List.of("2"), prefs.getHiddenLiveCategories());

        // Clear recent: no channels is only told; the ticked movies leave continue watching.
        row(settings.settingList, 8).performClick();
        // With no recent channels, the row shows a toast instead of opening a dialog.
        assertEquals("No recent channels", ShadowToast.getTextOfLatestToast());
        ResumeModel kept = new ResumeModel();
        kept.setName("Kept");
        ResumeModel cleared = new ResumeModel();
        cleared.setName("Cleared");
        prefs.setResumeMovies(List.of(kept, cleared));
        ClearRecentFragment clear = open(9);
        // select all ticks both; Kept ticked off again
        clear.selectAllButton.performClick();
        // Row 0 is Kept, so unticking it leaves only Cleared to be removed.
        row(clear.recyclerView, 0).performClick();
        clear.okButton.performClick();
        assertEquals("Kept", prefs.getResumeMovies().get(0).getName());
        assertEquals(1, prefs.getResumeMovies().size());

        ParentPasswordFragment pin = open(1);
        // The current PIN is entered as 0000, then the new one twice.
        pin.currentInput.setText("0000");
        pin.newInput.setText("2468");
        pin.confirmInput.setText("2468");
        pin.okButton.performClick();
        assertEquals("2468", prefs.getParentalPin());

        // The panel offers version 2 over the installed 1: the row is marked, confirm downloads.
        View updateRow = row(settings.settingList, 19);
        assertEquals(View.VISIBLE, updateRow.findViewById(R.id.image_update).getVisibility());
        UpdateFragment update = open(19);
        assertTrue(update.updateAvailable);
        installApp("com.android.settings", Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, "package", null);
        installApp("com.android.packageinstaller", Intent.ACTION_VIEW, "content", "application/vnd.android.package-archive");
        update.confirmButton.performClick();
        // Leave to install apps is asked first; given, the installer gets the file.
        Intent ask = started(settings);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());
        // The permission is granted before RESULT_OK is handed back, so the result leads straight
        // to the install intent.
        shadowOf(settings.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(settings).receiveResult(ask, Activity.RESULT_OK, null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(settings.getExternalFilesDir(null), "media-update.apk");
        // The download is saved as media-update.apk in the app's external files directory and must
        // match the served update.apk byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/update.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    /** Each single-choice row writes what the rest of the app reads (SettingsResultHandler kinds). */
    @Test
    public void optionRowsWriteThePreferencesTheAppReads() throws Exception {
        // Each call takes the row type, then the option index; for example, type 11 with option 2
        // sets the live order to 2.
        choose(4, 1);
        assertTrue(prefs.isGridMode());
        choose(11, 2);
        assertEquals(2, prefs.getLiveOrder());
        choose(13, 1);
        assertTrue(prefs.usesSecondPlayer());
        choose(14, 2);
        assertEquals(2, prefs.getExternalPlayer());
        choose(15, 1);
        assertEquals(1, prefs.getUpdateInterval());
        choose(16, 1);
        assertEquals("HH:mm", AppHelper.getTimeFormat(settings));
        choose(18, 1);
        // Option 1 of row 18 takes the device off TV; option 0 on the next call writes "tv" back
        // to device_type.
        assertFalse(AppHelper.isTvDevice(settings));
        choose(18, 0);
        assertEquals("tv", prefs.sharedPreferences.getString("device_type", ""));
    }

    /** Equal versions: no mark, the app is up to date and confirm only closes. */
    @Test
    public void sameVersionIsUpToDate() throws Exception {
        // commit writes synchronously, so the reopened screen reads version_code 1, equal to the
        // installed version.
        prefs.sharedPreferences.edit().putString("app_info", prefs.sharedPreferences.getString("app_info", "").replace("\"version_code\":2", "\"version_code\":1")).commit();
        // A null intent opens the screen again, so it reads the changed app info.
        settings = open(SettingActivity.class, null);
        assertEquals(View.GONE, row(settings.settingList, 19).findViewById(R.id.image_update).getVisibility());
        UpdateFragment update = open(19);
        assertEquals("The app is up to date", update.descriptionText.getText().toString());
        update.confirmButton.performClick();
        waitFor(() -> !update.isAdded());
        // With nothing to install, confirm starts no activity.
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }
}
