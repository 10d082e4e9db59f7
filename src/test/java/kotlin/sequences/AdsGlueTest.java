package kotlin.sequences;

import backend.AppStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.BackendServer;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.play.core.review.ReviewInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import da.bangla.grammar.R;
import myobfuscated.AppConfig;

/** The launcher's ads (sample database: AdMob natives, StartApp, a banner) and its review request after 15 launches. */
@RunWith(AppStart.Runner.class)
public class AdsGlueTest {

    @Before
    public void setUp() throws Exception {
        AppConfig app = (AppConfig) RuntimeEnvironment.getApplication();
        SQLiteDatabase db = BackendServer.buildDatabase(app.getDatabasePath("database.db"));
        db.close();
        app.setDatabaseDownloaded(true);
        BackendServer.start();
    }

    @After
    public void tearDown() {
        ReviewInfo.offer(false);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static MainActivity2 launcherWithAds() throws InterruptedException {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        waitFor(() -> main.adapter != null && main.items.get(6) instanceof NativeAd);
        return main;
    }

    @Test
    public void listGetsANativeAdEverySeventhRowAndTheBannerShows() throws Exception {
        MainActivity2 main = launcherWithAds();

        for (int i = 0; i < main.items.size(); i++)
            assertEquals("row " + i, i % 7 == 6, main.items.get(i) instanceof NativeAd);
        assertEquals(8, main.adCount);
        LinearLayout banner = main.findViewById(R.id.adViewLayout);
        assertEquals("AdMob banner ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void exitDialogShowsTheLoadedAds() throws Exception {
        MainActivity2 main = launcherWithAds();
        waitFor(() -> main.startAppAds != null);

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fl_adplaceholder).getVisibility());
        assertEquals("Sample ad", ((TextView) dialog.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.startapp_native_template).getVisibility());
        assertEquals("Sample app", ((TextView) dialog.findViewById(R.id.startapp_native_title)).getText().toString());
    }

    @Test
    public void sixteenthLaunchKeepsAReviewOnlyWhenTheStoreOffersOne() {
        SharedPreferences counter = RuntimeEnvironment.getApplication().getSharedPreferences("counter", 0);
        counter.edit().putInt("counter", 15).commit();
        assertNull(Robolectric.buildActivity(MainActivity2.class).setup().get().reviewInfo);
        assertEquals(0, counter.getInt("counter", -1));

        counter.edit().putInt("counter", 15).commit();
        ReviewInfo.offer(true);
        assertNotNull(Robolectric.buildActivity(MainActivity2.class).setup().get().reviewInfo);
    }
}
