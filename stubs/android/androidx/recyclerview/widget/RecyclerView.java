// Stand-in for the AndroidX library class androidx.recyclerview.widget.RecyclerView (not on the class path here).
// It hands on to the Android framework: the rows show in a framework ListView or two-column GridView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows its adapter's rows in a framework list chosen by the layout manager and reports scroll
 * states to its scroll listeners.
 */
public class RecyclerView extends FrameLayout {

    private Adapter adapter;
    private LayoutManager layoutManager;
    private AbsListView list;
    private final ItemAnimator itemAnimator = new SimpleItemAnimator();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final HashMap<View, ViewHolder> holders = new HashMap<>();
    private final Rows rows = new Rows();
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /** Last visible row when idle was last reported; a change reports idle again. */
    private int lastSeen = -1;
    private boolean changed;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.host = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.host = this;
        }
        holders.clear();
        rows.refresh();
        if (list != null) {
            // a new adapter starts again at its first row
            list.setAdapter(rows);
        }
    }

    /**
     * A null layout manager throws here; RecyclerView accepts null and then lays nothing out.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        if (list != null) {
            super.removeView(list);
        }
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        holders.clear();
        list = layoutManager.createList(getContext());
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                lastSeen = view.getLastVisiblePosition();
                report(state);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                int last = first + visible - 1;
                // after a layout or a data change, a newly shown last row counts as a scroll at rest
                if (scrollState == SCROLL_STATE_IDLE && visible > 0 && (changed || last != lastSeen)) {
                    changed = false;
                    lastSeen = last;
                    // This idle report is made up by the stub and posted so listeners run after
                    // the layout pass; RecyclerView sends no state change for a layout or data
                    // change, only onScrolled.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            report(SCROLL_STATE_IDLE);
                        }
                    });
                }
            }
        });
        list.setAdapter(rows);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    /** Adds a scroll listener. */
    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Stops any scrolling in progress (called before rows are inserted). */
    public void stopScroll() {
        if (list != null) {
            list.smoothScrollBy(0, 0);
        }
    }

    /** The rows go until the adapter is set or notified again; the hosted list stays. */
    @Override
    public void removeAllViews() {
        rows.count = 0;
        rows.notifyDataSetChanged();
    }

    int lastVisiblePosition() {
        return list.getLastVisiblePosition();
    }

    private void report(int state) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    /** Hands the adapter's rows to the framework list; the count changes only on a notify. */
    private final class Rows extends BaseAdapter {
        int count;

        void refresh() {
            count = adapter == null ? 0 : adapter.getItemCount();
            changed = true;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = convertView == null ? null : holders.get(convertView);
            if (holder == null || holder.viewType != type) {
                holder = adapter.onCreateViewHolder(parent, type);
                holder.viewType = type;
                holders.put(holder.itemView, holder);
            }
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView host;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (host != null) {
                host.rows.refresh();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        abstract AbsListView createList(Context context);
    }

    public abstract static class ItemAnimator {
    }

    /** Scroll listener. */
    public abstract static class OnScrollListener {
        /** Reports the new scroll state (0 at rest, 1 dragged, 2 settling). */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }
}
