/*
 * Launches MainActivity2 and ContentDisplayActivity under Robolectric against a sample database
 * and a local back end. It checks ad rows in the list, the exit dialog, paging, search, the paging
 * interstitial, the ads-off path and the review request. Loading finishes asynchronously, so tests
 * poll with waitFor and idle the main looper between checks.
 */
package kotlin.sequences;

import backend.AppStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import backend.BackendServer;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.play.core.review.ReviewInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import da.bangla.grammar.R;
import myobfuscated.AppConfig;

/** The ads (sample database: AdMob natives, StartApp, a banner, the paging interstitial; none with ads off) and the review request after 15 launches. */
@RunWith(AppStart.Runner.class)
public class AdsGlueTest {

    @Before
    public void setUp() throws Exception {
        // The application is an AppConfig. The sample database is written where the app looks for
        // it, closed, and marked as downloaded before any activity starts.
        AppConfig app = (AppConfig) RuntimeEnvironment.getApplication();
        SQLiteDatabase db = BackendServer.buildDatabase(app.getDatabasePath("database.db"));
        db.close();
        app.setDatabaseDownloaded(true);
        // Started after the database is in place and before each test launches an activity.
        BackendServer.start();
    }

    @After
    public void tearDown() {
        // Withdraws the review offer the last test turns on, so later tests start without one.
        ReviewInfo.offer(false);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling plus a 10 ms sleep, about five seconds, after which the
        // final assertion fails the test if the condition still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static MainActivity2 launcherWithAds() throws InterruptedException {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Rows 0 to 5 are entries, so a NativeAd at row 6 means the ads have been merged into the
        // list.
        waitFor(() -> main.adapter != null && main.items.get(6) instanceof NativeAd);
        return main;
    }

    @Test
    public void listGetsANativeAdEverySeventhRowAndTheBannerShows() throws Exception {
        MainActivity2 main = launcherWithAds();

        // Every row at index 6, 13, 20 and so on must be an ad, and no other row may be.
        for (int i = 0; i < main.items.size(); i++)
            assertEquals("row " + i, i % 7 == 6, main.items.get(i) instanceof NativeAd);
        // The first page has 58 rows, with ads at 6, 13 through 55: 8 ads and 50 entries.
        assertEquals(8, main.adCount);
        LinearLayout banner = main.findViewById(R.id.adViewLayout);
        assertEquals("AdMob banner ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void exitDialogShowsTheLoadedAds() throws Exception {
        MainActivity2 main = launcherWithAds();
        // The second ad source loads on its own, so the test waits for it before pressing back.
        waitFor(() -> main.startAppAds != null);

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fl_adplaceholder).getVisibility());
        assertEquals("Sample ad", ((TextView) dialog.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.startapp_native_template).getVisibility());
        assertEquals("Sample app", ((TextView) dialog.findViewById(R.id.startapp_native_title)).getText().toString());
    }

    /**
     * The reView container's first child is the list. Selecting its last row acts like scrolling
     * to the end.
     */
    private static void showLastRow(MainActivity2 main) {
        ((AbsListView) ((ViewGroup) main.findViewById(R.id.reView)).getChildAt(0)).setSelection(main.items.size() - 1);
    }

    @Test
    public void lastRowShownLoadsTheNextPage() throws Exception {
        MainActivity2 main = launcherWithAds();
        showLastRow(main);
        // 116 rows means 100 entries plus ads at 6 through 111, which is 16 ads.
        waitFor(() -> main.pageOffset == 50 && main.items.size() == 116);
    }

    @Test
    public void searchFiltersAndClosingItReloadsAPageableList() throws Exception {
        MainActivity2 main = launcherWithAds();
        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // Passing true submits the query, which starts the filtered load.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Voice", true);
        // 34 rows with ads at 6, 13, 20 and 27 leaves 30 matching entries.
        waitFor(() -> main.items.size() == 34 && main.adCount == 4);
        // Ad rows are skipped, and contains is case-sensitive, so every entry title must include
        // "Voice" exactly.
        for (Object item : main.items)
            assertTrue(!(item instanceof myobfuscated.AppEntry) || ((myobfuscated.AppEntry) item).title.contains("Voice"));

        // Closing search brings back the first page (58 rows, 8 ads), and paging must work again
        // from there.
        search.collapseActionView();
        waitFor(() -> main.items.size() == 58 && main.adCount == 8);
        showLastRow(main);
        waitFor(() -> main.pageOffset == 50);
    }

    /** Opens the launcher's first entry and taps Next five times (the sample interval is 2). */
    private static ContentDisplayActivity fiveNextTaps(MainActivity2 main) throws InterruptedException {
        // openContent only records the started intent; the content screen is then built by hand
        // from that intent.
        main.openContent((myobfuscated.AppEntry) main.items.get(0), 0);
        ContentDisplayActivity content = Robolectric.buildActivity(ContentDisplayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> content.items.size() > 0);
        for (int tap = 0; tap < 5; tap++)
            content.findViewById(R.id.nextBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the ads-on and ads-off tests expect position 4 after five taps, so only the latest
        // alert tells whether an interstitial appeared.
        assertEquals(4, content.currentPosition);
        return content;
    }

    private static String latestAlertMessage() {
        // String.valueOf turns a null message into comparable text.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void fifthPagingTapShowsTheInterstitialInsteadOfMoving() throws Exception {
        fiveNextTaps(launcherWithAds());
        assertEquals("Placeholder interstitial ad", latestAlertMessage());
    }

    @Test
    public void withAdsOffNoNativeAdBannerOrInterstitial() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("database.db").getPath(), null, 0);
        // Changes the database from setUp so that every ad unit reads ads_status '0' before the
        // launcher starts.
        db.execSQL("UPDATE ad_unit SET ads_status = '0'");
        db.close();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        waitFor(() -> main.adapter != null);
        // With ads off, every row is an entry and the banner container stays empty.
        for (Object item : main.items)
            assertTrue(item instanceof myobfuscated.AppEntry);
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.adViewLayout)).getChildCount());

        ContentDisplayActivity content = fiveNextTaps(main);
        // No interstitial message appears, and the content screen's banner container is empty too.
        assertNotEquals("Placeholder interstitial ad", latestAlertMessage());
        assertEquals(0, ((LinearLayout) content.findViewById(R.id.adViewLayout)).getChildCount());
    }

    @Test
    public void sixteenthLaunchKeepsAReviewOnlyWhenTheStoreOffersOne() {
        SharedPreferences counter = RuntimeEnvironment.getApplication().getSharedPreferences("counter", 0);
        // commit writes synchronously, so the count of 15 is stored before the launch.
        counter.edit().putInt("counter", 15).commit();
        // A stored count of 15 makes this the sixteenth launch. Without an offer no ReviewInfo is
        // kept, and the count is reset to 0.
        assertNull(Robolectric.buildActivity(MainActivity2.class).setup().get().reviewInfo);
        assertEquals(0, counter.getInt("counter", -1));

        counter.edit().putInt("counter", 15).commit();
        // With the count back at 15 and an offer made, the next launch keeps a ReviewInfo.
        ReviewInfo.offer(true);
        assertNotNull(Robolectric.buildActivity(MainActivity2.class).setup().get().reviewInfo);
    }
}
