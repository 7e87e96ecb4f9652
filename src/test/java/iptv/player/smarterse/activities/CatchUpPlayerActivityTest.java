package iptv.player.smarterse.activities;

import static iptv.player.smarterse.MainActivityTest.waitFor;
import static iptv.player.smarterse.activities.VodFixture.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.models.CatchUpEpg;
import server.StubServers;

/** Job 11, the playing part: a programme from the catch-up screen plays from the archive. */
@RunWith(RobolectricTestRunner.class)
public class CatchUpPlayerActivityTest {
    @After public void stop() {
        VodFixture.stop();
    }

    @Test public void playsTheProgrammeFromTheArchive() throws Exception {
        VodFixture.start(VodFixture.XTREAM, "tv");
        MyApp.catchUpChannelName = "News One";
        CatchUpActivity catchUp = Robolectric.buildActivity(CatchUpActivity.class).setup().get();
        waitFor(() -> catchUp.cachedItems != null);
        // two days ago, all in the three archive days; its first programme
        row(catchUp.dateList, 1).performClick();
        CatchUpEpg program = (CatchUpEpg) catchUp.epgItems.get(0);
        assertEquals(1, program.getHas_archive());
        row(catchUp.epgList, 0).performClick();
        Intent play = shadowOf(catchUp).getNextStartedActivity();

        CatchUpPlayerActivity player = Robolectric.buildActivity(CatchUpPlayerActivity.class, play).setup().get();
        long minutes = (program.getStop_timestamp() - program.getStart_timestamp()) / 60;
        String start = program.getStart().substring(0, 10) + ":" + program.getStart().substring(11, 16).replace(':', '-');
        assertEquals(StubServers.portal.baseUrl() + "/timeshift/demo/demo/" + minutes + "/" + start + "/101.ts", player.streamUrl);
        assertEquals("News One - Night News", player.titleText.getText().toString());
        // the portal has that programme
        assertEquals(200, ((HttpURLConnection) new URL(player.streamUrl).openConnection()).getResponseCode());
    }
}
