/*
 * A RecyclerView adapter over a mixed list. Positions below items.size() come from items, which
 * may hold entries, categories or native ads; the rest come from moreApps, so stored more apps
 * always follow everything else. Binding checks each element's runtime type to fill the shared row
 * or grid layout and attach a click action. Entry and category taps go to the activity held in
 * listener, cast to the interface each needs. showList prepares a list screen, and paint applies
 * the configured text colour and size for this adapter and FavoriteGroupAdapter.
 */
package myobfuscated;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import da.bangla.grammar.R;

/**
 * The rows of the main screens and of the list screens: entries (AppEntry), categories
 * (SearchResultItem), the native ads the activities insert among them, then the stored more apps;
 * each as a list row or a grid tile by the view mode ("LIST"/"GRID").
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A category row's tap (MainActivity, SubCategoryActivity). */
    public interface ClickListener {
        void openCategory(String mainId, String mainTitle);
    }

    public interface ItemListener {
    }

    /** An entry row's tap; the position counts entries only, as ContentDisplayActivity's list does. */
    public interface OnContentClickListener {
        void openContent(AppEntry appEntry, int currentPosition);
    }

    public interface OnItemClickListener {
    }

    public Context context;
    public String viewMode;
    /**
     * Entries, categories and ads in display order. The activities insert ads directly into this
     * list, which is why entry taps recount their position.
     */
    public ArrayList<Object> items;
    /**
     * Always placed after items in position order; getItemCount sums both lists.
     */
    public ArrayList<MoreApp> moreApps = new ArrayList<>();
    /** The activity, as ClickListener or OnContentClickListener (the fifth argument is the same activity). */
    public Object listener;

    public ItemAdapter(Context context, String viewMode, ArrayList<Object> items, Object clickListener, Object itemListener) {
        this.context = context;
        this.viewMode = viewMode;
        this.items = items;
        this.listener = clickListener;
    }

    /** Sets up a list screen: shared layout, toolbar with up arrow, the chosen colours, rows by view mode. */
    public static RecyclerView showList(BaseActivity activity, String title) {
        activity.setContentView(R.layout.activity_sub_category);
        // Any mode other than "LIST" gets a GridLayoutManager and the secondary colour as
        // background.
        boolean list = activity.appConfig.getViewMode().equals("LIST");
        activity.findViewById(R.id.llView).setBackgroundColor(activity.getResources().getColor(
                Integer.parseInt(list ? activity.appConfig.getBackgroundColor() : activity.appConfig.getSecondaryColor())));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar, so the up
        // arrow belongs to it.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(list ? new LinearLayoutManager(LinearLayoutManager.VERTICAL) : new GridLayoutManager());
        return recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size() + moreApps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout choice tests for "GRID", so any other mode inflates item_row.
        View view = LayoutInflater.from(context).inflate(viewMode.equals("GRID") ? R.layout.item_grid : R.layout.item_row, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /** Gives a row's texts the chosen text colour and size. */
    static AppConfig paint(Context context, TextView title, TextView detail) {
        // The application object must be an AppConfig; the cast throws ClassCastException
        // otherwise.
        AppConfig config = (AppConfig) context.getApplicationContext();
        int textColor = context.getResources().getColor(Integer.parseInt(config.getTextColor()));
        title.setTextColor(textColor);
        detail.setTextColor(textColor);
        // The single-argument setTextSize treats the configured value as scaled pixels.
        title.setTextSize(config.getTextSize());
        return config;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View view = holder.itemView;
        TextView title = view.findViewById(R.id.title);
        TextView detail = view.findViewById(R.id.detail);
        ImageView image = view.findViewById(R.id.image);
        AppConfig config = paint(context, title, detail);
        if (viewMode.equals("GRID"))
            view.setBackgroundColor(context.getResources().getColor(Integer.parseInt(config.getBackgroundColor())));
        // Holders are reused, so the image and click listener are cleared first; ad rows, which
        // set neither, then carry no leftover picture or action.
        image.setImageDrawable(null);
        view.setOnClickListener(null);
        // With 5 items and 2 more apps, positions 5 and 6 map to moreApps 0 and 1.
        Object item = position < items.size() ? items.get(position) : moreApps.get(position - items.size());
        if (item instanceof AppEntry) {
            final AppEntry entry = (AppEntry) item;
            title.setText(entry.title);
            detail.setText(entry.mainTitle);
            image.setImageResource(drawableId(entry.image));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ads sit among the entries here but not in the content screen's list.
                    int entryPosition = 0;
                    // With items [entry, ad, entry, ad, entry], tapping position 4 counts the
                    // entries at 0 and 2, so openContent gets 2.
                    for (int i = 0; i < position; i++)
                        if (items.get(i) instanceof AppEntry)
                            entryPosition++;
                    ((OnContentClickListener) listener).openContent(entry, entryPosition);
                }
            });
        } else if (item instanceof SearchResultItem) {
            final SearchResultItem category = (SearchResultItem) item;
            title.setText(category.title);
            detail.setText(category.description);
            image.setImageResource(drawableId(category.image));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ClickListener) listener).openCategory(category.mainId, category.title);
                }
            });
        } else if (item instanceof MoreApp) {
            final MoreApp app = (MoreApp) item;
            title.setText(app.getName());
            detail.setText(app.getDescription());
            // The image column is decoded from Base64; malformed Base64 makes decode throw
            // IllegalArgumentException.
            byte[] picture = Base64.decode(app.getImage(), Base64.DEFAULT);
            image.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Type "3" holds a web address where the others hold a package name.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getType().equals("3") ? app.getPackageName() : "market://details?id=" + app.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        // Reached when no installed app handles the market: link. The same package
                        // name is then opened as a Play Store web page instead.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName())));
                    }
                }
            });
        } else if (item instanceof com.facebook.ads.NativeAd) {
            com.facebook.ads.NativeAd ad = (com.facebook.ads.NativeAd) item;
            // Ad rows get text only: their image was cleared above, so it is hidden, and no click
            // listener is attached.
            title.setText(ad.getAdvertiserName());
            detail.setText(ad.getAdBodyText());
        } else if (item instanceof com.google.android.gms.ads.nativead.NativeAd) {
            com.google.android.gms.ads.nativead.NativeAd ad = (com.google.android.gms.ads.nativead.NativeAd) item;
            title.setText(ad.getHeadline());
            detail.setText(ad.getBody());
        }
        // Shows the image only when binding left a drawable; an unknown drawable name or an ad row
        // leaves none, and the view collapses.
        image.setVisibility(image.getDrawable() == null ? View.GONE : View.VISIBLE);
    }

    /** The drawable named in the database (final_image / main_image), 0 when there is none. */
    private int drawableId(String name) {
        // The name is trimmed and looked up as a drawable in this app's package; getIdentifier
        // returns 0 when no such drawable exists.
        return context.getResources().getIdentifier(name.trim(), "drawable", context.getPackageName());
    }
}
