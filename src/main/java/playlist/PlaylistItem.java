package playlist;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One entry of an M3U playlist: the #EXTINF line (its tvg-* and group-title attributes and the
 * title after the comma) and the URL on the line after it.
 */
public class PlaylistItem {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Za-z0-9_-]+)=\"([^\"]*)\"");

    public String name;
    public String url;
    public String logo;
    public String group;

    /** The entries of an M3U text, in playlist order; lines that are not entries are skipped. */
    public static List<PlaylistItem> parse(String text) {
        List<PlaylistItem> items = new ArrayList<>();
        PlaylistItem pending = null;
        String groupLine = null;
        for (String raw : text.split("\r?\n|\r")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXTINF")) {
                pending = fromExtinf(line);
                groupLine = null;
            } else if (line.startsWith("#EXTGRP:")) {
                groupLine = line.substring("#EXTGRP:".length()).trim();
            } else if (!line.startsWith("#")) {
                if (pending != null) {
                    pending.url = line;
                    if ((pending.group == null || pending.group.isEmpty()) && groupLine != null) {
                        pending.group = groupLine;
                    }
                    items.add(pending);
                }
                pending = null;
                groupLine = null;
            }
        }
        return items;
    }

    private static PlaylistItem fromExtinf(String line) {
        PlaylistItem item = new PlaylistItem();
        // The title follows the first comma outside the quoted attribute values.
        int comma = -1;
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                comma = i;
                break;
            }
        }
        String head = comma >= 0 ? line.substring(0, comma) : line;
        item.name = comma >= 0 ? line.substring(comma + 1).trim() : "";
        Matcher m = ATTRIBUTE.matcher(head);
        while (m.find()) {
            String key = m.group(1).toLowerCase(java.util.Locale.ROOT);
            String value = m.group(2).trim();
            if (key.equals("tvg-logo")) {
                item.logo = value;
            } else if (key.equals("group-title")) {
                item.group = value;
            } else if (key.equals("tvg-name") && item.name.isEmpty()) {
                item.name = value;
            }
        }
        return item;
    }
}
