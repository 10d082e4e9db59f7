/*
 * Ignores the clicked view and calls the activity's toggleList on every click.
 */
package myobfuscated;

import android.view.View;

import kotlin.sequences.FavoriteActivity;

/**
 * The favourites screen's expand/collapse-all button.
 */
public class ToggleListListener implements View.OnClickListener {
    private final FavoriteActivity activity;

    public ToggleListListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleList();
    }
}
