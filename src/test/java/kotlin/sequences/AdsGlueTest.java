package kotlin.sequences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;



import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.play.core.review.ReviewInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import da.bangla.grammar.R;
import myobfuscated.AppConfig;
import myobfuscated.ConfigSuccessListener;
import myobfuscated.DatabaseHelper;
import myobfuscated.FavoriteDatabase;
import myobfuscated.ReviewCallback;
import myobfuscated.ReviewManager;
import myobfuscated.ReviewManagerProvider;

/** The launcher's ads (sample database: AdMob natives, StartApp, a banner) and its review request. */
@RunWith(RobolectricTestRunner.class)
public class AdsGlueTest {

    @Before
    public void setUp() throws Exception {
        for (Class<?> type : new Class<?>[]{DatabaseHelper.class, FavoriteDatabase.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        System.out.println("DBG app=" + RuntimeEnvironment.getApplication() + " " + RuntimeEnvironment.application);
        AppConfig app = (AppConfig) RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("database.db");
        file.getParentFile().mkdirs();
        String sql = new String(Files.readAllBytes(Paths.get("stubs/backend/database.sql")), StandardCharsets.UTF_8);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";\\s*\\n"))
            if (!statement.trim().isEmpty())
                db.execSQL(statement);
        db.close();
        app.setDatabaseDownloaded(true);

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
    public void reviewRequestKeepsReviewInfoOnlyWhenTheStoreOffersOne() {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).get();
        ReviewManager manager = new ReviewManager(new ReviewManagerProvider(main));

        manager.requestReviewFlow().addOnCompleteListener(new ConfigSuccessListener(main));
        assertNull(main.reviewInfo);

        ReviewInfo.offer(true);
        manager.requestReviewFlow().addOnCompleteListener(new ConfigSuccessListener(main));
        assertNotNull(main.reviewInfo);

        manager.launchReviewFlow(main, main.reviewInfo).addOnCompleteListener(new ReviewCallback(main));
        assertNull(main.reviewInfo);
    }
}
