package iptv.player.smarterse.activities.mobile;

import static iptv.player.smarterse.activities.mobile.LiveChannelMobileActivityTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.AddGroupActivity;
import iptv.player.smarterse.activities.HomeActivity;
import iptv.player.smarterse.activities.MovieActivity;
import iptv.player.smarterse.activities.SearchActivity;
import iptv.player.smarterse.activities.SeriesActivity;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import server.StubServers;

/**
 * Live TV on a phone with its categories, opened by the Live tab of the movie screen on a
 * phone. Rows: 0 add group, 1 recent, 2 all, 3 favourites, 4 locked, then the user's groups, then
 * the portal's News, Sports, Kids, Adult.
 */
public class LiveMobileActivityTest extends Fixture {
    private PreferenceHelper prefs;
    private LiveMobileActivity live;

    private void open() {
        MovieActivity movies = open(MovieActivity.class, null);
        movies.txt_live.performClick();
        Intent intent = shadowOf(movies).getNextStartedActivity();
        assertEquals(LiveMobileActivity.class.getName(), intent.getComponent().getClassName());
        live = open(LiveMobileActivity.class, intent);
    }

    private static List<String> names(List<EPGChannel> channels) {
        List<String> names = new ArrayList<>();
        for (EPGChannel channel : channels) {
            names.add(channel.getName());
        }
        return names;
    }

    /** The channel count a category row shows ("" while the row is not laid out). */
    private String count(int position) {
        live.categoryList.scrollToPosition(position);
        RecyclerView.ViewHolder holder = live.categoryList.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.txt_count)).getText().toString();
    }

    @Test public void categoriesChannelsThePinAndANewGroup() throws Exception {
        prefs = start(XTREAM, "mobile");
        open();
        // the saved category ("All" until one is played), its first channel playing
        assertEquals(9, live.categoryAdapter.getItemCount());
        assertEquals(2, live.categoryIndex);
        assertEquals("News One", live.nameText.getText().toString());

        row(live.categoryList, 6).performClick();
        assertEquals(List.of("Sport Live", "Sport Extra"), names(live.channels));
        row(live.channelRecycler, 1).performClick();
        assertEquals(StubServers.portal.baseUrl() + "/live/demo/demo/104.ts", live.streamUrl);
        assertEquals("7 \u2022 Group : Sports", live.groupText.getText().toString());
        // the two channels played: "Recently viewed" counts them
        waitFor(() -> "2".equals(count(1)));

        // the adult category opens after the PIN
        row(live.categoryList, 8).performClick();
        assertEquals(6, live.categoryIndex);
        enterPin(live, "fragment_lock", "0000");
        assertEquals(8, live.categoryIndex);
        assertEquals(List.of("Late Movies"), names(live.channels));

        // a channel picked in the global search plays fullscreen, its category selected
        live.searchButton.performClick();
        Intent search = shadowOf(live).getNextStartedActivity();
        prefs.setCategoryPosition(7);
        prefs.setChannelPosition(0);
        shadowOf(live).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("is_changed", "from_search"));
        assertEquals("Kids Fun", live.currentChannelName);
        assertEquals(7, live.categoryAdapter.selectedPosition);
        assertEquals("8 \u2022 Group : Kids", live.groupText.getText().toString());
        assertEquals(android.view.View.GONE, live.categoryList.getVisibility());
        live.backButton.performClick();

        // row 0 stops the player and opens the group screen; a new group shows on return
        row(live.categoryList, 0).performClick();
        assertNull(live.player);
        Intent add = shadowOf(live).getNextStartedActivity();
        assertEquals(AddGroupActivity.class.getName(), add.getComponent().getClassName());
        List<CategoryModel> categories = prefs.getLiveCategories();
        categories.add(5, new CategoryModel("6000", "Mine"));
        prefs.setLiveCategories(categories);
        shadowOf(live).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("is_changed", "add_group"));
        assertEquals(10, live.categoryAdapter.getItemCount());
        assertEquals("Mine", ((TextView) row(live.categoryList, 5).findViewById(R.id.txt_name)).getText().toString());
    }

    /** Home's Live: the top bar's Movies and Series open those sections; Home's search plays the channel tapped. */
    @Test public void homeOpensTheSectionTheTopBarChoseAndItsSearchPlaysTheChannelTapped() throws Exception {
        prefs = start(XTREAM, "mobile");
        HomeActivity home = open(HomeActivity.class, null);
        for (Class<?> section : new Class<?>[]{MovieActivity.class, SeriesActivity.class}) {
            home.liveButton.performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            live = open(LiveMobileActivity.class, opened);
            (section == MovieActivity.class ? live.movieText : live.seriesText).performClick();
            shadowOf(home).receiveResult(opened, shadowOf(live).getResultCode(), shadowOf(live).getResultIntent());
            assertEquals(section.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        home.searchButton.performClick();
        SearchActivity search = open(SearchActivity.class, shadowOf(home).getNextStartedActivity());
        search.searchInput.setText("kids");
        row(search.channelList, 0).performClick();
        live = open(LiveMobileActivity.class, shadowOf(search).getNextStartedActivity());
        assertEquals("Kids Fun", live.currentChannelName);
        assertEquals(StubServers.portal.baseUrl() + "/live/demo/demo/105.ts", live.streamUrl);
    }

    /** An M3U playlist's channels, which carry no archive flag, are listed and played. */
    @Test public void anM3uPlaylistsChannelsAreListedAndPlayed() throws Exception {
        prefs = start(M3U, "mobile");
        open();
        assertEquals("News One", live.nameText.getText().toString());
        row(live.channelRecycler, 1).performClick();
        assertEquals(StubServers.portal.baseUrl() + "/live/demo/demo/102.ts", live.streamUrl);
        // Late Movies of "Adult": the category's name in any letter case wants the PIN
        row(live.channelRecycler, 5).performClick();
        enterPin(live, "fragment_channel_lock", "0000");
        assertEquals("Late Movies", live.currentChannelName);
    }

    /** A locked first channel plays after the PIN as a start does: the controls stay hidden. */
    @Test public void aLockedFirstChannelPlaysAfterThePin() throws Exception {
        prefs = start(XTREAM, "mobile");
        Realm.getDefaultInstance().executeTransaction(realm -> realm.where(EPGChannel.class).equalTo("name", "News One").findFirst().setIs_locked(true));
        open();
        enterPin(live, "fragment_channel_lock", "0000");
        assertEquals("News One", live.currentChannelName);
        assertEquals(View.GONE, live.controlLayout.getVisibility());
    }

    /** User groups sit at 5…4+n and list their channels by name; the portal's categories follow. */
    @Test public void userGroupsComeBetweenTheFixedRowsAndThePortalsCategories() throws Exception {
        PreferenceHelper groups = prefs();
        groups.saveGroupNames(List.of("Mine", "Evening"));
        groups.saveGroupChannels("Mine", List.of("Kids Fun"));
        groups.saveGroupChannels("Evening", List.of("News Two", "Sport Live"));
        prefs = start(XTREAM, "mobile");
        prefs.setCategoryPosition(6);
        open();
        // the screen opens in the saved group
        assertEquals(List.of("News Two", "Sport Live"), names(live.channels));
        waitFor(() -> "2".equals(count(6)));
        row(live.categoryList, 5).performClick();
        assertEquals(List.of("Kids Fun"), names(live.channels));
        row(live.categoryList, 7).performClick();
        assertEquals(List.of("News One", "News Two"), names(live.channels));
        // typing filters within the group shown
        row(live.categoryList, 6).performClick();
        live.searchEdit.setText("sport");
        assertEquals(List.of("Sport Live"), names(live.channels));
    }

    /** A favourite or lock redraws the count of row 3 or 4, and reloads that row's list while it is shown. */
    @Test public void favouriteAndLockRefreshTheirRows() throws Exception {
        prefs = start(XTREAM, "mobile");
        prefs.setCategoryPosition(8);
        open();
        // a saved adult category would open without its PIN: row 1 instead
        assertEquals(1, live.categoryIndex);
        row(live.categoryList, 2).performClick();
        waitFor(() -> "0".equals(count(3)));
        row(live.channelRecycler, 0).performLongClick();
        waitFor(() -> prefs.getLiveFavorites().contains("News One"));
        waitFor(() -> "1".equals(count(3)));

        row(live.categoryList, 3).performClick();
        assertEquals(List.of("News One"), names(live.channels));
        row(live.channelRecycler, 0).performClick();
        live.favButton.performClick();
        waitFor(() -> live.channels.isEmpty());
        waitFor(() -> "0".equals(count(3)));

        row(live.categoryList, 2).performClick();
        live.lockButton.performClick();
        waitFor(() -> "1".equals(count(4)));
        // the locked row asks for the PIN, then unlocking there empties it
        row(live.categoryList, 4).performClick();
        enterPin(live, "fragment_lock", "0000");
        assertEquals(List.of("News One"), names(live.channels));
        live.lockButton.performClick();
        enterPin(live, "fragment_channel_lock", "0000");
        waitFor(() -> live.channels.isEmpty() && !stored("News One", "is_locked"));
        waitFor(() -> "0".equals(count(4)));
    }
}
