/*
 * A ContentItem plus one int. FavoriteGroupAdapter sends that index as CURRENT_POSITION together
 * with the same query, so ContentDisplayActivity opens at this favourite.
 */
package myobfuscated;

/**
 * One favourite: columns 0..12 of FavoriteDatabase.getFavorites (the content row) and its running
 * index over all groups, which is its position in ContentDisplayActivity's FAVORITE mode.
 */
public class FavoriteItem extends ContentItem {
    public int index;

    public FavoriteItem(String id, String manualId, String mainId, String subId, String title, String header,
                        String image, String description, String demo, String extra, String data, String status,
                        String favorite, int index) {
        super(id, manualId, mainId, subId, title, header, image, description, demo, extra, data, status, favorite);
        this.index = index;
    }
}
