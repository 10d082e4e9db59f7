package myobfuscated;

/** Starts a StringBuilder with the given text. */
public class StringBuilders {
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
