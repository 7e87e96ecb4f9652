package app.screens;

import iptv.player.smarterse.models.EPGChannel;

// Told of the channel picked
public interface ChannelSelectListener {
    /**
     * This is a single abstract method, so a lambda can implement the listener.
     */
    void onChannelSelected(EPGChannel channel);
}
