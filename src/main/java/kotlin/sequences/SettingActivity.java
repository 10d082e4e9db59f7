/*
 * Runs the settings screen, where the user picks a theme, background and text colours, two font
 * sizes and a list or grid layout, and can reset settings or clear app data. onCreate binds the
 * widgets and loads the current values from appConfig into the seek bars, colour swatches and
 * radio buttons. Only after that does it attach the listeners, so this first fill does not trigger
 * them. The seek bar listeners redraw a thumb that shows the value while the user drags, and save
 * the size only when the drag ends. Button clicks go through onClick to picker dialogs, a confirm
 * dialog, or ResetSettingsTask, which restores the defaults in the background and then refreshes
 * the same widgets on the main thread.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import da.bangla.grammar.R;

import myobfuscated.BgColorSelectListener;
import myobfuscated.CancelClickListener;
import myobfuscated.ClearDataClickListener;
import myobfuscated.ColorPickerDialog;
import myobfuscated.DatabaseHelper;
import myobfuscated.TextColorSelectListener;
import myobfuscated.ThemePickerDialog;
import myobfuscated.ThemeSelectListener;

public class SettingActivity extends BaseActivity {
    public Button themeButton,bgColorButton,textColorButton;
    public RadioGroup viewTypeGroup;
    public RadioButton listTypeRadio, gridTypeRadio;
    /**
     * Both seek bars run from 0 to 20, and each value is stored as progress + 10, so the font
     * sizes range from 10 to 30.
     */
    public SeekBar fontSizeSeekBar, contentSizeSeekBar;
    public TextView fontSizeText, contentFontSizeText;
    public DatabaseHelper dbHelper;

    /**
     * Each seek bar has one inflated thumb layout, reused as a template and drawn into a new
     * bitmap every time the value changes.
     */
    public View fontThumbView, contentThumbView;

    // Renders the thumb layout showing the given value into a drawable
    public static BitmapDrawable createThumbDrawable(final View view, int value) {
        // The view must contain an R.id.tvProgress TextView, or this line throws a
        // NullPointerException.
        TextView textView = view.findViewById(R.id.tvProgress);
        textView.setText(value+"");
        // The view is never attached to a window, so it is measured with UNSPECIFIED to get its
        // content size and laid out by hand before drawing. Without this its size would be 0 and
        // createBitmap would throw.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);

        return new BitmapDrawable(bitmap);
    }

    @Override
    public final void onBackPressed() {
        // Back does not just finish this screen. It starts MainActivity2 with CLEAR_TOP, so if an
        // instance already exists, every activity above it is removed. super.onBackPressed is
        // never called.
        Intent intent = new Intent(this, MainActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow takes the same route as the back key.
        onBackPressed();
        return true;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.setting));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        dbHelper = DatabaseHelper.getInstance(this);
        dbHelper.openDatabase();
        Cursor cursorAdInterval = dbHelper.database.rawQuery("SELECT fb_reward FROM ad_unit WHERE ad_id = ?",new String[]{"1"});
        cursorAdInterval.moveToFirst();
        if (cursorAdInterval.getString(0).length() > 0){
            Cursor cursorAdInterval1 = dbHelper.database.rawQuery("SELECT fb_reward FROM ad_unit WHERE ad_id = ?",new String[]{"1"});
            cursorAdInterval1.moveToFirst();
            Integer.parseInt(cursorAdInterval1.getString(0).toString());
            cursorAdInterval1.close();
        }
        cursorAdInterval.close();

        themeButton = findViewById(R.id.selectTheme);
        // The activity itself handles these clicks, and onClick picks the action by view id.
        themeButton.setOnClickListener(this);
        bgColorButton = findViewById(R.id.selectBgColor);
        bgColorButton.setOnClickListener(this);
        textColorButton = findViewById(R.id.selectTextColor);
        textColorButton.setOnClickListener(this);
        Button cachesBtn = findViewById(R.id.ClearCaches);
        cachesBtn.setOnClickListener(this);
        viewTypeGroup = findViewById(R.id.mainViewType);
        listTypeRadio = findViewById(R.id.typeList);
        gridTypeRadio = findViewById(R.id.typeGrid);
        Button resetBtn = findViewById(R.id.resetSetting);
        resetBtn.setOnClickListener(this);

        ((TextView)findViewById(R.id.fontMin)).setText("10");
        ((TextView)findViewById(R.id.fontMax)).setText("30");
        ((TextView)findViewById(R.id.contentFontMin)).setText("10");
        ((TextView)findViewById(R.id.contentFontMax)).setText("30");
        fontSizeSeekBar = findViewById(R.id.seekFontSize);
        // A max of 20 plus the offset of 10 matches the "10" and "30" labels set above.
        fontSizeSeekBar.setMax(20);
        // Inflated with no parent and never shown; it is only used to render the thumb bitmap.
        fontThumbView = LayoutInflater.from(this).inflate(R.layout.layout_seekbar_thumb,null,false);

        contentSizeSeekBar = findViewById(R.id.seekContentSize);
        contentSizeSeekBar.setMax(20);
        contentThumbView = LayoutInflater.from(this).inflate(R.layout.layout_seekbar_thumb,null,false);

        fontSizeText = findViewById(R.id.tvFontSize);
        contentFontSizeText = findViewById(R.id.contentFontSize);

        updateThemeButton();
        updateBgColorButton();
        updateTextColorButton();
        // The stored size is converted back to progress. For example, 16 becomes 6. No listener is
        // attached yet, so the thumb and label are set by hand on the next lines.
        fontSizeSeekBar.setProgress(appConfig.getTextSize()-10);
        fontSizeSeekBar.setThumb(createThumbDrawable(fontThumbView,appConfig.getTextSize()));
        fontSizeText.setText(appConfig.getTextSize()+"");

        contentSizeSeekBar.setProgress(appConfig.getContentFontSize()-10);
        contentSizeSeekBar.setThumb(createThumbDrawable(contentThumbView,appConfig.getContentFontSize()));
        contentFontSizeText.setText(appConfig.getContentFontSize()+"");

        // Only "LIST" selects the list option; any other value selects grid. The group listener is
        // not attached yet, so this runs no toast and no setViewMode.
        if(appConfig.getViewMode().equals("LIST")){
            listTypeRadio.setChecked(true);
        }
        else {
            gridTypeRadio.setChecked(true);
        }

        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // i is the progress from 0 to 20. This also fires when setProgress is called from
                // code, such as after a reset, so the thumb and label follow both dragging and
                // resets.
                seekBar.setThumb(createThumbDrawable(fontThumbView,(i+10)));
                fontSizeText.setText((i+10)+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is saved only when the drag ends. It updates the in-memory value and
                // the FONT_SIZE key, and apply writes to disk asynchronously.
                appConfig.textSize = (seekBar.getProgress()+10);
                SharedPreferences.Editor editor = appConfig.preferences.edit();
                editor.putInt("FONT_SIZE", (seekBar.getProgress()+10));
                editor.apply();
            }
        });

        contentSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                seekBar.setThumb(createThumbDrawable(contentThumbView,(i+10)));
                contentFontSizeText.setText((i+10)+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Like the font seek bar, this saves only on release, here under
                // CONTENT_FONT_SIZE.
                appConfig.contentFontSize = (seekBar.getProgress()+10);
                SharedPreferences.Editor editor = appConfig.preferences.edit();
                editor.putInt("CONTENT_FONT_SIZE", (seekBar.getProgress()+10));
                editor.apply();
            }
        });

        viewTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button. Any id other than typeList is treated
                // as GRID.
                if (i == R.id.typeList){
                    Toast.makeText(appConfig, "List", Toast.LENGTH_SHORT).show();
                    appConfig.setViewMode("LIST");
                }
                else{
                    appConfig.setViewMode("GRID");
                }
            }
        });


    }

    /**
     * The colour setting holds a colour resource id as a decimal string. It is parsed and resolved
     * to a colour for an oval swatch. A non-numeric value would throw NumberFormatException.
     */
    public final void updateBgColorButton(){
        ShapeDrawable colorDrawable = new ShapeDrawable(new OvalShape());
        colorDrawable.setBounds(50,50,50,50);
        colorDrawable.getPaint().setStyle(Paint.Style.FILL);
        colorDrawable.getPaint().setColor(getResources().getColor(Integer.parseInt(appConfig.getBackgroundColor())));
        bgColorButton.setBackground(colorDrawable);
    }

    /**
     * Works like updateBgColorButton, using the text colour setting for the text colour button.
     */
    public final void updateTextColorButton(){
        ShapeDrawable colorDrawable = new ShapeDrawable(new OvalShape());
        colorDrawable.setBounds(50,50,50,50);
        colorDrawable.getPaint().setStyle(Paint.Style.FILL);
        colorDrawable.getPaint().setStrokeWidth(1);
        colorDrawable.getPaint().setColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));
        textColorButton.setBackground(colorDrawable);
    }

    /**
     * The theme swatch shows the secondary colour setting, resolved in the same way from a
     * resource id string.
     */
    public final void updateThemeButton(){
        ShapeDrawable colorDrawable = new ShapeDrawable(new OvalShape());
        colorDrawable.setBounds(50,50,50,50);
        colorDrawable.getPaint().setStyle(Paint.Style.FILL);
        colorDrawable.getPaint().setColor(getResources().getColor(Integer.parseInt(appConfig.getSecondaryColor())));
        themeButton.setBackground(colorDrawable);
    }

    @Override
    public void onClick(View view) {
        Dialog dialog;
        // The theme and colour pickers are made non-cancelable, so the back key and touches
        // outside do not close them. Each listener gets this activity.
        switch (view.getId()){
            case R.id.selectTheme:
                dialog = new ThemePickerDialog(this, new ThemeSelectListener(this));
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.selectBgColor:
                dialog = new ColorPickerDialog(this, new BgColorSelectListener(this));
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.selectTextColor:
                dialog = new ColorPickerDialog(this, new TextColorSelectListener(this));
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.ClearCaches:
                // Shows a confirm dialog. "Yes" passes this activity to ClearDataClickListener.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,5);
                dialogBuilder.setTitle("Clear Apps Data").setIcon(R.drawable.ic_launcher).setCancelable(true)
                        .setMessage(Html.fromHtml("Are you sure to delete Apps Data?"))
                        .setPositiveButton("Yes", new ClearDataClickListener(this))
                        .setNegativeButton("No",new CancelClickListener())
                        .show();
                break;
            case R.id.resetSetting:
                // The reset runs off the main thread. The "" argument is not read by
                // doInBackground.
                new ResetSettingsTask().execute("");
                break;
            default:
                break;
        }
    }

    /**
     * An inner class, so it can reach this activity's widgets and update methods. It keeps a
     * reference to the activity until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public final class ResetSettingsTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            // Removes the seven stored setting keys from the "PREF" preferences. apply commits
            // them asynchronously.
            appConfig.getSharedPreferences("PREF", MODE_PRIVATE).edit()
                    .remove("APP_THEME")
                    .remove("THEME_PRIMARY_COLOR")
                    .remove("ITEM_VIEW_TYPE")
                    .remove("BG_COLOR")
                    .remove("TEXT_COLOR")
                    .remove("FONT_SIZE")
                    .remove("CONTENT_FONT_SIZE")
                    .apply();

            // The defaults are resource ids stored as strings, the same form the update*Button
            // methods parse. Theme green, list view, indigo background, white text, and both sizes
            // 16.
            appConfig.appTheme = String.valueOf(R.style.AppTheme_Green);
            appConfig.themePrimaryColor = String.valueOf(R.color.colorPrimaryGreen);
            appConfig.itemViewType = "LIST";
            appConfig.bgColor = String.valueOf(R.color.colorPrimaryIndigo);
            appConfig.textColor = String.valueOf(R.color.white);
            appConfig.textSize = 16;
            appConfig.contentFontSize = 16;
            return true;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread, so the widgets can be updated here.
            Toast.makeText(appConfig, "Settings Reset Successful", Toast.LENGTH_SHORT).show();
            updateThemeButton();
            updateBgColorButton();
            updateTextColorButton();
            // A size of 16 gives progress 6. If the progress changes, onProgressChanged redraws
            // the thumb. onStopTrackingTouch does not run, so nothing is saved again.
            fontSizeSeekBar.setProgress(appConfig.getTextSize()-10);
            fontSizeText.setText(appConfig.getTextSize()+"");

            contentSizeSeekBar.setProgress(appConfig.getContentFontSize()-10);
            contentFontSizeText.setText(appConfig.getContentFontSize()+"");

            // Here the group listener is attached. If the selection changes, onCheckedChanged
            // fires and calls appConfig.setViewMode, plus a "List" toast for the list option.
            if(appConfig.getViewMode().equals("LIST")){
                listTypeRadio.setChecked(true);
            }
            else {
                gridTypeRadio.setChecked(true);
            }
        }
    }
}
