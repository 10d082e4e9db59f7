/*
 * A plain holder that FavoriteGroupAdapter shows as one header row. Its items supply the count
 * and, when expanded, the rows below the header.
 */
package myobfuscated;

import java.util.ArrayList;

/**
 * The favourites of one category: its title, its items and the drawable id of its icon.
 */
public class FavoriteGroup {
    public String title;
    public ArrayList<FavoriteItem> items;
    public int icon;

    public FavoriteGroup(String title, ArrayList<FavoriteItem> items, int icon) {
        this.title = title;
        this.items = items;
        this.icon = icon;
    }
}
