package util;

/**
 * The ordinal of a stored type value: the stored values start at 1 (MyApp.contentType 1 live,
 * 2 movies, 3 series), the switch cases at 0.
 */
public final class Ordinals {
    private Ordinals() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
