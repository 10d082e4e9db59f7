// Stand-in for the Material library class com.google.android.material.navigation.NavigationView (not on the class
// path here). It hands on to the Android framework: framework views show the header and the menu items, which the
// framework MenuInflater reads.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The drawer's content: the app's header layout nav_header above one row per item of its menu drawer_menu.
 */
public class NavigationView extends LinearLayout {

    /** Holds the header. */
    private final LinearLayout headerLayout;
    private final LinearLayout rows;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(VERTICAL);
        addView(headerLayout);
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        scroll.addView(rows);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        String pkg = context.getPackageName();
        // Finds the header by the fixed resource name nav_header; the library takes it from the
        // view's headerLayout attribute.
        int header = getResources().getIdentifier("nav_header", "layout", pkg);
        if (header != 0) {
            LayoutInflater.from(context).inflate(header, headerLayout, true);
        }
        // The menu is likewise found by the fixed name drawer_menu, not the library's menu
        // attribute.
        int menuId = getResources().getIdentifier("drawer_menu", "menu", pkg);
        if (menuId != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuId, menu);
            addRows(menu);
        }
    }

    private void addRows(Menu menu) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(Color.BLACK);
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablePadding(pad);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            rows.addView(row);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The returned value is ignored here; the library uses it to decide
                        // whether to mark the item checked.
                        listener.onNavigationItemSelected(item);
                    }
                }
            });
        }
    }

    /**
     * Tints only the rows already built; the library keeps the tint and applies it to every item's
     * icon.
     */
    public void setItemIconTintList(ColorStateList tint) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            for (Drawable icon : ((TextView) rows.getChildAt(i)).getCompoundDrawablesRelative()) {
                if (icon != null) {
                    icon.setTintList(tint);
                }
            }
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The header view at the index (the inflated nav_header). */
    public View getHeaderView(int index) {
        return headerLayout.getChildAt(index);
    }

    /** Hears a tapped item. */
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
