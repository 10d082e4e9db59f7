// Stand-in for the AndroidX library class androidx.fragment.app.Fragment (not on the class path here).
// It hands on to the Android framework: it is a framework android.app.Fragment.
package androidx.fragment.app;

/**
 * A fragment the transaction stand-in adds through the framework fragment manager.
 */
public class Fragment extends android.app.Fragment {
}
