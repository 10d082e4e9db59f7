/*
 * Attached to a view as its click listener; any click on that view dismisses the one AlertDialog
 * given to the constructor.
 */
package myobfuscated;

import android.app.AlertDialog;
import android.view.View;

/** Closes the dialog whose button was pressed. */
public class DismissOnClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public DismissOnClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
