package myobfuscated;

import android.os.Bundle;
import android.os.IBinder;

/** Bundle helpers for the custom-tab extras. */
public class BundleUtils {
    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }

    public static void put(Bundle bundle, String key, IBinder binder) { putBinder(bundle, key, binder); }
}
