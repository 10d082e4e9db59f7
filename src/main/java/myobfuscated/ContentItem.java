/*
 * A plain holder for the first thirteen string columns of one content row. FavoriteItem extends it
 * with an index.
 */
package myobfuscated;

/**
 * One content entry: the first 13 columns of the content row (final_data), in the SELECT's order.
 */
public class ContentItem {
    public String id, manualId, mainId, subId, title, header, image, description, demo, extra, data, status, favorite;

    /**
     * Arguments follow the column order of DatabaseHelper's CONTENT_COLUMNS, so a caller reading
     * that cursor passes columns 0 through 12 in sequence.
     */
    public ContentItem(String id, String manualId, String mainId, String subId, String title, String header,
                       String image, String description, String demo, String extra, String data, String status,
                       String favorite) {
        this.id = id;
        this.manualId = manualId;
        this.mainId = mainId;
        this.subId = subId;
        this.title = title;
        this.header = header;
        this.image = image;
        this.description = description;
        this.demo = demo;
        this.extra = extra;
        this.data = data;
        this.status = status;
        this.favorite = favorite;
    }
}
