// Stand-in for the AndroidX library class androidx.appcompat.app.AlertController (not on the class path here).
// Its parameters are handed on to a framework android.app.AlertDialog by androidx.appcompat.app.AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * Holds the alert dialog's parameters.
 */
public class AlertController {

    /** The parameters the builder fills in. */
    public static class AlertParams {
        /** Icon. */
        public Drawable mIcon;
        /** Title. */
        public CharSequence mTitle;
        /** Message. */
        public CharSequence mMessage;
        /** Positive button text and listener. */
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        /** Negative button text and listener. */
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
    }
}
