/*
 * Before each test the sample database is built and flagged as downloaded, so screens open without
 * downloading. Settings are either written into config.preferences and applied with loadSettings,
 * or changed through SettingActivity's own widgets, then checked on freshly opened screens.
 * Colours are compared as resolved colour values: backgrounds through their ColorDrawable and
 * swatches through their ShapeDrawable paint. Text size is compared in sp. openPicker and pick
 * drive the colour dialogs by finding the clicked colour's index in colorIds. The last tests cover
 * the about rows' intents, the up arrow and isInternetAvailable.
 */
package myobfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import backend.AppStart;
import backend.BackendServer;
import da.bangla.grammar.R;
import kotlin.sequences.AboutAppsActivity;
import kotlin.sequences.FavoriteActivity;
import kotlin.sequences.MainActivity2;
import kotlin.sequences.MoreApplicationActivity;
import kotlin.sequences.SettingActivity;

/** Settings: chosen theme/colours/sizes on the screens, the pickers, reset, clear data; the about rows; up arrow; internet check. */
// AppStart.Runner lets Robolectric load the app's kotlin.sequences screens in its sandbox.
@RunWith(AppStart.Runner.class)
public class BaseSettingsTest {
    private AppConfig config;

    @Before
    public void setUp() throws Exception {
        config = (AppConfig) RuntimeEnvironment.getApplication();
        // Only the file is needed, so the handle is closed at once.
        SQLiteDatabase db = BackendServer.buildDatabase(config.getDatabasePath("database.db"));
        db.close();
        config.setDatabaseDownloaded(true);
    }

    private int color(int id) {
        // Resolves a colour resource to its colour value, the form the views report.
        return config.getColor(id);
    }

    private static int swatch(View button) {
        // Swatch buttons carry a ShapeDrawable, and its paint holds the shown colour.
        return ((ShapeDrawable) button.getBackground()).getPaint().getColor();
    }

    private static int background(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static float textSizeSp(TextView view) {
        // The pixel size divided by scaledDensity gives sp: at a scaledDensity of 2, 44 px reads
        // as 22 sp.
        return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
    }

    private static ColorPickerDialog openPicker(View button) {
        button.performClick();
        // The picker is whichever dialog the click showed last.
        return (ColorPickerDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(ColorPickerDialog dialog, int colorId) {
        // The grid's children follow the order of colorIds, so index i of the matching id is the
        // cell to click. An id not in the list clicks nothing.
        GridLayout grid = dialog.findViewById(R.id.pickerGrid);
        for (int i = 0; i < dialog.colorIds.length; i++)
            if (dialog.colorIds[i] == colorId)
                grid.getChildAt(i).performClick();
    }

    private static View upArrow(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // The up arrow is the toolbar's ImageButton child. A toolbar without one fails the test.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                return toolbar.getChildAt(i);
        throw new AssertionError("no up arrow");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Unlike the list tests' version, this one sleeps before idling, giving background work a
        // head start on each round.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void screenOpensWithSavedThemeColoursAndSizes() {
        // Theme and colours are stored as resource ids in string form, and the font size as an
        // int.
        config.preferences.edit().putString("APP_THEME", String.valueOf(R.style.AppTheme_Blue))
                .putString("BG_COLOR", String.valueOf(R.color.colorPrimaryRed))
                .putString("TEXT_COLOR", String.valueOf(R.color.black)).putInt("FONT_SIZE", 22).commit();
        config.loadSettings(); // what the next start reads

        AboutAppsActivity about = Robolectric.setupActivity(AboutAppsActivity.class);

        TypedValue primary = new TypedValue();
        // Resolving colorPrimary through the activity's theme shows which saved theme was applied.
        about.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        assertEquals(color(R.color.colorPrimaryBlue), primary.data);
        assertEquals(color(R.color.colorPrimaryRed), background(about, R.id.About_App));
        TextView title = about.findViewById(R.id.AppName_Title);
        assertEquals(color(R.color.black), title.getCurrentTextColor());
        // The allowed difference of 0.01 absorbs rounding in the sp conversion.
        assertEquals(22f, textSizeSp(title), 0.01f);
    }

    @Test
    public void settingChangedInSettingsShowsWhenScreensReopen() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.fontSizeSeekBar.setProgress(10);
        // setProgress does not fire onStopTrackingTouch, which is only called for a user's drag,
        // so the listener is called directly to save the size.
        shadowOf(settings.fontSizeSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(settings.fontSizeSeekBar);
        settings.gridTypeRadio.performClick();
        ColorPickerDialog picker = openPicker(settings.bgColorButton);
        pick(picker, R.color.colorPrimaryRed);
        // Choosing a colour closes the picker and repaints the swatch straight away.
        assertFalse(picker.isShowing());
        assertEquals(color(R.color.colorPrimaryRed), swatch(settings.bgColorButton));

        AboutAppsActivity about = Robolectric.setupActivity(AboutAppsActivity.class);
        assertEquals(color(R.color.colorPrimaryRed), background(about, R.id.About_App));
        // Progress 10 shows as 20 sp, the progress plus 10.
        assertEquals(20f, textSizeSp(about.findViewById(R.id.AppName_Title)), 0.01f);

        config.loadSettings(); // after a restart the saved values come back
        SettingActivity reopened = Robolectric.setupActivity(SettingActivity.class);
        // The reopened screen rebuilds its controls from the saved values.
        assertEquals(10, reopened.fontSizeSeekBar.getProgress());
        assertTrue(reopened.gridTypeRadio.isChecked());
        assertEquals(color(R.color.colorPrimaryRed), swatch(reopened.bgColorButton));
    }

    @Test
    public void pickersChangeTheirSwatchAndSave() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        ColorPickerDialog themes = openPicker(settings.themeButton);
        // The theme button opens the ThemePickerDialog subclass of the colour picker.
        assertTrue(themes instanceof ThemePickerDialog);
        pick(themes, R.color.colorPrimaryBlue);
        assertFalse(themes.isShowing());
        assertEquals(color(R.color.colorPrimaryBlue), swatch(settings.themeButton));
        assertEquals(String.valueOf(R.style.AppTheme_Blue), config.preferences.getString("APP_THEME", null));
        // A theme pick saves both the style id and its primary colour.
        assertEquals(String.valueOf(R.color.colorPrimaryBlue), config.preferences.getString("THEME_PRIMARY_COLOR", null));

        ColorPickerDialog texts = openPicker(settings.textColorButton);
        // Closing the picker without a choice leaves the default white swatch.
        texts.findViewById(R.id.pickerClose).performClick();
        assertFalse(texts.isShowing());
        assertEquals(color(R.color.white), swatch(settings.textColorButton));
        pick(openPicker(settings.textColorButton), R.color.black);
        assertEquals(color(R.color.black), swatch(settings.textColorButton));
        assertEquals(String.valueOf(R.color.black), config.preferences.getString("TEXT_COLOR", null));
    }

    @Test
    public void resetRestoresDefaults() throws Exception {
        config.preferences.edit().putString("BG_COLOR", String.valueOf(R.color.colorPrimaryRed)).putInt("FONT_SIZE", 25)
                .putString("ITEM_VIEW_TYPE", "GRID").commit();
        config.loadSettings();
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // A saved size of 25 shows as progress 15, the size minus 10.
        assertEquals(15, settings.fontSizeSeekBar.getProgress());

        settings.findViewById(R.id.resetSetting).performClick();
        // Reset's result reaches the widgets only after looper work, so the test polls. Progress 6
        // means 16 sp.
        waitFor(() -> settings.fontSizeSeekBar.getProgress() == 6);

        assertEquals(color(R.color.colorPrimaryIndigo), swatch(settings.bgColorButton));
        assertTrue(settings.listTypeRadio.isChecked());
        // Reset removes BG_COLOR rather than writing the default back.
        assertFalse(config.preferences.contains("BG_COLOR"));
        config.loadSettings();
        assertEquals(String.valueOf(R.color.colorPrimaryIndigo), config.getBackgroundColor());
        assertEquals(16, config.getTextSize());
        assertEquals("LIST", config.getViewMode());
    }

    @Test
    public void clearDataReturnsToFirstStart() {
        // Opening the favourites database makes its file exist, so its removal can be checked.
        FavoriteDatabase.getInstance(config).openDatabase();
        config.setViewMode("GRID");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);

        settings.findViewById(R.id.ClearCaches).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed clear posts its work, which runs when the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(config.isDatabaseDownloaded());
        assertFalse(config.getDatabasePath("database.db").exists());
        assertFalse(config.getDatabasePath("favorite.db").exists());
        assertEquals("LIST", config.getViewMode());
        // The "PREF" preferences file is left empty.
        assertTrue(config.getSharedPreferences("PREF", Context.MODE_PRIVATE).getAll().isEmpty());
        // The app starts over at MainActivity2, the first-start screen.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
    }

    private static Intent clickRow(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the intent the click started and takes it off the queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aboutShowsManifestVersionAndRowsStartTheirIntents() {
        AboutAppsActivity about = Robolectric.setupActivity(AboutAppsActivity.class);
        assertEquals("Version : 1.0, Version Code : 1", ((TextView) about.findViewById(R.id.BuildVersion_Description)).getText().toString());
        assertEquals("fb://page/100000000000001", clickRow(about, R.id.FB_Layout).getDataString());
        // The email row starts a chooser, and its EXTRA_INTENT holds the SENDTO intent. The
        // address is the mailto data's scheme-specific part.
        Intent email = clickRow(about, R.id.Email_Layout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("support@apps.example", email.getData().getSchemeSpecificPart());
        assertEquals("http://policy.example/privacy_policy.html", clickRow(about, R.id.Term_Layout).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=da.bangla.grammar", clickRow(about, R.id.Rate_Layout).getDataString());
        assertEquals(MoreApplicationActivity.class.getName(), clickRow(about, R.id.More_Layout).getComponent().getClassName());
    }

    @Test
    public void upArrowGoesBack() {
        AboutAppsActivity about = Robolectric.setupActivity(AboutAppsActivity.class); // overrides onSupportNavigateUp()
        upArrow(about).performClick();
        assertTrue(about.isFinishing());
        FavoriteActivity favorites = Robolectric.setupActivity(FavoriteActivity.class); // overrides onSupportNavigateUp()
        upArrow(favorites).performClick();
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void internetCheckFollowsNetworkState() {
        AboutAppsActivity about = Robolectric.setupActivity(AboutAppsActivity.class);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active network the check reports false, and with a connected Wi-Fi network it
        // reports true.
        network.setActiveNetworkInfo(null);
        assertFalse(about.isInternetAvailable());
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(about.isInternetAvailable());
    }
}
