/*
 * Shows an about screen whose rows (app name, version, developer, social page, email, privacy
 * policy, rating, more apps, content) are styled from the shared app configuration and open
 * outside destinations when tapped. onCreate opens the database helper first, because the
 * social-page, more-apps and developer rows read from it whenever the configuration reports that
 * the database has been downloaded. Every colour the configuration supplies is a string that is
 * parsed as a colour resource id. Each row follows the same pattern: a title at the configured
 * size, a description two units smaller, and a divider tinted with the text colour.
 */
package kotlin.sequences;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import da.bangla.grammar.R;

import myobfuscated.DatabaseHelper;
import myobfuscated.ThemeUtils;

/**
 * Each row's title uses text size appConfig.getTextSize() and its description uses appConfig.getTextSize() - 2, with a coloured
 * divider under each row.
 */
public class AboutAppsActivity extends BaseActivity {

    /**
     * Used both as the mailto recipient and as the email row's visible text, so changing it
     * updates both places.
     */
    public String supportEmail = "support@apps.example";
    public DatabaseHelper appHelper;
    public TextView appNameTitle;
    public TextView appNameDescription;
    public TextView buildVersionTitle;
    public TextView buildVersionDescription;
    public TextView developerTitle;
    public TextView developerDescription;
    public TextView fbTitle;
    public TextView fbDescription;
    public TextView emailTitle;
    public TextView emailDescription;
    public TextView termTitle;
    public TextView termDescription;
    public TextView rateTitle;
    public TextView rateDescription;
    public TextView moreTitle;
    public TextView moreDescription;
    public TextView contentTitle;
    public TextView contentDescription;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_apps);

        // Opened before any click listener is attached, since the listeners and the developer row
        // query the helper.
        appHelper = DatabaseHelper.getInstance(this);
        appHelper.openDatabase();

        LinearLayout linearLayout = findViewById(R.id.About_App);
        // The string from appConfig.getBackgroundColor() is parsed as an integer colour resource id; a non-numeric value
        // throws NumberFormatException here.
        linearLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getBackgroundColor())));

        // Before the database is downloaded a fixed page id is used; afterwards the helper's page
        // value follows the scheme. Any exception from startActivity, such as no app handling that
        // scheme, is turned into a short toast.
        LinearLayout fb_Layout = findViewById(R.id.FB_Layout);
        fb_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String faceBookFrom = "fb://page/100000000000000";
                if (appConfig.isDatabaseDownloaded()) {
                    faceBookFrom = "fb://" + appHelper.getFacebookPage();
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(faceBookFrom)));
                } catch (Exception e) {
                    Toast.makeText(appConfig, "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        LinearLayout email_Layout = findViewById(R.id.Email_Layout);
        email_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI lets only apps that handle that scheme appear in
                // the chooser; subject and body start empty.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", supportEmail, null));
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "");

                startActivity(Intent.createChooser(sendIntent, "Send email..."));
            }
        });

        LinearLayout term_Layout = findViewById(R.id.Term_Layout);
        term_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy_policy.html")));
            }
        });

        LinearLayout rate_Layout = findViewById(R.id.Rate_Layout);
        rate_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link is built from the running package's own name, so it always points
                // at whichever app contains this screen.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        LinearLayout more_Layout = findViewById(R.id.More_Layout);
        more_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: no downloaded database shows a toast; a more-apps type other
                // than "0" opens a store search by publisher, retrying with the web URL when no
                // app handles the market scheme; type "0" opens MoreApplicationActivity inside the
                // app.
                if (appConfig.isDatabaseDownloaded()) {
                    if (!appHelper.getMoreAppsType().equals("0")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://search?q=pub:" + appHelper.getPublisherName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/search?q=" + appHelper.getPublisherName())));
                        }
                    } else {
                        startActivity(new Intent(AboutAppsActivity.this, MoreApplicationActivity.class));
                    }
                } else {
                    Toast.makeText(appConfig, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
            }
        });

        appNameTitle = findViewById(R.id.AppName_Title);
        ThemeUtils.applyTextStyle(appConfig, getResources(), appNameTitle);
        appNameTitle.setTextSize(appConfig.getTextSize());

        appNameDescription = findViewById(R.id.AppName_Description);
        ThemeUtils.applyTextStyle(appConfig, getResources(), appNameDescription);
        // Descriptions are two units smaller than titles; for example, appConfig.getTextSize() = 18 gives 16.
        appNameDescription.setTextSize(appConfig.getTextSize() - 2);

        // Dividers use the text colour, parsed from its string in the same way as the background
        // colour.
        View divider = findViewById(R.id.divider1);
        divider.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));

        buildVersionTitle = findViewById(R.id.BuildVersion_Title);
        ThemeUtils.applyTextStyle(appConfig, getResources(), buildVersionTitle);
        buildVersionTitle.setTextSize(appConfig.getTextSize());

        buildVersionDescription = findViewById(R.id.BuildVersion_Description);


        // Reads this package's versionName and versionCode; for example "1.2" and 5 are shown as
        // "Version : 1.2, Version Code : 5". A failed lookup only prints the stack trace.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        int code = info.versionCode;
        buildVersionDescription.setText("Version : " + version + ", Version Code : " + code);
        ThemeUtils.applyTextStyle(appConfig, getResources(), buildVersionDescription);
        buildVersionDescription.setTextSize(appConfig.getTextSize() - 2);

        // Divider ids do not follow row order: divider2 follows version, divider8 developer,
        // divider9 social page, divider3 email, then divider4 to divider7 for the remaining rows.
        divider = findViewById(R.id.divider2);
        divider.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));

        developerTitle = findViewById(R.id.Developer_Title);
        ThemeUtils.applyTextStyle(appConfig, getResources(), developerTitle);
        developerTitle.setTextSize(appConfig.getTextSize());

        developerDescription = findViewById(R.id.Developer_Description);
        ThemeUtils.applyTextStyle(appConfig, getResources(), developerDescription);
        // The developer name comes from appHelper only when appConfig.isDatabaseDownloaded() is true; otherwise a fixed name
        // is shown.
        if (appConfig.isDatabaseDownloaded()) {
            developerDescription.setText(appHelper.getPublisherName());
        } else {
            // Shown whenever the database has not been downloaded; once it has, the publisher name
            // from the helper replaces it.
            developerDescription.setText("Example Studio");
        }
        developerDescription.setTextSize(appConfig.getTextSize() - 2);

        divider = findViewById(R.id.divider8);
        divider.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));

        fbTitle = findViewById(R.id.FB_Title);
        ThemeUtils.applyTextStyle(appConfig, getResources(), fbTitle);
        fbTitle.setTextSize(appConfig.getTextSize());

        fbDescription = findViewById(R.id.FB_Description);
        ThemeUtils.applyTextStyle(appConfig, getResources(), fbDescription);
        fbDescription.setTextSize(appConfig.getTextSize() - 2);

        divider = findViewById(R.id.divider9);
        divider.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));

        emailTitle = findViewById(R.id.Email_Title);
        ThemeUtils.applyTextStyle(appConfig, getResources(), emailTitle);
        emailTitle.setTextSize(appConfig.getTextSize());

        emailDescription = findViewById(R.id.Email_Description);
        ThemeUtils.applyTextStyle(appConfig, getResources(), emailDescription);
        // Text comes from supportEmail instead of a layout resource, keeping it in step with the
        // mail intent.
        emailDescription.setText(supportEmail);
        emailDescription.setTextSize(appConfig.getTextSize() - 2);

        divider = findViewById(R.id.divider3);
        divider.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));

        termTitle = findViewById(R.id.Term_Title);
        ThemeUtils.applyTextStyle(appConfig, getResources(), termTitle);
        termTitle.setTextSize(appConfig.getTextSize());

        termDescription = findViewById(R.id.Term_Description);
        ThemeUtils.applyTextStyle(appConfig, getResources(), termDescription);
        termDescription.setTextSize(appConfig.getTextSize() - 2);

        divider = findViewById(R.id.divider4);
        divider.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));

        rateTitle = findViewById(R.id.Rate_Title);
        ThemeUtils.applyTextStyle(appConfig, getResources(), rateTitle);
        rateTitle.setTextSize(appConfig.getTextSize());

        rateDescription = findViewById(R.id.Rate_Description);
        ThemeUtils.applyTextStyle(appConfig, getResources(), rateDescription);
        rateDescription.setTextSize(appConfig.getTextSize() - 2);

        divider = findViewById(R.id.divider5);
        divider.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));

        moreTitle = findViewById(R.id.More_Title);
        ThemeUtils.applyTextStyle(appConfig, getResources(), moreTitle);
        moreTitle.setTextSize(appConfig.getTextSize());

        moreDescription = findViewById(R.id.More_Description);
        ThemeUtils.applyTextStyle(appConfig, getResources(), moreDescription);
        moreDescription.setTextSize(appConfig.getTextSize() - 2);

        divider = findViewById(R.id.divider6);
        divider.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));

        contentTitle = findViewById(R.id.Content_Title);
        ThemeUtils.applyTextStyle(appConfig, getResources(), contentTitle);
        contentTitle.setTextSize(appConfig.getTextSize());

        contentDescription = findViewById(R.id.Content_Description);
        // Description text is set from a string resource at runtime, overwriting any text the
        // layout gives this view.
        contentDescription.setText(getString(R.string.Content));
        ThemeUtils.applyTextStyle(appConfig, getResources(), contentDescription);
        contentDescription.setTextSize(appConfig.getTextSize() - 2);

        divider = findViewById(R.id.divider7);
        divider.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));

        // Title is set before setSupportActionBar, and getSupportActionBar is null-checked before
        // the up and home buttons are enabled.
        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setTitle(getString(R.string.about_app));
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public final void onBackPressed() {
        // Only defers to the default behaviour, which finishes this activity; being final keeps
        // subclasses from changing it.
        super.onBackPressed();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through onBackPressed, so it acts exactly like the back key;
        // returning true marks the event handled.
        onBackPressed();
        return true;
    }
}
