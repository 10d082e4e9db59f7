/*
 * Shows content entries loaded by FINAL_ID from the database as styled HTML in a WebView, with
 * previous/next, favourite toggle, share, copy and "more apps" buttons. onCreate reads the intent
 * extras, sets up the toolbar, both database helpers and the WebView, then starts LoadContentTask.
 * That task fills contentItems and contentTitles in step, one entry per row, and calls showContent
 * only when rows were found. showContent and every click handler index both lists by currentIndex.
 * Previous and next share one press counter, which sometimes routes a press to showAd instead of
 * moving.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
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

public class SingleContentDisplayActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Index into contentItems and contentTitles of the entry on screen.
     */
    public int currentIndex = DEFAULT_POSITION;
    public WebView contentView;
    public TextView countText,totalCountText;
    public ImageView previousButton,nextButton,favoriteButton,copyButton,shareButton,moreAppsButton;

    public DatabaseHelper dbHelper;
    public FavoriteDatabase favoriteManager;
    public androidx.fragment.app.FragmentTransaction fragmentTransaction;
    /**
     * If the intent has no extras, these keep their "" defaults. finalId selects the rows,
     * mainTitle goes into shared text, and activityType decides how the favourites table is
     * updated.
     */
    public String mainTitle = "",finalId = "",activityType = "";
    public ArrayList<ContentItem> contentItems = new ArrayList<>();
    public ArrayList<String> contentTitles = new ArrayList<>();
    public Toolbar toolbar;
    /**
     * Counts previous and next presses together since the last ad.
     */
    public int clickCount = 0;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_display);

        if(getIntent().getExtras() != null){
            getIntent().getExtras().getString("MAIN_ID");
            mainTitle = getIntent().getExtras().getString("MAIN_TITLE");
            getIntent().getExtras().getString("SUB_ID");
            finalId = getIntent().getExtras().getString("FINAL_ID");
            getIntent().getExtras().getString("FILTER_DATA");
            activityType = getIntent().getExtras().getString("ACTIVITY");
        }

        toolbar = findViewById(R.id.toolbar);
        if(!activityType.equals("SEARCH_ALL"))
            activityType.equals("FAVORITE");


        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        dbHelper = DatabaseHelper.getInstance(this);
        dbHelper.openDatabase();
        favoriteManager = FavoriteDatabase.getInstance(this);
        favoriteManager.openDatabase();

        contentView = findViewById(R.id.contentView);

        // Sets up the WebView: JavaScript and DOM storage on, pinch zoom without on-screen
        // controls, and the default font size taken from the content font size setting.
        final WebSettings webSettings = contentView.getSettings();

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultFontSize(appConfig.getContentFontSize());
        contentView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        contentView.setVerticalScrollBarEnabled(true);
        contentView.setHorizontalScrollBarEnabled(true);
        contentView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        contentView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The long click is consumed and long clicking is turned off, so the page offers no text
        // selection popup.
        contentView.setOnLongClickListener(new NoLongClickListener());
        contentView.setLongClickable(false);

        countText = findViewById(R.id.countData);
        totalCountText = findViewById(R.id.countDataTotal);
        previousButton = findViewById(R.id.previousBtn);
        nextButton = findViewById(R.id.nextBtn);
        favoriteButton = findViewById(R.id.favorite);
        copyButton = findViewById(R.id.copyToClipBoard);
        shareButton = findViewById(R.id.shareContent);
        moreAppsButton = findViewById(R.id.moreApps);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);

        // Loads in the background. The page is filled only once the task reports rows.
        new LoadContentTask().execute("");

        // Ad banner
        if (isInternetAvailable()){
            ((LinearLayout) findViewById(R.id.adViewLayout)).removeAllViews();
            // The ad fragment goes into the emptied container, and only when isInternetAvailable
            // returns true.
            this.fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            this.fragmentTransaction.add(R.id.adViewLayout, new AdFragment(), null);
            this.fragmentTransaction.commit();
        }
    }

    public final String buildShareText(){
        // Builds the title, then "( mainTitle --- demo )", or "( mainTitle )" when demo is blank,
        // then the description HTML reduced to plain text. For example, title "A", mainTitle "M"
        // and demo " d " give "A\n( M --- d )\n\n" followed by the text. An empty list throws
        // IndexOutOfBoundsException.
        return contentItems.get(currentIndex).title + "\n" +
                "( " + mainTitle + (!contentItems.get(currentIndex).demo.trim().equals("")?" --- "+contentItems.get(currentIndex).demo.trim():"") + " )\n\n" +
                Html.fromHtml(contentItems.get(currentIndex).description).toString();
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void showContent(){
        // The toolbar shows the category title from the joined row, not the item's own title.
        toolbar.setTitle(contentTitles.get(currentIndex));

        String source = contentTitles.get(currentIndex);

        // The subtitle depends on which of extra and demo are blank after trim. With both present
        // it is "( category --- demo )", so extra's text is not shown. With only extra it is "(
        // extra )", with only demo "( demo )", and with neither the line is left out. The values
        // go into the HTML without escaping.
        String content = "<h2 style=\"text-align: center;\"><strong>"+contentItems.get(currentIndex).title+"</strong></h2>\n"+
                ((!contentItems.get(currentIndex).extra.trim().equals("") && (!contentItems.get(currentIndex).demo.trim().equals("")))?"<p style=\"text-align: center;\">( "+source+" --- "+contentItems.get(currentIndex).demo.trim()+" )</p>\n":
                        (!contentItems.get(currentIndex).extra.trim().equals("") && (contentItems.get(currentIndex).demo.trim().equals("")))?"<p style=\"text-align: center;\">( "+contentItems.get(currentIndex).extra+" )</p>\n":
                                (contentItems.get(currentIndex).extra.trim().equals("") && (!contentItems.get(currentIndex).demo.trim().equals("")))?"<p style=\"text-align: center;\">( "+contentItems.get(currentIndex).demo+" )</p>\n":
                                        "" ) +
                "<div style=\"text-align: justify;\">"+contentItems.get(currentIndex).description+"</div>";

        // A null base URL loads the HTML string directly, with no page address.
        contentView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

        // Only a trimmed "0" shows the unfavourite icon; any other value shows the favourite icon.
        if(contentItems.get(currentIndex).favorite.trim().equals("0"))
            favoriteButton.setImageDrawable(getDrawable(R.drawable.unfavorite_icon));
        else
            favoriteButton.setImageDrawable(getDrawable(R.drawable.favorite_icon));

        // Shows a 1-based position, so index 0 of 3 entries shows "1" and "3".
        countText.setText((currentIndex+1)+"");
        totalCountText.setText(contentItems.size()+"");
    }

    // Consumes long clicks so the web content cannot be selected
    private class NoLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.previousBtn:
                // Every (3 + interval)th press goes to showAd() and does not move. With an interval of
                // 2, the 5th press is taken and the count restarts from 0.
                if (++clickCount == 3 + dbHelper.getAdInterval()) {
                    clickCount = 0;
                    showAd();
                }
                else {
                    // At the first entry, a press still counts toward the ad but does not move.
                    if (currentIndex != 0) {
                        currentIndex--;
                        showContent();
                    }
                }
                break;
            case R.id.nextBtn:
                // Uses the same counter as previous, so mixed presses add up toward the same ad.
                if (++clickCount == 3 + dbHelper.getAdInterval()) {
                    clickCount = 0;
                    showAd();
                }
                else {
                    // At the last entry the press does nothing beyond the count.
                    if (currentIndex != contentItems.size()-1) {
                        currentIndex++;
                        showContent();
                    }
                }
                break;
            case R.id.shareContent:
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, buildShareText()
                        +"\n\nSource App Name : "+getString(R.string.app_name)
                        +"\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                // Wraps the send intent in a chooser, so the system asks which app to share with.
                intent = Intent.createChooser(intent,"Share via");

                startActivity(intent);
                break;

            case R.id.copyToClipBoard:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the same text that sharing sends, app name and download link included.
                ClipData clip = ClipData.newPlainText("Content Text",
                        buildShareText()
                                +"\n\nSource App Name : "+getString(R.string.app_name)
                                +"\nApp Download Link :\nhttps://play.google.com/store/apps/details?id="
                                +getPackageName());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(appConfig, "Text Copied", Toast.LENGTH_SHORT).show();
                break;

            case R.id.favorite:
                // The current state comes from the main database. The flag is flipped there and in
                // the in-memory item. From the favourites screen the favourites row is updated in
                // place; elsewhere it is removed or added along with the category title.
                if (dbHelper.isFavorite(contentItems.get(currentIndex).id)){
                    dbHelper.updateFavorite("0",contentItems.get(currentIndex).id);
                    contentItems.get(currentIndex).favorite = "0";
                    if (activityType.equals("FAVORITE")){
                        favoriteManager.updateFavorite(contentItems.get(currentIndex).id,"0");
                    }
                    else {
                        favoriteManager.removeFavorite(contentItems.get(currentIndex).id);
                    }
                }
                else {
                    dbHelper.updateFavorite("1",contentItems.get(currentIndex).id);
                    contentItems.get(currentIndex).favorite = "1";
                    if (activityType.equals("FAVORITE")){
                        favoriteManager.updateFavorite(contentItems.get(currentIndex).id,"1");
                    }
                    else {
                        favoriteManager.addFavorite(contentItems.get(currentIndex),contentTitles.get(currentIndex));
                    }
                }
                // Redraws from the updated item, which reloads the page and switches the icon.
                showContent();
                break;
            case R.id.moreApps:
                intent = new Intent(this,MoreApplicationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadContentTask extends AsyncTask<String, Void, Boolean>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            // Runs on the main thread before the query, so the item list starts empty.
            contentItems.clear();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Joins each final_data row to its main_category row to get main_title as column 13,
            // with final_id bound as a parameter.
            Cursor cursor = dbHelper.database.rawQuery("SELECT final_data.final_id," +
                    "final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header," +
                    "final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra," +
                    "final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title " +
                    "FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id WHERE final_data.final_id = "+"?"+
                    " "+ " ORDER BY final_data.main_id ASC", new String[]{finalId});
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                do{
                    // Columns 0 to 12 go to ContentItem in the order they are selected. The lists
                    // are filled on the background thread and read only after onPostExecute.
                    ContentItem item = new ContentItem(cursor.getString(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),
                            cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9),
                            cursor.getString(10),cursor.getString(11),cursor.getString(12));
                    contentItems.add(item);
                    contentTitles.add(cursor.getString(13));
                }while (cursor.moveToNext());
                cursor.close();
                return true;
            }
            // With no rows the result is false. Nothing is shown, but the progress indicator is
            // still hidden in onPostExecute.
            cursor.close();
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result){
                showContent();
            }
            hideProgress();
        }
    }
}
