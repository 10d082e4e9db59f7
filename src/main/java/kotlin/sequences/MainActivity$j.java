package kotlin.sequences;

import android.app.AlertDialog;

/** MainActivity's name for MainActivity2's ExitCancelListener (No of the exit dialog). */
public class MainActivity$j extends MainActivity2.ExitCancelListener {
    public MainActivity$j(AlertDialog dialog) { super(dialog); }
}
