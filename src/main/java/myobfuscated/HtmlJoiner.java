package myobfuscated;

/** Joins three strings, e.g. "%" + query + "%" for a LIKE pattern. */
public class HtmlJoiner {
    public static String join(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }
}
