/*
 * Shows one content entry at a time from a loaded list in a WebView. The screen offers previous
 * and next paging, a favorite toggle, copy, share and a link to a more-apps screen. onCreate reads
 * the mode, ids, filter and starting position from the intent extras, opens both databases, wires
 * the buttons and starts LoadContentTask. The task fills items and the parallel titles list from a
 * query chosen by the mode, then either closes the screen or calls showCurrentItem. Every later
 * action works on the shared currentPosition index into those lists, and showCurrentItem redraws
 * the toolbar, page, favorite icon and counter from it.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import da.bangla.grammar.R;
import myobfuscated.AdFragment;
import myobfuscated.ContentItem;
import myobfuscated.DatabaseHelper;
import myobfuscated.FavoriteDatabase;

public class ContentDisplayActivity extends BaseActivity {

    // Global Variables
    public static final int DEFAULT_INDEX = 0;

    // Views
    public Toolbar toolbar;
    public WebView contentView;
    /**
     * Counter pair: countText holds the 1-based position and totalCountText holds the list size.
     */
    public TextView countText, totalCountText;
    public ImageView previousButton, nextButton, favoriteButton, copyButton, shareButton, moreAppsButton;

    // Object Classes
    public DatabaseHelper dbHelper;
    public FavoriteDatabase favoriteDb;

    // Variables
    public String mainId = "", subId = "", bodyHtml, titleHtml, activityType = "", filterData;
    /**
     * currentPosition indexes both items and titles. clickCount counts previous and next presses
     * since the last ad.
     */
    public int currentPosition = 0, clickCount = 0;
    /**
     * items and titles are parallel lists: entry i of titles is the main category title of the row
     * at entry i of items, because both are appended in the same cursor loop.
     */
    public ArrayList<ContentItem> items = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();
    public androidx.fragment.app.FragmentTransaction fragmentTransaction;

    /**
     * Redraws the whole screen from items and titles at currentPosition, so currentPosition must
     * lie in 0..items.size()-1 and both lists must be filled. The favorite value is trimmed and
     * compared with "0"; any other value, such as "1", shows the filled icon. Called after
     * loading, after each page move and after a favorite toggle.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    public final void showCurrentItem() {
        // Set toolbar title
        toolbar.setTitle(titles.get(currentPosition));
        // Set Html text
        titleHtml = "<h2 style=\"text-align: center;\"><strong><u>" + items.get(currentPosition).title + "</strong></u></h2>";
        // Title and description are inserted as raw HTML, so any markup in the stored text is
        // rendered by the WebView.
        bodyHtml = "<div style=\"text-align: justify;\">" + items.get(currentPosition).description + "</div>";
        String html = titleHtml + bodyHtml;
        // Show Html Text
        contentView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        // Change favorite icon
        if (items.get(currentPosition).favorite.trim().equals("0"))
            favoriteButton.setImageDrawable(getDrawable(R.drawable.unfavorite_icon));
        else
            favoriteButton.setImageDrawable(getDrawable(R.drawable.favorite_icon));
        // Set Count Text
        countText.setText("" + (currentPosition + 1));
        // The counter is 1-based: position 0 of a 12-item list shows 1 and 12.
        totalCountText.setText("" + items.size());
    }

    /**
     * Dispatches on view id; each of the six buttons wired in onCreate uses this activity as its
     * listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previousBtn:
                // Previous and next share one counter. When it reaches getAdInterval() + 3, that
                // press shows an ad and resets the counter instead of moving: with an interval of
                // 2, the fifth press shows the ad and the page stays put.
                clickCount++;
                if (clickCount == dbHelper.getAdInterval() + 3) {
                    clickCount = 0;
                    showAd();
                } else {
                    // At the first item the press is still counted, but nothing moves.
                    if (currentPosition != 0) {
                        currentPosition--;
                        showCurrentItem();
                    }
                }
                break;
            case R.id.nextBtn:
                clickCount++;
                if (clickCount == (dbHelper.getAdInterval() + 3)) {
                    clickCount = 0;
                    showAd();
                } else {
                    // At the last index the press is only counted.
                    if (currentPosition != items.size() - 1) {
                        currentPosition++;
                        showCurrentItem();
                    }
                }
                break;
            case R.id.favorite:
                // The database, not the item's in-memory field, decides the direction of the
                // toggle. The item's field is then set to match, so showCurrentItem draws the
                // right icon.
                if (dbHelper.isFavorite(items.get(currentPosition).id)) {
                    dbHelper.updateFavorite("0", items.get(currentPosition).id);
                    items.get(currentPosition).favorite = "0";
                    // In FAVORITE mode the favorite store row is kept and only its status is
                    // changed. The favorite screen's loader deletes rows whose favorite column is
                    // "0" before each load.
                    if (activityType.equals("FAVORITE"))
                        favoriteDb.setFavoriteStatus(items.get(currentPosition).id, "0");
                    else
                        favoriteDb.removeFavorite(items.get(currentPosition).id);
                } else {
                    dbHelper.updateFavorite("1", items.get(currentPosition).id);
                    items.get(currentPosition).favorite = "1";
                    // Outside FAVORITE mode a new favorite entry is added from the item and from
                    // its category title, taken from titles at the same index.
                    if (activityType.equals("FAVORITE"))
                        favoriteDb.setFavoriteStatus(items.get(currentPosition).id, "1");
                    else
                        favoriteDb.addFavorite(items.get(currentPosition), titles.get(currentPosition));
                }
                // Redraw so the icon reflects the new state.
                showCurrentItem();
                break;
            case R.id.copyToClipBoard:
                // Html.fromHtml turns the markup of the shown item into plain text. The app name
                // and a store link built from the package name are then appended.
                String pasteMessage = Html.fromHtml(titleHtml + "\n\n" + bodyHtml) + "\n\nSource App Name : " + getString(R.string.app_name) + "\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                myClipboard.setPrimaryClip(ClipData.newPlainText("Content Text", pasteMessage));
                Toast.makeText(appConfig, "Text Copied", Toast.LENGTH_SHORT).show();
                break;
            case R.id.shareContent:
                // Same text as the copy action, sent through an ACTION_SEND chooser so the user
                // picks the target app.
                String message = Html.fromHtml(titleHtml + "\n\n" + bodyHtml) + "\n\nSource App Name : " + getString(R.string.app_name) + "\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);
                break;
            case R.id.moreApps:
                startActivity(new Intent(ContentDisplayActivity.this, MoreApplicationActivity.class));
                // Slide animation for the transition to the more-apps screen.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    /**
     * Setup order matters here. The extras must be read before the task starts, because the task
     * reads activityType, filterData, mainId and subId. The views must exist before onPostExecute
     * calls showCurrentItem.
     */
    @SuppressLint({"SetJavaScriptEnabled", "StaticFieldLeak"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_display);

        // Get values from intent
        if (getIntent().getExtras() != null) {
            mainId = getIntent().getExtras().getString("MAIN_ID");
            getIntent().getExtras().getString("MAIN_TITLE");
            subId = getIntent().getExtras().getString("SUB_ID");
            getIntent().getExtras().getString("FINAL_ID");
            // Index of the first item shown, so it must point into the list that the chosen query
            // returns.
            currentPosition = getIntent().getExtras().getInt("CURRENT_POSITION");
            filterData = getIntent().getExtras().getString("FILTER_DATA");
            activityType = getIntent().getExtras().getString("ACTIVITY");
        }

        // Initialize views and other global variables
        toolbar = findViewById(R.id.toolbar);
        if (!activityType.equals("SEARCH_ALL"))
            activityType.equals("FAVORITE");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Both databases are opened before the load task runs, because the task queries them on a
        // background thread.
        dbHelper = DatabaseHelper.getInstance(this);
        dbHelper.openDatabase();
        favoriteDb = FavoriteDatabase.getInstance(this);
        favoriteDb.openDatabase();

        // Initialize WebView
        contentView = findViewById(R.id.contentView);
        WebSettings webSettings = contentView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // The default font size comes from appConfig rather than from the layout.
        int fontSize = appConfig.getContentFontSize();
        webSettings.setDefaultFontSize(fontSize);
        contentView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        contentView.setVerticalScrollBarEnabled(true);
        contentView.setHorizontalScrollBarEnabled(true);
        contentView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        contentView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Initialize all views
        countText = findViewById(R.id.countData);
        totalCountText = findViewById(R.id.countDataTotal);
        previousButton = findViewById(R.id.previousBtn);
        nextButton = findViewById(R.id.nextBtn);
        favoriteButton = findViewById(R.id.favorite);
        copyButton = findViewById(R.id.copyToClipBoard);
        shareButton = findViewById(R.id.shareContent);
        moreAppsButton = findViewById(R.id.moreApps);

        // Add Click Listener to views
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);

        // Runs the query in the background; the progress indicator stays up until onPostExecute
        // hides it.
        new LoadContentTask().execute("");

        // Check if Ad feature is enabled or disabled
        if (isAdEnabled()) {
            //Initialize all views
            LinearLayout adViewLayout = findViewById(R.id.adViewLayout);
            // Remove all views before loading ads
            adViewLayout.removeAllViews();
            // Initialize new Ad
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The ad fragment goes into adViewLayout after its old children are removed, so ads do
            // not stack.
            fragmentTransaction.add(R.id.adViewLayout, new AdFragment(), null);
            fragmentTransaction.commit();
            loadAd();
        }
    }

    /**
     * The toolbar up arrow behaves like the back button.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fills items and titles for the current mode. onPreExecute runs on the main thread before the
     * query, doInBackground reads the cursor, and onPostExecute shows the first item or closes the
     * screen.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadContentTask extends AsyncTask<String, Void, Boolean> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // items is emptied before the query so a reload does not append to old rows.
            showProgress();
            // Clear ArrayList before adding
            items.clear();
        }

        @Override
        public final Boolean doInBackground(String... strings) {
            Cursor cursor;
            // The mode picks the source. SEARCH_ALL1 uses dbHelper.search, SEARCH_ALL searches
            // every category, FAVORITE reads the favorite store, and any other value limits rows
            // to mainId and subId.
            if (activityType.equals("SEARCH_ALL1"))
                cursor = dbHelper.search(filterData);
                // Check if need to search among all categories
            else if (activityType.equals("SEARCH_ALL")) {
                // An empty filter returns every row of every category, ordered by final_manual_id.
                // Otherwise the filter is wrapped as %filter% and bound to each of the seven LIKE
                // placeholders, so a row matches if any of the seven text columns contains it.
                // Example: filter verb binds %verb% seven times.
                if (filterData.equals(""))
                    cursor = dbHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id ORDER BY final_data.final_manual_id ASC", null);
                else
                    cursor = dbHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id WHERE final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ? ORDER BY final_data.final_manual_id ASC", new String[]{"%" + filterData + "%", "%" + filterData + "%", "%" + filterData + "%", "%" + filterData + "%", "%" + filterData + "%", "%" + filterData + "%", "%" + filterData + "%"});
            }
            // Check if this is the search request for favorite items
            else if (activityType.equals("FAVORITE"))
                cursor = favoriteDb.getFavorites(filterData);
            else {
                // Same pair of queries, limited to the chosen main and sub category. The bound
                // parameters are mainId, subId, then the seven %filter% patterns in placeholder
                // order.
                if (filterData.equals(""))
                    cursor = dbHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id where final_data.main_id=? AND final_data.sub_id=? ORDER BY final_data.final_manual_id ASC", new String[]{mainId, subId});
                else
                    cursor = dbHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id where (final_data.main_id=?) AND (final_data.sub_id=?) AND (final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ?) ORDER BY final_data.final_manual_id ASC", new String[]{mainId, subId, "%" + filterData + "%", "%" + filterData + "%", "%" + filterData + "%", "%" + filterData + "%", "%" + filterData + "%", "%" + filterData + "%", "%" + filterData + "%"});
            }
            // Add all data to array list
            if (cursor.getCount() > 0) {
                // Every source must yield the same column layout: columns 0 to 12 feed the
                // ContentItem constructor in select order, and column 13, the main category title,
                // goes to titles.
                cursor.moveToFirst();
                do {
                    ContentItem item = new ContentItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12));
                    items.add(item);
                    titles.add(cursor.getString(13));
                } while (cursor.moveToNext());
            }
            // The cursor is closed on both the empty and the non-empty path.
            cursor.close();
            return true;
        }

        @Override
        public final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // This runs on the main thread, so views can be updated here. With no rows there is
            // nothing to show, so the screen closes.
            if (items.isEmpty()) {
                Toast.makeText(appConfig, "Sorry! No Data found.", Toast.LENGTH_SHORT).show();
                finish();
            } else
                showCurrentItem();
            // hideProgress also runs after finish, so the indicator is removed in both cases.
            hideProgress();
        }
    }
}
