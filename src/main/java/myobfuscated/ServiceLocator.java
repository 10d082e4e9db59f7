/*
 * Lazily created, synchronized singleton whose context field is written from outside by
 * StartupTaskRunner and read by createService.
 */
package myobfuscated;

import android.content.Context;

import da.bangla.grammar.R;

/**
 * Makes the back-end client, with the base address of the string resource api_base_url. The
 * context comes from StartupTaskRunner, which each main screen runs just before asking for it.
 */
public class ServiceLocator {
    private static ServiceLocator instance;
    Context context;

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public ApiClient createService() {
        // Builds a new ApiClient on every call. If StartupTaskRunner.run has not set context yet,
        // it is still null and this line throws NullPointerException.
        return new ApiClient(context.getString(R.string.api_base_url));
    }
}
