// Stand-in for the AndroidX library class androidx.appcompat.app.AlertController (not on the class path here).
// Its parameters are handed on to a framework android.app.AlertDialog by the builder androidx.appcompat.app.b.a.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * Holds the alert dialog's parameters.
 */
public class AlertController {

    /** The parameters the builder fills in. */
    public static class b {
        /** Icon. */
        public Drawable c;
        /** Title. */
        public CharSequence d;
        /** Message. */
        public CharSequence f;
        /** Positive button text and listener. */
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        /** Negative button text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener j;
    }
}
