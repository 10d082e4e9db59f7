/*
 * Every screen extends this activity. onCreate takes the AppConfig application object, applies its
 * theme and builds one progress dialog before any subclass inflates views. The dialog is shared by
 * an indeterminate wait (showProgress) and a percentage download, and hideProgress puts the
 * download style back, so the two calls go in pairs. The toolbar, action bar and fragment manager
 * methods wrap the framework Activity's own. Ads are shown only if loadAd filled interstitialAd or
 * the database's ads flag is on.
 */
package androidx.annotation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Random;

import myobfuscated.AppConfig;
import myobfuscated.DatabaseHelper;

/**
 * Base of every screen: applies the chosen theme, holds the settings object, the progress dialog,
 * the back-end key and the interstitial ad, and offers the toolbar, network and package helpers.
 */
public class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * The cast throws ClassCastException unless the running Application is an AppConfig, and every
     * screen depends on it.
     */
    public AppConfig appConfig;
    public ProgressDialog progressDialog;
    public String apiKey;
    public boolean adConfig;
    public StartAppAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        appConfig = (AppConfig) getApplication();
        // The theme must be set before the screen's views are inflated.
        setTheme(Integer.parseInt(appConfig.appTheme));
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        // Horizontal, so the database download can report its percentage through setProgress.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // A constant set on every screen, not read from the settings.
        apiKey = "grammar-app";
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Installs the toolbar through the framework setActionBar. Its navigation icon goes through
     * onSupportNavigateUp, which simply goes back.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupportNavigateUp();
            }
        });
    }

    /**
     * Returns null when the screen has no framework action bar, so callers must check for it.
     * Otherwise each call builds a new wrapper.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * A new wrapper around the framework fragment manager on every call.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    // Loading uses the same dialog as the download, without a percentage.
    public void showProgress() {
        progressDialog.setIndeterminate(true);
        // Null formats blank the count and percent labels, which hideProgress restores.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.show();
    }

    /**
     * Dismisses the dialog and resets it to the download style: determinate, with a count such as
     * 40/100 and a percentage. A later download then shows its numbers again.
     */
    public void hideProgress() {
        progressDialog.dismiss();
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressNumberFormat("%1d/%2d");
        progressDialog.setProgressPercentFormat(NumberFormat.getPercentInstance());
    }

    /**
     * True only when an active network exists and is connected. A network that is absent or still
     * connecting counts as offline.
     */
    public boolean isInternetAvailable() {
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so catching
     * it gives the false answer.
     */
    public boolean isApplicationInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Fetches the image at the address and returns its bytes as Base64 ("" when it cannot be had). */
    public String loadImageAsBase64(String imageUrl) {
        try (InputStream input = new URL(imageUrl).openStream()) {
            // The whole body is buffered in memory in 8 KB reads before encoding. The stream is
            // closed on both the success and failure paths.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            // Base64.DEFAULT wraps the output with line breaks.
            return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Picks at random a row in 0..lastIndex whose app is not among the installed positions. The
     * callers only ask when at least one listed app is not installed.
     */
    public int pickAppPosition(ArrayList<Integer> installedPositions, int lastIndex) {
        Random random = new Random();
        int position;
        // Rejection sampling: nextInt(lastIndex + 1) gives 0..lastIndex. For example, with
        // lastIndex 4 and positions 1 and 3 installed, it draws until 0, 2 or 4 comes up. The loop
        // ends only if some position in range is missing from the list.
        do {
            position = random.nextInt(lastIndex + 1);
        } while (installedPositions.contains(position));
        return position;
    }

    /**
     * The list must use a LinearLayoutManager or a subclass, otherwise the cast throws. The result
     * is -1 (RecyclerView.NO_POSITION) when nothing is visible.
     */
    public static int findLastVisiblePosition(RecyclerView recyclerView) {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }

    /**
     * Reads the flag from the database on every call, not from a cached value.
     */
    public boolean isAdEnabled() {
        return DatabaseHelper.getInstance(this).getAdsStatus();
    }

    /** Loads the interstitial shown by showAd(). */
    public void loadAd() {
        // Replaces any earlier ad object and loads with no listener.
        interstitialAd = new StartAppAd(this);
        interstitialAd.loadAd(null);
    }

    /** Shows the interstitial; a screen that loaded none loads one now and shows it on arrival. */
    public void showAd() {
        // A preloaded ad is shown even if the ads flag is now off, since the flag is checked only
        // on the lazy path below.
        if (interstitialAd != null) {
            interstitialAd.showAd();
        } else if (isAdEnabled()) {
            // The new object is kept in interstitialAd, so later calls take the first branch. If
            // the load fails, the object stays set and nothing is shown.
            interstitialAd = new StartAppAd(this);
            interstitialAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    interstitialAd.showAd();
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                }
            });
        }
    }
}
