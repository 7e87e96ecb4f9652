package iptv.player.smarterse.helper;

/** R8-outlined string concatenation. */
public final class TextHelper {
    private TextHelper() {
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String appendNumber(int number, String prefix) {
        return prefix + number;
    }
}
