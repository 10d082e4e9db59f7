/*
 * Stateless, so one instance can serve any number of dialogs.
 */
package myobfuscated;

import android.content.DialogInterface;

/** Closes the confirm dialog without doing anything. */
public class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
