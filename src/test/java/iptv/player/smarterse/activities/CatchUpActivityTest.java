package iptv.player.smarterse.activities;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.models.CatchUpEpg;
import server.StubServers;

/** Catch-up from the TV live screen: a past programme plays from the archive, Back plays the channel again. */
public class CatchUpActivityTest extends Fixture {
    @Test public void catchUpOfTheChannelPlaysAPastProgrammeAndBackPlaysTheChannelAgain() throws Exception {
        startOnTv();
        LiveActivity live = LiveActivityTest.fromHome();
        waitFor(() -> asked("/live/demo/demo/101.ts", ""));
        // Right to the channels, Right to the action column's "Catch up", OK: the stream stops.
        press(live, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        Intent opened = shadowOf(live).getNextStartedActivity();
        assertNull(live.player);
        CatchUpActivity catchUp = open(CatchUpActivity.class, opened);
        waitFor(() -> catchUp.cachedItems != null);

        // From today Up to two days ago (all in the three archive days), OK: its programmes; Right, OK on the first.
        press(catchUp, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        CatchUpEpg program = (CatchUpEpg) catchUp.epgItems.get(0);
        assertEquals(1, program.getHas_archive());
        CatchUpPlayerActivity player = open(CatchUpPlayerActivity.class, shadowOf(catchUp).getNextStartedActivity());
        long minutes = (program.getStop_timestamp() - program.getStart_timestamp()) / 60;
        String start = program.getStart().substring(0, 10) + ":" + program.getStart().substring(11, 16).replace(':', '-');
        assertEquals(StubServers.portal.baseUrl() + "/timeshift/demo/demo/" + minutes + "/" + start + "/101.ts", player.streamUrl);
        assertEquals("News One - Night News", player.titleText.getText().toString());

        // Back from the catch-up screen: the live screen plays its channel again.
        press(catchUp, KEYCODE_BACK);
        StubServers.clearRequests();
        shadowOf(live).receiveResult(opened, Activity.RESULT_OK, shadowOf(catchUp).getResultIntent());
        waitFor(() -> asked("/live/demo/demo/101.ts", ""));
        assertEquals("News One", live.currentChannel.getName());
    }
}
