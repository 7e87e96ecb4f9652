// Stand-in launcher (stubs/): starts the stand-in servers from a data folder.
package server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in launcher: starts the stand-ins for the servers the app talks to, on 127.0.0.1, from
 * one data folder (stubs/data is the sample; its README.md gives the format):
 * the IPTV portal (PortalServer, port 8090), the app's panel with the update file (PanelServer,
 * 8091), the movie-info service (MovieInfoServer, 8092) and the subtitle service
 * (SubtitleServer, 8093). 8091 to 8093 are the ports in res/values/config.xml; the portal's
 * address is what a playlist holds.
 *
 * From a shell: java -cp target/classes server.StubServers stubs/data [portal panel info subtitle]
 * In a test: StubServers.start(new File("stubs/data")) ... StubServers.stop(); ports of 0 pick
 * free ones, read back with portal.port() and the others.
 */
public final class StubServers {
    public static final int PORTAL_PORT = 8090;
    public static final int PANEL_PORT = 8091;
    public static final int INFO_PORT = 8092;
    public static final int SUBTITLE_PORT = 8093;

    public static PortalServer portal;
    public static PanelServer panel;
    public static MovieInfoServer movieInfo;
    public static SubtitleServer subtitle;

    private StubServers() {
    }

    /** Starts all four on their default ports. */
    public static void start(File dataDir) throws IOException {
        start(dataDir, PORTAL_PORT, PANEL_PORT, INFO_PORT, SUBTITLE_PORT);
    }

    /** Starts all four with fresh state from dataDir; running ones are stopped first. */
    public static synchronized void start(File dataDir, int portalPort, int panelPort, int infoPort, int subtitlePort)
            throws IOException {
        stop();
        clearRequests();
        try {
            portal = new PortalServer(dataDir);
            portal.start(portalPort);
            panel = new PanelServer(dataDir, portal.baseUrl());
            panel.start(panelPort);
            movieInfo = new MovieInfoServer(dataDir);
            movieInfo.start(infoPort);
            subtitle = new SubtitleServer(dataDir);
            subtitle.start(subtitlePort);
        } catch (IOException | RuntimeException e) {
            stop();
            throw e;
        }
    }

    public static synchronized void stop() {
        for (StubServer s : new StubServer[]{portal, panel, movieInfo, subtitle}) {
            if (s != null) {
                s.stop();
            }
        }
        portal = null;
        panel = null;
        movieInfo = null;
        subtitle = null;
    }

    /** Every request the servers got since the start or the last clearRequests(), in order. */
    public static List<StubServer.Request> requests() {
        synchronized (StubServer.LOG) {
            return new ArrayList<>(StubServer.LOG);
        }
    }

    public static void clearRequests() {
        StubServer.LOG.clear();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1 && args.length != 5) {
            System.err.println("usage: java -cp target/classes server.StubServers DATA_DIR [PORTAL PANEL INFO SUBTITLE]");
            System.exit(2);
        }
        File dir = new File(args[0]);
        if (args.length == 5) {
            start(dir, Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]));
        } else {
            start(dir);
        }
        StubServer.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(StubServers::stop));
        System.out.println("portal     " + portal.baseUrl() + "  (player_api.php, get.php, streams)");
        System.out.println("panel      " + panel.baseUrl() + PanelServer.PATH + "  (app info, playlists; update file under /download/)");
        System.out.println("movie info " + movieInfo.baseUrl() + "/3/  (images under /images/)");
        System.out.println("subtitle   " + subtitle.baseUrl() + SubtitleServer.PATH);
        System.out.println("Ctrl-C stops them.");
    }
}
