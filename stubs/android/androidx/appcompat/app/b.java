// Stand-in for the AndroidX library class androidx.appcompat.app.b (the alert dialog, with its builder b.a; not on
// the class path here). It hands on to the Android framework: it is a framework android.app.AlertDialog.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;

/**
 * An alert dialog with an icon, title, message and two buttons.
 */
public class b extends AlertDialog {

    public b(Context context) {
        super(context);
    }

    /** Builder. */
    public static class a {
        /** The dialog's parameters, filled in by the caller. */
        public final AlertController.b a = new AlertController.b();
        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        /** Builds the dialog from the parameters. */
        public b a() {
            b dialog = new b(context);
            dialog.setIcon(a.c);
            dialog.setTitle(a.d);
            dialog.setMessage(a.f);
            dialog.setButton(BUTTON_POSITIVE, a.g, a.h);
            dialog.setButton(BUTTON_NEGATIVE, a.i, a.j);
            return dialog;
        }
    }
}
