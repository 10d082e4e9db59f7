// Stand-in for the AndroidX library class androidx.recyclerview.widget.LinearLayoutManager (not on the class path here).
// It hands on to the Android framework: the rows show in a framework ListView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Lays the rows out in one vertical column.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    /** Every caller passes VERTICAL, the one orientation shown. */
    public LinearLayoutManager(int orientation) {
    }

    public int findLastVisibleItemPosition() {
        return recyclerView.lastVisiblePosition();
    }

    @Override
    AbsListView createList(Context context) {
        // ListView draws dividers by default and RecyclerView never does, so they are switched
        // off.
        ListView list = new ListView(context);
        list.setDivider(null);
        list.setDividerHeight(0);
        return list;
    }
}
