/*
 * A RecyclerView adapter that flattens a list of FavoriteGroup into positions. Each group takes
 * one header row, plus one row per item while the group is in the expanded set. getItemCount and
 * onBindViewHolder walk the groups in the same order, so they must stay in step. Tapping a header
 * flips its group in expanded and refreshes the whole list. Tapping a favourite notifies the item
 * listener and starts ContentDisplayActivity with the item's index and the query of the hosting
 * activity, which must be a FavoriteActivity.
 */
package myobfuscated;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import da.bangla.grammar.R;
import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.FavoriteActivity;

/**
 * FavoriteActivity's rows: a header per category (icon, title, count) that expands or collapses
 * its favourites below it; a favourite opens in ContentDisplayActivity's FAVORITE mode at its index.
 */
public class FavoriteGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemListener {
        void onItemClicked(String value);
    }

    public interface GroupListener {
    }

    public ArrayList<FavoriteGroup> groups;
    public Context context;
    public ItemListener itemListener;
    /**
     * Holds the group objects themselves; a group not in the set shows only its header.
     */
    public HashSet<FavoriteGroup> expanded = new HashSet<>();

    public FavoriteGroupAdapter(ArrayList<FavoriteGroup> groups, Context context, ItemListener itemListener, GroupListener groupListener) {
        this.groups = groups;
        this.context = context;
        this.itemListener = itemListener;
    }

    public final boolean isExpanded(FavoriteGroup group) {
        return expanded.contains(group);
    }

    public final void toggleGroup(FavoriteGroup group) {
        // remove returns false when the group was collapsed, and the group is then added, so one
        // call flips the state either way.
        if (!expanded.remove(group))
            expanded.add(group);
        // Opening or closing a group shifts the position of every later row, so the whole data set
        // is refreshed rather than one item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (FavoriteGroup group : groups)
            count += 1 + (isExpanded(group) ? group.items.size() : 0);
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers and favourites share one layout. Holders are reused between the two kinds, so
        // binding sets the text, image visibility and click listener every time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        TextView title = view.findViewById(R.id.title);
        TextView detail = view.findViewById(R.id.detail);
        ImageView image = view.findViewById(R.id.image);
        ItemAdapter.paint(context, title, detail);
        // Walk the groups to the header or favourite at this position.
        for (final FavoriteGroup group : groups) {
            // Position counts down through the groups. In the 3-and-2 example, position 4 passes
            // the first header (leaving 3) and its three items (leaving 0), so it lands on the
            // second group's header.
            if (position == 0) {
                title.setText(group.title);
                // Shows the item count followed by an arrow: ▲ while expanded, ▼ while collapsed.
                detail.setText(group.items.size() + (isExpanded(group) ? " ▲" : " ▼"));
                image.setImageResource(group.icon);
                image.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleGroup(group);
                    }
                });
                return;
            }
            position--;
            if (isExpanded(group)) {
                if (position < group.items.size()) {
                    final FavoriteItem item = group.items.get(position);
                    title.setText(item.title);
                    detail.setText(item.header);
                    // Favourites have no icon, so the image is hidden; a header bound into the
                    // same holder later makes it visible again.
                    image.setVisibility(View.GONE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemListener.onItemClicked(item.id);
                            // The same query as the list's, so index is the item's place there.
                            context.startActivity(new Intent(context, ContentDisplayActivity.class)
                                    .putExtra("CURRENT_POSITION", item.index)
                                    .putExtra("FILTER_DATA", ((FavoriteActivity) context).query)
                                    .putExtra("ACTIVITY", "FAVORITE"));
                        }
                    });
                    return;
                }
                // Skips past this group's item rows so the remaining position is counted from the
                // next header.
                position -= group.items.size();
            }
        }
    }
}
