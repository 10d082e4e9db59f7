package myobfuscated;

/**
 * Held by the download tasks of MainActivity and MainActivity2; they call none of its members.
 * The extraction itself is ZipExtractor's.
 */
public class ZipHelper {
}
