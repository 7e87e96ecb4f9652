package app.screens;

import iptv.player.smarterse.models.EPGChannel;

// 频道选中回调接口
public interface ChannelSelectListener {
    /**
     * This is a single abstract method, so a lambda can implement the listener.
     */
    void onChannelSelected(EPGChannel channel);
}
