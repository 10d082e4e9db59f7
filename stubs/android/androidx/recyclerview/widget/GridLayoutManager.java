// Stand-in for the AndroidX library class androidx.recyclerview.widget.GridLayoutManager (not on the class path here).
// It hands on to the Android framework: the rows show in a framework GridView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * Lays the rows out in two columns.
 */
public class GridLayoutManager extends LinearLayoutManager {

    /**
     * Two columns are fixed here; the library's GridLayoutManager takes its span count in its
     * constructor.
     */
    public GridLayoutManager() {
        super(VERTICAL);
    }

    @Override
    AbsListView createList(Context context) {
        GridView grid = new GridView(context);
        grid.setNumColumns(2);
        return grid;
    }
}
