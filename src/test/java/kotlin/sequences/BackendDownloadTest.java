/*
 * Each test starts a fresh BackendServer and stops it afterwards, so its request log and its
 * settings (served database version, status, failing path, archive entry) never carry over to
 * another test. Most tests go through afterDownload, which catches the restart a finished download
 * triggers and builds the next MainActivity2 from that intent. It then uses ready to wait for the
 * new screen's updateTask. Outcomes are read from the application's isDatabaseDownloaded flag,
 * from row counts taken through count, from the prompt dialogs counted by prompts, from the latest
 * toast and from server.requests, the paths the server was asked for.
 */
package kotlin.sequences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.AppStart;
import backend.BackendServer;
import da.bangla.grammar.R;
import myobfuscated.AppConfig;
import myobfuscated.FavoriteDatabase;

/** The database download from the back-end stand-in, its update and delete, the update prompt, the more-apps list. */
@RunWith(AppStart.Runner.class)
public class BackendDownloadTest {
    /**
     * Created anew in setUp for every test, so request logs and server settings start empty each
     * time.
     */
    private BackendServer server;
    private AppConfig app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = (AppConfig) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Runs even when the test failed, so the next test's start does not meet a server still
        // running.
        server.stop();
    }

    /** Waits for the restart that ends a download, then for the entries and the more-apps update of the new screen. */
    private static MainActivity2 afterDownload(MainActivity2 old) throws Exception {
        // A one-element array lets the lambda below store the intent, since a lambda may only
        // capture effectively final locals.
        Intent[] next = {null};
        // The intent is kept when found because getNextStartedActivity takes it off the queue, and
        // a second call would no longer return it.
        assertTrue(AppStart.idleUntil(() -> (next[0] = shadowOf(old).getNextStartedActivity()) != null));
        // The screen is built from the exact intent the old one started, then passed through
        // showEntries and ready before it is returned.
        return ready(AppStart.showEntries(Robolectric.buildActivity(MainActivity2.class, next[0]).setup().get()));
    }

    private static MainActivity2 ready(MainActivity2 main) throws Exception {
        // Only reaching FINISHED ends the wait, so the task's work is complete before a test
        // counts rows or prompts.
        assertTrue(AppStart.idleUntil(() -> main.updateTask.getStatus() == AsyncTask.Status.FINISHED));
        return main;
    }

    private static long count(MainActivity2 main, String sql) {
        // longForQuery returns the first column of the first row, which for a COUNT(*) query is
        // the whole count.
        return DatabaseUtils.longForQuery(main.appDatabase.database, sql, null);
    }

    private static int prompts() {
        int prompts = 0;
        // The shown-dialog list grows over the whole test, so this counts every update prompt seen
        // so far, including closed ones.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.BtnYes) != null) {
                prompts++;
            }
        }
        return prompts;
    }

    private MainActivity2 start() {
        // setup() drives the activity through create, start and resume, so its start-up checks and
        // first requests are already under way.
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    @Test
    public void firstStartDownloadsAndShowsEntries() throws Exception {
        MainActivity2 main = afterDownload(start());
        assertTrue(app.isDatabaseDownloaded());
        assertTrue(AppStart.texts(main.recyclerView).contains("Lesson 1: Parts of speech"));
        // The served database holds 121 rows in final_data.
        assertEquals(121, count(main, "SELECT COUNT(*) FROM final_data"));
        assertEquals(0, prompts());
    }

    @Test
    public void withoutNetworkTheButtonAndDialogShowThenTheButtonDownloads() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The real network info is saved so it can be put back later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity2 main = start();
        // Idling the main looper runs the posted start-up work that shows both the download button
        // and the no-network dialog.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.downloadButton.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.Close_App).performClick();
        assertFalse(dialog.isShowing());
        // With the dialog closed and no network, nothing has been requested yet.
        assertTrue(server.requests.isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.downloadButton.performClick();
        afterDownload(main);
        assertTrue(app.isDatabaseDownloaded());
    }

    @Test
    public void updateFromMenuAndDeleteFromDrawerDownloadAgainKeepingFavourites() throws Exception {
        MainActivity2 main = afterDownload(start());
        FavoriteDatabase.getInstance(app).database.execSQL("INSERT INTO favorite (final_id, favorite) VALUES ('7', '1')");
        // Step 0 re-downloads through the options menu and step 1 through the drawer. Each step
        // first deletes row 1 so that its return proves a fresh database arrived, while favourite
        // 7, kept in the separate FavoriteDatabase, must survive both.
        for (int step = 0; step < 2; step++) {
            main.appDatabase.database.execSQL("DELETE FROM final_data WHERE final_id = '1'");
            if (step == 0) {
                main.onOptionsItemSelected(new RoboMenuItem(R.id.action_update_database));
            } else {
                main.onNavigationItemSelected(new RoboMenuItem(R.id.delete_app_database));
            }
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            main = afterDownload(main);
            assertEquals(1, count(main, "SELECT COUNT(*) FROM final_data WHERE final_id = '1'"));
            assertTrue(main.appDatabase.isFavorite("7"));
        }
        // Three archive downloads: the first start plus one for each of the two steps.
        assertEquals(3, server.requests.stream().filter("database.zip"::equals).count());
    }

    @Test
    public void aNewerServedDatabaseBringsThePromptAndYesUpdates() throws Exception {
        afterDownload(start());
        // From now on the server reports database version 1, so the next screen finds a newer
        // database than the local one.
        server.setDatabaseVersion(1);
        MainActivity2 main = ready(AppStart.showEntries(start()));
        assertTrue(AppStart.idleUntil(() -> prompts() == 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.BtnYes).performClick();
        main = afterDownload(main);
        assertEquals(1, main.appDatabase.database.getVersion());
        // The screen that follows the update shows no second prompt, since the count covers the
        // whole test.
        assertEquals(1, prompts());
    }

    @Test
    public void theOlderScreenDownloadsAndUpdatesFromItsPrompt() throws Exception {
        MainActivity first = AppStart.showEntries(Robolectric.buildActivity(MainActivity.class).setup().get());
        // updateTask may still be null just after setup, so it is checked before its status is
        // read.
        assertTrue(AppStart.idleUntil(() -> first.updateTask != null && first.updateTask.getStatus() == AsyncTask.Status.FINISHED));
        server.setDatabaseVersion(1);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppStart.idleUntil(() -> prompts() == 1 && again.updateTask.getStatus() == AsyncTask.Status.FINISHED));
        ShadowDialog.getLatestDialog().findViewById(R.id.BtnYes).performClick();
        // showEntries returns a different screen than it was given, the one started after the
        // update.
        MainActivity main = AppStart.showEntries(again);
        assertTrue(main != again);
        assertEquals(1, ((SQLiteDatabase) main.dbHelper.database).getVersion());
    }

    @Test
    public void theMoreAppsListArrivesInTheLocalTable() throws Exception {
        MainActivity2 main = afterDownload(start());
        Cursor apps = main.appDatabase.getMoreApps();
        // Three more-apps rows are served. Column 2 holds the name and column 4 an image in
        // Base64.
        assertEquals(3, apps.getCount());
        apps.moveToFirst();
        assertEquals("Bangla Dictionary", apps.getString(2));
        byte[] image = Base64.decode(apps.getString(4), Base64.DEFAULT);
        // A PNG file starts with one byte followed by the letters PNG, so bytes 1 to 3 of the
        // decoded image are compared.
        assertEquals("PNG", new String(image, 1, 3));
        apps.close();
    }

    @Test
    public void aServerErrorShowsTheDownloadButton() throws Exception {
        // Requests whose path is "database" now fail, and the screen answers with the download
        // button and a toast.
        server.setFailingPath("database");
        MainActivity2 main = start();
        assertTrue(AppStart.idleUntil(() -> main.downloadButton.getVisibility() == View.VISIBLE));
        assertEquals("Something Went Wrong. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isDatabaseDownloaded());
    }

    @Test
    public void aStatusOtherThanTrueDownloadsNothing() throws Exception {
        server.setStatus("false");
        MainActivity2 main = start();
        // The first request still goes out. The check below shows that a non-true status stops the
        // archive download that would follow.
        assertTrue(AppStart.idleUntil(() -> server.requests.contains("database")));
        long end = System.currentTimeMillis() + 1000;
        // The result is ignored because the condition only marks one second of idling, which gives
        // a late archive request time to appear.
        AppStart.idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(server.requests.contains("database.zip"));
        assertFalse(main.progressDialog.isShowing());
        assertFalse(app.isDatabaseDownloaded());
    }

    @Test
    public void aBrokenArchiveIsReportedAndTheNextTryDownloadsAfresh() throws Exception {
        // A partial archive that is not the start of the served one: the resumed download is no zip.
        File partial = app.getDatabasePath("database.zip");
        // The databases folder may not exist yet in a fresh sandbox.
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), new byte[40]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppStart.idleUntil(() -> "Something went wrong, Please try again.".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(app.isDatabaseDownloaded());
        // The broken partial file is deleted, so the click below downloads from the beginning
        // rather than resuming.
        assertFalse(partial.exists());
        main.downloadButton.performClick();
        AppStart.showEntries(main);
        assertTrue(app.isDatabaseDownloaded());
    }

    @Test
    public void anArchiveEntryOutsideTheFolderIsRefused() throws Exception {
        // The served archive now holds one entry whose name climbs out of the target folder.
        server.setArchiveEntry("../outside.db");
        MainActivity2 main = start();
        assertTrue(AppStart.idleUntil(() -> main.downloadButton.getVisibility() == View.VISIBLE));
        assertEquals("Something went wrong, Please try again.", ShadowToast.getTextOfLatestToast());
        // The parent of the databases folder is where an entry named with "../" would have landed.
        assertFalse(new File(app.getDatabasePath("database.db").getParentFile().getParentFile(), "outside.db").exists());
        assertFalse(app.isDatabaseDownloaded());
    }
}
