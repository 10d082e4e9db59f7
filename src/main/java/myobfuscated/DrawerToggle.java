/*
 * A drawer listener whose syncState gives the toolbar a navigation icon, a content description and
 * a click handler. The handler opens the DrawerLayout when it is closed and closes it when it is
 * open. The opened and closed callbacks do nothing, so the button's behaviour never depends on
 * drawer events. The button only appears once syncState has been called on a toolbar that is
 * already in place.
 */
package myobfuscated;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Puts the drawer button on the toolbar: a tap opens the drawer, or closes it when open.
 */
public class DrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;

    /** The activity is the one whose toolbar and drawer these are. */
    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
    }

    public final void syncState() {
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription("Open navigation drawer");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isOpen()) {
                    drawerLayout.close();
                } else {
                    drawerLayout.open();
                }
            }
        });
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
    }
}
