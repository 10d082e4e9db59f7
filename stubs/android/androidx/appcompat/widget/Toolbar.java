// Stand-in for the AndroidX library class androidx.appcompat.widget.Toolbar (not on the class path here).
// It hands on to the Android framework: it is a framework android.widget.Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The screens' toolbar, set as the activity's action bar.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
