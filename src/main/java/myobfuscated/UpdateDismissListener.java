package myobfuscated;

import android.app.AlertDialog;

/** MainActivity's name for DismissOnClickListener (the update prompt's No button). */
public class UpdateDismissListener extends DismissOnClickListener {
    public UpdateDismissListener(AlertDialog dialog) { super(dialog); }
}
