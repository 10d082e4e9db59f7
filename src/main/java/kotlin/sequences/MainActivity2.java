/*
 * Home screen of a content app that runs in two modes, chosen by the downloaded flag in appConfig.
 * Without content, it asks the API for database info and downloads a zip archive, resuming partial
 * downloads. It checks that every archive entry stays inside the databases directory, extracts the
 * archive, reapplies saved favorites and restarts itself. With content, SearchTask and
 * LoadPageTask read rows from DatabaseHelper into a RecyclerView; a scroll listener asks for the
 * next page when the last loaded row becomes visible, and native ads from the network the database
 * enables are spliced in after every six rows. The shared fields items, pageItems, pageOffset,
 * pageSize, adCount and filterText tie search, paging and ad insertion together, so adCount must
 * count every ad placed in the list. API observers are kept in a CompositeDisposable that is
 * disposed in onDestroy.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import da.bangla.grammar.R;

import myobfuscated.FbAdsManagerListener;
import myobfuscated.VideoLifecycleListener;
import myobfuscated.ZipHelper;
import myobfuscated.ServiceLocator;
import myobfuscated.DatabaseHelper;
import myobfuscated.StartupTaskRunner;
import myobfuscated.ApiClient;
import myobfuscated.DismissOnClickListener;
import myobfuscated.ResponseHandler;
import myobfuscated.AdFragment;
import myobfuscated.ApiErrorHandler;
import myobfuscated.Schedulers;
import myobfuscated.StatusResponse;
import myobfuscated.ItemAdapter;
import myobfuscated.CompositeDisposable;
import myobfuscated.ColorSchemeParams;
import myobfuscated.ThreadTypes;
import myobfuscated.FavoriteDatabase;
import myobfuscated.DrawerToggle;
import myobfuscated.SingleObserver;
import myobfuscated.Single;
import myobfuscated.ReviewCallback;
import myobfuscated.TabsIntent;
import myobfuscated.SingleObserveOn;
import myobfuscated.ReviewRequestListener;
import myobfuscated.ItemListResponse;
import myobfuscated.ReviewManagerProvider;
import myobfuscated.StartAppClickListener;
import myobfuscated.ReviewManager;
import myobfuscated.MoreApp;
import myobfuscated.SingleSource;
import myobfuscated.AppItem;
import myobfuscated.ApiCallback;
import myobfuscated.AdmobNativeListener;
import myobfuscated.AppEntry;
import myobfuscated.FbAdListener;
import myobfuscated.ZipExtractor;

import org.json.JSONObject;

public class MainActivity2 extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener, ItemAdapter.OnContentClickListener, ItemAdapter.OnItemClickListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Review token passed to launchReviewFlow in onCreate; this class only reads it, and the flow
     * is launched only when it is non-null.
     */
    public ReviewInfo reviewInfo;
    /**
     * Created in onCreate once the launch counter passes 15, right before requestReviewFlow is
     * called on it with a ReviewRequestListener bound to this activity.
     */
    public ReviewManager reviewManager;
    // SharedPreferences to store the app launch counter
    public SharedPreferences sharedPreferences;
    /**
     * Editor for the "counter" preferences file; every write through it in onCreate is followed by
     * apply(), so it persists without blocking the main thread.
     */
    public SharedPreferences.Editor sharedPreferencesEditor;
    /**
     * Launches since the last reset: the stored value plus one, written back at once and reset to
     * 0 after it goes above 15.
     */
    public int launchCount;
    /**
     * The downloaded archive in the app's databases directory; when a download starts and this
     * file already exists, its length becomes the point the download resumes from.
     */
    public File databaseFile;
    public DrawerLayout drawerLayout;
    /**
     * Shows the adapter's rows; onCreate gives it a linear or a grid layout manager depending on
     * the saved view mode.
     */
    public RecyclerView recyclerView;
    public SearchView searchView;
    /**
     * Separate favorites store that is not replaced with the content database; its favorite table
     * supplies the final_id values reapplied after each download.
     */
    public FavoriteDatabase localDatabase;
    /**
     * Main content database; opened in onCreate only when the downloaded flag is set, or at the
     * end of a download, so most menu actions check that flag before they touch it.
     */
    public DatabaseHelper appDatabase;
    /**
     * Made visible when the database info request fails, a download fails or there is no
     * connection; hidden after a successful download.
     */
    public Button downloadButton;
    /**
     * filterText is the lowercased search query passed to getContents, empty for the full list;
     * adNetwork is "FB", "ADMOB" or empty depending on the database flags; searchActive becomes
     * "1" once a search result has had ads spliced in, and then the exit dialog hides the own-app
     * promo.
     */
    public String filterText = "", adNetwork = "", searchActive = "0";
    public androidx.fragment.app.FragmentTransaction fragmentTransaction;
    /**
     * Paging state: pageOffset is the first row of the next query, pageSize is the rows per query
     * (every task sets it to 50), and adCount is how many ads sit in the list. The scroll listener
     * adds all three to find the position of the last loaded row.
     */
    public int pageOffset = 0, pageSize = 50, adCount = 0;
    /**
     * Container in the exit dialog that promotes one of the publisher's apps; looked up again each
     * time showExitDialog inflates a new view.
     */
    public LinearLayout ownNativeAdsContainer;
    /**
     * Built fresh by each SearchTask over items; LoadPageTask appends later pages to
     * adapter.items, so a page can only be added after a SearchTask has set an adapter.
     */
    public ItemAdapter adapter;
    /**
     * Created in onCreate; the update and delete dialogs check its status and refuse to proceed
     * while it is not FINISHED.
     */
    public UpdateMoreAppsTask updateTask;
    public ProgressBar progressBar;
    /**
     * Rows shown after a first load or a search: AppEntry objects mixed with spliced native ads.
     * SearchTask fills it in doInBackground, and it is cleared before every new search or
     * download.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * Holds one extra page at a time; cleared by the scroll listener before each LoadPageTask,
     * then appended to adapter.items in that task's onPostExecute.
     */
    public ArrayList<Object> pageItems = new ArrayList<>();
    /**
     * The ad unit and placement ids are read from the content database in onCreate;
     * databaseArchiveName is the file name resolved through getDatabasePath for the downloaded
     * zip.
     */
    public String admobUnitId, fbPlacementId, databaseArchiveName = "database.zip";
    public ZipHelper zipHelper = new ZipHelper();
    /**
     * Built in onCreate by ServiceLocator; each API call in this class returns a Single that is
     * subscribed on ThreadTypes.ioThread and observed on the main thread.
     */
    public ApiClient apiClient;
    /**
     * Collects each observer subscribed here, so onDestroy can dispose them all and stop results
     * arriving after the activity ends.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    // more apps
    public ArrayList<String> moreAppImages = new ArrayList<>();
    /**
     * The publisher's other apps; UpdateMoreAppsTask pairs each one by index with the base64 image
     * it fetches into moreAppImages.
     */
    public ArrayList<MoreApp> moreApps = new ArrayList<>();
    public int adInsertIndex = 0;
    /**
     * Google native ads; cleared at the start of each loadAdmobAds call. The exit dialog shows
     * element 0, and list insertion cycles through all of them.
     */
    public ArrayList admobNativeAds = new ArrayList<>();
    /**
     * Facebook native ads; cleared before each new request in SearchTask. The exit dialog shows
     * element 0, and list insertion cycles through all of them.
     */
    public ArrayList<NativeAd> fbNativeAds = new ArrayList<>();
    /**
     * Kept so LoadPageTask can check isLoading() and splice Google ads only after loading has
     * finished.
     */
    public AdLoader admobLoader;
    /**
     * Kept so LoadPageTask can check isLoaded() before splicing Facebook ads into a new page.
     */
    public NativeAdsManager fbAdsManager;
    // native ad for dialog box
    public StartAppNativeAd startAppNativeAd;
    /**
     * Stays null until the first StartApp ad is received; the exit dialog reads element 0 from it.
     */
    public ArrayList<NativeAdDetails> startAppAds;
    /**
     * The StartApp ad shown in the exit dialog, registered there for clicks on the template view.
     */
    public NativeAdDetails selectedStartAppAd = null;

    //******************* Bengali Grammar Starts ************************//
    public final void downloadDatabase(String downloadType) {
        // Requests database info off the main thread and observes the result on it. On success
        // with status "true", the first data item's URL starts DownloadDatabaseTask, passing
        // downloadType so the final toast can say Download or Update.
        SingleSource databaseSource = apiClient.getDatabaseInfo(apiKey).subscribeOn(ThreadTypes.ioThread);
        Single databaseSingle = new SingleObserveOn<>(databaseSource, Schedulers.mainThread());
        SingleObserver databaseObserver = new SingleObserver() {
            @Override
            public final void onError(Throwable e) {
                // Any API failure brings the download button back so the user can try again by
                // hand.
                downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(appConfig, "Something Went Wrong. Please try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void onSuccess(Object result) {
                StatusResponse response = (StatusResponse) result;
                // A status other than "true" does nothing: no toast appears and the button keeps
                // its current visibility.
                if ((response.getStatus()).equals("true")) {
                    AppItem statusItem = (AppItem) response.getData().get(0);
                    new DownloadDatabaseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, statusItem.getDatabaseUrl(), downloadType);
                }
            }
        };
        databaseSingle.subscribe(databaseObserver);
        // Registering the observer lets onDestroy dispose it if the activity ends before the
        // response arrives.
        disposables.add(databaseObserver);
    }

    /**
     * Downloads, checks and extracts the archive, opens the content database and reapplies
     * favorites, all inside doInBackground. Its params are the archive URL followed by the
     * download type. onPreExecute, onProgressUpdate and onPostExecute run on the main thread and
     * drive the progress dialog.
     */
    @SuppressLint("StaticFieldLeak")
    public final class DownloadDatabaseTask extends AsyncTask<String, String, Boolean> {
        /**
         * Bytes already in the file plus the bytes read during this run; the percentage shown is
         * based on it.
         */
        public long downloadedBytes = 0;
        public String downloadType = "";

        @Override
        public final Boolean doInBackground(String[] urls) {
            try {
                // Parameter order is fixed by downloadDatabase: index 0 is the URL and index 1 is
                // "DOWNLOAD" or "UPDATE".
                URL dbUrl = new URL(urls[0]);
                downloadType = urls[1];
                databaseFile = new File(getDatabasePath(databaseArchiveName).getAbsolutePath());
                // this will be used to write the downloaded data into the file we created
                OutputStream output;
                URLConnection databaseConnection = dbUrl.openConnection();
                // An existing archive means an earlier download stopped part way, so its length
                // becomes the resume point. Example: 3,000,000 bytes on disk sends Range:
                // bytes=3000000- and opens the file in append mode.
                if (databaseFile.exists()) {
                    downloadedBytes = databaseFile.length();
                    // Set Range header to resume download
                    databaseConnection.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");
                    output = new BufferedOutputStream(new FileOutputStream(databaseFile, true));
                } else {
                    output = new BufferedOutputStream(new FileOutputStream(databaseFile));
                }
                // The response code checked below is only known after connecting, and the output
                // stream chosen above may still be swapped for a truncating one.
                databaseConnection.connect();
                // A server that ignores the range sends the whole archive, which then replaces the
                // partial one instead of following it.
                if (downloadedBytes > 0 && ((HttpURLConnection) databaseConnection).getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    output.close();
                    output = new BufferedOutputStream(new FileOutputStream(databaseFile));
                    downloadedBytes = 0;
                }
                // this will be used to read the data from the url
                InputStream inputStream = new BufferedInputStream(databaseConnection.getInputStream());
                // create a buffer...
                byte[] data = new byte[8192];
                int count;
                // The total is the length the server reports for this response plus the bytes
                // already on disk. Example: 3,000,000 kept and a 206 reporting 7,000,000 gives
                // 10,000,000; after one more 8192-byte chunk the published value is
                // 3,008,192*100/10,000,000 = 30.
                int fileSize = (int) (databaseConnection.getContentLength() + downloadedBytes);
                while ((count = inputStream.read(data)) != -1) {
                    downloadedBytes += count;
                    // downloadedBytes is a long, so multiplying by 100 before dividing stays exact
                    // and cannot overflow for large archives.
                    publishProgress("" + (int)((downloadedBytes * 100) / fileSize));
                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                inputStream.close();
                // Flushing before close makes sure the buffered tail reaches the file before the
                // zip reader opens it.
                output.flush();
                output.close();
                // The same path the download wrote to, resolved again for the zip reader.
                String archivePath = getDatabasePath(databaseArchiveName).getAbsolutePath();
                // Extraction target is the app's private databases directory, built from the
                // folder of getDatabasePath("database.db"). The archive check and the extractor both use this path.
                String destination = getDatabasePath("database.db").getParent() + "/";
                try {
                    // The entry check runs before the extractor, so an archive with any entry that
                    // resolves outside the databases directory is rejected before anything is
                    // written.
                    checkArchiveEntries(archivePath, destination);
                    ZipExtractor extractor = new ZipExtractor(archivePath);
                    // Setup is called only when the extractor reports that it needs it; extractAll
                    // then writes into the checked destination.
                    if (extractor.requiresSetup()) {
                        extractor.setup();
                    }
                    extractor.extractAll(destination);
                } catch (Exception e) {
                    deleteDatabase(databaseArchiveName);
                    return false;
                }
                // After a successful extraction the archive is removed; deleteDatabase removes
                // files by name from the databases directory.
                deleteDatabase("database.zip");
            } catch (Exception e) {
                return false;
            }
            // The content database is opened only now that the extracted file exists.
            appDatabase = DatabaseHelper.getInstance(MainActivity2.this);
            appDatabase.openDatabase();
            // restore favorites
            Cursor cursor = localDatabase.database.rawQuery("SELECT final_id FROM favorite", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    appDatabase.updateFavorite("1", cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            // The cursor is closed whether or not it had rows.
            cursor.close();
            return true;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // Clearing the flag before downloading means an interrupted download is treated as not
            // downloaded on the next launch.
            appConfig.setDatabaseDownloaded(false);
            recyclerView.removeAllViews();
            items.clear();
            pageItems.clear();
        }

        @Override
        public final void onProgressUpdate(String[] progress) {
            // Progress travels as a string through publishProgress and is parsed back to an int
            // percentage for the dialog.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public final void onPostExecute(Boolean result) {
            // On success the activity starts a new copy of itself and finishes, so the new
            // onCreate takes the downloaded branch and loads the first page.
            if (result) {
                if (downloadType.equals("DOWNLOAD")) {
                    Toast.makeText(MainActivity2.this, "Database Download Successful.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity2.this, "Database Update Successful.", Toast.LENGTH_SHORT).show();
                }
                appConfig.setDatabaseDownloaded(true);
                downloadButton.setVisibility(View.GONE);
                progressDialog.dismiss();
                startActivity(new Intent(MainActivity2.this, MainActivity2.class));
                finish();
            } else {
                // On failure the flag stays false and the button returns, so the user can retry
                // without restarting.
                appConfig.setDatabaseDownloaded(false);
                Toast.makeText(MainActivity2.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                downloadButton.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Rejects the archive if any entry would land outside destination. Both the base and each
     * target are canonicalised, so ".." segments and symbolic links are resolved before comparing.
     * The trailing separator in basePath stops a sibling folder whose name only begins with the
     * base name from passing the prefix test. Example: an entry "../shared_prefs/x" resolves
     * beside the databases directory and throws.
     */
    private static void checkArchiveEntries(String archivePath, String destination) throws IOException {
        File base = new File(destination).getCanonicalFile();
        String basePath = base.getPath() + File.separator;
        // try-with-resources closes the zip file even when an entry fails the check and the
        // exception propagates.
        try (ZipFile zip = new ZipFile(archivePath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                File target = new File(base, name).getCanonicalFile();
                // An entry that resolves to the base directory itself, such as "./", is allowed;
                // everything else must start with basePath.
                if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
                    throw new IOException("Archive entry outside destination: " + name);
                }
            }
        }
    }

    /**
     * Loads the first page for the current filterText into items, then builds a fresh adapter. The
     * string param is "SEARCH" after a submitted query and empty for the default list; it decides
     * whether ads already loaded are spliced in or new ones are requested.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SearchTask extends AsyncTask<String, String, Boolean> {
        public String query = "";

        @Override
        public final Boolean doInBackground(String[] params) {
            query = params[0];
            // Reads from pageOffset, which every caller that starts a new list resets to 0
            // beforehand.
            Cursor cursor = appDatabase.getContents(pageOffset, pageSize, filterText);
            if (cursor.getCount() > 0) {
                AppEntry appEntry;
                cursor.moveToFirst();
                for (int j = 0; j < cursor.getCount(); j++) {
                    // Columns 0 to 13 map by position onto the AppEntry constructor, so the
                    // query's column order fixes which value goes into which field.
                    appEntry = new AppEntry(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5),
                            cursor.getString(6), cursor.getString(7), cursor.getString(8),
                            cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12), cursor.getString(13)
                    );
                    items.add(appEntry);
                    cursor.moveToNext();
                }
                cursor.close();
                return true;
            }
            // No rows returns false, which shows the no-data toast and skips adapter creation.
            cursor.close();
            return false;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            showProgress();
            recyclerView.removeAllViews();
            if (filterText.equals("")) {
                pageSize = 50;
            } else {
                pageSize = 50;
            }
        }

        @Override
        public final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // For a search, ads already held in memory are spliced into the new results right
                // away, and searchActive records that a search displayed them.
                if (query.equals("SEARCH")) {
                    if (adNetwork.equals("FB")) {
                        insertFbAds(MainActivity2.this);
                        searchActive = "1";
                    } else if (adNetwork.equals("ADMOB")) {
                        insertAdmobAds(MainActivity2.this);
                        searchActive = "1";
                    }
                } else {
                    // For the default list a new batch of ads is requested, but only with a
                    // connection; the ads reach the list through later page loads.
                    if (isInternetAvailable()) {
                        if (adNetwork.equals("FB")) {
                            MainActivity2 mainActivity = MainActivity2.this;
                            // One ad per six rows, clamped to the range 1 to 10. Example: 50 rows
                            // gives 8; 70 rows gives 11, capped at 10; 4 rows gives 0, raised to
                            // 1.
                            int adLimit = mainActivity.items.size() / 6;
                            adLimit = adLimit>=10 ? 10 : (adLimit==0 ? 1 : adLimit);
                            mainActivity.fbNativeAds.clear();
                            // A single ad is loaded on its own with media caching off; a larger
                            // batch goes through NativeAdsManager with a listener bound to this
                            // activity.
                            if (adLimit==1) {
                                NativeAdBase nativeAd = new NativeAd(mainActivity, mainActivity.fbPlacementId);
                                FbAdListener nativeAdListener = new FbAdListener(mainActivity);
                                // initiate load request
                                nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                                        .withAdListener(nativeAdListener)
                                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE)
                                        .build());
                            } else {
                                mainActivity.fbAdsManager = new NativeAdsManager(mainActivity, mainActivity.fbPlacementId, adLimit);
                                mainActivity.fbAdsManager.setListener(new FbAdsManagerListener(mainActivity));
                                // Initiate loading ads
                                mainActivity.fbAdsManager.loadAds();
                            }
                        } else if (adNetwork.equals("ADMOB")) {
                            loadAdmobAds(MainActivity2.this);
                        }
                    }
                }
                // A new adapter replaces the old one on every run, so the screen shows exactly
                // what items holds.
                adapter = new ItemAdapter(MainActivity2.this, appConfig.getViewMode(), items, MainActivity2.this, MainActivity2.this);
                recyclerView.setAdapter(adapter);
            } else {
                Toast.makeText(appConfig, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }
            hideProgress();
        }
    }

    /**
     * Loads the page at the pageOffset the scroll listener just advanced into pageItems, splices
     * ads into it, and appends it to the current adapter.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadPageTask extends AsyncTask<String, String, Boolean> {
        @Override
        public final Boolean doInBackground(String[] params) {
            // Reads with the same filterText as the first page, so paging continues a search as
            // well as the full list.
            Cursor cursor = appDatabase.getContents(pageOffset, pageSize, filterText);
            if (cursor.getCount() > 0) {
                AppEntry appEntry;
                cursor.moveToFirst();
                for (int j = 0; j < cursor.getCount(); j++) {
                    appEntry = new AppEntry(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5),
                            cursor.getString(6), cursor.getString(7), cursor.getString(8),
                            cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12), cursor.getString(13)
                    );
                    pageItems.add(appEntry);
                    cursor.moveToNext();
                }
                cursor.close();
                return true;
            }
            cursor.close();
            return true;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // Resets pageSize before the query; the scroll listener has already used the previous
            // value to move pageOffset.
            pageSize = 50;
        }

        @Override
        public final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // insert ads into the newly loaded page
            if (adNetwork.equals("FB")) {
                // Ads are spliced only once the manager reports that it has loaded; otherwise the
                // page is appended without ads.
                if (fbAdsManager != null && fbAdsManager.isLoaded()) {
                    recyclerView.stopScroll();
                    if (fbNativeAds.size()>0) {
                        // Up to six rows get one ad at the end. Longer pages get an ad at index 6
                        // and at every seventh index after it, so each ad follows six rows; the
                        // bound grows as ads go in. Example: 50 rows gives ads at 6, 13, 20, 27,
                        // 34, 41, 48 and 55, eight ads in 58 positions. Ads repeat in turn when
                        // there are fewer ads than slots.
                        if (pageItems.size()<=6) {
                            pageItems.add(pageItems.size(), fbNativeAds.get(0));
                            // Every inserted ad must be counted, because the scroll listener adds
                            // adCount to pageOffset+pageSize to find the last loaded row.
                            adCount += 1;
                        } else {
                            int nativeAdIndex = 0;
                            for (int t = 6; t < pageItems.size(); t += 7) {
                                pageItems.add(t, fbNativeAds.get(nativeAdIndex));
                                nativeAdIndex += 1;
                                if (nativeAdIndex==fbNativeAds.size()) {
                                    nativeAdIndex = 0;
                                }
                                adCount += 1;
                            }
                        }
                    }
                }
            } else if (adNetwork.equals("ADMOB")) {
                // Same layout as the Facebook branch using the Google list; here readiness means
                // the loader has stopped loading.
                if (admobLoader != null && !admobLoader.isLoading()) {
                    recyclerView.stopScroll();
                    if (admobNativeAds.size()>0) {
                        // This branch uses a strict test, so a page of exactly six rows goes to
                        // the loop, which starts at index 6.
                        if (pageItems.size()<6) {
                            pageItems.add(pageItems.size(), admobNativeAds.get(0));
                            adCount += 1;
                        } else {
                            int nativeAdIndex = 0;
                            for (int t = 6; t < pageItems.size(); t += 7) {
                                pageItems.add(t, admobNativeAds.get(nativeAdIndex));
                                nativeAdIndex += 1;
                                if (nativeAdIndex==admobNativeAds.size()) {
                                    nativeAdIndex = 0;
                                }
                                adCount += 1;
                            }
                        }
                    }
                }
            }
            // Appending to adapter.items relies on the adapter that SearchTask set;
            // notifyDataSetChanged redraws the whole list.
            adapter.items.addAll(pageItems);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the more_apps table: it fetches each app's image as base64 first, then deletes the
     * old rows and inserts every app with its image.
     */
    @SuppressLint("StaticFieldLeak")
    public final class UpdateMoreAppsTask extends AsyncTask<String, String, Boolean> {
        @Override
        public final Boolean doInBackground(String[] params) {
            MoreApp moreApp;
            // Images are fetched before any row is deleted, so the table keeps its old rows while
            // the downloads run.
            moreAppImages.clear();
            for (int i = 0; i < moreApps.size(); i++) {
                moreAppImages.add(loadImageAsBase64(moreApps.get(i).getImageUrl()));
            }
            DatabaseHelper helper = appDatabase;
            // Rows are deleted only when the table has any, and the delete clears every row.
            if (helper.getMoreApps().getCount() > 0) {
                helper.database.delete("more_apps", null, null);
            }
            // Indexes moreApps by image position; both lists have the same length because the
            // images were built from moreApps just above.
            for (int i = 0; i < moreAppImages.size(); i++) {
                moreApp = moreApps.get(i);
                moreApp.setImage(moreAppImages.get(i));
                appDatabase.insertMoreApp(moreApp);
            }
            return true;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }
    }
    //******************* Bengali Grammar Ends ************************//

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // make translucent statusBar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Colors are stored in appConfig as numeric strings holding color resource ids, parsed to
        // int before getColor.
        View view = findViewById(R.id.llView);
        //- View holder
        view.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getBackgroundColor())));
        // Obtain a reference to the SharedPreferences
        sharedPreferences = getSharedPreferences("counter", MODE_PRIVATE);
        sharedPreferencesEditor = sharedPreferences.edit();
        // Retrieve the launch counter from the SharedPreferences
        launchCount = sharedPreferences.getInt("counter", 0) + 1;
        sharedPreferencesEditor.putInt("counter", launchCount);
        sharedPreferencesEditor.apply();
        // After more than 15 launches the stored counter resets to 0 and a new review flow is
        // requested. A review is launched here first only if reviewInfo is already set.
        if (launchCount > 15) {
            if (reviewInfo != null ) {
                reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(new ReviewCallback(this));
            }
            sharedPreferencesEditor.putInt("counter", 0);
            sharedPreferencesEditor.apply();
            Context context = getApplicationContext();
            if (context == null) {
                context = MainActivity2.this;
            }
            ReviewManagerProvider provider = new ReviewManagerProvider(appConfig);
            reviewManager = new ReviewManager(provider);
            reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(this));
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        LinearLayout functionLayout = findViewById(R.id.Function_Layout);
        functionLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getBackgroundColor())));
        Button atozBtn = findViewById(R.id.AtoZ_Data);
        atozBtn.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getBackgroundColor())));
        atozBtn.setTextColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));
        atozBtn.setTextSize(appConfig.getTextSize());
        // Opens the page through the fb: scheme. Once the database exists, its page value replaces
        // the default; with no handler for the scheme, startActivity throws and a toast is shown
        // instead.
        View likeBtn = findViewById(R.id.FB_Like);
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String facebookUrl = "fb://page/100000000000000";
                if (appConfig.isDatabaseDownloaded()) {
                    facebookUrl = "fb://" + appDatabase.getFacebookPage();
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
                } catch (Exception e) {
                    Toast.makeText(appConfig, "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        new StartupTaskRunner(this).run();
        getApplicationContext();
        // The API service must exist before the downloaded branch below subscribes its calls, and
        // before downloadDatabase runs in the other branch.
        this.apiClient = ServiceLocator.getInstance().createService();
        // add navigation view
        drawerLayout = findViewById(R.id.drawer_layout);
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state.
        DrawerToggle drawerToggle = new DrawerToggle(this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        //- Drawer view
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each menu icon in its own colors instead of the theme tint.
        navigationView.setItemIconTintList(null);
        View view2 = navigationView.getHeaderView(0);
        LinearLayout header = view2.findViewById(R.id.llNavHeader);
        header.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getSecondaryColor())));
        this.recyclerView = findViewById(R.id.reView);
        // The saved view mode picks the layout manager; grid mode also switches the root
        // background to the secondary color.
        if (appConfig.getViewMode().equals("LIST")) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(1);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            view.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getSecondaryColor())));
            GridLayoutManager layoutManager = new GridLayoutManager();
            recyclerView.setLayoutManager(layoutManager);
        }
        ImageView changeViewBtn = findViewById(R.id.changeView);
        // These three views share this activity's onClick, which tells them apart by view id.
        changeViewBtn.setOnClickListener(this);
        ImageView moreAppBtn = findViewById(R.id.moreApps);
        moreAppBtn.setOnClickListener(this);
        downloadButton = findViewById(R.id.downloadDatabaseBtn);
        downloadButton.setOnClickListener(this);
        progressBar = findViewById(R.id.progress);
        // more apps update task
        updateTask = new UpdateMoreAppsTask();
        // The favorites database is opened in both branches, because DownloadDatabaseTask reads it
        // after extraction.
        localDatabase = FavoriteDatabase.getInstance(this);
        localDatabase.openDatabase();
        // Downloaded branch: open the content database, start the first page, read the ad ids and,
        // with a connection, start the API calls, banner fragment and ad loads.
        if (appConfig.isDatabaseDownloaded()) {
            appDatabase = DatabaseHelper.getInstance(MainActivity2.this);
            appDatabase.openDatabase();
            // The task starts before adNetwork is set below, but it reads adNetwork only in
            // onPostExecute, which runs on the main thread after onCreate returns.
            new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            admobUnitId = appDatabase.getAdmobNativeId();
            fbPlacementId = appDatabase.getFbNativeId();
            boolean hasInternet = isInternetAvailable();
            if (hasInternet) {
                new JSONObject();
                // Each call below is run on the io thread and observed on the main thread; its
                // observer is bound to this activity and added to disposables.
                Single<ItemListResponse> itemListSingle = apiClient.getItemList(apiKey);
                Single itemListObservable = new SingleObserveOn<>(itemListSingle.subscribeOn(ThreadTypes.ioThread), Schedulers.mainThread());
                ItemListObserver itemListObserver = new ItemListObserver(this);
                itemListObservable.subscribe(itemListObserver);
                disposables.add(itemListObserver);
                Single latestInfoSingle = apiClient.getLatestInfo(apiKey);
                Single latestInfoObservable = new SingleObserveOn<>(latestInfoSingle.subscribeOn(ThreadTypes.ioThread), Schedulers.mainThread());
                ResponseHandler responseHandler = new ResponseHandler(this);
                latestInfoObservable.subscribe(responseHandler);
                disposables.add(responseHandler);
                Single appStatusSingle = apiClient.getAppStatus(apiKey);
                Single appStatusObservable = new SingleObserveOn<>(appStatusSingle.subscribeOn(ThreadTypes.ioThread), Schedulers.mainThread());
                ApiErrorHandler errorHandler = new ApiErrorHandler(this);
                appStatusObservable.subscribe(errorHandler);
                disposables.add(errorHandler);
                getPackageManager();
                Single databaseSingle = apiClient.getDatabaseInfo(apiKey);
                Single databaseObservable = new SingleObserveOn<>(databaseSingle.subscribeOn(ThreadTypes.ioThread), Schedulers.mainThread());
                ApiCallback apiCallback = new ApiCallback(this);
                databaseObservable.subscribe(apiCallback);
                disposables.add(apiCallback);
                // The banner container is emptied before the AdFragment is added, so a recreated
                // activity does not stack fragments.
                LinearLayout advContainer = findViewById(R.id.adViewLayout);
                advContainer.removeAllViews();
                FragmentManager localFragmentManager = getSupportFragmentManager();
                fragmentTransaction = localFragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.adViewLayout, new AdFragment(), null);
                fragmentTransaction.commit();
                loadAd();
                loadStartAppAd();
                LinearLayout breakingLayout = findViewById(R.id.BreakingLayout);
                TextView breakingText = findViewById(R.id.BreakingText);
                try {
                    // Breaking news is shown only when longer than five characters. It is rendered
                    // as HTML and scrolls as an endless marquee, which needs single-line text,
                    // MARQUEE ellipsizing and the selected state.
                    if (appDatabase.getBreakingNews().length()>5) {
                        breakingLayout.setVisibility(View.VISIBLE);
                        breakingText.setText(Html.fromHtml(appDatabase.getBreakingNews()));
                        breakingText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        breakingText.setMarqueeRepeatLimit(-1);
                        breakingText.setSelected(true);
                        breakingText.setSingleLine(true);
                    } else {
                        breakingLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
            // Facebook wins when both networks are enabled; with neither, adNetwork stays empty
            // and no ads are requested or inserted.
            adConfig = appDatabase.getAdsStatus();
            if (appDatabase.isFacebookEnabled()) {
                adNetwork = "FB";
            } else if (appDatabase.isAdmobEnabled()) {
                adNetwork = "ADMOB";
            }
        } else {
            // Not downloaded: with a connection the download starts at once; without one, the
            // button and the no-internet dialog let the user act later.
            if (isInternetAvailable()) {
                downloadDatabase("DOWNLOAD");
            } else {
                downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(appConfig, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                showNoInternetDialog();
            }
        }
        // load the next page when the last item becomes visible
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loaded rows plus ads end at index pageOffset+pageSize+adCount-1. Example: a
                // first page of 50 rows with 8 ads fills positions 0 to 57, so stopping on 57
                // loads the next page and pageOffset becomes 50. The check runs on scroll state
                // changes, not on every scrolled pixel.
                if (BaseActivity.findLastVisiblePosition(recyclerView) == adCount + (pageOffset + pageSize) - 1) {
                    // Moving pageOffset before the task starts means the next query reads the rows
                    // that follow the ones already shown.
                    pageOffset += pageSize;
                    pageItems.clear();
                    new LoadPageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
        });
    }

    /**
     * When the content database enables StartApp, requests one native ad with bitmaps. A received
     * ad is stored in startAppAds for the exit dialog; a failure calls this method again to retry.
     * Any exception, such as a missing database, is swallowed.
     */
    public final void loadStartAppAd() {
        try {
            if (appDatabase.isStartAppEnabled()) {
                startAppNativeAd = new StartAppNativeAd(this);
                NativeAdPreferences nativePrefs = new NativeAdPreferences()
                        .setAdsNumber(1)                    // Load 1 Native Ad
                        .setAutoBitmapDownload(true)        // Retrieve NativeAdDetails with Bitmaps (for MetaData)
                        .setPrimaryImageSize(4)
                        .setSecondaryImageSize(1);
                AdEventListener nativeAdListener = new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad arg0) {
                        // Native Ad received
                        // Get Native Ads list
                        startAppAds = startAppNativeAd.getNativeAds();
                    }

                    // On failure the whole request, including a new StartAppNativeAd, is built
                    // again.
                    @Override
                    public void onFailedToReceiveAd(Ad arg0) {
                        // Native Ad failed
                        loadStartAppAd();
                    }
                };
                // Load Native Ad
                startAppNativeAd.loadAd(nativePrefs, nativeAdListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears earlier Google ads and starts a single AdLoader request whose native ads go to a
     * listener bound to this activity. The loader is stored so LoadPageTask can tell when loading
     * has finished.
     */
    public static void loadAdmobAds(MainActivity2 mainActivity) {
        int adLimit = mainActivity.items.size() / 6;
        mainActivity.admobNativeAds.clear();
        // Instantiate an AdLoader.Builder object with our ad unit ID and provide a callback for
        // when loading succeeds.
        AdLoader.Builder builder = new AdLoader.Builder(mainActivity, mainActivity.admobUnitId);
        // OnNativeAdLoadedListener implementation.
        AdmobNativeListener nativeAdListener = new AdmobNativeListener(mainActivity);
        mainActivity.admobLoader = new AdLoader.Builder(mainActivity, mainActivity.admobUnitId)
                .forNativeAd(nativeAdListener)
                .build();
        // Start loading the ads here.
        mainActivity.admobLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Splices the Google ads already in memory into items, using the same six-rows-then-an-ad
     * layout as LoadPageTask, and counts each one in adCount. With no ads loaded it leaves the
     * list and adapter untouched; fewer than six rows get one ad at the end.
     */
    public static void insertAdmobAds(MainActivity2 mainActivity) {
        // Scrolling stops before the list changes underneath the RecyclerView.
        mainActivity.recyclerView.stopScroll();
        if (mainActivity.admobNativeAds.size()>0) {
            if (mainActivity.items.size()<6) {
                mainActivity.items.add(mainActivity.items.size(), mainActivity.admobNativeAds.get(0));
                mainActivity.adCount += 1;
            } else {
                int nativeAdIndex = 0;
                // Example: 20 rows gives ads at 6 and 13, then 20 is the new size but the bound is
                // now 22, so a third ad goes at 20, making 23 entries.
                for (int t = 6; t < mainActivity.items.size(); t += 7) {
                    mainActivity.items.add(t, mainActivity.admobNativeAds.get(nativeAdIndex));
                    nativeAdIndex += 1;
                    if (nativeAdIndex==mainActivity.admobNativeAds.size()) {
                        nativeAdIndex = 0;
                    }
                    mainActivity.adCount += 1;
                }
            }
            mainActivity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same splicing as insertAdmobAds with Facebook ads, except that lists of up to six rows get
     * their single ad at the end.
     */
    public static void insertFbAds(MainActivity2 mainActivity) {
        mainActivity.recyclerView.stopScroll();
        if (mainActivity.fbNativeAds.size()>0) {
            if (mainActivity.items.size()<=6) {
                mainActivity.items.add(mainActivity.items.size(), mainActivity.fbNativeAds.get(0));
                mainActivity.adCount += 1;
            } else {
                int nativeAdIndex = 0;
                for (int t = 6; t < mainActivity.items.size(); t += 7) {
                    mainActivity.items.add(t, mainActivity.fbNativeAds.get(nativeAdIndex));
                    nativeAdIndex += 1;
                    if (nativeAdIndex==mainActivity.fbNativeAds.size()) {
                        nativeAdIndex = 0;
                    }
                    mainActivity.adCount += 1;
                }
            }
            mainActivity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // A new search rebuilds the list from the first row, so the paging offset and ad count
        // restart at zero before SearchTask runs.
        pageOffset = 0;
        adCount = 0;
        // The query is stored lowercased and passed to getContents in every page load until the
        // search is cleared.
        filterText = query.toLowerCase();
        recyclerView.removeAllViews();
        items.clear();
        pageItems.clear();
        new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SEARCH");
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Returning true marks text changes as handled, so nothing filters until the query is
        // submitted.
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Wires the SearchView to this activity's searchable configuration and listener, with a
        // visible submit button carrying a custom icon.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);
        // search_go_btn is the SearchView's submit button; its image is swapped for the app's own
        // search icon.
        ImageView searchViewIcon = (ImageView) searchView.findViewById(R.id.search_go_btn);
        searchViewIcon.setImageResource(R.drawable.ic_search);
        searchView.setIconifiedByDefault(true);
        // When the SearchView leaves the window, the filter is cleared and the unfiltered first
        // page is reloaded, but only when the database exists.
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Without the database there is no list to restore, so nothing is reset.
                if (appConfig.isDatabaseDownloaded()) {
                    pageOffset = 0;
                    adCount = 0;
                    filterText = "";
                    recyclerView.removeAllViews();
                    items.clear();
                    pageItems.clear();
                    // default load task
                    new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
        });
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Settings, favorites and about only open when the database is downloaded; delete always
        // shows its dialog, and update first checks for a connection.
        if (item.getItemId() == R.id.action_update_database) {
            if (isInternetAvailable()) {
                showUpdateDatabaseDialog();
            } else {
                showNoInternetDialog();
            }
        } else if (item.getItemId() == R.id.action_setting) {
            if (appConfig.isDatabaseDownloaded()) {
                startActivity(new Intent(this, SettingActivity.class));
            }
        } else if (item.getItemId() == R.id.delte_database) {
            showDeleteDatabaseDialog();
        } else if (item.getItemId() == R.id.favorite_menu) {
            if (appConfig.isDatabaseDownloaded()) {
                startActivity(new Intent(this, FavoriteActivity.class));
            } else {
                Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.about_apps) {
            if (appConfig.isDatabaseDownloaded()) {
                startActivity(new Intent(this, AboutAppsActivity.class));
            } else {
                Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    /**
     * Shows a dialog that cannot be cancelled with back or an outside tap: the yes button goes to
     * DbUpdateConfirmListener with the activity and dialog, and the no button only dismisses.
     */
    public static void showDatabaseUpdatePrompt(MainActivity2 mainActivity) {
        LayoutInflater layoutInflater = LayoutInflater.from(mainActivity);
        View promptView = layoutInflater.inflate(R.layout.dialog_db_update, null, false);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainActivity);
        alertDialogBuilder.setView(promptView);

        final AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();
        // setCancelable applies to the dialog already on screen, so back and outside taps are
        // ignored from here on.
        alertD.setCancelable(false);
        Button updateBtn = promptView.findViewById(R.id.BtnYes);
        updateBtn.setOnClickListener(new DbUpdateConfirmListener(mainActivity, alertD));
        Button cancelButton = promptView.findViewById(R.id.BtnNo);
        cancelButton.setOnClickListener(new DismissOnClickListener(alertD));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showUpdateDatabaseDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        // Setting Dialog Title
        builder.P.mTitle = "Update Database";
        // The builder's AlertController params are filled directly, field by field, in place of
        // the builder's setter methods.
        Drawable appIcon = getDrawable(R.drawable.ic_launcher);
        AlertController.AlertParams params = builder.P;
        params.mIcon = appIcon;
        String updateDb = getString(R.string.update_database_msg);
        builder.P.mMessage = updateDb;

        // On pressing YES button
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isInternetAvailable()) {
                    if (appConfig.isDatabaseDownloaded()) {
                        // A more-apps task that is not FINISHED, whether pending or running, is
                        // cancelled and this update does not start.
                        if (updateTask != null && updateTask.getStatus() != AsyncTask.Status.FINISHED) {
                            updateTask.cancel(true);
                            Toast.makeText(appConfig, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The content database is closed before its file is deleted; then the
                            // flag and lists are cleared and an UPDATE download begins. Favorites
                            // survive in the separate local database.
                            recyclerView.removeAllViews();
                            appDatabase.closeDatabase();
                            deleteDatabase("database.db");
                            appConfig.setDatabaseDownloaded(false);
                            items.clear();
                            pageItems.clear();
                            downloadDatabase("UPDATE");
                        }
                    }
                } else {
                    Toast.makeText(appConfig, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }
                dialog.dismiss();
            }
        };
        params.mPositiveButtonText = "YES";
        params.mPositiveButtonListener = positiveListener;

        // on pressing cancel button
        params.mNegativeButtonText = "CANCEL";
        params.mNegativeButtonListener = new UpdateCancelListener();

        // Showing Alert Message
        builder.create().show();
    }

    /**
     * cancel() also notifies any cancel listener on the dialog, then dismisses it.
     */
    static class UpdateCancelListener implements DialogInterface.OnClickListener{
        public final void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Same flow as the update dialog, but with an HTML message and a DOWNLOAD type; it shows a
     * deleted toast before downloading again.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showDeleteDatabaseDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        // Setting Dialog Title
        builder.P.mTitle = "Delete Database";
        Drawable appIcon = getResources().getDrawable(R.drawable.ic_launcher);
        AlertController.AlertParams params = builder.P;
        params.mIcon = appIcon;
        // Setting Dialog Message
        Spanned appDes = null;
        // From Android N onward Html.fromHtml takes the legacy mode flag. Earlier versions use the
        // single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appDes = Html.fromHtml(getString(R.string.database_delete_msg), Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            appDes = Html.fromHtml(getString(R.string.database_delete_msg));
        }
        builder.P.mMessage = appDes;

        // On pressing YES button
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isInternetAvailable()) {
                    if (appConfig.isDatabaseDownloaded()) {
                        // A more-apps task that is not FINISHED is cancelled and nothing is
                        // deleted this time.
                        if (updateTask != null && updateTask.getStatus() != AsyncTask.Status.FINISHED) {
                            updateTask.cancel(true);
                            Toast.makeText(appConfig, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            recyclerView.removeAllViews();
                            appDatabase.closeDatabase();
                            deleteDatabase("database.db");
                            Toast.makeText(appConfig, "Database deleted", Toast.LENGTH_SHORT).show();
                            appConfig.setDatabaseDownloaded(false);
                            items.clear();
                            pageItems.clear();
                            // A fresh download starts straight after deletion, so with a
                            // connection the app is not left without content.
                            downloadDatabase("DOWNLOAD");
                        }
                    }
                } else {
                    Toast.makeText(appConfig, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }
                dialog.dismiss();
            }
        };
        params.mPositiveButtonText = "YES";
        params.mPositiveButtonListener = positiveListener;

        // on pressing cancel button
        params.mNegativeButtonText = "CANCEL";
        params.mNegativeButtonListener = new DeleteCancelListener();

        // Showing Alert Message
        builder.create().show();
    }

    static class DeleteCancelListener implements DialogInterface.OnClickListener { public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel(); } }

    @Override
    public final void onBackPressed() {
        // Back first closes an open drawer; otherwise the exit dialog decides whether the activity
        // finishes.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isOpen()) {
            drawerLayout.close();
        } else {
            showExitDialog();
        }
    }

    /**
     * Dialog that cannot be cancelled with back or an outside tap. One button opens the system
     * Settings screen and leaves the dialog up; the other only dismisses it.
     */
    public final void showNoInternetDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.dialog_no_internet_, null, false);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);

        final AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();
        alertD.setCancelable(false);
        TextView appDismiss = promptView.findViewById(R.id.Database_AppName);
        // The app name is shown bold and underlined through HTML tags.
        appDismiss.setText(Html.fromHtml("<b><u>"+getString(R.string.app_name)+"</b></u>"));
        TextView dismissNotice = promptView.findViewById(R.id.Starting_Notice);
        dismissNotice.setText(Html.fromHtml(getResources().getString(R.string.noInternetMsg)));

        Button updateBtn = promptView.findViewById(R.id.Open_Internet);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        Button cancelButton = promptView.findViewById(R.id.Close_App);
        cancelButton.setOnClickListener(new CloseAppListener(alertD));
    }

    /**
     * Only dismisses the dialog; the activity keeps running.
     */
    static class CloseAppListener implements View.OnClickListener { private final AlertDialog dialog;

        public CloseAppListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        public final void onClick(View it) { this.dialog.dismiss(); } }

    @Override
    public void onClick(View v) {
        // Toggling between LIST and GRID restarts the activity, so onCreate picks the matching
        // layout manager and the adapter gets the new mode.
        if (v.getId() == R.id.changeView) {
            if (appConfig.isDatabaseDownloaded()) {
                if (appConfig.getViewMode().equals("LIST")) {
                    appConfig.setViewMode("GRID");
                } else {
                    appConfig.setViewMode("LIST");
                }
                startActivity(new Intent(MainActivity2.this, MainActivity2.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.moreApps) {
            if (appConfig.isDatabaseDownloaded()) {
                // Type "0" opens the in-app list. Any other value searches the store app by
                // publisher name, falling back to the web store when no market handler exists.
                if (appDatabase.getMoreAppsType().equals("0")) {
                    Intent intent = new Intent(this, MoreApplicationActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + appDatabase.getPublisherName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + appDatabase.getPublisherName())));
                    }
                }
            } else {
                Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.downloadDatabaseBtn) {
            if (isInternetAvailable()) {
                downloadDatabase("DOWNLOAD");
            } else {
                showNoInternetDialog();
            }
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes first for every item, including ones that then do nothing because the
        // database is missing.
        drawerLayout.close();
        Intent intent;
        switch (item.getItemId()) {
            case R.id.about_apps:
                if (appConfig.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, AboutAppsActivity.class));
                } else {
                    Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.delete_app_database:
                showDeleteDatabaseDialog();
                break;
            case R.id.exit_apps:
                showExitDialog();
                break;
            case R.id.favorite:
                if (appConfig.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, FavoriteActivity.class));
                } else {
                    Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.more_application:
                if (appConfig.isDatabaseDownloaded()) {
                    if (appDatabase.getMoreAppsType().equals("0")) {
                        intent = new Intent(this, MoreApplicationActivity.class);
                        startActivity(intent);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + appDatabase.getPublisherName())));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + appDatabase.getPublisherName())));
                        }
                    }
                } else {
                    Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy_policy.html")));
                break;
            case R.id.setting_menu:
                if (appConfig.isDatabaseDownloaded()) {
                    startActivity(new Intent(this, SettingActivity.class));
                } else {
                    Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_apps:
                intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The shared text is built from the app name and this package's store page.
                String text = "App Name : "+ getString(R.string.app_name) +"\nApp Download Link :\nhttps://play.google.com/store/apps/details?id="+ getPackageName();
                intent.putExtra("android.intent.extra.TEXT", text);
                intent.setType("text/plain");
                intent = Intent.createChooser(intent, "Share via");
                startActivity(intent);
                break;
            case R.id.update_app_database:
                if (isInternetAvailable()) {
                    showUpdateDatabaseDialog();
                } else {
                    showNoInternetDialog();
                }
                break;
            case R.id.update_apps:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
                break;
        }
        return true;
    }

    /**
     * Builds the exit dialog. With the database downloaded, one slot shows an ad from the chosen
     * network, using the Facebook view when no Google ad is loaded. A second slot shows a StartApp
     * ad or promotes one of the publisher's apps that is not installed. The dialog then opens,
     * cannot be cancelled with back, and offers exit, rate and cancel.
     */
    public final void showExitDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_exit, null, false);
        ownNativeAdsContainer = view.findViewById(R.id.OwnNativeAds);
        TextView exitNativeText = view.findViewById(R.id.ExitConfirm);
        // Without the database, no ad slot is filled and the dialog shows only its static text and
        // buttons.
        if (appConfig.isDatabaseDownloaded()) {
            if (adNetwork.equals("FB")) {
                fillFbNativeAd(view);
            } else if (adNetwork.equals("ADMOB")) {
                // The first loaded Google ad is shown; the same object may also sit in the list.
                if (admobNativeAds.size()>0) {
                    RelativeLayout msgPlaceholder = view.findViewById(R.id.msg);
                    msgPlaceholder.setVisibility(View.GONE);
                    FrameLayout frameLayout = view.findViewById(R.id.fl_adplaceholder);
                    frameLayout.setVisibility(View.VISIBLE);
                    // The ad layout is inflated on its own and added after the placeholder frame
                    // is cleared.
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_for_dialog, null);
                    // Clear the place holder and insert the ad in the FrameLayout.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    // Set the media view.
                    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

                    // Set other ad assets.
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                    ((TextView) adView.getHeadlineView()).setText(((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getHeadline());
                    // The media view is given the ad's media content, which may be an image or a
                    // video.
                    adView.getMediaView().setMediaContent(((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getMediaContent());

                    if (((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getBody());
                    }
                    if (((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.GONE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getCallToAction());
                    }
                    if (((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getPrice() == null) {
                        adView.getPriceView().setVisibility(View.GONE);
                    } else {
                        adView.getPriceView().setVisibility(View.GONE);
                        ((TextView) adView.getPriceView()).setText(((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getPrice());
                    }
                    if (((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getStore() == null) {
                        adView.getStoreView().setVisibility(View.GONE);
                    } else {
                        adView.getStoreView().setVisibility(View.GONE);
                        ((TextView) adView.getStoreView()).setText(((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getStore());
                    }
                    if (((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    // This method tells the Google Mobile Ads SDK that you have finished populating your
                    // native ad view with this native ad.
                    adView.setNativeAd(((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)));
                    // The video controller exists even for image ads; callbacks are registered
                    // only when it reports video content.
                    VideoController vc = ((com.google.android.gms.ads.nativead.NativeAd) this.admobNativeAds.get(0)).getMediaContent().getVideoController();
                    // Register video callbacks when the ad has video content.
                    if (vc.hasVideoContent()) {
                        vc.setVideoLifecycleCallbacks(new VideoLifecycleListener());
                    }
                } else {
                    // With no Google ad loaded, the Facebook view is tried instead, and it stays
                    // hidden if that list is empty too.
                    fillFbNativeAd(view);
                }
            }
            // Type "0" fills the StartApp template; other values promote an app from the more_apps
            // table.
            if (appDatabase.getMoreAppsType().equals("0")) {
                try {
                    if (appDatabase.isStartAppEnabled()) {
                        View adHtml = view.findViewById(R.id.startapp_native_template);
                        ImageView adImage = view.findViewById(R.id.startapp_native_image);
                        ImageView adImage2 = view.findViewById(R.id.startapp_native_secondary_image);
                        TextView adTitle = view.findViewById(R.id.startapp_native_title);
                        TextView adDes = view.findViewById(R.id.startapp_native_description);
                        Button adCallToAction = view.findViewById(R.id.startapp_native_button);
                        // Assign the click listener to the View you use as the call to action button.
                        adCallToAction.setOnClickListener(new StartAppClickListener(adHtml));
                        try {
                            // startAppAds is null until the first ad arrives; the resulting
                            // exception is caught here and hides the template.
                            if (startAppAds.size() > 0) {
                                selectedStartAppAd = startAppAds.get(0);
                                if (selectedStartAppAd != null) {
                                    adImage.setImageBitmap(selectedStartAppAd.getImageBitmap());
                                    adImage2.setImageBitmap(selectedStartAppAd.getSecondaryImageBitmap());
                                    adTitle.setText(selectedStartAppAd.getTitle());
                                    adDes.setText(selectedStartAppAd.getDescription());
                                    adCallToAction.setText(selectedStartAppAd.isApp() ? "Install" : "Open");
                                    selectedStartAppAd.registerViewForInteraction(adHtml);
                                }
                                //Native Ad was loaded. Show it!
                                adHtml.setVisibility(View.VISIBLE);
                                // The plain exit text is hidden only when the list held an ad.
                                exitNativeText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            adHtml.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                // show one of the own apps that is not installed yet
                final Cursor moreAppsCursor = appDatabase.getMoreApps();
                // The cursor stays open because the promo's click listener reads it again later
                // from its chosen row.
                int count = moreAppsCursor.getCount();
                if (count > 0) {
                    ArrayList installedPositions = new ArrayList<>();
                    moreAppsCursor.moveToFirst();
                    // Records the row position of each app already installed, checked by the
                    // package name in column 5.
                    for (int i = 0; i < count; i++) {
                        if (isApplicationInstalled(moreAppsCursor.getString(5))) {
                            installedPositions.add(Integer.valueOf(i));
                        }
                        moreAppsCursor.moveToNext();
                    }
                    // When every app is installed, no promo is shown. Otherwise count becomes the
                    // last valid index and pickAppPosition picks the row, given the installed
                    // positions.
                    if (installedPositions.size() != count) {
                        count--;
                        moreAppsCursor.moveToPosition(pickAppPosition(installedPositions, count));
                        // After a search has shown ads, the promo stays hidden and the plain exit
                        // text shows instead.
                        if (searchActive.equals("0")) {
                            ownNativeAdsContainer.setVisibility(View.VISIBLE);
                            exitNativeText.setVisibility(View.GONE);
                        } else {
                            ownNativeAdsContainer.setVisibility(View.GONE);
                            exitNativeText.setVisibility(View.VISIBLE);
                        }
                        ImageView appImage = view.findViewById(R.id.NewApps_Image);
                        // Column 4 is decoded from base64 into bytes and then into a bitmap for
                        // the promo image.
                        byte[] imageBytes = Base64.decode(moreAppsCursor.getString(4), Base64.DEFAULT);
                        appImage.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                        ((TextView) view.findViewById(R.id.Ads_AppName)).setText(moreAppsCursor.getString(2));
                        ((TextView) view.findViewById(R.id.Ads_App_Des)).setText(moreAppsCursor.getString(6));
                        ownNativeAdsContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Column 7 selects the action: "1" searches the store by
                                // publisher, "2" opens the store page for the package in column 5,
                                // and "3" opens column 5 as a URL in a custom tab. Any other value
                                // does nothing.
                                if (moreAppsCursor.getString(7).equals("1")) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + appDatabase.getPublisherName())));
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + appDatabase.getPublisherName())));
                                    }
                                } else if (moreAppsCursor.getString(7).equals("2")) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + moreAppsCursor.getString(5))));
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + moreAppsCursor.getString(5))));
                                    }
                                } else if (moreAppsCursor.getString(7).equals("3")) {
                                    // Builds a custom tab with a green toolbar and instant apps
                                    // enabled; the extras follow the custom tabs intent keys.
                                    TabsIntent.Builder tabsBuilder = new TabsIntent.Builder();
                                    tabsBuilder.setToolbarColor(getApplication().getColor(R.color.colorPrimaryDarkGreen));
                                    tabsBuilder.configure();
                                    Intent tabIntent = new Intent(Intent.ACTION_VIEW);
                                    ColorSchemeParams colorSchemeParams = new ColorSchemeParams();
                                    if (!tabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                        Bundle sessionBundle = new Bundle();
                                        sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                        tabIntent.putExtras(sessionBundle);
                                    }
                                    tabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer toolbarColor = colorSchemeParams.toolbarColor;
                                    Bundle colorBundle = new Bundle();
                                    if (toolbarColor != null) {
                                        colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                    }
                                    tabIntent.putExtras(colorBundle);
                                    tabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    new TabsIntent(tabIntent).intent.setData(Uri.parse(moreAppsCursor.getString(5)));
                                    tabsBuilder.prepare();
                                    TabsIntent tabsIntent = tabsBuilder.build();
                                    // Chrome is forced when it is installed; otherwise a plain
                                    // view intent lets the system pick the handler.
                                    if (isApplicationInstalled("com.android.chrome")) {
                                        tabsIntent.intent.setPackage("com.android.chrome");
                                        tabsIntent.launchUrl(MainActivity2.this, Uri.parse(moreAppsCursor.getString(5)));
                                    } else {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppsCursor.getString(5))));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
        // The dialog is built only now, after every optional slot above has been filled or hidden.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        final AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();
        alertD.setCancelable(false);
        Button updateBtn = view.findViewById(R.id.BtnYes);
        // Exit dismisses the dialog, finishes the activity, then deletes the app cache directory,
        // ignoring any failure.
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                alertD.dismiss();
                finish();
                Context it2 = getApplicationContext();
                try {
                    deleteRecursively(it2.getCacheDir());
                } catch (Exception e) {
                }
            }
        });
        // Opens this app's store page, falling back to the web store when no market handler
        // exists.
        Button rateButton = view.findViewById(R.id.BtnRate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                alertD.dismiss();
            }
        });
        // Cancel only dismisses the dialog and returns to the list.
        Button cancelButton = view.findViewById(R.id.BtnNo);
        cancelButton.setOnClickListener(new ExitCancelListener(alertD));
    }

    /**
     * Deletes a file, or a directory after deleting its children depth-first. Returns false for
     * null, for a path that is neither a file nor a directory, or as soon as any child fails,
     * which leaves the remaining children in place. A directory is removed last because
     * File.delete cannot remove one that still has contents.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                //- If we failed, we delete quick so we can return early.
                if (!success) {
                    // Stopping here also means the parent directory is never attempted, since it
                    // would still hold the child that failed.
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Only dismisses the dialog; the activity keeps running.
     */
    static class ExitCancelListener implements View.OnClickListener { private final AlertDialog dialog;

        public ExitCancelListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        public final void onClick(View it) { this.dialog.dismiss(); } }

    /**
     * Shows the first Facebook ad in the exit dialog when it is loaded. The placeholder message is
     * hidden whenever the list holds any ad, even one that has not finished loading.
     */
    public final void fillFbNativeAd(View view) {
        if (fbNativeAds.size()>0) {
            RelativeLayout msgPlaceholder = view.findViewById(R.id.msg);
            msgPlaceholder.setVisibility(View.GONE);
            if (fbNativeAds.get(0).isAdLoaded()) {
                // Detaches the ad from any view it was registered with earlier before it is
                // registered on this dialog.
                fbNativeAds.get(0).unregisterView();
                // Add the Ad view into the ad container
                NativeAdLayout nativeAdLayout = view.findViewById(R.id.native_ad_container);
                nativeAdLayout.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflate the Ad view.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_for_dialog, nativeAdLayout, false);
                nativeAdLayout.addView(adView);
                // Add the AdOptionsView
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The options view is built for this ad and its layout, and put first in the
                // cleared choices container.
                AdOptionsView adOptionsView = new AdOptionsView(this, fbNativeAds.get(0), nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                // Create native UI using the ad metadata.
                com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                // Set the Text.
                nativeAdTitle.setText(fbNativeAds.get(0).getAdvertiserName());
                nativeAdBody.setText(fbNativeAds.get(0).getAdBodyText());
                nativeAdSocialContext.setText(fbNativeAds.get(0).getAdSocialContext());
                // A missing call to action keeps the button's space with INVISIBLE, so the layout
                // does not shift.
                nativeAdCallToAction.setVisibility(fbNativeAds.get(0).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fbNativeAds.get(0).getAdCallToAction());
                sponsoredLabel.setText(fbNativeAds.get(0).getSponsoredTranslation());
                // Register the clickable views.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdSocialContext);
                clickableViews.add(nativeAdBody);
                // Only the listed views respond to clicks; the title and the sponsored label are
                // left out.
                fbNativeAds.get(0).registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing stops every observer added above from delivering results to a destroyed
        // activity.
        this.disposables.dispose();
    }

    /**
     * Passes the entry's ids, its list position and the current filter to ContentDisplayActivity;
     * the ACTIVITY extra tells it the caller is SEARCH_ALL.
     */
    public final void openContent(AppEntry appEntry, int currentPosition) {
        Intent intent = new Intent(this, ContentDisplayActivity.class);
        intent.putExtra("MAIN_ID", appEntry.mainId)
                .putExtra("MAIN_TITLE", appEntry.mainTitle)
                .putExtra("SUB_ID", appEntry.subId)
                .putExtra("FINAL_ID", appEntry.finalId)
                .putExtra("CURRENT_POSITION", currentPosition)
                .putExtra("FILTER_DATA", filterText)
                .putExtra("ACTIVITY", "SEARCH_ALL");
        startActivity(intent);
    }

}
