/*
 * Builder fills one ACTION_VIEW Intent with extras, build wraps that same Intent, and launchUrl
 * sets the address on it and starts it.
 */
package myobfuscated;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** A custom-tab intent: an ACTION_VIEW intent with the custom-tab extras, opened by launchUrl. */
public class TabsIntent {
    /**
     * Same object the Builder filled, so calling launchUrl again overwrites the data of the one
     * shared Intent.
     */
    public final Intent intent;

    public TabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        // Starting from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK, which
        // is never added here.
        context.startActivity(intent);
    }

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder setToolbarColor(int color) {
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);
            return this;
        }

        // A custom tab is recognised by its session extra, even with a null binder.
        public void applyOptions() {
            Bundle session = new Bundle();
            session.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(session);
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        }

        /**
         * Same effect as applyOptions; calling either more than once just rewrites the same
         * extras.
         */
        public void configure() { applyOptions(); }

        public void prepare() {
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        }

        /**
         * Builder and result share one Intent, so builder calls made after build still change the
         * returned TabsIntent.
         */
        public TabsIntent build() {
            return new TabsIntent(intent);
        }
    }
}
