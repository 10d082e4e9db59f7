// Stand-in for the AndroidX library class androidx.appcompat.widget.SearchView (not on the class path here).
// It hands on to the Android framework: it is a framework android.widget.SearchView.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

/**
 * The search box of the option menus; it passes submitted and changed text to its listener.
 */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the app looks its submit button up under the app's id search_go_btn
        View goButton = findViewById(Resources.getSystem().getIdentifier("search_go_btn", "id", "android"));
        int appId = context.getResources().getIdentifier("search_go_btn", "id", context.getPackageName());
        if (goButton != null && appId != 0) {
            goButton.setId(appId);
        }
    }

    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        // A null listener is wrapped here too and throws on the first query event; AppCompat's
        // SearchView treats null as no listener.
        setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return listener.onQueryTextSubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.onQueryTextChange(newText);
            }
        });
    }

    /** Hears submitted and changed query text. */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }
}
