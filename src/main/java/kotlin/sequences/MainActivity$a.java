package kotlin.sequences;

/** MainActivity's name for MainActivity2's UpdateCancelListener (cancels the Update dialog). */
public class MainActivity$a extends MainActivity2.UpdateCancelListener {
}
