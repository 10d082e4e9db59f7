/*
 * Runs the app's main screen. On first run it downloads a zipped content database, can resume a
 * partial download, extracts it and copies saved favorites into the new copy, then restarts
 * itself. Later runs list the main categories from that local database and support a delayed
 * search. Native ads from Audience Network, AdMob or StartApp go into the list or the exit dialog.
 * All steps share the items list, the adapter, dbHelper, the ad lists and the searchQuery and
 * adProvider fields. onCreate picks between download and load; LoadCategoriesTask fills items and
 * asks for ads; the ad listeners then fill the lists that the insert methods and showExitDialog
 * read.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.RatingBar;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import da.bangla.grammar.R;

import myobfuscated.CategoriesObserver;
import myobfuscated.ZipHelper;
import myobfuscated.ServiceLocator;
import myobfuscated.DatabaseHelper;
import myobfuscated.StartupTaskRunner;
import myobfuscated.MoreAppsObserver;
import myobfuscated.Scheduler;
import myobfuscated.ApiClient;
import myobfuscated.AdFragment;
import myobfuscated.AdmobNativeListener;
import myobfuscated.FbAdListener;
import myobfuscated.FbAdsManagerListener;
import myobfuscated.VideoLifecycleListener;
import myobfuscated.ThreadType;
import myobfuscated.Schedulers;
import myobfuscated.ItemAdapter;
import myobfuscated.DismissOnClickListener;
import myobfuscated.StatusResponse;
import myobfuscated.CompositeDisposable;
import myobfuscated.ColorSchemeParams;
import myobfuscated.ThreadTypes;
import myobfuscated.FavoriteDatabase;
import myobfuscated.AppInfoObserver;
import myobfuscated.DrawerToggle;
import myobfuscated.SingleObserver;
import myobfuscated.Single;
import myobfuscated.TabsIntent;
import myobfuscated.ThemeUtils;
import myobfuscated.SingleObserveOn;
import myobfuscated.SearchResultItem;
import myobfuscated.StartAppClickListener;
import myobfuscated.ReviewManagerProvider;
import myobfuscated.ReviewManager;
import myobfuscated.ReviewRequestListener;
import myobfuscated.ReviewCallback;
import myobfuscated.MoreApp;
import myobfuscated.SingleSubscribeOn;
import myobfuscated.AppItem;
import myobfuscated.ZipExtractor;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, ItemAdapter.ClickListener, SearchView.OnQueryTextListener, ItemAdapter.ItemListener
{
    public static final int dummy = 0;
    //Database Declare
    public FavoriteDatabase favoriteDatabase;
    /**
     * Name of the downloaded archive inside the app's database directory. DownloadDatabaseTask
     * resumes into this file, extracts it, and removes it by the same name once extraction ends or
     * fails.
     */
    public String databaseZipName = "database.zip";
    /**
     * Set on the worker thread by DownloadDatabaseTask to the archive's path. Its existing length
     * there decides whether the request asks for a byte range and appends.
     */
    public File databaseFile;
    public ZipHelper zipHelper = new ZipHelper();

    //For General Use
    public Button downloadButton;
    /**
     * Lower-cased search text. LoadCategoriesTask reads it on its worker thread, so it must be set
     * before that task starts: an empty string loads every category and any other value runs the
     * filtered query.
     */
    public String searchQuery = "";
    public SearchView searchView;
    public RecyclerView recyclerView;
    /**
     * Holds the pending one-second delay from onQueryTextSubmit. A new submit cancels it, so a
     * search runs only once the user stops submitting for a second.
     */
    public CountDownTimer searchTimer;
    public DatabaseHelper dbHelper;
    /**
     * Rows shown by the adapter: SearchResultItem rows, with native ad objects from fbNativeAds or
     * admobNativeAds mixed in. LoadCategoriesTask replaces the contents on the main thread, and
     * the insert methods add to it in place.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public ItemAdapter adapter;
    /**
     * More-apps rows read from the local database after a non-search load. They are copied into
     * adapter.moreApps so the adapter can show them next to the categories.
     */
    public ArrayList<MoreApp> categories = new ArrayList<>();
    public Button atoZButton;
    public DrawerLayout drawerLayout;
    public TextView searchResultsText;
    /**
     * Collects every observer from the network calls. onDestroy clears it so no reply reaches this
     * activity after it is gone.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public ApiClient apiClient;
    /**
     * Checked by the delete and update dialogs: while it exists and has not finished, those
     * dialogs cancel it instead of replacing the database.
     */
    public UpdateMoreAppsTask updateTask;
    //End For General Use
    
    //More Apps Variable
    public ArrayList<String> moreAppNames = new ArrayList<>();
    /**
     * Apps that UpdateMoreAppsTask writes into the more_apps table. Their image values are swapped
     * for the loadImageAsBase64 results, matched by index.
     */
    public ArrayList<MoreApp> moreApps = new ArrayList<>();

    //For Ads
    public int adPosition = 0;
    /**
     * Native ad unit ids read from the local database in onCreate. The AdMob loader and the
     * Audience Network loaders in LoadCategoriesTask use them.
     */
    public String admobUnitId, fbPlacementId;
    /**
     * Filled outside this class with AdMob native ads. insertAdmobAds cycles through them, and the
     * exit dialog shows only the one at index 0.
     */
    public ArrayList admobNativeAds = new ArrayList<>();
    public ArrayList<NativeAd> fbNativeAds = new ArrayList<>();
    public AdLoader adLoader;
    public NativeAdsManager fbNativeAdsManager;
    /**
     * "FB" or "ADMOB" once onCreate has read the database's ad flags. Audience Network wins when
     * both are enabled. An empty value turns off list ads and the exit-dialog ad.
     */
    public String adProvider = "";
    /**
     * "0" until a search adds list ads, then "1". In the exit dialog, "0" shows the own-app
     * promotion and hides the plain confirm text, and "1" does the reverse.
     */
    public String searchAdsState = "0";
    public androidx.fragment.app.FragmentTransaction fragmentTransaction;
    
    public LinearLayout ownNativeAdsLayout;
    public StartAppNativeAd startAppNativeAd;
    /**
     * Ad shown in the exit dialog, taken from index 0 of startAppAds.
     */
    public NativeAdDetails currentStartAppAd = null;
    /**
     * Null until the first StartApp ad arrives through loadStartAppAds' listener. The exit dialog
     * reads it inside a try block, so a null list just leaves the template hidden.
     */
    public ArrayList<NativeAdDetails> startAppAds;

    //Review Manager
    public ReviewManager reviewManager;
    /**
     * Must already be set for the review flow in onCreate to start; a new request is issued at the
     * same point.
     */
    public ReviewInfo reviewInfo;

    //Launch Counter
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Launches counted in the "counter" preferences file. onCreate adds one each start and sets it
     * back to 0 once it goes above 15.
     */
    public int launchCount;

    /**
     * Asks the user to confirm removing the content database, filling the AppCompat builder's
     * params object directly. YES does something only when online and a database is present. If
     * updateTask is still running it is cancelled and nothing is deleted. Otherwise the list is
     * cleared, the helper closes its connection before the file goes, the database is marked
     * missing and a fresh "DOWNLOAD" starts. Offline, the no-internet dialog opens. The dialog
     * closes in every case.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showDeleteDatabaseDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.P.mTitle = "Delete Database";
        Drawable appIcon = getResources().getDrawable(R.drawable.ic_launcher);
        AlertController.AlertParams alertParams = builder.P;
        alertParams.mIcon = appIcon;
        DialogInterface.OnClickListener deleteYesBtb = (new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (isInternetAvailable()) {
                    if (appConfig.isDatabaseDownloaded()) {
                        if (updateTask != null && updateTask.getStatus() != AsyncTask.Status.FINISHED) {
                            updateTask.cancel(true);
                            Toast.makeText(appConfig, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            recyclerView.removeAllViews();
                            dbHelper.closeDatabase();
                            deleteDatabase("database.db");
                            Toast.makeText(appConfig, "Database deleted", Toast.LENGTH_SHORT).show();
                            appConfig.setDatabaseDownloaded(false);
                            downloadDatabase("DOWNLOAD");
                        }
                    }
                } else {
                    Toast.makeText(appConfig, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }
                dialog.dismiss();
            }
        });
        alertParams.mPositiveButtonText = "YES";
        alertParams.mPositiveButtonListener = deleteYesBtb;
        MainActivity2.DeleteCancelListener deleteCancelListener = new MainActivity2.DeleteCancelListener();
        alertParams.mNegativeButtonText = "CANCEL";
        alertParams.mNegativeButtonListener = deleteCancelListener;

        // Html.fromHtml with a flags argument exists only from API 24 (N); older systems use the
        // one-argument form. Both give the same Spanned message.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Spanned spannedTitle = Html.fromHtml(getString(R.string.database_delete_msg));
            builder.P.mMessage = spannedTitle;
        } else {
            Spanned spannedTitle = Html.fromHtml(getString(R.string.database_delete_msg), Html.FROM_HTML_MODE_LEGACY);
            builder.P.mMessage = spannedTitle;
        }

        builder.create().show();
    }
    
    /**
     * Builds and shows the exit dialog. When a database exists it fills one native ad slot, from
     * Audience Network or AdMob by adProvider, and then either an own-app promotion or a StartApp
     * ad, by the database's more-apps type. The dialog cannot be dismissed by back or an outside
     * tap. YES closes the activity and deletes the cache directory, Rate opens the store listing,
     * and No uses ExitCancelListener.
     */
    public final void showExitDialog()
    {
        View exitView = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null, false);
        ownNativeAdsLayout = exitView.findViewById(R.id.OwnNativeAds);
        TextView exitConfirm = exitView.findViewById(R.id.ExitConfirm);

        if (appConfig.isDatabaseDownloaded())
        {
            // With "ADMOB" but no AdMob ad loaded yet, the code falls back to the Audience Network
            // filler. That filler does nothing when fbNativeAds is empty, so the placeholder
            // message stays.
            if (adProvider.equals("FB"))
            {
                populateFacebookAd(exitView);
            }
            else if (adProvider.equals("ADMOB"))
            {
                if (admobNativeAds.size() > 0)
                {

                    // The placeholder message gives way to the ad frame. The frame is emptied
                    // before the new view goes in, so only one ad view ever sits there.
                    exitView.findViewById(R.id.msg).setVisibility(View.GONE);
                    FrameLayout frameLayout = exitView.findViewById(R.id.fl_adplaceholder);
                    frameLayout.setVisibility(View.VISIBLE);
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_for_dialog, null);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    // Each asset view must be registered with the NativeAdView before setNativeAd,
                    // so the SDK can track clicks and impressions on those views.
                    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                    ((TextView) adView.getHeadlineView()).setText(((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getHeadline());
                    adView.getMediaView().setMediaContent(((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getMediaContent());

                    // Each optional asset is filled when the ad supplies it and hidden otherwise.
                    // Body, star rating and advertiser use INVISIBLE, which keeps their space;
                    // call-to-action, icon, price and store use GONE.
                    if (((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getBody());
                    }

                    if (((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.GONE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getCallToAction());
                    }


                    if (((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getPrice() == null) {
                        adView.getPriceView().setVisibility(View.GONE);
                    } else {
                        adView.getPriceView().setVisibility(View.GONE);
                        ((TextView) adView.getPriceView()).setText(((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getPrice());
                    }

                    if (((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getStore() == null) {
                        adView.getStoreView().setVisibility(View.GONE);
                    } else {
                        adView.getStoreView().setVisibility(View.GONE);
                        ((TextView) adView.getStoreView()).setText(((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getStore());
                    }

                    if (((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView())
                                .setRating(((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }


                    // setNativeAd comes after all assets are filled, and it binds the ad to this
                    // view.
                    adView.setNativeAd(((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)));
                    VideoController vc = ((com.google.android.gms.ads.nativead.NativeAd) admobNativeAds.get(0)).getMediaContent().getVideoController();

                    // A lifecycle listener is attached only when the ad carries video.
                    if (vc.hasVideoContent()) {
                        vc.setVideoLifecycleCallbacks(new VideoLifecycleListener());
                    }
                }
                else
                    populateFacebookAd(exitView);
            }

            // A more-apps type other than "0" means the slot promotes the publisher's own apps
            // from the more_apps table. Type "0" shows a StartApp ad instead.
            if (!dbHelper.getMoreAppsType().equals("0")) {

                Cursor appItems = dbHelper.getMoreApps();
                int items = appItems.getCount();

                if (items > 0) {
                    // Collects the row indices of apps already on the device, checked by the
                    // package name in column 5. For example, with 4 rows where rows 1 and 3 are
                    // installed, appInfoCheck is [1, 3] and the promotion is shown. If all 4 were
                    // installed, the sizes would match and nothing is promoted.
                    ArrayList<Integer> appInfoCheck = new ArrayList<>();
                    appItems.moveToFirst();

                    for (int i = 0; i < items; i++) {
                        if (isApplicationInstalled(appItems.getString(5)))
                            appInfoCheck.add(i);
                        appItems.moveToNext();
                    }

                    if (appInfoCheck.size() != items) {
                        // pickAppPosition gets the installed indices and the last row index, and
                        // the cursor is moved to the row it returns. Columns then read as 2 name,
                        // 4 Base64 image, 5 package name or URL, 6 description and 7 link type,
                        // the same order LoadCategoriesTask uses to build MoreApp.
                        appItems.moveToPosition(pickAppPosition(appInfoCheck, items - 1));
                        
                        if (searchAdsState.equals("0"))
                        {
                            ownNativeAdsLayout.setVisibility(View.VISIBLE);
                            exitConfirm.setVisibility(View.GONE);
                        }
                        else
                        {
                            ownNativeAdsLayout.setVisibility(View.GONE);
                            exitConfirm.setVisibility(View.VISIBLE);
                        }
                        
                        ImageView newApps_image = exitView.findViewById(R.id.NewApps_Image);
                        // The icon is stored as Base64 text, the same form UpdateMoreAppsTask
                        // writes, and is decoded to a Bitmap here.
                        byte[] decodedString = Base64.decode(appItems.getString(4), Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        newApps_image.setImageBitmap(decodedByte);
                        ((TextView) exitView.findViewById(R.id.Ads_AppName)).setText(appItems.getString(2));
                        ((TextView) exitView.findViewById(R.id.Ads_App_Des)).setText(appItems.getString(6));

                        // The click reads the cursor row chosen above, so the cursor has to stay
                        // at that position while the dialog is open. Link type "1" opens the
                        // publisher's store search, "2" opens the app's store page, and "3" treats
                        // column 5 as a web URL.
                        ownNativeAdsLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (appItems.getString(7).equals("1")) {
                                    // The market: scheme needs a store app. Without one,
                                    // ActivityNotFoundException is caught and the same query opens
                                    // as a web page.
                                    try {
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + dbHelper.getPublisherName())));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=" + dbHelper.getPublisherName())));
                                    }
                                } else if (appItems.getString(7).equals("2")) {
                                    try {
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appItems.getString(5))));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + appItems.getString(5))));
                                    }
                                } else if (appItems.getString(7).equals("3")) {
                                    // Builds a custom-tab intent with the session extra, instant
                                    // apps enabled, share state 0 and the dark green toolbar
                                    // color, all through the TabsIntent wrapper classes.
                                    TabsIntent.Builder builder = new TabsIntent.Builder();
                                    int colorInt = getApplication().getColor(R.color.colorPrimaryDarkGreen);
                                    builder.setToolbarColor(colorInt);
                                    builder.applyOptions();

                                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                                    ColorSchemeParams colorSchemeParams = new ColorSchemeParams();

                                    if (!viewIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                        viewIntent.putExtras(bundle);
                                    }

                                    viewIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer num = colorSchemeParams.toolbarColor;
                                    Bundle bundle2 = new Bundle();
                                    if (num != null) {
                                        bundle2.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", num.intValue());
                                    }

                                    viewIntent.putExtras(bundle2);
                                    viewIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    TabsIntent wrap = new TabsIntent(viewIntent);
                                    wrap.intent.setData(Uri.parse(appItems.getString(5)));
                                    builder.prepare();
                                    TabsIntent tabsIntent = builder.build();

                                    // The tab is opened in the com.android.chrome package when it
                                    // is installed. Otherwise the URL goes to whatever app handles
                                    // a plain VIEW intent.
                                    if (isApplicationInstalled("com.android.chrome")) {
                                        tabsIntent.intent.setPackage("com.android.chrome");
                                        tabsIntent.launchUrl(MainActivity.this, Uri.parse(appItems.getString(5)));
                                    } else {
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appItems.getString(5))));
                                    }
                                }
                            }
                        });
                    }
                }
            } else {
                try {
                    // All of StartApp handling sits inside try blocks, so any failure leaves the
                    // template as it is in the layout and the dialog still opens.
                    if (dbHelper.isStartAppEnabled()) {
                        View adTemplate = exitView.findViewById(R.id.startapp_native_template);
                        ImageView nativeAdImage = exitView.findViewById(R.id.startapp_native_image);
                        ImageView nativeAdIcon = exitView.findViewById(R.id.startapp_native_secondary_image);
                        TextView nativeAdTitle = exitView.findViewById(R.id.startapp_native_title);
                        TextView nativeAdDescription = exitView.findViewById(R.id.startapp_native_description);
                        Button nativeAdButton = exitView.findViewById(R.id.startapp_native_button);
                        // StartAppClickListener gets the whole template, so the button click goes
                        // to the same view the ad registers for interaction below.
                        nativeAdButton.setOnClickListener(new StartAppClickListener(adTemplate));
                        
                        try
                        {
                            if (startAppAds.size() > 0)
                            {
                                currentStartAppAd = startAppAds.get(0);
                                
                                if (currentStartAppAd != null) {
                                    nativeAdImage.setImageBitmap(currentStartAppAd.getImageBitmap());
                                    nativeAdIcon.setImageBitmap(currentStartAppAd.getSecondaryImageBitmap());
                                    nativeAdTitle.setText(currentStartAppAd.getTitle());
                                    nativeAdDescription.setText(currentStartAppAd.getDescription());
                                    // The button reads "Install" when the ad is for an app and
                                    // "Open" otherwise.
                                    nativeAdButton.setText(currentStartAppAd.isApp() ? "Install" : "Open");
                                    currentStartAppAd.registerViewForInteraction(adTemplate);
                                }
                                
                                // Template and confirm text swap visibility as long as the list
                                // has an entry, even when entry 0 is null and no content was
                                // bound.
                                adTemplate.setVisibility(View.VISIBLE);
                                exitConfirm.setVisibility(View.GONE);
                            }
                        }
                        catch (Exception ex)
                        {
                            adTemplate.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(exitView);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Set after show(), so back presses and outside taps cannot close the dialog. The buttons
        // below are the only way out.
        dialog.setCancelable(false);
        ((Button) exitView.findViewById(R.id.BtnYes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish(), and the cache cleanup runs after. A
                // cleanup failure is ignored and does not stop the exit.
                dialog.dismiss();
                finish();
                Context appContext = getApplicationContext();
                try {
                    deleteRecursively(appContext.getCacheDir());
                } catch (Exception e) {

                }
            }
        });
        ((Button) exitView.findViewById(R.id.BtnRate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
                }
                catch (ActivityNotFoundException anfe)
                {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

                dialog.dismiss();
            }
        });
        ((Button) exitView.findViewById(R.id.BtnNo)).setOnClickListener(new MainActivity2.ExitCancelListener(dialog));
    }

    /**
     * Shows the database-update prompt for a given activity. YES goes to
     * CategoriesDbUpdateConfirmListener with the activity and dialog, and No only dismisses. Like
     * the exit dialog it can only be closed with its buttons.
     */
    public static void showUpdatePrompt(final MainActivity activity)
    {
        View updateView = LayoutInflater.from(activity).inflate(R.layout.dialog_db_update, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(updateView);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        ((Button) updateView.findViewById(R.id.BtnYes)).setOnClickListener(new CategoriesDbUpdateConfirmListener(activity, dialog));
        ((Button) updateView.findViewById(R.id.BtnNo)).setOnClickListener(new DismissOnClickListener(dialog));
    }
    
    /**
     * Same flow as showDeleteDatabaseDialog, except that success starts an "UPDATE" download so
     * the result toast reads as an update, and no deletion toast is shown. The message is a plain
     * string, not HTML.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void showUpdateDatabaseDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.P.mTitle = "Update Database";
        Drawable appIcon = getDrawable(R.drawable.ic_launcher);
        AlertController.AlertParams alertParams = builder.P;
        alertParams.mIcon = appIcon;
        DialogInterface.OnClickListener updateBtn = (new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (isInternetAvailable()) {
                    if (appConfig.isDatabaseDownloaded()) {
                        if (updateTask != null && updateTask.getStatus() != AsyncTask.Status.FINISHED) {
                            updateTask.cancel(true);
                            Toast.makeText(appConfig, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            recyclerView.removeAllViews();
                            dbHelper.closeDatabase();
                            deleteDatabase("database.db");
                            appConfig.setDatabaseDownloaded(false);
                            downloadDatabase("UPDATE");
                        }
                    }
                } else {
                    Toast.makeText(appConfig, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                    showNoInternetDialog();
                }
                dialog.dismiss();
            }
        });
        alertParams.mPositiveButtonText = "YES";
        alertParams.mPositiveButtonListener = updateBtn;
        MainActivity2.UpdateCancelListener cancelDeleteUpdate = new MainActivity2.UpdateCancelListener();
        alertParams.mNegativeButtonText = "CANCEL";
        alertParams.mNegativeButtonListener = cancelDeleteUpdate;
        String msg = getString(R.string.update_database_msg);
        builder.P.mMessage = msg;
        builder.create().show();

    }

    /**
     * Deletes a file or a whole directory tree, depth first, because File.delete only removes
     * empty directories. It stops and returns false at the first child that cannot be deleted, so
     * part of the tree may remain. A null or missing path returns false. For a directory holding
     * a.txt and sub/b.txt, b.txt goes first, then sub, then a.txt, then the directory.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();

            for (int i = 0; i < children.length; ++i) {
                boolean deleted = deleteRecursively(new File(file, children[i]));
                if (!deleted) {
                    return false;
                }
            }

            return file.delete();
        } else if (file != null && file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposes the pending network observers so their main-thread callbacks do not touch views
        // of a destroyed activity.
        disposables.clear();
    }

    /**
     * Asks StartApp for one native ad with bitmaps downloaded in advance, but only when the
     * database enables StartApp. Received ads are saved in startAppAds for the exit dialog. A
     * failed load starts a new load at once, with no limit on retries. Exceptions from the SDK or
     * dbHelper are ignored.
     */
    public final void loadStartAppAds()
    {
        try
        {
            if (dbHelper.isStartAppEnabled())
            {
                startAppNativeAd = new StartAppNativeAd(this);
                NativeAdPreferences prefs = new NativeAdPreferences()
                    .setAdsNumber(1)                // Load 1 Native Ad
                    .setAutoBitmapDownload(true)    // Retrieve images as Bitmaps
                    .setPrimaryImageSize(4)
                    .setSecondaryImageSize(1);

                AdEventListener listener = new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad nativeAd) {
                        // Native Ad received
                        startAppAds = startAppNativeAd.getNativeAds(); // Save Ads
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad nativeAd)  {
                        loadStartAppAds();
                    }
                };
                startAppNativeAd.loadAd(prefs, listener);
            }
        }
        catch (Exception ex)
        {
            
        }
    }

    /**
     * Shows a dialog that cannot be dismissed, with the app name in bold and underlined and the
     * no-internet notice. One button opens system settings and leaves the dialog up. The other
     * goes to CloseAppListener.
     */
    public final void showNoInternetDialog()
    {
        View no_internet_view = LayoutInflater.from(this).inflate(R.layout.dialog_no_internet_, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(no_internet_view);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);

        ((TextView) no_internet_view.findViewById(R.id.Database_AppName))
                .setText(Html.fromHtml("<b><u>" + getString(R.string.app_name) + "</b></u>"));

        ((TextView) no_internet_view.findViewById(R.id.Starting_Notice))
                .setText(Html.fromHtml(getResources().getString(R.string.noInternetMsg)));

        ((Button) no_internet_view.findViewById(R.id.Open_Internet)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.settings.SETTINGS"));
            }
        });

        ((Button) no_internet_view.findViewById(R.id.Close_App)).setOnClickListener(new MainActivity2.CloseAppListener(dialog));
    }

    /**
     * Asks the API for the app data off the main thread and handles the reply on it. If the status
     * is "true", the first data item's download URL and the given type ("DOWNLOAD" or "UPDATE") go
     * to DownloadDatabaseTask. Any other status does nothing. A network error shows the download
     * button again so the user can retry. The observer joins disposables, so onDestroy can cancel
     * it.
     */
    public final void downloadDatabase(final String type) {
        CompositeDisposable compositeDisposable = disposables;
        SingleSubscribeOn source = apiClient.getAppData(apiKey).subscribeOn(ThreadTypes.background);
        Scheduler scheduler = Schedulers.mainThread();
        Single single = new SingleObserveOn<>(source, scheduler);
        SingleObserver observer = new SingleObserver() {

            @Override
            public final void onError(Throwable error) {
                downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(appConfig, "Something Went Wrong. Please try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void onSuccess(Object response) {
                StatusResponse statusResponse = (StatusResponse) response;
                if (statusResponse.getStatus().equals("true")) {
                    AppItem appItem = (AppItem) statusResponse.getData().get(0);
                    new DownloadDatabaseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            new String[]{appItem.getDownloadUrl(), type});
                }
            }
        };
        single.subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Fills the dialog's Audience Network slot from the first loaded ad only. The placeholder
     * message is hidden when any ad exists, even one not loaded yet. unregisterView comes first so
     * the ad can be registered to this new layout after it was registered to another view.
     */
    public final void populateFacebookAd(View view) {
        if (fbNativeAds.size() > 0) {
            view.findViewById(R.id.msg).setVisibility(View.GONE);
            if (fbNativeAds.get(0).isAdLoaded()) {
                fbNativeAds.get(0).unregisterView();
                NativeAdLayout adView = view.findViewById(R.id.native_ad_container);
                adView.setVisibility(View.VISIBLE);
                LinearLayout adContentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fb_native_ad_for_dialog, adView, false);
                adView.addView(adContentView);
                //Add AdOptionView
                LinearLayout adChoicesContainer = adContentView.findViewById(R.id.ad_choices_container);
                // The AdOptionsView goes in at index 0 of a container that was just emptied, so
                // reopening the dialog never stacks a second ad-choices icon.
                AdOptionsView adOptionsView = new AdOptionsView(this, fbNativeAds.get(0), adView);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                // Create native UI using the ad metadata.
                com.facebook.ads.MediaView nativeAdMedia = adContentView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adContentView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMediaView = adContentView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adContentView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adContentView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adContentView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adContentView.findViewById(R.id.native_ad_call_to_action);
                // Set the Text.
                nativeAdTitle.setText(fbNativeAds.get(0).getAdvertiserName());
                nativeAdBody.setText(fbNativeAds.get(0).getAdBodyText());
                nativeAdSocialContext.setText(fbNativeAds.get(0).getAdSocialContext());
                nativeAdCallToAction.setVisibility(fbNativeAds.get(0).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fbNativeAds.get(0).getAdCallToAction());
                sponsoredLabel.setText(fbNativeAds.get(0).getSponsoredTranslation());

                // Register the clickable views.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdMediaView);
                clickableViews.add(nativeAdSocialContext);
                clickableViews.add(nativeAdBody);
                fbNativeAds.get(0).registerViewForInteraction(adContentView, nativeAdMediaView, nativeAdMedia, clickableViews);
            }
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        drawerLayout.close();

        if (id == R.id.setting_menu) {

            if (appConfig.isDatabaseDownloaded()) {
                startActivity(new Intent(this, SettingActivity.class));
            } else {
                Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.delete_app_database) {
            showDeleteDatabaseDialog();
        } else if (id == R.id.update_app_database) {
            if (isInternetAvailable()) {
                showUpdateDatabaseDialog();
            } else {
                showNoInternetDialog();
            }
        } else if (id == R.id.exit_apps) {
            showExitDialog();
        } else if (id == R.id.more_application) {

            if (appConfig.isDatabaseDownloaded()) {
                // Same rule as the exit dialog: a more-apps type other than "0" opens the
                // publisher's store search, with a web fallback. Type "0" opens the app's own list
                // screen.
                if (!dbHelper.getMoreAppsType().equals("0")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + dbHelper.getPublisherName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=" + dbHelper.getPublisherName())));
                    }
                } else
                    startActivity(new Intent(this, MoreApplicationActivity.class));
            } else
                Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();

        } else if (id == R.id.share_apps) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "App Name : " + getString(R.string.app_name) + "\nApp Download Link :\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            startActivity(shareIntent);
        } else if (id == R.id.update_apps) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } else if (id == R.id.favorite) {

            if (appConfig.isDatabaseDownloaded()) {
                startActivity(new Intent(this, FavoriteActivity.class));
            } else
                Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();

        } else if (id == R.id.privacy_policy) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://policy-host.example/privacy_policy.html")));
        } else if (id == R.id.about_apps) {
            if (appConfig.isDatabaseDownloaded()) {
                startActivity(new Intent(this, AboutAppsActivity.class));
            } else
                Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Uses the number of subcategories for the id, with an empty filter, to pick the next screen.
     * With any subcategory it opens the subcategory list. With none it opens the content screen
     * directly, passing SUB_ID "1".
     */
    public final void openCategory(String mainId, String mainTitle) {
        if (dbHelper.getSubCategories(mainId, "").getCount() > 0)
            startActivity(new Intent(this, SubCategoryActivity.class).putExtra("MAIN_ID", mainId).putExtra("MAIN_TITLE", mainTitle));
        else
            startActivity(new Intent(this, FinalContentActivity.class)
                    .putExtra("MAIN_ID", mainId).putExtra("MAIN_TITLE", mainTitle).putExtra("SUB_ID", "1"));
    }

    /**
     * Inserts an Audience Network ad before index 6 and then every 7 positions, cycling through
     * fbNativeAds. For example, with 14 items and two ads, ad 0 goes to index 6 (15 items), ad 1
     * to index 13 (16 items), and since 20 > 16 the loop ends. With six or fewer items, one ad is
     * added at the end. Scrolling is stopped first so the list is not laid out while items shifts.
     */
    public static void insertFacebookAds(MainActivity activity) {
        int adPosition = 6;
        int adPosition2 = 0;
        activity.recyclerView.stopScroll();

        if (activity.fbNativeAds.size() > 0) {
            if (activity.items.size() <= adPosition)
                activity.items.add(activity.items.size(), activity.fbNativeAds.get(0));
            else
                for (int i = adPosition; i <= activity.items.size(); i += 7) {
                    activity.items.add(i, activity.fbNativeAds.get(adPosition2++));
                    if (adPosition2 == activity.fbNativeAds.size()) {
                        adPosition2 = 0;
                    }
                }

            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same placement as insertFacebookAds, using admobNativeAds, with strict bounds. Fewer than
     * six items get one ad appended. With exactly six, the loop test 6 < 6 fails and no ad is
     * inserted. With 20 items and one ad, ads go to 6, 13 and 20, because the size grows to 21, 22
     * and 23.
     */
    public static void insertAdmobAds(MainActivity activity) {
        int adPosition = 6;
        int adPosition2 = 0;
        activity.recyclerView.stopScroll();
        if (activity.admobNativeAds.size() > 0) {
            if (activity.items.size() < adPosition)
                activity.items.add(activity.items.size(), activity.admobNativeAds.get(0));
            else
                for (int i = adPosition; i < activity.items.size(); i += 7) {
                    activity.items.add(i, activity.admobNativeAds.get(adPosition2++));
                    if (adPosition2 == activity.admobNativeAds.size()) {
                        adPosition2 = 0;
                    }
                }

            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onQueryTextSubmit(final String query) {
        if (appConfig.isDatabaseDownloaded()) {
            if (!query.equals("")) {
                if (searchTimer != null)
                    searchTimer.cancel();

                searchTimer = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        searchQuery = query.toLowerCase();
                        recyclerView.removeAllViews();
                        items.clear();
                        adapter.moreApps.clear();
                        adapter.notifyDataSetChanged();
                        atoZButton.setVisibility(View.GONE);
                        searchResultsText.setVisibility(View.VISIBLE);
                        
                        new LoadCategoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"SEARCH"});
                    }
                }.start();
            }
        }
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        // Returning false leaves typing to the SearchView's default behaviour; only submits
        // search.
        return false;
    }

    @Override
    public final void onBackPressed() {
        // The drawer is looked up again here, because back can be pressed before onCreate assigns
        // the field.
        drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isOpen())
            drawerLayout.close();
        else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.changeView) {
            if (appConfig.isDatabaseDownloaded()) {
                if (appConfig.getViewMode().equals("LIST")) {
                    appConfig.setViewMode("GRID");
                } else {
                    appConfig.setViewMode("LIST");
                }

                startActivity(new Intent(this, MainActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else
                Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.moreApps) {
            if (appConfig.isDatabaseDownloaded()) {
                if (!dbHelper.getMoreAppsType().equals("0")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + dbHelper.getPublisherName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=" + dbHelper.getPublisherName())));
                    }
                } else
                    startActivity(new Intent(this, MoreApplicationActivity.class));
            } else
                Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.downloadDatabaseBtn) {
            if (isInternetAvailable()) {
                downloadDatabase("DOWNLOAD");
            } else {
                showNoInternetDialog();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class DownloadDatabaseTask extends AsyncTask {
        public long bytesDownloaded = 0;
        public String downloadType = "";

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // The database is marked missing as soon as work starts, so an interrupted run leaves
            // the app asking for a fresh download.
            appConfig.setDatabaseDownloaded(false);
            recyclerView.removeAllViews();
            items.clear();
        }

        @Override
        public final Object doInBackground(Object[] objects) {
            try {
                URL url = new URL(((String[]) objects)[0]);
                downloadType = ((String[]) objects)[1];

                databaseFile = new File(getDatabasePath(databaseZipName).getAbsolutePath());

                // existingFileSize counts bytes already on disk. When it is non-zero, the server
                // is asked for the rest and the stream appends. The check after connect drops back
                // to 0 when the server sends the whole file.
                long existingFileSize = 0;
                URLConnection urlConnection = url.openConnection();
                BufferedOutputStream bufferedOutputStream;

                if (databaseFile.exists()) {
                    existingFileSize = databaseFile.length();
                    urlConnection.setRequestProperty("Range", "bytes=" + existingFileSize + "-");
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(databaseFile, true));
                } else
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(databaseFile));

                urlConnection.connect();
                // A server that ignores the range sends the whole archive, which then replaces the partial one.
                if (existingFileSize > 0 && ((HttpURLConnection) urlConnection).getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    bufferedOutputStream.close();
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(databaseFile));
                    existingFileSize = 0;
                }
                BufferedInputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                byte[] bytes = new byte[8192];
                // Total size is the server's remaining length plus what is already on disk. For
                // example, 400 bytes on disk and 600 returned makes 1000. After another 100 bytes,
                // bytesDownloaded is 500 and progress reads 50.
                final int fileLength = (int) (urlConnection.getContentLength() + existingFileSize);
                int dataCount = 0;
                bytesDownloaded = existingFileSize;

                while ((dataCount = inputStream.read(bytes)) != -1) {
                    bytesDownloaded += dataCount;
                    // The product is taken in long before dividing, so bytesDownloaded * 100 does
                    // not overflow int for large archives. The percent goes out as a string and
                    // onProgressUpdate parses it back.
                    publishProgress(new String[]{"" + (int) ((bytesDownloaded * 100) / fileLength)});
                    bufferedOutputStream.write(bytes, 0, dataCount);
                }

                inputStream.close();
                bufferedOutputStream.flush();
                bufferedOutputStream.close();

                String zipPath = getDatabasePath(databaseZipName).getAbsolutePath();
                // Extraction target is the directory holding database.db, with a trailing slash so
                // entry names append straight onto it.
                String destination = getDatabasePath("database.db").getParent() + "/";
                try {
                    ZipExtractor extractor = new ZipExtractor(zipPath);
                    // setup() runs only when the extractor reports it needs it, and always before
                    // extractAll.
                    if (extractor.requiresSetup()) {
                        extractor.setup();
                    }
                    extractor.extractAll(destination);
                } catch (Exception e) {
                    deleteDatabase(databaseZipName);
                    return false;
                }
                deleteDatabase(databaseZipName);
            } catch (Exception e) {
                return false;
            }

            // The helper is fetched and opened again after extraction, because the delete and
            // update dialogs closed the connection to the old file.
            dbHelper = DatabaseHelper.getInstance(MainActivity.this);
            dbHelper.openDatabase();

            // Favorites are kept in a separate database that survives the swap. Each saved
            // final_id is marked "1" in the new content database, so favorites carry over across
            // downloads and updates.
            Cursor favoriteData = favoriteDatabase.database.rawQuery("SELECT final_id FROM favorite", null);
            int favoriteDataCount = favoriteData.getCount();
            if (favoriteDataCount > 0) {
                favoriteData.moveToFirst();
                for (int i = 0; i < favoriteDataCount; i++) {
                    dbHelper.updateFavorite("1", favoriteData.getString(0));
                    favoriteData.moveToNext();
                }
            }
            favoriteData.close();

            return true;
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
            String perc = ((String[]) values)[0];
            progressDialog.setProgress(Integer.parseInt(perc));
        }

        @Override
        public final void onPostExecute(Object o) {

            // Success restarts the activity, so onCreate takes the database-present path and loads
            // categories and ads. Failure only shows the download button again for a manual retry.
            if ((Boolean) o) {

                if (downloadType.equals("DOWNLOAD")) {
                    Toast.makeText(MainActivity.this, "Database Download Successful.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(MainActivity.this, "Database Update Successful.", Toast.LENGTH_SHORT).show();

                appConfig.setDatabaseDownloaded(true);
                downloadButton.setVisibility(View.GONE);
                progressDialog.dismiss();
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();
            } else {
                appConfig.setDatabaseDownloaded(false);
                Toast.makeText(MainActivity.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                downloadButton.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }

            progressDialog.dismiss();
        }
    }

    /**
     * Sets up the screen: theme colors, a launch counter that can trigger an in-app review, the
     * toolbar, drawer, list or grid layout, and the favorites database. With a content database it
     * loads categories, reads ad ids and the ad provider, and, when online, refreshes settings,
     * app info, categories and more-apps data from the API. It also adds the banner fragment,
     * loads ads and shows breaking news. Without one it downloads at once or, offline, shows the
     * download button and the no-internet dialog.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The translucent status flag is set before super.onCreate and setContentView, so the
        // window is created with it.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        LinearLayout linear_layout = findViewById(R.id.llView);
        // Theme colors are stored as strings holding color resource ids, parsed to int and then
        // resolved through getColor.
        linear_layout.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getBackgroundColor())));

        prefs = getSharedPreferences("counter", 0);
        prefsEditor = prefs.edit();
        launchCount = prefs.getInt("counter", 0);
        launchCount++;
        prefsEditor.putInt("counter", launchCount);
        prefsEditor.apply();

        // Every 16th launch, the counter goes back to 0, a review flow starts if reviewInfo is
        // already set, and a new review request is made through ReviewRequestListener. For
        // example, stored 15 becomes 16, which passes the test and is saved back as 0.
        if (launchCount > 15) {
            if (reviewInfo != null) {
                reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(new ReviewCallback(this));
            }

            prefsEditor.putInt("counter", 0);
            prefsEditor.apply();

            // create instance of ReviewManager
            if (getApplicationContext() != null)
                reviewManager = new ReviewManager(new ReviewManagerProvider(getApplicationContext()));
            else
                reviewManager = new ReviewManager(new ReviewManagerProvider(this));

            reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(this));
        }

        //Set Toolbar and Navigation Drawer
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        //Set Current View
        LinearLayout adViewLayout = findViewById(R.id.Function_Layout);
        adViewLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getBackgroundColor())));

        atoZButton = findViewById(R.id.AtoZ_Data);
        atoZButton.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getBackgroundColor())));
        atoZButton.setTextColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));
        atoZButton.setTextSize(appConfig.getTextSize());
        atoZButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (appConfig.isDatabaseDownloaded()) {
                    startActivity(new Intent(MainActivity.this, SearchAllActivity2.class));
                } else
                    Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();

            }
        });

        searchResultsText = findViewById(R.id.Search_Results);
        searchResultsText.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getBackgroundColor())));
        ThemeUtils.applyTextColor(appConfig, getResources(), searchResultsText);
        searchResultsText.setTextSize(appConfig.getTextSize());

        findViewById(R.id.all_divider).setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));
        ImageView likeImage = findViewById(R.id.FB_Like);
        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String facebookUrl = "fb://page/000000000000000";

                // Before a database exists the page link keeps its built-in value; after, it comes
                // from the database. A failed launch, such as no app for the fb: scheme, shows a
                // toast.
                if (appConfig.isDatabaseDownloaded())
                    facebookUrl = "fb://" + dbHelper.getFacebookPage();

                try {

                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(facebookUrl)));
                } catch (Exception e) {
                    Toast.makeText(appConfig, "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                }


            }
        });
        new StartupTaskRunner(this).run();

        getApplicationContext();
        apiClient = ServiceLocator.getInstance().createService();

        drawerLayout = findViewById(R.id.drawer_layout);
        DrawerToggle toggle = new DrawerToggle(this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        LinearLayout header = navigationView.getHeaderView(0).findViewById(R.id.llNavHeader);
        header.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getSecondaryColor())));

        recyclerView = findViewById(R.id.reView);

        // LIST uses a vertical linear layout; any other mode uses a grid and the secondary
        // background color. The choice is made only here, which is why the view-mode toggle
        // restarts the activity.
        if (appConfig.getViewMode().equals("LIST")) {
            recyclerView.setLayoutManager(new LinearLayoutManager(1));
        } else {
            LinearLayout linearLayout = findViewById(R.id.llView);
            linearLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getSecondaryColor())));
            recyclerView.setLayoutManager(new GridLayoutManager());
        }

        ((ImageView) findViewById(R.id.changeView)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.moreApps)).setOnClickListener(this);

        downloadButton = findViewById(R.id.downloadDatabaseBtn);
        downloadButton.setOnClickListener(this);
        
        // The favorites database is opened before anything downloads, because DownloadDatabaseTask
        // reads from it when it finishes.
        favoriteDatabase = FavoriteDatabase.getInstance(this);
        favoriteDatabase.openDatabase();

        if (appConfig.isDatabaseDownloaded())
        {
            dbHelper = DatabaseHelper.getInstance(this);
            dbHelper.openDatabase();
            // Category loading starts on a worker thread before the ad ids below are read. The
            // reads are on the main thread and finish before the task's onPostExecute can run, so
            // the ad requests there see the ids.
            new LoadCategoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
            admobUnitId = dbHelper.getAdmobNativeId();
            fbPlacementId = dbHelper.getFbNativeId();

            if (isInternetAvailable())
            {
                ThreadType background = ThreadTypes.background;

                // Each API call runs on the background scheduler with results on the main thread.
                // Its observer is added to disposables so onDestroy can cancel it.
                Single settingsSingle = new SingleObserveOn<>(apiClient.getSettings(apiKey).subscribeOn(background), Schedulers.mainThread());
                SettingsObserver settingsObserver = new SettingsObserver(this);
                settingsSingle.subscribe(settingsObserver);
                disposables.add(settingsObserver);

                Single appInfoSingle = new SingleObserveOn<>(apiClient.getAppInfo(apiKey).subscribeOn(background), Schedulers.mainThread());
                AppInfoObserver appInfoObserver = new AppInfoObserver(this);
                appInfoSingle.subscribe(appInfoObserver);
                disposables.add(appInfoObserver);

                Single categoriesSingle = new SingleObserveOn<>(apiClient.getCategories(apiKey).subscribeOn(background), Schedulers.mainThread());
                CategoriesObserver categoriesObserver = new CategoriesObserver(this);
                categoriesSingle.subscribe(categoriesObserver);
                disposables.add(categoriesObserver);

                getPackageManager();

                Single moreAppsSingle = new SingleObserveOn<>(apiClient.getAppData(apiKey).subscribeOn(background), Schedulers.mainThread());
                MoreAppsObserver moreAppsObserver = new MoreAppsObserver(this);
                moreAppsSingle.subscribe(moreAppsObserver);
                disposables.add(moreAppsObserver);

                ((LinearLayout) findViewById(R.id.adViewLayout)).removeAllViews();
                FragmentManager manager = getSupportFragmentManager();
                fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(R.id.adViewLayout, new AdFragment(), null);
                fragmentTransaction.commit();
                loadAd();
                loadStartAppAds();
                
                LinearLayout breakingLayout = findViewById(R.id.BreakingLayout);
                TextView breakingText = findViewById(R.id.BreakingText);
                try
                {
                    // Breaking news shows only when its text is longer than 5 characters. It then
                    // scrolls as a single-line marquee with no repeat limit; selecting the view is
                    // what starts the marquee. Errors reading it are ignored.
                    if (dbHelper.getBreakingNews().length() > 5)
                    {
                        breakingLayout.setVisibility(View.VISIBLE);
                        breakingText.setText(Html.fromHtml(dbHelper.getBreakingNews()));
                        breakingText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        breakingText.setMarqueeRepeatLimit(-1);
                        breakingText.setSelected(true);
                        breakingText.setSingleLine(true);
                    }
                    else
                        breakingLayout.setVisibility(View.GONE);
                }
                catch (Exception ex)
                {
                    
                }
            }

            // Ad settings and the provider are read even when offline, so a later search can still
            // insert ads already loaded. Audience Network takes priority over AdMob.
            adConfig = dbHelper.getAdsStatus();

            if (dbHelper.isFacebookEnabled())
                adProvider = "FB";
            else if (dbHelper.isAdmobEnabled())
                adProvider = "ADMOB";
        }
        else
        {
            if (isInternetAvailable())
            {
                downloadDatabase("DOWNLOAD");
            }
            else
            {
                downloadButton.setVisibility(View.VISIBLE);
                Toast.makeText(appConfig, "Please check your Internet connection.", Toast.LENGTH_SHORT).show();
                showNoInternetDialog();
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);

        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (appConfig.isDatabaseDownloaded()) {
                    searchQuery = "";
                    recyclerView.removeAllViews();
                    items.clear();
                    atoZButton.setVisibility(View.VISIBLE);
                    searchResultsText.setVisibility(View.GONE);
                    new LoadCategoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
                }
            }
        });

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_update_database) {
            if (isInternetAvailable())
                showUpdateDatabaseDialog();
            else
                showNoInternetDialog();
        } else if (id == R.id.action_setting) {
            if (appConfig.isDatabaseDownloaded()) {
                startActivity(new Intent(this, SettingActivity.class));
            }
        } else if (id == R.id.delte_database) {
            showDeleteDatabaseDialog();
        } else if (id == R.id.favorite_menu) {

            if (appConfig.isDatabaseDownloaded()) {
                startActivity(new Intent(this, FavoriteActivity.class));
            } else
                Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();

        } else if (id == R.id.about_apps) {
            if (appConfig.isDatabaseDownloaded()) {
                startActivity(new Intent(this, AboutAppsActivity.class));
            } else
                Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadCategoriesTask extends AsyncTask {
        public String mode = "";
        // Rows are gathered here and replace items on the main thread, where the adapter reads them.
        public ArrayList<SearchResultItem> loaded = new ArrayList<>();

        @Override
        public final Object doInBackground(Object[] objects) {
            mode = ((String[]) objects)[0];
            Cursor cursor;
            if (searchQuery.equals("")) {
                cursor = dbHelper.database
                        .rawQuery("SELECT * FROM main_category ORDER BY main_manual_id ASC", null);
            } else {
                // The search term is passed as bound arguments, so quotes in it cannot change the
                // SQL. The term is wrapped in % and matched against the lower-cased title,
                // description and header. % or _ typed by the user still act as LIKE wildcards.
                cursor = dbHelper.database
                        .rawQuery("SELECT * FROM main_category where LOWER(main_title) LIKE ? OR LOWER(main_description) LIKE ? OR LOWER(main_header) LIKE ? ORDER BY main_manual_id ASC",
                        new String[]{"%" + searchQuery + "%", "%" + searchQuery + "%", "%" + searchQuery + "%"});
            }

            Boolean flag = false;

            if (cursor.getCount() > 0) {
                flag = true;
                cursor.moveToFirst();

                do {
                    // Column 1 is read and ignored. Columns 0 and 2 to 5 build each
                    // SearchResultItem.
                    String mainId = cursor.getString(0);
                    cursor.getString(1);
                    SearchResultItem item = new SearchResultItem(
                            mainId, cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)
                    );
                    loaded.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();

            return flag;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            showProgress();
            recyclerView.removeAllViews();
        }

        @Override
        public final void onPostExecute(Object o) {
            Boolean flag = (Boolean) o;
            super.onPostExecute(flag);
            items.clear();
            items.addAll(loaded);

            if (flag) {

                if (mode.equals("SEARCH")) {
                    if (adProvider.equals("FB")) {
                        insertFacebookAds(MainActivity.this);
                        searchAdsState = "1";
                    } else if (adProvider.equals("ADMOB")) {
                        insertAdmobAds(MainActivity.this);
                        searchAdsState = "1";
                    }
                }
                else
                {
                    if (isInternetAvailable())
                    {
                        if (adProvider.equals("FB"))
                        {
                            // One Audience Network ad is requested per six rows, at least 1 and at
                            // most 10. For example, 45 rows ask for 7, 3 rows ask for 1, and 70
                            // rows ask for 10. A single ad uses a plain NativeAd load; more use
                            // NativeAdsManager. Their listeners fill fbNativeAds.
                            int fbAdNumber = items.size() / 6;

                            if (fbAdNumber >= 10)
                                fbAdNumber = 10;
                            else if (fbAdNumber == 0)
                                fbAdNumber = 1;

                            fbNativeAds.clear();

                            if (fbAdNumber == 1)
                            {
                                final NativeAdBase nativeAd = new NativeAd(MainActivity.this, fbPlacementId);
                                FbAdListener nativeAdListener = new FbAdListener(MainActivity.this);
                                nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                                .withAdListener(nativeAdListener)
                                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE).build());
                            }
                            else
                            {
                                fbNativeAdsManager = new NativeAdsManager(MainActivity.this, fbPlacementId, fbAdNumber);
                                FbAdsManagerListener fbAdsManagerListener = new FbAdsManagerListener(MainActivity.this);
                                fbNativeAdsManager.setListener(fbAdsManagerListener);
                                fbNativeAdsManager.loadAds();
                            }
                        }
                        else if (adProvider.equals("ADMOB"))
                        {
                            loadAdmobNativeAds(MainActivity.this);
                        }
                    }
                }

                // A new adapter is built over the shared items list, with this activity as both
                // its click and item listener.
                adapter = new ItemAdapter(MainActivity.this, appConfig.getViewMode(), items, MainActivity.this, MainActivity.this);
                recyclerView.setAdapter(adapter);
            } else {
                // The previous adapter, if any, now shows the emptied items.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                Toast.makeText(appConfig, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }

            hideProgress();

            // More-apps rows load only after a full load, not after a search. The columns go into
            // MoreApp in the same order showExitDialog reads them, and they are copied into the
            // adapter's moreApps list.
            if (!mode.equals("SEARCH"))
            {
                recyclerView.stopScroll();
                categories.clear();

                Cursor cursor = dbHelper.getMoreApps();
                if (cursor.getCount() > 0)
                {
                    cursor.moveToFirst();

                    do {
                        MoreApp moreApp = new MoreApp();
                        moreApp.setId(cursor.getString(0));
                        moreApp.setSerial(cursor.getString(1));
                        moreApp.setName(cursor.getString(2));
                        moreApp.setCategory(cursor.getString(3));
                        moreApp.setImage(cursor.getString(4));
                        moreApp.setPackageName(cursor.getString(5));
                        moreApp.setDescription(cursor.getString(6));
                        moreApp.setType(cursor.getString(7));
                        categories.add(moreApp);
                    } while (cursor.moveToNext());

                    adapter.moreApps.clear();
                    adapter.moreApps.addAll(categories);
                    adapter.notifyDataSetChanged();
                }
                cursor.close();
            }
        }
    }

    /**
     * Clears the AdMob list, builds an AdLoader with the stored unit id and AdmobNativeListener,
     * keeps it in adLoader and sends one AdRequest. The listener fills admobNativeAds.
     */
    public static void loadAdmobNativeAds(MainActivity activity) {
        int HTNumber = activity.items.size() / 6;

        activity.admobNativeAds.clear();
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.admobUnitId);
        AdLoader adLoader = new AdLoader.Builder(activity, activity.admobUnitId).forNativeAd(new AdmobNativeListener(activity)).build();
        activity.adLoader = adLoader;
        activity.adLoader.loadAd(new AdRequest.Builder().build());
    }

    @SuppressLint("StaticFieldLeak")
    public final class UpdateMoreAppsTask extends AsyncTask {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(Object[] objects) {
            moreAppNames.clear();

            for (int i = 0; i < moreApps.size(); i++)
                moreAppNames.add(loadImageAsBase64(moreApps.get(i).getImage()));

            Cursor moreAppsData = dbHelper.getMoreApps();
            if (moreAppsData.getCount() > 0) {
                dbHelper.database.delete("more_apps", null, null);
            }
            moreAppsData.close();

            for (int i = 0; i < moreAppNames.size(); i++) {
                MoreApp moreApp = moreApps.get(i);
                moreApp.setImage(moreAppNames.get(i));
                dbHelper.insertMoreApp(moreApp);
            }

            return true;
        }

        @Override
        public final void onPostExecute(Object o) {
            super.onPostExecute((Boolean) o);
        }
    }
}
