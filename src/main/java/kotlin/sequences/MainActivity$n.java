package kotlin.sequences;

import android.app.AlertDialog;

/** MainActivity's name for MainActivity2's CloseAppListener (closes the no-internet dialog). */
public class MainActivity$n extends MainActivity2.CloseAppListener {
    public MainActivity$n(AlertDialog dialog) { super(dialog); }
}
