package util;

/**
 * R8's ordinal helper for an unboxed enum: the stored values start at 1 (MyApp.contentType 1 live,
 * 2 movies, 3 series), the switch cases at 0.
 */
public final class NetworkStatus {
    private NetworkStatus() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
