/*
 * Checks two PIN dialogs hosted on a bare activity. The first test types into LockFragment and
 * checks which of its callback's three methods the OK click reaches, and whether the prompt stays
 * open. The second test shows that ParentPasswordFragment refuses a new PIN and keeps the stored
 * one. Both tests idle the main looper after each show or click, so fragment transactions commit
 * before the views are read.
 */
package app.screens;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.helper.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The PIN prompt's OK (ScreenClickListener kind 6) and setting the PIN in the settings. */
public class ParentalPinTest extends Fixture {
    /**
     * JUnit creates a new instance for each test, so each test gets its own set-up host activity;
     * Fixture's reset closes it afterwards.
     */
    private final AppCompatActivity activity = open(AppCompatActivity.class, null);
    private final List<String> outcomes = new ArrayList<>();

    @Test public void promptTellsEmptyWrongAndRightPinApart() {
        LockFragment prompt = LockFragment.newInstance("1234");
        // The labels name the typed case, not the method: the test expects empty input to reach
        // onUnlock, a mismatch to reach onCancel and "1234" to reach onDismiss.
        prompt.callback = new PasswordCallback() {
            @Override public void onCancel() { outcomes.add("wrong"); }
            @Override public void onDismiss() { outcomes.add("right"); }
            @Override public void onUnlock() { outcomes.add("empty"); }
        };
        prompt.show(activity.getSupportFragmentManager(), "fragment_lock");
        ShadowLooper.idleMainLooper();

        // The order matters: the prompt must still be added after "" and "4321" for the last click
        // to reach it.
        for (String typed : new String[]{"", "4321", "1234"}) {
            prompt.pinInput.setText(typed);
            prompt.okButton.performClick();
            ShadowLooper.idleMainLooper();
            // The prompt stays open until the right PIN.
            assertEquals(!typed.equals("1234"), prompt.isAdded());
        }
        assertEquals(List.of("empty", "wrong", "right"), outcomes);
    }

    @Test public void newPinIsRefusedWithoutTheCurrentOneOrAMatchingRepeat() {
        PreferenceHelper prefs = new PreferenceHelper(activity);
        // These two words are the only texts given, so each toast below can be matched exactly.
        // commit writes synchronously, before the dialog reads them.
        prefs.sharedPreferences.edit().putString("app_info", "{\"languages\":[{\"code\":\"en\",\"words\":"
                + "{\"put_pin_code\":\"Enter PIN\",\"pin_incorrect\":\"Wrong PIN\"}}]}").commit();
        ParentPasswordFragment dialog = new ParentPasswordFragment();
        dialog.show(activity.getSupportFragmentManager(), "fragment_parent");
        ShadowLooper.idleMainLooper();

        // Each row holds current, new, repeat and expected toast: a wrong current PIN, a repeat
        // that differs by one digit, and an empty new PIN.
        String[][] refused = {{"1111", "5678", "5678", "Wrong PIN"}, {"0000", "5678", "5679", "Wrong PIN"}, {"0000", "", "", "Enter PIN"}};
        for (String[] entry : refused) {
            dialog.currentInput.setText(entry[0]);
            dialog.newInput.setText(entry[1]);
            dialog.confirmInput.setText(entry[2]);
            dialog.okButton.performClick();
            assertEquals(entry[3], ShadowToast.getTextOfLatestToast());
            assertEquals("0000", prefs.getParentalPin());
        }
    }
}
