package kotlin.sequences;

/** MainActivity's name for MainActivity2's DeleteCancelListener (cancels the Delete dialog). */
public class MainActivity$c extends MainActivity2.DeleteCancelListener {
}
