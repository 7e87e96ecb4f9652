package iptv.player.smarterse.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;


import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.models.CatchUpEpg;
import server.StubServers;

/** Job 11, the playing part: a programme from the catch-up screen plays from the archive. */
public class CatchUpPlayerActivityTest extends Fixture {
    @Test public void playsTheProgrammeFromTheArchive() throws Exception {
        start(XTREAM, "tv");
        MyApp.catchUpChannelName = "News One";
        CatchUpActivity catchUp = open(CatchUpActivity.class, null);
        waitFor(() -> catchUp.cachedItems != null);
        // two days ago, all in the three archive days; its first programme
        row(catchUp.dateList, 1).performClick();
        CatchUpEpg program = (CatchUpEpg) catchUp.epgItems.get(0);
        assertEquals(1, program.getHas_archive());
        row(catchUp.epgList, 0).performClick();
        Intent play = shadowOf(catchUp).getNextStartedActivity();

        CatchUpPlayerActivity player = open(CatchUpPlayerActivity.class, play);
        long minutes = (program.getStop_timestamp() - program.getStart_timestamp()) / 60;
        String start = program.getStart().substring(0, 10) + ":" + program.getStart().substring(11, 16).replace(':', '-');
        assertEquals(StubServers.portal.baseUrl() + "/timeshift/demo/demo/" + minutes + "/" + start + "/101.ts", player.streamUrl);
        assertEquals("News One - Night News", player.titleText.getText().toString());
    }
}
