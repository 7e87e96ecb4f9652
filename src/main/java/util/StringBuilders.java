package util;

/** R8-outlined `new StringBuilder(s)`. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
