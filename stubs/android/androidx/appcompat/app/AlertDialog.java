// Stand-in for the AndroidX library class androidx.appcompat.app.AlertDialog (with its Builder; not on the class
// path here). It hands on to the Android framework: it is a framework android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;

/**
 * An alert dialog with an icon, title, message and two buttons.
 */
public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    /** Builder. */
    public static class Builder {
        /** The dialog's parameters, filled in by the caller. */
        public final AlertController.AlertParams P = new AlertController.AlertParams();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Builds the dialog from the parameters. */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setIcon(P.mIcon);
            dialog.setTitle(P.mTitle);
            dialog.setMessage(P.mMessage);
            dialog.setButton(BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
            dialog.setButton(BUTTON_NEGATIVE, P.mNegativeButtonText, P.mNegativeButtonListener);
            return dialog;
        }
    }
}
