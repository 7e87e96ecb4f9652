/*
 * Tests AddGroupActivity's custom groups on a landscape 960x720dp screen. Before each test, the
 * sample texts, a mobile device type and seven live categories are stored, along with three
 * channels in Realm, of which only BBC is a favourite. The helpers find dialogs by fragment tag
 * after idling the main looper, and Fixture's row scrolls a list until the row is laid out. The
 * three tests cover the whole add, fill, rename and delete cycle and the result sent back to
 * CategoryActivity. They also cover name rules with the category ids groups take, and how
 * GroupListUpdater writes favourites to the store but group channels to preferences.
 */
package iptv.player.smarterse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import app.screens.AddChannelDialog;
import app.screens.AddGroupFragment;
import app.screens.ChannelSearchFragment;
import app.screens.GroupFragment;
import app.screens.RenameFragment;
import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Custom groups, and the rules they rest on (names, category ids, favourites). */
@Config(qualifiers = "w960dp-h720dp-land")
public class AddGroupActivityTest extends Fixture {
    private PreferenceHelper prefs;

    /** As a synced Xtream playlist leaves them: the texts, live categories (fixed rows 0-4 first), channels. */
    @Before public void syncedPlaylist() throws Exception {
        prefs = appInfo("");
        prefs.setDeviceType("mobile");
        // The five fixed rows come first, at indices 0-4. The tests expect custom groups to be
        // inserted from index 5, ahead of News and Sport.
        prefs.setLiveCategories(List.of(new CategoryModel("add_group", "Add group"), new CategoryModel("resume_id", "Recent"),
                new CategoryModel("all_id", "All"), new CategoryModel("fav_id", "Favourites"), new CategoryModel("lock_id", "Lock"),
                new CategoryModel("1", "News"), new CategoryModel("2", "Sport")));
        // Gson maps the JSON onto EPGChannel; BBC alone has is_favorite, so the favourites list
        // starts with one channel.
        List<EPGChannel> channels = new Gson().fromJson("[{\"name\":\"BBC\",\"category_id\":\"1\",\"is_favorite\":true},"
                + "{\"name\":\"CNN\",\"category_id\":\"1\"},{\"name\":\"ESPN\",\"category_id\":\"2\"}]", new TypeToken<List<EPGChannel>>() {}.getType());
        // A synchronous transaction, so the channels are in the store before any screen opens;
        // Fixture's reset deletes them after.
        Realm.getDefaultInstance().executeTransaction(r -> r.insertOrUpdate(channels));
    }

    /**
     * The caller's target type picks T; a fragment of another type fails with ClassCastException
     * where it is assigned, and an absent tag yields null.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(Activity screen, String tag) {
        // Commits any pending show transaction before the lookup.
        ShadowLooper.idleMainLooper();
        return (T) ((AddGroupActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Types a name in the name dialog and confirms it. */
    private static void name(AddGroupActivity screen, String name) {
        // Assumes the name dialog is showing; otherwise dialog is null and the next line throws.
        AddGroupFragment dialog = shown(screen, "fragment_add_group");
        dialog.nameInput.setText(name);
        dialog.okButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The group's row menu (long press): 0 rename, 1 delete. */
    private static void menu(AddGroupActivity screen, int groupRow, int choice) {
        // A long press opens the row's menu, whose rows the choice picks.
        row(screen.groupListView, groupRow).performLongClick();
        RenameFragment menu = shown(screen, "fragment_rename");
        row(menu.recyclerView, choice).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test public void groupIsAddedFilledRenamedAndDeletedAndTheLiveCategoriesFollow() {
        // Set explicitly to the value reset leaves, so that the result does not hang on which test
        // ran before.
        MyApp.contentType = 1;
        CategoryActivity live = open(CategoryActivity.class, null);
        // Row 0 is "Add group". CategoryActivity only records the start for result, so the test
        // opens AddGroupActivity itself with that intent.
        row(live.categoryList, 0).performClick();
        Intent open = shadowOf(live).getNextStartedActivityForResult().intent;
        AddGroupActivity screen = open(AddGroupActivity.class, open);

        // After "Kids" is added, the group rows are Add group, Favourites, Kids, so Kids is row 2.
        row(screen.groupListView, 0).performClick();
        name(screen, "Kids");
        row(screen.groupListView, 2).performClick();
        screen.addChannelButton.performClick();
        AddChannelDialog picker = shown(screen, "fragment_add_channel");
        // by category: News, its first channel
        picker.categoryLabel.performClick();
        GroupFragment categories = shown(screen, "fragment_group");
        row(categories.categoryList, 1).performClick();
        row(picker.channelGrid, 0).performClick();
        // by search
        picker.searchBox.performClick();
        ChannelSearchFragment search = shown(screen, "fragment_search_channel");
        search.searchBox.setText("esp");
        // Advances the looper clock by one second so the search's delayed filtering runs; "esp"
        // finds ESPN.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row(search.channelGrid, 0).performClick();
        search.completeButton.performClick();
        picker.completeButton.performClick();
        assertEquals(List.of("BBC", "ESPN"), prefs.getGroupChannels("Kids"));
        assertEquals(2, screen.channelAdapter.getItemCount());

        // Row 2 is Kids, choice 0 renames it; the name dialog opens filled with the current name.
        menu(screen, 2, 0);
        AddGroupFragment rename = shown(screen, "fragment_add_group");
        assertEquals("Kids", rename.nameInput.getText().toString());
        name(screen, "Family");
        assertEquals(List.of("BBC", "ESPN"), prefs.getGroupChannels("Family"));
        // The channel list moves to the new name and the old key is left empty.
        assertTrue(prefs.getGroupChannels("Kids").isEmpty());

        row(screen.groupListView, 0).performClick();
        name(screen, "Old");
        assertEquals(List.of("Family", "Old"), prefs.getCustomGroupNames());
        // The rows are now Add group, Favourites, Family, Old, so row 3 with choice 1 deletes Old.
        menu(screen, 3, 1);
        assertEquals(List.of("Family"), prefs.getCustomGroupNames());
        assertEquals(List.of("Add group", "Favourites", "Family"), screen.groupNames);

        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("add_group", result.getStringExtra("is_changed"));
        // The result makes CategoryActivity rebuild MyApp.liveCategories: 5 fixed rows + Family +
        // News + Sport = 8, with Family at index 5 and Sport at 7.
        shadowOf(live).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals(8, MyApp.liveCategories.size());
        assertEquals("Family", MyApp.liveCategories.get(5).getName());
        assertEquals("Sport", MyApp.liveCategories.get(7).getName());
    }

    @Test public void blankAndTakenNamesAreRefusedAndGroupsTakeTheirCategoryIds() {
        AddGroupActivity screen = open(AddGroupActivity.class, null);
        row(screen.groupListView, 0).performClick();
        name(screen, "Kids");
        row(screen.groupListView, 0).performClick();
        name(screen, "Films");
        // Kids goes in at index 5 and Films after it at 6, pushing News to 7.
        List<CategoryModel> live = prefs.getLiveCategories();
        // each new group goes after the ones before it, id (groups * 1000) + 5000
        assertEquals("6000 Kids", live.get(5).getId() + " " + live.get(5).getName());
        assertEquals("7000 Films", live.get(6).getId() + " " + live.get(6).getName());
        assertEquals("News", live.get(7).getName());

        row(screen.groupListView, 0).performClick();
        // A blank name is refused without a toast, and the same dialog stays open for the next
        // name.
        name(screen, "   ");
        assertTrue(shown(screen, "fragment_add_group").isVisible());
        name(screen, "Kids");
        assertEquals("A group with this name exists", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Kids", "Films"), prefs.getCustomGroupNames());
        // 9 = 5 fixed rows + 2 groups + News + Sport, so neither refused name was added.
        assertEquals(9, prefs.getLiveCategories().size());

        // a rename keeps the row, its id (position + 1) * 1000
        ((AddGroupFragment) shown(screen, "fragment_add_group")).backButton.performClick();
        // Back closes the open dialog. Row 3 is Films (Add group, Favourites, Kids, Films), and
        // choice 0 renames it.
        menu(screen, 3, 0);
        name(screen, "Movies");
        // Films sits at index 6, so (6 + 1) * 1000 = 7000, the id it already had.
        assertEquals("7000 Movies", prefs.getLiveCategories().get(6).getId() + " " + prefs.getLiveCategories().get(6).getName());
        assertEquals(List.of("Kids", "Movies"), prefs.getCustomGroupNames());
    }

    @Test public void favouritesMarkTheStoreWhileAGroupKeepsItsChannelNames() throws Exception {
        prefs.saveGroupNames(List.of("Kids"));
        AddGroupActivity screen = open(AddGroupActivity.class, null);
        // the favourites show first: the channels marked so in the store
        assertEquals(1, screen.groupType);
        // Only BBC is marked favourite in the store.
        assertEquals(1, screen.channelAdapter.getItemCount());

        // In favourites mode the update writes the store asynchronously, so waitFor polls the
        // repository; the prefs copy matches it, and custom group names are untouched.
        new GroupListUpdater(screen).update(List.of("CNN", "ESPN"));
        waitFor(() -> ChannelRepository.getInstance().getFavoriteChannels().equals(List.of("CNN", "ESPN")));
        assertEquals(List.of("CNN", "ESPN"), prefs.getLiveFavorites());
        assertEquals(List.of("Kids"), prefs.getCustomGroupNames());

        // Row 2 is the saved group Kids, and selecting a custom group switches groupType to 0.
        row(screen.groupListView, 2).performClick();
        assertEquals(0, screen.groupType);
        // In group mode the update writes the group's channel names to preferences, visible at
        // once without waiting.
        new GroupListUpdater(screen).update(List.of("BBC"));
        assertEquals(List.of("BBC"), prefs.getGroupChannels("Kids"));
        assertEquals(View.VISIBLE, screen.channelList.getVisibility());
        // An empty list shows the empty message and hides the list; the favourites stored earlier
        // stay as they were.
        new GroupListUpdater(screen).update(List.of());
        assertEquals(View.VISIBLE, screen.emptyMessage.getVisibility());
        assertEquals(View.GONE, screen.channelList.getVisibility());
        assertEquals(List.of("CNN", "ESPN"), prefs.getLiveFavorites());
    }
}
