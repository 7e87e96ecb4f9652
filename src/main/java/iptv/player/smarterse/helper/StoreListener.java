package iptv.player.smarterse.helper;

/**
 * Told when a ChannelRepository write (favourite, lock, recent, resume) has been stored, on the main
 * thread, so the screen can reload its lists and save them to the preferences.
 */
public interface StoreListener {
    void onComplete();
}
